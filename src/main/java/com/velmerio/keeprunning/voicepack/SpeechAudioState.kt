/*
 * Describes the audio state for the music stream as one line of text: volume, mute, mode, music
 * activity, available outputs and the track's routed output. capture records when it was called,
 * then hands the sampling to one background worker, which passes the line to report. snapshot
 * builds the line on the calling thread and turns each failed read into an unavailable marker.
 */
package com.velmerio.keeprunning.voicepack

import android.media.AudioManager
import android.media.AudioTrack
import java.lang.ref.WeakReference
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object SpeechAudioState {
    // Single daemon worker with a bounded queue; overflow is reported instead of blocking the caller.
    private val sampler =
        ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            ArrayBlockingQueue(32),
            { r -> Thread(r, "SpeechAudioState-io").apply { isDaemon = true } },
            ThreadPoolExecutor.AbortPolicy(),
        )

    /**
     * Returns at once. report runs later on the worker thread, or on the caller's thread if the
     * queue is full.
     */
    fun capture(
        manager: AudioManager,
        track: AudioTrack?,
        report: (String) -> Unit,
    ) {
        // Uses the monotonic clock in milliseconds, so requestedMono 1000 and sampledMono 1012
        // mean the task waited 12 ms in the queue.
        val requestedAt = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())
        // Held weakly so a queued task does not keep the track alive; if the track is collected
        // before sampling, routedOutput reads unknown.
        val trackRef = track?.let(::WeakReference)
        try {
            sampler.execute {
                val sampledAt = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())
                report(
                    "requestedMono=$requestedAt sampledMono=$sampledAt " +
                        snapshot(manager, trackRef?.get()),
                )
            }
        } catch (e: RejectedExecutionException) {
            // AbortPolicy throws once the worker is busy and 32 tasks are waiting, so this line
            // has no snapshot.
            report("requestedMono=$requestedAt audioStateUnavailable=queue_full")
        }
    }

    @JvmStatic
    fun snapshot(
        manager: AudioManager,
        track: AudioTrack?,
    ): String {
        // Runs one read. A null result becomes unknown and any Exception becomes
        // unavailable:<class name>, so one failed field never drops the others.
        fun value(read: () -> Any?): String =
            try {
                read()?.toString() ?: "unknown"
            } catch (e: Exception) {
                "unavailable:${e.javaClass.simpleName}"
            }
        val devices =
            value {
                manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).joinToString(",") {
                    "${it.id}:${it.type}"
                }
            }
        val routed =
            value {
                // Reads unknown when there is no track or no routed device.
                track?.routedDevice?.let { "${it.id}:${it.type}" } ?: "unknown"
            }
        val musicMuted = value { manager.isStreamMute(AudioManager.STREAM_MUSIC) }
        return buildString {
            append("mediaVolume=${value { manager.getStreamVolume(AudioManager.STREAM_MUSIC) }}")
            append("/${value { manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) }}")
            append(" mediaMuted=$musicMuted")
            append(" mode=${value { manager.mode }}")
            append(" musicActive=${value { manager.isMusicActive }}")
            append(" availableOutputs=[$devices]")
            append(" routedOutput=$routed")
        }
    }
}
