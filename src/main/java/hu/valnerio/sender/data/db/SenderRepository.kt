/*
 * Maps between the app's domain model and Room entities, delegating every read and write to one
 * PostcardDao and copying fields by name or by position. Lookups that can miss return null or an
 * empty list, except the getters that use !!, which throw NullPointerException when no row exists.
 * A few methods chain DAO calls in an order that matters: createDraft inserts the postcard before
 * its config, deleteCardBack reads the card back before deleting it, and the frame URI updates
 * read the image row by index before writing. Country names and the terms URI depend on the device
 * country code from DeviceInfo. Postcard states cross the boundary through toRoomCardState and
 * toCardState.
 */
package hu.valnerio.sender.data.db

import android.net.Uri
import hu.valnerio.sender.data.db.entity.RoomBillingAddress
import hu.valnerio.sender.data.db.entity.RoomCardBack
import hu.valnerio.sender.data.db.entity.RoomCardConfig
import hu.valnerio.sender.data.db.entity.RoomCartItem
import hu.valnerio.sender.data.db.entity.PostcardState as RoomCardState
import hu.valnerio.sender.data.db.entity.RoomImage
import hu.valnerio.sender.data.db.entity.RoomPostcard
import hu.valnerio.sender.data.db.entity.RoomPrice
import hu.valnerio.sender.data.db.entity.RoomRecipient
import hu.valnerio.sender.data.db.entity.toCardState
import hu.valnerio.sender.data.db.entity.toCountryType
import hu.valnerio.sender.data.db.entity.toFilterType
import hu.valnerio.sender.data.db.entity.toRoomCardState
import hu.valnerio.sender.data.db.entity.toRoomCountryType
import hu.valnerio.sender.data.db.entity.toRoomFilterType
import hu.valnerio.sender.domain.BackgroundColor
import hu.valnerio.sender.domain.BillingAddress
import hu.valnerio.sender.domain.CardBack
import hu.valnerio.sender.domain.CardConfig
import hu.valnerio.sender.domain.CartItem
import hu.valnerio.sender.domain.Country
import hu.valnerio.sender.domain.CountryType
import hu.valnerio.sender.domain.Frame
import hu.valnerio.sender.domain.Image
import hu.valnerio.sender.domain.Layout
import hu.valnerio.sender.domain.OccasionCard
import hu.valnerio.sender.domain.OccasionFrame
import hu.valnerio.sender.domain.Postcard
import hu.valnerio.sender.domain.Price
import hu.valnerio.sender.domain.PostcardState
import hu.valnerio.sender.domain.Recipient
import hu.valnerio.sender.domain.Size
import hu.valnerio.sender.injection.context.TermsExporter
import hu.valnerio.sender.injection.resources.DeviceInfo

/**
 * Holds no state of its own beyond the three collaborators, so every result comes fresh from the
 * DAO or the exporter.
 */
