package hu.valnerio.sender.injection.resources

import android.content.res.Resources
import hu.posta.kepeslap.R

class FaqContent(
    private val resources: Resources
) {
    fun getAnswers(): List<CharSequence> = resources.getTextArray(R.array.answers).toList()

    /**
     * Questions are plain strings; answers keep their styled text because they are read with
     * getTextArray.
     */
    fun getQuestions(): List<String> = resources.getStringArray(R.array.questions).toList()

    /**
     * toString drops any styling from the title.
     */
    fun getFaqTitle(): String = resources.getText(R.string.faq_content_title).toString()
}
