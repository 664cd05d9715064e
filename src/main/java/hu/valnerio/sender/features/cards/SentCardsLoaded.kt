package hu.valnerio.sender.features.cards

/**
 * The loading completed successfully.
 */
class SentCardsLoaded(val sentCards: List<SentCardsPresenter.SentCard> = emptyList(), val cartEmpty: Boolean = true) :
        SentCardsState()
