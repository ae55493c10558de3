/*
 * Loads the next page of members as the list nears its end on a downward scroll. It passes the
 * shared search term, cursor, generation and flag refs to the activity's fetch with reset false.
 * These are the same refs the search watcher updates.
 */
package com.velmerio.keeprunning.im

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class MemberScrollListener(
    private val rows: MutableList<MemberRow>,
    private val memberHasMore: Ref.BooleanRef,
    private val memberLoading: Ref.BooleanRef,
    private val activity: ImChatSearchActivity,
    private val page: LinearLayout,
    private val memberGeneration: Ref.LongRef,
    private val statusMsg: TextView,
    private val memberTerm: Ref.ObjectRef<String>,
    private val nextAfterUser: Ref.ObjectRef<String?>,
    private val memberAdapter: MemberAdapter,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(r: RecyclerView, dx: Int, dy: Int) {
        val lm = r.layoutManager as LinearLayoutManager
        // Fires once the last visible index is within three of the end: with 20 rows that means
        // index 17 or later. The memberLoading check blocks repeat calls, and memberHasMore stops
        // calls once no more pages remain.
        if (dy > 0 && lm.findLastVisibleItemPosition() >= rows.size - 3 && memberHasMore.element && !memberLoading.element) {
            activity.fetchMembers(
                page, memberLoading, memberGeneration, rows, statusMsg, memberTerm,
                nextAfterUser, memberHasMore, memberAdapter, reset = false,
            )
        }
    }
}
