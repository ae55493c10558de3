/*
 * Jumps the pager to the view model's current section index, but only when that index is a valid
 * page.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class ScrollToSectionIndex(
    private val runningViewModel: RunningViewModelForCompose,
    private val pagerState: PagerState,
) {
    suspend operator fun invoke() {
        val sectionIndex = runningViewModel.sectionIndex.value
        // With three pages, indices 0 to 2 scroll, while 3 or -1 are ignored.
        if (sectionIndex in 0 until pagerState.pageCount) {
            pagerState.scrollToPage(sectionIndex)
        }
    }
}
