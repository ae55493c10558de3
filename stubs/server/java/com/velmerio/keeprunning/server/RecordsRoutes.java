/*
 * Backend stand-in: the Suunto account binding (Mine, devices). Part of the server stand-in.
 * Store collection: deviceBindings (userId, partner "suunto", bindTime), shared with the other partners.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public class RecordsRoutes implements BackendServer.Routes {
    private BackendServer s;

    @Override
    public void register(BackendServer server) {
        s = server;
        // Success means the caller has a bound Suunto account.
        s.on("/userDevice/getSunntoBindInfo", call -> answer(bound(call.param("userId")) != null, "未绑定颂拓账号"));
        // With the web page's authorisation code it binds; a bound account just syncs.
        s.on("/userDevice/syncSunntoData", call -> {
            String me = call.param("userId");
            String code = call.param("authCode");
            if (bound(me) == null && code != null && !code.isEmpty()) {
                JsonObject d = new JsonObject();
                d.addProperty("userId", me);
                d.addProperty("partner", "suunto");
                d.addProperty("bindTime", System.currentTimeMillis());
                s.store.insert("deviceBindings", d);
            }
            return answer(bound(me) != null, "授权失败");
        });
        s.on("/userDevice/unbindSuunto", call -> {
            String me = call.param("userId");
            return answer(s.store.remove("deviceBindings", d -> d == bound(me)) > 0, "未绑定颂拓账号");
        });
    }

    private JsonObject bound(String userId) {
        return s.store.where("deviceBindings", d -> String.valueOf(userId).equals(Store.str(d, "userId"))
                && "suunto".equals(Store.str(d, "partner"))).stream().findFirst().orElse(null);
    }

    private static MockResponse answer(boolean success, String failure) {
        return BackendServer.json(success ? BackendServer.ok(null) : BackendServer.fail(failure));
    }
}
