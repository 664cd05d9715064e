/*
 * Pairs a transaction id with its TransactionStatus and a LocalDateTime.
 */
package hu.valnerio.sender.domain

import java.time.LocalDateTime

data class CartItemTransaction(
    val transactionId: String,
    val status: TransactionStatus,
    val date: LocalDateTime
)
