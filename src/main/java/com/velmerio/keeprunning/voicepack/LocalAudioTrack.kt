/*
 * Lists the buffer, start-threshold, state, playback and write calls made on an audio track, plus
 * access to the underlying AudioTrack, so callers can work against an implementation such as
 * PlatformAudioTrack.
 */
package com.velmerio.keeprunning.voicepack

import android.media.AudioTrack

/**
 * Abstraction over AudioTrack.
 */
interface LocalAudioTrack {
    val minBufferBytes: Int
    val requestedBufferBytes: Int
    fun readStartThresholdInFrames(): Int
    fun ensureStartThreshold(desiredFrames: Int): Int
    val bufferSizeInFrames: Int
    val bufferCapacityInFrames: Int
    fun isInitialized(): Boolean
    fun isPlaying(): Boolean
    val playbackHeadPosition: Long
    fun play()
    fun pause()
    fun flush()
    fun stop()
    fun release()
    fun write(pcm: ShortArray, offset: Int, count: Int): Int
    fun androidTrack(): AudioTrack
}
