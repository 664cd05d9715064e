/*
 * Gives the card editor suspend access to card data through three collaborators: it checks whether
 * a card is an occasion card, reads its background colour, frame states, overlay URI and crop
 * spec, and saves the full-resolution image and frame states. The presenter holds no state beyond
 * these collaborators, so calls need no particular order.
 */
package hu.valnerio.sender.editor

import android.graphics.Bitmap
import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.factory.CardInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.factory.FrameStateRepository
import hu.valnerio.sender.photoeditor.view.EditorFrameState

/**
 * Each method runs its call inside withIOContext, suspending the caller until it returns,
 * then resuming in the caller's own context.
 */
class EditorPresenter(
    private val editorInteractor: FrameStateRepository,
    private val configInteractor: CardInteractor,
    private val postcardInteractor: CartUseCase
) {

    suspend fun checkIfOccasionCard(id: Long) = withIOContext {
        postcardInteractor.isOccasionCard(id)
    }

    suspend fun getBackgroundColor(id: Long) = withIOContext {
        // The safe call yields null when getBackgroundColor returns null, instead of throwing.
        configInteractor.getBackgroundColor(id)?.color
    }

    suspend fun getFrameStates(id: Long) = withIOContext {
        editorInteractor.getEditorFrames(id)
    }

    suspend fun getOverlayImage(id: Long) = withIOContext {
        editorInteractor.getCardUri(id)
    }

    suspend fun getSpec(id: Long) = withIOContext {
        editorInteractor.getCropSpec(id)
    }

    suspend fun saveCardImage(id: Long, bitmap: Bitmap) = withIOContext {
        // The bitmap is passed on unchanged; this method does no scaling or encoding itself.
        postcardInteractor.saveFullResImage(id, bitmap)
    }

    suspend fun saveFrameStates(
        id: Long,
        frames: List<EditorFrameState>
    ) = withIOContext {
        editorInteractor.saveEditorFrames(id, frames)
    }
}
