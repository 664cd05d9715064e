/*
 * Adds a name column to layout and fills it for existing rows with names from
 * RoomInitializer.getLayoutNames(), matched to rows by position.
 */
package hu.valnerio.sender.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import hu.valnerio.sender.RoomInitializer

class Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `layout` ADD COLUMN `name` TEXT NOT NULL DEFAULT \"\"")

        val ids = mutableListOf<Long>()
        // Ids are collected in the order this query returns them, and that order decides which
        // name each row receives.
        database.query("SELECT `id` FROM `layout`").use { cursor ->
            while (cursor.moveToNext()) {
                val columnIndex = cursor.getColumnIndex("id")
                ids.add(cursor.getLong(columnIndex))
            }
        }

        LayoutNameUpdater.updateLayoutNames(database, ids, RoomInitializer.getLayoutNames())
    }
}
