/*
 * Backend stand-in: the start of the app (version check). Part of the server stand-in.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonObject;

public class CoreRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer s) {
        // The newest version the store holds, when it is newer than the caller's; appUrl gives this server's
        // own addresses (the app takes an empty appUrl with a newer version as a forced update, whatever its importance).
        s.on("/appVersion/checkLatestVersion", call -> {
            JsonObject value = new JsonObject();
            JsonObject latest = new JsonObject();
            for (JsonObject v : s.store.where("appVersions", "platform", call.param("platform"))) {
                if (compare(Store.str(v, "version"), call.param("appVersion")) > 0
                        && (latest.size() == 0 || compare(Store.str(v, "version"), Store.str(latest, "version")) > 0)) {
                    latest = v;
                }
            }
            value.add("appVersion", latest);
            JsonObject appUrl = new JsonObject();
            appUrl.addProperty("api", s.baseUrl());
            appUrl.addProperty("ws", s.baseWsUrl());
            appUrl.addProperty("search", "http://" + s.hostAndPort());
            value.add("appUrl", appUrl);
            return BackendServer.json(BackendServer.ok(value));
        });
    }

    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
