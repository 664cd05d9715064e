/*
 * Recipient postal address, with a country id and an id that may be null.
 */
package hu.valnerio.sender.domain

data class Recipient(
    val id: Long?,
    val countryId: Long,
    val name: String,
    val zipCode: String,
    val city: String,
    val street: String
)
