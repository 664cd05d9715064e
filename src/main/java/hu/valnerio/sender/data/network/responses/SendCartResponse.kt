/*
 * Gson model of the reply to sending a cart; errorCode holds either a success or an error code,
 * and data carries PaymentData.
 */
package hu.valnerio.sender.data.network.responses

import com.google.gson.annotations.SerializedName

class SendCartResponse(
    @SerializedName("errorCode") val errorCode: Int,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("data") val data: PaymentData
) {
    /**
     * Failure values for errorCode, which never overlap SuccessCodes, so one field tells the
     * outcomes apart.
     */
    object ErrorCodes {
        const val COUPON_VALIDATION_FAILED = 2
        const val INVALID_CHARACTERS_IN_TEXT = 10
        const val PRICE_CALCULATION_FAILED = 9
        const val MISSING_IMAGE_FILE = 8
    }

    object SuccessCodes {
        const val CHECKOUT_DONE_FOR_FREE_CART = 0
        const val CHECKOUT_STARTED = 1
    }
}
