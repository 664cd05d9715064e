/*
 * Provides device and app details: the country from the current resource configuration's locale,
 * the ANDROID_ID from secure settings, and hardcoded strings for the version and app name.
 */
package hu.valnerio.sender.injection.resources

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

class DeviceInfo(private val context: Context) {

    fun getCountryCode(): String {
        return context.resources.configuration.locale.country
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getBaseVersion(): String {
        return "2.0.24"
    }

    fun getAppName(): String {
        return "Sender"
    }

    /**
     * Builds the string anew on each read, starting from the same version text that getBaseVersion
     * returns.
     */
    val fullVersion: String get() {
        return with(StringBuilder(20)) {
            append("2.0.24")
            if ("prod" != "prod") {
                append("-")
                append("prod")
            }
            toString()
        }
    }
}
