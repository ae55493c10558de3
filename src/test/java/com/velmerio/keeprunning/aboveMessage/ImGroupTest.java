package com.velmerio.keeprunning.aboveMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.activity.SplashActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Chat groups made from the friend picker, and what a chat offers on its messages and in its settings. */
@RunWith(AppRunner.class)
public class ImGroupTest {
    private final Store store = BackendServer.shared().store;

    @After
    public void tearDown() {
        HpIm.logout();
        AppTest.settle(0);
    }

    /** As on a first start: privacy agreed on the splash (which sets the device code), then a password login. */
    private static void logIn(String phone, String password) {
        HpIm.logout();
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_isAgreePrivacy", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTest.settle(3000);
        AppTest.logIn(phone, password);
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** The message tab's rows, title and summary each. */
    private static String messageTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_message).performClick();
        AppTest.settle(1500);
        RecyclerView list = laidOut(home, R.id.rv_message_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_conversation_title)).getText()).append(": ")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_conversation_summary)).getText()).append('\n');
        }
        return rows.toString();
    }

    private boolean inGroup(String group, String user) {
        for (JsonElement m : store.find("chatGroups", "groupId", group).getAsJsonArray("members")) {
            if (user.equals(m.isJsonObject() ? Store.str(m.getAsJsonObject(), "userId") : m.getAsString())) return true;
        }
        return false;
    }

    /** IM11, IM12, IM9: "发起群聊" opens the friend picker; the group made with 10002 opens in the chat and shows in both message tabs. */
    @Test
    public void groupMadeFromThePickerOpensAndShowsInBothMessageTabs() {
        logIn("13800000001", "runner123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new ActionSolveUtils(home).onClickRecommendItem("ChatGroupCreation", "");
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        AddressListActivity picker = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        AppTest.settle(500);
        laidOut(picker, R.id.rv_address_list).getChildAt(0).performClick();
        picker.findViewById(R.id.tv_submit).performClick();
        AppTest.settle(500);
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ChatGroupJumpIn", open.getStringExtra(AppConfig.ACTION_KEY));
        String group = open.getStringExtra(AppConfig.ID_KEY);
        assertTrue(inGroup(group, "10001") && inGroup(group, "10002"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        AppTest.settle(500);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_input_title).getVisibility());
        assertEquals("群聊: Runner One 创建了群聊\n", messageTab());

        logIn("13800000002", "runner456");
        assertEquals("群聊: Runner One 创建了群聊\n", messageTab());
    }
}
