/*
 * Gson-serialized body for a coupon check, pairing a token with a coupon code.
 */
package hu.valnerio.sender.data.network.requests.coupon

import com.google.gson.annotations.SerializedName

class CheckCouponRequest(
    @SerializedName("token") val token: String,
    @SerializedName("couponCode") val couponCode: String
)
