/*
 * Shows the API photo picker screen by rendering each PickerViewState from the view model,
 * toggling between the login, loading and list views. Taps, back presses and the social login
 * result are forwarded to the view model. Subclasses supply view lookup, the login action, the
 * placeholder image and whether social login is available. A chosen image is reported to the given
 * ImageCallback, or to the parent fragment when none was passed.
 */
package hu.valnerio.sender.features.editing.picker.api

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.navigation.BackHandler
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import hu.valnerio.sender.photopicker.ImageCallback
import hu.posta.kepeslap.R

@SuppressLint("ValidFragment")
abstract class PickerFragment<VM : ApiPickerViewModel> (
    // Null in a fragment that the system recreates, which reports to its parent, the photo picker.
    private val selectionListener: ImageCallback?
) : RainbowCakeFragment<PickerViewState, VM>(), BackHandler {

    private val adapter = PhotoBrowserAdapter()
    /**
     * The spinner is hidden only when a paged list is delivered, so it stays visible until the
     * first list arrives.
     */
    private val photosObserver = Observer<PagedList<PickerItem>> { pagedList ->
        findViewById(R.id.loading).visibility = View.GONE
        submitList(pagedList)
    }

    abstract fun onLoginClicked()
    abstract fun findViewById(id: Int): View
    abstract fun unbindViews()
    protected abstract val isSocialLoginAvailable: Boolean
    protected abstract val placeholderResId: Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts at the root path. The view model then decides whether the screen shows a photo
        // list or the login views.
        viewModel.setPath("")
        findViewById(R.id.btnLogin)
            .setOnClickListener { onLoginClicked() }
        // Images go to the view model for loading. Folders navigate by setting their path, which
        // passes through LoadingState again.
        adapter.thumbClickListener = { item, drawable ->
            when (item) {
                is ImageItem -> viewModel.selectImage(selectionListener ?: parentFragment as ImageCallback, item, drawable)
                is FolderItem -> viewModel.setPath(item.path)
            }
        }
        (findViewById(R.id.rvBrowsableItems) as RecyclerView).adapter = adapter
        if (isSocialLoginAvailable) {
            (findViewById(R.id.tvLoginTitle) as TextView).text = getString(R.string.photo_picker_social_login_title)
        } else {
            (findViewById(R.id.tvLoginTitle) as TextView).text = getString(R.string.photo_picker_social_login_coming_soon)
        }
        (findViewById(R.id.ivLoginImage) as ImageView).setImageResource(placeholderResId)
    }

    override fun render(viewState: PickerViewState) {
        when(viewState) {
            is LoggedOutState -> showLoginState()
            is LoggedInState -> showPhotos(viewState.photos)
            is LoadingState -> showLoadingState()
        }
    }

    /**
     * Back walks up one folder. Returning false at the root, when logged out or before any state
     * exists lets the host handle back as usual.
     */
    override fun onBackPressed(): Boolean {
        return when(val currentState = viewModel.state.value) {
            is LoadingState -> viewModel.openParentFolder(currentState.path)
            is LoggedInState -> viewModel.openParentFolder(currentState.path)
            is LoggedOutState, null -> false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Social login result: the returned data string is the access token
            258 -> {
                when (resultCode) {
                    // A successful result without a data string does nothing, so the current state
                    // stays.
                    Activity.RESULT_OK -> data?.dataString?.let { viewModel.setAccessToken(it) }
                    // A cancelled login reloads the root, which shows the login views again if the
                    // repository returns null.
                    Activity.RESULT_CANCELED -> viewModel.onLoginFailed()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subclass view references are released only after the base class has torn down the view.
        unbindViews()
    }

    override fun getViewResource(): Int {
        return R.layout.fragment_photo_picker_api
    }

    private fun showLoadingState() {
        // Clears the adapter so the previous folder's items are not shown under the spinner.
        submitList(null)
        findViewById(R.id.loginViews).visibility = View.GONE
        findViewById(R.id.btnLogin).visibility = View.GONE
        findViewById(R.id.rvBrowsableItems).visibility = View.VISIBLE
        findViewById(R.id.loading).visibility = View.VISIBLE
    }

    private fun showLoginState() {
        findViewById(R.id.loginViews).visibility = View.VISIBLE
        // INVISIBLE keeps the button's space in the layout while social login is unavailable.
        findViewById(R.id.btnLogin).visibility = if (isSocialLoginAvailable) View.VISIBLE else View.INVISIBLE
        findViewById(R.id.loading).visibility = View.GONE
        findViewById(R.id.rvBrowsableItems).visibility = View.GONE
    }

    private fun showPhotos(data: LiveData<PagedList<PickerItem>>) {
        findViewById(R.id.loginViews).visibility = View.GONE
        findViewById(R.id.rvBrowsableItems).visibility = View.VISIBLE
        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed.
        data.observe(viewLifecycleOwner, photosObserver)
    }

    private fun submitList(pagedList: PagedList<PickerItem>?) {
        adapter.submitList(pagedList)
    }
}
