package hu.valnerio.sender.features.info.terms

import android.net.Uri
import co.zsmb.rainbowcake.withIOContext
import hu.valnerio.sender.factory.AppInfoProvider
import hu.valnerio.sender.factory.TermsUriProvider

class TermsPresenter(
    private val infoInteractor: AppInfoProvider,
    private val termsInteractor: TermsUriProvider
) {
    
    /**
     * Every call switches to the IO context and resumes the caller's context after the
     * provider returns.
     */
    suspend fun loadTermsDocument(): Uri = withIOContext {
        termsInteractor.termsUri!!
    }

    suspend fun isTermsAccepted(): Boolean = withIOContext {
        infoInteractor.isTermsAccepted
    }

    suspend fun registerTermsAcceptanceChange(accepted: Boolean) = withIOContext {
        infoInteractor.setTermsAccepted(accepted)
    }
}
