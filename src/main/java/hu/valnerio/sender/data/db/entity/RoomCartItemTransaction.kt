package hu.valnerio.sender.data.db.entity

import java.time.LocalDateTime

/**
 * One row per transaction: inserting the same transactionId again conflicts.
 */
@androidx.room.Entity(tableName = "cartitemtransaction",
    primaryKeys = ["transactionId"],
)
data class RoomCartItemTransaction(
    @androidx.room.ColumnInfo(name = "transactionId") val transactionId: String,
    @androidx.room.ColumnInfo(name = "status") val status: TransactionStatus,
    @androidx.room.ColumnInfo(name = "date") val date: LocalDateTime,
)
