/*
 * Cart state holding list rows, the entered coupon code, its validity flag and total price.
 */
package hu.valnerio.sender.cart

data class CartItemsReady(
    val items: List<CartPresenter.CartListItem> = emptyList(),
    val couponCode: String = "",
    val couponValid: Boolean? = null,
    val totalPrice: Int = 0
) : CartState()
