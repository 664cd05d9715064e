/*
 * Billing address record whose id defaults to null and whose country is referenced by id.
 */
package hu.valnerio.sender.domain

data class BillingAddress(
    val id: Long? = null,
    val countryId: Long,
    val name: String,
    val email: String,
    val zipCode: String,
    val city: String,
    val street: String,
)
