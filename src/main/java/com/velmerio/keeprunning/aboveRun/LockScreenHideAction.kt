package com.velmerio.keeprunning.aboveRun

/** lockScreenVisible = false（锁屏隐藏 lambda） */
internal class LockScreenHideAction(
    private val activity: RunningComposeActivity
) : () -> Unit {
    override fun invoke() {
        // Only ever hides the lock screen. Showing it is done elsewhere.
        activity.setLockScreenVisible(false)
    }
}
