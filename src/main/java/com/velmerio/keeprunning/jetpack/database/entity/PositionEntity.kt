package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.velmerio.sport.data.Position

/**
 * Id 0 counts as unset, so Room assigns a fresh id on insert.
 */
@Entity
data class PositionEntity(
    // 数据库表 id
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
): Position()
