/*
 * Moves postcards through drafting, the cart and export. It creates drafts, copies postcards
 * together with their frame images and rendered card, puts each card back of a postcard into the
 * cart, and builds sharing uris. Frame images and the rendered card live in PostcardStorage files,
 * while the repository holds their uris and the postcard state, so each storage write is followed
 * by a repository update. removeEmptyCarts relies on cloneCard, which needs a rendered card bitmap
 * for the source postcard.
 */
package hu.valnerio.sender.factory

import android.graphics.Bitmap
import android.net.Uri
import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.CartItem
import hu.valnerio.sender.domain.OccasionCard
import hu.valnerio.sender.domain.Postcard
import hu.valnerio.sender.domain.PostcardState
import hu.valnerio.sender.injection.context.ImageSizeReader
import hu.valnerio.sender.injection.context.PostcardStorage

class CartUseCase(
    private val dataSource: SenderRepository,
    private val imageStore: PostcardStorage,
    private val sizeResolver: ImageSizeReader,
) {
    private fun reassignCards(postcardId: Long) {
        // Without a copy, nothing is reassigned. Card backs lacking a cart item are moved to the
        // copy.
        val cardId = cloneCard(postcardId) ?: return
        val cardBacks = dataSource.listCardBacks(postcardId)
            .filter {
                dataSource.findCartItem(it.id!!) == null
            }

        cardBacks.forEach { cardBack ->
            dataSource.updateCardBackCard(cardBack.id!!, cardId)
        }
    }

    /**
     * Repeat calls add no duplicates. Only card backs without a cart item get a new one, with
     * count 1, no discount and no transaction.
     */
    fun checkoutCard(postcardId: Long) {
        dataSource.updateCardState(postcardId, PostcardState.InCart)

        dataSource.listCardBacks(postcardId)
            .forEach { cardBack ->
                if (dataSource.findCartItem(cardBack.id) == null) {
                    dataSource.addCartItem(
                        CartItem(
                            cardBackId = cardBack.id!!,
                            count = 1,
                            discountPercentage = 0,
                            transactionId = null,
                        )
                    )
                }
            }
    }

    fun isOccasionCard(postcardId: Long): Boolean {
        return dataSource.getOccasionCard(postcardId) != null
    }

    fun cloneCard(postcardId: Long): Long? {
        // Read before copying, so each copied frame can be matched to its source frame by index.
        val originalFrames = dataSource.listImages(postcardId)
        val copyId = dataSource.copyPostcard(postcardId)
            ?: return null

        dataSource.listImages(copyId).forEach {
            // A copied frame whose source has no image is left unchanged.
            val original = originalFrames.firstOrNull { frame -> frame.index == it.index }
            if (original?.imgUri != null) {
                val storedUri = imageStore.copyToFile(
                    PostcardStorage.FileType.SourceImage,
                    it.id!!,
                    original.imgUri
                )
                dataSource.replaceFrameUri(copyId, it.index, storedUri)
            }
        }

        // A rendered card bitmap for postcardId must exist, or the !! throws.
        imageStore.loadBitmap(PostcardStorage.FileType.Card, postcardId)!!
            .let { saveFullResImage(copyId, it) }

        return copyId
    }

    fun createDraft(): Long {
        return dataSource.createDraft()
    }

    fun createOccasionDraft(occasionCardId: Long): Long {
        return dataSource.createOccasionDraft(occasionCardId)
    }

    fun countByState(vararg states: PostcardState): Int {
        return dataSource.countPostcardsByState(*states)
    }

    fun listByState(vararg states: PostcardState): List<Postcard> {
        return dataSource.listPostcardsByState(*states)
    }

    fun getCartItemUri(postcardId: Long): Uri? {
        return dataSource.getPostcard(postcardId)?.imageUri
    }

    /**
     * Returns null when the card has no size. The flag is true for a portrait card, for example
     * 1000x1500.
     */
    fun buildExportUri(postcardId: Long): Uri? {
        return dataSource.getCardSize(postcardId)?.let { size ->
            imageStore.createSharingUri(
                PostcardStorage.FileType.Card,
                postcardId,
                size.width < size.height,
            )
        }
    }

    fun isLandscape(occasionCardConfig: OccasionCard): Boolean {
        val size = sizeResolver.readSize(occasionCardConfig.previewImage)
        // The preview must be strictly wider, so a square preview does not count as landscape.
        return size.width > size.height
    }

    fun removeCardIfNoImages(postcardId: Long) {
        // The postcard is removed only when none of its frames has an image.
        if (!dataSource.hasPicture(postcardId)) {
            dataSource.deletePostcard(postcardId)
        }
    }

    fun removePostcard(postcardId: Long) {
        dataSource.deletePostcard(postcardId)
    }

    fun saveFullResImage(postcardId: Long, fullResImage: Bitmap) {
        val storedUri = imageStore.saveBitmap(
            PostcardStorage.FileType.Card,
            postcardId,
            fullResImage
        )
        dataSource.updateCardUri(postcardId, storedUri)
    }

    /**
     * Picks carts where at least one card back lacks a cart item, then clones each one and moves
     * those card backs to the clone. Example: with back A holding an item and back B without one,
     * B moves to a new copy and A stays. A postcard with no card backs is skipped.
     */
    fun removeEmptyCarts() {
        val empty = dataSource.listPostcardsByState(PostcardState.InCart)
            .filter { postcard ->
                dataSource.listCardBacks(postcard.id!!)
                    .any {
                        dataSource.findCartItem(it.id!!) == null
                    }
            }
        empty.forEach {
            reassignCards(it.id!!)
        }
    }
}
