/*
 * Stores and reads position samples in the PositionEntity table of a Room database: a single-row
 * insert-or-replace, a delete of every row, and a read of all rows ordered by id. Each write runs
 * its one statement inside a transaction on the shared RoomDatabase, and that transaction commits
 * only if the statement returns without throwing. The insert binds 40 entity values to the 40
 * columns named in its SQL, and the read maps those same columns back through the entity's id
 * constructor and setters. The column list, the bind indices and the read-back must therefore
 * change together. All three calls block the calling thread.
 */
package com.velmerio.keeprunning.jetpack.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velmerio.keeprunning.jetpack.database.entity.PositionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences unchecked-conversion warnings for the whole class; it has no effect at run time.
 */
@SuppressWarnings("unchecked")
public final class PositionDao_Impl implements PositionDao {
  /**
   * Every statement here runs against this database, which also supplies the transaction calls and
   * the check against use inside a suspending transaction.
   */
  private final RoomDatabase __db;

  /**
   * Pairs the insert SQL with the binding of one PositionEntity to it; as a shared statement it
   * can reuse one compiled statement across insert calls.
   */
  private final EntityInsertionAdapter<PositionEntity> __insertionAdapterOfPositionEntity;

  /**
   * Shared statement for the full-table delete; callers must acquire it and release it again,
   * which deleteAllPositions does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPositions;

  /**
   * Only stores the database and builds the two statement holders; no SQL is run here.
   */
  public PositionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPositionEntity = new EntityInsertionAdapter<PositionEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing row on id or any other
        // unique column replaces that row instead of failing. nullif(?, 0) turns a bound id of 0
        // into NULL, so an entity built with id 0 is inserted with a NULL key, which SQLite fills
        // with a fresh rowid when id is an INTEGER PRIMARY KEY. A nonzero id such as 7 is written
        // as given and overwrites row 7 if it exists.
        return "INSERT OR REPLACE INTO `PositionEntity` (`id`,`longitude`,`latitude`,`altitude`,`speed`,`horizontalAccuracy`,`verticalAccuracy`,`course`,`timestamp`,`distance`,`wholeDistance`,`time`,`wholeTime`,`pace`,`kilometerPace`,`calories`,`steps`,`wholeSteps`,`stride`,`cadence`,`heartRate`,`ascent`,`descent`,`verticalSwing`,`touchDownTime`,`type`,`GPSGood`,`intensity`,`temperature`,`verticalRatio`,`stanceTimePercent`,`stanceTimeBalance`,`heartBeats`,`verticalSwingTotal`,`touchDownTimeTotal`,`verticalRatioTotal`,`stanceTimePercentTotal`,`stanceTimeBalanceTotal`,`temperatureTotal`,`intensityTotal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PositionEntity value) {
        // Bind indices are 1-based and follow the column order of the SQL above: index 1 is id, 2
        // is longitude, and so on up to 40 for intensityTotal. Reordering either list without the
        // other would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLongitude());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getAltitude());
        stmt.bindDouble(5, value.getSpeed());
        stmt.bindDouble(6, value.getHorizontalAccuracy());
        stmt.bindDouble(7, value.getVerticalAccuracy());
        stmt.bindDouble(8, value.getCourse());
        stmt.bindDouble(9, value.getTimestamp());
        stmt.bindDouble(10, value.getDistance());
        stmt.bindDouble(11, value.getWholeDistance());
        stmt.bindDouble(12, value.getTime());
        stmt.bindDouble(13, value.getWholeTime());
        stmt.bindDouble(14, value.getPace());
        stmt.bindDouble(15, value.getKilometerPace());
        stmt.bindDouble(16, value.getCalories());
        stmt.bindDouble(17, value.getSteps());
        stmt.bindDouble(18, value.getWholeSteps());
        stmt.bindDouble(19, value.getStride());
        stmt.bindDouble(20, value.getCadence());
        stmt.bindDouble(21, value.getHeartRate());
        stmt.bindDouble(22, value.getAscent());
        stmt.bindDouble(23, value.getDescent());
        stmt.bindDouble(24, value.getVerticalSwing());
        stmt.bindDouble(25, value.getTouchDownTime());
        // Like every value after the id, type and GPSGood are bound with bindDouble, and
        // getAllPositions reads them back with getDouble.
        stmt.bindDouble(26, value.getType());
        stmt.bindDouble(27, value.getGPSGood());
        stmt.bindDouble(28, value.getIntensity());
        stmt.bindDouble(29, value.getTemperature());
        stmt.bindDouble(30, value.getVerticalRatio());
        stmt.bindDouble(31, value.getStanceTimePercent());
        stmt.bindDouble(32, value.getStanceTimeBalance());
        stmt.bindDouble(33, value.getHeartBeats());
        stmt.bindDouble(34, value.getVerticalSwingTotal());
        stmt.bindDouble(35, value.getTouchDownTimeTotal());
        stmt.bindDouble(36, value.getVerticalRatioTotal());
        stmt.bindDouble(37, value.getStanceTimePercentTotal());
        stmt.bindDouble(38, value.getStanceTimeBalanceTotal());
        stmt.bindDouble(39, value.getTemperatureTotal());
        stmt.bindDouble(40, value.getIntensityTotal());
      }
    };
    // Fixed SQL with no parameters, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteAllPositions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from PositionEntity";
        return _query;
      }
    };
  }

  /**
   * Writes one entity; because the SQL is INSERT OR REPLACE, an existing row with the same id is
   * overwritten rather than raising a conflict.
   */
  @Override
  public void insertPosition(final PositionEntity position) {
    // This Room check throws when the blocking call is made from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPositionEntity.insert(position);
      // Marks the transaction for commit; if insert throws, this line is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is never left open on the connection.
      __db.endTransaction();
    }
  }

  /**
   * Removes every row of PositionEntity in one statement; on an empty table the delete simply
   * affects no rows.
   */
  @Override
  public void deleteAllPositions() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends. It
    // is held for the whole write and still returned when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPositions.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and this method discards that
      // count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets the next deleteAllPositions call reuse it.
      __preparedStmtOfDeleteAllPositions.release(_stmt);
    }
  }

  /**
   * Loads the whole table into memory in one pass; on an empty table it returns an empty list, not
   * null.
   */
  @Override
  public List<PositionEntity> getAllPositions() {
    // Rows come back ordered by id from smallest to largest; for example, stored ids 3, 1, 2 are
    // returned as 1, 2, 3.
    final String _sql = "select * from PositionEntity order by id ASC";
    // Takes zero bind arguments; the RoomSQLiteQuery comes from a shared pool, which is why it is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal; the finally
    // block closes the cursor even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so each row is read by index
      // only. getColumnIndexOrThrow throws if a named column is absent from the result set.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalAccuracy");
      final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalAccuracy");
      final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfWholeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeDistance");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfWholeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeTime");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfKilometerPace = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometerPace");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfWholeSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeSteps");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfAscent = CursorUtil.getColumnIndexOrThrow(_cursor, "ascent");
      final int _cursorIndexOfDescent = CursorUtil.getColumnIndexOrThrow(_cursor, "descent");
      final int _cursorIndexOfVerticalSwing = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalSwing");
      final int _cursorIndexOfTouchDownTime = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDownTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGPSGood = CursorUtil.getColumnIndexOrThrow(_cursor, "GPSGood");
      final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfVerticalRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalRatio");
      final int _cursorIndexOfStanceTimePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "stanceTimePercent");
      final int _cursorIndexOfStanceTimeBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "stanceTimeBalance");
      final int _cursorIndexOfHeartBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "heartBeats");
      final int _cursorIndexOfVerticalSwingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalSwingTotal");
      final int _cursorIndexOfTouchDownTimeTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDownTimeTotal");
      final int _cursorIndexOfVerticalRatioTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalRatioTotal");
      final int _cursorIndexOfStanceTimePercentTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "stanceTimePercentTotal");
      final int _cursorIndexOfStanceTimeBalanceTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "stanceTimeBalanceTotal");
      final int _cursorIndexOfTemperatureTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureTotal");
      final int _cursorIndexOfIntensityTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "intensityTotal");
      // Presized to the cursor's row count so that adding rows never has to grow the list.
      final List<PositionEntity> _result = new ArrayList<PositionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PositionEntity _item;
        final int _tmpId;
        // The id is read with getInt and passed to the entity constructor, while every other
        // column is assigned afterwards through its setter.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new PositionEntity(_tmpId);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        _item.setAltitude(_tmpAltitude);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final double _tmpHorizontalAccuracy;
        _tmpHorizontalAccuracy = _cursor.getDouble(_cursorIndexOfHorizontalAccuracy);
        _item.setHorizontalAccuracy(_tmpHorizontalAccuracy);
        final double _tmpVerticalAccuracy;
        _tmpVerticalAccuracy = _cursor.getDouble(_cursorIndexOfVerticalAccuracy);
        _item.setVerticalAccuracy(_tmpVerticalAccuracy);
        final double _tmpCourse;
        _tmpCourse = _cursor.getDouble(_cursorIndexOfCourse);
        _item.setCourse(_tmpCourse);
        final double _tmpTimestamp;
        _tmpTimestamp = _cursor.getDouble(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final double _tmpWholeDistance;
        _tmpWholeDistance = _cursor.getDouble(_cursorIndexOfWholeDistance);
        _item.setWholeDistance(_tmpWholeDistance);
        final double _tmpTime;
        _tmpTime = _cursor.getDouble(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final double _tmpWholeTime;
        _tmpWholeTime = _cursor.getDouble(_cursorIndexOfWholeTime);
        _item.setWholeTime(_tmpWholeTime);
        final double _tmpPace;
        _tmpPace = _cursor.getDouble(_cursorIndexOfPace);
        _item.setPace(_tmpPace);
        final double _tmpKilometerPace;
        _tmpKilometerPace = _cursor.getDouble(_cursorIndexOfKilometerPace);
        _item.setKilometerPace(_tmpKilometerPace);
        final double _tmpCalories;
        _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
        _item.setCalories(_tmpCalories);
        final double _tmpSteps;
        _tmpSteps = _cursor.getDouble(_cursorIndexOfSteps);
        _item.setSteps(_tmpSteps);
        final double _tmpWholeSteps;
        _tmpWholeSteps = _cursor.getDouble(_cursorIndexOfWholeSteps);
        _item.setWholeSteps(_tmpWholeSteps);
        final double _tmpStride;
        _tmpStride = _cursor.getDouble(_cursorIndexOfStride);
        _item.setStride(_tmpStride);
        final double _tmpCadence;
        _tmpCadence = _cursor.getDouble(_cursorIndexOfCadence);
        _item.setCadence(_tmpCadence);
        final double _tmpHeartRate;
        _tmpHeartRate = _cursor.getDouble(_cursorIndexOfHeartRate);
        _item.setHeartRate(_tmpHeartRate);
        final double _tmpAscent;
        _tmpAscent = _cursor.getDouble(_cursorIndexOfAscent);
        _item.setAscent(_tmpAscent);
        final double _tmpDescent;
        _tmpDescent = _cursor.getDouble(_cursorIndexOfDescent);
        _item.setDescent(_tmpDescent);
        final double _tmpVerticalSwing;
        _tmpVerticalSwing = _cursor.getDouble(_cursorIndexOfVerticalSwing);
        _item.setVerticalSwing(_tmpVerticalSwing);
        final double _tmpTouchDownTime;
        _tmpTouchDownTime = _cursor.getDouble(_cursorIndexOfTouchDownTime);
        _item.setTouchDownTime(_tmpTouchDownTime);
        final double _tmpType;
        _tmpType = _cursor.getDouble(_cursorIndexOfType);
        _item.setType(_tmpType);
        final double _tmpGPSGood;
        _tmpGPSGood = _cursor.getDouble(_cursorIndexOfGPSGood);
        _item.setGPSGood(_tmpGPSGood);
        final double _tmpIntensity;
        _tmpIntensity = _cursor.getDouble(_cursorIndexOfIntensity);
        _item.setIntensity(_tmpIntensity);
        final double _tmpTemperature;
        _tmpTemperature = _cursor.getDouble(_cursorIndexOfTemperature);
        _item.setTemperature(_tmpTemperature);
        final double _tmpVerticalRatio;
        _tmpVerticalRatio = _cursor.getDouble(_cursorIndexOfVerticalRatio);
        _item.setVerticalRatio(_tmpVerticalRatio);
        final double _tmpStanceTimePercent;
        _tmpStanceTimePercent = _cursor.getDouble(_cursorIndexOfStanceTimePercent);
        _item.setStanceTimePercent(_tmpStanceTimePercent);
        final double _tmpStanceTimeBalance;
        _tmpStanceTimeBalance = _cursor.getDouble(_cursorIndexOfStanceTimeBalance);
        _item.setStanceTimeBalance(_tmpStanceTimeBalance);
        final double _tmpHeartBeats;
        _tmpHeartBeats = _cursor.getDouble(_cursorIndexOfHeartBeats);
        _item.setHeartBeats(_tmpHeartBeats);
        final double _tmpVerticalSwingTotal;
        _tmpVerticalSwingTotal = _cursor.getDouble(_cursorIndexOfVerticalSwingTotal);
        _item.setVerticalSwingTotal(_tmpVerticalSwingTotal);
        final double _tmpTouchDownTimeTotal;
        _tmpTouchDownTimeTotal = _cursor.getDouble(_cursorIndexOfTouchDownTimeTotal);
        _item.setTouchDownTimeTotal(_tmpTouchDownTimeTotal);
        final double _tmpVerticalRatioTotal;
        _tmpVerticalRatioTotal = _cursor.getDouble(_cursorIndexOfVerticalRatioTotal);
        _item.setVerticalRatioTotal(_tmpVerticalRatioTotal);
        final double _tmpStanceTimePercentTotal;
        _tmpStanceTimePercentTotal = _cursor.getDouble(_cursorIndexOfStanceTimePercentTotal);
        _item.setStanceTimePercentTotal(_tmpStanceTimePercentTotal);
        final double _tmpStanceTimeBalanceTotal;
        _tmpStanceTimeBalanceTotal = _cursor.getDouble(_cursorIndexOfStanceTimeBalanceTotal);
        _item.setStanceTimeBalanceTotal(_tmpStanceTimeBalanceTotal);
        final double _tmpTemperatureTotal;
        _tmpTemperatureTotal = _cursor.getDouble(_cursorIndexOfTemperatureTotal);
        _item.setTemperatureTotal(_tmpTemperatureTotal);
        final double _tmpIntensityTotal;
        _tmpIntensityTotal = _cursor.getDouble(_cursorIndexOfIntensityTotal);
        _item.setIntensityTotal(_tmpIntensityTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the pooled query released second, and both happen whether
      // the loop finished or threw.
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
