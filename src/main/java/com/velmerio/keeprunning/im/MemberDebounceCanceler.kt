/*
 * Cancels the pending debounced member search, if one exists, by removing its runnable from the
 * activity handler.
 */
package com.velmerio.keeprunning.im

import kotlin.jvm.internal.Ref

internal class MemberDebounceCanceler(
    private val memberDebounce: Ref.ObjectRef<Runnable?>,
    private val activity: ImChatSearchActivity,
) : Function0<Unit> {
    override fun invoke() {
        memberDebounce.element?.let { activity.handler.removeCallbacks(it) }
    }
}
