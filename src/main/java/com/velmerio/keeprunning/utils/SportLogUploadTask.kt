/*
 * Uploads a report with retries. prepare builds the report on the io executor, and send runs on
 * the callbacks executor. Each result goes back to io, which cleans up the report and then
 * finishes or retries. A failed prepare, an exception from send, or a false result each wait the
 * delay for that attempt and try again. With the default delays that makes three attempts, spaced
 * 1000 ms and then 4000 ms apart, before completed(false). completed always runs on the callbacks
 * executor.
 */
package com.velmerio.keeprunning.utils

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SportLogUploadTask(
    private val io: ScheduledExecutorService,
    private val callbacks: Executor,
    private val prepare: () -> PreparedSportReport,
    private val send: (PreparedSportReport, (Boolean) -> Unit) -> Unit,
    private val completed: (Boolean) -> Unit,
    private val retryDelaysMillis: List<Long> = listOf(1000L, 4000L),
) {
    fun start() {
        io.execute { attempt(0) }
    }

    private fun attempt(index: Int) {
        val report = try {
            prepare()
        } catch (e: Exception) {
            retryOrFinish(index)
            return
        }
        callbacks.execute {
            // The send callback may be invoked more than once; only the first result counts
            val finished = AtomicBoolean(false)
            val callback = { success: Boolean ->
                if (finished.compareAndSet(false, true)) {
                    io.execute {
                        // Errors from cleanup are swallowed, so they never block the retry
                        // decision.
                        runCatching(report::cleanUp)
                        if (success) {
                            finish(true)
                        } else {
                            retryOrFinish(index)
                        }
                    }
                }
                Unit
            }
            try {
                send(report, callback)
            } catch (e: Exception) {
                callback(false)
            }
        }
    }

    private fun retryOrFinish(index: Int) {
        // With an empty delay list, the first failure finishes at once.
        if (index < retryDelaysMillis.size) {
            io.schedule({ attempt(index + 1) }, retryDelaysMillis[index], TimeUnit.MILLISECONDS)
        } else {
            finish(false)
        }
    }

    private fun finish(success: Boolean) {
        callbacks.execute { completed(success) }
    }
}
