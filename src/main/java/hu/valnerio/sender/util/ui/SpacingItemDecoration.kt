/*
 * Spacing below every item, plus spacing above only the item at adapter position 0, so gaps
 * between items are not doubled.
 */
package hu.valnerio.sender.util.ui

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(spacingDp: Int) : RecyclerView.ItemDecoration() {

    /**
     * Converts dp to px with the system density; for example, 8 dp at density 2.0 gives 16 px.
     */
    private val spacing = (spacingDp * Resources.getSystem().displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        outRect.top = if (position == 0) spacing else 0
        outRect.bottom = spacing
    }

}
