/*
 * Glide target that, once the requested bitmap has loaded, sets it straight onto the given
 * ImageView and ignores the supplied transition, so no load animation runs.
 */
package hu.valnerio.sender.glide.target

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 *
 * Target implementation that loads a [Bitmap] into an [ImageView]
 */
class BitmapImageTarget(private val imageView: ImageView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }
}
