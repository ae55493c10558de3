/*
 * Saves and reads each user's selected HuiPaoSkinEnum in the skin_setting table. On insert,
 * HuiPaoSkinEnumConverter turns the enum into a string, and on read it turns the string back. Two
 * readers share one cursor-mapping helper. One returns a LiveData that re-runs the query whenever
 * skin_setting changes, and the other runs the query once on the calling thread.
 */
package com.velmerio.keeprunning.jetpack.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmerio.keeprunning.jetpack.database.convert.HuiPaoSkinEnumConverter;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum;
import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SkinSettingDao_Impl implements SkinSettingDao {
  private final RoomDatabase __db;

  private final HuiPaoSkinEnumConverter __huiPaoSkinEnumConverter = new HuiPaoSkinEnumConverter();

  private final EntityInsertionAdapter<SkinSetting> __insertionAdapterOfSkinSetting;

  public SkinSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkinSetting = new EntityInsertionAdapter<SkinSetting>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a clash on a key or unique constraint into an overwrite, so calling
        // again for an existing row updates it instead of failing.
        return "INSERT OR REPLACE INTO `skin_setting` (`userId`,`selectSkin`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkinSetting value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        final String _tmp;
        // If the converter returns null, that value is bound as SQL NULL below.
        _tmp = __huiPaoSkinEnumConverter.objectToString(value.getSelectSkin());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insertOrReplaceSkinSetting(final SkinSetting skinSetting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkinSetting.insert(skinSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<SkinSetting> getSkinSetting(final String userId) {
    final String _sql = "SELECT * FROM skin_setting where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room's invalidation tracker watches skin_setting and re-runs the callable after each change,
    // delivering the new value to active observers. Passing false means the query is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"skin_setting"}, false, new Callable<SkinSetting>() {
      @Override
      public SkinSetting call() throws Exception {
        return __readSkinSetting(_statement);
      }

      @Override
      protected void finalize() {
        // The query is re-run on every invalidation, so the statement cannot be released after one
        // read. It is held until this callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public SkinSetting getSkinSettingValue(final String userId) {
    final String _sql = "SELECT * FROM skin_setting where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Unlike getSkinSetting, this runs the query once, synchronously, on the caller's thread.
    __db.assertNotSuspendingTransaction();
    try {
      return __readSkinSetting(_statement);
    } finally {
      // The statement is released right after the single read, since nothing reuses it.
      _statement.release();
    }
  }

  /**
   * Both getters use this helper. It closes the cursor but leaves the statement to its caller,
   * because the LiveData path reuses the statement across reads.
   */
  private SkinSetting __readSkinSetting(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSelectSkin = CursorUtil.getColumnIndexOrThrow(_cursor, "selectSkin");
      final SkinSetting _result;
      // Only the first row is mapped, and no match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final HuiPaoSkinEnum _tmpSelectSkin;
        _tmpSelectSkin = __huiPaoSkinEnumConverter.stringToObject(_cursor.getString(_cursorIndexOfSelectSkin));
        _result = new SkinSetting(_tmpUserId,_tmpSelectSkin);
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
