/*
 * Groups prices by three regions, each a PriceTypes holding two PriceDefinition entries.
 */
package hu.valnerio.sender.data.network.responses

import com.google.gson.annotations.SerializedName

class PriceRegions(
    @SerializedName("domestic") val domestic: PriceTypes,
    @SerializedName("eu") val eu: PriceTypes,
    @SerializedName("international") val international: PriceTypes
)
