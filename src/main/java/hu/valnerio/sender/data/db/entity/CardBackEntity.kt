package hu.valnerio.sender.data.db.entity

/**
 * The postcard_id column is exposed as cardId. Inserts that omit with_envelope get the column
 * default FALSE.
 */
@androidx.room.Entity(tableName = "card_backs")
data class CardBackEntity(
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long? = null,

    @androidx.room.ColumnInfo(name = "postcard_id") val cardId: Long,

    @androidx.room.ColumnInfo(name = "recipient") val recipientId: Long? = null,

    @androidx.room.ColumnInfo(name = "message") val message: String? = null,

    @androidx.room.ColumnInfo(name = "with_envelope", defaultValue = "FALSE") val withEnvelope: Boolean = false,
) {
    override fun toString(): String =
        "RoomCardBack(id=$id, cardId=$cardId, recipientId=$recipientId, message=$message, withEnvelope=$withEnvelope)"
}
