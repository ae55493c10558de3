/*
 * Backend stand-in: the community feed (/circle), friends, chat groups, organisations (running groups) with
 * their members, relations, invitations and membership (sign-ups, payments, settings, invitation codes,
 * orders), events, the info flow, news favourites, share links and search words. Part of the server stand-in.
 * Store collections: feeds, feedSupports, feedComments, feedReads, friendships, friendRequests, chatGroups
 * (as ImRoutes reads them: groupId, nickName, adminId, members {userId, memberType}, runningGroupId),
 * runningGroups, groupMembers, groupInvitations, membershipSettings, invitationCodes, membershipSignInfos,
 * membershipPayments, userOrders, sportsEvents, recreationActivities, infoFlow, hotKeywords, newsFavorites,
 * shareKeys (read by UserRoutes' /queryKey), users.
 * Member types as the app reads them: 7 leader, 5 assistant, 3 admin, 0 member.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Serves the app's social requests from the shared in-memory Store. register keeps the server and
 * its store, publishes this instance in the static live field, and registers each route group.
 * Most handlers go through on, which runs them one at a time under this object's lock, passes the
 * caller's userId, and wraps their value in a success answer unless the value is already a
 * JsonObject carrying "success". Handlers change the stored JsonObjects in place. join and leave
 * keep an organisation's groupMembers rows and its chat group's member list in step. Uploaded
 * images and the /page/download page are served by routes registered directly on the server.
 */
public class SocialRoutes implements BackendServer.Routes {
    /** Request parameters every call carries (Utils.getBaseParams), left out where all other params are read. */
    private static final Set<String> BASE = Set.of("userId", "token", "machineCode", "platform", "device", "appVersion",
            "groupId", "targetUser", "lastUpdateTime", "versionCode", "channel");
    private static final String[] PERMISSIONS_7 = {"GRANT_LEADER", "GRANT_ASSISTANT", "GRANT_ADMIN", "RELIEVE_ASSISTANT",
            "RELIEVE_ADMIN", "REMOVE", "RELATE_GROUP"};
    private static final String[] PERMISSIONS_5 = {"GRANT_ADMIN", "RELIEVE_ADMIN", "REMOVE", "RELATE_GROUP"};
    private static final String[] PERMISSIONS_3 = {"REMOVE"};
    /** The registered instance, for UserRoutes' /userModel/getInfo. */
    static SocialRoutes live;

    private BackendServer s;
    private Store db;

    @Override
    public void register(BackendServer server) {
        s = server;
        db = server.store;
        live = this;
        circle();
        friends();
        chatGroups();
        organisations();
        membership();
        find();
    }

    private interface Body {
        Object handle(BackendServer.Call call, String me) throws Exception;
    }

    /** A handler whose result is the value of a successful answer; a JsonObject with "success" is sent as is. */
    private void on(String path, Body body) {
        s.on(path, call -> {
            synchronized (this) {
                Object v = body.handle(call, call.param("userId"));
                if (v instanceof JsonObject && ((JsonObject) v).has("success")) {
                    return BackendServer.json((JsonObject) v);
                }
                return BackendServer.json(BackendServer.ok(v));
            }
        });
    }

    private static JsonObject fail(String message) {
        return BackendServer.fail(message);
    }

    private static JsonObject okMessage(String message, Object value) {
        JsonObject o = BackendServer.ok(value);
        o.addProperty("message", message);
        return o;
    }

    // ---- small helpers ----

    private static String str(JsonObject o, String field) {
        return Store.str(o, field);
    }

    private static String or(String v, String fallback) {
        return v == null ? fallback : v;
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty() || "0".equals(v) || "null".equals(v);
    }

