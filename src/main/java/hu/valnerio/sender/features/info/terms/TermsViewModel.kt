/*
 * Drives the terms screen: load reads the stored acceptance, and loadTermsDocument posts the
 * document Uri as a one-shot event. toggleAcceptance changes only the view state, until
 * registerTermsAcceptanceChange saves the choice and posts an event.
 */
package hu.valnerio.sender.features.info.terms

import android.net.Uri
import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel

class TermsViewModel(private val termsPresenter: TermsPresenter) : RainbowCakeViewModel<TermsViewState>(TermsViewState()) {

    class DocumentLoaded(val uri: Uri) : OneShotEvent

    class AcceptanceChanged(val accepted: Boolean) : OneShotEvent

    fun load() {
        execute {
            val accepted = termsPresenter.isTermsAccepted()
            // Clears any pending warning, so a reload never reopens the withdrawal dialog.
            viewState = viewState.copy(
                accepted = accepted,
                warningDialogNeeded = false
            )
        }
    }

    fun loadTermsDocument() {
        execute {
            val uri = termsPresenter.loadTermsDocument()
            postEvent(DocumentLoaded(uri))
        }
    }

    fun toggleAcceptance(accept: Boolean) {
        // Withdrawing the acceptance asks for a warning dialog
        viewState = viewState.copy(
            accepted = accept,
            warningDialogNeeded = !accept
        )
    }

    fun registerTermsAcceptanceChange(accept: Boolean) {
        execute {
            termsPresenter.registerTermsAcceptanceChange(accept)
            // Posted only after the presenter call returns, so a failed save posts nothing.
            postEvent(AcceptanceChanged(accept))
        }
    }

}
