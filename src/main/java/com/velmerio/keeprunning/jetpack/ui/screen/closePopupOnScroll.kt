/*
 * Closes the popup whenever the list starts scrolling. The collect never completes, so it runs
 * until its coroutine is cancelled, and it never reopens the popup.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collect

internal suspend fun closePopupOnScroll(
    listState: LazyListState,
    popupOpenState: MutableState<Boolean>,
) {
    snapshotFlow { listState.isScrollInProgress }
        .collect { isScrolling ->
            if (isScrolling) popupOpenState.value = false
        }
}
