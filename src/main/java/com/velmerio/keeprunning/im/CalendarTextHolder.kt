/*
 * Holds a month-header TextView that CalendarAdapter creates for view type 1.
 */
package com.velmerio.keeprunning.im

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CalendarTextHolder(view: TextView) : RecyclerView.ViewHolder(view)
