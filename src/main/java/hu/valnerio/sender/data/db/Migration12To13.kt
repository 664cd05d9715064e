/*
 * Replaces the country code UK with GB in every country row that still has it.
 */
package hu.valnerio.sender.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration12To13 : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("UPDATE country SET code = 'GB' WHERE code = 'UK'")
    }
}
