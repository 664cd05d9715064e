/*
 * Successful CouponResult case carrying a discount percentage and an item amount.
 */
package hu.valnerio.sender.domain

data class CouponSuccess(
    val discountPercentage: Int,
    val itemAmount: Int
) : CouponResult()
