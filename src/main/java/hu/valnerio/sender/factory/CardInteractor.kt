/*
 * Edits a card's stored configuration (background, layout and size) and keeps the data that
 * depends on it consistent. Each change that affects the look deletes the rendered card image and
 * returns the card to Draft. Layout changes also delete the card's images and rebuild its frames.
 * A background change goes through adjustLayoutToBackground, which can switch the layout between
 * ids 0 and 1 depending on whether the background id is 1. Reading a card without a config fails
 * with an error.
 */
package hu.valnerio.sender.factory

import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.BackgroundColor
import hu.valnerio.sender.domain.CardConfig
import hu.valnerio.sender.domain.Layout
import hu.valnerio.sender.domain.OccasionCard
import hu.valnerio.sender.domain.PostcardState
import hu.valnerio.sender.domain.Size
import hu.valnerio.sender.injection.context.PostcardStorage

class CardInteractor(
    private val diskDataSource: SenderRepository,
    private val imageStore: PostcardStorage
) {

    /**
     * Checks first, so a card that already has frames keeps its current frame set.
     */
    fun createFramesIfMissing(id: Long) {
        if (!diskDataSource.hasCardFrames(id)) {
            diskDataSource.createFrames(id)
        }
    }

    /**
     * After the background changes, the layout is adjusted to it, and then the rendered card is
     * reset.
     */
    fun setBackgroundColor(id: Long, bgColorId: Long): Unit =
        diskDataSource.updateCardConfigBgColor(id, bgColorId).also {
            // Runs after the new background is saved, because it reads the config back from disk.
            adjustLayoutToBackground(id)
            resetCard(id)
        }

    fun getCardConfig(id: Long) = applyConfigDefaults(
        diskDataSource.getCardConfig(id) ?: error("Card config is missing")
    )

    fun getLayout(id: Long): Layout = diskDataSource.getCardLayout(id)

    fun getLayouts(): List<Layout> = diskDataSource.listLayouts()

    fun getOccasionCards(): List<OccasionCard> = diskDataSource.listOccasionCards()

    fun getSizes(): List<Size> = diskDataSource.listSizes()

    fun getBackgroundColors(): List<BackgroundColor> = diskDataSource.listBackgroundColors()

    fun getBackgroundColor(id: Long): BackgroundColor? = diskDataSource.getCardBackgroundColor(id)

    fun getSize(id: Long): Size? = diskDataSource.getCardSize(id)

    /**
     * Order: set the layout, reset the rendered image, then delete images and recreate frames.
     */
    fun setLayout(id: Long, layoutId: Long) {
        diskDataSource.updateCardLayout(id, layoutId)
        resetCard(id)
        recreateFrames(id)
    }

    fun setSize(id: Long, sizeId: Long): Unit = diskDataSource.updateCardSize(id, sizeId).also {
        resetCard(id)
    }

    /**
     * Maps layout 0 to 1 only in the returned copy. Disk still holds 0, so getLayout and
     * adjustLayoutToBackground see the raw value.
     */
    private fun applyConfigDefaults(config: CardConfig) =
        if (config.layoutId == 0L) config.copy(layoutId = 1) else config

    private fun adjustLayoutToBackground(id: Long) {
        val cardConfig = diskDataSource.getCardConfig(id) ?: error("Card config is missing")
        // Layout 1 with background 1 becomes layout 0. Layout 1 with any other background is
        // rewritten as 1, and its frames are still rebuilt. Layout 0 with a background other than
        // 1 becomes 1. Layout 0 on background 1, and any other layout id, fall through unchanged.
        when {
            cardConfig.layoutId == 1L && cardConfig.bgColorId == 1L -> {
                diskDataSource.updateCardLayout(id, 0L)
                recreateFrames(id)
            }
            cardConfig.layoutId == 1L && cardConfig.bgColorId != 1L -> {
                diskDataSource.updateCardLayout(id, 1L)
                recreateFrames(id)
            }
            cardConfig.layoutId == 0L && cardConfig.bgColorId != 1L -> {
                diskDataSource.updateCardLayout(id, 1L)
                recreateFrames(id)
            }
        }
    }

    /**
     * Deletes the rendered file and clears its stored uri together, so no stored uri points at a
     * deleted file, then marks the card Draft.
     */
    private fun resetCard(id: Long) {
        imageStore.delete(PostcardStorage.FileType.Card, id)
        diskDataSource.updateCardUri(id, null)
        diskDataSource.updateCardState(id, PostcardState.Draft)
    }

    /**
     * Deletes, then creates, so the card ends up with a fresh frame set for its current layout.
     */
    private fun recreateFrames(id: Long) {
        diskDataSource.deleteImages(id)
        diskDataSource.createFrames(id)
    }
}
