/*
 * Drives the upload screen, starting from UploadInitial. startUploadWithVersionCheck first asks
 * the presenter for the app update status, then calls startUpload, which uploads the cart and
 * turns each progress callback into an UploadInProgress state. The upload result decides the
 * outcome: an error or missing data sets UploadErrorState. Otherwise errorCode chooses between a
 * PaymentDone event and the UploadSucceeded state followed by a PaymentRequired event.
 */
package hu.valnerio.sender.checkout.upload

import co.zsmb.rainbowcake.base.OneShotEvent
import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.versioncheck.VersionCheckingPresenter.OptionalUpdate
import hu.valnerio.sender.versioncheck.VersionCheckingPresenter.NoUpdate
import hu.valnerio.sender.versioncheck.VersionCheckingPresenter.MandatoryUpdate
import hu.valnerio.sender.network.result.PresentationError
import hu.valnerio.sender.network.result.PresentationSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class UploadViewModel(private val uploadPresenter: UploadPresenter) :
    RainbowCakeViewModel<UploadState>(UploadInitial) {

    class PaymentRequired(val paymentUrl : String) : OneShotEvent
    class PaymentDone(val transactionId : String) : OneShotEvent

    suspend fun startUpload() {
        // Each percentage reported to the listener replaces the view state, so the latest report
        // is what the screen shows.
        val uploadResponse = uploadPresenter.uploadCart { percentage ->
            // Progress is posted on the main dispatcher, blocking the caller until done
            runBlocking(Dispatchers.Main) { viewState = UploadInProgress(percentage) }
        }
        when (uploadResponse) {
            is PresentationSuccess -> {
                val uploadResult = uploadResponse.result
                // A null data means neither a payment URL nor a transaction id came back, which is
                // treated as a failed upload.
                if (uploadResult.data == null) {
                    viewState = UploadErrorState
                } else  {
                    // 0: payment already done, 1: payment still required
                    when (uploadResult.errorCode) {
                        // Code 0 only posts the event and sets no new state. Any code other than 0
                        // or 1 does neither, leaving the last UploadInProgress state in place.
                        0 -> postEvent(PaymentDone(uploadResult.data))
                        1 -> {
                            viewState = UploadSucceeded
                            // The success state stays for 500 ms before PaymentRequired carries the
                            // URL.
                            delay(500)
                            postEvent(PaymentRequired(uploadResult.data))
                        }
                    }
                }
            }

            is PresentationError -> {
                viewState = UploadErrorState
            }
        }
    }

    fun startUploadWithVersionCheck() {
        // execute supplies the coroutine that the suspending version check and startUpload run in.
        execute {
            // The screen shows 0% progress during the version check, before any upload has
            // started.
            viewState = UploadInProgress(0)
            val appUpdateResponse = uploadPresenter.getAppUpdateStatus()
            if (appUpdateResponse is PresentationSuccess) {
                // Only a MandatoryUpdate stops the upload; an OptionalUpdate from the check still
                // lets it proceed.
                when (val appUpdateStatusMessage = appUpdateResponse.result) {
                    is MandatoryUpdate -> viewState = MandatoryUpdateDetected(appUpdateStatusMessage.message)
                    is NoUpdate, is OptionalUpdate -> startUpload()
                }
            } else if (appUpdateResponse is PresentationError) {
                viewState = UploadErrorState
            }
        }
    }
}
