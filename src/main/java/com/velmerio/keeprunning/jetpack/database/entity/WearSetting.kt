package com.velmerio.keeprunning.jetpack.database.entity

/**
 * connectAutoShowWearActivity defaults to true when a caller leaves it out.
 */
data class WearSetting(
    val userId: String,
    val bindedWear: Boolean,
    val connectAutoShowWearActivity: Boolean = true
)
