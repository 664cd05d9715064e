package hu.valnerio.sender.photopicker

import android.graphics.drawable.Drawable
import android.net.Uri
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.postcard.model.PostcardKind

class PhotoPickerViewModel(photoPickerPresenter: PhotoPickerPresenter) :
    RainbowCakeViewModel<PhotoPickerViewState>(PhotoPickerViewState()) {
    private val presenter = photoPickerPresenter

    /**
     * Stays CUSTOM until load has checked the category.
     */
    var category: String = PostcardKind.CUSTOM.value
        private set

    fun setPhoto(categoryId: Long, index: Int, inputUri: Uri?) {
        execute {
            val images = viewState.images.toMutableList()
            val spec = presenter.getSpec(categoryId)

            // index must be inside the current list; before load fills it, this throws.
            images[index] = images[index].copy(
                imageUri = inputUri,
                isLoading = false,
                thumbnail = null,
                isLowRes = presenter.matchesSpec(inputUri, spec)
            )
            applyImages(images)

            if (inputUri == null) {
                postEvent(PhotoClearedEffect)
            }
        }
    }

    fun saveAndProceed(categoryId: Long) {
        execute {
            // The first slot without a URI ends the whole task. Later slots are not saved, the
            // storage move and ProceedEffect are skipped, and earlier slots stay saved.
            viewState.images.forEach { image ->
                val uri = image.imageUri ?: return@execute
                presenter.setPhoto(categoryId, image.index, uri)
            }
            presenter.moveImagesToInternalStorage(categoryId)
            postEvent(ProceedEffect)
        }
    }

    fun setActiveIndex(index: Int) {
        viewState = viewState.copy(activeIndex = index)
    }

    fun setThumbnail(drawable: Drawable?) {
        val index = viewState.activeIndex
        val images = viewState.images.toMutableList()
        // A loading slot is never chosen as the next active slot by applyImages.
        images[index] = images[index].copy(thumbnail = drawable, isLoading = true)
        applyImages(images)
    }

    fun load(categoryId: Long) {
        execute {
            val isOccasion: Boolean = presenter.checkIfOccasionCard(categoryId)
            category = if (isOccasion) PostcardKind.OCCASION.value else PostcardKind.CUSTOM.value
            postEvent(LoadCompleteEffect)

            // Category and LoadCompleteEffect refresh on every call, but an existing list is kept
            // rather than reloaded.
            if (viewState.images.isNotEmpty()) return@execute

            val spec = presenter.getSpec(categoryId)
            val images = presenter.getImages(categoryId, spec)
            applyImages(images)
        }
    }

    // Activates the first empty slot that is not loading; keeps the current index if there is none
    private fun applyImages(images: List<PhotoPickerPresenter.Image>) {
        val newIndex = images.indexOfFirst { it.imageUri == null && !it.isLoading }
        viewState = (
            if (newIndex < 0) {
                viewState.copy(images = images)
            } else {
                viewState.copy(
                    images = images,
                    activeIndex = newIndex
                )
            }
        )
    }

    object LoadCompleteEffect : OneShotEvent

    object ProceedEffect : OneShotEvent

    object PhotoClearedEffect : OneShotEvent
}
