/*
 * Billing address model that Gson writes into a Cart request, with each property bound to a
 * SerializedName key.
 */
package hu.valnerio.sender.data.network.requests.cart

import com.google.gson.annotations.SerializedName

/**
 * It has the same keys as Address but swaps name2 for email; all fields default to null, so a
 * partial billing address can be built field by field.
 */
data class BillingAddress (
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("country")
        var country: String? = null,
        @SerializedName("zipCode")
        var zipCode: String? = null,
        @SerializedName("city")
        var city: String? = null,
        @SerializedName("street")
        var street: String? = null,
        @SerializedName("placeType")
        var placeType: String? = null,
        @SerializedName("number")
        var number: String? = null,
        @SerializedName("floor")
        var floor: String? = null,
        @SerializedName("door")
        var door: String? = null
)
