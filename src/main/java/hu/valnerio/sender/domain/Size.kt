/*
 * Size option with its texts, icon Uri, width, height and an occasionOnly flag.
 */
package hu.valnerio.sender.domain

import android.net.Uri

data class Size(
    val id: Long?,
    val name: String,
    val description: String,
    val icon: Uri,
    val width: Int,
    val height: Int,
    val occasionOnly: Boolean
)
