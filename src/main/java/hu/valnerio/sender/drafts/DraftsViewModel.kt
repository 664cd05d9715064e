package hu.valnerio.sender.drafts

import app.core.base.result.ResultAction
import app.core.base.result.ResultViewModel

class DraftsViewModel(
    private val draftsPresenter: DraftsPresenter,
) : ResultViewModel<DraftsState>(DraftsInitialState) {

    // Actions sent to the view
    class DraftSelected(val cardId: Long) : ResultAction
    class DraftEditDefault(val cardId: Long) : ResultAction
    class DraftEditWithCart(val cardId: Long, val hasCart: Boolean) : ResultAction
    class DraftEditWithImages(val cardId: Long, val hasImages: Boolean) : ResultAction

    internal suspend fun getDrafts() {
        // Cart emptiness and the drafts are read first so the view gets both in a single state
        // update.
        val cartEmpty = draftsPresenter.isCartEmpty()
        val drafts = draftsPresenter.getDrafts()
        setState(DraftsViewState(drafts, isCartEmpty = cartEmpty))
    }

    fun load() {
        execute {
            getDrafts()
        }
    }

    fun openDraft(cardId: Long) {
        forward(DraftSelected(cardId))
    }

    fun editDraft(cardId: Long) {
        execute {
            val hasCard = draftsPresenter.checkIfOccasionCard(cardId)
            val hasImages = draftsPresenter.hasImagesCreated(cardId)
            val allFramesHaveImages = draftsPresenter.hasImagesPicked(cardId)

            forward(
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
