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
    /**
     * A changed frame invalidates the rendered card. The file and uri are dropped, and the card
     * returns to Draft.
     */
    private fun resetCard(l: Long) {
        imageStore.delete(PostcardStorage.FileType.Card, l)
        dataSource.updateCardUri(l, null)
        dataSource.updateCardState(l, PostcardState.Draft)
    }

    fun getFrames(l: Long): List<Image> {
        return dataSource.listImages(l)
    }

    fun hasFrames(l: Long): Boolean = dataSource.countCardFrames(l) > 0

    fun allFramesHaveImages(l: Long): Boolean = dataSource.listImages(l)
        .all { it.imgUri != null }

    fun needsResize(uri: Uri?, spec: PostcardSpec): Boolean {
        if (uri == null) return false
        val size = imageSizeResolver.readSize(uri)
        // The image must reach the largest frame on each axis. With no frames, both limits are 0,
        // so the result is false.
        val minFrameW = spec.frames.map { it.width }.maxOrNull() ?: 0
        val minFrameH = spec.frames.map { it.height }.maxOrNull() ?: 0
        return size.width < minFrameW || size.height < minFrameH
    }

    fun resolveSourceImages(l: Long) {
        // Every frame must already have an imgUri, or the !! throws. allFramesHaveImages checks
        // this.
        dataSource.listImages(l).forEach { frame ->
            val storedUri = imageStore.copyToFile(
                PostcardStorage.FileType.SourceImage,
                frame.id!!,
                frame.imgUri!!,
            )
            dataSource.updateFrameUri(l, frame.index, storedUri)
        }
    }

    fun setCardImage(l: Long, index: Int, uri: Uri) {
        dataSource.updateFrameUri(l, index, uri)
        // The new uri is stored before the reset so the card is re-rendered from it.
        resetCard(l)
    }
}
