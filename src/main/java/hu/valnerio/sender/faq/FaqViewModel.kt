package hu.valnerio.sender.faq

class FaqViewModel(
    private val faqPresenter: FaqPresenter
) : g.a.a.e.e_2<FaqViewState>(
    FaqViewState()
) {

    fun load() {
        // All three reads finish before one FaqViewState is built; if any read throws, none is
        // built.
        k {
            val title = faqPresenter.getFaqTitle()
            val questions = faqPresenter.getFaqQuestions()
            val answers = faqPresenter.getFaqAnswers()

            s(
                FaqViewState(
                    title = title,
                    questions = questions,
                    answers = answers
                )
            )
        }
    }
}
