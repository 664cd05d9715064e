package hu.valnerio.sender.data.db

import android.net.Uri
import androidx.room.Query
import androidx.room.Transaction
import hu.valnerio.sender.data.db.entity.BackgroundColorEntity
import hu.valnerio.sender.data.db.entity.BillingAddressEntity
import hu.valnerio.sender.data.db.entity.CardBackEntity
import hu.valnerio.sender.data.db.entity.CardConfigEntity
import hu.valnerio.sender.data.db.entity.CartItemEntity
import hu.valnerio.sender.data.db.entity.CartLinkEntity
import hu.valnerio.sender.data.db.entity.PostcardState
import hu.valnerio.sender.data.db.entity.RoomCountry
import hu.valnerio.sender.data.db.entity.RoomCountryType
import hu.valnerio.sender.data.db.entity.RoomFrame
import hu.valnerio.sender.data.db.entity.RoomImage
import hu.valnerio.sender.data.db.entity.RoomLayout
import hu.valnerio.sender.data.db.entity.RoomOccasionCard
import hu.valnerio.sender.data.db.entity.RoomOccasionFrame
import hu.valnerio.sender.data.db.entity.RoomPostcard
import hu.valnerio.sender.data.db.entity.RoomPrice
import hu.valnerio.sender.data.db.entity.RoomRecipient
import hu.valnerio.sender.data.db.entity.RoomSize
import timber.log.Timber

@androidx.room.Dao
abstract class PostcardDao {

    /**
     * Matches postcards in any of the given states. An empty array matches no rows.
     */
    @androidx.room.Query("SELECT * FROM postcards WHERE state IN (:states)")
    abstract fun getPostcardsByState(states: Array<PostcardState>): List<RoomPostcard>

    @androidx.room.Query("SELECT COUNT(*) FROM postcards WHERE state IN (:states)")
    abstract fun countPostcardsByState(states: Array<PostcardState>): Int

    @androidx.room.Query("SELECT * FROM postcards WHERE id=:id")
    abstract fun getPostcard(id: Long): RoomPostcard?

    @androidx.room.Query("SELECT * FROM postcards WHERE id = :id")
    abstract fun findPostcard(id: Long): RoomPostcard?

    @androidx.room.Query("SELECT COUNT(*) FROM postcard_recipients WHERE postcard_id = :postcardId")
    abstract fun countRecipients(postcardId: Long): Int

    @androidx.room.Query("SELECT * FROM postcard_recipients WHERE postcard_id = :postcardId")
    abstract fun getPostcardRecipients(postcardId: Long): List<RoomFrame>

    @androidx.room.Insert
    abstract fun insertPostcardRecipient(occasionFrame: RoomFrame): Long

    @androidx.room.Insert
    abstract fun insertPostcardItem(image: RoomImage): Long

    @androidx.room.Insert
    abstract fun insertAddress(layout: RoomLayout): Long

    @androidx.room.Insert
    abstract fun insertPostcardLink(link: RoomOccasionCard): Long

    @androidx.room.Insert
    abstract fun insertOrderItem(frame: RoomOccasionFrame): Long

    @androidx.room.Query("SELECT * FROM order_items WHERE postcard_id = :postcardId")
    abstract fun getOrderItems(postcardId: Long): List<RoomOccasionFrame>

    @androidx.room.Query("SELECT * FROM order_items")
    abstract fun getAllRecipients(): List<RoomLayout>

    @androidx.room.Query("SELECT * FROM order_items where id = :id")
    abstract fun getRecipientById(id: Long): RoomLayout

    @androidx.room.Insert
    abstract fun insertCartLink(cartLinkEntity: CartLinkEntity): Long

    @androidx.room.Insert
    abstract fun insertPostcard(postcard: RoomPostcard): Long

    @androidx.room.Query("SELECT * FROM postcard_items WHERE postcard_id = :postcardId")
    abstract fun getPostcardItems(postcardId: Long): List<RoomImage>

    @androidx.room.Update
    abstract fun updatePostcardItems(items: List<RoomImage>)

    /**
     * `index` is quoted because INDEX is an SQL keyword.
     */
    @androidx.room.Query("SELECT * FROM postcard_items WHERE postcard_id = :postcardId AND `index` = :index LIMIT 1")
    abstract fun getPostcardItemByIndex(postcardId: Long, index: Int): RoomImage?

    @androidx.room.Query("SELECT * FROM postcard_occasion_links WHERE postcard_id = :postcardId LIMIT 1")
    abstract fun getPostcardLink(postcardId: Long): RoomOccasionCard?

