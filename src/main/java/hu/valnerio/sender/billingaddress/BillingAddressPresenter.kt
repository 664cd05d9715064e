/*
 * Gives the billing address screen coroutine calls that each run on the IO context through
 * withIOContext. Stored countries are read and mapped to the nested Country type. A new address is
 * saved and its returned id is handed back, which the view model then passes to
 * setActiveBillingAddress.
 */
package hu.valnerio.sender.billingaddress

import hu.valnerio.sender.factory.BillingAddressInteractor
import hu.valnerio.sender.factory.LocalDataRepository
import hu.valnerio.sender.domain.BillingAddress
import co.zsmb.rainbowcake.withIOContext

class BillingAddressPresenter(
        private val addressingInteractor: LocalDataRepository,
        private val checkoutInteractor: BillingAddressInteractor
) {
    suspend fun getCountries(): List<Country> = withIOContext {
        val dbCountries = addressingInteractor.getCountries()

        // it.id!! throws if any stored country has a null id.
        return@withIOContext dbCountries.map { Country(id = it.id!!, name = it.name) }
    }

    data class Country(val id: Long, val name: String)

    suspend fun createBillingAddress(name: String, email: String, street: String, city: String, zipCode: String, countryId: Long): Long = withIOContext {
        /**
         * Arguments are positional, so their order must follow BillingAddress's constructor, where
         * zipCode comes before city and street.
         */
        return@withIOContext checkoutInteractor.saveBillingAddress(BillingAddress(null, countryId, name, email, zipCode, city, street))
    }

    suspend fun setActiveBillingAddress(billingAddressId: Long) = withIOContext {
        checkoutInteractor.selectBillingAddress(billingAddressId)
    }
}
