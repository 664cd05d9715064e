package hu.valnerio.sender.util.ui

import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KProperty

/**
 * Delegate for an optional adapter position; notifies the adapter about both the old and the new position when it changes
 */
class AdapterPositionDelegate(private val adapter: RecyclerView.Adapter<*>) {

    private var value: Int? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>) = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int?) {
        val oldValue = this.value
        // Setting the same value sends no notification.
        if (value == oldValue) return
        this.value = value
        // The old position is notified before the new one; a null on either side is skipped.
        if (oldValue != null) {
            adapter.notifyItemChanged(oldValue)
        }
        if (value != null) {
            adapter.notifyItemChanged(value)
        }
    }

}
