/*
 * Room row in user_location keyed by time, so two locations with the same time value share one
 * key.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_location")
data class UserLocation(
    @PrimaryKey
    var time: Long,
    var longitude: Double,
    var latitude: Double,
    var address: String,
    var country: String,
    var province: String,
    var city: String,
    var aoiName: String,
    var description: String
)
