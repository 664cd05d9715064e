/*
 * Two price variants for one region, normal and withEnvelope, both PriceDefinition.
 */
package hu.valnerio.sender.data.network.responses

import com.google.gson.annotations.SerializedName

class PriceTypes(
    @SerializedName("normal") val normal: PriceDefinition,
    @SerializedName("withEnvelope") val withEnvelope: PriceDefinition
)
