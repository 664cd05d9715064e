package hu.valnerio.sender.features.editing.picker.dropbox

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import f.p.e_2
import f.p.g_2
import h.b.a.d0.a
import h.b.a.j_2
import h.b.a.l_2
import hu.valnerio.sender.features.editing.picker.api.PickerItem
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.valnerio.sender.network.toCacheFileName
import java.io.File
import java.io.FileOutputStream

class DropboxRepository(
    private val context: Context,
    private val settingsProvider: PreferenceStore
) {
    private val clientConfig = l_2.e("sender_dev_test/android").a()
    private var client: a? = null

    /**
     * Restores a client from a stored token, so an account linked earlier works without a new
     * login. With no token the client stays null.
     */
    init {
        createClient()
    }

    private fun createClient() {
        val token = settingsProvider.getDropboxToken()
        client = if (token == null) null else a(clientConfig, token)
    }

    /**
     * Checks the stored token through a fresh client. A j_2 failure clears both the stored token
     * and the client, so later calls see an unlinked account.
     */
    fun isAccountLinked(): Boolean {
        val token = settingsProvider.getDropboxToken()
        return if (token == null) false else {
            val testClient = a(clientConfig, token)
            val userAccount = try {
                testClient.b().a()
            } catch (e: j_2) {
                settingsProvider.setDropboxToken(null)
                client = null
                null
            }
            userAccount != null
        }
    }

    fun saveAccessToken(accessToken: String) {
        settingsProvider.setDropboxToken(accessToken)
        client = a(clientConfig, accessToken)
    }


    /**
     * Returns null until a token has been stored. Both sizes in the paging config are 25.
     */
    fun getPagedFiles(path: String): LiveData<g_2<PickerItem>>? {
        val dbx = client ?: return null
        val sourceFactory = DropboxPhotoDataSourceFactory(context, dbx, path)
        val pagedListConfig = g_2.h_2.a()
            .d(25)
            .b(false)
            .c(25)
            .a()
        return e_2(sourceFactory, pagedListConfig).a()
    }

    /**
     * Files are cached under a name derived from the id. A cached copy is reused and its modified
     * time refreshed, so it counts as recently used. A j_2 failure is logged and yields null.
     */
    fun downloadFile(id: String): Uri? {
        val dbx = client ?: return null
        val file = File(context.cacheDir, id.toCacheFileName())
        if (!file.exists()) {
            try {
                dbx.a().b(id).c(FileOutputStream(file))
            } catch (exception: j_2) {
                r.a.a.b(exception)
                return null
            }
        } else {
            file.setLastModified(System.currentTimeMillis())
        }
        return Uri.fromFile(file)
    }
}
