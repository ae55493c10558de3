/*
 * Reads and writes the metronome setting row of one user, picked by userId, through an observable
 * form and a blocking form of the same query.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.MetronomeSettingEntity

@Dao
interface MetronomeSettingDao {
    /**
     * Emits again whenever MetronomeSettingEntity changes. getMetronomeSettingValue is the one-shot
     * synchronous read of the same row.
     */
    @Query("SELECT * FROM MetronomeSettingEntity where userId = :userId")
    fun getMetronomeSetting(userId: String): LiveData<MetronomeSettingEntity>

    @Query("SELECT * FROM MetronomeSettingEntity where userId = :userId")
    fun getMetronomeSettingValue(userId: String): MetronomeSettingEntity

    /**
     * REPLACE deletes and reinserts the row sharing the primary key, so the LiveData from
     * getMetronomeSetting emits again after each call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(metronomeSetting: MetronomeSettingEntity)
}
