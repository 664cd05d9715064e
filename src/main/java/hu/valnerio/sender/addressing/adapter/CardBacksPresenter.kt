package hu.valnerio.sender.addressing.adapter

import hu.valnerio.sender.domain.Recipient
import hu.valnerio.sender.factory.CartInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.factory.LocalDataRepository
import co.zsmb.rainbowcake.withIOContext

class CardBacksPresenter(
    private val postcardInteractor: CartUseCase,
    private val addressingInteractor: LocalDataRepository,
    private val cartInteractor: CartInteractor,
) {

    suspend fun addCardToCart(idPostcard: Long): Unit = withIOContext {
        postcardInteractor.checkoutCard(idPostcard)
    }

    suspend fun createCardBack(idPostcard: Long, messageText: String?): Unit =
        withIOContext {
            addressingInteractor.addCardBack(idPostcard, messageText)
        }

    suspend fun createFirstCardBackIfNecessary(idPostcard: Long): Unit = withIOContext {
        addressingInteractor.ensureCardBack(idPostcard)
    }

    /**
     * Each card back triggers its own recipient lookup and cart check, one after another, on the
     * same context.
     */
    suspend fun getCardBacks(idPostcard: Long): List<CardBack> = withIOContext {
        val recipientList = addressingInteractor.getCardBacks(idPostcard)
        // The remove button is shown only when more than one card back exists, so a single
        // remaining card back is never offered for removal.
        val withRemoveButton = recipientList.size > 1
        recipientList.map {
            // Entries from getRecipientList must already have an id, because a null id throws
            // here.
            CardBack(
                id = it.id!!,
                message = it.message,
                address = buildAddressText(it.recipientId?.let { recipientId -> addressingInteractor.getRecipientById(recipientId) }),
                withEnvelope = it.withEnvelope,
                isRemovable = withRemoveButton,
                isNotInCart = cartInteractor.isCardReady(it.id).not(),
            )
        }
    }

    suspend fun removeCardBack(cardId: Long): Unit = withIOContext {
        addressingInteractor.deleteCardBack(cardId)
    }

    suspend fun setWithEnvelope(cardId: Long, withEnvelope: Boolean): Unit =
        withIOContext {
            addressingInteractor.setWithEnvelope(cardId, withEnvelope)
        }

    data class CardBack(
        val id: Long,
        val message: String?,
        val address: String?,
        val withEnvelope: Boolean,
        val isRemovable: Boolean,
        val isNotInCart: Boolean,
    )

    /**
     * A card back with no recipient gets a null address rather than an empty string.
     */
    private fun buildAddressText(address: Recipient?) = address?.run {
        buildString {
            appendLine(name)
            appendLine(city)
            appendLine(street)
            appendLine(zipCode)
            // The country line is left out for domestic (HU) addresses
            addressingInteractor.getCountry(address.countryId)
                .let { if (it?.code != "HU") appendLine(it?.name) }
        }
    }
}
