/*
 * Copies a bundled terms PDF from assets into a fixed file under filesDir/terms and returns its
 * file URI; country code "HU" picks one asset and every other value picks the second.
 */
package hu.valnerio.sender.injection.context

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

class TermsExporter(
    private val context: Context
) {

    val termsVersion: Int get() = 6

    fun exportTerms(deviceLocaleCountry: String): Uri {
        val path = "${context.filesDir}/terms"
        val name =
            if (deviceLocaleCountry == "HU") {
                "eKepeslap_20210101.pdf"
            } else {
                "eKepeslap_20210101_angol.pdf"
            }
        val input = context.assets.open(name)

        val dir = File(path)
        dir.delete()
        dir.mkdirs()

        // Every export writes to the same file name, replacing the previous copy's contents.
        val file = File("$path/Sender_ASZF.pdf")
        input.use { inp ->
            FileOutputStream(file).use { output -> inp.copyTo(output) }
        }

        return Uri.fromFile(file)
    }
}
