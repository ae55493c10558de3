/*
 * Reports the screen size in pixels from display metrics, using the context saved by init when
 * there is one.
 */
package com.velmerio.keeprunning.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）
 */
public class ScreenUtils {
    private static Context sContext;

    private ScreenUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static DisplayMetrics metrics() {
        // Before init, falls back to the system Resources, so the getters work even without a
        // context.
        return sContext != null ? sContext.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
