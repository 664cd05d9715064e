/*
 * The defaults describe an empty screen that cannot yet proceed to the cart.
 */
package hu.valnerio.sender.addressing.adapter

data class CardBacksViewState(
    val cardBacks: List<CardBacksPresenter.CardBack> = emptyList(),
    val canProceedToCart: Boolean = false
)
