/*
 * Adds a nullable transactionId text column to cartitem; every existing row gets NULL.
 */
package hu.valnerio.sender.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9To10 : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        timber.log.Timber.d("Migrating DB from 9 to 10")

        database.execSQL(
            "ALTER TABLE cartitem ADD COLUMN transactionId TEXT DEFAULT NULL"
        )
    }
}
