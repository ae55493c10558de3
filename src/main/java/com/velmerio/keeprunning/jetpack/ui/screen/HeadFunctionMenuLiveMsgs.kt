/*
 * Fills a lazy list scope with one LiveMsgItem row per message in the view model's live message
 * list.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyListScope

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

private class HeadFunctionMenuLiveMsgs(
    private val runningViewModel: RunningViewModelForCompose
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val msgList = runningViewModel.liveMsgList
        // Row count is taken from the list each time this scope runs.
        lazyColumn.items(msgList.size) {
            LiveMsgItem(msgList[it])
        }
    }
}
