package hu.valnerio.sender.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import hu.valnerio.sender.data.db.entity.CartItemEntity
import hu.valnerio.sender.data.db.entity.CartItemTransactionEntity
import hu.valnerio.sender.data.db.entity.TransactionStatus
import java.time.LocalDateTime

@Dao
abstract class TransactionDao {

    @Insert
    abstract fun insertTransaction(transaction: CartItemTransactionEntity)

    @Update
    abstract fun updateTransaction(transaction: CartItemTransactionEntity)

    /**
     * The list expands into the IN clause. An empty list matches no rows.
     */
    @Transaction
    @Query("SELECT * FROM transactions WHERE transactionStatus IN (:statuses)")
    abstract fun findByStatuses(statuses: List<TransactionStatus>): List<CartItemTransactionEntity>


    @Query("DELETE FROM transactions")
    abstract fun deleteAllTransactions()

    @Query("Delete FROM entries")
    abstract fun deleteAllEntries()


    /**
     * Entries with no transactionId are the ones not yet attached to any transaction.
     */
    @Query("SELECT * FROM entries WHERE transactionId IS NULL")
    abstract fun loadEntries(): List<CartItemEntity>

    @Update
    abstract fun updateEntries(entries: List<CartItemEntity>)


    @Query("DELETE FROM entries WHERE transactionId = :transactionId")
    abstract fun deleteEntries(transactionId: String)

    /**
     * Empties both tables, entries first, then transactions.
     */
    fun clearAll() {
        deleteAllEntries()
        deleteAllTransactions()
    }

    /**
     * Inserts the transaction row, then stamps every unattached entry with its id. loadEntries
     * then no longer returns those entries. With none pending, the transaction is still inserted.
     */
    fun recordTransaction(
        transactionId: String,
        transactionStatus: TransactionStatus,
        date: LocalDateTime
    ) {

        val cartItemEntities = loadEntries()

        val transaction = CartItemTransactionEntity(
            transactionId, transactionStatus, date
        )

        insertTransaction(transaction)
        // copy keeps the primary key, so @Update rewrites the same rows.
        updateEntries(cartItemEntities.map { it.copy(transactionId = transactionId) })

    }

}
