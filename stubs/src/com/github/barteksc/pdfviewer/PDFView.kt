/*
 * Stand-in for android-pdf-viewer's PDFView (com.github.barteksc), which no registry serves: the
 * members the app calls, written from its callers. Pages are drawn by Android's PdfRenderer where
 * the host has it.
 */
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

/** Shows every page of a PDF document, one below the other. */
class PDFView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    fun fromUri(uri: Uri) = Configurator(uri)

    inner class Configurator(private val uri: Uri) {
        fun load() {
            val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            // Where the host lacks Android's PDF engine (Robolectric), PdfRenderer fails: no pages show.
            context.contentResolver.openFileDescriptor(uri, "r")?.let { fd ->
                runCatching { PdfRenderer(fd) }.onFailure { fd.close() }.getOrNull()?.use { renderer ->
                    for (index in 0 until renderer.pageCount) {
                        renderer.openPage(index).use { page ->
                            val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pages.addView(ImageView(context).apply {
                                adjustViewBounds = true
                                setImageBitmap(bitmap)
                            })
                        }
                    }
                }
            }
            removeAllViews()
            addView(pages)
        }
    }
}
