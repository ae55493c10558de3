/*
 * Manages the wearSetting row for each userId: a full save with replace, nullable blocking and
 * LiveData reads, two single-column updates, and a delete of every user's row.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.WearSetting

@Dao
interface WearSettingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveOrUpdateWearSetting(wearSetting: WearSetting)

    @Query("SELECT * FROM wearSetting WHERE userId = :userId")
    fun getWearSettingFromUserId(userId: String): WearSetting?

    @Query("SELECT * FROM wearSetting WHERE userId = :userId")
    fun getWearSettingLiveDataFromUserId(userId: String): LiveData<WearSetting?>

    /**
     * Sets bindedWear for that user only; nothing happens when no row exists yet, so the row must
     * be saved first.
     */
    @Query("update wearSetting set bindedWear = :bindedWear where userId = :userId")
    fun updateIsFirstBind(userId: String, bindedWear: Boolean)


    /**
     * Follows the same pattern for connectAutoShowWearActivity; the LiveData read emits again
     * after either update.
     */
    @Query("update wearSetting set connectAutoShowWearActivity = :connectAutoShowWearActivity where userId = :userId")
    fun updateIsConnectAutoShowWearActivity(userId: String, connectAutoShowWearActivity: Boolean)


    @Query("delete from wearSetting")
    fun deleteAllWearSetting()
}
