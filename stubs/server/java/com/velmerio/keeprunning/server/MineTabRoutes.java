/*
 * Backend stand-in: the Mine tab's settings and account helpers not served elsewhere. The HOSS site's token
 * for the app (/api-user/user/login/hoss/app), the battery/autostart tutorial list of the permission settings
 * (/diary/getAndroidSetting over androidSettings) and the partner token of the visitor gate (/auth/getAuthToken).
 * Part of the server stand-in. Store collections: users (hossToken, authToken), androidSettings.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonObject;

import java.util.UUID;

public class MineTabRoutes implements BackendServer.Routes {
    private BackendServer s;

    @Override
    public void register(BackendServer server) {
        s = server;
        // {token, machineCode}: a HOSS session for the user on this device, kept with the user.
        s.on("/api-user/user/login/hoss/app", call -> {
            JsonObject user = s.store.find("users", "userId", call.param("userId"));
            if (user == null) return BackendServer.json(BackendServer.fail("用户不存在"));
            user.addProperty("hossToken", newToken());
            JsonObject value = new JsonObject();
            value.addProperty("token", Store.str(user, "hossToken"));
            value.addProperty("machineCode", call.param("machineCode"));
            return BackendServer.json(BackendServer.ok(value));
        });
        // RecommendBean: {infoModels: [RecommendInfoModelBean]}.
        s.on("/diary/getAndroidSetting", call -> {
            JsonObject value = new JsonObject();
            value.add("infoModels", Store.toJson(s.store.all("androidSettings")));
            return BackendServer.json(BackendServer.ok(value));
        });
        // The partner app's token for the signed-in user, kept with the user.
        s.on("/auth/getAuthToken", call -> {
            JsonObject user = s.store.find("users", "userId", call.param("userId"));
            if (user == null) return BackendServer.json(BackendServer.fail("用户不存在"));
            user.addProperty("authToken", newToken());
            return BackendServer.json(BackendServer.ok(Store.str(user, "authToken")));
        });
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
