/*
 * One cart line with an image name, item number, price and its BackboardData entries.
 */
package hu.valnerio.sender.data.network.requests.cart

import com.google.gson.annotations.SerializedName

/**
 * price is non-null and defaults to 0, so it is written even when unset.
 */
data class CartItem (
        @SerializedName("backboardDatas")
        var backboardDatas: List<BackboardData>? = null,
        @SerializedName("imageName")
        var imageName: String? = null,
        @SerializedName("price")
        var price: Int = 0,
        @SerializedName("itemNumber")
        var itemNumber: String? = null
)
