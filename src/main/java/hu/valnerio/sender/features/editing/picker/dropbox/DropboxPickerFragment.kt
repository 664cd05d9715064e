/*
 * Dropbox image picker screen built on the shared picker fragment. The login button starts Dropbox
 * OAuth, onResume forwards any returned token to the view model, and the view model comes from the
 * application's injected factory.
 */
package hu.valnerio.sender.features.editing.picker.dropbox

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import com.dropbox.core.android.Auth
import hu.valnerio.sender.photopicker.ImageCallback
import hu.valnerio.sender.features.editing.picker.api.PickerFragment
import hu.posta.kepeslap.R

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-arg constructor; a
 * fragment the system recreates through it gets a null selection listener.
 */
@SuppressLint("ValidFragment")
class DropboxPickerFragment(selectionListener: ImageCallback? = null) :
    PickerFragment<DropboxPickerViewModel>(selectionListener) {
    override val placeholderResId: Int = R.drawable.ic_dropbox
    override val isSocialLoginAvailable = true

    /**
     * Runs on every resume, so a token obtained by the login flow reaches the view model when the
     * user comes back. Without a result the stored token stays.
     */
    override fun onResume() {
        super.onResume()
        val token = Auth.getOAuth2Token() ?: return
        viewModel.setAccessToken(token)
    }

    override fun onLoginClicked() {
        // Leaves the app for the Dropbox sign-in flow; its token is read only later, in onResume,
        // when the user returns.
        Auth.startOAuth2Authentication(requireContext(), "YOUR_DROPBOX_APP_KEY", null, null, null, DropboxHost.host.web)
    }

    /**
     * requireView throws if called before the view exists or after it is destroyed.
     */
    override fun findViewById(id: Int): View = requireView().findViewById(id)

    /**
     * The fragment keeps no view references, since lookups go through findViewById each time, so
     * there is nothing to release.
     */
    override fun unbindViews() {}

    override fun provideViewModel(): DropboxPickerViewModel {
        // The scope is fixed to Default, so the view model is always scoped to this fragment.
        val scope: ViewModelScope = ViewModelScope.Default
        // The view model factory comes from the application's injector
        val viewModelFactory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            // ViewModelProvider returns the same instance for this fragment and class until the
            // fragment is finally destroyed, so it survives configuration changes.
            ViewModelScope.Default -> ViewModelProvider(this, viewModelFactory).get(DropboxPickerViewModel::class.java)
            is ViewModelScope.ParentFragment -> {
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.key
                if (key != null) {
                    // With a key, the parent can hold several view models of this class side by
                    // side.
                    ViewModelProvider(parent, viewModelFactory).get(key, DropboxPickerViewModel::class.java)
                } else {
                    ViewModelProvider(parent, viewModelFactory).get(DropboxPickerViewModel::class.java)
                }
            }
            is ViewModelScope.Activity -> {
                val key = scope.key
                if (key != null) {
                    ViewModelProvider(requireActivity(), viewModelFactory).get(key, DropboxPickerViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), viewModelFactory).get(DropboxPickerViewModel::class.java)
                }
            }
        }
    }
}
