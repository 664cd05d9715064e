/*
 * Bridges the UI to the cart interactor, running each call on the IO context so callers can
 * suspend. Coupon methods look up a code, compare its item requirement with the cart item count,
 * then apply the discount or clear it and report the reason through CouponState. The other methods
 * read or remove cart items and map stored items to CartListItem rows; only updatePrices is
 * wrapped by makeNetworkCall.
 */
package hu.valnerio.sender.cart

import android.net.Uri
import hu.valnerio.sender.factory.BillingAddressInteractor
import hu.valnerio.sender.factory.CartInteractor
import hu.valnerio.sender.domain.CouponFailure
import hu.valnerio.sender.domain.CouponSuccess
import hu.valnerio.sender.network.result.makeNetworkCall
import co.zsmb.rainbowcake.withIOContext

class CartPresenter(private val cartInteractor: CartInteractor, checkoutInteractor: BillingAddressInteractor) {
    suspend fun updatePrices() = makeNetworkCall { cartInteractor.updatePrices() }

    // Applies the free coupon only when the cart is not empty and the coupon's item requirement is met
    suspend fun attemptFreeCoupon(): CouponState? = withIOContext {
        val cartItemCount = cartInteractor.getCartItemCount()
        if (cartItemCount <= 0) {
            return@withIOContext null
        }
        // The system info string itself is checked as the coupon code and is later stored as the
        // applied code.
        val systemInfo = cartInteractor.getSystemInfo()
        when (val coupon = cartInteractor.checkCouponCode(systemInfo)) {
            is CouponSuccess -> if (coupon.itemAmount <= 0 || coupon.itemAmount <= cartItemCount) {
                cartInteractor.applyCoupon(systemInfo, coupon.itemAmount, coupon.discountPercentage)
                CouponValid(systemInfo)
            } else {
                null
            }
            else -> null
        }
    }

    suspend fun checkCouponCode(couponCode: String): CouponState = withIOContext {
        val coupon = cartInteractor.checkCouponCode(couponCode)
        val cartItemCount = cartInteractor.getCartItemCount()
        // This when has no else branch, so CouponSuccess and CouponFailure cover every lookup
        // result.
        when (coupon) {
            is CouponSuccess -> if (coupon.itemAmount <= 0 || coupon.itemAmount <= cartItemCount) {
                cartInteractor.applyCoupon(couponCode, coupon.itemAmount, coupon.discountPercentage)
                CouponValid(couponCode)
            } else {
                clearAllDiscounts()
                // The missing count is the required count minus the current count: a coupon
                // needing 5 items with 2 in the cart reports 3 missing.
                CouponInvalidDueToItemCount(coupon.itemAmount - cartItemCount, coupon.itemAmount, cartItemCount)
            }
            is CouponFailure -> {
                clearAllDiscounts()
                CouponInvalid
            }

        }
    }

    suspend fun clearAllDiscounts() = withIOContext {
        cartInteractor.clearCart()
    }

    suspend fun removeCartItem(cartItemId: Long) = withIOContext {
        cartInteractor.removeCartItem(cartItemId)
    }

    suspend fun getCardIdByCartItemId(cartItemId: Long) = withIOContext {
        cartInteractor.getCardId(cartItemId)
    }

    suspend fun getCardBackIdByCartItemId(cartItemId: Long) = withIOContext {
        cartInteractor.getCartItemCardBackId(cartItemId)
    }

    suspend fun getRecipientAddress(cartItemId: Long) = withIOContext {
        // Without a recipient, the address is an empty string rather than null.
        val recipient = cartInteractor.getRecipient(cartItemId) ?: return@withIOContext ""
        // A missing country leaves the last line of the five-line address empty.
        val country = cartInteractor.getCountry(recipient.countryId)
        """
            ${recipient.name}
            ${recipient.city}
            ${recipient.street}
            ${recipient.zipCode}
            ${country?.name ?: ""}
        """.trimIndent()
    }

    /**
     * Each row keeps only the id, image, name, description and price of a stored item.
     */
    suspend fun getCartItems() = withIOContext {
        cartInteractor.getCartItems().map {
            CartListItem(
                id = it.id,
                imageUri = it.imageUri,
                name = it.name,
                description = it.description,
                price = it.price
            )
        }
    }

    /**
     * This class is open rather than sealed, so a when expression over coupon states needs an else
     * branch.
     */
    open class CouponState
    object CouponInvalid : CouponState()
    data class CouponValid(val couponCode: String) : CouponState()
    data class CouponInvalidDueToItemCount(
        val missingItemCount: Int,
        val requiredItemCount: Int,
        val currentItemCount: Int
    ) : CouponState()

    data class CartListItem(
        val id: Long,
        val imageUri: Uri?,
        val name: String,
        val description: String,
        val price: Int
    )
}
