package com.velmerio.keeprunning.jetpack.ui.screen

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class ScrollToFirstPage(private val pagerState: PagerState) {
    /**
     * Jumps straight to page 0 without animating.
     */
    suspend operator fun invoke() {
        pagerState.scrollToPage(0)
    }
}
