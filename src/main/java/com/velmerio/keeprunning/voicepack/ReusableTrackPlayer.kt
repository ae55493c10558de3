/*
 * Plays PCM speech clips through a single reusable audio track, with all shared state guarded by a
 * lock that callers also hold. ensurePrepared builds the track outside the lock, then installs it.
 * beginLocked, called under the lock, reuses, reflushes or recreates the track, starts it and
 * returns an ActiveSession. playSession writes the clip, pads it with silence and polls the
 * playback head until the speech has played, retrying once on an early write failure.
 * cancelActiveLocked pauses and flushes the track, leaving a played count for playSession to
 * merge. Written-frame and head counters let the next session start after frames still queued.
 */
package com.velmerio.keeprunning.voicepack

import android.media.AudioTrack
import android.os.Build
import com.velmerio.keeprunning.utils.LogUtils
import java.util.concurrent.TimeUnit

/**
 * 可复用 AudioTrack 播放状态机。
 *
 * 平台差异通过 [LocalAudioTrack] 和工厂注入；名称以 Locked 结尾的方法须在 [lock] 下调用。
 */
internal class ReusableTrackPlayer(
    private val lock: Any,
    private val sampleRate: Int = 16000,
    private val chunkSamples: Int = 1600,
    private val desiredStartThresholdSamples: Int = 1600,
    private val waitTimeoutBaseMs: Long = 2000L,
    private val pollIntervalMs: Long = 15L,
    private val trackFactory: () -> LocalAudioTrack = { PlatformAudioTrack.create(sampleRate) },
    private val infoLog: (String) -> Unit = { LogUtils.i(TAG, it) },
    private val errorLog: (String) -> Unit = { LogUtils.e(TAG, it) }
) {
    private var track: LocalAudioTrack? = null
    // True from adoption until startOnTrackLocked runs; beginLocked reports reuse as its negation.
    private var trackNeverPlayed = false
    // Set after a cancel flush; the next beginLocked must see the head return to zero before it
    // reuses the track.
    private var flushedSinceLastPlay = false
    // Frames written since the last reset or reanchor, counted only for the active, unflushed
    // track; compared with the head to find the queued backlog.
    private var writtenFramesSinceReset = 0L
    // Last head seen during playback; a later head below it forces a reanchor.
    private var prevObservedHead = 0L
    private var activePlaying = false
    // Head value at which the current clip's first speech frame plays; cancelActiveLocked measures
    // progress from it.
    private var activeSpeechBaseHead = 0L
    // Played frames captured at cancel time; playSession's finally block takes and clears it.
    private var cancelledPlayedDelta: Long? = null

    // speechBaseHead is where speech starts on the head, after any backlog; padSamples is the
    // silence needed to reach startThresholdFrames.
    class ActiveSession(
        val track: LocalAudioTrack,
        val reused: Boolean,
        val startThresholdFrames: Int,
        val padSamples: Int,
        val speechBaseHead: Long
    )

    // complete is true only when every sample was written and played and the session was still
    // current at the end.
    data class PlaybackStats(
        val writtenSamples: Int,
        val playedSamples: Int,
        val complete: Boolean,
        val retriedTrack: Boolean
    )

    private data class BuiltTrack(val track: LocalAudioTrack, val createdEvent: String)

    fun currentAndroidTrack(): AudioTrack? = synchronized(lock) { track?.androidTrack() }

    // Building happens outside the lock, so the installed track is checked again afterwards. If
    // another thread installed one meanwhile, the new track is disposed and the existing one
    // returned. The creation event is logged only when the new track is adopted.
    fun ensurePrepared(log: (String) -> Unit): LocalAudioTrack? {
        synchronized(lock) {
            val current = track
            if (current != null && current.isInitialized()) return current
            disposeTrackLocked()
        }

        val built = buildConfiguredTrack("track_created", log) ?: return null
        var existing: LocalAudioTrack? = null
        synchronized(lock) {
            val current = track
            if (current != null && current.isInitialized()) {
                existing = current
            } else {
                adoptTrackLocked(built.track)
            }
        }
        if (existing != null) {
            safeDispose(built.track)
            return existing
        }

        log(built.createdEvent)
        return built.track
    }

    // Must run under lock. canStart is checked on entry and again just before starting, because
    // reflushing can wait up to 25 ms and recreating takes time. Returns null when canStart fails
    // or no track can be built.
    fun beginLocked(speechSamples: Int, canStart: () -> Boolean, log: (String) -> Unit): ActiveSession? {
        if (!canStart()) return null
        val current = track
        if (current != null && current.isInitialized()) {
            var t = current
            var reused = !trackNeverPlayed
            if (flushedSinceLastPlay) {
                // A track that is still playing skips the flush and counts as flushed.
                val flushed = if (t.isPlaying()) true else {
                    try {
                        t.flush()
                        true
                    } catch (e: Exception) {
                        log("track_reflush_failed type=${e.javaClass.simpleName}")
                        false
                    }
                }
                // If the flush failed or the head did not reach zero in time, the track is
                // replaced and reported as not reused.
                if (!flushed || !awaitZeroHeadAfterFlush(t)) {
                    disposeTrackLocked()
                    t = createAndAdoptLocked("track_recreated_after_flush", log) ?: return null
                    reused = false
                }
                // After a good flush the head restarts at zero, so the counters restart with it.
                flushedSinceLastPlay = false
                writtenFramesSinceReset = 0L
                prevObservedHead = 0L
            }
            if (!canStart()) return null
            return startOnTrackLocked(t, reused, speechSamples)
        }

        // No usable track exists, so any leftover is dropped and a fresh one built.
        disposeTrackLocked()
        val fresh = createAndAdoptLocked("track_created", log) ?: return null
        if (!canStart()) return null
        return startOnTrackLocked(fresh, false, speechSamples)
    }

    // The outer loop runs at most twice. A second pass happens only when the very first write of
    // the first attempt returns zero or less. The track is then recreated through beginLocked.
    fun playSession(
        pcm: ShortArray,
        initialSession: ActiveSession,
        isCurrent: () -> Boolean,
        canStart: () -> Boolean,
        onFirstWrite: (LocalAudioTrack, Int) -> Unit,
        log: (String) -> Unit
    ): PlaybackStats {
        var session = initialSession
        var retriedTrack = false
        var retries = 0

        while (true) {
            val t = session.track
            var written = 0
            var retryNeeded = false
            var bufferReleaseNeeded = false
            var playedDelta = 0L
            var padWritten = 0
            try {
                while (written < pcm.size && isCurrent()) {
                    // Writes go out in chunkSamples pieces; for example, 4000 samples with chunk
                    // 1600 are written as 1600, 1600 and 800.
                    val toWrite = minOf(chunkSamples, pcm.size - written)
                    val n = t.write(pcm, written, toWrite)
                    if (n > 0) {
                        recordWrittenFrames(t, n)
                        if (written == 0) {
                            log("first_write samples=$n")
                            onFirstWrite(t, n)
                        }
                        written += n
                    } else {
                        if (isCurrent()) {
                            // A later failure, or any failure on the retry pass, marks the track
                            // for disposal instead.
                            if (written == 0 && retries == 0) {
                                log("track_write_retry code=$n")
                                retryNeeded = true
                            } else {
                                log("audio_write_failed code=$n written=$written total=${pcm.size}")
                                errorLog("audio_write_failed code=$n written=$written total=${pcm.size}")
                                bufferReleaseNeeded = true
                            }
                        }
                        break
                    }
                }

                // Silence follows the speech so short clips fill the start threshold; for example,
                // threshold 1600 with 1000 speech samples adds 600 zero samples.
                if (!retryNeeded && !bufferReleaseNeeded && isCurrent() && session.padSamples > 0) {
                    val padChunk = minOf(chunkSamples, session.padSamples)
                    val padBuf = ShortArray(padChunk)
                    var w = 0
                    while (w < session.padSamples && isCurrent()) {
                        val n = t.write(padBuf, 0, minOf(padChunk, session.padSamples - w))
                        if (n <= 0) break
                        recordWrittenFrames(t, n)
                        padWritten += n
                        w += n
                    }
                }

                if (!retryNeeded && !bufferReleaseNeeded && written > 0 && isCurrent()) {
                    val totalWritten = written.toLong()
                    val envelopeEnd = padWritten.toLong() + totalWritten
                    val bufferFrames = t.bufferCapacityInFrames.toLong().coerceAtLeast(1L)
                    // Deadline is the base timeout plus the audio's duration; for example, 16000
                    // frames at 16000 Hz gives 2000 + 1000 = 3000 ms.
                    val hardDeadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(
                        waitTimeoutBaseMs + envelopeEnd * 1000L / sampleRate
                    )
                    while (isCurrent()) {
                        val head = t.playbackHeadPosition
                        // The difference is truncated to Int, so a head that wrapped past the
                        // 32-bit range still gives a small delta. Values outside zero to envelope
                        // plus buffer are ignored.
                        val observed = (head - session.speechBaseHead).toInt().toLong()
                        if (observed in 0..(envelopeEnd + bufferFrames) && observed > playedDelta) playedDelta = observed
                        synchronized(lock) {
                            // prevObservedHead only moves forward, and only for the current
                            // active, unflushed track.
                            if (track === t && activePlaying && !flushedSinceLastPlay &&
                                (head - prevObservedHead).toInt() > 0) prevObservedHead = head
                        }
                        // Waiting ends once the speech frames are played; pad frames are not
                        // waited for.
                        if (playedDelta >= totalWritten) break
                        if (System.nanoTime() >= hardDeadline) break
                        try {
                            Thread.sleep(pollIntervalMs)
                        } catch (_: InterruptedException) {
                            break
                        }
                    }
                    // No progress at all by the deadline marks the track as stuck, so the finally
                    // block disposes it.
                    if (isCurrent() && playedDelta == 0L && System.nanoTime() >= hardDeadline) {
                        bufferReleaseNeeded = true
                    }
                    val complete = playedDelta >= totalWritten
                    log("play_finish complete=$complete cancelled=${!isCurrent()}")
                    infoLog("play_finish written=$written played=$playedDelta cancelled=${!isCurrent()}")
                }
            } finally {
                // Reads the head once more and merges any cancel-time count, bounded by the pad,
                // the speech and one buffer.
                val bufferFramesForDelta = t.bufferCapacityInFrames.toLong().coerceAtLeast(1L)
                val envelopeEndForDelta = padWritten.toLong() + written.toLong() + bufferFramesForDelta
                if (!retryNeeded && isCurrent()) {
                    val head = t.playbackHeadPosition
                    val observed = (head - session.speechBaseHead).toInt().toLong()
                    if (observed in 0..envelopeEndForDelta && observed > playedDelta) playedDelta = observed
                }
                synchronized(lock) {
                    val cancelled = cancelledPlayedDelta
                    cancelledPlayedDelta = null
                    if (cancelled != null && cancelled in 0..envelopeEndForDelta && cancelled > playedDelta) {
                        playedDelta = cancelled
                    }
                    activePlaying = false
                    // Disposes only if this track is still the held one, since another thread may
                    // have replaced it.
                    if (track === t && (retryNeeded || bufferReleaseNeeded)) disposeTrackLocked()
                }
            }

            // Clamped to written so pad frames never count as played speech.
            val playedSamples = minOf(playedDelta, written.toLong()).toInt()
            if (retryNeeded) {
                retries++
                val newSession = synchronized(lock) {
                    // Returns stats with retriedTrack set and nothing written when no new session
                    // can be started.
                    beginLocked(pcm.size, canStart, log)
                } ?: return PlaybackStats(0, 0, false, true)
                session = newSession
                retriedTrack = true
                log("play_retry samples=${pcm.size} threshold=${session.startThresholdFrames} " +
                    "padSamples=${session.padSamples}")
                continue
            }

            val finalPlayedSamples = playedSamples
            log("play_exit written=$written played=$finalPlayedSamples total=${pcm.size} cancelled=${!isCurrent()}")
            return PlaybackStats(written, finalPlayedSamples, written == pcm.size && finalPlayedSamples >= written && isCurrent(), retriedTrack)
        }
    }

    // Returns true when the track was paused and flushed. Pausing first lets the head read reflect
    // where playback stopped. Any exception disposes the track and returns false.
    fun cancelActiveLocked(onError: (String) -> Unit): Boolean {
        if (!activePlaying) return false
        activePlaying = false
        val t = track ?: return false
        return try {
            t.pause()
            val head = t.playbackHeadPosition
            val observed = head - activeSpeechBaseHead
            // Same Int truncation as in playSession; only a positive count is kept for playSession
            // to merge.
            if (observed.toInt() > 0) cancelledPlayedDelta = observed.toInt().toLong()
            t.flush()
            flushedSinceLastPlay = true
            writtenFramesSinceReset = 0L
            prevObservedHead = 0L
            true
        } catch (e: Exception) {
            onError("取消本地播放失败: ${e.message}")
            disposeTrackLocked()
            false
        }
    }

    fun releaseLocked() {
        activePlaying = false
        disposeTrackLocked()
    }

    // Returns null when the factory throws or the track is not initialized, disposing the latter.
    // Both the track's default start threshold and the applied one go into the creation event.
    private fun buildConfiguredTrack(eventName: String, log: (String) -> Unit): BuiltTrack? {
        val t = try {
            trackFactory()
        } catch (e: Exception) {
            log("track_create_failed type=${e.javaClass.simpleName}")
            errorLog("AudioTrack 初始化失败: ${e.message}")
            return null
        }
        if (!t.isInitialized()) {
            log("track_uninitialized minBufBytes=${t.minBufferBytes} bufferBytes=${t.requestedBufferBytes}")
            safeDispose(t)
            return null
        }
        val initialThreshold = t.readStartThresholdInFrames()
        val startThreshold = t.ensureStartThreshold(desiredStartThresholdSamples)
        val createdEvent = "$eventName minBufBytes=${t.minBufferBytes} bufferBytes=${t.requestedBufferBytes} " +
            "bufFrames=${t.bufferSizeInFrames} capFrames=${t.bufferCapacityInFrames} " +
            "defaultThreshold=$initialThreshold startThreshold=$startThreshold sdk=${Build.VERSION.SDK_INT}"
        return BuiltTrack(t, createdEvent)
    }

    // A new track begins with zeroed counters and is marked as never played.
    private fun adoptTrackLocked(t: LocalAudioTrack) {
        track = t
        trackNeverPlayed = true
        flushedSinceLastPlay = false
        writtenFramesSinceReset = 0L
        prevObservedHead = 0L
    }

    private fun createAndAdoptLocked(eventName: String, log: (String) -> Unit): LocalAudioTrack? {
        val built = buildConfiguredTrack(eventName, log) ?: return null
        adoptTrackLocked(built.track)
        log(built.createdEvent)
        return built.track
    }

    /**
     * flush() 后最多等待 25ms，直到 playbackHeadPosition 归零；超时或被中断时返回 false。
     */
    private fun awaitZeroHeadAfterFlush(t: LocalAudioTrack): Boolean {
        // An already-zero head returns at once; otherwise it polls every 2 ms.
        if (t.playbackHeadPosition == 0L) return true
        val waitUntil = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(25L)
        while (System.nanoTime() < waitUntil) {
            try {
                Thread.sleep(2L)
            } catch (_: InterruptedException) {
                return false
            }
            if (t.playbackHeadPosition == 0L) return true
        }
        return false
    }

    // Applies the start threshold, starts the track if idle, and fixes where the new speech lands
    // on the head. For example, with head 3200, 4800 frames written and capacity 3200, the 1600
    // queued frames carry over and the base is 4800. With 9000 written, the gap 5800 exceeds
    // capacity, so the counter is set to 3200 and the base is 3200.
    private fun startOnTrackLocked(t: LocalAudioTrack, reused: Boolean, speechSamples: Int): ActiveSession {
        trackNeverPlayed = false
        val startThreshold = t.ensureStartThreshold(desiredStartThresholdSamples)
        if (!t.isPlaying()) t.play()
        val head = t.playbackHeadPosition
        val bufferCapacity = t.bufferCapacityInFrames.toLong().coerceAtLeast(1L)
        val sinceFlushF = writtenFramesSinceReset
        // 已写帧数与播放头一致时沿用尚未播放的积压帧，否则以当前播放头重新对齐。
        val needReanchor = (head - prevObservedHead).toInt() < 0 ||
            sinceFlushF < head ||
            sinceFlushF - head > bufferCapacity
        var carryOverSilenceSamples = 0L
        if (!needReanchor) carryOverSilenceSamples = sinceFlushF - head
        else writtenFramesSinceReset = head
        prevObservedHead = head
        val baseHead = head + carryOverSilenceSamples
        // Speech at or above the threshold needs no pad, so the value floors at zero.
        val padSamples = (startThreshold - speechSamples).coerceAtLeast(0)
        activeSpeechBaseHead = baseHead
        // Clears any stale cancel count so it cannot leak into this session.
        cancelledPlayedDelta = null
        activePlaying = true
        return ActiveSession(t, reused, startThreshold, padSamples, baseHead)
    }

    // Writes after a cancel, or to a replaced track, are not counted, so they cannot distort the
    // backlog.
    private fun recordWrittenFrames(t: LocalAudioTrack, count: Int) {
        synchronized(lock) {
            if (track === t && activePlaying && !flushedSinceLastPlay) {
                writtenFramesSinceReset += count.toLong()
            }
        }
    }

    // State is cleared before release, so the track field is null while the old track is stopped.
    private fun disposeTrackLocked() {
        val old = track
        track = null
        trackNeverPlayed = false
        flushedSinceLastPlay = false
        writtenFramesSinceReset = 0L
        prevObservedHead = 0L
        if (old != null) safeDispose(old)
    }

    // Stop and release are tried separately, so release still runs if stop throws.
    private fun safeDispose(t: LocalAudioTrack) {
        try { t.stop() } catch (_: Exception) {}
        try { t.release() } catch (_: Exception) {}
    }

    companion object {
        private const val TAG = "ReusableTrackPlayer"
    }
}
