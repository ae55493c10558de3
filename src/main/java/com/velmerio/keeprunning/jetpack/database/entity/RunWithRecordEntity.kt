/*
 * Room row, one per userId, holding a list of user IDs and a run start time stored in the runDate
 * column.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class RunWithRecordEntity {
    @PrimaryKey
    @ColumnInfo(name = "userId")
    var userId: String = "";
    @ColumnInfo(name = "runWithUsers")
    var runWithUsers: List<String> = ArrayList();
    @ColumnInfo(name = "runDate")
    var runStartTime: Long = 0;
}
