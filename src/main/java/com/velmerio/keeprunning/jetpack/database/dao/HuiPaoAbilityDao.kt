/*
 * Stores one HuiPaoAbility row under the fixed id 'HuiPaoAbility', readable as LiveData that
 * updates on change or by a direct nullable query.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility

@Dao
interface HuiPaoAbilityDao {
    @Query("select * from HuiPaoAbility where id = 'HuiPaoAbility'")
    fun getHuiPaoAbilityLiveData(): LiveData<HuiPaoAbility>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHuiPaoAbility(huiPaoAbility: HuiPaoAbility?)

    /**
     * Blocking read that returns null when no row exists; Room rejects it on the main thread
     * unless the database allows that.
     */
    @Query("select * from HuiPaoAbility where id = 'HuiPaoAbility'")
    fun getHuiPaoAbility(): HuiPaoAbility?


    @Query("delete from HuiPaoAbility where id = 'HuiPaoAbility'")
    fun deleteAll()
}
