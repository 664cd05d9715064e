/*
 * Picker entry for an image; list diffing matches entries by id.
 */
package hu.valnerio.sender.features.editing.picker.api

import android.net.Uri

interface ImageItem : PickerItem {
    val uri: Uri?
    val id: String
    val thumbnailBase64: String?
}
