/*
 * A thin static layer over android.util.Log. Each level has a one-argument form that logs under
 * DEFAULT_TAG and a two-argument form that takes the caller's tag.
 */
package com.velmerio.keeprunning.utils;

import android.util.Log;

/**
 * 日志工具：带tag或不带tag（使用默认tag）输出到Logcat
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "HuiPao-Log";

    private LogUtils() {
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(String tag, String msg) {
        // String.valueOf hands Log the text "null" for a null message instead of a null reference.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
