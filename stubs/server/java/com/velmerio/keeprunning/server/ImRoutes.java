/*
 * Backend stand-in: the IM service the app's HpIm engine talks to. Part of the server stand-in.
 * The engine opens its WebSocket on the REST base URL itself (path PREFIX) and posts JSON to
 * "${base}<path>" with no slash between them (its path prefix is hidden in the code), so the HTTP
 * calls arrive as PREFIX + "conversation/list" and so on; the upload keeps its slash (/api/upload/file).
 * Every body carries {userId, machineCode, token}; the token is the one login gave the user.
 * Socket frames: AUTH -> AUTH_REPLY, PING, SEND -> ACK to the sender and MSG to everyone in the
 * conversation; a second phone of the same account gets the first one KICKED; a recall sends RECALLED.
 * Store collections: imMessages, imStates (per user and conversation: read, cleared, muted, blocked),
 * imPush, imReports, chatGroups (groupId, nickName, adminId, members: user ids or {userId, memberType}), users.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class ImRoutes implements BackendServer.Routes {
    private static final String IM = BackendServer.PREFIX;
    private static final int MEMBER_PAGE = 20;

    /** The IM service of the running server: the group paths served elsewhere (SocialRoutes) post their events through it. */
    static ImRoutes live;

    private BackendServer s;
    /** Open sockets by user id: {socket, machineCode}. */
    private final Map<String, List<Object[]>> sockets = new LinkedHashMap<>();

    @Override
    public void register(BackendServer server) {
        s = server;
        live = this;
        s.on(IM, call -> new MockResponse().withWebSocketUpgrade(new Session()));
        on("conversation/list", (user, b) -> ok(conversations(user)));
        on("conversation/read", (user, b) -> {
            JsonObject st = state(user, key(user, b));
            st.addProperty("readSeq", Math.max(num(st, "readSeq"), b.has("seq") ? b.get("seq").getAsLong() : lastSeq(key(user, b))));
            return ok(null);
        });
        on("conversation/delete", (user, b) -> {
            String conv = key(user, b);
            state(user, conv).addProperty("clearedSeq", lastSeq(conv));
            state(user, conv).addProperty("readSeq", lastSeq(conv));
            return ok(null);
        });
        on("conversation/mute", (user, b) -> flag(user, b, "muted"));
        on("conversation/private-block", (user, b) -> flag(user, b, "blocked"));
        on("message/history", (user, b) -> {
            String conv = key(user, b);
            if (conv == null) return notInGroup();
            return ok(history(user, conv, b));
        });
        on("message/send", (user, b) -> {
            JsonObject msg = send(user, b);
            return msg == null ? notInGroup() : ok(out(msg, user));
        });
        on("message/recall", (user, b) -> {
            JsonObject msg = s.store.find("imMessages", "msgId", Store.str(b, "msgId"));
            if (msg == null || !user.equals(Store.str(msg, "from"))) return BackendServer.fail("不能撤回这条消息");
            msg.addProperty("recalled", true);
            JsonObject frame = new JsonObject();
            frame.addProperty("type", "RECALLED");
            frame.addProperty("msgId", Store.str(msg, "msgId"));
            push(participants(msg), frame);
            return ok(null);
        });
        on("report", (user, b) -> {
            if (s.store.find("imMessages", "msgId", Store.str(b, "msgId")) == null) return BackendServer.fail("消息不存在");
            JsonObject report = new JsonObject();
            report.addProperty("user", user);
            report.addProperty("msgId", Store.str(b, "msgId"));
            report.addProperty("reason", Store.str(b, "reason"));
            s.store.insert("imReports", report);
            return ok(null);
        });
        on("message/search", (user, b) -> {
            String conv = key(user, b);
            if (conv == null) return notInGroup();
            return ok(search(user, conv, b));
        });
        on("message/search/dates", (user, b) -> {
            String conv = key(user, b);
            if (conv == null) return notInGroup();
            return ok(dates(user, conv, b.has("tzOffsetMs") ? b.get("tzOffsetMs").getAsLong() : 0));
        });
        on("group/info", (user, b) -> {
            JsonObject group = s.store.find("chatGroups", "groupId", Store.str(b, "target"));
            if (group == null || memberType(group, user) < 0) return notInGroup();
            return ok(groupInfo(user, group, b));
        });
        on("group/block", (user, b) -> {
            JsonObject group = s.store.find("chatGroups", "groupId", Store.str(b, "target"));
            if (group == null || memberType(group, user) < 0) return notInGroup();
            b.addProperty("convType", 2);
            return flag(user, b, "blocked");
        });
        on("push/bind", (user, b) -> {
            s.store.remove("imPush", p -> user.equals(Store.str(p, "userId")) && Store.str(b, "lease").equals(Store.str(p, "lease")));
            JsonObject bind = new JsonObject();
            bind.addProperty("userId", user);
            bind.addProperty("provider", Store.str(b, "provider"));
            bind.addProperty("deviceToken", Store.str(b, "deviceToken"));
            bind.addProperty("lease", Store.str(b, "lease"));
            s.store.insert("imPush", bind);
            JsonObject value = new JsonObject();
            value.addProperty("provider", Store.str(b, "provider"));
            return ok(value);
        });
        on("push/unbind", (user, b) -> {
            s.store.remove("imPush", p -> user.equals(Store.str(p, "userId")) && String.valueOf(Store.str(b, "lease")).equals(Store.str(p, "lease")));
            return ok(null);
        });
        s.on("/api/upload/file", this::upload);
    }

    // ---- HTTP ----

    private interface ImHandler {
        JsonObject handle(String user, JsonObject body) throws Exception;
    }

    private void on(String path, ImHandler handler) {
        s.on(IM + path, call -> {
            JsonObject body = call.body == null ? new JsonObject() : call.body;
            String user = auth(Store.str(body, "userId"), Store.str(body, "token"));
            if (user == null) {
                return BackendServer.json(unauthorized());
            }
            synchronized (this) {
                return BackendServer.json(handler.handle(user, body));
            }
        });
    }

    /** The token login gave, or the digest the app keeps of it (LoginActivity: md5(token + salt + userId)). */
    private String auth(String user, String token) {
        JsonObject found = s.store.find("users", "userId", user);
        String given = found == null ? null : Store.str(found, "token");
        return given != null && token != null && (token.equals(given) || token.equals(md5(given + "YOUR_TOKEN_SALT" + user))) ? user : null;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(Object value) {
        return BackendServer.ok(value);
    }

    private static JsonObject unauthorized() {
        JsonObject o = BackendServer.fail("登录已失效，请重新登录");
        o.addProperty("code", "UNAUTHORIZED");
        return o;
    }

    private static JsonObject notInGroup() {
        JsonObject o = BackendServer.fail("你已不在该群聊中");
        o.addProperty("code", "NOT_IN_GROUP");
        return o;
    }

    private JsonObject flag(String user, JsonObject b, String name) {
        String conv = key(user, b);
        if (conv == null) return notInGroup();
        // Without the field the current state is only read back.
        JsonObject st = state(user, conv);
        if (b.has(name)) st.addProperty(name, b.get(name).getAsBoolean());
        JsonObject value = new JsonObject();
        value.addProperty(name, st.has(name) && st.get(name).getAsBoolean());
        return ok(value);
    }

    /** Multipart {userId, machineCode, token, type, fileType, file} -> {url}; the file is served back at that url. */
    private MockResponse upload(BackendServer.Call call) throws Exception {
        MediaType type = MediaType.parse(String.valueOf(call.header("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) return BackendServer.json(BackendServer.fail("没有文件"));
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        String fileName = "file", fileType = "application/octet-stream";
        try (MultipartReader reader = new MultipartReader(new Buffer().write(call.raw), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                String name = disposition.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1");
                if ("file".equals(name)) {
                    file = part.body().readByteArray();
                    if (disposition.contains("filename=\"")) fileName = disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                    String contentType = part.headers().get("Content-Type");
                    if (contentType != null) fileType = contentType;
                } else {
                    fields.put(name, part.body().readUtf8());
                }
            }
        }
        if (auth(fields.get("userId"), fields.get("token")) == null) return BackendServer.json(unauthorized());
        if (file == null || file.length == 0) return BackendServer.json(BackendServer.fail("没有文件"));
        int dot = fileName.lastIndexOf('.');
        String path = "/files/" + s.store.nextId() + (dot >= 0 ? fileName.substring(dot) : "");
        byte[] bytes = file;
        String contentType = fileType;
        s.on(path, get -> new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(bytes)));
        JsonObject value = new JsonObject();
        value.addProperty("url", path);
        return BackendServer.json(ok(value));
    }

    // ---- conversations and messages ----

    /** "1:<low id>:<high id>" for a private chat, "2:<groupId>" for a group the user is in; null otherwise. */
    private String key(String user, JsonObject b) {
        int type = b.has("convType") ? b.get("convType").getAsInt() : 1;
        String target = Store.str(b, "target");
        if (target == null || target.isEmpty()) return null;
        if (type == 2) {
            JsonObject group = s.store.find("chatGroups", "groupId", target);
            return group != null && memberType(group, user) >= 0 ? "2:" + target : null;
        }
        return user.compareTo(target) < 0 ? "1:" + user + ":" + target : "1:" + target + ":" + user;
    }

    private JsonObject state(String user, String conv) {
        for (JsonObject st : s.store.where("imStates", "user", user)) {
            if (conv.equals(Store.str(st, "conv"))) return st;
        }
        JsonObject st = new JsonObject();
        st.addProperty("user", user);
        st.addProperty("conv", conv);
        return s.store.insert("imStates", st);
    }

    private static long num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
    }

    private List<JsonObject> messages(String conv) {
        List<JsonObject> list = s.store.where("imMessages", "conv", conv);
        list.sort(Comparator.comparingLong(m -> num(m, "seq")));
        return list;
    }

    private long lastSeq(String conv) {
        List<JsonObject> list = messages(conv);
        return list.isEmpty() ? 0 : num(list.get(list.size() - 1), "seq");
    }

    /** The conversation's messages this user still sees (after a clear), oldest first. */
    private List<JsonObject> visible(String user, String conv) {
        long cleared = num(state(user, conv), "clearedSeq");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages(conv)) {
            boolean hidden = m.has("hiddenFor") && m.getAsJsonArray("hiddenFor").contains(new com.google.gson.JsonPrimitive(user));
            if (num(m, "seq") > cleared && !hidden) out.add(m);
        }
        return out;
    }

    /** A message as the user reads it: target is the group, or the other party of a private chat. */
    private static JsonObject out(JsonObject msg, String viewer) {
        JsonObject o = msg.deepCopy();
        String conv = Store.str(o, "conv");
        o.remove("conv");
        o.remove("to");
        o.remove("hiddenFor");
        o.addProperty("target", conv.startsWith("2:") ? conv.substring(2)
                : viewer.equals(Store.str(msg, "from")) ? Store.str(msg, "to") : Store.str(msg, "from"));
        return o;
    }

    private JsonArray conversations(String user) {
        List<String> convs = new ArrayList<>();
        for (JsonObject m : s.store.all("imMessages")) {
            String conv = Store.str(m, "conv");
            if (!convs.contains(conv) && participants(m).contains(user)) convs.add(conv);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String conv : convs) {
            List<JsonObject> list = visible(user, conv);
            if (list.isEmpty()) continue;
            JsonObject st = state(user, conv);
            JsonObject last = list.get(list.size() - 1);
            int unread = 0;
            for (JsonObject m : list) {
                if (num(m, "seq") > num(st, "readSeq") && !user.equals(Store.str(m, "from"))) unread++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("convType", conv.startsWith("2:") ? 2 : 1);
            row.addProperty("target", Store.str(out(last, user), "target"));
            // the group's or the peer's name, which the app reads as the row's displayName
            JsonObject named = conv.startsWith("2:") ? s.store.find("chatGroups", "groupId", Store.str(row, "target"))
                    : s.store.find("users", "userId", Store.str(row, "target"));
            row.addProperty("displayName", named == null || Store.str(named, "nickName") == null ? "" : Store.str(named, "nickName"));
            row.addProperty("unread", unread);
            row.add("lastMessage", out(last, user));
            row.addProperty("updatedAt", num(last, "ts"));
            row.addProperty("muted", st.has("muted") && st.get("muted").getAsBoolean());
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(num(b, "updatedAt"), num(a, "updatedAt")));
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** beforeSeq: the newest `limit` older ones; afterSeq: the next `limit` newer ones; aroundSeq: both sides; always oldest first. */
    private JsonArray history(String user, String conv, JsonObject b) {
        List<JsonObject> list = visible(user, conv);
        int limit = b.has("limit") ? b.get("limit").getAsInt() : 50;
        long before = num(b, "beforeSeq"), after = num(b, "afterSeq"), around = num(b, "aroundSeq");
        List<JsonObject> page = new ArrayList<>();
        if (after > 0) {
            for (JsonObject m : list) {
                if (num(m, "seq") > after && page.size() < limit) page.add(m);
            }
        } else {
            long bound = around > 0 ? around + limit / 2 + 1 : before > 0 ? before : Long.MAX_VALUE;
            for (JsonObject m : list) {
                if (num(m, "seq") < bound) page.add(m);
            }
            page = page.subList(Math.max(0, page.size() - limit), page.size());
        }
        JsonArray array = new JsonArray();
        page.forEach(m -> array.add(out(m, user)));
        return array;
    }

    private static String searchable(JsonObject m) {
        JsonObject body = m.has("body") && m.get("body").isJsonObject() ? m.getAsJsonObject("body") : new JsonObject();
        JsonObject ext = m.has("ext") && m.get("ext").isJsonObject() ? m.getAsJsonObject("ext") : new JsonObject();
        StringBuilder text = new StringBuilder();
        for (String name : new String[]{"text", "name", "address", "title"}) {
            if (Store.str(body, name) != null) text.append(Store.str(body, name)).append(' ');
        }
        if (Store.str(ext, "detail") != null) text.append(Store.str(ext, "detail"));
        return text.toString().toLowerCase(Locale.ROOT);
    }

    /** {items newest first, hasMore, nextBeforeSeq, profiles} over the messages the user sees, recalled ones left out. */
    private JsonObject search(String user, String conv, JsonObject b) {
        String query = Store.str(b, "query") == null ? "" : Store.str(b, "query").toLowerCase(Locale.ROOT);
        List<String> kinds = new ArrayList<>();
        if (b.has("msgTypes")) b.getAsJsonArray("msgTypes").forEach(k -> kinds.add(k.getAsString()));
        String sender = Store.str(b, "senderId");
        long before = num(b, "beforeSeq");
        long start = b.has("startTs") ? num(b, "startTs") : Long.MIN_VALUE, end = b.has("endTs") ? num(b, "endTs") : Long.MAX_VALUE;
        int limit = b.has("limit") ? b.get("limit").getAsInt() : 30;
        List<JsonObject> list = visible(user, conv);
        JsonArray items = new JsonArray();
        JsonObject profiles = new JsonObject();
        boolean more = false;
        long next = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject m = list.get(i);
            long seq = num(m, "seq"), ts = num(m, "ts");
            if (before > 0 && seq >= before) continue;
            if (m.has("recalled") && m.get("recalled").getAsBoolean()) continue;
            if (sender != null && !sender.isEmpty() && !sender.equals(Store.str(m, "from"))) continue;
            if (!kinds.isEmpty() && !kinds.contains(Store.str(m, "msgType"))) continue;
            if (ts < start || ts > end) continue;
            if (!query.isEmpty() && !searchable(m).contains(query)) continue;
            if (items.size() == limit) {
                more = true;
                break;
            }
            items.add(out(m, user));
            next = seq;
            JsonObject from = s.store.find("users", "userId", Store.str(m, "from"));
            if (from != null) {
                JsonObject p = new JsonObject();
                p.addProperty("nickname", Store.str(from, "nickName"));
                p.addProperty("portrait", Store.str(from, "portraitSmall"));
                profiles.add(Store.str(m, "from"), p);
            }
        }
        JsonObject value = new JsonObject();
        value.add("items", items);
        value.addProperty("hasMore", more);
        value.addProperty("nextBeforeSeq", more ? next : 0);
        value.addProperty("historyEmpty", list.isEmpty());
        value.add("profiles", profiles);
        return value;
    }

    /** {days: [{date, firstSeq, firstTs, count}], hasMore} in the caller's time zone (tzOffsetMs). */
    private JsonObject dates(String user, String conv, long tzOffsetMs) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject m : visible(user, conv)) {
            if (m.has("recalled") && m.get("recalled").getAsBoolean()) continue;
            String date = day.format(new Date(num(m, "ts") + tzOffsetMs));
            JsonObject d = days.get(date);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("date", date);
                d.addProperty("firstSeq", num(m, "seq"));
                d.addProperty("firstTs", num(m, "ts"));
                d.addProperty("count", 0);
                days.put(date, d);
            }
            d.addProperty("count", num(d, "count") + 1);
        }
        JsonArray array = new JsonArray();
        days.values().forEach(array::add);
        JsonObject value = new JsonObject();
        value.add("days", array);
        value.addProperty("hasMore", false);
        return value;
    }

    /** The sender and the peer, or the group's members. */
    private List<String> participants(JsonObject msg) {
        String conv = Store.str(msg, "conv");
        List<String> users = new ArrayList<>();
        if (conv.startsWith("2:")) {
            JsonObject group = s.store.find("chatGroups", "groupId", conv.substring(2));
            if (group != null && group.has("members")) {
                for (JsonElement e : group.getAsJsonArray("members")) {
                    users.add(e.isJsonObject() ? Store.str(e.getAsJsonObject(), "userId") : e.getAsString());
                }
            }
        } else {
            users.add(Store.str(msg, "from"));
            users.add(Store.str(msg, "to"));
        }
        return users;
    }

    /** The stored message for a SEND (one per sender and clientMsgId, so a resend over HTTP is not doubled); null when not allowed. */
    private JsonObject send(String user, JsonObject frame) {
        String conv = key(user, frame);
        if (conv == null) return null;
        String clientId = Store.str(frame, "clientMsgId");
        for (JsonObject m : s.store.where("imMessages", "clientMsgId", clientId)) {
            if (user.equals(Store.str(m, "from"))) return m;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", String.valueOf(s.store.nextId()));
        msg.addProperty("clientMsgId", clientId);
        msg.addProperty("from", user);
        msg.addProperty("to", Store.str(frame, "target"));
        msg.addProperty("conv", conv);
        msg.addProperty("convType", conv.startsWith("2:") ? 2 : 1);
        msg.addProperty("ts", System.currentTimeMillis());
        msg.addProperty("seq", lastSeq(conv) + 1);
        msg.addProperty("msgType", Store.str(frame, "msgType"));
        msg.add("body", frame.has("body") ? frame.get("body") : new JsonObject());
        // HpIm.transmit puts ext under the key "" (its literal is hidden in the code): read it there too
        msg.add("ext", frame.has("ext") ? frame.get("ext") : frame.has("") ? frame.get("") : new JsonObject());
        msg.addProperty("recalled", false);
        // 屏蔽了这个会话（私聊屏蔽、屏蔽群消息）的人收不到，聊天记录里也没有
        JsonArray hidden = new JsonArray();
        for (String to : participants(msg)) {
            JsonObject st = to.equals(user) ? null : state(to, conv);
            if (st != null && st.has("blocked") && st.get("blocked").getAsBoolean()) hidden.add(to);
        }
        msg.add("hiddenFor", hidden);
        s.store.insert("imMessages", msg);
        state(user, conv).addProperty("readSeq", num(msg, "seq"));
        for (String to : participants(msg)) {
            if (hidden.contains(new com.google.gson.JsonPrimitive(to))) continue;
            JsonObject note = new JsonObject();
            note.addProperty("type", "MSG");
            note.add("msg", out(msg, to));
            push(List.of(to), note);
        }
        return msg;
    }

    /** A system message in a group from the user who changed it: stored and pushed to the members like any message. */
    synchronized void groupEvent(String user, String groupId, String text) {
        JsonObject frame = new JsonObject();
        frame.addProperty("convType", 2);
        frame.addProperty("target", groupId);
        frame.addProperty("clientMsgId", "system:" + s.store.nextId());
        frame.addProperty("msgType", "system");
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        frame.add("body", body);
        send(user, frame);
    }

    private void push(List<String> users, JsonObject frame) {
        for (String user : users) {
            for (Object[] open : sockets.getOrDefault(user, List.of())) {
                ((WebSocket) open[0]).send(frame.toString());
            }
        }
    }

    private int memberType(JsonObject group, String user) {
        if (!group.has("members")) return -1;
        for (JsonElement e : group.getAsJsonArray("members")) {
            String id = e.isJsonObject() ? Store.str(e.getAsJsonObject(), "userId") : e.getAsString();
            if (user.equals(id)) {
                if (e.isJsonObject() && e.getAsJsonObject().has("memberType")) return e.getAsJsonObject().get("memberType").getAsInt();
                return user.equals(Store.str(group, "adminId")) ? 7 : 0;
            }
        }
        return -1;
    }

    /** Members page by page (afterUser, filtered by nickname query), plus the group's own fields. */
    private JsonObject groupInfo(String user, JsonObject group, JsonObject b) {
        String query = Store.str(b, "query") == null ? "" : Store.str(b, "query");
        String after = Store.str(b, "afterUser");
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("members")) {
            String id = e.isJsonObject() ? Store.str(e.getAsJsonObject(), "userId") : e.getAsString();
            JsonObject u = s.store.find("users", "userId", id);
            JsonObject m = new JsonObject();
            m.addProperty("userId", id);
            m.addProperty("nickname", u == null || Store.str(u, "nickName") == null ? id : Store.str(u, "nickName"));
            m.addProperty("portrait", u == null || Store.str(u, "portraitSmall") == null ? "" : Store.str(u, "portraitSmall"));
            m.addProperty("memberType", memberType(group, id));
            members.add(m);
        }
        members.sort(Comparator.comparing(m -> Store.str(m, "userId")));
        JsonArray page = new JsonArray();
        boolean more = false;
        for (JsonObject m : members) {
            if (after != null && !after.isEmpty() && Store.str(m, "userId").compareTo(after) <= 0) continue;
            if (!query.isEmpty() && !Store.str(m, "nickname").contains(query)) continue;
            if (page.size() == MEMBER_PAGE) {
                more = true;
                break;
            }
            page.add(m);
        }
        JsonObject value = new JsonObject();
        value.add("members", page);
        JsonArray preview = new JsonArray();
        if (b.has("includePreview")) members.stream().limit(MEMBER_PAGE).forEach(preview::add);
        value.add("previewMembers", preview);
        value.addProperty("count", members.size());
        value.addProperty("hasMore", more);
        value.addProperty("memberType", memberType(group, user));
        value.addProperty("canMentionAll", memberType(group, user) > 0);
        value.addProperty("nickname", Store.str(group, "nickName"));
        value.addProperty("portrait", Store.str(group, "portraitSmall"));
        value.addProperty("bulletin", Store.str(group, "bulletin") == null ? "" : Store.str(group, "bulletin"));
        value.addProperty("runningGroupId", Store.str(group, "runningGroupId") == null ? "" : Store.str(group, "runningGroupId"));
        JsonObject st = state(user, "2:" + Store.str(group, "groupId"));
        value.addProperty("blocked", st.has("blocked") && st.get("blocked").getAsBoolean());
        return value;
    }

    // ---- the socket ----

    /** One connection: nothing but AUTH is answered until it succeeds. */
    private class Session extends WebSocketListener {
        private String user;

        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject frame;
            try {
                frame = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String type = String.valueOf(Store.str(frame, "type"));
            synchronized (ImRoutes.this) {
                if ("AUTH".equals(type)) {
                    auth(ws, frame);
                } else if (user != null && "SEND".equals(type)) {
                    JsonObject msg = send(user, frame);
                    JsonObject ack = new JsonObject();
                    ack.addProperty("type", "ACK");
                    ack.addProperty("clientMsgId", Store.str(frame, "clientMsgId"));
                    ack.addProperty("success", msg != null);
                    if (msg != null) ack.add("msg", out(msg, user));
                    else ack.addProperty("message", "你已不在该群聊中");
                    ws.send(ack.toString());
                }
            }
        }

        private void auth(WebSocket ws, JsonObject frame) {
            String id = ImRoutes.this.auth(Store.str(frame, "userId"), Store.str(frame, "token"));
            JsonObject reply = new JsonObject();
            reply.addProperty("type", "AUTH_REPLY");
            reply.addProperty("success", id != null);
            if (id == null) {
                reply.addProperty("code", "UNAUTHORIZED");
                reply.addProperty("message", "登录已失效，请重新登录");
                ws.send(reply.toString());
                return;
            }
            user = id;
            String machine = String.valueOf(Store.str(frame, "machineCode"));
            List<Object[]> open = sockets.computeIfAbsent(id, k -> new ArrayList<>());
            // 同一账号在另一台手机登录：旧连接收到 KICKED
            for (Object[] other : new ArrayList<>(open)) {
                if (!machine.equals(other[1])) {
                    ((WebSocket) other[0]).send("{\"type\":\"KICKED\"}");
                    open.remove(other);
                }
            }
            open.add(new Object[]{ws, machine});
            reply.addProperty("imEnabled", true);
            ws.send(reply.toString());
            BackendServer.log("im socket of " + id);
        }

        private void closed(WebSocket ws) {
            synchronized (ImRoutes.this) {
                if (user != null) sockets.getOrDefault(user, new ArrayList<>()).removeIf(o -> o[0] == ws);
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(code, null);
            closed(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            closed(ws);
        }
    }
}
