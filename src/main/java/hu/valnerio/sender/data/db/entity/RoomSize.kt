package hu.valnerio.sender.data.db.entity

import android.net.Uri

/**
 * id may be null; every other field must be supplied.
 */
data class RoomSize(
    val id: Long?,
    val name: String,
    val description: String,
    val icon: Uri,
    val width: Int,
    val height: Int,
    val occasionOnly: Boolean
)
