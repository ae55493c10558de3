/*
 * Room entity extending SportContext, adding only an index primary key defaulting to 0.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.velmerio.sport.SportContext

@Entity
data class SportContextEntity(
    @PrimaryKey
    val index: Int = 0,
) : SportContext()
