/*
 * Stores cart-item transactions and the cart items linked to them in SQLite through Room. The
 * constructor builds one insert adapter, two update adapters and three reusable delete statements,
 * all bound to the same database and sharing one Converters instance that turns TransactionStatus
 * and LocalDateTime into strings and back. Each write runs inside its own database transaction,
 * and the shared statements are released in a finally block. Each read binds a RoomSQLiteQuery,
 * maps every cursor row to an entity, then closes the cursor and releases the query. Finished rows
 * must be cleaned up in order: first the items, found through a join, and only then their
 * transactions.
 */
package hu.valnerio.sender.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import hu.valnerio.sender.data.db.entity.RoomCartItem;
import hu.valnerio.sender.data.db.entity.RoomCartItemTransaction;
import hu.valnerio.sender.data.db.entity.TransactionStatus;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed TransactionDao. Queries and writes check they are off the main thread. clearFinished and
 * recordTransaction only wrap the base-class logic in a database transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartItemTransactionDaoImpl extends TransactionDao {
    // Every adapter and statement below is bound to this database, and its begin,
    // setTransactionSuccessful and end calls bracket each write.
    private final RoomDatabase __db;

    // INSERT OR REPLACE means that if a row clashes on a unique key, SQLite replaces the existing
    // row instead of failing the insert.
    private final EntityInsertionAdapter<RoomCartItemTransaction> __insertionAdapterOfCartItemTransactionEntity;

    // One converter serves both writes and reads, so the strings stored for status and date are
    // decoded by the same mapping that produced them.
    private final Converters __converters = new Converters();

    // OR ABORT undoes only the failing statement on a constraint violation; an update whose
    // transactionId matches no row changes nothing and raises no error.
    private final EntityDeletionOrUpdateAdapter<RoomCartItemTransaction> __updateAdapterOfCartItemTransactionEntity;

    private final EntityDeletionOrUpdateAdapter<RoomCartItem> __updateAdapterOfCartItemEntity;

    // Compiled once and reused: acquire hands out the statement, and release must be called
    // afterwards so that later calls can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteTransaction;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFinishedTransactions;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFinishedItems;

    public CartItemTransactionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCartItemTransactionEntity = new EntityInsertionAdapter<RoomCartItemTransaction>(__db) {
            @Override
            public String createQuery() {
                // The three placeholders match bind indexes 1 to 3 in the same column order.
                return "INSERT OR REPLACE INTO `cartitemtransaction` (`transactionId`,`status`,`date`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             RoomCartItemTransaction value) {
                // A null id is bound as SQL NULL instead of causing an error.
                if (value.getTransactionId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTransactionId());
                }
                final String _tmp;
                // The status is stored as the converter's string; if the converter returns null,
                // the column gets NULL.
                _tmp = __converters.fromTransactionStatus(value.getStatus());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                final String _tmp_1;
                // The date is stored as the converter's string form, and read back with
                // toLocalDateTime.
                _tmp_1 = __converters.fromLocalDateTime(value.getDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
            }
        };
        this.__updateAdapterOfCartItemTransactionEntity = new EntityDeletionOrUpdateAdapter<RoomCartItemTransaction>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `cartitemtransaction` SET `transactionId` = ?,`status` = ?,`date` = ? WHERE `transactionId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             RoomCartItemTransaction value) {
                if (value.getTransactionId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTransactionId());
                }
                final String _tmp;
                _tmp = __converters.fromTransactionStatus(value.getStatus());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __converters.fromLocalDateTime(value.getDate());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                // Parameter 4 is the WHERE key. It holds the same id as parameter 1, so the key
                // column is rewritten to its own value.
                if (value.getTransactionId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTransactionId());
                }
            }
        };
        this.__updateAdapterOfCartItemEntity = new EntityDeletionOrUpdateAdapter<RoomCartItem>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `cartitem` SET `id` = ?,`cardBackId` = ?,`count` = ?,`discountPercentage` = ?,`transactionId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RoomCartItem value) {
                // If the id is null, NULL is bound in both SET and WHERE, and WHERE id = NULL is
                // never true in SQL, so an item without an id updates no row.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // These getters return primitives and are bound with no null check.
                stmt.bindLong(2, value.getCardBackId());
                stmt.bindLong(3, value.getCount());
                stmt.bindLong(4, value.getDiscountPercentage());
                if (value.getTransactionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTransactionId());
                }
                if (value.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteTransaction = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM cartitemtransaction WHERE transactionId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFinishedTransactions = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes only rows whose stored status string is exactly FINISHED, so it depends
                // on the string the converter writes for that status.
                final String _query = "DELETE FROM cartitemtransaction WHERE status = 'FINISHED'";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFinishedItems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The inner join keeps items whose transactionId is NULL and items whose
                // transaction row is missing; only items linked to a FINISHED transaction are
                // removed.
                final String _query = "\n"
                        + "        DELETE FROM cartitem \n"
                        + "        WHERE id IN \n"
                        + "        (SELECT id FROM cartitem c\n"
                        + "        INNER JOIN cartitemtransaction t ON c.transactionId = t.transactionId\n"
                        + "        WHERE t.status = \"FINISHED\")\n"
                        + "    ";
                return _query;
            }
        };
    }

    @Override
    public void deleteFinishedCartItems() {
        __db.assertNotMainThread();
        // The statement is acquired before the transaction starts and released after
        // endTransaction in finally, so it goes back even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFinishedItems.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // If this call is never reached, endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFinishedItems.release(_stmt);
        }
    }

    // Removes only FINISHED transactions. Run deleteFinishedCartItems first: once these rows are gone,
    // its join can no longer find the finished items.
    @Override
    public void deleteFinishedTransactions() {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFinishedTransactions.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFinishedTransactions.release(_stmt);
        }
    }

    @Override
    public void clearFinished() {
        // DAO writes made from super.clearFinished start nested transactions. Android SQLite
        // commits only when this outermost transaction ends, and a failed inner part rolls back
        // the whole clear.
        __db.beginTransaction();
        try {
            super.clearFinished();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertTransaction(RoomCartItemTransaction item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Because of the OR REPLACE insert, calling this again with an existing id replaces
            // the row.
            __insertionAdapterOfCartItemTransactionEntity.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateTransaction(RoomCartItemTransaction item) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The number of affected rows is ignored, so an unknown transactionId is a silent
            // no-op.
            __updateAdapterOfCartItemTransactionEntity.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateCartItems(List<RoomCartItem> cartItems) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // All items are updated in list order inside one transaction, so if one update aborts,
            // none of them are kept.
            __updateAdapterOfCartItemEntity.handleMultiple(cartItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteTransaction(String transactionId) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTransaction.acquire();
        // The query has a single placeholder. A null id binds NULL, and transactionId = NULL
        // matches nothing, so no row is deleted.
        int _argIndex = 1;
        if (transactionId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, transactionId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteTransaction.release(_stmt);
        }
    }

    @Override
    public List<RoomCartItemTransaction> findByStatuses(final List<? extends TransactionStatus> status) {
        // Builds one ? per status. For example, [PENDING, FINISHED] gives "... WHERE status IN
        // (?,?)", with the bindings in list order.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM cartitemtransaction WHERE status IN (");
        final int _inputSize = status.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the number of placeholders, so the pooled query has a slot
        // for every binding.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Duplicate statuses add extra placeholders but no extra rows, because IN is a set test.
        for (TransactionStatus _item : status) {
            final String _tmp;
            _tmp = __converters.fromTransactionStatus(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once per query, and getColumnIndexOrThrow fails at once
            // if the table lacks a column.
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final List<RoomCartItemTransaction> _result = new ArrayList<RoomCartItemTransaction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RoomCartItemTransaction _item_1;
                final String _tmpTransactionId;
                _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                final TransactionStatus _tmpStatus;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
                // Status and date are decoded from their stored strings, the reverse of the
                // binding done in the adapters.
                _tmpStatus = __converters.toTransactionStatus(_tmp_1);
                final LocalDateTime _tmpDate;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfDate);
                _tmpDate = __converters.toLocalDateTime(_tmp_2);
                _item_1 = new RoomCartItemTransaction(_tmpTransactionId,_tmpStatus,_tmpDate);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RoomCartItem> loadOpenCartItems() {
        // An item counts as open if it has no transaction, or if its transaction's status is not
        // FINISHED. A transaction with NULL status makes status != 'FINISHED' evaluate to NULL, so
        // its items are left out. Items pointing to a missing transaction row are also left out.
        final String _sql = "\n"
                + "        SELECT * FROM cartitem c\n"
                + "        WHERE transactionId is NULL\n"
                + "        OR transactionId IN (\n"
                + "        SELECT transactionId FROM cartitemtransaction\n"
                + "        WHERE status != 'FINISHED'\n"
                + "    )\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCardBackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBackId");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
            final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
            final List<RoomCartItem> _result = new ArrayList<RoomCartItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RoomCartItem _item;
                final Long _tmpId;
                // The id is checked with isNull so that a NULL id stays null instead of becoming a
                // number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpCardBackId;
                _tmpCardBackId = _cursor.getLong(_cursorIndexOfCardBackId);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final int _tmpDiscountPercentage;
                _tmpDiscountPercentage = _cursor.getInt(_cursorIndexOfDiscountPercentage);
                final String _tmpTransactionId;
                // getString returns null for a NULL column, which marks an item with no
                // transaction.
                _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
                _item = new RoomCartItem(_tmpId,_tmpCardBackId,_tmpCount,_tmpDiscountPercentage,_tmpTransactionId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // As in clearFinished, the base-class steps run inside one database transaction.
    @Override
    public void recordTransaction(final String transactionId, final TransactionStatus status,
                                  final LocalDateTime date) {
        __db.beginTransaction();
        try {
            super.recordTransaction(transactionId,status,date);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
