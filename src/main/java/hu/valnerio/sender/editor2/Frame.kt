/*
 * Holds a rectangle as an integer x and y position plus a width and height.
 */
package hu.valnerio.sender.editor2

data class Frame(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
)
