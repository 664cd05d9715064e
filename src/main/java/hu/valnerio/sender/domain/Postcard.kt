/*
 * Postcard record with its PostcardState, a timestamp in milliseconds and an optional image Uri.
 */
package hu.valnerio.sender.domain

import android.net.Uri

data class Postcard(
    val id: Long?,
    val state: PostcardState,
    val timestampMs: Long,
    val imageUri: Uri?
)
