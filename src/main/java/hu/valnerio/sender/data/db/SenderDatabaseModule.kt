/*
 * Supplies the Room database, its DAOs and one Migration object for each version step from 1 to
 * 13. Steps 3 to 8 are written inline and share insertCardsWithFrames, which writes each occasion
 * card config plus a single frame whose position is stored as fractions of the card size. Steps 3
 * to 6 append configs to the existing table, while steps 6 to 7 and 7 to 8 drop and recreate
 * tables and insert the full list again. The other steps come from their own Migration classes,
 * and provideDatabase registers whatever set of migrations it is given.
 */
package hu.valnerio.sender.data.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import hu.valnerio.sender.OccasionConfig
import hu.valnerio.sender.billingaddress.BillingNameValidator

class SenderDatabaseModule {

    /**
     * Room picks the upgrade chain by each migration's start and end version, so the order of the
     * set does not matter; run returns the builder from addMigrations so build is called on it.
     */
    fun provideDatabase(context: Context, migrations: Set<Migration>): SenderDatabase {
        return Room.databaseBuilder(context, SenderDatabase::class.java, "sender-db").run {
            addMigrations(*migrations.toTypedArray())
        }.build()
    }

    /**
     * The loader is bound to this context so the migration can read the raw country resource.
     */
    fun migration1To2(context: Context): Migration = Migration1To2(
        countryLoader = CountryLoader(context)
    )

    fun migration2To3(): Migration = Migration2To3()

    /**
     * Adds a nullable occasionCardName column, then appends seven configs with frames to the rows
     * already present.
     */
    fun migration3To4(): Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE occasioncardconfig ADD COLUMN occasionCardName TEXT")

            // versionNumber only tells insertCardsWithFrames which columns the table has at this
            // step; 4 keeps the name out of the insert.
            val versionNumber = 4

            val cardConfigs = listOf(
                OccasionConfig(1, 17, "fesztival also-felso", 0, 230, 1819, 909),
                OccasionConfig(1, 18, "fesztival sarga hangkepzok", 909, 0, 909, 1370),
                OccasionConfig(1, 19, "fesztival also kek jelkepsor", 0, 0, 1819, 1370),
                OccasionConfig(2, 20, "nyari palmafas", 0, 0, 1370, 1596),
                OccasionConfig(2, 21, "nyari CROATIA", 152, 152, 1067, 1417),
                OccasionConfig(2, 22, "oszi leveles", 155, 149, 1058, 1504),
                OccasionConfig(2, 23, "nyari Balaton", 0, 0, 1370, 1582),
            )

