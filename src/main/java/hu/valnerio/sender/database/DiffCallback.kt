package hu.valnerio.sender.database

import androidx.recyclerview.widget.DiffUtil

object DiffCallback : DiffUtil.ItemCallback<OccasionsPresenter.OccasionCard>() {
    /**
     * Cards count as the same item by cardId alone, which matches the stable ids from getItemId.
     */
    override fun b(oldItem: OccasionsPresenter.OccasionCard, newItem: OccasionsPresenter.OccasionCard) =
        (oldItem.cardId == newItem.cardId).also { r.a.a.a("areItemsTheSame: $it") }

    override fun a(oldItem: OccasionsPresenter.OccasionCard, newItem: OccasionsPresenter.OccasionCard) =
        (oldItem == newItem).also { r.a.a.a("areContentsTheSame: $it") }
}
