/*
 * Report reasons with Int codes 0 through 4, in declaration order.
 */
package com.velmerio.keeprunning.app

enum class ReportReasonEnum(val value: Int) {
    CHEAT(0),
    BREAK_LAW(1),
    ADVERTISEMENT(2),
    FAKE(3),
    OTHER(4)
}
