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
    private fun parseCropData(bs: ByteArray?): Pair<Rect, FloatArray>? {
        if (bs == null) return null
        val b = ByteBuffer.wrap(bs)
        val bitmapBounds = Rect(b.int, b.int, b.int, b.int)
        // Reads must follow the write order in encodeCropData: four ints, then nine floats, both
        // in ByteBuffer's default big-endian order. A shorter array throws
        // BufferUnderflowException.
        val displayMatrix = FloatArray(9) { b.float }
        return Pair(bitmapBounds, displayMatrix)
    }

    private fun buildCropSpec(l: Long): PostcardSpec {
        val card = dataSource.getCardLayout(l)
        val cardSize = dataSource.getCardSize(l)!!
        val w = cardSize.width
        val h = cardSize.height

        // Frame coordinates are stored as fractions of the card and scaled to pixels here. For
        // example, x = 0.25 on a 1200-wide card gives 300. toInt() truncates toward zero, and
        // sorting by id keeps the frame order stable.
        return PostcardSpec(
            w, h, dataSource.listLayoutFrames(card.id!!)
                .sortedBy { it.id }
                .map { c ->
                    Frame(
                        (c.x * w).toInt(), (c.y * h).toInt(),
                        (c.width * w).toInt(), (c.height * h).toInt()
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
                .map { c ->
                    Frame(
                        (c.x * w).toInt(), (c.y * h).toInt(),
                        (c.width * w).toInt(), (c.height * h).toInt()
                    )
                }
        )
    }

    // 4 ints for the bounds + 9 floats for the matrix = 52 bytes
    private fun encodeCropData(bitmapBounds: Rect?, displayMatrix: FloatArray?): ByteArray? {
        if (bitmapBounds == null || displayMatrix == null) return null
        // 4 ints × 4 bytes + 9 floats × 4 bytes = 52 bytes. A matrix longer than 9 values throws
        // BufferOverflowException.
        val b = ByteBuffer.allocate(52)
        b.putInt(bitmapBounds.left)
        b.putInt(bitmapBounds.top)
        b.putInt(bitmapBounds.right)
        b.putInt(bitmapBounds.bottom)
        displayMatrix.forEach { b.putFloat(it) }
        return b.array()
    }

    fun getCardUri(l: Long): Uri? {
        return dataSource.getOccasionCard(l)?.templateImage
    }

    fun getCropSpec(l: Long): PostcardSpec {
        val c = dataSource.getOccasionCard(l)
        // An attached card takes precedence. Without one, the spec is built from the stored frame
        // and price for the same id.
        return if (c != null) buildCropSpecFromCard(c) else buildCropSpec(l)
    }

    fun getEditorFrames(l: Long): List<EditorFrameState> = dataSource.listImages(l)
        .map {
            // A null positionEdits yields null bounds and a null matrix for that frame.
            val cropData = parseCropData(it.positionEdits)
            EditorFrameState(
                it.id!!, it.imgUri,
                cropData?.first, cropData?.second,
                it.filterType, it.filterIntensity,
                it.brightness, it.contrast, it.saturation
            )
        }

    fun saveEditorFrames(l: Long, editorFrameStates: List<EditorFrameState>) {
        // zip pairs stored frames and editor states by position after sorting by id. The longer
        // list's extra items are dropped, and index is rewritten to that position.
        val frames = dataSource.listImages(l)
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
