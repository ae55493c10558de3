/*
 * Room entity with one row per userId, holding wear-binding flags; auto-show defaults to true.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WearSetting(
    @PrimaryKey
    val userId: String,
    val bindedWear: Boolean,
    val connectAutoShowWearActivity: Boolean = true
)
