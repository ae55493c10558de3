/*
 * Backend stand-in: runs and the day diary. Run upload and records (saveRunningData, detail, rename, privacy,
 * modelling, type correction, delete, the history lists), the home feed built from the day's runs, notes and
 * tasks, likes and comments on a day, the running calendar, notes and tasks, the watch's schedule, live runs
 * and challenges (HTTP plus their relay sockets), routes and the FIT upload. Part of the server stand-in.
 * Store collections: runs (id, userId, date ms, runType, distance, time, averagePace, steps, source, invalid,
 * openLevel, inModel, name, rawData: the run's JSON), notes (NoteBean: noteId, userId, creator, date s, type,
 * title, ...), missions (Task: id, userId, creator, beginDate s, name, ...), diaryComments (fromUser, userId,
 * targetType, targetDate, targetId, type Like/Comment/..., comment, toUser, createTime), hotActions (menuType,
 * HotActionModel fields), lives (id, userId, closed, list of socket frames), challenges (id, title, creatorId,
 * creationDate, status, distance, challengeType, state 0/1/down, userIds), routes (RouteModel + RunRoute
 * fields), fitFiles (id, userId, fileName, size, url). A saved run gets its feed in feeds (srcId: the run's id,
 * feedType 0), on which its likes and comments hang.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class RunRoutes implements BackendServer.Routes {
    private BackendServer s;
    /** Open relay sockets by room ("live:<id>" / "challenge:<id>"). */
    private final Map<String, List<WebSocket>> rooms = new LinkedHashMap<>();

    @Override
    public void register(BackendServer server) {
        s = server;
        registerRuns();
        registerHistory();
        registerDiary();
        registerNotesAndTasks();
        registerLiveAndChallenge();
        registerRoutesAndFiles();
    }

    // ---- run records ----

    private void registerRuns() {
        s.on("/stepCalculation/saveRunningData", call -> {
            String user = call.param("userId");
            JsonObject raw = JsonParser.parseString(call.param("rawData")).getAsJsonObject();
            if (!raw.has("userId")) raw.addProperty("userId", user);
            if (!user.equals(Store.str(raw, "userId"))) return answer(BackendServer.fail("不能上传他人的跑步记录"));
            JsonObject run = s.store.find("runs", "id", Store.str(raw, "id"));
            if (run == null) {
                // A resend of the same run (same user and start) gets the id it was given the first time.
                run = first(s.store.where("runs", r -> user.equals(Store.str(r, "userId"))
                        && num(r.getAsJsonObject("rawData"), "startTime") == num(raw, "startTime")));
            }
            if (run == null) {
                run = new JsonObject();
                run.addProperty("id", String.valueOf(s.store.nextId()));
                run.addProperty("openLevel", 0);
                run.addProperty("inModel", 0);
                s.store.insert("runs", run);
                addFeed(Store.str(run, "id"), user);
            } else if (!user.equals(Store.str(run, "userId"))) {
                return answer(BackendServer.fail("不能修改他人的跑步记录"));
            }
            raw.addProperty("id", Store.str(run, "id"));
            if (call.param("runWithUser") != null) run.addProperty("runWithUser", call.param("runWithUser"));
            setRaw(run, raw);
            return answer(BackendServer.ok(Store.str(run, "id")));
        });
        BackendServer.Handler detail = call -> {
            JsonObject run = s.store.find("runs", "id", call.param("id"));
            if (run == null) return answer(BackendServer.fail("该记录已被删除"));
            JsonObject value = new JsonObject();
            for (String f : new String[]{"id", "userId", "inModel", "openLevel"}) value.add(f, run.get(f));
            value.add("rawData", run.get("rawData"));
            return answer(BackendServer.ok(value));
        };
        s.on("/stepCalculation/queryDetailRunningData", detail);
        s.on("/stepCalculation/queryShareRunningData", detail);
        s.on("/stepCalculation/updateRunName", call -> ownRun(call, "runId", run -> {
            run.getAsJsonObject("rawData").addProperty("name", call.param("runName"));
            setRaw(run, run.getAsJsonObject("rawData"));
        }));
        s.on("/stepCalculation/updateRunOpenLevel", call -> ownRun(call, "runId",
                run -> run.addProperty("openLevel", Integer.parseInt(call.param("openLevel")))));
        s.on("/stepCalculation/makeRunInModel", call -> ownRun(call, "runId",
                run -> run.addProperty("inModel", Integer.parseInt(call.param("inModel")))));
        s.on("/stepCalculation/correctRunTypeById", call -> ownRun(call, "runId", run -> {
            run.getAsJsonObject("rawData").addProperty("type", Double.parseDouble(call.param("correctRunType")));
            setRaw(run, run.getAsJsonObject("rawData"));
        }));
        s.on("/stepCalculation/deleteUserRunRawDataById", call -> ownRun(call, "id",
                run -> s.store.remove("runs", r -> r == run)));
    }

    /** A run's feed: its likes and comments hang on it, and /circle/getFeedId finds it by srcId (the run's id). */
    private void addFeed(String runId, String user) {
        JsonObject f = new JsonObject();
        String id = String.valueOf(s.store.nextId());
        f.addProperty("id", id);
        f.addProperty("feedId", id);
        f.addProperty("userId", user);
        f.addProperty("srcId", runId);
        f.addProperty("feedType", "0");
        f.addProperty("creationDateTimestamp", System.currentTimeMillis());
        for (String k : new String[]{"postContent", "feedContent", "action", "actionIcon", "actionTitle", "title", "subTitle", "detail"}) {
            f.addProperty(k, "");
        }
        for (String k : new String[]{"artworkPath", "smallPicPath", "pictures"}) f.add(k, new JsonArray());
        s.store.insert("feeds", f);
    }

    private interface RunChange {
        void apply(JsonObject run);
    }

    /** Changes one of the caller's own runs, named by the given parameter. */
    private MockResponse ownRun(BackendServer.Call call, String idParam, RunChange change) {
        JsonObject run = s.store.find("runs", "id", call.param(idParam));
        if (run == null) return answer(BackendServer.fail("该记录已被删除"));
        if (!Store.str(run, "userId").equals(call.param("userId"))) return answer(BackendServer.fail("只能修改自己的跑步记录"));
        synchronized (s.store) {
            change.apply(run);
        }
        return answer(BackendServer.ok(null));
    }

    /** Keeps the run's JSON and the list fields read from it. */
    private static void setRaw(JsonObject run, JsonObject raw) {
        JsonObject st = raw.has("statistics") ? raw.getAsJsonObject("statistics") : new JsonObject();
        run.addProperty("userId", Store.str(raw, "userId"));
        run.addProperty("date", (long) (num(raw, "startTime") * 1000));
        run.addProperty("runType", (int) num(raw, "type"));
        run.addProperty("distance", num(st, "distance"));
        run.addProperty("time", (int) Math.round(num(st, "time")));
        run.addProperty("averagePace", (int) Math.round(num(st, "averagePace")));
        run.addProperty("steps", (int) Math.round(num(st, "steps")));
        run.addProperty("source", raw.has("source") ? Store.str(raw, "source") : "");
        run.addProperty("invalid", (int) num(raw, "invalid"));
        run.addProperty("name", raw.has("name") ? Store.str(raw, "name") : "");
        run.add("rawData", raw);
    }

    /** A run as the history lists read it. */
    private static JsonObject summary(JsonObject run) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "date", "runType", "distance", "time", "averagePace", "steps", "source",
                "invalid", "openLevel", "inModel"}) {
            o.add(f, run.get(f));
        }
        o.addProperty("type", Store.str(run, "name"));
        return o;
    }

    /** The user's runs, newest first. */
    private List<JsonObject> runsOf(String user) {
        List<JsonObject> runs = s.store.where("runs", "userId", user);
        runs.sort(Comparator.comparingLong((JsonObject r) -> (long) num(r, "date")).reversed());
        return runs;
    }

    // ---- history lists ----

    private void registerHistory() {
        s.on("/stepCalculation/getNewVersion2UserRunRawData", call -> {
            long end = dayStart(call.param("endDate"), offset(call)) + 86_400_000L;
            int page = Integer.parseInt(or(call.param("page"), "1")), size = Integer.parseInt(or(call.param("size"), "20"));
            JsonArray list = new JsonArray();
            List<JsonObject> runs = runsOf(or(call.param("targetId"), call.param("userId")));
            runs.removeIf(r -> num(r, "date") >= end);
            runs.stream().skip((long) (page - 1) * size).limit(size).forEach(r -> list.add(summary(r)));
            JsonObject value = new JsonObject();
            value.add("userRunData", list);
            return answer(BackendServer.ok(value));
        });
        s.on("/stepCalculation/runHistory/list", call -> {
            String groupBy = or(call.param("groupBy"), "month");
            List<JsonObject> runs = category(call);
            List<JsonObject> window = new ArrayList<>(runs);
            if (call.param("before") != null) {
                long before = Long.parseLong(call.param("before"));
                window.removeIf(r -> num(r, "date") > before);
            }
            int from = Integer.parseInt(or(call.param("cursor"), "0"));
            int size = Integer.parseInt(or(call.param("size"), "20"));
            int to = Math.min(window.size(), from + size);
            JsonArray items = new JsonArray();
            Map<String, JsonObject> all = buckets(runs, groupBy, offset(call));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject r : window.subList(Math.min(from, to), to)) {
                JsonObject item = summary(r);
                item.addProperty("type", Store.str(r, "name").isEmpty() ? null : Store.str(r, "name"));
                items.add(item);
                String key = bucketKey((long) num(r, "date"), groupBy, offset(call));
                groups.put(key, all.get(key));
            }
            JsonObject value = new JsonObject();
            value.add("items", items);
            value.add("groups", Store.toJson(new ArrayList<>(groups.values())));
            value.addProperty("nextCursor", to < window.size() ? String.valueOf(to) : null);
            value.addProperty("hasMore", to < window.size());
            return answer(BackendServer.ok(value));
        });
        s.on("/stepCalculation/runHistory/overview", call -> {
            String groupBy = or(call.param("groupBy"), "month");
            List<JsonObject> buckets = new ArrayList<>(buckets(category(call), groupBy, offset(call)).values());
            buckets.sort(Comparator.comparingLong(b -> (long) num(b, "start")));
            JsonObject value = new JsonObject();
            value.addProperty("groupBy", groupBy);
            value.add("buckets", Store.toJson(buckets));
            return answer(BackendServer.ok(value));
        });
    }

    /** The target's (or caller's) runs in the requested category, newest first. */
    private List<JsonObject> category(BackendServer.Call call) {
        String target = call.param("targetId");
        List<JsonObject> runs = runsOf(target == null || target.isEmpty() ? call.param("userId") : target);
        String c = or(call.param("category"), "all");
        runs.removeIf(r -> {
            int t = (int) num(r, "runType");
            double d = num(r, "distance") + 5;
            switch (c) {
                case "run_walk": return !(t <= 3 || t == 5);
                case "run": return !(t == 0 || t == 1);
                case "walk": return !(t == 2 || t == 3);
                case "ride": return t != 4;
                case "climb": return t != 5;
                case "km10": return d < 10000;
                case "km20": return d < 20000;
                case "km40": return d < 40000;
                case "other": return t < 6 || t > 9;
                default: return false;
            }
        });
        return runs;
    }

    /** {key, start, end, count, distance, time} per month or week (from Monday) in the caller's zone. */
    private static Map<String, JsonObject> buckets(List<JsonObject> runs, String groupBy, ZoneOffset zone) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject r : runs) {
            long date = (long) num(r, "date");
            JsonObject b = out.computeIfAbsent(bucketKey(date, groupBy, zone), key -> {
                LocalDate start = bucketStart(date, groupBy, zone);
                LocalDate next = "week".equals(groupBy) ? start.plusWeeks(1) : start.plusMonths(1);
                JsonObject o = new JsonObject();
                o.addProperty("key", key);
                o.addProperty("start", start.atStartOfDay().toInstant(zone).toEpochMilli());
                o.addProperty("end", next.atStartOfDay().toInstant(zone).toEpochMilli() - 1);
                o.addProperty("count", 0);
                o.addProperty("distance", 0.0);
                o.addProperty("time", 0L);
                return o;
            });
            b.addProperty("count", (int) num(b, "count") + 1);
            b.addProperty("distance", num(b, "distance") + num(r, "distance"));
            b.addProperty("time", (long) num(b, "time") + (long) num(r, "time"));
        }
        return out;
    }

    private static LocalDate bucketStart(long ms, String groupBy, ZoneOffset zone) {
        LocalDate day = Instant.ofEpochMilli(ms).atOffset(zone).toLocalDate();
        return "week".equals(groupBy) ? day.minusDays(day.getDayOfWeek().getValue() - 1) : day.withDayOfMonth(1);
    }

    private static String bucketKey(long ms, String groupBy, ZoneOffset zone) {
        LocalDate d = bucketStart(ms, groupBy, zone);
        return "week".equals(groupBy)
                ? String.format(Locale.ROOT, "W%04d-%02d-%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth())
                : String.format(Locale.ROOT, "M%04d-%02d", d.getYear(), d.getMonthValue());
    }

    // ---- the day diary (home feed, friend's day, calendar, likes and comments, watch) ----

    private void registerDiary() {
        BackendServer.Handler own = call -> {
            String user = call.param("userId");
            long day = dayStart(call.param("startDate"), offset(call));
            // 今天的推荐卡片（homeCards：小会说、挑战）排在自己当天的记录前面
            JsonArray groups = new JsonArray();
            if (inDay(System.currentTimeMillis(), day)) addGroup(groups, "今日推荐", s.store.all("homeCards"));
            groups.addAll(dayGroups(user, user, day));
            JsonObject answer = BackendServer.ok(groups);
            answer.add("likedPersons", persons(user, day, "Like"));
            answer.add("commentPersons", persons(user, day, "Comment"));
            return answer(answer);
        };
        s.on("/diary/recommend", own);
        s.on("/diary/recommend4peak", own);
        s.on("/diary/daily/detail", call -> {
            String friend = call.param("friendId");
            long day = dayStart(call.param("startDate"), offset(call));
            JsonObject diary = new JsonObject();
            diary.addProperty("date", day / 1000);
            diary.add("infoGroups", dayGroups(call.param("userId"), friend, day));
            diary.add("likedPersons", persons(friend, day, "Like"));
            diary.add("commentPersons", persons(friend, day, "Comment"));
            JsonArray value = new JsonArray();
            value.add(diary);
            return answer(BackendServer.ok(value));
        });
        s.on("/diary/recommendUsers", call -> {
            JsonArray value = new JsonArray();
            for (JsonObject u : s.store.all("users")) {
                if (!Store.str(u, "userId").equals(call.param("userId"))) value.add(publicProfile(u));
            }
            return answer(BackendServer.ok(value));
        });
        s.on("/diary/recommendHots", call -> {
            String menu = or(call.param("menuType"), "hot");
            return answer(BackendServer.ok(s.store.where("hotActions", "menuType", menu)));
        });
        s.on("/diary/getRunningCalendar", call -> {
            String person = call.param("personId");
            long begin = Long.parseLong(call.param("beginDate")) * 1000, end = Long.parseLong(call.param("endDate")) * 1000;
            ZoneOffset zone = offset(call);
            Map<LocalDate, JsonObject> days = new java.util.TreeMap<>();
            for (JsonObject r : s.store.where("runs", "userId", person)) {
                JsonObject d = calendarDay(days, (long) num(r, "date"), begin, end, zone);
                if (d != null) d.addProperty("distance", num(d, "distance") + num(r, "distance"));
            }
            for (JsonObject t : s.store.where("missions", "userId", person)) {
                addText(calendarDay(days, (long) (num(t, "beginDate") * 1000), begin, end, zone), "tasks", Store.str(t, "name"));
            }
            for (JsonObject n : s.store.where("notes", "userId", person)) {
                addText(calendarDay(days, (long) (num(n, "date") * 1000), begin, end, zone),
                        "比赛".equals(Store.str(n, "type")) ? "races" : "notes", Store.str(n, "title"));
            }
            JsonObject value = new JsonObject();
            value.add("dayCalendarModels", Store.toJson(new ArrayList<>(days.values())));
            return answer(BackendServer.ok(value));
        });
        s.on("/diaryComment/", call -> {
            JsonObject v = call.body.getAsJsonObject("value").deepCopy();
            v.addProperty("fromUser", or(Store.str(v, "fromUser"), call.param("userId")));
            v.addProperty("targetDate", seconds(Store.str(v, "targetDate")));
            if (!"Comment".equals(Store.str(v, "type"))) {
                s.store.remove("diaryComments", sameAction(v)); // a like (or follow level) is held once
            }
            v.remove("id");
            v.addProperty("createTime", System.currentTimeMillis() / 1000); // the comment screens read seconds
            s.store.insert("diaryComments", v);
            return answer(BackendServer.ok(s.store.where("diaryComments", sameTarget(v)).size()));
        });
        s.on("/diaryComment/delete", call -> {
            JsonObject v = call.body.getAsJsonObject("value").deepCopy();
            String user = call.param("userId");
            v.addProperty("fromUser", or(Store.str(v, "fromUser"), user));
            v.addProperty("targetDate", seconds(Store.str(v, "targetDate")));
            String id = Store.str(v, "id");
            int removed = s.store.remove("diaryComments", c -> (id != null && !id.isEmpty()
                    ? id.equals(Store.str(c, "id")) : sameAction(v).test(c))
                    && (user.equals(Store.str(c, "fromUser")) || user.equals(Store.str(c, "userId"))));
            if (removed == 0) return answer(BackendServer.fail("没有可删除的内容"));
            return answer(BackendServer.ok(s.store.where("diaryComments", sameTarget(v)).size()));
        });
        s.on("/diary/recommendForWatch", call -> {
            String user = call.param("userId");
            ZoneOffset zone = offset(call);
            long day = dayStart(call.param("startDate"), zone);
            JsonObject value = new JsonObject();
            value.add("schedules", watchItems(notesOn(user, day), "date", "title", "Note", "noteId", zone));
            value.add("tasks", watchItems(tasksOn(user, day), "beginDate", "name", "Task", "id", zone));
            JsonArray runs = new JsonArray();
            for (JsonObject r : runsOn(user, day)) {
                JsonObject o = new JsonObject();
                o.addProperty("date", Instant.ofEpochMilli((long) num(r, "date")).atOffset(zone).toLocalDate().toString());
                o.addProperty("title", runTitle(r));
                o.addProperty("action", "RunDetail");
                o.addProperty("actionId", Store.str(r, "id"));
                runs.add(o);
            }
            value.add("runHistory", runs);
            return answer(BackendServer.ok(value));
        });
    }

    /** The owner's day as the feed's groups: runs, notes and tasks, one group each, read by the viewer. */
    private JsonArray dayGroups(String viewer, String owner, long dayStart) {
        boolean self = owner.equals(viewer);
        JsonArray groups = new JsonArray();
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject r : runsOn(owner, dayStart)) {
            JsonObject st = r.getAsJsonObject("rawData");
            models.add(infoModel(self ? "RunDetail" : "FriendRunDetail", Store.str(r, "id"), runTitle(r),
                    String.format(Locale.ROOT, "%.2f公里  %s", num(r, "distance") / 1000, clock((long) num(r, "time"))),
                    Store.str(st, "runMode") == null ? "" : Store.str(st, "runMode")));
        }
        addGroup(groups, "跑步记录", models);
        for (JsonObject n : notesOn(owner, dayStart)) {
            models.add(infoModel(self ? "Note" : "FriendNote", Store.str(n, "noteId"), Store.str(n, "title"),
                    or(Store.str(n, "type"), ""), or(Store.str(n, "detail"), "")));
        }
        addGroup(groups, "日程", models);
        for (JsonObject t : tasksOn(owner, dayStart)) {
            models.add(infoModel(self ? "Task" : "FriendTask", Store.str(t, "id"), or(Store.str(t, "name"), ""),
                    or(Store.str(t, "brief"), ""), ""));
        }
        addGroup(groups, "任务", models);
        return groups;
    }

    private static void addGroup(JsonArray groups, String header, List<JsonObject> models) {
        if (models.isEmpty()) return;
        JsonObject g = new JsonObject();
        g.addProperty("header", header);
        for (String f : new String[]{"foot", "headerIcon", "footerIcon", "headerAction", "headerActionId", "footerAction",
                "footerActionId", "more", "moreAction", "moreActionId", "groupDisplayMode"}) {
            g.addProperty(f, "");
        }
        g.addProperty("background", "Default");
        g.add("infoModels", Store.toJson(new ArrayList<>(models)));
        groups.add(g);
        models.clear();
    }

    private static JsonObject infoModel(String action, String id, String title, String subTitle, String detail) {
        JsonObject m = new JsonObject();
        for (String f : new String[]{"image", "displayMode", "icon", "iconTitle", "iconAction", "iconActionId", "playUrl",
                "tag", "smallImage1", "smallImage2", "smallImage3", "subTitle2", "beginDate"}) {
            m.addProperty(f, "");
        }
        m.addProperty("action", action);
        m.addProperty("id", id);
        m.addProperty("title", title);
        m.addProperty("subTitle", subTitle);
        m.addProperty("detail", detail);
        return m;
    }

    private static String runTitle(JsonObject run) {
        String name = Store.str(run, "name");
        return name == null || name.isEmpty() ? String.format(Locale.ROOT, "%.2f公里", num(run, "distance") / 1000) : name;
    }

    private static String clock(long seconds) {
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private List<JsonObject> runsOn(String user, long dayStart) {
        List<JsonObject> runs = s.store.where("runs", r -> user.equals(Store.str(r, "userId")) && inDay(num(r, "date"), dayStart));
        runs.sort(Comparator.comparingDouble(r -> num(r, "date")));
        return runs;
    }

    private List<JsonObject> notesOn(String user, long dayStart) {
        return s.store.where("notes", n -> user.equals(Store.str(n, "userId")) && inDay(num(n, "date") * 1000, dayStart));
    }

    private List<JsonObject> tasksOn(String user, long dayStart) {
        return s.store.where("missions", t -> user.equals(Store.str(t, "userId")) && inDay(num(t, "beginDate") * 1000, dayStart));
    }

    private static boolean inDay(double ms, long dayStart) {
        return ms >= dayStart && ms < dayStart + 86_400_000L;
    }

    /** Users who liked (or commented on) the owner's day. */
    private JsonArray persons(String owner, long dayStart, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.store.where("diaryComments", c -> owner.equals(Store.str(c, "userId"))
                && "diary".equals(Store.str(c, "targetType")) && type.equals(Store.str(c, "type"))
                && inDay(num(c, "targetDate") * 1000, dayStart))) {
            JsonElement from = c.get("fromUser");
            if (!out.contains(from)) out.add(from);
        }
        return out;
    }

    /** Same sender, kind and target: the record a like replaces or an unlike removes. */
    private static Predicate<JsonObject> sameAction(JsonObject v) {
        return c -> eq(c, v, "fromUser") && eq(c, v, "type") && sameTarget(v).test(c);
    }

    /** Same kind on the same target (a day of a user, or a record named by targetId). */
    private static Predicate<JsonObject> sameTarget(JsonObject v) {
        return c -> eq(c, v, "type") && eq(c, v, "targetType") && eq(c, v, "userId") && eq(c, v, "targetDate")
                && (!"run".equals(Store.str(v, "targetType")) || eq(c, v, "targetId"));
    }

    private static boolean eq(JsonObject a, JsonObject b, String f) {
        return String.valueOf(Store.str(a, f)).equals(String.valueOf(Store.str(b, f)));
    }

    private static JsonObject calendarDay(Map<LocalDate, JsonObject> days, long ms, long begin, long end, ZoneOffset zone) {
        if (ms < begin || ms > end) return null;
        LocalDate day = Instant.ofEpochMilli(ms).atOffset(zone).toLocalDate();
        return days.computeIfAbsent(day, d -> {
            JsonObject o = new JsonObject();
            o.addProperty("date", d.atStartOfDay().toEpochSecond(zone));
            o.addProperty("distance", 0.0);
            return o;
        });
    }

    private static void addText(JsonObject day, String field, String text) {
        if (day == null || text == null || text.isEmpty()) return;
        String before = Store.str(day, field);
        day.addProperty(field, before == null ? text : before + "\n" + text);
    }

    private static JsonArray watchItems(List<JsonObject> items, String dateField, String titleField, String action,
                                        String idField, ZoneOffset zone) {
        JsonArray out = new JsonArray();
        for (JsonObject i : items) {
            JsonObject o = new JsonObject();
            o.addProperty("date", Instant.ofEpochSecond((long) num(i, dateField)).atOffset(zone).toLocalDate().toString());
            o.addProperty("title", or(Store.str(i, titleField), ""));
            o.addProperty("action", action);
            o.addProperty("actionId", Store.str(i, idField));
            out.add(o);
        }
        return out;
    }

    // ---- notes and tasks ----

    private void registerNotesAndTasks() {
        s.on("/diary/createOrUpdatePersonalNote", call -> {
            JsonObject note = call.body.getAsJsonObject("note").deepCopy();
            String id = Store.str(note, "noteId");
            JsonObject old = id == null || id.isEmpty() ? null : s.store.find("notes", "noteId", id);
            if (old != null && !mayEdit(old, call.param("userId"))) return answer(BackendServer.fail("不能修改他人的日程"));
            if (old == null) {
                note.addProperty("noteId", String.valueOf(s.store.nextId()));
                if (or(Store.str(note, "userId"), "").isEmpty()) note.addProperty("userId", call.param("userId"));
                if (or(Store.str(note, "creator"), "").isEmpty()) note.addProperty("creator", call.param("userId"));
            } else {
                s.store.remove("notes", n -> n == old);
            }
            s.store.insert("notes", note);
            return answer(BackendServer.ok(Store.str(note, "noteId")));
        });
        s.on("/diary/getPersonalNote", call -> {
            JsonObject note = s.store.find("notes", "noteId", call.param("noteId"));
            return answer(note == null ? BackendServer.fail("该日程已被删除") : BackendServer.ok(note));
        });
        s.on("/diary/removePersonalNote", call -> removeOwn("notes", "noteId", call.param("noteId"), call.param("userId")));
        s.on("/mission/saveSelfMission", call -> {
            JsonElement sent = call.body.get("task");
            JsonObject task = (sent.isJsonPrimitive() ? JsonParser.parseString(sent.getAsString()) : sent).getAsJsonObject().deepCopy();
            String id = Store.str(task, "id");
            JsonObject old = id == null || id.isEmpty() ? null : s.store.find("missions", "id", id);
            if (old != null && !mayEdit(old, call.param("userId"))) return answer(BackendServer.fail("不能修改他人的任务"));
            if (old == null) {
                task.remove("id");
                if (or(Store.str(task, "userId"), "").isEmpty()) task.addProperty("userId", call.param("userId"));
                if (or(Store.str(task, "creator"), "").isEmpty()) task.addProperty("creator", call.param("userId"));
                task.addProperty("creationDate", System.currentTimeMillis() / 1000);
            } else {
                s.store.remove("missions", t -> t == old);
            }
            s.store.insert("missions", task);
            return answer(BackendServer.ok(Store.str(task, "id")));
        });
        s.on("/mission/querySelfMission", call -> {
            JsonObject task = s.store.find("missions", "id", call.param("id"));
            return answer(task == null ? BackendServer.fail("该任务已被删除") : BackendServer.ok(task));
        });
        s.on("/mission/delSelfMission", call -> removeOwn("missions", "id", call.param("id"), call.param("userId")));
        s.on("/api-recommendation/userTask/getList", call -> {
            List<JsonObject> tasks = s.store.where("missions", "userId", call.param("friendId"));
            tasks.sort(Comparator.comparingDouble((JsonObject t) -> num(t, "beginDate")).reversed());
            return answer(BackendServer.ok(tasks));
        });
    }

    /** The diary's owner and the one who wrote the entry may change it. */
    private static boolean mayEdit(JsonObject entry, String user) {
        return user.equals(Store.str(entry, "userId")) || user.equals(Store.str(entry, "creator"));
    }

    private MockResponse removeOwn(String collection, String field, String id, String user) {
        JsonObject entry = s.store.find(collection, field, id);
        if (entry == null) return answer(BackendServer.fail("该内容已被删除"));
        if (!mayEdit(entry, user)) return answer(BackendServer.fail("不能删除他人的内容"));
        s.store.remove(collection, e -> e == entry);
        return answer(BackendServer.ok(null));
    }

    // ---- live runs and challenges ----

    private void registerLiveAndChallenge() {
        s.on("/websocket/createUserLive", call -> {
            JsonObject live = new JsonObject();
            live.addProperty("userId", call.param("userId"));
            live.addProperty("closed", false);
            live.add("list", new JsonArray());
            return answer(BackendServer.ok(Store.str(s.store.insert("lives", live), "id")));
        });
        s.on("/websocket/removeUserLive", call -> {
            JsonObject live = s.store.find("lives", "id", call.param("liveId"));
            if (live == null || !call.param("userId").equals(Store.str(live, "userId"))) return answer(BackendServer.fail("直播不存在"));
            live.addProperty("closed", true);
            return answer(BackendServer.ok(null));
        });
        s.on("/websocket/queryUserLiveInfo", call -> {
            JsonObject live = s.store.find("lives", "id", call.param("liveId"));
            if (live == null) return answer(BackendServer.fail("直播不存在"));
            JsonObject runner = s.store.find("users", "userId", Store.str(live, "userId"));
            JsonObject value = new JsonObject();
            value.addProperty("nickName", or(Store.str(runner, "nickName"), ""));
            value.addProperty("portraitSmall", or(Store.str(runner, "portraitSmall"), ""));
            boolean closed = live.get("closed").getAsBoolean();
            JsonArray list = live.getAsJsonArray("list");
            // An ended room sends its frames as the text of a JSON array; a live one as the array.
            if (closed) value.addProperty("list", list.toString());
            else value.add("list", list);
            JsonObject answer = BackendServer.ok(value);
            answer.addProperty("message", closed ? "liveclose" : "living");
            return answer(answer);
        });
        s.on("/chatHandler", call -> {
            JsonObject live = s.store.find("lives", "id", call.param("liveId"));
            if (live == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().withWebSocketUpgrade(new Relay("live:" + Store.str(live, "id"), frame -> {
                synchronized (s.store) {
                    if (call.param("userId").equals(Store.str(live, "userId"))) {
                        if (frame.has("closed")) live.addProperty("closed", true);
                    }
                    live.getAsJsonArray("list").add(frame.toString());
                }
            }));
        });
        s.on("/challenge/addChallenge", call -> {
            JsonObject c = new JsonObject();
            c.addProperty("title", call.param("title"));
            c.addProperty("creatorId", or(call.param("creatorId"), call.param("userId")));
            c.addProperty("creationDate", String.valueOf(System.currentTimeMillis()));
            c.addProperty("status", "0");
            c.addProperty("distance", Double.parseDouble(call.param("distance")));
            c.addProperty("challengeType", call.param("challengeType"));
            c.addProperty("state", "0");
            JsonArray users = new JsonArray();
            users.add(Store.str(c, "creatorId"));
            c.add("userIds", users);
            return answer(BackendServer.ok(Store.str(s.store.insert("challenges", c), "id")));
        });
        s.on("/challenge/getChallengeById", call -> {
            JsonObject c = s.store.find("challenges", "id", call.param("id"));
            if (c == null) return answer(BackendServer.fail("挑战不存在"));
            JsonObject value = new JsonObject();
            JsonObject challenge = new JsonObject();
            for (String f : new String[]{"id", "title", "creatorId", "creationDate", "status", "distance", "challengeType"}) {
                challenge.add(f, c.get(f));
            }
            value.add("challenge", challenge);
            JsonArray users = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("userIds")) {
                JsonObject u = s.store.find("users", "userId", id.getAsString());
                if (u != null) users.add(publicProfile(u));
            }
            value.add("userList", users);
            value.addProperty("state", Store.str(c, "state"));
            return answer(BackendServer.ok(value));
        });
        s.on("/challenge/closeChallenge", call -> {
            JsonObject c = s.store.find("challenges", "id", call.param("challengeId"));
            if (c == null || !call.param("userId").equals(Store.str(c, "creatorId"))) return answer(BackendServer.fail("只有发起人能结束挑战"));
            c.addProperty("state", "down");
            c.addProperty("status", "down");
            return answer(BackendServer.ok(null));
        });
        s.on("/ChallengeHandler", call -> {
            JsonObject c = s.store.find("challenges", "id", call.param("challengeId"));
            if (c == null || "down".equals(Store.str(c, "state"))) return new MockResponse().setResponseCode(404);
            synchronized (s.store) {
                JsonArray users = c.getAsJsonArray("userIds");
                JsonElement me = new com.google.gson.JsonPrimitive(call.param("userId"));
                if (!users.contains(me)) users.add(me);
            }
            return new MockResponse().withWebSocketUpgrade(new Relay("challenge:" + Store.str(c, "id"), frame -> {
                if (frame.has("started")) c.addProperty("state", "1");
            }));
        });
    }

    private interface FrameSeen {
        void seen(JsonObject frame);
    }

    /** A room socket: every text frame is noted and passed on to every socket of the room, the sender's too. */
    private class Relay extends WebSocketListener {
        private final String room;
        private final FrameSeen seen;

        Relay(String room, FrameSeen seen) {
            this.room = room;
            this.seen = seen;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (rooms) {
                rooms.computeIfAbsent(room, k -> new ArrayList<>()).add(ws);
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            try {
                seen.seen(JsonParser.parseString(text).getAsJsonObject());
            } catch (RuntimeException e) {
                return;
            }
            List<WebSocket> sockets;
            synchronized (rooms) {
                sockets = new ArrayList<>(rooms.getOrDefault(room, List.of()));
            }
            for (WebSocket socket : sockets) {
                socket.send(text);
            }
        }

        private void gone(WebSocket ws) {
            synchronized (rooms) {
                rooms.getOrDefault(room, new ArrayList<>()).remove(ws);
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(code, null);
            gone(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            gone(ws);
        }
    }

    // ---- routes and the FIT upload ----

    private void registerRoutesAndFiles() {
        s.on("/route/getAppRouteAllList", call -> {
            List<JsonObject> routes = new ArrayList<>();
            for (JsonObject r : s.store.all("routes")) {
                JsonObject o = r.deepCopy();
                o.remove("segments");
                o.remove("statistics");
                if (call.param("latitude") != null && call.param("longitude") != null) {
                    o.addProperty("distanceFromCurrent", metres(Double.parseDouble(call.param("latitude")),
                            Double.parseDouble(call.param("longitude")), num(r, "latitude"), num(r, "longitude")));
                }
                routes.add(o);
            }
            routes.sort(Comparator.comparingDouble(o -> num(o, "distanceFromCurrent")));
            return answer(BackendServer.ok(routes));
        });
        s.on("/route/getAppRouteInfoById", call -> {
            JsonObject r = s.store.find("routes", "id", call.param("routeId"));
            return answer(r == null ? BackendServer.fail("路线不存在") : BackendServer.ok(r));
        });
        s.on("/userGrade/uploadRunFitFile", this::uploadFit);
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Multipart {base params, file}: the file is kept (and served back at its url) with the sender's id. */
    private MockResponse uploadFit(BackendServer.Call call) throws Exception {
        MediaType type = MediaType.parse(String.valueOf(call.header("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) return answer(BackendServer.fail("没有文件"));
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        String fileName = "upload.fit";
        try (MultipartReader reader = new MultipartReader(new Buffer().write(call.raw), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                String name = disposition.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1");
                if (disposition.contains("filename=\"")) {
                    file = part.body().readByteArray();
                    fileName = disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1");
                } else {
                    fields.put(name, part.body().readUtf8());
                }
            }
        }
        if (s.store.find("users", "userId", fields.get("userId")) == null) return answer(BackendServer.fail("请先登录"));
        if (file == null || file.length == 0) return answer(BackendServer.fail("没有文件"));
        JsonObject fit = new JsonObject();
        fit.addProperty("userId", fields.get("userId"));
        fit.addProperty("fileName", fileName);
        fit.addProperty("size", file.length);
        s.store.insert("fitFiles", fit);
        String path = "/files/fit/" + Store.str(fit, "id") + ".fit";
        byte[] bytes = file;
        s.on(path, get -> new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(bytes)));
        fit.addProperty("url", path);
        JsonObject raw = FitReader.run(file);
        if (raw == null) return answer(BackendServer.fail("FIT文件中没有运动记录"));
        raw.addProperty("userId", fields.get("userId"));
        JsonObject run = new JsonObject();
        run.addProperty("id", String.valueOf(s.store.nextId()));
        run.addProperty("openLevel", 0);
        run.addProperty("inModel", 0);
        raw.addProperty("id", Store.str(run, "id"));
        setRaw(run, raw);
        s.store.insert("runs", run);
        fit.addProperty("runId", Store.str(run, "id"));
        return answer(BackendServer.ok(fit));
    }

    /**
     * Reads a FIT activity file (the binary format of sport watches): the session message (global 18) gives
     * the sport, start, time, distance and calories, the record messages (20) the track. The result is the
     * app's run JSON; null when the file holds no session.
     */
    static class FitReader {
        /** Seconds from 1970 to the FIT epoch, 1989-12-31 00:00 UTC. */
        private static final long EPOCH = 631065600L;

        static JsonObject run(byte[] b) {
            // Only the ".FIT" tag in bytes 8 to 11 is checked. The CRC-16 that the FIT format puts
            // at the end of the file, and the header CRC that a 14-byte header may carry, are not
            // verified here. A file with a wrong checksum is therefore still parsed.
            if (b.length < 12 || b[8] != '.' || b[9] != 'F' || b[10] != 'I' || b[11] != 'T') return null;
            int headerSize = b[0] & 0xff;
            // The data size in header bytes 4 to 7 is always little-endian in FIT, so false is
            // passed. Reading stops at this end, so the trailing CRC is never parsed as a record
            // header. In a chained FIT file, only the first file's messages are read and any files
            // after it are ignored.
            long end = headerSize + le(b, 4, 4, false);
            Map<Integer, int[][]> defs = new LinkedHashMap<>();
            Map<Integer, Integer> globals = new LinkedHashMap<>();
            Map<Integer, Boolean> bigEndian = new LinkedHashMap<>();
            Map<Integer, Long> session = null;
            JsonArray positions = new JsonArray();
            int p = headerSize;
            while (p < end && p < b.length) {
                int h = b[p++] & 0xff;
                // In a FIT compressed-timestamp header (bit 7 set), bits 5 and 6 give the local
                // message type and bits 0 to 4 give a time offset. FIT readers add that offset to
                // the last full timestamp. Here only the local type is taken and the offset is
                // dropped. Such records carry no field 253, so the check below leaves them out of
                // the track.
                int local = (h & 0x80) != 0 ? (h >> 5) & 3 : h & 15;
                if ((h & 0xc0) == 0x40) {
                    boolean big = b[p + 1] == 1;
                    int global = (int) le(b, p + 2, 2, big), n = b[p + 4] & 0xff;
                    int[][] fields = new int[n][];
                    for (int i = 0; i < n; i++) fields[i] = new int[]{b[p + 5 + 3 * i] & 0xff, b[p + 6 + 3 * i] & 0xff};
                    p += 5 + 3 * n;
                    int dev = 0;
                    if ((h & 0x20) != 0) {
                        int nd = b[p++] & 0xff;
                        for (int i = 0; i < nd; i++) dev += b[p + 3 * i + 1] & 0xff;
                        p += 3 * nd;
                    }
                    fields = java.util.Arrays.copyOf(fields, n + 1);
                    fields[n] = new int[]{-1, dev}; // developer fields: skipped
                    defs.put(local, fields);
                    globals.put(local, global);
                    bigEndian.put(local, big);
                    continue;
                }
                int[][] fields = defs.get(local);
                if (fields == null) return null;
                Map<Integer, Long> values = new LinkedHashMap<>();
                for (int[] f : fields) {
                    // Every value is read as an unsigned integer of its byte width, whatever its
                    // FIT base type. Only latitude and longitude are re-signed later, in position.
                    // A field wider than four bytes, such as a string or an array, is stepped over
                    // unread, so its field number never appears in values.
                    if (f[0] >= 0 && f[1] <= 4) values.put(f[0], le(b, p, f[1], bigEndian.get(local)));
                    p += f[1];
                }
                // A FIT multisport activity holds one session message per leg. Only the first
                // session's totals are kept here, while track points from every leg are still
                // collected.
                if (globals.get(local) == 18 && session == null) session = values;
                if (globals.get(local) == 20 && values.containsKey(0) && values.containsKey(1) && values.containsKey(253)
                        && values.get(0) != 0x7fffffffL && values.get(0) != 0xffffffffL) {
                    positions.add(position(values));
                }
            }
            if (session == null || !session.containsKey(2)) return null;
            JsonObject raw = new JsonObject();
            double start = session.get(2) + EPOCH;
            // FIT marks an unset value with all bits set, for example 0xFFFFFFFF in a 32-bit
            // total. The session's time, distance, sport and calories are used as read, so an
            // unset total becomes a very large number instead of being treated as missing. Only
            // the record fields checked elsewhere filter that marker.
            double time = session.getOrDefault(7, 0L) / 1000.0, distance = session.getOrDefault(9, 0L) / 100.0;
            long sport = session.getOrDefault(5, 0L);
            raw.addProperty("type", sport == 1 ? 0.0 : sport == 11 ? 2.0 : sport == 2 ? 4.0 : sport == 17 ? 5.0 : sport == 5 ? 6.0 : 9.0);
            raw.addProperty("startTime", start);
            raw.addProperty("stopTime", start + time);
            raw.addProperty("source", "Fit");
            JsonObject st = new JsonObject();
            st.addProperty("distance", distance);
            st.addProperty("time", time);
            if (distance > 0) st.addProperty("averagePace", time / (distance / 1000));
            if (session.containsKey(11)) st.addProperty("calories", (double) session.get(11));
            raw.add("statistics", st);
            if (positions.size() > 0) {
                JsonObject segment = new JsonObject();
                segment.add("positions", positions);
                JsonArray segments = new JsonArray();
                segments.add(segment);
                raw.add("segments", segments);
            }
            return raw;
        }

        /** The app's position array (25 values): location and time from the record, the rest unknown. */
        private static JsonArray position(Map<Integer, Long> v) {
            double semicircle = 180.0 / (1L << 31);
            double[] a = new double[25];
            a[0] = (int) (long) v.get(1) * semicircle;
            a[1] = (int) (long) v.get(0) * semicircle;
            a[7] = v.get(253) + EPOCH;
            if (v.containsKey(5) && v.get(5) != 0xffffffffL) a[9] = v.get(5) / 100.0;
            a[17] = a[18] = a[19] = -1;
            JsonArray out = new JsonArray();
            for (double d : a) out.add(d);
            return out;
        }

        private static long le(byte[] b, int at, int size, boolean big) {
            long v = 0;
            for (int i = 0; i < size && at + i < b.length; i++) {
                int shift = big ? 8 * (size - 1 - i) : 8 * i;
                v |= (long) (b[at + i] & 0xff) << shift;
            }
            return v;
        }
    }

    // ---- small helpers ----

    /** Another user's profile: without the phone number. */
    private static JsonObject publicProfile(JsonObject user) {
        JsonObject p = UserRoutes.profile(user);
        p.remove("phone");
        return p;
    }

    private static MockResponse answer(JsonObject body) {
        return BackendServer.json(body);
    }

    private static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static double num(JsonObject o, String field) {
        String v = Store.str(o, field);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String or(String value, String fallback) {
        return value == null ? fallback : value;
    }

    /** A day stamp sent as seconds, whole or not ("1.7E9"), as whole seconds. */
    private static String seconds(String value) {
        return value == null ? null : new BigDecimal(value).toBigInteger().toString();
    }

    /** The caller's zone: the timezoneOffset base param (seconds east of UTC), else this machine's. */
    private static ZoneOffset offset(BackendServer.Call call) {
        String o = call.param("timezoneOffset");
        int seconds = o == null || o.isEmpty() ? TimeZone.getDefault().getRawOffset() / 1000 : Integer.parseInt(o);
        return ZoneOffset.ofTotalSeconds(seconds);
    }

    /** Midnight (ms) of a yyyy-MM-dd day in the zone; today when none is given. */
    private static long dayStart(String date, ZoneOffset zone) {
        LocalDate day = date == null || date.isEmpty() ? LocalDate.now(zone) : LocalDate.parse(date);
        return day.atStartOfDay().toInstant(zone).toEpochMilli();
    }
}
