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
     * Exact match on timeline, so the value must equal the one stored for that day. Emits null if
     * missing.
     */
    @Query("select * from UserSportData where timeline = :timelineMiles")
    fun getUserDailySportDataFromTimelineMiles(timelineMiles:Long): LiveData<UserDailySportData?>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserDailySportData(userDailySportData:UserDailySportData)

    /**
     * SQLite table names ignore case, so this clears the same UserSportData table queried above.
     */
    @Query("delete from usersportdata")
    fun deleteAllUserDailySportData()
}
