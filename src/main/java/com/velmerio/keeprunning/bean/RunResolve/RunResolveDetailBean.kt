/*
 * Plain data record holding a timestamp, a section count and a length.
 */
package com.velmerio.keeprunning.bean.RunResolve

data class RunResolveDetailBean(
    val timeStampMiles: Long,
    val sectionNum: Int,
    val strLength: Long
)
