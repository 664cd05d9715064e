/*
 * Tracks a payment's completion by listening to a transaction monitoring service and mapping each
 * polled result to a view state. startMonitoring must run first: it registers this view model as
 * listener, starts polling and enters the in-progress state, the only state the callbacks will
 * change. onPaymentChecked turns each status into a pending, success, free or failure state
 * through small builder helpers, and onTimedOut turns a pending check into a timeout. Both
 * callbacks switch to the main dispatcher before touching viewState.
 */
package hu.valnerio.sender.checkout.completion

import co.zsmb.rainbowcake.base.RainbowCakeViewModel
import hu.valnerio.sender.domain.NoPaymentResult
import hu.valnerio.sender.domain.PaymentOutcome
import hu.valnerio.sender.domain.PaymentResult
import hu.valnerio.sender.domain.TransactionStatus
import hu.valnerio.sender.domain.services.TransactionMonitoringService
import hu.posta.kepeslap.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompletionViewModel : RainbowCakeViewModel<CompletionViewState>(CompletionIdle),
    TransactionMonitoringService.PaymentCheckListener {

    /**
     * Registers the listener before polling begins, so results from the first check have somewhere
     * to go.
     */
    fun startMonitoring(service: TransactionMonitoringService.PaymentCheckBinder, orderRef: String) {
        service.registerListener(this)
        service.startPolling(5000, 30000)

        viewState = CompletionInProgress(orderRef)
    }

    override suspend fun onPaymentChecked(
        orderRef: String,
        result: PaymentOutcome
    ) = withContext(Dispatchers.Main) {
        // Any other state is final here: once success, free or failure is shown, later results are
        // ignored.
        val state = viewState as? CompletionInProgress ?: return@withContext

        // Matches by substring, not equality: a stored reference "ABC-123" accepts a callback for
        // "123", while a callback for an unrelated reference is dropped.
        if (!state.orderRef.contains(orderRef)) {
            return@withContext
        }

        // NoPaymentResult keeps the check pending but rebuilds the state from the stored reference
        // alone, without earlier descriptions.
        val newState = when (result) {
            is NoPaymentResult -> CompletionInProgress(orderRef = state.orderRef)
            is PaymentResult -> {
                // Used as an expression, so every TransactionStatus must be mapped here or the
                // code will not compile.
                when (result.status) {
                    TransactionStatus.INIT,
                    TransactionStatus.INPAYMENT,
                    TransactionStatus.AUTHORIZED -> pendingState(result, state.orderRef)

                    // INFRAUD stays pending but blanks both descriptions.
                    TransactionStatus.INFRAUD -> loadingState(state.orderRef)

                    TransactionStatus.FINISHED -> resultState(result)

                    TransactionStatus.CANCELLED -> cancelledState(result)

                    TransactionStatus.FRAUD,
                    TransactionStatus.NOTAUTHORIZED -> failedState(result)

                    TransactionStatus.TIMEOUT -> timeoutState(result)

                    TransactionStatus.REVERSED,
                    TransactionStatus.REFUND -> invalidState(result)
                }
            }
        }

        viewState = newState
    }

    /**
     * Only a pending check becomes a timeout; a result that arrived first is kept.
     */
    override suspend fun onTimedOut() = withContext(Dispatchers.Main) {
        val state = viewState
        if (state is CompletionInProgress) {
            viewState = CompletionTimeout
        }
    }

    private fun timeoutState(result: PaymentResult): CompletionFailure {
        return CompletionFailure(
            statusDescriptionHu = result.statusDescriptionHu,
            statusDescriptionEn = result.statusDescriptionEn,
            messageResId = R.string.completion_message_timeout,
        )
    }

    private fun invalidState(result: PaymentResult): CompletionFailure {
        return CompletionFailure(
            statusDescriptionHu = result.statusDescriptionHu,
            statusDescriptionEn = result.statusDescriptionEn,
            messageResId = R.string.completion_message_invalid,
        )
    }

    private fun loadingState(orderRef: String): CompletionInProgress {
        return CompletionInProgress(orderRef = orderRef, statusDescriptionHu = "", statusDescriptionEn = "")
    }

    private fun pendingState(
        result: PaymentResult,
        orderRef: String
    ) = CompletionInProgress(
        orderRef = orderRef,
        statusDescriptionHu = result.statusDescriptionHu,
        statusDescriptionEn = result.statusDescriptionEn
    )

    private fun failedState(result: PaymentResult): CompletionFailure {
        return CompletionFailure(
            statusDescriptionHu = result.statusDescriptionHu,
            statusDescriptionEn = result.statusDescriptionEn,
            messageResId = R.string.completion_message_failure
        )
    }

    private fun cancelledState(result: PaymentResult): CompletionFailure {
        return CompletionFailure(
            statusDescriptionHu = result.statusDescriptionHu,
            statusDescriptionEn = result.statusDescriptionEn,
            messageResId = R.string.completion_message_cancelled
        )
    }

    private fun resultState(result: PaymentResult): CompletionViewState {
        // Any non-zero id, such as 4711, is passed on to CompletionSuccess together with both
        // descriptions.
        return if (result.simplePayTransactionId == 0) {
            // No SimplePay transaction present, free postcard
            CompletionFree
        } else {
            // SimplePay transaction present
            CompletionSuccess(
                simplePayTransactionId = result.simplePayTransactionId,
                statusDescriptionHu = result.statusDescriptionHu,
                statusDescriptionEn = result.statusDescriptionEn
            )
        }
    }
}
