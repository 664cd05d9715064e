package hu.valnerio.sender.data.db.entity

@androidx.room.Entity(tableName = "cart_items")
data class CartItemEntity(
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long? = null,
    @androidx.room.ColumnInfo(name = "card_back_id") val cardBackId: Long,
    @androidx.room.ColumnInfo(name = "count") val count: Int,
    @androidx.room.ColumnInfo(name = "discount_percentage") val discountPercentage: Int,
    @androidx.room.ColumnInfo(name = "transaction_id") val transactionId: String? = null,
) {
    override fun toString(): String =
        "RoomCartItem(id=$id, cardBackId=$cardBackId, count=$count, discountPercentage=$discountPercentage, transactionId=$transactionId)"
}
