/*
 * Drives the cart screen. It turns CartViewModel states into the loading, network-error or list
 * views, and turns one-shot events into dialogs or navigation. Row clicks from CartAdapter are
 * logged to analytics and forwarded to the view model. Views are wired in onViewCreated, and the
 * cart is reloaded on every onStart. Coupons are typed into a dialog, trimmed and sent to
 * checkCouponCode, and the result returns as couponValid in a later CartItemsReady state. Deleting
 * an item takes two steps: a row click asks the view model, and only the positive button of the
 * dialog raised by ConfirmDeletionEvent calls deleteCartItem.
 */
package hu.valnerio.sender.cart

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import hu.valnerio.sender.util.spans.SoftInputModeRunnable
import hu.valnerio.sender.checkout.billinglist.BillingListFragment
import hu.valnerio.sender.features.editing.preview.PreviewFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logCartCouponEntered
import hu.valnerio.sender.postcard.model.logCartDisplayed
import hu.valnerio.sender.postcard.model.logCartPreviewClicked
import hu.valnerio.sender.postcard.model.logCartRemoveCartItemClicked
import hu.valnerio.sender.util.ui.AppDividerDecoration
import hu.valnerio.sender.util.ui.EmptyViewObserver
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R
import timber.log.Timber

internal class CartFragment : RainbowCakeFragment<CartState, CartViewModel>(), CartAdapter.Listener {

    override fun getViewResource() = R.layout.fragment_cart

    /**
     * Assigned in setupRecyclerView. showCart uses it, so that setup must have run before a
     * CartItemsReady state is rendered.
     */
    private lateinit var adapter: CartAdapter

    /**
     * Registered on the adapter in setupRecyclerView. showLoading calls refresh on it, so it also
     * has to exist before the first render.
     */
    private lateinit var emptyObserver: EmptyViewObserver

