package hu.valnerio.sender.picker.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import g.a.a.a
import hu.valnerio.sender.util.decodeFromBase64
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class StorageAccessPickerInteractor constructor(private val context: Context) {

   //region INTERACTOR LOGIC
   suspend fun getLocalPhotoUri(uri: Uri) = withContext(a.a()) {
      val baseDir = context.cacheDir
      val outputFile = File(baseDir, uri.path.decodeFromBase64()).also {
         // Rejects names resolving outside the cache directory, for example ones containing "../".
         if (!it.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) return@withContext null
         // A leftover file that cannot be deleted yields null, not a write into it.
         if (it.exists() && !it.delete()) return@withContext null
      }
      // Only copy content that can be decoded as an image
      context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it)?.also(Bitmap::recycle) } ?: return@withContext null
      outputFile.parentFile?.mkdirs()

      try {
         context.contentResolver.openInputStream(uri).use { input -> outputFile.outputStream().use { input?.copyTo(it) } }
      } catch (ex: IOException) {
         // A failed copy yields null, so the callback receives no URI.
         return@withContext null
      }

      Uri.fromFile(outputFile)
   }
   //endregion
}
