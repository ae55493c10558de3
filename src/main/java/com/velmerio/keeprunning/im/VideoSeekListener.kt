/*
 * Lets the user scrub a VideoView, treating seek bar progress as thousandths of the duration. The
 * shared tracking flag stays true while dragging, and the actual seek happens only on release.
 */
package com.velmerio.keeprunning.im

import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import kotlin.jvm.internal.Ref

/**
 * Seek bar change listener for scrubbing video playback.
 */
class VideoSeekListener(
    private val video: VideoView,
    private val timeText: TextView,
    private val tracking: Ref.BooleanRef,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser && video.duration > 0) {
            // Example: a duration of 120000 ms and progress 500 pass 60 and 120 seconds to the
            // clock formatter.
            timeText.text = ImPresentation.clock((video.duration.toLong() * progress / 1000 / 1000).toInt()) + " / " + ImPresentation.clock(video.duration / 1000)
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {
        tracking.element = true
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
        tracking.element = false
        if (video.duration > 0) video.seekTo((video.duration.toLong() * (bar?.progress ?: 0) / 1000).toInt())
    }
}
