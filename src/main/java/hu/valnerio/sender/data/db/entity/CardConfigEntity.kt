package hu.valnerio.sender.data.db.entity

/**
 * card_id holds a postcard id, as copyPostcardAsDraft shows. Lookups by it take the first matching
 * row.
 */
@androidx.room.Entity(tableName = "card_configs")
data class CardConfigEntity(
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long? = null,

    @androidx.room.ColumnInfo(name = "card_id") val cardId: Long,

    @androidx.room.ColumnInfo(name = "size") val sizeId: Long,

    @androidx.room.ColumnInfo(name = "layout") val layoutId: Long,

    @androidx.room.ColumnInfo(name = "bg_color") val bgColorId: Long,
) {
    override fun toString(): String =
        "RoomCardConfig(id=$id, cardId=$cardId, sizeId=$sizeId, layoutId=$layoutId, bgColorId=$bgColorId)"
}
