/*
 * Supplies the DiffUtil callback used by SizeAdapter, comparing size options only through equals.
 */
package hu.valnerio.sender.config.adapter

import androidx.recyclerview.widget.DiffUtil
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigSize as SizeOption

object SizeCallbacks {

    val callback = SizeItemCallback()

    class SizeItemCallback : DiffUtil.ItemCallback<SizeOption>() {
        // With identity defined as equality, a size option whose name or other compared data
        // changes is diffed as a removal plus an insertion.
        override fun areItemsTheSame(oldItem: SizeOption, newItem: SizeOption): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SizeOption, newItem: SizeOption): Boolean {
            return oldItem == newItem
        }
    }
}
