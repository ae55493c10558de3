/*
 * Room DAO for HuiPaoAbility settings rows. Each row holds an id, a server URL type, two flags and
 * a list of recently opened URLs. Flags are stored as 0 or 1 integers, and the URL list goes
 * through MutableListConverter as a single string column in both directions. Inserts replace any
 * row with the same id inside a transaction, and deleteAll clears the table. Two readers fetch the
 * row whose id is the literal 'HuiPaoAbility', and both return null when it is absent. One queries
 * once on the calling thread; the other returns LiveData that re-queries whenever the table
 * changes.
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

import com.velmerio.keeprunning.jetpack.database.convert.MutableListConverter;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class HuiPaoAbilityDao_Impl implements HuiPaoAbilityDao {
  private final RoomDatabase __db;

  /**
   * The same converter instance serialises the list when writing and parses it back when reading.
   * Values survive a round trip only if objectToString and stringToObject agree.
   */
  private final MutableListConverter __mutableListConverter = new MutableListConverter();

  private final EntityInsertionAdapter<HuiPaoAbility> __insertionAdapterOfHuiPaoAbility;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HuiPaoAbilityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHuiPaoAbility = new EntityInsertionAdapter<HuiPaoAbility>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE keeps one row per id, so saving settings again overwrites them rather than
        // adding a row.
        return "INSERT OR REPLACE INTO `HuiPaoAbility` (`id`,`serverUrlType`,`isOpenDev`,`isOpenRunDebug`,`recentlyOpenUrls`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HuiPaoAbility value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getServerUrlType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServerUrlType());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the readers turn any non-zero value
        // back into true.
        _tmp = value.isOpenDev() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isOpenRunDebug() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final String _tmp_2;
        // The list is turned into text first. A null result from the converter is bound as SQL
        // NULL.
        _tmp_2 = __mutableListConverter.objectToString(value.getRecentlyOpenUrls());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from HuiPaoAbility";
        return _query;
      }
    };
  }

  @Override
  public void insertHuiPaoAbility(final HuiPaoAbility huiPaoAbility) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside a transaction, so if insert throws, endTransaction rolls it back.
      __insertionAdapterOfHuiPaoAbility.insert(huiPaoAbility);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement always goes
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public HuiPaoAbility getHuiPaoAbility() {
    // The fixed id means only the single settings row written under that id is ever read.
    final String _sql = "select * from HuiPaoAbility where id = 'HuiPaoAbility'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A blocking query; it throws if called while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrlType");
      final int _cursorIndexOfIsOpenDev = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpenDev");
      final int _cursorIndexOfIsOpenRunDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpenRunDebug");
      final int _cursorIndexOfRecentlyOpenUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyOpenUrls");
      final HuiPaoAbility _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpServerUrlType;
        if (_cursor.isNull(_cursorIndexOfServerUrlType)) {
          _tmpServerUrlType = null;
        } else {
          _tmpServerUrlType = _cursor.getString(_cursorIndexOfServerUrlType);
        }
        final boolean _tmpIsOpenDev;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOpenDev);
        // A stored 0 reads as false, and any other integer reads as true.
        _tmpIsOpenDev = _tmp != 0;
        final boolean _tmpIsOpenRunDebug;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpenRunDebug);
        _tmpIsOpenRunDebug = _tmp_1 != 0;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRecentlyOpenUrls)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRecentlyOpenUrls);
        }
        final List<String> _tmpRecentlyOpenUrls;
        // The raw column value, which may be null, is passed to the converter as is, so any null
        // handling is up to stringToObject.
        _tmpRecentlyOpenUrls = __mutableListConverter.stringToObject(_tmp_2);
        _result = new HuiPaoAbility(_tmpId,_tmpServerUrlType,_tmpIsOpenDev,_tmpIsOpenRunDebug,_tmpRecentlyOpenUrls);
      } else {
        // No matching row gives null rather than an entity with defaults.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away because this statement serves only this one synchronous call.
      _statement.release();
    }
  }

  @Override
  public LiveData<HuiPaoAbility> getHuiPaoAbilityLiveData() {
    final String _sql = "select * from HuiPaoAbility where id = 'HuiPaoAbility'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time the HuiPaoAbility table is invalidated, for example after
    // insertHuiPaoAbility or deleteAll, and observers receive each new result.
    return __db.getInvalidationTracker().createLiveData(new String[]{"HuiPaoAbility"}, false, new Callable<HuiPaoAbility>() {
      @Override
      public HuiPaoAbility call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrlType");
          final int _cursorIndexOfIsOpenDev = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpenDev");
          final int _cursorIndexOfIsOpenRunDebug = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpenRunDebug");
          final int _cursorIndexOfRecentlyOpenUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "recentlyOpenUrls");
          final HuiPaoAbility _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpServerUrlType;
            if (_cursor.isNull(_cursorIndexOfServerUrlType)) {
              _tmpServerUrlType = null;
            } else {
              _tmpServerUrlType = _cursor.getString(_cursorIndexOfServerUrlType);
            }
            final boolean _tmpIsOpenDev;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOpenDev);
            _tmpIsOpenDev = _tmp != 0;
            final boolean _tmpIsOpenRunDebug;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpenRunDebug);
            _tmpIsOpenRunDebug = _tmp_1 != 0;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRecentlyOpenUrls)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRecentlyOpenUrls);
            }
            final List<String> _tmpRecentlyOpenUrls;
            _tmpRecentlyOpenUrls = __mutableListConverter.stringToObject(_tmp_2);
            _result = new HuiPaoAbility(_tmpId,_tmpServerUrlType,_tmpIsOpenDev,_tmpIsOpenRunDebug,_tmpRecentlyOpenUrls);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused across every re-run of the callable, so it is released only when the
        // callable is finalised, not after each run.
        _statement.release();
      }
    });
  }

  /**
   * This list is empty, even though the field above holds a MutableListConverter instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
