package hu.valnerio.sender.editing.config

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import hu.valnerio.sender.ViewIds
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

class ConfigFragment : g.a.a.e.d<ConfigViewState, ConfigViewModel>(), g.a.a.i.a {

    private var cardId = 0L

    private lateinit var sizeAdapter: SizeAdapter
    private lateinit var layoutAdapter: LayoutAdapter
    private lateinit var bgColorAdapter: BgColorAdapter

    override fun X1(): Int = R.layout.fragment_config

    override fun Z1(): ConfigViewModel {
        val scope: g.a.a.e.f_2 = g.a.a.e.f_2.b.a
        val factory = (context?.applicationContext as? g.a.a.g.a)?.a()?.c()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            // The ViewModel is scoped to this fragment, so it lasts as long as the fragment does.
            g.a.a.e.f_2.b.a -> ViewModelProvider(this, factory).get(ConfigViewModel::class.java)
            is g.a.a.e.f_2.c -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.a()
                if (key != null) {
                    // Passing a key lets several instances of the same ViewModel class live under
                    // one parent owner.
                    ViewModelProvider(parent, factory).get(key, ConfigViewModel::class.java)
                } else {
                    ViewModelProvider(parent, factory).get(ConfigViewModel::class.java)
                }
            }
            is g.a.a.e.f_2.a -> {
                val key = scope.a()
                if (key != null) {
                    // Scoped to the activity, so fragments under the same activity that use the
                    // same key get the same instance.
                    ViewModelProvider(requireActivity(), factory).get(key, ConfigViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), factory).get(ConfigViewModel::class.java)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun readArguments() {
        val bundle = requireArguments()
        // A missing key and a value of the wrong type are reported with different exceptions.
        if (!bundle.containsKey("ARG_CARD_ID")) {
            throw IllegalArgumentException("Bundle has no key ARG_CARD_ID")
        }
        // Bundle.get returns the boxed value, so the cast only succeeds when the id was stored as
        // a Long, as newInstance does; an Int under this key fails here.
        cardId = bundle.get("ARG_CARD_ID") as? Long
            ?: throw IllegalStateException("Wrong type found in Bundle for key ARG_CARD_ID")
    }

    // region Displays
    private fun showFrameList() {
        // INVISIBLE rather than GONE keeps each list's layout space, so the three lists can share
        // one area and switching does not shift the surrounding views.
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_SIZE).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_LAYOUT).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_FRAME).visibility = View.VISIBLE
    }

    private fun showLayoutList() {
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_SIZE).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_LAYOUT).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_FRAME).visibility = View.INVISIBLE
    }

    private fun showSizeList() {
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_SIZE).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_LAYOUT).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_FRAME).visibility = View.INVISIBLE
    }

    // Tab positions: 0 = size, 1 = layout, 2 = frame
    private fun showPanel(position: Int) {
        // Positions outside 0..2 log nothing and leave the current list visibility unchanged.
        when (position) {
            0 -> {
                getAnalytics()?.logFrameEditorFrontSizeClicked(W1().mode)
                showSizeList()
            }
            1 -> {
                getAnalytics()?.logFrameEditorFrontLayoutClicked(W1().mode)
                showLayoutList()
            }
            2 -> {
                getAnalytics()?.logFrameEditorFrontFrameClicked(W1().mode)
                showFrameList()
            }
        }
    }
    // endregion

    // region Initialisation
    private fun RecyclerView.initLinearManager() {
        val manager = LinearLayoutManager(this@ConfigFragment.y())
        manager.C2(0)
        layoutManager = manager
    }

    private fun setupSizeList() {
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_SIZE).initLinearManager()
        sizeAdapter = SizeAdapter()
        sizeAdapter.setItemClickListener { option: ConfigPresenter.ConfigSize,
                                           position: Int ->
            onSizeSelected(option, position)
        }
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_SIZE).adapter =
            sizeAdapter
    }

    private fun setupLayoutList() {
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_LAYOUT).initLinearManager()
        layoutAdapter = LayoutAdapter()
        layoutAdapter.setItemClickListener { option: ConfigPresenter.ConfigLayout, position: Int ->
            onLayoutSelected(option, position)
        }
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_LAYOUT).adapter =
            layoutAdapter
    }

    private fun setupFrameList() {
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_FRAME).initLinearManager()
        bgColorAdapter = BgColorAdapter()
        bgColorAdapter.setItemClickListener { option: ConfigPresenter.ConfigBackground,
                                              position: Int ->
            onFrameSelected(option, position)
        }
        requireView().findViewById<RecyclerView>(ViewIds.MAIN_LIST_FRAME).adapter =
            bgColorAdapter
    }

    private fun setupConfirmButton() {
        requireView().findViewById<MaterialButton>(ViewIds.TO_PHOTO_SELECTION).setOnClickListener {
            getAnalytics()?.logFrameEditorToPhotoSelection(W1().mode)
            W1().proceedToPicker(cardId = cardId)
        }
    }

    private fun setupTabs() {
        requireView().findViewById<TabLayout>(ViewIds.TABS).c(object :
            TabLayout.d {
            override fun c(tab: TabLayout.g_2) {
                // Only the position is forwarded here. Panel visibility follows
                // viewState.selectedTab in a2, not this callback.
                W1().selectTab(tab.f())
            }

            override fun a(tab: TabLayout.g_2?) {}

            override fun b(tab: TabLayout.g_2?) {}
        })
    }

    private fun setupToolbar() {
        requireView().findViewById<TintedToolbar>(ViewIds.TOOLBAR).setNavigationOnClickListener {
            getAnalytics()?.logFrameEditorBackClicked(W1().mode)
            W1().navigateBack(cardId = cardId)
        }
    }

    private fun setupLists() {
        setupSizeList()
        setupLayoutList()
        setupFrameList()
        // The size list starts visible, matching tab position 0.
        showSizeList()
    }
    // endregion

    // region Tracking
    private fun onSizeSelected(option: ConfigPresenter.ConfigSize, position: Int) {
        getAnalytics()?.logFrameEditorFrontSizeSelected(W1().mode, option.description)
        W1().setSelectedSize(cardId, option, position)
    }

    private fun onLayoutSelected(option: ConfigPresenter.ConfigLayout, position: Int) {
        r.a.a.a("Layout selected: ${option.name}")
        getAnalytics()?.logFrameEditorFrontLayoutSelected(W1().mode, option.name)
        W1().setSelectedLayout(cardId, option, position)
    }

    private fun onFrameSelected(option: ConfigPresenter.ConfigBackground, position: Int) {
        // The colour Int is logged as its decimal string form.
        getAnalytics()?.logFrameEditorFrontFrameSelected(W1().mode, "${option.color}")
        W1().setSelectedBgColor(cardId, option, position)
    }
    // endregion


    override fun W0() {
        super.W0()
        W1().load(cardId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // cardId stays 0 until this runs; the click handlers set up below read the field when
        // clicked, not when registered.
        readArguments()
        setupToolbar()
        // Assigns the lateinit adapters that a2 uses, so a2 must not run before this or it throws
        // UninitializedPropertyAccessException.
        setupLists()
        setupTabs()
        setupConfirmButton()
    }

    override fun Y1(event: g.a.a.e.a) {
        when (event) {
            is ConfigViewModel.Loaded -> getAnalytics()?.logFrameEditorDisplayed(W1().mode)
            is ConfigViewModel.PickerOpened -> g.a.a.i.f_2.c(this)?.d(
                PhotoPickerFragment.newInstance(
                    cardId = event.cardId
                )
            )
            is ConfigViewModel.NavigateBack -> g.a.a.i.f_2.c(this)?.b()
        }
    }

    override fun a2(viewState: ConfigViewState) {

        sizeAdapter.setSelectedPosition(viewState.selectedSizePosition)
        sizeAdapter.B(viewState.sizeItems)

        layoutAdapter.setSelectedPosition(viewState.selectedLayoutPosition)
        layoutAdapter.B(viewState.layoutItems)

        bgColorAdapter.setSelectedPosition(viewState.selectedBgColorPosition)
        bgColorAdapter.B(viewState.bgColorItems)

        bgColorAdapter.h()

        // This runs on every render, so the clicked event for the current tab is logged each time
        // a state arrives, not only on a tap.
        showPanel(viewState.selectedTab)

        requireView().findViewById<TabLayout>(ViewIds.TABS)
            .w(viewState.selectedTab)
            ?.k()

        // The position indexes layoutItems directly, so it must be in range for the same state.
        // When it is null, the preview is left as it was.
        viewState.selectedLayoutPosition?.let { position ->
            val image = viewState.layoutItems[position].previewImage
            val preview = requireView().findViewById<ImageView>(ViewIds.FRONT_IMAGE)
            Glide.with(preview).load(image)
                .into(preview)
        }

        // With no selected background, the frame falls back to a colour with zero alpha, which is
        // fully transparent.
        val background = viewState.selectedBgColorPosition
            ?.let { viewState.bgColorItems[it].color }
            ?: Color.parseColor("#00000000")
        requireView().findViewById<MaterialCardView>(ViewIds.FRONT_FRAME).setBackgroundColor(background)
    }

    /**
     * Repeats the toolbar navigation handler, so both back paths log the same event and pass the
     * same card id.
     */
    override fun q(): Boolean {
        getAnalytics()?.logFrameEditorBackClicked(W1().mode)
        W1().navigateBack(cardId = cardId)
        return true
    }

    companion object {
        /**
         * The key and putLong must match readArguments, which rejects any other type stored under
         * this key.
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
