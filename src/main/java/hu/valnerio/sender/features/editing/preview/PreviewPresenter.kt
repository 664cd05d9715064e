/*
 * Loads preview data for a postcard: whether it is an occasion card, its image URI, and its backs
 * as address text plus message. getCardBacks joins each back with its recipient and country.
 */
package hu.valnerio.sender.features.editing.preview

import android.net.Uri
import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.factory.LocalDataRepository

/**
 * Every call moves its repository work into the IO context through withIOContext.
 */
class PreviewPresenter(
        private val postcardInteractor: CartUseCase,
        private val addressingInteractor: LocalDataRepository
) {

    data class CardData(val id: Long, val recipient: String, val message: String)

    suspend fun checkIfOccasionCard(cardId: Long) = withIOContext {
        postcardInteractor.isOccasionCard(cardId)
    }

    /**
     * Each back becomes a CardData with the recipient's name, city, street and zip code on
     * separate lines, plus the country name unless its code is "HU". A missing recipient gives
     * empty text, and a back with a null id makes !! throw.
     */
    suspend fun getCardBacks(cardId: Long): List<CardData> = withIOContext {
        addressingInteractor.getCardBacks(cardId).map {
            val str = StringBuilder()
            val recipient = addressingInteractor.getRecipientById(it.recipientId)
            recipient?.run {
                str.appendln(name)
                str.appendln(city)
                str.appendln(street)
                str.appendln(zipCode)
                val countryEntity = addressingInteractor.getCountry(recipient.countryId)
                if (countryEntity?.code != "HU")
                    str.appendln(countryEntity?.name)
            }
            CardData(it.id!!, str.toString(), it.message ?: "")
        }
    }

    suspend fun getImageUri(cardId: Long): Uri? = withIOContext {
        postcardInteractor.getCartItemUri(cardId)
    }
}
