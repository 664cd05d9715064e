/*
 * Room entity for a layout: a name, icon and preview URIs, whether a background color is needed,
 * and a hidden flag that defaults to false.
 */
package hu.valnerio.sender.data.db.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "layout")
data class RoomLayout(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    val name: String,
    val icon: Uri,
    val previewImage: Uri,
    val requiresBgColor: Boolean,
    val isHidden: Boolean = false
)
