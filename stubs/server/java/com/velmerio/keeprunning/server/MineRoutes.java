/*
 * Backend stand-in: the Mine area. The Mine tab (hot-action menus, the tab panel, custom backgrounds), image
 * uploads (kept in memory and served back at the path answered; the pictures the seeds name are served as a
 * placeholder), profile and settings edits, account bindings,
 * web login by scanned code, race results, honours and medals, shoes, the wallet, my events and favourites,
 * partner device bindings. Part of the server stand-in. The menus themselves (/diary/recommendHots over
 * hotActions) are served by RunRoutes; the events (sportsEvents, recreationActivities) and news favourites are
 * written by SocialRoutes.
 * Store collections: hotActions (menuType, clicks), userBackgrounds, honours (toUserId), raceCups, cupTypes,
 * userCups, shoes (catalogue), shoeBindings, wallets, walletBills, walletOrders, contestParticipants,
 * deviceBindings (userId, partner), webLogins (code, userId), users; read: sportsEvents,
 * recreationActivities, newsFavorites, news.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class MineRoutes implements BackendServer.Routes {
    /** Parameters every request carries (Utils.getBaseParams / getBaseJsonObj); the rest is the request's own. */
    private static final Set<String> BASE = new HashSet<>(Arrays.asList(
            "userId", "token", "machineCode", "platform", "device", "appVersion", "timezoneOffset", "latitude", "longitude"));
    /** Account kinds of /user/updateBindingsAccount and /user/unbindOtherAccount: 1 phone, 2 QQ, 3 WeChat, 4 Weibo. */
    private static final String[] ACCOUNT_FIELDS = {null, "phone", "qq", "weixin", "weibo"};
    /** Partner bind states as the device screens read them: 0 (or 20) unbound, anything else bound. */
    private static final int UNBOUND = 0, BOUND = 10;

    private BackendServer s;

    @Override
    public void register(BackendServer server) {
        s = server;
        tab();
        uploads();
        profile();
        honours();
        shoes();
        wallet();
        eventsAndFavourites();
        devices();
    }

    // ---- Mine tab ----

    private void tab() {
        s.on("/diary/uploadHotClicks", call -> {
            JsonObject action = s.store.find("hotActions", "id", call.param("id"));
            if (action == null) return fail("菜单不存在");
            action.addProperty("clicks", num(action, "clicks") + 1);
            return ok(null);
        });
        // MinePanelResponse: the "me" menu, the honour and medal counts and the honours to show.
        s.on("/user/tabMe", call -> {
            String me = call.param("userId");
            JsonObject value = new JsonObject();
            value.add("hotActionList", Store.toJson(s.store.where("hotActions", "menuType", "me")));
            List<JsonObject> honours = s.store.where("honours", "toUserId", me);
            value.addProperty("honourCount", honours.size());
            value.addProperty("medalCount", s.store.where("userCups", "userId", me).size());
            JsonArray shown = new JsonArray();
            for (JsonObject h : honours) {
                JsonObject o = new JsonObject();
                o.addProperty("title", Store.str(h, "title"));
                o.addProperty("pictureUrl", Store.str(h, "pictureUrl"));
                o.addProperty("createTime", num(h, "createTime"));
                o.addProperty("type", "honour");
                shown.add(o);
            }
            value.add("searchList", shown);
            return ok(value);
        });
        // The user's background for one purpose (HomeDiyBackground, MineHpCircleDiyBackground); another
        // user's with targetId. An empty path restores the default.
        s.on("/userDevice/listUserBackground", call -> {
            String owner = call.param("targetId") != null ? call.param("targetId") : call.param("userId");
            return ok(s.store.where("userBackgrounds",
                    b -> owner.equals(Store.str(b, "userId")) && String.valueOf(call.param("purpose")).equals(Store.str(b, "purpose"))));
        });
        s.on("/userDevice/saveUserBackground", call -> {
            String me = call.param("userId"), purpose = call.param("purpose"), path = call.param("path");
            s.store.remove("userBackgrounds", b -> me.equals(Store.str(b, "userId")) && String.valueOf(purpose).equals(Store.str(b, "purpose")));
            if (path != null && !path.isEmpty()) {
                JsonObject b = new JsonObject();
                b.addProperty("userId", me);
                b.addProperty("purpose", purpose);
                b.addProperty("path", path);
                s.store.insert("userBackgrounds", b);
            }
            return ok(null);
        });
    }

    // ---- image uploads ----

    private void uploads() {
        // value: [path, small path] for each image, in order. No resizing here, so both name the same file.
        s.on("/img/imgUploadFormal", call -> {
            List<String> paths = store(call);
            if (paths == null) return fail("没有图片");
            JsonArray value = new JsonArray();
            for (String p : paths) {
                value.add(p);
                value.add(p);
            }
            return ok(value);
        });
        // The user's profile album is replaced by the uploaded pictures.
        s.on("/img/imgUploadPersonalProfile", call -> {
            List<String> paths = store(call);
            if (paths == null) return fail("没有图片");
            JsonObject user = user(call);
            if (user == null) return fail("用户不存在");
            user.addProperty("userProfilePicList", String.join(",", paths));
            user.addProperty("userProfilePicListSmall", String.join(",", paths));
            JsonObject value = new JsonObject();
            value.add("artworkPathList", Store.toJson(new ArrayList<Object>(paths)));
            value.add("smallPicPathList", Store.toJson(new ArrayList<Object>(paths)));
            return ok(value);
        });
        // The pictures the seeds name have no file behind them: each is served as a plain placeholder.
        byte[] placeholder = placeholder();
        for (String path : s.store.paths("/upload/image/")) {
            s.on(path, get -> new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(placeholder)));
        }
    }

    /** A plain placeholder picture (PNG): a solid blue disc on light grey. */
    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, (x - 60) * (x - 60) + (y - 60) * (y - 60) < 50 * 50 ? 0x3A8AFF : 0xEEEEEE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Reads a multipart upload (text fields and "image" files), keeps each file and serves it on GET at
     * /upload/image/<id>.<ext>; the fields go into call.params. Null when no file came.
     */
    private List<String> store(BackendServer.Call call) throws Exception {
        MediaType type = MediaType.parse(String.valueOf(call.header("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) return null;
        List<String> paths = new ArrayList<>();
        try (MultipartReader reader = new MultipartReader(new Buffer().write(call.raw), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                String name = disposition.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1");
                if (!disposition.contains("filename=\"")) {
                    call.params.put(name, part.body().readUtf8());
                    continue;
                }
                byte[] bytes = part.body().readByteArray();
                if (bytes.length == 0) continue;
                String fileName = disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                int dot = fileName.lastIndexOf('.');
                String path = "/upload/image/" + s.store.nextId() + (dot >= 0 ? fileName.substring(dot) : ".jpg");
                String contentType = part.headers().get("Content-Type") != null ? part.headers().get("Content-Type") : "image/jpeg";
                s.on(path, get -> new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(bytes)));
                paths.add(path);
            }
        }
        return paths.isEmpty() ? null : paths;
    }

    // ---- profile, settings, accounts ----

    private void profile() {
        // One or more profile or run-setting fields, as JSON, written onto the user's record.
        s.on("/userModel/updateInfo", call -> {
            JsonObject user = user(call);
            if (user == null || call.body == null) return fail("用户不存在");
            for (Map.Entry<String, JsonElement> e : call.body.entrySet()) {
                if (!BASE.contains(e.getKey()) && !"password".equals(e.getKey()) && !"token".equals(e.getKey())) {
                    user.add(e.getKey(), e.getValue());
                }
            }
            user.addProperty("lastUpdateTime", System.currentTimeMillis());
            return ok(UserRoutes.profile(user));
        });
        // A body-scale reading: weight and body-fat rate become the user's current ones.
        s.on("/systemSetting/updateUserShortInfo", call -> {
            JsonObject user = user(call);
            if (user == null) return fail("用户不存在");
            for (String field : new String[]{"weight", "bodyFatRate"}) {
                if (call.param(field) != null) user.addProperty(field, Double.parseDouble(call.param(field)));
            }
            user.addProperty("lastUpdateTime", System.currentTimeMillis());
            return ok(null);
        });
        // Binds a phone (with its login password) or a QQ/WeChat/Weibo account id to the user. isBind true
        // means the account already belongs to another user and nothing changed.
        s.on("/user/updateBindingsAccount", call -> {
            JsonObject user = s.store.find("users", "userId", call.param("id") != null ? call.param("id") : call.param("userId"));
            String field = accountField(call.param("loginType"));
            String account = field == null ? null : call.param(field);
            if (user == null || account == null || account.isEmpty()) return fail("绑定参数错误");
            JsonObject other = s.store.find("users", field, account);
            JsonObject value = new JsonObject();
            if (other != null && other != user) {
                value.addProperty("isBind", true);
                return BackendServer.json(answer(value, "该账号已绑定其他用户"));
            }
            user.addProperty(field, account);
            if ("phone".equals(field) && call.param("loginPassword") != null) user.addProperty("password", call.param("loginPassword"));
            if (call.param("unionId") != null) user.addProperty(field + "UnionId", call.param("unionId"));
            value.addProperty("isBind", false);
            return BackendServer.json(answer(value, "绑定成功"));
        });
        s.on("/user/unbindOtherAccount", call -> {
            JsonObject user = user(call);
            String field = accountField(call.param("type"));
            if (user == null || field == null) return fail("解绑参数错误");
            if (Store.str(user, field) == null || Store.str(user, field).isEmpty()) return fail("该账号未绑定");
            user.addProperty(field, "");
            user.remove(field + "UnionId");
            return ok(null);
        });
        // Ends the account's session: its token no longer serves.
        s.on("/userModel/invalidUser", call -> {
            JsonObject user = user(call);
            if (user == null) return fail("用户不存在");
            user.remove("token");
            return ok(null);
        });
        // A code shown by the web page's login QR: the scanning user logs that page in, once.
        s.on("/twoDc/updateUserIdByCode", call -> {
            JsonObject login = s.store.find("webLogins", "code", call.param("code"));
            if (login == null || Store.str(login, "userId") != null) return fail("二维码已失效");
            login.addProperty("userId", call.param("userId"));
            login.addProperty("loginTime", System.currentTimeMillis());
            return ok(null);
        });
    }

    // ---- race results, honours, medals ----

    private void honours() {
        s.on("/honour/find", call -> ok(s.store.where("honours", "toUserId", call.param("userId"))));
        // Offset paging over the user's race results, newest race first.
        s.on("/raceCup/listRaceCup", call -> {
            List<JsonObject> cups = s.store.where("raceCups", "userId", call.param("userId"));
            cups.sort((a, b) -> String.valueOf(Store.str(b, "raceTime")).compareTo(String.valueOf(Store.str(a, "raceTime"))));
            JsonObject value = new JsonObject();
            value.addProperty("totalRecords", cups.size());
            value.add("records", Store.toJson(slice(cups, intParam(call, "start", 0), intParam(call, "limit", 15))));
            return ok(value);
        });
        s.on("/raceCup/getById", call -> {
            JsonObject cup = s.store.find("raceCups", "id", call.param("id"));
            return cup == null ? fail("记录不存在") : ok(cup);
        });
        // New with no id, else an edit of the user's own record.
        s.on("/raceCup/saveRaceCup", call -> {
            String id = call.param("id");
            JsonObject cup = id == null || id.isEmpty() ? new JsonObject() : s.store.find("raceCups", "id", id);
            if (cup == null || (cup.has("userId") && !call.param("userId").equals(Store.str(cup, "userId")))) return fail("记录不存在");
            cup.addProperty("userId", call.param("userId"));
            for (String f : new String[]{"country", "province", "city", "raceTime", "raceName", "raceType", "raceFile", "smallFile"}) {
                if (call.param(f) != null) cup.addProperty(f, call.param(f));
            }
            for (String f : new String[]{"totalTime", "avgPace"}) {
                if (call.param(f) != null) cup.addProperty(f, Long.parseLong(call.param(f)));
            }
            if (!cup.has("id")) s.store.insert("raceCups", cup);
            return ok(cup);
        });
        s.on("/raceCup/invalidRaceCup", call -> {
            String me = call.param("userId"), id = call.param("id");
            int n = s.store.remove("raceCups", c -> String.valueOf(id).equals(Store.str(c, "id")) && me.equals(Store.str(c, "userId")));
            return n == 0 ? fail("记录不存在") : ok(null);
        });
        s.on("/user/getAllCupType", call -> ok(s.store.all("cupTypes")));
        s.on("/user/saveUserCup", call -> {
            JsonObject type = s.store.find("cupTypes", "id", call.param("cupTypeId"));
            if (type == null) return fail("奖杯类型不存在");
            JsonObject cup = new JsonObject();
            cup.addProperty("userId", call.param("userId"));
            cup.addProperty("cupTypeId", Store.str(type, "id"));
            cup.addProperty("cupName", call.param("cupName") != null ? call.param("cupName") : Store.str(type, "typeName"));
            cup.addProperty("picUrl", Store.str(type, "picUrl"));
            cup.addProperty("creationDate", System.currentTimeMillis());
            return ok(s.store.insert("userCups", cup));
        });
    }

    // ---- shoes ----

    private void shoes() {
        // The catalogue; addNow marks the shoes the user already keeps.
        s.on("/shoes/list", call -> {
            List<JsonObject> mine = s.store.where("shoeBindings", "userId", call.param("userId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shoe : s.store.all("shoes")) {
                JsonObject o = shoe.deepCopy();
                o.addProperty("addNow", mine.stream().anyMatch(b -> Store.str(shoe, "id").equals(Store.str(b, "shoeId"))));
                out.add(o);
            }
            return ok(out);
        });
        s.on("/shoes/listShoesBinding", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.store.where("shoeBindings", "userId", call.param("userId"))) out.add(wear(b));
            return ok(slice(out, intParam(call, "page", 0) * intParam(call, "size", 100), intParam(call, "size", 100)));
        });
        s.on("/shoes/queryBinding", call -> {
            JsonObject b = binding(call);
            return b == null ? fail("跑鞋不存在") : ok(wear(b));
        });
        s.on("/shoes/addBinding", call -> {
            String me = call.param("userId");
            JsonObject shoe = s.store.find("shoes", "id", call.param("shoeId"));
            if (shoe == null) return fail("跑鞋不存在");
            if (s.store.where("shoeBindings", b -> me.equals(Store.str(b, "userId")) && Store.str(shoe, "id").equals(Store.str(b, "shoeId"))).size() > 0) {
                return fail("已在鞋柜中");
            }
            JsonObject b = new JsonObject();
            b.addProperty("userId", me);
            b.addProperty("shoeId", Store.str(shoe, "id"));
            b.addProperty("name", Store.str(shoe, "name"));
            b.addProperty("shoeImage", call.param("shoeImage") != null ? call.param("shoeImage") : Store.str(shoe, "images").split(",")[0]);
            b.addProperty("course", 0.0);
            b.addProperty("bindNow", false);
            b.addProperty("runTimes", 0);
            b.addProperty("totalUp", 0.0);
            b.addProperty("creationDate", System.currentTimeMillis());
            return ok(s.store.insert("shoeBindings", b));
        });
        s.on("/shoes/deleteBinding", call -> {
            JsonObject b = binding(call);
            if (b == null) return fail("跑鞋不存在");
            s.store.remove("shoeBindings", o -> o == b);
            if (b.get("bindNow").getAsBoolean()) defaultShoe(call.param("userId"), null);
            return ok(null);
        });
        // One default shoe per user.
        s.on("/shoes/bindDefaultShoe", call -> {
            JsonObject b = binding(call);
            if (b == null) return fail("跑鞋不存在");
            defaultShoe(call.param("userId"), b);
            return ok(null);
        });
        s.on("/shoes/unbindDefaultShoe", call -> {
            JsonObject b = binding(call);
            if (b == null) return fail("跑鞋不存在");
            if (b.get("bindNow").getAsBoolean()) defaultShoe(call.param("userId"), null);
            return ok(null);
        });
    }

    private JsonObject binding(BackendServer.Call call) {
        JsonObject b = s.store.find("shoeBindings", "id", call.param("bindingId"));
        return b != null && String.valueOf(call.param("userId")).equals(Store.str(b, "userId")) ? b : null;
    }

    /**
     * Makes chosen (or none) the user's default shoe. Each binding keeps the times it was the default
     * (defaultPeriods: [from, to], to 0 while it still is); the runs made then wear it.
     */
    private void defaultShoe(String userId, JsonObject chosen) {
        long now = System.currentTimeMillis();
        for (JsonObject b : s.store.where("shoeBindings", "userId", userId)) {
            boolean was = b.has("bindNow") && b.get("bindNow").getAsBoolean();
            if (!b.has("defaultPeriods")) b.add("defaultPeriods", new JsonArray());
            JsonArray periods = b.getAsJsonArray("defaultPeriods");
            if (was && b != chosen) {
                periods.get(periods.size() - 1).getAsJsonArray().set(1, new JsonPrimitive(now));
            } else if (!was && b == chosen) {
                JsonArray period = new JsonArray();
                period.add(now);
                period.add(0);
                periods.add(period);
            }
            b.addProperty("bindNow", b == chosen);
        }
    }

    /** The binding as the app reads it: its own course, run count and climb plus those of the user's runs made while it was the default. */
    private JsonObject wear(JsonObject b) {
        JsonObject out = b.deepCopy();
        out.remove("defaultPeriods");
        if (!b.has("defaultPeriods")) return out;
        double course = b.get("course").getAsDouble(), up = b.get("totalUp").getAsDouble();
        int times = b.get("runTimes").getAsInt();
        for (JsonObject run : s.store.where("runs", "userId", Store.str(b, "userId"))) {
            long date = num(run, "date");
            for (JsonElement p : b.getAsJsonArray("defaultPeriods")) {
                long from = p.getAsJsonArray().get(0).getAsLong(), to = p.getAsJsonArray().get(1).getAsLong();
                if (date >= from && (to == 0 || date < to)) {
                    course += run.has("distance") ? run.get("distance").getAsDouble() : 0;
                    JsonObject raw = run.has("rawData") && run.get("rawData").isJsonObject() ? run.getAsJsonObject("rawData") : null;
                    JsonObject stats = raw != null && raw.has("statistics") && raw.get("statistics").isJsonObject() ? raw.getAsJsonObject("statistics") : null;
                    up += stats != null && stats.has("ascent") ? stats.get("ascent").getAsDouble() : 0;
                    times++;
                    break;
                }
            }
        }
        out.addProperty("course", course);
        out.addProperty("runTimes", times);
        out.addProperty("totalUp", up);
        return out;
    }

    // ---- wallet ----

    private void wallet() {
        s.on("/wallet/usersWallet", call -> {
            JsonObject value = new JsonObject();
            value.addProperty("amount", balance(call.param("userId")));
            return ok(value);
        });
        // Bills newest first, from pageoffset.
        s.on("/wallet/walletRechargeList", call -> {
            List<JsonObject> bills = s.store.where("walletBills", "userId", call.param("userId"));
            Collections.reverse(bills);
            return ok(slice(bills, intParam(call, "pageoffset", 0), intParam(call, "size", 10)));
        });
        // A recharge order for the pay SDK, kept unpaid: the stand-in pay services never confirm a payment,
        // so the balance and the bills are left as they are.
        s.on("/wallet/recharge", call -> {
            BigDecimal amount = money(call.param("amount"));
            if (amount == null || amount.signum() <= 0) return fail("充值金额有误");
            JsonObject order = new JsonObject();
            order.addProperty("userId", call.param("userId"));
            order.addProperty("amount", amount);
            order.addProperty("channel", call.param("channel"));
            if (call.param("runningGroupId") != null) order.addProperty("runningGroupId", call.param("runningGroupId"));
            order.addProperty("tradeNumber", "R" + System.currentTimeMillis() + s.store.nextId());
            order.addProperty("tradeStatus", "unpaid");
            order.addProperty("creationDate", System.currentTimeMillis());
            s.store.insert("walletOrders", order);
            if ("WECHAT".equals(call.param("channel"))) {
                JsonObject req = new JsonObject();
                req.addProperty("prepayId", Store.str(order, "tradeNumber"));
                req.addProperty("packageValue", "Sign=WXPay");
                req.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                // partnerId and sign are left empty in this stub, while a real WeChat Pay app
                // request carries the merchant's partner id and a signature over its fields that
                // WeChat checks before it opens the payment.
                req.addProperty("partnerId", "");
                req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.addProperty("sign", "");
                return ok(req.toString());
            }
            // This order string has only out_trade_no and total_amount and no signature, unlike a
            // real Alipay app payment string, which also carries the app id, the method and a sign
            // that Alipay checks.
            return ok("out_trade_no=" + Store.str(order, "tradeNumber") + "&total_amount=" + amount.toPlainString());
        });
        // Withdrawals carry no fee here: taxMoney 0, the whole amount is paid out.
        s.on("/wallet/calculateWithdrawAmountAlipay", call -> {
            BigDecimal amount = money(call.param("amount"));
            if (amount == null || amount.signum() <= 0) return fail("提现金额有误");
            JsonObject value = new JsonObject();
            value.addProperty("taxMoney", "0.00");
            value.addProperty("overMoney", amount.toPlainString());
            return ok(value);
        });
        s.on("/wallet/withdraw", call -> {
            String me = call.param("userId");
            BigDecimal amount = money(call.param("amount"));
            if (amount == null || amount.signum() <= 0) return fail("提现金额有误");
            if (call.param("payeeAccount") == null || call.param("payeeAccount").isEmpty()) return fail("请填写收款账号");
            if (amount.compareTo(BigDecimal.valueOf(balance(me))) > 0) return fail("余额不足");
            // The code sent to the account's phone by /user/sendCaptcha, taken once.
            if (!s.store.takeCaptcha(Store.str(user(call), "phone"), call.param("captcha"))) return fail("验证码错误");
            JsonObject w = wallet(me);
            w.addProperty("amount", BigDecimal.valueOf(balance(me)).subtract(amount).setScale(2, RoundingMode.HALF_UP));
            JsonObject bill = new JsonObject();
            bill.addProperty("userId", me);
            bill.addProperty("title", "提现");
            bill.addProperty("content", "提现到支付宝 " + call.param("payeeAccount"));
            bill.addProperty("amount", amount.toPlainString());
            bill.addProperty("transactionType", 0);
            bill.addProperty("creationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            s.store.insert("walletBills", bill);
            return ok(null);
        });
    }

    private JsonObject wallet(String userId) {
        JsonObject w = s.store.find("wallets", "userId", userId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("userId", userId);
            w.addProperty("amount", 0);
            s.store.insert("wallets", w);
        }
        return w;
    }

    private double balance(String userId) {
        JsonObject w = s.store.find("wallets", "userId", userId);
        return w == null ? 0 : w.get("amount").getAsDouble();
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- my events, favourites ----

    private void eventsAndFavourites() {
        // Events the user signed up for (contestParticipants: contestId, action RunActivity for a sportsEvents
        // record or OtherActivity for a recreationActivities one), with the sign-up's eventName and userState.
        s.on("/contest/participant/getContestUserList", call -> {
            String me = call.param("userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.store.where("contestParticipants", "userId", me)) {
                boolean sports = "RunActivity".equals(Store.str(p, "action"));
                JsonObject e = s.store.find(sports ? "sportsEvents" : "recreationActivities", "id", Store.str(p, "contestId"));
                if (e == null) continue;
                JsonObject row = sports ? sportsRow(e, me) : activityRow(e, me);
                row.addProperty("participantId", Store.str(p, "id"));
                row.addProperty("eventName", Store.str(p, "eventName"));
                row.addProperty("userState", Store.str(p, "userState"));
                out.add(row);
            }
            return ok(page(call, out));
        });
        // Events the user created: sports events and other activities, newest first.
        s.on("/contest/basic/queryUserContest", call -> {
            String me = call.param("userId");
            List<JsonObject[]> mine = new ArrayList<>();
            for (JsonObject e : s.store.where("sportsEvents", "creatorId", me)) mine.add(new JsonObject[]{e, sportsRow(e, me)});
            for (JsonObject e : s.store.where("recreationActivities", "createUser", me)) mine.add(new JsonObject[]{e, activityRow(e, me)});
            mine.sort((a, b) -> Long.compare(num(b[0], "id"), num(a[0], "id")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject[] m : mine) rows.add(m[1]);
            return ok(page(call, rows));
        });
        // The user's favourite news (newsFavorites, written by /news/saveNewsFavorite), newest first.
        s.on("/newsFavorite/getNewsList", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : s.store.where("newsFavorites", "userId", call.param("userId"))) {
                JsonObject news = s.store.find("news", "id", Store.str(f, "newsId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(f, "newsId"));
                o.addProperty("newsName", Store.str(news != null && news.has("newsName") ? news : f, "newsName"));
                o.addProperty("bannerUrl", Store.str(news != null && news.has("bannerUrl") ? news : f, "bannerUrl"));
                out.add(0, o);
            }
            return ok(out);
        });
    }

    /** A sports event (beginDate/endDate in seconds) as the event lists read it. */
    private static JsonObject sportsRow(JsonObject e, String me) {
        long begin = num(e, "beginDate") * 1000, end = num(e, "endDate") * 1000;
        JsonObject r = row(e, Store.str(e, "sportsName"), Store.str(e, "url"), begin, end, "RunActivity");
        r.addProperty("scopeName", "true".equals(Store.str(e, "includeChildren")) ? "含下级组织" : "本组织");
        r.addProperty("activityType", Store.str(e, "type") == null ? "" : Store.str(e, "type"));
        r.addProperty("userState", me.equals(Store.str(e, "creatorId")) ? "创建者" : "");
        return r;
    }

    /** An activity of another kind (startTime/endTime in ms). */
    private static JsonObject activityRow(JsonObject e, String me) {
        JsonObject r = row(e, Store.str(e, "name"), Store.str(e, "postImg"), num(e, "startTime"), num(e, "endTime"), "OtherActivity");
        r.addProperty("scopeName", "");
        r.addProperty("activityType", Store.str(e, "activityType") == null ? "" : Store.str(e, "activityType"));
        r.addProperty("userState", me.equals(Store.str(e, "createUser")) ? "创建者" : "");
        return r;
    }

    private static JsonObject row(JsonObject e, String name, String poster, long begin, long end, String action) {
        long now = System.currentTimeMillis();
        JsonObject r = new JsonObject();
        r.addProperty("contestId", Store.str(e, "id"));
        r.addProperty("name", name);
        r.addProperty("posterUrl", poster == null ? "" : poster);
        r.addProperty("beginDateTime", begin);
        r.addProperty("endDateTime", end);
        r.addProperty("stateName", now < begin ? "报名中" : now <= end ? "进行中" : "活动结束");
        r.addProperty("participantId", "");
        r.addProperty("action", action);
        return r;
    }

    /** pageNum (from 1) and pageSize. */
    private static List<JsonObject> page(BackendServer.Call call, List<JsonObject> all) {
        int size = intParam(call, "pageSize", 10);
        return slice(all, (Math.max(intParam(call, "pageNum", 1), 1) - 1) * size, size);
    }

    // ---- partner devices ----

    private void devices() {
        // Garmin answers success for a bound account.
        s.on("/garmin/getBindInfo", call -> status(call, "garmin") == BOUND ? ok(null) : fail("未绑定佳明账号"));
        s.on("/garmin/unbind", call -> unbind(call, "garmin"));
        s.on("/userDevice/getCorosBindStatus", call -> ok(status(call, "coros")));
        s.on("/userDevice/unbindCoros", call -> unbind(call, "coros"));
        s.on("/userDevice/getPolarBindStatus", call -> ok(status(call, "polar")));
        // With the authorisation code it binds; without, it asks for a sync of a bound account.
        s.on("/userDevice/bindPolar", call -> {
            if (call.param("authCode") == null || call.param("authCode").isEmpty()) {
                return status(call, "polar") == BOUND ? ok(null) : fail("未绑定Polar账号");
            }
            bind(call, "polar");
            return ok(BOUND);
        });
        s.on("/userDevice/unbindPolar", call -> unbind(call, "polar"));
        s.on("/userDevice/getHealthKitBindStatus", call -> ok(status(call, "healthKit")));
        // state carries the user id the authorisation was asked for.
        s.on("/userDevice/bindHealthKit", call -> {
            if (call.param("code") == null || call.param("code").isEmpty()) return BackendServer.json(answer(UNBOUND, "授权失败"));
            if (call.param("state") != null && !call.param("state").equals(call.param("userId"))) {
                return BackendServer.json(answer(UNBOUND, "授权用户不一致"));
            }
            bind(call, "healthKit");
            return BackendServer.json(answer(BOUND, "绑定成功"));
        });
        s.on("/userDevice/pullHealthData", call -> status(call, "healthKit") == BOUND ? ok(null) : fail("未绑定华为运动健康"));
        s.on("/userDevice/unbindHealthKit", call -> unbind(call, "healthKit"));
    }

    private int status(BackendServer.Call call, String partner) {
        return device(call.param("userId"), partner) == null ? UNBOUND : BOUND;
    }

    private JsonObject device(String userId, String partner) {
        return s.store.where("deviceBindings", d -> String.valueOf(userId).equals(Store.str(d, "userId")) && partner.equals(Store.str(d, "partner")))
                .stream().findFirst().orElse(null);
    }

    private void bind(BackendServer.Call call, String partner) {
        if (device(call.param("userId"), partner) != null) return;
        JsonObject d = new JsonObject();
        d.addProperty("userId", call.param("userId"));
        d.addProperty("partner", partner);
        d.addProperty("bindTime", System.currentTimeMillis());
        s.store.insert("deviceBindings", d);
    }

    private MockResponse unbind(BackendServer.Call call, String partner) {
        String me = call.param("userId");
        int n = s.store.remove("deviceBindings", d -> String.valueOf(me).equals(Store.str(d, "userId")) && partner.equals(Store.str(d, "partner")));
        return n == 0 ? fail("未绑定该账号") : ok(null);
    }

    // ---- shared ----

    private JsonObject user(BackendServer.Call call) {
        return s.store.find("users", "userId", call.param("userId"));
    }

    private static String accountField(String type) {
        try {
            return ACCOUNT_FIELDS[Integer.parseInt(type)];
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static <T> List<T> slice(List<T> all, int from, int size) {
        return from >= all.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(all.subList(Math.max(from, 0), Math.min(all.size(), from + size)));
    }

    private static int intParam(BackendServer.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static JsonObject answer(Object value, String message) {
        JsonObject o = BackendServer.ok(value);
        o.addProperty("message", message);
        return o;
    }

    private static MockResponse ok(Object value) {
        return BackendServer.json(BackendServer.ok(value));
    }

    private static MockResponse fail(String message) {
        return BackendServer.json(BackendServer.fail(message));
    }
}
