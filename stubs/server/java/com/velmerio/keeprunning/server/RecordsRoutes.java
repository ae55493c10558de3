/*
 * Backend stand-in: the Suunto account binding (Mine, devices). Part of the server stand-in.
 * Store collection: deviceBindings (userId, partner "suunto", bindTime), shared with the other partners.
 * The ShenSi partner account (/sslogin/*) is kept as the user record's ssUserId.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonObject;

import java.util.UUID;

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
        // value 1: the ShenSi account is bound to some account here.
        s.on("/sslogin/bindStatus", call -> BackendServer.json(BackendServer.ok(ssOwner(call.param("ssUserId")) == null ? 0 : 1)));
        s.on("/sslogin/bindSsWithHp", call -> {
            JsonObject me = s.store.find("users", "userId", call.param("userId"));
            if (me == null || ssOwner(call.param("ssUserId")) != null) return answer(false, "该神思账户已绑定");
            me.addProperty("ssUserId", call.param("ssUserId"));
            return answer(true, null);
        });
        s.on("/sslogin/unbindSs", call -> answer(unbindSs(ssOwner(call.param("ssUserId"))), "该神思账户未绑定"));
        s.on("/sslogin/unbindSsWithHp", call -> answer(unbindSs(s.store.find("users", "userId", call.param("userId"))), "未绑定神思账户"));
        // A bound ShenSi account logs straight in; otherwise value -1 asks for an SMS captcha.
        s.on("/sslogin/login", call -> {
            JsonObject owner = ssOwner(call.param("ssUserId"));
            if (owner != null) return ssLoggedIn(owner);
            JsonObject needCaptcha = BackendServer.fail("请用短信验证码登录");
            needCaptcha.addProperty("value", -1);
            return BackendServer.json(needCaptcha);
        });
        // The captcha proves the phone; its account is bound to the ShenSi account and logged in.
        s.on("/sslogin/captchaLogin", call -> {
            String phone = call.param("phoneNumber");
            if (!s.store.takeCaptcha(phone, call.param("captcha"))) return answer(false, "验证码错误");
            JsonObject user = s.store.find("users", "phone", phone);
            if (user == null) return answer(false, "该手机号尚未注册");
            user.addProperty("ssUserId", call.param("ssUserId"));
            return ssLoggedIn(user);
        });
    }

    private JsonObject bound(String userId) {
        return s.store.where("deviceBindings", d -> String.valueOf(userId).equals(Store.str(d, "userId"))
                && "suunto".equals(Store.str(d, "partner"))).stream().findFirst().orElse(null);
    }

    private JsonObject ssOwner(String ssUserId) {
        return ssUserId == null || ssUserId.isEmpty() ? null : s.store.find("users", "ssUserId", ssUserId);
    }

    private static boolean unbindSs(JsonObject user) {
        return user != null && user.remove("ssUserId") != null;
    }

    /** {userModel, token}, as the password login answers. */
    private static MockResponse ssLoggedIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        JsonObject value = new JsonObject();
        value.add("userModel", UserRoutes.profile(user));
        value.addProperty("token", token);
        return BackendServer.json(BackendServer.ok(value));
    }

    private static MockResponse answer(boolean success, String failure) {
        return BackendServer.json(success ? BackendServer.ok(null) : BackendServer.fail(failure));
    }
}
