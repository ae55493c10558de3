/*
 * Forwards every click to the static ImChatSearchActivity.onCalendarClick, along with the shared
 * loading flag, views, cells, adapter, layout manager and RecyclerView captured at construction.
 */
package com.velmerio.keeprunning.im

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class CalendarClickListener(
    private val loadingDates: Ref.BooleanRef,
    private val titleView: TextView,
    private val activity: ImChatSearchActivity,
    private val layout: LinearLayout,
    private val closeView: TextView,
    private val cells: List<CalendarCell>,
    private val adapter: CalendarAdapter,
    private val layoutManager: GridLayoutManager,
    private val recyclerView: RecyclerView
) : View.OnClickListener {
    /**
     * This listener has no logic of its own, and the clicked view, which may be null, is passed
     * through unchanged.
     */
    override fun onClick(view: View?) {
        ImChatSearchActivity.onCalendarClick(loadingDates, titleView, activity, layout, closeView, cells, adapter, layoutManager, recyclerView, view)
    }
}