    @androidx.room.Query("SELECT * FROM postcard_occasion_links")
    abstract fun getAllPostcardLinks(): List<RoomOccasionCard>

    @androidx.room.Query("SELECT COUNT(*) FROM occasion_pages WHERE occasion_card_id = :id")
    abstract fun countPostcardPages(id: Long): Int

    /**
     * Returns null when no price row matches this combination of country type, envelope flag and
     * discount percentage.
     */
    @androidx.room.Query("SELECT * FROM rooms_prices WHERE type = :countryType AND has_envelope = :withEnvelope AND discount_percentage = :discountPercentage")
    abstract fun findPrice(
        countryType: RoomCountryType,
        withEnvelope: Boolean,
        discountPercentage: Int
    ): RoomPrice?

    @Transaction
    open fun replacePrices(prices: List<RoomPrice>) {
        // Delete and insert run in one transaction, so readers never see an empty or half-replaced
        // price table. If the insert throws, the old prices stay.
        deleteAllPrices()
        insertPrices(prices)
    }

    @androidx.room.Query("DELETE FROM rooms_prices")
    abstract fun deleteAllPrices()

    @androidx.room.Query("SELECT * FROM shipping_addresses WHERE id = :id")
    abstract fun getShippingAddress(id: Long): RoomRecipient

    /**
     * A null id binds as SQL NULL, and "id = NULL" matches nothing, so a null id returns null.
     */
    @androidx.room.Query("SELECT * FROM shipping_addresses WHERE id = :id")
    abstract fun getShippingAddressOrNull(id: Long?): RoomRecipient?

    @androidx.room.Query("SELECT * FROM shipping_addresses")
    abstract fun getAllShippingAddresses(): List<RoomRecipient>

    @androidx.room.Insert
    abstract fun insertShippingAddress(recipient: RoomRecipient): Long

    @androidx.room.Query("SELECT * FROM cart_items")
    abstract fun getAllCartItems(): List<CartItemEntity>

    @androidx.room.Insert
    abstract fun insertCartItem(cartItemEntity: CartItemEntity): Long

    @androidx.room.Query("DELETE FROM cart_items WHERE id = :id")
    abstract fun deleteCartItem(id:Long)

    @androidx.room.Query("SELECT * FROM cart_items WHERE id = :cardBackId")
    abstract fun getCartItemByCardBack(cardBackId: Long): CartItemEntity?

    @androidx.room.Query("SELECT * FROM cart_items WHERE id = :id")
    abstract fun getCartItemById(id: Long?): CartItemEntity?

    @androidx.room.Query("SELECT * FROM billing_addresses")
    abstract fun getAllBillingAddresses(): List<BillingAddressEntity>

    @androidx.room.Query("SELECT * FROM billing_addresses WHERE id = :id")
    abstract fun getBillingAddressById(id: Long): BillingAddressEntity?

    @androidx.room.Query("SELECT * FROM card_backs WHERE id = :id")
    abstract fun getCardBackById(id: Long): CardBackEntity?

    @androidx.room.Query("SELECT COUNT(*) FROM postcards")
    abstract fun countPostcards(): Int

    /**
     * Keeps only the `count` newest postcards by timestamp_ms. For example, with 12 postcards and
     * count 10, the two oldest are deleted. A count of 0 deletes every postcard.
     */
    @androidx.room.Query("DELETE FROM postcards WHERE id NOT IN (SELECT id FROM postcards ORDER BY timestamp_ms DESC LIMIT :count)")
    abstract fun deletePostcardsByCount(count: Int)

    @androidx.room.Query("DELETE FROM cart_items WHERE id = :id")
    abstract fun deleteCartItemById(id: Long)

    @androidx.room.Query("DELETE FROM card_backs WHERE id = :id")
    abstract fun deleteCardBackById(id: Long)

    @androidx.room.Query("SELECT * FROM card_backs WHERE postcard_id = :postcardId")
    abstract fun getCardBacksByPostcard(postcardId: Long): List<CardBackEntity>

    @Query("SELECT * FROM card_backs WHERE postcard_id = :postcardId AND message IS NOT NULL AND message != ''")
    abstract fun countCardBackItems(postcardId: Long): Int

    @Query("SELECT COUNT(*) FROM cart_items WHERE id = :id")
    abstract fun countCartItems(id: Long): Int

    @androidx.room.Query("SELECT count FROM cart_items WHERE id = :id")
    abstract fun getCartItemCount(id: Long): Int

