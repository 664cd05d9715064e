/*
 * Manages a postcard's frame images and its rendered card. It reads frame lists from the
 * repository, checks whether a picked image is smaller than the layout's frames, and copies frame
 * images into app storage. Replacing a frame image deletes the rendered card and returns the
 * postcard to Draft, so the old render is not kept.
 */
package hu.valnerio.sender.factory

import android.net.Uri
import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.Image
import hu.valnerio.sender.domain.PostcardState
import hu.valnerio.sender.editor2.PostcardSpec
import hu.valnerio.sender.injection.context.ImageSizeReader
import hu.valnerio.sender.injection.context.PostcardStorage

class CardImageRepository(
    private val dataSource: SenderRepository,
    private val imageStore: PostcardStorage,
    private val imageSizeResolver: ImageSizeReader,
) {
    private fun resetCard(postcardId: Long) {
        imageStore.delete(PostcardStorage.FileType.Card, postcardId)
        dataSource.updateCardUri(postcardId, null)
        dataSource.updateCardState(postcardId, PostcardState.Draft)
    }

    fun getFrames(postcardId: Long): List<Image> {
        return dataSource.listImages(postcardId)
    }

    fun hasFrames(postcardId: Long): Boolean = dataSource.countCardFrames(postcardId) > 0

    fun allFramesHaveImages(postcardId: Long): Boolean = dataSource.listImages(postcardId)
        .all { it.imgUri != null }

    /**
     * The thresholds are the largest frame width and the largest frame height, taken separately.
     * Frames 800x600 and 400x900 give 800 and 900, so a 1000x850 image needs a resize. With no
     * frames both thresholds are 0.
     */
    fun needsResize(uri: Uri?, spec: PostcardSpec): Boolean {
        if (uri == null) return false
        val size = imageSizeResolver.readSize(uri)
        val minFrameW = spec.frames.map { it.width }.maxOrNull() ?: 0
        val minFrameH = spec.frames.map { it.height }.maxOrNull() ?: 0
        return size.width < minFrameW || size.height < minFrameH
    }

    /**
     * Every frame must have an id and an image uri, or the !! throws partway through, leaving the
     * earlier frames already copied and updated.
     */
    fun resolveSourceImages(postcardId: Long) {
        dataSource.listImages(postcardId).forEach { frame ->
            val storedUri = imageStore.copyToFile(
                PostcardStorage.FileType.SourceImage,
                frame.id!!,
                frame.imgUri!!,
            )
            dataSource.updateFrameUri(postcardId, frame.index, storedUri)
        }
    }

    fun setCardImage(postcardId: Long, index: Int, uri: Uri) {
        dataSource.updateFrameUri(postcardId, index, uri)
        resetCard(postcardId)
    }
}
