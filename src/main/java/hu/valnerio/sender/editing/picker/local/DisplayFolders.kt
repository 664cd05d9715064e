/*
 * View state that carries the device folders for the picker to list.
 */
package hu.valnerio.sender.editing.picker.local

data class DisplayFolders(val albums: List<LocalFolder>) : ViewState()
