/*
 * View state shown while the items for a path are being fetched.
 */
package hu.valnerio.sender.features.editing.picker.api

data class LoadingState(val path: String): PickerViewState() {
    override fun toString(): String = "Loading(path=$path)"
}
