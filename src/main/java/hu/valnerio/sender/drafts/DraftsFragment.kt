package hu.valnerio.sender.drafts

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import hu.valnerio.sender.ViewIds
import hu.valnerio.sender.cart.CartFragment
import hu.valnerio.sender.editing.config.ConfigFragment
import hu.valnerio.sender.editor.EditorFragment
import hu.valnerio.sender.photopicker.PhotoPickerFragment
import hu.valnerio.sender.features.editing.preview.PreviewFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logDraftsDeleteClicked
import hu.valnerio.sender.postcard.model.logDraftsDisplayed
import hu.valnerio.sender.postcard.model.logDraftsEditClicked
import hu.valnerio.sender.util.ui.AppDividerDecoration
import hu.valnerio.sender.util.ui.EmptyViewObserver
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R

class DraftsFragment : g.a.a.e.d<DraftsState, DraftsViewModel>(), DraftsAdapter.DraftListener {

    private lateinit var adapter: DraftsAdapter

    override fun onStart() {
        super.onStart()
        // Loading on every start means returning from another screen refreshes the list.
        getAnalytics()?.logDraftsDisplayed()
        W1().load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both setups must run before any state arrives, because rendering reads the toolbar menu
        // and the lateinit adapter.
        setupToolbar()
        setupRecyclerView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun Y1(event: g.a.a.e.a) {
        // When no navigator is found, the event is dropped without navigating.
        val navigator = g.a.a.i.f_2.c(this)
        when (event) {
            is DraftsViewModel.DraftSelected -> {
                navigator?.d(PreviewFragment.newInstance(event.cardId))
            }
            is DraftsViewModel.DraftEditDefault -> {
                navigator?.d(
                        ConfigFragment.newInstance(event.cardId)
                )
            }
            is DraftsViewModel.DraftEditWithCart -> {
                // ConfigFragment goes before the photo picker only when hasCart is false, so order
                // decides what sits beneath the picker.
                if (!event.hasCart) {
                    navigator?.d(
                            ConfigFragment.newInstance(event.cardId)
                    )
                }
                navigator?.d(
                        PhotoPickerFragment.newInstance(event.cardId)
                )
            }
            is DraftsViewModel.DraftEditWithImages -> {
                // Same as above, but EditorFragment always comes last, after the picker.
                if (!event.hasImages) {
                    navigator?.d(
                            ConfigFragment.newInstance(event.cardId)
                    )
                }
                navigator?.d(
                        PhotoPickerFragment.newInstance(event.cardId)
                )
                navigator?.d(
                        EditorFragment.newInstance(event.cardId)
                )
            }
        }
    }

    // The view model factory comes from the application's component
    override fun Z1(): DraftsViewModel {
        // Fails at once when the application context cannot supply the view model factory.
        val factory = (context?.applicationContext as? g.a.a.g.a)?.a()?.c()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return ViewModelProvider(this, factory).get(DraftsViewModel::class.java)
    }

    override fun a2(viewState: DraftsState) {
        when(viewState) {
            is DraftsInitialState -> {
                // The initial state hides both the list and the empty views until drafts are
                // loaded.
                requireView()
                    .findViewById<RecyclerView>(ViewIds.rvDrafts)
                    .visibility = View.GONE
                requireView()
                    .findViewById<Group>(ViewIds.emptyViews)
                    .visibility = View.GONE
            }
            is DraftsViewState -> {
                adapter.submitList(viewState.drafts)
                requireView()
                    .findViewById<TintedToolbar>(ViewIds.toolbar)
                    .menu
                    .run {
                        (0 until size()).map { getItem(it) }.firstOrNull { it.itemId == R.id.action_cart }
                    }?.setIcon(
                        if (viewState.cartHasItems) R.drawable.ic_menu_cart
                        else R.drawable.ic_menu_cart_dot
                    )
            }
        }
    }

    override fun X1() = R.layout.fragment_drafts


    override fun onDeleteClick(draftId: Long) {
        getAnalytics()?.logDraftsDeleteClicked()
        val materialDialog = h.a.a.f_2.d(requireContext()).apply {
            u(R.string.drafts_delete_draft_popup_title)
            r(R.string.drafts_delete_draft_popup_delete)
            // The draft is removed only in the lambda handed to the dialog, never on the click
            // itself.
            q { _, _ ->
                W1().removeDraft(draftId)
            }
            n(R.string.drafts_delete_draft_popup_cancel)
        }
        materialDialog.t()
    }

    override fun onPreviewClick(draftId: Long) {
        getAnalytics()?.logDraftsEditClicked()
        W1().editDraft(draftId)
    }

    override fun onEditClick(draftId: Long) = W1().openDraft(draftId)

    private fun setupRecyclerView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.rvDrafts)
        // Added once per view, since this runs only from onViewCreated.
        recyclerView.addItemDecoration(AppDividerDecoration(view.context))

        adapter = DraftsAdapter().also { adapter ->
            adapter.listener = this

            val emptyView = view.findViewById<Group>(ViewIds.emptyViews)
            // Registered before the adapter is attached, so it sees changes from the first
            // submitted list.
            adapter.registerAdapterDataObserver(EmptyViewObserver(adapter, recyclerView, emptyView))
        }
        recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        val toolbar = requireView().findViewById<TintedToolbar>(ViewIds.toolbar)
        toolbar.setNavigationOnClickListener { g.a.a.i.f_2.c(this)?.b() }
        toolbar.inflateMenu(R.menu.menu_drafts)
        // Only action_cart is handled; any other id throws.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_cart -> {
                    g.a.a.i.f_2.c(this)?.d(CartFragment())
                    true
                }
                else -> throw IllegalArgumentException("Unhandled menu item in HomeFragment")
            }
        }
    }

}
