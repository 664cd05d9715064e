/*
 * Carries a cart upload's error code, an optional payment URL and an optional transaction id.
 */
package hu.valnerio.sender.domain

data class CartUploadResult(
    val errorCode: Int, val paymentUrl: String?, val transactionId: String?
)
