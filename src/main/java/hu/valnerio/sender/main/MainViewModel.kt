/*
 * Reads the onboarding flag and then the terms flag from MainPresenter in one background job. It
 * posts both as a single InitEvent, which MainActivity uses to pick its start screens.
 */
package hu.valnerio.sender.main

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class MainViewModel(
    private val mainPresenter: MainPresenter
) : RainbowCakeViewModel<MainViewState>(MainViewState) {

    fun initialize() {
        execute {
            val onboardingCompleted = mainPresenter.isOnboardingCompleted()
            val termsAccepted = mainPresenter.isTermsAccepted()
            postEvent(InitEvent(onboardingCompleted,termsAccepted))
        }
    }

    class InitEvent(
        val onboardingCompleted: Boolean,
        val termsAccepted: Boolean
    ) : OneShotEvent
}
