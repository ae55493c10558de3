/*
 * Stores, deletes and loads RunResolveContainerBean rows in the RunResolveContainerBean table,
 * with timeStamp used as the lookup value. Before binding, each converter turns the detail bean
 * and the section list into a string, and reads turn them back, so the table holds both as text
 * beside the numeric timeStamp. Each write runs in its own transaction on the shared RoomDatabase.
 * The delete reuses one compiled statement between calls.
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

import com.velmerio.keeprunning.bean.RunResolve.RunResolveContainerBean;
import com.velmerio.keeprunning.bean.RunResolve.RunResolveDetailBean;
import com.velmerio.keeprunning.bean.RunResolve.RunResolveSection;
import com.velmerio.keeprunning.jetpack.database.convert.RunResolveDetailBeanConvert;
import com.velmerio.keeprunning.jetpack.database.convert.RunResolveSectionListConvert;

import java.util.Collections;
import java.util.List;

public final class RunResolveContainerBeanDao_Impl implements RunResolveContainerBeanDao {
  private final RoomDatabase __db;

  /**
   * Converts the detail bean to and from the text in the detailBean column. The same instance
   * serves both insert binding and reading.
   */
  private final RunResolveDetailBeanConvert __runResolveDetailBeanConvert = new RunResolveDetailBeanConvert();

  private final RunResolveSectionListConvert __runResolveSectionListConvert = new RunResolveSectionListConvert();

  private final EntityInsertionAdapter<RunResolveContainerBean> __insertionAdapterOfRunResolveContainerBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRunResolveContainerBeanByTimeStamp;

  public RunResolveContainerBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter is compiled against __db. Its binding order must match the column list in
    // createQuery: detailBean is 1, sectionBeans is 2 and timeStamp is 3.
    this.__insertionAdapterOfRunResolveContainerBean = new EntityInsertionAdapter<RunResolveContainerBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing one on a key or unique
        // constraint replaces it instead of failing, so saving again under the same key overwrites
        // the old row.
        return "INSERT OR REPLACE INTO `RunResolveContainerBean` (`detailBean`,`sectionBeans`,`timeStamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RunResolveContainerBean value) {
        stmt.bindString(1, __runResolveDetailBeanConvert.objectToString(value.getDetailBean()));
        stmt.bindString(2, __runResolveSectionListConvert.objectToString(value.getSectionBeans()));
        stmt.bindLong(3, value.getTimeStamp());
      }
    };
    // When the compiled delete is free, acquire hands it out again, so repeated deletes do not
    // recompile the SQL.
    this.__preparedStmtOfDeleteRunResolveContainerBeanByTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from RunResolveContainerBean where timeStamp = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertRunResolveContainerBean(final RunResolveContainerBean runResolveContainerBean) {
    __db.assertNotSuspendingTransaction();
    // The insert runs inside a transaction, so setTransactionSuccessful decides the commit. If
    // insert throws, endTransaction in finally rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRunResolveContainerBean.insert(runResolveContainerBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRunResolveContainerBeanByTimeStamp(final long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRunResolveContainerBeanByTimeStamp.acquire();
    // The timestamp is bound before the transaction starts, because binding does not touch the
    // database.
    _stmt.bindLong(1, timeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction inside finally, so the statement is handed back even when
      // the delete throws.
      __preparedStmtOfDeleteRunResolveContainerBeanByTimeStamp.release(_stmt);
    }
  }

  @Override
  public RunResolveContainerBean getRunResolveContainerBeanByTimeStamp(final long timeStamp) {
    final String _sql = "select * from RunResolveContainerBean where timeStamp = ?";
    // Acquires a pooled query with one argument slot. It must be released, which the finally below
    // does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timeStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDetailBean = CursorUtil.getColumnIndexOrThrow(_cursor, "detailBean");
      final int _cursorIndexOfSectionBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionBeans");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final RunResolveContainerBean _result;
      // Only the first matching row is read. With no match the method returns null, and if several
      // rows share the timestamp the rest are ignored.
      if(_cursor.moveToFirst()) {
        final RunResolveDetailBean _tmpDetailBean;
        _tmpDetailBean = __runResolveDetailBeanConvert.stringToObject(_cursor.getString(_cursorIndexOfDetailBean));
        final List<RunResolveSection> _tmpSectionBeans;
        _tmpSectionBeans = __runResolveSectionListConvert.stringToObject(_cursor.getString(_cursorIndexOfSectionBeans));
        _result = new RunResolveContainerBean(_tmpDetailBean,_tmpSectionBeans,_cursor.getLong(_cursorIndexOfTimeStamp));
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
   * The converters used here are created in this class's own fields, so callers need to supply
   * none and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
