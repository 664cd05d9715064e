/*
 * Limits the length of each line rather than the total character count. onTextChanged marks the
 * inserted range with a span, and beforeTextChanged saves the text being replaced.
 * afterTextChanged then checks every line touching the marked range, restores the saved text if
 * any line is too long, and removes the mark.
 */
package hu.valnerio.sender.util.ui

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText

/**
 * TextWatcher to count max line length instead of max character count.
 */
class MaxLineLengthTextWatcher(private val editText: EditText, private val maxLineLength: Int) : TextWatcher {

    private var previousText: String? = null

    private val SPAN_TAG = 1

    init {
        if (maxLineLength <= 0) {
            throw IllegalArgumentException("maxLineLength should be a positive value")
        }
    }

    override fun afterTextChanged(s: Editable) {
        val str = s.toString()
        val spanStart = s.getSpanStart(SPAN_TAG)
        val spanEnd = s.getSpanEnd(SPAN_TAG)

        // Starts at the last newline before the edit, or -1 when there is none. Each length
        // includes that newline, hence the + 1. Example: with a maximum of 5, "abcdef" at the
        // start measures 6 - (-1) = 7 > 6 and is reverted, while "abcde" measures 6 and is kept.
        var newlineIndex = str.lastIndexOf('\n', spanStart)
        while (newlineIndex < spanEnd) {
            val previousNewlineIndex = newlineIndex

            newlineIndex = str.indexOf('\n', newlineIndex + 1)
            if (newlineIndex == -1) {
                newlineIndex = str.length
            }

            val lineLength = newlineIndex - previousNewlineIndex
            if (lineLength > maxLineLength + 1) {
                s.replace(spanStart, spanEnd, previousText)
                break
            }
        }
        // Clearing the mark means the next edit is checked only over its own range.
        s.removeSpan(SPAN_TAG)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        previousText = s.toString().substring(start, start + count)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        editText.text.setSpan(SPAN_TAG, start, count + start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

}
