/*
 * Gson model of a payment's result: an order reference, a numeric transaction id, and a status
 * with Hungarian and English descriptions.
 */
package hu.valnerio.sender.data.network.responses

import com.google.gson.annotations.SerializedName

class SuccessData(
    @SerializedName("orderRef") val orderRef: String,
    @SerializedName("transactionId") val transactionId: Int,
    @SerializedName("status") val status: String,
    @SerializedName("statusDescriptionHu") val statusDescriptionHu: String,
    @SerializedName("statusDescriptionEn") val statusDescriptionEn: String,
)
