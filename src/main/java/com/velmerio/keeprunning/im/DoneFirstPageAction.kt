/*
 * When invoked, always calls the activity's performSearch with false, capturing no flag.
 */
package com.velmerio.keeprunning.im

/**
 * Re-runs the search without resetting it.
 */
internal class DoneFirstPageAction(private val activity: ImChatSearchActivity) : () -> Unit {
    override fun invoke() { activity.performSearch(false) }
}
