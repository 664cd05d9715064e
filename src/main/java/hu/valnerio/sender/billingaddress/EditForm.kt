/*
 * Holds the billing address form as one state: text fields, country choices, the chosen country id
 * (null until one is picked) and a validity flag.
 */
package hu.valnerio.sender.billingaddress

data class EditForm(
    val name: String = "",
    val email: String = "",
    val street: String = "",
    val city: String = "",
    val zipCode: String = "",
    val countries: List<BillingAddressPresenter.Country> = emptyList(),
    val countryId: Long? = null,
    val formIsValid: Boolean = false,
) : BillingAddressState()
