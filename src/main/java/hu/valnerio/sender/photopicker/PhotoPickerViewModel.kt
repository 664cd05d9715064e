/*
 * Drives the photo picker screen by keeping a list of image slots and an active slot index in the
 * view state. load fetches the card's category and, on first use only, its slots. setThumbnail and
 * setPhoto each change one slot, and saveAndProceed stores the photos before it moves them to
 * internal storage. Every change to the list goes through applyImages, which also picks the active
 * slot.
 */
package hu.valnerio.sender.photopicker

import android.graphics.drawable.Drawable
import android.net.Uri
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.postcard.model.PostcardKind

class PhotoPickerViewModel(private val presenter: PhotoPickerPresenter) :
    RainbowCakeViewModel<PhotoPickerViewState>(PhotoPickerViewState()) {

    var category: String = PostcardKind.CUSTOM.value
        private set

    fun setPhoto(cardId: Long, index: Int, inputUri: Uri?) {
        execute {
            val images = viewState.images.toMutableList()
            val spec = presenter.getSpec(cardId)

            // The index must fall within the current list or this throws. Passing a null uri
            // empties the slot, so applyImages may make it active again.
            images[index] = images[index].copy(
                imageUri = inputUri,
                isLoading = false,
                thumbnail = null,
                isLowRes = presenter.needsResize(inputUri, spec)
            )
            applyImages(images)

            if (inputUri == null) {
                postEvent(PhotoClearedEffect)
            }
        }
    }

    fun saveAndProceed(cardId: Long) {
        execute {
            viewState.images.forEach { image ->
                val uri = image.imageUri ?: return@execute
                presenter.setPhoto(cardId, image.index, uri)
            }
            presenter.moveImagesToInternalStorage(cardId)
            postEvent(ProceedEffect)
        }
    }

    fun setActiveIndex(index: Int) {
        viewState = viewState.copy(activeIndex = index)
    }

    /**
     * The slot is marked loading, so applyImages moves on: with slots [empty, empty] and active 0,
     * the active index becomes 1.
     */
    fun setThumbnail(drawable: Drawable?) {
        val index = viewState.activeIndex
        val images = viewState.images.toMutableList()
        images[index] = images[index].copy(thumbnail = drawable, isLoading = true)
        applyImages(images)
    }

    fun load(cardId: Long) {
        execute {
            val isOccasion: Boolean = presenter.checkIfOccasionCard(cardId)
            category = if (isOccasion) PostcardKind.OCCASION.value else PostcardKind.CUSTOM.value
            // This event is posted before any images load, and on every call.
            postEvent(LoadCompleteEffect)

            // Keeps the slots that are already in memory, so calling load again does not overwrite
            // edits.
            if (viewState.images.isNotEmpty()) return@execute

            val spec = presenter.getSpec(cardId)
            val images = presenter.getImages(cardId, spec)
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
