/*
 * Sealed root for the sent-cards view states, such as the loaded card list.
 */
package hu.valnerio.sender.features.cards

sealed class SentCardsState
