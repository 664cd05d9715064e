/*
 * Manages the billing-address step of checkout: it saves, lists, deletes and selects addresses on
 * disk, checks a payment's outcome over the network, and clears checkout state. The selected
 * address id and the coupon code live in the shared preference store. The cart upload reads both
 * when it builds the order, and clearBillingData wipes them along with the cart.
 */
package hu.valnerio.sender.factory

import hu.valnerio.sender.data.db.CartTransactionRepository
import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.BillingAddress
import hu.valnerio.sender.domain.PaymentOutcome
import hu.valnerio.sender.injection.network.NetworkDataSource
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.valnerio.sender.network.result.NetworkResponse

class BillingAddressInteractor(
    private val diskDataSource: SenderRepository,
    private val transactionDiskDataSource: CartTransactionRepository,
    private val networkDataSource: NetworkDataSource,
    private val settingsProvider: PreferenceStore,
) {
    suspend fun fetchOrderStatus(transactionId: String): NetworkResponse<PaymentOutcome> {
        return networkDataSource.checkPayment(transactionId)
    }

    fun saveBillingAddress(billingAddress: BillingAddress): Long {
        return diskDataSource.saveBillingAddress(billingAddress)
    }

    /**
     * Clears the selected address id and the coupon in preferences first, then resets cart data in
     * both repositories.
     */
    fun clearBillingData() {
        settingsProvider.billingAddressId = null
        settingsProvider.couponCode = null
        diskDataSource.resetCartToSent()
        transactionDiskDataSource.clearCart()
    }

    fun getBillingAddresses() = diskDataSource.listBillingAddresses()

    fun deleteBillingAddress(id: Long) = diskDataSource.deleteBillingAddress(id)

    /**
     * Only stores the id and does not check it against saved addresses; an unknown id makes
     * buildBillingAddress in CartUploadInteractor throw later.
     */
    fun selectBillingAddress(id: Long) {
        settingsProvider.billingAddressId = id
    }
}
