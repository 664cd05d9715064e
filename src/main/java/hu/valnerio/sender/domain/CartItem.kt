/*
 * Cart line for one card back, holding count, discount percentage and an optional transaction id.
 */
package hu.valnerio.sender.domain

data class CartItem(
    val id: Long? = null,
    val cardBackId: Long,
    val count: Int,
    val discountPercentage: Int,
    val transactionId: String?,
)
