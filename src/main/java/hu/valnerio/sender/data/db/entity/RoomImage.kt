/*
 * Room entity for one image slot of a postcard: the source URI, an optional filter with its
 * intensity, three adjustment levels and position edits stored as raw bytes.
 */
package hu.valnerio.sender.data.db.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.PrimaryKey

/**
 * Deleting a postcard also deletes its image rows through the cascade.
 */
@Entity(
    tableName = "image",
    foreignKeys = [
        ForeignKey(
            entity = RoomPostcard::class,
            parentColumns = ["id"],
            childColumns = ["cardId"],
            onDelete = CASCADE
        )
    ]
)
/**
 * Defaults are intensity 100 and 50 for each adjustment. Because of the ByteArray field, the
 * generated equals and hashCode compare positionEdits by reference, not by content.
 */
data class RoomImage(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    val cardId: Long,
    val index: Int,
    val imgUri: Uri? = null,
    val filterType: RoomFilterType? = null,
    val filterIntensity: Int = 100,
    val brightness: Int = 50,
    val contrast: Int = 50,
    val saturation: Int = 50,
    val positionEdits: ByteArray? = null
)
