/*
 * PaymentOutcome case holding a TransactionStatus, two status description texts and an Int
 * transaction id.
 */
package hu.valnerio.sender.domain

data class PaymentResult(
    val status: TransactionStatus,
    val statusDescriptionHu: String,
    val statusDescriptionEn: String,
    val simplePayTransactionId: Int
) : PaymentOutcome()
