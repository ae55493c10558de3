package com.velmerio.keeprunning.utils

/**
 * Data class, so beans with equal fields compare equal.
 */
data class ScheduleBean (
        val id: Long = 0L, // itemID
        val dateMiles:Long, // timestamp
        val title: String, // schedule title
        val action: String,
        val actionId: String,
        val type: String // schedule type
)
