package hu.valnerio.sender.addressbook

import app.result.a
import app.result.e_2

/**
 * Reloads only after the removal, so the new state no longer holds the removed recipient.
 */
class AddressBookViewModel(private val addressBookPresenter: AddressBookPresenter) :
    e_2<AddressBookState>(IdleState) {

    object ItemSelectedEffect : a

    fun load() {
        k {
            loadAddresses()
        }
    }

    private suspend fun loadAddresses() {
        val recipients = addressBookPresenter.getRecipients()
        s(ReadyState(recipients))
    }

    /**
     * Reloads only after the removal finishes, so the list shown afterwards no longer holds that
     * recipient.
     */
    fun removeItem(id: Long) {
        k {
            addressBookPresenter.removeRecipientById(id)
            loadAddresses()
        }
    }

    fun selectItem(itemId: Long, recipientId: Long) {
        k {
            addressBookPresenter.setRecipient(itemId, recipientId)
            r(ItemSelectedEffect)
        }
    }

}
