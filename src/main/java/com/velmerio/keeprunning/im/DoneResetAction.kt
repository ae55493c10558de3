/*
 * When invoked, calls the activity's performSearch with the reset flag captured at construction.
 */
package com.velmerio.keeprunning.im

/**
 * Re-runs the search with the captured reset flag.
 */
internal class DoneResetAction(private val activity: ImChatSearchActivity, private val reset: Boolean) : () -> Unit {
    override fun invoke() { activity.performSearch(reset) }
}
