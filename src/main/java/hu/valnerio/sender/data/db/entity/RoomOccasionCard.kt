/*
 * Room entity for an occasion card linked to a size row, with preview and template image URIs.
 */
package hu.valnerio.sender.data.db.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * sizeId must match an existing size id; no delete action is set on the key.
 */
@Entity(
    tableName = "occasioncardconfig",
    foreignKeys = [ForeignKey(entity = RoomSize::class, parentColumns = ["id"], childColumns = ["sizeId"])]
)
/**
 * A plain class rather than a data class, so it gets no generated equals, copy or toString.
 */
class RoomOccasionCard(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val sizeId: Long,
    val occasionCardName: String,
    val previewImage: Uri,
    val templateImage: Uri
)
