/*
 * Room entity for eventaction, whose id defaults to the fixed key that the EventActionDao queries
 * read and delete.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "eventaction")
data class EventAction(@PrimaryKey var id: String = "EventAction",
                       var actionType: String = "",
                       var actionId: String = "",
                       var params: String = "")
