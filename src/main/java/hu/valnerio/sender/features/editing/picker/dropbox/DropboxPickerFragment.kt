package hu.valnerio.sender.features.editing.picker.dropbox

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import app.result.f_2
import hu.valnerio.sender.photopicker.ImageCallback
import hu.valnerio.sender.features.editing.picker.api.PickerFragment
import hu.posta.kepeslap.R

/**
 * The lint check is suppressed because the constructor takes the selection listener as an
 * argument.
 */
@SuppressLint("ValidFragment")
class DropboxPickerFragment(selectionListener: ImageCallback) :
    PickerFragment<DropboxPickerViewModel>(selectionListener) {
    override val placeholderResId: Int = R.drawable.ic_dropbox
    override val isSocialLoginAvailable = true

    /**
     * Runs on every resume, so a token obtained by the login flow reaches the view model when the
     * user comes back. A null result is passed on as an empty string.
     */
    override fun onResume() {
        super.onResume()
        val token = com.dropbox.core.android.a.a() ?: ""
        viewModel.setAccessToken(token)
    }

    override fun onLoginClicked() {
        com.dropbox.core.android.a.b(requireContext(), "YOUR_DROPBOX_APP_KEY")
    }

    override fun provideViewModel(): DropboxPickerViewModel {
        // The scope is fixed to f_2.b, so the view model is always scoped to this fragment.
        val scope: f_2 = f_2.b
        // The view model factory comes from the application's injector
        val viewModelFactory = (context?.applicationContext as? g.a.a.g.a)?.a()?.c()
            ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")
        return when (scope) {
            f_2.b -> ViewModelProvider(this, viewModelFactory).get(DropboxPickerViewModel::class.java)
            is f_2.c -> {
                // Sharing a view model with the parent works only when this fragment is nested;
                // otherwise this throws.
                val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
                val key = scope.a()
                // A key lets several instances of the same view model class live in one owner.
                if (key != null) {
                    ViewModelProvider(parent, viewModelFactory).get(key, DropboxPickerViewModel::class.java)
                } else {
                    ViewModelProvider(parent, viewModelFactory).get(DropboxPickerViewModel::class.java)
                }
            }
            is f_2.a -> {
                val key = scope.a()
                if (key != null) {
                    ViewModelProvider(requireActivity(), viewModelFactory).get(key, DropboxPickerViewModel::class.java)
                } else {
                    ViewModelProvider(requireActivity(), viewModelFactory).get(DropboxPickerViewModel::class.java)
                }
            }
        }
    }
}
