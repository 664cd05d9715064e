/*
 * View state holding the current path and the paged item list that the fragment observes; toString
 * reports it as LoggedIn.
 */
package hu.valnerio.sender.features.editing.picker.api

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class LoggedInState(val path: String, val photos: LiveData<PagedList<PickerItem>>): PickerViewState() {
    override fun toString(): String = "LoggedIn(path=$path, photos=$photos)"
}
