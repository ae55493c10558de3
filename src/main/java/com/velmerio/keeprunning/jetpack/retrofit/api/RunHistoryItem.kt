/*
 * Holds one run record, in which type, source, sourceLabel, track and paceBars are nullable and
 * may be absent, while every other field must be present.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class RunHistoryItem(
    val id: String,
    val date: Long,
    val runType: Int,
    val distance: Double,
    val time: Int,
    val averagePace: Int,
    val steps: Int,
    val type: String?,
    val source: String?,
    val sourceLabel: String?,
    val invalid: Int,
    val openLevel: Int,
    val inModel: Int,
    val track: String?,
    val paceBars: List<Int>?
)
