/*
 * Shows a single button that opens the system document picker, limited to JPEG, PNG, TIFF and BMP
 * files. When the picker returns a uri, the fragment hands it to the view model together with an
 * ImageCallback, and the view model copies the image and reports back through that callback. The
 * callback is the one passed to the constructor or, failing that, the parent fragment. The view
 * model comes from the factory of the application's injector, and render is empty because the
 * state carries no data.
 */
package hu.valnerio.sender.picker.storage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import co.zsmb.rainbowcake.base.RainbowCakeFragment
import co.zsmb.rainbowcake.base.ViewModelScope
import co.zsmb.rainbowcake.dagger.RainbowCakeApplication
import hu.valnerio.sender.photopicker.ImageCallback
import hu.posta.kepeslap.R

/**
 * Tags the picker request, so onActivityResult acts only on results that carry this code.
 */
private const val REQUEST_CODE_STORAGE_ACCESS_IMAGE_PICK = 156

/**
 * The constructor takes an argument, but because it has a default Kotlin also gives a no-arg
 * constructor, and a fragment recreated through it has a null selectionListener.
 */
@SuppressLint("ValidFragment")
class StorageAccessPickerFragment(private val selectionListener: ImageCallback? = null) : RainbowCakeFragment<StorageAccessPickerState, StorageAccessPickerViewModel>() {

   //region LIFECYCLE
   override fun getViewResource() = R.layout.fragment_photo_picker_storage_access

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      view.findViewById<MaterialButton>(R.id.pickPhotoButton).setOnClickListener { openDocumentPicker() }
   }
   //endregion

   //region HELPERS
   private fun selectImage(uri: Uri?) {
      // A null uri is dropped without notice.
      uri?.also {
         // With no listener, the parent fragment must implement ImageCallback, or the cast throws.
         viewModel.selectImage(selectionListener ?: parentFragment as ImageCallback, it)
      }
   }

   private fun openDocumentPicker() {
      val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
         addCategory(Intent.CATEGORY_OPENABLE)
         // The wildcard type lets EXTRA_MIME_TYPES decide which files can be picked.
         type = "*/*"
         putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png", "image/tiff", "image/bmp"))
      }

      // The picked document comes back through onActivityResult under this request code.
      startActivityForResult(intent, REQUEST_CODE_STORAGE_ACCESS_IMAGE_PICK)
   }
   //endregion

   //region VIEW LOGIC
   override fun render(viewState: StorageAccessPickerState) {
   }
   //endregion

   //region INJECTION
   override fun provideViewModel(): StorageAccessPickerViewModel {
      // The view model is always scoped to this fragment
      val scope: ViewModelScope = ViewModelScope.Default
      // Throws unless the application class extends RainbowCakeApplication.
      val viewModelFactory = (context?.applicationContext as? RainbowCakeApplication)?.injector?.viewModelFactory()
         ?: throw IllegalStateException("RainbowCakeFragment should not be used without an Application that inherits from RainbowCakeApplication")

      // Since scope is fixed to Default here, the first branch is the one taken and the view model
      // lives with this fragment.
      return when (scope) {
         ViewModelScope.Default -> {
            ViewModelProvider(this, viewModelFactory)[StorageAccessPickerViewModel::class.java]
         }
         is ViewModelScope.ParentFragment -> {
            val parent = parentFragment ?: throw IllegalStateException("No parent Fragment")
            // A non-null key keeps view models of the same class apart under one owner.
            val key = scope.key
            if (key != null) {
               ViewModelProvider(parent, viewModelFactory)[key, StorageAccessPickerViewModel::class.java]
            } else {
               ViewModelProvider(parent, viewModelFactory)[StorageAccessPickerViewModel::class.java]
            }
         }
         is ViewModelScope.Activity -> {
            val key = scope.key
            if (key != null) {
               ViewModelProvider(requireActivity(), viewModelFactory)[key, StorageAccessPickerViewModel::class.java]
            } else {
               ViewModelProvider(requireActivity(), viewModelFactory)[StorageAccessPickerViewModel::class.java]
            }
         }
      }
   }

   //endregion

   //region ON ACTIVITY RESULT
   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      // Cancelled picks and other request codes are ignored.
      if (requestCode == REQUEST_CODE_STORAGE_ACCESS_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
         selectImage(data?.data)
      }
   }
   //endregion
}
