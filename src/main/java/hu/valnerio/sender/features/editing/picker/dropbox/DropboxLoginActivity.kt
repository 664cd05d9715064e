/*
 * Runs the Dropbox OAuth code flow inside LoginWebActivity. Reading loginUrl builds a DbxWebAuth
 * and an authorization URL that redirects to redirectUri. extractToken later exchanges the code
 * from that redirect for an access token, using the same webAuth. loginUrl must therefore be read
 * before extractToken, or webAuth is null and no token comes back.
 */
package hu.valnerio.sender.features.editing.picker.dropbox

import android.net.Uri
import com.dropbox.core.DbxAppInfo
import com.dropbox.core.DbxAuthFinish
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.DbxSessionStore
import com.dropbox.core.DbxWebAuth
import hu.valnerio.sender.features.editing.picker.api.LoginWebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class DropboxLoginActivity : LoginWebActivity() {

    private var webAuth: DbxWebAuth? = null

    /**
     * Each read builds a fresh webAuth, so extractToken only works against the request from
     * the latest read.
     */
    override val loginUrl: String
        get() {
            val appInfo: DbxAppInfo = DbxAppInfo("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET")
            val requestConfig = DbxRequestConfig.newBuilder("sender_dev_test/android").build()
            webAuth = DbxWebAuth(requestConfig, appInfo)
            val authRequest = DbxWebAuth.newRequestBuilder()
                    .withRedirectUri(redirectUri, EmptySessionStore())
                    .build()
            return webAuth!!.authorize(authRequest)
        }

    private val redirectUri = "http://localhost/sender"

    override val redirectPrefix: String
        get() = redirectUri

    /**
     * Blocks the calling thread while the code-for-token exchange runs on the IO dispatcher.
     */
    override fun extractToken(uri: Uri): String? = runBlocking(Dispatchers.IO) {
        val code = uri.getQueryParameter("code")
        val authFinish: DbxAuthFinish = webAuth?.finishFromCode(code, redirectUri) ?: return@runBlocking null
        authFinish.accessToken
    }

    /**
     * Keeps no state: get always returns null, and set and clear do nothing.
     */
    private class EmptySessionStore : DbxSessionStore {
        override fun get(): String? = null
        override fun set(s: String) {
        }
        override fun clear() {
        }
    }

}
