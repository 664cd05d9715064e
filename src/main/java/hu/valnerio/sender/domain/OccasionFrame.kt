/*
 * Places one indexed frame of an occasion card config, using Double x, y, width and height.
 */
package hu.valnerio.sender.domain

data class OccasionFrame(
    val id: Long?,
    val occasionCardConfigId: Long,
    val index: Int,
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double
)
