package hu.valnerio.sender.checkout.billinglist

import app.result.Effect
import app.result.StateViewModel

/**
 * State starts as an empty address list and stays so until load() fetches one.
 */
class BillingListViewModel(
    private val billingListPresenter: BillingListPresenter
) : StateViewModel<BillingListViewState>(BillingListViewState(emptyList())) {

    fun load() {
        launch {
            loadAddresses()
        }
    }


    // Sent once the chosen billing address has been stored.
    object NoEffect : Effect

    private suspend fun loadAddresses() {
        val addresses = billingListPresenter.getAddresses()
        setState(BillingListViewState(addresses))
    }

    fun removeItem(id: Long) {
        launch {
            billingListPresenter.removeAddressById(id)
            // Reloads after removal so the shown list comes from the presenter, not a local edit.
            loadAddresses()
        }
    }

    fun selectBillingAddress(id: Long) {
        launch {
            billingListPresenter.setActiveBillingAddress(id)
            dispatchEffect(NoEffect)
        }
    }


}
