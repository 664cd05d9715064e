/*
 * Room entity for the cardback table: one back side of a postcard, with an optional recipient, an
 * optional message and whether it ships in an envelope.
 */
package hu.valnerio.sender.data.db.entity

/**
 * Deleting the postcard or the recipient deletes the card back.
 */
@androidx.room.Entity(tableName = "cardback",
    foreignKeys = [
        androidx.room.ForeignKey(entity = RoomPostcard::class, parentColumns = ["id"], childColumns = ["cardId"], onDelete = androidx.room.ForeignKey.CASCADE),
        androidx.room.ForeignKey(entity = RoomRecipient::class, parentColumns = ["id"], childColumns = ["recipientId"], onDelete = androidx.room.ForeignKey.CASCADE),
    ],
)
/**
 * Only cardId must be given. id defaults to null so Room generates it, and a null recipientId is
 * not checked against the recipient table.
 */
data class RoomCardBack(
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long? = null,

    @androidx.room.ColumnInfo(name = "cardId") val cardId: Long,

    @androidx.room.ColumnInfo(name = "recipientId") val recipientId: Long? = null,

    @androidx.room.ColumnInfo(name = "message") val message: String? = null,

    @androidx.room.ColumnInfo(name = "withEnvelope") val withEnvelope: Boolean = false,
)
