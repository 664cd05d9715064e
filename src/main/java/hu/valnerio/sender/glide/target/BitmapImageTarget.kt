package hu.valnerio.sender.glide.target

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.q.l.h_2
import com.bumptech.glide.q.m.b

/**
 *
 * Target implementation that loads a [Bitmap] into an [ImageView]
 */
class BitmapImageTarget(private val imageView: ImageView) : h_2<Bitmap>() {
    /**
     * Shows the loaded bitmap as is; the transition argument is ignored.
     */
    override fun c(resource: Bitmap, transition: b<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }
}
