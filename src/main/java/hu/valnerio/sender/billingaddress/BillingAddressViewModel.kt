/*
 * Drives the billing address form. load puts the countries into an EditForm and preselects the
 * first one. updateFields copies user input into that state and recomputes formIsValid. submit
 * validates again, saves the address, makes it active and posts SubmitSucceeded or SubmitFailed.
 * Input and submit only take effect while the state is an EditForm, so load must run first.
 */
package hu.valnerio.sender.billingaddress

import android.database.SQLException
import android.util.Patterns
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class BillingAddressViewModel(
        private val billingAddressPresenter: BillingAddressPresenter,
        private val billingNameValidator: BillingNameValidator
) : RainbowCakeViewModel<BillingAddressState>(EmptyState) {

    fun load() = execute {
        // Returning early keeps fields already entered when load runs again.
        if (viewState is EditForm) return@execute

        val countries = billingAddressPresenter.getCountries()
        viewState = EditForm(
                countries = countries,
                countryId = countries.firstOrNull()?.id
        )
    }

    fun submit() = execute {
        val oldState = viewState

        if (oldState is EditForm) {
            // Destructuring is positional: the ignored sixth component sits between zipCode and
            // countryId, so reordering EditForm's properties would shift these values.
            val (name, email, street, city, zipCode, _, countryId) = oldState

            // Submit checks the fields again itself instead of reading formIsValid.
            val validation = validateFields(name, email, street, city, zipCode, countryId)

            // Any result other than FormValid ends the submit without an event.
            if (validation !is FormValid) return@execute

            try {
                // countryId!! cannot throw here, because FormValid requires a non-null countryId.
                val billingAddressId = billingAddressPresenter.createBillingAddress(name, email, street, city, zipCode, countryId!!)
                billingAddressPresenter.setActiveBillingAddress(billingAddressId)
            } catch (e: SQLException) {
                postEvent(SubmitFailed)
                return@execute
            }

            postEvent(SubmitSucceeded)
        }
    }

    fun updateFields(name: String, email: String, street: String, city: String, zipCode: String, countryId: Long?) {
        val oldState = viewState

        if (oldState is EditForm) {
            // formIsValid is derived from the new values, so it always matches the copied fields.
            viewState = oldState.copy(
                    name = name,
                    email = email,
                    street = street,
                    city = city,
                    zipCode = zipCode,
                    countryId = countryId,
                    formIsValid = validateFields(name, email, street, city, zipCode, countryId) is FormValid
            )
        }
    }

    object SubmitSucceeded : OneShotEvent
    object SubmitFailed : OneShotEvent

    /**
     * Empty means zero length, so a whitespace-only value such as "  " passes this check.
     */
    private val NotEmptyStringCheck = { value: String -> value.isNotEmpty() }
    private val NotNullLongCheck = { value: Long? -> value != null }

    // A company-like name is reported separately from missing or malformed fields
    private fun validateFields(name: String, email: String, street: String, city: String, zipCode: String, countryId: Long?): FormValidation =
            if (!isValidName(name)) NameInvalid
            else if (NotEmptyStringCheck(name)
                    && isValidEmail(email)
                    && NotEmptyStringCheck(street)
                    && NotEmptyStringCheck(city)
                    && NotEmptyStringCheck(zipCode)
                    && NotNullLongCheck(countryId)
            ) FormValid
            else FieldsInvalid

    /**
     * The pattern is turned into a Kotlin Regex on every call, and matches requires the whole
     * string to fit, so any surrounding text makes it fail.
     */
    fun isValidEmail(email: String) =
            Patterns.EMAIL_ADDRESS.pattern().toRegex().matches(email)

    /**
     * True unless the name ends in one of the listed company forms.
     */
    fun isValidName(name: String) = billingNameValidator.isNotCompanyName(name)
}
