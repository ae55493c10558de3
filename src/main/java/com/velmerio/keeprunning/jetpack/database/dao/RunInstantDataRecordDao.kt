/*
 * Persists RunInstantDataRecord rows and reads them by exact startTimeMiles, by a time cutoff or
 * as an observed list, with deletes of one row or of all rows.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord

@Dao
interface RunInstantDataRecordDao {
    @Insert(onConflict = REPLACE)
    fun saveRunInstantDataRecord(runInstantDataRecord: RunInstantDataRecord)

    /**
     * Exact match on startTimeMiles; returns null when no record has that value.
     */
    @Query("select * from runinstantdatarecord where startTimeMiles = :startTime")
    fun getRunInstantDataRecordFromStartTime(startTime: Long): RunInstantDataRecord?

    @Query("select * from runinstantdatarecord where startTimeMiles <= :timeMiles")
    fun getRunInstantDataRecordGreaterThanTimeMiles(timeMiles: Long): List<RunInstantDataRecord>

    /**
     * Emits the whole table again after any write to it, including each save and delete in this
     * interface.
     */
    @Query("select * from runinstantdatarecord")
    fun getRunInstantDataRecordList(): LiveData<List<RunInstantDataRecord>>

    @Delete
    fun deleteRunInstantDataRecord(runInstantDataRecord: RunInstantDataRecord)

    @Query("delete from runinstantdatarecord")
    fun deleteAllRunInstantDataRecord()
}
