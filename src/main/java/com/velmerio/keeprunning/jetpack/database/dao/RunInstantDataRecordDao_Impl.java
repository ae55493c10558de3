/*
 * Persists RunInstantDataRecord rows keyed by startTimeMiles, each holding a list of
 * RunInstantData. RunInstantDataListConverter turns that list into one string column on write and
 * back into a list on read. The writes are an insert-or-replace, a delete by startTimeMiles and a
 * delete of every row, each in its own transaction. The reads are a LiveData list with the largest
 * start time first that re-queries whenever the table changes, a lookup by exact start time, and a
 * blocking list of records whose start time is at or below a given value. One converter instance
 * serves the insert binding and all three reads.
 */
package com.velmerio.keeprunning.jetpack.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmerio.keeprunning.jetpack.database.convert.RunInstantDataListConverter;
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantData;
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class RunInstantDataRecordDao_Impl implements RunInstantDataRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RunInstantDataRecord> __insertionAdapterOfRunInstantDataRecord;

  private final EntityDeletionOrUpdateAdapter<RunInstantDataRecord> __deletionAdapterOfRunInstantDataRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRunInstantDataRecord;

  /**
   * The same instance works in both directions: objectToString when an insert is bound and
   * stringToObject when each read row is mapped.
   */
  private final RunInstantDataListConverter __runInstantDataListConverter = new RunInstantDataListConverter();

  public RunInstantDataRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRunInstantDataRecord = new EntityInsertionAdapter<RunInstantDataRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a clash on a unique column, such as an existing key, replace the old
        // row instead of failing.
        return "INSERT OR REPLACE INTO `RunInstantDataRecord` (`startTimeMiles`,`runInstantDataList`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RunInstantDataRecord value) {
        stmt.bindLong(1, value.getStartTimeMiles());
        final String _tmp;
        // The whole list is stored as a single string. When the converter returns null, the column
        // is bound to SQL NULL instead, because bindString does not accept null.
        _tmp = __runInstantDataListConverter.objectToString(value.getRunInstantDataList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // Rows are matched only by startTimeMiles, so the list content of the passed record plays no
    // part in which row is deleted.
    this.__deletionAdapterOfRunInstantDataRecord = new EntityDeletionOrUpdateAdapter<RunInstantDataRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RunInstantDataRecord` WHERE `startTimeMiles` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RunInstantDataRecord value) {
        stmt.bindLong(1, value.getStartTimeMiles());
      }
    };
    // Fixed SQL with no parameters that removes every row in the table.
    this.__preparedStmtOfDeleteAllRunInstantDataRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RunInstantDataRecord";
        return _query;
      }
    };
  }

  @Override
  public void saveRunInstantDataRecord(final RunInstantDataRecord runInstantDataRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRunInstantDataRecord.insert(runInstantDataRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRunInstantDataRecord(final RunInstantDataRecord runInstantDataRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the record's startTimeMiles and runs the delete; a record with no matching
      // row changes nothing.
      __deletionAdapterOfRunInstantDataRecord.handle(runInstantDataRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRunInstantDataRecord() {
    __db.assertNotSuspendingTransaction();
    // This follows the same order as the other shared statements: acquire before the transaction
    // and release after endTransaction, so the statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRunInstantDataRecord.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRunInstantDataRecord.release(_stmt);
    }
  }

  /**
   * Returns at once without querying. The query runs on Room's background executor when the
   * LiveData becomes active, and again after each commit that touches RunInstantDataRecord.
   */
  @Override
  public LiveData<List<RunInstantDataRecord>> getRunInstantDataRecordList() {
    // The largest startTimeMiles comes first; for example, records at 300, 100 and 200 are emitted
    // as 300, 200, 100.
    final String _sql = "select * FROM RunInstantDataRecord order by startTimeMiles desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array is what Room watches for invalidation, and false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"RunInstantDataRecord"}, false, new Callable<List<RunInstantDataRecord>>() {
      @Override
      public List<RunInstantDataRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStartTimeMiles = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeMiles");
          final int _cursorIndexOfRunInstantDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "runInstantDataList");
          final List<RunInstantDataRecord> _result = new ArrayList<RunInstantDataRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RunInstantDataRecord _item;
            final long _tmpStartTimeMiles;
            _tmpStartTimeMiles = _cursor.getLong(_cursorIndexOfStartTimeMiles);
            final List<RunInstantData> _tmpRunInstantDataList;
            final String _tmp;
            // A NULL column is handed to the converter as null rather than read with getString, so
            // the converter decides what list a missing value becomes.
            if (_cursor.isNull(_cursorIndexOfRunInstantDataList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRunInstantDataList);
            }
            _tmpRunInstantDataList = __runInstantDataListConverter.stringToObject(_tmp);
            _item = new RunInstantDataRecord(_tmpStartTimeMiles,_tmpRunInstantDataList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run of call reuses the acquired query, so the query is released only when this
      // callable is finalized, not in the finally block above.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns null when no row has exactly this start time; if several rows match, only the first
   * one the cursor yields is used.
   */
  @Override
  public RunInstantDataRecord getRunInstantDataRecordFromStartTime(final long startTime) {
    final String _sql = "select * FROM RunInstantDataRecord where startTimeMiles = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStartTimeMiles = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeMiles");
      final int _cursorIndexOfRunInstantDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "runInstantDataList");
      final RunInstantDataRecord _result;
      if(_cursor.moveToFirst()) {
        final long _tmpStartTimeMiles;
        _tmpStartTimeMiles = _cursor.getLong(_cursorIndexOfStartTimeMiles);
        final List<RunInstantData> _tmpRunInstantDataList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRunInstantDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRunInstantDataList);
        }
        _tmpRunInstantDataList = __runInstantDataListConverter.stringToObject(_tmp);
        _result = new RunInstantDataRecord(_tmpStartTimeMiles,_tmpRunInstantDataList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RunInstantDataRecord> getRunInstantDataRecordGreaterThanTimeMiles(final long timeMiles) {
    // The filter is startTimeMiles <= timeMiles: for timeMiles 200, records at 100 and 200 are
    // returned and one at 300 is not. With no ORDER BY, the row order is whatever SQLite produces.
    final String _sql = "select * from RunInstantDataRecord where startTimeMiles <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeMiles);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStartTimeMiles = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeMiles");
      final int _cursorIndexOfRunInstantDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "runInstantDataList");
      final List<RunInstantDataRecord> _result = new ArrayList<RunInstantDataRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RunInstantDataRecord _item;
        final long _tmpStartTimeMiles;
        _tmpStartTimeMiles = _cursor.getLong(_cursorIndexOfStartTimeMiles);
        final List<RunInstantData> _tmpRunInstantDataList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRunInstantDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRunInstantDataList);
        }
        _tmpRunInstantDataList = __runInstantDataListConverter.stringToObject(_tmp);
        _item = new RunInstantDataRecord(_tmpStartTimeMiles,_tmpRunInstantDataList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an immutable empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
