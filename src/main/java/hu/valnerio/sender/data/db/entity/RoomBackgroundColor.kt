/*
 * Room table of selectable background colours; getCardBackgroundColor reads one through a card's
 * cardconfig.
 */
package hu.valnerio.sender.data.db.entity

@androidx.room.Entity(tableName = "backgroundcolor")
data class RoomBackgroundColor (
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long?,
    @androidx.room.ColumnInfo(name = "color") val color: Int?
)
