package hu.valnerio.sender.features.cards

/**
 * Held until loadCards() replaces it with the sent cards.
 */
object SentCardsInitialState : SentCardsState()
