/*
 * Failed CouponResult case, whose errorTextHu message is null unless given.
 */
package hu.valnerio.sender.domain

data class CouponFailure(
    val errorTextHu: String? = null
) : CouponResult()
