/*
 * Rewrites or suppresses legacy GPS and stall messages for display, and decides whether finishing
 * a task pauses the run.
 */
package com.velmerio.keeprunning.aboveRun.session

internal object LegacyRunMessages {
    private const val FIRST_SUFFIX = "内没有获得信号或当前GPS信号较弱，自动进入室内跑步模式"
    private const val OUTDOOR_SUFFIX = "内没有获得信号或当前GPS信号较弱，请到开阔地带或者暂停软件"
    private const val TWO_MINUTES =
        "两分钟内没有获得位置更新信息或者GPS信号较弱，请到开阔地带或者暂停软件"

    fun gps(message: String, runMode: String?): String? {
        // In any mode other than null, empty, Default or Auto (case ignored), the message ending
        // with the outdoor advice returns null.
        if (!isDefaultMode(runMode) && message.endsWith(OUTDOOR_SUFFIX)) return null
        return when {
            message.endsWith(FIRST_SUFFIX) -> "当前GPS信号较弱，自动进入室内跑步模式"
            message == TWO_MINUTES ->
                "两分钟没有获得位置更新信息或者GPS信号较弱，请到开阔地带或者暂停软件"

            else -> message
        }
    }

    fun longWait(
        previousRunTime: Int,
        runTime: Int,
        lastPositionTime: Double,
        longWaitTime: Double,
        ropeSkipping: Boolean,
    ): String? {
        // Whole-minute check, so this runs at most once per minute: previous 119 and current 120
        // give 1 and 2, which passes; 120 and 121 both give 2, which returns null.
        if (runTime / 60 <= previousRunTime / 60) return null
        // Warns only when more than longWaitTime has passed between lastPositionTime and runTime.
        if (runTime - lastPositionTime <= longWaitTime) return null
        return if (ropeSkipping) {
            "已经太久没有获得运动更新信息，请检查软件，或者结束跳绳"
        } else {
            "已经太久没有获得运动更新信息，请检查软件，或者结束跑步"
        }
    }

    fun pausesOnTaskFinish(taskType: String?, isSpecial: Int): Boolean {
        return taskType == "Achievement" && isSpecial > 0
    }

    private fun isDefaultMode(runMode: String?): Boolean {
        return runMode.isNullOrEmpty() ||
            runMode.equals("Default", ignoreCase = true) ||
            runMode.equals("Auto", ignoreCase = true)
    }
}
