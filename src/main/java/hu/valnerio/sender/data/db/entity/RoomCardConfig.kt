/*
 * Room entity for the cardconfig table, recording which size, layout and background color one
 * postcard uses, each as an id into its own table. Deleting the postcard deletes its config, while
 * the size, layout and color links have no onDelete action.
 */
package hu.valnerio.sender.data.db.entity

/**
 * cardId holds a postcard id, as copyPostcardAsDraft shows. Lookups by it take the first matching
 * row.
 */
@androidx.room.Entity(tableName = "cardconfig",
    foreignKeys = [
        androidx.room.ForeignKey(entity = RoomPostcard::class, parentColumns = ["id"], childColumns = ["cardId"], onDelete = androidx.room.ForeignKey.CASCADE),
        androidx.room.ForeignKey(entity = RoomSize::class, parentColumns = ["id"], childColumns = ["sizeId"]),
        androidx.room.ForeignKey(entity = RoomLayout::class, parentColumns = ["id"], childColumns = ["layoutId"]),
        androidx.room.ForeignKey(entity = RoomBackgroundColor::class, parentColumns = ["id"], childColumns = ["bgColorId"]),
    ],
)
/**
 * No unique index on cardId is declared, so more than one config per postcard can be stored.
 */
data class RoomCardConfig(
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long? = null,

    @androidx.room.ColumnInfo(name = "cardId") val cardId: Long,

    @androidx.room.ColumnInfo(name = "sizeId") val sizeId: Long,

    @androidx.room.ColumnInfo(name = "layoutId") val layoutId: Long,

    @androidx.room.ColumnInfo(name = "bgColorId") val bgColorId: Long,
)
