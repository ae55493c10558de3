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

import com.velmerio.keeprunning.jetpack.database.entity.WearLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class WearLogDao_Impl implements WearLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WearLog> __insertionAdapterOfWearLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWearLog;

  public WearLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWearLog = new EntityInsertionAdapter<WearLog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wear_log` (`timeLineMiles`,`message`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WearLog value) {
        stmt.bindLong(1, value.getTimeLineMiles());
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
      }
    };
    this.__preparedStmtOfDeleteAllWearLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from wear_log";
        return _query;
      }
    };
  }

  @Override
  public void saveOrUpdateWearLog(final WearLog wearLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWearLog.insert(wearLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllWearLog() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWearLog.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllWearLog.release(_stmt);
    }
  }

  @Override
  public LiveData<List<WearLog>> getWearLogs() {
    final String _sql = "SELECT * FROM wear_log";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"wear_log"}, false, new Callable<List<WearLog>>() {
      @Override
      public List<WearLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeLineMiles = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLineMiles");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final List<WearLog> _result = new ArrayList<WearLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            _result.add(new WearLog(_cursor.getLong(_cursorIndexOfTimeLineMiles),_tmpMessage));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
