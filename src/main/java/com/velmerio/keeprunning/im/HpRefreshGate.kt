/*
 * Throttles refreshes: request marks work pending, begin starts it only once delay reaches zero,
 * and finish schedules the next run.
 */
package com.velmerio.keeprunning.im

class HpRefreshGate {
    var pending = false
        private set
    var running = false
        private set
    private var retryMs = 1_000L
    private var nextAt = 0L

    fun request() {
        pending = true
    }

    fun delay(now: Long): Long =
        if (!pending || running) -1L else (nextAt - now).coerceAtLeast(0L)

    fun begin(now: Long): Boolean {
        if (delay(now) != 0L) return false
        pending = false
        running = true
        return true
    }

    fun finish(success: Boolean, now: Long) {
        check(running)
        running = false
        if (success) {
            retryMs = 1_000L
            nextAt = now + 500L
        } else {
            pending = true
            nextAt = now + retryMs
            // Failures retry after 1, 2, 4 and more seconds, capped at 30 s; a success resets this
            // and spaces the next run by 500 ms.
            retryMs = (retryMs * 2).coerceAtMost(30_000L)
        }
    }
}
