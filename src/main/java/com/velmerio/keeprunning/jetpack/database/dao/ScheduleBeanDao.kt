/*
 * Keeps the schedule table, observed as a LiveData list and written one bean or a whole list at a
 * time.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.ScheduleBean

@Dao
interface ScheduleBeanDao {
    @Query("select * from schedule")
    fun getAllSchedule(): LiveData<List<ScheduleBean>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertScheduleBean(scheduleBean: ScheduleBean)

    /**
     * Calling this before insertScheduleBeans swaps in the full set; the insert alone keeps rows
     * that are absent from the new list.
     */
    @Query("delete from schedule")
    fun deleteAllSchedule()

    /**
     * Each element replaces any row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertScheduleBeans(list: List<ScheduleBean>)

}
