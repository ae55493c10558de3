/*
 * Sends app analytics to two services: Baidu StatService receives every event, while Umeng is used
 * only when its app key is non-empty and start has initialized it. onEvent maps event names to
 * Umeng IDs and removes the hpName…device segment from the label. It then passes the rest to Umeng
 * as one detail attribute capped in UTF-8 bytes.
 */
package com.velmerio.keeprunning.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.velmerio.keeprunning.utils.anr.LocalAnrDiagnostics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class Analytics {
    private static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_CHANNEL = "official";
    private static final int UMENG_VALUE_MAX_BYTES = 256;
    private static final Pattern BAIDU_COMMON_LABEL =
            Pattern.compile("hpName:.*?&device:[^&@\\n]*");

    /**
     * Maps event names to Umeng event IDs; names without an entry are sent to Umeng unchanged.
     */
    private static final Map<String, String> UMENG_EVENT_ID = new HashMap<>();

    static {
        UMENG_EVENT_ID.put("应用被回收", "app_recycled");
    }

    /**
     * Set to true once start has run Umeng init. Until then, onEvent, onProfileSignIn and
     * onProfileSignOff skip Umeng.
     */
    private static boolean umengInited = false;

    private Analytics() {
    }

    private static boolean umengEnabled() {
        return !TextUtils.isEmpty(UMENG_KEY);
    }

    public static void preInit(Context context) {
        if (!umengEnabled()) {
            return;
        }
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(context, UMENG_KEY, UMENG_CHANNEL);
    }

    public static void start(Activity activity) {
        LocalAnrDiagnostics.schedule(activity);
        StatService.start(activity);
        StatService.setOn(activity, 1);
        StatService.setDebugOn(false);

        // Baidu is started on every call, but Umeng is initialized only on the first call, with
        // the policy grant submitted before init.
        if (umengEnabled() && !umengInited) {
            Context appContext = activity.getApplicationContext();
            UMConfigure.submitPolicyGrantResult(appContext, true);
            UMConfigure.init(
                    appContext,
                    UMENG_KEY,
                    UMENG_CHANNEL,
                    UMConfigure.DEVICE_TYPE_PHONE,
                    ""
            );

            MobclickAgent.setPageCollectionMode(
                    MobclickAgent.PageMode.AUTO
            );

            umengInited = true;
        }
    }

    public static void onEvent(Context context, String event, String label) {
        StatService.onEvent(context, event, label);

        if (!umengEnabled() || !umengInited) {
            return;
        }

        String umengEvent = UMENG_EVENT_ID.containsKey(event)
                ? UMENG_EVENT_ID.get(event)
                : event;
        // An empty detail still sends the event, just with no attributes.
        Map<String, Object> attributes = new HashMap<>();
        String detail = umengDetail(label);
        if (!TextUtils.isEmpty(detail)) {
            attributes.put("detail", detail);
        }

        MobclickAgent.onEventObject(context, umengEvent, attributes);
    }

    public static void onProfileSignIn(String openId) {
        if (!umengEnabled() || !umengInited) {
            return;
        }

        if (!TextUtils.isEmpty(openId)) {
            MobclickAgent.onProfileSignIn(openId);
        }
    }

    public static void onProfileSignOff() {
        if (!umengEnabled() || !umengInited) {
            return;
        }

        MobclickAgent.onProfileSignOff();
    }

    private static String umengDetail(String label) {
        if (label == null) {
            return "";
        }
        // Removes the text from hpName: through the end of the &device: value, then trims &, @ and
        // whitespace from both ends; for example, "hpName:P&device:abc&level=3" becomes "&level=3"
        // and then "level=3".
        String detail = BAIDU_COMMON_LABEL.matcher(label).replaceAll("");
        detail = detail.replaceAll("^[&@\\s]+|[&@\\s]+$", "");
        return truncateUtf8(detail, UMENG_VALUE_MAX_BYTES);
    }

    /**
     * Cuts at whole code points, so no UTF-8 sequence or surrogate pair is split. With 256 bytes,
     * a string of 100 three-byte characters keeps 85 of them, since the 86th would bring the total
     * to 258.
     */
    private static String truncateUtf8(String value, int maxBytes) {
        if (value.getBytes(StandardCharsets.UTF_8).length <= maxBytes) {
            return value;
        }

        StringBuilder value_ = new StringBuilder();
        int bytes = 0;
        for (int index = 0; index < value.length(); ) {
            int codePoint = value.codePointAt(index);
            String chunk = new String(Character.toChars(codePoint));
            int chunkLength = chunk.getBytes(StandardCharsets.UTF_8).length;
            if (bytes + chunkLength > maxBytes) {
                break;
            }
            value_.appendCodePoint(codePoint);
            bytes += chunkLength;
            index += Character.charCount(codePoint);
        }
        return value_.toString();
    }
}
