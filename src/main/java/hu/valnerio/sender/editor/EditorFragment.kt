/*
 * Hosts a photo editor screen for one card, identified by a Long ID read from the fragment
 * arguments. The view model supplies a view state, and render pushes it into the
 * PhotoEditorLayout: the spec, the frame states, the overlay and the background colour. The filter
 * list, the intensity slider and the three adjustment sliders then write their changes straight
 * into that layout, always for the frame at editIndex. Every action that leaves the screen first
 * renders the current image to a Bitmap and hands it to the view model. Navigation happens only
 * when the view model answers with a one-shot event that onEvent maps to a navigator call. Edit
 * state is saved in onStop and reloaded in onStart, so both calls depend on cardId having been set
 * in onViewCreated.
 */
package hu.valnerio.sender.editor

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.SeekBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.getViewModelFromFactory
import app.navigation.BackHandler
import app.navigation.navigator
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import hu.valnerio.sender.addressing.adapter.CardBacksFragment
import hu.valnerio.sender.photopicker.PhotoPickerFragment
import hu.valnerio.sender.features.editing.preview.PreviewFragment
import hu.valnerio.sender.home.HomeFragment
import hu.valnerio.sender.photoeditor.view.EditorFrameState
import hu.valnerio.sender.photoeditor.view.PhotoEditorLayout
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logImageEditorAdjustmentChanged
import hu.valnerio.sender.postcard.model.logImageEditorAdjustmentClicked
import hu.valnerio.sender.postcard.model.logImageEditorAdjustmentSelected
import hu.valnerio.sender.postcard.model.logImageEditorChangePhotoClicked
import hu.valnerio.sender.postcard.model.logImageEditorExitClicked
import hu.valnerio.sender.postcard.model.logImageEditorFilterClicked
import hu.valnerio.sender.postcard.model.logImageEditorFilterSelected
import hu.valnerio.sender.postcard.model.logImageEditorPreviewClicked
import hu.valnerio.sender.postcard.model.logImageEditorToCardbacksClicked
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_editor.*

class EditorFragment : RainbowCakeFragment<EditorViewState, EditorViewModel>(), BackHandler {

    // Stays 0 until readCardIdArgument runs; every view model call uses this value.
    private var cardId: Long = 0
    // Kept so that updateIntensitySeekBar can mark the current frame's filter in the list; it is
    // null before setupFilters runs.
    private var filterAdapter: FilterAdapter? = null
    // 0 means the filter tab and 1 the adjustment tab. Only tab clicks write it, and it is passed
    // to saveState and proceedToCardBacks.
    private var selectedTab = 0
    // Index of the frame that all filter and adjustment edits go to. It is set only through
    // selectEditIndex.
    private var editIndex = 0

