/*
 * Jumps the pager to its last page without animation; the guard skips the call when there are no
 * pages, which avoids scrolling to index -1.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class ScrollToLastPage(private val pagerState: PagerState) {
    suspend operator fun invoke() {
        if (pagerState.pageCount > 0) {
            pagerState.scrollToPage(pagerState.pageCount - 1)
        }
    }
}
