/*
 * Caches MineActionPanelBean per userId: one lookup by user, a replacing insert, and a delete that
 * clears every user's row.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.MineActionPanelBean

@Dao
interface MineActionPanelBeanDao {

    /**
     * Returns null when nothing was stored for that userId.
     */
    @Query("select * from mineactionpanelbean where userId = :userId")
    fun getMineActionPanelBean(userId:String): MineActionPanelBean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceMineActionPanelBean(mineActionPanelBean: MineActionPanelBean)


    @Query("delete from mineactionpanelbean")
    fun deleteAll()
}
