/*
 * Holds the index of the selected onboarding page, starting at 0.
 */
package hu.valnerio.sender.onboarding

data class OnboardingViewState(val selectedStep: Int = 0)
