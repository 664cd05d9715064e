package hu.valnerio.sender.addressing.recipient

import app.result.e_2

class RecipientAddressViewModel(
    private val recipientAddressPresenter: RecipientAddressPresenter,
    private val maxFormInputLength: Int
): e_2<ViewState>(
    Initial
) {

    object DismissAction :
        g.a.a.e.a

    /**
     * Each field needs 1 to maxFormInputLength characters, so empty fails; with a limit of 50, a
     * 51-character field fails.
     */
    private fun validate(
        name: String, street: String, city: String, zipCode: String, countryId: Long?
    ) =
        name.length in 1..maxFormInputLength &&
                street.length in 1..maxFormInputLength &&
                city.length in 1..maxFormInputLength &&
                zipCode.length in 1..maxFormInputLength &&
                countryId != null

    fun onFormChanged(name: String, street: String, city: String, zipCode: String, countryId: Long?) {
        // Edits that arrive before load has produced an EditForm are dropped.
        val formState = q() as? EditForm ?: return
        s(
            formState.copy(
                name = name,
                street = street,
                city = city,
                zipCode = zipCode,
                countryId = countryId,
                formIsValid = validate(
                    name,
                    street,
                    city,
                    zipCode,
                    countryId
                )
            )
        )
    }

    fun submit(addressId: Long) {
        k {
            val formState = q() as? EditForm ?: return@k
            val name = formState.name
            val street = formState.street
            val city = formState.city
            val zipCode = formState.zipCode
            val countryId = formState.countryId
            // Re-checked from the stored form rather than taken from formIsValid.
            val isValid = validate(name, street, city, zipCode, countryId)
            if (isValid) {
                // validate already ruled out a null countryId, and setRecipient needs this new id.
                val id = recipientAddressPresenter.createRecipient(name, street, city, zipCode, countryId!!)
                recipientAddressPresenter.setRecipient(
                    addressId = addressId,
                    recipientId = id
                )
                r(DismissAction)
            }
        }
    }

    fun load() {
        k {
            // An existing form is kept so the user's input isn't reset.
            if (q() is EditForm)
                return@k
            val countries = recipientAddressPresenter.getCountries()
            // An empty list gives null, so the form stays invalid.
            val defaultCountry = countries.firstOrNull()
            s(
                EditForm(
                    countryId = defaultCountry?.id,
                    countries = countries
                )
            )
        }
    }
}
