/*
 * Gives the card-back screen suspending operations, each of which runs its repository or
 * interactor call on the IO context. getCardBacks also turns the stored backs of a postcard into
 * display items. For each item it looks up the recipient and country to build a multi-line
 * address, and asks the cart interactor whether that back is already in the cart.
 */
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

    suspend fun addCardToCart(postcardId: Long): Unit = withIOContext {
        postcardInteractor.checkoutCard(postcardId)
    }

    suspend fun createCardBack(postcardId: Long, messageText: String?): Unit =
        withIOContext {
            addressingInteractor.addCardBack(postcardId, messageText)
        }

    suspend fun createFirstCardBackIfNecessary(postcardId: Long): Unit = withIOContext {
        addressingInteractor.ensureCardBack(postcardId)
    }

    suspend fun getCardBacks(postcardId: Long): List<CardBack> = withIOContext {
        val cardBacks = addressingInteractor.getCardBacks(postcardId)
        // Computed once for the whole list: a postcard with one back gets isRemovable false, while
        // one with two or more backs gets true on every item.
        val withRemoveButton = cardBacks.size > 1
        cardBacks.map {
            CardBack(
                id = it.id!!,
                message = it.message,
                address = buildAddressText(it.recipientId?.let { recipientId -> addressingInteractor.getRecipientById(recipientId) }),
                withEnvelope = it.withEnvelope,
                isRemovable = withRemoveButton,
                isNotInCart = cartInteractor.isCardBackInCart(it.id).not(),
            )
        }
    }

    suspend fun removeCardBack(cardBackId: Long): Unit = withIOContext {
        addressingInteractor.deleteCardBack(cardBackId)
    }

    suspend fun setWithEnvelope(cardBackId: Long, withEnvelope: Boolean): Unit =
        withIOContext {
            addressingInteractor.setWithEnvelope(cardBackId, withEnvelope)
        }

    /**
     * isNotInCart holds the negation of isCardBackInCart for the back's id.
     */
    data class CardBack(
        val id: Long,
        val message: String?,
        val address: String?,
        val withEnvelope: Boolean,
        val isRemovable: Boolean,
        val isNotInCart: Boolean,
    )

    /**
     * Returns null when there is no recipient, so a back without a recipientId gets a null
     * address. Otherwise it writes name, city, street and zip code, each followed by a newline.
     */
    private fun buildAddressText(recipient: Recipient?) = recipient?.run {
        buildString {
            appendLine(name)
            appendLine(city)
            appendLine(street)
            appendLine(zipCode)
            // The country line is left out for domestic (HU) addresses
            addressingInteractor.getCountry(recipient.countryId)
                .let { if (it?.code != "HU") appendLine(it?.name) }
        }
    }
}
