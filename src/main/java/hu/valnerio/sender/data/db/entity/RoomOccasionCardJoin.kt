/*
 * Room entity for the occasioncardjoins table, with one row per link between a postcard and an
 * occasion card.
 */
package hu.valnerio.sender.data.db.entity

/**
 * Links a postcard made from an occasion card to that card's config.
 */
@androidx.room.Entity(tableName = "occasioncardjoins",
    foreignKeys = [
        androidx.room.ForeignKey(entity = RoomPostcard::class, parentColumns = ["id"], childColumns = ["cardId"], onDelete = androidx.room.ForeignKey.CASCADE),
        androidx.room.ForeignKey(entity = RoomOccasionCard::class, parentColumns = ["id"], childColumns = ["occasionCardConfigId"]),
    ],
)
/**
 * Property names differ from column names: postcardId is stored in cardId and occasionCardId in
 * occasionCardConfigId, and queries must use the column names.
 */
data class RoomOccasionCardJoin(
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long? = null,
    @androidx.room.ColumnInfo(name = "cardId") val postcardId: Long,
    @androidx.room.ColumnInfo(name = "occasionCardConfigId") val occasionCardId: Long,
)
