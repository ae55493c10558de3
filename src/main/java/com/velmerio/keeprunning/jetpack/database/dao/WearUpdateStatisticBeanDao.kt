/*
 * Keeps WearUpdateStatisticBean rows, written by a replacing insert or by an update, cleared by
 * deleteAll and observed as one nullable value.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.velmerio.keeprunning.jetpack.database.entity.WearUpdateStatisticBean

@Dao
interface WearUpdateStatisticBeanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWearUpdateStatisticBean(wearUpdateStatisticBean: WearUpdateStatisticBean)


    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateWearUpdateStatisticBean(wearUpdateStatisticBean: WearUpdateStatisticBean)


    @Query("delete from wearupdatestatisticbean")
    fun deleteAll()

    /**
     * Unfiltered, so with several rows the first one returned is emitted; emits null when the
     * table is empty.
     */
    @Query("select * from wearupdatestatisticbean")
    fun getWearUpdateStatisticBean(): LiveData<WearUpdateStatisticBean?>

}
