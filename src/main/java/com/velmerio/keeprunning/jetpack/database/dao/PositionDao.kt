/*
 * Stores PositionEntity rows and returns them all in one blocking list; deleteAllPositions empties
 * the table.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.PositionEntity

@Dao
interface PositionDao {
    /**
     * No ORDER BY, so the list order is whatever SQLite returns; an empty table gives an empty
     * list.
     */
    @Query("SELECT * FROM PositionEntity")
    fun getAllPositions(): List<PositionEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosition(position : PositionEntity)

    @Query("delete from PositionEntity")
    fun deleteAllPositions()
}