    /**
     * Returns only sizes whose card meta row has has_occasion_pages equal to the flag.
     */
    @androidx.room.Query("SELECT * FROM card_sizes JOIN rooms_card_meta ON card_sizes.card_id = rooms_card_meta.id WHERE rooms_card_meta.has_occasion_pages = :occasionOnly")
    abstract fun getCardSizesByOccasion(occasionOnly: Boolean): List<RoomSize>

    @androidx.room.Query("SELECT * FROM card_sizes")
    abstract fun getAllCardSizes(): List<RoomCountry>

    @androidx.room.Insert
    abstract fun insertCardSizes(sizes: List<RoomCountry>)

    @androidx.room.Query("SELECT * FROM card_sizes WHERE id = :id LIMIT 1")
    abstract fun getCardSizeById(id: Long): RoomCountry?

    @androidx.room.Query("SELECT * FROM rooms_prices WHERE card_id = :id")
    abstract fun getPriceByCountry(id: Long): RoomSize?

    @Transaction
    open fun findPriceOrDefault(id: Long): RoomSize? {
        // Falls back to a lookup by row id when no row has card_id = id. Both reads happen in one
        // transaction.
        return getPriceByCountry(id) ?: getDefaultPrice(id)
    }

    @androidx.room.Query("SELECT * FROM rooms_prices WHERE id = :id LIMIT 1")
    abstract fun getDefaultPrice(id: Long): RoomSize?

    @androidx.room.Query("SELECT * FROM rooms_prices WHERE card_id = :id OR type = 'INT' LIMIT 1")
    abstract fun findPriceByCountry(id: Long): RoomSize?

    @androidx.room.Insert
    abstract fun insertPrices(prices: List<RoomPrice>)

    @androidx.room.Insert
    abstract fun insertPriceRule(size: RoomSize): Long

    @androidx.room.Query(
        "UPDATE cart_items SET card_back_id = :cardBackId WHERE id = :id"
    )
    abstract fun updateCartItemCardBack(id: Long, cardBackId: Long)

    @androidx.room.Query("UPDATE card_backs SET card_id = :id WHERE postcard_id = :id")
    abstract fun updatePostcardById(id: Long)

    @androidx.room.Query("UPDATE cart_items SET count = :count WHERE id = :id")
    abstract fun updateCartItemCount(id: Long, count: Long)

    @androidx.room.Insert
    abstract fun insertBackgroundColor(backgroundColor: BackgroundColorEntity): Long

    @androidx.room.Insert
    abstract fun insertBillingAddress(billingAddress: BillingAddressEntity): Long

    @androidx.room.Insert
    abstract fun insertCardBack(cardEntity: CardBackEntity): Long

    @androidx.room.Insert
    abstract fun insertCardConfig(config: CardConfigEntity): Long

    @androidx.room.Query("SELECT * FROM background_colors WHERE id = :id")
    abstract fun getBackgroundColorById(id: Long): BackgroundColorEntity

    @androidx.room.Query("SELECT * FROM background_colors")
    abstract fun getAllBackgroundColors(): List<BackgroundColorEntity>

    @androidx.room.Query("UPDATE card_back_items SET message = :message WHERE id = :id")
    abstract fun updateCardBackMessage(id: Long, message: String)

    @androidx.room.Query("UPDATE card_back_items SET uri = :uri WHERE id = :id")
    abstract fun updateCardBackImage(id: Long, uri: Uri)

    @androidx.room.Query("DELETE FROM card_backs WHERE id = :id")
    abstract fun deleteCardBack(id: Long)

    @androidx.room.Query("DELETE FROM postcards WHERE id = :id")
    abstract fun deletePostcard(id: Long)

    @androidx.room.Query("SELECT * FROM card_configs WHERE card_id = :cardId LIMIT 1")
    abstract fun getCardConfigByCardId(cardId: Long): CardConfigEntity?

    /**
     * UPDATE state in one CRUD with the following WHERE statement
     *
     *                 previous state > 1
     * OR ( previous state == 1 AND postcard has at least 1 page (count > 0) )
     *
     * Please Note, that if a draft card is NOT ready to be added to the cart then nothing will change.
     * Because it will not be matched by WHERE statement.
     */
    @Query("UPDATE postcards SET state = :to WHERE state IN (:from) AND (state > 1 OR (state = 1 AND id IN (SELECT postcard_id FROM occasion_pages)))")
    abstract fun changePostcardState(from: PostcardState,
                                     to: PostcardState)

