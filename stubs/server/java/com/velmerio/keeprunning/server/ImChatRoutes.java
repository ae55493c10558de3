/*
 * Backend stand-in: the contact recommendations of AddContactActivity (people one may know, coaches,
 * consultants), the likes/comments list of CommentDetailActivity and a tip from one wallet to another. Part of the server stand-in.
 * Store collections: users (isMentor, volunteerFlag), friendships, diaryComments (as RunRoutes writes them),
 * wallets and walletBills (as MineRoutes keeps them).
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
        s.on("/wallet/walletTransfer", this::transfer);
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

    /** Moves amount from the caller's wallet to rollInUserId's, with a bill on each side (0 out, 1 in). */
    private okhttp3.mockwebserver.MockResponse transfer(BackendServer.Call call) {
        String me = call.param("userId"), to = call.param("rollInUserId");
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(call.param("amount")));
        } catch (NumberFormatException e) {
            return BackendServer.json(BackendServer.fail("金额有误"));
        }
        JsonObject from = s.store.find("wallets", "userId", me);
        if (s.store.find("users", "userId", to) == null || to.equals(me)) return BackendServer.json(BackendServer.fail("用户不存在"));
        if (amount.signum() <= 0 || from == null || amount.compareTo(from.get("amount").getAsBigDecimal()) > 0) {
            return BackendServer.json(BackendServer.fail("余额不足"));
        }
        JsonObject into = s.store.find("wallets", "userId", to);
        if (into == null) {
            into = new JsonObject();
            into.addProperty("userId", to);
            into.addProperty("amount", 0);
            s.store.insert("wallets", into);
        }
        from.addProperty("amount", from.get("amount").getAsBigDecimal().subtract(amount).setScale(2, RoundingMode.HALF_UP));
        into.addProperty("amount", into.get("amount").getAsBigDecimal().add(amount).setScale(2, RoundingMode.HALF_UP));
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (String[] side : new String[][]{{me, "0", "打赏给" + to}, {to, "1", "收到" + me + "的打赏"}}) {
            JsonObject bill = new JsonObject();
            bill.addProperty("userId", side[0]);
            bill.addProperty("title", "打赏");
            bill.addProperty("content", side[2]);
            bill.addProperty("amount", amount.toPlainString());
            bill.addProperty("transactionType", Integer.parseInt(side[1]));
            bill.addProperty("creationDate", date);
            s.store.insert("walletBills", bill);
        }
        return BackendServer.json(BackendServer.ok(null));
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
