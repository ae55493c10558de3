/*
 * Stores and reads one metronome settings row per user id in a Room SQLite table. The constructor
 * builds an insert-or-replace adapter, and insertOrReplace writes through it inside a transaction.
 * Two lookups read the row for a user id: one returns LiveData that Room re-queries when the table
 * changes, the other runs once on the calling thread. Both map the same eight columns into a new
 * MetronomeSettingEntity and give null when no row matches.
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

import com.velmerio.keeprunning.jetpack.database.entity.MetronomeSettingEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetronomeSettingDao_Impl implements MetronomeSettingDao {
    // Database used for every transaction and cursor in this DAO.
    private final RoomDatabase db;

    // Built once in the constructor and reused by insertOrReplace. Its bind step fills the eight
    // placeholders in the column order written in the SQL text.
    private final EntityInsertionAdapter<MetronomeSettingEntity> insertionAdapter;

    public MetronomeSettingDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<MetronomeSettingEntity>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that collides with an existing one on a primary key or
                // unique constraint is deleted and the new one inserted. A repeated save therefore
                // does not fail with a constraint error.
                return "INSERT OR REPLACE INTO `MetronomeSettingEntity` (`userId`,`isOpen`,`rateNum`,`acousticsSelect`,`select1`,`select2`,`soundId`,`delayMillis`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MetronomeSettingEntity value) {
                // A null userId is stored as SQL NULL instead of being passed to bindString.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                // The boolean is stored as an integer: true becomes 1 and false becomes 0. Both
                // readers map any non-zero value back to true.
                stmt.bindLong(2, value.isOpen() ? 1 : 0);
                stmt.bindLong(3, value.getRateNum());
                stmt.bindLong(4, value.getAcousticsSelect());
                stmt.bindLong(5, value.getSelect1());
                stmt.bindLong(6, value.getSelect2());
                stmt.bindLong(7, value.getSoundId());
                // Bound as a long and read back with getLong, so the full long range of the delay
                // survives the round trip.
                stmt.bindLong(8, value.getDelayMillis());
            }
        };
    }

    @Override
    public void insertOrReplace(final MetronomeSettingEntity metronomeSetting) {
        // Room's check that rejects this blocking call when it is made inside a suspending
        // transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the write back.
            this.insertionAdapter.insert(metronomeSetting);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public LiveData<MetronomeSettingEntity> getMetronomeSetting(String userId) {
        final String sql = "SELECT * FROM MetronomeSettingEntity WHERE userId = ?";
        // Pooled query object with one argument slot. It is not released after the first run
        // because the LiveData runs the callable again on every table change.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. Since NULL = NULL is never true in SQL, the query then matches no
        // row and the result is null.
        if (userId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, userId);
        }
        // While the LiveData is observed, Room reruns the callable whenever MetronomeSettingEntity
        // is written and delivers the new result. The false argument runs the query outside a
        // transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"MetronomeSettingEntity"}, false, new Callable<MetronomeSettingEntity>() {
            @Override
            public MetronomeSettingEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, statement, false, null);
                try {
                    // Column positions are looked up by name, so the column order of SELECT * does
                    // not matter. A missing column throws.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfISOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
                    final int _cursorIndexOfRateNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rateNum");
                    final int _cursorIndexOfAcousticsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "acousticsSelect");
                    final int _cursorIndexOfSelect1 = CursorUtil.getColumnIndexOrThrow(_cursor, "select1");
                    final int _cursorIndexOfSelect2 = CursorUtil.getColumnIndexOrThrow(_cursor, "select2");
                    final int _cursorIndexOfSoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "soundId");
                    final int _cursorIndexOfDelayMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "delayMillis");
                    final MetronomeSettingEntity _result;
                    // Only the first matching row is mapped, and an empty cursor yields null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final boolean _tmpISOpen;
                        // Any non-zero integer reads as true, matching the 1 or 0 written by the
                        // adapter.
                        _tmpISOpen = _cursor.getInt(_cursorIndexOfISOpen) != 0;
                        final int _tmpRateNum;
                        _tmpRateNum = _cursor.getInt(_cursorIndexOfRateNum);
                        final int _tmpAcousticsSelect;
                        _tmpAcousticsSelect = _cursor.getInt(_cursorIndexOfAcousticsSelect);
                        final int _tmpSelect1;
                        _tmpSelect1 = _cursor.getInt(_cursorIndexOfSelect1);
                        final int _tmpSelect2;
                        _tmpSelect2 = _cursor.getInt(_cursorIndexOfSelect2);
                        final int _tmpSoundId;
                        _tmpSoundId = _cursor.getInt(_cursorIndexOfSoundId);
                        final long _tmpDelayMillis;
                        _tmpDelayMillis = _cursor.getLong(_cursorIndexOfDelayMillis);
                        _result = new MetronomeSettingEntity(_tmpUserId, _tmpISOpen, _tmpRateNum, _tmpAcousticsSelect, _tmpSelect1, _tmpSelect2, _tmpSoundId, _tmpDelayMillis);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including a mapping exception, while the
                    // statement stays alive for later reruns.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement once the callable is garbage-collected, which ties
                // its lifetime to the LiveData.
                statement.release();
            }
        });
    }

    // Same query and mapping as getMetronomeSetting, but run a single time, blocking the calling
    // thread until the row is mapped.
    @Override
    public MetronomeSettingEntity getMetronomeSettingValue(String userId) {
        final String _sql = "SELECT * FROM MetronomeSettingEntity WHERE userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfISOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
            final int _cursorIndexOfRateNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rateNum");
            final int _cursorIndexOfAcousticsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "acousticsSelect");
            final int _cursorIndexOfSelect1 = CursorUtil.getColumnIndexOrThrow(_cursor, "select1");
            final int _cursorIndexOfSelect2 = CursorUtil.getColumnIndexOrThrow(_cursor, "select2");
            final int _cursorIndexOfSoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "soundId");
            final int _cursorIndexOfDelayMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "delayMillis");
            final MetronomeSettingEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final boolean _tmpIsOpen;
                _tmpIsOpen = _cursor.getInt(_cursorIndexOfISOpen) != 0;
                final int _tmpRateNum;
                _tmpRateNum = _cursor.getInt(_cursorIndexOfRateNum);
                final int _tmpAcousticsSelect;
                _tmpAcousticsSelect = _cursor.getInt(_cursorIndexOfAcousticsSelect);
                final int _tmpSelect1;
                _tmpSelect1 = _cursor.getInt(_cursorIndexOfSelect1);
                final int _tmpSelect2;
                _tmpSelect2 = _cursor.getInt(_cursorIndexOfSelect2);
                final int _tmpSoundId;
                _tmpSoundId = _cursor.getInt(_cursorIndexOfSoundId);
                final long _tmpDelayMillis;
                _tmpDelayMillis = _cursor.getLong(_cursorIndexOfDelayMillis);
                _result = new MetronomeSettingEntity(_tmpUserId, _tmpIsOpen, _tmpRateNum, _tmpAcousticsSelect, _tmpSelect1, _tmpSelect2, _tmpSoundId, _tmpDelayMillis);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the LiveData version, the statement is released right after use because it is
            // never run again.
            _statement.release();
        }
    }

    // Reports an empty list of converter classes for this DAO.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
