/*
 * Builds the root of the running screen as layers stacked in one full-size box. The status bar
 * colour is derived from the lock flag, the countdown flag and the task, and is pushed to the
 * system UI after composition. Depending on the countdown, it shows either the countdown or the
 * head and foot menus over the running content. When locked, it draws the lock screen last so that
 * it covers everything.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController

class RunningComposeContent(
    private val runningViewModel: RunningViewModelForCompose,
    private val locked: Boolean,
    private val unlock: () -> Unit,
) {
    companion object {
        /**
         * Fixed height given to the foot menu, which is aligned to the bottom of the box.
         */
        val scrollingFootFunctionMenuHeight = 140.dp
    }

    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(MaterialTheme.colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            val countingDown = runningViewModel.countingDown.value
            // Uses the primary colour only while the screen is unlocked, counting down and without
            // a task; a running task or a locked screen keeps the background colour.
            val statusBarBackgroundColor =
                if (!locked && countingDown && runningViewModel.task.value == null) {
                    MaterialTheme.colors.primary
                } else {
                    MaterialTheme.colors.background
                }
            val systemUiController = rememberSystemUiController()
            // Keying remember on the controller and the colour rebuilds the update only when
            // either one changes; SideEffect runs it after each successful composition.
            SideEffect(
                remember(systemUiController, statusBarBackgroundColor) {
                    SystemUiColorUpdate(
                        systemUiController,
                        statusBarBackgroundColor
                    )
                }
            )
            // Hidden only while counting down with no task, so an existing task keeps its content
            // visible beneath the countdown.
            if (!countingDown || runningViewModel.task.value != null) {
                RunningContentCompose()
            }
            if (countingDown) {
                // 开始倒计时等待期间
                CountdownCompose()
            } else {
                // 开始倒计时结束后就可以显示头部
                HeadFunctionMenuCompose(
                    modifier = Modifier
                        .fillMaxWidth()
                        .composed(factory = FillWidthComposed)
                        .padding(start = 15.dp, top = 8.dp, end = 15.dp)
                        .align(Alignment.TopCenter)
                )
                // Even after the countdown ends, the foot menu waits until the controls report
                // that they are ready.
                if (runningViewModel.controlsReady.value) {
                    FootFunctionMenuCompose(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(scrollingFootFunctionMenuHeight)
                            .align(Alignment.BottomCenter)
                    )
                }
            }

            // As the last child of the box, the lock screen is drawn above all the other layers.
            if (locked) {
                RunningLockScreen(model = runningViewModel, unlock)
            }
        }
    }
}

@Composable
fun runningComposeContent(compose: RunningViewModelForCompose, locked: Boolean, onUnlock: () -> Unit) {
    RunningComposeContent(compose, locked, onUnlock).Content()
}
