/*
 * Writes daily sport totals (time, distance, cal, steps) to UserDailySportData, clears the table,
 * and exposes the row for a given time as LiveData. The LiveData re-runs its query whenever Room's
 * invalidation tracker sees a change to UserDailySportData, so inserts and deletes made through
 * this DAO push fresh values to observers. The query statement is bound once when the LiveData is
 * built, reused for every re-run, and released only when its Callable is finalized.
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

import com.velmerio.keeprunning.jetpack.database.entity.UserDailySportData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserDailySportDataDao_Impl implements UserDailySportDataDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UserDailySportData> __insertionAdapterOfUserDailySportData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserDailySportData;

    public UserDailySportDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserDailySportData = new EntityInsertionAdapter<UserDailySportData>(__db) {
            @Override
            public String createQuery() {
                // All four values are bound with bindLong, although distance, cal and steps are
                // read back with getInt.
                return "INSERT OR REPLACE INTO `UserDailySportData` (`time`,`distance`,`cal`,`steps`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserDailySportData value) {
                stmt.bindLong(1, value.getTime());
                stmt.bindLong(2, value.getDistance());
                stmt.bindLong(3, value.getCal());
                stmt.bindLong(4, value.getSteps());
            }
        };
        // Removes every row; any LiveData observing the table then re-queries and gets null.
        this.__preparedStmtOfDeleteAllUserDailySportData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM UserDailySportData";
                return _query;
            }
        };
    }

    @Override
    public void insertUserDailySportData(final UserDailySportData userDailySportData) {
        __db.assertNotSuspendingTransaction();
        // The finally block ends the transaction; an exception from the insert leaves the table
        // unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserDailySportData.insert(userDailySportData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllUserDailySportData() {
        __db.assertNotSuspendingTransaction();
        // Acquire and release bracket the transaction so the shared statement is returned even if
        // the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserDailySportData.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllUserDailySportData.release(_stmt);
        }
    }

    @Override
    public LiveData<UserDailySportData> getUserDailySportDataFromTimelineMiles(final long timelineMiles) {
        // Matches time exactly: passing 1000 finds only a row whose time is 1000, not one whose
        // time falls anywhere else in the same day.
        final String _sql = "SELECT * FROM UserDailySportData WHERE time = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound now, once. Every later re-run reuses this binding, so one LiveData
        // always tracks one time value.
        _statement.bindLong(_argIndex, timelineMiles);
        // Observes the UserDailySportData table outside a transaction. The Callable runs again
        // each time that table is invalidated while the LiveData is active.
        return __db.getInvalidationTracker().createLiveData(new String[]{"UserDailySportData"}, false, new Callable<UserDailySportData>() {
            @Override
            protected void finalize() {
                // The statement is shared by every run of call(), so it cannot be released after
                // each query. It is returned to the pool only when this Callable is garbage
                // collected.
                _statement.release();
            }

            @Override
            public UserDailySportData call() throws Exception {
                // Unlike the one-shot queries, only the cursor is closed here; the statement stays
                // alive for the next run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfCal = CursorUtil.getColumnIndexOrThrow(_cursor, "cal");
                    final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
                    final UserDailySportData _result;
                    // Observers receive null when no row matches the bound time.
                    if(_cursor.moveToFirst()) {
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        final int _tmpDistance;
                        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
                        final int _tmpCal;
                        _tmpCal = _cursor.getInt(_cursorIndexOfCal);
                        final int _tmpSteps;
                        _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
                        // Constructor arguments follow column order: time, distance, cal, steps.
                        _result = new UserDailySportData(_tmpTime,_tmpDistance,_tmpCal,_tmpSteps);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * No extra type converters are needed, since every column is a plain number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
