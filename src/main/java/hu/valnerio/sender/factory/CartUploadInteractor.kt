/*
 * Builds and uploads the order. The cart, billing address, coupon code and device id are
 * serialized to JSON and zipped with each rendered card image in the app's files directory. The
 * zip is then sent through the network data source, with upload progress reported. On success, the
 * returned transaction id, if present, is passed to the transaction repository. Missing billing
 * address, card, recipient, country or price data throws an IllegalStateException while the zip is
 * prepared, before any network call.
 */
package hu.valnerio.sender.factory

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.google.gson.Gson
import hu.valnerio.sender.data.db.CartTransactionRepository
import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.data.network.requests.cart.Address
import hu.valnerio.sender.data.network.requests.cart.BackboardData
import hu.valnerio.sender.data.network.requests.cart.BillingAddress
import hu.valnerio.sender.data.network.requests.cart.Cart
import hu.valnerio.sender.data.network.requests.cart.CartItem
import hu.valnerio.sender.domain.CardBack
import hu.valnerio.sender.domain.CartItem as DomainCartItem
import hu.valnerio.sender.domain.CartUploadResult
import hu.valnerio.sender.domain.Country
import hu.valnerio.sender.domain.Recipient
import hu.valnerio.sender.injection.context.PostcardStorage
import hu.valnerio.sender.injection.network.NetworkDataSource
import hu.valnerio.sender.injection.resources.DeviceInfo
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.valnerio.sender.network.result.ErrorResponse
import hu.valnerio.sender.network.result.NetworkResponse
import hu.valnerio.sender.network.result.Success
import hu.valnerio.sender.util.spans.zipFiles
import java.io.File

class CartUploadInteractor(
    private val diskDataSource: SenderRepository,
    private val transactionDiskDataSource: CartTransactionRepository,
    private val networkDataSource: NetworkDataSource,
    private val context: Context,
    private val settingsProvider: PreferenceStore,
    private val imageStore: PostcardStorage,
    private val systemInfoProvider: DeviceInfo,
) {
    suspend fun uploadCart(
        onProgress: (progress: Int) -> Unit
    ): NetworkResponse<CartUploadResult> {
        // Built fresh on every call; cart.json is rewritten each time.
        val zipUri = prepareCartZip()

        return when (val response = networkDataSource.uploadCart(zipUri, onProgress)) {
            is Success -> {
                // A null transaction id leaves the transaction repository untouched; the success
                // response is returned either way.
                response.result.transactionId?.let { transactionDiskDataSource.resetTransaction(it) }
                response
            }
            is ErrorResponse -> {
                response
            }
        }
    }

    private fun prepareCartZip(): Uri {
        // A new Gson instance with default settings serializes the request model.
        val cartJson = Gson().toJson(
            Cart(
                billingAddress = buildBillingAddress(),
                cartItems = buildCartItems(),
                couponCode = settingsProvider.couponCode,
                token = systemInfoProvider.getAndroidId()
            )
        )

        // The files go in filesDir/cart, which is created if missing, and cart.json is zipped
        // beside the card images.
        File(context.filesDir, "cart").apply {
            mkdirs()
        }.let { cartDir ->
            File(cartDir, "cart.json").apply {
                writeText(cartJson)
            }.let { cartJsonFile ->
                File(cartDir, "cart.zip").apply {
                    zipFiles(this, listOf(cartJsonFile) + collectCardFiles())
                }.let { cartZip ->
                    return Uri.fromFile(cartZip)
                }
            }
        }
    }

    private fun buildBillingAddress(): BillingAddress {
        val billingAddressKey = settingsProvider.billingAddressId
        // The address must have been chosen first through the preference store's billingAddressId.
        checkNotNull(billingAddressKey) { "Billing address ID not set" }
        val billingAddressEntry = diskDataSource.getBillingAddress(billingAddressKey)
        checkNotNull(billingAddressEntry) { "Billing address ID not in DB" }
        val countryEntry = diskDataSource.getCountry(billingAddressEntry.countryId)
        // Also fails when the address's country row is missing.
        checkNotNull(countryEntry) { "Billing address ID not in DB" }
        // floor and door are always sent as null.
        return BillingAddress(
            name = billingAddressEntry.name,
            email = billingAddressEntry.email,
            country = countryEntry.code,
            zipCode = billingAddressEntry.zipCode,
            city = billingAddressEntry.city,
            street = billingAddressEntry.street,
            floor = null,
            door = null,
        )
    }

    /**
     * Unlike the cart screen list, a missing card, recipient, country or price here aborts the
     * whole upload instead of skipping the item.
     */
    private fun buildCartItems(): List<CartItem> =
        diskDataSource.listCartItems().map { cartItem ->
            cartItem to diskDataSource.getCardBack(cartItem.cardBackId)
        }.map { (cartItem, cardBackEntry) ->
            val attachment = diskDataSource.getPostcard(cardBackEntry.cardId)
            checkNotNull(attachment) { "Missing card" }
            val recipientEntry = diskDataSource.getRecipientById(cardBackEntry.recipientId)
            checkNotNull(recipientEntry) { "Missing recipient" }
            val country = diskDataSource.getCountry(recipientEntry.countryId)
            checkNotNull(country) { "Missing country" }
            val price = getPrice(country, cardBackEntry, cartItem)

            // Carries the unit price and its item number; the quantity is expressed by the number
            // of backboard entries.
            CartItem(
                backboardDatas = buildBackboardData(country, recipientEntry, cardBackEntry, cartItem),
                imageName = "${attachment.id}.jpg",
                price = price.price,
                itemNumber = price.itemNumber
            )
        }

    private fun getPrice(
        country: Country,
        cardBackEntry: CardBack,
        cartItem: DomainCartItem
    ) = diskDataSource.getPrice(country.type, cardBackEntry.withEnvelope, cartItem.discountPercentage)
        ?: error("Price missing")

    /**
     * Returns cartItem.count identical entries, e.g. count 3 gives three copies of the same
     * address and message, and count 0 gives an empty list.
     */
    private fun buildBackboardData(
        country: Country,
        recipientEntry: Recipient,
        cardBackEntry: CardBack,
        cartItem: DomainCartItem
    ): List<BackboardData> {
        val backboardData = BackboardData(
            address = Address(
                name = recipientEntry.name,
                name2 = null,
                country = country.code,
                zipCode = recipientEntry.zipCode,
                city = recipientEntry.city,
                street = recipientEntry.street,
                floor = null,
                door = null
            ),
            text = cardBackEntry.message
        )
        // One entry per ordered copy of the card.
        return List(cartItem.count) {
            // Each entry is the same object, not a copy.
            backboardData
        }
    }

    /**
     * Cart items that share a card are listed once because of distinct. Items without a postcard
     * or a stored card uri are skipped. toFile accepts only file: uris.
     */
    private fun collectCardFiles(): List<File> =
        diskDataSource.listCartItems().mapNotNull { cartItem ->
            diskDataSource.getPostcardByCartItem(cartItem.id!!)?.id
        }.distinct().mapNotNull { cardId ->
            imageStore.getUri(PostcardStorage.FileType.Card, cardId)?.toFile()
        }
}
