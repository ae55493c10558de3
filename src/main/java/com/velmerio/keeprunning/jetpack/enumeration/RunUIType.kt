/*
 * Pairs each run screen panel with a fixed integer index.
 */
package com.velmerio.keeprunning.jetpack.enumeration

enum class RunUIType(val value: Int) {
    RUN_CONTROL_PANEL(0),
    RUN_MAIN_PANEL(1),
    RUN_TASK_PANEL(2)
}
