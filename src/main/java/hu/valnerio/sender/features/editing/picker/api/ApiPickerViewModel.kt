package hu.valnerio.sender.features.editing.picker.api

import android.graphics.drawable.Drawable
import app.result.e_2
import hu.valnerio.sender.photopicker.ImageCallback

abstract class ApiPickerViewModel : e_2<PickerViewState>(LoadingState(""))
{

    protected abstract val repository: PhotoRepository

    fun setPath(path: String) = j { getPhotos(path = path) }

    private suspend fun getPhotos(path: String = "") {
        val loadingState = LoadingState(path = path)
        if (q() != loadingState) s(loadingState)
        val result = repository.observeResult(path = path)
        s(result?.let {
            LoggedInState(
                path = path,
                photos = it
            )
        } ?: EmptyState)
    }

    fun onLoginFailed() = j {
        getPhotos()
    }

    fun setPathFromUri(path: String) = when (path.contains('/')) {
        true -> {
            setPath(path.substringBeforeLast('/'))
            true
        }
        false -> false
    }

    fun selectImage(selectionListener: ImageCallback, item: ImageItem, thumbnail: Drawable) = j(false) {
        val sampleSize: Int = selectionListener.getSampleSize(thumbnail)
        selectionListener.onImageReady(sampleSize, repository.resolveUri(item))
    }

    fun setAccessToken(accessToken: String) = j {
        repository.deleteFile(accessToken)
        getPhotos()
    }
}
