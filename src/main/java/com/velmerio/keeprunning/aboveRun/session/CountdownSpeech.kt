/*
 * Pairs a spoken countdown text with its nanoTime creation stamp and an optional pending playback
 * job.
 */
package com.velmerio.keeprunning.aboveRun.session

import kotlinx.coroutines.Deferred

internal data class CountdownSpeech @JvmOverloads constructor(
    val text: String,
    val createdAtNanos: Long = System.nanoTime(),
) {
    internal var playback: Deferred<Unit>? = null
}
