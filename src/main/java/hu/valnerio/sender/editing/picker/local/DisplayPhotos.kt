/*
 * View state that carries the photos of one folder for display.
 */
package hu.valnerio.sender.editing.picker.local

data class DisplayPhotos(val photos: List<LocalPhoto>) : ViewState()
