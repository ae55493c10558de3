/*
 * Reads the pager's page count at each call instead of caching it at construction.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.google.accompanist.pager.PagerState

private class PageCountProvider(private val pageState: PagerState) : () -> Int {
    override fun invoke(): Int {
        return pageState.pageCount
    }
}
