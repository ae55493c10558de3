package com.velmerio.keeprunning.jetpack.enumeration

/**
 * 运动模式
 */
enum class SportMode(val value: Int) {
    /**
     * 开启普通跑步模式（常规跑步）
     */
    NORMAL_RUN(0),

    /**
     * 开启任务跑
     */
    TASK_RUN(1)
}
