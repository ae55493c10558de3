// Stand-in for Mob's SMSSDK (cn.smssdk), the SMS verification-code service. No SMS is sent: each
// request issues a random 4-digit code for that zone and phone and prints it on the log as
// "[SMSSDK] verification code for <zone> <phone>: <code>" (also android.util.Log, tag SMSSDK).
// Submitting accepts only the latest code issued for that zone and phone, once. Outcomes reach
// the registered EventHandlers on the calling thread.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SMSSDK {
    // Event numbers as the callers' comments give them: 1 countries, 2 code sent, 3 code checked.
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final SecureRandom random = new SecureRandom();
    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String zone, String phone) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        synchronized (SMSSDK.class) {
            codes.put(zone + " " + phone, code);
        }
        String line = "verification code for " + zone + " " + phone + ": " + code;
        Log.i(TAG, line);
        System.out.println("[" + TAG + "] " + line);
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    public static void submitVerificationCode(String zone, String phone, String code) {
        String key = zone + " " + phone;
        boolean accepted;
        synchronized (SMSSDK.class) {
            accepted = code != null && code.equals(codes.get(key));
            if (accepted) {
                codes.remove(key);
            }
        }
        if (accepted) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", zone);
            data.put("phone", phone);
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("verification code is wrong or was not issued for " + key));
        }
    }

    private static void afterEvent(int event, int result, Object data) {
        List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        for (EventHandler handler : targets) {
            handler.afterEvent(event, result, data);
        }
    }
}
