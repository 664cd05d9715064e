/*
 * Room entity for one rectangle of an occasion card, with the same index, position and size
 * columns as layout frames. The foreign key points at the id column of the occasioncardconfig
 * table, and no delete action is set.
 */
package hu.valnerio.sender.data.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * occasionCardConfigId references the occasion card the frame belongs to.
 */
@Entity(
    tableName = "occasionframe",
    foreignKeys = [ForeignKey(entity = RoomOccasionCard::class, parentColumns = ["id"], childColumns = ["occasionCardConfigId"])]
)
/**
 * A null id on insert lets Room generate the key; index, x, y, width and height are not checked
 * here.
 */
data class RoomOccasionFrame(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val occasionCardConfigId: Long,
    val index: Int,
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
)
