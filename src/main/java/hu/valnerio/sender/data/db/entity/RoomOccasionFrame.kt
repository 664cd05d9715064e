package hu.valnerio.sender.data.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * occasionCardConfigId has no foreign key, so the database enforces no referenced row.
 */
@Entity(
    tableName = "occasion_frame",
    indices = [
        Index(value = ["occasionCardConfigId"])
    ]
)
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