    /**
     * Returns null when the source postcard does not exist. Any throw midway rolls the whole copy
     * back, so no partial copy remains.
     */
    @Transaction
    open fun copyPostcard(id: Long): Long? {
        val postcard = getPostcard(id) ?: return null

        // Postcards that have a card config are copied together with it. All others are copied
        // through their occasion link, which must then exist.
        val isCartLinkOrDraft = getCardConfigByCardId(id) != null

        return if (isCartLinkOrDraft) {
            copyPostcardAsDraft(postcard)
        } else {
            copyPostcardWithLink(postcard)
        }
    }

    private fun copyPostcardAsDraft(postcard: RoomPostcard): Long {
        // A row loaded from the table always has an id, which this !! relies on.
        val oldPostcardId = postcard.id!!
        // A null id makes Room generate a new key. The copy starts as a Draft, and its fresh
        // timestamp makes it the newest for deletePostcardsByCount.
        val newPostcard = postcard.copy(
            id = null,
            state = PostcardState.Draft,
            timestampMs = System.currentTimeMillis()
        )

        val newPostcardId = insertPostcard(newPostcard)

        // Cannot be null here, because copyPostcard found this config in the same transaction.
        val cardConfig = getCardConfigByCardId(oldPostcardId)!!

        // A null id inserts a new config row for the copy and leaves the original untouched.
        insertCardConfig(cardConfig.copy(id = null, cardId = newPostcardId))

        reassignPostcardItems(oldPostcardId, newPostcardId)

        return newPostcardId
    }

    private fun copyPostcardWithLink(postcard: RoomPostcard): Long {
        val oldPostcardId = postcard.id!!
        // Throws when the postcard has neither a card config nor an occasion link, which rolls the
        // transaction back.
        val occasionCard = getPostcardLink(oldPostcardId)!!

        val newPostcard = postcard.copy(
            id = null,
            state = PostcardState.Draft,
            timestampMs = System.currentTimeMillis()
        )
        val newPostcardId = insertPostcard(newPostcard)

        // The copy points at the same occasion card as the original.
        insertCartLink(
            CartLinkEntity(
                id = null,
                postcardId = newPostcardId,
                occasionCardId = occasionCard.id!!
            )
        )

        reassignPostcardItems(oldPostcardId, newPostcardId)

        return newPostcardId
    }

    /**
     * The old items stay in place. Each one is duplicated onto the new postcard.
     */
    private fun reassignPostcardItems(oldPostcardId: Long, newPostcardId: Long) {
        val oldPostcardItems = getPostcardItems(oldPostcardId)

        for (old in oldPostcardItems) {
            // The image URI is cleared, so the copy keeps its page slots (index) but no picture.
            val new = old.copy(id = null, cardId = newPostcardId, imgUri = null)
            Timber.d(new.toString())
            insertPostcardItem(new)
        }
    }

    /**
     * Creates one empty item per occasion page, with indexes 0 until numOfPages. For example, 3
     * pages give indexes 0, 1 and 2, and 0 pages give no items.
     */
    @Transaction
    open fun insertPostcardWithItems(postcard: RoomPostcard, occasionCardId: Long): Long {
        val insertedPostcardId = insertPostcard(postcard)
        insertCartLink(CartLinkEntity(postcardId = insertedPostcardId, occasionCardId = occasionCardId))

        val numOfPages = countPostcardPages(occasionCardId)

        for (i in 0 until numOfPages) {
            insertPostcardItem(RoomImage(cardId = insertedPostcardId, index = i))
        }

        return insertedPostcardId
    }

    @Query("UPDATE postcards SET pages = :pages WHERE id = :id")
    abstract fun updatePostcardPages(id: Long, pages: Int)

    @Query("UPDATE postcards SET state = :state WHERE id = :id")
    abstract fun updatePostcardState(id: Long, state: PostcardState)

    @Query("UPDATE card_configs SET bg_color = :bgColorId WHERE id = :id")
    abstract fun updateCardConfigBgColor(id: Long, bgColorId: Long)

    @Query("UPDATE card_configs SET layout = :layoutId WHERE id = :id")
    abstract fun updateCardConfigLayout(id: Long, layoutId: Long)

    @Query("UPDATE card_configs SET size = :sizeId WHERE id = :id")
    abstract fun updateCardConfigSize(id: Long, sizeId: Long)

    @androidx.room.Query("UPDATE card_backs SET with_envelope = :withEnvelope WHERE id = :id")
    abstract fun updateCardBackEnvelope(id: Long, withEnvelope: Boolean)
}
