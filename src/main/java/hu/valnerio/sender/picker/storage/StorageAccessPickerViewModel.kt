/*
 * Runs selection in execute, calling startImageLoad(null) first, then passing its result and the
 * cached copy's uri to onImageReady.
 */
package hu.valnerio.sender.picker.storage

import android.net.Uri
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.photopicker.ImageCallback

class StorageAccessPickerViewModel constructor(private val storageAccessPickerInteractor: StorageAccessPickerInteractor) : RainbowCakeViewModel<StorageAccessPickerState>(StorageAccessPickerState) {

   //region VIEW LOGIC
   fun selectImage(selectionListener: ImageCallback, uri: Uri) {
      execute {
         // The uri is null when the interactor could not copy or decode the image.
         selectionListener.onImageReady(selectionListener.startImageLoad(null), storageAccessPickerInteractor.getLocalPhotoUri(uri))
      }
   }
   //endregion
}
