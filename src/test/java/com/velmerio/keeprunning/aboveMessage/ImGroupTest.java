/*
 * Robolectric tests that drive ChatActivity, HomeActivity and AddressListActivity against the
 * backend's shared Store, for private and group chats. Each test seeds records straight into the
 * store when it needs them, logs in with ImChatTest.logIn and drives the views. It lets queued
 * work run with AppTest.settle, then checks the store's collections (imMessages, imStates,
 * chatGroups, imReports). Many tests then log in as the second runner and read the last row of
 * that user's message tab. tearDown logs out after every test, so the next logIn starts without
 * the previous user's IM session.
 */
package com.velmerio.keeprunning.aboveMessage;

import static com.velmerio.keeprunning.aboveMessage.ImChatTest.laidOut;
import static com.velmerio.keeprunning.aboveMessage.ImChatTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RadioButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.start.Screen;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.start.Microphone;
import com.velmerio.keeprunning.utils.ActionSolveUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Chat groups made from the friend picker, and what a chat offers on its messages and in its settings. */
@RunWith(AppRunner.class)
public class ImGroupTest {
    /**
     * Reads and seeds the same store the app's backend calls use, so records inserted here show up
     * in the activities and records the app writes can be asserted here.
     */
    private final Store store = BackendServer.shared().store;

    @After
    public void tearDown() {
        // Ends the IM session after every test, then lets pending work run, so the next test's
        // logIn begins without the previous user's session.
        HpIm.logout();
        AppTest.settle(0);
    }

