/*
 * Tells ListAdapter which folder rows match: "same item" needs full data-class equality, while
 * "same contents" compares names only.
 */
package hu.valnerio.sender.editing.picker.local

import androidx.recyclerview.widget.DiffUtil

object LocalFolderDiff : DiffUtil.ItemCallback<LocalFolder>() {
    override fun areItemsTheSame(oldItem: LocalFolder, newItem: LocalFolder) = oldItem == newItem

    override fun areContentsTheSame(oldItem: LocalFolder, newItem: LocalFolder) =
        oldItem.name == newItem.name
}
