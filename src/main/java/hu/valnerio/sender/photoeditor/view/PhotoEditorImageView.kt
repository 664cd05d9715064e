/*
 * Acts as one zoomable, pannable cell of a photo editor that draws nothing itself. It holds an
 * invisible placeholder bitmap the size of the edit area, so that PhotoView gestures produce a
 * display rectangle. It turns that rectangle into a crop rectangle in edit-area pixels and passes
 * it, with the supplementary matrix values, to photoEditorLayout.updateFrameBounds. A long press
 * drags the cell with its index as the clip label, and a drop reports the source and target
 * indices. bind must run before setEditSize or any touch, because both use the lateinit fields.
 */
package hu.valnerio.sender.photoeditor.view

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.DragEvent
import android.view.MotionEvent
import android.widget.ImageView
import com.github.chrisbanes.photoview.OnMatrixChangedListener
import com.github.chrisbanes.photoview.PhotoView
import hu.valnerio.sender.editor2.Frame
import hu.valnerio.sender.util.extensions.toFloatArray

class PhotoEditorImageView(context: Context) : PhotoView(context, null) {

    lateinit var frame: Frame
    lateinit var photoEditorLayout: PhotoEditorLayout
    private lateinit var interactionListener: OnInteractionListener

    interface OnInteractionListener {
        fun onPhotoDropped(fromItemIndex: Int, toItemIndex: Int)
        fun onPhotoTouched(index: Int)
    }

    var index: Int = 0
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    // Runs before the properties below are initialized
    init {
        configureView()
        setupMatrixListener()
        setupListeners()
    }

    private val displayRectListener = DisplayRectListener()

    /**
     * Shared by readSuppMatrix and setDisplayMatrix; readSuppMatrix returns this same array every
     * time, so a caller that keeps it sees it overwritten on the next read.
     */
    private val suppMatrix = Matrix()
    private val suppMatrixValues = FloatArray(9)

    private fun readSuppMatrix(): FloatArray {
        attacher.getSuppMatrix(suppMatrix)
        suppMatrix.getValues(suppMatrixValues)
        return suppMatrixValues
    }

    /**
     * The x scale of the supplementary matrix, which is the user's zoom on top of the CENTER_CROP
     * base scale.
     */
    private fun readSuppMatrixScale(): Float {
        val matrix = Matrix()
        getSuppMatrix(matrix)
        val matrixValues = matrix.toFloatArray()
        return matrixValues[Matrix.MSCALE_X]
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        setOnLongClickListener { v ->
            val data = ClipData.newPlainText(index.toString(), index.toString())
            // The layout renders the drag shadow for this index; if it returns null, the long
            // press is not consumed and no drag starts.
            val bitmap = photoEditorLayout.renderBitmap(index, Rect(0, 0, width, height))
            bitmap?.let {
                val shadow = ImageDragShadowBuilder(it)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(data, shadow, null, 0)
                } else {
                    v.startDrag(data, shadow, null, 0)
                }
                true
            } ?: false
        }
        // Returning true for every drag event keeps this view receiving the drag up to
        // ACTION_DROP.
        setOnDragListener { v, event ->
            if (event.action == DragEvent.ACTION_DROP) {
                val description = event.clipData.description
                // The source index comes back from the label set on long press; a label that isn't
                // an integer throws NumberFormatException.
                val fromItemIndex = description.label.toString().toInt()
                interactionListener.onPhotoDropped(fromItemIndex, index)
            }
            true
        }
    }

    private fun setupMatrixListener() {
        setOnMatrixChangeListener(displayRectListener)
    }

    private fun configureView() {
        scaleType = ImageView.ScaleType.CENTER_CROP
        maximumScale = 3f
        mediumScale = 2f
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            interactionListener.onPhotoTouched(index)
        }
        return super.dispatchTouchEvent(event)
    }

    fun bind(index: Int, frame: Frame, photoEditorLayout: PhotoEditorLayout, onInteraction: OnInteractionListener) {
        this.index = index
        this.frame = frame
        this.photoEditorLayout = photoEditorLayout
        interactionListener = onInteraction
    }

    fun setEditSize(viewWidth: Int, viewHeight: Int) {
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        // The ALPHA_8 placeholder is never shown, since onDraw is empty; it only gives PhotoView
        // the dimensions for its base matrix and display rectangle.
        val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ALPHA_8)

        // Temporarily remove the listener while the new image is set
        setOnMatrixChangeListener(null)
        setImageBitmap(bitmap)

        val displayRect = getDisplayRect()
        // With the listener detached, the crop is computed here once, directly, so onPhotoTouched
        // is not reported for this resize.
        displayRectListener.updateCropRect(displayRect)

        // Put the listener back to get updates
        setOnMatrixChangeListener(displayRectListener)
    }

    fun setDisplayMatrix(displayMatrixValues: FloatArray) {
        suppMatrix.setValues(displayMatrixValues)
        setSuppMatrix(suppMatrix)
    }

    override fun onDraw(canvas: Canvas) {
        // do nothing
    }

    private inner class DisplayRectListener() : OnMatrixChangedListener {

        override fun onMatrixChanged(displayRect: RectF) {
            updateCropRect(displayRect)
            interactionListener.onPhotoTouched(index)
        }

        fun updateCropRect(displayRect: RectF) {
            val currentScale = readSuppMatrixScale()

            // Edit pixels per screen pixel at the base scale, taken from the edit side that fills
            // the view. Example: a 1000x1000 edit in a 500x250 view gives 1 ≤ 2, so 1000 / 500 =
            // 2; at zoom 1 the image shows as 500x500 with top -125, giving the rect (0, 250,
            // 1000, 750).
            val scaleRatio =
                if (viewWidth.toFloat() / viewHeight <= width.toFloat() / height) {
                    viewWidth.toFloat() / width
                } else {
                    viewHeight.toFloat() / height
                }
            val ratio = scaleRatio / currentScale

            // The display rectangle's corner lies at or before the view origin when the image
            // overflows, so its negation is the visible area's offset, scaled into edit pixels.
            val left = (-displayRect.left * ratio).toInt()
            val top = (-displayRect.top * ratio).toInt()
            val right = (ratio * width).toInt() + left
            val bottom = (ratio * height).toInt() + top
            val normalizedRect = Rect(left, top, right, bottom)

            photoEditorLayout.updateFrameBounds(index, normalizedRect, readSuppMatrix())
        }
    }
}
