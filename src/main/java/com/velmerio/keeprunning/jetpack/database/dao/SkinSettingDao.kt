/*
 * Reads and writes the skin_setting row of one userId, with a LiveData form that re-emits on
 * change and a blocking form for one-off reads.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting

@Dao
interface SkinSettingDao {
    @Query("SELECT * FROM skin_setting where userId = :userId")
    fun getSkinSetting(userId: String): LiveData<SkinSetting>

    @Query("SELECT * FROM skin_setting where userId = :userId")
    fun getSkinSettingValue(userId: String): SkinSetting

    /**
     * REPLACE overwrites the row sharing the primary key, which makes the LiveData from
     * getSkinSetting emit again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceSkinSetting(skinSetting: SkinSetting)
}
