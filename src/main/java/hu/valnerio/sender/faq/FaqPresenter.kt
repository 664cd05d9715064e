package hu.valnerio.sender.faq

import hu.valnerio.sender.factory.AppInfoProvider
import kotlinx.coroutines.withContext

/**
 * Each read below runs inside withContext, so callers suspend until the provider returns.
 */
class FaqPresenter(
    private val infoInteractor: AppInfoProvider
) {

    suspend fun getFaqAnswers(): List<CharSequence> = withContext(g.a.a.a.a()) {
        infoInteractor.getTexts()
    }

    suspend fun getFaqQuestions(): List<String> = withContext(g.a.a.a.a()) {
        infoInteractor.getLabels()
    }

    suspend fun getFaqTitle(): String = withContext(g.a.a.a.a()) {
        infoInteractor.getAppName()
    }
}
