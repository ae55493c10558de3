/*
 * Turns edits in the member search box into a delayed reset fetch. The trimmed text becomes the
 * shared term, the generation counter goes up and the loading flag is set. A fetch is then posted
 * 250 ms later, replacing any fetch still pending, so only the last edit in a quick burst
 * searches.
 */
package com.velmerio.keeprunning.im

import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class MemberSearchWatcher(
    private val memberTerm: Ref.ObjectRef<String>,
    private val memberGeneration: Ref.LongRef,
    private val memberLoading: Ref.BooleanRef,
    private val memberDebounce: Ref.ObjectRef<Runnable?>,
    private val activity: ImChatSearchActivity,
    private val page: LinearLayout,
    private val rows: MutableList<MemberRow>,
    private val statusMsg: TextView,
    private val nextAfterUser: Ref.ObjectRef<String?>,
    private val memberHasMore: Ref.BooleanRef,
    private val memberAdapter: MemberAdapter,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString()?.trim().orEmpty()
        // Text that is the same once trimmed, such as an added trailing space, causes no new
        // search.
        if (value == memberTerm.element) return
        memberTerm.element = value
        // Setting memberLoading at once also keeps the scroll listener from loading further pages
        // until the new search runs.
        memberGeneration.element++
        memberLoading.element = true
        // Debounce: drop the pending search and schedule a fresh one
        memberDebounce.element?.let(activity.handler::removeCallbacks)
        // The runnable is stored in memberDebounce so the next edit or the canceler can remove it
        // before it runs.
        val r = Runnable {
            activity.fetchMembers(
                page, memberLoading, memberGeneration, rows, statusMsg, memberTerm,
                nextAfterUser, memberHasMore, memberAdapter, reset = true,
            )
        }.also { memberDebounce.element = it }
        activity.handler.postDelayed(r, 250)
    }
}
