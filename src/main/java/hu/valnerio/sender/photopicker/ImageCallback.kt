package hu.valnerio.sender.photopicker

import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * Shows a thumbnail in the active slot while its image loads, and takes the Uri ready for a slot.
 */
interface ImageCallback {

    fun startImageLoad(thumbnail: Drawable?): Int

    fun onImageReady(index: Int, uri: Uri?)
}
