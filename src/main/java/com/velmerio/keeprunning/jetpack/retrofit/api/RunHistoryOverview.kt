/*
 * Pairs a nullable groupBy label with a nullable list of RunHistoryGroup buckets.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class RunHistoryOverview(
    val groupBy: String?,
    val buckets: List<RunHistoryGroup>?
)
