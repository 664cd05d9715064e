package hu.valnerio.sender.features.editing.picker.dropbox

import android.net.Uri
import h.b.a.g_2
import h.b.a.h_2
import h.b.a.l_2
import h.b.a.o_2
import h.b.a.p_2
import hu.valnerio.sender.features.editing.picker.api.LoginWebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class DropboxLoginActivity : LoginWebActivity() {

    private var webAuth: p_2? = null

    /**
     * Each read builds a fresh webAuth, so getTokenFromCode only works against the request from
     * the latest read.
     */
    override val loginUrl: String
        get() {
            val config: g_2 = g_2("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET")
            val requestConfig = l_2.e("sender_dev_test/android").a()
            webAuth = p_2(requestConfig, config)
            val authRequest = p_2.f()
                    .b(redirectUri, AuthCallback())
                    .a()
            return webAuth!!.b(authRequest)
        }

    /**
     * The same value is sent in the auth request and used as redirectPrefix; they must match.
     */
    private val redirectUri = "http://localhost/sender"

    override val redirectPrefix: String
        get() = redirectUri

    /**
     * Blocks the caller until the exchange finishes, and returns null if loginUrl was never read.
     */
    override fun getTokenFromCode(uri: Uri): String? = runBlocking(Dispatchers.IO) {
        val code = uri.getQueryParameter("code")
        val token: h_2 = webAuth?.e(code, redirectUri) ?: return@runBlocking null
        token.a()
    }

    private class AuthCallback : o_2 {
        override fun a(s: String) {
        }
    }

}
