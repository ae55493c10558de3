package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.velmerio.sport.SportContext

/**
 * The primary key property index is stored under column name id.
 */
@Entity(tableName = "sport_context")
data class SportContextEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val index: Int = 0,
) : SportContext()
