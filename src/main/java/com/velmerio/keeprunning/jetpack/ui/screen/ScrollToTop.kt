/*
 * Turns scrolling back to the first item into a plain no-argument callback.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTop(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : () -> Unit {
    override operator fun invoke() {
        // animateScrollToItem suspends, so every call launches a new coroutine in the given scope.
        scope.launch { listState.animateScrollToItem(0) }
    }
}
