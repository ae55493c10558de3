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

import com.velmerio.keeprunning.jetpack.database.entity.WearSetting;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class WearSettingDao_Impl implements WearSettingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WearSetting> __insertionAdapterOfWearSetting;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsFirstBind;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsConnectAutoShowWearActivity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWearSetting;

  public WearSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWearSetting = new EntityInsertionAdapter<WearSetting>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WearSetting` (`userId`,`bindedWear`,`connectAutoShowWearActivity`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WearSetting value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        stmt.bindLong(2, value.getBindedWear() ? 1 : 0);
        stmt.bindLong(3, value.getConnectAutoShowWearActivity() ? 1 : 0);
      }
    };
    this.__preparedStmtOfUpdateIsFirstBind = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update WearSetting set bindedWear = ? where userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsConnectAutoShowWearActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update WearSetting set connectAutoShowWearActivity = ? where userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllWearSetting = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from WearSetting";
        return _query;
      }
    };
  }

  @Override
  public void saveOrUpdateWearSetting(final WearSetting wearSetting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWearSetting.insert(wearSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIsFirstBind(final String userId, final boolean bindedWear) {
    __update(__preparedStmtOfUpdateIsFirstBind, bindedWear, userId);
  }

  @Override
  public void updateIsConnectAutoShowWearActivity(final String userId, final boolean connectAutoShowWearActivity) {
    __update(__preparedStmtOfUpdateIsConnectAutoShowWearActivity, connectAutoShowWearActivity, userId);
  }

  private void __update(final SharedSQLiteStatement _preparedStmt, final boolean _flag, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _preparedStmt.acquire();
    _stmt.bindLong(1, _flag ? 1 : 0);
    if (userId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _preparedStmt.release(_stmt);
    }
  }

  @Override
  public void deleteAllWearSetting() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWearSetting.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllWearSetting.release(_stmt);
    }
  }

  @Override
  public WearSetting getWearSettingFromUserId(final String userId) {
    final RoomSQLiteQuery _statement = __query(userId);
    __db.assertNotSuspendingTransaction();
    try {
      return __readWearSetting(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<WearSetting> getWearSettingLiveDataFromUserId(final String userId) {
    final RoomSQLiteQuery _statement = __query(userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"WearSetting"}, false, new Callable<WearSetting>() {
      @Override
      public WearSetting call() throws Exception {
        return __readWearSetting(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private RoomSQLiteQuery __query(final String userId) {
    final String _sql = "SELECT * FROM WearSetting WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return _statement;
  }

  private WearSetting __readWearSetting(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBindedWear = CursorUtil.getColumnIndexOrThrow(_cursor, "bindedWear");
      final int _cursorIndexOfConnectAutoShowWearActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "connectAutoShowWearActivity");
      final WearSetting _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result = new WearSetting(_tmpUserId,_cursor.getInt(_cursorIndexOfBindedWear) != 0,_cursor.getInt(_cursorIndexOfConnectAutoShowWearActivity) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
