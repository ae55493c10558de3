package com.velmerio.keeprunning.jetpack.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.StepCountCheckedEntity

@Dao
interface StepCountCheckedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStepCountChecked(stepCountChecked : StepCountCheckedEntity)

    /**
     * Unfiltered read of StepCountCheckedEntity. Room checks this table name against the entity at compile
     * time.
     */
    @Query("SELECT * FROM StepCountCheckedEntity")
    fun getStepCountChecked(): StepCountCheckedEntity
}
