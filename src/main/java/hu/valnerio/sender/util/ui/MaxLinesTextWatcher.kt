/*
 * Keeps an EditText within maxLines laid-out lines by saving the whole text before each edit. If
 * an edit pushes the line count over the limit, it restores that text and puts the cursor one
 * character before its last position, capped at the restored length.
 */
package hu.valnerio.sender.util.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaxLinesTextWatcher(private val editText: EditText, private val maxLines: Int) : TextWatcher {

    private var previousText: String? = null

    override fun afterTextChanged(s: Editable) {
        val lineCount = editText.lineCount
        if (lineCount > maxLines) {
            val selectionIndex = editText.selectionStart - 1
            editText.setText(previousText)
            editText.setSelection(selectionIndex.coerceAtMost(editText.length()))
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        previousText = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // do nothing
    }
}
