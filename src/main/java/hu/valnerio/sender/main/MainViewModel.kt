package hu.valnerio.sender.main

class MainViewModel(
    private val mainPresenter: MainPresenter
) : g.a.a.e.e_2<MainViewState>(MainViewState) {

    fun initialize() {
        // The two checks run one after another, and the event is sent only after both return.
        k {
            val onboardingCompleted = mainPresenter.isOnboardingCompleted()
            val termsAccepted = mainPresenter.isTermsAccepted()
            r(InitEvent(onboardingCompleted,termsAccepted))
        }
    }

    class InitEvent(
        val onboardingCompleted: Boolean,
        val termsAccepted: Boolean
    ) : g.a.a.e.a
}
