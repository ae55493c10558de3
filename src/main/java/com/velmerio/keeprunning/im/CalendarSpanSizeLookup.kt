package com.velmerio.keeprunning.im

import androidx.recyclerview.widget.GridLayoutManager

/** Month headers span all 7 columns; grid cells span 1. */
class CalendarSpanSizeLookup(private val cells: List<CalendarCell>) : GridLayoutManager.SpanSizeLookup() {
    /**
     * getOrNull gives 1 for out-of-range positions instead of throwing.
     */
    override fun getSpanSize(position: Int): Int = if (cells.getOrNull(position)?.monthTitle != null) 7 else 1
}
