/*
 * Uploads the cart on the IO context and turns the interactor's response into a presentation
 * result; the update-status check comes from VersionCheckingPresenter. A Success becomes a
 * PresentationSuccess holding an UploadResult with the error code and one data string. An
 * ErrorResponse becomes PresentationError.
 */
package hu.valnerio.sender.checkout.upload

import hu.valnerio.sender.factory.CartUploadInteractor
import hu.valnerio.sender.factory.VersionCheckInteractor
import hu.valnerio.sender.versioncheck.VersionCheckingPresenter
import hu.valnerio.sender.network.result.ErrorResponse
import hu.valnerio.sender.network.result.PresentationError
import hu.valnerio.sender.network.result.PresentationSuccess
import hu.valnerio.sender.network.result.Success
import co.zsmb.rainbowcake.withIOContext

class UploadPresenter(
    private val cartUploadInteractor: CartUploadInteractor,
    versionCheckInteractor: VersionCheckInteractor
) : VersionCheckingPresenter(versionCheckInteractor) {

    data class UploadResult(val errorCode: Int, val data: String?)

    suspend fun uploadCart(uploadProgressListener: (Int) -> Unit) = withIOContext {
        when (val response = cartUploadInteractor.uploadCart(uploadProgressListener)) {
            is Success -> {
                val uploadResult = response.result
                PresentationSuccess(
                    UploadResult(
                        uploadResult.errorCode,
                        uploadResult.paymentUrl ?: uploadResult.transactionId
                    )
                )
            }
            is ErrorResponse -> PresentationError
        }
    }
}
