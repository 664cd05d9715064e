/*
 * Gson model of a payment status reply; errorCode is checked against ErrorCodes, and data carries
 * the transaction details as SuccessData.
 */
package hu.valnerio.sender.data.network.responses

import com.google.gson.annotations.SerializedName

class CheckPaymentResponse(
    @SerializedName("errorCode") val errorCode: Int,
    @SerializedName("errorMessage") val errorMessage: String,
    @SerializedName("data") val data: SuccessData
) {
    object ErrorCodes {
        const val NO_ERROR = 0
        const val BAD_TRANSACTION_ID = 6
    }
}
