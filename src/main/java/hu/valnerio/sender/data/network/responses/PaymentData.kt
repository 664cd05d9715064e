/*
 * Gson model of the payment handoff fields: a cart id, azonosito and a POS URL.
 */
package hu.valnerio.sender.data.network.responses

import com.google.gson.annotations.SerializedName

class PaymentData(
    @SerializedName("cartId") val cartId: String,
    @SerializedName("azonosito") val azonosito: String,
    @SerializedName("posURL") val posURL: String
)
