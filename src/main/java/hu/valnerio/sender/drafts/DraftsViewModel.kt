/*
 * Drives the drafts screen. Loading asks the presenter whether the cart is empty and for the draft
 * list, then publishes both as one view state. Opening, editing and removing a draft answer with
 * one-shot navigation events or a reload. Editing runs three presenter checks one after another
 * before it chooses which edit event to post.
 */
package hu.valnerio.sender.drafts

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class DraftsViewModel(
    private val draftsPresenter: DraftsPresenter,
) : RainbowCakeViewModel<DraftsState>(DraftsInitialState) {

    // Actions sent to the view
    class DraftSelected(val cardId: Long) : OneShotEvent
    /**
     * Each event carries the card id; the editor and picker events also pass the occasion flag on
     * to the view.
     */
    class DraftEditDefault(val cardId: Long) : OneShotEvent
    class DraftEditInPicker(val cardId: Long, val isOccasionCard: Boolean) : OneShotEvent
    class DraftEditInEditor(val cardId: Long, val isOccasionCard: Boolean) : OneShotEvent

    /**
     * Cart emptiness is read before the drafts, and the view state is replaced only after both
     * calls return.
     */
    internal suspend fun loadDrafts() {
        val cartEmpty = draftsPresenter.isCartEmpty()
        val drafts = draftsPresenter.getDrafts()
        viewState = DraftsViewState(drafts, cartEmpty = cartEmpty)
    }

    fun load() {
        execute {
            loadDrafts()
        }
    }

    fun openDraft(cardId: Long) {
        postEvent(DraftSelected(cardId))
    }

    fun editDraft(cardId: Long) {
        execute {
            val isOccasionCard = draftsPresenter.checkIfOccasionCard(cardId)
            val hasImages = draftsPresenter.hasImagesCreated(cardId)
            val allFramesHaveImages = draftsPresenter.hasImagesPicked(cardId)

            postEvent(
                when {
                    // An occasion card or created frames send the edit to the editor or the photo
                    // picker, chosen by whether every frame has an image. Only when neither exists
                    // is the default edit used.
                    isOccasionCard || hasImages -> {
                        if (allFramesHaveImages) {
                            DraftEditInEditor(cardId, isOccasionCard)
                        } else {
                            DraftEditInPicker(cardId, isOccasionCard)
                        }
                    }
                    else -> {
                        DraftEditDefault(cardId)
                    }
                }
            )
        }
    }

    fun removeDraft(cardId: Long) {
        execute {
            // Reloading after the removal makes the list and the cart flag reflect the deletion.
            draftsPresenter.removePostcard(cardId)
            loadDrafts()
        }
    }
}
