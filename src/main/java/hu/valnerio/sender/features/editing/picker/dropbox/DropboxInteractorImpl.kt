/*
 * Adapts DropboxRepository to the PhotoRepository interface and moves every call onto the IO
 * context through withIOContext, so callers can invoke these suspend functions from any
 * dispatcher.
 */
package hu.valnerio.sender.features.editing.picker.dropbox

import android.net.Uri
import hu.valnerio.sender.features.editing.picker.api.ImageItem
import hu.valnerio.sender.features.editing.picker.api.PhotoRepository
import co.zsmb.rainbowcake.withIOContext

class DropboxInteractorImpl(
        private val dropboxRepository: DropboxRepository
) : PhotoRepository {

    override suspend fun setAccessToken(accessToken: String) = withIOContext {
        dropboxRepository.saveAccessToken(accessToken)
    }

    /**
     * Returns null instead of a listing while no account is linked, so a null result means no
     * linked account rather than an empty folder.
     */
    override suspend fun getPhotos(path: String) = withIOContext {
        if (dropboxRepository.isAccountLinked())
            dropboxRepository.getPagedFiles(path)
        else
            null
    }

    override suspend fun getLocalPhotoUri(item: ImageItem): Uri? = withIOContext {
        dropboxRepository.downloadFile(item.id)
    }

}
