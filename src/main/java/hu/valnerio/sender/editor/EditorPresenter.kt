package hu.valnerio.sender.editor

import android.graphics.Bitmap
import g.a.a.a
import hu.valnerio.sender.factory.CardInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.factory.FrameStateRepository
import hu.valnerio.sender.photoeditor.view.EditorFrameState
import kotlinx.coroutines.withContext

/**
 * Each method runs its call inside withContext(a.a()), suspending the caller until it returns,
 * then resuming in the caller's own context.
 */
class EditorPresenter(
    private val editorInteractor: FrameStateRepository,
    private val configInteractor: CardInteractor,
    private val postcardInteractor: CartUseCase
) {

    suspend fun checkIfOccasionCard(id: Long) = withContext(a.a()) {
        postcardInteractor.hasCard(id)
    }

    suspend fun getBackgroundColor(id: Long) = withContext(a.a()) {
        // Yields null when getCard finds no card for this id, not only when its color is null.
        configInteractor.getCard(id)?.color
    }

    suspend fun getFrameStates(id: Long) = withContext(a.a()) {
        editorInteractor.getEditorFrames(id)
    }

    suspend fun getOverlayImage(id: Long) = withContext(a.a()) {
        editorInteractor.getCardUri(id)
    }

    suspend fun getSpec(id: Long) = withContext(a.a()) {
        editorInteractor.getCropSpec(id)
    }

    suspend fun saveCardImage(id: Long, bitmap: Bitmap) = withContext(a.a()) {
        postcardInteractor.saveFullResImage(id, bitmap)
    }

    suspend fun saveFrameStates(
        id: Long,
        frames: List<EditorFrameState>
    ) = withContext(a.a()) {
        editorInteractor.saveEditorFrames(id, frames)
    }
}
