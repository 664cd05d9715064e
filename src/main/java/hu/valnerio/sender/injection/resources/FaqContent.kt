/*
 * Exposes the FAQ questions, answers and title from resources and re-reads them on every access;
 * answers use getTextArray, so they keep styled text.
 */
package hu.valnerio.sender.injection.resources

import android.content.res.Resources
import hu.posta.kepeslap.R

class FaqContent(
    private val resources: Resources
) {
    val answers: List<CharSequence> get() = resources.getTextArray(R.array.answers).toList()

    val questions: List<String> get() = resources.getStringArray(R.array.questions).toList()

    val faqTitle: String get() = resources.getText(R.string.faq_content_title).toString()
}
