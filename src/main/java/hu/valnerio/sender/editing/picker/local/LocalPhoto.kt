package hu.valnerio.sender.editing.picker.local

/**
 * When built by LocalGalleryInteractor, id and thumbnailPath both hold the same file path.
 */
data class LocalPhoto(val id: String, val thumbnailPath: String) : GalleryItem()
