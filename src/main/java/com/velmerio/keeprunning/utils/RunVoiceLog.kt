/*
 * Writes one session's timestamped diagnostic lines to a text file, doing all file work on one
 * shared daemon writer thread so lines land in call order. The log starts as a pending file.
 * bindRun renames it to a name carrying the run's start seconds, and the captured binding line is
 * written after that. Each append keeps the file within MAX_FILE_BYTES by rewriting it as head,
 * marker and newest tail. Companion helpers track the active log, copy a run's files through the
 * same writer, and wait for queued writes to drain.
 */
package com.velmerio.keeprunning.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/** Keeps one run's voice diagnostics bounded and preserves its actual start-time identity. */
class RunVoiceLog(private val directory: File) {
    val sessionId: String = UUID.randomUUID().toString()
    private val finished = AtomicBoolean(false)
    private val failures = AtomicInteger(0)
    /**
     * Set once by bindRun under the lock and read without it by record and the writer thread,
     * hence volatile.
     */
    @Volatile private var binding: Binding? = null
    private var boundStart: Long? = null
    private var bindingRecorded = false
    /**
     * Read and replaced only on the writer thread, by applyBinding and append, as are boundStart
     * and bindingRecorded.
     */
    private var file = File(directory, "pending-$FILE_PREFIX-$sessionId$FILE_SUFFIX")

    init {
        record("event=session_created")
    }

    internal val writeFailureCount: Int get() = failures.get()

    fun record(message: String) {
        val captured = lineAtCall(message)
        // Sampled on the caller's thread. A line recorded before bindRun passes false, so its task
        // may rename the file but never writes the binding line ahead of itself.
        val alreadyBound = binding != null
        enqueue {
            try {
                applyBinding(alreadyBound)
            } catch (_: Exception) {
                // A failed rename is counted, but the line is still appended, to the pending file.
                failures.incrementAndGet()
            }
            append(captured)
        }
    }

    @Synchronized
    fun bindRun(startSeconds: Long) {
        val current = binding
        // Non-positive starts are ignored, and once bound only the same start is accepted. A
        // repeat with that start just requeues applyBinding, which writes nothing twice.
        if (startSeconds <= 0L || (current != null && current.start != startSeconds)) return
        if (current == null) {
            // Lets snapshotRunFiles find and flush a log whose binding line is still only queued.
            unresolvedBindings[sessionId] = this
            binding = Binding(startSeconds, lineAtCall("event=run_bound startSeconds=$startSeconds"))
        }
        enqueue { applyBinding(true) }
    }

    private fun applyBinding(recordBinding: Boolean) {
        val bound = binding ?: return
        ensureDirectory(directory)
        if (boundStart == null) {
            val target = File(directory, "${bound.start}-$FILE_PREFIX-$sessionId$FILE_SUFFIX")
            // Refuses to overwrite an existing run file. If nothing was written yet, the pending
            // file does not exist and the new name is simply adopted.
            if (target.exists() || (file.exists() && !file.renameTo(target))) {
                throw IOException("Cannot bind voice log to workout")
            }
            file = target
            boundStart = bound.start
        }
        if (recordBinding && !bindingRecorded) {
            append(bound.line)
            bindingRecorded = true
            unresolvedBindings.remove(sessionId, this)
        }
    }

    fun finish() {
        // Repeat calls write the finished event once, but deactivate runs every time.
        if (finished.compareAndSet(false, true)) record("event=session_finished")
        deactivate(this)
    }

    /**
     * Timestamps are taken when the caller logs, not when the writer runs. The message is cut to
     * 2048 characters and CR/LF are escaped so each entry stays one line.
     */
    private fun lineAtCall(message: String) =
        ("wall=${System.currentTimeMillis()} mono=${TimeUnit.NANOSECONDS.toMillis(System.nanoTime())} " +
            "session=$sessionId ${message.take(2048).replace("\r", "\\r").replace("\n", "\\n")}\n")
            .toByteArray(Charsets.UTF_8)

    /**
     * Exceptions from the action and rejections from a full queue are only counted, never thrown
     * to the caller.
     */
    private fun enqueue(action: () -> Unit) {
        try {
            writer.execute {
                try {
                    action()
                } catch (_: Exception) {
                    failures.incrementAndGet()
                }
            }
        } catch (_: Exception) {
            failures.incrementAndGet()
        }
    }

