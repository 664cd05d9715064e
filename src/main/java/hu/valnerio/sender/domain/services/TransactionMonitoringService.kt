/*
 * An Android foreground service that repeatedly asks the checkout back end for the order status of
 * every stored cart transaction, saves each new status and reports it to an optional listener.
 * Polling starts in one of two ways: a start intent carrying TIMEOUT and INTERVAL extras, or a
 * bound client that calls registerListener and then startPolling through PaymentCheckBinder. Each
 * start cancels the previous polling job, so at most one loop is active. Transactions older than
 * 12 hours are checked in a separate pass, which deletes them when their status is not final. A
 * successful status triggers post-purchase cleanup of carts and billing data.
 */
package hu.valnerio.sender.domain.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import hu.valnerio.sender.SenderApplication
import hu.valnerio.sender.factory.BillingAddressInteractor
import hu.valnerio.sender.factory.CartUseCase
import hu.valnerio.sender.domain.CartItemTransaction
import hu.valnerio.sender.domain.PaymentOutcome
import hu.valnerio.sender.domain.PaymentResult
import hu.valnerio.sender.domain.isEndStatus
import hu.valnerio.sender.domain.isSuccess
import hu.valnerio.sender.data.db.CartTransactionRepository
import hu.valnerio.sender.network.result.ErrorResponse
import hu.valnerio.sender.network.result.Success
import hu.posta.kepeslap.R
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class TransactionMonitoringService : Service() {

    /**
     * Set through the binder and cleared on destroy, on timeout and when no transactions remain.
     * Callbacks are skipped while it is null.
     */
    var paymentCheckListener: PaymentCheckListener? = null
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope, so later
     * polling jobs can still be launched. Work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Changed only through replaceCheckJob and cancelCheckJob.
     */
    private var checkJob: Job? = null

    private val binder = PaymentCheckBinder()

    @Inject
    lateinit var checkoutInteractor: BillingAddressInteractor

    @Inject
    lateinit var transactionDiskDataSource: CartTransactionRepository

    @Inject
    lateinit var postcardInteractor: CartUseCase

    /**
     * Both callbacks are invoked from the polling coroutine on the IO dispatcher, so
     * implementations must switch threads themselves before touching UI.
     */
    interface PaymentCheckListener {
        suspend fun onPaymentChecked(transactionId: String, response: PaymentOutcome)
        suspend fun onTimedOut()
    }

    override fun onBind(intent: Intent?): IBinder {
        Timber.d("Service bound")
        return binder
    }

    /**
     * Injection must run first, because every lateinit dependency is used by the polling code. The
     * foreground notification uses id 1.
     */
    override fun onCreate() {

        (application as SenderApplication).injector.inject(this)

        startForeground(1, createForegroundNotification())

        Timber.d("Service created")
    }

    override fun onDestroy() {
        // The listener is cleared before the job is cancelled, so the polling loop cannot call
        // back into it after this point.
        paymentCheckListener = null
        cancelCheckJob()
        Timber.d("Service destroyed")
        super.onDestroy()
    }

    inner class PaymentCheckBinder : Binder() {

        fun registerListener(paymentCheckListener: PaymentCheckListener) {
            this@TransactionMonitoringService.paymentCheckListener = paymentCheckListener
        }

        /**
         * Passes stopWhenDone as false, so reaching the timeout does not call stopSelf while a
         * client is bound.
         */
        fun startPolling(interval: Int, timeout: Int) {
            Timber.d("Checking pending payments with $interval interval, $timeout timeout")
            startChecking(interval, timeout, false)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // No extras means no polling. Bundle.getInt returns 0 for an absent key, so a missing
        // INTERVAL gives delay(0), and a missing TIMEOUT makes the deadline equal to the start
        // time.
        intent?.extras?.let { extras ->
            val timeout = extras.getInt("TIMEOUT")
            val interval = extras.getInt("INTERVAL")
            Timber.d("Checking pending payments with $interval interval, $timeout timeout")
            startChecking(interval, timeout, true)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun startChecking(interval: Int, timeout: Int, stopWhenDone: Boolean) {
        replaceCheckJob(scope.launch {
            // timeout is given in milliseconds
            val expires = LocalDateTime.now().plusSeconds(timeout / 1_000L)

            // The first check runs immediately, and the deadline is tested only from the second
            // round onward.
            updateTransactionStatuses()
            delay(interval.toLong())

            while (true) {
                // The listener is nulled right after onTimedOut, so later rounds in this loop do
                // not repeat the callback. Polling itself continues.
                if (LocalDateTime.now().isAfter(expires)) {
                    Timber.d("Service timed out")
                    paymentCheckListener?.onTimedOut()
                    paymentCheckListener = null
                    if (stopWhenDone) stopSelf()
                }

                updateTransactionStatuses()

                delay(interval.toLong())
            }
        })
    }

    /**
     * Each round loads all stored transactions and checks them in two passes, first the recent
     * ones and then the ones older than 12 hours.
     */
    private suspend fun updateTransactionStatuses() {
        val transactions = transactionDiskDataSource.getCart()
        if (transactions.isEmpty()) {
            Timber.d("Didn't find any in progress transactions, stopping service...")
            paymentCheckListener = null
            stopSelf()
        }

        Timber.d("Checking non timed out transactions")
        transactions
            .filter { !isTimedOut(it) }
            .forEach { updateTransactionStatus(it) }

        Timber.d("Checking timed out transactions")
        transactions
            .filter { isTimedOut(it) }
            .forEach { updateTimedOutTransactionStatus(it) }
    }

    /**
     * A failed request is only logged. The transaction stays stored and is queried again in the
     * next round.
     */
    private suspend fun updateTimedOutTransactionStatus(transaction: CartItemTransaction) {
        when (val response = checkoutInteractor.fetchOrderStatus(transaction.transactionId)) {
            is Success -> updateTimedOutTransactionStatus(response.result, transaction)
            is ErrorResponse -> Timber.d("Could not check timed out payment with transactionId ${transaction.transactionId}")
        }
    }

    private suspend fun updateTimedOutTransactionStatus(
        checkPaymentResponse: PaymentOutcome,
        transaction: CartItemTransaction
    ) {
        // Outcomes other than PaymentResult go to the listener unchanged and do not touch storage.
        if (checkPaymentResponse !is PaymentResult) {
            paymentCheckListener?.onPaymentChecked(transaction.transactionId, checkPaymentResponse)
            return
        }

        val newStatus = checkPaymentResponse.status
        val newTransactionStatus = transaction.copy(status = newStatus)

        Timber.d("Updating transaction ${transaction.transactionId} status to ${newStatus}")
        transactionDiskDataSource.saveTransaction(newTransactionStatus)

        if (newStatus.isSuccess()) {
            Timber.d("Found timed out successful transaction ${transaction.transactionId}, doing post purchase work...")
            onPurchaseSuccess()
        } else {
            // A timed-out transaction that is neither successful nor in an end status is deleted,
            // which removes it from future rounds. Successful and finished ones are kept with
            // their saved status.
            if (!newStatus.isEndStatus()) {
                Timber.d("Found timed out non finished transaction ${transaction.transactionId}, deleting it...")
                transactionDiskDataSource.deleteTransaction(transaction.transactionId)
            }
        }

        paymentCheckListener?.onPaymentChecked(transaction.transactionId, checkPaymentResponse)
    }

    private suspend fun updateTransactionStatus(transaction: CartItemTransaction) {
        Timber.d("Updating transaction ${transaction.transactionId} status")
        when (val response = checkoutInteractor.fetchOrderStatus(transaction.transactionId)) {
            is Success -> updateTransactionStatus(response.result, transaction)
            is ErrorResponse -> Timber.d("Could not check payment with transactionId ${transaction.transactionId}")
        }
    }

    /**
     * This works like the timed-out variant, except that it never deletes a transaction, so an
     * unfinished one is polled again next round.
     */
    private suspend fun updateTransactionStatus(
        checkPaymentResponse: PaymentOutcome,
        transaction: CartItemTransaction
    ) {
        if (checkPaymentResponse !is PaymentResult) {
            paymentCheckListener?.onPaymentChecked(transaction.transactionId, checkPaymentResponse)
            return
        }

        val newStatus = checkPaymentResponse.status
        val newTransactionStatus = transaction.copy(status = newStatus)

        Timber.d("Updating transaction ${transaction.transactionId} status to ${newStatus}")
        transactionDiskDataSource.saveTransaction(newTransactionStatus)

        if (newStatus.isSuccess()) {
            Timber.d("Found successful transaction ${transaction.transactionId}, doing post purchase work...")
            onPurchaseSuccess()
        }

        paymentCheckListener?.onPaymentChecked(transaction.transactionId, checkPaymentResponse)
    }

    /**
     * Runs after any successful status, in both the recent and the timed-out path.
     */
    private fun onPurchaseSuccess() {
        postcardInteractor.removeEmptyCarts()
        checkoutInteractor.clearBillingData()
    }

    private fun isTimedOut(transaction: CartItemTransaction): Boolean {
        // A transaction dated 10:00 counts as timed out once the clock passes 22:00 on the same
        // day.
        return LocalDateTime.now().isAfter(transaction.date.plusHours(12L))
    }

    private fun createForegroundNotification(): Notification {
        ensureNotificationChannel()

        // The channel id must match the one given in createNotificationChannel, or the
        // notification is not shown on API 26 and above.
        val builder = NotificationCompat.Builder(this, "PAYMENT_SERVICE")
            .setSmallIcon(R.drawable.ic_menu_cart)
            .setLargeIcon(null)
            .setContentTitle(getString(R.string.transaction_monitoring_service_title))
            .setContentText(getString(R.string.transaction_monitoring_service_description))

        return builder.build()
    }

    private fun ensureNotificationChannel() {
        // Notification channels exist only from API 26 (O). Creating a channel that already exists
        // with the same id is permitted, so this runs on every onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(createNotificationChannel())
        }
    }

    private fun createNotificationChannel(): NotificationChannel {
        return NotificationChannel(
            "PAYMENT_SERVICE",
            getString(R.string.transaction_monitoring_service_title),
            NotificationManager.IMPORTANCE_LOW
        )
    }

    private fun cancelCheckJob() {
        checkJob?.cancel()
        checkJob = null
    }

    /**
     * The new job is already running when this is called, so the old one is cancelled after the
     * new one starts.
     */
    private fun replaceCheckJob(job: Job) {
        cancelCheckJob()
        checkJob = job
    }
}
