/*
 * Lets the user browse device photos folder by folder and pick one, after the storage read
 * permission is granted. The view model's state drives render, which maps each ViewState to one
 * show method. Each show method hides the other panes (permission group, progress bar, folder
 * list, photo list) and shows its own. DisplayLoading starts the permission check through
 * checkAndLoadFolders, and the system's answer returns through onRequestPermissionsResult. Tapping
 * a folder opens its photos, and back from the photo list returns to the folders.
 */
package hu.valnerio.sender.editing.picker.local

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.navigation.BackHandler
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.google.android.material.button.MaterialButton
import hu.valnerio.sender.photopicker.ImageCallback
import hu.valnerio.sender.util.ui.AppDividerDecoration
import hu.posta.kepeslap.R

/**
 * The selection listener is supplied through this constructor. A fragment that the system
 * recreates gets none and reports to its parent, the photo picker.
 */
@SuppressLint("ValidFragment")
class LocalPickerFragment(private val selectionListener: ImageCallback? = null)
    : RainbowCakeFragment<ViewState, LocalPickerViewModel>(), BackHandler {

    /**
     * Opens this app's page in system settings, chosen by the package: Uri, where the user can
     * grant a permission the system will no longer ask for in a dialog.
     */
    private fun launchAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", requireContext().packageName, null)
        startActivity(intent)
    }

    /**
     * Created with the fragment rather than with its view, so the same adapter is attached again
     * to each new folder list in setupFolderList.
     */
    private val folderAdapter = LocalFolderAdapter()

    /**
     * The view parameter only supplies the context for the divider; the other lookups use
     * requireView, so this must run once the view exists, as it does from onViewCreated.
     */
    private fun setupFolderList(view: View) {
        // A folder tap passes the folder's name to the view model, which moves through
        // DisplayProgress to DisplayPhotos.
        folderAdapter.onItemClick = {
            viewModel.openFolder(it.name)
        }
        requireView().findViewById<RecyclerView>(R.id.rvLocalFolders).adapter = folderAdapter
        requireView().findViewById<RecyclerView>(R.id.rvLocalFolders).addItemDecoration(AppDividerDecoration(view.context))
    }

    private fun showFolders(list: List<LocalFolder>) {
        requireView().findViewById<Group>(R.id.permissionLayout).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvLocalPhotos).visibility = View.GONE
        // Detaching the photo adapter drops the previous folder's photos; showPhotos builds a new
        // adapter every time.
        requireView().findViewById<RecyclerView>(R.id.rvLocalPhotos).adapter = null
        requireView().findViewById<RecyclerView>(R.id.rvLocalFolders).visibility = View.VISIBLE
        folderAdapter.submitList(list)
    }

    private fun showLoadingAndCheckPermission() {
        requireView().findViewById<Group>(R.id.permissionLayout).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvLocalFolders).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvLocalPhotos).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        // Unlike showLoading, this also starts the permission check, so every render of
        // DisplayLoading, including the initial state, checks the permission and then loads or
        // requests it.
        checkAndLoadFolders()
    }

    private fun showLoading() {
        requireView().findViewById<Group>(R.id.permissionLayout).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvLocalFolders).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvLocalPhotos).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
    }

    /**
     * With permanently false, the button repeats the check, which asks for the permission again;
     * with true, it opens app settings. The listener is replaced on each call, so the latest flag
     * decides.
     */
    private fun showPermissionRequest(permanently: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.rvLocalFolders).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvLocalPhotos).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
        requireView().findViewById<Group>(R.id.permissionLayout).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.permissionButton).setOnClickListener {
            if (!permanently) {
                checkAndLoadFolders()
            } else {
                launchAppSettings()
            }
        }
    }

    private fun showPhotos(list: List<LocalPhoto>) {
        requireView().findViewById<Group>(R.id.permissionLayout).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvLocalFolders).visibility = View.GONE
        // When no listener came through the constructor, the parent fragment is cast to
        // ImageCallback; this throws if there is no parent or the parent is not an ImageCallback.
        val photoAdapter = LocalPhotoAdapter(selectionListener ?: parentFragment as ImageCallback)

        requireView().findViewById<RecyclerView>(R.id.rvLocalPhotos).adapter = photoAdapter
        requireView().findViewById<RecyclerView>(R.id.rvLocalPhotos).visibility = View.VISIBLE
        photoAdapter.submitList(list)
    }

    /**
     * Every result goes to handlePermissionResult, which ignores request codes other than its own.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        handlePermissionResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFolderList(view)
    }

    override fun getViewResource(): Int {
        return R.layout.fragment_photo_picker_local
    }

    // Obtains the view model from the factory provided by the application's component
    override fun provideViewModel(): LocalPickerViewModel {
        // The application must implement RainbowCakeApplication and supply a factory; otherwise this throws.
        val application = context?.applicationContext as? RainbowCakeApplication
        val factory = application?.injector?.viewModelFactory()
                ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        // The provider is scoped to this fragment, so repeated calls return the same view model
        // and its state.
        return ViewModelProvider(this, factory).get(LocalPickerViewModel::class.java)
    }

    /**
     * Entry point for the permission helpers, which call it once the permission is held.
     */
    fun loadFolders() {
        viewModel.loadFolders()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called from handlePermissionResult; the default flag shows a button that asks again.
     */
    fun onPermissionDenied() {
        viewModel.emitPermissionNeeded()
    }

    /**
     * Shows the permission pane with a button that leads to app settings.
     */
    fun onPermissionDeniedPermanently() {
        viewModel.emitPermissionNeeded(true)
    }

    override fun render(viewState: ViewState) {
        when(viewState) {
            is DisplayLoading -> showLoadingAndCheckPermission()
            is DisplayProgress -> showLoading()
            is PermissionNeeded -> showPermissionRequest(viewState.deniedPermanently)
            is DisplayFolders -> showFolders(viewState.albums)
            is DisplayPhotos -> showPhotos(viewState.photos)
        }
    }

    /**
     * In the photo list, back checks the permission and loads the folders again from the
     * interactor, then returns true to consume the event. In any other state it returns false, so
     * the host handles back.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.state.value is DisplayPhotos) {
            checkAndLoadFolders()
            true
        } else {
            false
        }
    }
}
