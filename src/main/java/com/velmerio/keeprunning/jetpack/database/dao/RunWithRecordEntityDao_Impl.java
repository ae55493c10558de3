/*
 * Keeps records of which users someone ran with, looked up by userId together with runDate, in the
 * RunWithRecordEntity table. Inserts bind the user id, the run-with user list turned into a string
 * by MutableListConverter, and the start time, which goes into the runDate column; reads reverse
 * that mapping. Two shared delete statements clear either every row or the rows older than a given
 * time. Each write runs in its own transaction on the shared RoomDatabase.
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

import com.velmerio.keeprunning.jetpack.database.convert.MutableListConverter;
import com.velmerio.keeprunning.jetpack.database.entity.RunWithRecordEntity;

import java.util.Collections;
import java.util.List;

public final class RunWithRecordEntityDao_Impl implements RunWithRecordEntityDao {
  private final RoomDatabase __db;

  private final MutableListConverter __mutableListConverter = new MutableListConverter();

  private final EntityInsertionAdapter<RunWithRecordEntity> __insertionAdapterOfRunWithRecordEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecordEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordEntityFromStartTime;

  public RunWithRecordEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The entity's runStartTime property maps to the runDate column, both when binding slot 3 and
    // when reading back.
    this.__insertionAdapterOfRunWithRecordEntity = new EntityInsertionAdapter<RunWithRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RunWithRecordEntity` (`userId`,`runWithUsers`,`runDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RunWithRecordEntity value) {
        // A null user id or a null converted list is bound as SQL NULL rather than passed to
        // bindString.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        final String _tmp;
        _tmp = __mutableListConverter.objectToString(value.getRunWithUsers());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // runStartTime is written to runDate, and both getRecordEntity and the range delete match
        // against this column.
        stmt.bindLong(3, value.getRunStartTime());
      }
    };
    this.__preparedStmtOfDeleteAllRecordEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row in the table.
        final String _query = "delete from RunWithRecordEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordEntityFromStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strictly less-than. With startTime 1000, a row with runDate 999 is
        // deleted and one with runDate 1000 stays.
        final String _query = "delete from RunWithRecordEntity where runDate < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertRunWithRecordEntity(final RunWithRecordEntity eventAction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRunWithRecordEntity.insert(eventAction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRecordEntity() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecordEntity.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecordEntity.release(_stmt);
    }
  }

  @Override
  public void deleteRecordEntityFromStartTime(final long startTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordEntityFromStartTime.acquire();
    _stmt.bindLong(1, startTime);
    __db.beginTransaction();
    try {
      // The count of deleted rows is not reported, so callers cannot tell whether anything older
      // than startTime existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordEntityFromStartTime.release(_stmt);
    }
  }

  @Override
  public RunWithRecordEntity getRecordEntity(final String userId, final long startTime) {
    // Both userId and runDate must match exactly, so a record is found only with the same start
    // time it was stored with.
    final String _sql = "select * from RunWithRecordEntity where userId = ? and runDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null userId binds NULL. In SQL "userId = NULL" is never true, so such a call finds no row
    // and returns null.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfRunWithUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "runWithUsers");
      final int _cursorIndexOfRunStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "runDate");
      final RunWithRecordEntity _result;
      if(_cursor.moveToFirst()) {
        // The result is built with the no-argument constructor and filled column by column through
        // setters.
        _result = new RunWithRecordEntity();
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.setUserId(null);
        } else {
          _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        final String _tmp;
        // A NULL runWithUsers column reaches the converter as null, and the converter decides what
        // list that becomes.
        if (_cursor.isNull(_cursorIndexOfRunWithUsers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRunWithUsers);
        }
        _result.setRunWithUsers(__mutableListConverter.stringToObject(_tmp));
        _result.setRunStartTime(_cursor.getLong(_cursorIndexOfRunStartTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Converters are created in this class's own fields, so no outside converter instances are
   * required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