    /** The message tab's rows, title and summary each. */
    private static String messageTab() {
        // Builds a fresh HomeActivity on each call, so the tab reflects whoever is logged in at
        // that moment; the 1500 ms settle gives the conversation list time to load.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_message).performClick();
        AppTest.settle(1500);
        RecyclerView list = laidOut(home, R.id.rv_message_list);
        StringBuilder rows = new StringBuilder();
        // Only rows attached as children of the laid-out list are read, one line "title:
        // summary\n" per row; a single new group gives "群聊: Runner One 创建了群聊\n", and callers use
        // endsWith to check the last row.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_conversation_title)).getText()).append(": ")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_conversation_summary)).getText()).append('\n');
        }
        return rows.toString();
    }

    private boolean inGroup(String group, String user) {
        // Members may be stored as plain id strings or as objects with a userId, and both forms
        // are matched; the group must exist in chatGroups.
        for (JsonElement m : store.find("chatGroups", "groupId", group).getAsJsonArray("members")) {
            if (user.equals(m.isJsonObject() ? Store.str(m.getAsJsonObject(), "userId") : m.getAsString())) return true;
        }
        return false;
    }

    private static Intent chatWith(String action, String id) {
        // "ChatRoomJumpIn" with a user id opens a private chat and "ChatGroupJumpIn" with a group
        // id opens a group chat, as the tests below use them.
        return new Intent().putExtra(AppConfig.ACTION_KEY, action).putExtra(AppConfig.ID_KEY, id);
    }

    private static MotionEvent touch(int action) {
        // Down time 0 and meta state 0; the point (20, 20) falls inside the 600x100 bounds the
        // voice test gives its button.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20, 20, 0);
    }

    /** Held for two seconds, the voice button records; the note is uploaded, sent and reaches 10002. */
    @Test
    @Config(shadows = Microphone.class)
    public void heldVoiceButtonSendsAVoiceNote() throws Exception {
        logIn("13800000001", "runner123");
        // The record permission is granted before the button is pressed, so the test reaches the
        // recording path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(500);
        // Switches the input bar to voice mode, which is what makes the hold-to-talk button
        // visible.
        chat.findViewById(R.id.iv_change_voice).performClick();
        View button = chat.findViewById(R.id.bt_input_voice);
        assertEquals(View.VISIBLE, button.getVisibility());
        // A view built without a parent layout pass has zero size; these bounds let the touches at
        // (20, 20) land inside it.
        button.layout(0, 0, 600, 100);
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // Advances the main looper's clock by 2000 ms between DOWN and UP; that hold is what the
        // duration of 2 checked below comes from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        AppTest.settle(1000);
        JsonObject sent = store.find("imMessages", "msgType", "voice");
        assertNotNull(sent);
        assertTrue(sent.getAsJsonObject("body").get("url").getAsString().endsWith(".m4a"));
        assertEquals(2, sent.getAsJsonObject("body").get("duration").getAsInt());

        logIn("13800000002", "runner456");
        // The second runner's last conversation row shows the voice placeholder as its summary.
        assertTrue(messageTab().endsWith(": [语音]\n"));
    }

    /** The album offers videos too; a picked video is uploaded and sent as a video. */
    @Test
    public void albumVideoIsSentAsAVideo() throws Exception {
        logIn("13800000001", "runner123");
        // Maps the extension so the picked clip.mp4 resolves to video/mp4 and is treated as a
        // video rather than an image.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(500);
        ((RadioButton) chat.findViewById(R.id.radioButton_image)).setChecked(true);
        // Checking the album button started the picker; the captured intent is what the result
        // below answers.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        Uri uri = FileProvider.getUriForFile(chat, "com.velmerio.keeprunning.fileprovider", new File(chat.getCacheDir(), "clip.mp4"));
        // the picker's content: read from here (a provider's file descriptor can't be closed on this JVM)
        shadowOf(chat.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // A real-time sleep, unlike settle, lets work running on other threads read the stream
        // before the main looper is drained.
        Thread.sleep(300);
        AppTest.settle(1000);
        JsonObject sent = store.find("imMessages", "msgType", "video");
        assertNotNull(sent);
        assertTrue(sent.getAsJsonObject("body").get("url").getAsString().endsWith(".mp4"));
    }

    /** Long-presses each message view under root until the bubble menu shows; gives the menu. */
    private static View bubbleMenu(View root) {
        // Depth-first: the first view whose long-click listener reports it handled the press ends
        // the search, and the newest popup window is taken as its menu; null if no view in the
        // tree handles one.
        if (root.isLongClickable() && root.performLongClick()) {
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View menu = bubbleMenu(((ViewGroup) root).getChildAt(i));
                if (menu != null) return menu;
            }
        }
        return null;
    }

    /** A sent text is recalled from its bubble menu and offered for re-editing; 10002 sees it recalled. */
    @Test
    public void sentTextIsRecalledForBothSides() {
        logIn("13800000001", "runner123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(500);
        ((EditText) chat.findViewById(R.id.et_input_content)).setText("发错了");
        chat.findViewById(R.id.tv_keyboard_send).performClick();
        AppTest.settle(1000);
        // Only one message is in the list, so the first handled long press is on its bubble.
        View menu = bubbleMenu(laidOut(chat, R.id.recycler_view_messages));
        assertNotNull(menu);
        assertTrue(Screen.tap(menu, "撤回"));
        AppTest.settle(1000);
        // find gives the first text message in imMessages, the one just sent, and its recalled
        // flag must be set.
        assertTrue(store.find("imMessages", "msgType", "text").get("recalled").getAsBoolean());
        RecyclerView rows = laidOut(chat, R.id.recycler_view_messages);
        // The recalled row's text ends with "重新编辑"; orElse("") makes a missing row fail the tap
        // with that empty text as the message instead of throwing.
        String recalled = Screen.texts(rows).stream().filter(t -> t.endsWith("重新编辑")).findFirst().orElse("");
        assertTrue(recalled, Screen.tap(rows, recalled));
        // Tapping re-edit puts the recalled text back into the input box.
        assertEquals("发错了", ((EditText) chat.findViewById(R.id.et_input_content)).getText().toString());

        logIn("13800000002", "runner456");
        assertTrue(messageTab().endsWith(": 消息已撤回\n"));
    }

    /** The chat's card button sends my profile card after confirming; 10002 sees it arrive. */
    @Test
    public void profileCardIsSentAfterConfirming() {
        logIn("13800000001", "runner123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(500);
        ((RadioButton) chat.findViewById(R.id.radioButton_search)).setChecked(true);
        confirm();
        JsonObject card = store.find("imMessages", "msgType", "card");
        assertNotNull(card);
        assertEquals("10002", Store.str(card, "to"));

        logIn("13800000002", "runner456");
        // Each messageTab call builds its own HomeActivity; the first result is only the failure
        // message.
        assertTrue(messageTab(), messageTab().contains("人物名片"));
    }

    private static void more(ChatActivity chat, String item) {
        // Opens the more-menu popup via AppTest.clickAgain, then taps the item by its text in the
        // newest popup window, failing with the item's name if it isn't there.
        AppTest.clickAgain(chat.findViewById(R.id.rl_more_choose_btn));
        assertTrue(item, Screen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item));
        AppTest.settle(500);
    }

    private static void confirm() {
        // Accepts whichever AlertDialog was shown last, then settles so the action it triggers
        // completes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
    }

    private boolean flag(String user, String conv, String name) {
        // Per-user, per-conversation state lives in imStates; the first match is taken, so one
        // must exist, and a flag that is absent counts as false.
        JsonObject st = store.where("imStates", s -> user.equals(Store.str(s, "user")) && conv.equals(Store.str(s, "conv"))).get(0);
        return st.has(name) && st.get(name).getAsBoolean();
    }

    /** A text 10002 sent to 10001 earlier. */
    private void textFromTwo() {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", "m1");
        m.addProperty("clientMsgId", "c1");
        m.addProperty("from", "10002");
        m.addProperty("to", "10001");
        // Private conversation ids take the form "1:<id>:<id>" (here 10001 then 10002), group ones
        // "2:<groupId>", as the flag checks below use.
        m.addProperty("conv", "1:10001:10002");
        m.addProperty("convType", 1);
        m.addProperty("ts", System.currentTimeMillis());
        m.addProperty("seq", 1);
        m.addProperty("msgType", "text");
        m.add("body", new JsonObject());
        m.getAsJsonObject("body").addProperty("text", "在吗");
        // Inserted before logIn, so opening the chat loads it and the inbox holds exactly one
        // conversation.
        store.insert("imMessages", m);
    }

    /** The private chat's menu mutes it, blocks the peer after confirming, and clears the history after confirming. */
    @Test
    public void privateChatIsMutedBlockedAndCleared() {
        textFromTwo();
        logIn("13800000001", "runner123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(1000);
        assertEquals(1, HpIm.inbox().size());

        // The menu items are labelled by the action they take; muting needs no confirmation, while
        // blocking and clearing each raise a dialog first.
        more(chat, "开启免打扰");
        assertEquals("已开启免打扰", ShadowToast.getTextOfLatestToast());
        assertTrue(flag("10001", "1:10001:10002", "muted"));
        more(chat, "私聊屏蔽设置");
        confirm();
        assertEquals("已屏蔽私聊", ShadowToast.getTextOfLatestToast());
        assertTrue(flag("10001", "1:10001:10002", "blocked"));
        more(chat, "清空聊天记录");
        confirm();
        // Clearing the history empties the inbox, not just the open chat's list.
        assertTrue(HpIm.inbox().isEmpty());
    }

    /** A received text is reported from its bubble menu with a reason, blocking the sender's private chat too. */
    @Test
    public void receivedTextIsReportedAndTheSenderBlocked() {
        textFromTwo();
        logIn("13800000001", "runner123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(1000);
        // The message from 10002 is the only bubble, so its menu is the one found; "举报" opens the
        // report sheet as a dialog.
        assertTrue(Screen.tap(bubbleMenu(laidOut(chat, R.id.recycler_view_messages)), "举报"));
        View sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The reason and the block option are picked by their text; only the submit tap is
        // asserted.
        Screen.tap(sheet, "辱骂、人身攻击");
        Screen.tap(sheet, "同时屏蔽此人的私聊消息");
        assertTrue(Screen.tap(sheet, "提交举报"));
        AppTest.settle(1000);
        // The report is stored under the reported message's id with the chosen reason, and the
        // same submit sets the blocked flag and a toast naming both.
        assertEquals("辱骂、人身攻击", Store.str(store.find("imReports", "msgId", "m1"), "reason"));
        assertTrue(flag("10001", "1:10001:10002", "blocked"));
        assertEquals("举报已提交，已屏蔽私聊", ShadowToast.getTextOfLatestToast());
    }

    /** A group shows its bulletin; "@" picks a member to mention; the settings sheet mutes the group, blocks it after confirming and invites a friend. */
    @Test
    public void groupChatShowsTheBulletinMentionsAndIsBlocked() {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "30009");
        group.addProperty("nickName", "周末长跑");
        group.addProperty("adminId", "10001");
        group.addProperty("runningGroupId", "");
        group.addProperty("bulletin", "周六早上七点集合");
        group.add("members", new com.google.gson.JsonArray());
        // Members are stored as plain id strings, the form inGroup also accepts.
        group.getAsJsonArray("members").add("10001");
        group.getAsJsonArray("members").add("10002");
        store.insert("chatGroups", group);
        logIn("13800000001", "runner123");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("ChatGroupJumpIn", "30009")).setup().get();
        AppTest.settle(1000);
        // The bulletin bar shows because the group has a bulletin; tapping it shows the text in an
        // AlertDialog.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.im_group_bulletin).getVisibility());
        chat.findViewById(R.id.im_group_bulletin).performClick();
        assertEquals("周六早上七点集合", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());

        EditText input = chat.findViewById(R.id.et_input_content);
        // Typing "@" opens the member picker; the loop finds the index of the first item starting
        // with "Runner Two".
        input.setText("@");
        AppTest.settle(500);
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int index = 0;
        while (!picker.getItems()[index].toString().startsWith("Runner Two")) index++;
        picker.clickOnItem(index);
        input.append("周六跑吗");
        // The picked member is inserted as "@Runner Two " with a trailing space, ahead of the text
        // appended after it.
        assertEquals("@Runner Two 周六跑吗", input.getText().toString());
        chat.findViewById(R.id.tv_keyboard_send).performClick();
        AppTest.settle(1000);
        JsonObject sent = store.find("imMessages", "msgType", "text");
        // The mention is carried as the user's id in the message's ext.em_at_list array.
        assertEquals("10002", sent.getAsJsonObject("ext").getAsJsonArray("em_at_list").get(0).getAsString());

        // In a group chat the more button opens a settings sheet as a dialog, not the popup more()
        // uses; the same sheet view is tapped again below.
        chat.findViewById(R.id.rl_more_choose_btn).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(Screen.tap(sheet, "消息免打扰"));
        AppTest.settle(500);
        assertTrue(flag("10001", "2:30009", "muted"));
        assertTrue(Screen.tap(sheet, "屏蔽群消息"));
        confirm();
        assertEquals("已屏蔽群消息", ShadowToast.getTextOfLatestToast());
        assertTrue(flag("10001", "2:30009", "blocked"));

        JsonObject friend = new JsonObject();
        friend.addProperty("userId", "10001");
        friend.addProperty("friendId", "10003");
        friend.addProperty("remarkName", "");
        // The friendship is seeded just before inviting, so the picker lists 10003 as "Coach
        // Three".
        store.insert("friendships", friend);
        assertTrue(Screen.tap(sheet, "邀请"));
        // Invite starts the friend picker; the captured intent builds it as the chat would have.
        AddressListActivity friends = Robolectric.buildActivity(AddressListActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        AppTest.settle(500);
        assertTrue(Screen.tap(laidOut(friends, R.id.rv_address_list), "Coach Three"));
        friends.findViewById(R.id.tv_submit).performClick();
        AppTest.settle(500);
        // Submitting the picker adds the chosen friend to the group's members in chatGroups.
        assertTrue(inGroup("30009", "10003"));
    }

    /** "发起群聊" opens the friend picker; the group made with 10002 opens in the chat and shows in both message tabs, by its name once it has one. */
    @Test
    public void groupMadeFromThePickerOpensAndShowsInBothMessageTabs() {
        logIn("13800000001", "runner123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The "ChatGroupCreation" action starts the friend picker from the home screen.
        new ActionSolveUtils(home).onClickRecommendItem("ChatGroupCreation", "");
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        AddressListActivity picker = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        AppTest.settle(500);
        // The first row of the picker is expected to be 10002, which the membership check below
        // confirms.
        laidOut(picker, R.id.rv_address_list).getChildAt(0).performClick();
        picker.findViewById(R.id.tv_submit).performClick();
        AppTest.settle(500);
        // Submitting opens ChatActivity in group mode with the new group's id as ID_KEY.
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ChatGroupJumpIn", open.getStringExtra(AppConfig.ACTION_KEY));
        String group = open.getStringExtra(AppConfig.ID_KEY);
        assertTrue(inGroup(group, "10001") && inGroup(group, "10002"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        AppTest.settle(500);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_input_title).getVisibility());
        // A group without a nickName is titled "群聊", and its summary is the creation notice.
        assertEquals("群聊: Runner One 创建了群聊\n", messageTab());

        // Edits the stored record in place with no new insert; the next assertion relies on find
        // handing back the live record, so the second runner's tab shows the new name.
        store.find("chatGroups", "groupId", group).addProperty("nickName", "周末长跑");
        logIn("13800000002", "runner456");
        assertEquals("周末长跑: Runner One 创建了群聊\n", messageTab());
    }
}
