/*
 * Click handler that sends the pager back to its first page and resumes the run if it is paused.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.aboveRun.session.WorkoutClock
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

private class PagerResetAndResume(
    private val pageState: PagerState,
    private val scope: CoroutineScope,
    private val runningViewModel: com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
) : () -> Unit {
    override fun invoke() {
        // Already scrolling back to the first page
        if (pageState.targetPage == 0 && pageState.isScrollInProgress) {
            // Returning here also skips the resume check, so a second tap during that scroll sends
            // nothing.
            return
        }
        // UNDISPATCHED runs the scroll block in this thread until it first suspends, so its page
        // check happens before the pause check below.
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = ScrollToFirstPage(pageState))
        // A null status falls back to 0 before it is tested for pause.
        val sportState = runningViewModel.sportStatus.value ?: 0
        if (WorkoutClock.isPaused(sportState)) {
            runningViewModel.sendAction(RunningViewModelForCompose.Companion.ActionEnum.RESUME_RUN)
        }
    }
}
