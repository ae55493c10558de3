/*
 * A voice-call screen built in code. It shows an elapsed mm:ss timer and two buttons: one
 * collapses the call into VoiceFloatingService, the other hangs up. The call start time is a
 * static field, so the timer continues when the screen is recreated or reopened from the floating
 * window. A main-thread Runnable redraws the timer each second until the activity is destroyed.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerio.keeprunning.huanxin.service.VoiceFloatingService;

import java.util.Locale;

/**
 * 语音通话页：通话计时，“挂断”结束通话，“缩小”收起为悬浮小窗（VoiceFloatingService），点小窗回到这里。
 */
public class VoiceCallActivity extends Activity {

    /**
     * Holds an elapsedRealtime timestamp that outlives each activity instance. Zero means no call
     * is being timed.
     */
    private static long startedAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tv_call_time;

    /**
     * Derives minutes and seconds from the time elapsed since startedAt. For example, 125 s shows
     * "02:05". It then reposts itself one second later.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            tv_call_time.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从悬浮窗回来时继续原来的计时
        if (startedAt == 0 || (savedInstanceState == null && !VoiceFloatingService.Companion.isStart())) startedAt = SystemClock.elapsedRealtime();
        // The screen is visible again, so the floating window is dismissed.
        VoiceFloatingService.Companion.stopSelf();
        // Sizes below are given in dp and multiplied by the density to get pixels.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#2D313C"));
        TextView title = new TextView(this);
        title.setText("语音通话中");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        root.addView(title);
        tv_call_time = new TextView(this);
        tv_call_time.setTextColor(Color.WHITE);
        tv_call_time.setTextSize(16);
        tv_call_time.setPadding(0, (int) (12 * density), 0, (int) (48 * density));
        root.addView(tv_call_time);
        LinearLayout actions = new LinearLayout(this);
        actions.setGravity(Gravity.CENTER);
        actions.addView(button("缩小", Color.parseColor("#6E7175"), () -> {
            // Minimizing keeps startedAt, so the floating window and a later return continue the
            // same count.
            startService(new Intent(this, VoiceFloatingService.class));
            moveTaskToBack(true);
        }));
        actions.addView(button("挂断", Color.parseColor("#D23B37"), () -> {
            // Resetting the start time makes the next call begin at 00:00.
            startedAt = 0;
            finish();
        }));
        root.addView(actions);
        setContentView(root);
        // Posted immediately so the timer shows a value before the first one-second delay.
        handler.post(tick);
    }

    private TextView button(String text, int color, Runnable action) {
        float density = getResources().getDisplayMetrics().density;
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(color);
        button.setOnClickListener(v -> action.run());
        // Each button is 96×44 dp with 16 dp of side margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (96 * density), (int) (44 * density));
        params.setMargins((int) (16 * density), 0, (int) (16 * density), 0);
        button.setLayoutParams(params);
        return button;
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so the self-reposting Runnable stops once the activity is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
