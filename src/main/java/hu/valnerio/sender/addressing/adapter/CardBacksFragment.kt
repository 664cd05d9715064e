package hu.valnerio.sender.addressing.adapter

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.result.d
import app.navigation.c
import h.a.a.f
import hu.valnerio.sender.ViewIds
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

class CardBacksFragment : d<CardBacksViewState, CardBacksViewModel>(), AddressCardAdapter.AddressCardListener {

    // Read from the fragment arguments
    private var cardBackId: Long = 0
    companion object {
        private const val ARG_CARD_BACK_ID = "ARG_CARD_BACK_ID"

        fun newInstance(cardBackId: Long): CardBacksFragment {
            return CardBacksFragment().apply {
                arguments = Bundle().apply { putLong(ARG_CARD_BACK_ID, cardBackId) }
            }
        }
    }
    // Simple UI fields
    private lateinit var adapter: AddressCardAdapter

    private fun readArguments() {
        val args = requireArguments()
        // Checking the key first separates a missing argument from a value of the wrong type.
        if (!args.containsKey(ARG_CARD_BACK_ID)) {
            throw IllegalArgumentException("Bundle has no key $ARG_CARD_BACK_ID")
        }
        val value = args[ARG_CARD_BACK_ID]
        // Bundle.get returns the boxed value, so an id stored with putInt instead of putLong fails
        // the Long cast and throws here.
        cardBackId = value as? Long
                ?: throw IllegalStateException("Wrong type found in Bundle for key $ARG_CARD_BACK_ID")
    }

    private fun setupCartButton() {
        val button: Button = requireView().findViewById(ViewIds.btnToCart)
        button.setOnClickListener { W1().navigateForward(cardBackId) }
    }

    private fun setupRecyclerView() {
        adapter = AddressCardAdapter()
        adapter.setListener(this@CardBacksFragment)
        val recycler: RecyclerView = requireView().findViewById(ViewIds.rvCardBacks)
        recycler.adapter = adapter
    }

    private fun setupToolbar() {
        val toolbar: TintedToolbar = requireView().findViewById(ViewIds.toolbar)
        toolbar.apply {
            setNavigationOnClickListener {
                this@CardBacksFragment.c()?.b()
            }
            inflateMenu(R.menu.menu_card_backs)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_close -> {
                        getAnalytics()?.logCardbackExitClicked()
                        showCloseDialog()
                    }
                    else -> throw IllegalArgumentException("Unhandled menu item in CardBacksFragment")
                }
                // Returning true marks the menu click as consumed.
                true
            }
        }
    }

    private fun showCloseDialog() {
        f.d(requireContext()).apply {
            u(R.string.card_backs_close_popup_title)
            e(R.string.card_backs_close_popup_message)
            r(R.string.card_backs_close_popup_confirm)
            q { _, _ ->
                this@CardBacksFragment.c()?.f(HomeFragment::class)
            }
            n(R.string.card_backs_close_popup_cancel)
            c(false)
        }.t()
    }

    override fun onStart() {
        super.onStart()
        getAnalytics()?.logCardbackDisplayed()
        // onStart runs after onViewCreated, so cardBackId is already read here. It also runs on
        // every return to this screen, so the list is reloaded and the display event is logged
        // each time.
        W1().load(cardBackId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the click handlers, which read cardBackId.
        readArguments()
        setupToolbar()
        setupRecyclerView()
        setupCartButton()
    }

    override fun Y1(event: g.a.a.e.a) {
        when (event) {
            CardBacksViewModel.ProceedAction -> c()?.d(KeepShoppingFragment())
        }
    }

    // Builds the view model with the factory of the application's component
    override fun Z1(): CardBacksViewModel {
        // This throws if the application context is not of the expected type or any step yields
        // null.
        return (context?.applicationContext as? g.a.a.g.a)?.a()?.c()
            ?.let { ViewModelProvider(this@CardBacksFragment, it).get(CardBacksViewModel::class.java) }
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
    }

    override fun X1(): Int = R.layout.fragment_card_backs

    override fun a2(viewState: CardBacksViewState) {
        adapter.submitList(viewState.cardBacks)
        requireView().findViewById<Button>(ViewIds.btnToCart).let {
            // The cart button is enabled or disabled again on every render to follow the view
            // state.
            it.isEnabled = viewState.canProceedToCart
        }
    }

    override fun onFooterButtonClick() {
        getAnalytics()?.logCardbackNewCardbackClicked()
        W1().addCardBack(cardBackId)
        val recycler: RecyclerView = requireView().findViewById(ViewIds.rvCardBacks)
        // itemCount is read before the new card reaches submitList, so this is the index one past
        // the last item currently shown.
        recycler.scrollToPosition(adapter.itemCount)
    }

    // Card list item listener
    override fun onDeleteClick(id: Long, isNotInCart: Boolean) {
        // Cards not in the cart are removed at once. Others are removed only after confirmation,
        // and deletion is logged only when removal actually happens.
        if (isNotInCart) {
            getAnalytics()?.logCardbackDeleteCardback()
            W1().removeCardBack(cardBackId, id)
        } else {
            f.d(requireContext()).apply {
                u(R.string.card_backs_remove_popup_title)
                r(R.string.card_backs_remove_popup_confirm)
                q { _, _ ->
                    getAnalytics()?.logCardbackDeleteCardback()
                    W1().removeCardBack(cardBackId, id)
                }
                n(R.string.card_backs_remove_popup_cancel)
            }.t()
        }
    }

    override fun onEditClick(id: Long) {
        getAnalytics()?.logCardbackMessageClicked()
        c()?.d(MessageEditorFragment.newInstance(id))
    }

    override fun onSelectionChanged(id: Long, withEnvelope: Boolean) {
        getAnalytics()?.logCardbackFreeEnvelopeClicked()
        W1().setWithEnvelope(cardBackId, id, withEnvelope)
    }

    override fun onItemClick(id: Long) {
        getAnalytics()?.logCardbackAddressClicked()
        c()?.d(AddressBookFragment.newInstance(id))
    }

    override fun onItemDetailsClick(id: Long) {
        getAnalytics()?.logCardbackPreviewClicked()
        // The preview opens for the whole card back of this screen, not for the clicked item id.
        c()?.d(PreviewFragment.newInstance(cardBackId))
    }
}
