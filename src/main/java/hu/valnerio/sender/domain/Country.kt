/*
 * Describes a country by name and code, classed by CountryType, with a nullable id.
 */
package hu.valnerio.sender.domain

data class Country(
    val id: Long?,
    val name: String,
    val code: String,
    val type: CountryType
)
