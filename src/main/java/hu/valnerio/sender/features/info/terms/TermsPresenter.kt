package hu.valnerio.sender.features.info.terms

import android.net.Uri
import g.a.a.a
import hu.valnerio.sender.factory.AppInfoProvider
import hu.valnerio.sender.factory.ExportUriProvider
import kotlinx.coroutines.withContext

class TermsPresenter(
    private val infoInteractor: AppInfoProvider,
    private val termsInteractor: ExportUriProvider
) {
    
    /**
     * Every call switches to the context from a.a() and resumes the caller's context after the
     * provider returns.
     */
    suspend fun loadTermsDocument(): Uri = withContext(a.a()) {
        termsInteractor.getShareUri()
    }

    suspend fun isTermsAccepted(): Boolean = withContext(a.a()) {
        infoInteractor.isTermsAccepted()
    }

    suspend fun registerTermsAcceptanceChange(accepted: Boolean) = withContext(a.a()) {
        infoInteractor.setTermsAccepted(accepted)
    }
}
