/*
 * Click handler that asks the running view model to stop the run by sending one action, keeping no
 * state.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

private class StopRunAction(private val runningViewModel: com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose) : () -> Unit {
    override fun invoke() {
        runningViewModel.sendAction(RunningViewModelForCompose.Companion.ActionEnum.STOP_RUN)
    }
}
