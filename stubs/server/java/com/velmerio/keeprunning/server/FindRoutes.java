/*
 * Backend stand-in: the web container's pay calls (pay an order, mall recharge signs), the home notifications
 * (api-msg), the HOSS login token and the CRM counts (api-crm), and the edge contactor list. Part of the server
 * stand-in. Store collections: appNotifications (notificationId, userId, type, title, action, actionId,
 * parameters, priority, notificationTimeInSeconds, delivered, processResult), hossAccounts (userId, team),
 * hossTokens (token, userId, machineCode), crmRecords (kind clue/bus, ownerId, team, stage, createdDaysAgo,
 * changedDaysAgo: days before today, waitChange), contactors (ContactorVO), userOrders and walletOrders (read/written).
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

public class FindRoutes implements BackendServer.Routes {
    private BackendServer s;

    @Override
    public void register(BackendServer server) {
        s = server;
        pay();
        notifications();
        crm();
        s.on("//edge.example/api/api-edge/contactor/getAllContactor", call -> BackendServer.json(BackendServer.ok(s.store.all("contactors"))));
    }

    // ---- pay from web pages: the stand-in pay services never confirm, so orders stay unpaid ----

    private void pay() {
        s.on("/wallet/payOrder", call -> {
            String id = call.param("orderId");
            JsonObject order = s.store.find("userOrders", "tradeNumber", id);
            if (order == null) order = s.store.find("userOrders", "id", id);
            if (order == null) return BackendServer.json(BackendServer.fail("订单不存在"));
            if ("2".equals(Store.str(order, "tradeStatus"))) return BackendServer.json(BackendServer.fail("订单已支付"));
            return BackendServer.json(BackendServer.ok(sign(call.param("channel"), Store.str(order, "tradeNumber"), Store.str(order, "cost"))));
        });
        s.on("/alipay/getSignByAlipayTradeAppPay", call -> recharge(call, "ALIPAY"));
        s.on("/WeChatPay/getSignByWeChatPayTradeAppPay", call -> recharge(call, "WECHAT"));
        s.on("/user/getMallTicket", call -> {
            JsonObject t = new JsonObject();
            t.addProperty("ticket", UUID.randomUUID().toString().replace("-", ""));
            t.addProperty("userId", call.param("userId"));
            s.store.insert("mallTickets", t);
            return BackendServer.json(BackendServer.ok(Store.str(t, "ticket")));
        });
    }

    private MockResponse recharge(BackendServer.Call call, String channel) {
        String amount = call.param("total_amount");
        double money;
        try {
            money = Double.parseDouble(amount);
        } catch (RuntimeException e) {
            money = 0;
        }
        if (money <= 0) return BackendServer.json(BackendServer.fail("充值金额有误"));
        JsonObject order = new JsonObject();
        order.addProperty("userId", call.param("userId"));
        order.addProperty("amount", amount);
        order.addProperty("channel", channel);
        order.addProperty("from", call.param("weChatTradeFrom"));
        order.addProperty("tradeNumber", "W" + System.currentTimeMillis() + s.store.nextId());
        order.addProperty("tradeStatus", "unpaid");
        s.store.insert("walletOrders", order);
        if ("WECHAT".equals(channel)) {
            // the mall recharge reads the WeChat names in lower case
            JsonObject req = new JsonObject();
            req.addProperty("prepayid", Store.str(order, "tradeNumber"));
            req.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            // Both partnerid and sign are left empty here, whereas a WeChat Pay request carries
            // the merchant id and a signature over these fields.
            req.addProperty("partnerid", "");
            req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("sign", "");
            return BackendServer.json(BackendServer.ok(req.toString()));
        }
        return BackendServer.json(BackendServer.ok(sign("ALIPAY", Store.str(order, "tradeNumber"), amount)));
    }

    private static String sign(String channel, String tradeNumber, String amount) {
        // For WeChat this stub sends an empty partnerId and sign, whereas WeChat Pay needs the
        // merchant id and a signature there. For Alipay the order string holds only out_trade_no
        // and total_amount, whereas an Alipay app-pay order string also carries the app id, the
        // method, biz_content and a sign.
        if ("WECHAT".equals(channel)) {
            JsonObject req = new JsonObject();
            req.addProperty("prepayId", tradeNumber);
            req.addProperty("packageValue", "Sign=WXPay");
            req.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            req.addProperty("partnerId", "");
            req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("sign", "");
            return req.toString();
        }
        return "out_trade_no=" + tradeNumber + "&total_amount=" + amount;
    }

    // ---- home notifications: the first collect gives all open ones, later collects only the new ones ----

    private void notifications() {
        s.on("/api-msg/appNotification/collectAtStartup", call -> collect(call.param("userId"), false));
        s.on("/api-msg/appNotification/collectOfUser", call -> collect(call.param("userId"), true));
        s.on("/api-msg/appNotification/process", call -> {
            List<JsonObject> found = s.store.where("appNotifications", n -> call.param("userId") != null
                    && call.param("userId").equals(Store.str(n, "userId"))
                    && String.valueOf(call.param("notificationId")).equals(Store.str(n, "notificationId")));
            if (found.isEmpty()) return BackendServer.json(BackendServer.fail("通知不存在"));
            found.get(0).addProperty("processResult", call.param("processResult"));
            return BackendServer.json(BackendServer.ok(call.param("processResult")));
        });
    }

    private MockResponse collect(String user, boolean onlyNew) {
        JsonArray value = new JsonArray();
        for (JsonObject n : s.store.where("appNotifications", n -> user != null && user.equals(Store.str(n, "userId"))
                && !n.has("processResult") && !(onlyNew && n.has("delivered")))) {
            n.addProperty("delivered", true);
            JsonObject out = n.deepCopy();
            out.remove("delivered");
            value.add(out);
        }
        JsonObject o = BackendServer.ok(value);
        o.addProperty("code", "200");
        o.addProperty("count", value.size());
        return BackendServer.json(o);
    }

    // ---- HOSS login and the CRM counts ----

    private void crm() {
        s.on("/api-user/user/login/hoss/app", call -> {
            JsonObject account = s.store.find("hossAccounts", "userId", call.param("userId"));
            if (account == null) return BackendServer.json(BackendServer.fail("您还没有开通马场账号"));
            JsonObject t = new JsonObject();
            t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            t.addProperty("userId", call.param("userId"));
            t.addProperty("machineCode", call.param("machineCode"));
            s.store.insert("hossTokens", t);
            JsonObject value = new JsonObject();
            value.addProperty("token", Store.str(t, "token"));
            value.addProperty("machineCode", Store.str(t, "machineCode"));
            return BackendServer.json(BackendServer.ok(value));
        });
        s.on("/api-crm/crm/clueState/changeClueCount", call -> counts(call, "clue"));
        s.on("/api-crm/crm/clueState/changeBusCount", call -> counts(call, "bus"));
    }

    /** Auth: "Bearer " + base64(token:machineCode), the token from the HOSS login. */
    private JsonObject account(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(auth.substring(7).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int i = pair.lastIndexOf(':');
        JsonObject t = i < 0 ? null : s.store.find("hossTokens", "token", pair.substring(0, i));
        return t == null ? null : s.store.find("hossAccounts", "userId", Store.str(t, "userId"));
    }

    private MockResponse counts(BackendServer.Call call, String kind) {
        JsonObject account = account(call.header("Auth"));
        if (account == null) {
            return new MockResponse().setResponseCode(401).setBody("{\"code\":\"401\",\"msg\":\"未登录\"}");
        }
        String from = call.param("startTime"), to = call.param("endTime");
        boolean team = "team".equals(call.param("type"));
        List<JsonObject> records = s.store.where("crmRecords", r -> kind.equals(Store.str(r, "kind"))
                && (team ? String.valueOf(Store.str(account, "team")).equals(Store.str(r, "team"))
                : Store.str(account, "userId").equals(Store.str(r, "ownerId"))));
        String path = "clue".equals(kind) ? "/crm/clueList" : "/crm/busList";
        String scope = "?type=" + (team ? "team" : "self") + "&startTime=" + from + "&endTime=" + to;
        Map<String, Integer> stages = new LinkedHashMap<>();
        int added = 0, changed = 0, waiting = 0;
        for (JsonObject r : records) {
            if (within(day(r, "createdDaysAgo"), from, to)) added++;
            if (within(day(r, "changedDaysAgo"), from, to)) {
                changed++;
                stages.merge(Store.str(r, "stage"), 1, Integer::sum);
            }
            if ("true".equals(Store.str(r, "waitChange"))) waiting++;
        }
        List<JsonObject> typeList = new ArrayList<>();
        for (Map.Entry<String, Integer> e : stages.entrySet()) {
            typeList.add(num(e.getKey(), e.getValue(), path + scope + "&stage=" + e.getKey(), "期间变更到" + e.getKey() + "的数量"));
        }
        JsonObject value = new JsonObject();
        value.add("typeList", Store.toJson(typeList));
        value.add("addCount", num("新增", added, path + scope + "&state=add", "期间新建的数量"));
        value.add("changeCount", num("变更", changed, path + scope + "&state=change", "期间阶段有变更的数量"));
        value.add("waitChange", num("待变更", waiting, path + scope + "&state=wait", "等待跟进变更的数量"));
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "操作成功");
        o.add("value", value);
        return BackendServer.json(o);
    }

    private static String day(JsonObject r, String field) {
        return r.has(field) ? java.time.LocalDate.now().minusDays(r.get(field).getAsLong()).toString() : null;
    }

    private static boolean within(String day, String from, String to) {
        return day != null && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
    }

    private static JsonObject num(String name, int count, String url, String remark) {
        JsonObject n = new JsonObject();
        n.addProperty("name", name);
        n.addProperty("count", count);
        n.addProperty("url", url);
        n.addProperty("remark", remark);
        return n;
    }
}
