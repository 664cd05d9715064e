/*
 * Composes a postcard image from a spec of frame rectangles. Each frame's image goes through the
 * filter cache and is cropped by its frame state's bounds, then drawn into its rectangle on one
 * full-size bitmap, with the overlay drawn on top. Setters record state on the caller's thread and
 * pass drawing to launchRender, which runs jobs one at a time on the single-thread dispatcher,
 * copies the result minus a 35 px margin and hands it to listeners. Until setSpec creates the
 * bitmap and canvas, draw jobs do nothing. destroy and resetSpec recycle the bitmap on that same
 * dispatcher.
 */
package hu.valnerio.sender.photoeditor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import hu.valnerio.sender.editor2.PhotoFilterCache
import hu.valnerio.sender.editor2.PostcardSpec
import hu.valnerio.sender.editor2.AppDispatchers
import hu.valnerio.sender.util.extensions.times
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

class Renderer(context: Context) {
    private var frameSpec: PostcardSpec? = null
    private val filterCache = PhotoFilterCache(context)
    private var renderBitmap: Bitmap? = null
    private var renderCanvas: Canvas? = null
    private var renderedBitmap: Bitmap? = null
    /**
     * Must be assigned before any render job or needsRefresh reads it, or the lateinit access
     * throws; a frame with no entry here is never drawn.
     */
    lateinit var frameStates: Map<Int, EditorFrameState>
    private val bgPaint = Paint().apply { color = Color.BLACK }
    private val borderPaint by lazy { Paint().apply { color = Color.RED } }
    private val maskPaint = Paint().apply {
        color = Color.WHITE
        // Alpha 150 of 255 gives a translucent white that washes out every frame except the active
        // one.
        alpha = 150
    }

    // Written on the caller's thread and read by render jobs on the single-thread dispatcher.
    private val frameBitmaps = Collections.synchronizedMap(LinkedHashMap<Int, Bitmap>())
    private val frameScales = Collections.synchronizedMap(LinkedHashMap<Int, Double>())

    private fun drawFrame(
        index: Int,
        frameLeft: Int,
        frameTop: Int,
        frameWidth: Int,
        frameHeight: Int
    ) {
        val canvas = renderCanvas ?: return
        val frameState = frameStates[index]
        val bitmap = frameBitmaps[index]
        val bitmapScale = frameScales[index]
        val bitmapBounds = frameState?.bitmapBounds
        frameRect.set(frameLeft, frameTop, frameLeft + frameWidth, frameTop + frameHeight)
        // If any of the four inputs is missing, the frame is skipped, and whatever an earlier
        // render left in that area stays on the canvas.
        if (frameState == null || bitmap == null || bitmapBounds == null || bitmapScale == null) return
        val filteredBitmap = filterCache.getFilteredBitmap(bitmap, frameState)
        canvas.drawRect(frameRect, bgPaint)
        // The frame state's bounds, multiplied by the stored scale, pick the source region, which
        // is stretched to fill the whole frame rectangle.
        canvas.drawBitmap(filteredBitmap, bitmapBounds * bitmapScale, frameRect, null)
        // With no active frame, no frame is dimmed.
        activeFrameIndex?.let { activeIndex ->
            if (index != activeIndex) canvas.drawRect(frameRect, maskPaint)
        }
    }

    private fun drawOverlay() {
        val canvas = renderCanvas ?: return
        overlayBitmap?.let {
            // For a canvas built on a bitmap, the clip bounds cover the whole bitmap, so the
            // overlay is stretched over the full postcard.
            if (!it.isRecycled) canvas.drawBitmap(it, null, canvas.clipBounds, null)
        }
    }

    private val listeners: MutableSet<Listener> = HashSet()
    var activeFrameIndex: Int? = null
        set(value) {
            val oldValue = field
            field = value
            launchRender {
                // Switching from 1 to 2 redraws only those two frames: 1 gains the mask and 2
                // loses it. Going from or to null changes the mask on every frame, so everything
                // is redrawn.
                if (value != null && oldValue != null) {
                    drawFrameAt(oldValue)
                    drawFrameAt(value)
                } else drawAll()
            }
        }
    private var overlayBitmap: Bitmap? = null

    fun getOverlayBitmap(): Bitmap? = overlayBitmap

    fun setOverlayBitmap(bitmap: Bitmap?) {
        overlayBitmap = bitmap
        launchRender { drawAll() }
    }

    private fun notifyBitmapChanged() {
        val bitmap = renderedBitmap ?: return
        listeners.forEach { it.onBitmapUpdated(bitmap) }
    }

    private fun notifySizeChanged() {
        val size =
            renderBitmap?.let { RenderSize(width = it.width, height = it.height) }
        listeners.forEach { it.onSizeChanged(size) }
    }

    fun setBackgroundColor(color: Int?) {
        // Null falls back to black, so getBackgroundColor never actually returns null.
        bgPaint.color = color ?: Color.BLACK
        launchRender { drawAll() }
    }

