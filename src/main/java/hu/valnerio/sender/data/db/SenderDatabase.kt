package hu.valnerio.sender.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import hu.valnerio.sender.data.db.entity.CartItemEntity
import hu.valnerio.sender.data.db.entity.CartItemTransactionEntity
import hu.valnerio.sender.data.db.entity.RecipientEntity

/**
 * Converters apply to every entity and DAO here. Changing the entity list or columns requires a
 * higher version.
 */
@Database(entities = [CartItemEntity::class, RecipientEntity::class, CartItemTransactionEntity::class], version = 1)
@TypeConverters(Converters::class)
abstract class SenderDatabase : RoomDatabase() {
    abstract fun recipientDao(): PostcardDao
    abstract fun transactionDao(): TransactionDao
}
