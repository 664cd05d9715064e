package hu.valnerio.sender.features.editing.picker.api

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * Suspending access to picker image URIs, file deletion and paged folder results.
 */
interface PhotoRepository {

    suspend fun resolveUri(item: ImageItem): Uri

    suspend fun deleteFile(path: String)

    suspend fun observeResult(path: String): LiveData<PagedList<PickerItem>>
}
