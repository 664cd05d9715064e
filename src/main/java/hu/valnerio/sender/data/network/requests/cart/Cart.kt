/*
 * Top-level cart request that Gson serializes, holding a billing address, the list of CartItem
 * entries, an optional coupon code and a token.
 */
package hu.valnerio.sender.data.network.requests.cart

import com.google.gson.annotations.SerializedName

data class Cart (
        @SerializedName("billingAddress")
        var billingAddress: BillingAddress? = null,
        @SerializedName("cartItems")
        var cartItems: List<CartItem>? = null,
        @SerializedName("couponCode")
        var couponCode: String? = null,
        @SerializedName("token")
        var token: String? = null
)
