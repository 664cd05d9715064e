/*
 * Copies a picked content uri into the app cache directory on the IO context and returns a file
 * uri for the copy. It returns null on failure: a target path outside cacheDir, an old file that
 * cannot be deleted, content that does not decode as a bitmap, or an IOException while copying.
 */
package hu.valnerio.sender.picker.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.network.toCacheFileName
import java.io.File
import java.io.IOException

class StorageAccessPickerInteractor constructor(private val context: Context) {

   //region INTERACTOR LOGIC
   suspend fun getLocalPhotoUri(uri: Uri) = withIOContext {
      val baseDir = context.cacheDir
      val outputFile = File(baseDir, uri.path.orEmpty().toCacheFileName()).also {
         // Whatever name toCacheFileName produces must resolve to a path inside cacheDir.
         if (!it.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) return@withIOContext null
         if (it.exists() && !it.delete()) return@withIOContext null
      }
      // Only copy content that can be decoded as an image
      context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it)?.also(Bitmap::recycle) } ?: return@withIOContext null
      // Creates any subdirectories in the name before writing.
      outputFile.parentFile?.mkdirs()

      try {
         // Opens a second stream, because decoding used up the first.
         context.contentResolver.openInputStream(uri).use { input -> outputFile.outputStream().use { input?.copyTo(it) } }
      } catch (ex: IOException) {
         return@withIOContext null
      }

      Uri.fromFile(outputFile)
   }
   //endregion
}
