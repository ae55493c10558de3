/*
 * Callback that hides the running screen's lock-screen overlay by setting the activity's
 * lock-screen visibility to false when invoked.
 */
package com.velmerio.keeprunning.aboveRun

import androidx.compose.foundation.ExperimentalFoundationApi

/** lockScreenVisible = false（锁屏隐藏 lambda） */
@OptIn(ExperimentalFoundationApi::class)
internal class LockScreenHideAction(
    private val activity: RunningComposeActivity
) : () -> Unit {
    override fun invoke() {
        activity.setLockScreenVisible(false)
    }
}
