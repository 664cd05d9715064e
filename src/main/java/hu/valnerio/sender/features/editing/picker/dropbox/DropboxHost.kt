package hu.valnerio.sender.features.editing.picker.dropbox

import com.dropbox.core.DbxHost
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.http.HttpRequestor
import com.dropbox.core.http.StandardHttpRequestor
import javax.net.ssl.HttpsURLConnection

/**
 * The Dropbox hosts: Dropbox's own, or the one that the system property "dropbox.host" names
 * (host:port, e.g. a stand-in on this machine). The API and content calls reach its port; the
 * sign-in page gets the bare host, as the SDK takes it.
 */
internal object DropboxHost {

    private val setting: String? get() = System.getProperty("dropbox.host")

    /** The SDK takes bare host names; the port comes in through the requestor below. */
    val host: DbxHost get() = setting?.substringBefore(':')?.let { DbxHost(it, it, it, it) } ?: DbxHost.DEFAULT

    fun requestConfig(clientId: String): DbxRequestConfig = DbxRequestConfig.newBuilder(clientId).apply {
        val target = setting ?: return@apply
        val standard: HttpRequestor = object : StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE) {
            /** Dropbox's pinned certificates fit only its own hosts; another host meets the platform's trust. */
            override fun configureConnection(conn: HttpsURLConnection) {
                conn.sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
            }
        }
        val withPort = { url: String -> url.replaceFirst("//${target.substringBefore(':')}/", "//$target/") }
        withHttpRequestor(object : HttpRequestor() {
            override fun doGet(url: String, headers: Iterable<Header>): Response = standard.doGet(withPort(url), headers)
            override fun startPost(url: String, headers: Iterable<Header>): Uploader = standard.startPost(withPort(url), headers)
            override fun startPut(url: String, headers: Iterable<Header>): Uploader = standard.startPut(withPort(url), headers)
        })
    }.build()
}
