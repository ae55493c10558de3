/*
 * Formats a duration given in whole seconds as a clock string.
 */
package com.velmerio.keeprunning.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 秒数转为"mm:ss"，满一小时为"HH:mm:ss"
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // Example: 3725 s gives hour 1, minute 2 and second 5, so "01:02:05"; 125 s gives "02:05".
        // Hours have no cap, so 360000 s gives "100:00:00".
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
