/*
 * Draws the latest bitmap pushed by a Renderer and sizes itself to the renderer's target aspect
 * ratio. onBitmapUpdated stores the image and invalidates the view for a redraw. The RenderSize
 * overload of onSizeChanged stores the size and requests layout, so onMeasure runs again with it.
 * onMeasure fits the target ratio inside the parent's constraints, and onDraw stretches the whole
 * bitmap over the clip bounds.
 */
package hu.valnerio.sender.photoeditor.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class CanvasView(context: Context, attrs: AttributeSet?) : View(context, attrs), Renderer.Listener {

    private var targetSize: Renderer.RenderSize? = null
    private var image: Bitmap? = null

    override fun onBitmapUpdated(image: Bitmap) {
        this.image = image
        invalidate()
    }

    /**
     * This is separate from View's four-argument onSizeChanged. A null size makes onMeasure use
     * the spec sizes as they are.
     */
    override fun onSizeChanged(newSize: Renderer.RenderSize?) {
        this.targetSize = newSize
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        // A null source rect takes the whole bitmap and scales it to the clip bounds without
        // keeping its own ratio.
        image?.let { canvas.drawBitmap(it, null, canvas.clipBounds, null) }
    }

    @SuppressLint("SwitchIntDef")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)

        val targetSize = this.targetSize
        var finalWidth = maxWidth
        var finalHeight = maxHeight

        if (targetSize != null) {
            val targetRatio = targetSize.width.toFloat() / targetSize.height
            val availableRatio = maxWidth.toFloat() / maxHeight
            // Example: a 400x300 target (1.33) in a 1000x1000 slot (1.0) is limited by width, so
            // under AT_MOST the height becomes 750.
            // An unspecified height (size 0 in a scrolling parent) sets no limit, so width rules.
            if (targetRatio >= availableRatio || heightSpecMode == MeasureSpec.UNSPECIFIED) { // limit is width
                when (heightSpecMode) {
                    MeasureSpec.EXACTLY -> { // fixed size
                        // nothing to do
                    }
                    MeasureSpec.AT_MOST -> {
                        // The result is truncated by toInt and capped at maxHeight, so the view
                        // never exceeds what the parent allows.
                        val heightByRatio = (maxWidth * (targetSize.height.toFloat() / targetSize.width)).toInt()
                        finalHeight = min(heightByRatio, maxHeight)
                    }
                    MeasureSpec.UNSPECIFIED -> {
                        finalHeight = (maxWidth * (targetSize.height.toFloat() / targetSize.width)).toInt()
                    }
                }
            } else { // limit is height
                // For example, a 300x400 target (0.75) in a 1000x1000 slot (1.0) is limited by
                // height, so under AT_MOST the width becomes 750.
                when (widthSpecMode) {
                    MeasureSpec.EXACTLY -> { // fixed size
                        // nothing to do
                    }
                    MeasureSpec.AT_MOST -> {
                        val widthByRatio = (maxHeight * (targetSize.width.toFloat() / targetSize.height)).toInt()
                        finalWidth = min(widthByRatio, maxWidth)
                    }
                    MeasureSpec.UNSPECIFIED -> {
                        finalWidth = (maxHeight * (targetSize.width.toFloat() / targetSize.height)).toInt()
                    }
                }
            }
        }

        // Under EXACTLY the spec sizes are kept, even when they do not match the target ratio.
        setMeasuredDimension(finalWidth, finalHeight)
    }
}
