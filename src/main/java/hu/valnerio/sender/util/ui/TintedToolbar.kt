/*
 * A Toolbar that reads a toolbarTint colour from its XML attributes and applies it with SRC_IN to
 * the navigation icon, title, subtitle and menu icons. It stores the colour so that the overridden
 * setNavigationIcon and inflateMenu can tint icons that are set later. When the toolbar is built
 * without attributes, the colour stays null and those overrides leave the icons as they are.
 */
package hu.valnerio.sender.util.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.getColorOrThrow
import androidx.core.view.forEachIndexed
import hu.posta.kepeslap.R

class TintedToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    private var tintColor: Int? = null

    init {
        applyAttributes(context, attrs, 0)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(it, R.styleable.TintedToolbar, defStyleAttr, 0)
            try {
                // getColorOrThrow throws if toolbarTint is missing; finally still recycles the
                // array before the exception propagates, and tintColor stays unset.
                val tintColor = a.getColorOrThrow(R.styleable.TintedToolbar_toolbarTint)
                applyTint(tintColor)
                this.tintColor = tintColor
            } finally {
                a.recycle()
            }
        }
    }

    private fun applyTint(tintColor: Int) {
        tintNavigationIcon(tintColor)
        setTitleTextColor(tintColor)
        setSubtitleTextColor(tintColor)
        tintMenuIcons(tintColor)
    }

    private fun tintMenuIcons(tintColor: Int) {
        menu.forEachIndexed { _, item ->
            item.icon?.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun tintNavigationIcon(tintColor: Int) {
        navigationIcon?.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
    }

    override fun setNavigationIcon(resId: Int) {
        // Re-tints after the superclass swaps in the new icon; otherwise the new icon would show
        // untinted.
        super.setNavigationIcon(resId)
        tintColor?.let { tintNavigationIcon(it) }
    }

    override fun inflateMenu(resId: Int) {
        super.inflateMenu(resId)
        // The freshly inflated menu items carry untinted icons, so the tint is applied again here.
        tintColor?.let { tintMenuIcons(it) }
    }

    override fun setNavigationIcon(icon: Drawable?) {
        super.setNavigationIcon(icon)
        tintColor?.let { tintNavigationIcon(it) }
    }

}
