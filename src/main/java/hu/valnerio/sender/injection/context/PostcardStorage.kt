/*
 * Keeps postcard images as files under the app's private files directory, one file per FileType
 * and numeric id, and hands them out as file URIs or, for sharing, as content URIs. Saving and
 * copying write into these paths, while loading, URI lookup and deleting find them again by the
 * same type and id. Sharing decodes a stored image, crops its border, optionally rotates it,
 * stamps a watermark and writes the result to the Sharing slot of that id before exposing it
 * through FileProvider.
 */
package hu.valnerio.sender.injection.context

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import androidx.core.content.FileProvider
import hu.valnerio.sender.util.ui.CardCropTransformation
import hu.posta.kepeslap.R
import java.io.File
import java.io.FileOutputStream
import kotlin.io.FileAlreadyExistsException

class PostcardStorage(private val context: Context) {

    /**
     * Card and Sharing files get a .jpg name, but SourceImage files use the bare id, so id 42 maps
     * to cards/42.jpg and sources/42.
     */
    private fun fileFor(type: FileType, id: Long) =
        when (type) {
            FileType.Card -> File(File(context.filesDir, "cards"), "$id.jpg")
            FileType.SourceImage -> File(File(context.filesDir, "sources"), id.toString())
            FileType.Sharing -> File(File(context.filesDir, "sharing"), "$id.jpg")
        }

    /**
     * Creates a missing parent folder, then writes the bitmap as JPEG at quality 100; nothing is
     * written when the file has no parent.
     */
    private fun File.writeJpeg(image: Bitmap) =
        parentFile?.let { dir ->
            if (!dir.exists()) {
                dir.mkdirs()
            }
            FileOutputStream(this).use { stream ->
                image.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            }
        }

    enum class FileType {
        Card,
        SourceImage,
        Sharing
    }

    fun loadBitmap(type: FileType, id: Long): Bitmap? =
        fileFor(type, id).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.absolutePath) }

    fun getUri(type: FileType, id: Long): Uri? =
        fileFor(type, id).takeIf { it.exists() }?.let(Uri::fromFile)

    /**
     * Returns null if the source file is missing; the bitmap is decoded as mutable so that the
     * Canvas below can draw onto it.
     */
    fun createSharingUri(type: FileType, id: Long, rotate: Boolean): Uri? =
        fileFor(type, id)
            .takeIf { it.exists() }
            ?.let { file ->
                BitmapFactory.decodeFile(
                    file.absolutePath,
                    BitmapFactory.Options()
                        .also { it.inMutable = true })
                    .let { bitmap ->
                        CardCropTransformation.cropBorder(bitmap)
                    }
                    .let { image ->
                        if (rotate) {
                            // Turns the cropped image 90 degrees clockwise, so a 1200x800 image
                            // becomes 800x1200 before the watermark is placed.
                            Matrix()
                                .apply { postRotate(90f) }
                                .let { Bitmap.createBitmap(image, 0, 0, image.width, image.height, it, true) }
                        } else {
                            image
                        }
                    }
                    .let { image ->
                        val watermark = context.resources.openRawResource(R.raw.postcard_watermark)
                            .use { stream ->
                                BitmapFactory.decodeStream(stream)
                            }

                        // Watermark sits 50 pixels from the bottom right corner
                        Canvas(image).also {
                            // For a 1200x800 image and a 200x100 watermark, the watermark's
                            // top-left corner lands at (950, 650).
                            it.drawBitmap(
                                watermark,
                                (image.width - watermark.width - 50).toFloat(),
                                (image.height - watermark.height - 50).toFloat(),
                                null
                            )
                        }

                        image
                    }
                    .let { image ->
                        fileFor(FileType.Sharing, id)
                            .also { it.writeJpeg(image = image) }
                    }
            }
            ?.let { shareFile ->
                FileProvider.getUriForFile(
                    context,
                    "hu.posta.kepeslap.provider",
                    shareFile
                )
            }

    fun delete(type: FileType, id: Long) {
        fileFor(type, id)
            .takeIf { it.exists() }
            ?.delete()
    }

    fun saveBitmap(type: FileType, id: Long, image: Bitmap): Uri {
        val file = fileFor(type, id)
        if (file.exists()) {
            file.delete()
        }
        // Cards are stored in landscape orientation
        (if (type == FileType.Card && image.width < image.height) {
            // A portrait card such as 800x1200 is turned 90 degrees counter-clockwise into
            // 1200x800; other types and landscape cards are written unrotated.
            Matrix().apply {
                postRotate(-90f)
            }.let {
                Bitmap.createBitmap(image, 0, 0, image.width, image.height, it, true)
            }
        } else {
            image
        })
            .let { rotated -> file.writeJpeg(rotated) }

        return Uri.fromFile(file)
    }

    /**
     * Copies the content behind imageUri into the slot for this type and id and returns that
     * slot's file URI.
     */
    fun copyToFile(type: FileType, id: Long, imageUri: Uri): Uri {
        val file = fileFor(type, id)
        val fileUri = Uri.fromFile(file)
        // When the source already is this slot's file, returning early keeps the file from being
        // deleted before it is read.
        if (fileUri == imageUri) {
            return imageUri
        }

        if (file.exists()) {
            if (!file.delete()) {
                // A destination that exists but cannot be deleted aborts the copy with this
                // exception.
                throw FileAlreadyExistsException(file, reason = "The destination file already exists.")
            }
        }
        file.parentFile?.mkdirs()

        val openInputStream = context.contentResolver.openInputStream(imageUri)

        openInputStream.use { input ->
            FileOutputStream(file).use { output ->
                input?.copyTo(output)
            }
        }

        return Uri.fromFile(file)
    }
}
