package com.velmerio.keeprunning.im

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Requests the next page once scrolling down brings the grid within 8 items of its end. */
class LoadMoreScrollListener(
    private val glm: GridLayoutManager,
    private val activity: ImChatSearchActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        // dy > 0 ignores upward scrolls and zero-delta layout calls; checking loading stops
        // duplicate page requests while one is pending.
        if (dy > 0 && glm.findLastVisibleItemPosition() >= activity.mediaEntries.size - 8
            && activity.hasMore && !activity.loading
        ) {
            activity.performSearch(false)
        }
    }
}
