package hu.valnerio.sender.drafts

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class DraftsViewModel(
    private val draftsPresenter: DraftsPresenter,
) : RainbowCakeViewModel<DraftsState>(DraftsInitialState) {

    // Actions sent to the view
    class DraftSelected(val cardId: Long) : OneShotEvent
    class DraftEditDefault(val cardId: Long) : OneShotEvent
    class DraftEditWithCart(val cardId: Long, val hasCart: Boolean) : OneShotEvent
    class DraftEditWithImages(val cardId: Long, val hasImages: Boolean) : OneShotEvent

    internal suspend fun getDrafts() {
        // Cart emptiness and the drafts are read first so the view gets both in a single state
        // update.
        val cartEmpty = draftsPresenter.isCartEmpty()
        val drafts = draftsPresenter.getDrafts()
        viewState = DraftsViewState(drafts, cartHasItems = cartEmpty)
    }

    fun load() {
        execute {
            getDrafts()
        }
    }

    fun openDraft(cardId: Long) {
        postEvent(DraftSelected(cardId))
    }

    fun editDraft(cardId: Long) {
        execute {
            val hasCard = draftsPresenter.checkIfOccasionCard(cardId)
            val hasImages = draftsPresenter.hasImagesCreated(cardId)
            val allFramesHaveImages = draftsPresenter.hasImagesPicked(cardId)

            postEvent(
                when {
                    // An occasion card or created frames send the edit to the image or cart flow,
                    // chosen by whether every frame has an image. Only when neither exists is the
                    // default edit used.
                    hasCard || hasImages -> {
                        if (allFramesHaveImages) {
                            DraftEditWithImages(cardId, hasCard)
                        } else {
                            DraftEditWithCart(cardId, hasCard)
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
            draftsPresenter.removePostcard(cardId)
            // Reloads so the list drops the removed card.
            getDrafts()
        }
    }
}
