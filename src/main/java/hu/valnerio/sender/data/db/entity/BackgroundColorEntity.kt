package hu.valnerio.sender.data.db.entity

/**
 * id stays null until insert, when Room generates it.
 */
@androidx.room.Entity(tableName = "backgroundcolor")
data class BackgroundColorEntity (
    @androidx.room.PrimaryKey(autoGenerate = true) val id: Long?,
    @androidx.room.ColumnInfo(name = "color") val color: Int?
) {
    override fun toString(): String = "RoomBackgroundColor(id=$id, color=$color)"
}
