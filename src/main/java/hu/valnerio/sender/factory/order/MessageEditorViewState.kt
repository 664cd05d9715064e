/*
 * Editor text, where null means nothing has been loaded or entered yet.
 */
package hu.valnerio.sender.factory.order

data class MessageEditorViewState(
    val message: String? = null
)
