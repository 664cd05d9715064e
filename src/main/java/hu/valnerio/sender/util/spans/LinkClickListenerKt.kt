package hu.valnerio.sender.util.spans

import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.view.View

/**
 * Replaces every [URLSpan] of the text so that a click on it passes its URL to [onLinkClick]
 *
 * Returns the new CharSequence (Spannable Text) with the replaced spans
 */
fun CharSequence.withLinkClickListener(onLinkClick: (url: String) -> Unit): CharSequence {
    // Works on a copy, so the receiver's spans stay unchanged.
    val spannable = SpannableStringBuilder(this)
    val urls = spannable.getSpans(0, spannable.length, URLSpan::class.java)

    urls.forEach { span: URLSpan ->
        val start: Int = spannable.getSpanStart(span)
        val end: Int = spannable.getSpanEnd(span)
        val flags = spannable.getSpanFlags(span)
        // Keeps the URL but sends clicks to onLinkClick instead of the default URLSpan handling.
        val newSpan: URLSpan = object : URLSpan(span.url) {
            override fun onClick(widget: View) {
                onLinkClick(url)
            }
        }

        spannable.setSpan(newSpan, start, end, flags)
        // Position and flags were read first, so the new span covers exactly the old range.
        spannable.removeSpan(span)
    }

    return spannable
}
