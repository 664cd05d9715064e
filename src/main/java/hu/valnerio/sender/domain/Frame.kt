/*
 * Places one indexed frame within a layout, using Double x, y, width and height.
 */
package hu.valnerio.sender.domain

data class Frame(
    val id: Long?,
    val layoutId: Long,
    val index: Int,
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
)
