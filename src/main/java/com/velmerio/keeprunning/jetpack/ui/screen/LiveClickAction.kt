/*
 * Click handler that logs the tap and then asks the running view model to change the live state.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.utils.LogUtils

private class LiveClickAction(private val runningViewModel: com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose) : () -> Unit {
    override fun invoke() {
        LogUtils.i("RunningComposeUI", "直播点击")
        // The state change happens inside the view model; this handler holds no state of its own
        // and can be reused across clicks.
        runningViewModel.sendAction(RunningViewModelForCompose.Companion.ActionEnum.CHANGE_LIVE_STATE)
    }
}
