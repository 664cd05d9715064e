/*
 * Holds the version text, where null makes the fragment hide its version view.
 */
package hu.valnerio.sender.aboutus

data class AboutUsViewState(
    val versionString: String? = null
) {

    fun withVersion(version: String?) = copy(versionString = version)

}
