/*
 * Pairs an optional Address with optional text for one backboard entry of a cart item.
 */
package hu.valnerio.sender.data.network.requests.cart

import com.google.gson.annotations.SerializedName

data class BackboardData (
        @SerializedName("address")
        var address: Address? = null,
        @SerializedName("text")
        var text: String? = null
)
