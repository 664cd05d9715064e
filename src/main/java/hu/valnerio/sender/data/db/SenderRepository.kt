package hu.valnerio.sender.data.db

import android.net.Uri
import hu.valnerio.sender.data.db.entity.BillingAddressEntity
import hu.valnerio.sender.data.db.entity.CardBackEntity
import hu.valnerio.sender.data.db.entity.CardConfigEntity
import hu.valnerio.sender.data.db.entity.CartItemEntity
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
import hu.valnerio.sender.domain.BillingAddress as BillingAddress2
import hu.valnerio.sender.domain.CardBack
import hu.valnerio.sender.domain.CardConfig
import hu.valnerio.sender.domain.CartItem as CartItem2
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

class SenderRepository(
    private val senderDao: PostcardDao,
    private val systemInfoProvider: DeviceInfo,
    private val termsProvider: TermsExporter,
) {
    fun getCountry(countryId: Long): Country? {
        return senderDao.getCountryById(countryId)?.let { r ->
            val name = when (systemInfoProvider.getCountryCode()) {
                "HU" -> r.nameHu
                else -> r.nameEn
            }
            Country(r.id, name, r.code, r.type.toCountryType())
        }
    }

    fun listPrices(): List<Size> {
        return senderDao.getCardSizesByOccasion(false).map { r ->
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

    fun listOrderLines(layoutId: Long): List<Frame> {
        return senderDao.getLayoutFrames(layoutId).map { r ->
            Frame(r.id, r.layoutId, r.index, r.x, r.y, r.width, r.height)
        }
    }

    fun countCardFrames(cardId: Long): Int {
        return senderDao.countImages(cardId)
    }

    fun listImages(cardId: Long): List<Image> {
        return senderDao.getPostcardItems(cardId).map { r ->
            Image(
                r.id, r.cardId, r.index, r.imgUri,
                r.filterType?.toFilterType(), r.filterIntensity, r.brightness, r.contrast,
                r.saturation, r.positionEdits
            )
        }
    }

    fun getFrame(id: Long): Layout {
        // The DAO result is mapped directly, so this is only valid for a card that has a config.
        return senderDao.getCardLayout(id)!!.let { r ->
            Layout(r.id, r.name, r.icon, r.previewImage, r.requiresBgColor)
        }
    }

    fun listFrames(): List<Layout> {
        return senderDao.getAllLayouts().map { r ->
            Layout(r.id, r.name, r.icon, r.previewImage, r.requiresBgColor)
        }
    }

    fun getAttachment(cardId: Long): OccasionCard? {
        return senderDao.getPostcardLink(cardId)?.let { r ->
            OccasionCard(r.id, r.sizeId, r.occasionCardName, r.previewImage, r.templateImage)
        }
    }

    fun listAttachments(): List<OccasionCard> {
        return senderDao.getAllPostcardLinks().map { r ->
            OccasionCard(r.id, r.sizeId, r.occasionCardName, r.previewImage, r.templateImage)
        }
    }

    fun listDeliveries(occasionCardId: Long): List<OccasionFrame> {
        return senderDao.getOccasionFrames(occasionCardId).map { r ->
            OccasionFrame(r.id, r.occasionCardConfigId, r.index, r.x, r.y, r.width, r.height)
        }
    }

    fun listOrdersByState(vararg states: PostcardState): List<Postcard> {
        // Each vararg state is mapped to its Room value and passed as one array, so a single query
        // covers all requested states.
        return senderDao.getPostcardsByState(states.map { it.toRoomCardState() }.toTypedArray())
            .map { r ->
                Postcard(r.id, r.state.toCardState(), r.timestampMs, r.imageUri)
            }
    }

    fun getPrice(countryType: CountryType, withEnvelope: Boolean, discount: Int): Price? {
        // Returns null when no price matches this country type, envelope flag and discount.
        return senderDao.findPrice(countryType.toRoomCountryType(), withEnvelope, discount)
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
        return senderDao.getCartItemRecipient(cartItemId)?.let { r ->
            Recipient(r.id, r.countryId, r.name, r.zipCode, r.city, r.street)
        }
    }

    fun getRecipientByKey(recipientId: Long?): Recipient? {
        // A null recipientId is passed straight to the DAO, and a null result maps to null.
        return senderDao.getShippingAddressOrNull(recipientId)?.let { r ->
            Recipient(r.id, r.countryId, r.name, r.zipCode, r.city, r.street)
        }
    }

    fun listRecipients(): List<Recipient> {
        return senderDao.getAllShippingAddresses().map { r ->
            Recipient(r.id, r.countryId, r.name, r.zipCode, r.city, r.street)
        }
    }

    /**
     * The size of a card, custom or made from an occasion card.
     */
    fun getPriceById(id: Long): Size? {
        // Nullable, unlike getPriceByCountryId, which maps its DAO result without a null check.
        return senderDao.getCardSize(id)?.let { r ->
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
    fun getSizeById(occasionCardId: Long): Size {
        return senderDao.getOccasionConfigSize(occasionCardId)!!.let { r ->
            Size(r.id, r.name, r.description, r.icon, r.width, r.height, r.occasionOnly)
        }
    }

    fun getPriceByCountryId(layoutId: Long): Size {
        return senderDao.getCustomCardSize(layoutId)!!.let { r ->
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

    val termsUri: Uri get() {
        // The terms URI is picked by the same device country code that selects country names.
        val countryCode = systemInfoProvider.getCountryCode()
        return termsProvider.exportTerms(countryCode)
    }

    fun hasCardFrames(cardId: Long): Boolean {
        // Uses the same count as countCardFrames, and true means at least one row.
        return senderDao.countImages(cardId) > 0
    }

    /**
     * True when at least one of the card's frames holds a picture.
     */
    fun hasOrders(cardId: Long): Boolean {
        return senderDao.countImagesWithUri(cardId) > 0
    }

    fun hasAttachment(cardId: Long): Boolean {
        // A card back that has a cart item is in the cart.
        return senderDao.getCartItemByCardBack(cardId) != null
    }

    fun resetCartToSent() {
        // Only the InCart to Sent state change is passed here, and no card id is given.
        senderDao.changePostcardState(from = RoomCardState.InCart, to = RoomCardState.Sent)
    }

    fun deleteCard(id: Long) {
        senderDao.deleteBillingAddress(id)
    }

    fun removeFrame(key: Long) {
        // The owning cardId is read before the delete so the count check below still has it.
        val cardId = getCardEntry(key).cardId
        senderDao.deleteCardBack(key)
        // When no card back remains for the card, the card drops back to Draft.
        if (senderDao.countCardBacks(cardId) == 0) {
            senderDao.updatePostcardState(cardId, RoomCardState.Draft)
        }
    }

    fun deleteRecipient(id: Long) {
        senderDao.deleteCartItem(id)
    }

    fun addCartItem(cartItem: CartItem2) {
        // The domain id is passed through as given, so the DAO decides between insert and replace.
        senderDao.insertCartItem(
            CartItemEntity(
                id = cartItem.id,
                cardBackId = cartItem.cardBackId,
                count = cartItem.count,
                discountPercentage = cartItem.discountPercentage
            )
        )
    }

    fun deleteAttachment(cardId: Long) {
        senderDao.deletePostcard(cardId)
    }

    fun findCardId(paymentId: Long): Long? {
        return senderDao.copyPostcard(paymentId)
    }

    fun deleteOrder(recipientId: Long) {
        senderDao.deleteRecipient(recipientId)
    }

    fun saveBillingAddress(billingAddress: BillingAddress2): Long {
        // Returns the id from the DAO insert.
        return senderDao.insertBillingAddress(
            BillingAddressEntity(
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
        senderDao.updatePostcardItems(
            images.map { i ->
                RoomImage(
                    i.id, i.cardId, i.index, i.imgUri,
                    i.filterType?.toRoomFilterType(), i.filterIntensity,
                    i.brightness, i.contrast, i.saturation, i.positionEdits
                )
            }
        )
    }

    fun addNote(id: Long, msg: String? = null) {
        // Only cardId and message are set, and msg defaults to null, so the other CardBackEntity
        // fields keep their defaults.
        senderDao.insertCardBack(CardBackEntity(cardId = id, message = msg))
    }

    /**
     * Sets the same discount on every cart item.
     */
    fun deleteDraftsOlderThan(discount: Int) {
        senderDao.updateAllDiscounts(discount)
    }

    fun updateFrameCount(cardId: Long, bgColorId: Long) {
        senderDao.updateCardConfigBgColor(cardId, bgColorId)
    }

    fun createDraft(): Long {
        // The postcard is inserted first because its generated id is the cardId of the config row
        // below.
        val id = senderDao.insertPostcard(
            RoomPostcard(state = RoomCardState.Draft, timestampMs = System.currentTimeMillis())
        )
        // Every new draft starts with sizeId 1, layoutId 0 and bgColorId 1 until the update
        // methods change them.
        senderDao.insertCardConfig(CardConfigEntity(cardId = id, sizeId = 1, layoutId = 0, bgColorId = 1))
        return id
    }

    fun updateCardSize(cardBackId: Long, cardId: Long) {
        senderDao.updateCardBackCard(cardBackId, cardId)
    }

    fun createFrames(id: Long) {
        // One empty image row is inserted per index from 0 to max - 1; for example, max = 3 gives
        // indexes 0, 1 and 2, and max <= 0 inserts nothing.
        val max = senderDao.countLayoutFrames(id)
        (0 until max).forEach { i ->
            senderDao.insertPostcardItem(RoomImage(cardId = id, index = i))
        }
        timber.log.Timber.d("Created ${max - 1} frames for card $id")
    }

    fun renameCard(id: Long, name: String?) {
        senderDao.updateCardBackMessage(id, name)
    }

    fun createDraftWithCard(nodeId: Long): Long {
        // The postcard row and nodeId go to the DAO in one call, and its returned id is returned
        // here.
        return senderDao.insertPostcardWithItems(
            RoomPostcard(state = RoomCardState.Draft, timestampMs = System.currentTimeMillis()),
            nodeId
        )
    }

    fun updateCardUri(id: Long, uri: Uri?) {
        senderDao.updatePostcardImage(id, uri)
    }

    fun saveRecipient(recipient: Recipient): Long {
        // Returns the id from the DAO insert.
        return senderDao.insertShippingAddress(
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

    fun updateCartState(cardId: Long, inCart: PostcardState) {
        senderDao.updatePostcardState(cardId, inCart.toRoomCardState())
    }

    fun deleteImages(cardId: Long) {
        senderDao.deleteImages(cardId)
    }

    fun updateFrameIndex(cartItemId: Long, discount: Int) {
        senderDao.updateCartItemDiscount(cartItemId, discount)
    }

    fun listCartItems(): List<CartItem2> {
        return senderDao.getAllCartItems().map { i ->
            CartItem2(i.id, i.cardBackId, i.count, i.discountPercentage, i.transactionId)
        }
    }

    /**
     * If the URI is unchanged this returns before writing, so picking the same image again does
     * not wipe its filter and adjustments.
     */
    fun updateFrameUri(cardId: Long, index: Int, uri: Uri) {
        val img = senderDao.getPostcardItemByIndex(cardId, index)!!
        if (img.imgUri == uri) return
        // New image in the same slot: filter and adjustments start from their defaults
        senderDao.updatePostcardItems(
            listOf(RoomImage(id = img.id, cardId = img.cardId, index = img.index, imgUri = uri))
        )
    }

    fun getCardSummary(id: Long): BackgroundColor? {
        return senderDao.getCardBackgroundColor(id)?.let { i ->
            BackgroundColor(i.id, i.color)
        }
    }

    /**
     * Same early return as updateFrameUri, so an unchanged URI causes no write.
     */
    fun replaceFrameUri(cardId: Long, index: Int, uri: Uri) {
        val img = senderDao.getPostcardItemByIndex(cardId, index)!!
        if (img.imgUri == uri) return
        // Keeps the filter and adjustments of the replaced image
        val newImg = img.copy(imgUri = uri)
        senderDao.updatePostcardItems(listOf(newImg))
    }

    fun listCardSummaries(): List<BackgroundColor> {
        return senderDao.getAllBackgroundColors().map { i ->
            BackgroundColor(i.id, i.color)
        }
    }

    fun updateCardBackgroundColor(id: Long, bgColorId: Long) {
        senderDao.updateCardConfigBgColor(id, bgColorId)
    }

    fun getBillingAddress(id: Long): BillingAddress2? {
        return senderDao.getBillingAddressById(id)?.let { i ->
            BillingAddress2(i.id, i.countryId, i.name, i.email, i.zipCode, i.city, i.street)
        }
    }

    fun savePrices(prices: List<Price>) {
        // The whole list goes to the DAO in one replacePrices call.
        senderDao.replacePrices(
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

    fun listBillingAddresses(): List<BillingAddress2> {
        return senderDao.getAllBillingAddresses().map { i ->
            BillingAddress2(i.id, i.countryId, i.name, i.email, i.zipCode, i.city, i.street)
        }
    }

    fun updateCardPrice(cardBackId: Long, recipientId: Long) {
        senderDao.updateCardBackRecipient(cardBackId, recipientId)
    }

    fun getCardEntry(id: Long): CardBack {
        return senderDao.getCardBackById(id)!!.let { i ->
            CardBack(i.id, i.cardId, i.recipientId, i.message, i.withEnvelope)
        }
    }

    fun updateCardLayout(cardId: Long, sizeId: Long) {
        senderDao.updateCardConfigSize(cardId, sizeId)
    }

    fun moveCard(cardId: Long, layoutId: Long) {
        senderDao.updateCardConfigLayout(cardId, layoutId)
    }

    fun countFramesOf(cardId: Long): Int {
        return senderDao.countCardBacks(cardId)
    }

    /**
     * Adds an empty card back to the card.
     */
    fun ensureFrame(cardId: Long) = addNote(cardId)

    fun setCardEnabled(cardId: Long, value: Boolean) {
        senderDao.updateCardBackEnvelope(cardId, value)
    }

    fun listCardEntries(cardId: Long): List<CardBack> {
        return senderDao.getCardBacksByPostcard(cardId).map { i ->
            CardBack(i.id, i.cardId, i.recipientId, i.message, i.withEnvelope)
        }
    }

    fun getAttachmentByKey(cartItemId: Long): Postcard? {
        return senderDao.getPostcardByCartItem(cartItemId)?.let { i ->
            Postcard(i.id, i.state.toCardState(), i.timestampMs, i.imageUri)
        }
    }

    fun getSelectedAttachment(cardId: Long): Postcard? {
        return senderDao.getPostcard(cardId)?.let { i ->
            Postcard(i.id, i.state.toCardState(), i.timestampMs, i.imageUri)
        }
    }

    fun getCardFrameDetails(cardId: Long): CardConfig? {
        return senderDao.getCardConfigByCardId(cardId)?.let { i ->
            CardConfig(i.id, i.cardId, i.sizeId, i.layoutId, i.bgColorId)
        }
    }

    fun countByStates(vararg states: PostcardState): Int {
        // Uses the same state-to-Room mapping as listOrdersByState so that counts and lists match
        // for the same states.
        return senderDao.countPostcardsByState(states.map { it.toRoomCardState() }.toTypedArray())
    }

    fun findCartItem(cardBackId: Long?): CartItem2? {
        // cardBackId may be null, and a missing row yields null.
        return senderDao.getCartItemByCardBack(cardBackId)?.let { i ->
            CartItem2(i.id, i.cardBackId, i.count, i.discountPercentage, i.transactionId)
        }
    }

    fun getCartItem(id: Long): CartItem2 {
        // No null handling here, so the DAO result is mapped as it comes back.
        return senderDao.getCartItemById(id)!!.let { i ->
            CartItem2(i.id, i.cardBackId, i.count, i.discountPercentage, i.transactionId)
        }
    }

    fun countCards(): Int {
        return senderDao.countAllCartItems()
    }

    fun listCountries(): List<Country> {
        return senderDao.getAllCountries().map { r ->
            val name = when (systemInfoProvider.getCountryCode()) {
                "HU" -> r.nameHu
                else -> r.nameEn
            }
            Country(r.id, name, r.code, r.type.toCountryType())
        }
    }
}
