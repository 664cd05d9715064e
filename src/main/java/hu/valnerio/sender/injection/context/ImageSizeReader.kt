/*
 * Reports an image's displayed pixel size, reading EXIF width, length and orientation first and
 * decoding only the bitmap bounds through the content resolver when EXIF gives no usable values.
 */
package hu.valnerio.sender.injection.context

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.IOException

class ImageSizeReader(private val context: Context) {

    /**
     * Returns the displayed size: a photo stored as 4000x3000 with orientation ROTATE_90 yields
     * width 3000 and height 4000.
     */
    fun readSize(uri: Uri): Size =
        try {
            val exif = ExifInterface(uri.path!!)

            val width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
            val height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)

            // EXIF orientations 5 to 8 are rotated by 90 degrees, so width and height swap
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE,
                ExifInterface.ORIENTATION_ROTATE_270 -> height to width
                else -> width to height
            }
        } catch (e: IOException) {
            // A read error maps to a zero size, which sends the flow into the bounds-decoding
            // fallback below.
            0 to 0
        }
        .let { (width, height) ->
            if (width != 0 && height != 0) {
                width to height
            } else {
                // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
                // allocating pixels; this fallback applies no EXIF orientation.
                BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    .let { options ->
                        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
                        options.outWidth to options.outHeight
                    }
            }
        }
        .let { Size(it.first, it.second) }

    data class Size(
        val width: Int,
        val height: Int
    )
}
