/*
 * Carries an update warning from the version check, choosing the Hungarian text for country code
 * "HU" and the English text for any other code.
 */
package hu.valnerio.sender.factory

import hu.valnerio.sender.domain.VersionInfo

class UpdateStateCurrent(
    versionCheckResult: VersionInfo,
    countryCode: String
) : UpdateState() {
    val message: String = when (countryCode) {
        "HU" -> versionCheckResult.versionWarningHu
        else -> versionCheckResult.versionWarningEn
    }
}
