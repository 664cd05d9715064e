/*
 * Links a card id to the ids of its chosen size, layout and background color.
 */
package hu.valnerio.sender.domain

data class CardConfig(
    val id: Long?,
    val cardId: Long,
    val sizeId: Long,
    val layoutId: Long,
    val bgColorId: Long
)
