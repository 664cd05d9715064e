/*
 * Wraps LocalDataRepository for the recipient screen, running each call on the IO context. It
 * loads countries as id-name pairs, saves a new Recipient and returns its id, then links a
 * recipient to a card back.
 */
package hu.valnerio.sender.addressing.recipient

import hu.valnerio.sender.domain.Recipient
import hu.valnerio.sender.factory.LocalDataRepository
import co.zsmb.rainbowcake.withIOContext

class RecipientAddressPresenter(private val addressingInteractor: LocalDataRepository) {
    /**
     * Runs on the IO context.
     */
    suspend fun getCountries(): List<Country>  = withIOContext {
        // The !! throws if the repository returns a country without an id.
        addressingInteractor.getCountries().map { Country(it.id!!, it.name) }
    }

    suspend fun createRecipient(
        name: String,
        street: String,
        city: String,
        zipCode: String,
        countryId: Long
    ): Long = withIOContext {
        // Passes null as the first Recipient argument.
        addressingInteractor.addRecipient(Recipient(null, countryId, name, zipCode, city, street))
    }

    suspend fun setRecipient(cardBackId: Long, recipientId: Long) = withIOContext {
        addressingInteractor.setCardBackRecipient(cardBackId, recipientId)
    }

    data class Country(val id: Long, val name: String)
}
