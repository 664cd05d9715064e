package hu.valnerio.sender.picker.storage

import android.net.Uri
import app.result.e
import hu.valnerio.sender.photopicker.ImageCallback

class StorageAccessPickerViewModel constructor(private val storageAccessPickerInteractor: StorageAccessPickerInteractor) : e<StorageAccessPickerState>(StorageAccessPickerState) {

   //region VIEW LOGIC
   fun selectImage(selectionListener: ImageCallback, item: Uri) {
      j(false) {
         // When the copy fails, the callback receives a null URI.
         selectionListener.onImageReady(selectionListener.getSampleSize(null), storageAccessPickerInteractor.getLocalPhotoUri(item))
      }
   }
   //endregion
}
