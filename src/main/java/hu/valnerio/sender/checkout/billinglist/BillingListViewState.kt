/*
 * Immutable snapshot of the billing addresses the list screen shows.
 */
package hu.valnerio.sender.checkout.billinglist

data class BillingListViewState(
    val addresses: List<BillingListPresenter.BillingAddress>
)
