/*
 * Wraps a day-cell FrameLayout whose children CalendarAdapter reads by index.
 */
package com.velmerio.keeprunning.im

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class CalendarCellHolder(parent: FrameLayout) : RecyclerView.ViewHolder(parent)
