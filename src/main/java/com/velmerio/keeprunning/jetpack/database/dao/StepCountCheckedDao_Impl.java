/*
 * Stores and reads one marker row in StepCountCheckedEntity. insertStepCountChecked writes an
 * entity's id with INSERT OR REPLACE inside a transaction. getStepCountChecked looks only for id 1
 * and returns null when that row is absent, so a marker written with any other id is never seen by
 * the reader.
 */
package com.velmerio.keeprunning.jetpack.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmerio.keeprunning.jetpack.database.entity.StepCountCheckedEntity;

import java.util.Collections;
import java.util.List;

public final class StepCountCheckedDao_Impl implements StepCountCheckedDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<StepCountCheckedEntity> __insertionAdapterOfStepCountCheckedEntity;

    public StepCountCheckedDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStepCountCheckedEntity = new EntityInsertionAdapter<StepCountCheckedEntity>(__db) {
            @Override
            public String createQuery() {
                // The table has only the id column, so a replace on a clashing id leaves the row
                // as it was.
                return "INSERT OR REPLACE INTO `StepCountCheckedEntity` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StepCountCheckedEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public void insertStepCountChecked(final StepCountCheckedEntity stepCountChecked) {
        __db.assertNotSuspendingTransaction();
        // The finally block ends the transaction; it commits only if setTransactionSuccessful ran
        // after the insert.
        __db.beginTransaction();
        try {
            __insertionAdapterOfStepCountCheckedEntity.insert(stepCountChecked);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public StepCountCheckedEntity getStepCountChecked() {
        // The id is fixed at 1 in the SQL text, so the query has no bind arguments.
        final String _sql = "select * from StepCountCheckedEntity " + "where id = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final StepCountCheckedEntity _result;
            // Returns null when no row with id 1 exists.
            if(_cursor.moveToFirst()) {
                _result = new StepCountCheckedEntity(_cursor.getInt(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