    fun getBackgroundColor(): Int? = bgPaint.color

    private fun drawAll() {
        renderCanvas?.drawColor(bgPaint.color)
        frameSpec?.frames?.forEachIndexed { index, frame ->
            drawFrame(
                index,
                frame.x, frame.y, frame.width, frame.height
            )
        }
        drawOverlay()
    }

    private fun drawFrameAt(index: Int) {
        frameSpec?.frames?.get(index)?.let { frame ->
            drawFrame(index, frame.x, frame.y, frame.width, frame.height)
        }
        // The overlay is drawn again because the frame was just painted over its part of it.
        drawOverlay()
    }

    private fun applySpec(spec: PostcardSpec) {
        frameSpec = spec
        clearCaches()
        filterCache.clear()
        // Sized to the full spec, including the 35 px margin that launchRender trims from each
        // copy it publishes.
        renderBitmap = Bitmap.createBitmap(
            spec.width,
            spec.height,
            Bitmap.Config.ARGB_8888,
        ).apply {
            eraseColor(bgPaint.color)
        }
        renderCanvas = Canvas(renderBitmap!!)
        notifySizeChanged()
        launchRender { drawAll() }
    }

    private fun clearCaches() {
        frameBitmaps.clear()
        frameScales.clear()
    }

    private fun launchRender(block: suspend () -> Unit) {
        GlobalScope.launch(AppDispatchers.backgroundDispatcher) {
            withContext(AppDispatchers.singleThreadDispatcher) {
                block()
                // Crop the 35 px border off every side of the render bitmap
                renderedBitmap = renderBitmap?.takeUnless { it.isRecycled }?.let { bitmap ->
                    Bitmap.createBitmap(
                        bitmap,
                        35,
                        35,
                        bitmap.width - 70,
                        bitmap.height - 70
                    )
                }
            }
            // Runs back on the background dispatcher after the job has left the single thread, so
            // listeners are not called from the render thread.
            notifyBitmapChanged()
        }
    }

    fun updateFrame(index: Int) {
        launchRender { drawFrameAt(index) }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun needsRefresh(frameIndex: Int): Boolean {
        val frame = frameSpec?.frames?.get(frameIndex) ?: return true
        val bounds = frameStates[frameIndex]?.bitmapBounds ?: return true
        // Example: bounds of 800x600 in a 1000x600 frame return true, since the width falls short.
        return bounds.width() < frame.width || bounds.height() < frame.height
    }

    fun destroy() {
        listeners.clear()
        clearCaches()
        GlobalScope.launch(AppDispatchers.singleThreadDispatcher) {
            renderBitmap?.recycle()
        }
    }

    data class RenderSize(val width: Int, val height: Int)

    interface Listener {
        fun onBitmapUpdated(bitmap: Bitmap)
        fun onSizeChanged(size: RenderSize?)
    }

    private val frameRect = Rect()

    fun captureFrame(index: Int, targetRect: Rect): Bitmap? {
        val frame = frameSpec?.frames?.get(index) ?: return null
        // Its own rect, as a render job may be drawing with frameRect meanwhile.
        val frameRect = Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height)
        // RGB_565 has no alpha. If no render bitmap exists, this blank bitmap is returned as is.
        val outputBitmap = Bitmap.createBitmap(
            targetRect.width(),
            targetRect.height(),
            Bitmap.Config.RGB_565
        )
        renderBitmap?.let { bitmap ->
            Canvas(outputBitmap).drawBitmap(bitmap, frameRect, targetRect, null)
        }
        return outputBitmap
    }

    fun getFrameRect(index: Int): Rect? =
        frameSpec?.frames?.getOrNull(index)?.let { frame ->
            Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height)
        }

    fun setFrameImage(index: Int, bitmap: Bitmap, scale: Double): Boolean {
        // The image being replaced is released from the filter cache on the render thread, once no
        // earlier render job can still be drawing it.
        val replaced = frameBitmaps.put(index, bitmap)
        frameScales[index] = scale
        launchRender {
            filterCache.release(replaced)
            drawFrameAt(index)
        }
        // True once every frame in the spec has an image; for example, the third image set on a
        // three-frame spec. With no spec, the sizes never match and the result is false.
        return frameSpec?.frames?.size == frameBitmaps.size
    }

    fun setSpec(spec: PostcardSpec?) {
        if (spec == null) resetSpec()
        else if (spec != frameSpec) applySpec(spec)
    }

    private fun resetSpec() {
        clearCaches()
        filterCache.clear()
        frameSpec = null
        // As in destroy, the recycle waits on the single-thread dispatcher for a running render.
        val recycled = renderBitmap
        GlobalScope.launch(AppDispatchers.singleThreadDispatcher) {
            recycled?.recycle()
        }
        renderBitmap = null
        renderCanvas = null
        renderedBitmap = null
        // Listeners receive a null size. renderedBitmap is already null, so the next call returns
        // without notifying anyone.
        notifySizeChanged()
        notifyBitmapChanged()
    }
}
