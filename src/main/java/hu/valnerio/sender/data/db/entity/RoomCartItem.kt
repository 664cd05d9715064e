/*
 * Room entity for the cartitem table: count copies of one card back at a discount percentage,
 * optionally grouped under a transaction.
 */
package hu.valnerio.sender.data.db.entity

/**
 * transactionId points at the primary key of cartitemtransaction. Deleting the card back or the
 * transaction deletes the item, and a null transactionId is not checked.
 */
@androidx.room.Entity(tableName = "cartitem",
    foreignKeys = [
        androidx.room.ForeignKey(entity = RoomCardBack::class, parentColumns = ["id"], childColumns = ["cardBackId"], onDelete = androidx.room.ForeignKey.CASCADE),
        androidx.room.ForeignKey(entity = RoomCartItemTransaction::class, parentColumns = ["transactionId"], childColumns = ["transactionId"], onDelete = androidx.room.ForeignKey.CASCADE),
    ],
)
data class RoomCartItem(
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long? = null,
    @androidx.room.ColumnInfo(name = "cardBackId") val cardBackId: Long,
    @androidx.room.ColumnInfo(name = "count") val count: Int,
    @androidx.room.ColumnInfo(name = "discountPercentage") val discountPercentage: Int,
    @androidx.room.ColumnInfo(name = "transactionId") val transactionId: String? = null,
)
