package hu.valnerio.sender.features.editing.picker.dropbox

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.dropbox.core.DbxException
import com.dropbox.core.v2.DbxClientV2
import hu.valnerio.sender.features.editing.picker.api.PickerItem
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.valnerio.sender.network.toCacheFileName
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

class DropboxRepository(
    private val context: Context,
    private val settingsProvider: PreferenceStore
) {
    private val clientConfig = DropboxHost.requestConfig("sender_dev_test/android")
    private var client: DbxClientV2? = null

    /**
     * Restores a client from a stored token, so an account linked earlier works without a new
     * login. With no token the client stays null.
     */
    init {
        createClient()
    }

    private fun createClient() {
        val token = settingsProvider.dropboxToken
        client = if (token == null) null else DbxClientV2(clientConfig, token, DropboxHost.host)
    }

    /**
     * Checks the stored token through a fresh client. A DbxException failure clears both the stored token
     * and the client, so later calls see an unlinked account.
     */
    fun isAccountLinked(): Boolean {
        val token = settingsProvider.dropboxToken
        return if (token == null) false else {
            val testClient = DbxClientV2(clientConfig, token, DropboxHost.host)
            val userAccount = try {
                testClient.users().currentAccount
            } catch (e: DbxException) {
                settingsProvider.dropboxToken = null
                client = null
                null
            }
            userAccount != null
        }
    }

    fun saveAccessToken(accessToken: String) {
        settingsProvider.dropboxToken = accessToken
        client = DbxClientV2(clientConfig, accessToken, DropboxHost.host)
    }


    /**
     * Returns null until a token has been stored. Both sizes in the paging config are 25.
     */
    fun getPagedFiles(path: String): LiveData<PagedList<PickerItem>>? {
        val dbx = client ?: return null
        val sourceFactory = DropboxPhotoDataSourceFactory(context, dbx, path)
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(25)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(25)
            .build()
        return LivePagedListBuilder(sourceFactory, pagedListConfig).build()
    }

    /**
     * Files are cached under a name derived from the id. A cached copy is reused and its modified
     * time refreshed, so it counts as recently used. A DbxException failure is logged, drops the
     * partial file and yields null.
     */
    fun downloadFile(id: String): Uri? {
        val dbx = client ?: return null
        val file = File(context.cacheDir, id.toCacheFileName())
        if (!file.exists()) {
            try {
                FileOutputStream(file).use { dbx.files().download(id).download(it) }
            } catch (exception: DbxException) {
                Timber.e(exception)
                file.delete()
                return null
            }
        } else {
            file.setLastModified(System.currentTimeMillis())
        }
        return Uri.fromFile(file)
    }
}