class SenderRepository(
    private val postcardDao: PostcardDao,
    private val deviceInfo: DeviceInfo,
    private val termsExporter: TermsExporter,
) {
    /**
     * Looks up one country and picks its name from the device country code: "HU" selects nameHu,
     * and any other code, for example "DE", selects nameEn. Returns null when no country has this
     * id.
     */
    fun getCountry(countryId: Long): Country? {
        return postcardDao.getCountryById(countryId)?.let { r ->
            val name = when (deviceInfo.getCountryCode()) {
                "HU" -> r.nameHu
                else -> r.nameEn
            }
            Country(r.id, name, r.code, r.type.toCountryType())
        }
    }

    /**
     * Calls the DAO's size query with false and keeps the DAO's order; each row is copied into
     * Size by named arguments.
     */
    fun listSizes(): List<Size> {
        return postcardDao.getCardSizesByOccasion(false).map { r ->
            Size(
                id = r.id,
                name = r.name,
                description = r.description,
                icon = r.icon,
                width = r.width,
                height = r.height,
                occasionOnly = r.occasionOnly
            )
        }
    }

    fun listLayoutFrames(layoutId: Long): List<Frame> {
        // Positional mapping, so Frame's constructor order must stay id, layoutId, index, x, y,
        // width, height or coordinates would land in the wrong fields.
        return postcardDao.getLayoutFrames(layoutId).map { r ->
            Frame(r.id, r.layoutId, r.index, r.x, r.y, r.width, r.height)
        }
    }

    /**
     * Counts every image row of the card, empty or not; hasCardFrames uses the same DAO count.
     */
    fun countCardFrames(cardId: Long): Int {
        return postcardDao.countImages(cardId)
    }

    fun listImages(cardId: Long): List<Image> {
        // filterType is converted only when present, so an image without a filter keeps null; the
        // other values are copied by position.
        return postcardDao.getPostcardItems(cardId).map { r ->
            Image(
                r.id, r.cardId, r.index, r.imgUri,
                r.filterType?.toFilterType(), r.filterIntensity, r.brightness, r.contrast,
                r.saturation, r.positionEdits
            )
        }
    }

    /**
     * A missing layout ends in a NullPointerException from !! instead of a null result.
     */
    fun getCardLayout(id: Long): Layout {
        // The DAO result is mapped directly, so this is only valid for a card that has a config.
        return postcardDao.getCardLayout(id)!!.let { r ->
            Layout(r.id, r.name, r.icon, r.previewImage, r.requiresBgColor)
        }
    }

    fun listLayouts(): List<Layout> {
        return postcardDao.getAllLayouts().map { r ->
            Layout(r.id, r.name, r.icon, r.previewImage, r.requiresBgColor)
        }
    }

    fun getOccasionCard(cardId: Long): OccasionCard? {
        // Returns null when the DAO finds no occasion card for this card.
        return postcardDao.getPostcardOccasionCard(cardId)?.let { r ->
            OccasionCard(r.id, r.sizeId, r.occasionCardName, r.previewImage, r.templateImage)
        }
    }

    fun listOccasionCards(): List<OccasionCard> {
        return postcardDao.getAllOccasionCards().map { r ->
            OccasionCard(r.id, r.sizeId, r.occasionCardName, r.previewImage, r.templateImage)
        }
    }

    fun listOccasionFrames(occasionCardId: Long): List<OccasionFrame> {
        // Same positional mapping as listLayoutFrames, with occasionCardConfigId in the second
        // place.
        return postcardDao.getOccasionFrames(occasionCardId).map { r ->
            OccasionFrame(r.id, r.occasionCardConfigId, r.index, r.x, r.y, r.width, r.height)
        }
    }

    /**
     * Every requested domain state is converted to the Room state before the query; a call with no
     * states passes an empty array, and the result is whatever the DAO returns for it.
     */
    fun listPostcardsByState(vararg states: PostcardState): List<Postcard> {
        return postcardDao.getPostcardsByState(states.map { it.toRoomCardState() }.toTypedArray())
            .map { r ->
                Postcard(r.id, r.state.toCardState(), r.timestampMs, r.imageUri)
            }
    }

    /**
     * All three arguments filter the DAO lookup, so a discount with no matching price row gives
     * null; on a match the Room country type is converted back to the domain one.
     */
    fun getPrice(countryType: CountryType, withEnvelope: Boolean, discount: Int): Price? {
        return postcardDao.findPrice(countryType.toRoomCountryType(), withEnvelope, discount)
            ?.let { r ->
                Price(
                    r.itemNumber,
                    r.price,
                    r.countryType.toCountryType(),
                    r.description,
                    r.discountPercentage,
                    r.withEnvelope
                )
            }
    }

    fun getRecipient(cartItemId: Long): Recipient? {
        // Resolves the recipient through the cart item; null when the DAO finds none.
        return postcardDao.getCartItemRecipient(cartItemId)?.let { r ->
            Recipient(r.id, r.countryId, r.name, r.zipCode, r.city, r.street)
        }
    }

    /**
     * Accepts a null id and hands it to the DAO unchanged.
     */
    fun getRecipientById(recipientId: Long?): Recipient? {
        return postcardDao.getShippingAddressOrNull(recipientId)?.let { r ->
            Recipient(r.id, r.countryId, r.name, r.zipCode, r.city, r.street)
        }
    }

    fun listRecipients(): List<Recipient> {
        return postcardDao.getAllShippingAddresses().map { r ->
            Recipient(r.id, r.countryId, r.name, r.zipCode, r.city, r.street)
        }
    }

    /**
     * The size of a card, custom or made from an occasion card.
     */
    fun getCardSize(id: Long): Size? {
        // Nullable, unlike getCustomCardSize, which maps its DAO result without a null check.
        return postcardDao.getCardSize(id)?.let { r ->
            Size(
                id = r.id,
                name = r.name,
                description = r.description,
                icon = r.icon,
                width = r.width,
                height = r.height,
                occasionOnly = r.occasionOnly
            )
        }
    }

    /**
     * The size of an occasion card.
     */
    fun getOccasionCardSize(occasionCardId: Long): Size {
        // Throws NullPointerException when the occasion card has no size row.
        return postcardDao.getOccasionConfigSize(occasionCardId)!!.let { r ->
            Size(r.id, r.name, r.description, r.icon, r.width, r.height, r.occasionOnly)
        }
    }

    fun getCustomCardSize(cardId: Long): Size {
        // Throws NullPointerException through !! when the DAO finds no custom size for the card.
        return postcardDao.getCustomCardSize(cardId)!!.let { r ->
            Size(
                id = r.id,
                name = r.name,
                description = r.description,
                icon = r.icon,
                width = r.width,
                height = r.height,
                occasionOnly = r.occasionOnly
            )
        }
    }

    /**
     * Computed on every read: the device country code is fetched again and passed to the exporter,
     * so a different code gives the URI for that code on the next read.
     */
    val termsUri: Uri get() {
        val countryCode = deviceInfo.getCountryCode()
        return termsExporter.exportTerms(countryCode)
    }

    fun hasCardFrames(cardId: Long): Boolean {
        // Any count of 1 or more gives true; 0 gives false.
        return postcardDao.countImages(cardId) > 0
    }

    /**
     * True when at least one of the card's frames holds a picture.
     */
    fun hasPicture(cardId: Long): Boolean {
        // Differs from hasCardFrames, which counts every image row, including rows with no
        // picture.
        return postcardDao.countImagesWithUri(cardId) > 0
    }

    fun isInCart(cardBackId: Long): Boolean {
        // A card back that has a cart item is in the cart.
        return postcardDao.getCartItemByCardBack(cardBackId) != null
    }

    fun resetCartToSent() {
        // One DAO call moves postcards from InCart to Sent; postcards in other states are left as
        // they are.
        postcardDao.changePostcardState(from = RoomCardState.InCart, to = RoomCardState.Sent)
    }

    fun deleteBillingAddress(id: Long) {
        postcardDao.deleteBillingAddress(id)
    }

    fun deleteCardBack(cardBackId: Long) {
        // Must run before the delete: getCardBack throws once the row is gone, so an unknown id
        // fails here before anything is removed.
        val cardId = getCardBack(cardBackId).cardId
        postcardDao.deleteCardBack(cardBackId)
        // When no card back remains for the card, the card drops back to Draft.
        if (postcardDao.countCardBacks(cardId) == 0) {
            postcardDao.updatePostcardState(cardId, RoomCardState.Draft)
        }
    }

    fun deleteCartItem(id: Long) {
        postcardDao.deleteCartItem(id)
    }

    fun addCartItem(cartItem: CartItem) {
        // transactionId isn't passed, so the new row gets RoomCartItem's default for it; how an
        // existing id is treated is up to the DAO insert.
        postcardDao.insertCartItem(
            RoomCartItem(
                id = cartItem.id,
                cardBackId = cartItem.cardBackId,
                count = cartItem.count,
                discountPercentage = cartItem.discountPercentage
            )
        )
    }

    fun deletePostcard(cardId: Long) {
        postcardDao.deletePostcard(cardId)
    }

    fun copyPostcard(cardId: Long): Long? {
        // The DAO's result is returned unchanged, including null.
        return postcardDao.copyPostcard(cardId)
    }

    fun deleteRecipient(recipientId: Long) {
        postcardDao.deleteRecipient(recipientId)
    }

    fun saveBillingAddress(billingAddress: BillingAddress): Long {
        // Returns the id the DAO insert yields.
        return postcardDao.insertBillingAddress(
            RoomBillingAddress(
                id = billingAddress.id,
                countryId = billingAddress.countryId,
                name = billingAddress.name,
                email = billingAddress.email,
                zipCode = billingAddress.zipCode,
                city = billingAddress.city,
                street = billingAddress.street
            )
        )
    }

    fun saveImages(images: List<Image>) {
        // Every image is written back with its filter and adjustment values; a null filterType
        // stays null.
        postcardDao.updatePostcardItems(
            images.map { i ->
                RoomImage(
                    i.id, i.cardId, i.index, i.imgUri,
                    i.filterType?.toRoomFilterType(), i.filterIntensity,
                    i.brightness, i.contrast, i.saturation, i.positionEdits
                )
            }
        )
    }

    fun addCardBack(id: Long, msg: String? = null) {
        // Only cardId and message are set, and msg defaults to null, so the other RoomCardBack
        // fields keep their defaults.
        postcardDao.insertCardBack(RoomCardBack(cardId = id, message = msg))
    }

    /**
     * Sets the same discount on every cart item.
     */
    fun updateAllDiscounts(discount: Int) {
        postcardDao.updateAllDiscounts(discount)
    }

    fun updateCardConfigBgColor(cardId: Long, bgColorId: Long) {
        // The same DAO call backs updateCardBackgroundColor, so both methods change the same
        // config column.
        postcardDao.updateCardConfigBgColor(cardId, bgColorId)
    }

    /**
     * Wall-clock milliseconds at creation become the card's timestamp.
     */
    fun createDraft(): Long {
        // The postcard row is inserted first because the config row below needs its generated id.
        val id = postcardDao.insertPostcard(
            RoomPostcard(state = RoomCardState.Draft, timestampMs = System.currentTimeMillis())
        )
        // The fixed size, layout and colour ids set the config a fresh draft starts with; later
        // changes go through updateCardSize, updateCardLayout and updateCardConfigBgColor.
        postcardDao.insertCardConfig(RoomCardConfig(cardId = id, sizeId = 1, layoutId = 0, bgColorId = 1))
        return id
    }

    fun updateCardBackCard(cardBackId: Long, cardId: Long) {
        postcardDao.updateCardBackCard(cardBackId, cardId)
    }

    /**
     * Inserts one image row per frame the DAO counts for id, with indices 0 until max; for max 3
     * it creates rows 0, 1 and 2, and for 0 it creates none.
     */
    fun createFrames(id: Long) {
        // id is used here as the argument to the DAO's layout frame count.
        val max = postcardDao.countLayoutFrames(id)
        (0 until max).forEach { i ->
            postcardDao.insertPostcardItem(RoomImage(cardId = id, index = i))
        }
        timber.log.Timber.d("Created ${max - 1} frames for card $id")
    }

    fun updateCardBackMessage(cardBackId: Long, message: String?) {
        postcardDao.updateCardBackMessage(cardBackId, message)
    }

    /**
     * Unlike createDraft, this method inserts no RoomCardConfig itself; the DAO call does all the
     * writing.
     */
    fun createOccasionDraft(occasionCardId: Long): Long {
        // The postcard row and occasionCardId go to the DAO in one call, and its returned id is returned
        // here.
        return postcardDao.insertPostcardWithItems(
            RoomPostcard(state = RoomCardState.Draft, timestampMs = System.currentTimeMillis()),
            occasionCardId
        )
    }

    fun updateCardUri(id: Long, uri: Uri?) {
        // A null uri is passed to the DAO as is.
        postcardDao.updatePostcardImage(id, uri)
    }

    fun saveRecipient(recipient: Recipient): Long {
        // Returns the id the DAO insert yields.
        return postcardDao.insertShippingAddress(
            RoomRecipient(
                id = recipient.id,
                countryId = recipient.countryId,
                name = recipient.name,
                zipCode = recipient.zipCode,
                city = recipient.city,
                street = recipient.street
            )
        )
    }

    fun updateCardState(cardId: Long, state: PostcardState) {
        // The domain state is converted to the Room state before the update.
        postcardDao.updatePostcardState(cardId, state.toRoomCardState())
    }

    fun deleteImages(cardId: Long) {
        postcardDao.deleteImages(cardId)
    }

    fun updateCartItemDiscount(cartItemId: Long, discount: Int) {
        // Changes one cart item, while updateAllDiscounts changes them all.
        postcardDao.updateCartItemDiscount(cartItemId, discount)
    }

    fun listCartItems(): List<CartItem> {
        // Unlike addCartItem, the read copies transactionId into the domain object.
        return postcardDao.getAllCartItems().map { i ->
            CartItem(i.id, i.cardBackId, i.count, i.discountPercentage, i.transactionId)
        }
    }

    fun updateFrameUri(cardId: Long, index: Int, uri: Uri) {
        // Throws NullPointerException when the card has no image at this index.
        val img = postcardDao.getPostcardItemByIndex(cardId, index)!!
        // Equal URIs return early, so an unchanged picture keeps its edits and causes no write.
        if (img.imgUri == uri) return
        // New image in the same slot: filter and adjustments start from their defaults
        postcardDao.updatePostcardItems(
            listOf(RoomImage(id = img.id, cardId = img.cardId, index = img.index, imgUri = uri))
        )
    }

    fun getCardBackgroundColor(id: Long): BackgroundColor? {
        // Returns null when the DAO finds no colour for this id.
        return postcardDao.getCardBackgroundColor(id)?.let { i ->
            BackgroundColor(i.id, i.color)
        }
    }

    /**
     * Differs from updateFrameUri only in what happens to the edits after a URI change.
     */
    fun replaceFrameUri(cardId: Long, index: Int, uri: Uri) {
        // Throws NullPointerException when the card has no image at this index.
        val img = postcardDao.getPostcardItemByIndex(cardId, index)!!
        if (img.imgUri == uri) return
        // Keeps the filter and adjustments of the replaced image
        val newImg = img.copy(imgUri = uri)
        // copy keeps id, cardId and index, so the same row is updated.
        postcardDao.updatePostcardItems(listOf(newImg))
    }

    fun listBackgroundColors(): List<BackgroundColor> {
        // Each row becomes a BackgroundColor holding only its id and colour.
        return postcardDao.getAllBackgroundColors().map { i ->
            BackgroundColor(i.id, i.color)
        }
    }

    fun updateCardBackgroundColor(id: Long, bgColorId: Long) {
        // id is passed where updateCardConfigBgColor passes a card id.
        postcardDao.updateCardConfigBgColor(id, bgColorId)
    }

    fun getBillingAddress(id: Long): BillingAddress? {
        // Returns null when no billing address has this id.
        return postcardDao.getBillingAddressById(id)?.let { i ->
            BillingAddress(i.id, i.countryId, i.name, i.email, i.zipCode, i.city, i.street)
        }
    }

    fun savePrices(prices: List<Price>) {
        // The whole converted list goes to the DAO in one call, so an empty list still reaches
        // replacePrices.
        postcardDao.replacePrices(
            prices.map { i ->
                RoomPrice(
                    i.itemNumber,
                    i.price,
                    i.countryType.toRoomCountryType(),
                    i.description,
                    i.discountPercentage,
                    i.withEnvelope
                )
            }
        )
    }

    fun listBillingAddresses(): List<BillingAddress> {
        // Mapped by position, so BillingAddress's constructor order must match id, countryId,
        // name, email, zipCode, city, street.
        return postcardDao.getAllBillingAddresses().map { i ->
            BillingAddress(i.id, i.countryId, i.name, i.email, i.zipCode, i.city, i.street)
        }
    }

    fun updateCardBackRecipient(cardBackId: Long, recipientId: Long) {
        postcardDao.updateCardBackRecipient(cardBackId, recipientId)
    }

    fun getCardBack(id: Long): CardBack {
        // Throws NullPointerException when the card back doesn't exist; deleteCardBack relies on
        // this read.
        return postcardDao.getCardBackById(id)!!.let { i ->
            CardBack(i.id, i.cardId, i.recipientId, i.message, i.withEnvelope)
        }
    }

    fun updateCardSize(cardId: Long, sizeId: Long) {
        postcardDao.updateCardConfigSize(cardId, sizeId)
    }

    fun updateCardLayout(cardId: Long, layoutId: Long) {
        postcardDao.updateCardConfigLayout(cardId, layoutId)
    }

    fun countCardBacks(cardId: Long): Int {
        // The same DAO count decides in deleteCardBack whether the card drops back to Draft.
        return postcardDao.countCardBacks(cardId)
    }

    /**
     * Adds an empty card back to the card.
     */
    fun addEmptyCardBack(cardId: Long) = addCardBack(cardId)

    fun updateCardBackEnvelope(cardBackId: Long, withEnvelope: Boolean) {
        // Changes only the envelope flag of the card back.
        postcardDao.updateCardBackEnvelope(cardBackId, withEnvelope)
    }

    fun listCardBacks(cardId: Long): List<CardBack> {
        // Each card back is copied by position into CardBack.
        return postcardDao.getCardBacksByPostcard(cardId).map { i ->
            CardBack(i.id, i.cardId, i.recipientId, i.message, i.withEnvelope)
        }
    }

    fun getPostcardByCartItem(cartItemId: Long): Postcard? {
        // Returns null when the DAO finds no postcard for the cart item.
        return postcardDao.getPostcardByCartItem(cartItemId)?.let { i ->
            Postcard(i.id, i.state.toCardState(), i.timestampMs, i.imageUri)
        }
    }

    fun getPostcard(cardId: Long): Postcard? {
        // Returns null when no postcard has this id.
        return postcardDao.getPostcard(cardId)?.let { i ->
            Postcard(i.id, i.state.toCardState(), i.timestampMs, i.imageUri)
        }
    }

    fun getCardConfig(cardId: Long): CardConfig? {
        // Returns null when the card has no config row.
        return postcardDao.getCardConfigByCardId(cardId)?.let { i ->
            CardConfig(i.id, i.cardId, i.sizeId, i.layoutId, i.bgColorId)
        }
    }

    fun countPostcardsByState(vararg states: PostcardState): Int {
        // Uses the same state-to-Room mapping as listPostcardsByState so that counts and lists match
        // for the same states.
        return postcardDao.countPostcardsByState(states.map { it.toRoomCardState() }.toTypedArray())
    }

    fun findCartItem(cardBackId: Long?): CartItem? {
        // A null id is passed to the DAO unchanged; isInCart uses the same query.
        return postcardDao.getCartItemByCardBack(cardBackId)?.let { i ->
            CartItem(i.id, i.cardBackId, i.count, i.discountPercentage, i.transactionId)
        }
    }

    fun getCartItem(id: Long): CartItem {
        // Throws NullPointerException when no cart item has this id.
        return postcardDao.getCartItemById(id)!!.let { i ->
            CartItem(i.id, i.cardBackId, i.count, i.discountPercentage, i.transactionId)
        }
    }

    fun countCartItems(): Int {
        return postcardDao.countAllCartItems()
    }

    fun listCountries(): List<Country> {
        // The device country code is read again for each row, and each name follows the same "HU"
        // rule as getCountry.
        return postcardDao.getAllCountries().map { r ->
            val name = when (deviceInfo.getCountryCode()) {
                "HU" -> r.nameHu
                else -> r.nameEn
            }
            Country(r.id, name, r.code, r.type.toCountryType())
        }
    }
}
