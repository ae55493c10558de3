/*
 * Polls playback every 350 ms on the activity's handler, moving the seek bar and time label while
 * the user isn't dragging. It reschedules itself and stops only once root is no longer the
 * activity's current page.
 */
package com.velmerio.keeprunning.im

import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import kotlin.jvm.internal.Ref

/**
 * Runnable used to update seek bar and duration text periodically.
 */
class VideoTickRunnable(
    private val activity: ImChatSearchActivity,
    private val root: FrameLayout,
    private val video: VideoView,
    private val tracking: Ref.BooleanRef,
    private val seek: SeekBar,
    private val timeText: TextView,
) : Runnable {

    override fun run() {
        if (activity.currentPage != root) return
        val duration = video.duration
        val position = video.currentPosition
        if (!tracking.element && duration > 0) {
            // Progress is kept in thousandths, so a position of 30000 in a 120000 ms video gives
            // 250.
            seek.progress = (position * 1000L / duration).toInt().coerceIn(0, 1000)
            timeText.text = ImPresentation.clock(position / 1000) + " / " + ImPresentation.clock(duration / 1000)
        }
        activity.handler.postDelayed(this, 350)
    }
}
