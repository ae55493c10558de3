/*
 * Saves wear_log rows, replacing on key conflict, and exposes all of them as an observed list that
 * can be cleared.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.WearLog

@Dao
interface WearLogDao {
    @Insert(onConflict = REPLACE)
    fun saveOrUpdateWearLog(wearLog: WearLog)

    /**
     * Emits an empty list, not null, when no log exists.
     */
    @Query("SELECT * FROM wear_log")
    fun getWearLogs(): LiveData<List<WearLog>>


    @Query("delete from wear_log")
    fun deleteAllWearLog()
}
