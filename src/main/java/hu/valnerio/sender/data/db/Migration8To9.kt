/*
 * Runs the same billing address cleanup as Migration11To12 for the step from 8 to 9: rows whose
 * name ends in a company suffix after a space or a dot are deleted.
 */
package hu.valnerio.sender.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import hu.valnerio.sender.billingaddress.BillingNameValidator

class Migration8To9(
    private val validator: BillingNameValidator
) : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        timber.log.Timber.d("Migrating DB from 8 to 9")
        timber.log.Timber.d("Deleting invalid billing addresses...")
        // LIKE is made case sensitive so only suffixes with matching letter case are removed; a %
        // or _ inside a suffix still acts as a wildcard.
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
