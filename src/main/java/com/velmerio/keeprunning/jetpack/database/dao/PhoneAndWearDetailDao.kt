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
     * Emits null while no 'PhoneAndWearDetail' row exists, and emits again after each insert or
     * deleteAll.
     */
    @Query("select * from phone_and_wear_detail where id = 'PhoneAndWearDetail'")
    fun getWearAndDetailBean(): LiveData<PhoneAndWearDetailBean?>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPhoneAndWearDetailBean(phoneAndWearDetailBean: PhoneAndWearDetailBean)


    @Query("delete from phone_and_wear_detail where id = 'PhoneAndWearDetail'")
    fun deleteAll()
}
