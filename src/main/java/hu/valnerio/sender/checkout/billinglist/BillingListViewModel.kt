/*
 * Drives the billing address list: addresses come from the presenter into the view state, a
 * removal reloads the list, and a selection is stored as active before a one-shot event is posted.
 */
package hu.valnerio.sender.checkout.billinglist

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class BillingListViewModel(
    private val billingListPresenter: BillingListPresenter
) : RainbowCakeViewModel<BillingListViewState>(BillingListViewState(emptyList())) {

    fun load() {
        execute {
            loadAddresses()
        }
    }


    // Sent once the chosen billing address has been stored.
    object AddressSelected : OneShotEvent

    private suspend fun loadAddresses() {
        val addresses = billingListPresenter.getAddresses()
        viewState = BillingListViewState(addresses)
    }

    fun removeItem(id: Long) {
        execute {
            billingListPresenter.removeAddressById(id)
            // Reload so that the removed address leaves the shown list.
            loadAddresses()
        }
    }

    fun selectBillingAddress(id: Long) {
        execute {
            billingListPresenter.setActiveBillingAddress(id)
            postEvent(AddressSelected)
        }
    }


}
