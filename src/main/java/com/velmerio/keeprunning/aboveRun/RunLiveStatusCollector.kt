/*
 * Collects live-stream status values for the running screen and logs each one under the activity's
 * log tag.
 */
package com.velmerio.keeprunning.aboveRun

import androidx.compose.foundation.ExperimentalFoundationApi

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import kotlinx.coroutines.flow.FlowCollector

/** liveStatus 收集器（lifecycleScope.launch { liveStatus.collect { .. } }） */
@OptIn(ExperimentalFoundationApi::class)
internal class RunLiveStatusCollector(
    private val activity: RunningComposeActivity
) : FlowCollector<RunningViewModelForCompose.Companion.RunLiveStatusEnum> {
    override suspend fun emit(value: RunningViewModelForCompose.Companion.RunLiveStatusEnum) {
        com.velmerio.keeprunning.utils.LogUtils.i(activity.logTag, "lifecycleScope liveStatus: $value")
        // Only CONNECTION_LOST triggers a reconnect; every other status is just logged. The live
        // id is read from the activity at emit time, so the reconnect uses its current value.
        if (value == RunningViewModelForCompose.Companion.RunLiveStatusEnum.CONNECTION_LOST) {
            activity.connectLive(activity.liveId)
        }
    }
}