    private fun append(captured: ByteArray) {
        // The count is read at write time, so it includes failures of earlier queued tasks.
        val line = captured.toString(Charsets.UTF_8).removeSuffix("\n") + " writeFailures=${failures.get()}\n"
        val bytes = line.toByteArray(Charsets.UTF_8)
        ensureDirectory(directory)
        if (file.length() + bytes.size <= MAX_FILE_BYTES) {
            FileOutputStream(file, true).use { it.write(bytes) }
            return
        }
        val existing = file.readBytes()
        val head = existing.copyOfRange(0, minOf(existing.size, HEAD_BYTES))
        // Keep whole lines from the head and the newest tail, dropping the middle.
        val headUsed = head.lastIndexOf('\n'.code.toByte()) + 1
        val marker = "# log_compacted: middle events omitted at size limit\n".toByteArray(Charsets.UTF_8)
        // With a full 131072-byte head ending in a newline and a 100-byte line, this leaves about
        // 262,000 bytes of tail.
        val keep = COMPACTED_BYTES - headUsed - marker.size - bytes.size
        val tailStart = maxOf(headUsed, existing.size - keep).let { start ->
            var offset = start
            // Moves forward to just after a newline so the tail starts on a whole line.
            while (offset < existing.size && existing[offset - 1] != '\n'.code.toByte()) offset++
            offset
        }
        val compacted = File.createTempFile("voice-compact-", ".tmp", directory)
        try {
            FileOutputStream(compacted).use { output ->
                output.write(existing, 0, headUsed)
                output.write(marker)
                output.write(existing, tailStart, existing.size - tailStart)
                output.write(bytes)
            }
            // On success the temp name no longer exists; otherwise the finally removes the temp
            // file.
            if (!compacted.renameTo(file)) throw IOException("Cannot replace bounded voice log")
        } finally {
            compacted.delete()
        }
    }

    private data class Binding(val start: Long, val line: ByteArray)

    companion object {
        const val MAX_FILE_BYTES = 512 * 1024
        private const val HEAD_BYTES = 128 * 1024
        // Size a log is brought down to when it is compacted.
        private const val COMPACTED_BYTES = 384 * 1024
        private const val FILE_PREFIX = "HuiPaoVoiceLog"
        private const val FILE_SUFFIX = ".txt"
        private val active = AtomicReference<RunVoiceLog?>()
        // Logs bound to a run whose binding line has not been written yet.
        private val unresolvedBindings = ConcurrentHashMap<String, RunVoiceLog>()
        /**
         * One thread drains a FIFO queue of 2048 tasks; AbortPolicy makes overflow throw, which
         * enqueue counts.
         */
        private val writer = ThreadPoolExecutor(
            1, 1, 0, TimeUnit.MILLISECONDS, ArrayBlockingQueue(2048),
            ThreadFactory { Thread(it, "RunVoiceLog-io").apply { isDaemon = true } },
            ThreadPoolExecutor.AbortPolicy(),
        )

        @JvmStatic fun current(): RunVoiceLog? = active.get()
        @JvmStatic fun activate(log: RunVoiceLog) = active.set(log)
        /**
         * Clears only while this log is still active, so finishing an older log leaves a newer one
         * in place.
         */
        @JvmStatic fun deactivate(log: RunVoiceLog) {
            active.compareAndSet(log, null)
        }

        private fun ensureDirectory(directory: File) {
            if (!directory.isDirectory && !directory.mkdirs()) throw IOException("Voice log directory unavailable")
        }

        internal fun isRunFile(name: String, startSeconds: Long): Boolean {
            // Matches only bound files for this exact start; pending files never match.
            return name.matches(Regex("""$startSeconds-$FILE_PREFIX-[0-9a-f-]{36}\.txt"""))
        }

        internal fun snapshotRunFiles(directory: File, startSeconds: Long, target: File): List<File> {
            // Runs on the writer after all earlier queued writes, flushing pending binding lines
            // for this start first.
            val snapshot = writer.submit(Callable {
                ensureDirectory(target)
                unresolvedBindings.values.filter {
                    it.directory.absoluteFile == directory.absoluteFile && it.binding?.start == startSeconds
                }.forEach { it.applyBinding(true) }
                if (!directory.exists()) return@Callable emptyList()
                directory.listFiles()
                    ?.filter { it.isFile && isRunFile(it.name, startSeconds) }
                    ?.sortedBy { it.name }
                    ?.map { it.copyTo(File(target, it.name)) }
                    ?: throw IOException("Cannot list voice logs")
            })
            return try {
                // On timeout or error the task is cancelled without interrupting, and the
                // interrupt flag is restored.
                snapshot.get(750, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                snapshot.cancel(false)
                if (e is InterruptedException) Thread.currentThread().interrupt()
                throw IOException("Cannot snapshot voice logs", e)
            }
        }

        internal fun awaitWrites(): Boolean = try {
            // The empty task runs only after every earlier task on the single thread, so true
            // means those writes finished.
            writer.submit {}.get(10, TimeUnit.SECONDS)
            true
        } catch (e: Exception) {
            if (e is InterruptedException) Thread.currentThread().interrupt()
            false
        }
    }
}
