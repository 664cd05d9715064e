/*
 * Treats drafts sharing a cardId as the same row, and rebinds that row only when the new Draft no
 * longer equals the old one.
 */
package hu.valnerio.sender.drafts

import androidx.recyclerview.widget.DiffUtil

object DraftDiffCallback : DiffUtil.ItemCallback<DraftsPresenter.Draft>() {

    override fun areContentsTheSame(oldItem: DraftsPresenter.Draft, newItem: DraftsPresenter.Draft): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: DraftsPresenter.Draft, newItem: DraftsPresenter.Draft): Boolean {
        return oldItem.cardId == newItem.cardId
    }
}