    /**
     * Each state sets the visibility of some of the containers directly, and the latest state
     * decides what is on screen.
     */
    override fun render(viewState: CartState) {
        when (viewState) {
            is CartLoading -> showLoading()
            is CartNetworkError -> showNetworkError()
            is CartItemsReady -> showCart(viewState)
        }
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            is CartViewModel.CouponInvalidEvent -> showCouponErrorDialog()
            is CartViewModel.CouponErrorEvent -> showItemCountErrorDialog(event.missingItemCount, event.requiredItemCount)
            is CartViewModel.OpenPreviewEvent -> {
                // When navigator is null the event is consumed and nothing happens.
                navigator?.navigateTo(PreviewFragment.newInstance(event.cardId, event.cardBackId))
            }
            is CartViewModel.PaymentStartedEvent -> navigator?.navigateTo(BillingListFragment())
            is CartViewModel.ConfirmDeletionEvent -> showDeleteDialog(event.itemId, event.address)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView(view)
        setupCouponField()
        setupButtons()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity == null) {
            Timber.d("Activity was null, can't set soft input mode")
        } else {
            Timber.d("Activity not null, setting soft input mode")
            val mode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            // Handler() uses the calling thread's looper, which is the main thread in onResume.
            // The runnable runs about 100 ms later, not at once.
            Handler().postDelayed(SoftInputModeRunnable(activity, mode), 100)
            Timber.d("Soft input mode is now ADJUST_NOTHING")
        }
    }

    override fun onStart() {
        super.onStart()
        getAnalytics()?.logCartDisplayed()
        // Loading on every onStart refreshes the cart whenever the screen returns, for example
        // after coming back from the preview or the billing list.
        viewModel.load()
    }

    override fun provideViewModel(): CartViewModel {
        // The view model is created by the factory of the application's injector
        val scope: ViewModelScope = ViewModelScope.Default
        // Throws when the application context is not a RainbowCakeApplication or yields no factory.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            // The scope is fixed to Default, so the view model lives in this fragment's
            // ViewModelStore and is the same instance across configuration changes.
            ViewModelScope.Default -> ViewModelProvider(this, factory).get(CartViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, CartViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(CartViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), factory).get(key, CartViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), factory).get(CartViewModel::class.java)
                }
            }
        }
    }

    /**
     * The row is not removed here. The view model is asked first, and removal happens only after
     * the dialog raised by ConfirmDeletionEvent is confirmed.
     */
    override fun onDelete(id: Long) {
        getAnalytics()?.logCartRemoveCartItemClicked()
        viewModel.requestDeletion(id)
    }

    override fun onPreviewClick(id: Long) {
        getAnalytics()?.logCartPreviewClicked()
        viewModel.openPreview(id)
    }

    private fun setupButtons() {
        // Checkout only starts the payment. Navigation to the billing list waits for
        // PaymentStartedEvent, and Retry repeats the same load used by onStart.
        requireView().findViewById<MaterialButton>(R.id.btnCheckout).setOnClickListener { viewModel.startPayment() }
        requireView().findViewById<MaterialButton>(R.id.btnRetry).setOnClickListener { viewModel.load() }
    }

    private fun setupCouponField() {
        requireView().findViewById<EditText>(R.id.etCoupon).apply {
            // The coupon is entered through a dialog instead of the field itself
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    showCouponDialogInput()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun setupRecyclerView(view: View) {
        // The fragment listens to its own adapter, so the row callbacks land in onDelete and
        // onPreviewClick below.
        adapter = CartAdapter(view.context).apply {
            listener = this@CartFragment
        }

        val contentView = view.findViewById<ConstraintLayout>(R.id.listContainer)
        val emptyView = view.findViewById<ConstraintLayout>(R.id.emptyViewContainer)
        // The observer is given the adapter and both containers, so it can react to the adapter's
        // item changes.
        emptyObserver = EmptyViewObserver(adapter, contentView, emptyView)
        adapter.registerAdapterDataObserver(emptyObserver)

        view.findViewById<RecyclerView>(R.id.rvCards).apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The qualified this is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@CartFragment.adapter
            addItemDecoration(AppDividerDecoration(view.context))
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<TintedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Nothing happens if navigator returns null.
            navigator?.popBack()
        }
    }

    /**
     * Only the error and progress containers are hidden here. The list and empty containers are
     * not touched directly.
     */
    private fun showCart(cart: CartItemsReady) {
        requireView().findViewById<ConstraintLayout>(R.id.networkErrorContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.progressContainer).visibility = View.GONE

        // submitList diffs the new list against the current one with CartItemDiffCallback and then
        // dispatches row updates. Passing the same list instance again is ignored.
        adapter.submitList(cart.items)
        // The field is overwritten from state on every render, so its text always follows the view
        // model's couponCode.
        requireView().findViewById<EditText>(R.id.etCoupon).setText(cart.couponCode)
        requireView().findViewById<TextView>(R.id.tvTotal).text = getString(R.string.cart_total_price, cart.totalPrice)

        // couponValid has three cases: true shows a check with the success color, false shows an X
        // with the error color, and null means no verdict, with a neutral tint and no icon.
        when (cart.couponValid) {
            true -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivCouponStatus).setImageResource(R.drawable.ic_check)
                ViewCompat.setBackgroundTintList(
                    requireView().findViewById<EditText>(R.id.etCoupon),
                    ColorStateList.valueOf(getColor(R.color.couponSuccess))
                )

                requireView().findViewById<AppCompatImageView>(R.id.ivCouponStatus).setColorFilter(
                    getColor(R.color.couponSuccess),
                    PorterDuff.Mode.SRC_IN
                )
            }
            false -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivCouponStatus).setImageResource(R.drawable.ic_close_x)
                ViewCompat.setBackgroundTintList(
                    requireView().findViewById<EditText>(R.id.etCoupon),
                    ColorStateList.valueOf(getColor(R.color.couponError))
                )

                requireView().findViewById<AppCompatImageView>(R.id.ivCouponStatus)
                    .setColorFilter(getColor(R.color.couponError), PorterDuff.Mode.SRC_IN)
            }
            null -> {
                ViewCompat.setBackgroundTintList(
                    requireView().findViewById<EditText>(R.id.etCoupon),
                    ColorStateList.valueOf(getColor(R.color.couponNeutral))
                )

                // Clearing the bitmap removes the icon, and the earlier color filter stays on the
                // view until a later state replaces it.
                requireView().findViewById<AppCompatImageView>(R.id.ivCouponStatus).setImageBitmap(null)
            }
        }
    }

    /**
     * The list and empty containers are not set here, and refreshing emptyObserver leaves their
     * visibility to it.
     */
    private fun showLoading() {
        requireView().findViewById<ConstraintLayout>(R.id.networkErrorContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.progressContainer).visibility = View.VISIBLE
        emptyObserver.refresh()
    }

    /**
     * All other containers are hidden, so only the error container with its Retry button stays
     * visible.
     */
    private fun showNetworkError() {
        requireView().findViewById<ConstraintLayout>(R.id.emptyViewContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.progressContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.listContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.networkErrorContainer).visibility = View.VISIBLE
    }

    private fun showCouponErrorDialog() {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.cart_coupon_error_dialog_title)
            content(R.string.cart_coupon_error_dialog_content)
            positiveText(R.string.cart_coupon_error_dialog_ok)
            show()
        }
    }

    private fun showItemCountErrorDialog(missingItemCount: Int, requiredItemCount: Int) {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.cart_coupon_item_count_error_dialog_title)
            // The format arguments are passed as the required count, then the missing count. The
            // string's placeholders must follow that order.
            content(R.string.cart_coupon_item_count_error_dialog_content, requiredItemCount, missingItemCount)
            positiveText(R.string.cart_coupon_item_count_error_dialog_ok)
            show()
        }
    }

    private fun showCouponDialogInput() {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.cart_coupon_dialog_title)
            content(R.string.cart_coupon_dialog_message)
            inputType(InputType.TYPE_CLASS_TEXT)
            // The entered text is trimmed before checking, so " ABC12 " is sent as "ABC12". The
            // dialog only sends the code, and its validity returns through state or a coupon
            // event.
            input(R.string.cart_coupon_dialog_hint, R.string.cart_coupon_dialog_prefill) { _, input ->
                getAnalytics()?.logCartCouponEntered()
                viewModel.checkCouponCode(input.toString().trim())
            }
            positiveText(R.string.cart_coupon_dialog_ok)
            negativeText(R.string.cart_coupon_dialog_cancel)
            show()
        }
    }

    /**
     * message carries the address from ConfirmDeletionEvent and is shown as the dialog body.
     */
    private fun showDeleteDialog(id: Long, message: String) {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.cart_item_deletion_dialog_title)
            content(message)
            positiveText(R.string.cart_item_deletion_dialog_delete)
            // The id is captured from the ConfirmDeletionEvent, so the deletion targets that item
            // even if the list changes while the dialog is open.
            onPositive { _, _ -> viewModel.deleteCartItem(id) }
            negativeText(R.string.cart_item_deletion_dialog_cancel)
            show()
        }
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so this is only
     * for use while it is attached.
     */
    private fun getColor(id: Int): Int {
        return ContextCompat.getColor(requireContext(), id)
    }
}
