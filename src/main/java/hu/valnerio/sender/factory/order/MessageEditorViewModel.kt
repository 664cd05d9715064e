/*
 * Holds the message editor's text and wraps each paragraph into lines of at most 32 characters
 * before storing it in view state or passing it to the presenter. load fills the state once, and
 * saveMessageAndClose posts CloseAction after saving.
 */
package hu.valnerio.sender.factory.order

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import timber.log.Timber
import java.util.regex.Pattern

class MessageEditorViewModel(private val messageEditorPresenter: MessageEditorPresenter) :
    RainbowCakeViewModel<MessageEditorViewState>(MessageEditorViewState()) {
    object CloseAction : OneShotEvent

    /**
     * Each paragraph is wrapped on its own, and empty paragraphs stay as empty lines. With
     * lineCharLimit 6 (limit 5), "hello world" gives "hello " and then "world". The pieces are
     * joined with line breaks and the last break is dropped, so an empty message stays empty.
     */
    private fun wrapMessage(message: String, lineCharLimit: Int): String {
        val list = mutableListOf<String>()
        // Pieces of at most (lineCharLimit - 1) characters ending at a word boundary, followed by
        // one optional non-word character (\W), or running to the end of the line; where neither
        // fits, the piece breaks without a word boundary, so no character is lost
        val limit = (lineCharLimit - 1).coerceAtLeast(1)
        val pattern = Pattern.compile(".{1,$limit}(?:\\b\\W?|$)|.{1,$limit}")
        message.split("\n").forEach { para ->
            if (para.isEmpty()) {
                list.add("")
            } else {
                val matcher = pattern.matcher(para)
                while (matcher.find()) {
                    Timber.d("Max 32 char line from message: ${matcher.group()}")
                    list.add(matcher.group())
                }
            }
        }
        return StringBuilder().let { sb ->
            list.forEach {
                sb.append(it).append("\n")
            }
            if (sb.isNotEmpty()) {
                sb.setLength(sb.length - 1)
            }
            sb.toString()
        }
    }

    fun saveMessage(message: String?) {
        execute {
            viewState = viewState.copy(message = message?.let { wrapMessage(message, 32) })
        }
    }

    fun saveMessageAndClose(cardBackId: Long, message: String?) {
        execute {
            val wrapped = message?.let { wrapMessage(message, 32) }
            // The message is saved before CloseAction is posted, so the close comes after the
            // write.
            messageEditorPresenter.saveMessage(cardBackId, wrapped)
            postEvent(CloseAction)
        }
    }

    fun load(cardBackId: Long) {
        execute {
            // A message that is already loaded or edited is kept. A null message from the
            // presenter lets a later load try again.
            if (viewState.message != null) return@execute

            val msg = messageEditorPresenter.getCardBackMessage(cardBackId)
            viewState = MessageEditorViewState(message = msg)
        }
    }
}
