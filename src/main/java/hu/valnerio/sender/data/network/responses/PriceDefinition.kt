/*
 * Gson model of one priced item; the JSON key descriptionHU maps to description.
 */
package hu.valnerio.sender.data.network.responses

import com.google.gson.annotations.SerializedName

class PriceDefinition(
    @SerializedName("itemNumber") val itemNumber: String,
    @SerializedName("price") val price: Int,
    @SerializedName("descriptionHU") val description: String
)
