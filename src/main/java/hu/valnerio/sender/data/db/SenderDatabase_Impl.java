/*
 * Implements the SenderDatabase contract on top of Room and SQLite. createOpenHelper builds the
 * RoomOpenHelper delegate at schema version 13. The delegate creates and drops the tables, and
 * onValidateSchema compares each existing table with its expected columns, foreign keys and
 * indices. onOpen turns on foreign-key enforcement and starts invalidation tracking for each
 * connection, then relays the event to registered callbacks. createInvalidationTracker lists the
 * same tables for change notification. clearAllTables empties all tables in one transaction, then
 * checkpoints and compacts the file. The two DAO getters build their implementations lazily under
 * a lock on this database object.
 */
package hu.valnerio.sender.data.db;

import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each of the seventeen tables appears in five places that must agree: the CREATE statements, the
 * drop list, the expected schema in the check method, the name list in createInvalidationTracker(),
 * and the DELETE list in clearAllTables(). Adding or renaming a table means editing all five.
 */
public final class SenderDatabase_Impl extends SenderDatabase {
  /**
   * volatile makes the unsynchronized null check in postcardDao see either null or a fully
   * constructed instance.
   */
  private volatile PostcardDao _postcardDao;

  /**
   * Follows the same rule as _postcardDao, read without the lock in transactionDao.
   */
  private volatile TransactionDao _transactionDao;

