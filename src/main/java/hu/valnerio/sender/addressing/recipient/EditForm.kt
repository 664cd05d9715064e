/*
 * Immutable recipient form state: entered fields, selectable countries, chosen country id (null
 * when none) and a validity flag.
 */
package hu.valnerio.sender.addressing.recipient

import hu.valnerio.sender.addressing.recipient.RecipientAddressPresenter.Country

data class EditForm(
    val name: String = "",
    val street: String = "",
    val city: String = "",
    val zipCode: String = "",
    val countries: List<Country> = emptyList(),
    val countryId: Long? = null,
    val formIsValid: Boolean = false
) : ViewState()
