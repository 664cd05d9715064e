/*
 * Runs the drafts screen: it renders DraftsState from DraftsViewModel into a RecyclerView and
 * toolbar, and turns the view model's one-shot events into navigation. Row taps arrive through the
 * DraftListener callbacks, which log analytics where needed and pass the cardId on to the view
 * model. The view model answers with events that push preview, config, photo picker or editor
 * screens. onViewCreated builds the adapter, which must happen before render receives a
 * DraftsViewState. Drafts are requested again on every onStart.
 */
package hu.valnerio.sender.drafts

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.afollestad.materialdialogs.MaterialDialog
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

class DraftsFragment : RainbowCakeFragment<DraftsState, DraftsViewModel>(), DraftsAdapter.DraftListener {

    /**
     * Built in setupRecyclerView during onViewCreated. render submits lists to it, so it must be
     * initialised before any DraftsViewState arrives.
     */
    private lateinit var adapter: DraftsAdapter

    override fun onStart() {
        super.onStart()
        getAnalytics()?.logDraftsDisplayed()
        // Called on each start, so coming back to this screen asks the view model to load again.
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEvent(event: OneShotEvent) {
        // Read once into a local. While it is null, every navigation below is skipped.
        val navigator = this.navigator
        when (event) {
            is DraftsViewModel.DraftSelected -> {
                navigator?.navigateTo(PreviewFragment.newInstance(event.cardId))
            }
            is DraftsViewModel.DraftEditDefault -> {
                // The default edit path opens only the config screen for the card.
                navigator?.navigateTo(
                        ConfigFragment.newInstance(event.cardId)
                )
            }
            is DraftsViewModel.DraftEditInPicker -> {
                // ConfigFragment goes before the photo picker only when isOccasionCard is false, so
                // order decides what sits beneath the picker.
                if (!event.isOccasionCard) {
                    navigator?.navigateTo(
                            ConfigFragment.newInstance(event.cardId)
                    )
                }
                navigator?.navigateTo(
                        PhotoPickerFragment.create(event.cardId)
                )
            }
            is DraftsViewModel.DraftEditInEditor -> {
                // Pushes the same screens as DraftEditInPicker and then the editor on top, so the
                // editor sits above the picker.
                if (!event.isOccasionCard) {
                    navigator?.navigateTo(
                            ConfigFragment.newInstance(event.cardId)
                    )
                }
                navigator?.navigateTo(
                        PhotoPickerFragment.create(event.cardId)
                )
                navigator?.navigateTo(
                        EditorFragment.newInstance(event.cardId)
                )
            }
        }
    }

    // The view model factory comes from the application's component
    override fun provideViewModel(): DraftsViewModel {
        // With no context, or an application that is not a RainbowCakeApplication, this throws
        // instead of returning a view model.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        // Scoped to this fragment, so the same DraftsViewModel is handed back on later calls while
        // the fragment's store lives.
        return ViewModelProvider(this, factory).get(DraftsViewModel::class.java)
    }

    override fun render(viewState: DraftsState) {
        when(viewState) {
            is DraftsInitialState -> {
                // The initial state hides both the list and the empty-state group until drafts are
                // loaded.
                requireView()
                    .findViewById<RecyclerView>(R.id.rvDrafts)
                    .visibility = View.GONE
                requireView()
                    .findViewById<Group>(R.id.emptyViews)
                    .visibility = View.GONE
            }
            is DraftsViewState -> {
                // submitList diffs against the current list, and the adapter's registered
                // observers, EmptyViewObserver among them, are told of the changes.
                adapter.submitList(viewState.drafts)
                // Scans the toolbar menu for the cart item and leaves it unchanged if it is not
                // found. A non-empty cart gets the dotted icon.
                requireView()
                    .findViewById<TintedToolbar>(R.id.toolbar)
                    .menu
                    .run {
                        (0 until size()).map { getItem(it) }.firstOrNull { it.itemId == R.id.action_cart }
                    }?.setIcon(
                        if (viewState.cartEmpty) R.drawable.ic_menu_cart
                        else R.drawable.ic_menu_cart_dot
                    )
            }
        }
    }

    override fun getViewResource() = R.layout.fragment_drafts


    override fun onDeleteClick(draftId: Long) {
        getAnalytics()?.logDraftsDeleteClicked()
        // Deletion waits for confirmation. Only the positive button calls removeDraft, and the
        // cancel button calls nothing.
        val materialDialog = MaterialDialog.Builder(requireContext()).apply {
            title(R.string.drafts_delete_draft_popup_title)
            positiveText(R.string.drafts_delete_draft_popup_delete)
            onPositive { _, _ ->
                viewModel.removeDraft(draftId)
            }
            negativeText(R.string.drafts_delete_draft_popup_cancel)
        }
        materialDialog.show()
    }

    override fun onEditClick(draftId: Long) {
        getAnalytics()?.logDraftsEditClicked()
        // Analytics is logged first, then the view model picks which edit event to emit.
        viewModel.editDraft(draftId)
    }

    /**
     * Preview taps log no analytics and go straight to openDraft.
     */
    override fun onPreviewClick(draftId: Long) = viewModel.openDraft(draftId)

    private fun setupRecyclerView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvDrafts)
        recyclerView.addItemDecoration(AppDividerDecoration(view.context))

        // The listener and observer are attached before the adapter is set on the list, so the
        // first submitted list already reaches both.
        adapter = DraftsAdapter().also { adapter ->
            adapter.listener = this

            val emptyView = view.findViewById<Group>(R.id.emptyViews)
            // Registered on the adapter so that data changes reach the empty-state group and the
            // list.
            adapter.registerAdapterDataObserver(EmptyViewObserver(adapter, recyclerView, emptyView))
        }
        recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        // Uses requireView, so it only works from onViewCreated onward.
        val toolbar = requireView().findViewById<TintedToolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { navigator?.popBack() }
        toolbar.inflateMenu(R.menu.menu_drafts)
        // Only action_cart is handled. Any other item id throws, so each new menu entry needs its
        // own branch here.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_cart -> {
                    navigator?.navigateTo(CartFragment())
                    true
                }
                else -> throw IllegalArgumentException("Unhandled menu item in HomeFragment")
            }
        }
    }

}
