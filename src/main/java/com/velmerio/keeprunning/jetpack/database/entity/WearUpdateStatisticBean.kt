/*
 * Room entity holding wear sync state: weather and schedule update details, a nullable heart-beat
 * detail and the connection flag, keyed by an id that defaults to 0.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WearUpdateStatisticBean(
    @PrimaryKey
    var id: Long = 0,
    var isUpdateWeather: UpdateDetail = UpdateDetail(),
    var isUpdateSchedule: UpdateDetail = UpdateDetail(),
    var currentHeartBeatDetail: PhoneAndWearDetailBean? = null,
    var isConnected: Boolean = false
)
