package hu.valnerio.sender.onboarding

import hu.valnerio.sender.factory.TermsGate
import kotlinx.coroutines.withContext

class OnboardingPresenter(
    private val onboardingInteractor: TermsGate
) {

    /**
     * The caller suspends until markOnboardingDone returns inside withContext.
     */
    suspend fun registerOnboardingCompleted() = withContext(g.a.a.a.a()) {
        onboardingInteractor.markOnboardingDone()
    }

}
