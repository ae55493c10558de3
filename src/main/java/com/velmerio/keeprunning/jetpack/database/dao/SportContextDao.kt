/*
 * Keeps a sport context record in SportContextEntity that is read, replaced or deleted as a whole.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.SportContextEntity

/**
 * 跑步相关上下文
 */

@Dao
interface SportContextDao {


    /**
     * Blocking unfiltered read: null when the table is empty, otherwise the first row returned.
     */
    @Query("select * from SportContextEntity")
    fun getSportContextValue(): SportContextEntity?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceSportContext(sportContext: SportContextEntity)

    @Query("delete from SportContextEntity")
    fun deleteSportContext()

}
