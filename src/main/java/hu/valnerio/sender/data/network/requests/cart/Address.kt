/*
 * Postal address model that Gson writes into cart requests, one JSON key per property.
 */
package hu.valnerio.sender.data.network.requests.cart

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, giving a no-arg constructor so callers set only the parts they
 * know; renaming a property leaves its SerializedName key unchanged.
 */
data class Address (
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("name2")
        var name2: String? = null,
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
