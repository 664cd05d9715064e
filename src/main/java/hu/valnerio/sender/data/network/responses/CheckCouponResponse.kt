/*
 * Gson model of a coupon check reply; statusCode is matched against StatusCodes, and any optional
 * field the server omits stays null.
 */
package hu.valnerio.sender.data.network.responses

import com.google.gson.annotations.SerializedName

data class CheckCouponResponse(
        @SerializedName("statusCode") val statusCode: Int,
        @SerializedName("errorTextHu") val errorTextHu: String? = null,
        @SerializedName("discount") val discount: String? = null,
        @SerializedName("itemAmount") val itemAmount: Int? = null,
        @SerializedName("explanationHu") val explanationHu: String? = null) {
    /**
     * Values for statusCode: 0 means success, and each other listed value names a distinct
     * failure.
     */
    object StatusCodes {
        const val OK = 0
        const val ALREADY_USED = 1
        const val INVALID_CODE = 2
        const val UNKNOWN_ERROR = 4
        const val EMPTY_TOKEN_OR_CODE_PARAM = 5
        const val COUPON_NOT_YET_AVAILABLE = 6
        const val COUPON_EXPIRED = 7
    }

    /**
     * Special value for itemAmount; -1 cannot be a real item count, so it marks the ALL case.
     */
    object ItemAmounts {
        const val ALL = -1
    }
}
