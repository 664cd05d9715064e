/*
 * Screen that lists the saved billing addresses, lets the user remove or select one, and opens the
 * add form. The list is reloaded through the view model on every resume, and each view state
 * replaces the adapter's list. A row tap goes to the view model. Navigation to the upload screen
 * happens only when the view model later emits AddressSelected.
 */
package hu.valnerio.sender.checkout.billinglist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.google.android.material.button.MaterialButton
import hu.valnerio.sender.billingaddress.BillingAddressFragment
import hu.valnerio.sender.checkout.upload.UploadFragment
import hu.valnerio.sender.util.ui.AppDividerDecoration
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R

class BillingListFragment : RainbowCakeFragment<BillingListViewState, BillingListViewModel>(),
    BillingListAdapter.AddressListener {
    /**
     * Assigned in setupRecyclerView during onViewCreated; render must not run before then, or
     * accessing it throws.
     */
    lateinit var adapter: BillingListAdapter

    override fun getViewResource(): Int = R.layout.fragment_billing_list

    /**
     * Reloading on each resume also picks up an address just added on the BillingAddressFragment
     * screen after navigating back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupAddButton()
        setupRecyclerView(view)
    }

    override fun onEvent(event: OneShotEvent) {
        // Only AddressSelected opens the upload screen. Every other event is ignored here.
        if (event == BillingListViewModel.AddressSelected) {
            navigator?.navigateTo(UploadFragment())
        }
    }

    override fun onAddressRemoved(id: Long) {
        viewModel.removeItem(id)
    }

    override fun onAddressSelected(id: Long) {
        // This does not navigate by itself; onEvent moves on once the view model answers with
        // AddressSelected.
        viewModel.selectBillingAddress(id)
    }


    override fun provideViewModel(): BillingListViewModel {
        // The factory comes from the application's injector. An application that is not a
        // RainbowCakeApplication makes this throw instead of returning a view model.
        val viewModelFactory =
            (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
                ?: throw IllegalStateException(
                    "RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication"
                )
        return ViewModelProvider(this, viewModelFactory)
            .get(BillingListViewModel::class.java)
    }

    override fun render(viewState: BillingListViewState) {
        // submitList diffs against the current list, so only changed rows are redrawn.
        adapter.submitList(viewState.addresses)
    }

    private fun setupAddButton() {
        requireView().findViewById<MaterialButton>(R.id.btnAdd).setOnClickListener {
            // navigator may be null, and then the tap does nothing.
            navigator?.navigateTo(BillingAddressFragment())
        }
    }
    private fun setupRecyclerView(view: View) {
        adapter = BillingListAdapter(this)
        val rvAddresses = requireView().findViewById<RecyclerView>(R.id.rvAddresses)
        rvAddresses.addItemDecoration(AppDividerDecoration(view.context))
        rvAddresses.adapter = adapter
    }
    private fun setupToolbar() {
        requireView().findViewById<TintedToolbar>(R.id.toolbar).setNavigationOnClickListener {
            // navigator may be null, and then the tap does nothing.
            navigator?.popBack()
        }
    }
}
