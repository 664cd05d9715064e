package hu.valnerio.sender.addressing.adapter

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class CardBacksViewModel(
    private val cardBacksPresenter: CardBacksPresenter
) : RainbowCakeViewModel<CardBacksViewState>(CardBacksViewState()) {

    /**
     * The first card back is created before loading, so any card back created here is in the first
     * loaded state.
     */
    fun load(addressId: Long) = execute {
        cardBacksPresenter.createFirstCardBackIfNecessary(addressId)

        loadCardBacks(addressId)
    }

    fun addCardBack(addressId: Long) = execute {
        // New card backs reuse the first card back's message as their text, or null when the list
        // is empty.
        val text = viewState.cardBacks.firstOrNull()?.message
        cardBacksPresenter.createCardBack(addressId, text)

        loadCardBacks(addressId)
    }

    fun setWithEnvelope(addressId: Long, cardBackId: Long, withEnvelope: Boolean) = execute {
        cardBacksPresenter.setWithEnvelope(cardBackId, withEnvelope)

        loadCardBacks(addressId)
    }

    fun removeCardBack(addressId: Long, cardBackId: Long) = execute {
        cardBacksPresenter.removeCardBack(cardBackId)

        loadCardBacks(addressId)
    }

    fun navigateForward(addressId: Long) = execute {
        // The cart call happens only when some card back is not yet in the cart; ProceedAction is
        // posted either way.
        if (viewState.cardBacks.any { it.isNotInCart }) {
            cardBacksPresenter.addCardToCart(addressId)
        }

        postEvent(ProceedAction)
    }

    private fun loadCardBacks(addressId: Long) = execute {
        val cardBacks = cardBacksPresenter.getCardBacks(addressId)
        // Proceeding requires at least one card back, each with an address and a message
        val proceedToCart = cardBacks.isNotEmpty() && cardBacks.all { it.address != null && it.message != null }

        viewState = CardBacksViewState(cardBacks, proceedToCart)
    }

    object ProceedAction : OneShotEvent
}
