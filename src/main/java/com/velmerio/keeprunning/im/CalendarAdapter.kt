/*
 * Renders a flat list of CalendarCell values as a RecyclerView with two row types: month header
 * text rows, and day cells built from a FrameLayout that holds a number TextView and a dot View. A
 * cell with a non-null monthTitle is a header, and both onCreateViewHolder and onBindViewHolder
 * depend on that test. The binder finds the number and the dot by child index. Sizes come from
 * activity.dp and colors from activity.palette. Tapping a day that has messages calls
 * activity.finishWithSeq with that day's seq.
 */
package com.velmerio.keeprunning.im

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CalendarAdapter(
    private val cells: List<CalendarCell>,
    private val activity: ImChatSearchActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = cells.size
    /**
     * Type 1 is a month header and type 0 is a day cell; onBindViewHolder repeats the same
     * monthTitle check to pick which cast to use.
     */
    override fun getItemViewType(position: Int) = if (cells[position].monthTitle != null) 1 else 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val tv = TextView(activity).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dp(38))
                gravity = Gravity.CENTER_VERTICAL or Gravity.START
                setPadding(activity.dp(16), activity.dp(4), activity.dp(16), 0)
                setTextSize(15f)
                setTextColor(activity.palette.ink)
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
            return CalendarTextHolder(tv)
        }
        // Day cell: a number with a small dot beneath when the day has a message
        val cell = FrameLayout(activity).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dp(48))
        }
        val num = TextView(activity).apply {
            gravity = Gravity.CENTER
            setTextSize(14.5f)
            includeFontPadding = false
        }
        val dot = View(activity)
        // The number must be added first and the dot second, because onBindViewHolder reads them
        // back with getChildAt(0) and getChildAt(1).
        cell.addView(num, FrameLayout.LayoutParams(activity.dp(36), activity.dp(36), Gravity.CENTER).apply { bottomMargin = activity.dp(2) })
        cell.addView(dot, FrameLayout.LayoutParams(activity.dp(4), activity.dp(4), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = activity.dp(3) })
        return CalendarCellHolder(cell)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = cells[position]
        if (cell.monthTitle != null) {
            (holder.itemView as TextView).text = cell.monthTitle
            return
        }
        val frame = holder.itemView as FrameLayout
        val num = frame.getChildAt(0) as TextView
        val dot = frame.getChildAt(1)
        // An empty label gives a blank slot that cannot be clicked; every property the branches
        // below may set is reset here, because the view may be recycled from a day that had them.
        if (cell.label.isEmpty()) {
            num.text = ""
            num.background = null
            dot.visibility = View.GONE
            frame.setOnClickListener(null)
            frame.isClickable = false
            frame.contentDescription = null
            return
        }
        num.text = cell.label
        // A day has messages only when seq is positive, so the default of zero means none.
        val hasMsg = cell.seq > 0
        num.typeface = if (hasMsg) Typeface.create("sans-serif-medium", Typeface.NORMAL) else Typeface.DEFAULT
        // There are four styles. Today with messages gets a filled accent circle, and today
        // without messages gets an accent outline; the dot is hidden in both cases. Other days
        // with messages get a tinted circle and the accent dot, and the remaining days get faded
        // text.
        if (cell.isToday && hasMsg) {
            num.setTextColor(Color.WHITE)
            num.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(activity.palette.accent) }
            dot.visibility = View.GONE
        } else if (cell.isToday) {
            num.setTextColor(activity.palette.accent)
            num.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(activity.dp(1), activity.palette.accent)
            }
            dot.visibility = View.GONE
        } else if (hasMsg) {
            num.setTextColor(activity.palette.ink)
            num.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(activity.palette.tint) }
            dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(activity.palette.accent) }
            dot.visibility = View.VISIBLE
        } else {
            // This is the secondary color at alpha 95 of 255, about 37% opacity.
            num.setTextColor(Color.argb(95, Color.red(activity.palette.secondary), Color.green(activity.palette.secondary), Color.blue(activity.palette.secondary)))
            num.background = null
            dot.visibility = View.GONE
        }
        // The click listener, clickable flag and content description are set or cleared on every
        // bind, so a recycled frame never keeps an earlier day's click target.
        if (hasMsg) {
            frame.setOnClickListener { activity.finishWithSeq(cell.seq) }
            frame.isClickable = true
            frame.contentDescription = "${cell.label}日，有聊天记录"
        } else {
            frame.setOnClickListener(null)
            frame.isClickable = false
            frame.contentDescription = null
        }
    }
}
