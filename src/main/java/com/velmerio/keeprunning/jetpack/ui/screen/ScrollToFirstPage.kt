/*
 * Returns a pager to page zero, animated when launched as a coroutine block or instantly through
 * the no-argument call.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagerApi::class)
class ScrollToFirstPage(private val pageState: PagerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Skips when already on page zero or when the pager has no pages.
        if (pageState.currentPage != 0 && pageState.pageCount > 0) {
            pageState.animateScrollToPage(0)
        }
    }

    suspend operator fun invoke() {
        // Jumps without animation and without any page check.
        pageState.scrollToPage(0)
    }
}
