/*
 * Hosts the photo picker, with a tabbed pager of image sources and a strip of the card's selected
 * photos, both driven by PhotoPickerViewModel state. Pages report loads through ImageCallback:
 * startImageLoad records a thumbnail for the active slot, and onImageReady stores the resulting
 * uri for the card. Each render refreshes the strip, the ready counter and the Done action, which
 * shows only when every image is ready. Arguments are read in onViewCreated before onStart loads
 * the card. Confirming ends in saving and then either returning to the editor or opening it.
 */
package hu.valnerio.sender.photopicker

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.forEach
import androidx.lifecycle.ViewModelProvider
import app.navigation.BackHandler
import app.navigation.navigator
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import hu.valnerio.sender.editor.EditorFragment
import hu.valnerio.sender.postcard.model.getAnalytics
import hu.valnerio.sender.postcard.model.logImageSelectorDisplayed
import hu.valnerio.sender.postcard.model.logImageSelectorDropboxClicked
import hu.valnerio.sender.postcard.model.logImageSelectorOthersClicked
import hu.valnerio.sender.postcard.model.logImageSelectorOwnPhotosClicked
import hu.posta.kepeslap.R
import kotlinx.android.synthetic.main.fragment_photo_picker.*
import timber.log.Timber

/**
 * Container for the pager adapter of the Photo Picker screen.
 */
