/*
 * Jumps a lazy list, without animation, to the index equal to the live message count.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyListState

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

private suspend fun scrollLiveMsgToEnd(
    listState: LazyListState,
    runningViewModel: RunningViewModelForCompose
) {
    val size = runningViewModel.liveMsgList.size + 0
    // With 5 messages, this is index 5.
    listState.scrollToItem(size)
}
