// Stand-in for the QN scale SDK's QNLogUtils (com.qingniu.qnble.utils): error lines to the log.
package com.qingniu.qnble.utils;

import android.util.Log;

public class QNLogUtils {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
