package hu.valnerio.sender.data.db.entity

@androidx.room.Entity(tableName = "cartitem",
    foreignKeys = [
        androidx.room.ForeignKey(entity = CardBackEntity::class, parentColumns = ["id"], childColumns = ["cardBackId"], onDelete = androidx.room.ForeignKey.CASCADE),
        androidx.room.ForeignKey(entity = CartItemTransactionEntity::class, parentColumns = ["transactionId"], childColumns = ["transactionId"], onDelete = androidx.room.ForeignKey.CASCADE),
    ],
)
data class CartItemEntity(
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long? = null,
    @androidx.room.ColumnInfo(name = "cardBackId") val cardBackId: Long,
    @androidx.room.ColumnInfo(name = "count") val count: Int,
    @androidx.room.ColumnInfo(name = "discountPercentage") val discountPercentage: Int,
    @androidx.room.ColumnInfo(name = "transactionId") val transactionId: String? = null,
) {
    override fun toString(): String =
        "RoomCartItem(id=$id, cardBackId=$cardBackId, count=$count, discountPercentage=$discountPercentage, transactionId=$transactionId)"
}
