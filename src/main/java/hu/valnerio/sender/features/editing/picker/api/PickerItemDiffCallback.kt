/*
 * Tells list diffing which entries match: folders by path and images by id. Contents are compared
 * with equals.
 */
package hu.valnerio.sender.features.editing.picker.api

import androidx.recyclerview.widget.DiffUtil

object PickerItemDiffCallback : DiffUtil.ItemCallback<PickerItem>() {

    /**
     * Entries of different kinds never match, so a folder replaced by an image is treated as a
     * removal plus an insert.
     */
    override fun areItemsTheSame(oldItem: PickerItem, newItem: PickerItem): Boolean = when {
        oldItem is FolderItem && newItem is FolderItem -> oldItem.path == newItem.path
        oldItem is ImageItem && newItem is ImageItem -> oldItem.id == newItem.id
        else -> false
    }

    override fun areContentsTheSame(oldItem: PickerItem, newItem: PickerItem): Boolean = oldItem == newItem
}
