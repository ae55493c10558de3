package com.velmerio.keeprunning.bean.RunResolve

/**
 * Data class equality compares the detail, the whole section list and timeStamp.
 */
data class RunResolveContainerBean(
    val detailBean: RunResolveDetailBean,
    val sectionBeans: List<RunResolveSection>,
    val timeStamp:Long
)
