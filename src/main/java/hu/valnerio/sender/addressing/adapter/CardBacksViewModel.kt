/*
 * Drives the card-back editing screen for one postcard. Each editing action first asks
 * CardBacksPresenter to change stored data, then reloads the postcard's card backs and replaces
 * the whole view state. This keeps the state in line with what the presenter returns. Moving
 * forward instead emits a one-shot ProceedAction event.
 */
package hu.valnerio.sender.addressing.adapter

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class CardBacksViewModel(
    private val cardBacksPresenter: CardBacksPresenter
) : RainbowCakeViewModel<CardBacksViewState>(CardBacksViewState()) {

    /**
     * Lets the presenter create an initial card back if needed before the first listing.
     */
    fun load(postcardId: Long) = execute {
        cardBacksPresenter.createFirstCardBackIfNecessary(postcardId)

        loadCardBacks(postcardId)
    }

    fun addCardBack(postcardId: Long) = execute {
        // A new card back copies the first existing card back's message, or gets null when the
        // list is empty.
        val text = viewState.cardBacks.firstOrNull()?.message
        cardBacksPresenter.createCardBack(postcardId, text)

        loadCardBacks(postcardId)
    }

    fun setWithEnvelope(postcardId: Long, cardBackId: Long, withEnvelope: Boolean) = execute {
        cardBacksPresenter.setWithEnvelope(cardBackId, withEnvelope)

        loadCardBacks(postcardId)
    }

    fun removeCardBack(postcardId: Long, cardBackId: Long) = execute {
        cardBacksPresenter.removeCardBack(cardBackId)

        loadCardBacks(postcardId)
    }

    fun navigateForward(postcardId: Long) = execute {
        // Adds to the cart only when some card back is not yet in it, but posts the proceed event
        // either way.
        if (viewState.cardBacks.any { it.isNotInCart }) {
            cardBacksPresenter.addCardToCart(postcardId)
        }

        postEvent(ProceedAction)
    }

    private fun loadCardBacks(postcardId: Long) = execute {
        val cardBacks = cardBacksPresenter.getCardBacks(postcardId)
        // Proceeding requires at least one card back, each with an address and a message
        val proceedToCart = cardBacks.isNotEmpty() && cardBacks.all { it.address != null && it.message != null }

        // For example, two card backs where one has a null address give canProceedToCart false.
        viewState = CardBacksViewState(cardBacks, proceedToCart)
    }

    object ProceedAction : OneShotEvent
}
