/*
 * Tells a RecyclerView list differ whether two picker images are the same entry, matched by id,
 * and whether their content changed, by equality, logging each content mismatch.
 */
package hu.valnerio.sender.photopicker

import androidx.recyclerview.widget.DiffUtil
import timber.log.Timber

/**
 * Basic implementation of [DiffUtil.ItemCallback] for comparing [PhotoPickerPresenter.Image] objects.
 */
internal object PhotoDiffCallback : DiffUtil.ItemCallback<PhotoPickerPresenter.Image>() {
    override fun areItemsTheSame(oldItem: PhotoPickerPresenter.Image, newItem: PhotoPickerPresenter.Image): Boolean = oldItem.id == newItem.id

    /**
     * This is only consulted for items already matched by id, and a false result makes that row
     * rebind.
     */
    override fun areContentsTheSame(oldItem: PhotoPickerPresenter.Image, newItem: PhotoPickerPresenter.Image): Boolean {
        val isSame = oldItem == newItem
        if (!isSame) {
            Timber.d("Two images are not the same: $oldItem, $newItem")
        }
        return isSame
    }
}
