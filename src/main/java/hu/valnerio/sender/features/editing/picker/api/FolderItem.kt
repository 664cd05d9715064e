/*
 * Picker entry for a folder; tapping it opens its path.
 */
package hu.valnerio.sender.features.editing.picker.api

interface FolderItem : PickerItem {
    val path: String
    val name: String
}
