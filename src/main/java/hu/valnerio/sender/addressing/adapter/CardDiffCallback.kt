/*
 * Lets the card-back ListAdapter match rows by id and rebind a row only when the old and new card
 * backs are not equal.
 */
package hu.valnerio.sender.addressing.adapter

import androidx.recyclerview.widget.DiffUtil

object CardDiffCallback : DiffUtil.ItemCallback<CardBacksPresenter.CardBack>() {
    override fun areItemsTheSame(oldItem: CardBacksPresenter.CardBack, newItem: CardBacksPresenter.CardBack) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: CardBacksPresenter.CardBack, newItem: CardBacksPresenter.CardBack) = oldItem == newItem
}
