/*
 * Runs onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME milliseconds have passed since the
 * previous click.
 */
package com.velmerio.keeprunning.listener;

import android.view.View;

import java.util.Calendar;

//防双击的监听器,在onclick中直接调用onNoDoubleClick()即可
public abstract class AvoidDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            onNoDoubleClick(v);
        }
        // This updates even on suppressed clicks, so with clicks at 0, 600 and 1200 ms only the
        // first fires.
        lastClickTime = currentTime;
    }
    protected abstract void onNoDoubleClick(View view);
}
