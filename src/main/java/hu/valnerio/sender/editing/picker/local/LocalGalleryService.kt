/*
 * Reads images from the MediaStore external content provider and groups them into albums by bucket
 * display name. getAlbums queries every image's bucket and path, then readAlbums counts the rows
 * per bucket and calls findThumbnail for the newest image of each bucket. getPhotos lists one
 * bucket's images, newest first. Only paths ending in jpg, jpeg or png are kept, and the check
 * ignores case. From API 26 on, queries pass a Bundle built by buildQueryArgs, and below that they
 * use the older string arguments.
 */
package hu.valnerio.sender.editing.picker.local

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import java.util.Locale

class LocalGalleryService(private val context: Context) {
    data class Photo(val photoPath: String)

    /**
     * count is mutable because readAlbums increments it once for each cursor row in the bucket.
     */
    data class Album(val name: String, val thumbnailPath: String, var count: Int = 0)

    /**
     * The QUERY_ARG constants and the Bundle form of query exist only from API 26, which is why
     * callers use this method only on that branch.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun buildQueryArgs(
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        sortOrder: String? = null,
        limit: Int? = null
    ): Bundle? {
        /**
         * Returns null when no argument is given, so the provider applies no selection, sort or
         * limit.
         */
        if (selection == null && selectionArgs == null && sortOrder == null && limit == null) {
            return null
        }

        return Bundle().apply {
            if (selection != null) {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            }
            if (selectionArgs != null) {
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
            }
            if (sortOrder != null) {
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
            }
            if (limit != null) {
                putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            }
        }
    }

    @SuppressLint("Recycle")
    private fun findThumbnail(bucketName: String): Photo {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val selectionArgs = arrayOf(bucketName)

        // Below API 26 the limit is appended to the sort order
        val cursor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.contentResolver.query(
                uri,
                projection,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?",
                selectionArgs,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC LIMIT 1"
            )
        } else {
            context.contentResolver.query(
                uri,
                projection,
                buildQueryArgs(
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?",
                    selectionArgs,
                    MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC",
                    1
                ),
                null
            )
        }

        cursor?.use {
            val columnIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            // Moves to the single row that the limit of 1 leaves.
            it.moveToNext()
            val photoPath = it.getString(columnIndex)

            if (IMAGE_EXTENSIONS.contains(getExtension(photoPath))) {
                return Photo(photoPath)
            }
        }
        return Photo("")
    }

    /**
     * Takes the text after the last dot and lowercases it, for example "IMG_1.JPG" gives "jpg". A
     * name with no dot yields the whole name.
     */
    private fun getExtension(fileName: String) =
        fileName.substringAfterLast('.').lowercase(Locale.getDefault())

    /**
     * Counts rows per bucket name; for example rows A, A, B give album A with count 2 and album B
     * with count 1.
     */
    private fun readAlbums(cursor: Cursor): List<Album> {
        // mutableMapOf keeps insertion order, so albums come out in the bucket-name order that
        // getAlbums sorts by.
        val albums = mutableMapOf<String, Album>()
        val columnIndex =
            cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
        while (cursor.moveToNext()) {
            val bucketName = cursor.getString(columnIndex)
            var album = albums[bucketName]
            if (album == null) {
                // Runs only while the bucket has no entry in the map; a bucket whose newest image
                // fails the extension check is never stored, so this query repeats for each of its
                // rows and the bucket is left out.
                val thumbnailPath = findThumbnail(bucketName).photoPath
                if (IMAGE_EXTENSIONS.contains(getExtension(thumbnailPath))) {
                    album = Album(bucketName, thumbnailPath)
                    albums[bucketName] = album
                } else {
                    continue
                }
            }
            // Every row of a stored bucket is counted, whatever the extension of that row's file.
            album.count++
        }
        return albums.values.toList()
    }

    @SuppressLint("Recycle")
    fun getAlbums(): List<Album> {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA
        )

        return context.contentResolver.query(
            uri,
            projection,
            null,
            null,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        )?.use {
            readAlbums(it)
        } ?: emptyList()
    }

    @SuppressLint("Recycle")
    fun getPhotos(albumName: String): List<Photo> {
        val photos = mutableListOf<Photo>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
        val selectionArgs = arrayOf(albumName)

        val cursor = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.contentResolver.query(
                uri,
                projection,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?",
                selectionArgs,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"
            )
        } else {
            context.contentResolver.query(
                uri,
                projection,
                buildQueryArgs(
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?",
                    selectionArgs,
                    MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"
                ),
                null
            )
        }

        cursor ?: return emptyList()

        cursor.use {
            val columnIndex =
                it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)

            while (it.moveToNext()) {
                val photoPath = it.getString(columnIndex)
                // Rows whose extension is not jpg, jpeg or png are skipped, so the list can be
                // shorter than the cursor.
                if (IMAGE_EXTENSIONS.contains(getExtension(photoPath))) {
                    photos.add(
                        Photo(
                            photoPath
                        )
                    )
                }
            }
        }

        return photos
    }

    companion object {
        /**
         * Lowercase only, because getExtension lowercases before it checks this set.
         */
        private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png")
    }
}
