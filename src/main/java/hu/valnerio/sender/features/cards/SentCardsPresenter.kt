/*
 * Builds the sent-card list and wraps the card operations the sent screen needs, running each one
 * through withIOContext so callers suspend until the IO work finishes. CartUseCase handles
 * listing, removal, cloning, occasion checks and export uris, CardInteractor supplies size info,
 * and CartInteractor reports whether the cart is empty.
 */
package hu.valnerio.sender.features.cards

import android.net.Uri
import hu.valnerio.sender.factory.CardInteractor
import hu.valnerio.sender.factory.CartInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.domain.PostcardState
import co.zsmb.rainbowcake.withIOContext

class SentCardsPresenter(
    private val postcardInteractor: CartUseCase,
    private val cartInteractor: CartInteractor,
    private val configInteractor: CardInteractor
) {

    /**
     * Returns sent cards with additional data.
     */
    suspend fun getSentCards() = withIOContext {
        val cards = postcardInteractor.listByState(PostcardState.Sent)

        // Cards with no size info are dropped; for example, three sent cards where one has null
        // info give two SentCards. A sent card with a null id throws at the !!.
        cards.mapNotNull { postcard ->
            val info = configInteractor.getSize(postcard.id!!)
            info?.let {
                SentCard(
                    postcard.id,
                    it.name,
                    it.description,
                    postcard.timestampMs,
                    postcard.imageUri
                )
            }
        }
    }

    /**
     * Removes the given postcard.
     */
    suspend fun removePostcard(cardId: Long): Unit = withIOContext {
        // Work runs in the IO context, so callers suspend until it finishes.
        postcardInteractor.removePostcard(cardId)
    }

    suspend fun cloneCard(cardId: Long) = withIOContext {
        postcardInteractor.cloneCard(cardId)

    }

    suspend fun checkIfOccasionCard(cardId: Long): Boolean = withIOContext {
        postcardInteractor.isOccasionCard(cardId)
    }

    /**
     * Returns the shared image uri.
     */
    suspend fun getShareUri(cardId: Long) = withIOContext {
        postcardInteractor.buildExportUri(cardId)
    }

    suspend fun isCartEmpty() = withIOContext {
        cartInteractor.isCartEmpty()
    }

    /**
     * The title holds the size's name and the size field holds its description.
     */
    data class SentCard(val cardId: Long, val title: String, val size: String, val timestampMs: Long, val imageUri: Uri?)
}
