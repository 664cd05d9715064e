/*
 * Lets the user pick a size, a layout and a background colour for the front of one card, then go
 * on to photo selection or back. onViewCreated reads the card id from the arguments and wires the
 * three horizontal lists, the tabs, the toolbar and the confirm button. onStart asks the view
 * model to load that card. Every tap is logged through getAnalytics with viewModel.mode and
 * forwarded to the view model together with cardId. The view model answers with a state, which
 * render draws, and with one-shot events, which onEvent turns into analytics or navigation, so no
 * tap changes the screen directly.
 */
package hu.valnerio.sender.editing.config

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.navigation.BackHandler
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import hu.valnerio.sender.config.adapter.BgColorAdapter
import hu.valnerio.sender.config.adapter.LayoutAdapter
import hu.valnerio.sender.config.adapter.SizeAdapter
import hu.valnerio.sender.photopicker.PhotoPickerFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logFrameEditorBackClicked
import hu.valnerio.sender.postcard.model.logFrameEditorDisplayed
import hu.valnerio.sender.postcard.model.logFrameEditorFrontFrameClicked
import hu.valnerio.sender.postcard.model.logFrameEditorFrontFrameSelected
import hu.valnerio.sender.postcard.model.logFrameEditorFrontLayoutClicked
import hu.valnerio.sender.postcard.model.logFrameEditorFrontLayoutSelected
import hu.valnerio.sender.postcard.model.logFrameEditorFrontSizeClicked
import hu.valnerio.sender.postcard.model.logFrameEditorFrontSizeSelected
import hu.valnerio.sender.postcard.model.logFrameEditorToPhotoSelection
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R
import timber.log.Timber

/**
 * Implements BackHandler so that system back goes through onBackPressed, with the same logging and
 * view-model call as the toolbar arrow.
 */
class ConfigFragment : RainbowCakeFragment<ConfigViewState, ConfigViewModel>(), BackHandler {

    /**
     * Holds 0 until readArguments runs in onViewCreated. Every view-model call in this class
     * passes it.
     */
    private var cardId = 0L

    /**
     * Assigned in setupLists and read by render on every state.
     */
    private lateinit var sizeAdapter: SizeAdapter
    private lateinit var layoutAdapter: LayoutAdapter
    private lateinit var bgColorAdapter: BgColorAdapter

    override fun getViewResource(): Int = R.layout.fragment_config