            // New config ids continue after the existing rows, and each frame is linked to the id
            // its config receives.
            database.insertCardsWithFrames(cardConfigs, versionNumber)
        }
    }

    /**
     * Appends two configs with frames without changing the schema.
     */
    fun migration4To5(): Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val versionNumber = 5

            val cardConfigs = listOf(
                OccasionConfig(1, 24, "kellemes KARACSONYI unnepeket, alul fenyoaggal", 0, 0, 1819, 1370),
                OccasionConfig(1, 25, "BUEK 2020", 194, 203, 1445, 967),
            )

            database.insertCardsWithFrames(cardConfigs, versionNumber)
        }
    }

    /**
     * Appends seven configs with frames without changing the schema.
     */
    fun migration5To6(): Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val versionNumber = 6

            val cardConfigs = listOf(
                OccasionConfig(1, 26, "farsang-1", 200, 191, 1422, 991),
                OccasionConfig(1, 27, "farsang-2", 168, 218, 1578, 946),
                OccasionConfig(2, 28, "farsang-3", 189, 200, 992, 1422),
                OccasionConfig(2, 29, "farsang-4", 189, 200, 992, 1422),
                OccasionConfig(1, 30, "valentin", 226, 237, 1381, 908),
                OccasionConfig(2, 31, "Nonap", 0, 0, 1370, 1550),
                OccasionConfig(1, 32, "anyak-napja", 348, 123, 1123, 1123)
            )

            database.insertCardsWithFrames(cardConfigs, versionNumber)
        }
    }

    /**
     * Rebuilds occasioncardconfig with occasionCardName NOT NULL and a foreign key to size, then
     * inserts the full list of 35 configs; occasionframe is not dropped at this step.
     */
    fun migration6To7(): Migration = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            timber.log.Timber.d("Migrating DB from 6 to 7")

            // Dropping removes every config row added by earlier migrations, so the list below
            // replaces them instead of adding to them.
            database.execSQL("DROP TABLE occasioncardconfig")
            database.execSQL("CREATE TABLE IF NOT EXISTS `occasioncardconfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sizeId` INTEGER NOT NULL, `occasionCardName` TEXT NOT NULL, `previewImage` TEXT NOT NULL, `templateImage` TEXT NOT NULL, FOREIGN KEY(`sizeId`) REFERENCES `size`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")

            // With 7 the helper writes occasionCardName, which the recreated NOT NULL column
            // requires.
            val versionNumber = 7

            val cardConfigs = listOf(
                OccasionConfig(1, 1, "hello (nyari)", 437, 243, 947, 947),
                OccasionConfig(1, 2, "kekeszold-feher keret, mintaban gyerekekkel", 197, 210, 1427, 948),
                OccasionConfig(1, 3, "kellemes husveti unnepeket", 909, 0, 910, 1370),
                OccasionConfig(1, 4, "happy easter", 909, 0, 910, 1370),
                OccasionConfig(1, 5, "kellemes karacsonyi unnepeket, oldalt rajzolt fenyovel", 909, 0, 910, 1370),
                OccasionConfig(1, 6, "merry christmas, mintaban csillagszoroval", 909, 0, 910, 1370),
                OccasionConfig(2, 7, "buek pottyos", 0, 370, 1370, 888),
                OccasionConfig(1, 8, "gratulalunk (kek)", 0, 259, 1821, 849),
                OccasionConfig(1, 9, "gratulalunk (fekete)", 0, 259, 1821, 849),
                OccasionConfig(2, 10, "boldog anyak napjat", 0, 0, 1370, 1335),
                OccasionConfig(1, 11, "sok szeretettel", 177, 142, 1467, 1089),
                OccasionConfig(1, 12, "ket sziv alul", 220, 230, 1377, 908),
                OccasionConfig(2, 13, "friends forever", 58, 57, 1253, 1253),
                OccasionConfig(2, 14, "happy birthday", 0, 0, 1370, 1335),
                OccasionConfig(1, 15, "boldog szulinapot (rozsaszin alap)", 443, 153, 1376, 906),
                OccasionConfig(1, 16, "boldog szulinapot (kek alap)", 443, 153, 1376, 906),
                OccasionConfig(1, 17, "fesztival also-felso", 0, 230, 1819, 909),
                OccasionConfig(1, 18, "fesztival sarga hangkepzok", 909, 0, 909, 1370),
                OccasionConfig(1, 19, "fesztival also kek jelkepsor", 0, 0, 1819, 1370),
                OccasionConfig(2, 20, "nyari palmafas", 0, 0, 1370, 1596),
                OccasionConfig(2, 21, "nyari CROATIA", 152, 152, 1067, 1417),
                OccasionConfig(2, 22, "oszi leveles", 155, 149, 1058, 1504),
                OccasionConfig(2, 23, "nyari Balaton", 0, 0, 1370, 1582),
                OccasionConfig(1, 24, "kellemes KARACSONYI unnepeket, alul fenyoaggal", 0, 0, 1819, 1370),
                OccasionConfig(1, 25, "BUEK 2020", 194, 203, 1445, 967),
                OccasionConfig(1, 26, "farsang-1", 200, 191, 1422, 991),
                OccasionConfig(1, 27, "farsang-2", 168, 218, 1578, 946),
                OccasionConfig(2, 28, "farsang-3", 189, 200, 992, 1422),
                OccasionConfig(2, 29, "farsang-4", 189, 200, 992, 1422),
                OccasionConfig(1, 30, "valentin", 226, 237, 1381, 908),
                OccasionConfig(2, 31, "Nonap", 0, 0, 1370, 1550),
                OccasionConfig(1, 32, "anyak-napja", 348, 123, 1123, 1123),
                OccasionConfig(1, 33, "sport1", 308, 93, 1201, 979),
                OccasionConfig(1, 34, "sport2", 0, 0, 1819, 1370),
                OccasionConfig(2, 35, "allo kifuto", 0, 0, 1370, 1819),
            )

            database.insertCardsWithFrames(cardConfigs, versionNumber)
        }
    }

    /**
     * Rebuilds both occasioncardconfig and occasionframe and inserts the same 35 configs, so
     * configs and frames start together in empty tables.
     */
    fun migration7To8(): Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            timber.log.Timber.d("Migrating DB from 7 to 8")

            database.execSQL("DROP TABLE occasioncardconfig")
            database.execSQL("CREATE TABLE IF NOT EXISTS `occasioncardconfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sizeId` INTEGER NOT NULL, `occasionCardName` TEXT NOT NULL, `previewImage` TEXT NOT NULL, `templateImage` TEXT NOT NULL, FOREIGN KEY(`sizeId`) REFERENCES `size`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")

            val versionNumber = 8

            val cardConfigs = listOf(
                OccasionConfig(1, 1, "hello (nyari)", 437, 243, 947, 947),
                OccasionConfig(1, 2, "kekeszold-feher keret, mintaban gyerekekkel", 197, 210, 1427, 948),
                OccasionConfig(1, 3, "kellemes husveti unnepeket", 909, 0, 910, 1370),
                OccasionConfig(1, 4, "happy easter", 909, 0, 910, 1370),
                OccasionConfig(1, 5, "kellemes karacsonyi unnepeket, oldalt rajzolt fenyovel", 909, 0, 910, 1370),
                OccasionConfig(1, 6, "merry christmas, mintaban csillagszoroval", 909, 0, 910, 1370),
                OccasionConfig(2, 7, "buek pottyos", 0, 370, 1370, 888),
                OccasionConfig(1, 8, "gratulalunk (kek)", 0, 259, 1821, 849),
                OccasionConfig(1, 9, "gratulalunk (fekete)", 0, 259, 1821, 849),
                OccasionConfig(2, 10, "boldog anyak napjat", 0, 0, 1370, 1335),
                OccasionConfig(1, 11, "sok szeretettel", 177, 142, 1467, 1089),
                OccasionConfig(1, 12, "ket sziv alul", 220, 230, 1377, 908),
                OccasionConfig(2, 13, "friends forever", 58, 57, 1253, 1253),
                OccasionConfig(2, 14, "happy birthday", 0, 0, 1370, 1335),
                OccasionConfig(1, 15, "boldog szulinapot (rozsaszin alap)", 443, 153, 1376, 906),
                OccasionConfig(1, 16, "boldog szulinapot (kek alap)", 443, 153, 1376, 906),
                OccasionConfig(1, 17, "fesztival also-felso", 0, 230, 1819, 909),
                OccasionConfig(1, 18, "fesztival sarga hangkepzok", 909, 0, 909, 1370),
                OccasionConfig(1, 19, "fesztival also kek jelkepsor", 0, 0, 1819, 1370),
                OccasionConfig(2, 20, "nyari palmafas", 0, 0, 1370, 1596),
                OccasionConfig(2, 21, "nyari CROATIA", 152, 152, 1067, 1417),
                OccasionConfig(2, 22, "oszi leveles", 155, 149, 1058, 1504),
                OccasionConfig(2, 23, "nyari Balaton", 0, 0, 1370, 1582),
                OccasionConfig(1, 24, "kellemes KARACSONYI unnepeket, alul fenyoaggal", 0, 0, 1819, 1370),
                OccasionConfig(1, 25, "BUEK 2020", 194, 203, 1445, 967),
                OccasionConfig(1, 26, "farsang-1", 200, 191, 1422, 991),
                OccasionConfig(1, 27, "farsang-2", 168, 218, 1578, 946),
                OccasionConfig(2, 28, "farsang-3", 189, 200, 992, 1422),
                OccasionConfig(2, 29, "farsang-4", 189, 200, 992, 1422),
                OccasionConfig(1, 30, "valentin", 226, 237, 1381, 908),
                OccasionConfig(2, 31, "Nonap", 0, 0, 1370, 1550),
                OccasionConfig(1, 32, "anyak-napja", 348, 123, 1123, 1123),
                OccasionConfig(1, 33, "sport1", 308, 93, 1201, 979),
                OccasionConfig(1, 34, "sport2", 0, 0, 1819, 1370),
                OccasionConfig(2, 35, "allo kifuto", 0, 0, 1370, 1819),
            )

            // Dropping occasionframe clears frames that pointed at config ids from before the
            // rebuild; the new table references occasioncardconfig by foreign key.
            database.execSQL("DROP TABLE occasionframe")
            database.execSQL("CREATE TABLE IF NOT EXISTS `occasionframe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `occasionCardConfigId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, FOREIGN KEY(`occasionCardConfigId`) REFERENCES `occasioncardconfig`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")

            database.insertCardsWithFrames(cardConfigs, versionNumber)
        }
    }

    /**
     * The validator's company suffixes decide which billing addresses the migration deletes.
     */
    fun migration8To9(validator: BillingNameValidator): Migration = Migration8To9(validator)

    fun migration9To10(): Migration = Migration9To10()

    fun migration10To11(): Migration = Migration10To11()

    /**
     * Takes the same validator type as migration8To9, so both steps delete by the same suffix
     * list.
     */
    fun migration11To12(validator: BillingNameValidator): Migration = Migration11To12(validator)

    fun migration12To13(): Migration = Migration12To13()

    /**
     * Inserts each config as an occasioncardconfig row and one occasionframe row at index 0 linked
     * by the returned row id, all in one transaction.
     */
    @Suppress("LongParameterList", "LongMethod")
    private fun SupportSQLiteDatabase.insertCardsWithFrames(
        cardConfigs: List<OccasionConfig>,
        versionNumber: Int
    ) {
        beginTransaction()
        cardConfigs.forEach { occasionConfig ->
            val previewImage = Uri.parse("android.resource://hu.posta.kepeslap/raw/alkalmi_kepeslap_elonezet_${occasionConfig.index}").toString()
            val templateImage = Uri.parse("android.resource://hu.posta.kepeslap/raw/alkalmi_kepeslap_template_${occasionConfig.index}").toString()

            val occasionCardValues = ContentValues().apply {
                put("sizeId", occasionConfig.sizeId)
                put("previewImage", previewImage)
                // the name column only exists from version 7 on
                if (versionNumber >= 7) {
                    put("occasionCardName", occasionConfig.occasionCardName)
                }
                put("templateImage", templateImage)
            }

            // The returned row id becomes the frame's occasionCardConfigId.
            val cardConfigId = insert("occasioncardconfig", SQLiteDatabase.CONFLICT_REPLACE, occasionCardValues)

            // frame coordinates are stored relative to the card size in pixels
            val sizeWidth = when (occasionConfig.sizeId) {
                // Size 1 is 1819 by 1370 pixels and size 2 is 1370 by 1819; any other sizeId
                // throws IllegalArgumentException.
                1L -> 1819
                2L -> 1370
                else -> throw IllegalArgumentException("Unhandled sizeId")
            }
            val sizeHeight = when (occasionConfig.sizeId) {
                1L -> 1370
                2L -> 1819
                else -> throw IllegalArgumentException("Unhandled sizeId")
            }
            val frameValues = ContentValues().apply {
                // A null id lets AUTOINCREMENT assign the frame id.
                putNull("id")
                put("occasionCardConfigId", cardConfigId)
                // The key keeps its backticks because index is an SQL keyword and the key is
                // written into the INSERT column list as given.
                put("`index`", 0)
                // Each pixel value is divided by the card size on its axis: on size 1 an x of 909
                // becomes 909 / 1819 ≈ 0.4997, and a width of 1819 becomes 1.0.
                put("x", occasionConfig.xPx / sizeWidth.toDouble())
                put("y", occasionConfig.yPx / sizeHeight.toDouble())
                put("width", occasionConfig.wPx / sizeWidth.toDouble())
                put("height", occasionConfig.hPx / sizeHeight.toDouble())
            }
            insert("occasionframe", SQLiteDatabase.CONFLICT_REPLACE, frameValues)
        }
        // The commit is marked only after every config and frame has been inserted.
        setTransactionSuccessful()
        endTransaction()
    }

    /**
     * Both DAO providers take their DAO from the SenderDatabase instance passed in.
     */
    fun providePostcardDao(senderDatabase: SenderDatabase): PostcardDao = senderDatabase.postcardDao()

    fun provideTransactionDao(senderDatabase: SenderDatabase): TransactionDao = senderDatabase.transactionDao()
}
