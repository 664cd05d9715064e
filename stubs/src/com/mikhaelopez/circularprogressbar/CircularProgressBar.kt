/*
 * Stand-in for CircularProgressBar (com.mikhaelopez), which no registry serves: a ring whose arc
 * shows the progress (0-100), with the members the app calls, written from its callers.
 */
package com.mikhaelopez.circularprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CircularProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var animator: ValueAnimator? = null
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.LTGRAY }
    private val arc = Paint(ring).apply { color = Color.rgb(11, 92, 168) }
    private val bounds = RectF()

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    fun setProgressWithAnimation(progress: Float, duration: Long? = null) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(this.progress, progress).apply {
            duration?.let { setDuration(it) }
            addUpdateListener { this@CircularProgressBar.progress = it.animatedValue as Float }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Both strokes are a tenth of the smaller side and both colours are fixed, whereas
        // CircularProgressBar takes its widths and colours from attributes and properties.
        val stroke = minOf(width, height) / 10f
        ring.strokeWidth = stroke
        arc.strokeWidth = stroke
        bounds.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawOval(bounds, ring)
        canvas.drawArc(bounds, -90f, progress * 3.6f, false, arc)
    }
}
