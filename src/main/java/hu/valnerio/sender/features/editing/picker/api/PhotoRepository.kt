package hu.valnerio.sender.features.editing.picker.api

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * Suspending access to picker image URIs, the access token and paged folder results.
 */
interface PhotoRepository {

    suspend fun getLocalPhotoUri(item: ImageItem): Uri?

    suspend fun setAccessToken(accessToken: String)

    suspend fun getPhotos(path: String): LiveData<PagedList<PickerItem>>?
}
