/*
 * Reads and sets the onboarding-completed flag kept in the injected PreferenceStore.
 */
package hu.valnerio.sender.factory

import hu.valnerio.sender.injection.resources.PreferenceStore

class OnboardingInteractor(
    private val settingsProvider: PreferenceStore
) {
    /**
     * Not cached, so every read goes to the PreferenceStore.
     */
    val isOnboardingDone: Boolean get() = settingsProvider.isOnboardingCompleted

    /**
     * One-way flag; nothing here clears it.
     */
    fun markOnboardingDone() {
        settingsProvider.isOnboardingCompleted = true
    }
}
