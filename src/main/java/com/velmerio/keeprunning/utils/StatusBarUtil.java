/*
 * Adjusts an Activity's status bar through window flags and the decor view's system UI bits. The
 * three methods are independent of each other, but setStatusBarTextColor keeps the layout bits
 * that setTranslucentStatus set.
 */
package com.velmerio.keeprunning.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：透明状态栏、根布局是否留出状态栏、状态栏文字颜色
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * 设置状态栏透明，内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with TRANSLUCENT_STATUS cleared and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Existing bits are kept, and the layout flags let content extend under the bar without
        // the content area resizing when the bars change.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 设置根布局参数fitsSystemWindows（为true时为状态栏留出空间）
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Targets the layout set by setContentView, or the content frame itself when that frame is
        // empty.
        View rootView = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        rootView.setFitsSystemWindows(fitSystemWindows);
    }

    /**
     * 设置状态栏文字颜色，isDark为true时为深色文字
     */
    public static void setStatusBarTextColor(boolean isDark, Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Only the light-status-bar bit changes; every other visibility bit is preserved.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
