/*
 * Room entity for a postcard: its state, a creation time in milliseconds and an optional image
 * URI.
 */
package hu.valnerio.sender.data.db.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "postcard")
data class RoomPostcard(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    val state: PostcardState,
    val timestampMs: Long,
    val imageUri: Uri? = null
)
