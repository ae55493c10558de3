/*
 * Click handler that hands a share request to the running view model as one action and keeps no
 * state.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

private class LiveShareAction(private val runningViewModel: com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose) : () -> Unit {
    override fun invoke() {
        runningViewModel.sendAction(RunningViewModelForCompose.Companion.ActionEnum.LIVE_SHARE)
    }
}
