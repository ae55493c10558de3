/*
 * Backend stand-in: an online race's or a running activity's prize money as RedBaoDetailActivity reads it (the
 * caller's share, the members' times, distances and shares). Part of the server stand-in. Store collections:
 * racesOnline (id, name), raceOnlineMembers (raceId, userId, reckonTime s, reckonFee); read: sportsEvents,
 * contestParticipants (contestId, userId, reckonDistance, reckonFee), users.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Objects;

public class RaceRoutes implements BackendServer.Routes {
    private BackendServer s;

    @Override
    public void register(BackendServer server) {
        s = server;
        // The race's name and the caller's share ("" before the race is reckoned).
        s.on("/raceOnline/query", call -> {
            JsonObject race = s.store.find("racesOnline", "id", call.param("id"));
            if (race == null) return BackendServer.json(BackendServer.fail("赛事不存在"));
            JsonObject value = new JsonObject();
            value.addProperty("name", Store.str(race, "name"));
            value.addProperty("reckonFee", "");
            for (JsonObject m : members(call.param("id"))) {
                if (Store.str(m, "userId").equals(call.param("userId"))) value.addProperty("reckonFee", Store.str(m, "reckonFee"));
            }
            return BackendServer.json(BackendServer.ok(value));
        });
        // One page (from 0) of the members: [{userId, nickName, portraitSmall, reckonTime, reckonFee}].
        s.on("/raceOnline/getMembers", call -> {
            int page = Integer.parseInt(call.param("page")), size = Integer.parseInt(call.param("size"));
            JsonArray value = new JsonArray();
            members(call.param("id")).stream().skip((long) page * size).limit(size).forEach(m -> value.add(member(m)));
            return BackendServer.json(BackendServer.ok(value));
        });
        // A running activity: {info: the activity with its name, userList: its participants}.
        s.on("/sports/getSportsById", call -> {
            JsonObject event = s.store.find("sportsEvents", "id", call.param("id"));
            if (event == null) return BackendServer.json(BackendServer.fail("活动不存在"));
            JsonObject info = event.deepCopy();
            info.addProperty("name", Store.str(event, "sportsName"));
            JsonArray users = new JsonArray();
            for (JsonObject p : s.store.where("contestParticipants", "contestId", call.param("id"))) users.add(member(p));
            JsonObject value = new JsonObject();
            value.add("info", info);
            value.add("userList", users);
            return BackendServer.json(BackendServer.ok(value));
        });
    }

    private List<JsonObject> members(String raceId) {
        return s.store.where("raceOnlineMembers", "raceId", raceId);
    }

    /** A member as the list reads it; the reckoned fields only when the record has them. */
    private JsonObject member(JsonObject m) {
        JsonObject user = s.store.find("users", "userId", Store.str(m, "userId"));
        JsonObject u = new JsonObject();
        u.addProperty("userId", Store.str(m, "userId"));
        u.addProperty("nickName", Store.str(user, "nickName"));
        u.addProperty("portraitSmall", Objects.toString(Store.str(user, "portraitSmall"), ""));
        for (String field : new String[] {"reckonTime", "reckonDistance", "reckonFee"}) {
            if (m.has(field)) u.add(field, m.get(field));
        }
        return u;
    }
}
