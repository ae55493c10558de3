/*
 * Backend stand-in: creating a chat group. Part of the server stand-in. AddressListActivity's Create_Group picker
 * posts /chatGroup/createChatGroup as JSON {userId, token, ..., loginUserId, members: [userId]} and opens the chat
 * of the groupId given as value. Registered after SocialRoutes, whose chatGroups records it writes in the same shape
 * (groupId, nickName, adminId, portraitSmall, runningGroupId, members {userId, memberType}: 7 the creator, 0 the
 * others); the IM service then posts a system message in the new group, so it shows in every member's message tab.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ImGroupRoutes implements BackendServer.Routes {
    @Override
    public void register(BackendServer s) {
        s.on("/chatGroup/createChatGroup", call -> {
            JsonObject me = s.store.find("users", "userId", call.param("userId"));
            if (me == null) return BackendServer.json(BackendServer.fail("请先登录"));
            List<String> ids = new ArrayList<>(List.of(Store.str(me, "userId")));
            if (call.body != null && call.body.has("members")) {
                for (JsonElement e : call.body.getAsJsonArray("members")) {
                    if (!ids.contains(e.getAsString()) && s.store.find("users", "userId", e.getAsString()) != null) ids.add(e.getAsString());
                }
            }
            if (ids.size() < 2) return BackendServer.json(BackendServer.fail("请选择好友"));
            JsonObject group = new JsonObject();
            group.addProperty("groupId", String.valueOf(s.store.nextId()));
            group.addProperty("nickName", call.param("groupName") == null ? "" : call.param("groupName"));
            group.addProperty("adminId", ids.get(0));
            group.addProperty("portraitSmall", "");
            group.addProperty("runningGroupId", "");
            JsonArray members = new JsonArray();
            for (String id : ids) {
                JsonObject m = new JsonObject();
                m.addProperty("userId", id);
                m.addProperty("memberType", members.isEmpty() ? 7 : 0);
                members.add(m);
            }
            group.add("members", members);
            s.store.insert("chatGroups", group);
            ImRoutes.live.groupEvent(ids.get(0), Store.str(group, "groupId"), Store.str(me, "nickName") + " 创建了群聊");
            return BackendServer.json(BackendServer.ok(Store.str(group, "groupId")));
        });
    }
}
