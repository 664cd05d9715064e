/*
 * Rows count as the same item when their ids match. A row counts as unchanged only when the old
 * and new items are equal by equals, so a changed field still rebinds it.
 */
package hu.valnerio.sender.cart

import androidx.recyclerview.widget.DiffUtil

internal object CartItemDiffCallback : DiffUtil.ItemCallback<CartPresenter.CartListItem>() {

    override fun areContentsTheSame(
        oldItem: CartPresenter.CartListItem,
        newItem: CartPresenter.CartListItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: CartPresenter.CartListItem,
        newItem: CartPresenter.CartListItem
    ): Boolean {
        return oldItem.id == newItem.id
    }
}
