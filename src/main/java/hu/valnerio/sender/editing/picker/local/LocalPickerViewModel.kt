package hu.valnerio.sender.editing.picker.local

/**
 * That determines what the screen should display
 */
class LocalPickerViewModel(
    private val interactor: LocalGalleryInteractor
) : g.a.a.e.e_2<ViewState>(DisplayLoading) {

    /**
     * Emits DisplayError rather than DisplayLoading while waiting. The fragment reacts to
     * DisplayLoading by re-checking permission and calling loadFolders again.
     */
    fun loadFolders() = k {
        s(DisplayError)
        val folders = interactor.getAlbums()
        s(DisplayFolders(folders))
    }

    fun openFolder(folderName: String) = k {
        s(DisplayError)
        val photos = interactor.getPhotos(folderName)
        s(DisplayPhotos(photos))
    }

    /**
     * Defaults to false, meaning the permission can still be requested in the app.
     */
    fun emitPermissionNeeded(permanently: Boolean = false) {
        this.s(PermissionNeeded(permanently))
    }
}
