/*
 * Wraps three repositories for the photo picker screen and moves each call onto the IO context. It
 * turns a card's stored frames into Image slots and flags each one as low-res by checking it
 * against the card's PostcardSpec. Callers fetch that spec with getSpec and then pass it into
 * getImages or needsResize.
 */
package hu.valnerio.sender.photopicker

import android.graphics.drawable.Drawable
import android.net.Uri
import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.editor2.PostcardSpec
import hu.valnerio.sender.factory.CardImageRepository
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.factory.FrameStateRepository

/**
 * Repository calls run on the IO dispatcher; needsResize is the one call that runs on the caller's
 * thread.
 */
class PhotoPickerPresenter(private val editorInteractor: FrameStateRepository,
                                    private val postcardInteractor: CartUseCase,
                                    private val imageInteractor: CardImageRepository) {

    /**
     * One photo slot, where index is the slot position the image is saved under.
     */
    data class Image(val id: Long,
                     val index: Int,
                     val imageUri: Uri?,
                     val thumbnail: Drawable? = null,
                     val isLoading: Boolean = false,
                     val isLowRes: Boolean = false) {
        /**
         * A slot counts as ready only once it holds a uri and is no longer loading, so an empty
         * slot or one showing a pending thumbnail is not.
         */
        val isReady get() = !isLoading && imageUri != null
    }

    suspend fun checkIfOccasionCard(cardId: Long): Boolean = withIOContext {
        postcardInteractor.isOccasionCard(cardId)
    }

    suspend fun getImages(cardId: Long, spec: PostcardSpec): List<Image> =
        withIOContext {
            imageInteractor.getFrames(cardId).map {
                // Every frame starts out not loading, and its isLowRes flag is computed with the
                // same spec for the whole list.
                Image(it.id!!, it.index, it.imgUri,
                    isLoading = false,
                    isLowRes = needsResize(it.imgUri, spec))
            }
        }

    suspend fun getSpec(cardId: Long): PostcardSpec = withIOContext {
        editorInteractor.getCropSpec(cardId)
    }

    fun needsResize(uri: Uri?, spec: PostcardSpec): Boolean {
        return imageInteractor.needsResize(uri, spec)
    }

    suspend fun moveImagesToInternalStorage(cardId: Long) {
        withIOContext {
            imageInteractor.resolveSourceImages(cardId)
        }
    }

    suspend fun setPhoto(cardId: Long, index: Int, inputUri: Uri) {
        withIOContext {
            imageInteractor.setCardImage(cardId, index, inputUri)
        }
    }
}
