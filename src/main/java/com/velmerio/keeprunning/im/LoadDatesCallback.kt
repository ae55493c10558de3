/*
 * Handles the reply to a chat-date lookup and turns it into a calendar grid. A reply is ignored
 * once its page is no longer current. Otherwise it clears the loading flag and either shows an
 * error with a retry button or reads the "days" array into a date-to-first-sequence map. It then
 * rebuilds every month from the oldest found date through the current month, tags days that have a
 * sequence, and keeps the scroll position. The action button asks for earlier dates only while
 * hasMore is set.
 */
package com.velmerio.keeprunning.im

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

internal class LoadDatesCallback(
    private val activity: ImChatSearchActivity,
    private val page: LinearLayout,
    private val loadingDates: Ref.BooleanRef,
    private val dateAction: TextView,
    private val summary: TextView,
    private val cells: MutableList<CalendarCell>,
    private val adapter: CalendarAdapter,
    private val glm: GridLayoutManager,
    private val grid: RecyclerView,
) : HpIm.Result {
    override fun done(value: Any?, error: String?) {
        // A reply for a page the user has left, or one arriving while the activity ends, changes
        // nothing, not even the loading flag.
        if (activity.currentPage !== page || activity.isFinishing || activity.isDestroyed) return
        loadingDates.element = false
        dateAction.isEnabled = true
        // A missing reply or one that is not an object counts as a failure: the error text or a
        // fixed message is shown and the button becomes a retry.
        if (error != null || value !is JSONObject) {
            summary.text = error ?: "聊天日期加载失败"
            dateAction.text = "重试"
            dateAction.visibility = View.VISIBLE
            return
        }
        val days = value.optJSONArray("days") ?: JSONArray()
        val firstSeqByDate = linkedMapOf<String, Long>()
        var oldestDate: String? = null
        for (di in 0 until days.length()) {
            val d = days.optJSONObject(di) ?: continue
            val date = d.optString("date")
            val seq = d.optLong("firstSeq")
            // Entries with an empty date or a firstSeq of zero or below are skipped. A repeated
            // date keeps its last seq.
            if (date.isNotEmpty() && seq > 0L) {
                firstSeqByDate[date] = seq
                // Plain string comparison finds the oldest date, which matches time order only for
                // zero-padded year-month-day strings like the keys built for lookup below.
                if (oldestDate == null || date < oldestDate!!) oldestDate = date
            }
        }
        val hasMore = value.optBoolean("hasMore")
        summary.text = when {
            firstSeqByDate.isEmpty() && hasMore -> "已查找的记录中暂无可定位日期"
            firstSeqByDate.isEmpty() -> "暂无可定位的聊天记录"
            hasMore -> "已找到 ${firstSeqByDate.size} 天有聊天记录"
            else -> "${firstSeqByDate.size} 天有聊天记录"
        }
        dateAction.text = "查找更早日期"
        dateAction.visibility = if (hasMore) View.VISIBLE else View.GONE

        if (firstSeqByDate.isEmpty()) {
            cells.clear()
            adapter.notifyDataSetChanged()
            return
        }
        val newCells = mutableListOf<CalendarCell>()
        val today = ImChatSearchHelpers.dayKey(System.currentTimeMillis())
        val currentMonth = Calendar.getInstance()
        val startMonth = currentMonth.clone() as Calendar
        if (oldestDate != null) {
            val parts = oldestDate.split("-")
            if (parts.size >= 2) {
                // The day is set to 1 before the month changes so a day such as 31 cannot roll
                // into the following month. An unreadable year falls back to the current year and
                // an unreadable month to January.
                startMonth.set(Calendar.DAY_OF_MONTH, 1)
                startMonth.set(Calendar.YEAR, parts[0].toIntOrNull() ?: currentMonth.get(Calendar.YEAR))
                startMonth.set(Calendar.MONTH, (parts[1].toIntOrNull() ?: 1) - 1)
            }
        }
        startMonth.set(Calendar.DAY_OF_MONTH, 1)
        currentMonth.set(Calendar.DAY_OF_MONTH, 1)
        val monthList = mutableListOf<Pair<Int, Int>>()
        val cursor = startMonth.clone() as Calendar
        // Month list runs from the start month through the current month inclusive. If the oldest
        // date lies after the current month, the list and the grid stay empty.
        while (!cursor.after(currentMonth)) {
            monthList.add(cursor.get(Calendar.YEAR) to (cursor.get(Calendar.MONTH) + 1))
            cursor.add(Calendar.MONTH, 1)
        }
        // Newest month first: header cell, leading blanks up to the weekday, then one cell per day
        for ((y, m) in monthList.reversed()) {
            newCells.add(CalendarCell("", "${y}年${m}月"))
            val firstDay = Calendar.getInstance()
            firstDay.set(y, m - 1, 1)
            // DAY_OF_WEEK counts Sunday as 1, so weeks start on Sunday: a month whose first day is
            // a Wednesday (4) gets 3 blank cells.
            val offset = (firstDay.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY).coerceAtLeast(0)
            repeat(offset) { newCells.add(CalendarCell("")) }
            val lastDay = firstDay.getActualMaximum(Calendar.DAY_OF_MONTH)
            for (d in 1..lastDay) {
                val key = String.format(Locale.US, "%04d-%02d-%02d", y, m, d)
                newCells.add(
                    CalendarCell(
                        d.toString(),
                        seq = firstSeqByDate[key] ?: 0L,
                        isToday = key == today,
                    ),
                )
            }
        }
        // Months run newest first, so earlier dates land at the end of the list. Reusing the same
        // position and pixel offset keeps the visible cells in place after the reload.
        val firstVisible = glm.findFirstVisibleItemPosition()
        val view = glm.findViewByPosition(firstVisible)
        val top = view?.top ?: 0
        cells.clear()
        cells.addAll(newCells)
        adapter.notifyDataSetChanged()
        // Skipped when nothing was visible (position -1) or the new list is shorter.
        if (firstVisible in cells.indices) glm.scrollToPositionWithOffset(firstVisible, top - grid.paddingTop)
    }
}
