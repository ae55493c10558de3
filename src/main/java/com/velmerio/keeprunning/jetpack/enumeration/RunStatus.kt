/*
 * Lists the four states a running task can be in: start, pause, restart and stop.
 */
package com.velmerio.keeprunning.jetpack.enumeration

enum class RunStatus {
    /**
     * 任务开始状态
     */
    START_STATUS,

    /**
     * 任务暂停状态
     */
    PAUSE_STATUS,

    /**
     * 任务重新开始状态
     */
    RESTART_STATUS,

    /**
     * 任务结束状态
     */
    STOP_STATUS
}
