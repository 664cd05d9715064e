package hu.valnerio.sender.main

import hu.valnerio.sender.factory.AppInfoProvider
import hu.valnerio.sender.factory.TermsGate
import kotlinx.coroutines.withContext

class MainPresenter(
        private val infoInteractor: AppInfoProvider,
        private val onboardingInteractor: TermsGate
) {

    /**
     * Onboarding state is read from the TermsGate, and terms state from the AppInfoProvider.
     */
    suspend fun isOnboardingCompleted() = withContext(g.a.a.a.a()) {
        onboardingInteractor.isOnboardingDone()
    }

    suspend fun isTermsAccepted() = withContext(g.a.a.a.a()) {
        infoInteractor.isTermsAccepted()
    }
}
