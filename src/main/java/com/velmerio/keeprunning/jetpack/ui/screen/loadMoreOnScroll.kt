/*
 * Calls onLoadMore whenever the list is scrolled to its final item while comments exist, and runs
 * until cancelled.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collect

internal suspend fun loadMoreOnScroll(
    listState: LazyListState,
    comments: List<DetailComment>,
    onLoadMore: () -> Unit,
) {
    snapshotFlow {
        val lastIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        val total = listState.layoutInfo.totalItemsCount
        Triple(lastIndex, total, comments.size)
    }.collect { (lastVisible, total, commentCount) ->
        if (commentCount > 0 && lastVisible >= total - 1) {
            onLoadMore()
        }
    }
}
