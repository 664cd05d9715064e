package hu.valnerio.sender.features.editing.picker.dropbox

import android.content.Context
import android.net.Uri
import f.p.d
import f.p.k_2
import h.b.a.d0.a
import h.b.a.d0.h.d0
import h.b.a.d0.h.f0
import h.b.a.d0.h.g0
import h.b.a.d0.h.h0
import h.b.a.d0.h.g_2
import h.b.a.d0.h.i_2
import h.b.a.w
import hu.valnerio.sender.features.editing.picker.api.FolderItem
import hu.valnerio.sender.features.editing.picker.api.ImageItem
import hu.valnerio.sender.features.editing.picker.api.PickerItem
import kotlin.math.min

class DropboxPhotoDataSourceFactory(
        context: Context,
        private val client: a,
        private val path: String
) : d.a<Int, PickerItem>() {

    companion object {
        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png")
    }

    private fun g_2.getLowercaseExtension(): String {
        return a().substringAfterLast('.').toLowerCase()
    }

    private data class DropboxFolder(
            override val path: String,
            override val name: String
    ) : FolderItem

    private data class DropboxImage(
            override val id: String,
            override val thumbnailBase64: String
    ) : ImageItem {
        override var uri: Uri? = null
    }

    /**
     * Lists the whole folder once, sorted by name; each data source serves a fixed snapshot.
     */
    override fun a(): d<Int, PickerItem> {
        val files = try {
            client.a().f(path).a().sortedWith(FileNameComparator())
        } catch (e: w) {
            r.a.a.a("Dropbox API limit reached")
            return EmptyPagedDataSource()
        }

        val folders = files.filterIsInstance<i_2>()

        // Only images of the supported types and below 20 MB
        val smallImages = files.filterIsInstance<g_2>()
                .filter { it.getLowercaseExtension() in IMAGE_EXTENSIONS }
                .filter { it.d() < 20971520 }

        return object : k_2<PickerItem>() {

            override fun i(params: k_2.d, callback: k_2.b<PickerItem>) {
                // Folders take positions 0 until folders.size, and images follow them.
                val totalCount = folders.size + smallImages.size
                val position = k_2.e(params, totalCount)
                // The first load is capped at 25 items.
                callback.b(loadItems(position, min(k_2.f(params, position, totalCount), 25)), position, totalCount)
            }

            override fun j(params: k_2.g_2, callback: k_2.e_2<PickerItem>) {
                callback.a(loadItems(params.a, params.b))
            }

            /**
             * With 3 folders, position 2 and count 4, this gives folder 2 plus images 0 to 2.
             */
            private fun loadItems(position: Int, count: Int): List<PickerItem> = when {
                position + count <= folders.size -> {
                    loadFiles(position, position + count)
                }
                position >= folders.size -> {
                    loadImages(
                            position = position - folders.size,
                            end = position - folders.size + count)
                }
                position < folders.size && position + count > folders.size -> {
                    loadFiles(position, folders.size) +
                            loadImages(
                                    0,
                                    count - (folders.size - position))
                }
                else -> error("This should not happen")
            }

            /**
             * end is exclusive.
             */
            fun loadFiles(start: Int, end: Int): List<FolderItem> {
                val subList = folders.subList(start, end)
                return subList.map { DropboxFolder(it.c(), it.a()) }
            }

            fun loadImages(position: Int, end: Int): List<ImageItem> {
                // end is clamped to the image count, so the last page may be shorter.
                val subList = smallImages.subList(position, min(smallImages.size, end))
                val thumbnails = subList.map { d0(it.c(), f0.JPEG, h0.W128H128, g0.STRICT) }
                // One batched request per page; zip pairs results by order and stops at the
                // shorter list.
                val response = client.a().d(thumbnails)
                val base64Images = response.a().map { it.d().a() }
                return subList.zip(base64Images) { imageMetadata, imageBase64 ->
                    DropboxImage(imageMetadata.c(), imageBase64)
                }
            }

        }
    }

}
