package hu.valnerio.sender.editing.picker.local

import co.zsmb.rainbowcake.base.RainbowCakeViewModel

/**
 * That determines what the screen should display
 */
class LocalPickerViewModel(
    private val interactor: LocalGalleryInteractor
) : RainbowCakeViewModel<ViewState>(DisplayLoading) {

    /**
     * Emits DisplayProgress rather than DisplayLoading while waiting. The fragment reacts to
     * DisplayLoading by re-checking permission and calling loadFolders again.
     */
    fun loadFolders() = execute {
        viewState = DisplayProgress
        val folders = interactor.getAlbums()
        viewState = DisplayFolders(folders)
    }

    fun openFolder(folderName: String) = execute {
        viewState = DisplayProgress
        val photos = interactor.getPhotos(folderName)
        viewState = DisplayPhotos(photos)
    }

    /**
     * Defaults to false, meaning the permission can still be requested in the app.
     */
    fun emitPermissionNeeded(permanently: Boolean = false) {
        viewState = PermissionNeeded(permanently)
    }
}
