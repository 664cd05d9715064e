package hu.valnerio.sender.onboarding

import hu.valnerio.sender.factory.OnboardingInteractor
import co.zsmb.rainbowcake.withIOContext

class OnboardingPresenter(
    private val onboardingInteractor: OnboardingInteractor
) {

    /**
     * The caller suspends until markOnboardingDone returns on the IO context.
     */
    suspend fun registerOnboardingCompleted() = withIOContext {
        onboardingInteractor.markOnboardingDone()
    }

}
