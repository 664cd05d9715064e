/*
 * Serves the cart screen. It refreshes prices from the network into the local store, validates
 * coupon codes with the server and applies their discounts to cart items. It also assembles cart
 * rows with per-item totals from several repository lookups. The coupon code is kept in the
 * preference store, where the cart upload reads it. clearCart removes the code together with all
 * item discounts.
 */
package hu.valnerio.sender.factory

import hu.valnerio.sender.data.db.SenderRepository
import hu.valnerio.sender.domain.CouponFailure
import hu.valnerio.sender.domain.CouponResult
import hu.valnerio.sender.domain.CouponSuccess
import hu.valnerio.sender.domain.DetailedCartListItem
import hu.valnerio.sender.injection.context.PostcardStorage
import hu.valnerio.sender.injection.network.NetworkDataSource
import hu.valnerio.sender.injection.resources.DeviceInfo
import hu.valnerio.sender.injection.resources.PreferenceStore
import hu.valnerio.sender.network.result.ErrorResponse
import hu.valnerio.sender.network.result.NetworkResponse
import hu.valnerio.sender.network.result.Success

class CartInteractor(
    private val diskDataSource: SenderRepository,
    private val networkDataSource: NetworkDataSource,
    private val imageStore: PostcardStorage,
    private val settingsProvider: PreferenceStore,
    private val systemInfoProvider: DeviceInfo
) {
    suspend fun updatePrices(): NetworkResponse<Unit> {
        // Prices are saved only on success; an error response is returned as is and leaves the
        // stored prices untouched.
        return when (val response = networkDataSource.getPrices()) {
            is Success -> {
                diskDataSource.savePrices(response.result)
                Success(Unit)
            }
            is ErrorResponse -> {
                response
            }
        }
    }

    fun getSystemInfo(): String = systemInfoProvider.getAppName()

    suspend fun checkCouponCode(couponCode: String): CouponResult {
        // The device's Android id is sent along with the code.
        val response = networkDataSource.checkCoupon(couponCode, systemInfoProvider.getAndroidId())
        return when (response) {
            is Success -> {
                // Any non-zero status code is a rejection carrying errorTextHu; a network error
                // gives a failure with no text.
                if (response.result.statusCode != 0) CouponFailure(response.result.errorTextHu)
                else {
                    // The percentage is the text before the first '_' and after its first '.',
                    // e.g. "0.15_x" gives "0.15", then "15", then 15. Both fields must be non-null
                    // and the text numeric, or this throws.
                    CouponSuccess(
                        discountPercentage = response.result.discount!!.substringBefore('_').substringAfter('.').toInt(),
                        itemAmount = response.result.itemAmount!!,
                    )
                }
            }
            is ErrorResponse -> {
                CouponFailure(null)
            }
        }
    }

    /**
     * Expects the values from a CouponSuccess. Which items count as "first" follows the order
     * listCartItems returns.
     */
    fun applyCoupon(couponCode: String, appliedAmount: Int, appliedDiscount: Int) {
        if (appliedAmount == -1) {
            // Same discount for every cart item.
            diskDataSource.updateAllDiscounts(appliedDiscount)
        } else {
            // Discount only the first appliedAmount cart items.
            diskDataSource.updateAllDiscounts(0)
            // Every discount is reset first, so items beyond the limit lose any earlier discount.
            // With appliedAmount 2 and 5 items, items 3 to 5 end at 0.
            diskDataSource.listCartItems().take(appliedAmount).forEach { cartItem ->
                diskDataSource.updateCartItemDiscount(cartItem.id!!, appliedDiscount)
            }
        }
        // Stored only after the discounts are written; the upload sends this code with the cart.
        settingsProvider.couponCode = couponCode
    }

    fun getCartItemCount() = diskDataSource.countCartItems()

    /**
     * A row whose recipient, country, size or price cannot be found is dropped silently rather
     * than failing the list.
     */
    fun getCartItems() =
        diskDataSource.listCartItems().mapNotNull { cartItem ->
            val cardBackEntry = diskDataSource.getCardBack(cartItem.cardBackId)
            val recipientEntry = diskDataSource.getRecipientById(cardBackEntry.recipientId)
                ?: return@mapNotNull null
            val country = diskDataSource.getCountry(recipientEntry.countryId)
                ?: return@mapNotNull null
            val priceTemplate = diskDataSource.getCardSize(cardBackEntry.cardId)
                ?: return@mapNotNull null
            // The price is looked up by the destination country type, the envelope choice and the
            // item's discount, so the discount is already included in it.
            val price = diskDataSource.getPrice(
                country.type,
                cardBackEntry.withEnvelope,
                cartItem.discountPercentage
            )
                ?: return@mapNotNull null
            val cardUri = imageStore.getUri(PostcardStorage.FileType.Card, cardBackEntry.cardId)
            // The total is the unit price times the count, e.g. 450 × 3 = 1350.
            DetailedCartListItem(
                id = cartItem.id!!,
                imageUri = cardUri,
                name = priceTemplate.name,
                description = priceTemplate.description,
                count = cartItem.count,
                price = price.price * cartItem.count
            )
        }

    fun isCardBackInCart(cardBackId: Long) = diskDataSource.isInCart(cardBackId)

    fun getRecipient(id: Long) = diskDataSource.getRecipient(id)

    fun getCartItemCardBackId(id: Long) = diskDataSource.getCartItem(id).cardBackId

    fun getCardId(cartItemId: Long): Long? = diskDataSource.getPostcardByCartItem(cartItemId)?.id

    fun getCountry(id: Long) = diskDataSource.getCountry(id)

    fun removeCartItem(id: Long) = diskDataSource.deleteCartItem(id)

    fun isCartEmpty(): Boolean = diskDataSource.countCartItems() == 0

    /**
     * The stored coupon is cleared along with every cart item's discount.
     */
    fun clearCart() {
        settingsProvider.couponCode = null
        diskDataSource.updateAllDiscounts(0)
    }
}
