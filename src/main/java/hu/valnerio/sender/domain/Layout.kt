/*
 * Describes a layout by name, icon and preview Uris, and whether it needs a background color.
 */
package hu.valnerio.sender.domain

import android.net.Uri

data class Layout(
    val id: Long?,
    val name: String,
    val icon: Uri,
    val previewImage: Uri,
    val requiresBgColor: Boolean
)
