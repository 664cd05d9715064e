package hu.valnerio.sender.features.cards

/**
 * A single shared instance, so every placeholder is the same object.
 */
object PlaceholderItem : SentCardsState()
