/*
 * A press-and-hold voice recording button. On touch-down it asks the listener whether recording
 * may begin, then starts the recorder, shows the dialog, polls the voice level every 100 ms and
 * schedules an automatic finish at 60 s. While the finger is held, dragging sideways off the
 * button or well above it switches to a cancel state. On release a take that is not cancelled and
 * lasts at least one second goes to the listener as rounded seconds and a file path; otherwise it
 * is discarded. A non-zero startedAt marks an active recording, and reset() clears all of that
 * state together.
 */
package com.velmerio.keeprunning.huanxin.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.huanxin.utils.AudioManager;
import com.velmerio.keeprunning.huanxin.utils.MyDialogManager;

import java.io.File;
import java.io.IOException;

public class AudioRecordButton extends Button {

    /**
     * A shorter take is discarded and, unless it was cancelled, a "too short" toast is shown.
     */
    private static final long MIN_DURATION_MS = 1000;
    /**
     * After this delay timeLimit finishes the recording as if the finger had lifted.
     */
    private static final long MAX_DURATION_MS = 60_000;

    private final MyDialogManager dialog;
    private final AudioManager audio;
    private AudioFinishRecorderListener listener;

    private final Runnable meter = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once reset() has cleared startedAt.
            if (startedAt == 0) return;
            dialog.updateVoiceLevel(audio.getVoiceLevel(7));
            postDelayed(this, 100);
        }
    };
    /**
     * finishRecording returns at once if the recording has already ended, so a late firing does no
     * harm.
     */
    private final Runnable timeLimit = this::finishRecording;

    /**
     * Zero means no recording is in progress, and every touch handler checks this.
     */
    private long startedAt;
    /**
     * Decides on release whether the file is kept or thrown away.
     */
    private boolean cancelling;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dialog = new MyDialogManager(context);
        audio = new AudioManager(context);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here on touch-down means this view gets no further events from
                // the gesture.
                if (!isEnabled() || listener == null) return false;
                // The listener can refuse by returning false. The gesture is still consumed, but
                // later events do nothing because startedAt stays zero.
                if (listener.onStart()) beginRecording();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (startedAt != 0) updateCancellation(event);
                return true;

            case MotionEvent.ACTION_UP:
                if (startedAt != 0) {
                    // The cancel state is re-checked at the final position, so a release outside
                    // the button cancels even if no move event arrived there.
                    updateCancellation(event);
                    finishRecording();
                }
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                if (event.getActionIndex() == 0) {
                    cancelRecording();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelRecording();
                return true;

        }
        return true;
    }

    private void beginRecording() {
        try {
            audio.start(this::recordingFailed);
        } catch (IOException | RuntimeException e) {
            recordingFailed();
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        setPressed(true);
        // Stops scrolling parents from taking the gesture, so an upward drag counts as cancel
        // instead of a scroll.
        getParent().requestDisallowInterceptTouchEvent(true);
        setText(R.string.recording);
        dialog.showRecordingDialog();
        post(meter);
        postDelayed(timeLimit, MAX_DURATION_MS);
    }

    private void updateCancellation(MotionEvent event) {
        // The cancel zone is left or right of the button, or more than 60 dp above its top (at
        // density 3, y < -180 px). Below the button never cancels.
        boolean cancel = event.getX() < 0 || event.getX() > getWidth()
                || event.getY() < -60 * getResources().getDisplayMetrics().density;
        // Acts only on a change of state, so the text and dialog update once per crossing, not on
        // every move.
        if (cancel == cancelling) return;
        cancelling = cancel;
        setText(cancel ? R.string.want_to_cancle : R.string.recording);
        if (cancel) dialog.wantToCancel();
        else dialog.recording();
    }

    private void finishRecording() {
        if (startedAt == 0) return;
        long duration = SystemClock.elapsedRealtime() - startedAt;
        // For example, releasing at 1500 ms delivers the file, while releasing at 800 ms is too
        // short.
        boolean callback = !cancelling && duration >= MIN_DURATION_MS;
        if (callback) {
            // Finished before reset(). If the file is null, recordingFailed then sees startedAt is
            // zero and skips audio.cancel.
            File file = audio.finish();
            reset();
            if (file == null) {
                recordingFailed();
            } else if (listener != null) {
                // Math.round maps 1499 ms to 1 and 1500 ms to 2. A time-limit finish at 60040 ms
                // is capped to 60.
                int seconds = (int) Math.min(60, Math.round(duration / 1_000d));
                listener.onFinished(seconds, file.getAbsolutePath());
            } else {
                file.delete();
            }
        } else {
            // Read before cancelRecording, because reset() sets cancelling back to false.
            callback = !cancelling;
            cancelRecording();
            if (callback) {
                Toast.makeText(getContext(), R.string.tooshort, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void cancelRecording() {
        if (startedAt != 0) audio.cancel();
        reset();
    }

    private void recordingFailed() {
        cancelRecording();
        Toast.makeText(getContext(), "录音失败，请松开后重试", Toast.LENGTH_SHORT).show();
    }

    private void reset() {
        removeCallbacks(meter);
        removeCallbacks(timeLimit);
        startedAt = 0;
        cancelling = false;
        setPressed(false);
        setText(R.string.normal);
        dialog.dimissDialog();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRecording();
        super.onDetachedFromWindow();
    }

    public interface AudioFinishRecorderListener {
        boolean onStart();

        void onFinished(int time, String path);
    }
}
