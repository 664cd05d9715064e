/*
 * Drives the address book screen: it starts idle, and each public call runs presenter work inside
 * execute, then either publishes the full recipient list as the ready state or posts a one-shot
 * selection event.
 */
package hu.valnerio.sender.addressbook

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class AddressBookViewModel(private val addressBookPresenter: AddressBookPresenter) :
    RainbowCakeViewModel<AddressBookState>(IdleState) {

    object ItemSelectedEffect : OneShotEvent

    fun load() {
        execute {
            loadAddresses()
        }
    }

    private suspend fun loadAddresses() {
        val recipients = addressBookPresenter.getRecipients()
        viewState = AddressBookReady(recipients)
    }

    fun removeItem(id: Long) {
        execute {
            addressBookPresenter.removeRecipientById(id)
            // Reloads after removal so the shown list comes fresh from the presenter instead of
            // being edited in place.
            loadAddresses()
        }
    }

    fun selectItem(cardBackId: Long, recipientId: Long) {
        execute {
            addressBookPresenter.setRecipient(cardBackId, recipientId)
            postEvent(ItemSelectedEffect)
        }
    }

}
