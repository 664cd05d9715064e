/*
 * Drives a remote photo browser backed by a PhotoRepository. Each public call runs inside execute.
 * It first moves the view state to LoadingState for the requested path, then asks the repository
 * for a paged list. It publishes LoggedInState, or LoggedOutState when the repository returns
 * null.
 */
package hu.valnerio.sender.features.editing.picker.api

import android.graphics.drawable.Drawable
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.photopicker.ImageCallback

abstract class ApiPickerViewModel : RainbowCakeViewModel<PickerViewState>(LoadingState(""))
{

    protected abstract val interactor: PhotoRepository

    fun setPath(path: String) = execute { getPhotos(path = path) }

    private suspend fun getPhotos(path: String = "") {
        val loadingState = LoadingState(path = path)
        // LoadingState is a data class, so an equal loading state for the same path is not set
        // again.
        if (viewState != loadingState) viewState = loadingState
        val result = interactor.getPhotos(path = path)
        viewState = result?.let {
            LoggedInState(
                path = path,
                photos = it
            )
        } ?: LoggedOutState
    }

    fun onLoginFailed() = execute {
        getPhotos()
    }

    /**
     * Goes up one level: "a/b" opens "a". A path without '/', such as "a" or "", returns false so
     * the caller handles back itself.
     */
    fun openParentFolder(path: String) = when (path.contains('/')) {
        true -> {
            setPath(path.substringBeforeLast('/'))
            true
        }
        false -> false
    }

    /**
     * The listener first gets the thumbnail and hands back a slot index. The local URI is then
     * reported for that same index once the repository provides it.
     */
    fun selectImage(selectionListener: ImageCallback, item: ImageItem, thumbnail: Drawable?) = execute {
        val index: Int = selectionListener.startImageLoad(thumbnail)
        selectionListener.onImageReady(index, interactor.getLocalPhotoUri(item))
    }

    fun setAccessToken(accessToken: String) = execute {
        interactor.setAccessToken(accessToken)
        getPhotos()
    }
}
