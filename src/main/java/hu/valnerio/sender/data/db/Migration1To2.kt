/*
 * Recreates the country table for version 2 and fills it from the bundled country JSON through
 * CountryLoader and CountryInserter.
 */
package hu.valnerio.sender.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2(private val countryLoader: CountryLoader) : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // create
        database.execSQL("DROP TABLE IF EXISTS `country`")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                " `nameHu` TEXT NOT NULL," +
                " `nameEn` TEXT NOT NULL," +
                " `code` TEXT NOT NULL," +
                " `type` INTEGER NOT NULL)"
        )
        // fill
        val countries = countryLoader()
        CountryInserter.insertCountries(database, countries)
    }
}
