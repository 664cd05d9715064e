package hu.valnerio.sender.data.db

import android.net.Uri
import hu.valnerio.sender.data.db.entity.BillingAddressEntity
import hu.valnerio.sender.data.db.entity.CardBackEntity
import hu.valnerio.sender.data.db.entity.CardConfigEntity
import hu.valnerio.sender.data.db.entity.CartItemEntity
import hu.valnerio.sender.data.db.entity.RoomCardState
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
import hu.valnerio.sender.domain.BillingAddress2
import hu.valnerio.sender.domain.CardBack
import hu.valnerio.sender.domain.CardConfig
import hu.valnerio.sender.domain.CartItem2
import hu.valnerio.sender.domain.Country
import hu.valnerio.sender.domain.CountryType
import hu.valnerio.sender.domain.Frame
import hu.valnerio.sender.domain.Image
import hu.valnerio.sender.domain.Layout
import hu.valnerio.sender.domain.OccasionCard
import hu.valnerio.sender.domain.OccasionFrame
import hu.valnerio.sender.domain.Postcard
import hu.valnerio.sender.domain.Price
import hu.valnerio.sender.domain.model.PostcardState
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
        return senderDao.getCardSizeById(countryId)?.let { r ->
            val name = when (systemInfoProvider.getCountryCode()) {
                "HU" -> r.nameHu
                else -> r.nameEn
            }
            Country(r.id, name, r.code, r.type.toCountryType())
        }
    }

    fun listPrices(): List<Size> {
        return senderDao.listSizes(false).map { r ->
            Size(
                id = r.id,
                name = r.name,
                description = r.description,
                icon = r.icon,
                cmWidth = r.width,
                cmHeight = r.height,
                isOccasionOnly = r.isOccasionOnly
            )
        }
    }

    fun listOrderLines(cardId: Long): List<Frame> {
        return senderDao.getPostcardRecipients(cardId).map { r ->
            Frame(r.id, r.layoutId, r.index, r.x, r.y, r.width, r.height)
        }
    }

    fun countCardFrames(cardId: Long): Int {
        return senderDao.countCardBackItems(cardId)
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
        // The DAO result is mapped directly, so this is only valid for an id that has a row.
        return senderDao.getRecipientById(id).let { r ->
            Layout(r.id, r.name, r.icon, r.previewImage, r.requiresBgColor)
        }
    }

    fun listFrames(): List<Layout> {
        return senderDao.getAllRecipients().map { r ->
            Layout(r.id, r.name, r.icon, r.previewImage, r.requiresBgColor)
        }
    }

    fun getAttachment(cardId: Long): OccasionCard? {
        return senderDao.getPostcardLink(cardId)?.let { r ->
            OccasionCard(
                id = r.id,
                configId = r.occasionCardConfigId,
                name = r.occasionCardName,
                tmpl = r.templateImage,
                preview = r.previewImage,
            )
        }
    }

    fun listAttachments(): List<OccasionCard> {
        return senderDao.getAllPostcardLinks().map { r ->
            OccasionCard(
                id = r.id,
                configId = r.occasionCardConfigId,
                name = r.occasionCardName,
                tmpl = r.templateImage,
                preview = r.previewImage,
            )
        }
    }

    fun listDeliveries(cardId: Long): List<OccasionFrame> {
        return senderDao.getOrderItems(cardId).map { r ->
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
                    r.isWithEnvelope
                )
            }
    }

    fun getRecipient(cardId: Long): Recipient? {
        return senderDao.getShippingAddress(cardId)?.let { r ->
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

    fun getPriceById(id: Long): Size? {
        // Nullable, unlike getPriceByCountryId, which maps its DAO result without a null check.
        return senderDao.findPriceOrDefault(id)?.let { r ->
            Size(
                id = r.id,
                name = r.name,
                description = r.description,
                icon = r.icon,
                cmWidth = r.width,
                cmHeight = r.height,
                isOccasionOnly = r.isOccasionOnly
            )
        }
    }

    fun getPriceByCountryId(layoutId: Long): Size {
        return senderDao.getPriceByCountry(layoutId).let { r ->
            Size(
                id = r.id,
                name = r.name,
                description = r.description,
                icon = r.icon,
                cmWidth = r.width,
                cmHeight = r.height,
                isOccasionOnly = r.isOccasionOnly
            )
        }
    }

    fun getTermsUri(): Uri {
        // The terms URI is picked by the same device country code that selects country names.
        val countryCode = systemInfoProvider.getCountryCode()
        return termsProvider.exportTerms(countryCode)
    }

    fun hasCardFrames(cardId: Long): Boolean {
        // Uses the same count as countCardFrames, and true means at least one row.
        return senderDao.countCardBackItems(cardId) > 0
    }

    fun hasOrders(cardId: Long): Boolean {
        return senderDao.countCartItems(cardId) > 0
    }

    fun hasAttachment(cardId: Long): Boolean {
        // Presence of any cart item row under this id counts as having an attachment.
        return senderDao.getCartItemById(cardId) != null
    }

    fun resetCartToSent() {
        // Only the InCart to Sent state change is passed here, and no card id is given.
        senderDao.changePostcardState(oldState = RoomCardState.InCart, newState = RoomCardState.Sent)
    }

    fun deleteCard(id: Long) {
        senderDao.deleteCardBack(id)
    }

    fun removeFrame(key: Long) {
        // The owning cardId is read before the delete so the count check below still has it.
        val cardId = getCardEntry(key).cardId
        senderDao.deleteCartItem(key)
        // When no card config rows remain for the card, the card drops back to Draft.
        if (senderDao.countCardConfigs(cardId) == 0) {
            senderDao.updatePostcardState(cardId, RoomCardState.Draft)
        }
    }

    fun deleteRecipient(id: Long) {
        senderDao.deleteCardConfig(id)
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

    fun deleteAttachment(configId: Long) {
        senderDao.deleteCardBackById(configId)
    }

    fun findCardId(paymentId: Long): Long? {
        return senderDao.copyPostcard(paymentId)
    }

    fun deleteOrder(configId: Long) {
        senderDao.deleteCardConfigById(configId)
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

    fun deleteDraftsOlderThan(keepCount: Int) {
        // keepCount is passed to the DAO unchanged.
        senderDao.deletePostcardsByCount(keepCount)
    }

    fun updateFrameCount(amount: Long, cardId: Long) {
        // amount comes before cardId here, in the same order the DAO call takes them.
        senderDao.updateCartItemCount(amount, cardId)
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

    fun updateCardSize(id: Long, poundLbs: Long) {
        senderDao.updateCardConfigSize(id, poundLbs)
    }

    fun createFrames(id: Long) {
        // One empty image row is inserted per index from 0 to max - 1; for example, max = 3 gives
        // indexes 0, 1 and 2, and max <= 0 inserts nothing.
        val max = senderDao.countRecipients(id)
        (0 until max).forEach { i ->
            senderDao.insertPostcardItem(RoomImage(cardId = id, index = i))
        }
        r.a.a.a("Created ${max - 1} frames for card $id")
    }

    fun renameCard(id: Long, name: String) {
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

    fun updateCardUri(id: Long, uri: Uri) {
        senderDao.updateCardBackImage(id, uri)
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

    fun deleteImages(countryId: Long) {
        senderDao.deleteBillingAddress(countryId)
    }

    fun updateFrameIndex(id: Long, index: Int) {
        senderDao.updatePostcardPages(id, index)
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
        val img = senderDao.getPostcardItemByIndex(cardId, index)
        if (img.imgUri == uri) return
        // New image in the same slot: filter and adjustments start from their defaults
        senderDao.updatePostcardItems(
            listOf(RoomImage(id = img.id, cardId = img.cardId, index = img.index, imgUri = uri))
        )
    }

    fun getCardSummary(id: Long): BackgroundColor? {
        return senderDao.getBackgroundColorById(id)?.let { i ->
            BackgroundColor(i.id, i.color)
        }
    }

    /**
     * Same early return as updateFrameUri, so an unchanged URI causes no write.
     */
    fun replaceFrameUri(cardId: Long, index: Int, uri: Uri) {
        val img = senderDao.getPostcardItemByIndex(cardId, index)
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

    fun updateCardPrice(id: Long, discount: Long) {
        senderDao.updateCardConfigLayout(id, discount)
    }

    fun getCardEntry(id: Long): CardBack {
        return senderDao.getCardBackById(id).let { i ->
            CardBack(i.id, i.cardId, i.recipientId, i.message, i.withEnvelope)
        }
    }

    fun updateCardLayout(id: Long, m: Long) {
        senderDao.updateCartItemCardBack(id, m)
    }

    fun countFramesOf(cardId: Long): Int {
        return senderDao.countCardConfigs(cardId)
    }

    fun setCardEnabled(cardId: Long, value: Boolean) {
        senderDao.updateCardBackEnvelope(cardId, value)
    }

    fun listCardEntries(cardId: Long): List<CardBack> {
        return senderDao.getCardBacksByPostcard(cardId).map { i ->
            CardBack(i.id, i.cardId, i.recipientId, i.message, i.withEnvelope)
        }
    }

    fun getAttachmentByKey(id: Long): Postcard? {
        return senderDao.getPostcardById(id)?.let { i ->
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
        return senderDao.getCartItemById(cardBackId)?.let { i ->
            CartItem2(i.id, i.cardBackId, i.count, i.discountPercentage, i.transactionId)
        }
    }

    fun getCartItem(cardBackId: Long): CartItem2 {
        // No null handling here, so the DAO result is mapped as it comes back.
        return senderDao.getCartItemByCardBack(cardBackId).let { i ->
            CartItem2(i.id, i.cardBackId, i.count, i.discountPercentage, i.transactionId)
        }
    }

    fun countCards(): Int {
        return senderDao.countPostcards()
    }

    fun listCountries(): List<Country> {
        return senderDao.getAllCardSizes().map { r ->
            val name = when (systemInfoProvider.getCountryCode()) {
                "HU" -> r.nameHu
                else -> r.nameEn
            }
            Country(r.id, name, r.code, r.type.toCountryType())
        }
    }
}
