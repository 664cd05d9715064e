/*
 * One image bucket on the device, with its name, image count and newest image path.
 */
package hu.valnerio.sender.editing.picker.local

data class LocalFolder(val name: String, val photoCount: Int, val thumbnailPath: String) :
    GalleryItem()
