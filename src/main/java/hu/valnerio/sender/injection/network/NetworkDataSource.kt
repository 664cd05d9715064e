/*
 * Wraps each SenderApi endpoint in apiCall and maps its raw response to a domain object: a coupon
 * check, a payment result, version info, a flat price list or a cart upload result. Apart from the
 * injected SenderApi no state is kept, so the methods can be called in any order. Cart uploads
 * stream a local file through ProgressRequestBody, whose byte counts become a whole percentage for
 * the caller's callback.
 */
package hu.valnerio.sender.injection.network

import android.net.Uri
import androidx.core.net.toFile
import hu.valnerio.sender.data.network.requests.coupon.CheckCouponRequest
import hu.valnerio.sender.data.network.responses.PriceDefinition
import hu.valnerio.sender.domain.CartUploadResult
import hu.valnerio.sender.domain.CountryType
import hu.valnerio.sender.domain.NoPaymentResult
import hu.valnerio.sender.domain.PaymentResult
import hu.valnerio.sender.domain.Price
import hu.valnerio.sender.domain.TransactionStatus
import hu.valnerio.sender.domain.VersionInfo
import hu.valnerio.sender.network.ProgressRequestBody
import hu.valnerio.sender.network.result.apiCall
import kotlin.math.roundToInt
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class NetworkDataSource(
    private val senderApi: SenderApi
) {

    suspend fun checkCoupon(couponCode: String, deviceId: String) = apiCall {
        senderApi.checkCoupon(
            CheckCouponRequest(
                deviceId,
                couponCode
            )
        )
    }

    suspend fun checkPayment(transactionId: String) = apiCall {
        val result = senderApi.checkPayment(transactionId)

        // The status string must match a TransactionStatus constant name exactly, since valueOf is
        // case-sensitive. Any other value makes valueOf throw IllegalArgumentException, which is
        // logged and turned into NoPaymentResult, so the caller gets a result instead of an error.
        try {
            PaymentResult(
                TransactionStatus.valueOf(result.data.status),
                result.data.statusDescriptionHu,
                result.data.statusDescriptionEn,
                result.data.transactionId
            )
        } catch (ex: IllegalArgumentException) {
            Timber.e("Unexpected payment result status")
            NoPaymentResult
        }
    }

    suspend fun checkVersion() = apiCall {
        senderApi.checkVersion().let {
            VersionInfo(
                it.requiredVersion,
                it.latestVersion,
                it.versionWarningHu,
                it.versionWarningEn,
                it.versionErrorHu,
                it.versionErrorEn
            )
        }
    }

    suspend fun getPrices() = apiCall {
        // Each map entry becomes six Price items, one per region and envelope flag, in the order
        // domestic, EU, international, each normal before withEnvelope; two entries give twelve
        // items, all six sharing the discount parsed from the key.
        senderApi.getPrices().flatMap { (itemName, priceRegions) ->
            val discountPercentage = parseDiscountedItemNumber(itemName)
            // A key such as "discounted_15.json" yields 15; if the remaining text is not an
            // integer, toInt throws NumberFormatException and nothing here catches it.
            listOf(
                createPriceItem(
                    discountPercentage,
                    CountryType.DOMESTIC,
                    false,
                    priceRegions.domestic.normal
                ),
                createPriceItem(
                    discountPercentage,
                    CountryType.DOMESTIC,
                    true,
                    priceRegions.domestic.withEnvelope
                ),
                createPriceItem(
                    discountPercentage,
                    CountryType.EU,
                    false,
                    priceRegions.eu.normal
                ),
                createPriceItem(
                    discountPercentage,
                    CountryType.EU,
                    true,
                    priceRegions.eu.withEnvelope
                ),
                createPriceItem(
                    discountPercentage,
                    CountryType.INTERNATIONAL,
                    false,
                    priceRegions.international.normal
                ),
                createPriceItem(
                    discountPercentage,
                    CountryType.INTERNATIONAL,
                    true,
                    priceRegions.international.withEnvelope
                )
            )
        }
    }

    suspend fun uploadCart(
        path: Uri,
        onProgress: (Int) -> Unit
    ) = apiCall {
        senderApi.sendCart(
            buildFilePart(path, onProgress)
        ).let {
            // errorCode is read from the top level of the response, while the payment URL and cart
            // id come from its data object.
            CartUploadResult(
                it.errorCode,
                it.data.posURL,
                it.data.cartId
            )
        }
    }

    private fun buildFilePart(
        path: Uri,
        onProgress: (Int) -> Unit
    ): MultipartBody.Part {
        // toFile accepts only a file-scheme Uri and throws IllegalArgumentException for any other,
        // such as a content URI.
        val file = path.toFile()
        val fileBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val fileBodyProgress = ProgressRequestBody(
            fileBody,
            object : ProgressRequestBody.ProgressListener {
                override fun onWrite(bytesWritten: Long, contentLength: Long) {
                    // Scales the ratio to a rounded percentage: 512 of 2048 bytes gives 0.25 and
                    // so 25.
                    onProgress(
                        (bytesWritten.toDouble() / contentLength).roundPercent()
                    )
                }
            }
        )
        // The file name is used both as the form field name and as the uploaded file name.
        return MultipartBody.Part.createFormData(file.name, file.name, fileBodyProgress)
    }

    // Number between the "discounted_" prefix and the first dot
    private fun parseDiscountedItemNumber(itemName: String): Int = itemName
        .substringAfter("discounted_")
        .substringBefore('.')
        .toInt()

    private fun createPriceItem(
        discountPercentage: Int,
        countryType: CountryType,
        withEnvelope: Boolean,
        definition: PriceDefinition
    ) = Price(
            definition.itemNumber,
            definition.price,
            countryType,
            definition.description,
            discountPercentage,
            withEnvelope
    )

    private fun Double.roundPercent(): Int = (this * 100).roundToInt()

}
