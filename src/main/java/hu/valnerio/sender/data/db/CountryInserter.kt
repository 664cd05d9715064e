/*
 * Writes a list of countries into the country table inside one transaction, filling a single
 * reused ContentValues through CountryValuesMapper before each insert.
 */
package hu.valnerio.sender.data.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import hu.valnerio.sender.data.db.entity.RoomCountry

object CountryInserter {

    fun insertCountries(database: SupportSQLiteDatabase, roomCountries: List<RoomCountry>) {
        database.beginTransaction()
        try {
            val contentValues = ContentValues()
            roomCountries.forEach {
                CountryValuesMapper.putCountry(contentValues, it)
                // CONFLICT_REPLACE replaces any row that clashes on a constraint; the id key is
                // never put, so the database assigns it.
                database.insert("country", SQLiteDatabase.CONFLICT_REPLACE, contentValues)
            }
            // An exception in the loop skips this line, so endTransaction rolls back every row
            // already inserted.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
