/*
 * Required and latest version strings, with warning and error texts in Hu and En variants.
 */
package hu.valnerio.sender.domain

class VersionInfo(
    val requiredVersion: String,
    val latestVersion: String,
    val versionWarningHu: String,
    val versionWarningEn: String,
    val versionErrorHu: String,
    val versionErrorEn: String,
)
