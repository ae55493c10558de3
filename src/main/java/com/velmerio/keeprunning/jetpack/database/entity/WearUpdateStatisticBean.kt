package com.velmerio.keeprunning.jetpack.database.entity

/**
 * Every field has a default, so WearUpdateStatisticBean() yields a disconnected record with no
 * heartbeat detail.
 */
data class WearUpdateStatisticBean(
    var id: Long = 0,
    var isUpdateWeather: UpdateDetail = UpdateDetail(),
    var isUpdateSchedule: UpdateDetail = UpdateDetail(),
    var currentHeartBeatDetail: PhoneAndWearDetailBean? = null,
    var isConnected: Boolean = false
)
