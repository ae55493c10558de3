/*
 * Holds one schedule entry's time and type, both mutable with defaults.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

data class ScheduleData (
    var time: Long = 0,
    var type: String = ""
)
