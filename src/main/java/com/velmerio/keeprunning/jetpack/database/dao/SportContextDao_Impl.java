/*
 * Keeps a snapshot of a sport session in the SportContextEntity table. insertOrReplaceSportContext
 * writes one row, getSportContextValue reads back only the row whose index is 0, and
 * deleteSportContext empties the table. Complex fields (task, voice data, segment and fragment
 * lists, settings, sport types, operations) are turned into strings by the converter instances
 * held in fields when written, and rebuilt by the same instances when read. Each converter's
 * objectToString and stringToObject must therefore round-trip. The column list in the insert text,
 * the bind positions 1 to 24 and the column names looked up on read must all stay in step with the
 * entity.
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

import com.velmerio.keeprunning.jetpack.database.convert.SportContextControlSettingsConverter;
import com.velmerio.keeprunning.jetpack.database.convert.SportContextDraftSegmentConverter;
import com.velmerio.keeprunning.jetpack.database.convert.SportContextFragmentConverter;
import com.velmerio.keeprunning.jetpack.database.convert.SportContextListDraftSegmentConverter;
import com.velmerio.keeprunning.jetpack.database.convert.SportContextListFragmentConverter;
import com.velmerio.keeprunning.jetpack.database.convert.SportContextListRunOperationConverter;
import com.velmerio.keeprunning.jetpack.database.convert.SportContextMsgVoiceDataConverter;
import com.velmerio.keeprunning.jetpack.database.convert.SportContextSportTypesConverter;
import com.velmerio.keeprunning.jetpack.database.convert.SportContextStartTimeConverter;
import com.velmerio.keeprunning.jetpack.database.convert.SportContextTaskConverter;
import com.velmerio.keeprunning.jetpack.database.entity.SportContextEntity;

import java.util.Collections;
import java.util.List;

/**
 * Implements SportContextDao over the RoomDatabase passed to the constructor; it holds no state
 * besides the database, two reusable statements and the converters.
 */
public final class SportContextDao_Impl implements SportContextDao {
    private final RoomDatabase __db;

    /**
     * Builds and binds the insert statement. Because it uses INSERT OR REPLACE, a write that
     * clashes with an existing row on a unique key deletes that row and stores the new one instead
     * of failing.
     */
    private final EntityInsertionAdapter<SportContextEntity> __insertionAdapterOfSportContextEntity;

    /**
     * Compiled once and reused; each use must pair acquire with release so the statement returns
     * to the shared slot.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSportContext;

    /**
     * One converter instance per type, shared by the write binder and the read path, so both
     * directions use the same object.
     */
    private final SportContextStartTimeConverter __sportContextStartTimeConverter = new SportContextStartTimeConverter();

    private final SportContextTaskConverter __sportContextTaskConverter = new SportContextTaskConverter();

    private final SportContextMsgVoiceDataConverter __sportContextMsgVoiceDataConverter = new SportContextMsgVoiceDataConverter();

    private final SportContextListDraftSegmentConverter __sportContextListDraftSegmentConverter = new SportContextListDraftSegmentConverter();

    /**
     * The list-fragment converter serves three columns: kilometerFragments, lapFragments and
     * taskFragments.
     */
    private final SportContextListFragmentConverter __sportContextListFragmentConverter = new SportContextListFragmentConverter();

    private final SportContextControlSettingsConverter __sportContextControlSettingsConverter = new SportContextControlSettingsConverter();

    private final SportContextSportTypesConverter __sportContextSportTypesConverter = new SportContextSportTypesConverter();

    private final SportContextDraftSegmentConverter __sportContextDraftSegmentConverter = new SportContextDraftSegmentConverter();

    private final SportContextListRunOperationConverter __sportContextListRunOperationConverter = new SportContextListRunOperationConverter();

    /**
     * The single-fragment converter serves both halfMarathonFragment and marathonFragment.
     */
    private final SportContextFragmentConverter __sportContextFragmentConverter = new SportContextFragmentConverter();

