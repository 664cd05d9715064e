/*
 * ListAdapter treats two photos as the same entry when their ids match, and skips rebinding them
 * when they are equal.
 */
package hu.valnerio.sender.editing.picker.local

import androidx.recyclerview.widget.DiffUtil

object PhotoDiffCallback : DiffUtil.ItemCallback<LocalPhoto>() {
    override fun areItemsTheSame(oldItem: LocalPhoto, newItem: LocalPhoto): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LocalPhoto, newItem: LocalPhoto): Boolean {
            return oldItem == newItem
    }
}
