/*
 * Plain data record for one section: text, length, timestamp and integer id.
 */
package com.velmerio.keeprunning.bean.RunResolve

data class RunResolveSection(
    val strContent: String,
    val strLength: Long,
    val timeStamp: Long,
    val runResolveSectionId:Int
)
