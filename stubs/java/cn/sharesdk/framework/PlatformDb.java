// Stand-in for ShareSDK's per-platform account store (cn.sharesdk.framework), read after a
// sign-in. No sign-in ever completes here, so it stays empty.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    public String exportData() {
        return new JSONObject(values).toString();
    }

    void removeAccount() {
        values.clear();
    }
}
