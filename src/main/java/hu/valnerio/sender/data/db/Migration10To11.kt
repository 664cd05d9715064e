/*
 * Moves the database from version 10 to 11 by adding a cartitemtransaction table keyed by
 * transactionId and rebuilding the cart item table so it has foreign keys to cardback and to that
 * new table.
 */
package hu.valnerio.sender.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration10To11 : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        timber.log.Timber.d("Migrating DB from 10 to 11")

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `cartitemtransaction` (`transactionId` TEXT NOT NULL, " +
                "`status` TEXT NOT NULL, " +
                "`date` TEXT NOT NULL, " +
                "PRIMARY KEY(`transactionId`))"
        )

        // SQLite cannot add foreign key constraints to an existing table, so a new table is built
        // under a temporary name; ON DELETE CASCADE removes items when their card back or
        // transaction row is deleted.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `cartitem_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`cardBackId` INTEGER NOT NULL, " +
                "`count` INTEGER NOT NULL, " +
                "`discountPercentage` INTEGER NOT NULL, " +
                "`transactionId` TEXT, " +
                "FOREIGN KEY(`cardBackId`) REFERENCES `cardback`(`id`)" +
                " ON UPDATE NO ACTION ON DELETE CASCADE " +
                ", FOREIGN KEY(`transactionId`) REFERENCES `cartitemtransaction`(`transactionId`)" +
                " ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")"
        )

        // Copying the old id values keeps every existing item under the same key.
        database.execSQL(
            "INSERT INTO `cartitem_new` (`id`, `cardbackId`, " +
                "`count`, `discountPercentage`, `transactionId`" +
                ") " +
                "SELECT `id`, `cardbackId`, `count`, `discountPercentage`, `transactionId`" +
                " FROM `cartItem`"
        )
        database.execSQL("DROP TABLE `cartitem`")
        // The rename must come after the drop because the target name is the old table's name;
        // SQLite table names ignore case, so cartitem and cartItem are the same table.
        database.execSQL("ALTER TABLE `cartitem_new` RENAME TO `cartItem`")
    }
}