    override fun provideViewModel(): ConfigViewModel {
        val scope: ViewModelScope = ViewModelScope.Default
        // The factory comes from the application's injector. If the application is not a
        // RainbowCakeApplication, no view model can be built and this throws.
        val factory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        // The scope picks the owner whose store keeps the view model: this fragment, the parent
        // fragment or the activity. A non-null key keeps a separate instance under that key in the
        // same store.
        return when (scope) {
            ViewModelScope.Default -> ViewModelProvider(this, factory).get(ConfigViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(parent, factory).get(key, ConfigViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(ConfigViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), factory).get(key, ConfigViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), factory).get(ConfigViewModel::class.java)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun readArguments() {
        // requireArguments throws when there is no bundle. A missing key throws
        // IllegalArgumentException, and a value that is not a Long throws IllegalStateException.
        // newInstance writes exactly this key as a Long.
        val bundle = requireArguments()
        if (!bundle.containsKey("ARG_CARD_ID")) {
            throw IllegalArgumentException("Bundle has no key ARG_CARD_ID")
        }
        cardId = bundle.get("ARG_CARD_ID") as? Long
            ?: throw IllegalStateException("Wrong type found in Bundle for key ARG_CARD_ID")
    }

    // region Displays
    private fun showFrameList() {
        // Each show method makes exactly one of the three lists visible. INVISIBLE, unlike GONE,
        // keeps the space of the hidden lists in the layout.
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_SIZE).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_LAYOUT).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_FRAME).visibility = View.VISIBLE
    }

    private fun showLayoutList() {
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_SIZE).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_LAYOUT).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_FRAME).visibility = View.INVISIBLE
    }

    private fun showSizeList() {
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_SIZE).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_LAYOUT).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_FRAME).visibility = View.INVISIBLE
    }

    // Tab positions: 0 = size, 1 = layout, 2 = frame
    private fun showPanel(position: Int) {
        // Positions outside 0..2 match no branch, so nothing is logged and visibility stays as it
        // was. Because render calls this on every state, the matching Clicked event is logged on
        // each render, not only when a tab is tapped.
        when (position) {
            0 -> {
                getAnalytics()?.logFrameEditorFrontSizeClicked(viewModel.mode)
                showSizeList()
            }
            1 -> {
                getAnalytics()?.logFrameEditorFrontLayoutClicked(viewModel.mode)
                showLayoutList()
            }
            2 -> {
                getAnalytics()?.logFrameEditorFrontFrameClicked(viewModel.mode)
                showFrameList()
            }
        }
    }
    // endregion

    // region Initialisation
    private fun RecyclerView.initLinearManager() {
        val manager = LinearLayoutManager(this@ConfigFragment.context)
        // All three lists scroll horizontally.
        manager.orientation = RecyclerView.HORIZONTAL
        layoutManager = manager
    }

    private fun setupSizeList() {
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_SIZE).initLinearManager()
        sizeAdapter = SizeAdapter()
        // The listener gets the tapped option and its adapter position and only forwards them. The
        // highlighted row changes when the view model's new state reaches render through
        // selectedPosition.
        sizeAdapter.itemClickListener = { option: ConfigPresenter.ConfigSize,
                                           position: Int ->
            onSizeSelected(option, position)
        }
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_SIZE).adapter =
            sizeAdapter
    }

    private fun setupLayoutList() {
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_LAYOUT).initLinearManager()
        layoutAdapter = LayoutAdapter()
        layoutAdapter.itemClickListener = { option: ConfigPresenter.ConfigLayout, position: Int ->
            onLayoutSelected(option, position)
        }
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_LAYOUT).adapter =
            layoutAdapter
    }

    private fun setupFrameList() {
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_FRAME).initLinearManager()
        bgColorAdapter = BgColorAdapter()
        bgColorAdapter.itemClickListener = { option: ConfigPresenter.ConfigBackground,
                                              position: Int ->
            onFrameSelected(option, position)
        }
        requireView().findViewById<RecyclerView>(R.id.MAIN_LIST_FRAME).adapter =
            bgColorAdapter
    }

    private fun setupConfirmButton() {
        // This only asks the view model. The picker opens when the PickerOpened event arrives in
        // onEvent.
        requireView().findViewById<MaterialButton>(R.id.TO_PHOTO_SELECTION).setOnClickListener {
            getAnalytics()?.logFrameEditorToPhotoSelection(viewModel.mode)
            viewModel.proceedToPicker(cardId = cardId)
        }
    }

    private fun setupTabs() {
        requireView().findViewById<TabLayout>(R.id.TABS).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only the position is forwarded here. Panel visibility follows
                // viewState.selectedTab in render, not this callback.
                viewModel.selectTab(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupToolbar() {
        // The fragment is popped when the view model sends NavigateBack, not here.
        requireView().findViewById<TintedToolbar>(R.id.TOOLBAR).setNavigationOnClickListener {
            getAnalytics()?.logFrameEditorBackClicked(viewModel.mode)
            viewModel.navigateBack(cardId = cardId)
        }
    }

    private fun setupLists() {
        setupSizeList()
        setupLayoutList()
        setupFrameList()
        // The size list is shown first. From the first render on, visibility follows
        // viewState.selectedTab.
        showSizeList()
    }
    // endregion

    // region Tracking
    private fun onSizeSelected(option: ConfigPresenter.ConfigSize, position: Int) {
        // Each selection is logged by a different field: size by description, layout by name and
        // background by its colour.
        getAnalytics()?.logFrameEditorFrontSizeSelected(viewModel.mode, option.description)
        viewModel.setSelectedSize(cardId, option, position)
    }

    private fun onLayoutSelected(option: ConfigPresenter.ConfigLayout, position: Int) {
        Timber.d("Layout selected: ${option.name}")
        getAnalytics()?.logFrameEditorFrontLayoutSelected(viewModel.mode, option.name)
        viewModel.setSelectedLayout(cardId, option, position)
    }

    private fun onFrameSelected(option: ConfigPresenter.ConfigBackground, position: Int) {
        // The colour value is logged as its decimal string; for example, Color.RED becomes
        // "-65536".
        getAnalytics()?.logFrameEditorFrontFrameSelected(viewModel.mode, "${option.color}")
        viewModel.setSelectedBgColor(cardId, option, position)
    }
    // endregion


    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, for example again after returning from the photo
        // picker. By then onViewCreated has already set cardId.
        viewModel.load(cardId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first, so that cardId is set before onStart calls load and before any handler
        // below can send it.
        readArguments()
        setupToolbar()
        // Assigns the lateinit adapters that render uses, so render must not run before this or it throws
        // UninitializedPropertyAccessException.
        setupLists()
        setupTabs()
        setupConfirmButton()
    }

    override fun onEvent(event: OneShotEvent) {
        // Loaded only logs. PickerOpened opens the picker with the event's own cardId rather than
        // the field. NavigateBack pops. When navigator is null, no navigation happens.
        when (event) {
            is ConfigViewModel.Loaded -> getAnalytics()?.logFrameEditorDisplayed(viewModel.mode)
            is ConfigViewModel.PickerOpened -> navigator?.navigateTo(
                PhotoPickerFragment.create(
                    cardId = event.cardId
                )
            )
            is ConfigViewModel.NavigateBack -> navigator?.popBack()
        }
    }

    override fun render(viewState: ConfigViewState) {

        // Each adapter receives its selected position before its new list is submitted.
        sizeAdapter.selectedPosition = viewState.selectedSizePosition
        sizeAdapter.submitList(viewState.sizeItems)

        layoutAdapter.selectedPosition = viewState.selectedLayoutPosition
        layoutAdapter.submitList(viewState.layoutItems)

        bgColorAdapter.selectedPosition = viewState.selectedBgColorPosition
        // Rows are rebound once the list is in: a dropped or restored "none" shifts the selection.
        bgColorAdapter.submitList(viewState.bgColorItems) { bgColorAdapter.notifyDataSetChanged() }

        // The panel and the selected tab both come from state, so a tap takes effect only once the
        // view model re-renders.
        showPanel(viewState.selectedTab)

        // select() on a tab that is not yet selected fires onTabSelected, which sends the same
        // position back to selectTab. On a tab that is already selected it fires only
        // onTabReselected, which does nothing.
        requireView().findViewById<TabLayout>(R.id.TABS)
            .getTabAt(viewState.selectedTab)
            ?.select()

        // The preview loads only when a layout is selected. The position indexes layoutItems
        // directly: position 2 needs at least 3 items, or this throws IndexOutOfBoundsException.
        viewState.selectedLayoutPosition?.let { position ->
            val image = viewState.layoutItems[position].previewImage
            val preview = requireView().findViewById<ImageView>(R.id.FRONT_IMAGE)
            Glide.with(preview).load(image)
                .into(preview)
        }

        // With no selected colour the card becomes Color.TRANSPARENT. Position 1 uses
        // bgColorItems[1].color, so the position has to be within that list.
        val background = viewState.selectedBgColorPosition
            ?.let { viewState.bgColorItems[it].color }
            ?: Color.TRANSPARENT
        requireView().findViewById<MaterialCardView>(R.id.FRONT_FRAME).setBackgroundColor(background)
    }

    override fun onBackPressed(): Boolean {
        getAnalytics()?.logFrameEditorBackClicked(viewModel.mode)
        viewModel.navigateBack(cardId = cardId)
        // Returning true marks back as handled here. The actual pop waits for the view model's
        // NavigateBack event.
        return true
    }

    companion object {
        /**
         * Stores the id as a Long under the key readArguments expects. For example,
         * newInstance(42) leads to cardId 42 once the view is created.
         */
        fun newInstance(cardId: Long): ConfigFragment {
            val fragment = ConfigFragment()
            val bundle = Bundle()
            bundle.putLong("ARG_CARD_ID", cardId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
