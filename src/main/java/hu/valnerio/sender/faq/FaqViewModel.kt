/*
 * Loads the FAQ title, questions and answers through FaqPresenter one after another and publishes
 * them together as a single view state.
 */
package hu.valnerio.sender.faq

import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class FaqViewModel(
    private val faqPresenter: FaqPresenter
) : RainbowCakeViewModel<FaqViewState>(
    FaqViewState()
) {

    fun load() {
        execute {
            val title = faqPresenter.getFaqTitle()
            val questions = faqPresenter.getFaqQuestions()
            val answers = faqPresenter.getFaqAnswers()

            // Reached only after all three reads return, so a thrown read leaves the previous
            // state in place.
            viewState = (
                FaqViewState(
                    title = title,
                    questions = questions,
                    answers = answers
                )
            )
        }
    }
}
