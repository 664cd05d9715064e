/*
 * Reads the full version string from AppInfoProvider on the IO context, so callers suspend instead
 * of blocking.
 */
package hu.valnerio.sender.aboutus

import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.factory.AppInfoProvider

class AboutUsPresenter(
    private val infoInteractor: AppInfoProvider,
) {

    suspend fun getVersionString() = withIOContext {
        infoInteractor.fullVersion
    }

}
