/*
 * Handles the sent-cards screen: each action runs presenter calls inside execute and either
 * replaces the view state or posts a one-shot event. Loading fetches the cart-empty flag, then the
 * card list, and publishes both as one SentCardsLoaded state; removal reloads afterwards so the
 * list drops the deleted card.
 */
package hu.valnerio.sender.features.cards

import android.net.Uri
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class SentCardsViewModel(private val presenter: SentCardsPresenter) : RainbowCakeViewModel<SentCardsState>(SentCardsInitialState) {

    class EditCardEvent(val cardId: Long, val isOccasionCard: Boolean) : OneShotEvent
    class OpenCardEvent(val cardId: Long) : OneShotEvent
    class ShareImageEvent(val imageUri: Uri) : OneShotEvent

    fun shareItem(cardId: Long) {
        execute {
            presenter.getShareUri(cardId)?.let { postEvent(ShareImageEvent(it)) }
        }
    }

    fun editCard(cardId: Long) {
        execute {
            // Opens the editor on the cloned card's id, not the sent one; a null clone posts
            // nothing.
            presenter.cloneCard(cardId)?.let { postEvent(EditCardEvent(it, presenter.checkIfOccasionCard(it))) }
        }
    }

    private suspend fun loadSentCards() {
        val cartEmpty = presenter.isCartEmpty()
        val sentCards = presenter.getSentCards()
        viewState = SentCardsLoaded(sentCards, cartEmpty)
    }

    fun loadCards() {
        execute {
            loadSentCards()
        }
    }

    fun openCard(cardId: Long) {
        postEvent(OpenCardEvent(cardId))
    }

    fun removeCard(cardId: Long) {
        execute {
            presenter.removePostcard(cardId)
            loadSentCards()
        }
    }

}
