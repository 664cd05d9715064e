package hu.valnerio.sender.cart

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.network.result.PresentationError
import hu.valnerio.sender.network.result.PresentationSuccess
import java.io.IOException

class CartViewModel(
    private val cartPresenter: CartPresenter
) : RainbowCakeViewModel<CartState>(CartLoading) {

    /**
     * Loads the necessary data for the cart
     */
    fun load() = execute {
        // Resetting to CartLoading first discards items and coupon data from any earlier load.
        viewState = CartLoading
        cartPresenter.clearAllDiscounts()
        val priceUpdateStatus = cartPresenter.updatePrices()
        when (priceUpdateStatus) {
            is PresentationSuccess -> {
                var readyState = CartItemsReady()
                // Only a CouponValid result changes readyState; any other result leaves the coupon
                // fields at their defaults.
                cartPresenter.attemptFreeCoupon().run {
                    if (this is CartPresenter.CouponValid) {
                        readyState = readyState.copy(
                            couponCode = this.couponCode,
                            couponValid = true
                        )
                    }
                }
                val items = cartPresenter.getCartItems()
                // The total is the plain sum of item prices; for example, prices 500 and 300 give
                // 800.
                val totalPrice = items.sumBy { it.price }

                viewState = readyState.copy(
                    items = items,
                    totalPrice = totalPrice
                )
            }

            is PresentationError -> { viewState = CartNetworkError }

        }.let { /* make when exhaustive */
        }
    }

    /**
     * Deletes cart item at the given id
     */
    fun deleteCartItem(id: Long) = execute {
        cartPresenter.removeCartItem(id)
        reloadCartItems()

        // The coupon is checked again only when the state holds a non-blank code; otherwise
        // deleting an item stops after the item reload.
        val currentCouponCode = (viewState as? CartItemsReady)
            ?.couponCode
            ?.takeIf { it.isNotBlank() }
            ?: return@execute

        // Removing an item can change whether the stored coupon still qualifies, so it is checked
        // again against the new cart.
        cartPresenter.checkCouponCode(currentCouponCode).run {
            applyCouponResult(this, currentCouponCode)
        }
    }

    /**
     * Opens preview for the item at the given id
     */
    fun openPreview(cartItemId: Long) = execute {
        val cardId = cartPresenter.getCardIdByCartItemId(cartItemId)
        val cardBackId = cartPresenter.getCardBackIdByCartItemId(cartItemId)
        // No event is posted when the card id is null, but a null back id is passed on.
        cardId?.let { OpenPreviewEvent(cardId, cardBackId) }
            ?.also { postEvent(it) }
    }

    /**
     * Posts the recipient address of the item at the given id
     */
    fun requestDeletion(id: Long) = execute {
        ConfirmDeletionEvent(
            itemId = id,
            address = cartPresenter.getRecipientAddress(id)
        )
            .also { postEvent(it) }
    }

    /**
     * Notifies about the payment being started
     */
    fun startPayment() = execute {
        postEvent(PaymentStartedEvent)
    }

    /**
     * Stores the coupon code and its validity in the state, posts an event
     * for an invalid coupon, then reloads the cart items
     */
    private suspend fun applyCouponResult(
        couponResult: CartPresenter.CouponState,
        couponCode: String
    ) {
        val currentState = viewState
        // Coupon results are ignored unless the state is CartItemsReady, so no coupon event is posted
        // from CartLoading or CartNetworkError.
        if (currentState is CartItemsReady) {
            when (couponResult) {
                is CartPresenter.CouponValid -> {
                    viewState = currentState.copy(
                        couponCode = couponCode,
                        couponValid = true
                    )
                }

                is CartPresenter.CouponInvalid -> {
                    viewState = currentState.copy(
                        couponCode = couponCode,
                        couponValid = false
                    )
                    postEvent(CouponInvalidEvent)
                }

                is CartPresenter.CouponInvalidDueToItemCount -> {
                    viewState = currentState.copy(
                        couponCode = couponCode,
                        couponValid = false
                    )
                    postEvent(
                        CouponErrorEvent(
                            couponResult.missingItemCount,
                            couponResult.requiredItemCount
                        )
                    )
                }
            }
            // Items are reloaded after the coupon fields are set, and the reload copies the
            // current state, so those fields survive.
            reloadCartItems()
        }
    }

    fun checkCouponCode(couponCode: String) = execute {
        checkedNetworkCall {
            cartPresenter.checkCouponCode(couponCode)
        }.run {
            applyCouponResult(this, couponCode)
        }
    }

    /**
     * Runs the call; on an [IOException] sets the [CartNetworkError] state and rethrows
     */
    private suspend fun <T> checkedNetworkCall(
        networkCall: suspend () -> T
    ): T = try {
        networkCall()
    } catch (e: IOException) {
        // The exception is rethrown after setting CartNetworkError, so the coupon result is never applied
        // and the rest of the launch block is skipped.
        viewState = CartNetworkError
        throw e
    }

    private suspend fun reloadCartItems() {
        val cartItems = cartPresenter.getCartItems()
        val currentState = viewState
        val totalPrice = cartItems.sumBy { it.price }
        // Copying an existing CartItemsReady keeps its coupon code and validity; from any other state
        // the coupon fields start at their defaults.
        if (currentState is CartItemsReady) {
            viewState = currentState.copy(
                items = cartItems,
                totalPrice = totalPrice
            )
        } else {
            viewState = CartItemsReady(
                items = cartItems,
                totalPrice = totalPrice
            )
        }
    }

    class OpenPreviewEvent(
        val cardId: Long,
        val cardBackId: Long
    ) : OneShotEvent

    object PaymentStartedEvent : OneShotEvent
    class ConfirmDeletionEvent(
        val itemId: Long,
        val address: String
    ) : OneShotEvent

    object CouponInvalidEvent : OneShotEvent

    class CouponErrorEvent(
        val missingItemCount: Int,
        val requiredItemCount: Int
    ) : OneShotEvent


}
