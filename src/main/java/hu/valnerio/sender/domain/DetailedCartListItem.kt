/*
 * Cart row data: item id, optional image Uri, name, description, count and an Int price.
 */
package hu.valnerio.sender.domain

import android.net.Uri

data class DetailedCartListItem(
    val id: Long,
    val imageUri: Uri?,
    val name: String,
    val description: String,
    val count: Int,
    val price: Int
)
