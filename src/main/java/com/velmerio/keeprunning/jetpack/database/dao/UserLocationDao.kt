/*
 * Stores the user's location in user_location, observed as LiveData and cleared with
 * deleteLocation.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.UserLocation

@Dao
interface UserLocationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUserLocation(userLocation: UserLocation)

    /**
     * Unfiltered: emits null when the table is empty, otherwise the first row, and emits again
     * after every save or delete.
     */
    @Query("select * from user_location")
    fun getCurrentUserLocation(): LiveData<UserLocation?>

    @Query("delete from user_location")
    fun deleteLocation()
}
