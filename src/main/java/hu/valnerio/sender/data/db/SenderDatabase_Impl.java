package hu.valnerio.sender.data.db;

import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each of the seventeen tables appears in five places that must agree: the CREATE statements, the
 * drop list, the expected schema in the check method, the name list in f(), and the DELETE list in
 * d(). Adding or renaming a table means editing all five.
 */
public final class SenderDatabase_Impl extends SenderDatabase {
  /**
   * volatile makes the unsynchronized null check in recipientDao see either null or a fully
   * constructed instance.
   */
  private volatile PostcardDao senderDao;

  /**
   * Follows the same rule as senderDao, read without the lock in transactionDao.
   */
  private volatile TransactionDao cartDao;

  @Override
  protected f.r.a.c g(androidx.room.a config) {
    // The first string literal after the callback body must equal the value inserted into
    // room_master_table at 40. Edit the two together.
    final androidx.room.l_2 _openCallback = new androidx.room.l_2(config, new androidx.room.l_2.a(13) {
      @Override
      public void a(f.r.a.b _db) {
        _db.y("CREATE TABLE IF NOT EXISTS `postcard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `state` INTEGER NOT NULL, `timestampMs` INTEGER NOT NULL, `imageUri` TEXT)");
        // SQLite does not check at CREATE time that a referenced table exists, so cardconfig can
        // name size, layout and backgroundcolor before they are created below. Only cardId
        // cascades. Deleting a size, layout or colour that is still referenced fails at the end of
        // the statement while enforcement is on.
        _db.y("CREATE TABLE IF NOT EXISTS `cardconfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardId` INTEGER NOT NULL, `sizeId` INTEGER NOT NULL, `layoutId` INTEGER NOT NULL, `bgColorId` INTEGER NOT NULL, FOREIGN KEY(`cardId`) REFERENCES `postcard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sizeId`) REFERENCES `size`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`layoutId`) REFERENCES `layout`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`bgColorId`) REFERENCES `backgroundcolor`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.y("CREATE TABLE IF NOT EXISTS `size` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `icon` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `occasionOnly` INTEGER NOT NULL)");
        _db.y("CREATE TABLE IF NOT EXISTS `layout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `previewImage` TEXT NOT NULL, `requiresBgColor` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL)");
        _db.y("CREATE TABLE IF NOT EXISTS `frame` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `layoutId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, FOREIGN KEY(`layoutId`) REFERENCES `layout`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The expected schema at 177 lists this index, and no other table expects one. Adding or
        // removing an index here needs the matching entry there.
        _db.y("CREATE INDEX IF NOT EXISTS `index_frame_layoutId` ON `frame` (`layoutId`)");
        _db.y("CREATE TABLE IF NOT EXISTS `backgroundcolor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `color` INTEGER)");
        _db.y("CREATE TABLE IF NOT EXISTS `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `imgUri` TEXT, `filterType` INTEGER, `filterIntensity` INTEGER NOT NULL, `brightness` INTEGER NOT NULL, `contrast` INTEGER NOT NULL, `saturation` INTEGER NOT NULL, `positionEdits` BLOB, FOREIGN KEY(`cardId`) REFERENCES `postcard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // recipientId may be NULL, and such rows are untouched when a recipient is deleted. A
        // non-null recipientId cascades: deleting a recipient removes its card backs and, through
        // cartitem's key at 33, their cart items.
        _db.y("CREATE TABLE IF NOT EXISTS `cardback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardId` INTEGER NOT NULL, `recipientId` INTEGER, `message` TEXT, `withEnvelope` INTEGER NOT NULL, FOREIGN KEY(`cardId`) REFERENCES `postcard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`recipientId`) REFERENCES `recipient`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.y("CREATE TABLE IF NOT EXISTS `recipient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `countryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, FOREIGN KEY(`countryId`) REFERENCES `country`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.y("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `nameHu` TEXT NOT NULL, `nameEn` TEXT NOT NULL, `code` TEXT NOT NULL, `type` INTEGER NOT NULL)");
        _db.y("CREATE TABLE IF NOT EXISTS `billingAddress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `countryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `zipCode` TEXT NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, FOREIGN KEY(`countryId`) REFERENCES `country`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Deleting a cartitemtransaction row removes the cart items that point at it. Items whose
        // transactionId is NULL belong to no transaction and are unaffected. Deleting a card back
        // also removes its cart items.
        _db.y("CREATE TABLE IF NOT EXISTS `cartitem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardBackId` INTEGER NOT NULL, `count` INTEGER NOT NULL, `discountPercentage` INTEGER NOT NULL, `transactionId` TEXT, FOREIGN KEY(`cardBackId`) REFERENCES `cardback`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`transactionId`) REFERENCES `cartitemtransaction`(`transactionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key is caller-supplied TEXT, not an auto-assigned integer, so a second insert with
        // the same transactionId conflicts. The NOT NULL matters: without it SQLite accepts NULL
        // in a non-integer primary key.
        _db.y("CREATE TABLE IF NOT EXISTS `cartitemtransaction` (`transactionId` TEXT NOT NULL, `status` TEXT NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`transactionId`))");
        // itemNumber follows the same rule as transactionId above: caller-supplied, unique, never
        // NULL.
        _db.y("CREATE TABLE IF NOT EXISTS `price` (`itemNumber` TEXT NOT NULL, `price` INTEGER NOT NULL, `countryType` INTEGER NOT NULL, `description` TEXT NOT NULL, `discountPercentage` INTEGER NOT NULL, `withEnvelope` INTEGER NOT NULL, PRIMARY KEY(`itemNumber`))");
        _db.y("CREATE TABLE IF NOT EXISTS `occasioncardconfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sizeId` INTEGER NOT NULL, `occasionCardName` TEXT NOT NULL, `previewImage` TEXT NOT NULL, `templateImage` TEXT NOT NULL, FOREIGN KEY(`sizeId`) REFERENCES `size`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.y("CREATE TABLE IF NOT EXISTS `occasionframe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `occasionCardConfigId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, FOREIGN KEY(`occasionCardConfigId`) REFERENCES `occasioncardconfig`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.y("CREATE TABLE IF NOT EXISTS `occasioncardjoins` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardId` INTEGER NOT NULL, `occasionCardConfigId` INTEGER NOT NULL, FOREIGN KEY(`cardId`) REFERENCES `postcard`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`occasionCardConfigId`) REFERENCES `occasioncardconfig`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row, however many times this
        // runs.
        _db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aa2dd4523fe696f928c4a0124e6857a6')");
      }

      @Override
      public void b(f.r.a.b _db) {
        // Every table created above is dropped except room_master_table.
        _db.y("DROP TABLE IF EXISTS `postcard`");
        _db.y("DROP TABLE IF EXISTS `cardconfig`");
        _db.y("DROP TABLE IF EXISTS `size`");
        _db.y("DROP TABLE IF EXISTS `layout`");
        _db.y("DROP TABLE IF EXISTS `frame`");
        _db.y("DROP TABLE IF EXISTS `backgroundcolor`");
        _db.y("DROP TABLE IF EXISTS `image`");
        _db.y("DROP TABLE IF EXISTS `cardback`");
        _db.y("DROP TABLE IF EXISTS `recipient`");
        _db.y("DROP TABLE IF EXISTS `country`");
        _db.y("DROP TABLE IF EXISTS `billingAddress`");
        _db.y("DROP TABLE IF EXISTS `cartitem`");
        _db.y("DROP TABLE IF EXISTS `cartitemtransaction`");
        _db.y("DROP TABLE IF EXISTS `price`");
        _db.y("DROP TABLE IF EXISTS `occasioncardconfig`");
        _db.y("DROP TABLE IF EXISTS `occasionframe`");
        _db.y("DROP TABLE IF EXISTS `occasioncardjoins`");
        // The size is read once before the loop, so entries added during it are not visited. When
        // g is null the loop is skipped.
        if (SenderDatabase_Impl.this.g != null) {
          final int _size = SenderDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            SenderDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(f.r.a.b _db) {
        if (SenderDatabase_Impl.this.g != null) {
          final int _size = SenderDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            SenderDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(f.r.a.b _db) {
        SenderDatabase_Impl.this.a_4 = _db;
        _db.y("PRAGMA foreign_keys = ON");
        SenderDatabase_Impl.this.n(_db);
        if (SenderDatabase_Impl.this.g != null) {
          final int _size = SenderDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            SenderDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(f.r.a.b _db) {
        androidx.room.s.c.a(_db);
      }

      // Builds the expected description of each table and compares it with what the open file
      // holds, in the same order as the CREATE statements. The first mismatch returns at once with
      // a message naming that table, its entity class and both descriptions. Later tables are then
      // not checked.
      @Override
      protected androidx.room.l_2.b g(f.r.a.b _db) {
        final HashMap<String, androidx.room.s.f_2.a> _columnsPostcard = new HashMap<String, androidx.room.s.f_2.a>(4);
        // In every column entry the boolean is true exactly where the CREATE statement says NOT
        // NULL, and the number after it is 1 only on the primary-key column. An id declared
        // INTEGER PRIMARY KEY without NOT NULL therefore carries false, 1. Change this and the DDL
        // together.
        _columnsPostcard.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsPostcard.put("state", new androidx.room.s.f_2.a("state", "INTEGER", true, 0, null, 1));
        _columnsPostcard.put("timestampMs", new androidx.room.s.f_2.a("timestampMs", "INTEGER", true, 0, null, 1));
        _columnsPostcard.put("imageUri", new androidx.room.s.f_2.a("imageUri", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysPostcard = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesPostcard = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoPostcard = new androidx.room.s.f_2("postcard", _columnsPostcard, _foreignKeysPostcard, _indicesPostcard);
        final androidx.room.s.f_2 _existingPostcard = androidx.room.s.f_2.a(_db, "postcard");
        if (!_infoPostcard.equals(_existingPostcard)) {
          return new androidx.room.l_2.b(false, "postcard(hu.valnerio.sender.data.db.entities.RoomPostcard).\n"
                  + " Expected:\n" + _infoPostcard + "\n"
                  + " Found:\n" + _existingPostcard);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsCardconfig = new HashMap<String, androidx.room.s.f_2.a>(5);
        _columnsCardconfig.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsCardconfig.put("cardId", new androidx.room.s.f_2.a("cardId", "INTEGER", true, 0, null, 1));
        _columnsCardconfig.put("sizeId", new androidx.room.s.f_2.a("sizeId", "INTEGER", true, 0, null, 1));
        _columnsCardconfig.put("layoutId", new androidx.room.s.f_2.a("layoutId", "INTEGER", true, 0, null, 1));
        _columnsCardconfig.put("bgColorId", new androidx.room.s.f_2.a("bgColorId", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysCardconfig = new HashSet<androidx.room.s.f_2.b>(4);
        // Each foreign-key entry mirrors the DDL at 22 in this order: referenced table, ON DELETE
        // action, ON UPDATE action, local columns, referenced columns. Only the postcard reference
        // carries CASCADE.
        _foreignKeysCardconfig.add(new androidx.room.s.f_2.b("postcard", "CASCADE", "NO ACTION",Arrays.asList("cardId"),Arrays.asList("id")));
        _foreignKeysCardconfig.add(new androidx.room.s.f_2.b("size", "NO ACTION", "NO ACTION",Arrays.asList("sizeId"),Arrays.asList("id")));
        _foreignKeysCardconfig.add(new androidx.room.s.f_2.b("layout", "NO ACTION", "NO ACTION",Arrays.asList("layoutId"),Arrays.asList("id")));
        _foreignKeysCardconfig.add(new androidx.room.s.f_2.b("backgroundcolor", "NO ACTION", "NO ACTION",Arrays.asList("bgColorId"),Arrays.asList("id")));
        final HashSet<androidx.room.s.f_2.d> _indicesCardconfig = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoCardconfig = new androidx.room.s.f_2("cardconfig", _columnsCardconfig, _foreignKeysCardconfig, _indicesCardconfig);
        final androidx.room.s.f_2 _existingCardconfig = androidx.room.s.f_2.a(_db, "cardconfig");
        if (!_infoCardconfig.equals(_existingCardconfig)) {
          return new androidx.room.l_2.b(false, "cardconfig(hu.valnerio.sender.data.db.entities.RoomCardConfig).\n"
                  + " Expected:\n" + _infoCardconfig + "\n"
                  + " Found:\n" + _existingCardconfig);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsSize = new HashMap<String, androidx.room.s.f_2.a>(7);
        _columnsSize.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsSize.put("name", new androidx.room.s.f_2.a("name", "TEXT", true, 0, null, 1));
        _columnsSize.put("description", new androidx.room.s.f_2.a("description", "TEXT", true, 0, null, 1));
        _columnsSize.put("icon", new androidx.room.s.f_2.a("icon", "TEXT", true, 0, null, 1));
        _columnsSize.put("width", new androidx.room.s.f_2.a("width", "INTEGER", true, 0, null, 1));
        _columnsSize.put("height", new androidx.room.s.f_2.a("height", "INTEGER", true, 0, null, 1));
        _columnsSize.put("occasionOnly", new androidx.room.s.f_2.a("occasionOnly", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysSize = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesSize = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoSize = new androidx.room.s.f_2("size", _columnsSize, _foreignKeysSize, _indicesSize);
        final androidx.room.s.f_2 _existingSize = androidx.room.s.f_2.a(_db, "size");
        if (!_infoSize.equals(_existingSize)) {
          return new androidx.room.l_2.b(false, "size(hu.valnerio.sender.data.db.entities.RoomSize).\n"
                  + " Expected:\n" + _infoSize + "\n"
                  + " Found:\n" + _existingSize);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsLayout = new HashMap<String, androidx.room.s.f_2.a>(6);
        _columnsLayout.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsLayout.put("name", new androidx.room.s.f_2.a("name", "TEXT", true, 0, null, 1));
        _columnsLayout.put("icon", new androidx.room.s.f_2.a("icon", "TEXT", true, 0, null, 1));
        _columnsLayout.put("previewImage", new androidx.room.s.f_2.a("previewImage", "TEXT", true, 0, null, 1));
        _columnsLayout.put("requiresBgColor", new androidx.room.s.f_2.a("requiresBgColor", "INTEGER", true, 0, null, 1));
        _columnsLayout.put("isHidden", new androidx.room.s.f_2.a("isHidden", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysLayout = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesLayout = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoLayout = new androidx.room.s.f_2("layout", _columnsLayout, _foreignKeysLayout, _indicesLayout);
        final androidx.room.s.f_2 _existingLayout = androidx.room.s.f_2.a(_db, "layout");
        if (!_infoLayout.equals(_existingLayout)) {
          return new androidx.room.l_2.b(false, "layout(hu.valnerio.sender.data.db.entities.RoomLayout).\n"
                  + " Expected:\n" + _infoLayout + "\n"
                  + " Found:\n" + _existingLayout);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsFrame = new HashMap<String, androidx.room.s.f_2.a>(7);
        _columnsFrame.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsFrame.put("layoutId", new androidx.room.s.f_2.a("layoutId", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("index", new androidx.room.s.f_2.a("index", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("x", new androidx.room.s.f_2.a("x", "REAL", true, 0, null, 1));
        _columnsFrame.put("y", new androidx.room.s.f_2.a("y", "REAL", true, 0, null, 1));
        _columnsFrame.put("width", new androidx.room.s.f_2.a("width", "REAL", true, 0, null, 1));
        _columnsFrame.put("height", new androidx.room.s.f_2.a("height", "REAL", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysFrame = new HashSet<androidx.room.s.f_2.b>(1);
        _foreignKeysFrame.add(new androidx.room.s.f_2.b("layout", "NO ACTION", "NO ACTION",Arrays.asList("layoutId"),Arrays.asList("id")));
        final HashSet<androidx.room.s.f_2.d> _indicesFrame = new HashSet<androidx.room.s.f_2.d>(1);
        _indicesFrame.add(new androidx.room.s.f_2.d("index_frame_layoutId", false, Arrays.asList("layoutId")));
        final androidx.room.s.f_2 _infoFrame = new androidx.room.s.f_2("frame", _columnsFrame, _foreignKeysFrame, _indicesFrame);
        final androidx.room.s.f_2 _existingFrame = androidx.room.s.f_2.a(_db, "frame");
        if (!_infoFrame.equals(_existingFrame)) {
          return new androidx.room.l_2.b(false, "frame(hu.valnerio.sender.data.db.entities.RoomFrame).\n"
                  + " Expected:\n" + _infoFrame + "\n"
                  + " Found:\n" + _existingFrame);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsBackgroundcolor = new HashMap<String, androidx.room.s.f_2.a>(2);
        _columnsBackgroundcolor.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsBackgroundcolor.put("color", new androidx.room.s.f_2.a("color", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysBackgroundcolor = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesBackgroundcolor = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoBackgroundcolor = new androidx.room.s.f_2("backgroundcolor", _columnsBackgroundcolor, _foreignKeysBackgroundcolor, _indicesBackgroundcolor);
        final androidx.room.s.f_2 _existingBackgroundcolor = androidx.room.s.f_2.a(_db, "backgroundcolor");
        if (!_infoBackgroundcolor.equals(_existingBackgroundcolor)) {
          return new androidx.room.l_2.b(false, "backgroundcolor(hu.valnerio.sender.data.db.entities.RoomBackgroundColor).\n"
                  + " Expected:\n" + _infoBackgroundcolor + "\n"
                  + " Found:\n" + _existingBackgroundcolor);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsImage = new HashMap<String, androidx.room.s.f_2.a>(10);
        _columnsImage.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsImage.put("cardId", new androidx.room.s.f_2.a("cardId", "INTEGER", true, 0, null, 1));
        _columnsImage.put("index", new androidx.room.s.f_2.a("index", "INTEGER", true, 0, null, 1));
        _columnsImage.put("imgUri", new androidx.room.s.f_2.a("imgUri", "TEXT", false, 0, null, 1));
        _columnsImage.put("filterType", new androidx.room.s.f_2.a("filterType", "INTEGER", false, 0, null, 1));
        _columnsImage.put("filterIntensity", new androidx.room.s.f_2.a("filterIntensity", "INTEGER", true, 0, null, 1));
        _columnsImage.put("brightness", new androidx.room.s.f_2.a("brightness", "INTEGER", true, 0, null, 1));
        _columnsImage.put("contrast", new androidx.room.s.f_2.a("contrast", "INTEGER", true, 0, null, 1));
        _columnsImage.put("saturation", new androidx.room.s.f_2.a("saturation", "INTEGER", true, 0, null, 1));
        _columnsImage.put("positionEdits", new androidx.room.s.f_2.a("positionEdits", "BLOB", false, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysImage = new HashSet<androidx.room.s.f_2.b>(1);
        _foreignKeysImage.add(new androidx.room.s.f_2.b("postcard", "CASCADE", "NO ACTION",Arrays.asList("cardId"),Arrays.asList("id")));
        final HashSet<androidx.room.s.f_2.d> _indicesImage = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoImage = new androidx.room.s.f_2("image", _columnsImage, _foreignKeysImage, _indicesImage);
        final androidx.room.s.f_2 _existingImage = androidx.room.s.f_2.a(_db, "image");
        if (!_infoImage.equals(_existingImage)) {
          return new androidx.room.l_2.b(false, "image(hu.valnerio.sender.data.db.entities.RoomImage).\n"
                  + " Expected:\n" + _infoImage + "\n"
                  + " Found:\n" + _existingImage);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsCardback = new HashMap<String, androidx.room.s.f_2.a>(5);
        _columnsCardback.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsCardback.put("cardId", new androidx.room.s.f_2.a("cardId", "INTEGER", true, 0, null, 1));
        _columnsCardback.put("recipientId", new androidx.room.s.f_2.a("recipientId", "INTEGER", false, 0, null, 1));
        _columnsCardback.put("message", new androidx.room.s.f_2.a("message", "TEXT", false, 0, null, 1));
        _columnsCardback.put("withEnvelope", new androidx.room.s.f_2.a("withEnvelope", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysCardback = new HashSet<androidx.room.s.f_2.b>(2);
        _foreignKeysCardback.add(new androidx.room.s.f_2.b("postcard", "CASCADE", "NO ACTION",Arrays.asList("cardId"),Arrays.asList("id")));
        // This reference cascades even though recipientId is nullable. The DDL at 29 says the
        // same.
        _foreignKeysCardback.add(new androidx.room.s.f_2.b("recipient", "CASCADE", "NO ACTION",Arrays.asList("recipientId"),Arrays.asList("id")));
        final HashSet<androidx.room.s.f_2.d> _indicesCardback = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoCardback = new androidx.room.s.f_2("cardback", _columnsCardback, _foreignKeysCardback, _indicesCardback);
        final androidx.room.s.f_2 _existingCardback = androidx.room.s.f_2.a(_db, "cardback");
        if (!_infoCardback.equals(_existingCardback)) {
          return new androidx.room.l_2.b(false, "cardback(hu.valnerio.sender.data.db.entities.RoomCardBack).\n"
                  + " Expected:\n" + _infoCardback + "\n"
                  + " Found:\n" + _existingCardback);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsRecipient = new HashMap<String, androidx.room.s.f_2.a>(6);
        _columnsRecipient.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsRecipient.put("countryId", new androidx.room.s.f_2.a("countryId", "INTEGER", true, 0, null, 1));
        _columnsRecipient.put("name", new androidx.room.s.f_2.a("name", "TEXT", true, 0, null, 1));
        _columnsRecipient.put("zipCode", new androidx.room.s.f_2.a("zipCode", "TEXT", true, 0, null, 1));
        _columnsRecipient.put("city", new androidx.room.s.f_2.a("city", "TEXT", true, 0, null, 1));
        _columnsRecipient.put("street", new androidx.room.s.f_2.a("street", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysRecipient = new HashSet<androidx.room.s.f_2.b>(1);
        _foreignKeysRecipient.add(new androidx.room.s.f_2.b("country", "NO ACTION", "NO ACTION",Arrays.asList("countryId"),Arrays.asList("id")));
        final HashSet<androidx.room.s.f_2.d> _indicesRecipient = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoRecipient = new androidx.room.s.f_2("recipient", _columnsRecipient, _foreignKeysRecipient, _indicesRecipient);
        final androidx.room.s.f_2 _existingRecipient = androidx.room.s.f_2.a(_db, "recipient");
        if (!_infoRecipient.equals(_existingRecipient)) {
          return new androidx.room.l_2.b(false, "recipient(hu.valnerio.sender.data.db.entities.RoomRecipient).\n"
                  + " Expected:\n" + _infoRecipient + "\n"
                  + " Found:\n" + _existingRecipient);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsCountry = new HashMap<String, androidx.room.s.f_2.a>(5);
        _columnsCountry.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsCountry.put("nameHu", new androidx.room.s.f_2.a("nameHu", "TEXT", true, 0, null, 1));
        _columnsCountry.put("nameEn", new androidx.room.s.f_2.a("nameEn", "TEXT", true, 0, null, 1));
        _columnsCountry.put("code", new androidx.room.s.f_2.a("code", "TEXT", true, 0, null, 1));
        _columnsCountry.put("type", new androidx.room.s.f_2.a("type", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysCountry = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesCountry = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoCountry = new androidx.room.s.f_2("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final androidx.room.s.f_2 _existingCountry = androidx.room.s.f_2.a(_db, "country");
        if (!_infoCountry.equals(_existingCountry)) {
          return new androidx.room.l_2.b(false, "country(hu.valnerio.sender.data.db.entities.RoomCountry).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsBillingAddress = new HashMap<String, androidx.room.s.f_2.a>(7);
        _columnsBillingAddress.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsBillingAddress.put("countryId", new androidx.room.s.f_2.a("countryId", "INTEGER", true, 0, null, 1));
        _columnsBillingAddress.put("name", new androidx.room.s.f_2.a("name", "TEXT", true, 0, null, 1));
        _columnsBillingAddress.put("email", new androidx.room.s.f_2.a("email", "TEXT", true, 0, null, 1));
        _columnsBillingAddress.put("zipCode", new androidx.room.s.f_2.a("zipCode", "TEXT", true, 0, null, 1));
        _columnsBillingAddress.put("city", new androidx.room.s.f_2.a("city", "TEXT", true, 0, null, 1));
        _columnsBillingAddress.put("street", new androidx.room.s.f_2.a("street", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysBillingAddress = new HashSet<androidx.room.s.f_2.b>(1);
        _foreignKeysBillingAddress.add(new androidx.room.s.f_2.b("country", "NO ACTION", "NO ACTION",Arrays.asList("countryId"),Arrays.asList("id")));
        final HashSet<androidx.room.s.f_2.d> _indicesBillingAddress = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoBillingAddress = new androidx.room.s.f_2("billingAddress", _columnsBillingAddress, _foreignKeysBillingAddress, _indicesBillingAddress);
        final androidx.room.s.f_2 _existingBillingAddress = androidx.room.s.f_2.a(_db, "billingAddress");
        if (!_infoBillingAddress.equals(_existingBillingAddress)) {
          return new androidx.room.l_2.b(false, "billingAddress(hu.valnerio.sender.data.db.entities.RoomBillingAddress).\n"
                  + " Expected:\n" + _infoBillingAddress + "\n"
                  + " Found:\n" + _existingBillingAddress);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsCartitem = new HashMap<String, androidx.room.s.f_2.a>(5);
        _columnsCartitem.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsCartitem.put("cardBackId", new androidx.room.s.f_2.a("cardBackId", "INTEGER", true, 0, null, 1));
        _columnsCartitem.put("count", new androidx.room.s.f_2.a("count", "INTEGER", true, 0, null, 1));
        _columnsCartitem.put("discountPercentage", new androidx.room.s.f_2.a("discountPercentage", "INTEGER", true, 0, null, 1));
        _columnsCartitem.put("transactionId", new androidx.room.s.f_2.a("transactionId", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysCartitem = new HashSet<androidx.room.s.f_2.b>(2);
        _foreignKeysCartitem.add(new androidx.room.s.f_2.b("cardback", "CASCADE", "NO ACTION",Arrays.asList("cardBackId"),Arrays.asList("id")));
        // Here the referenced column is transactionId, not id, because cartitemtransaction is
        // keyed by that text column.
        _foreignKeysCartitem.add(new androidx.room.s.f_2.b("cartitemtransaction", "CASCADE", "NO ACTION",Arrays.asList("transactionId"),Arrays.asList("transactionId")));
        final HashSet<androidx.room.s.f_2.d> _indicesCartitem = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoCartitem = new androidx.room.s.f_2("cartitem", _columnsCartitem, _foreignKeysCartitem, _indicesCartitem);
        final androidx.room.s.f_2 _existingCartitem = androidx.room.s.f_2.a(_db, "cartitem");
        if (!_infoCartitem.equals(_existingCartitem)) {
          return new androidx.room.l_2.b(false, "cartitem(hu.valnerio.sender.data.db.entities.RoomCartItem).\n"
                  + " Expected:\n" + _infoCartitem + "\n"
                  + " Found:\n" + _existingCartitem);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsCartitemtransaction = new HashMap<String, androidx.room.s.f_2.a>(3);
        // This key is TEXT NOT NULL, so its entry reads true, 1, unlike the integer ids elsewhere.
        _columnsCartitemtransaction.put("transactionId", new androidx.room.s.f_2.a("transactionId", "TEXT", true, 1, null, 1));
        _columnsCartitemtransaction.put("status", new androidx.room.s.f_2.a("status", "TEXT", true, 0, null, 1));
        _columnsCartitemtransaction.put("date", new androidx.room.s.f_2.a("date", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysCartitemtransaction = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesCartitemtransaction = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoCartitemtransaction = new androidx.room.s.f_2("cartitemtransaction", _columnsCartitemtransaction, _foreignKeysCartitemtransaction, _indicesCartitemtransaction);
        final androidx.room.s.f_2 _existingCartitemtransaction = androidx.room.s.f_2.a(_db, "cartitemtransaction");
        if (!_infoCartitemtransaction.equals(_existingCartitemtransaction)) {
          return new androidx.room.l_2.b(false, "cartitemtransaction(hu.valnerio.sender.data.db.entities.RoomCartItemTransaction).\n"
                  + " Expected:\n" + _infoCartitemtransaction + "\n"
                  + " Found:\n" + _existingCartitemtransaction);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsPrice = new HashMap<String, androidx.room.s.f_2.a>(6);
        _columnsPrice.put("itemNumber", new androidx.room.s.f_2.a("itemNumber", "TEXT", true, 1, null, 1));
        _columnsPrice.put("price", new androidx.room.s.f_2.a("price", "INTEGER", true, 0, null, 1));
        _columnsPrice.put("countryType", new androidx.room.s.f_2.a("countryType", "INTEGER", true, 0, null, 1));
        _columnsPrice.put("description", new androidx.room.s.f_2.a("description", "TEXT", true, 0, null, 1));
        _columnsPrice.put("discountPercentage", new androidx.room.s.f_2.a("discountPercentage", "INTEGER", true, 0, null, 1));
        _columnsPrice.put("withEnvelope", new androidx.room.s.f_2.a("withEnvelope", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysPrice = new HashSet<androidx.room.s.f_2.b>(0);
        final HashSet<androidx.room.s.f_2.d> _indicesPrice = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoPrice = new androidx.room.s.f_2("price", _columnsPrice, _foreignKeysPrice, _indicesPrice);
        final androidx.room.s.f_2 _existingPrice = androidx.room.s.f_2.a(_db, "price");
        if (!_infoPrice.equals(_existingPrice)) {
          return new androidx.room.l_2.b(false, "price(hu.valnerio.sender.data.db.entities.RoomPrice).\n"
                  + " Expected:\n" + _infoPrice + "\n"
                  + " Found:\n" + _existingPrice);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsOccasioncardconfig = new HashMap<String, androidx.room.s.f_2.a>(5);
        _columnsOccasioncardconfig.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsOccasioncardconfig.put("sizeId", new androidx.room.s.f_2.a("sizeId", "INTEGER", true, 0, null, 1));
        _columnsOccasioncardconfig.put("occasionCardName", new androidx.room.s.f_2.a("occasionCardName", "TEXT", true, 0, null, 1));
        _columnsOccasioncardconfig.put("previewImage", new androidx.room.s.f_2.a("previewImage", "TEXT", true, 0, null, 1));
        _columnsOccasioncardconfig.put("templateImage", new androidx.room.s.f_2.a("templateImage", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysOccasioncardconfig = new HashSet<androidx.room.s.f_2.b>(1);
        _foreignKeysOccasioncardconfig.add(new androidx.room.s.f_2.b("size", "NO ACTION", "NO ACTION",Arrays.asList("sizeId"),Arrays.asList("id")));
        final HashSet<androidx.room.s.f_2.d> _indicesOccasioncardconfig = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoOccasioncardconfig = new androidx.room.s.f_2("occasioncardconfig", _columnsOccasioncardconfig, _foreignKeysOccasioncardconfig, _indicesOccasioncardconfig);
        final androidx.room.s.f_2 _existingOccasioncardconfig = androidx.room.s.f_2.a(_db, "occasioncardconfig");
        if (!_infoOccasioncardconfig.equals(_existingOccasioncardconfig)) {
          return new androidx.room.l_2.b(false, "occasioncardconfig(hu.valnerio.sender.data.db.entities.RoomOccasionCardConfig).\n"
                  + " Expected:\n" + _infoOccasioncardconfig + "\n"
                  + " Found:\n" + _existingOccasioncardconfig);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsOccasionframe = new HashMap<String, androidx.room.s.f_2.a>(7);
        _columnsOccasionframe.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsOccasionframe.put("occasionCardConfigId", new androidx.room.s.f_2.a("occasionCardConfigId", "INTEGER", true, 0, null, 1));
        _columnsOccasionframe.put("index", new androidx.room.s.f_2.a("index", "INTEGER", true, 0, null, 1));
        _columnsOccasionframe.put("x", new androidx.room.s.f_2.a("x", "REAL", true, 0, null, 1));
        _columnsOccasionframe.put("y", new androidx.room.s.f_2.a("y", "REAL", true, 0, null, 1));
        _columnsOccasionframe.put("width", new androidx.room.s.f_2.a("width", "REAL", true, 0, null, 1));
        _columnsOccasionframe.put("height", new androidx.room.s.f_2.a("height", "REAL", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysOccasionframe = new HashSet<androidx.room.s.f_2.b>(1);
        _foreignKeysOccasionframe.add(new androidx.room.s.f_2.b("occasioncardconfig", "NO ACTION", "NO ACTION",Arrays.asList("occasionCardConfigId"),Arrays.asList("id")));
        final HashSet<androidx.room.s.f_2.d> _indicesOccasionframe = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoOccasionframe = new androidx.room.s.f_2("occasionframe", _columnsOccasionframe, _foreignKeysOccasionframe, _indicesOccasionframe);
        final androidx.room.s.f_2 _existingOccasionframe = androidx.room.s.f_2.a(_db, "occasionframe");
        if (!_infoOccasionframe.equals(_existingOccasionframe)) {
          return new androidx.room.l_2.b(false, "occasionframe(hu.valnerio.sender.data.db.entities.RoomOccasionFrame).\n"
                  + " Expected:\n" + _infoOccasionframe + "\n"
                  + " Found:\n" + _existingOccasionframe);
        }
        final HashMap<String, androidx.room.s.f_2.a> _columnsOccasioncardjoins = new HashMap<String, androidx.room.s.f_2.a>(3);
        _columnsOccasioncardjoins.put("id", new androidx.room.s.f_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsOccasioncardjoins.put("cardId", new androidx.room.s.f_2.a("cardId", "INTEGER", true, 0, null, 1));
        _columnsOccasioncardjoins.put("occasionCardConfigId", new androidx.room.s.f_2.a("occasionCardConfigId", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.s.f_2.b> _foreignKeysOccasioncardjoins = new HashSet<androidx.room.s.f_2.b>(2);
        _foreignKeysOccasioncardjoins.add(new androidx.room.s.f_2.b("postcard", "CASCADE", "NO ACTION",Arrays.asList("cardId"),Arrays.asList("id")));
        _foreignKeysOccasioncardjoins.add(new androidx.room.s.f_2.b("occasioncardconfig", "NO ACTION", "NO ACTION",Arrays.asList("occasionCardConfigId"),Arrays.asList("id")));
        final HashSet<androidx.room.s.f_2.d> _indicesOccasioncardjoins = new HashSet<androidx.room.s.f_2.d>(0);
        final androidx.room.s.f_2 _infoOccasioncardjoins = new androidx.room.s.f_2("occasioncardjoins", _columnsOccasioncardjoins, _foreignKeysOccasioncardjoins, _indicesOccasioncardjoins);
        final androidx.room.s.f_2 _existingOccasioncardjoins = androidx.room.s.f_2.a(_db, "occasioncardjoins");
        if (!_infoOccasioncardjoins.equals(_existingOccasioncardjoins)) {
          return new androidx.room.l_2.b(false, "occasioncardjoins(hu.valnerio.sender.data.db.entities.RoomOccasionCardJoins).\n"
                  + " Expected:\n" + _infoOccasioncardjoins + "\n"
                  + " Found:\n" + _existingOccasioncardjoins);
        }
        // Reached only when all seventeen tables matched.
        return new androidx.room.l_2.b(true, null);
      }

      @Override
      public void e(f.r.a.b _db) {
      }
    }, "aa2dd4523fe696f928c4a0124e6857a6", "007877c32ba110563d19a8c395d50d99");
    // The open callback built above goes into the configuration here, next to config.b and
    // config.c.
    final f.r.a.c.b.a _sqliteConfigBuilder = f.r.a.c.b.a(config.b);
    _sqliteConfigBuilder.c(config.c);
    _sqliteConfigBuilder.b(_openCallback);
    final f.r.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    final f.r.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the same seventeen table names as the CREATE statements. Both maps stay empty because
   * the schema declares no shadow tables or views.
   */
  @Override
  protected androidx.room.g_2 f() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.g_2(this, _shadowTablesMap, _viewTables, "postcard","cardconfig","size","layout","frame","backgroundcolor","image","cardback","recipient","country","billingAddress","cartitem","cartitemtransaction","price","occasioncardconfig","occasionframe","occasioncardjoins");
  }

  /**
   * Removes every row from the seventeen entity tables but keeps the schema, then compacts the
   * file.
   */
  @Override
  public void d() {
    super.a();
    final f.r.a.b _db = super.j().b();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.y("PRAGMA foreign_keys = FALSE");
      }
      super.c();
      if (_supportsDeferForeignKeys) {
        // SQLite resets defer_foreign_keys at the end of each transaction, so it is issued after
        // super.c() and has no reset in the finally block. With it, a reference broken partway
        // through the deletes is checked only at commit, by which time every listed table is
        // empty. CASCADE actions are not deferred and still fire at each DELETE.
        _db.y("PRAGMA defer_foreign_keys = TRUE");
      }
      // While foreign keys are enforced, deleting postcard first cascades into cardconfig, image,
      // cardback and occasioncardjoins, and from cardback on into cartitem. Below LOLLIPOP
      // enforcement is off and nothing cascades, so every table must still be listed here. A table
      // left out of this list keeps its rows after a clear.
      _db.y("DELETE FROM `postcard`");
      _db.y("DELETE FROM `cardconfig`");
      _db.y("DELETE FROM `size`");
      _db.y("DELETE FROM `frame`");
      _db.y("DELETE FROM `layout`");
      _db.y("DELETE FROM `backgroundcolor`");
      _db.y("DELETE FROM `image`");
      _db.y("DELETE FROM `cardback`");
      _db.y("DELETE FROM `recipient`");
      _db.y("DELETE FROM `billingAddress`");
      _db.y("DELETE FROM `country`");
      _db.y("DELETE FROM `cartitem`");
      _db.y("DELETE FROM `cartitemtransaction`");
      _db.y("DELETE FROM `price`");
      _db.y("DELETE FROM `occasionframe`");
      _db.y("DELETE FROM `occasioncardjoins`");
      // room_master_table is not cleared, so the row written at creation survives.
      _db.y("DELETE FROM `occasioncardconfig`");
      super.s();
    } finally {
      super.h();
      if (!_supportsDeferForeignKeys) {
        _db.y("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint moves the write-ahead log's contents into the main file. The returned
      // object is closed at once because only the checkpoint's effect is used. VACUUM comes after
      // it so the rebuild works on the emptied file and can release the freed pages.
      _db.o0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.Q()) {
        // SQLite refuses VACUUM inside an open transaction. Here it runs only when _db.Q() returns
        // false.
        _db.y("VACUUM");
      }
    }
  }

  @Override
  public PostcardDao recipientDao() {
    if (senderDao != null) {
      return senderDao;
    } else {
      synchronized(this) {
        if(senderDao == null) {
          senderDao = new PostcardDaoImpl(this);
        }
        return senderDao;
      }
    }
  }

  @Override
  public TransactionDao transactionDao() {
    if (cartDao != null) {
      return cartDao;
    } else {
      synchronized(this) {
        if(cartDao == null) {
          cartDao = new TransactionDaoImpl(this);
        }
        return cartDao;
      }
    }
  }
}
