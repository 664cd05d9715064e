/*
 * Gson model of a version check reply: a required and a latest version as strings, plus warning
 * and error texts in Hungarian and English.
 */
package hu.valnerio.sender.data.network.responses

import com.google.gson.annotations.SerializedName

class VersionCheckResponse(
    @SerializedName("requiredVersion") val requiredVersion: String,
    @SerializedName("latestVersion") val latestVersion: String,
    @SerializedName("versionWarningHu") val versionWarningHu: String,
    @SerializedName("versionWarningEn") val versionWarningEn: String,
    @SerializedName("versionErrorHu") val versionErrorHu: String,
    @SerializedName("versionErrorEn") val versionErrorEn: String
)
