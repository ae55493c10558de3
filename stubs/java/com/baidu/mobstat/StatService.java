// Stand-in for Baidu Mobile Statistics' StatService (com.baidu.mobstat). The served jar
// (mtj-sdk 4.0.7.6) can't load here: its classes lack stack map frames and fail verification
// (VerifyError in StatService.start). This one records and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void start(Context context) {
    }

    public static void setOn(Context context, int exceptionType) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
