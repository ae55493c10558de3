/*
 * Room DAO for EventAction rows. Inserts use INSERT OR REPLACE inside a transaction, so writing an
 * entity whose id already exists overwrites that row. Deletion clears the whole table through one
 * shared, reusable statement. The reader only looks at the row whose id is the literal
 * 'EventAction'. It returns LiveData, which re-runs the query each time the EventAction table
 * changes and emits null when that row is absent.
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

import com.velmerio.keeprunning.jetpack.database.entity.EventAction;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EventActionDao_Impl implements EventActionDao {
  /**
   * Every statement runs against this database, and its invalidation tracker drives the LiveData
   * query.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventAction> __insertionAdapterOfEventAction;

  /**
   * The delete is compiled once and handed out by acquire(); each acquire must be matched by a
   * release().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEventAction;

  public EventActionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventAction = new EntityInsertionAdapter<EventAction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `EventAction` (`id`,`actionType`,`actionId`,`params`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventAction value) {
        // Each nullable string becomes SQL NULL. Bind indices 1 to 4 follow the column order in
        // the INSERT text, so a new column must be added in both places.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActionType());
        }
        if (value.getActionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActionId());
        }
        if (value.getParams() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParams());
        }
      }
    };
    this.__preparedStmtOfDeleteAllEventAction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from EventAction";
        return _query;
      }
    };
  }

  @Override
  public void insertEventAction(final EventAction eventAction) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventAction.insert(eventAction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEventAction() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins, and released in finally after it ends, so the
    // statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEventAction.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEventAction.release(_stmt);
    }
  }

  @Override
  public LiveData<EventAction> getEventAction() {
    // Rows with any other id are never returned here, so a writer must use this id for the value
    // to show up.
    final String _sql = "select * from EventAction where id = 'EventAction'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again whenever the EventAction table is invalidated; false means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EventAction"}, false, new Callable<EventAction>() {
      @Override
      public EventAction call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, and the lookup throws if one is missing, so the order
          // of columns in the table does not matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
          final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionId");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final EventAction _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpActionType;
            if (_cursor.isNull(_cursorIndexOfActionType)) {
              _tmpActionType = null;
            } else {
              _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
            }
            final String _tmpActionId;
            if (_cursor.isNull(_cursorIndexOfActionId)) {
              _tmpActionId = null;
            } else {
              _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
            }
            final String _tmpParams;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmpParams = null;
            } else {
              _tmpParams = _cursor.getString(_cursorIndexOfParams);
            }
            _result = new EventAction(_tmpId,_tmpActionType,_tmpActionId,_tmpParams);
          } else {
            // An empty result becomes a null emission rather than an error.
            _result = null;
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

  /**
   * No type converters are needed, because every EventAction column is a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
