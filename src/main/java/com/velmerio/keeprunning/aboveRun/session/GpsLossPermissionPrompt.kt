/*
 * Decides, from ticks fed in while a run goes on, whether a prompt should be shown, and shows it
 * at most once per instance. On each start of running the step count becomes the baseline, and
 * each location callback clears the lost count and resets that baseline.
 */
package com.velmerio.keeprunning.aboveRun.session

internal class GpsLossPermissionPrompt {
    private var baseSteps = 0
    private var lostSeconds = 0
    var shown = false
        private set
    private var wasRunning = false

    fun onLocationCallback(currentSteps: Int) {
        lostSeconds = 0
        baseSteps = currentSteps
    }

    fun tick(running: Boolean, currentSteps: Int, gpsFree: Boolean, settingDone: Boolean): Boolean {
        if (shown) return false
        if (!running) {
            wasRunning = false
            return false
        }
        if (!wasRunning) {
            wasRunning = true
            baseSteps = currentSteps
            return false
        }
        // Short-circuit order means lostSeconds only grows while GPS is not free and the setting
        // is not done; it fires only when the count hits exactly 300 and more than 200 steps were
        // taken since the baseline.
        if (!gpsFree && !settingDone && ++lostSeconds == LOST_SECONDS && currentSteps - baseSteps > MIN_STEPS) {
            shown = true
            return true
        }
        return false
    }

    companion object {
        const val LOST_SECONDS = 300
        const val MIN_STEPS = 200
    }
}
