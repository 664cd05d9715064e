/*
 * Hosts a postcard photo editor: a CanvasView inflated from a layout, plus one
 * PhotoEditorImageView per frame of a PostcardSpec, placed over the canvas at the spec's frame
 * positions scaled to the canvas width. Per-frame editing state lives in an index-keyed map that
 * is also handed to the Renderer controller, and the setters replace one frame's state and ask the
 * controller to redraw that frame. Assigning a state with a photo URI starts a background job that
 * reads the photo size, loads a downscaled bitmap and passes it to the controller. render waits
 * for those jobs before drawing the full card, and updateFrameBounds shows or dismisses a
 * per-frame size warning popup. Call setSpec before setState so the frame views exist when photos
 * finish loading, and before updateFrameBounds, whose popup slots are sized from the spec.
 */
package hu.valnerio.sender.photoeditor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import hu.valnerio.sender.editor2.AppDispatchers
import hu.valnerio.sender.editor2.FilterType
import hu.valnerio.sender.editor2.Frame
import hu.valnerio.sender.editor2.PostcardSpec
import hu.posta.kepeslap.R
import hu.valnerio.sender.util.extensions.updateIfPresent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PhotoEditorLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs),
    PhotoEditorImageView.OnInteractionListener {

    init {
        // Inflation has to run before the canvas property below, because Kotlin runs initializers
        // in declaration order and findViewById would otherwise find no child.
        inflate(context, R.layout.view_photo_editor, this)
    }

    private var spec: PostcardSpec? = null

    private val canvas = findViewById<CanvasView>(R.id.myCanvas)

    /**
     * Frame views and states are both keyed by the frame's position in spec.frames.
     */
    private val frameViews = mutableMapOf<Int, PhotoEditorImageView>()
    private val states = mutableMapOf<Int, EditorFrameState>()
    /**
     * The renderer draws onto the canvas as its listener and is given this layout's state map,
     * which putState and updateState change by index.
     */
    private val controller = Renderer(context).apply {
        addListener(canvas)
        frameStates = this@PhotoEditorLayout.states
    }

    init {
        canvas.requestLayout()
    }

    /**
     * Photo-load jobs started by putState. Each job removes itself when its work is done, render
     * joins the ones still here, and release cancels them.
     */
    private val jobs = mutableSetOf<Job>()

    private var selectedIndex: Int? = null

    /**
     * Set while a render coroutine runs. A render call made in the meantime returns without ever
     * calling its callback.
     */
    private var rendering = false

    /**
     * Holds one warning popup slot per spec frame and is resized by setSpec. A null slot means no
     * popup is shown for that frame.
     */
    private var popups = arrayOf<SizeWarningPopup?>()

    var listener: PhotoEditorLayout.Listener? = null

    /**
     * onBitmapReady fires after a loaded photo changed the renderer's frame image, and
     * onFrameSelected fires when a touch or a drop moves the selection to another frame.
     */
    interface Listener {

        fun onBitmapReady()

        fun onFrameSelected(index: Int)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p != null && p is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams =
        MarginLayoutParams(context, attrs)

    /**
     * The passed params are ignored, so the result is always WRAP_CONTENT with zero margins.
     */
    override fun generateLayoutParams(
        p: ViewGroup.LayoutParams
    ): ViewGroup.LayoutParams = generateDefaultLayoutParams()

    private fun newFrameView(index: Int, frame: Frame): PhotoEditorImageView =
        PhotoEditorImageView(context).apply {
            bind(index, frame, this@PhotoEditorLayout, this@PhotoEditorLayout)
        }

    private fun dismissPopups() {
        for (popup in popups) {
            popup?.dismiss()
        }
    }

    /**
     * Stores the state for a frame and, when that state carries a bitmap URI, loads the photo in
     * the background. A state without a URI is stored but loads nothing.
     */
    private fun putState(index: Int, state: EditorFrameState) {

        // nothing to do if the state did not change
        if (states[index] == state) {
            return
        }

        states[index] = state
        state.bitmapUri ?: return
        val uri = state.bitmapUri

        // The job runs on GlobalScope, not in a view scope, so it is kept in jobs where release
        // can cancel it and render can await it.
        jobs.add(
            GlobalScope.launch(AppDispatchers.ioDispatcher) {

                // Width and height are swapped for EXIF orientations turned by 90 or 270 degrees.
                // For example, 4000x3000 tagged ROTATE_90 gives w=3000, h=4000. A null URI path
                // throws here.
                var (w, h) = withContext(AppDispatchers.singleThreadDispatcher) {

                    val exif = ExifInterface(uri.path!!)
                    var imageWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
                    var imageHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)

                    when (exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                    )) {
                        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270,
                        ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> {
                            val tmp = imageWidth
                            imageWidth = imageHeight
                            imageHeight = tmp
                        }
                    }

                    return@withContext Pair(imageWidth, imageHeight)
                }

                // When EXIF lacks either dimension (the default is 0), only the image header is
                // decoded through the content resolver, which gives width and height without
                // allocating pixels.
                if (w == 0 || h == 0) {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    context.contentResolver.openInputStream(uri).use {
                        BitmapFactory.decodeStream(it, null, options)
                    }

                    w = options.outWidth
                    h = options.outHeight
                }

                // Glide fits the photo inside 1000x1000, keeping its aspect ratio, with memory and
                // disk caching off. get() blocks the single-thread dispatcher until the bitmap is
                // decoded.
                val bitmap =
                    withContext(AppDispatchers.singleThreadDispatcher) {
                        val requestManager = Glide.with(context)
                        requestManager.applyDefaultRequestOptions(
                            RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                        )

                        return@withContext requestManager.asBitmap().load(uri).apply(
                            RequestOptions().centerInside()
                        ).submit(1000, 1000).get()
                    }

                // This is the ratio of the loaded bitmap to the full photo size. For example,
                // 4000x3000 loaded as 1000x750 gives 1000 / 4000 = 0.25.
                val scaleProportion = bitmap.width.toDouble() / w
                val changed = controller.setFrameImage(index, bitmap, scaleProportion)

                // setEditSize receives the full-size photo dimensions, not the bitmap's.
                frameViews[index]?.applyToView(index) {
                    setEditSize(w, h)
                }

                // The listener is told only when the controller reports that the frame image
                // changed.
                if (changed) {
                    listener?.onBitmapReady()
                }
                jobs.remove(coroutineContext[Job])
            })
    }

    /**
     * Applies update to the frame's state only if a state exists, then asks the controller to
     * redraw that frame. It returns whether an update happened, so the setters do nothing for
     * frames without a state.
     */
    private fun updateState(
        index: Int, update: EditorFrameState.() -> EditorFrameState
    ) = states.updateIfPresent(index, update).also {
        if (it) {
            controller.updateFrame(index)
        }
    }

    // applies the actions, then restores the frame's stored display matrix
    private fun PhotoEditorImageView.applyToView(
        index: Int, actions: PhotoEditorImageView.() -> Unit
    ) {
        // The matrix is read before the actions run, so the stored pan and zoom is put back
        // whatever the actions do to the view. If no matrix is stored, nothing is restored.
        val matrix = states[index]?.displayMatrix
        actions.invoke(this)
        if (matrix != null) {
            this.setDisplayMatrix(matrix)
        }

    }

    /**
     * Swaps the photos and adjustments of two frames and clears bounds and matrix, which were
     * fitted to the old frame's shape. putState then loads each swapped photo into its new frame,
     * and the drop target becomes the selected frame. If either frame has no state, nothing
     * changes.
     */
    override fun onPhotoDropped(first: Int, second: Int) {
        val firstValue = states[first] ?: return
        val secondValue = states[second] ?: return

        putState(first, secondValue.copy(bitmapBounds = null, displayMatrix = null))
        putState(second, firstValue.copy(bitmapBounds = null, displayMatrix = null))

        selectedIndex = second

        controller.activeFrameIndex = second
        listener?.onFrameSelected(second)
    }

    /**
     * Touching the frame that is already selected sends no second notification.
     */
    override fun onPhotoTouched(index: Int) {
        if(selectedIndex != index) {
            selectedIndex = index
            controller.activeFrameIndex = index
            listener?.onFrameSelected(index)
        }
    }

    /**
     * Returns the states ordered by frame index. Indexes without a state are skipped, so keys {2,
     * 0, 1} yield the states for 0, 1 and 2 in that order.
     */
    fun getState(): List<EditorFrameState> =
        states.toList().sortedWith(Comparator { (keyOne), (keyTwo) ->
            compareValues(keyOne, keyTwo)
        }).map { it.second }


    fun setBrightness(index: Int, value: Int) {
        updateState(index) {
            copy(brightness = value)
        }
    }


    fun setContrast(index: Int, value: Int) {
        updateState(index) {
            copy(contrast = value)
        }
    }

    fun setFilter(index: Int, filterType: FilterType?, intensity: Int) {
        updateState(index) {
            copy(filterType = filterType, filterIntensity = intensity)
        }
    }

    fun setSaturation(index: Int, value: Int) {
        updateState(index) { copy(saturation = value) }
    }

    /**
     * Frame positions are in spec units, and one ratio, canvas width over spec width, scales both
     * axes. For example, a 1080-wide canvas with a 1500-wide spec gives 0.72, so a frame at x=100
     * starts at 72 px. Without a spec, only the canvas is placed.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        canvas.layout(0, 0, canvas.measuredWidth, canvas.measuredHeight)

        spec?.let {
            val ratio = canvas.measuredWidth.toFloat() / it.width
            frameViews.values.forEach {
                it.layout(
                    (it.frame.x * ratio).toInt(),
                    (it.frame.y * ratio).toInt(),
                    ((it.frame.x + it.frame.width) * ratio).toInt(),
                    ((it.frame.y + it.frame.height) * ratio).toInt()
                )
            }
        }
    }

    /**
     * The layout takes exactly the canvas's measured size, and frame views are not measured here.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildWithMargins(canvas, widthMeasureSpec, 0, heightMeasureSpec, 0)

        val w = canvas.measuredWidth
        val h = canvas.measuredHeight

        setMeasuredDimension(w, h)
    }

    /**
     * Cancels pending photo loads, detaches the listener, closes popups and destroys the renderer.
     * A render coroutine already running is not held in jobs, so it is not cancelled here.
     */
    fun release() {
        jobs.forEach { it.cancel() }
        jobs.clear()

        listener = null

        dismissPopups()
        controller.destroy()
    }

    fun setBgColor(color: Int?) {
        controller.setBackgroundColor(color)
    }

    /**
     * A null URI clears the overlay at once. Otherwise the bitmap reaches the controller later,
     * when Glide delivers it for this view.
     */
    fun setOverlay(overlayUri: Uri?) {
        overlayUri?.let { uri ->
            Glide.with(this).asBitmap().load(uri)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        res: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        controller.setOverlayBitmap(res)
                    }
                })
        } ?: run {
            controller.setOverlayBitmap(null)
        }
    }

    /**
     * On every call, popups are dismissed and resized to the new frame count, and the controller
     * receives the spec. Frame views are rebuilt only when the spec differs from the current one,
     * and a null spec leaves no frames.
     */
    fun setSpec(newSpec: PostcardSpec?) {
        dismissPopups()
        popups = arrayOfNulls(newSpec?.frames?.size ?: 0)
        controller.setSpec(newSpec)

        if (newSpec == spec) {
            return
        }

        frameViews.values.forEach {
            removeView(it)
        }
        frameViews.clear()

        newSpec?.frames?.forEachIndexed { index, frame ->
            newFrameView(index, frame).let {
                frameViews[index] = it
                addView(it)
            }
        }

        spec = newSpec
    }

    /**
     * Each list position becomes the frame index. Frames beyond the end of the list keep their old
     * state, and a null list changes nothing.
     */
    fun setState(newStates: List<EditorFrameState>?) {
        Timber.d("$this got setState call")
        newStates?.let {
            Timber.d("$this proceeding with setState call")
            it.forEachIndexed { index, editorFrameState ->
                putState(index, editorFrameState)
            }
        }
    }

    fun getStateAt(index: Int): EditorFrameState? = states[index]

    /**
     * Runs on the IO dispatcher and calls callback from there with the full-size card. Without a
     * spec, or while another render runs, callback is never called.
     */
    fun render(callback: (Bitmap) -> Unit) {
        GlobalScope.launch(AppDispatchers.ioDispatcher) {
            if (rendering) {
                return@launch
            }

            rendering = true
            try {
                // Photos still loading are placed first, so that every frame has its crop.
                jobs.toList().joinAll()
                spec?.let {
                    val renderer = FullRenderer(
                        context,
                        controller.getBackgroundColor(),
                        controller.getOverlayBitmap(),
                        states,
                        it
                    )
                    callback(renderer.render())
                }
            } finally {
                rendering = false
            }
        }
    }

    fun renderBitmap(index: Int, targetRect: Rect): Bitmap? =
        controller.captureFrame(index, targetRect)

    /**
     * Stores the frame's new crop bounds and display matrix. It then shows a size warning when the
     * controller says the frame needs a refresh, and dismisses the warning otherwise. A slot that
     * already holds a popup is left alone, so each frame has at most one. popups is indexed
     * directly, so index must lie within the spec's frame count.
     */
    fun updateFrameBounds(index: Int, newBounds: Rect, newMatrix: FloatArray) {
        updateState(index) {
            copy(bitmapBounds = newBounds, displayMatrix = newMatrix)
        }

        if (controller.needsRefresh(index)) {
            if (popups[index] == null) {
                controller.getFrameRect(index)?.let { rect ->
                    spec?.let { spc ->
                        // anchor near the top edge, horizontally centered on the frame
                        val top = (0.95 * rect.top + 0.05 * rect.bottom) / spc.height
                        // Both values are fractions of the spec size and are later scaled to this
                        // view's pixels. For example, top 100, bottom 500 and spec height 1000
                        // give (95 + 25) / 1000 = 0.12, which is y 96 on an 800 px tall view.
                        val centerX = (rect.left + rect.right)/2.0 / spc.width

                        val popup = SizeWarningPopup(context).apply {
                            setOnDismissListener {
                                // The bounds check covers the case where setSpec has replaced the
                                // slot array with a shorter one before this popup closes.
                                if (popups.size > index && index >= 0) {
                                    popups[index] = null
                                }
                            }
                        }
                        popup.showAt(
                            this,
                            (centerX * width).toInt(),
                            (top * height).toInt()
                        )
                        popups[index] = popup
                    }
                }
            }
        } else {
            // Dismissing the popup also runs its dismiss listener, which clears the same slot.
            if (popups.size > index && index >= 0) {
                popups[index]?.dismiss()
                popups[index] = null
            }
        }
    }

}
