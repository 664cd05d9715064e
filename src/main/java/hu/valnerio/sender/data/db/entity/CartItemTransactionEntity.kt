package hu.valnerio.sender.data.db.entity

import java.time.LocalDateTime

/**
 * The composite key allows one row per status for each transaction. Inserting the same status
 * twice for one id conflicts.
 */
@androidx.room.Entity(tableName = "cart_item_transactions",
    primaryKeys = ["transaction_id", "status"],
)
data class CartItemTransactionEntity(
    @androidx.room.ColumnInfo(name = "transaction_id") val transactionId: String,
    @androidx.room.ColumnInfo(name = "status") val status: TransactionStatus,
    @androidx.room.ColumnInfo(name = "date") val date: LocalDateTime,
) {
    override fun toString(): String =
        "RoomCartItemTransaction(transactionId=$transactionId, status=$status, date=$date)"
}
