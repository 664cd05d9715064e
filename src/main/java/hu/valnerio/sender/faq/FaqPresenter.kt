package hu.valnerio.sender.faq

import hu.valnerio.sender.factory.AppInfoProvider
import co.zsmb.rainbowcake.withIOContext

/**
 * Each read below runs on the IO context, so callers suspend until the provider returns.
 */
class FaqPresenter(
    private val infoInteractor: AppInfoProvider
) {

    suspend fun getFaqAnswers(): List<CharSequence> = withIOContext {
        infoInteractor.faqAnswers
    }

    suspend fun getFaqQuestions(): List<String> = withIOContext {
        infoInteractor.faqQuestions
    }

    suspend fun getFaqTitle(): String = withIOContext {
        infoInteractor.faqTitle
    }
}
