/*
 * Exposes FAQ text, the full version string and terms-acceptance state by reading the injected
 * sources on every access, with nothing cached. Acceptance is stored as the last accepted terms
 * version.
 */
package hu.valnerio.sender.factory

import hu.valnerio.sender.injection.context.TermsExporter
import hu.valnerio.sender.injection.resources.DeviceInfo
import hu.valnerio.sender.injection.resources.FaqContent
import hu.valnerio.sender.injection.resources.PreferenceStore

class AppInfoProvider(
    private val systemInfoProvider: DeviceInfo,
    private val settingsProvider: PreferenceStore,
    private val resourceProvider: FaqContent,
    private val termsProvider: TermsExporter,
) {
    val faqAnswers get() = resourceProvider.answers
    val faqQuestions get() = resourceProvider.questions
    val faqTitle get() = resourceProvider.faqTitle
    val fullVersion get() = systemInfoProvider.fullVersion
    /**
     * Example: a stored 3 with current terms 4 gives false, so each new terms version needs
     * accepting again.
     */
    val isTermsAccepted: Boolean
        get() = settingsProvider.lastAcceptedTermsVersion >= termsProvider.termsVersion

    fun setTermsAccepted(value: Boolean) {
        if (value) {
            settingsProvider.lastAcceptedTermsVersion = termsProvider.termsVersion
        } else {
            // Storing 0 reads as not accepted whenever termsVersion is above 0.
            settingsProvider.lastAcceptedTermsVersion = 0
        }
    }
}
