/*
 * Runs billing address work for the list screen on the IO context and maps interactor data to
 * display rows.
 */
package hu.valnerio.sender.checkout.billinglist

import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.factory.BillingAddressInteractor
import hu.valnerio.sender.billingaddress.BillingNameValidator

class BillingListPresenter constructor(
    private val checkoutInteractor: BillingAddressInteractor,
    private val billingNameValidator: BillingNameValidator
) {

    data class BillingAddress(
        val id: Long,
        val name: String,
        val address: String
    )

    /**
     * Addresses whose name fails isNotCompanyName are dropped. Each remaining address becomes one
     * row, with zip code, city and street joined into one line.
     */
    suspend fun getAddresses() = withIOContext {
        checkoutInteractor.getBillingAddresses()
            .filter {
                billingNameValidator.isNotCompanyName(it.name)
            }
            .map {
                // This reads as "zip city, street", for example zip 1234, city A and street B give
                // "1234 A, B". A stored address with a null id makes this throw.
                BillingAddress(it.id!!, it.name, "${it.zipCode} ${it.city}, ${it.street}")
            }
    }

    suspend fun removeAddressById(id: Long) = withIOContext {
        checkoutInteractor.deleteBillingAddress(id)
    }

    suspend fun setActiveBillingAddress(id: Long) = withIOContext {
        checkoutInteractor.selectBillingAddress(id)
    }
}