  /**
   * Wraps the schema delegate, version 13, in a RoomOpenHelper together with two hash strings. The
   * first hash is the current identity hash, and RoomOpenHelper also accepts the second as a
   * legacy value when it compares them with the one stored in room_master_table. The helper is
   * then produced by the factory from the Room configuration, so opening the database happens
   * inside that helper and not here.
   */
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The first string literal after the callback body must equal the value inserted into
    // room_master_table in createAllTables. Edit the two together.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(13) {
      // Builds the whole schema on an empty database. IF NOT EXISTS on every statement makes a
      // repeated run skip tables that already exist instead of failing.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // AUTOINCREMENT ids are taken from sqlite_sequence and never reuse the id of a deleted
        // row. imageUri is the only nullable data column here, so an insert that omits state or
        // timestampMs fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `postcard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `state` INTEGER NOT NULL, `timestampMs` INTEGER NOT NULL, `imageUri` TEXT)");
        // A table may name a foreign-key parent that is created later, such as size, layout and
        // backgroundcolor here, because SQLite resolves the parent only when a row is written.
        // Deleting a postcard deletes its cardconfig rows. Deleting a size, layout or background
        // colour that a row still points at is refused while enforcement is on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cardconfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardId` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `layoutId` INTEGER NOT NULL, `bgColorId` INTEGER NOT NULL, FOREIGN KEY(`cardId`) REFERENCES `postcard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sizeId`) REFERENCES `size`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`layoutId`) REFERENCES `layout`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`bgColorId`) REFERENCES `backgroundcolor`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // occasionOnly and similar flag columns are INTEGER NOT NULL, so a boolean field is stored
        // as 0 or 1 and can never be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `size` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `icon` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `occasionOnly` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `layout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `previewImage` TEXT NOT NULL, `requiresBgColor` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL)");
        // The column `index` must stay in backticks because INDEX is an SQL keyword, and the same
        // applies in image and occasionframe. A frame row blocks deletion of its layout, since its
        // key has NO ACTION on delete.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `frame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `layoutId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, FOREIGN KEY(`layoutId`) REFERENCES `layout`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // This is the only index in the schema. Its name must equal the Index entry in the frame
        // check, or validation fails for frame.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_frame_layoutId` ON `frame` (`layoutId`)");
        // color is the one nullable column besides id, so a background colour row may exist
        // without a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `backgroundcolor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `color` INTEGER)");
        // Images belong to a postcard and are removed with it by CASCADE. filterType, imgUri and
        // positionEdits may be null, while the adjustment columns (intensity, brightness,
        // contrast, saturation) must always hold a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `imgUri` TEXT, `filterType` INTEGER, `filterIntensity` INTEGER NOT NULL, `brightness` INTEGER NOT NULL, `contrast` INTEGER NOT NULL, `saturation` INTEGER NOT NULL, `positionEdits` BLOB, FOREIGN KEY(`cardId`) REFERENCES `postcard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // recipientId is nullable, and SQLite does not check a null child key, so a card back may
        // have no recipient. Both keys cascade: deleting a postcard or a recipient deletes the
        // card back, and that in turn deletes its cartitem rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cardback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardId` INTEGER NOT NULL, `recipientId` INTEGER, `message` TEXT, `withEnvelope` INTEGER NOT NULL, FOREIGN KEY(`cardId`) REFERENCES `postcard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`recipientId`) REFERENCES `recipient`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each recipient must point at an existing country. A country still used by a recipient
        // cannot be deleted while enforcement is on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `countryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, FOREIGN KEY(`countryId`) REFERENCES `country`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `nameHu` TEXT NOT NULL, `nameEn` TEXT NOT NULL, `code` TEXT NOT NULL, `type` INTEGER NOT NULL)");
        // Has the same country rule as recipient, and adds an email column. Nothing references
        // billingAddress, so its rows can be deleted freely.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `billingAddress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `countryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, FOREIGN KEY(`countryId`) REFERENCES `country`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // transactionId is nullable TEXT, so a cart item outside any transaction keeps null and is
        // not checked. Deleting a transaction row or a card back deletes the matching cart items.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartitem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardBackId` INTEGER NOT NULL, `count` INTEGER NOT NULL, `discountPercentage` INTEGER NOT NULL, `transactionId` TEXT, FOREIGN KEY(`cardBackId`) REFERENCES `cardback`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`transactionId`) REFERENCES `cartitemtransaction`(`transactionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The primary key is caller-supplied TEXT rather than AUTOINCREMENT, so inserting a
        // duplicate transactionId hits the key constraint. This table is created after cartitem,
        // which names it as a parent, and SQLite allows that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartitemtransaction` (`transactionId` TEXT NOT NULL, `status` TEXT NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`transactionId`))");
        // Keyed by the caller-supplied itemNumber text, with no foreign keys. Price rows are
        // independent of every other table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `price` (`itemNumber` TEXT NOT NULL, `price` INTEGER NOT NULL, `countryType` INTEGER NOT NULL, `description` TEXT NOT NULL, `discountPercentage` INTEGER NOT NULL, `withEnvelope` INTEGER NOT NULL, PRIMARY KEY(`itemNumber`))");
        // Each occasion configuration points at a size with NO ACTION on delete. Such a size
        // therefore cannot be removed while enforcement is on and the configuration still exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `occasioncardconfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sizeId` INTEGER NOT NULL, `occasionCardName` TEXT NOT NULL, `previewImage` TEXT NOT NULL, `templateImage` TEXT NOT NULL, FOREIGN KEY(`sizeId`) REFERENCES `size`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Mirrors frame but hangs off occasioncardconfig instead of layout, and its parent key has
        // no index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `occasionframe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `occasionCardConfigId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, FOREIGN KEY(`occasionCardConfigId`) REFERENCES `occasioncardconfig`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Links a postcard to an occasion configuration. Deleting the postcard removes the link,
        // but deleting a configuration that is still linked is refused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `occasioncardjoins` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardId` INTEGER NOT NULL, `occasionCardConfigId` INTEGER NOT NULL, FOREIGN KEY(`cardId`) REFERENCES `postcard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`occasionCardConfigId`) REFERENCES `occasioncardconfig`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // RoomOpenHelper reads the identity hash stored here on later opens to detect a schema
        // that no longer matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so rerunning the statement
        // overwrites the hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa2dd4523fe696f928c4a0124e6857a6')");
      }

      // Room runs this when it falls back to a destructive migration. The tables are then rebuilt
      // from createAllTables, so every row is lost.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Tables are dropped in creation order. Each uses IF EXISTS, so a table missing from an
        // older file does not stop the rest.
        _db.execSQL("DROP TABLE IF EXISTS `postcard`");
        _db.execSQL("DROP TABLE IF EXISTS `cardconfig`");
        _db.execSQL("DROP TABLE IF EXISTS `size`");
        _db.execSQL("DROP TABLE IF EXISTS `layout`");
        _db.execSQL("DROP TABLE IF EXISTS `frame`");
        _db.execSQL("DROP TABLE IF EXISTS `backgroundcolor`");
        _db.execSQL("DROP TABLE IF EXISTS `image`");
        _db.execSQL("DROP TABLE IF EXISTS `cardback`");
        _db.execSQL("DROP TABLE IF EXISTS `recipient`");
        _db.execSQL("DROP TABLE IF EXISTS `country`");
        _db.execSQL("DROP TABLE IF EXISTS `billingAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `cartitem`");
        _db.execSQL("DROP TABLE IF EXISTS `cartitemtransaction`");
        _db.execSQL("DROP TABLE IF EXISTS `price`");
        _db.execSQL("DROP TABLE IF EXISTS `occasioncardconfig`");
        _db.execSQL("DROP TABLE IF EXISTS `occasionframe`");
        _db.execSQL("DROP TABLE IF EXISTS `occasioncardjoins`");
        // The size is read once before the loop, so entries added during it are not visited. When
        // mCallbacks is null the loop is skipped.
        if (SenderDatabase_Impl.this.mCallbacks != null) {
          final int _size = SenderDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SenderDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper calls this for a newly created database. It only relays the event to
      // registered callbacks, using the same snapshot loop as dropAllTables.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (SenderDatabase_Impl.this.mCallbacks != null) {
          final int _size = SenderDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SenderDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including the first. All three steps must happen before callbacks run,
      // so that callback code sees enforcement on and tracking ready.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Stores the open connection on the database object for base-class code that uses
        // mDatabase.
        SenderDatabase_Impl.this.mDatabase = _db;
        // SQLite keeps foreign-key enforcement off by default on each connection and does not save
        // the setting, so it is issued at every open. Without it, no CASCADE or NO ACTION rule in
        // this schema would apply.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection for the tables listed in
        // createInvalidationTracker.
        SenderDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (SenderDatabase_Impl.this.mCallbacks != null) {
          final int _size = SenderDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SenderDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes Room's FTS sync triggers. No table in this
      // schema is declared FTS, and the shadow-table map is empty.
      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the tables one by one in a fixed order and returns at the first mismatch, so one
      // failure hides any later ones. A false result makes the open fail instead of letting DAOs
      // run against a different layout.
      @Override
      protected androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The map's initial capacity equals the column count, 4 here. It is only a sizing hint, so
        // adding a column needs a new put but no change to the number.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPostcard = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        // Column arguments are name, declared type, not-null flag and primary-key position. id is
        // nullable and at position 1 because it is declared INTEGER PRIMARY KEY without NOT NULL,
        // and every other column is at position 0.
        _columnsPostcard.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsPostcard.put("state", new androidx.room.util.TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsPostcard.put("timestampMs", new androidx.room.util.TableInfo.Column("timestampMs", "INTEGER", true, 0, null, 1));
        _columnsPostcard.put("imageUri", new androidx.room.util.TableInfo.Column("imageUri", "TEXT", false, 0, null, 1));
        // An empty set means the existing table must also have no foreign keys or indices. An
        // extra one added by hand would fail the check.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPostcard = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesPostcard = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoPostcard = new androidx.room.util.TableInfo("postcard", _columnsPostcard, _foreignKeysPostcard, _indicesPostcard);
        final androidx.room.util.TableInfo _existingPostcard = androidx.room.util.TableInfo.read(_db, "postcard");
        // The comparison covers name, columns, foreign keys and indices. A change made in the
        // CREATE statement but not in these entries, or the reverse, fails here on an existing
        // database.
        if (!_infoPostcard.equals(_existingPostcard)) {
          // The message names the table and the entity class and prints the expected and found
          // descriptions. Comparing those two parts is the quickest way to locate the drifted
          // column or key.
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "postcard(hu.valnerio.sender.data.db.entities.RoomPostcard).\n"
                  + " Expected:\n" + _infoPostcard + "\n"
                  + " Found:\n" + _existingPostcard);
        }
        // Five columns, all NOT NULL apart from id. The four foreign-key entries below must match
        // the four REFERENCES clauses in the cardconfig CREATE statement.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCardconfig = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsCardconfig.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCardconfig.put("cardId", new androidx.room.util.TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
        _columnsCardconfig.put("sizeId", new androidx.room.util.TableInfo.Column("sizeId", "INTEGER", true, 0, null, 1));
        _columnsCardconfig.put("layoutId", new androidx.room.util.TableInfo.Column("layoutId", "INTEGER", true, 0, null, 1));
        _columnsCardconfig.put("bgColorId", new androidx.room.util.TableInfo.Column("bgColorId", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCardconfig = new HashSet<androidx.room.util.TableInfo.ForeignKey>(4);
        // ForeignKey arguments are the parent table, the on-delete action, the on-update action,
        // the child columns and the parent columns. Here that is cardId referencing postcard(id),
        // with CASCADE on delete.
        _foreignKeysCardconfig.add(new androidx.room.util.TableInfo.ForeignKey("postcard", "CASCADE", "NO ACTION",Arrays.asList("cardId"),Arrays.asList("id")));
        _foreignKeysCardconfig.add(new androidx.room.util.TableInfo.ForeignKey("size", "NO ACTION", "NO ACTION",Arrays.asList("sizeId"),Arrays.asList("id")));
        _foreignKeysCardconfig.add(new androidx.room.util.TableInfo.ForeignKey("layout", "NO ACTION", "NO ACTION",Arrays.asList("layoutId"),Arrays.asList("id")));
        _foreignKeysCardconfig.add(new androidx.room.util.TableInfo.ForeignKey("backgroundcolor", "NO ACTION", "NO ACTION",Arrays.asList("bgColorId"),Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCardconfig = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoCardconfig = new androidx.room.util.TableInfo("cardconfig", _columnsCardconfig, _foreignKeysCardconfig, _indicesCardconfig);
        final androidx.room.util.TableInfo _existingCardconfig = androidx.room.util.TableInfo.read(_db, "cardconfig");
        if (!_infoCardconfig.equals(_existingCardconfig)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "cardconfig(hu.valnerio.sender.data.db.entities.RoomCardConfig).\n"
                  + " Expected:\n" + _infoCardconfig + "\n"
                  + " Found:\n" + _existingCardconfig);
        }
        // Seven columns with no keys. width and height are INTEGER here, while frame stores its
        // geometry as REAL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSize = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsSize.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSize.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSize.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsSize.put("icon", new androidx.room.util.TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        _columnsSize.put("width", new androidx.room.util.TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsSize.put("height", new androidx.room.util.TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsSize.put("occasionOnly", new androidx.room.util.TableInfo.Column("occasionOnly", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSize = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesSize = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoSize = new androidx.room.util.TableInfo("size", _columnsSize, _foreignKeysSize, _indicesSize);
        final androidx.room.util.TableInfo _existingSize = androidx.room.util.TableInfo.read(_db, "size");
        if (!_infoSize.equals(_existingSize)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "size(hu.valnerio.sender.data.db.entities.RoomSize).\n"
                  + " Expected:\n" + _infoSize + "\n"
                  + " Found:\n" + _existingSize);
        }
        // Expects six columns including the two 0-or-1 flags, and no foreign keys or indices.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLayout = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsLayout.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsLayout.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsLayout.put("icon", new androidx.room.util.TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        _columnsLayout.put("previewImage", new androidx.room.util.TableInfo.Column("previewImage", "TEXT", true, 0, null, 1));
        _columnsLayout.put("requiresBgColor", new androidx.room.util.TableInfo.Column("requiresBgColor", "INTEGER", true, 0, null, 1));
        _columnsLayout.put("isHidden", new androidx.room.util.TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLayout = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesLayout = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoLayout = new androidx.room.util.TableInfo("layout", _columnsLayout, _foreignKeysLayout, _indicesLayout);
        final androidx.room.util.TableInfo _existingLayout = androidx.room.util.TableInfo.read(_db, "layout");
        if (!_infoLayout.equals(_existingLayout)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "layout(hu.valnerio.sender.data.db.entities.RoomLayout).\n"
                  + " Expected:\n" + _infoLayout + "\n"
                  + " Found:\n" + _existingLayout);
        }
        // Geometry columns are REAL, so a change of type in the CREATE statement to INTEGER would
        // fail this check.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFrame = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsFrame.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsFrame.put("layoutId", new androidx.room.util.TableInfo.Column("layoutId", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("index", new androidx.room.util.TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("x", new androidx.room.util.TableInfo.Column("x", "REAL", true, 0, null, 1));
        _columnsFrame.put("y", new androidx.room.util.TableInfo.Column("y", "REAL", true, 0, null, 1));
        _columnsFrame.put("width", new androidx.room.util.TableInfo.Column("width", "REAL", true, 0, null, 1));
        _columnsFrame.put("height", new androidx.room.util.TableInfo.Column("height", "REAL", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFrame = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysFrame.add(new androidx.room.util.TableInfo.ForeignKey("layout", "NO ACTION", "NO ACTION",Arrays.asList("layoutId"),Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesFrame = new HashSet<androidx.room.util.TableInfo.Index>(1);
        // Index arguments are the name, a uniqueness flag (false here) and the column list. The
        // entry must match the CREATE INDEX statement in createAllTables.
        _indicesFrame.add(new androidx.room.util.TableInfo.Index("index_frame_layoutId", false, Arrays.asList("layoutId")));
        final androidx.room.util.TableInfo _infoFrame = new androidx.room.util.TableInfo("frame", _columnsFrame, _foreignKeysFrame, _indicesFrame);
        final androidx.room.util.TableInfo _existingFrame = androidx.room.util.TableInfo.read(_db, "frame");
        if (!_infoFrame.equals(_existingFrame)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "frame(hu.valnerio.sender.data.db.entities.RoomFrame).\n"
                  + " Expected:\n" + _infoFrame + "\n"
                  + " Found:\n" + _existingFrame);
        }
        // Only two columns, and color is expected nullable because its CREATE statement has no NOT
        // NULL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBackgroundcolor = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsBackgroundcolor.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsBackgroundcolor.put("color", new androidx.room.util.TableInfo.Column("color", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBackgroundcolor = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesBackgroundcolor = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoBackgroundcolor = new androidx.room.util.TableInfo("backgroundcolor", _columnsBackgroundcolor, _foreignKeysBackgroundcolor, _indicesBackgroundcolor);
        final androidx.room.util.TableInfo _existingBackgroundcolor = androidx.room.util.TableInfo.read(_db, "backgroundcolor");
        if (!_infoBackgroundcolor.equals(_existingBackgroundcolor)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "backgroundcolor(hu.valnerio.sender.data.db.entities.RoomBackgroundColor).\n"
                  + " Expected:\n" + _infoBackgroundcolor + "\n"
                  + " Found:\n" + _existingBackgroundcolor);
        }
        // Ten columns. Four are nullable (imgUri, filterType, positionEdits and id), and the rest
        // must be NOT NULL in the live table.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsImage = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
        _columnsImage.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsImage.put("cardId", new androidx.room.util.TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
        _columnsImage.put("index", new androidx.room.util.TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsImage.put("imgUri", new androidx.room.util.TableInfo.Column("imgUri", "TEXT", false, 0, null, 1));
        _columnsImage.put("filterType", new androidx.room.util.TableInfo.Column("filterType", "INTEGER", false, 0, null, 1));
        _columnsImage.put("filterIntensity", new androidx.room.util.TableInfo.Column("filterIntensity", "INTEGER", true, 0, null, 1));
        _columnsImage.put("brightness", new androidx.room.util.TableInfo.Column("brightness", "INTEGER", true, 0, null, 1));
        _columnsImage.put("contrast", new androidx.room.util.TableInfo.Column("contrast", "INTEGER", true, 0, null, 1));
        _columnsImage.put("saturation", new androidx.room.util.TableInfo.Column("saturation", "INTEGER", true, 0, null, 1));
        _columnsImage.put("positionEdits", new androidx.room.util.TableInfo.Column("positionEdits", "BLOB", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysImage = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysImage.add(new androidx.room.util.TableInfo.ForeignKey("postcard", "CASCADE", "NO ACTION",Arrays.asList("cardId"),Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesImage = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoImage = new androidx.room.util.TableInfo("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final androidx.room.util.TableInfo _existingImage = androidx.room.util.TableInfo.read(_db, "image");
        if (!_infoImage.equals(_existingImage)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "image(hu.valnerio.sender.data.db.entities.RoomImage).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        // withEnvelope must be NOT NULL, while recipientId and message may be null.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCardback = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsCardback.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCardback.put("cardId", new androidx.room.util.TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
        _columnsCardback.put("recipientId", new androidx.room.util.TableInfo.Column("recipientId", "INTEGER", false, 0, null, 1));
        _columnsCardback.put("message", new androidx.room.util.TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsCardback.put("withEnvelope", new androidx.room.util.TableInfo.Column("withEnvelope", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCardback = new HashSet<androidx.room.util.TableInfo.ForeignKey>(2);
        _foreignKeysCardback.add(new androidx.room.util.TableInfo.ForeignKey("postcard", "CASCADE", "NO ACTION",Arrays.asList("cardId"),Arrays.asList("id")));
        // CASCADE here means removing a recipient also removes the card backs addressed to it, and
        // through cartitem's own CASCADE their cart items.
        _foreignKeysCardback.add(new androidx.room.util.TableInfo.ForeignKey("recipient", "CASCADE", "NO ACTION",Arrays.asList("recipientId"),Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCardback = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoCardback = new androidx.room.util.TableInfo("cardback", _columnsCardback, _foreignKeysCardback, _indicesCardback);
        final androidx.room.util.TableInfo _existingCardback = androidx.room.util.TableInfo.read(_db, "cardback");
        if (!_infoCardback.equals(_existingCardback)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "cardback(hu.valnerio.sender.data.db.entities.RoomCardBack).\n"
                  + " Expected:\n" + _infoCardback + "\n"
                  + " Found:\n" + _existingCardback);
        }
        // The recipient address fields are all expected NOT NULL TEXT, with one foreign key to
        // country.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsRecipient = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsRecipient.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsRecipient.put("countryId", new androidx.room.util.TableInfo.Column("countryId", "INTEGER", true, 0, null, 1));
        _columnsRecipient.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRecipient.put("zipCode", new androidx.room.util.TableInfo.Column("zipCode", "TEXT", true, 0, null, 1));
        _columnsRecipient.put("city", new androidx.room.util.TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsRecipient.put("street", new androidx.room.util.TableInfo.Column("street", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRecipient = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysRecipient.add(new androidx.room.util.TableInfo.ForeignKey("country", "NO ACTION", "NO ACTION",Arrays.asList("countryId"),Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesRecipient = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoRecipient = new androidx.room.util.TableInfo("recipient", _columnsRecipient, _foreignKeysRecipient, _indicesRecipient);
        final androidx.room.util.TableInfo _existingRecipient = androidx.room.util.TableInfo.read(_db, "recipient");
        if (!_infoRecipient.equals(_existingRecipient)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "recipient(hu.valnerio.sender.data.db.entities.RoomRecipient).\n"
                  + " Expected:\n" + _infoRecipient + "\n"
                  + " Found:\n" + _existingRecipient);
        }
        // country has no foreign keys of its own. It is a parent only, for recipient and
        // billingAddress.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCountry = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsCountry.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCountry.put("nameHu", new androidx.room.util.TableInfo.Column("nameHu", "TEXT", true, 0, null, 1));
        _columnsCountry.put("nameEn", new androidx.room.util.TableInfo.Column("nameEn", "TEXT", true, 0, null, 1));
        _columnsCountry.put("code", new androidx.room.util.TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsCountry.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCountry = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoCountry = new androidx.room.util.TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final androidx.room.util.TableInfo _existingCountry = androidx.room.util.TableInfo.read(_db, "country");
        if (!_infoCountry.equals(_existingCountry)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "country(hu.valnerio.sender.data.db.entities.RoomCountry).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        // The table name keeps its camel case, billingAddress. Both here and in the tracker list
        // it must be spelled exactly as in the CREATE statement.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBillingAddress = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsBillingAddress.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsBillingAddress.put("countryId", new androidx.room.util.TableInfo.Column("countryId", "INTEGER", true, 0, null, 1));
        _columnsBillingAddress.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBillingAddress.put("email", new androidx.room.util.TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsBillingAddress.put("zipCode", new androidx.room.util.TableInfo.Column("zipCode", "TEXT", true, 0, null, 1));
        _columnsBillingAddress.put("city", new androidx.room.util.TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsBillingAddress.put("street", new androidx.room.util.TableInfo.Column("street", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBillingAddress = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysBillingAddress.add(new androidx.room.util.TableInfo.ForeignKey("country", "NO ACTION", "NO ACTION",Arrays.asList("countryId"),Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesBillingAddress = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoBillingAddress = new androidx.room.util.TableInfo("billingAddress", _columnsBillingAddress, _foreignKeysBillingAddress, _indicesBillingAddress);
        final androidx.room.util.TableInfo _existingBillingAddress = androidx.room.util.TableInfo.read(_db, "billingAddress");
        if (!_infoBillingAddress.equals(_existingBillingAddress)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "billingAddress(hu.valnerio.sender.data.db.entities.RoomBillingAddress).\n"
                  + " Expected:\n" + _infoBillingAddress + "\n"
                  + " Found:\n" + _existingBillingAddress);
        }
        // Expects two CASCADE keys. One references an integer id and the other references a text
        // key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCartitem = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsCartitem.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCartitem.put("cardBackId", new androidx.room.util.TableInfo.Column("cardBackId", "INTEGER", true, 0, null, 1));
        _columnsCartitem.put("count", new androidx.room.util.TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        _columnsCartitem.put("discountPercentage", new androidx.room.util.TableInfo.Column("discountPercentage", "INTEGER", true, 0, null, 1));
        _columnsCartitem.put("transactionId", new androidx.room.util.TableInfo.Column("transactionId", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCartitem = new HashSet<androidx.room.util.TableInfo.ForeignKey>(2);
        _foreignKeysCartitem.add(new androidx.room.util.TableInfo.ForeignKey("cardback", "CASCADE", "NO ACTION",Arrays.asList("cardBackId"),Arrays.asList("id")));
        // The parent column is transactionId, not id, because cartitemtransaction uses that text
        // column as its primary key.
        _foreignKeysCartitem.add(new androidx.room.util.TableInfo.ForeignKey("cartitemtransaction", "CASCADE", "NO ACTION",Arrays.asList("transactionId"),Arrays.asList("transactionId")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCartitem = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoCartitem = new androidx.room.util.TableInfo("cartitem", _columnsCartitem, _foreignKeysCartitem, _indicesCartitem);
        final androidx.room.util.TableInfo _existingCartitem = androidx.room.util.TableInfo.read(_db, "cartitem");
        if (!_infoCartitem.equals(_existingCartitem)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "cartitem(hu.valnerio.sender.data.db.entities.RoomCartItem).\n"
                  + " Expected:\n" + _infoCartitem + "\n"
                  + " Found:\n" + _existingCartitem);
        }
        // Every column in this table is NOT NULL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCartitemtransaction = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        // Unlike an id column, this key is expected not-null and at primary-key position 1,
        // because its CREATE statement declares it TEXT NOT NULL and names it in PRIMARY KEY(...).
        _columnsCartitemtransaction.put("transactionId", new androidx.room.util.TableInfo.Column("transactionId", "TEXT", true, 1, null, 1));
        _columnsCartitemtransaction.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsCartitemtransaction.put("date", new androidx.room.util.TableInfo.Column("date", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCartitemtransaction = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesCartitemtransaction = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoCartitemtransaction = new androidx.room.util.TableInfo("cartitemtransaction", _columnsCartitemtransaction, _foreignKeysCartitemtransaction, _indicesCartitemtransaction);
        final androidx.room.util.TableInfo _existingCartitemtransaction = androidx.room.util.TableInfo.read(_db, "cartitemtransaction");
        if (!_infoCartitemtransaction.equals(_existingCartitemtransaction)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "cartitemtransaction(hu.valnerio.sender.data.db.entities.RoomCartItemTransaction).\n"
                  + " Expected:\n" + _infoCartitemtransaction + "\n"
                  + " Found:\n" + _existingCartitemtransaction);
        }
        // itemNumber is expected as a not-null text primary key. The remaining five columns are
        // all NOT NULL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPrice = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsPrice.put("itemNumber", new androidx.room.util.TableInfo.Column("itemNumber", "TEXT", true, 1, null, 1));
        _columnsPrice.put("price", new androidx.room.util.TableInfo.Column("price", "INTEGER", true, 0, null, 1));
        _columnsPrice.put("countryType", new androidx.room.util.TableInfo.Column("countryType", "INTEGER", true, 0, null, 1));
        _columnsPrice.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsPrice.put("discountPercentage", new androidx.room.util.TableInfo.Column("discountPercentage", "INTEGER", true, 0, null, 1));
        _columnsPrice.put("withEnvelope", new androidx.room.util.TableInfo.Column("withEnvelope", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPrice = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesPrice = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoPrice = new androidx.room.util.TableInfo("price", _columnsPrice, _foreignKeysPrice, _indicesPrice);
        final androidx.room.util.TableInfo _existingPrice = androidx.room.util.TableInfo.read(_db, "price");
        if (!_infoPrice.equals(_existingPrice)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "price(hu.valnerio.sender.data.db.entities.RoomPrice).\n"
                  + " Expected:\n" + _infoPrice + "\n"
                  + " Found:\n" + _existingPrice);
        }
        // The four required text and integer fields are all NOT NULL, with one NO ACTION key to
        // size.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsOccasioncardconfig = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsOccasioncardconfig.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsOccasioncardconfig.put("sizeId", new androidx.room.util.TableInfo.Column("sizeId", "INTEGER", true, 0, null, 1));
        _columnsOccasioncardconfig.put("occasionCardName", new androidx.room.util.TableInfo.Column("occasionCardName", "TEXT", true, 0, null, 1));
        _columnsOccasioncardconfig.put("previewImage", new androidx.room.util.TableInfo.Column("previewImage", "TEXT", true, 0, null, 1));
        _columnsOccasioncardconfig.put("templateImage", new androidx.room.util.TableInfo.Column("templateImage", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysOccasioncardconfig = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysOccasioncardconfig.add(new androidx.room.util.TableInfo.ForeignKey("size", "NO ACTION", "NO ACTION",Arrays.asList("sizeId"),Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesOccasioncardconfig = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoOccasioncardconfig = new androidx.room.util.TableInfo("occasioncardconfig", _columnsOccasioncardconfig, _foreignKeysOccasioncardconfig, _indicesOccasioncardconfig);
        final androidx.room.util.TableInfo _existingOccasioncardconfig = androidx.room.util.TableInfo.read(_db, "occasioncardconfig");
        if (!_infoOccasioncardconfig.equals(_existingOccasioncardconfig)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "occasioncardconfig(hu.valnerio.sender.data.db.entities.RoomOccasionCardConfig).\n"
                  + " Expected:\n" + _infoOccasioncardconfig + "\n"
                  + " Found:\n" + _existingOccasioncardconfig);
        }
        // Mirrors the frame check, but with no index entry, because occasionCardConfigId has no
        // CREATE INDEX.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsOccasionframe = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsOccasionframe.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsOccasionframe.put("occasionCardConfigId", new androidx.room.util.TableInfo.Column("occasionCardConfigId", "INTEGER", true, 0, null, 1));
        _columnsOccasionframe.put("index", new androidx.room.util.TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsOccasionframe.put("x", new androidx.room.util.TableInfo.Column("x", "REAL", true, 0, null, 1));
        _columnsOccasionframe.put("y", new androidx.room.util.TableInfo.Column("y", "REAL", true, 0, null, 1));
        _columnsOccasionframe.put("width", new androidx.room.util.TableInfo.Column("width", "REAL", true, 0, null, 1));
        _columnsOccasionframe.put("height", new androidx.room.util.TableInfo.Column("height", "REAL", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysOccasionframe = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        _foreignKeysOccasionframe.add(new androidx.room.util.TableInfo.ForeignKey("occasioncardconfig", "NO ACTION", "NO ACTION",Arrays.asList("occasionCardConfigId"),Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesOccasionframe = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoOccasionframe = new androidx.room.util.TableInfo("occasionframe", _columnsOccasionframe, _foreignKeysOccasionframe, _indicesOccasionframe);
        final androidx.room.util.TableInfo _existingOccasionframe = androidx.room.util.TableInfo.read(_db, "occasionframe");
        if (!_infoOccasionframe.equals(_existingOccasionframe)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "occasionframe(hu.valnerio.sender.data.db.entities.RoomOccasionFrame).\n"
                  + " Expected:\n" + _infoOccasionframe + "\n"
                  + " Found:\n" + _existingOccasionframe);
        }
        // Expects three columns and two keys: CASCADE toward postcard and NO ACTION toward
        // occasioncardconfig.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsOccasioncardjoins = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsOccasioncardjoins.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsOccasioncardjoins.put("cardId", new androidx.room.util.TableInfo.Column("cardId", "INTEGER", true, 0, null, 1));
        _columnsOccasioncardjoins.put("occasionCardConfigId", new androidx.room.util.TableInfo.Column("occasionCardConfigId", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysOccasioncardjoins = new HashSet<androidx.room.util.TableInfo.ForeignKey>(2);
        _foreignKeysOccasioncardjoins.add(new androidx.room.util.TableInfo.ForeignKey("postcard", "CASCADE", "NO ACTION",Arrays.asList("cardId"),Arrays.asList("id")));
        _foreignKeysOccasioncardjoins.add(new androidx.room.util.TableInfo.ForeignKey("occasioncardconfig", "NO ACTION", "NO ACTION",Arrays.asList("occasionCardConfigId"),Arrays.asList("id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesOccasioncardjoins = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoOccasioncardjoins = new androidx.room.util.TableInfo("occasioncardjoins", _columnsOccasioncardjoins, _foreignKeysOccasioncardjoins, _indicesOccasioncardjoins);
        final androidx.room.util.TableInfo _existingOccasioncardjoins = androidx.room.util.TableInfo.read(_db, "occasioncardjoins");
        if (!_infoOccasioncardjoins.equals(_existingOccasioncardjoins)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "occasioncardjoins(hu.valnerio.sender.data.db.entities.RoomOccasionCardJoins).\n"
                  + " Expected:\n" + _infoOccasioncardjoins + "\n"
                  + " Found:\n" + _existingOccasioncardjoins);
        }
        // Reached only after all seventeen tables have matched.
        return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after a migration; in particular the FTS triggers cleared in onPreMigrate are
      // not recreated.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "aa2dd4523fe696f928c4a0124e6857a6", "007877c32ba110563d19a8c395d50d99");
    // The open callback built above goes into the configuration here, next to config.context and
    // config.name.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
    // A null config.name gives an in-memory database under the usual SupportSQLiteOpenHelper
    // contract; otherwise the name selects the file.
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory from the Room builder decides the helper implementation. This method only hands
    // it the configuration.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that reports table writes to observers, such as queries that re-run on
   * change.
   */
  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these names are tracked. Writes to a table left out of this list would not reach
    // observers of that table.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "postcard","cardconfig","size","layout","frame","backgroundcolor","image","cardback","recipient","country","billingAddress","cartitem","cartitemtransaction","price","occasioncardconfig","occasionframe","occasioncardjoins");
  }

  /**
   * Deletes every row from every table in one transaction, then shrinks the file. Schema, indices
   * and the stored identity hash stay in place.
   */
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread, since the deletes, checkpoint and VACUUM can take
    // a long time.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Older platform versions take a different path: enforcement is switched off for the whole
    // clear instead of being deferred.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // This is set before the transaction starts because SQLite ignores changes to foreign_keys
        // inside an open transaction.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Starting the transaction through the database object rather than the raw connection keeps
      // its transaction state and tracking in step with the deletes.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // SQLite resets defer_foreign_keys at the end of each transaction, so it is issued after
        // super.beginTransaction() and has no reset in the finally block. With it, a reference broken partway
        // through the deletes is checked only at commit, by which time every listed table is
        // empty. CASCADE actions are not deferred and still fire at each DELETE.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deleting postcard first cascades to cardconfig, image, cardback and occasioncardjoins, and
      // through cardback to cartitem. The later DELETE statements on those tables then find few or
      // no rows.
      _db.execSQL("DELETE FROM `postcard`");
      _db.execSQL("DELETE FROM `cardconfig`");
      // size is emptied while occasioncardconfig rows still point at it. Example: a configuration
      // with sizeId 3 is left dangling until the delete at the end of the list, and the deferred
      // check at commit passes because both tables are empty by then.
      _db.execSQL("DELETE FROM `size`");
      // frame is cleared before its parent layout, and recipient and billingAddress before
      // country, so those parents have no children left when deleted.
      _db.execSQL("DELETE FROM `frame`");
      _db.execSQL("DELETE FROM `layout`");
      _db.execSQL("DELETE FROM `backgroundcolor`");
      _db.execSQL("DELETE FROM `image`");
      _db.execSQL("DELETE FROM `cardback`");
      _db.execSQL("DELETE FROM `recipient`");
      _db.execSQL("DELETE FROM `billingAddress`");
      _db.execSQL("DELETE FROM `country`");
      // Usually already empty through the cardback cascade. On the older-platform path, with
      // enforcement off, no cascade runs, so this statement does the work.
      _db.execSQL("DELETE FROM `cartitem`");
      _db.execSQL("DELETE FROM `cartitemtransaction`");
      _db.execSQL("DELETE FROM `price`");
      // Both child tables of occasioncardconfig are cleared before it, because its own delete is
      // the last in the list.
      _db.execSQL("DELETE FROM `occasionframe`");
      _db.execSQL("DELETE FROM `occasioncardjoins`");
      _db.execSQL("DELETE FROM `occasioncardconfig`");
      // An exception in any DELETE skips this call, so endTransaction rolls every table back to
      // its earlier contents.
      super.setTransactionSuccessful();
    } finally {
      // If the caller already held an outer transaction, this ends only the inner level and the
      // outer one stays open.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement once the transaction is over, and it runs even when a delete
        // failed.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Moves write-ahead-log content back into the main file. The result cursor is closed at once
      // so no cursor stays open on the connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // SQLite refuses VACUUM inside an open transaction. Here it runs only when _db.inTransaction() returns
        // false.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one shared PostcardDaoImpl for the lifetime of this database object.
   */
  @Override
  public PostcardDao postcardDao() {
    // The volatile read lets calls after the first return without taking the lock.
    if (_postcardDao != null) {
      return _postcardDao;
    } else {
      // The lock is this database object, the same one transactionDao uses, so the two getters
      // never build their DAOs at the same time.
      synchronized(this) {
        // A second check inside the lock stops two threads that both saw null from building two
        // DAO instances.
        if(_postcardDao == null) {
          _postcardDao = new PostcardDaoImpl(this);
        }
        return _postcardDao;
      }
    }
  }

  /**
   * Returns one shared instance built on the same double-checked pattern as postcardDao.
   */
  @Override
  public TransactionDao transactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          // The declared return type is TransactionDao, but the object built and kept is
          // CartItemTransactionDaoImpl, bound to this database.
          _transactionDao = new CartItemTransactionDaoImpl(this);
        }
        return _transactionDao;
      }
    }
  }
}
