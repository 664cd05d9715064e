/*
 * Builds the finished postcard as one bitmap. The background colour is filled first. Then each
 * frame's photo is loaded, cropped to its stored bounds, filtered and scaled into the frame's
 * rectangle. Last, the optional overlay is drawn over the whole canvas.
 */
package hu.valnerio.sender.photoeditor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import hu.valnerio.sender.editor2.PhotoFilterCache
import hu.valnerio.sender.editor2.PostcardSpec
import hu.valnerio.sender.editor2.AppDispatchers
import kotlinx.coroutines.withContext

class FullRenderer(
  private val context: Context,
  backgroundColor: Int?,
  private val overlay: Bitmap?,
  private val frameStates: Map<Int, EditorFrameState>,
  private val spec: PostcardSpec,
) {
  private val outputBitmap: Bitmap = Bitmap.createBitmap(spec.width, spec.height, Bitmap.Config.ARGB_8888)
  private val canvas = Canvas(outputBitmap)

  private val filterCache = PhotoFilterCache(context)

  private val paint = Paint().apply {
    color = backgroundColor ?: Color.BLACK
  }

  private val clipRect = Rect()

  /**
   * Glide's submit().get() blocks this thread until the decode finishes. Caching is turned off, so
   * every frame is decoded fresh.
   */
  private fun loadBitmap(uri: Uri): Bitmap = Glide.with(context).apply {
    applyDefaultRequestOptions(
      RequestOptions()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
    )
  }
    .asBitmap()
    .load(uri)
    .submit()
    .get()

  suspend fun render(): Bitmap = withContext(AppDispatchers.singleThreadDispatcher) {
    canvas.drawColor(paint.color)

    spec.frames.forEachIndexed { index, frame ->
      val frameState = frameStates[index]!!
      val bitmapBounds = frameState.bitmapBounds!!
      val uri = frameState.bitmapUri!!

      val sourceBitmap = loadBitmap(uri = uri)

      // A frame at x=10, y=20 with width 100 and height 50 gives the rectangle (10, 20, 110, 70).
      clipRect.set(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height)

      Bitmap.createBitmap(
        sourceBitmap,
        bitmapBounds.left,
        bitmapBounds.top,
        bitmapBounds.width(),
        bitmapBounds.height(),
      ).also {
        sourceBitmap.recycle()
      }.let { filterInput ->
        val filteredBitmap = filterCache.getFilteredBitmap(frameBitmap = filterInput, frameState = frameState)
        filterInput.recycle()

        // A null source rectangle scales the whole filtered crop to fill clipRect, stretching it
        // if the aspect ratios differ.
        canvas.drawBitmap(filteredBitmap, null, clipRect, null)

        filteredBitmap.recycle()
      }
    }

    overlay?.let { canvas.drawBitmap(it, null, canvas.clipBounds, null) }

    // A copy is returned so that a later render into the same outputBitmap cannot change it.
    return@withContext outputBitmap.copy(Bitmap.Config.ARGB_8888, false)
  }
}
