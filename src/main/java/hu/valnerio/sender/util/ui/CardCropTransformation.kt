/*
 * A Glide transformation that trims an equal border from all four sides of a bitmap, with the
 * border width set as a fixed fraction of the bitmap width. It is a single shared object with a
 * constant cache key, equality and hash, so Glide treats every use as the same transformation.
 */
package hu.valnerio.sender.util.ui

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.nio.charset.Charset
import java.security.MessageDigest

private const val ID = "hu.valnerio.sender.util.ui.CardCropTransformation"
private val ID_BYTES = ID.toByteArray(Charset.forName("UTF-8"))

// Border width as a fraction of the bitmap's width
private const val CARD_BORDER_SIZE = 0.019516217702034086

object CardCropTransformation : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return cropBorder(toTransform)
    }

    fun cropBorder(toTransform: Bitmap): Bitmap {
        val width = toTransform.width
        val height = toTransform.height

        // Example: a 1000 px wide bitmap gives 19.5, truncated to 19, leaving 962 x (height - 38);
        // createBitmap throws if the height is 38 or less.
        val cardBorderSize = CARD_BORDER_SIZE * width
        val borderSize = cardBorderSize.toInt()
        val xBorderSize = borderSize * 2
        val yBorderSize = borderSize * 2

        return Bitmap.createBitmap(toTransform, borderSize, borderSize, width - xBorderSize, height - yBorderSize)
    }

    override fun equals(other: Any?): Boolean {
        return other === CardCropTransformation
    }

    override fun hashCode() =
        Util.hashCode(ID.hashCode())

}
