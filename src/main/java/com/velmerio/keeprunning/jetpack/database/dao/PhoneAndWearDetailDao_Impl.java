/*
 * Keeps login flags, version strings and a heart-beat value for a phone and a wearable in a Room
 * table and exposes them as observable data. The constructor prepares an insert-or-replace adapter
 * and a shared delete-everything statement, and insert and delete each run in their own
 * transaction. The reader returns LiveData that Room re-queries whenever this table changes; it
 * maps at most one row, or null when the table is empty. Every nullable field round-trips through
 * SQL NULL, so an unknown value stays distinct from false or zero.
 */
package com.velmerio.keeprunning.jetpack.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmerio.keeprunning.jetpack.database.entity.PhoneAndWearDetailBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhoneAndWearDetailDao_Impl implements PhoneAndWearDetailDao {
    // Database used for every transaction and cursor in this DAO.
    private final RoomDatabase db;

    private final EntityInsertionAdapter<PhoneAndWearDetailBean> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public PhoneAndWearDetailDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<PhoneAndWearDetailBean>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes a row that collides on a key or unique constraint and inserts
                // the new one, so rewriting the same id updates instead of failing.
                return "INSERT OR REPLACE INTO `PhoneAndWearDetailBean` (`id`,`isPhoneLogin`,`isWearLogin`,`phoneVersion`,`wearVersion`,`currentHeartBeat`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhoneAndWearDetailBean value) {
                // The id is bound as a long with no null check, so each row gets an explicit id
                // value.
                stmt.bindLong(1, value.getId());
                final Integer _tmp;
                // Three-state mapping for a Boolean: null stores NULL, true stores 1, false stores
                // 0. For example, phone logged in with wear state unknown writes 1 and NULL into
                // columns 2 and 3.
                _tmp = value.isPhoneLogin() == null ? null : value.isPhoneLogin() ? 1 : 0;
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                final Integer _tmp_1;
                _tmp_1 = value.isWearLogin() == null ? null : value.isWearLogin() ? 1 : 0;
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp_1);
                }
                if (value.getPhoneVersion() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhoneVersion());
                }
                if (value.getWearVersion() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getWearVersion());
                }
                // A null heart beat becomes NULL instead of being unboxed into bindLong.
                if (value.getCurrentHeartBeat() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getCurrentHeartBeat());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so all rows are cleared.
                final String _query = "DELETE FROM PhoneAndWearDetailBean";
                return _query;
            }
        };
    }

    @Override
    public void insertPhoneAndWearDetailBean(final PhoneAndWearDetailBean phoneAndWearDetailBean) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(phoneAndWearDetailBean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released only after endTransaction in the
        // finally block.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // The count of deleted rows is ignored, and an empty table is not an error.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<PhoneAndWearDetailBean> getWearAndDetailBean() {
        // LIMIT 1 returns at most a single row, so the table is read as one record.
        final String sql = "SELECT * FROM PhoneAndWearDetailBean limit 1";
        // No arguments to bind. The statement is released only in finalize because each table
        // change reruns it.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // While observed, Room reruns the callable whenever PhoneAndWearDetailBean is written;
        // false runs it outside a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"PhoneAndWearDetailBean"}, false, new Callable<PhoneAndWearDetailBean>() {
            @Override
            public PhoneAndWearDetailBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsPhoneLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhoneLogin");
                    final int _cursorIndexOfIsWearLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isWearLogin");
                    final int _cursorIndexOfPhoneVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneVersion");
                    final int _cursorIndexOfWearVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "wearVersion");
                    final int _cursorIndexOfCurrentHeartBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHeartBeat");
                    final PhoneAndWearDetailBean _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Boolean _tmpIsPhoneLogin;
                        final Integer _tmp;
                        // isNull is checked first because getInt alone cannot tell a stored NULL
                        // from a stored number, and that would turn an unknown login state into a
                        // definite one.
                        if (_cursor.isNull(_cursorIndexOfIsPhoneLogin)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsPhoneLogin);
                        }
                        // 0 reads as false, any other integer as true, and NULL stays null.
                        _tmpIsPhoneLogin = _tmp == null ? null : _tmp != 0;
                        final Boolean _tmpIsWearLogin;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfIsWearLogin)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsWearLogin);
                        }
                        _tmpIsWearLogin = _tmp_1 == null ? null : _tmp_1 != 0;
                        final String _tmpPhoneVersion;
                        if (_cursor.isNull(_cursorIndexOfPhoneVersion)) {
                            _tmpPhoneVersion = null;
                        } else {
                            _tmpPhoneVersion = _cursor.getString(_cursorIndexOfPhoneVersion);
                        }
                        final String _tmpWearVersion;
                        if (_cursor.isNull(_cursorIndexOfWearVersion)) {
                            _tmpWearVersion = null;
                        } else {
                            _tmpWearVersion = _cursor.getString(_cursorIndexOfWearVersion);
                        }
                        final Integer _tmpCurrentHeartBeat;
                        // Checked for NULL before getInt so an absent heart beat stays null
                        // instead of becoming a number.
                        if (_cursor.isNull(_cursorIndexOfCurrentHeartBeat)) {
                            _tmpCurrentHeartBeat = null;
                        } else {
                            _tmpCurrentHeartBeat = _cursor.getInt(_cursorIndexOfCurrentHeartBeat);
                        }
                        _result = new PhoneAndWearDetailBean(_tmpId, _tmpIsPhoneLogin, _tmpIsWearLogin, _tmpPhoneVersion, _tmpWearVersion, _tmpCurrentHeartBeat);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, while the statement is kept for later
                    // reruns.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement when the callable, and so the LiveData, is
                // garbage-collected.
                statement.release();
            }
        });
    }

    // Reports an empty list of converter classes for this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
