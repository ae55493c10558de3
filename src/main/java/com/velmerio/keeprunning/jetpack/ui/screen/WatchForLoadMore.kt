/*
 * Suspends while it collects list layout changes and calls onLoadMore whenever the last visible
 * row nears the end of items.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.velmerio.keeprunning.bean.RunCircleItemBean

internal suspend fun watchForLoadMore(
    listState: LazyListState,
    items: List<RunCircleItemBean>,
    onLoadMore: () -> Unit,
) {
    snapshotFlow {
        val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
        (lastVisible?.index ?: 0) to items.size
    }.collect { (lastIndex, size) ->
        // 最后可见项距离列表末尾不足两项时加载更多
        if (size > 0 && lastIndex >= size - 2) onLoadMore()
    }
}
