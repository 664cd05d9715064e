/*
 * Shows a PDF from a URI that is passed as a string argument; TermsFragment opens this screen once
 * its document has loaded. onViewCreated reads the argument into termsUri before loadPdf uses it,
 * and the toolbar's navigation pops back.
 */
package hu.valnerio.sender.features.info.terms

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.navigation.navigator
import com.github.barteksc.pdfviewer.PDFView
import hu.valnerio.sender.util.ui.TintedToolbar
import hu.posta.kepeslap.R

class TermsPdfFragment : Fragment() {

    /**
     * Placeholder that readArguments replaces before the PDF is loaded.
     */
    private var termsUri: Uri = Uri.EMPTY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pdf_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()

        setupToolbar()

        loadPdf()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun readArguments() {
        val bundle = requireArguments()
        // A missing key throws IllegalArgumentException. A value that is null or not a String
        // throws IllegalStateException.
        require(bundle.containsKey(ARG_TERMS_FILE_URI)) { "Bundle has no key $ARG_TERMS_FILE_URI" }
        val uriString = bundle.get(ARG_TERMS_FILE_URI) as? String
            ?: throw IllegalStateException("Wrong type found in Bundle for key $ARG_TERMS_FILE_URI")
        // Turns back into a Uri the string that newInstance wrote with toString.
        termsUri = Uri.parse(uriString)
    }

    private fun loadPdf() {
        requireView().findViewById<PDFView>(R.id.pdfView).fromUri(termsUri).load()
    }

    private fun setupToolbar() {
        requireView().findViewById<TintedToolbar>(R.id.toolbar)
            .setNavigationOnClickListener {
                navigator?.popBack()
            }
    }

    companion object {
        /**
         * Creates a new instance of [TermsPdfFragment]
         */
        fun newInstance(uriOfTermsPdf: Uri): TermsPdfFragment {
            return TermsPdfFragment().apply {
                arguments = Bundle().apply {
                    // The Uri is stored as a string, so readArguments must parse it.
                    putString(ARG_TERMS_FILE_URI, uriOfTermsPdf.toString())
                }
            }
        }

        private const val ARG_TERMS_FILE_URI = "ARG_TERMS_FILE_URI"
    }
}
