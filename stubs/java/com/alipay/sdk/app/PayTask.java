// Stand-in for Alipay's PayTask (com.alipay.sdk.app). The served SDK (alipaysdk-android 15.8.12)
// loads under Robolectric, but payV2 posts to mobilegw.alipay.com and loggw-exsdk.alipay.com, so it
// can't be used here. No payment is made: payV2 answers as a person who cancelled on the pay
// screen (resultStatus 6001), never as paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled");
        return result;
    }
}
