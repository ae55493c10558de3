package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per day, keyed by time.
 */
@Entity
data class UserDailySportData(
    @PrimaryKey
    val time: Long,
    val distance: Int,
    val cal: Int,
    val steps: Int)
