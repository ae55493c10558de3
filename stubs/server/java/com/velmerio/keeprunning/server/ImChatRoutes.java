/*
 * Backend stand-in: the contact recommendations of AddContactActivity (people one may know, coaches,
 * consultants) and the likes/comments list of CommentDetailActivity. Part of the server stand-in.
 * Store collections read: users (isMentor, volunteerFlag), friendships, diaryComments (as RunRoutes writes them).
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class ImChatRoutes implements BackendServer.Routes {
    private BackendServer s;

    @Override
    public void register(BackendServer server) {
        s = server;
        // 可能认识的人：还不是好友的用户
        s.on("/diary/getUserMaybeKnow", call -> users(call.param("userId"), u -> s.store.where("friendships",
                f -> call.param("userId").equals(Store.str(f, "userId")) && Store.str(u, "userId").equals(Store.str(f, "friendId"))).isEmpty()));
        s.on("/user/getMentorList", call -> users(call.param("userId"), u -> "1".equals(Store.str(u, "isMentor"))));
        s.on("/diary/listHelpMentor", call -> users(call.param("userId"), u -> "1".equals(Store.str(u, "volunteerFlag"))));
        // 一条跑步记录（targetId）或某人某天的日记（targetUser + targetDate）的赞或评论，最早的在前
        s.on("/diaryComment/queryByType", call -> {
            String targetType = String.valueOf(call.param("targetType"));
            String date = call.param("targetDate") == null ? null : new BigDecimal(call.param("targetDate")).toBigInteger().toString();
            List<JsonObject> list = s.store.where("diaryComments", c -> targetType.equals(Store.str(c, "targetType"))
                    && String.valueOf(call.param("type")).equals(Store.str(c, "type"))
                    && ("run".equals(targetType) ? String.valueOf(call.param("targetId")).equals(Store.str(c, "targetId"))
                    : String.valueOf(call.param("targetUser")).equals(Store.str(c, "userId")) && String.valueOf(date).equals(Store.str(c, "targetDate"))));
            list.sort(Comparator.comparingLong(c -> c.has("createTime") ? c.get("createTime").getAsLong() : 0));
            return BackendServer.json(BackendServer.ok(list));
        });
    }

    /** Users other than the caller that pass the test, as UserBasicInfo (no phone, password or token). */
    private okhttp3.mockwebserver.MockResponse users(String me, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.store.all("users")) {
            if (Store.str(u, "userId").equals(me) || !test.test(u)) continue;
            JsonObject b = UserRoutes.profile(u);
            b.remove("phone");
            if (!b.has("portraitSmall")) b.addProperty("portraitSmall", "");
            out.add(b);
        }
        return BackendServer.json(BackendServer.ok(out));
    }
}
