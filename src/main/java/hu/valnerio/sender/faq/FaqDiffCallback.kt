/*
 * Diffs FAQ rows by equals in both checks, so an edited row is replaced rather than updated in
 * place.
 */
package hu.valnerio.sender.faq

import androidx.recyclerview.widget.DiffUtil

object FaqDiffCallback : DiffUtil.ItemCallback<FaqItem>() {
    override fun areItemsTheSame(oldItem: FaqItem, newItem: FaqItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: FaqItem, newItem: FaqItem): Boolean {
        return oldItem == newItem
    }
}
