/*
 * Tells DiffUtil that two recipients are the same row when their ids match, and that the row needs
 * rebinding only when old and new recipients are not equal.
 */
package hu.valnerio.sender.addressbook

import androidx.recyclerview.widget.DiffUtil

object AddressBookDiffCallback : DiffUtil.ItemCallback<AddressBookPresenter.Recipient>() {
    override fun areItemsTheSame(oldItem: AddressBookPresenter.Recipient, newItem: AddressBookPresenter.Recipient) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: AddressBookPresenter.Recipient, newItem: AddressBookPresenter.Recipient) = oldItem == newItem
}
