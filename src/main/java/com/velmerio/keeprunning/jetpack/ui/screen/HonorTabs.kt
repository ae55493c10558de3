/*
 * Two fixed choices, each carrying a constant Chinese string value.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

internal enum class HonorTabs(val value: String) {
    MY_HONOR("我的荣誉"),
    MY_CUP("我的奖牌")
}
