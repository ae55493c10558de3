/*
 * Stores user location rows in the user_location table: a time, longitude and latitude, and six
 * nullable text fields from address to description. saveUserLocation inserts or replaces a row and
 * deleteLocation empties the table. getCurrentUserLocation exposes one row as LiveData that
 * refreshes whenever the table changes. Each write runs in its own transaction on the shared
 * RoomDatabase.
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

import com.velmerio.keeprunning.jetpack.database.entity.UserLocation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserLocationDao_Impl implements UserLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserLocation> __insertionAdapterOfUserLocation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocation;

  public UserLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLocation = new EntityInsertionAdapter<UserLocation>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow column order. bind fills slots 1 to 3 with time and
        // coordinates, and slots 4 to 9 from the text array.
        return "INSERT OR REPLACE INTO `user_location` (`time`,`longitude`,`latitude`,`address`,`country`,`province`,`city`,`aoiName`,`description`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocation value) {
        stmt.bindLong(1, value.getTime());
        stmt.bindDouble(2, value.getLongitude());
        stmt.bindDouble(3, value.getLatitude());
        // The six text fields are gathered in column order so one loop can bind them. Array index
        // i maps to placeholder 4 + i; for example, country at index 1 goes to slot 5 and
        // description at index 5 goes to slot 9.
        final String[] _tmp = {value.getAddress(), value.getCountry(), value.getProvince(), value.getCity(), value.getAoiName(), value.getDescription()};
        for (int _i = 0; _i < _tmp.length; _i++) {
          // Null strings are bound as SQL NULL rather than passed to bindString.
          if (_tmp[_i] == null) {
            stmt.bindNull(4 + _i);
          } else {
            stmt.bindString(4 + _i, _tmp[_i]);
          }
        }
      }
    };
    this.__preparedStmtOfDeleteLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every stored location row.
        final String _query = "delete from user_location";
        return _query;
      }
    };
  }

  @Override
  public void saveUserLocation(final UserLocation userLocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserLocation.insert(userLocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocation() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocation.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLocation.release(_stmt);
    }
  }

  @Override
  public LiveData<UserLocation> getCurrentUserLocation() {
    // There is no WHERE or ORDER BY, so all rows come back and the code below keeps whichever row
    // SQLite yields first. Callers see one location even when several rows exist.
    final String _sql = "select * from user_location";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes user_location. Each insert or delete there makes Room re-run the callable and push
    // the new row, or null once the table is empty, to active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_location"}, false, new Callable<UserLocation>() {
      @Override
      public UserLocation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfAoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "aoiName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final UserLocation _result;
          if(_cursor.moveToFirst()) {
            // The argument order must follow the UserLocation constructor: time, longitude,
            // latitude, then the six text columns in table order.
            _result = new UserLocation(_cursor.getLong(_cursorIndexOfTime),_cursor.getDouble(_cursorIndexOfLongitude),_cursor.getDouble(_cursorIndexOfLatitude),_cursor.getString(_cursorIndexOfAddress),_cursor.getString(_cursorIndexOfCountry),_cursor.getString(_cursorIndexOfProvince),_cursor.getString(_cursorIndexOfCity),_cursor.getString(_cursorIndexOfAoiName),_cursor.getString(_cursorIndexOfDescription));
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
        // The statement is reused on every re-run, so it is released only when the callable is
        // finalized.
        _statement.release();
      }
    });
  }

  /**
   * This class uses no converters, so the list of required converters is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
