/*
 * Stores and reads rows of the WearUpdateStatisticBean table through Room, with insert-or-replace,
 * update by id, delete of every row, and an observed read of one row. Before writing,
 * isUpdateWeather and isUpdateSchedule are turned into strings by UpdateDetailConverter, and
 * currentHeartBeatDetail by PhoneAndWearDetailBeanConverter. The read turns those strings back
 * into objects with the same converters, and isConnected is kept as 0 or 1. Each write runs in its
 * own transaction that commits only if the statement returns normally. The read hands back
 * LiveData that runs the query again whenever the table changes.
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

import com.velmerio.keeprunning.jetpack.database.convert.PhoneAndWearDetailBeanConverter;
import com.velmerio.keeprunning.jetpack.database.convert.UpdateDetailConverter;
import com.velmerio.keeprunning.jetpack.database.entity.PhoneAndWearDetailBean;
import com.velmerio.keeprunning.jetpack.database.entity.UpdateDetail;
import com.velmerio.keeprunning.jetpack.database.entity.WearUpdateStatisticBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class WearUpdateStatisticBeanDao_Impl implements WearUpdateStatisticBeanDao {
  /**
   * Every statement below runs against this database, and its invalidation tracker drives the
   * LiveData returned by getWearUpdateStatisticBean.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WearUpdateStatisticBean> __insertionAdapterOfWearUpdateStatisticBean;

  /**
   * One converter instance serves the insert, update and read paths, so a value is written and
   * read back through the same string form.
   */
  private final UpdateDetailConverter __updateDetailConverter = new UpdateDetailConverter();

  private final PhoneAndWearDetailBeanConverter __phoneAndWearDetailBeanConverter = new PhoneAndWearDetailBeanConverter();

  private final EntityDeletionOrUpdateAdapter<WearUpdateStatisticBean> __updateAdapterOfWearUpdateStatisticBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WearUpdateStatisticBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWearUpdateStatisticBean = new EntityInsertionAdapter<WearUpdateStatisticBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a bean whose id already exists overwrites that row rather than failing,
        // and the five placeholders are filled in the order bound below.
        return "INSERT OR REPLACE INTO `WearUpdateStatisticBean` (`id`,`isUpdateWeather`,`isUpdateSchedule`,`currentHeartBeatDetail`,`isConnected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WearUpdateStatisticBean value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __updateDetailConverter.objectToString(value.isUpdateWeather());
        // A null converter result is stored as SQL NULL, and the read path passes NULL back to
        // stringToObject as null.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __updateDetailConverter.objectToString(value.isUpdateSchedule());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __phoneAndWearDetailBeanConverter.objectToString(value.getCurrentHeartBeatDetail());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final int _tmp_3;
        // A boolean has no SQLite column type, so true is stored as 1 and false as 0, and the read
        // treats any nonzero value as true.
        _tmp_3 = value.isConnected() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
      }
    };
    this.__updateAdapterOfWearUpdateStatisticBean = new EntityDeletionOrUpdateAdapter<WearUpdateStatisticBean>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder is the key in WHERE, so only the row with the bean's id changes,
        // and if no row has that id nothing is written.
        return "UPDATE OR ABORT `WearUpdateStatisticBean` SET `id` = ?,`isUpdateWeather` = ?,`isUpdateSchedule` = ?,`currentHeartBeatDetail` = ?,`isConnected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WearUpdateStatisticBean value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __updateDetailConverter.objectToString(value.isUpdateWeather());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __updateDetailConverter.objectToString(value.isUpdateSchedule());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __phoneAndWearDetailBeanConverter.objectToString(value.getCurrentHeartBeatDetail());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.isConnected() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        // This is the same id as placeholder 1, so an update rewrites the other columns but leaves
        // the key as it was.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in the table is removed.
        final String _query = "DELETE FROM WearUpdateStatisticBean";
        return _query;
      }
    };
  }

  @Override
  public void insertWearUpdateStatisticBean(final WearUpdateStatisticBean wearUpdateStatisticBean) {
    // A transaction is opened only once the Room check passes, and setTransactionSuccessful must
    // come before endTransaction or the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWearUpdateStatisticBean.insert(wearUpdateStatisticBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWearUpdateStatisticBean(final WearUpdateStatisticBean wearUpdateStatisticBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which this method does not pass on, so a
      // missing id fails silently here.
      __updateAdapterOfWearUpdateStatisticBean.handle(wearUpdateStatisticBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
  public LiveData<WearUpdateStatisticBean> getWearUpdateStatisticBean() {
    // LIMIT 1 caps the result at one row, and an empty table gives a null value.
    final String _sql = "SELECT * FROM WearUpdateStatisticBean limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room calls the Callable again each time the named table is invalidated while the LiveData
    // has observers, and false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WearUpdateStatisticBean"}, false, new Callable<WearUpdateStatisticBean>() {
      @Override
      public WearUpdateStatisticBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so reordering them in the table does not matter, but a
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsUpdateWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateWeather");
          final int _cursorIndexOfIsUpdateSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdateSchedule");
          final int _cursorIndexOfCurrentHeartBeatDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHeartBeatDetail");
          final int _cursorIndexOfIsConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "isConnected");
          final WearUpdateStatisticBean _result;
          // If moveToFirst finds no row, the observers receive null rather than an empty bean.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final UpdateDetail _tmpIsUpdateWeather;
            final String _tmp;
            // A NULL column goes to the converter as null instead of being read with getString.
            if (_cursor.isNull(_cursorIndexOfIsUpdateWeather)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfIsUpdateWeather);
            }
            _tmpIsUpdateWeather = __updateDetailConverter.stringToObject(_tmp);
            final UpdateDetail _tmpIsUpdateSchedule;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsUpdateSchedule)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIsUpdateSchedule);
            }
            _tmpIsUpdateSchedule = __updateDetailConverter.stringToObject(_tmp_1);
            final PhoneAndWearDetailBean _tmpCurrentHeartBeatDetail;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCurrentHeartBeatDetail)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCurrentHeartBeatDetail);
            }
            _tmpCurrentHeartBeatDetail = __phoneAndWearDetailBeanConverter.stringToObject(_tmp_2);
            final boolean _tmpIsConnected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsConnected);
            _tmpIsConnected = _tmp_3 != 0;
            _result = new WearUpdateStatisticBean(_tmpId,_tmpIsUpdateWeather,_tmpIsUpdateSchedule,_tmpCurrentHeartBeatDetail,_tmpIsConnected);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while _statement stays open so it can run again
          // on the next invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is returned only when this Callable is garbage collected, since
        // the LiveData may run it many times.
        _statement.release();
      }
    });
  }

  /**
   * The database needs no type converters registered for this DAO, because the DAO builds its own
   * converter instances in its fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