    public SportContextDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSportContextEntity = new EntityInsertionAdapter<SportContextEntity>(__db) {
            @Override
            public String createQuery() {
                // Column order sets the placeholder numbers used by bind below: `index` is
                // placeholder 1, `startTime` is 2, and so on up to `ascent` at 24. Adding or
                // moving a column means renumbering every bind call after it.
                return "INSERT OR REPLACE INTO `SportContextEntity` (`index`,`startTime`,`sportType`,`task`,`msgVoiceData`,`draftSegments`,`kilometerFragments`,`lapFragments`,`controlSettings`,`sportTypes`,`currentSegment`,`runMode`,`userId`,`operations`,`taskFragments`,`halfMarathonFragment`,`marathonFragment`,`wholeSteps`,`wholeDistance`,`wholeTimeInSeconds`,`lastLowAltitude`,`lastHighAltitude`,`descent`,`ascent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SportContextEntity value) {
                stmt.bindLong(1, value.getIndex());
                Long _tmp;
                // The start time is turned into a Long by its converter. A null result is stored
                // as SQL NULL rather than passed to bindLong, which takes a primitive.
                _tmp = __sportContextStartTimeConverter.dateTimeToMillis(value.getStartTime());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                stmt.bindLong(3, value.getSportType());
                final String _tmp_1;
                // Every converted column follows the same pattern: the converter yields a string
                // or null, and null becomes SQL NULL. The read path then hands that null back to
                // stringToObject, so each converter must accept null in both directions.
                _tmp_1 = __sportContextTaskConverter.objectToString(value.getTask());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = __sportContextMsgVoiceDataConverter.objectToString(value.getMsgVoiceData());
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = __sportContextListDraftSegmentConverter.objectToString(value.getDraftSegments());
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_3);
                }
                final String _tmp_4;
                // The kilometer, lap and task fragment lists share one converter, so they are
                // stored in the same string format.
                _tmp_4 = __sportContextListFragmentConverter.objectToString(value.getKilometerFragments());
                if (_tmp_4 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = __sportContextListFragmentConverter.objectToString(value.getLapFragments());
                if (_tmp_5 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = __sportContextControlSettingsConverter.objectToString(value.getControlSettings());
                if (_tmp_6 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_6);
                }
                final String _tmp_7;
                _tmp_7 = __sportContextSportTypesConverter.objectToString(value.getSportTypes());
                if (_tmp_7 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_7);
                }
                final String _tmp_8;
                _tmp_8 = __sportContextDraftSegmentConverter.objectToString(value.getCurrentSegment());
                if (_tmp_8 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_8);
                }
                // runMode is stored as a plain string with no converter. A null value is kept as
                // NULL.
                if (value.getRunMode() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getRunMode());
                }
                // userId is nullable and stored as NULL when absent. The read path gives back null
                // for it, not 0.
                if (value.getUserId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getUserId());
                }
                final String _tmp_9;
                _tmp_9 = __sportContextListRunOperationConverter.objectToString(value.getOperations());
                if (_tmp_9 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_9);
                }
                final String _tmp_10;
                _tmp_10 = __sportContextListFragmentConverter.objectToString(value.getTaskFragments());
                if (_tmp_10 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_10);
                }
                final String _tmp_11;
                _tmp_11 = __sportContextFragmentConverter.objectToString(value.getHalfMarathonFragment());
                if (_tmp_11 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_11);
                }
                final String _tmp_12;
                _tmp_12 = __sportContextFragmentConverter.objectToString(value.getMarathonFragment());
                if (_tmp_12 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_12);
                }
                // The totals and altitude values are bound through bindLong and bindDouble, which
                // take primitives. This path therefore never writes NULL into these columns.
                stmt.bindLong(18, value.getWholeSteps());
                stmt.bindDouble(19, value.getWholeDistance());
                stmt.bindDouble(20, value.getWholeTimeInSeconds());
                stmt.bindDouble(21, value.getLastLowAltitude());
                stmt.bindDouble(22, value.getLastHighAltitude());
                stmt.bindDouble(23, value.getDescent());
                stmt.bindDouble(24, value.getAscent());
            }
        };
        // The delete has no WHERE clause, so it removes every row, not only the index-0 row that
        // the read method returns.
        this.__preparedStmtOfDeleteSportContext = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from SportContextEntity";
                return _query;
            }
        };
    }

    @Override
    public void insertOrReplaceSportContext(final SportContextEntity sportContext) {
        // Throws if called inside a coroutine-owned transaction, because these methods block the
        // calling thread.
        __db.assertNotSuspendingTransaction();
        // The insert runs inside a transaction. endTransaction in the finally block commits only
        // if setTransactionSuccessful was reached, so an exception from the binder or the insert
        // rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSportContextEntity.insert(sportContext);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteSportContext() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the finally
        // block after endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSportContext.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSportContext.release(_stmt);
        }
    }

    @Override
    public SportContextEntity getSportContextValue() {
        // The filter is fixed to index 0. Rows written with any other index value are stored by
        // the insert method but never returned here. With no arguments, the query is acquired with
        // zero bind slots.
        final String _sql = "SELECT * FROM SportContextEntity WHERE `index` = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Opens the cursor without copying it into memory and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once before reading. A column missing from the
            // table makes getColumnIndexOrThrow throw instead of reading the wrong data.
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
            final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
            final int _cursorIndexOfMsgVoiceData = CursorUtil.getColumnIndexOrThrow(_cursor, "msgVoiceData");
            final int _cursorIndexOfDraftSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "draftSegments");
            final int _cursorIndexOfKilometerFragments = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometerFragments");
            final int _cursorIndexOfLapFragments = CursorUtil.getColumnIndexOrThrow(_cursor, "lapFragments");
            final int _cursorIndexOfControlSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "controlSettings");
            final int _cursorIndexOfSportTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTypes");
            final int _cursorIndexOfCurrentSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "currentSegment");
            final int _cursorIndexOfRunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "runMode");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfOperations = CursorUtil.getColumnIndexOrThrow(_cursor, "operations");
            final int _cursorIndexOfTaskFragments = CursorUtil.getColumnIndexOrThrow(_cursor, "taskFragments");
            final int _cursorIndexOfHalfMarathonFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "halfMarathonFragment");
            final int _cursorIndexOfMarathonFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "marathonFragment");
            final int _cursorIndexOfWholeSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeSteps");
            final int _cursorIndexOfWholeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeDistance");
            final int _cursorIndexOfWholeTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "wholeTimeInSeconds");
            final int _cursorIndexOfLastLowAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLowAltitude");
            final int _cursorIndexOfLastHighAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lastHighAltitude");
            final int _cursorIndexOfDescent = CursorUtil.getColumnIndexOrThrow(_cursor, "descent");
            final int _cursorIndexOfAscent = CursorUtil.getColumnIndexOrThrow(_cursor, "ascent");
            final SportContextEntity _result;
            // Only the first row is read. When no row has index 0, the method returns null, so
            // callers must handle a missing snapshot.
            if(_cursor.moveToFirst()) {
                // The entity is built from its index alone; every other field is filled through
                // setters below.
                _result = new SportContextEntity(_cursor.getInt(_cursorIndexOfIndex));
                final Long _tmp;
                // The NULL check runs before getLong, so a stored NULL reaches the converter as
                // null rather than as a number.
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartTime);
                }
                _result.setStartTime(__sportContextStartTimeConverter.millisToDateTime(_tmp));
                _result.setSportType(_cursor.getInt(_cursorIndexOfSportType));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTask)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfTask);
                }
                // Converted columns are read as string or null and rebuilt by the same converter
                // instance that wrote them.
                _result.setTask(__sportContextTaskConverter.stringToObject(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfMsgVoiceData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfMsgVoiceData);
                }
                _result.setMsgVoiceData(__sportContextMsgVoiceDataConverter.stringToObject(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDraftSegments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfDraftSegments);
                }
                _result.setDraftSegments(__sportContextListDraftSegmentConverter.stringToObject(_tmp_3));
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfKilometerFragments)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfKilometerFragments);
                }
                _result.setKilometerFragments(__sportContextListFragmentConverter.stringToObject(_tmp_4));
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfLapFragments)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfLapFragments);
                }
                _result.setLapFragments(__sportContextListFragmentConverter.stringToObject(_tmp_5));
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfControlSettings)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfControlSettings);
                }
                _result.setControlSettings(__sportContextControlSettingsConverter.stringToObject(_tmp_6));
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfSportTypes)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfSportTypes);
                }
                _result.setSportTypes(__sportContextSportTypesConverter.stringToObject(_tmp_7));
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfCurrentSegment)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfCurrentSegment);
                }
                _result.setCurrentSegment(__sportContextDraftSegmentConverter.stringToObject(_tmp_8));
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfRunMode)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfRunMode);
                }
                // runMode and userId are set directly, keeping null for NULL columns.
                _result.setRunMode(_tmp_9);
                final Long _tmp_10;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getLong(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmp_10);
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfOperations)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfOperations);
                }
                _result.setOperations(__sportContextListRunOperationConverter.stringToObject(_tmp_11));
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfTaskFragments)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfTaskFragments);
                }
                _result.setTaskFragments(__sportContextListFragmentConverter.stringToObject(_tmp_12));
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfHalfMarathonFragment)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfHalfMarathonFragment);
                }
                _result.setHalfMarathonFragment(__sportContextFragmentConverter.stringToObject(_tmp_13));
                final String _tmp_14;
                if (_cursor.isNull(_cursorIndexOfMarathonFragment)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getString(_cursorIndexOfMarathonFragment);
                }
                _result.setMarathonFragment(__sportContextFragmentConverter.stringToObject(_tmp_14));
                // Numeric columns are read without NULL checks, matching the binds, which always
                // write a number into them.
                _result.setWholeSteps(_cursor.getInt(_cursorIndexOfWholeSteps));
                _result.setWholeDistance(_cursor.getDouble(_cursorIndexOfWholeDistance));
                _result.setWholeTimeInSeconds(_cursor.getDouble(_cursorIndexOfWholeTimeInSeconds));
                _result.setLastLowAltitude(_cursor.getDouble(_cursorIndexOfLastLowAltitude));
                _result.setLastHighAltitude(_cursor.getDouble(_cursorIndexOfLastHighAltitude));
                _result.setDescent(_cursor.getDouble(_cursorIndexOfDescent));
                _result.setAscent(_cursor.getDouble(_cursorIndexOfAscent));
            } else {
                _result = null;
            }
            // The result is returned from inside the try block. The finally block still closes the
            // cursor and releases the query.
            return _result;
        } finally {
            _cursor.close();
            // Release returns the RoomSQLiteQuery to Room's shared pool, so it must not be used
            // after this point.
            _statement.release();
        }
    }

    /**
     * This DAO needs no extra type converters supplied by the database; its converters are created
     * in its own fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
