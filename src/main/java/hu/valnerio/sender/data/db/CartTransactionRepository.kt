/*
 * Wraps TransactionDao for cart payment transactions and converts between domain and database
 * models on each call. Reads filter by status. Writes either replace a whole record, set a record
 * back to INIT with the current time, or delete it.
 */
package hu.valnerio.sender.data.db

import hu.valnerio.sender.domain.CartItemTransaction
import hu.valnerio.sender.domain.TransactionStatus
import hu.valnerio.sender.domain.toDatabaseModel
import hu.valnerio.sender.domain.toDomainModel
import hu.valnerio.sender.data.db.entity.toDatabaseModel
import java.time.LocalDateTime

class CartTransactionRepository(private val transactionDao: TransactionDao) {

    fun getCart(): List<CartItemTransaction> {
        return toCartItems(TransactionStatus.pendingStatuses)
    }

    private fun toCartItems(statuses: List<TransactionStatus>): List<CartItemTransaction> {
        return transactionDao.findByStatuses(statuses.map { it.toDatabaseModel() }).map { it.toDomainModel() }
    }

    fun deleteTransaction(transactionId: String) {
        transactionDao.deleteTransaction(transactionId)
    }

    /**
     * Only the status and date change: the status goes back to INIT and is stamped with the
     * current local time, instead of saving a whole CartItemTransaction.
     */
    fun resetTransaction(transactionId: String) {
        transactionDao.recordTransaction(
            transactionId,
            hu.valnerio.sender.data.db.entity.TransactionStatus.INIT,
            LocalDateTime.now()
        )
    }

    fun saveTransaction(transaction: CartItemTransaction) {
        transactionDao.updateTransaction(transaction.toDatabaseModel())
    }

    fun clearCart() {
        transactionDao.clearFinished()
    }

}
