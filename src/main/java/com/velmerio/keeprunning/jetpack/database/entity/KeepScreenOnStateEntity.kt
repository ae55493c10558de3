/*
 * Room entity holding the keep-screen-on flag, off by default, in a row whose id defaults to 1.
 */
package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class KeepScreenOnStateEntity(

    @PrimaryKey(autoGenerate = false)
    val id: Int = 1,

    /**
     * 是否保持屏幕常亮
     */
    var isKeepScreenOn: Boolean = false
)
