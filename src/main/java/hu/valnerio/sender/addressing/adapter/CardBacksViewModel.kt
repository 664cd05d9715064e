package hu.valnerio.sender.addressing.adapter

import app.result.Action
import app.result.StateViewModel

class CardBacksViewModel(
    private val cardBacksPresenter: CardBacksPresenter
) : StateViewModel<CardBacksViewState>(CardBacksViewState()) {

    /**
     * The first card back is created before loading, so any card back created here is in the first
     * loaded state.
     */
    fun load(addressId: Long) = launch {
        cardBacksPresenter.createFirstCardBackIfNecessary(addressId)

        loadCardBacks(addressId)
    }

    fun addCardBack(addressId: Long) = launch {
        // New card backs reuse the first card back's message as their text, or null when the list
        // is empty.
        val text = state.cardBacks.firstOrNull()?.message
        cardBacksPresenter.createCardBack(addressId, text)

        loadCardBacks(addressId)
    }

    fun setWithEnvelope(addressId: Long, cardBackId: Long, withEnvelope: Boolean) = launch {
        cardBacksPresenter.setWithEnvelope(cardBackId, withEnvelope)

        loadCardBacks(addressId)
    }

    fun removeCardBack(addressId: Long, cardBackId: Long) = launch {
        cardBacksPresenter.removeCardBack(cardBackId)

        loadCardBacks(addressId)
    }

    fun navigateForward(addressId: Long) = launch {
        // The cart call happens only when some card back is not yet in the cart; ProceedAction is
        // posted either way.
        if (state.cardBacks.any { it.isNotInCart }) {
            cardBacksPresenter.addCardToCart(addressId)
        }

        postAction(ProceedAction)
    }

    private fun loadCardBacks(addressId: Long) = launch {
        val cardBacks = cardBacksPresenter.getCardBacks(addressId)
        // Proceeding requires at least one card back, each with a title and a message
        val proceedToCart = cardBacks.isNotEmpty() && cardBacks.all { it.title != null && it.message != null }

        state = CardBacksViewState(cardBacks, proceedToCart)
    }

    object ProceedAction : Action
}
