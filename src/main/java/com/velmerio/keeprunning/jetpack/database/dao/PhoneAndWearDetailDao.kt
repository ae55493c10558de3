/*
 * Holds phone and wear detail as one observed record: the LiveData query reads at most one row,
 * inserts replace by primary key and deleteAll empties the table.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.PhoneAndWearDetailBean

@Dao
interface PhoneAndWearDetailDao {
    /**
     * Emits null while no row exists, and emits again after each insert or
     * deleteAll.
     */
    @Query("select * from PhoneAndWearDetailBean limit 1")
    fun getWearAndDetailBean(): LiveData<PhoneAndWearDetailBean?>


    /**
     * Rows with a different key are kept, so limit 1 without ORDER BY picks whichever row SQLite
     * returns first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPhoneAndWearDetailBean(phoneAndWearDetailBean: PhoneAndWearDetailBean)


    @Query("delete from PhoneAndWearDetailBean")
    fun deleteAll()
}
