package hu.valnerio.sender.factory.order

import app.result.e_2
import java.util.regex.Pattern

class MessageEditorViewModel(private val messageEditorPresenter: MessageEditorPresenter) :
    e_2<MessageEditorViewState>(MessageEditorViewState()) {
    object CloseAction : g.a.a.e.a

    private fun wrapMessage(message: String, lineCharLimit: Int): String {
        val list = mutableListOf<String>()
        // Szóhatárok közötti, legfeljebb (lineCharLimit - 1) karakteres darabok, utánuk egy opcionális nem-szó karakter (\W)
        val p = Pattern.compile("\\b.{1,${(lineCharLimit - 1).coerceAtLeast(1)}}\\b\\W?")
        message.split("\n").forEach { para ->
            if (para.isEmpty()) {
                list.add("")
            } else {
                val m = p.matcher(para)
                while (m.find()) {
                    r.a.a.a("Max 32 char line from message: ${m.group()}")
                    list.add(m.group())
                }
            }
        }
        return StringBuilder().let { sb ->
            list.forEach {
                sb.append(it).append("\n")
            }
            if (sb.isNotEmpty()) {
                // Drops the newline after the last piece. For example, "ab\n\ncd" gives "ab", "",
                // "cd" and joins back to "ab\n\ncd". An empty list skips the trim.
                sb.setLength(sb.length - 1)
            }
            sb.toString()
        }
    }

    fun saveMessage(message: String?) {
        k {
            // A null message stays null. Otherwise it is wrapped to 32-character lines.
            q().copy(message = message?.let { wrapMessage(message, 32) })
        }
    }

    fun saveMessageAndClose(cardBackId: Long, message: String?) {
        k {
            val wrapped = message?.let { wrapMessage(message, 32) }
            messageEditorPresenter.saveMessage(cardBackId, wrapped)
            r(CloseAction)
        }
    }

    fun load(cardBackId: Long) {
        k {
            // Returns early once a message is in the state, so the stored one never overwrites it.
            if (q().message != null) return@k

            val msg = messageEditorPresenter.getCardBackMessage(cardBackId)
            s(MessageEditorViewState(message = msg))
        }
    }
}
