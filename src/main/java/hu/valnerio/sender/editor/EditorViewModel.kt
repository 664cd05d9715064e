/*
 * Drives the postcard editor screen through the presenter. load asks the presenter whether the
 * card is an occasion card, sets mode, posts ConfigViewModel.Loaded, then fills the view state
 * with spec, frame states, background colour and overlay image. Each navigation method first saves
 * the rendered bitmap and only then posts its one-shot event, so the image is stored before the
 * event is sent.
 */
package hu.valnerio.sender.editor

import android.graphics.Bitmap
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.editing.config.ConfigViewModel
import hu.valnerio.sender.photoeditor.view.EditorFrameState
import hu.valnerio.sender.postcard.model.PostcardKind

class EditorViewModel(private val editorPresenter: EditorPresenter) : RainbowCakeViewModel<EditorViewState>(EditorViewState()) {

    /**
     * Stays custom until load runs; only this class can change it.
     */
    var mode: String = PostcardKind.CUSTOM.value
        private set

    object NavigateBack : OneShotEvent
    object NavigateHome : OneShotEvent
    class ProceedToCardBacks(val cardId: Long) : OneShotEvent
    class PhotoPickerNavigation(val cardId: Long) : OneShotEvent

    class GoToPreview(val cardId: Long) : OneShotEvent

    fun load(
        id: Long,
    ) {

        execute {

            val isOccasionCard = editorPresenter.checkIfOccasionCard(id)
            // A true result gives occasion; false falls through to else and gives custom.
            mode = when (isOccasionCard) {
                true -> PostcardKind.OCCASION.value
                else -> PostcardKind.CUSTOM.value
            }

            // Posted after mode is set but before the spec and frames are fetched, so a listener
            // can read mode while the view state still holds the old values.
            postEvent(ConfigViewModel.Loaded)

            // Taken before the four suspending fetches; the new state is copied from this
            // snapshot, so selectedTab and activeFrameIndex keep the values they had at this
            // point.
            val prevState = viewState

            val spec = editorPresenter.getSpec(id)
            val frameStates = editorPresenter.getFrameStates(id)
            val backgroundColor = editorPresenter.getBackgroundColor(id)
            val overlayImage = editorPresenter.getOverlayImage(id)

            viewState = prevState.copy(
                spec = spec,
                backgroundColor = backgroundColor,
                overlayImage = overlayImage,
                editorFrameStates = frameStates
            )

        }
    }

    fun navigateBack(id: Long, renderedImage: Bitmap) {
        execute {
            editorPresenter.saveCardImage(id, renderedImage)
            postEvent(NavigateBack)
        }
    }

    fun navigateHome(id: Long, renderedImage: Bitmap) {
        execute {
            editorPresenter.saveCardImage(id, renderedImage)
            postEvent(NavigateHome)
        }
    }

    fun navigateToPhotoPicker(
        id: Long,
        renderedImage: Bitmap
    ) {
        execute {
            editorPresenter.saveCardImage(id, renderedImage)
            postEvent(PhotoPickerNavigation(id))
        }
    }

    /**
     * Updates the view state first, then stores the frames; being suspend, it only runs inside
     * execute blocks.
     */
    private suspend fun persistState(
        editorFrameStates: List<EditorFrameState>,
        activeFrameIndex: Int,
        currentTab: Int,
        id: Long
    ) {

        viewState = viewState.copy(
            selectedTab = currentTab,
            activeFrameIndex = activeFrameIndex,
            editorFrameStates = editorFrameStates
        )

        editorPresenter.saveFrameStates(id, editorFrameStates)
    }

    fun proceedToCardBacks(
        id: Long,
        renderedImage: Bitmap,
        editorFrameStates: List<EditorFrameState>,
        activeFrameIndex: Int,
        currentTab: Int
    ) {
        execute {
            editorPresenter.saveCardImage(id, renderedImage)
            // Image saved, then frames persisted, and the event is posted last, after both.
            persistState(editorFrameStates, activeFrameIndex, currentTab, id)
            postEvent(ProceedToCardBacks(id))
        }
    }

    /**
     * Stores frames without touching the view state, unlike saveState.
     */
    fun saveFrameStates(
        id: Long,
        editorFrameStates: List<EditorFrameState>
    ) {
        execute {
            editorPresenter.saveFrameStates(id, editorFrameStates)
        }
    }

    /**
     * Same persisting as proceedToCardBacks, but with no image save and no navigation.
     */
    fun saveState(
        id: Long,
        editorFrameStates: List<EditorFrameState>,
        activeFrameIndex: Int,
        currentTab: Int
    ) {
        execute {
            persistState(editorFrameStates, activeFrameIndex, currentTab, id)
        }
    }

    fun goToPreview(cardId: Long, renderedImage: Bitmap) {
        execute {
            editorPresenter.saveCardImage(cardId, renderedImage)
            postEvent(GoToPreview(cardId))
        }
    }
}
