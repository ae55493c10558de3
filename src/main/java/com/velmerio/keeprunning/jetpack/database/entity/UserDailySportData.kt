package com.velmerio.keeprunning.jetpack.database.entity

/**
 * A plain data class with no Room annotations, so it maps no table.
 */
data class UserDailySportData(
    val time: Long,
    val distance: Int,
    val cal: Int,
    val steps: Int)
