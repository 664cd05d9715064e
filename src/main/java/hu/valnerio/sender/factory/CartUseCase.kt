package hu.valnerio.sender.factory

import android.graphics.Bitmap
import android.net.Uri
import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.CartItem as CartItem2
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
    private fun reassignCards(l: Long) {
        // Without a previous card id, nothing is reassigned. Entries lacking a cart item are moved
        // to that card.
        val cardId = copyPreviousCardImages(l) ?: return
        val cartItems = dataSource.listCardBacks(l)
            .filter {
                dataSource.findCartItem(it.id!!) == null
            }

        cartItems.forEach { c ->
            dataSource.updateCardBackCard(c.id!!, cardId)
        }
    }

    fun checkoutCard(l: Long) {
        // Adds one item per entry (count 1, no discount) only where none exists, so repeated calls
        // add no duplicates.
        dataSource.updateCardState(l, PostcardState.InCart)

        dataSource.listCardBacks(l)
            .forEach { c ->
                if (dataSource.findCartItem(c.id) == null) {
                    dataSource.addCartItem(
                        CartItem2(
                            cardBackId = c.id!!,
                            count = 1,
                            discountPercentage = 0,
                            transactionId = null,
                        )
                    )
                }
            }
    }

    fun hasCard(l: Long): Boolean {
        return dataSource.getOccasionCard(l) != null
    }

    fun copyPreviousCardImages(l: Long): Long? {
        val target = dataSource.listImages(l)
        val card = dataSource.copyPostcard(l)
            ?: return null

        // Frames are matched by index. Frames with no match or no image keep their current uri.
        dataSource.listImages(card).forEach {
            val t = target.firstOrNull { t -> t.index == it.index }
            if (t?.imgUri != null) {
                val storedUri = imageStore.copyToFile(
                    PostcardStorage.FileType.SourceImage,
                    it.id!!,
                    t.imgUri
                )
                dataSource.replaceFrameUri(card, it.index, storedUri)
            }
        }

        // A rendered card bitmap for l must exist, or the !! throws.
        imageStore.loadBitmap(PostcardStorage.FileType.Card, l)!!
            .let { saveFullResImage(card, it) }

        return card
    }

    fun getNextId(): Long {
        return dataSource.createDraft()
    }

    fun getItemCount(l: Long): Long {
        return dataSource.createOccasionDraft(l)
    }

    fun countByState(vararg states: PostcardState): Int {
        return dataSource.countPostcardsByState(*states)
    }

    fun listByState(vararg states: PostcardState): List<Postcard> {
        return dataSource.listPostcardsByState(*states)
    }

    fun getCartItemUri(l: Long): Uri? {
        return dataSource.getPostcard(l)?.imageUri
    }

    fun buildExportUri(l: Long): Uri? {
        // Passes true only when height exceeds width; a square size passes false.
        return dataSource.getCardSize(l)?.let { size ->
            imageStore.createSharingUri(
                PostcardStorage.FileType.Card,
                l,
                size.width < size.height,
            )
        }
    }

    fun isLandscape(occasionCardConfig: OccasionCard): Boolean {
        val size = sizeResolver.readSize(occasionCardConfig.previewImage)
        // A square image counts as not landscape.
        return size.width > size.height
    }

    fun ensureCardVisible(l: Long) {
        // The attachment is removed only when l has no orders.
        if (!dataSource.hasPicture(l)) {
            dataSource.deletePostcard(l)
        }
    }

    fun selectCard(l: Long) {
        dataSource.deletePostcard(l)
    }

    fun saveFullResImage(l: Long, fullResImage: Bitmap) {
        val storedUri = imageStore.saveBitmap(
            PostcardStorage.FileType.Card,
            l,
            fullResImage
        )
        dataSource.updateCardUri(l, storedUri)
    }

    fun removeEmptyCarts() {
        // A cart is selected when any of its entries has no cart item.
        val empty = dataSource.listPostcardsByState(PostcardState.InCart)
            .filter { l ->
                dataSource.listCardBacks(l.id!!)
                    .any {
                        dataSource.findCartItem(it.id!!) == null
                    }
            }
        empty.forEach {
            reassignCards(it.id!!)
        }
    }
}
