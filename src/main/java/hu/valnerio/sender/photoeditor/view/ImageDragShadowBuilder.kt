/*
 * Drag shadow made from a bitmap. It is sized to the bitmap's pixels, touched at its center
 * (integer halves, so 101x51 gives 50,25), and drawn scaled into the canvas clip.
 */
package hu.valnerio.sender.photoeditor.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class ImageDragShadowBuilder(
    private val shadowBitmap: Bitmap
) : View.DragShadowBuilder() {

    override fun onDrawShadow(canvas: Canvas) {
        canvas.drawBitmap(shadowBitmap, null, canvas.clipBounds, null)
    }

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        val width = shadowBitmap.width
        val height = shadowBitmap.height
        outShadowSize.set(width, height)
        outShadowTouchPoint.set(width / 2, height / 2)
    }
}
