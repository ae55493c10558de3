package com.velmerio.keeprunning.im

/** One cell of the timeline calendar: a month header (monthTitle set) or a day slot. Days with a message carry seq. */
data class CalendarCell(
    val label: String,
    val monthTitle: String? = null,
    val seq: Long = 0L,
    val isToday: Boolean = false
)
