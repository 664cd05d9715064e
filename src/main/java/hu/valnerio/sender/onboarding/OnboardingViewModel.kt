/*
 * Keeps the selected onboarding page in the view state. When onboarding is marked viewed, it
 * records completion through OnboardingPresenter and then posts OnboardingViewedEvent.
 */
package hu.valnerio.sender.onboarding

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class OnboardingViewModel(private val onboardingPresenter: OnboardingPresenter): RainbowCakeViewModel<OnboardingViewState>(
    OnboardingViewState()
) {

    fun selectStep(position: Int) {
        viewState = viewState.copy(
            selectedStep = position
        )
    }

    fun registerOnboardingViewed() {
        // The event is posted only after the presenter call has finished.
        execute {
            onboardingPresenter.registerOnboardingCompleted()
            postEvent(OnboardingViewedEvent())
        }
    }

    class OnboardingViewedEvent : OneShotEvent
}
