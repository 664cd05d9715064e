/*
 * Fetches version info and maps it to an update state by comparing the device's base version with
 * the latest and required versions. Network errors pass through unchanged, and any update state
 * carries the device country code.
 */
package hu.valnerio.sender.factory

import hu.valnerio.sender.domain.VersionInfo
import hu.valnerio.sender.injection.network.NetworkDataSource
import hu.valnerio.sender.injection.resources.DeviceInfo
import hu.valnerio.sender.network.result.ErrorResponse
import hu.valnerio.sender.network.result.NetworkResponse
import hu.valnerio.sender.network.result.Success
import timber.log.Timber

class VersionCheckInteractor(
    private val networkDataSource: NetworkDataSource,
    private val systemInfoProvider: DeviceInfo
) {

    suspend fun checkForUpdate(): NetworkResponse<UpdateState> = when (val result = networkDataSource.checkVersion()) {
        is Success -> Success(resolveUpdateState(result.result))
        is ErrorResponse -> result
    }

    private fun resolveUpdateState(data: VersionInfo): UpdateState {
        val currentCountryCode = systemInfoProvider.getCountryCode()
        val currentVersion = systemInfoProvider.getBaseVersion()
        val shouldUpdate = compareVersions(currentVersion, data.latestVersion) < 0
        Timber.d("Current version: $currentVersion, Required version: ${data.requiredVersion}, Latest version: ${data.latestVersion}")

        // Example: base 1.2.0, required 1.3.0, latest 1.4.0 is below latest and below required, so
        // Legacy; base 1.3.5 gives Current; base 1.4.0 or above gives None.
        return if (!shouldUpdate) UpdateStateNone
        else {
            val meetsRequiredVersion = compareVersions(currentVersion, data.requiredVersion) >= 0
            if (meetsRequiredVersion) UpdateStateCurrent(data, currentCountryCode)
            else UpdateStateLegacy(data, currentCountryCode)
        }
    }

    /**
     * Compares the first three parts as numbers, so 1.2.10 is above 1.2.9. Parts after the third
     * are ignored, and fewer than three parts throw.
     */
    private fun compareVersions(v1: String, v2: String): Int {
        val split1 = parseVersionParts(v1)
        val split2 = parseVersionParts(v2)

        if (split1[0] > split2[0]) return 1
        if (split1[0] < split2[0]) return -1

        if (split1[1] > split2[1]) return 1
        if (split1[1] < split2[1]) return -1

        if (split1[2] > split2[2]) return 1
        if (split1[2] < split2[2]) return -1

        return 0
    }

    /**
     * Leading and trailing dots are trimmed first; a non-numeric part makes toInt throw
     * NumberFormatException.
     */
    private fun parseVersionParts(input: String): List<Int> = input.trim('.').split(".").map { it.toInt() }
}
