/*
 * Pairs an overall integer width and height with a list of frames.
 */
package hu.valnerio.sender.editor2

data class PostcardSpec(
    val width: Int,
    val height: Int,
    val frames: List<Frame>
)
