/*
 * Supplies the DiffUtil callback that BgColorAdapter hands to ListAdapter, comparing background
 * options only by equals.
 */
package hu.valnerio.sender.config.adapter

import androidx.recyclerview.widget.DiffUtil
import hu.valnerio.sender.editing.config.ConfigPresenter.ConfigBackground as BackgroundOption

object BgColorCallbacks {

    val callback = BgColorItemCallback()

    class BgColorItemCallback : DiffUtil.ItemCallback<BackgroundOption>() {
        // Identity is plain equality, so an option that differs in any compared field is treated
        // as removed and inserted rather than changed.
        override fun areItemsTheSame(oldItem: BackgroundOption, newItem: BackgroundOption): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BackgroundOption, newItem: BackgroundOption): Boolean {
            return oldItem == newItem
        }
    }
}
