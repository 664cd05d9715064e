package hu.valnerio.sender.main

import hu.valnerio.sender.factory.AppInfoProvider
import hu.valnerio.sender.factory.OnboardingInteractor
import co.zsmb.rainbowcake.withIOContext

class MainPresenter(
        private val infoInteractor: AppInfoProvider,
        private val onboardingInteractor: OnboardingInteractor
) {

    /**
     * Onboarding state is read from the OnboardingInteractor, and terms state from the AppInfoProvider.
     */
    suspend fun isOnboardingCompleted() = withIOContext {
        onboardingInteractor.isOnboardingDone
    }

    suspend fun isTermsAccepted() = withIOContext {
        infoInteractor.isTermsAccepted
    }
}
