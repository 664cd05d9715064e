/*
 * Supplies the DiffUtil callback used by LayoutAdapter, matching layout options purely by equals.
 */
package hu.valnerio.sender.config.adapter

import androidx.recyclerview.widget.DiffUtil
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigLayout as LayoutOption

object LayoutCallbacks {

    val callback = LayoutItemCallback()

    class LayoutItemCallback : DiffUtil.ItemCallback<LayoutOption>() {
        // Because identity and contents use the same test, areContentsTheSame is reached only for
        // equal pairs and then returns true.
        override fun areItemsTheSame(oldItem: LayoutOption, newItem: LayoutOption): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: LayoutOption, newItem: LayoutOption): Boolean {
            return oldItem == newItem
        }
    }
}
