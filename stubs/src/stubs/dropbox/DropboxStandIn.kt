/*
 * Stand-in for Dropbox's API servers and its sign-in page, services that can't be had here. It
 * serves a local folder (images and subfolders) over HTTPS for the calls the app makes through the
 * Dropbox SDK: users/get_current_account, files/list_folder, files/get_thumbnail_batch and
 * files/download. Its sign-in page (/1/connect, which the SDK's AuthActivity opens) hands out a
 * fresh token at once and redirects back to the app; the API accepts only tokens it handed out.
 * start() makes a certificate for localhost with the JDK's keytool and makes this machine's default
 * HTTPS trust it; the app reaches it through the system property "dropbox.host" set to host().
 */
package stubs.dropbox

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import javax.imageio.ImageIO
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.math.min

class DropboxStandIn(private val root: File) {

    private val gson = Gson()
    private val tokens: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    private lateinit var server: HttpsServer

    fun host(): String = "localhost:${server.address.port}"

    fun start(): DropboxStandIn {
        val password = "standin".toCharArray()
        val keyFile = File.createTempFile("dropbox-standin", ".p12").apply { delete(); deleteOnExit() }
        ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "standin",
            "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "30",
            "-storetype", "PKCS12", "-keystore", keyFile.path, "-storepass", "standin", "-keypass", "standin")
            .redirectErrorStream(true).start().apply { inputStream.readBytes(); check(waitFor() == 0) { "keytool failed" } }
        val keys = KeyStore.getInstance("PKCS12").apply { keyFile.inputStream().use { load(it, password) } }
        val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            setCertificateEntry("standin", keys.getCertificate("standin"))
        }
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(
            KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers,
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }.trustManagers,
            null
        )
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.socketFactory)
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path == "/1/connect") return signIn(exchange)
        val auth = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (auth == null || auth !in tokens) {
            return reply(exchange, 401, mapOf("error_summary" to "invalid_access_token/", "error" to mapOf(".tag" to "invalid_access_token")))
        }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        when (path) {
            "/2/users/get_current_account" -> reply(exchange, 200, account())
            "/2/files/list_folder" -> {
                val folder = resolve(arg(body)["path"] as String)
                if (folder == null || !folder.isDirectory) return notFound(exchange)
                val entries = folder.listFiles().orEmpty().map { metadata(it) }
                // Every entry comes in one reply with has_more false, and a recursive request
                // still lists only the folder's own children, whereas Dropbox can page a large
                // folder through list_folder/continue and walks subfolders when recursive is set.
                reply(exchange, 200, mapOf("entries" to entries, "cursor" to "end", "has_more" to false))
            }
            "/2/files/get_thumbnail_batch" -> {
                @Suppress("UNCHECKED_CAST")
                val entries = (arg(body)["entries"] as List<Map<String, Any>>).map { entry ->
                    val file = resolve(entry["path"] as String)?.takeIf { it.isFile }
                    val thumbnail = file?.let { thumbnail(it) }
                    if (file == null || thumbnail == null) {
                        mapOf(".tag" to "failure", "failure" to mapOf(".tag" to "path", "path" to mapOf(".tag" to "not_found")))
                    } else {
                        mapOf(".tag" to "success", "metadata" to metadata(file), "thumbnail" to thumbnail)
                    }
                }
                reply(exchange, 200, mapOf("entries" to entries))
            }
            "/2/files/download" -> {
                val file = resolve(arg(exchange.requestHeaders.getFirst("Dropbox-API-Arg"))["path"] as String)
                if (file == null || !file.isFile) return notFound(exchange)
                exchange.responseHeaders.add("Dropbox-API-Result", gson.toJson(metadata(file)))
                exchange.responseHeaders.add("Content-Type", "application/octet-stream")
                exchange.sendResponseHeaders(200, file.length())
                file.inputStream().use { it.copyTo(exchange.responseBody) }
            }
            else -> reply(exchange, 404, mapOf("error_summary" to "unknown endpoint"))
        }
    }

    /** The sign-in page: a new token goes back to the app through the redirect the SDK expects. */
    private fun signIn(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val token = UUID.randomUUID().toString()
        tokens += token
        exchange.responseHeaders.add("Location",
            "db-${query["k"]}://1/connect?oauth_token=oauth2:&oauth_token_secret=$token&uid=1&state=${query["state"]}")
        exchange.sendResponseHeaders(302, -1)
    }

    private fun arg(json: String?): Map<*, *> = json?.let { gson.fromJson(it, Map::class.java) } ?: emptyMap<Any, Any>()

    /** Dropbox paths are "" for the root or "/a/b", matched without regard to case. */
    private fun resolve(path: String): File? =
        path.split('/').filter { it.isNotEmpty() }.fold(root as File?) { dir, name ->
            dir?.listFiles()?.firstOrNull { it.name.equals(name, ignoreCase = true) }
        }

    private fun displayPath(file: File): String = "/" + file.relativeTo(root).invariantSeparatorsPath

    private fun metadata(file: File): Map<String, Any> {
        // The id is derived from the lowercased path, so a renamed or moved file gets a new id,
        // whereas Dropbox keeps a file's id across renames and moves.
        val path = displayPath(file)
        // The SDK reads ".tag" only as the first field.
        val common = mapOf(".tag" to if (file.isDirectory) "folder" else "file", "name" to file.name,
            "id" to "id:" + path.lowercase().hashCode().toUInt(), "path_lower" to path.lowercase(), "path_display" to path)
        if (file.isDirectory) return common
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(file.lastModified()))
        return common + mapOf("client_modified" to time, "server_modified" to time,
            "rev" to "%016x".format(file.lastModified()), "size" to file.length())
    }

    /** A JPEG within 128 x 128 pixels, Base64-encoded, or null for a file that isn't an image. */
    private fun thumbnail(file: File): String? {
        val image = ImageIO.read(file) ?: return null
        // Every thumbnail fits within 128 x 128 and is a JPEG, whatever size and format the batch
        // entry asks for, whereas Dropbox makes the requested size and format.
        val scale = min(1.0, min(128.0 / image.width, 128.0 / image.height))
        val width = maxOf(1, (image.width * scale).toInt())
        val height = maxOf(1, (image.height * scale).toInt())
        val small = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        small.createGraphics().apply { drawImage(image, 0, 0, width, height, null); dispose() }
        val out = ByteArrayOutputStream()
        ImageIO.write(small, "jpg", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }

    private fun notFound(exchange: HttpExchange) = reply(exchange, 409,
        mapOf("error_summary" to "path/not_found/", "error" to mapOf(".tag" to "path", "path" to mapOf(".tag" to "not_found"))))

    private fun reply(exchange: HttpExchange, status: Int, json: Any) {
        val bytes = gson.toJson(json).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * Every token gets this same fixed account, whereas Dropbox returns the account of the user
     * the token belongs to.
     */
    private fun account() = mapOf(
        "account_id" to "dbid:" + "standin".padEnd(35, '0'),
        "name" to mapOf("given_name" to "Stand", "surname" to "In", "familiar_name" to "Stand",
            "display_name" to "Stand In", "abbreviated_name" to "SI"),
        "email" to "standin@localhost", "email_verified" to true, "disabled" to false, "locale" to "en",
        "referral_link" to "https://localhost/referral", "is_paired" to false,
        "account_type" to mapOf(".tag" to "basic"),
        "root_info" to mapOf(".tag" to "user", "root_namespace_id" to "1", "home_namespace_id" to "1")
    )
}
