/*
 * Room row in sport_record_update_detail keyed by the Boolean isUpdate, so the table holds at most
 * two rows.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sport_record_update_detail")
data class UpdateDetail(
    @PrimaryKey
    @ColumnInfo(name = "isUpdate")
    var isUpdate: Boolean = false,
    var lastUpdateTimeMiles: Long = 0,
)
