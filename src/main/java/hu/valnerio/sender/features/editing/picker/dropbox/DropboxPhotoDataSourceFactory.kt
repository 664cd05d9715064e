/*
 * Builds a paged list of one Dropbox folder's contents for the picker. create lists the folder
 * once, sorts the entries by name without regard to case, and splits them into subfolders and
 * supported images under the size limit. The returned PositionalDataSource then shows them as one
 * sequence, with all folders first and images after. Each load that reaches the images fetches
 * 128x128 JPEG thumbnails in a single batch call, so it costs a network request.
 */
package hu.valnerio.sender.features.editing.picker.dropbox

import android.content.Context
import android.net.Uri
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.dropbox.core.RateLimitException
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.FolderMetadata
import com.dropbox.core.v2.files.ThumbnailArg
import com.dropbox.core.v2.files.ThumbnailFormat
import com.dropbox.core.v2.files.ThumbnailMode
import com.dropbox.core.v2.files.ThumbnailSize
import hu.valnerio.sender.features.editing.picker.api.FolderItem
import hu.valnerio.sender.features.editing.picker.api.ImageItem
import hu.valnerio.sender.features.editing.picker.api.PickerItem
import kotlin.math.min
import timber.log.Timber

class DropboxPhotoDataSourceFactory(
        context: Context,
        private val client: DbxClientV2,
        private val path: String
) : DataSource.Factory<Int, PickerItem>() {

    companion object {
        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png")
    }

    /**
     * Takes the text after the last dot, so "Photo.JPG" gives "jpg"; a name without a dot comes
     * back whole, in lowercase.
     */
    private fun FileMetadata.getLowercaseExtension(): String {
        return name.substringAfterLast('.').toLowerCase()
    }

    private data class DropboxFolder(
            override val path: String,
            override val name: String
    ) : FolderItem

    /**
     * id holds the file's lowercase path, which DropboxInteractorImpl.getLocalPhotoUri passes to
     * downloadFile.
     */
    private data class DropboxImage(
            override val id: String,
            override val thumbnailBase64: String
    ) : ImageItem {
        override var uri: Uri? = null
    }

    override fun create(): DataSource<Int, PickerItem> {
        // A RateLimitException makes create return an EmptyPagedDataSource instead of failing; any
        // other exception propagates.
        val files = try {
            client.files().listFolder(path).entries.sortedWith(FileNameComparator())
        } catch (e: RateLimitException) {
            Timber.d("Dropbox API limit reached")
            return EmptyPagedDataSource()
        }

        val folders = files.filterIsInstance<FolderMetadata>()

        // Only images of the supported types and below 20 MB
        val smallImages = files.filterIsInstance<FileMetadata>()
                .filter { it.getLowercaseExtension() in IMAGE_EXTENSIONS }
                .filter { it.size < 20971520 }

        return object : PositionalDataSource<PickerItem>() {

            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<PickerItem>) {
                val totalCount = folders.size + smallImages.size
                val position = computeInitialLoadPosition(params, totalCount)
                // The initial load is capped at 25 items, however large a size the paging library
                // requests.
                callback.onResult(loadItems(position, min(computeInitialLoadSize(params, position, totalCount), 25)), position, totalCount)
            }

            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<PickerItem>) {
                callback.onResult(loadItems(params.startPosition, params.loadSize))
            }

            /**
             * Maps a position range onto folders first, then images. With 3 folders and 10 images,
             * loadItems(1, 5) takes the third case: it returns folders 1 to 2, then loadImages(0,
             * 3) returns images 0 to 2, for 5 items in all.
             */
            private fun loadItems(position: Int, count: Int): List<PickerItem> = when {
                position + count <= folders.size -> {
                    loadFolders(position, position + count)
                }
                // Image indices are shifted down by the folder count, so position 3 with 3 folders
                // is image 0.
                position >= folders.size -> {
                    loadImages(
                            position = position - folders.size,
                            end = position - folders.size + count)
                }
                position < folders.size && position + count > folders.size -> {
                    loadFolders(position, folders.size) +
                            loadImages(
                                    0,
                                    count - (folders.size - position))
                }
                else -> error("This should not happen")
            }

            fun loadFolders(start: Int, end: Int): List<FolderItem> {
                val subList = folders.subList(start, end)
                return subList.map { DropboxFolder(it.pathLower, it.name) }
            }

            fun loadImages(position: Int, end: Int): List<ImageItem> {
                // end is clamped to the image count, so the last page may be shorter than
                // requested.
                val subList = smallImages.subList(position, min(smallImages.size, end))
                val thumbnails = subList.map { ThumbnailArg(it.pathLower, ThumbnailFormat.JPEG, ThumbnailSize.W128H128, ThumbnailMode.STRICT) }
                val response = client.files().getThumbnailBatch(thumbnails)
                val base64Images = response.entries.map { it.successValue.thumbnail }
                // Pairs each image with the thumbnail at the same index of the batch response; zip
                // stops at the shorter list.
                return subList.zip(base64Images) { imageMetadata, imageBase64 ->
                    DropboxImage(imageMetadata.pathLower, imageBase64)
                }
            }

        }
    }

}
