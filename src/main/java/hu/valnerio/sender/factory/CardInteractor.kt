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
     * Frames are created only when none exist, so repeated calls add nothing.
     */
    fun removeCardIfUnused(id: Long) {
        if (!diskDataSource.hasCardFrames(id)) {
            diskDataSource.createFrames(id)
        }
    }

    /**
     * After the count changes, the flags are recomputed from the new config, and then the rendered
     * card is reset.
     */
    fun updateCardLayout(id: Long, newLayoutCount: Long): Unit =
        diskDataSource.updateCardConfigBgColor(id, newLayoutCount).also {
            updateCardFlags(id)
            resetCard(id)
        }

    fun getCardConfig(id: Long) = applyConfigDefaults(
        diskDataSource.getCardConfig(id) ?: error("Card config is missing")
    )

    fun getCardTemplate(id: Long): Layout = diskDataSource.getCardLayout(id)

    fun getCardTemplates(): List<Layout> = diskDataSource.listLayouts()

    fun getCardCategories(): List<OccasionCard> = diskDataSource.listOccasionCards()

    fun getCardInfos(): List<Size> = diskDataSource.listSizes()

    fun getCards(): List<BackgroundColor> = diskDataSource.listBackgroundColors()

    fun getCard(id: Long): BackgroundColor? = diskDataSource.getCardBackgroundColor(id)

    fun getCardInfo(id: Long): Size? = diskDataSource.getCardSize(id)

    /**
     * Order: move the card, reset its rendered image, then delete images and recreate frames.
     */
    fun setCardConfig(id: Long, value: Long) {
        diskDataSource.updateCardLayout(id, value)
        resetCard(id)
        deleteCardRecord(id)
    }

    fun setCardOrder(id: Long, value: Long): Unit = diskDataSource.updateCardSize(id, value).also {
        resetCard(id)
    }

    /**
     * A layoutId of 0 is reported as 1; the stored value is not changed.
     */
    private fun applyConfigDefaults(config: CardConfig) =
        if (config.layoutId == 0L) config.copy(layoutId = 1) else config

    private fun updateCardFlags(id: Long) {
        val cardConfig = diskDataSource.getCardConfig(id) ?: error("Card config is missing")
        // Layout 1 with background 1 moves to 0. Layout 1 or 0 with any other background moves to
        // 1. Every other combination is left unchanged.
        when {
            cardConfig.layoutId == 1L && cardConfig.bgColorId == 1L -> {
                diskDataSource.updateCardLayout(id, 0L)
                deleteCardRecord(id)
            }
            cardConfig.layoutId == 1L && cardConfig.bgColorId != 1L -> {
                diskDataSource.updateCardLayout(id, 1L)
                deleteCardRecord(id)
            }
            cardConfig.layoutId == 0L && cardConfig.bgColorId != 1L -> {
                diskDataSource.updateCardLayout(id, 1L)
                deleteCardRecord(id)
            }
        }
    }

    /**
     * Deletes the rendered file, clears its uri and returns the card to Draft, so it has to be
     * rendered again.
     */
    private fun resetCard(id: Long) {
        imageStore.delete(PostcardStorage.FileType.Card, id)
        diskDataSource.updateCardUri(id, null)
        diskDataSource.updateCardState(id, PostcardState.Draft)
    }

    private fun deleteCardRecord(id: Long) {
        diskDataSource.deleteImages(id)
        diskDataSource.createFrames(id)
    }
}
