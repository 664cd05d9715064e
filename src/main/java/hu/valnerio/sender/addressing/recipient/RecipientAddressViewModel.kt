/*
 * Drives a recipient address form. load fetches the countries once and replaces the initial empty
 * state with an edit form that preselects the first country. onFormChanged copies each user edit
 * into that form and recomputes whether it is valid. submit checks the stored values again,
 * creates the recipient through the presenter, attaches it to the given card back and posts a
 * one-shot dismiss event. Edits and submits are ignored until load has produced the edit form.
 */
package hu.valnerio.sender.addressing.recipient

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class RecipientAddressViewModel(
    private val recipientAddressPresenter: RecipientAddressPresenter,
    private val maxFormInputLength: Int
): RainbowCakeViewModel<ViewState>(
    EmptyEditForm
) {

    object DismissAction :
        OneShotEvent

    /**
     * Each text field needs 1 to maxFormInputLength characters, and a country must be chosen; with
     * a limit of 50, an empty name or a 51-character city fails.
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
        // Before load finishes, the state is not an EditForm, so this input is dropped.
        val formState = viewState as? EditForm ?: return
        viewState = (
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

    fun submit(cardBackId: Long) {
        execute {
            val formState = viewState as? EditForm ?: return@execute
            val name = formState.name
            val street = formState.street
            val city = formState.city
            val zipCode = formState.zipCode
            val countryId = formState.countryId
            val isValid = validate(name, street, city, zipCode, countryId)
            if (isValid) {
                // The validation above guarantees that countryId is non-null here, so the !!
                // cannot throw.
                val id = recipientAddressPresenter.createRecipient(name, street, city, zipCode, countryId!!)
                recipientAddressPresenter.setRecipient(
                    cardBackId = cardBackId,
                    recipientId = id
                )
                postEvent(DismissAction)
            }
        }
    }

    fun load() {
        execute {
            // Skipping the reload keeps an existing form's input when load is called again.
            if (viewState is EditForm)
                return@execute
            val countries = recipientAddressPresenter.getCountries()
            val defaultCountry = countries.firstOrNull()
            viewState = (
                EditForm(
                    countryId = defaultCountry?.id,
                    countries = countries
                )
            )
        }
    }
}
