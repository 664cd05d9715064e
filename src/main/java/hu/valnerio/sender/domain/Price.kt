/*
 * Price entry for one item number and CountryType, with discount percentage and envelope flag.
 */
package hu.valnerio.sender.domain

data class Price(
    val itemNumber: String,
    val price: Int,
    val countryType: CountryType,
    val description: String,
    val discountPercentage: Int,
    val withEnvelope: Boolean
)
