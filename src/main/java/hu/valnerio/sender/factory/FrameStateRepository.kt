/*
 * Converts between stored frame records and editor state, and builds the pixel frame layout used
 * for cropping. Layout frames are stored as fractions of the card size and scaled to pixels here,
 * with an occasion card's layout used in place of the postcard's own. Each frame's crop, made of
 * its bitmap bounds and a 3x3 display matrix, is packed into a 52-byte array for storage and
 * unpacked when the editor loads. Frames are sorted by id in the specs and on save, so editor
 * states must arrive in that same order.
 */
package hu.valnerio.sender.factory

import android.graphics.Rect
import android.net.Uri
import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.OccasionCard
import hu.valnerio.sender.editor2.Frame
import hu.valnerio.sender.editor2.PostcardSpec
import hu.valnerio.sender.injection.context.PostcardStorage
import hu.valnerio.sender.photoeditor.view.EditorFrameState
import java.nio.ByteBuffer

class FrameStateRepository(
    private val dataSource: SenderRepository,
    imageStore: PostcardStorage,
) {
    // Layout: bitmap bounds as 4 ints, followed by a 3x3 display matrix as 9 floats
    private fun parseCropData(bytes: ByteArray?): Pair<Rect, FloatArray>? {
        if (bytes == null) return null
        // ByteBuffer reads big-endian by default, matching the order encodeCropData writes. Fewer
        // than 52 bytes throws BufferUnderflowException.
        val buffer = ByteBuffer.wrap(bytes)
        val bitmapBounds = Rect(buffer.int, buffer.int, buffer.int, buffer.int)
        val displayMatrix = FloatArray(9) { buffer.float }
        return Pair(bitmapBounds, displayMatrix)
    }

    private fun buildCropSpec(postcardId: Long): PostcardSpec {
        val layout = dataSource.getCardLayout(postcardId)
        // Throws if the postcard has no stored size.
        val cardSize = dataSource.getCardSize(postcardId)!!
        val w = cardSize.width
        val h = cardSize.height

        return PostcardSpec(
            w, h, dataSource.listLayoutFrames(layout.id!!)
                .sortedBy { it.id }
                .map { frame ->
                    Frame(
                        (frame.x * w).toInt(), (frame.y * h).toInt(),
                        (frame.width * w).toInt(), (frame.height * h).toInt()
                    )
                }
        )
    }

    private fun buildCropSpecFromCard(card: OccasionCard): PostcardSpec {
        val cardSize = dataSource.getOccasionCardSize(card.id!!)
        val w = cardSize.width
        val h = cardSize.height

        return PostcardSpec(
            w, h, dataSource.listOccasionFrames(card.id)
                .sortedBy { it.id }
                .map { frame ->
                    Frame(
                        (frame.x * w).toInt(), (frame.y * h).toInt(),
                        (frame.width * w).toInt(), (frame.height * h).toInt()
                    )
                }
        )
    }

    // 4 ints for the bounds + 9 floats for the matrix = 52 bytes
    private fun encodeCropData(bitmapBounds: Rect?, displayMatrix: FloatArray?): ByteArray? {
        // A frame with no bounds or no matrix is saved with no crop data.
        if (bitmapBounds == null || displayMatrix == null) return null
        val buffer = ByteBuffer.allocate(52)
        buffer.putInt(bitmapBounds.left)
        buffer.putInt(bitmapBounds.top)
        buffer.putInt(bitmapBounds.right)
        buffer.putInt(bitmapBounds.bottom)
        // A matrix longer than 9 floats overflows the 52-byte buffer and throws.
        displayMatrix.forEach { buffer.putFloat(it) }
        return buffer.array()
    }

    fun getCardUri(postcardId: Long): Uri? {
        return dataSource.getOccasionCard(postcardId)?.templateImage
    }

    fun getCropSpec(postcardId: Long): PostcardSpec {
        val occasionCard = dataSource.getOccasionCard(postcardId)
        // An occasion card takes precedence. Without one, the spec is built from the stored layout
        // and size for the same id.
        return if (occasionCard != null) buildCropSpecFromCard(occasionCard) else buildCropSpec(postcardId)
    }

    fun getEditorFrames(postcardId: Long): List<EditorFrameState> = dataSource.listImages(postcardId)
        .map {
            // When there is no crop data, the bounds and the matrix are both null.
            val cropData = parseCropData(it.positionEdits)
            EditorFrameState(
                it.id!!, it.imgUri,
                cropData?.first, cropData?.second,
                it.filterType, it.filterIntensity,
                it.brightness, it.contrast, it.saturation
            )
        }

    fun saveEditorFrames(postcardId: Long, editorFrameStates: List<EditorFrameState>) {
        // Records in id order are paired by position with the states, and zip drops extras on
        // either side. For example, 3 records with 2 states saves 2, and index is renumbered from
        // 0.
        val frames = dataSource.listImages(postcardId)
            .sortedBy { it.id }
            .zip(editorFrameStates)
            .mapIndexed { idx, p ->
                p.first.copy(
                    index = idx,
                    imgUri = p.second.bitmapUri,
                    filterType = p.second.filterType,
                    filterIntensity = p.second.filterIntensity,
                    brightness = p.second.brightness,
                    contrast = p.second.contrast,
                    saturation = p.second.saturation,
                    positionEdits = encodeCropData(p.second.bitmapBounds, p.second.displayMatrix),
                )
            }
        dataSource.saveImages(frames)
    }
}
