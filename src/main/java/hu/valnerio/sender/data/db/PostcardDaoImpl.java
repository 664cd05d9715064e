/*
 * Implements PostcardDao with hand-written SQL that runs through a few shared helpers. Reads go
 * through list(), which binds the arguments, runs the query and maps each cursor row with a Row
 * lambda; first() keeps only the first mapped row, and count() reads an int from that row. Each
 * write goes through write(), which opens its own transaction. The methods that write a whole list
 * open an outer transaction that these per-row transactions nest into, and the base-class
 * @Transaction methods are wrapped the same way. Converters translates enums, filter types and Uri
 * values in both directions.
 */
package hu.valnerio.sender.data.db;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import hu.valnerio.sender.data.db.entity.RoomBackgroundColor;
import hu.valnerio.sender.data.db.entity.RoomBillingAddress;
import hu.valnerio.sender.data.db.entity.RoomCardBack;
import hu.valnerio.sender.data.db.entity.RoomCardConfig;
import hu.valnerio.sender.data.db.entity.RoomCartItem;
import hu.valnerio.sender.data.db.entity.RoomOccasionCardJoin;
import hu.valnerio.sender.data.db.entity.PostcardState;
import hu.valnerio.sender.data.db.entity.RoomCountry;
import hu.valnerio.sender.data.db.entity.RoomCountryType;
import hu.valnerio.sender.data.db.entity.RoomFrame;
import hu.valnerio.sender.data.db.entity.RoomImage;
import hu.valnerio.sender.data.db.entity.RoomLayout;
import hu.valnerio.sender.data.db.entity.RoomOccasionCard;
import hu.valnerio.sender.data.db.entity.RoomOccasionFrame;
import hu.valnerio.sender.data.db.entity.RoomPostcard;
import hu.valnerio.sender.data.db.entity.RoomPrice;
import hu.valnerio.sender.data.db.entity.RoomRecipient;
import hu.valnerio.sender.data.db.entity.RoomSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed PostcardDao over the schema of SenderDatabase_Impl. Each query binds its values as
 * parameters; reads and writes check they are off the main thread. The @Transaction methods of the
 * base class run their steps inside one database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostcardDaoImpl extends PostcardDao {
    // Database that every helper runs on; write() and the wrapper methods also begin and end
    // transactions on it.
    private final RoomDatabase __db;

    // A single Converters instance shared by all row mappers and writers, so each column value is
    // converted the same way in both directions.
    private final Converters __converters = new Converters();

    public PostcardDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    // Maps the cursor's current row to one value; list() calls it once after each moveToNext, so
    // it only reads and never moves the cursor.
    private interface Row<T> {
        T read(Cursor c);
    }

    // Values are bound by type. Booleans are stored as 0/1 and a null as SQL NULL.
    private static void bind(SupportSQLiteProgram stmt, Object[] args) {
        // SQL parameters are 1-based, so args[i] is bound at position i + 1; the array order must
        // match the order of the ? marks in the SQL.
        for (int i = 0; i < args.length; i++) {
            final Object v = args[i];
            if (v == null) {
                stmt.bindNull(i + 1);
            } else if (v instanceof Boolean) {
                stmt.bindLong(i + 1, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Double) {
                // Double is tested before the general Number case so it keeps its fraction; every
                // other Number is bound through longValue().
                stmt.bindDouble(i + 1, (Double) v);
            } else if (v instanceof Number) {
                stmt.bindLong(i + 1, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                // byte[] values such as positionEdits go in as blobs.
                stmt.bindBlob(i + 1, (byte[]) v);
            } else {
                // Anything left, for example a String, is bound as its toString() text.
                stmt.bindString(i + 1, v.toString());
            }
        }
    }

    // Runs a SELECT and returns every mapped row in cursor order; the list is empty, never null,
    // when nothing matches.
    private <T> List<T> list(String sql, Row<T> row, Object... args) {
        // The statement comes from Room's query pool, sized for args.length parameters, and must
        // be released after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        bind(_statement, args);
        // Throws when called on the main thread, before the query is executed.
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from getCount() so the list does not need to grow while it is filled.
            final List<T> _result = new ArrayList<T>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(row.read(_cursor));
            }
            return _result;
        } finally {
            // Runs even when a Row mapper throws, so the cursor is always closed and the pooled
            // statement returned.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the first mapped row, or null when the query yields none; every returned row is
    // still read and mapped first.
    private <T> T first(String sql, Row<T> row, Object... args) {
        final List<T> _result = list(sql, row, args);
        return _result.isEmpty() ? null : _result.get(0);
    }

    private int count(String sql, Object... args) {
        // Takes column 0 of the first row as an int and turns a missing row into 0. Example:
        // getCartItemCount for an id with no cart item gives 0, and for a row with count 3 it
        // gives 3.
        final Integer _count = first(sql, c -> c.getInt(0), args);
        return _count == null ? 0 : _count;
    }

    // Runs one INSERT, UPDATE or DELETE in a transaction; returns the new row id for an insert.
    private long write(String sql, Object... args) {
        // Checked before the transaction opens, so a main-thread call fails without starting one.
        __db.assertNotMainThread();
        // Inside updatePostcardItems, insertCountries and insertPrices, this transaction nests in
        // the caller's, so their rows commit together when the outer one ends.
        __db.beginTransaction();
        // Try-with-resources closes the compiled statement whether the statement succeeds or
        // throws.
        try (SupportSQLiteStatement _stmt = __db.compileStatement(sql)) {
            bind(_stmt, args);
            // The SQL prefix picks the result: an INSERT returns the new row id from
            // executeInsert, and any other statement returns the affected-row count. Example:
            // 'DELETE FROM price' on a table of 4 rows returns 4.
            final long _result = sql.startsWith("INSERT") ? _stmt.executeInsert() : _stmt.executeUpdateDelete();
            // Reached only when the statement ran without throwing; otherwise endTransaction rolls
            // the change back.
            __db.setTransactionSuccessful();
            return _result;
        } catch (java.io.IOException e) {
            // Closing the statement is declared to throw IOException; it is wrapped in an
            // unchecked exception because the DAO methods declare no checked exceptions.
            throw new RuntimeException(e);
        } finally {
            __db.endTransaction();
        }
    }

    // Finds a column by name and throws IllegalArgumentException when it is absent, so a missing
    // column fails at once instead of reading index -1.
    private static int col(Cursor c, String name) {
        return CursorUtil.getColumnIndexOrThrow(c, name);
    }

    // Gives null for SQL NULL where getLong would give 0, so an unset id or recipientId stays
    // distinguishable from 0.
    private static Long longOrNull(Cursor c, String name) {
        final int i = col(c, name);
        return c.isNull(i) ? null : c.getLong(i);
    }

    // Builds SQL with an IN list of size comma-separated placeholders. Example: head 'SELECT *
    // FROM postcard WHERE state IN (', size 2 and tail ')' give '... state IN (?,?)'.
    private static String in(String head, int size, String tail) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append(head);
        StringUtil.appendPlaceholders(_sb, size);
        _sb.append(tail);
        return _sb.toString();
    }

    // Converts each state in array order, so the values line up with the placeholders that in()
    // generated for the same array.
    private Object[] ordinals(PostcardState[] states) {
        final Object[] _args = new Object[states.length];
        for (int i = 0; i < states.length; i++) {
            _args[i] = __converters.fromPostcardState(states[i]);
        }
        return _args;
    }

    // Reads the column as text and lets the converter build the Uri, so Uri parsing happens in one
    // place.
    private Uri uri(Cursor c, String name) {
        return __converters.toUri(c.getString(col(c, name)));
    }

    // Each mapper is built once per DAO and shared by every query on its table. Columns are found
    // by name, so SELECT * results and joined s.*, o.*, r.* or p.* results map the same way,
    // whatever the column order.
    private final Row<RoomPostcard> postcardRow = c -> new RoomPostcard(longOrNull(c, "id"),
            __converters.toPostcardState(c.getInt(col(c, "state"))), c.getLong(col(c, "timestampMs")), uri(c, "imageUri"));

    // Frame coordinates and sizes are read as doubles and written back as Double by insertFrame,
    // so they are not truncated.
    private final Row<RoomFrame> frameRow = c -> new RoomFrame(longOrNull(c, "id"), c.getLong(col(c, "layoutId")),
            c.getInt(col(c, "index")), c.getDouble(col(c, "x")), c.getDouble(col(c, "y")),
            c.getDouble(col(c, "width")), c.getDouble(col(c, "height")));

    private final Row<RoomOccasionFrame> occasionFrameRow = c -> new RoomOccasionFrame(longOrNull(c, "id"),
            c.getLong(col(c, "occasionCardConfigId")), c.getInt(col(c, "index")), c.getDouble(col(c, "x")),
            c.getDouble(col(c, "y")), c.getDouble(col(c, "width")), c.getDouble(col(c, "height")));

    // Boolean columns hold integers; any non-zero value reads as true, matching bind() writing 1
    // for true.
    private final Row<RoomLayout> layoutRow = c -> new RoomLayout(longOrNull(c, "id"), c.getString(col(c, "name")),
            uri(c, "icon"), uri(c, "previewImage"), c.getInt(col(c, "requiresBgColor")) != 0,
            c.getInt(col(c, "isHidden")) != 0);

    // filterType may be NULL; it reaches toFilterType as null instead of 0, while the other image
    // settings are plain ints.
    private final Row<RoomImage> imageRow = c -> {
        final int _filter = col(c, "filterType");
        return new RoomImage(longOrNull(c, "id"), c.getLong(col(c, "cardId")), c.getInt(col(c, "index")),
                uri(c, "imgUri"), __converters.toFilterType(c.isNull(_filter) ? null : c.getInt(_filter)),
                c.getInt(col(c, "filterIntensity")), c.getInt(col(c, "brightness")), c.getInt(col(c, "contrast")),
                c.getInt(col(c, "saturation")), c.getBlob(col(c, "positionEdits")));
    };

    private final Row<RoomOccasionCard> occasionCardRow = c -> new RoomOccasionCard(longOrNull(c, "id"),
            c.getLong(col(c, "sizeId")), c.getString(col(c, "occasionCardName")), uri(c, "previewImage"),
            uri(c, "templateImage"));

    // Price rows carry no id; itemNumber is read as text and withEnvelope as a 0/1 flag.
    private final Row<RoomPrice> priceRow = c -> new RoomPrice(c.getString(col(c, "itemNumber")),
            c.getInt(col(c, "price")), __converters.toCountryType(c.getInt(col(c, "countryType"))),
            c.getString(col(c, "description")), c.getInt(col(c, "discountPercentage")),
            c.getInt(col(c, "withEnvelope")) != 0);

    private final Row<RoomRecipient> recipientRow = c -> new RoomRecipient(longOrNull(c, "id"),
            c.getLong(col(c, "countryId")), c.getString(col(c, "name")), c.getString(col(c, "zipCode")),
            c.getString(col(c, "city")), c.getString(col(c, "street")));

    private final Row<RoomCartItem> cartItemRow = c -> new RoomCartItem(longOrNull(c, "id"),
            c.getLong(col(c, "cardBackId")), c.getInt(col(c, "count")), c.getInt(col(c, "discountPercentage")),
            c.getString(col(c, "transactionId")));

    private final Row<RoomBillingAddress> billingAddressRow = c -> new RoomBillingAddress(longOrNull(c, "id"),
            c.getLong(col(c, "countryId")), c.getString(col(c, "name")), c.getString(col(c, "email")),
            c.getString(col(c, "zipCode")), c.getString(col(c, "city")), c.getString(col(c, "street")));

    // recipientId can be NULL for a card back without a recipient, so it goes through longOrNull,
    // while cardId is read as a plain long.
    private final Row<RoomCardBack> cardBackRow = c -> new RoomCardBack(longOrNull(c, "id"),
            c.getLong(col(c, "cardId")), longOrNull(c, "recipientId"), c.getString(col(c, "message")),
            c.getInt(col(c, "withEnvelope")) != 0);

    private final Row<RoomSize> sizeRow = c -> new RoomSize(longOrNull(c, "id"), c.getString(col(c, "name")),
            c.getString(col(c, "description")), uri(c, "icon"), c.getInt(col(c, "width")),
            c.getInt(col(c, "height")), c.getInt(col(c, "occasionOnly")) != 0);

    private final Row<RoomCountry> countryRow = c -> new RoomCountry(longOrNull(c, "id"), c.getString(col(c, "nameHu")),
            c.getString(col(c, "nameEn")), c.getString(col(c, "code")),
            __converters.toCountryType(c.getInt(col(c, "type"))));

    // A NULL color is kept as null rather than read as 0.
    private final Row<RoomBackgroundColor> backgroundColorRow = c -> {
        final int _color = col(c, "color");
        return new RoomBackgroundColor(longOrNull(c, "id"), c.isNull(_color) ? null : c.getInt(_color));
    };

    private final Row<RoomCardConfig> cardConfigRow = c -> new RoomCardConfig(longOrNull(c, "id"),
            c.getLong(col(c, "cardId")), c.getLong(col(c, "sizeId")), c.getLong(col(c, "layoutId")),
            c.getLong(col(c, "bgColorId")));

    @Override
    public List<RoomPostcard> getPostcardsByState(PostcardState[] states) {
        // One placeholder per requested state. Example: two states give 'state IN (?,?)', bound to
        // their two converted values in order.
        return list(in("SELECT * FROM postcard WHERE state IN (", states.length, ")"), postcardRow, ordinals(states));
    }

    @Override
    public int countPostcardsByState(PostcardState[] states) {
        // Uses the same IN list as getPostcardsByState; when no rows match, count() gives 0.
        return count(in("SELECT COUNT(*) FROM postcard WHERE state IN (", states.length, ")"), ordinals(states));
    }

    @Override
    public RoomPostcard getPostcard(long id) {
        // Null when no postcard has this id.
        return first("SELECT * FROM postcard WHERE id=?", postcardRow, id);
    }

    @Override
    public RoomPostcard findPostcard(long id) {
        // Same query as getPostcard apart from spacing.
        return first("SELECT * FROM postcard WHERE id = ?", postcardRow, id);
    }

    @Override
    public int countLayoutFrames(long postcardId) {
        // Counts the frames of the layout named in the card's cardconfig row. A card without that
        // row makes the subquery NULL, which matches no frame, so the result is 0.
        return count("SELECT COUNT(*) FROM frame WHERE layoutId = (SELECT layoutId FROM cardconfig WHERE cardId = ?)", postcardId);
    }

    @Override
    public List<RoomFrame> getLayoutFrames(long layoutId) {
        return list("SELECT * FROM frame WHERE layoutId = ?", frameRow, layoutId);
    }

    @Override
    public long insertFrame(RoomFrame v) {
        // INSERT OR ABORT: a constraint violation throws and the write() transaction rolls back;
        // on success the new row id is returned.
        return write("INSERT OR ABORT INTO `frame` (`id`,`layoutId`,`index`,`x`,`y`,`width`,`height`) VALUES (?,?,?,?,?,?,?)",
                v.getId(), v.getLayoutId(), v.getIndex(), v.getX(), v.getY(), v.getWidth(), v.getHeight());
    }

    @Override
    public long insertPostcardItem(RoomImage v) {
        // The Uri and filter type are converted before binding, and positionEdits is bound as a
        // blob.
        return write("INSERT OR ABORT INTO `image` (`id`,`cardId`,`index`,`imgUri`,`filterType`,`filterIntensity`,`brightness`,`contrast`,`saturation`,`positionEdits`) VALUES (?,?,?,?,?,?,?,?,?,?)",
                v.getId(), v.getCardId(), v.getIndex(), __converters.fromUri(v.getImgUri()),
                __converters.fromFilterType(v.getFilterType()), v.getFilterIntensity(), v.getBrightness(),
                v.getContrast(), v.getSaturation(), v.getPositionEdits());
    }

    @Override
    public long insertLayout(RoomLayout v) {
        // requiresBgColor and isHidden reach bind() as Boolean and are stored as 0 or 1.
        return write("INSERT OR ABORT INTO `layout` (`id`,`name`,`icon`,`previewImage`,`requiresBgColor`,`isHidden`) VALUES (?,?,?,?,?,?)",
                v.getId(), v.getName(), __converters.fromUri(v.getIcon()), __converters.fromUri(v.getPreviewImage()),
                v.getRequiresBgColor(), v.isHidden());
    }

    @Override
    public long insertOccasionCard(RoomOccasionCard v) {
        return write("INSERT OR ABORT INTO `occasioncardconfig` (`id`,`sizeId`,`occasionCardName`,`previewImage`,`templateImage`) VALUES (?,?,?,?,?)",
                v.getId(), v.getSizeId(), v.getOccasionCardName(), __converters.fromUri(v.getPreviewImage()),
                __converters.fromUri(v.getTemplateImage()));
    }

    @Override
    public long insertOccasionFrame(RoomOccasionFrame v) {
        return write("INSERT OR ABORT INTO `occasionframe` (`id`,`occasionCardConfigId`,`index`,`x`,`y`,`width`,`height`) VALUES (?,?,?,?,?,?,?)",
                v.getId(), v.getOccasionCardConfigId(), v.getIndex(), v.getX(), v.getY(), v.getWidth(), v.getHeight());
    }

    @Override
    public List<RoomOccasionFrame> getOccasionFrames(long occasionCardId) {
        return list("SELECT * FROM occasionframe WHERE occasionCardConfigId = ?", occasionFrameRow, occasionCardId);
    }

    @Override
    public List<RoomLayout> getAllLayouts() {
        // Leaves out hidden layouts; only rows with isHidden = 0 are returned.
        return list("SELECT * FROM layout WHERE isHidden = 0", layoutRow);
    }

    @Override
    public RoomLayout getCardLayout(long cardId) {
        // Null both when the card has no cardconfig row and when its layoutId names no layout.
        return first("SELECT * FROM layout WHERE id = (SELECT layoutId FROM cardconfig WHERE cardId = ?)", layoutRow, cardId);
    }

    @Override
    public long insertOccasionCardJoin(RoomOccasionCardJoin v) {
        // The entity's postcard id fills cardId, and its occasion card id fills
        // occasionCardConfigId.
        return write("INSERT OR ABORT INTO `occasioncardjoins` (`id`,`cardId`,`occasionCardConfigId`) VALUES (?,?,?)",
                v.getId(), v.getPostcardId(), v.getOccasionCardId());
    }

    @Override
    public long insertPostcard(RoomPostcard v) {
        return write("INSERT OR ABORT INTO `postcard` (`id`,`state`,`timestampMs`,`imageUri`) VALUES (?,?,?,?)",
                v.getId(), __converters.fromPostcardState(v.getState()), v.getTimestampMs(), __converters.fromUri(v.getImageUri()));
    }

    @Override
    public List<RoomImage> getPostcardItems(long postcardId) {
        return list("SELECT * FROM image WHERE cardId = ?", imageRow, postcardId);
    }

    @Override
    public void updatePostcardItems(List<RoomImage> items) {
        // An empty list opens and commits a transaction with no changes.
        __db.beginTransaction();
        try {
            // All images are updated together, and any failure rolls back the whole list.
            for (RoomImage v : items) {
                // Rows are matched by their current id, which is bound twice, once as the new
                // value and once in WHERE, so an item's id does not change.
                write("UPDATE OR ABORT `image` SET `id` = ?,`cardId` = ?,`index` = ?,`imgUri` = ?,`filterType` = ?,`filterIntensity` = ?,`brightness` = ?,`contrast` = ?,`saturation` = ?,`positionEdits` = ? WHERE `id` = ?",
                        v.getId(), v.getCardId(), v.getIndex(), __converters.fromUri(v.getImgUri()),
                        __converters.fromFilterType(v.getFilterType()), v.getFilterIntensity(), v.getBrightness(),
                        v.getContrast(), v.getSaturation(), v.getPositionEdits(), v.getId());
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public RoomImage getPostcardItemByIndex(long postcardId, int index) {
        // Matches on both the card and the image's index; the index column is quoted because INDEX
        // is an SQL keyword.
        return first("SELECT * FROM image WHERE cardId = ? AND `index` = ? LIMIT 1", imageRow, postcardId, index);
    }

    @Override
    public RoomOccasionCard getPostcardOccasionCard(long postcardId) {
        // Follows the join row from the postcard to its occasion card config; null when the
        // postcard has no join row.
        return first("SELECT o.* FROM occasioncardconfig o JOIN occasioncardjoins j ON j.occasionCardConfigId = o.id WHERE j.cardId = ? LIMIT 1",
                occasionCardRow, postcardId);
    }

    @Override
    public List<RoomOccasionCard> getAllOccasionCards() {
        return list("SELECT * FROM occasioncardconfig", occasionCardRow);
    }

    @Override
    public int countOccasionFrames(long id) {
        return count("SELECT COUNT(*) FROM occasionframe WHERE occasionCardConfigId = ?", id);
    }

    @Override
    public RoomPrice findPrice(RoomCountryType countryType, boolean withEnvelope, int discountPercentage) {
        // countryType is converted and withEnvelope is bound as 0/1, the same encodings the price
        // mapper reads back; null when no row matches all three values.
        return first("SELECT * FROM price WHERE countryType = ? AND withEnvelope = ? AND discountPercentage = ?", priceRow,
                __converters.fromCountryType(countryType), withEnvelope, discountPercentage);
    }

    @Override
    public void replacePrices(List<RoomPrice> prices) {
        __db.beginTransaction();
        try {
            // Runs the base class's replacement inside one transaction, so whatever it writes
            // commits together or, on an exception, is rolled back together.
            super.replacePrices(prices);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllPrices() {
        // No WHERE clause: every price row is removed in one statement.
        write("DELETE FROM price");
    }

    @Override
    public RoomRecipient getCartItemRecipient(long cartItemId) {
        // Walks from cart item to card back to recipient; when the card back's recipientId is
        // NULL, nothing joins and the result is null.
        return first("SELECT r.* FROM recipient r JOIN cardback b ON b.recipientId = r.id JOIN cartitem c ON c.cardBackId = b.id WHERE c.id = ?",
                recipientRow, cartItemId);
    }

    @Override
    public RoomRecipient getShippingAddressOrNull(Long id) {
        // A null id binds as NULL, and 'id = NULL' matches no row, so the result is null.
        return first("SELECT * FROM recipient WHERE id = ?", recipientRow, id);
    }

    @Override
    public List<RoomRecipient> getAllShippingAddresses() {
        return list("SELECT * FROM recipient", recipientRow);
    }

    @Override
    public long insertShippingAddress(RoomRecipient v) {
        return write("INSERT OR ABORT INTO `recipient` (`id`,`countryId`,`name`,`zipCode`,`city`,`street`) VALUES (?,?,?,?,?,?)",
                v.getId(), v.getCountryId(), v.getName(), v.getZipCode(), v.getCity(), v.getStreet());
    }

    @Override
    public List<RoomCartItem> getAllCartItems() {
        return list("SELECT * FROM cartitem", cartItemRow);
    }

    @Override
    public long insertCartItem(RoomCartItem v) {
        return write("INSERT OR ABORT INTO `cartitem` (`id`,`cardBackId`,`count`,`discountPercentage`,`transactionId`) VALUES (?,?,?,?,?)",
                v.getId(), v.getCardBackId(), v.getCount(), v.getDiscountPercentage(), v.getTransactionId());
    }

    @Override
    public void deleteCartItem(long id) {
        // Same statement as deleteCartItemById.
        write("DELETE FROM cartitem WHERE id = ?", id);
    }

    @Override
    public RoomCartItem getCartItemByCardBack(Long cardBackId) {
        // Takes a boxed id; a null id binds as NULL and finds nothing.
        return first("SELECT * FROM cartitem WHERE cardBackId = ?", cartItemRow, cardBackId);
    }

    @Override
    public RoomCartItem getCartItemById(Long id) {
        return first("SELECT * FROM cartitem WHERE id = ?", cartItemRow, id);
    }

    @Override
    public List<RoomBillingAddress> getAllBillingAddresses() {
        return list("SELECT * FROM billingAddress", billingAddressRow);
    }

    @Override
    public RoomBillingAddress getBillingAddressById(long id) {
        return first("SELECT * FROM billingAddress WHERE id = ?", billingAddressRow, id);
    }

    @Override
    public RoomCardBack getCardBackById(long id) {
        return first("SELECT * FROM cardback WHERE id = ?", cardBackRow, id);
    }

    @Override
    public int countAllCartItems() {
        return count("SELECT COUNT(*) FROM cartitem");
    }

    @Override
    public void updateAllDiscounts(int discount) {
        // No WHERE clause: every cart item gets this discount.
        write("UPDATE cartitem SET discountPercentage = ?", discount);
    }

    @Override
    public void deleteCartItemById(long id) {
        write("DELETE FROM cartitem WHERE id = ?", id);
    }

    @Override
    public void deleteCardBackById(long id) {
        write("DELETE FROM cardback WHERE id = ?", id);
    }

    @Override
    public List<RoomCardBack> getCardBacksByPostcard(long postcardId) {
        return list("SELECT * FROM cardback WHERE cardId = ?", cardBackRow, postcardId);
    }

    @Override
    public int countCardBacks(long postcardId) {
        return count("SELECT COUNT(*) FROM cardback WHERE cardId = ?", postcardId);
    }

    @Override
    public int countImages(long postcardId) {
        return count("SELECT COUNT(*) FROM image WHERE cardId = ?", postcardId);
    }

    @Override
    public int countImagesWithUri(long postcardId) {
        // Rows with a NULL imgUri are not counted, so the result is at most countImages for the
        // same card.
        return count("SELECT COUNT(*) FROM image WHERE cardId = ? AND imgUri IS NOT NULL", postcardId);
    }

    @Override
    public int getCartItemCount(long id) {
        // Selects the stored count column, not COUNT(*), so the result is the item's quantity;
        // count() turns a missing item into 0.
        return count("SELECT count FROM cartitem WHERE id = ?", id);
    }

    @Override
    public List<RoomSize> getCardSizesByOccasion(boolean occasionOnly) {
        // The flag binds as 1 or 0, so true lists only rows with occasionOnly = 1.
        return list("SELECT * FROM size WHERE occasionOnly = ?", sizeRow, occasionOnly);
    }

    @Override
    public List<RoomCountry> getAllCountries() {
        return list("SELECT * FROM country", countryRow);
    }

    @Override
    public void insertCountries(List<RoomCountry> countries) {
        __db.beginTransaction();
        try {
            for (RoomCountry v : countries) {
                // Each country goes through write(), whose transaction nests in this one, so one
                // failing insert aborts the whole list.
                write("INSERT OR ABORT INTO `country` (`id`,`nameHu`,`nameEn`,`code`,`type`) VALUES (?,?,?,?,?)",
                        v.getId(), v.getNameHu(), v.getNameEn(), v.getCode(), __converters.fromCountryType(v.getType()));
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public RoomCountry getCountryById(long id) {
        return first("SELECT * FROM country WHERE id = ? LIMIT 1", countryRow, id);
    }

    @Override
    public RoomSize getCustomCardSize(long cardId) {
        // Size chosen in the card's cardconfig row; null when the card has no such row.
        return first("SELECT s.* FROM size s JOIN cardconfig c ON c.sizeId = s.id WHERE c.cardId = ? LIMIT 1", sizeRow, cardId);
    }

    @Override
    public RoomSize getCardSize(long cardId) {
        __db.beginTransaction();
        try {
            // Runs the base class's lookup inside one transaction and returns its result after the
            // commit.
            final RoomSize _result = super.getCardSize(cardId);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public RoomSize getOccasionCardSize(long cardId) {
        // Goes from card to occasioncardjoins to occasioncardconfig to size; null when the card
        // has no occasion join.
        return first("SELECT s.* FROM size s JOIN occasioncardconfig o ON o.sizeId = s.id JOIN occasioncardjoins j ON j.occasionCardConfigId = o.id WHERE j.cardId = ? LIMIT 1",
                sizeRow, cardId);
    }

    @Override
    public RoomSize getOccasionConfigSize(long occasionCardId) {
        // Looks up by occasion config id directly, with no join table involved.
        return first("SELECT s.* FROM size s JOIN occasioncardconfig o ON o.sizeId = s.id WHERE o.id = ?", sizeRow, occasionCardId);
    }

    @Override
    public void insertPrices(List<RoomPrice> prices) {
        __db.beginTransaction();
        try {
            for (RoomPrice v : prices) {
                // Prices are inserted without an id column, and a failure in any row rolls back
                // the whole list through the outer transaction.
                write("INSERT OR ABORT INTO `price` (`itemNumber`,`price`,`countryType`,`description`,`discountPercentage`,`withEnvelope`) VALUES (?,?,?,?,?,?)",
                        v.getItemNumber(), v.getPrice(), __converters.fromCountryType(v.getCountryType()),
                        v.getDescription(), v.getDiscountPercentage(), v.getWithEnvelope());
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertSize(RoomSize v) {
        return write("INSERT OR ABORT INTO `size` (`id`,`name`,`description`,`icon`,`width`,`height`,`occasionOnly`) VALUES (?,?,?,?,?,?,?)",
                v.getId(), v.getName(), v.getDescription(), __converters.fromUri(v.getIcon()), v.getWidth(),
                v.getHeight(), v.getOccasionOnly());
    }

    @Override
    public void updateCartItemCardBack(long id, long cardBackId) {
        // The new cardBackId binds first and the row id second, matching the order of the ? marks.
        write("UPDATE cartitem SET cardBackId = ? WHERE id = ?", cardBackId, id);
    }

    @Override
    public void updateCardBackCard(long id, long cardId) {
        write("UPDATE cardback SET cardId = ? WHERE id = ?", cardId, id);
    }

    @Override
    public void updateCardBackRecipient(long id, long recipientId) {
        write("UPDATE cardback SET recipientId = ? WHERE id = ?", recipientId, id);
    }

    @Override
    public void updateCartItemCount(long id, long count) {
        write("UPDATE cartitem SET count = ? WHERE id = ?", count, id);
    }

    @Override
    public void updateCartItemDiscount(long id, int discount) {
        write("UPDATE cartitem SET discountPercentage = ? WHERE id = ?", discount, id);
    }

    @Override
    public RoomPostcard getPostcardByCartItem(long cartItemId) {
        // Walks from cart item to card back to postcard; null if any link is missing.
        return first("SELECT p.* FROM postcard p JOIN cardback b ON b.cardId = p.id JOIN cartitem c ON c.cardBackId = b.id WHERE c.id = ?",
                postcardRow, cartItemId);
    }

    @Override
    public long insertBackgroundColor(RoomBackgroundColor v) {
        // A null color binds as SQL NULL, which the background color mapper reads back as null.
        return write("INSERT OR ABORT INTO `backgroundcolor` (`id`,`color`) VALUES (?,?)", v.getId(), v.getColor());
    }

    @Override
    public long insertBillingAddress(RoomBillingAddress v) {
        return write("INSERT OR ABORT INTO `billingAddress` (`id`,`countryId`,`name`,`email`,`zipCode`,`city`,`street`) VALUES (?,?,?,?,?,?,?)",
                v.getId(), v.getCountryId(), v.getName(), v.getEmail(), v.getZipCode(), v.getCity(), v.getStreet());
    }

    @Override
    public long insertCardBack(RoomCardBack v) {
        // A null recipientId is stored as NULL and read back as null by the card back mapper.
        return write("INSERT OR ABORT INTO `cardback` (`id`,`cardId`,`recipientId`,`message`,`withEnvelope`) VALUES (?,?,?,?,?)",
                v.getId(), v.getCardId(), v.getRecipientId(), v.getMessage(), v.getWithEnvelope());
    }

    @Override
    public long insertCardConfig(RoomCardConfig v) {
        return write("INSERT OR ABORT INTO `cardconfig` (`id`,`cardId`,`sizeId`,`layoutId`,`bgColorId`) VALUES (?,?,?,?,?)",
                v.getId(), v.getCardId(), v.getSizeId(), v.getLayoutId(), v.getBgColorId());
    }

    @Override
    public RoomBackgroundColor getCardBackgroundColor(long cardId) {
        // Null both when the card has no cardconfig row and when its bgColorId names no color.
        return first("SELECT * FROM backgroundcolor WHERE id = (SELECT bgColorId FROM cardconfig WHERE cardId = ?)",
                backgroundColorRow, cardId);
    }

    @Override
    public List<RoomBackgroundColor> getAllBackgroundColors() {
        return list("SELECT * FROM backgroundcolor", backgroundColorRow);
    }

    @Override
    public void updateCardBackMessage(long id, String message) {
        write("UPDATE cardback SET message = ? WHERE id = ?", message, id);
    }

    @Override
    public void updatePostcardImage(long id, Uri uri) {
        // The Uri is converted to its stored form before binding.
        write("UPDATE postcard SET imageUri = ? WHERE id = ?", __converters.fromUri(uri), id);
    }

    @Override
    public void deleteCardBack(long id) {
        write("DELETE FROM cardback WHERE id = ?", id);
    }

    @Override
    public void deletePostcard(long id) {
        // Deletes only from postcard; image, card back and card config rows are not touched by
        // this statement.
        write("DELETE FROM postcard WHERE id = ?", id);
    }

    @Override
    public void deleteImages(long cardId) {
        write("DELETE FROM image WHERE cardId = ?", cardId);
    }

    @Override
    public void deleteRecipient(long id) {
        write("DELETE FROM recipient WHERE id = ?", id);
    }

    @Override
    public void deleteBillingAddress(long id) {
        write("DELETE FROM billingAddress WHERE id = ?", id);
    }

    @Override
    public RoomCardConfig getCardConfigByCardId(long cardId) {
        return first("SELECT * FROM cardconfig WHERE cardId = ? LIMIT 1", cardConfigRow, cardId);
    }

    @Override
    public void changePostcardState(PostcardState from, PostcardState to) {
        // The single from-state fills the IN list. Rows whose converted state is above 1 always
        // move to the new state; rows at 1 move only when some card back references them; a
        // from-state stored as 0 or below matches no row. Example: from a state stored as 1, a
        // postcard with no card back keeps its state.
        write("UPDATE postcard SET state = ? WHERE state IN (?) AND (state > 1 OR (state = 1 AND id IN (SELECT cardId FROM cardback)))",
                __converters.fromPostcardState(to), __converters.fromPostcardState(from));
    }

    @Override
    public Long copyPostcard(long id) {
        __db.beginTransaction();
        try {
            // The base class's copy runs in one transaction, and its result is returned only after
            // the commit.
            final Long _result = super.copyPostcard(id);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertPostcardWithItems(RoomPostcard postcard, long occasionCardId) {
        __db.beginTransaction();
        try {
            // The postcard and everything the base class inserts with it commit together or not at
            // all.
            final long _result = super.insertPostcardWithItems(postcard, occasionCardId);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updatePostcardState(long id, PostcardState state) {
        write("UPDATE postcard SET state = ? WHERE id = ?", __converters.fromPostcardState(state), id);
    }

    @Override
    public void updateCardConfigBgColor(long cardId, long bgColorId) {
        // Matches by cardId, not by the cardconfig row's own id.
        write("UPDATE cardconfig SET bgColorId = ? WHERE cardId = ?", bgColorId, cardId);
    }

    @Override
    public void updateCardConfigLayout(long cardId, long layoutId) {
        write("UPDATE cardconfig SET layoutId = ? WHERE cardId = ?", layoutId, cardId);
    }

    @Override
    public void updateCardConfigSize(long cardId, long sizeId) {
        write("UPDATE cardconfig SET sizeId = ? WHERE cardId = ?", sizeId, cardId);
    }

    @Override
    public void updateCardBackEnvelope(long id, boolean withEnvelope) {
        // withEnvelope binds as 0 or 1.
        write("UPDATE cardback SET withEnvelope = ? WHERE id = ?", withEnvelope, id);
    }
}
