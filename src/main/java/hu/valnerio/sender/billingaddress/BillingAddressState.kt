package hu.valnerio.sender.billingaddress

sealed class BillingAddressState

internal object EmptyState : BillingAddressState()

/**
 * The default formIsValid only checks for non-empty fields and a country. Callers that need email
 * and name checks pass it explicitly.
 */
data class EditForm(
        val name: String = "",
        val email: String = "",
        val street: String = "",
        val city: String = "",
        val zipCode: String = "",
        val countries: List<BillingAddressPresenter.Country> = listOf(),
        val countryId: Long? = null,
        val formIsValid: Boolean = name.isNotEmpty() && email.isNotEmpty() && street.isNotEmpty() && city.isNotEmpty() && zipCode.isNotEmpty() && countryId != null
) : BillingAddressState()
