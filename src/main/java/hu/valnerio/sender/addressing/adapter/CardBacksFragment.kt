/*
 * Shows the card backs of one postcard in a list and passes the user's actions on them to
 * CardBacksViewModel. The postcard id arrives in the fragment arguments and is read in
 * onViewCreated, and every view model call and the preview screen use it. The view model's state
 * comes back through render, which fills the adapter and enables the cart button. A ProceedAction
 * event then opens the next screen. Item clicks come in through the AddressCardListener methods,
 * and each one logs an analytics event before it acts.
 */
package hu.valnerio.sender.addressing.adapter

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.afollestad.materialdialogs.MaterialDialog
import hu.valnerio.sender.addressbook.AddressBookFragment
import hu.valnerio.sender.factory.order.MessageEditorFragment
import hu.valnerio.sender.factory.token.KeepShoppingFragment
import hu.valnerio.sender.features.editing.preview.PreviewFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logCardbackAddressClicked
import hu.valnerio.sender.postcard.model.logCardbackDeleteCardback
import hu.valnerio.sender.postcard.model.logCardbackDisplayed
import hu.valnerio.sender.postcard.model.logCardbackExitClicked
import hu.valnerio.sender.postcard.model.logCardbackFreeEnvelopeClicked
import hu.valnerio.sender.postcard.model.logCardbackMessageClicked
import hu.valnerio.sender.postcard.model.logCardbackNewCardbackClicked
import hu.valnerio.sender.postcard.model.logCardbackPreviewClicked
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R

/**
 * The fragment is its own adapter listener, so every row and footer click in the list comes back
 * to the override methods below.
 */
class CardBacksFragment : RainbowCakeFragment<CardBacksViewState, CardBacksViewModel>(), AddressCardAdapter.AddressCardListener {

    // Read from the fragment arguments
    private var postcardId: Long = 0
    companion object {
        private const val ARG_CARD_BACK_ID = "ARG_CARD_BACK_ID"

        /**
         * The id is stored as a Long under ARG_CARD_BACK_ID, and readArguments reads it back in
         * the same form; for example, newInstance(42) gives postcardId 42 once the view exists.
         */
        fun newInstance(postcardId: Long): CardBacksFragment {
            return CardBacksFragment().apply {
                arguments = Bundle().apply { putLong(ARG_CARD_BACK_ID, postcardId) }
            }
        }
    }
    // Simple UI fields
    private lateinit var adapter: AddressCardAdapter

    /**
     * Throws when the key is missing, and also when the stored value is not a Long, for example an
     * Int put under the same key, so the screen fails early instead of working with postcardId
     * left at 0.
     */
    private fun readArguments() {
        val args = requireArguments()
        if (!args.containsKey(ARG_CARD_BACK_ID)) {
            throw IllegalArgumentException("Bundle has no key $ARG_CARD_BACK_ID")
        }
        val value = args[ARG_CARD_BACK_ID]
        postcardId = value as? Long
                ?: throw IllegalStateException("Wrong type found in Bundle for key $ARG_CARD_BACK_ID")
    }

    private fun setupCartButton() {
        val button: Button = requireView().findViewById(R.id.btnToCart)
        // The button does not navigate by itself: the view model decides, and onEvent opens
        // KeepShoppingFragment when a ProceedAction arrives.
        button.setOnClickListener { viewModel.navigateForward(postcardId) }
    }

    private fun setupRecyclerView() {
        // The adapter is lateinit, so render and onFooterButtonClick both depend on this having
        // run in onViewCreated.
        adapter = AddressCardAdapter()
        adapter.listener = this@CardBacksFragment
        val recycler: RecyclerView = requireView().findViewById(R.id.rvCardBacks)
        recycler.adapter = adapter
    }