    private static long num(JsonObject o, String field) {
        String v = str(o, field);
        try {
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intParam(BackendServer.Call call, String name, int fallback) {
        String v = call.param(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean flag(JsonObject o, String field) {
        String v = str(o, field);
        return "true".equals(v) || "1".equals(v);
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (String p : list.replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!p.trim().isEmpty()) out.add(p.trim());
            }
        }
        return out;
    }

    private static JsonArray array(List<String> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), Math.max(0, page) * Math.max(1, size));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(1, size))));
    }

    private static JsonObject paged(List<JsonObject> all, int page, int size) {
        JsonObject v = new JsonObject();
        v.add("content", Store.toJson(page(all, page, size)));
        v.addProperty("totalElements", all.size());
        return v;
    }

    private static Comparator<JsonObject> newestFirst() {
        return (a, b) -> Long.compare(num(b, "id"), num(a, "id"));
    }

    private JsonObject user(String id) {
        JsonObject u = db.find("users", "userId", id);
        return u == null ? new JsonObject() : u;
    }

    private String nick(String id) {
        return or(str(user(id), "nickName"), or(id, ""));
    }

    private String portrait(String id) {
        return or(str(user(id), "portraitSmall"), "");
    }

    /** The user's public fields (as UserBasicInfo), with the caller's remark name when they are friends. */
    private JsonObject basic(String id, String me) {
        JsonObject b = UserRoutes.profile(user(id));
        b.addProperty("userId", id);
        b.remove("phone");
        if (!b.has("nickName")) b.addProperty("nickName", id);
        if (!b.has("portraitSmall")) b.addProperty("portraitSmall", "");
        JsonObject f = friendship(me, id);
        b.addProperty("remarkName", f == null ? "" : or(str(f, "remarkName"), ""));
        return b;
    }

    /** A multipart upload: the form fields and the files of the named part, each saved and served at /files/<id>. */
    private List<String> upload(BackendServer.Call call, String part, Map<String, String> fields) throws Exception {
        List<String> paths = new ArrayList<>();
        MediaType type = MediaType.parse(String.valueOf(call.header("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) return paths;
        try (MultipartReader reader = new MultipartReader(new Buffer().write(call.raw), boundary)) {
            MultipartReader.Part p;
            while ((p = reader.nextPart()) != null) {
                String disposition = String.valueOf(p.headers().get("Content-Disposition"));
                String name = disposition.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1");
                if (!part.equals(name)) {
                    fields.put(name, p.body().readUtf8());
                    continue;
                }
                byte[] bytes = p.body().readByteArray();
                String file = disposition.contains("filename=\"") ? disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1") : "";
                int dot = file.lastIndexOf('.');
                String path = "/files/" + db.nextId() + (dot >= 0 ? file.substring(dot) : ".jpg");
                String contentType = or(p.headers().get("Content-Type"), "image/jpeg");
                s.on(path, get -> new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(bytes)));
                paths.add(path);
            }
        }
        return paths;
    }

    // ---- community feed ----

    private void circle() {
        on("/circle/pulldown/messagesV2", (call, me) -> timeline(publicFeeds(), null, intParam(call, "size", 20), me));
        on("/circle/pullup/messagesV2", (call, me) -> timeline(publicFeeds(), call.param("lastTimelineId"), intParam(call, "size", 20), me));
        on("/circle/getUserFeedList", (call, me) -> {
            String who = empty(call.param("targetId")) ? me : call.param("targetId");
            List<JsonObject> feeds = publicFeeds();
            feeds.removeIf(f -> !who.equals(str(f, "userId")));
            return timeline(feeds, call.param("lastTimelineId"), intParam(call, "size", 15), me);
        });
        on("/circle/list/groupMessages", (call, me) -> timeline(db.where("feeds", "groupId", call.param("groupId")),
                call.param("lastTimelineId"), intParam(call, "size", 20), me));
        on("/circle/list/activityMessages", (call, me) -> timeline(db.where("feeds", "activityId", call.param("activityId")),
                call.param("lastTimelineId"), intParam(call, "size", 20), me));
        on("/circle/feed/detailV2", (call, me) -> {
            JsonObject f = db.find("feeds", "feedId", call.param("feedId"));
            return f == null ? fail("该动态已删除") : feedView(f, me);
        });
        on("/circle/getFeedId", (call, me) -> {
            for (JsonObject f : db.where("feeds", "srcId", call.param("srcId"))) {
                if (or(call.param("friendId"), "").equals(str(f, "userId"))) return str(f, "feedId");
            }
            return fail("没有对应的动态");
        });
        on("/circle/publish/common/feed", (call, me) -> {
            JsonObject f = newFeed(me, call.param("content"));
            f.addProperty("actionTitle", or(call.param("title"), ""));
            f.addProperty("title", or(call.param("title"), ""));
            f.addProperty("action", or(call.param("action"), ""));
            f.addProperty("actionId", or(call.param("id"), ""));
            f.addProperty("actionIcon", or(call.param("actionIcon"), ""));
            return str(f, "feedId");
        });
        on("/circle/publish/circlePost", (call, me) -> postWithPictures(call, me, "groupId"));
        on("/circle/publish/activityCirclePost", (call, me) -> postWithPictures(call, me, "activityId"));
        on("/circle/delete/circlePost", (call, me) -> removeFeed(call.param("postId"), me));
        on("/circle/delete/activityCirclePost", (call, me) -> removeFeed(call.param("postId"), me));
        on("/circle/remove/feed", (call, me) -> removeFeed(call.param("feedId"), me));
        on("/circle/upload/imageFile", (call, me) -> {
            List<String> paths = upload(call, "imageFiles", new LinkedHashMap<>());
            if (paths.isEmpty()) return fail("没有图片");
            JsonObject v = new JsonObject();
            v.addProperty("srcImagesPath", String.join(",", paths));
            v.addProperty("smallImagesPath", String.join(",", paths));
            return v;
        });
        on("/circle/support/feed", (call, me) -> {
            String feedId = call.param("feedId");
            if (db.find("feeds", "feedId", feedId) == null) return fail("该动态已删除");
            if (supported(feedId, me)) return fail("已经赞过了");
            JsonObject sup = new JsonObject();
            sup.addProperty("feedId", feedId);
            sup.addProperty("userId", me);
            sup.addProperty("ts", System.currentTimeMillis());
            db.insert("feedSupports", sup);
            return null;
        });
        on("/circle/support/abolish", (call, me) -> {
            String feedId = call.param("feedId");
            db.remove("feedSupports", x -> feedId != null && feedId.equals(str(x, "feedId")) && me.equals(str(x, "userId")));
            return null;
        });
        on("/circle/get/feed/supportsV2", (call, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sup : db.where("feedSupports", "feedId", call.param("feedId"))) {
                JsonObject b = basic(str(sup, "userId"), me);
                out.add(b);
            }
            return out;
        });
        on("/circle/feeds/commentsV2", (call, me) -> {
            long after = empty(call.param("lastCommentId")) ? 0 : Long.parseLong(call.param("lastCommentId"));
            List<JsonObject> list = db.where("feedComments", "feedId", call.param("feedId"));
            list.removeIf(c -> num(c, "id") <= after);
            list.sort(Comparator.comparingLong(c -> num(c, "id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : page(list, 0, intParam(call, "size", 12))) out.add(commentView(c));
            return out;
        });
        on("/circle/create/comment", (call, me) -> {
            JsonObject f = db.find("feeds", "feedId", call.param("feedId"));
            if (f == null) return fail("该动态已删除");
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) return fail("评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(db.nextId()));
            c.addProperty("feedId", str(f, "feedId"));
            c.addProperty("userId", me);
            c.addProperty("content", content);
            c.addProperty("type", 0);
            c.addProperty("status", 1);
            JsonObject to = empty(call.param("toCommentId")) ? null : db.find("feedComments", "id", call.param("toCommentId"));
            c.addProperty("toCommentId", to == null ? "0" : str(to, "id"));
            c.addProperty("targetUserId", to == null ? "" : str(to, "userId"));
            c.addProperty("ts", System.currentTimeMillis());
            db.insert("feedComments", c);
            return str(c, "id");
        });
        on("/circle/remove/comment", (call, me) -> {
            JsonObject c = db.find("feedComments", "id", call.param("commentId"));
            if (c == null) return fail("该评论已删除");
            JsonObject f = db.find("feeds", "feedId", str(c, "feedId"));
            if (!me.equals(str(c, "userId")) && (f == null || !me.equals(str(f, "userId")))) return fail("不能删除他人的评论");
            db.remove("feedComments", x -> str(c, "id").equals(str(x, "id")));
            return null;
        });
        // offset counts pages (AllCommentsActivity adds one per load)
        on("/circle/feeds/all/commentsV2", (call, me) -> page(toMe(me, 0), intParam(call, "offset", 0), intParam(call, "limit", 12)));
        on("/circle/feeds/newest/commentsV2", (call, me) -> {
            JsonObject read = db.find("feedReads", "userId", me);
            return toMe(me, read == null ? 0 : num(read, "ts"));
        });
        on("/circle/feeds/newest/comments/clear", (call, me) -> {
            db.remove("feedReads", r -> me.equals(str(r, "userId")));
            JsonObject read = new JsonObject();
            read.addProperty("userId", me);
            read.addProperty("ts", System.currentTimeMillis());
            db.insert("feedReads", read);
            return null;
        });
    }

    /** Posts that belong to no organisation or event (a run's own feed, srcId, is no post). */
    private List<JsonObject> publicFeeds() {
        return db.where("feeds", f -> empty(str(f, "groupId")) && empty(str(f, "activityId")) && empty(str(f, "srcId")));
    }

    /** Newest first, older than lastTimelineId when one is given; {timelineId: the last id returned, items}. */
    private JsonObject timeline(List<JsonObject> feeds, String lastTimelineId, int size, String me) {
        long before = empty(lastTimelineId) ? Long.MAX_VALUE : Long.parseLong(lastTimelineId);
        feeds.removeIf(f -> num(f, "id") >= before);
        feeds.sort(newestFirst());
        JsonArray items = new JsonArray();
        String last = empty(lastTimelineId) ? "0" : lastTimelineId;
        for (JsonObject f : page(feeds, 0, size)) {
            items.add(feedView(f, me));
            last = str(f, "id");
        }
        JsonObject v = new JsonObject();
        v.addProperty("timelineId", last);
        v.add("items", items);
        return v;
    }

    private JsonObject newFeed(String me, String content) {
        JsonObject f = new JsonObject();
        String id = String.valueOf(db.nextId());
        long now = System.currentTimeMillis();
        f.addProperty("id", id);
        f.addProperty("feedId", id);
        f.addProperty("userId", me);
        f.addProperty("postContent", or(content, ""));
        f.addProperty("feedContent", or(content, ""));
        f.addProperty("creationDate", date(now));
        f.addProperty("creationDateTimestamp", now);
        for (String k : new String[]{"action", "actionIcon", "actionTitle", "title", "subTitle", "detail"}) f.addProperty(k, "");
        f.add("artworkPath", new JsonArray());
        f.add("smallPicPath", new JsonArray());
        f.add("pictures", new JsonArray());
        return db.insert("feeds", f);
    }

    private Object postWithPictures(BackendServer.Call call, String me, String owner) {
        if (empty(call.param(owner))) return fail("缺少参数");
        String content = or(call.param("content"), "");
        List<String> pictures = split(call.param("pictures"));
        if (content.trim().isEmpty() && pictures.isEmpty()) return fail("内容不能为空");
        JsonObject f = newFeed(me, content);
        f.addProperty(owner, call.param(owner));
        f.add("artworkPath", array(pictures));
        f.add("pictures", array(pictures));
        f.add("smallPicPath", array(split(call.param("smallPictures"))));
        return str(f, "feedId");
    }

    private Object removeFeed(String feedId, String me) {
        JsonObject f = db.find("feeds", "feedId", feedId);
        if (f == null) return fail("该动态已删除");
        boolean admin = !empty(str(f, "groupId")) && memberType(str(f, "groupId"), me) >= 3;
        if (!me.equals(str(f, "userId")) && !admin) return fail("不能删除他人的动态");
        db.remove("feeds", x -> feedId.equals(str(x, "feedId")));
        db.remove("feedComments", x -> feedId.equals(str(x, "feedId")));
        db.remove("feedSupports", x -> feedId.equals(str(x, "feedId")));
        return null;
    }

    private boolean supported(String feedId, String me) {
        for (JsonObject sup : db.where("feedSupports", "feedId", feedId)) {
            if (me != null && me.equals(str(sup, "userId"))) return true;
        }
        return false;
    }

    private JsonObject feedView(JsonObject f, String me) {
        JsonObject v = f.deepCopy();
        String id = str(f, "feedId");
        String author = str(f, "userId");
        v.addProperty("favoriteNumber", db.where("feedSupports", "feedId", id).size());
        v.addProperty("favorite", supported(id, me));
        v.addProperty("commentNumber", db.where("feedComments", "feedId", id).size());
        // A post's date is read with seconds (the my-posts list parses nothing else).
        v.addProperty("creationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(num(f, "creationDateTimestamp"))));
        v.addProperty("nickName", nick(author));
        v.addProperty("portrait", or(str(user(author), "portrait"), portrait(author)));
        v.addProperty("portraitSmall", portrait(author));
        v.add("userBasicInfo", basic(author, me));
        return v;
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.addProperty("nickName", nick(str(c, "userId")));
        v.addProperty("portraitSmall", portrait(str(c, "userId")));
        String target = str(c, "targetUserId");
        v.addProperty("targetUserNickName", empty(target) ? "" : nick(target));
        v.addProperty("creationDate", date(num(c, "ts")));
        return v;
    }

    /** Comments (type 0) and likes (type 1) others left on the user's posts since `since`, newest first. */
    private List<JsonObject> toMe(String me, long since) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : db.where("feeds", "userId", me)) {
            String title = empty(str(f, "actionTitle")) ? or(str(f, "postContent"), "") : str(f, "actionTitle");
            List<JsonObject> acts = new ArrayList<>();
            for (JsonObject c : db.where("feedComments", "feedId", str(f, "feedId"))) acts.add(commentView(c));
            for (JsonObject sup : db.where("feedSupports", "feedId", str(f, "feedId"))) {
                JsonObject like = sup.deepCopy();
                like.addProperty("type", 1);
                like.addProperty("postContent", "");
                like.addProperty("creationDate", date(num(sup, "ts")));
                acts.add(like);
            }
            for (JsonObject a : acts) {
                if (me.equals(str(a, "userId")) || num(a, "ts") <= since) continue;
                a.addProperty("feedId", str(f, "feedId"));
                a.addProperty("actionTitle", title);
                if (!a.has("postContent")) a.addProperty("postContent", or(str(a, "content"), ""));
                if (num(a, "type") == 0) a.addProperty("postContent", or(str(a, "content"), ""));
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(num(b, "ts"), num(a, "ts")));
        return out;
    }

    // ---- friends ----

    private JsonObject friendship(String me, String other) {
        for (JsonObject f : db.where("friendships", "userId", me)) {
            if (other != null && other.equals(str(f, "friendId"))) return f;
        }
        return null;
    }

    private List<String> friendsOf(String me) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : db.where("friendships", "userId", me)) out.add(str(f, "friendId"));
        return out;
    }

    private void befriend(String a, String b, String relationType) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            if (friendship(pair[0], pair[1]) != null) continue;
            JsonObject f = new JsonObject();
            f.addProperty("userId", pair[0]);
            f.addProperty("friendId", pair[1]);
            f.addProperty("relationType", or(relationType, "0"));
            f.addProperty("remarkName", "");
            db.insert("friendships", f);
        }
    }

    /** A row of the message list (CommentMessageActivity); targetId is the state: 2 open, 1 agreed, 0 refused, 5 cancelled. */
    private JsonObject message(String targetType, String type, String from, String userId, long state, String comment, long time) {
        JsonObject m = new JsonObject();
        m.addProperty("targetType", targetType);
        m.addProperty("type", type);
        m.addProperty("fromUser", from);
        m.addProperty("userId", userId);
        m.addProperty("targetId", String.valueOf(state));
        m.addProperty("comment", comment);
        m.addProperty("portraitSmall", portrait(from));
        m.addProperty("createTime", time / 1000); // CommentMessageActivity reads seconds
        return m;
    }

    /** Invitation states as stored (-1 open, 1 accepted, 0 refused) in the message list's numbering. */
    private static long invitationState(JsonObject i) {
        long st = num(i, "invitationStatus");
        return st == -1 ? 2 : st;
    }

    private void friends() {
        // 最近消息：别人对我的评论和赞（diaryComments），好友请求，组织的成员邀请和关联邀请
        on("/diaryComment/recent", (call, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("diaryComments", c -> me.equals(str(c, "userId")) && !me.equals(str(c, "fromUser")))) {
                JsonObject m = c.deepCopy();
                m.addProperty("portraitSmall", portrait(str(c, "fromUser")));
                if (!m.has("comment")) m.addProperty("comment", "");
                out.add(m);
            }
            for (JsonObject r : db.where("friendRequests", "acceptId", me)) {
                long st = num(r, "status");
                out.add(message("request", str(r, "applyRelationType"), str(r, "userId"), me, st == 0 ? 2 : st == 1 ? 1 : 0,
                        or(str(r, "applyContent"), ""), num(r, "ts")));
            }
            for (JsonObject i : db.where("groupInvitations", "kind", "member")) {
                if (!me.equals(str(i, "invitee"))) continue;
                JsonObject o = org(str(i, "runningGroupId"));
                out.add(message("INVITATION_MEMBER", "Invitation", str(i, "invitationInitiator"), str(i, "id"), invitationState(i),
                        "邀请你加入" + (o == null ? "" : str(o, "name")), num(i, "ts")));
            }
            for (JsonObject i : db.where("groupInvitations", "kind", "relation")) {
                if (memberType(str(i, "invitedRunningGroup"), me) < 5) continue;
                JsonObject o = org(str(i, "invitationInitiateRunningGroup"));
                out.add(message("INVITATION_RELATION", "Invitation", str(i, "invitationInitiator"), str(i, "id"), invitationState(i),
                        (o == null ? "" : str(o, "name")) + "邀请关联组织", num(i, "ts")));
            }
            out.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
            return page(out, intParam(call, "page", 0), intParam(call, "size", 20));
        });
        on("/friends/getfriendBySelector/v2", (call, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : friendsOf(me)) {
                JsonObject b = new JsonObject();
                JsonObject full = basic(id, me);
                for (String k : new String[]{"userId", "nickName", "remarkName", "portraitSmall"}) b.add(k, full.get(k));
                out.add(b);
            }
            return out;
        });
        on("/friends/findFriendBySelector", (call, me) -> {
            String key = or(call.param("loginName"), "").trim();
            if (key.isEmpty()) return fail("请输入搜索内容");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : db.all("users")) {
                String id = str(u, "userId");
                if (id.equals(me)) continue;
                if (key.equals(str(u, "phone")) || key.equals(id) || or(str(u, "nickName"), "").contains(key)) out.add(basic(id, me));
            }
            return out.isEmpty() ? fail("未找到该用户") : out;
        });
        on("/friends/addFriendReq", (call, me) -> {
            String to = call.param("acceptId");
            if (empty(to) || db.find("users", "userId", to) == null) return fail("用户不存在");
            if (to.equals(me)) return fail("不能添加自己");
            if (friendship(me, to) != null) return fail("对方已经是你的好友");
            String kind = or(call.param("applyRelationType"), "0");
            db.remove("friendRequests", r -> me.equals(str(r, "userId")) && to.equals(str(r, "acceptId")) && num(r, "status") == 0
                    && kind.equals(str(r, "applyRelationType")));
            JsonObject r = new JsonObject();
            r.addProperty("userId", me);
            r.addProperty("acceptId", to);
            r.addProperty("applyRelationType", kind);
            r.addProperty("applyContent", or(call.param("applyContent"), ""));
            r.addProperty("status", 0);
            r.addProperty("ts", System.currentTimeMillis());
            db.insert("friendRequests", r);
            return okMessage("好友请求已发送", null);
        });
        on("/friends/getFriendReqBySelector", (call, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : db.where("friendRequests", "acceptId", me)) {
                JsonObject v = r.deepCopy();
                v.add("fromUser", basic(str(r, "userId"), me));
                out.add(v);
            }
            out.sort((a, b) -> Long.compare(num(b, "ts"), num(a, "ts")));
            return out;
        });
        on("/friends/isAcceptOrRefuse", (call, me) -> {
            String from = call.param("applyId");
            String kind = or(call.param("applyRelationType"), "0");
            List<JsonObject> pending = db.where("friendRequests", r -> me.equals(str(r, "acceptId"))
                    && from != null && from.equals(str(r, "userId")) && num(r, "status") == 0 && kind.equals(str(r, "applyRelationType")));
            if (pending.isEmpty()) return fail("该请求已处理");
            boolean accepted = "1".equals(call.param("isAccepted"));
            for (JsonObject r : pending) r.addProperty("status", accepted ? 1 : 2);
            if (accepted) befriend(me, from, kind);
            return okMessage(accepted ? "已添加为好友" : "已拒绝", null);
        });
        on("/friends/deletePalshipByUserIdAndFriendId", (call, me) -> {
            String other = call.param("friendId");
            int n = db.remove("friendships", f -> me.equals(str(f, "userId")) && other != null && other.equals(str(f, "friendId"))
                    || me.equals(str(f, "friendId")) && other != null && other.equals(str(f, "userId")));
            return n == 0 ? fail("对方不是你的好友") : okMessage("删除成功", null);
        });
        on("/friends/updateRelationInfo", (call, me) -> {
            JsonObject f = friendship(me, call.param("friendId"));
            if (f == null) return fail("对方不是你的好友");
            f.addProperty("remarkName", or(call.param("memo"), ""));
            return okMessage("修改成功", null);
        });
        on("/friends/getFriendByGroupId", (call, me) -> {
            String org = call.param("runningGroupId");
            List<JsonObject> out = new ArrayList<>();
            for (String id : friendsOf(me)) {
                JsonObject b = basic(id, me);
                b.addProperty("isMember", member(org, id) != null);
                out.add(b);
            }
            return out;
        });
    }

    // ---- chat groups ----

    private static String memberId(JsonElement e) {
        return e.isJsonObject() ? Store.str(e.getAsJsonObject(), "userId") : e.getAsString();
    }

    private JsonArray chatMembers(JsonObject group) {
        if (!group.has("members")) group.add("members", new JsonArray());
        return group.getAsJsonArray("members");
    }

    private boolean inChat(JsonObject group, String id) {
        for (JsonElement e : chatMembers(group)) {
            if (id.equals(memberId(e))) return true;
        }
        return false;
    }

    private void addToChat(JsonObject group, String id, int memberType) {
        if (group == null) return;
        for (JsonElement e : chatMembers(group)) {
            if (id.equals(memberId(e))) {
                if (e.isJsonObject()) e.getAsJsonObject().addProperty("memberType", memberType);
                return;
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("userId", id);
        m.addProperty("memberType", memberType);
        chatMembers(group).add(m);
    }

    private void removeFromChat(JsonObject group, String id) {
        if (group == null) return;
        JsonArray kept = new JsonArray();
        for (JsonElement e : chatMembers(group)) {
            if (!id.equals(memberId(e))) kept.add(e);
        }
        group.add("members", kept);
    }

    private JsonObject newChatGroup(String admin, String name, String runningGroupId) {
        JsonObject g = new JsonObject();
        g.addProperty("groupId", String.valueOf(db.nextId()));
        g.addProperty("nickName", or(name, ""));
        g.addProperty("adminId", admin);
        g.addProperty("portraitSmall", "");
        g.addProperty("runningGroupId", or(runningGroupId, ""));
        g.add("members", new JsonArray());
        addToChat(g, admin, 7);
        return db.insert("chatGroups", g);
    }

    private void chatGroups() {
        on("/chatGroup/createChatGroup", (call, me) -> {
            JsonObject g = newChatGroup(me, or(call.param("nickName"), call.param("groupName")), null);
            JsonArray members = call.body != null && call.body.has("members") && call.body.get("members").isJsonArray()
                    ? call.body.getAsJsonArray("members") : array(split(call.param("members")));
            for (JsonElement e : members) addToChat(g, memberId(e), 0);
            // The IM posts the group's first message, so the group shows in every member's message tab.
            ImRoutes.live.groupEvent(me, str(g, "groupId"), nick(me) + " 创建了群聊");
            return str(g, "groupId");
        });
        on("/chatGroup/getChatGroupDetailByGroupId", (call, me) -> {
            JsonObject g = db.find("chatGroups", "groupId", call.param("groupId"));
            if (g == null) return fail("群聊不存在");
            JsonObject v = new JsonObject();
            for (String k : new String[]{"groupId", "adminId", "nickName", "portraitSmall", "runningGroupId"}) v.addProperty(k, or(str(g, k), ""));
            v.addProperty("huipaoName", str(g, "groupId"));
            v.addProperty("groupType", empty(str(g, "runningGroupId")) ? 0 : 1);
            JsonArray members = new JsonArray();
            for (JsonElement e : chatMembers(g)) {
                JsonObject b = basic(memberId(e), me);
                b.addProperty("groupRemarkName", "");
                members.add(b);
            }
            v.add("members", members);
            return v;
        });
        on("/chatGroup/addChatGroupMember", (call, me) -> {
            JsonObject g = db.find("chatGroups", "groupId", call.param("groupId"));
            if (g == null) return fail("群聊不存在");
            JsonArray members = call.body != null && call.body.has("members") ? call.body.getAsJsonArray("members") : new JsonArray();
            for (JsonElement e : members) {
                String id = memberId(e);
                // 自己加入时不必已在群里；拉别人进来须是群成员
                if (!id.equals(me) && !inChat(g, me)) return fail("你不在该群聊中");
            }
            for (JsonElement e : members) addToChat(g, memberId(e), 0);
            return okMessage("添加成功", null);
        });
        on("/chatGroup/deleteChatGroupMemebersById", (call, me) -> {
            JsonObject g = db.find("chatGroups", "groupId", call.param("groupId"));
            String id = call.param("id");
            if (g == null || id == null || !inChat(g, id)) return fail("该成员不在群聊中");
            if (!id.equals(me) && !me.equals(str(g, "adminId"))) return fail("只有群主可以移除成员");
            removeFromChat(g, id);
            return okMessage(id.equals(me) ? "已退出群聊" : "移除成功", null);
        });
        on("/chatGroup/deleteChatGroupByGroupId", (call, me) -> {
            JsonObject g = db.find("chatGroups", "groupId", call.param("groupId"));
            if (g == null) return fail("群聊不存在");
            if (!me.equals(str(g, "adminId"))) return fail("只有群主可以解散群聊");
            db.remove("chatGroups", x -> str(g, "groupId").equals(str(x, "groupId")));
            return okMessage("群聊已解散", null);
        });
        on("/chatGroup/updateChatGroup", (call, me) -> {
            JsonObject g = db.find("chatGroups", "groupId", call.param("groupId"));
            if (g == null || !inChat(g, me)) return fail("你不在该群聊中");
            if (!empty(call.param("groupName"))) g.addProperty("nickName", call.param("groupName"));
            return okMessage("修改成功", null);
        });
    }

    // ---- organisations ----

    private JsonObject org(String id) {
        return db.find("runningGroups", "id", id);
    }

    private JsonObject member(String org, String id) {
        for (JsonObject m : db.where("groupMembers", "groupId", org)) {
            if (id != null && id.equals(str(m, "userId"))) return m;
        }
        return null;
    }

    /** The member type of an active member; -1 for anyone else. */
    private int memberType(String org, String id) {
        JsonObject m = member(org, id);
        return m == null || num(m, "activeStatus") != 1 ? -1 : (int) num(m, "memberType");
    }

    private List<JsonObject> activeMembers(String org) {
        return db.where("groupMembers", m -> org != null && org.equals(str(m, "groupId")) && num(m, "activeStatus") == 1);
    }

    private JsonArray permissions(int memberType) {
        String[] p = memberType == 7 ? PERMISSIONS_7 : memberType == 5 ? PERMISSIONS_5 : memberType == 3 ? PERMISSIONS_3 : new String[0];
        return array(Arrays.asList(p));
    }

    private static String typeName(String type) {
        return "GROUP".equals(type) ? "跑团" : "TRAININGCAMP".equals(type) ? "训练营" : "ORG".equals(type) ? "组织" : or(type, "");
    }

    /** Adds or activates a member, in the organisation and in its chat group. */
    private void join(JsonObject o, String id, int memberType) {
        JsonObject m = member(str(o, "id"), id);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("groupId", str(o, "id"));
            m.addProperty("userId", id);
            m.addProperty("points", 0);
            m.addProperty("joinTime", System.currentTimeMillis());
            db.insert("groupMembers", m);
        }
        m.addProperty("memberType", memberType);
        m.addProperty("activeStatus", 1);
        addToChat(db.find("chatGroups", "groupId", str(o, "chatGroupId")), id, memberType);
    }

    private void leave(JsonObject o, String id) {
        db.remove("groupMembers", m -> str(o, "id").equals(str(m, "groupId")) && id.equals(str(m, "userId")));
        removeFromChat(db.find("chatGroups", "groupId", str(o, "chatGroupId")), id);
    }

    /** A list row as MineOrgList, OrgRelatedList and OrgAddTreeGroup read it. */
    private JsonObject orgRow(JsonObject o, String me) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "name", "logo", "detail", "type"}) r.addProperty(k, or(str(o, k), ""));
        r.addProperty("typeName", typeName(str(o, "type")));
        r.addProperty("member_amount", activeMembers(str(o, "id")).size());
        JsonObject m = member(str(o, "id"), me);
        r.addProperty("member_type", m == null ? 0 : num(m, "memberType"));
        r.addProperty("team_mentor", m != null && flag(m, "teamMentor"));
        r.addProperty("team_volunteer", m != null && flag(m, "teamVolunteer"));
        r.addProperty("top", m != null && flag(m, "top") ? 1 : 0);
        r.addProperty("tags", m != null && num(m, "memberType") >= 3 ? "管理员" : "");
        r.addProperty("vip_org_icon", "");
        return r;
    }

    private JsonObject memberRow(JsonObject m, String me) {
        JsonObject r = basic(str(m, "userId"), me);
        r.addProperty("content", or(str(r, "signature"), ""));
        r.addProperty("gender", num(r, "sex"));
        for (String k : new String[]{"memberType", "points", "activeStatus", "volunteerFlag"}) r.addProperty(k, num(m, k));
        for (String k : new String[]{"teamMentor", "teamVolunteer", "notAttendingActivities"}) r.addProperty(k, flag(m, k));
        r.add("permissionInfo", permissions((int) num(m, "memberType")));
        return r;
    }

    private List<JsonObject> myOrgs(String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.where("groupMembers", "userId", me)) {
            JsonObject o = org(str(m, "groupId"));
            if (o != null && num(m, "activeStatus") == 1) out.add(orgRow(o, me));
        }
        out.sort((a, b) -> Long.compare(num(b, "top"), num(a, "top")));
        return out;
    }

    /** The open relation invitation between two organisations, either way round. */
    private JsonObject invitationBetween(String a, String b) {
        for (JsonObject i : db.where("groupInvitations", "kind", "relation")) {
            String x = str(i, "invitationInitiateRunningGroup"), y = str(i, "invitedRunningGroup");
            if (num(i, "invitationStatus") == -1 && a != null && b != null && (a.equals(x) && b.equals(y) || a.equals(y) && b.equals(x))) return i;
        }
        return null;
    }

    private void organisations() {
        on("/runningGroup/create", (call, me) -> {
            String name = call.param("name");
            if (empty(name)) return fail("名称不能为空");
            if (!db.where("runningGroups", "name", name).isEmpty()) return fail("该名称已被使用");
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(db.nextId()));
            for (String k : new String[]{"name", "type", "logo", "logoBigScale", "detail", "address", "city", "country", "province"}) {
                o.addProperty(k, or(call.param(k), ""));
            }
            if (call.param("latitude") != null) o.addProperty("latitude", Double.parseDouble(call.param("latitude")));
            if (call.param("longitude") != null) o.addProperty("longitude", Double.parseDouble(call.param("longitude")));
            o.addProperty("creatorId", me);
            o.addProperty("confirmNewMember", false);
            o.addProperty("membershipManagement", false);
            o.addProperty("createTime", System.currentTimeMillis());
            o.addProperty("chatGroupId", str(newChatGroup(me, name, str(o, "id")), "groupId"));
            db.insert("runningGroups", o);
            join(o, me, 7);
            return str(o, "id");
        });
        on("/runningGroup/myGroupsV3", (call, me) -> myOrgs(me));
        on("/runningGroup/myGroupsV2", (call, me) -> myOrgs(me));
        on("/runningGroup/myGroups", (call, me) -> myOrgs(me));
        on("/runningGroup/setTop", (call, me) -> top(call.param("runningGroupId"), me, true));
        on("/runningGroup/removeTop", (call, me) -> top(call.param("runningGroupId"), me, false));
        on("/runningGroup/searchGroup", (call, me) -> {
            String key = or(call.param("keyword"), "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : db.all("runningGroups")) {
                if (!key.isEmpty() && (str(o, "id").equals(key) || or(str(o, "name"), "").contains(key))) out.add(orgRow(o, me));
            }
            return out;
        });
        on("/runningGroup/getGroupsList", (call, me) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : db.all("runningGroups")) out.add(orgRow(o, me));
            return out;
        });
        on("/runningGroup/getRunningGroupInfo", (call, me) -> {
            JsonObject o = org(call.param("id"));
            return o == null ? fail("该组织不存在") : orgInfo(o, me, call.param("otherGroupId"));
        });
        on("/runningGroup/getRunningGroupSimpleInfo", (call, me) -> {
            JsonObject o = org(call.param("id"));
            if (o == null) return fail("该组织不存在");
            JsonObject info = o.deepCopy();
            JsonObject m = member(str(o, "id"), me);
            info.addProperty("memberAmount", activeMembers(str(o, "id")).size());
            info.addProperty("memberType", memberType(str(o, "id"), me));
            info.addProperty("top", m != null && flag(m, "top"));
            JsonObject v = new JsonObject();
            v.add("runningGroupInfo", info);
            v.add("membershipSettings", settings(str(o, "id")));
            v.add("permissionInfo", permissions(memberType(str(o, "id"), me)));
            return v;
        });
        on("/runningGroup/updateGroupConf", (call, me) -> {
            JsonObject o = org(call.param("id"));
            if (o == null) return fail("该组织不存在");
            if (memberType(str(o, "id"), me) < 5) return fail("没有修改权限");
            for (Map.Entry<String, String> p : call.params.entrySet()) {
                if (BASE.contains(p.getKey()) || "id".equals(p.getKey())) continue;
                String k = p.getKey(), val = p.getValue();
                if ("latitude".equals(k) || "longitude".equals(k)) o.addProperty(k, Double.parseDouble(val));
                else if ("membershipManagement".equals(k) || "confirmNewMember".equals(k)) o.addProperty(k, Boolean.parseBoolean(val));
                else o.addProperty(k, val);
            }
            JsonObject chat = db.find("chatGroups", "groupId", str(o, "chatGroupId"));
            if (chat != null) chat.addProperty("nickName", str(o, "name"));
            return "修改成功";
        });
        on("/runningGroup/addRunningGroupMember", (call, me) -> {
            JsonObject o = org(call.param("groupId"));
            if (o == null) return fail("该组织不存在");
            List<String> ids = split(call.param("userIdList"));
            if (ids.equals(List.of(me))) {
                if (memberType(str(o, "id"), me) >= 0) return fail("你已经是成员了");
                if (flag(o, "confirmNewMember")) {
                    JsonObject m = member(str(o, "id"), me);
                    if (m == null) {
                        join(o, me, 0);
                        m = member(str(o, "id"), me);
                        removeFromChat(db.find("chatGroups", "groupId", str(o, "chatGroupId")), me);
                    }
                    m.addProperty("activeStatus", 0);
                    return okMessage("申请已提交，请等待管理员审核", 0);
                }
                join(o, me, 0);
                return okMessage("加入成功", 1);
            }
            if (memberType(str(o, "id"), me) < 0) return fail("你不是该组织成员");
            int invited = 0;
            for (String id : ids) {
                if (memberType(str(o, "id"), id) >= 0 || db.find("users", "userId", id) == null) continue;
                JsonObject i = new JsonObject();
                i.addProperty("kind", "member");
                i.addProperty("invitationInitiator", me);
                i.addProperty("invitee", id);
                i.addProperty("runningGroupId", str(o, "id"));
                i.addProperty("invitationStatus", -1);
                i.addProperty("ts", System.currentTimeMillis());
                db.insert("groupInvitations", i);
                invited++;
            }
            return okMessage(invited == 0 ? "所选好友已是成员" : "邀请已发送，等待对方确认", 0);
        });
        on("/runningGroup/exitGroup", (call, me) -> {
            JsonObject o = org(call.param("groupId"));
            if (o == null) return fail("该组织不存在");
            List<String> ids = split(call.param("userIdList"));
            int mine = memberType(str(o, "id"), me);
            for (String id : ids) {
                if (!id.equals(me) && (mine < 3 || memberType(str(o, "id"), id) >= mine)) return fail("没有移除该成员的权限");
            }
            for (String id : ids) leave(o, id);
            if (activeMembers(str(o, "id")).isEmpty()) {
                db.remove("runningGroups", x -> str(o, "id").equals(str(x, "id")));
                db.remove("chatGroups", x -> str(o, "chatGroupId").equals(str(x, "groupId")));
            } else if (ids.contains(me) && mine == 7) {
                JsonObject next = activeMembers(str(o, "id")).get(0);
                join(o, str(next, "userId"), 7);
                JsonObject chat = db.find("chatGroups", "groupId", str(o, "chatGroupId"));
                if (chat != null) chat.addProperty("adminId", str(next, "userId"));
            }
            return okMessage(ids.contains(me) ? "已退出" : "移除成功", null);
        });
        on("/runningGroup/getMembersByGroupId", (call, me) -> {
            String org = call.param("id");
            int status = intParam(call, "activeStatus", 1);
            List<JsonObject> members = db.where("groupMembers", m -> org != null && org.equals(str(m, "groupId")) && num(m, "activeStatus") == status);
            members.sort((a, b) -> Long.compare(num(b, "memberType"), num(a, "memberType")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : page(members, intParam(call, "page", 0), intParam(call, "size", 20))) rows.add(memberRow(m, me));
            JsonObject v = new JsonObject();
            v.add("list", Store.toJson(rows));
            v.addProperty("total", members.size());
            return v;
        });
        on("/runningGroup/getMembersForMentor", (call, me) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : activeMembers(call.param("id"))) rows.add(memberRow(m, me));
            JsonObject v = new JsonObject();
            v.add("list", Store.toJson(page(rows, intParam(call, "page", 0), intParam(call, "size", 20))));
            return v;
        });
        on("/runningGroup/searchGroupMember", (call, me) -> {
            String key = or(call.param("keyword"), "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : activeMembers(call.param("id"))) {
                JsonObject r = memberRow(m, me);
                if (or(str(r, "nickName"), "").contains(key) || key.equals(str(r, "userId"))) rows.add(r);
            }
            return rows;
        });
        on("/runningGroup/getGroupMemberBillboard", (call, me) -> {
            // 按 type（WEEK / MONTH / YEAR）统计本周、本月、本年有效跑步的距离，从多到少
            java.util.Calendar from = java.util.Calendar.getInstance();
            from.set(java.util.Calendar.HOUR_OF_DAY, 0);
            from.set(java.util.Calendar.MINUTE, 0);
            from.set(java.util.Calendar.SECOND, 0);
            String type = or(call.param("type"), "WEEK");
            if ("WEEK".equals(type)) from.set(java.util.Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
            else from.set("MONTH".equals(type) ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.DAY_OF_YEAR, 1);
            List<JsonObject> rows = new ArrayList<>();
            JsonObject myself = new JsonObject();
            for (JsonObject m : activeMembers(call.param("id"))) {
                String id = str(m, "userId");
                double sum = 0;
                for (JsonObject run : db.where("runs", "userId", id)) {
                    if (num(run, "invalid") == 0 && num(run, "date") >= from.getTimeInMillis()) sum += run.get("distance").getAsDouble();
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", id);
                r.addProperty("nick_name", nick(id));
                r.addProperty("portraitSmall", portrait(id));
                r.addProperty("distanceSum", sum);
                rows.add(r);
                if (id.equals(me)) myself = r;
            }
            rows.sort((a, b) -> Double.compare(b.get("distanceSum").getAsDouble(), a.get("distanceSum").getAsDouble()));
            JsonArray board = Store.toJson(rows).getAsJsonArray();
            JsonObject v = new JsonObject();
            v.add("leaderBoard", board);
            v.add("myself", myself);
            return v;
        });
        on("/runningGroup/grantMemberType", (call, me) -> {
            JsonObject o = org(call.param("groupId"));
            String target = call.param("targetUser");
            int type = intParam(call, "memberType", 0);
            if (o == null || member(str(o, "id"), target) == null) return fail("该成员不存在");
            int mine = memberType(str(o, "id"), me);
            if (mine < 5 || type >= mine && mine != 7) return fail("没有设置权限");
            join(o, target, type);
            if (type == 7) {
                join(o, me, 5);
                JsonObject chat = db.find("chatGroups", "groupId", str(o, "chatGroupId"));
                if (chat != null) chat.addProperty("adminId", target);
            }
            return okMessage("设置成功", null);
        });
        on("/runningGroup/changeMemberInfo", (call, me) -> {
            JsonObject o = org(call.param("groupId"));
            JsonObject m = o == null ? null : member(str(o, "id"), call.param("targetUser"));
            if (m == null) return fail("该成员不存在");
            if (memberType(str(o, "id"), me) < 3) return fail("没有设置权限");
            for (Map.Entry<String, String> p : call.params.entrySet()) {
                if (!BASE.contains(p.getKey())) m.addProperty(p.getKey(), p.getValue());
            }
            return okMessage("设置成功", null);
        });
        on("/runningGroup/getRelatedGroup", (call, me) -> {
            String id = call.param("groupId");
            JsonObject o = org(id);
            if (o == null) return fail("该组织不存在");
            JsonArray parent = new JsonArray(), children = new JsonArray(), inviting = new JsonArray();
            if (org(str(o, "parentId")) != null) parent.add(orgRow(org(str(o, "parentId")), me));
            for (JsonObject c : db.where("runningGroups", "parentId", id)) children.add(orgRow(c, me));
            for (JsonObject i : db.where("groupInvitations", "kind", "relation")) {
                if (!id.equals(str(i, "invitationInitiateRunningGroup")) || num(i, "invitationStatus") != -1) continue;
                JsonObject other = org(str(i, "invitedRunningGroup"));
                if (other == null) continue;
                JsonObject r = orgRow(other, me);
                r.addProperty("invitation_id", str(i, "id"));
                inviting.add(r);
            }
            JsonObject v = new JsonObject();
            v.add("parent", parent);
            v.add("children", children);
            v.add("invitating", inviting);
            return v;
        });
        on("/runningGroup/deleteRelation", (call, me) -> {
            JsonObject a = org(call.param("groupId")), b = org(call.param("targetGroupId"));
            if (a == null || b == null) return fail("该组织不存在");
            if (memberType(str(a, "id"), me) < 5 && memberType(str(b, "id"), me) < 5) return fail("没有权限");
            if (str(a, "id").equals(str(b, "parentId"))) b.remove("parentId");
            else if (str(b, "id").equals(str(a, "parentId"))) a.remove("parentId");
            else return fail("两个组织没有关联");
            return okMessage("已解除关联", null);
        });
        on("/runningGroup/addRelationInvitation", (call, me) -> {
            String from = call.param("invitationInitiateRunningGroup"), to = call.param("invitedRunningGroup");
            if (org(from) == null || org(to) == null || from.equals(to)) return fail("该组织不存在");
            if (memberType(from, me) < 5) return fail("没有关联组织的权限");
            if (invitationBetween(from, to) != null) return fail("已有待处理的邀请");
            JsonObject i = new JsonObject();
            i.addProperty("kind", "relation");
            i.addProperty("invitationInitiator", me);
            i.addProperty("invitationInitiateRunningGroup", from);
            i.addProperty("invitedRunningGroup", to);
            i.addProperty("relation", or(call.param("relation"), "child"));
            i.addProperty("invitationStatus", -1);
            i.addProperty("ts", System.currentTimeMillis());
            db.insert("groupInvitations", i);
            return okMessage("邀请已发送", str(i, "id"));
        });
        on("/runningGroup/cancelInvitation", (call, me) -> {
            String id = call.param("invitationId");
            JsonObject i = db.find("groupInvitations", "id", id);
            if (i == null || !me.equals(str(i, "invitationInitiator")) || num(i, "invitationStatus") != -1) return fail("该邀请不存在");
            i.addProperty("invitationStatus", 5);
            return okMessage("已取消邀请", null);
        });
        on("/runningGroup/getInvitationInfo", (call, me) -> {
            JsonObject i = db.find("groupInvitations", "id", call.param("invitationId"));
            if (i == null) return fail("该邀请不存在");
            JsonObject from = org(str(i, "invitationInitiateRunningGroup")), to = org(str(i, "invitedRunningGroup"));
            if (from == null || to == null) return fail("该组织不存在");
            JsonObject v = i.deepCopy();
            v.addProperty("invitationRunningGroupLogo", str(from, "logo"));
            v.addProperty("invitationRunningGroupName", str(from, "name"));
            v.addProperty("invitedRunningGroupLogo", str(to, "logo"));
            v.addProperty("invitedRunningGroupName", str(to, "name"));
            JsonObject parent = org(str(to, "parentId"));
            v.addProperty("hasParent", parent != null);
            v.addProperty("invitedParentGroupName", parent == null ? "" : str(parent, "name"));
            return v;
        });
        on("/runningGroup/updateRelationInvitation", (call, me) -> {
            JsonObject i = db.find("groupInvitations", "id", call.param("invitationId"));
            if (i == null || num(i, "invitationStatus") != -1) return fail("该邀请已处理");
            JsonObject from = org(str(i, "invitationInitiateRunningGroup")), to = org(str(i, "invitedRunningGroup"));
            if (from == null || to == null) return fail("该组织不存在");
            if (memberType(str(to, "id"), me) < 5) return fail("没有处理该邀请的权限");
            boolean accept = "1".equals(call.param("invitationStatus"));
            i.addProperty("invitationStatus", accept ? 1 : 0);
            if (accept) {
                // relation 是被邀请组织将成为的身份
                if ("parent".equals(str(i, "relation"))) from.addProperty("parentId", str(to, "id"));
                else to.addProperty("parentId", str(from, "id"));
            }
            return okMessage(accept ? "已接受" : "已拒绝", null);
        });
        on("/runningGroup/getInvitationMemberInfo", (call, me) -> {
            JsonObject i = db.find("groupInvitations", "id", call.param("invitationId"));
            if (i == null) return fail("该邀请不存在");
            JsonObject o = org(str(i, "runningGroupId"));
            if (o == null) return fail("该组织不存在");
            JsonObject v = i.deepCopy();
            v.addProperty("initiatorPortrait", portrait(str(i, "invitationInitiator")));
            v.addProperty("initiatorNickName", nick(str(i, "invitationInitiator")));
            v.addProperty("inviteePortrait", portrait(str(i, "invitee")));
            v.addProperty("inviteeNickName", nick(str(i, "invitee")));
            v.addProperty("groupLogo", str(o, "logo"));
            v.addProperty("groupName", str(o, "name"));
            return v;
        });
        on("/runningGroup/updateInvitationMember", (call, me) -> {
            JsonObject i = db.find("groupInvitations", "id", call.param("invitationId"));
            if (i == null || num(i, "invitationStatus") != -1) return fail("该邀请已处理");
            if (!me.equals(str(i, "invitee"))) return fail("这不是给你的邀请");
            JsonObject o = org(str(i, "runningGroupId"));
            if (o == null) return fail("该组织不存在");
            boolean accept = "1".equals(call.param("invitationStatus"));
            i.addProperty("invitationStatus", accept ? 1 : 0);
            if (accept && memberType(str(o, "id"), me) < 0) join(o, me, 0);
            return okMessage(accept ? "已加入" + str(o, "name") : "已拒绝", null);
        });
        on("/contest/basic/queryOrgContest", (call, me) -> {
            List<JsonObject> events = db.where("sportsEvents", "runningGroupId", call.param("organizerId"));
            events.sort(newestFirst());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : page(events, intParam(call, "pageNum", 1) - 1, intParam(call, "pageSize", 10))) out.add(contestRow(e, me));
            return out;
        });
    }

    private Object top(String org, String me, boolean top) {
        JsonObject m = member(org, me);
        if (m == null) return fail("你不是该组织成员");
        m.addProperty("top", top);
        return okMessage(top ? "已置顶" : "已取消置顶", null);
    }

    /** OrgDetail's value: groupInfo (OrgInfoModel), members, membership state, permissions, events, relation with another org. */
    private JsonObject orgInfo(JsonObject o, String me, String otherGroupId) {
        String id = str(o, "id");
        JsonObject g = o.deepCopy();
        JsonObject m = member(id, me);
        int type = memberType(id, me);
        g.addProperty("typeName", typeName(str(o, "type")));
        g.addProperty("memberAmount", activeMembers(id).size());
        g.addProperty("memberType", Math.max(type, 0));
        g.addProperty("userStatus", type >= 0 ? 1 : 0);
        g.addProperty("owner", type == 7);
        g.addProperty("top", m != null && flag(m, "top"));
        g.addProperty("teamMentor", m != null && flag(m, "teamMentor"));
        g.addProperty("teamVolunteer", m != null && flag(m, "teamVolunteer"));
        g.addProperty("points", m == null ? "0" : String.valueOf(num(m, "points")));
        for (String k : new String[]{"groupPageBackground", "introductionUrl", "vipOrgIcon", "watermark", "city", "address"}) {
            if (!g.has(k)) g.addProperty(k, "");
        }
        JsonObject v = new JsonObject();
        v.add("groupInfo", g);
        JsonArray members = new JsonArray();
        for (JsonObject a : activeMembers(id)) {
            JsonObject r = new JsonObject();
            r.addProperty("id", str(a, "userId"));
            r.addProperty("nick_name", nick(str(a, "userId")));
            r.addProperty("portraitSmall", portrait(str(a, "userId")));
            r.addProperty("distanceSum", num(a, "distanceSum"));
            members.add(r);
        }
        v.add("membersInfo", members);
        JsonObject membership = new JsonObject();
        JsonObject sign = signInfo(id, me);
        JsonObject pay = payment(id, me);
        membership.addProperty("parentRunningGroupWithMembershipOn", flag(o, "membershipManagement"));
        membership.addProperty("invitationCodeRequired", flag(settings(id), "invitationCodeRequired"));
        membership.addProperty("paymentStatus", pay != null && num(pay, "payedStatus") == 2);
        membership.addProperty("signInStatus", sign == null ? -1 : num(sign, "checkStatus"));
        v.add("membershipInfo", membership);
        v.add("permissionInfo", permissions(type));
        JsonArray sports = new JsonArray();
        List<JsonObject> events = db.where("sportsEvents", "runningGroupId", id);
        events.sort(newestFirst());
        for (JsonObject e : events) {
            JsonObject r = new JsonObject();
            r.addProperty("id", str(e, "id"));
            r.addProperty("action", "RunActivity");
            r.addProperty("postImg", or(str(e, "url"), ""));
            r.addProperty("name", str(e, "sportsName"));
            r.addProperty("beginDate", num(e, "beginDate") * 1000);
            r.addProperty("endDate", num(e, "endDate") * 1000);
            r.addProperty("activityType", typeName(str(e, "type")));
            r.addProperty("state", state(e));
            sports.add(r);
        }
        v.add("sportsInfo", sports);
        JsonObject parent = org(str(o, "parentId"));
        v.addProperty("hasParent", parent != null);
        v.addProperty("parentGroupName", parent == null ? "" : str(parent, "name"));
        JsonObject other = org(otherGroupId);
        if (other != null && !id.equals(otherGroupId)) {
            JsonObject inv = invitationBetween(id, otherGroupId);
            boolean related = id.equals(str(other, "parentId")) || otherGroupId.equals(str(o, "parentId"));
            if (inv != null) {
                v.add("relationInvitation", inv);
            } else if (!related) {
                JsonArray options = new JsonArray();
                if (empty(str(other, "parentId"))) options.add("CAN_BE_PARENT");
                if (empty(str(o, "parentId"))) options.add("CAN_BE_CHILD");
                v.add("relationOptions", options);
            }
        }
        return v;
    }

    // ---- membership ----

    private JsonObject settings(String org) {
        JsonObject st = db.find("membershipSettings", "runningGroupId", org);
        if (st != null) return st;
        JsonObject d = new JsonObject();
        d.addProperty("runningGroupId", org);
        d.addProperty("signInFee", 0.0);
        d.addProperty("validPeriod", 1);
        d.addProperty("remind", false);
        d.addProperty("remindDate", 1);
        d.addProperty("invitationCodeRequired", false);
        return d;
    }

    private JsonObject signInfo(String org, String id) {
        for (JsonObject r : db.where("membershipSignInfos", "runningGroupId", org)) {
            if (id != null && id.equals(str(r, "signUserId"))) return r;
        }
        return null;
    }

    private JsonObject payment(String org, String id) {
        for (JsonObject r : db.where("membershipPayments", "runningGroupId", org)) {
            if (id != null && id.equals(str(r, "userId"))) return r;
        }
        return null;
    }

    private JsonObject signView(JsonObject r) {
        JsonObject v = r.deepCopy();
        JsonObject o = org(str(r, "runningGroupId"));
        v.addProperty("runningGroupName", o == null ? "" : str(o, "name"));
        v.addProperty("runningGroupPortraitSmall", o == null ? "" : str(o, "logo"));
        v.add("membershipSettings", settings(str(r, "runningGroupId")));
        JsonObject pay = payment(str(r, "runningGroupId"), str(r, "signUserId"));
        if (pay != null) v.add("membershipInfo", pay.has("membershipInfo") ? pay.get("membershipInfo") : pay);
        JsonArray subs = new JsonArray();
        for (JsonObject c : db.where("runningGroups", "parentId", str(r, "runningGroupId"))) subs.add(c);
        v.add("subRunningGroupList", subs);
        JsonArray cups = new JsonArray();
        for (String id : split(str(r, "raceCupIds"))) {
            JsonObject cup = db.find("raceCups", "id", id);
            if (cup != null) cups.add(cup);
        }
        v.add("raceCups", cups);
        return v;
    }

    /** /userModel/getInfo of an applicant opened from an organisation: the application there and whether the caller manages it. */
    synchronized void applicantIn(JsonObject p, String org, String applicant, String me) {
        JsonObject r = signInfo(org, applicant);
        if (r != null) p.add("membershipSignInfo", signView(r));
        p.addProperty("groupManager", memberType(org, me) >= 3);
    }

    /** Sign-ups filtered by check status (absent or empty = all) and a keyword on name or phone, newest first. */
    private List<JsonObject> signList(List<JsonObject> all, String checkStatus, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all) {
            if (checkStatus != null && !checkStatus.isEmpty() && !"null".equals(checkStatus) && num(r, "checkStatus") != Long.parseLong(checkStatus)) continue;
            if (keyword != null && !keyword.isEmpty() && !(or(str(r, "name"), "") + or(str(r, "phone"), "")).contains(keyword)) continue;
            out.add(signView(r));
        }
        out.sort(newestFirst());
        return out;
    }

    private Object setPayed(BackendServer.Call call, String me, int status) {
        JsonObject p = db.find("membershipPayments", "id", call.param("id"));
        if (p == null) return fail("该缴费记录不存在");
        if (memberType(str(p, "runningGroupId"), me) < 3) return fail("没有管理权限");
        p.addProperty("payedStatus", status);
        // 费用框里的金额带着“￥”前缀
        if (call.param("cost") != null) p.addProperty("cost", Double.parseDouble(call.param("cost").replaceAll("[^0-9.]", "")));
        JsonObject order = db.find("userOrders", "paymentId", str(p, "id"));
        if (order != null) {
            order.addProperty("tradeStatus", status);
            order.addProperty("cost", p.get("cost").getAsDouble());
        }
        JsonObject o = org(str(p, "runningGroupId"));
        if (status == 2 && o != null && memberType(str(o, "id"), str(p, "userId")) < 0) join(o, str(p, "userId"), 0);
        return okMessage("操作成功", null);
    }

    /** The membership lists count pages from 1. */
    private void membership() {
        on("/membershipSettings/query", (call, me) -> settings(call.param("runningGroupId")));
        on("/membershipSettings/save", (call, me) -> {
            String org = call.param("runningGroupId");
            if (memberType(org, me) < 5) return fail("没有管理权限");
            JsonObject st = settings(org);
            if (db.find("membershipSettings", "runningGroupId", org) == null) db.insert("membershipSettings", st);
            String fee = or(call.param("signInFee"), "");
            st.addProperty("signInFee", fee.isEmpty() ? 0.0 : Double.parseDouble(fee));
            for (String k : new String[]{"validPeriod", "remindDate"}) {
                if (call.param(k) != null) st.addProperty(k, Integer.parseInt(call.param(k)));
            }
            for (String k : new String[]{"remind", "invitationCodeRequired"}) st.addProperty(k, Boolean.parseBoolean(call.param(k)));
            return okMessage("保存成功", null);
        });
        on("/membershipInvitationCode/query", (call, me) -> {
            List<JsonObject> codes = db.where("invitationCodes", "runningGroupId", call.param("runningGroupId"));
            for (JsonObject c : codes) {
                long until = num(c, "createdTime") + num(c, "validPeriod") * 24L * 3600 * 1000;
                if (!flag(c, "used") && System.currentTimeMillis() > until) c.addProperty("status", false);
            }
            codes.sort(newestFirst());
            return codes;
        });
        on("/membershipInvitationCodeSettings/save", (call, me) -> {
            String org = call.param("runningGroupId");
            if (memberType(org, me) < 3) return fail("没有管理权限");
            // 新的邀请码取代仍有效的旧码
            for (JsonObject old : db.where("invitationCodes", "runningGroupId", org)) old.addProperty("status", false);
            JsonObject c = new JsonObject();
            c.addProperty("runningGroupId", org);
            c.addProperty("code", UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase(Locale.ROOT));
            c.addProperty("validPeriod", intParam(call, "validPeriod", 1));
            c.addProperty("createdTime", System.currentTimeMillis());
            c.addProperty("status", true);
            db.insert("invitationCodes", c);
            return okMessage("邀请码已生成", str(c, "code"));
        });
        on("/membershipSignInfo/save", (call, me) -> {
            JsonObject b = call.body == null ? new JsonObject() : call.body;
            String org = str(b, "runningGroupId");
            if (org(org) == null) return fail("该组织不存在");
            JsonObject st = settings(org);
            JsonObject r = signInfo(org, me);
            if (flag(st, "invitationCodeRequired") && (r == null || !or(str(b, "invitationCode"), "").equals(str(r, "invitationCode")))) {
                JsonObject code = null;
                for (JsonObject c : db.where("invitationCodes", "code", str(b, "invitationCode"))) {
                    if (org.equals(str(c, "runningGroupId")) && flag(c, "status")) code = c;
                }
                if (code == null) return fail("邀请码无效");
                code.addProperty("status", false);
                code.addProperty("used", true);
            }
            if (r == null) {
                r = new JsonObject();
                r.addProperty("createdTime", System.currentTimeMillis());
                db.insert("membershipSignInfos", r);
            }
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (!BASE.contains(e.getKey()) && !"id".equals(e.getKey()) && !"createdTime".equals(e.getKey())) r.add(e.getKey(), e.getValue());
            }
            r.addProperty("signUserId", me);
            r.addProperty("checkStatus", 0);
            r.addProperty("checkReason", "");
            return okMessage("提交成功，请等待审核", str(r, "id"));
        });
        on("/membershipSignInfo/queryByRunningGroupIdAndsAndSignUserId", (call, me) -> {
            JsonObject r = signInfo(call.param("runningGroupId"), empty(call.param("signUserId")) ? me : call.param("signUserId"));
            return r == null ? fail("尚未填写报名信息") : signView(r);
        });
        on("/membershipSignInfo/getListPaged4Group", (call, me) -> {
            String org = call.param("runningGroupId");
            if (memberType(org, me) < 3) return fail("没有管理权限");
            return paged(signList(db.where("membershipSignInfos", "runningGroupId", org), call.param("checkStatus"), call.param("keyword")),
                    intParam(call, "page", 1) - 1, intParam(call, "size", 20));
        });
        on("/membershipSignInfo/getListPaged4User", (call, me) -> paged(signList(db.where("membershipSignInfos", "signUserId", me),
                call.param("checkStatus"), call.param("keyword")), intParam(call, "page", 1) - 1, intParam(call, "size", 20)));
        on("/membershipSignInfo/delete", (call, me) -> {
            String id = call.param("id");
            return db.remove("membershipSignInfos", r -> id != null && id.equals(str(r, "id")) && me.equals(str(r, "signUserId"))
                    && num(r, "checkStatus") != 1) == 0 ? fail("该申请不能删除") : okMessage("删除成功", null);
        });
        on("/membershipSignInfo/decline", (call, me) -> {
            JsonObject r = db.find("membershipSignInfos", "id", call.param("id"));
            if (r == null) return fail("该申请不存在");
            if (memberType(str(r, "runningGroupId"), me) < 3) return fail("没有管理权限");
            r.addProperty("checkStatus", 2);
            r.addProperty("checkReason", or(call.param("checkReason"), ""));
            return okMessage("已拒绝", null);
        });
        on("/membershipSignInfo/confirm", (call, me) -> {
            JsonObject r = db.find("membershipSignInfos", "id", call.param("id"));
            if (r == null) return fail("该申请不存在");
            String org = str(r, "runningGroupId");
            if (memberType(org, me) < 3) return fail("没有管理权限");
            JsonObject info = call.body != null && call.body.has("membershipInfo") && call.body.get("membershipInfo").isJsonObject()
                    ? call.body.getAsJsonObject("membershipInfo") : new JsonObject();
            r.addProperty("checkStatus", 1);
            JsonObject found = payment(org, str(r, "signUserId"));
            JsonObject p = found != null ? found : new JsonObject();
            if (found == null) {
                p.addProperty("runningGroupId", org);
                p.addProperty("userId", str(r, "signUserId"));
                p.addProperty("memberCode", String.valueOf(db.nextId()));
                db.insert("membershipPayments", p);
            }
            double cost = info.has("cost") && !info.get("cost").isJsonNull() ? info.get("cost").getAsDouble() : settings(org).get("signInFee").getAsDouble();
            long checkIn = info.has("checkInTime") ? num(info, "checkInTime") : System.currentTimeMillis();
            // 未重选入会时间时 App 不带截止时间：按会员设置的有效期（月）从入会时间算起
            Calendar due = Calendar.getInstance();
            due.setTimeInMillis(checkIn);
            due.add(Calendar.MONTH, (int) num(settings(org), "validPeriod"));
            long last = num(info, "membershipLastDate") > 0 ? num(info, "membershipLastDate") : due.getTimeInMillis();
            JsonObject sub = org(str(info, "subRunningGroupId"));
            info.addProperty("memberCode", str(p, "memberCode"));
            info.addProperty("subRunningGroupName", sub == null ? "" : str(sub, "name"));
            info.addProperty("membershipLastDate", last);
            p.addProperty("name", or(str(r, "name"), ""));
            p.addProperty("photo", or(str(r, "photo"), ""));
            p.addProperty("gender", num(r, "gender"));
            p.addProperty("cost", cost);
            p.addProperty("checkInTime", checkIn);
            p.addProperty("membershipLastDate", last);
            p.addProperty("payedStatus", cost > 0 ? 1 : 2);
            p.add("membershipInfo", info);
            db.remove("userOrders", x -> str(p, "id").equals(str(x, "paymentId")));
            JsonObject order = new JsonObject();
            JsonObject o = org(org);
            order.addProperty("paymentId", str(p, "id"));
            order.addProperty("userId", str(r, "signUserId"));
            order.addProperty("cost", cost);
            order.addProperty("coverImage", o == null ? "" : str(o, "logo"));
            order.addProperty("description", (o == null ? "" : str(o, "name")) + " 会费");
            order.addProperty("tradeStatus", cost > 0 ? 1 : 2);
            order.addProperty("tradeNumber", "M" + db.nextId());
            order.addProperty("createdTime", System.currentTimeMillis());
            db.insert("userOrders", order);
            if (cost <= 0 && o != null && memberType(org, str(r, "signUserId")) < 0) join(o, str(r, "signUserId"), 0);
            return okMessage("已通过", null);
        });
        on("/membershipPayment/queryList4Group", (call, me) -> {
            String org = call.param("runningGroupId");
            if (memberType(org, me) < 3) return fail("没有管理权限");
            String status = call.param("payedStatus"), key = call.param("keyword");
            List<JsonObject> list = db.where("membershipPayments", p -> org.equals(str(p, "runningGroupId"))
                    && (empty(status) && !"0".equals(status) || String.valueOf(num(p, "payedStatus")).equals(status))
                    && (key == null || (or(str(p, "name"), "") + or(str(p, "memberCode"), "")).contains(key)));
            list.sort(newestFirst());
            return paged(list, intParam(call, "page", 1) - 1, intParam(call, "size", 20));
        });
        on("/membershipPayment/changePayedStatusToPayed", (call, me) -> setPayed(call, me, 2));
        on("/membershipPayment/changePayedStatusToNeedTobeConfirmed", (call, me) -> setPayed(call, me, 0));
        on("/membershipPayment/changePayedStatusToNeedTobePayed", (call, me) -> setPayed(call, me, 1));
        on("/userOrder/queryByUserId", (call, me) -> {
            String status = call.param("tradeStatus");
            List<JsonObject> list = db.where("userOrders", o -> me.equals(str(o, "userId"))
                    && (status == null || String.valueOf(num(o, "tradeStatus")).equals(status)));
            list.sort((a, b) -> Long.compare(num(b, "createdTime"), num(a, "createdTime")));
            return paged(list, intParam(call, "page", 1) - 1, intParam(call, "size", 20));
        });
    }

    // ---- info flow, news, share, events, search ----

    /** 报名中 before the start (beginDate/endDate in seconds, as CreateEvents sends them), then 进行中, then 活动结束. */
    private static String state(JsonObject e) {
        long now = System.currentTimeMillis() / 1000;
        return now < num(e, "beginDate") ? "报名中" : now <= num(e, "endDate") ? "进行中" : "活动结束";
    }

    private JsonObject contestRow(JsonObject e, String me) {
        JsonObject r = new JsonObject();
        long begin = num(e, "beginDate") * 1000, end = num(e, "endDate") * 1000;
        r.addProperty("contestId", str(e, "id"));
        r.addProperty("name", str(e, "sportsName"));
        r.addProperty("posterUrl", or(str(e, "url"), ""));
        r.addProperty("beginDateTime", begin);
        r.addProperty("endDateTime", end);
        r.addProperty("stateName", state(e));
        r.addProperty("scopeName", flag(e, "includeChildren") ? "含下级组织" : "本组织");
        r.addProperty("activityType", typeName(str(e, "type")));
        r.addProperty("userState", me.equals(str(e, "creatorId")) ? "创建者" : "");
        r.addProperty("participantId", "");
        r.addProperty("action", "RunActivity");
        return r;
    }

    private void find() {
        on("/appWindow/getInfoFlow", (call, me) -> {
            String action = or(call.param("action"), "");
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject c : db.where("infoFlow", "action", action)) {
                if (empty(str(c, "actionId")) || str(c, "actionId").equals(call.param("id"))) cards.add(c);
            }
            cards.sort(Comparator.comparingLong(c -> num(c, "order")));
            return cards;
        });
        on("/news/saveNewsFavorite", (call, me) -> {
            String news = call.param("newsId");
            if (empty(news)) return fail("缺少参数");
            db.remove("newsFavorites", f -> me.equals(str(f, "userId")) && news.equals(str(f, "newsId")));
            JsonObject f = new JsonObject();
            f.addProperty("userId", me);
            f.addProperty("newsId", news);
            f.addProperty("createdTime", System.currentTimeMillis());
            db.insert("newsFavorites", f);
            return okMessage("收藏成功", null);
        });
        on("/news/deleteNewsFavorite", (call, me) -> {
            String news = call.param("newsId");
            db.remove("newsFavorites", f -> me.equals(str(f, "userId")) && news != null && news.equals(str(f, "newsId")));
            return okMessage("取消收藏成功", null);
        });
        on("/getShareUrl", (call, me) -> {
            JsonObject k = new JsonObject();
            k.addProperty("k", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            k.addProperty("shareType", or(call.param("shareType"), ""));
            k.addProperty("param", or(call.param("id"), ""));
            k.addProperty("userId", me);
            k.addProperty("title", or(call.param("title"), ""));
            k.addProperty("detail", or(call.param("detail"), ""));
            k.addProperty("channel", or(call.param("channel"), ""));
            db.insert("shareKeys", k);
            return "/page/download?k=" + str(k, "k");
        });
        s.on("/page/download", call -> {
            JsonObject k = call.param("k") == null ? null : db.find("shareKeys", "k", call.param("k"));
            String title = k == null ? "KeepRunning" : or(str(k, "title"), "KeepRunning");
            String link = k == null ? "keeprunshare://share" : "keeprunshare://share?k=" + str(k, "k");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                    + escape(title) + "</h1><p>" + escape(k == null ? "" : or(str(k, "detail"), "")) + "</p><a href=\"" + link
                    + "\">打开 App</a></body></html>";
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
        });
        on("/sports/addSportsV3", (call, me) -> {
            if (empty(call.param("sportsName"))) return fail("请输入活动名称");
            String org = call.param("runningGroupId");
            if (!empty(org) && memberType(org, me) < 3) return fail("没有在该组织创建活动的权限");
            // 创建扣除报名费用（cost）：余额不足时 value 为差额
            JsonObject w = db.find("wallets", "userId", me);
            double cost = empty(call.param("cost")) ? 0 : Double.parseDouble(call.param("cost")), money = w == null ? 0 : w.get("amount").getAsDouble();
            if (cost > money) {
                JsonObject shortfall = fail("余额不足");
                shortfall.addProperty("value", cost - money);
                return shortfall;
            }
            if (w != null) w.addProperty("amount", money - cost);
            JsonObject e = new JsonObject();
            for (Map.Entry<String, String> p : call.params.entrySet()) {
                if (!BASE.contains(p.getKey())) e.addProperty(p.getKey(), p.getValue());
            }
            e.addProperty("creatorId", me);
            e.addProperty("createdTime", System.currentTimeMillis());
            db.insert("sportsEvents", e);
            return okMessage("创建成功", null);
        });
        on("/recreationActivity/addV2", (call, me) -> {
            JsonObject b = call.body == null ? new JsonObject() : call.body;
            if (empty(str(b, "name"))) return fail("请输入活动名称");
            JsonObject a = new JsonObject();
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (!BASE.contains(e.getKey())) a.add(e.getKey(), e.getValue());
            }
            a.addProperty("createUser", me);
            a.addProperty("personAmount", 0);
            a.addProperty("state", "报名中");
            a.addProperty("updateTime", date(System.currentTimeMillis()));
            db.insert("recreationActivities", a);
            return okMessage("创建成功", null);
        });
        on("/recreationActivity/getById", (call, me) -> {
            JsonObject a = db.find("recreationActivities", "id", call.param("id"));
            if (a == null) return fail("该活动不存在");
            JsonObject v = new JsonObject();
            v.add("activity", a);
            return v;
        });
        on("/huipao/getHotKeyword", (call, me) -> {
            List<JsonObject> words = db.all("hotKeywords");
            words.sort((a, b) -> Long.compare(num(b, "count"), num(a, "count")));
            return page(words, 0, intParam(call, "topN", 10));
        });
        on("//search.service.example/app/search/getSuggestion", (call, me) -> {
            String key = or(call.param("keyword"), "").trim();
            List<JsonObject> out = new ArrayList<>();
            if (key.isEmpty()) return out;
            List<String> names = new ArrayList<>();
            for (JsonObject w : db.all("hotKeywords")) names.add(str(w, "name"));
            for (JsonObject o : db.all("runningGroups")) names.add(str(o, "name"));
            for (JsonObject a : db.all("recreationActivities")) names.add(str(a, "name"));
            for (String n : names) {
                if (n != null && n.contains(key) && out.stream().noneMatch(x -> n.equals(str(x, "name")))) {
                    JsonObject x = new JsonObject();
                    x.addProperty("name", n);
                    out.add(x);
                }
            }
            return out;
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
