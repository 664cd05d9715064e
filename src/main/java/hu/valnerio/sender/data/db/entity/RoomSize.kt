/*
 * Room entity mapping each row of the size table to one immutable record.
 */
package hu.valnerio.sender.data.db.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room autogenerate the key on insert.
 */
@Entity(tableName = "size")
data class RoomSize(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val name: String,
    val description: String,
    val icon: Uri,
    val width: Int,
    val height: Int,
    val occasionOnly: Boolean
)
