/*
 * Holds one history bucket: a string key, start and end bounds, and count, distance and time
 * values.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class RunHistoryGroup(
    val key: String,
    val start: Long,
    val end: Long,
    val count: Int,
    val distance: Double,
    val time: Long
)
