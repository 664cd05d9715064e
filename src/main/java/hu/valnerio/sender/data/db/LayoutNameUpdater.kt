/*
 * Sets the name column of layout rows, pairing each id with the name at the same position, in one
 * transaction that rolls back if any step throws.
 */
package hu.valnerio.sender.data.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

object LayoutNameUpdater {

    fun updateLayoutNames(database: SupportSQLiteDatabase, ids: List<Long>, layoutNames: List<String>) {
        database.beginTransaction()
        try {
            val name = ContentValues()
            ids.forEachIndexed { index, id ->
                name.put("name", layoutNames[index])
                database.update("layout", SQLiteDatabase.CONFLICT_IGNORE, name, "id = ?", arrayOf(id))
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
