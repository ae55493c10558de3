/*
 * Saves and reads KeepScreenOnStateEntity, replacing the stored row on a primary-key conflict.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.KeepScreenOnStateEntity

@Dao
interface KeepScreenOnStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertKeepScreenOnState(keepScreenOnState: KeepScreenOnStateEntity)

    /**
     * No filter, so this returns the first row SQLite yields, or null when the table is empty.
     */
    @Query("SELECT * FROM KeepScreenOnStateEntity")
    fun getKeepScreenOnState(): KeepScreenOnStateEntity?


}