class PhotoPickerFragment : RainbowCakeFragment<PhotoPickerViewState, PhotoPickerViewModel>(), BackHandler, SelectedPhotoAdapter.OnItemClickListener,
    ImageCallback {

    private lateinit var pagerAdapter: PhotoPagerAdapter
    private lateinit var selectedPhotosAdapter: SelectedPhotoAdapter

    /**
     * This is the card being edited; readArguments fills it, and every view model call uses it.
     */
    private var cardId: Long = 0L

    /**
     * Decides whether ProceedEffect pops back to an existing editor or opens a new one.
     */
    private var openedFromPhotoEditor: Boolean = false

    override fun getViewResource(): Int = R.layout.fragment_photo_picker

    override fun provideViewModel(): PhotoPickerViewModel =
        (context?.applicationContext as? RainbowCakeApplication)
            ?.injector
            ?.viewModelFactory()
            ?.let { ViewModelProvider(this, it).get(PhotoPickerViewModel::class.java) }
            ?: error("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")

    override fun render(viewState: PhotoPickerViewState) {
        selectedPhotosAdapter.submitList(viewState.images)
        selectedPhotosAdapter.activeIndex = viewState.activeIndex
        rvSelectedPhotos.smoothScrollToPosition(viewState.activeIndex)
        // The counter shows ready over total, so three images with two ready gives "2/3".
        tvSelectionStatus.text = "${viewState.images.count { it.isReady }}/${viewState.images.size}"

        // An empty list counts as all ready, so the Done action is visible when there are no
        // images.
        val allImagesAreReady = viewState.images.all { it.isReady }

        toolbar.menu.forEach { it.isVisible = allImagesAreReady }
    }

    override fun onEvent(event: OneShotEvent) {
        when (event) {
            is PhotoPickerViewModel.LoadCompleteEffect     -> {
                // Logged once loading completes, tagged with the card's category.
                getAnalytics()?.logImageSelectorDisplayed(viewModel.category)
            }
            is PhotoPickerViewModel.ProceedEffect        -> {
                if (openedFromPhotoEditor) {
                    // Returns to the editor that opened the picker instead of stacking a new one.
                    navigator?.popBack()
                } else {
                    navigator?.navigateTo(EditorFragment.newInstance(cardId = cardId))
                }
            }
            is PhotoPickerViewModel.PhotoClearedEffect -> {
                val dialogBuilder = MaterialDialog.Builder(requireContext())
                dialogBuilder.title(getString(R.string.photo_picker_image_loading_error_dialog_title))
                dialogBuilder.content(getString(R.string.photo_picker_image_loading_error_dialog_content))
                dialogBuilder.positiveText(getString(R.string.photo_picker_image_loading_error_dialog_button_text))
                dialogBuilder.show()
            }
        }
    }

    // The saved state is deliberately not handed on to the superclass.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    override fun onStart() {
        super.onStart()

        // Runs after onViewCreated has read cardId, so the load uses the real id rather than the 0
        // default.
        viewModel.load(cardId)
    }

    override fun onItemClick(position: Int) {
        viewModel.setActiveIndex(position)
    }

    /**
     * Always reports back as handled, since navigateUp either lets the page handle it or pops the
     * picker.
     */
    override fun onBackPressed(): Boolean {
        navigateUp()
        return true
    }

    override fun onImageReady(index: Int, uri: Uri?) {
        viewModel.setPhoto(cardId, index, uri)
    }

    override fun startImageLoad(thumbnail: Drawable?): Int {
        // Throws if the view model has not emitted a state yet. The index is read before the
        // thumbnail update, so it refers to the slot that was active when the load began.
        val index = viewModel.state.value?.activeIndex ?: throw IllegalStateException("No active index")
        viewModel.setThumbnail(thumbnail)
        return index
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupToolbar()
        setupPager(view)
        setupSelectedPhotos()
    }

    private fun readArguments() {
        val cardArguments = requireArguments()
        require(cardArguments.containsKey("ARG_CARD_ID")) { "Bundle has no key ARG_CARD_ID" }
        // A missing or non-Long value fails here rather than silently leaving cardId at 0.
        cardId = cardArguments.get("ARG_CARD_ID") as? Long
            ?: throw IllegalStateException("Wrong type found in Bundle for key ARG_CARD_ID")
        val editorArguments = requireArguments()
        check(editorArguments.containsKey("ARG_IS_OPENED_FROM_PHOTO_EDITOR")) { "Bundle has no key ARG_IS_OPENED_FROM_PHOTO_EDITOR" }
        openedFromPhotoEditor = editorArguments.getBoolean("ARG_IS_OPENED_FROM_PHOTO_EDITOR")
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener { navigateUp() }
        toolbar.inflateMenu(R.menu.menu_photo_picker)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // Done is the only handled item; any other id throws.
                R.id.action_done -> true.also { confirmSelection() }
                else             -> throw IllegalArgumentException("Unhandled menu item click")
            }
        }
    }

    private fun setupPager(view: View) {
        pagerAdapter = PhotoPagerAdapter(view.context, this, childFragmentManager)
        // Keeps all three pages alive while swiping, so their fragments keep their state and
        // listeners.
        photoPickerPager.offscreenPageLimit = pagerAdapter.count
        photoPickerPager.adapter = pagerAdapter
        photoPickerTabs.setupWithViewPager(photoPickerPager)
        // Icons are set after setupWithViewPager, which creates the tabs, and the tab indices
        // follow the adapter's tab order.
        pagerAdapter.getTabs().map { it.iconRes }.forEachIndexed { index, iconRes ->
            photoPickerTabs.getTabAt(index)?.setIcon(iconRes)
        }

        photoPickerTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions follow the adapter order: 0 is local, 1 is Dropbox and 2 is other
                // storage.
                when (tab.position) {
                    0 -> getAnalytics()?.logImageSelectorOwnPhotosClicked(viewModel.category)
                    1 -> getAnalytics()?.logImageSelectorDropboxClicked(viewModel.category)
                    2 -> getAnalytics()?.logImageSelectorOthersClicked(viewModel.category)
                }
            }

        })
    }

    private fun setupSelectedPhotos() {
        selectedPhotosAdapter = SelectedPhotoAdapter().apply { listener = this@PhotoPickerFragment }
        rvSelectedPhotos.adapter = selectedPhotosAdapter
    }

    private fun confirmSelection() {
        // Does nothing if no state has been emitted yet.
        viewModel.state.value?.let { viewState ->
            if (viewState.images.any { it.isLowRes }) {
                val dialogBuilder = MaterialDialog.Builder(requireContext())
                dialogBuilder.title(R.string.photo_picker_dpi_dialog_title)
                dialogBuilder.content(R.string.photo_picker_dpi_dialog_content)
                dialogBuilder.positiveText(R.string.photo_picker_dpi_dialog_ok)
                dialogBuilder.onPositive { _, _ -> viewModel.saveAndProceed(cardId) }
                dialogBuilder.negativeText(R.string.photo_picker_dpi_dialog_cancel)
                dialogBuilder.show()
            } else {
                viewModel.saveAndProceed(cardId)
            }
        }
    }

    private fun navigateUp() {
        val currentFragment = pagerAdapter.getItem(photoPickerPager.currentItem)
        // The visible page gets the first chance to handle back; the picker itself closes only if
        // that page is not a BackHandler or declines.
        val navigatedUpWithinFragment =
            (currentFragment is BackHandler) && currentFragment.onBackPressed()

        if (navigatedUpWithinFragment) {
            Timber.d("Navigated up within a single page")
        } else {
            navigator?.popBack()
        }
    }

    companion object Factory {
        /**
         * The keys written here must match those checked in readArguments; openedFromPhotoEditor
         * defaults to false.
         */
        fun create(cardId: Long, openedFromPhotoEditor: Boolean = false): PhotoPickerFragment {
            val fragment = PhotoPickerFragment()
            val bundle = Bundle()
            bundle.putLong("ARG_CARD_ID", cardId)
            bundle.putBoolean("ARG_IS_OPENED_FROM_PHOTO_EDITOR", openedFromPhotoEditor)
            fragment.arguments = bundle
            return fragment
        }
    }
}
