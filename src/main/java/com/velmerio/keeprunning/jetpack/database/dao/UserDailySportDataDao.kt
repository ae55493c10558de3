package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.UserDailySportData

@Dao
interface UserDailySportDataDao {
    /**
     * Exact match on time, so the value must equal the one stored for that day. Emits null if
     * missing.
     */
    @Query("select * from UserDailySportData where time = :timelineMiles")
    fun getUserDailySportDataFromTimelineMiles(timelineMiles:Long): LiveData<UserDailySportData?>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserDailySportData(userDailySportData:UserDailySportData)

    /**
     * Clears the same UserDailySportData table queried above.
     */
    @Query("delete from UserDailySportData")
    fun deleteAllUserDailySportData()
}
