/*
 * Room row in wear_log pairing a message with its timeLineMiles primary key.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wear_log")
data class WearLog(
        @PrimaryKey
        val timeLineMiles: Long,
        val message: String
)
