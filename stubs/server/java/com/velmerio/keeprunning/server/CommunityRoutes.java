/*
 * Backend stand-in: reports and feedback. /report/save keeps what the app reports (a user, a chat group, a
 * community post, or feedback on the app) in the store; /appLog/upload keeps a run-log report's fields and file
 * names. Part of the server stand-in. Store collections: reports (userId, targetType, targetId, reasonType,
 * reasonContent, reasonImgs), appLogs (userId, runId, reasonContent, files). Prize money as RedBaoDetailActivity
 * reads it: an online race's (racesOnline: id, name; raceOnlineMembers: raceId, userId, reckonTime s, reckonFee), a
 * contest's or a running activity's (read: contestParticipants: contestId, userId, reckonTime, reckonDistance,
 * reckonFee; sportsEvents; users). Also serves the place list
 * (countries, provinces, cities) that the race-result screen picks from, from the data file LocList.xml.
 */
package com.velmerio.keeprunning.server;

import static com.velmerio.keeprunning.server.BackendServer.fail;
import static com.velmerio.keeprunning.server.BackendServer.json;
import static com.velmerio.keeprunning.server.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class CommunityRoutes implements BackendServer.Routes {
    private static final String[] REPORT_FIELDS = {"userId", "targetType", "targetId", "reasonType", "reasonContent", "reasonImgs"};

    @Override
    public void register(BackendServer s) {
        s.on("/report/save", call -> {
            if (call.param("targetType") == null || call.param("targetType").isEmpty()) return json(fail("举报对象有误"));
            JsonObject report = new JsonObject();
            for (String field : REPORT_FIELDS) {
                report.addProperty(field, call.param(field));
            }
            report.addProperty("createTime", System.currentTimeMillis());
            return json(ok(s.store.insert("reports", report).get("id")));
        });
        // A multipart form: the fields, then the log files; the files' names are kept.
        s.on("/appLog/upload", call -> {
            MediaType type = MediaType.parse(String.valueOf(call.header("Content-Type")));
            String boundary = type == null ? null : type.parameter("boundary");
            if (boundary == null) return json(fail("没有日志"));
            JsonObject log = new JsonObject();
            JsonArray files = new JsonArray();
            try (MultipartReader reader = new MultipartReader(new Buffer().write(call.raw), boundary)) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    if (disposition.contains("filename=\"")) {
                        files.add(disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1"));
                    } else {
                        log.addProperty(disposition.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1"), part.body().readUtf8());
                    }
                }
            }
            if (files.size() == 0) return json(fail("没有日志"));
            log.add("files", files);
            s.store.insert("appLogs", log);
            return json(ok(null));
        });
        // An online race's prize money: the caller's share and every participant's (RedBaoDetailActivity, RunContest).
        s.on("/contest/participant/getContestUserMoney", call -> {
            JsonObject contest = s.store.find("sportsEvents", "id", call.param("id"));
            if (contest == null) return json(fail("赛事不存在"));
            JsonObject value = new JsonObject();
            value.addProperty("contestName", Store.str(contest, "sportsName"));
            value.addProperty("money", "");
            JsonArray users = new JsonArray();
            for (JsonObject p : s.store.where("contestParticipants", "contestId", call.param("id"))) {
                if (String.valueOf(call.param("userId")).equals(Store.str(p, "userId")) && p.has("reckonFee")) {
                    value.addProperty("money", Store.str(p, "reckonFee"));
                }
                users.add(member(s, p));
            }
            value.add("userList", users);
            return json(ok(value));
        });
        // An online race's name and the caller's share ("" before the race is reckoned).
        s.on("/raceOnline/query", call -> {
            JsonObject race = s.store.find("racesOnline", "id", call.param("id"));
            if (race == null) return json(fail("赛事不存在"));
            JsonObject value = new JsonObject();
            value.addProperty("name", Store.str(race, "name"));
            value.addProperty("reckonFee", "");
            for (JsonObject m : s.store.where("raceOnlineMembers", "raceId", call.param("id"))) {
                if (Store.str(m, "userId").equals(call.param("userId"))) value.addProperty("reckonFee", Store.str(m, "reckonFee"));
            }
            return json(ok(value));
        });
        // One page (from 0) of an online race's members: [{userId, nickName, portraitSmall, reckonTime, reckonFee}].
        s.on("/raceOnline/getMembers", call -> {
            int page = Integer.parseInt(call.param("page")), size = Integer.parseInt(call.param("size"));
            JsonArray value = new JsonArray();
            s.store.where("raceOnlineMembers", "raceId", call.param("id")).stream().skip((long) page * size).limit(size)
                    .forEach(m -> value.add(member(s, m)));
            return json(ok(value));
        });
        // A running activity: {info: the activity with its name, userList: its participants}.
        s.on("/sports/getSportsById", call -> {
            JsonObject event = s.store.find("sportsEvents", "id", call.param("id"));
            if (event == null) return json(fail("活动不存在"));
            JsonObject info = event.deepCopy();
            info.addProperty("name", Store.str(event, "sportsName"));
            JsonArray users = new JsonArray();
            for (JsonObject p : s.store.where("contestParticipants", "contestId", call.param("id"))) users.add(member(s, p));
            JsonObject value = new JsonObject();
            value.add("info", info);
            value.add("userList", users);
            return json(ok(value));
        });
        // The place list as XML (AddHonourActivity reads it with org.json's XML).
        s.on("/upload/location/LocList.xml", call -> {
            try (java.io.InputStream in = CommunityRoutes.class.getResourceAsStream("/LocList.xml")) {
                return new MockResponse().setHeader("Content-Type", "application/xml; charset=utf-8").setBody(new Buffer().readFrom(in));
            }
        });
    }

    /** A participant as the prize-money lists read it; the reckoned fields only when the record has them. */
    private static JsonObject member(BackendServer s, JsonObject p) {
        JsonObject user = s.store.find("users", "userId", Store.str(p, "userId"));
        JsonObject u = new JsonObject();
        u.addProperty("userId", Store.str(p, "userId"));
        u.addProperty("nickName", Store.str(user, "nickName"));
        u.addProperty("portraitSmall", Objects.toString(Store.str(user, "portraitSmall"), ""));
        for (String field : new String[] {"reckonTime", "reckonDistance", "reckonFee"}) {
            if (p.has(field)) u.add(field, p.get(field));
        }
        return u;
    }
}
