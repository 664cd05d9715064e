/*
 * Deletes billingAddress rows whose name ends in one of the validator's company suffixes, joined
 * by a space or a dot, with LIKE made case sensitive for the run.
 */
package hu.valnerio.sender.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import hu.valnerio.sender.billingaddress.BillingNameValidator

class Migration11To12(
    private val validator: BillingNameValidator
) : Migration(11, 12) {

    override fun migrate(database: SupportSQLiteDatabase) {
        timber.log.Timber.d("Migrating DB from 11 to 12")
        timber.log.Timber.d("Deleting invalid billing addresses...")
        // With case_sensitive_like on, for a suffix X the patterns match "Foo X" and "Foo.X" but
        // not "Foo x" or "FooX"; it is switched back off after the loop.
        database.execSQL("PRAGMA case_sensitive_like = 1")
        validator.companySuffixes.forEach { suffix ->
            database.delete(
                "billingAddress",
                "name LIKE ? OR name LIKE ?",
                arrayOf("% $suffix", "%.$suffix")
            )
        }
        database.execSQL("PRAGMA case_sensitive_like = 0")
        timber.log.Timber.d("Invalid billing addresses were removed successfully.")
    }
}
