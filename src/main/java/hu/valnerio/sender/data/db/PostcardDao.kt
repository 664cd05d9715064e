/*
 * Room data access object for the card editor and the cart: cards and their image slots, layouts,
 * occasion cards, card backs with recipients, cart items, prices, sizes and countries. Most
 * members are single statements that Room generates. A few open methods marked @Transaction chain
 * those statements so that multi-step changes commit or roll back together. Whether a cardconfig
 * row exists for a card decides how copyPostcard copies it, and getCardSize falls back in the same
 * way. Cart items point at card backs, and card backs point at a card and a recipient, so several
 * joins walk cartitem to cardback to postcard or recipient.
 */
package hu.valnerio.sender.data.db

import android.net.Uri
import androidx.room.Query
import androidx.room.Transaction
import hu.valnerio.sender.data.db.entity.RoomBackgroundColor
import hu.valnerio.sender.data.db.entity.RoomBillingAddress
import hu.valnerio.sender.data.db.entity.RoomCardBack
import hu.valnerio.sender.data.db.entity.RoomCardConfig
import hu.valnerio.sender.data.db.entity.RoomCartItem
import hu.valnerio.sender.data.db.entity.RoomOccasionCardJoin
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
     * The array is expanded into the IN list, so a card in any of the given states is returned.
     */
    @androidx.room.Query("SELECT * FROM postcard WHERE state IN (:states)")
    abstract fun getPostcardsByState(states: Array<PostcardState>): List<RoomPostcard>

    @androidx.room.Query("SELECT COUNT(*) FROM postcard WHERE state IN (:states)")
    abstract fun countPostcardsByState(states: Array<PostcardState>): Int

    /**
     * Null when no row has this id; findPostcard runs the same query.
     */
    @androidx.room.Query("SELECT * FROM postcard WHERE id=:id")
    abstract fun getPostcard(id: Long): RoomPostcard?

    @androidx.room.Query("SELECT * FROM postcard WHERE id = :id")
    abstract fun findPostcard(id: Long): RoomPostcard?

    /**
     * Counts the frames of the layout that the card's config names.
     */
    @androidx.room.Query("SELECT COUNT(*) FROM frame WHERE layoutId = (SELECT layoutId FROM cardconfig WHERE cardId = :postcardId)")
    abstract fun countLayoutFrames(postcardId: Long): Int

    /**
     * Frames belong to a layout, not to a card; countLayoutFrames goes from a card id through its
     * cardconfig instead.
     */
    @androidx.room.Query("SELECT * FROM frame WHERE layoutId = :layoutId")
    abstract fun getLayoutFrames(layoutId: Long): List<RoomFrame>

    @androidx.room.Insert
    abstract fun insertFrame(frame: RoomFrame): Long

    /**
     * Inserts one image slot of a card; the returned row id is unrelated to the slot's index
     * column.
     */
    @androidx.room.Insert
    abstract fun insertPostcardItem(image: RoomImage): Long

    @androidx.room.Insert
    abstract fun insertLayout(layout: RoomLayout): Long

    @androidx.room.Insert
    abstract fun insertOccasionCard(card: RoomOccasionCard): Long

    @androidx.room.Insert
    abstract fun insertOccasionFrame(frame: RoomOccasionFrame): Long

    @androidx.room.Query("SELECT * FROM occasionframe WHERE occasionCardConfigId = :occasionCardId")
    abstract fun getOccasionFrames(occasionCardId: Long): List<RoomOccasionFrame>

    /**
     * Hidden layouts (the full-screen one) are left out.
     */
    @androidx.room.Query("SELECT * FROM layout WHERE isHidden = 0")
    abstract fun getAllLayouts(): List<RoomLayout>

    /**
     * Null for a card with no cardconfig row, or when the config's layoutId matches no layout.
     */
    @androidx.room.Query("SELECT * FROM layout WHERE id = (SELECT layoutId FROM cardconfig WHERE cardId = :cardId)")
    abstract fun getCardLayout(cardId: Long): RoomLayout?

    @androidx.room.Insert
    abstract fun insertOccasionCardJoin(occasionCardJoin: RoomOccasionCardJoin): Long

    /**
     * Writes only the card row; insertPostcardWithItems also adds the occasion join and the empty
     * image slots.
     */
    @androidx.room.Insert
    abstract fun insertPostcard(postcard: RoomPostcard): Long

    /**
     * No ORDER BY, so the rows come in no set order; the index column, not list position, says
     * which slot each row fills.
     */
    @androidx.room.Query("SELECT * FROM image WHERE cardId = :postcardId")
    abstract fun getPostcardItems(postcardId: Long): List<RoomImage>

    /**
     * Rows are matched by primary key, so an item whose id matches no row changes nothing.
     */
    @androidx.room.Update
    abstract fun updatePostcardItems(items: List<RoomImage>)

    /**
     * index is quoted with backticks because it is an SQL keyword.
     */
    @androidx.room.Query("SELECT * FROM image WHERE cardId = :postcardId AND `index` = :index LIMIT 1")
    abstract fun getPostcardItemByIndex(postcardId: Long, index: Int): RoomImage?

    @androidx.room.Query("SELECT o.* FROM occasioncardconfig o JOIN occasioncardjoins j ON j.occasionCardConfigId = o.id WHERE j.cardId = :postcardId LIMIT 1")
    abstract fun getPostcardOccasionCard(postcardId: Long): RoomOccasionCard?

    @androidx.room.Query("SELECT * FROM occasioncardconfig")
    abstract fun getAllOccasionCards(): List<RoomOccasionCard>

    /**
     * This count is the number of image slots insertPostcardWithItems creates for a card made from
     * this occasion card.
     */
    @androidx.room.Query("SELECT COUNT(*) FROM occasionframe WHERE occasionCardConfigId = :id")
    abstract fun countOccasionFrames(id: Long): Int

    /**
     * All three columns must match exactly; the result is null when no such row exists, for
     * example after replacePrices with a list that lacks it.
     */
    @androidx.room.Query("SELECT * FROM price WHERE countryType = :countryType AND withEnvelope = :withEnvelope AND discountPercentage = :discountPercentage")
    abstract fun findPrice(
        countryType: RoomCountryType,
        withEnvelope: Boolean,
        discountPercentage: Int
    ): RoomPrice?

    @Transaction
    open fun replacePrices(prices: List<RoomPrice>) {
        // Delete and insert run in one transaction, so readers never see an empty price table, and
        // an insert that throws rolls the delete back.
        deleteAllPrices()
        insertPrices(prices)
    }

    @androidx.room.Query("DELETE FROM price")
    abstract fun deleteAllPrices()

    /**
     * Follows the cart item to its card back and on to that back's recipient; null if either link
     * is missing.
     */
    @androidx.room.Query("SELECT r.* FROM recipient r JOIN cardback b ON b.recipientId = r.id JOIN cartitem c ON c.cardBackId = b.id WHERE c.id = :cartItemId")
    abstract fun getCartItemRecipient(cartItemId: Long): RoomRecipient?

    @androidx.room.Query("SELECT * FROM recipient WHERE id = :id")
    abstract fun getShippingAddressOrNull(id: Long?): RoomRecipient?

    @androidx.room.Query("SELECT * FROM recipient")
    abstract fun getAllShippingAddresses(): List<RoomRecipient>

    @androidx.room.Insert
    abstract fun insertShippingAddress(recipient: RoomRecipient): Long

    @androidx.room.Query("SELECT * FROM cartitem")
    abstract fun getAllCartItems(): List<RoomCartItem>

    /**
     * Returns the new cart item's row id.
     */
    @androidx.room.Insert
    abstract fun insertCartItem(cartItemEntity: RoomCartItem): Long

    /**
     * Runs the same statement as deleteCartItemById.
     */
    @androidx.room.Query("DELETE FROM cartitem WHERE id = :id")
    abstract fun deleteCartItem(id:Long)

    /**
     * A null cardBackId binds as NULL, and "= NULL" matches no row in SQL, so the result is then
     * null.
     */
    @androidx.room.Query("SELECT * FROM cartitem WHERE cardBackId = :cardBackId")
    abstract fun getCartItemByCardBack(cardBackId: Long?): RoomCartItem?

    @androidx.room.Query("SELECT * FROM cartitem WHERE id = :id")
    abstract fun getCartItemById(id: Long?): RoomCartItem?

    @androidx.room.Query("SELECT * FROM billingAddress")
    abstract fun getAllBillingAddresses(): List<RoomBillingAddress>

    @androidx.room.Query("SELECT * FROM billingAddress WHERE id = :id")
    abstract fun getBillingAddressById(id: Long): RoomBillingAddress?

    @androidx.room.Query("SELECT * FROM cardback WHERE id = :id")
    abstract fun getCardBackById(id: Long): RoomCardBack?

    @androidx.room.Query("SELECT COUNT(*) FROM cartitem")
    abstract fun countAllCartItems(): Int

    /**
     * There is no WHERE clause, so every cart item gets the same discount; updateCartItemDiscount
     * changes a single item.
     */
    @androidx.room.Query("UPDATE cartitem SET discountPercentage = :discount")
    abstract fun updateAllDiscounts(discount: Int)

    @androidx.room.Query("DELETE FROM cartitem WHERE id = :id")
    abstract fun deleteCartItemById(id: Long)

    /**
     * Runs the same statement as deleteCardBack.
     */
    @androidx.room.Query("DELETE FROM cardback WHERE id = :id")
    abstract fun deleteCardBackById(id: Long)

    /**
     * Returns every back whose cardId is this card; updateCardBackCard moves a back to another
     * card.
     */
    @androidx.room.Query("SELECT * FROM cardback WHERE cardId = :postcardId")
    abstract fun getCardBacksByPostcard(postcardId: Long): List<RoomCardBack>

    @Query("SELECT COUNT(*) FROM cardback WHERE cardId = :postcardId")
    abstract fun countCardBacks(postcardId: Long): Int

    @Query("SELECT COUNT(*) FROM image WHERE cardId = :postcardId")
    abstract fun countImages(postcardId: Long): Int

    /**
     * Counts only slots that already have a picture; this equals countImages only when every slot
     * of the card has one.
     */
    @Query("SELECT COUNT(*) FROM image WHERE cardId = :postcardId AND imgUri IS NOT NULL")
    abstract fun countImagesWithUri(postcardId: Long): Int

    @androidx.room.Query("SELECT count FROM cartitem WHERE id = :id")
    abstract fun getCartItemCount(id: Long): Int

    /**
     * Returns only sizes whose occasionOnly equals the flag.
     */
    @androidx.room.Query("SELECT * FROM size WHERE occasionOnly = :occasionOnly")
    abstract fun getCardSizesByOccasion(occasionOnly: Boolean): List<RoomSize>

    @androidx.room.Query("SELECT * FROM country")
    abstract fun getAllCountries(): List<RoomCountry>

    /**
     * A plain insert, so by Room's default abort strategy a country whose id already exists makes
     * the call fail.
     */
    @androidx.room.Insert
    abstract fun insertCountries(countries: List<RoomCountry>)

    @androidx.room.Query("SELECT * FROM country WHERE id = :id LIMIT 1")
    abstract fun getCountryById(id: Long): RoomCountry?

    @androidx.room.Query("SELECT s.* FROM size s JOIN cardconfig c ON c.sizeId = s.id WHERE c.cardId = :cardId LIMIT 1")
    abstract fun getCustomCardSize(cardId: Long): RoomSize?

    @Transaction
    open fun getCardSize(cardId: Long): RoomSize? {
        // A custom card has the size of its config, a card made from an occasion card that card's
        // size. Both reads happen in one transaction.
        return getCustomCardSize(cardId) ?: getOccasionCardSize(cardId)
    }

    /**
     * Walks card, occasioncardjoins, occasioncardconfig, then size; LIMIT 1 keeps one row if a
     * card is joined to several occasion cards.
     */
    @androidx.room.Query("SELECT s.* FROM size s JOIN occasioncardconfig o ON o.sizeId = s.id JOIN occasioncardjoins j ON j.occasionCardConfigId = o.id WHERE j.cardId = :cardId LIMIT 1")
    abstract fun getOccasionCardSize(cardId: Long): RoomSize?

    @androidx.room.Query("SELECT s.* FROM size s JOIN occasioncardconfig o ON o.sizeId = s.id WHERE o.id = :occasionCardId")
    abstract fun getOccasionConfigSize(occasionCardId: Long): RoomSize?

    @androidx.room.Insert
    abstract fun insertPrices(prices: List<RoomPrice>)

    @androidx.room.Insert
    abstract fun insertSize(size: RoomSize): Long

    @androidx.room.Query(
        "UPDATE cartitem SET cardBackId = :cardBackId WHERE id = :id"
    )
    /**
     * Points a cart item at another card back; the back row itself is not touched.
     */
    abstract fun updateCartItemCardBack(id: Long, cardBackId: Long)

    @androidx.room.Query("UPDATE cardback SET cardId = :cardId WHERE id = :id")
    abstract fun updateCardBackCard(id: Long, cardId: Long)

    @androidx.room.Query("UPDATE cardback SET recipientId = :recipientId WHERE id = :id")
    abstract fun updateCardBackRecipient(id: Long, recipientId: Long)

    @androidx.room.Query("UPDATE cartitem SET count = :count WHERE id = :id")
    abstract fun updateCartItemCount(id: Long, count: Long)

    /**
     * Per-item counterpart of updateAllDiscounts.
     */
    @androidx.room.Query("UPDATE cartitem SET discountPercentage = :discount WHERE id = :id")
    abstract fun updateCartItemDiscount(id: Long, discount: Int)

    /**
     * Follows the cart item to its card back and on to that back's card; null when the item has no
     * back or the back has no card.
     */
    @androidx.room.Query("SELECT p.* FROM postcard p JOIN cardback b ON b.cardId = p.id JOIN cartitem c ON c.cardBackId = b.id WHERE c.id = :cartItemId")
    abstract fun getPostcardByCartItem(cartItemId: Long): RoomPostcard?

    @androidx.room.Insert
    abstract fun insertBackgroundColor(backgroundColor: RoomBackgroundColor): Long

    @androidx.room.Insert
    abstract fun insertBillingAddress(billingAddress: RoomBillingAddress): Long

    @androidx.room.Insert
    abstract fun insertCardBack(cardEntity: RoomCardBack): Long

    /**
     * A card with a cardconfig row is copied by copyPostcard together with a copy of that config.
     */
    @androidx.room.Insert
    abstract fun insertCardConfig(config: RoomCardConfig): Long

    /**
     * Null when the card has no cardconfig, or when the config's bgColorId matches no colour.
     */
    @androidx.room.Query("SELECT * FROM backgroundcolor WHERE id = (SELECT bgColorId FROM cardconfig WHERE cardId = :cardId)")
    abstract fun getCardBackgroundColor(cardId: Long): RoomBackgroundColor?

    @androidx.room.Query("SELECT * FROM backgroundcolor")
    abstract fun getAllBackgroundColors(): List<RoomBackgroundColor>

    /**
     * A null message clears the text.
     */
    @androidx.room.Query("UPDATE cardback SET message = :message WHERE id = :id")
    abstract fun updateCardBackMessage(id: Long, message: String?)

    @androidx.room.Query("UPDATE postcard SET imageUri = :uri WHERE id = :id")
    abstract fun updatePostcardImage(id: Long, uri: Uri?)

    @androidx.room.Query("DELETE FROM cardback WHERE id = :id")
    abstract fun deleteCardBack(id: Long)

    @androidx.room.Query("DELETE FROM postcard WHERE id = :id")
    abstract fun deletePostcard(id: Long)

    /**
     * Deletes every image slot of the card, not a single slot by index.
     */
    @androidx.room.Query("DELETE FROM image WHERE cardId = :cardId")
    abstract fun deleteImages(cardId: Long)

    @androidx.room.Query("DELETE FROM recipient WHERE id = :id")
    abstract fun deleteRecipient(id: Long)

    @androidx.room.Query("DELETE FROM billingAddress WHERE id = :id")
    abstract fun deleteBillingAddress(id: Long)

    /**
     * LIMIT 1 returns a single row even if several configs share the cardId.
     */
    @androidx.room.Query("SELECT * FROM cardconfig WHERE cardId = :cardId LIMIT 1")
    abstract fun getCardConfigByCardId(cardId: Long): RoomCardConfig?

    /**
     * UPDATE state in one CRUD with the following WHERE statement
     *
     *                 previous state > 1
     * OR ( previous state == 1 AND postcard has at least 1 card back (count > 0) )
     *
     * Please Note, that if a draft card is NOT ready to be added to the cart then nothing will change.
     * Because it will not be matched by WHERE statement.
     */
    @Query("UPDATE postcard SET state = :to WHERE state IN (:from) AND (state > 1 OR (state = 1 AND id IN (SELECT cardId FROM cardback)))")
    abstract fun changePostcardState(from: PostcardState,
                                     to: PostcardState)

    /**
     * The lookup and every insert of the copy run in one transaction, so a failure part-way leaves
     * no half-copied card. Returns null only when the source id is missing.
     */
    @Transaction
    open fun copyPostcard(id: Long): Long? {
        val postcard = getPostcard(id) ?: return null

        // A card with a cardconfig row is copied together with a copy of that config. Any other
        // card is expected to have an occasion join, and copyPostcardWithLink throws if it does
        // not.
        val isCartLinkOrDraft = getCardConfigByCardId(id) != null

        return if (isCartLinkOrDraft) {
            copyPostcardAsDraft(postcard)
        } else {
            copyPostcardWithLink(postcard)
        }
    }

    private fun copyPostcardAsDraft(postcard: RoomPostcard): Long {
        // !! holds because the row was read from the database and so carries its generated id.
        val oldPostcardId = postcard.id!!
        // A null id makes Room generate a new key. The copy starts as a Draft, with a fresh
        // timestamp.
        val newPostcard = postcard.copy(
            id = null,
            state = PostcardState.Draft,
            timestampMs = System.currentTimeMillis()
        )

        val newPostcardId = insertPostcard(newPostcard)

        // Not null, because copyPostcard checked for this config before choosing this branch.
        val cardConfig = getCardConfigByCardId(oldPostcardId)!!

        // id = null gives the copy its own config row; the original config stays with the old
        // card.
        insertCardConfig(cardConfig.copy(id = null, cardId = newPostcardId))

        reassignPostcardItems(oldPostcardId, newPostcardId)

        return newPostcardId
    }

    private fun copyPostcardWithLink(postcard: RoomPostcard): Long {
        val oldPostcardId = postcard.id!!
        // Throws NullPointerException if the card has neither a config nor an occasion join.
        val occasionCard = getPostcardOccasionCard(oldPostcardId)!!

        val newPostcard = postcard.copy(
            id = null,
            state = PostcardState.Draft,
            timestampMs = System.currentTimeMillis()
        )
        val newPostcardId = insertPostcard(newPostcard)

        // The copy gets a new join row that points at the same occasion card as the original.
        insertOccasionCardJoin(
            RoomOccasionCardJoin(
                id = null,
                postcardId = newPostcardId,
                occasionCardId = occasionCard.id!!
            )
        )

        reassignPostcardItems(oldPostcardId, newPostcardId)

        return newPostcardId
    }

    /**
     * Copies each image slot to the new card, keeping its index but clearing imgUri, so the copy
     * starts with empty slots in the same arrangement. The old card's slots are neither moved nor
     * deleted.
     */
    private fun reassignPostcardItems(oldPostcardId: Long, newPostcardId: Long) {
        val oldPostcardItems = getPostcardItems(oldPostcardId)

        for (old in oldPostcardItems) {
            val new = old.copy(id = null, cardId = newPostcardId, imgUri = null)
            Timber.d(new.toString())
            insertPostcardItem(new)
        }
    }

    @Transaction
    open fun insertPostcardWithItems(postcard: RoomPostcard, occasionCardId: Long): Long {
        val insertedPostcardId = insertPostcard(postcard)
        insertOccasionCardJoin(RoomOccasionCardJoin(postcardId = insertedPostcardId, occasionCardId = occasionCardId))

        val numOfPages = countOccasionFrames(occasionCardId)

        for (i in 0 until numOfPages) {
            insertPostcardItem(RoomImage(cardId = insertedPostcardId, index = i))
        }

        return insertedPostcardId
    }

    /**
     * Sets the state unconditionally, unlike changePostcardState, which checks the current state
     * and the card backs first.
     */
    @Query("UPDATE postcard SET state = :state WHERE id = :id")
    abstract fun updatePostcardState(id: Long, state: PostcardState)

    /**
     * This update and the two below change nothing for a card with no cardconfig row.
     */
    @Query("UPDATE cardconfig SET bgColorId = :bgColorId WHERE cardId = :cardId")
    abstract fun updateCardConfigBgColor(cardId: Long, bgColorId: Long)

    @Query("UPDATE cardconfig SET layoutId = :layoutId WHERE cardId = :cardId")
    abstract fun updateCardConfigLayout(cardId: Long, layoutId: Long)

    @Query("UPDATE cardconfig SET sizeId = :sizeId WHERE cardId = :cardId")
    abstract fun updateCardConfigSize(cardId: Long, sizeId: Long)

    @androidx.room.Query("UPDATE cardback SET withEnvelope = :withEnvelope WHERE id = :id")
    abstract fun updateCardBackEnvelope(id: Long, withEnvelope: Boolean)
}
