/*
 * Back side of a card, with an optional recipient id, an optional message and an envelope flag.
 */
package hu.valnerio.sender.domain

data class CardBack(
    val id: Long?,
    val cardId: Long,
    val recipientId: Long?,
    val message: String?,
    val withEnvelope: Boolean
)
