/*
 * Stores RunWithRecordEntity rows per user and run date, reads one row by both, and prunes either
 * every row or those older than a cutoff.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.RunWithRecordEntity

@Dao
interface RunWithRecordEntityDao {
    /**
     * The parameter named eventAction takes a RunWithRecordEntity; REPLACE overwrites the row with
     * the same primary key.
     */
    @Insert(onConflict = REPLACE)
    fun insertRunWithRecordEntity(eventAction: RunWithRecordEntity)

    /**
     * startTime must equal the stored runDate exactly for a match; returns null when no row
     * matches.
     */
    @Query("select * from runwithrecordentity where userId = :userId and runDate = :startTime")
    fun getRecordEntity(userId: String, startTime: Long): RunWithRecordEntity?

    @Query("delete from runwithrecordentity")
    fun deleteAllRecordEntity()


    //删除 starttime 小于 startTime 的所有跑步记录
    @Query("delete from runwithrecordentity where runDate < :startTime")
    fun deleteRecordEntityFromStartTime(startTime: Long)
}
