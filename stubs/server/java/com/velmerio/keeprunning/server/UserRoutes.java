/*
 * Backend stand-in: accounts (login by password, SMS code or as visitor; register; reset the password),
 * the user's own profile and deep-link keys. Part of the server stand-in.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonObject;

import java.util.UUID;

public class UserRoutes implements BackendServer.Routes {
    private BackendServer s;

    @Override
    public void register(BackendServer server) {
        s = server;
        s.on("/user/login", call -> {
            JsonObject user = s.store.find("users", "phone", call.param("phone"));
            if (user == null) {
                return BackendServer.json(BackendServer.fail("该手机号尚未注册"));
            }
            if (!Store.str(user, "password").equals(call.param("loginPassword"))) {
                return BackendServer.json(BackendServer.fail("密码错误"));
            }
            return loggedIn(user);
        });
        s.on("/user/sendCaptcha", call -> {
            s.store.issueCaptcha(call.param("phoneNumber"));
            return BackendServer.json(BackendServer.ok(null));
        });
        s.on("/user/captchaLogin", call -> {
            String phone = call.param("phone");
            if (!s.store.takeCaptcha(phone, call.param("captcha"))) {
                return BackendServer.json(BackendServer.fail("验证码错误"));
            }
            JsonObject user = s.store.find("users", "phone", phone);
            return loggedIn(user != null ? user : newUser(phone, null, "跑友" + phone.substring(phone.length() - 4)));
        });
        s.on("/login/visitorLogin", call -> {
            long n = s.store.nextId();
            return loggedIn(newUser(null, null, "游客" + n));
        });
        s.on("/user/register", call -> {
            String phone = call.param("phone");
            if (s.store.find("users", "phone", phone) != null) {
                return BackendServer.json(BackendServer.fail("该手机号已注册"));
            }
            return loggedIn(newUser(phone, call.param("loginPassword"), "跑友" + phone.substring(phone.length() - 4)));
        });
        s.on("/user/updateLoginPasswordBySelector", call -> {
            JsonObject user = s.store.find("users", "phone", call.param("phone"));
            if (user == null) {
                return BackendServer.json(BackendServer.fail("该手机号尚未注册"));
            }
            user.addProperty("password", call.param("loginPassword"));
            return loggedIn(user);
        });
        s.on("/userModel/getInfo", call -> {
            String id = call.param("personId") != null ? call.param("personId") : call.param("userId");
            JsonObject user = s.store.find("users", "userId", id);
            if (user == null) return BackendServer.json(BackendServer.fail("用户不存在"));
            JsonObject p = profile(user);
            // 他人资料带上与调用者的关系（位：4 好友，2 教练；helpRelationship 1 咨询师）和备注名
            int relationship = 0, help = 0;
            for (JsonObject f : s.store.where("friendships", f -> id.equals(Store.str(f, "friendId")) && Store.str(f, "userId").equals(call.param("userId")))) {
                String type = String.valueOf(Store.str(f, "relationType"));
                if ("3".equals(type)) help |= 1; else relationship |= "1".equals(type) ? 2 : 4;
                p.addProperty("remarkName", Store.str(f, "remarkName") == null ? "" : Store.str(f, "remarkName"));
            }
            p.addProperty("relationship", relationship);
            p.addProperty("helpRelationship", help);
            // 从组织打开（入会申请）时带上申请人在该组织的申请和调用者是否管理它
            if (call.param("runningGroupId") != null) SocialRoutes.live.applicantIn(p, call.param("runningGroupId"), id, call.param("userId"));
            return BackendServer.json(BackendServer.ok(p));
        });
        s.on("/queryKey", call -> {
            JsonObject key = s.store.find("shareKeys", "k", call.param("k"));
            return BackendServer.json(key == null ? BackendServer.fail("链接已失效") : BackendServer.ok(key));
        });
    }

    private JsonObject newUser(String phone, String password, String nickName) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(s.store.nextId()));
        if (phone != null) {
            user.addProperty("phone", phone);
        }
        if (password != null) {
            user.addProperty("password", password);
        }
        user.addProperty("nickName", nickName);
        return s.store.insert("users", user);
    }

    /** {userModel, token}: the token is kept with the user, as a session would be. */
    private okhttp3.mockwebserver.MockResponse loggedIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        JsonObject value = new JsonObject();
        value.add("userModel", profile(user));
        value.addProperty("token", token);
        return BackendServer.json(BackendServer.ok(value));
    }

    /** The user's record as the app reads it: everything but the password and the token. */
    static JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        p.remove("password");
        p.remove("token");
        // An account kind not bound is sent as "" (the app tells a visitor by all of them being "").
        for (String account : new String[]{"phone", "qq", "weixin", "weibo", "ssUserId"}) {
            if (!p.has(account)) {
                p.addProperty(account, "");
            }
        }
        if (!p.has("lastUpdateTime")) {
            p.addProperty("lastUpdateTime", System.currentTimeMillis());
        }
        // 总跑量、跑力（计入跑力的记录的公里数，inModel 10 不计入）和上次运动，由库里该用户的有效跑步记录算出
        double total = 0, counted = 0;
        JsonObject last = null;
        for (JsonObject r : BackendServer.shared().store.where("runs", "userId", Store.str(user, "userId"))) {
            if (r.get("invalid").getAsInt() != 0) continue;
            total += r.get("distance").getAsDouble();
            if (r.get("inModel").getAsInt() != 10) counted += r.get("distance").getAsDouble() / 1000;
            if (last == null || r.get("date").getAsLong() > last.get("date").getAsLong()) last = r;
        }
        p.addProperty("distanceTotal", total);
        p.addProperty("huipaoRunValue", counted);
        if (last != null) {
            p.addProperty("LastId", Store.str(last, "id"));
            p.addProperty("lastUserRunRawDate", last.get("distance").getAsDouble());
            p.addProperty("lastUserRunRawTime", last.get("time").getAsDouble());
            p.addProperty("lastUserRunRawType", last.get("runType").getAsInt());
        }
        return p;
    }
}
