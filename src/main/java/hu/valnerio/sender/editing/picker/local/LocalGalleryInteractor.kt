/*
 * Runs LocalGalleryService queries on the IO context and maps its albums and photos into the
 * picker's gallery item types.
 */
package hu.valnerio.sender.editing.picker.local

import co.zsmb.rainbowcake.withIOContext

class LocalGalleryInteractor(private val localGalleryService: LocalGalleryService) {
    suspend fun getAlbums() = withIOContext {
        localGalleryService.getAlbums().map { LocalFolder(it.name, it.count, it.thumbnailPath) }
    }

    suspend fun getPhotos(albumName: String) = withIOContext {
        // Both fields receive the file path, so a photo's id is its path.
        localGalleryService.getPhotos(albumName).map { LocalPhoto(it.photoPath, it.photoPath) }
    }
}
