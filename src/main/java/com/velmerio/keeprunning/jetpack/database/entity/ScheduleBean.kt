/*
 * Immutable Room row for post_schedule_detail; five fields are required.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "post_schedule_detail")
data class ScheduleBean(
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        val dateMiles: Long,
        val title: String,
        val action: String,
        val actionId: String,
        val type: String
)
