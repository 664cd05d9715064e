/*
 * Turns the interactor's update check into a presentation result. A Success becomes an
 * UpdateStatus wrapped in PresentationSuccess, and an ErrorResponse becomes PresentationError. The
 * check runs on the IO context, and subclasses supply the interactor through the constructor.
 */
package hu.valnerio.sender.versioncheck

import hu.valnerio.sender.network.result.ErrorResponse
import hu.valnerio.sender.network.result.PresentationError
import hu.valnerio.sender.network.result.PresentationResponse
import hu.valnerio.sender.network.result.PresentationSuccess
import hu.valnerio.sender.network.result.Success
import hu.valnerio.sender.factory.UpdateStateCurrent
import hu.valnerio.sender.factory.UpdateStateLegacy
import hu.valnerio.sender.factory.UpdateStateNone
import hu.valnerio.sender.factory.VersionCheckInteractor
import co.zsmb.rainbowcake.withIOContext

abstract class VersionCheckingPresenter(
    private val versionCheckInteractor: VersionCheckInteractor
) {

    open class UpdateStatus
    object NoUpdate : UpdateStatus()
    class MandatoryUpdate(val message: String) : UpdateStatus()
    class OptionalUpdate(val message: String) : UpdateStatus()

    suspend fun getAppUpdateStatus(): PresentationResponse<UpdateStatus> = withIOContext {
        /**
         * A legacy state maps to a mandatory update and a current state to an optional one, each
         * carrying the interactor's message; the none state maps to NoUpdate, which has no
         * message.
         */
        when (val versionCheckResult = versionCheckInteractor.checkForUpdate()) {
            is Success -> PresentationSuccess(
                when (val versionStatus = versionCheckResult.result) {
                    is UpdateStateLegacy -> MandatoryUpdate(versionStatus.message)
                    is UpdateStateCurrent -> OptionalUpdate(versionStatus.message)
                    is UpdateStateNone -> NoUpdate
                }
            )
            is ErrorResponse -> PresentationError
        }
    }
}
