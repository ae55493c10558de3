/*
 * Wraps one streaming, mono, 16-bit AudioTrack set up for speech and exposes it through
 * LocalAudioTrack. The private constructor leaves create as the only way to build one. create
 * sizes the buffer from the platform minimum and a 200 ms target, and keeps both byte counts.
 * Reads that throw yield fallbacks instead, such as a floor of one frame, 0, false or -1. play,
 * write and the other control calls pass straight to the track.
 */
package com.velmerio.keeprunning.voicepack

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build

/**
 * LocalAudioTrack implementation backed by android.media.AudioTrack
 */
class PlatformAudioTrack private constructor(
    private val track: AudioTrack,
    override val minBufferBytes: Int,
    override val requestedBufferBytes: Int,
) : LocalAudioTrack {

    /**
     * Always at least 1. If the track read throws, it uses requestedBufferBytes / 2, since each
     * mono 16-bit frame takes two bytes.
     */
    override val bufferSizeInFrames: Int
        get() {
            // Fall back to requested bytes / 2 as Int16 frames
            return try {
                track.bufferSizeInFrames.coerceAtLeast(1)
            } catch (_: Exception) {
                (requestedBufferBytes / 2).coerceAtLeast(1)
            }
        }

    override val bufferCapacityInFrames: Int
        get() {
            return try {
                // Never smaller than bufferSizeInFrames, so callers can treat capacity as an upper
                // bound on size.
                track.bufferCapacityInFrames.coerceAtLeast(bufferSizeInFrames)
            } catch (_: Exception) {
                bufferSizeInFrames
            }
        }

    override fun isInitialized(): Boolean = try { track.state == AudioTrack.STATE_INITIALIZED } catch (_: Exception) { false }
    override fun isPlaying(): Boolean = try { track.playState == AudioTrack.PLAYSTATE_PLAYING } catch (_: Exception) { false }

    override val playbackHeadPosition: Long
        get() = try {
            // The platform returns an Int that wraps around. Masking with 0xFFFFFFFF reads it as
            // unsigned 32-bit, so -1 becomes 4294967295 instead of a negative position.
            track.playbackHeadPosition.toLong() and 0xFFFFFFFFL
        } catch (_: Exception) { 0L }

    override fun readStartThresholdInFrames(): Int {
        // startThresholdInFrames exists only from Android S; -1 means the value is not available.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                track.startThresholdInFrames
            } catch (_: Exception) {
                -1
            }
        } else {
            -1
        }
    }

    /**
     * Clamps desiredFrames into 1..capacity. A positive current threshold at or below that target
     * is kept as is, so the threshold is never raised. For example, desired 5000 with capacity
     * 3200 gives target 3200, and a current threshold of 1600 is returned unchanged. Otherwise it
     * returns the set result, or failing that the read-back value. Before S, or when every step
     * fails, it returns bufferSizeInFrames.
     */
    override fun ensureStartThreshold(desiredFrames: Int): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return bufferSizeInFrames
        val capacity = bufferCapacityInFrames.coerceAtLeast(1)
        val target = desiredFrames.coerceIn(1, capacity)
        try {
            val current = track.startThresholdInFrames
            if (current in 1..target) return current

            val set = track.setStartThresholdInFrames(target)
            if (set > 0) return set

            val updated = track.startThresholdInFrames
            if (updated > 0) return updated
        } catch (_: Exception) {
        }
        return bufferSizeInFrames
    }


    override fun play() { track.play() }
    override fun pause() { track.pause() }
    override fun flush() { track.flush() }
    override fun stop() { track.stop() }
    override fun release() { track.release() }

    override fun write(pcm: ShortArray, offset: Int, count: Int): Int = track.write(pcm, offset, count)

    override fun androidTrack(): AudioTrack = track

    companion object {
        fun create(sampleRate: Int): PlatformAudioTrack {
            val min = AudioTrack.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            ).coerceAtLeast(0)
            // Bytes for 200 ms of mono 16-bit audio. At 16000 Hz, 16000 / 5 = 3200 frames, times 2
            // bytes gives 6400; integer division drops remainders.
            val targetBytes = sampleRate / 5 * 2
            val buffer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On S and later the buffer is at least twice the platform minimum.
                // getMinBufferSize returns a negative code on error, which is clamped to 0 above,
                // so the target alone decides the size in that case.
                maxOf(min * 2, targetBytes)
            } else {
                maxOf(min, targetBytes)
            }
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            val format = AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                .build()
            val track = AudioTrack.Builder()
                .setAudioAttributes(attributes)
                .setAudioFormat(format)
                .setBufferSizeInBytes(buffer)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build()
            // Stores the clamped minimum and the requested size, which bufferSizeInFrames uses as
            // its fallback.
            return PlatformAudioTrack(track, min, buffer)
        }
    }
}
