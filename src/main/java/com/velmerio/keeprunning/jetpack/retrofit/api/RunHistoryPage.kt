/*
 * Holds nullable item and group lists, a nullable nextCursor and a required hasMore flag.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class RunHistoryPage(
    val items: List<RunHistoryItem>?,
    val groups: List<RunHistoryGroup>?,
    val nextCursor: String?,
    val hasMore: Boolean
)
