/*
 * Room DAO for one keep-screen-on flag. It writes a two-column row with INSERT OR REPLACE in a
 * transaction and reads back only the row with id 1, returning null if that row is missing. The
 * flag is stored as 1 or 0, and any non-zero value reads back as true.
 */
package com.velmerio.keeprunning.jetpack.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmerio.keeprunning.jetpack.database.entity.KeepScreenOnStateEntity;

import java.util.Collections;
import java.util.List;

public final class KeepScreenOnStateDao_Impl implements KeepScreenOnStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeepScreenOnStateEntity> __insertionAdapterOfKeepScreenOnStateEntity;

  public KeepScreenOnStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKeepScreenOnStateEntity = new EntityInsertionAdapter<KeepScreenOnStateEntity>(__db) {
      @Override
      public String createQuery() {
        // Replacing on id collision means that repeated saves with id 1 keep exactly one row.
        return "INSERT OR REPLACE INTO `KeepScreenOnStateEntity` (`id`,`isKeepScreenOn`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeepScreenOnStateEntity value) {
        // The id is a primitive number and is always bound. An entity saved with an id other than
        // 1 is stored but never read by getKeepScreenOnState.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isKeepScreenOn() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
  }

  @Override
  public void insertKeepScreenOnState(final KeepScreenOnStateEntity keepScreenOnState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeepScreenOnStateEntity.insert(keepScreenOnState);
      __db.setTransactionSuccessful();
    } finally {
      // If insert threw, setTransactionSuccessful was skipped, so this rolls the write back.
      __db.endTransaction();
    }
  }

  @Override
  public KeepScreenOnStateEntity getKeepScreenOnState() {
    final String _sql = "select * from KeepScreenOnStateEntity where id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read on the calling thread; it throws inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsKeepScreenOn = CursorUtil.getColumnIndexOrThrow(_cursor, "isKeepScreenOn");
      final KeepScreenOnStateEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpIsKeepScreenOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsKeepScreenOn);
        _tmpIsKeepScreenOn = _tmp != 0;
        _result = new KeepScreenOnStateEntity(_tmpId,_tmpIsKeepScreenOn);
      } else {
        // No row yet means null, so callers must handle the state that exists before the first
        // save.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released in finally, so it is returned even when reading a column
      // throws.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
