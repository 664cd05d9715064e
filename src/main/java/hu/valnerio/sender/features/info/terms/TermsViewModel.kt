package hu.valnerio.sender.features.info.terms

import android.net.Uri
import app.result.a
import app.result.e_2

class TermsViewModel(private val termsPresenter: TermsPresenter) : e_2<TermsViewState>(TermsViewState()) {

    class DocumentLoaded(val uri: Uri) : a

    class AcceptanceChanged(val accepted: Boolean) : a

    /**
     * Reloading clears warningDialogNeeded, so a pending warning is not shown again.
     */
    fun load() {
        k {
            var accepted = termsPresenter.isTermsAccepted()
            s(q().copy(
                accepted = accepted,
                warningDialogNeeded = false
            ))
        }
    }

    fun loadTermsDocument() {
        k {
            val uri = termsPresenter.loadTermsDocument()
            r(DocumentLoaded(uri))
        }
    }

    /**
     * This only changes the state; nothing is stored until registerTermsAcceptanceChange runs.
     */
    fun toggleAcceptance(accept: Boolean) {
        // Withdrawing the acceptance asks for a warning dialog
        s(q().copy(
            accepted = accept,
            warningDialogNeeded = !accept
        ))
    }

    /**
     * AcceptanceChanged is sent only after the presenter call returns.
     */
    fun registerTermsAcceptanceChange(accept: Boolean) {
        k {
            termsPresenter.registerTermsAcceptanceChange(accept)
            r(AcceptanceChanged(accept))
        }
    }

}
