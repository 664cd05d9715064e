/*
 * Holds a background color entry, where both the id and the color integer may be null.
 */
package hu.valnerio.sender.domain

data class BackgroundColor(
    val id: Long?,
    val color: Int?
)
