/*
 * Click handler that forwards a send-message request to the running view model as one action and
 * keeps no state of its own.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

private class LiveSendMessageAction(private val runningViewModel: com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose) : () -> Unit {
    override fun invoke() {
        runningViewModel.sendAction(RunningViewModelForCompose.Companion.ActionEnum.LIVE_SENG_MESSAGE)
    }
}
