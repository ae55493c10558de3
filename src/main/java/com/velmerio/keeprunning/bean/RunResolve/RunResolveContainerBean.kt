/*
 * Room entity pairing one detail bean with a list of sections, keyed by timeStamp.
 */
package com.velmerio.keeprunning.bean.RunResolve

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RunResolveContainerBean(
    val detailBean: RunResolveDetailBean,
    val sectionBeans: List<RunResolveSection>,
    @PrimaryKey
    val timeStamp:Long
)
