/*
 * Tells ListAdapter how to compare billing address rows so that it can compute list changes.
 */
package hu.valnerio.sender.checkout.billinglist

import androidx.recyclerview.widget.DiffUtil

object BillingAddressDiffCallback :
    DiffUtil.ItemCallback<BillingListPresenter.BillingAddress>() {

    override fun areItemsTheSame(
        oldItem: BillingListPresenter.BillingAddress,
        newItem: BillingListPresenter.BillingAddress
    ): Boolean {
        // Rows with the same id are the same entry, so an edited address updates in place instead
        // of being removed and reinserted.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: BillingListPresenter.BillingAddress,
        newItem: BillingListPresenter.BillingAddress
    ): Boolean {
        // Data class equality compares id, name and address, so a change in any of them rebinds
        // the row.
        return oldItem == newItem
    }
}
