/*
 * Runs the address book screen for one card back. It reads the card back id from its arguments,
 * shows the view model's recipients in a list, and passes row selection and deletion to the view
 * model. onViewCreated wires the toolbar, the add button and the list. Each onStart then logs the
 * display and asks the view model to load, and each Ready state submits the recipients and opens
 * the pandemic dialog. A selection event from the view model pops the screen, and the add button
 * opens recipient address entry for the same card back id.
 */
package hu.valnerio.sender.addressbook

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import hu.valnerio.sender.util.spans.withLinkClickListener
import hu.valnerio.sender.addressing.recipient.RecipientAddressFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logAddressBookAddressDeleted
import hu.valnerio.sender.postcard.model.logAddressBookDisplayed
import hu.valnerio.sender.postcard.model.logAddressBookNewAddressClicked
import hu.valnerio.sender.util.ui.AppDividerDecoration
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R

internal class AddressBookFragment : RainbowCakeFragment<AddressBookState, AddressBookViewModel>(), AddressAdapter.AddressListener {

    companion object {

        /**
         * The value goes under the key readArguments checks, and putLong stores it so that the
         * Long cast there succeeds.
         */
        fun newInstance(cardBackId: Long): AddressBookFragment {
            return AddressBookFragment().apply {
                arguments = Bundle().apply {
                    putLong("ARG_CARD_BACK_ID", cardBackId)
                }
            }
        }
    }

    /**
     * Set from the arguments in onViewCreated, then passed both to address entry navigation and to
     * selectItem.
     */
    private var cardBackId: Long = 0L

    // The card back id is mandatory and has to be stored as a Long
    private fun readArguments() = requireArguments().run {
        if (!containsKey("ARG_CARD_BACK_ID")) {
            throw IllegalArgumentException("Bundle has no key ARG_CARD_BACK_ID")
        }
        // A missing key throws IllegalArgumentException above; a value of any other type throws
        // IllegalStateException here.
        cardBackId = get("ARG_CARD_BACK_ID") as? Long
            ?: throw IllegalStateException("Wrong type found in Bundle for key ARG_CARD_BACK_ID")
    }

    override fun getViewResource(): Int = R.layout.fragment_address_book

    /**
     * Initialized in setupRecyclerView during onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: AddressAdapter

    private fun setupAddAddressButton() {
        requireView().findViewById<MaterialButton>(R.id.btnAdd).setOnClickListener {
            getAnalytics()?.logAddressBookNewAddressClicked()
            // When navigator is null the tap only logs analytics.
            navigator?.navigateTo(
                RecipientAddressFragment.newInstance(cardBackId)
            )
        }
    }

    private fun setupRecyclerView(view: View) {
        // The fragment is the adapter's listener, so row taps come back to onRecipientSelected and
        // onRecipientDeleted.
        adapter = AddressAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rvAddresses).apply {
            addItemDecoration(AppDividerDecoration(view.context))
            // The qualified this is required because a plain adapter inside apply would refer to
            // the RecyclerView's own property.
            this.adapter = this@AddressBookFragment.adapter
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<TintedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            navigator?.popBack()
        }
    }

    private fun showPandemicDialog() {
        // Each link in the string opens its URL, received as it, in a Custom Tab with the primary
        // toolbar color, a share item and the app's transitions.
        val textWithLinks = getText(R.string.recipient_address_pandemic_dialog_text).withLinkClickListener {
            CustomTabsIntent.Builder().apply {
                setToolbarColor(requireContext().resources.getColor(R.color.colorPrimary))
                addDefaultShareMenuItem()
                setStartAnimations(
                    requireContext(),
                    R.anim.default_transition_in,
                    R.anim.default_transition_out
                )
            }.build().launchUrl(requireContext(), Uri.parse(it))
        }
        MaterialDialog.Builder(requireContext()).apply {
            content(textWithLinks)
            positiveText(R.string.recipient_address_pandemic_dialog_ok_button_text)
            // Back presses and outside taps do not dismiss the dialog.
            cancelable(false)
        }.show()
    }

    /**
     * Analytics and load run each time onStart is called, not only once after creation.
     */
    override fun onStart() {
        super.onStart()
        getAnalytics()?.logAddressBookDisplayed()
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before any listener is wired, so the add button and selection use the
        // stored card back id.
        readArguments()
        setupToolbar()
        setupAddAddressButton()
        setupRecyclerView(view)
    }

    override fun render(viewState: AddressBookState) {
        when (viewState) {
            is AddressBookReady -> {
                // Each Ready state rendered opens the dialog again, not only the first one.
                adapter.submitList(viewState.recipients)
                showPandemicDialog()
            }
            else -> Unit
        }
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            // After the view model confirms a selection, the screen is left.
            AddressBookViewModel.ItemSelectedEffect -> navigator?.popBack()
        }
    }

    // Obtains the view model through the factory provided by the application
    override fun provideViewModel(): AddressBookViewModel {
        // The scope is fixed to Default, so only the first branch below runs, and the view model
        // is owned by this fragment.
        val scope: ViewModelScope = ViewModelScope.Default
        // Throws when the application context is not a RainbowCakeApplication or yields no factory.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        // The owner depends on scope: this fragment, the parent fragment or the activity. A
        // non-null scope.key is used as the provider key.
        return when (scope) {
            ViewModelScope.Default -> ViewModelProvider(this, factory).get(AddressBookViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, AddressBookViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(AddressBookViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), factory).get(key, AddressBookViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), factory).get(AddressBookViewModel::class.java)
                }
            }
        }
    }

    override fun onRecipientSelected(recipientId: Long) {
        // Passing the card back id from the arguments ties the chosen recipient to that card back.
        viewModel.selectItem(cardBackId, recipientId)
    }

    override fun onRecipientDeleted(recipientId: Long) {
        getAnalytics()?.logAddressBookAddressDeleted()
        // Analytics is logged before the removal is requested, so it is recorded whatever the
        // removal's outcome.
        viewModel.removeItem(recipientId)
    }
}
