/*
 * Reads the current live status directly from the running view model's liveStatus value on every
 * call, giving callers a snapshot rather than a stream to collect.
 */
package com.velmerio.keeprunning.aboveRun

import androidx.compose.foundation.ExperimentalFoundationApi

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

/** 直播状态提供者 */
@OptIn(ExperimentalFoundationApi::class)
internal class RunLiveStatusProvider(
    private val activity: RunningComposeActivity
) : () -> RunningViewModelForCompose.Companion.RunLiveStatusEnum {
    override fun invoke(): RunningViewModelForCompose.Companion.RunLiveStatusEnum =
        activity.runningViewModel.liveStatus.value
}
