/*
 * Room row with only an id column; every default-built instance uses key 1.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class StepCountCheckedEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int = 1
)