    private fun setupToolbar() {
        val toolbar: TintedToolbar = requireView().findViewById(R.id.toolbar)
        toolbar.apply {
            setNavigationOnClickListener {
                navigator?.popBack()
            }
            inflateMenu(R.menu.menu_card_backs)
            // Any menu item other than action_close throws, so an item added to menu_card_backs
            // needs its own branch here.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_close -> {
                        getAnalytics()?.logCardbackExitClicked()
                        showCloseDialog()
                    }
                    else -> throw IllegalArgumentException("Unhandled menu item in CardBacksFragment")
                }
                // Returning true marks the click as handled.
                true
            }
        }
    }

    private fun showCloseDialog() {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.card_backs_close_popup_title)
            content(R.string.card_backs_close_popup_message)
            positiveText(R.string.card_backs_close_popup_confirm)
            // Confirming pops the back stack to HomeFragment; cancel only closes the dialog, and
            // cancelable(false) keeps it open on back press or outside taps.
            onPositive { _, _ ->
                navigator?.popTo(HomeFragment::class)
            }
            negativeText(R.string.card_backs_close_popup_cancel)
            cancelable(false)
        }.show()
    }

    override fun onStart() {
        super.onStart()
        getAnalytics()?.logCardbackDisplayed()
        // onStart runs after onViewCreated, so postcardId is already read here. It also runs on
        // every return to this screen, so the list is reloaded and the display event is logged
        // each time.
        viewModel.load(postcardId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the click handlers, which read postcardId.
        readArguments()
        setupToolbar()
        setupRecyclerView()
        setupCartButton()
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            // The when has no else branch, so this fragment ignores any other event.
            CardBacksViewModel.ProceedAction -> navigator?.navigateTo(KeepShoppingFragment())
        }
    }

    // Builds the view model with the factory of the application's component
    override fun provideViewModel(): CardBacksViewModel {
        // Throws if the context is gone or the application is not a RainbowCakeApplication, and
        // also if the factory is null; the ViewModelProvider keeps one instance per fragment.
        return (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?.let { ViewModelProvider(this@CardBacksFragment, it).get(CardBacksViewModel::class.java) }
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
    }

    override fun getViewResource(): Int = R.layout.fragment_card_backs

    override fun render(viewState: CardBacksViewState) {
        // The same state also sets whether the cart button is enabled, so the button follows
        // canProceedToCart on every render.
        adapter.submitList(viewState.cardBacks)
        requireView().findViewById<Button>(R.id.btnToCart).let {
            it.isEnabled = viewState.canProceedToCart
        }
    }

    override fun onFooterButtonClick() {
        getAnalytics()?.logCardbackNewCardbackClicked()
        viewModel.addCardBack(postcardId)
        val recycler: RecyclerView = requireView().findViewById(R.id.rvCardBacks)
        // The count is read right after the add request, from the list last submitted to the
        // adapter.
        recycler.scrollToPosition(adapter.itemCount)
    }

    // Card list item listener
    override fun onDeleteClick(id: Long, isNotInCart: Boolean) {
        // A card back that is not in the cart is removed at once; otherwise the user must confirm,
        // and the event is logged only on confirmation.
        if (isNotInCart) {
            getAnalytics()?.logCardbackDeleteCardback()
            viewModel.removeCardBack(postcardId, id)
        } else {
            MaterialDialog.Builder(requireContext()).apply {
                title(R.string.card_backs_remove_popup_title)
                positiveText(R.string.card_backs_remove_popup_confirm)
                onPositive { _, _ ->
                    getAnalytics()?.logCardbackDeleteCardback()
                    viewModel.removeCardBack(postcardId, id)
                }
                negativeText(R.string.card_backs_remove_popup_cancel)
            }.show()
        }
    }

    override fun onEditClick(id: Long) {
        getAnalytics()?.logCardbackMessageClicked()
        // The editor gets the clicked card back's id, not postcardId.
        navigator?.navigateTo(MessageEditorFragment.newInstance(id))
    }

    override fun onSelectionChanged(id: Long, withEnvelope: Boolean) {
        getAnalytics()?.logCardbackFreeEnvelopeClicked()
        // The same analytics event is logged whether the envelope is switched on or off.
        viewModel.setWithEnvelope(postcardId, id, withEnvelope)
    }

    override fun onItemClick(id: Long) {
        getAnalytics()?.logCardbackAddressClicked()
        // The address book gets the clicked card back's id, so the address chosen there belongs to
        // that card back.
        navigator?.navigateTo(AddressBookFragment.newInstance(id))
    }

    override fun onItemDetailsClick(id: Long) {
        getAnalytics()?.logCardbackPreviewClicked()
        // The preview opens for the postcard of this screen, not for the clicked card back.
        navigator?.navigateTo(PreviewFragment.newInstance(postcardId))
    }
}
