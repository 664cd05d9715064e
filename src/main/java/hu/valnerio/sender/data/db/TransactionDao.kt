/*
 * Ties cart items to purchase transactions. recordTransaction stamps every open cart item with a
 * new transaction id, and clearFinished later deletes finished transactions together with their
 * items. The queries compare status against the literal 'FINISHED', so they only match if that is
 * the stored value of a TransactionStatus.
 */
package hu.valnerio.sender.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import hu.valnerio.sender.data.db.entity.RoomCartItem
import hu.valnerio.sender.data.db.entity.RoomCartItemTransaction
import hu.valnerio.sender.data.db.entity.TransactionStatus
import java.time.LocalDateTime

@Dao
abstract class TransactionDao {

    @Insert
    abstract fun insertTransaction(transaction: RoomCartItemTransaction)

    @Update
    abstract fun updateTransaction(transaction: RoomCartItemTransaction)

    @Transaction
    @Query("SELECT * FROM cartitemtransaction WHERE status IN (:statuses)")
    abstract fun findByStatuses(statuses: List<TransactionStatus>): List<RoomCartItemTransaction>


    @Query("DELETE FROM cartitemtransaction WHERE status = 'FINISHED'")
    abstract fun deleteFinishedTransactions()

    /**
     * Finds the items through their transaction row, so it only works while the finished
     * transactions still exist.
     */
    @Query("DELETE FROM cartitem WHERE id IN (SELECT id FROM cartitem c INNER JOIN cartitemtransaction t ON c.transactionId = t.transactionId WHERE t.status = \"FINISHED\")")
    abstract fun deleteFinishedCartItems()


    /**
     * Cart items with no transactionId, or whose transaction is not FINISHED.
     */
    @Query("SELECT * FROM cartitem c WHERE transactionId is NULL OR transactionId IN (SELECT transactionId FROM cartitemtransaction WHERE status != 'FINISHED')")
    abstract fun loadOpenCartItems(): List<RoomCartItem>

    @Update
    abstract fun updateCartItems(cartItems: List<RoomCartItem>)


    @Query("DELETE FROM cartitemtransaction WHERE transactionId = :transactionId")
    abstract fun deleteTransaction(transactionId: String)

    /**
     * Removes the cart items of FINISHED transactions first, then the FINISHED transactions.
     */
    open fun clearFinished() {
        // Order matters: once the finished transactions are deleted, the join in
        // deleteFinishedCartItems matches nothing and their items stay behind.
        deleteFinishedCartItems()
        deleteFinishedTransactions()
    }

    /**
     * Inserts the transaction row, then stamps every open entry with its id. With none pending,
     * the transaction is still inserted.
     */
    @Transaction
    open fun recordTransaction(
        transactionId: String,
        transactionStatus: TransactionStatus,
        date: LocalDateTime
    ) {

        // Open items include those already tied to an unfinished transaction, so those are moved
        // onto the new id.
        val cartItemEntities = loadOpenCartItems()

        val transaction = RoomCartItemTransaction(
            transactionId, transactionStatus, date
        )

        // Runs inside the same database transaction as the update, so if either step fails, both
        // are rolled back.
        insertTransaction(transaction)
        // copy keeps every other field, and @Update matches each row by its primary key.
        updateCartItems(cartItemEntities.map { it.copy(transactionId = transactionId) })

    }

}
