/*
 * Lets the list diff match sent cards by cardId and redraw a matched card only when the old and
 * new items are not equal.
 */
package hu.valnerio.sender.features.cards

import androidx.recyclerview.widget.DiffUtil
import hu.valnerio.sender.features.cards.SentCardsPresenter.SentCard

object SentCardDiffCallback : DiffUtil.ItemCallback<SentCard>() {
    override fun areItemsTheSame(oldItem: SentCard, newItem: SentCard): Boolean =
            oldItem.cardId == newItem.cardId

    override fun areContentsTheSame(oldItem: SentCard, newItem: SentCard): Boolean =
            oldItem == newItem
}
