/*
 * Declares the Retrofit endpoints the data source calls; every path is relative to the Retrofit
 * base URL, and each suspend method has Gson convert the JSON body into its declared response
 * type.
 */
package hu.valnerio.sender.injection.network

import hu.valnerio.sender.data.network.requests.coupon.CheckCouponRequest
import hu.valnerio.sender.data.network.responses.CheckCouponResponse
import hu.valnerio.sender.data.network.responses.CheckPaymentResponse
import hu.valnerio.sender.data.network.responses.PriceRegions
import hu.valnerio.sender.data.network.responses.SendCartResponse
import hu.valnerio.sender.data.network.responses.VersionCheckResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface SenderApi {
    @Multipart
    @POST("send/v2")
    suspend fun sendCart(
        @Part file: MultipartBody.Part
    ): SendCartResponse

    /**
     * The response is a JSON object keyed by item name, read as a map from each name to its
     * regional prices.
     */
    @GET("getPrice")
    suspend fun getPrices(): Map<String, PriceRegions>

    /**
     * Callers that omit deviceType send the default 2, which is how NetworkDataSource.checkVersion
     * calls it.
     */
    @GET("checkVersion")
    suspend fun checkVersion(
        @Query("deviceType") deviceType: Int = 2
    ): VersionCheckResponse

    @GET("checkPayment/v2")
    suspend fun checkPayment(
        @Query("transactionId") transactionId: String
    ): CheckPaymentResponse

    @POST("checkCouponValidity/v3")
    suspend fun checkCoupon(
        @Body checkCouponRequest: CheckCouponRequest
    ): CheckCouponResponse
}
