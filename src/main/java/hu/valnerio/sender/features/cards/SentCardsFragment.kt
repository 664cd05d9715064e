/*
 * Shows the user's sent postcards, passes taps on them to the view model, and reacts to the view
 * model's states and one-shot events. onViewCreated sets up the toolbar and adapter. onStart logs
 * the screen and asks for a load. render fills the list and the cart icon. onEvent opens a
 * preview, pushes the chain of edit screens, or starts a share chooser. Removal is the only action
 * that asks for confirmation before reaching the view model.
 */
package hu.valnerio.sender.features.cards

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.navigation.BackHandler
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.afollestad.materialdialogs.MaterialDialog
import hu.valnerio.sender.addressing.adapter.CardBacksFragment
import hu.valnerio.sender.cart.CartFragment
import hu.valnerio.sender.editing.config.ConfigFragment
import hu.valnerio.sender.editor.EditorFragment
import hu.valnerio.sender.photopicker.PhotoPickerFragment
import hu.valnerio.sender.features.editing.preview.PreviewFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logSentDeleteClicked
import hu.valnerio.sender.postcard.model.logSentDisplayed
import hu.valnerio.sender.postcard.model.logSentEditClicked
import hu.valnerio.sender.postcard.model.logSentShareClicked
import hu.valnerio.sender.util.ui.AppDividerDecoration
import hu.valnerio.sender.util.ui.EmptyViewObserver
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_sent_cards.*

class SentCardsFragment : RainbowCakeFragment<SentCardsState, SentCardsViewModel>(),
    SentCardsAdapter.Listener, BackHandler {

    override fun getViewResource() = R.layout.fragment_sent_cards
    // Assigned only in setupRecyclerView; reading it before onViewCreated has run throws
    // UninitializedPropertyAccessException.
    private lateinit var sentCardsAdapter: SentCardsAdapter

    // Resolves the view model through the factory provided by the application's component
    override fun provideViewModel(): SentCardsViewModel {
        // A null context (fragment not attached) or an application that is not a RainbowCakeApplication both
        // end in the IllegalStateException below.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        // The instance is held in this fragment's ViewModelStore, so repeated calls return the
        // same view model instead of creating a new one.
        return ViewModelProvider(this, factory).get(SentCardsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar goes first because its menu must be inflated before render searches it for
        // the cart item.
        setupToolbar()
        setupRecyclerView(view)
    }

    override fun onStart() {
        super.onStart()
        getAnalytics(this)?.logSentDisplayed()
        // This runs on every start, so coming back from preview or editing reloads both the list
        // and the cart state.
        viewModel.loadCards()
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            is SentCardsViewModel.OpenCardEvent -> {
                // When navigator is null the event is dropped without navigating.
                navigator?.navigateTo(PreviewFragment.newInstance(event.cardId))
            }
            is SentCardsViewModel.EditCardEvent -> {
                // All calls use the same card id and are made in this fixed order; reordering
                // them changes the sequence of screens. An occasion card has no config screen.
                navigator?.apply {
                    if (!event.isOccasionCard) navigateTo(ConfigFragment.newInstance(event.cardId))
                    navigateTo(PhotoPickerFragment.create(event.cardId))
                    navigateTo(EditorFragment.newInstance(event.cardId))
                    navigateTo(CardBacksFragment.newInstance(event.cardId))
                }
            }
            is SentCardsViewModel.ShareImageEvent -> {
                sendShareIntent(event.imageUri)
            }
        }
    }

    override fun render(viewState: SentCardsState) {
        when (viewState) {
            is SentCardsInitialState -> {
                // Hiding both views means neither the list nor the empty view shows before the
                // first load finishes.
                rvSentCards.visibility = View.GONE
                emptyViews.visibility = View.GONE
            }
            is SentCardsLoaded -> {
                // The adapter's data change reaches the EmptyViewObserver registered in
                // setupRecyclerView, which gets the list and empty views to choose between.
                sentCardsAdapter.submitList(viewState.sentCards)
                // Only the toolbar's top-level menu items are searched for the cart item
                val menu = toolbar.menu
                var cartItem: MenuItem? = null
                // If no item has the cart id, cartItem stays null and the icon is not changed; for
                // example cartEmpty true sets ic_menu_cart and false sets ic_menu_cart_dot.
                for (index in 0 until menu.size()) {
                    val item = menu.getItem(index)
                    if (item.itemId == R.id.action_cart) {
                        cartItem = item
                        break
                    }
                }
                cartItem?.setIcon(if (viewState.cartEmpty) R.drawable.ic_menu_cart else R.drawable.ic_menu_cart_dot)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // This returns true even when navigator is null, so the back press is reported as handled
        // although nothing is popped.
        navigator?.popBack()
        return true
    }

    override fun onSend(cardId: Long) {
        getAnalytics(this)?.logSentEditClicked()
        viewModel.editCard(cardId)
    }

    override fun onOpen(cardId: Long) {
        viewModel.openCard(cardId)
    }

    override fun onRemove(cardId: Long) {
        // The click is logged before the dialog, so cancelled removals are counted too.
        getAnalytics(this)?.logSentDeleteClicked()
        val dialogBuilder = MaterialDialog.Builder(requireContext())
        dialogBuilder.title(R.string.sent_cards_delete_card_popup_title)
        dialogBuilder.positiveText(R.string.sent_cards_delete_card_popup_delete)
        // Only the positive button removes the card; cancelling or dismissing the dialog leaves it
        // in place.
        dialogBuilder.onPositive { _, _ ->
            viewModel.removeCard(cardId)
        }
        dialogBuilder.negativeText(R.string.sent_cards_delete_card_popup_cancel)
        dialogBuilder.show()
    }

    override fun onShare(cardId: Long) {
        getAnalytics(this)?.logSentShareClicked()
        viewModel.shareItem(cardId)
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener {
            navigator?.popBack()
        }
        toolbar.inflateMenu(R.menu.menu_sent_cards)
        // Only action_cart is handled and returns true to consume the click; any other item id
        // throws IllegalArgumentException.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_cart -> {
                    // Instead of pushing the cart on top of this list, the navigator is asked to
                    // replace everything with a HomeFragment followed by a CartFragment.
                    navigator?.replaceAll(HomeFragment(), CartFragment())
                    true
                }
                else -> throw IllegalArgumentException("Unhandled menu item in HomeFragment")
            }
        }
    }

    private fun setupRecyclerView(view: View) {
        // A new decoration is added each time the view is created, so each fresh view gets exactly
        // one divider decoration.
        rvSentCards.addItemDecoration(AppDividerDecoration(view.context))
        sentCardsAdapter = SentCardsAdapter().also {
            it.listener = this
            // The observer is registered before the adapter is attached, so it already receives
            // the first submitList.
            it.registerAdapterDataObserver(EmptyViewObserver(it, rvSentCards, emptyViews))
            rvSentCards.adapter = it
        }
    }

    private fun sendShareIntent(uri: Uri) {
        // The uri travels as EXTRA_STREAM, and the subject and text come from string resources for
        // apps such as email clients.
        val intent = Intent().apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sent_cards_share_email_subject))
            putExtra(Intent.EXTRA_TEXT, getString(R.string.sent_cards_share_email_text))
            action = Intent.ACTION_SEND
            type = "image/jpeg"
            // This flag lets the chosen app read the content at the uri without holding its own
            // permission for it.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // Wrapping the intent in createChooser shows the app picker with the given title every
        // time, rather than a remembered default.
        startActivity(
            Intent.createChooser(
                intent,
                requireContext().getString(R.string.sent_cards_share_sheet_title)
            )
        )
    }
}
