package hu.valnerio.sender.util.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * For RecyclerViews to adjust visibility to its adapter with empty views
 *
 * @param adapter RecyclerView's adapter
 * @param nonEmptyView Usually RecyclerView. The view to change its visibility when adapter is not empty.
 * @param emptyView Empty view to display in empty case
 */
class EmptyViewObserver(
    private val adapter: RecyclerView.Adapter<*>,
    private val nonEmptyView: View,
    private val emptyView: View
) : RecyclerView.AdapterDataObserver() {

    private fun isAdapterEmpty(adapter: RecyclerView.Adapter<*>): Boolean {
        return adapter.itemCount == 0
    }

    /**
     * INVISIBLE rather than GONE, so the hidden view keeps its place in the layout.
     */
    private fun updateEmptyState() {
        if (isAdapterEmpty(adapter)) {
            nonEmptyView.visibility = View.INVISIBLE
            emptyView.visibility = View.VISIBLE
        } else {
            nonEmptyView.visibility = View.VISIBLE
            emptyView.visibility = View.INVISIBLE
        }
    }

    /**
     * Updates the views' visibility to the adapter's current item count
     */
    fun refresh() {
        // Observer callbacks arrive only with data changes; this sets the state without one, e.g.
        // right after registering.
        updateEmptyState()
    }

    /**
     * Every change notification rechecks the count, since any insert, remove or full change can
     * cross zero.
     */
    override fun onChanged() {
        updateEmptyState()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        updateEmptyState()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        updateEmptyState()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        updateEmptyState()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        updateEmptyState()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        updateEmptyState()
    }

}