    override fun provideViewModel(): EditorViewModel = getViewModelFromFactory()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the argument is missing or has the wrong type, so the steps after it never see
        // an unset cardId.
        readCardIdArgument()
        setupToolbar()
        bindEditorListener()
        bindDownloadButton()
        setupTabs()
        setupFilters()
        bindAdjustmentListeners()
        bindSaveButton()
    }

    override fun onEvent(event: OneShotEvent) {
        // Maps each view model event to a navigation step. If there is no navigator, the event is
        // dropped without any effect.
        when (event) {
            is EditorViewModel.ProceedToCardBacks ->
                navigator?.navigateTo(CardBacksFragment.newInstance(event.cardId))
            is EditorViewModel.GoToPreview ->
                navigator?.navigateTo(PreviewFragment.newInstance(event.cardId))
            is EditorViewModel.NavigateHome ->
                navigator?.popTo(HomeFragment::class)
            is EditorViewModel.NavigateBack ->
                navigator?.popBack()
            is EditorViewModel.PhotoPickerNavigation ->
                navigator?.navigateTo(PhotoPickerFragment.create(event.cardId, true))
        }
    }

    override fun getViewResource() = R.layout.fragment_editor

    override fun onStart() {
        super.onStart()
        // Reloading on every start pairs with the saveState call in onStop, so the edits survive
        // the fragment being stopped.
        viewModel.load(cardId)
    }

    override fun onStop() {
        // Runs before super.onStop while the layout still holds the current frame states, the
        // selected frame and the selected tab.
        viewModel.saveState(cardId, editorLayout.getState(), editIndex, selectedTab)
        super.onStop()
    }

    override fun onDestroyView() {
        // Releases the layout's resources before the views are torn down.
        editorLayout.release()
        super.onDestroyView()
    }

    override fun render(viewState: EditorViewState) {
        showEditorTab(viewState.selectedTab)
        // The layout receives its state before selectEditIndex runs, because selectEditIndex reads
        // the frame back through getStateAt.
        editorLayout.setSpec(viewState.spec)
        editorLayout.setState(viewState.editorFrameStates)
        editorLayout.setOverlay(viewState.overlayImage)
        editorLayout.setBgColor(viewState.backgroundColor)
        selectEditIndex(viewState.activeFrameIndex)
    }

    private fun selectEditIndex(index: Int) {
        editIndex = index
        // If getStateAt has no state for the index, the sliders keep their old values, but
        // editIndex still moves to the new index.
        editorLayout.getStateAt(index)?.let { frameState ->
            bindAdjustmentSeekBars(frameState)
            updateIntensitySeekBar(frameState)
        }
    }

    private fun updateIntensitySeekBar(frameState: EditorFrameState?) {
        if (frameState != null) {
            // The seekbar listeners do not check fromUser, so these assignments also run them and
            // write the same values back into the editor. The frame's own filter type is set
            // first, so the intensity listener never writes another frame's filter onto it.
            filterAdapter?.selectedType = frameState.filterType
            seekbarIntensity.progress = frameState.filterIntensity
            seekbarIntensity.isEnabled = frameState.filterType != null
        }
    }

    // SeekBar.setProgress notifies the listeners only when the value actually changes. Any change
    // here therefore logs an adjustment-changed event and writes the same value back to the frame
    // at editIndex, which was updated just before this call.
    private fun bindAdjustmentSeekBars(frameState: EditorFrameState) {
        sbBrightness.progress = frameState.brightness
        sbContrast.progress = frameState.contrast
        sbSaturation.progress = frameState.saturation
    }

    override fun onBackPressed(): Boolean {
        // Returns true so that the system does not handle the back press as well. The screen stays
        // in place until the view model emits its event with the rendered bitmap.
        showRenderingIndicator()
        viewModel.saveFrameStates(cardId, editorLayout.getState())
        renderImage { viewModel.navigateBack(cardId, it) }
        return true
    }

    private fun setupToolbar() {
        // Uses the same render-then-navigateBack flow as onBackPressed, but without the
        // saveFrameStates step.
        toolbar.setNavigationOnClickListener {
            showRenderingIndicator()
            renderImage { viewModel.navigateBack(cardId, it) }
        }
        toolbar.inflateMenu(R.menu.menu_editor)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_close -> {
                    getAnalytics()?.logImageEditorExitClicked(viewModel.mode)
                    showCloseConfirmation()
                }
                else -> throw IllegalArgumentException("Unhandled menu item in EditorFragment")
            }
            return@setOnMenuItemClickListener true
        }
    }

    private fun setupTabs() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 2 is an action rather than an editor tab. It leaves selectedTab
                // unchanged and renders the image for the photo picker.
                when (tab.position) {
                    0 -> {
                        getAnalytics()?.logImageEditorFilterClicked(viewModel.mode)
                        selectedTab = 0
                        showEditorTab(selectedTab)
                    }
                    1 -> {
                        getAnalytics()?.logImageEditorAdjustmentClicked(viewModel.mode)
                        selectedTab = 1
                        showEditorTab(selectedTab)
                    }
                    2 -> {
                        getAnalytics()?.logImageEditorChangePhotoClicked(viewModel.mode)
                        renderImage { viewModel.navigateToPhotoPicker(cardId, it) }
                    }
                }
            }
        })
    }

    private fun showEditorTab(tab: Int) {
        // Only 0 and 1 are valid, so a view state carrying 2 (the change-photo position) would
        // throw here.
        when (tab) {
            0 -> showFilterEditor()
            1 -> showAdjustmentEditor()
            else -> throw IllegalArgumentException("Invalid selected tab")
        }
    }

    private fun showFilterEditor() {
        filterEditor.isVisible = true
        // INVISIBLE keeps the hidden editor's space in the layout, so switching tabs does not
        // change the container's size.
        adjustmentEditor.isInvisible = true
    }

    private fun showAdjustmentEditor() {
        adjustmentEditor.isVisible = true
        filterEditor.isInvisible = true
    }

    private fun setupFilters() {
        val filterAdapter = FilterAdapter().apply {
            // Choosing a filter resets its intensity to 100. For example, with the slider at 40,
            // setFilter runs with 100. The progress change then fires the intensity listener,
            // which applies the adapter's selectedType at 100. Choosing no filter (null) disables
            // the slider.
            onFilterSelected = { name, filter ->
                getAnalytics()?.logImageEditorFilterSelected(viewModel.mode, name.toLowerCase())
                editorLayout.setFilter(editIndex, filter, 100)
                seekbarIntensity.progress = 100
                seekbarIntensity.isEnabled = filter != null
            }
        }
        rvFilters.apply {
            adapter = filterAdapter
        }
        this.filterAdapter = filterAdapter
        seekbarIntensity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            // The fromUser flag is ignored, so programmatic changes also write here. While
            // selectedType is null, moving the slider has no effect.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                filterAdapter.selectedType?.let {
                    editorLayout.setFilter(editIndex, it, progress)
                }
            }
        })
    }

    private fun bindAdjustmentListeners() {
        // The focus event only logs which slider was selected. The change listener below logs
        // every progress change, including the programmatic ones from bindAdjustmentSeekBars.
        sbBrightness.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                getAnalytics()?.logImageEditorAdjustmentSelected("brightness", viewModel.mode)
            }
        }
        sbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                getAnalytics()?.logImageEditorAdjustmentChanged("brightness", progress.toDouble(), viewModel.mode)
                // Writes to whichever frame is active at the moment the slider moves.
                editorLayout.setBrightness(editIndex, progress)
            }
        })
        sbContrast.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                getAnalytics()?.logImageEditorAdjustmentSelected("contrast", viewModel.mode)
            }
        }
        sbContrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                getAnalytics()?.logImageEditorAdjustmentChanged("contrast", progress.toDouble(), viewModel.mode)
                editorLayout.setContrast(editIndex, progress)
            }
        })
        sbSaturation.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                getAnalytics()?.logImageEditorAdjustmentSelected("saturation", viewModel.mode)
            }
        }
        sbSaturation.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                getAnalytics()?.logImageEditorAdjustmentChanged("saturation", progress.toDouble(), viewModel.mode)
                editorLayout.setSaturation(editIndex, progress)
            }
        })
    }

    private fun bindDownloadButton() {
        downloadButton.setOnClickListener {
            getAnalytics()?.logImageEditorPreviewClicked(viewModel.mode)
            showRenderingIndicator()
            // The same render step is used to open the preview; the bitmap goes to the view model
            // together with cardId.
            renderImage {
                viewModel.goToPreview(cardId, it)
            }
        }
    }

    private fun bindSaveButton() {
        nextButton.setOnClickListener {
            getAnalytics()?.logImageEditorToCardbacksClicked(viewModel.mode)
            showRenderingIndicator()
            // The state is saved right away. getState() is read a second time inside the callback,
            // after rendering has finished.
            viewModel.saveFrameStates(cardId, editorLayout.getState())
            renderImage { viewModel.proceedToCardBacks(cardId, it, editorLayout.getState(), editIndex, selectedTab) }
        }
    }

    private fun bindEditorListener() {
        editorLayout.listener = object : PhotoEditorLayout.Listener {
            // The layout reports that its bitmap is ready. The editor then fades in over 300 ms
            // while the progress view is hidden.
            override fun onBitmapReady() {
                TransitionSet().apply {
                    addTransition(Fade().apply {
                        duration = 300L
                    })
                    interpolator = AccelerateDecelerateInterpolator()
                    TransitionManager.beginDelayedTransition(imageContainer, this)
                }
                editorProgress.isVisible = false
                editorLayout.isVisible = true
            }

            // Tapping a frame in the layout moves editIndex to it and loads its values into the
            // sliders.
            override fun onFrameSelected(index: Int) {
                selectEditIndex(index)
            }
        }
    }

    // Every route off the screen goes through here. The indicator blocks touches until navigation
    // happens.
    private fun renderImage(callback: (Bitmap) -> Unit) {
        showRenderingIndicator()
        editorLayout.render {
            // If the fragment is no longer added when rendering finishes, the bitmap is dropped
            // and the view model is never called.
            if (!isAdded) return@render
            callback(it)
        }
    }

    private fun showCloseConfirmation() {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.editor_close_popup_title)
            content(R.string.editor_close_popup_message)
            positiveText(R.string.editor_close_popup_confirm)
            onPositive { _, _ ->
                showRenderingIndicator()
                renderImage { viewModel.navigateHome(cardId, it) }
            }
            negativeText(R.string.editor_close_popup_cancel)
            // The dialog cannot be dismissed without a choice; only the positive button renders
            // the image and goes home.
            cancelable(false)
            show()
        }
    }

    private fun readCardIdArgument() {
        val bundle = requireArguments()
        require(bundle.containsKey(ARG_CARD_ID)) { "Bundle has no key $ARG_CARD_ID" }
        // Reading through the raw bundle with a safe cast fails fast on a value of a different
        // type, for example one stored with putInt.
        cardId = (bundle[ARG_CARD_ID] as? Long) ?: error("Wrong type found in Bundle for key $ARG_CARD_ID")
    }

    private fun showRenderingIndicator() {
        // The rendering label slides in from the top over 500 ms, decelerating as it arrives.
        TransitionManager.beginDelayedTransition(editorContainer, TransitionSet().apply {
            addTransition(Slide(Gravity.TOP).apply {
                duration = 500L
                interpolator = DecelerateInterpolator(2.5F)
            })
        })
        // Swallows all touches while the image is being rendered
        touchBlocker.setOnTouchListener { _, _ -> true }
        tvRendering.isVisible = true
    }

    companion object Factory {
        /**
         * Stores cardId under the key that readCardIdArgument requires.
         */
        fun newInstance(
            cardId: Long
        ) = EditorFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_CARD_ID, cardId)
            }
        }
    }
}

/**
 * The single key shared by newInstance and readCardIdArgument.
 */
private const val ARG_CARD_ID = "ARG_CARD_ID"
