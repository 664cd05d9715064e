package hu.valnerio.sender.features.editing.picker.api

import android.net.Uri

interface ImageItem : PickerItem {
    val uri: Uri?
    val title: String
    val key: String
}
