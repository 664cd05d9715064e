/*
 * Fixed-size popup that opens above an anchor and switches between two views on each tap. The init
 * block inflates the layout and sets the root as the content. It also adds a click handler on the
 * root that flips collapsed and fades between the two views.
 */
package hu.valnerio.sender.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import hu.posta.kepeslap.R

class SizeWarningPopup(context: Context) : PopupWindow(POPUP_WIDTH, POPUP_HEIGHT) {

    private var collapsed = true

    init {
        isTouchable = true
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.size_reduction, null) as ViewGroup
        // small warning
        val smallWarning = root.findViewById<View>(R.id.ok_button)
        // large warning
        val largeWarning = root.findViewById<View>(R.id.expand_icon)
        // register click listener to toggle the warning size
        root.setOnClickListener {
            // collapsed starts as true, so the first tap shows the expanded view and hides the
            // other one.
            collapsed = !collapsed
            val transitionSet = TransitionSet()
            transitionSet.addTransition(Fade().apply {
                duration = 200L
            })
            transitionSet.interpolator = AccelerateDecelerateInterpolator()
            TransitionManager.beginDelayedTransition(root, transitionSet)
            // show small warning
            if (collapsed) {
                smallWarning.visibility = View.VISIBLE
                largeWarning.visibility = View.GONE
            } else { // show expanded warning
                if (!collapsed) {
                    smallWarning.visibility = View.GONE
                    largeWarning.visibility = View.VISIBLE
                }
            }
        }
        contentView = root
    }

    fun showAt(anchor: View, xOffset: Int, yOffset: Int) {
        // showAsDropDown places the popup below the anchor's bottom-left corner. Shifting up by
        // the anchor height plus the popup height puts it above the anchor, and shifting left by
        // half the width centres it on the anchor's left edge.
        this.showAsDropDown(anchor, -POPUP_WIDTH / 2 + xOffset, -anchor.height - POPUP_HEIGHT + yOffset)
    }

    companion object {
        private val POPUP_WIDTH: Int = scaleDp(160)
        private val POPUP_HEIGHT: Int = scaleDp(38)

        private fun scaleDp(value: Int) = (value * Resources.getSystem().displayMetrics.density).toInt()
    }
}
