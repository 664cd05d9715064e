/*
 * Wraps use-case and repository calls for the drafts screen in IO-context suspend functions, so
 * callers can await them without blocking their own thread. Drafts are built by listing postcards
 * in Draft or InCart state and pairing each one with its size record. The other methods forward a
 * single check or a removal by card id. No state is kept between calls.
 */
package hu.valnerio.sender.drafts

import android.net.Uri
import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.domain.PostcardState
import hu.valnerio.sender.factory.CardImageRepository
import hu.valnerio.sender.factory.CardInteractor
import hu.valnerio.sender.factory.CartInteractor
import hu.valnerio.sender.factory.CartUseCase

class DraftsPresenter(
    private val postcardInteractor: CartUseCase,
    private val cartInteractor: CartInteractor,
    private val configInteractor: CardInteractor,
    private val imageInteractor: CardImageRepository
) {
    data class Draft(
        val cardId: Long,
        val title: String,
        val size: String,
        val timestampMs: Long,
        val imageUri: Uri?
    )

    suspend fun getDrafts(): List<Draft> = withIOContext {
        val postcards = postcardInteractor.listByState(PostcardState.Draft, PostcardState.InCart)
        postcards.mapNotNull {
            // Each listed postcard must carry an id; postcards whose size lookup returns null are
            // left out, so the result can be shorter than the listing.
            val card = configInteractor.getSize(it.id!!) ?: return@mapNotNull null
            Draft(it.id, card.name, card.description, it.timestampMs, it.imageUri)
        }
    }

    suspend fun checkIfOccasionCard(cardId: Long): Boolean = withIOContext {
        postcardInteractor.isOccasionCard(cardId)
    }

    suspend fun hasImagesCreated(cardId: Long): Boolean = withIOContext {
        imageInteractor.hasFrames(cardId)
    }

    suspend fun hasImagesPicked(cardId: Long): Boolean = withIOContext {
        imageInteractor.allFramesHaveImages(cardId)
    }

    suspend fun isCartEmpty(): Boolean = withIOContext {
        cartInteractor.isCartEmpty()
    }

    suspend fun removePostcard(cardId: Long): Unit = withIOContext {
        postcardInteractor.removePostcard(cardId)
    }
}
