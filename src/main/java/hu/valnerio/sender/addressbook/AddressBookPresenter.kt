/*
 * Reads, deletes and assigns address book recipients through LocalDataRepository, running each
 * call on the IO context. Stored recipients are mapped to display rows whose address joins zip
 * code, city and street, for example "1234 Town, Main street 5".
 */
package hu.valnerio.sender.addressbook

import hu.valnerio.sender.factory.LocalDataRepository
import co.zsmb.rainbowcake.withIOContext

class AddressBookPresenter(private val addressingInteractor: LocalDataRepository) {

    data class Recipient(val id: Long, val name: String, val address: String)

    suspend fun getRecipients(): List<Recipient> = withIOContext {
        addressingInteractor.getAllRecipients().map {
            with(it) {
                // id!! throws NullPointerException for any stored recipient whose id is null.
                Recipient(
                    id!!,
                    name,
                    "$zipCode $city, $street"
                )
            }
        }
    }

    suspend fun removeRecipientById(recipientId: Long) = withIOContext {
        addressingInteractor.removeRecipient(recipientId)
    }

    suspend fun setRecipient(cardBackId: Long, recipientId: Long) = withIOContext {
        addressingInteractor.setCardBackRecipient(cardBackId, recipientId)
    }
}
