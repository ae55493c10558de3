/*
 * Lists the periods run history can be grouped by, each with its code.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

enum class RunHistoryGroupBy(val code: String) {
    MONTH("month"),
    WEEK("week")
}
