/*
 * Persists and reads per-user panel data in a Room table whose two list fields are stored as text
 * through two converter objects. The insert adapter turns each list into a string before binding,
 * and the lookup turns the stored strings back into lists. A shared delete statement clears the
 * whole table. Writes run inside a transaction; the lookup runs once on the calling thread and
 * returns null when no row has the given user id.
 */
package com.velmerio.keeprunning.jetpack.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmerio.keeprunning.jetpack.database.convert.MutableListHonorPanelShowBeanConverter;
import com.velmerio.keeprunning.jetpack.database.convert.MutableListHotActionBeanConverter;
import com.velmerio.keeprunning.jetpack.database.entity.HonorPanelShowBean;
import com.velmerio.keeprunning.jetpack.database.entity.HotActionBean;
import com.velmerio.keeprunning.jetpack.database.entity.MineActionPanelBean;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MineActionPanelBeanDao_Impl implements MineActionPanelBeanDao {
    private final RoomDatabase db;

    // Used in both directions: objectToString when binding column 2 and stringToObject when
    // reading it back.
    private final MutableListHotActionBeanConverter hotActionBeanConverter = new MutableListHotActionBeanConverter();

    private final MutableListHonorPanelShowBeanConverter honorPanelShowBeanConverter = new MutableListHonorPanelShowBeanConverter();

    private final EntityInsertionAdapter<MineActionPanelBean> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public MineActionPanelBeanDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<MineActionPanelBean>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes any row that collides on a key or unique constraint before
                // inserting, so saving again does not raise a constraint error.
                return "INSERT OR REPLACE INTO `MineActionPanelBean` (`userId`,`hotActionListBean`,`honorCount`,`medalCount`,`honorList`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MineActionPanelBean value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                final String _tmp;
                // The list is serialized before binding, and a null string from the converter is
                // stored as SQL NULL.
                _tmp = hotActionBeanConverter.objectToString(value.getHotActionListBean());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                stmt.bindLong(3, value.getHonorCount());
                stmt.bindLong(4, value.getMedalCount());
                final String _tmp2;
                // Same serialize-then-bind step as column 2, using the second converter for the
                // honor list.
                _tmp2 = honorPanelShowBeanConverter.objectToString(value.getHonorList());
                if (_tmp2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp2);
                }
            }
        };
        // Compiled once and shared: deleteAll acquires it, runs it and hands it back.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every user's row is removed, not just one.
                final String _query = "delete from MineActionPanelBean";
                return _query;
            }
        };
    }

    @Override
    public void insertOrReplaceMineActionPanelBean(final MineActionPanelBean mineActionPanelBean) {
        // Room's check against running this blocking write inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(mineActionPanelBean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released only after endTransaction, so the
        // shared statement is not handed out again mid-delete.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // The count of deleted rows is ignored, and deleting from an empty table simply
            // affects nothing.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public MineActionPanelBean getMineActionPanelBean(String userId) {
        final String sql = "select * from MineActionPanelBean where userId = ?";
        // Pooled one-argument query, returned to the pool in the finally block.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which never equals anything in SQL, so the lookup returns null.
        if (userId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, userId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfHotActionListBean = CursorUtil.getColumnIndexOrThrow(_cursor, "hotActionListBean");
            final int _cursorIndexOfHonorCount = CursorUtil.getColumnIndexOrThrow(_cursor, "honorCount");
            final int _cursorIndexOfMedalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "medalCount");
            final int _cursorIndexOfHonorList = CursorUtil.getColumnIndexOrThrow(_cursor, "honorList");
            final MineActionPanelBean _result;
            // Only the first matching row is mapped, and no match yields null.
            if (_cursor.moveToFirst()) {
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final List<HotActionBean> _tmpHotActionListBean;
                final String _tmp;
                // A NULL column is still passed to the converter, as null, so the converter
                // decides what an absent list becomes.
                if (_cursor.isNull(_cursorIndexOfHotActionListBean)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHotActionListBean);
                }
                _tmpHotActionListBean = hotActionBeanConverter.stringToObject(_tmp);
                final int _tmpHonorCount;
                _tmpHonorCount = _cursor.getInt(_cursorIndexOfHonorCount);
                final int _tmpMedalCount;
                _tmpMedalCount = _cursor.getInt(_cursorIndexOfMedalCount);
                final List<HonorPanelShowBean> _tmpHonorList;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfHonorList)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfHonorList);
                }
                _tmpHonorList = honorPanelShowBeanConverter.stringToObject(_tmp_1);
                _result = new MineActionPanelBean(_tmpUserId, _tmpHotActionListBean, _tmpHonorCount, _tmpMedalCount, _tmpHonorList);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement goes back to the pool after the cursor closes, on success or
            // exception.
            statement.release();
        }
    }

    // Reports an empty list of converter classes for this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
