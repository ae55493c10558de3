/*
 * Holds the user's SelfInfo record: observed through LiveData, replaced on insert, cleared on
 * delete, with usePhoneTTS also readable and writable on its own.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.SelfInfo

@Dao
interface SelfInfoDao {
    @Query("select * from selfinfo")
    fun getSelfInfo(): LiveData<SelfInfo?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSelfInfo(selfInfo: SelfInfo)

    @Query("delete from selfinfo")
    fun deleteSelfInfo()

    /**
     * Changes only the row whose selfId equals userId; when none matches, nothing changes.
     */
    @Query("update selfinfo set usePhoneTTS = :usePhoneTTS where selfId = :userId")
    fun updateUsePhoneTTSInSelfInfo(usePhoneTTS: Boolean, userId: String)


    /**
     * Unfiltered single-column read, so with several rows the first returned value is used.
     */
    @Query("select usePhoneTTS from selfinfo")
    fun isUsePhoneTTSFromSelfInfo():Boolean

}
