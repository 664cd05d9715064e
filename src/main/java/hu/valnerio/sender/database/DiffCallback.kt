package hu.valnerio.sender.database

import androidx.recyclerview.widget.DiffUtil
import timber.log.Timber

object DiffCallback : DiffUtil.ItemCallback<OccasionsPresenter.OccasionCard>() {
    /**
     * Cards count as the same item by id alone, which matches the stable ids from getItemId.
     */
    override fun areItemsTheSame(oldItem: OccasionsPresenter.OccasionCard, newItem: OccasionsPresenter.OccasionCard) =
        (oldItem.id == newItem.id).also { Timber.d("areItemsTheSame: $it") }

    override fun areContentsTheSame(oldItem: OccasionsPresenter.OccasionCard, newItem: OccasionsPresenter.OccasionCard) =
        (oldItem == newItem).also { Timber.d("areContentsTheSame: $it") }
}
