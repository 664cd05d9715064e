package hu.valnerio.sender.photopicker

import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * Sizes a drawable for sampling and reports the Uri ready at a list position.
 */
interface ImageCallback {

    fun getSampleSize(drawable: Drawable?): Int

    fun onImageReady(position: Int, uri: Uri?)
}
