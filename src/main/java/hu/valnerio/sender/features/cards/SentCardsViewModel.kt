package hu.valnerio.sender.features.cards

import android.net.Uri
import app.result.a
import app.result.e_2

class SentCardsViewModel(private val presenter: SentCardsPresenter) : e_2<SentCardsState>(PlaceholderItem) {

    class EditCardEvent(val cardId: Long) : a
    class OpenCardEvent(val cardId: Long) : a
    class ShareImageEvent(val imageUri: Uri) : a

    /**
     * When getShareUri returns null, no ShareImageEvent is sent.
     */
    fun shareItem(cardId: Long) {
        k {
            presenter.getShareUri(cardId)?.let { r(ShareImageEvent(it)) }
        }
    }

    /**
     * The event carries the id returned by cloneCard, not the one passed in. When that id is null,
     * no EditCardEvent is sent.
     */
    fun editCard(cardId: Long) {
        k {
            presenter.cloneCard(cardId)?.let { r(EditCardEvent(it)) }
        }
    }

    /**
     * Cart state is read before the list, and both go into a single SentCardsLoaded.
     */
    private suspend fun getSentCards() {
        val cartEmpty = presenter.isCartEmpty()
        val sentCards = presenter.getSentCards()
        s(SentCardsLoaded(sentCards, cartEmpty))
    }

    fun loadCards() {
        k {
            getSentCards()
        }
    }

    fun openCard(cardId: Long) {
        r(OpenCardEvent(cardId))
    }

    /**
     * The list is reloaded after removal so the shown cards no longer include the removed one.
     */
    fun removeCard(cardId: Long) {
        k {
            presenter.removePostcard(cardId)
            getSentCards()
        }
    }

}
