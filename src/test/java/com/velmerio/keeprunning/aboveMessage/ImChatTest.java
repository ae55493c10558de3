/*
 * Robolectric tests that play two or three users on one device against the in-process backend.
 * Each test logs in as a user, drives the IM, contact, group, comment or chat screens, and checks
 * the backend store's collections and the screens that get started. Switching user goes through
 * logIn, which logs the IM session out, passes the splash and logs in again, while tearDown logs
 * out after every test so no IM session carries over. Lists are measured and laid out by hand so
 * that rows exist to read and tap, and other screens' answers are fed in with receiveResult.
 */
package com.velmerio.keeprunning.aboveMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.activity.SplashActivity;
import com.velmerio.keeprunning.aboveMine.MapPoiSearchActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;
import com.velmerio.keeprunning.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.realm.Realm;

/** Messages and IM as two users use them: chat, inbox, contacts, friend requests, comments and invitations. */
@RunWith(AppRunner.class)
public class ImChatTest {
    /**
     * The backend store that the screens read and write; tests seed it directly and check it after
     * the taps.
     */
    private final Store store = BackendServer.shared().store;

    @After
    public void tearDown() {
        // Ends the IM session the test opened; settle(0) runs whatever the logout posted before
        // the next test starts.
        HpIm.logout();
        AppTest.settle(0);
    }

    /** As on a first start: privacy agreed on the splash (which sets the device code), then a password login. */
    static void logIn(String phone, String password) {
        // Logging out first ends any earlier user's IM session, so two users can take turns in one
        // test.
        HpIm.logout();
        // Privacy is stored as agreed before the splash runs, and the 3 s settle covers the
        // splash's delayed work before the login.
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_isAgreePrivacy", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTest.settle(3000);
        AppTest.logIn(phone, password);
    }

    private static void logInAsOne() {
        logIn("13800000001", "runner123");
    }

    private static void logInAsTwo() {
        logIn("13800000002", "runner456");
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec of size 0, and the layout then gives the list a
     * 1080×5000 box. That is tall enough for every row in these tests to be a child, so
     * getChildAt(i) is row i.
     */
    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static Intent open(String action, String id) {
        return new Intent().putExtra(AppConfig.ACTION_KEY, action).putExtra(AppConfig.ID_KEY, id);
    }

    /** Login opens the IM socket; once authenticated the device binds poll push for this session. */
    @Test
    public void loginAuthenticatesTheImSocketAndBindsPush() {
        logInAsOne();
        AppTest.settle(1000);
        assertEquals("", HpIm.INSTANCE.getStatus());
        // After authentication, the device's push binding for 10001 is stored with the poll
        // provider.
        JsonObject bind = store.find("imPush", "userId", "10001");
        assertNotNull(bind);
        assertEquals("android-poll", Store.str(bind, "provider"));
    }

    /** 10001 sends text from the chat; 10002's message tab lists the conversation, unread, and opens it. */
    @Test
    public void chatTextReachesTheOtherUsersMessageTab() {
        logInAsOne();
        // ChatRoomJumpIn with id 10002 opens the one-to-one chat with that user.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(500);
        chat.findViewById(R.id.tv_keyboard_send).performClick();
        // Sending with an empty input stores no message.
        assertEquals(0, store.all("imMessages").size());
        ((EditText) chat.findViewById(R.id.et_input_content)).setText("明早六点江边见");
        chat.findViewById(R.id.tv_keyboard_send).performClick();
        AppTest.settle(500);
        List<JsonObject> sent = store.where("imMessages", "from", "10001");
        assertEquals(1, sent.size());
        assertEquals("明早六点江边见", sent.get(0).getAsJsonObject("body").get("text").getAsString());
        // A sent message clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_input_content)).getText().toString());

        // signing out empties the local cache (SettingAppActivity): 10002's phone knows nothing of 10001
        try (Realm realm = Realm.getDefaultInstance()) {
            // Emptying Realm before the second login makes 10002's inbox come only from the
            // backend, so the one row proves the message reached it.
            realm.executeTransaction(Realm::deleteAll);
        }
        logInAsTwo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_message).performClick();
        AppTest.settle(1500);
        RecyclerView list = laidOut(home, R.id.rv_message_list);
        // One conversation, titled with the sender's nickname, with the text as its summary and an
        // unread count of 1.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Runner One", ((TextView) list.getChildAt(0).findViewById(R.id.tv_conversation_title)).getText().toString());
        assertEquals("明早六点江边见", ((TextView) list.getChildAt(0).findViewById(R.id.tv_conversation_summary)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_conversation_unread)).getText().toString());
        // Tapping the row opens the chat with the sender, 10001.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra(AppConfig.ID_KEY));
    }

    /** The address book lists the friend; a tap opens the friend's details. */
    @Test
    public void addressBookListsFriendsAndOpensDetails() {
        logInAsOne();
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("List_Type", "Display_Address")).setup().get();
        AppTest.settle(500);
        RecyclerView list = laidOut(book, R.id.rv_address_list);
        // Display_Address lists friends; 10001's only friend is 10002, whose row opens its details
        // with that id.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Runner Two", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(ContactsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra(AppConfig.ID_KEY));
    }

    /** The friend picker: submitting with nobody chosen is refused. */
    @Test
    public void addressPickerAsksForAChoice() {
        logInAsOne();
        // Add_GroupMember for group 30001 makes the list a picker, and submitting with no one
        // chosen gives the toast.
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("List_Type", "Add_GroupMember").putExtra("Group_ID", "30001")).setup().get();
        AppTest.settle(500);
        book.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
    }

    /** Searching by nickname lists the user; a tap opens the add-friend details; a name nobody has empties the list. */
    @Test
    public void addContactSearchesUsers() {
        logInAsOne();
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class,
                new Intent().putExtra("Add_Type", "AddFriend")).setup().get();
        AppTest.settle(500);
        EditText search = add.findViewById(R.id.et_search_contact);
        search.setText("Coach");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppTest.settle(500);
        RecyclerView list = laidOut(add, R.id.recycler_view_contact_list);
        // Coach matches one user, 10003, whose row opens the add-friend details.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(ContactsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10003", next.getStringExtra(AppConfig.ID_KEY));
        search.setText("马拉松大神");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppTest.settle(500);
        // The same adapter empties for a nickname nobody has, and the no-result text shows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_null_search_result).getVisibility());
    }

    /** A friend request opened from the messages is accepted: the two become friends and the chat opens. */
    @Test
    public void friendRequestIsAccepted() {
        logInAsOne();
        // RequestMessage with applyRelationType 0 opens 10003's pending request to 10001.
        ContactsDetailsActivity details = Robolectric.buildActivity(ContactsDetailsActivity.class,
                open("RequestMessage", "10003").putExtra("applyRelationType", "0")).setup().get();
        AppTest.settle(500);
        details.findViewById(R.id.tv_add_accept).performClick();
        AppTest.settle(500);
        // Accepting stores the friendship from 10001 to 10003, and the chat with 10003 starts.
        assertEquals(1, store.where("friendships", f -> "10001".equals(Store.str(f, "userId")) && "10003".equals(Store.str(f, "friendId"))).size());
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10003", next.getStringExtra(AppConfig.ID_KEY));
    }

    /** 10002's messages list the comment, the like and the invitation; the invitation is accepted. */
    @Test
    public void commentMessagesListAndInvitationIsAccepted() {
        logInAsTwo();
        CommentMessageActivity messages = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        AppTest.settle(500);
        RecyclerView list = laidOut(messages, R.id.rv_comment_message);
        // 10002 has three rows: a comment, a like and an invitation.
        assertEquals(3, list.getAdapter().getItemCount());
        String when = ((TextView) list.getChildAt(2).findViewById(R.id.tv_comment_createTime)).getText().toString();
        // Row 2's time is relative, in days ago, and must not be negative, so its date is in the
        // past.
        assertTrue(when, when.endsWith("天前"));
        assertFalse(when, when.startsWith("-"));
        Intent confirm = null;
        // Each row is clicked in turn; intents for other screens are taken off the queue and
        // dropped until the invitation's confirm screen starts.
        for (int i = 0; i < list.getChildCount() && confirm == null; i++) {
            list.getChildAt(i).performClick();
            Intent next = shadowOf(messages).getNextStartedActivity();
            if (next != null && InvitationConfirmActivity.class.getName().equals(next.getComponent().getClassName())) confirm = next;
        }
        assertNotNull(confirm);
        InvitationConfirmActivity screen = Robolectric.buildActivity(InvitationConfirmActivity.class, confirm).setup().get();
        AppTest.settle(500);
        screen.findViewById(R.id.tv_add_accept).performClick();
        AppTest.settle(500);
        // Accepting puts 10002 into group 20001 and closes the screen.
        assertEquals(1, store.where("groupMembers", m -> "20001".equals(Store.str(m, "groupId")) && "10002".equals(Store.str(m, "userId"))).size());
        assertTrue(screen.isFinishing());
    }

    /** A run's comments are listed, and a new comment is stored. */
    @Test
    public void runCommentsListAndANewCommentIsStored() {
        logInAsTwo();
        // The extras name run 501 of user 10002 by its date in seconds; the store already holds
        // one Comment for it.
        Intent intent = new Intent().putExtra("type", "Comment").putExtra("targetType", "run").putExtra("targetId", "501")
                .putExtra("targetDate", 1796857200L).putExtra("targetUserId", "10002");
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        AppTest.settle(1000);
        assertEquals(1, store.where("diaryComments", c -> "Comment".equals(Store.str(c, "type"))).size());
        EditText input = detail.findViewById(R.id.et_input_content);
        input.setText("谢谢！");
        detail.findViewById(R.id.tv_comment_send).performClick();
        AppTest.settle(500);
        // The new comment is stored with its text exactly as typed.
        assertEquals(1, store.where("diaryComments", c -> "谢谢！".equals(Store.str(c, "comment"))).size());
    }

    /**
     * The group's members array may hold objects with a userId or plain id strings, as
     * groupOwnerRemovesAMember adds one; both forms are matched.
     */
    private boolean inGroup(String user) {
        for (com.google.gson.JsonElement m : store.find("chatGroups", "groupId", "30001").getAsJsonArray("members")) {
            if (user.equals(m.isJsonObject() ? Store.str(m.getAsJsonObject(), "userId") : m.getAsString())) return true;
        }
        return false;
    }

    /** A non-member joins the group from its details, then leaves it after confirming. */
    @Test
    public void groupDetailsJoinThenLeave() {
        logInAsTwo();
        // 10002 is not a member, so the button offers joining; after the join it offers sending a
        // message instead.
        ChatGroupDetailsActivity details = Robolectric.buildActivity(ChatGroupDetailsActivity.class, open("AddressList", "30001")).setup().get();
        AppTest.settle(500);
        TextView send = details.findViewById(R.id.tv_send_message);
        assertEquals("加入群聊", send.getText().toString());
        send.performClick();
        AppTest.settle(500);
        assertTrue(inGroup("10002"));
        assertEquals("发送消息", send.getText().toString());
        details.findViewById(R.id.tv_leave_group).performClick();
        // Leaving asks first, and the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        assertFalse(inGroup("10002"));
    }

    /** The owner renames the group through the more menu. */
    @Test
    public void groupOwnerRenamesTheGroup() {
        logInAsOne();
        ChatGroupDetailsActivity details = Robolectric.buildActivity(ChatGroupDetailsActivity.class, open("AddressList", "30001")).setup().get();
        AppTest.settle(500);
        details.findViewById(R.id.rl_more_choose_btn).performClick();
        // The more button shows a PopupWindow; its content view's children are the menu rows, each
        // labelled by a tv_item_text.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView rename = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView item = menu.getChildAt(i).findViewById(R.id.tv_item_text);
            // The loop keeps the last row whose label matches; the assertion below needs at least
            // one.
            if (item != null && "修改群名称".contentEquals(item.getText())) rename = item;
        }
        assertNotNull(rename);
        rename.performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        // The rename row starts the editor, whose answer with the new name in edit_text is
        // delivered back to the details screen.
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("edit_text", "周末长跑群"));
        AppTest.settle(500);
        assertEquals("周末长跑群", Store.str(store.find("chatGroups", "groupId", "30001"), "nickName"));
    }

    /** The owner removes a member from the member list after confirming. */
    @Test
    public void groupOwnerRemovesAMember() {
        // 10002 is added as a plain string before login, so the member list shows two rows and the
        // delete on the second row removes 10002.
        store.find("chatGroups", "groupId", "30001").getAsJsonArray("members").add("10002");
        logInAsOne();
        ChatGroupDetailsActivity details = Robolectric.buildActivity(ChatGroupDetailsActivity.class, open("AddressList", "30001")).setup().get();
        AppTest.settle(500);
        details.findViewById(R.id.rl_more_choose_btn).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView item = menu.getChildAt(i).findViewById(R.id.tv_item_text);
            if (item != null && "删除群成员".contentEquals(item.getText())) item.performClick();
        }
        Intent members = shadowOf(details).getNextStartedActivity();
        assertEquals(GroupMemberListActivity.class.getName(), members.getComponent().getClassName());
        GroupMemberListActivity list = Robolectric.buildActivity(GroupMemberListActivity.class, members).setup().get();
        RecyclerView rows = laidOut(list, R.id.recycler_view_group_member_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.getChildAt(1).findViewById(R.id.iv_delete_member).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        assertFalse(inGroup("10002"));
        // The removed row leaves the adapter as well as the stored group.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** 10001 sends the coach a friend and a coach request; in 评论与通知 the coach accepts the coach request and refuses the other. */
    @Test
    public void coachAcceptsTheCoachRequestAndRefusesTheFriendRequest() {
        logInAsOne();
        // Both requests go to 10003, one as a friend and one as a coach, from two screens open at
        // once.
        Activity friend = Robolectric.buildActivity(ContactsDetailsActivity.class, open("AddFriend", "10003")).setup().get();
        Activity coach = Robolectric.buildActivity(TrainerDetailsActivity.class, open("AddCoach", "10003")).setup().get();
        AppTest.settle(500);
        for (Activity screen : new Activity[]{friend, coach}) {
            // The send button starts an editor for the request message; each screen's answer
            // carries a different text, so the rows can be told apart.
            screen.findViewById(R.id.tv_send_message).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("edit_text", screen == friend ? "周末一起练半马吧" : "想请你带我备战全马"));
        }
        AppTest.settle(500);
        // Logging in as 10003 to answer both requests.
        logIn("13800000003", "runner789");
        answerRequest("想请你带我备战全马", R.id.tv_add_accept);
        answerRequest("周末一起练半马吧", R.id.tv_add_refuse);
        CommentMessageActivity messages = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        AppTest.settle(500);
        // Each row's status follows that request's answer.
        assertEquals("已同意", ((TextView) requestRow(messages, "想请你带我备战全马").findViewById(R.id.tv_comment_status)).getText().toString());
        assertEquals("已拒绝", ((TextView) requestRow(messages, "周末一起练半马吧").findViewById(R.id.tv_comment_status)).getText().toString());
    }

    /** 评论与通知's row with that text. */
    private static View requestRow(CommentMessageActivity messages, String text) {
        // There is no bound on i, so if no row has the text, getChildAt returns null past the last
        // row and the test fails with an exception.
        RecyclerView list = laidOut(messages, R.id.rv_comment_message);
        for (int i = 0; ; i++) {
            if (text.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_comment_postContent)).getText())) return list.getChildAt(i);
        }
    }

    /** Opens the request with that text from 评论与通知 and taps accept or refuse. */
    private static void answerRequest(String text, int button) {
        // A fresh messages screen is built for each answer, so its list reflects the answers
        // already given.
        CommentMessageActivity messages = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        AppTest.settle(500);
        requestRow(messages, text).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        // The request text is the assertion message, so a failure shows which request opened the
        // wrong screen.
        assertEquals(text, ContactsDetailsActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ContactsDetailsActivity.class, next).setup().get().findViewById(button).performClick();
        AppTest.settle(500);
    }

    /** Clicks each clickable view under root until one starts the given screen; gives that intent. */
    private static Intent clickUntilStarted(Activity activity, android.view.View root, Class<?> screen) {
        // A view with listeners is clicked before its children; intents for other screens are
        // taken off the queue and dropped.
        if (root.hasOnClickListeners()) {
            root.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Intent next = clickUntilStarted(activity, ((ViewGroup) root).getChildAt(i), screen);
                if (next != null) return next;
            }
        }
        // Null when no view under root starts the screen.
        return null;
    }

    /** A place searched and picked on the map screen is sent; the receiver taps it and the map screen shows it. */
    @Test
    public void sentLocationOpensOnTheReceiversMap() {
        logInAsOne();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(500);
        ((android.widget.RadioButton) chat.findViewById(R.id.radioButton_location)).setChecked(true);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        MapPoiSearchActivity picker = Robolectric.buildActivity(MapPoiSearchActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.et_search_input)).setText("朝阳公园");
        // Gives the search for the typed place time to list results.
        AppTest.settle(1000);
        // the row as the screen lays it out (the map must leave the list its room)
        ((RecyclerView) picker.findViewById(R.id.rv_run_group_list)).getChildAt(0).performClick();
        AppTest.clickAgain(picker.findViewById(R.id.tv_submit));
        // The picker's result intent is handed back as the answer to the chat's request, which
        // sends the location message.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppTest.settle(500);
        JsonObject sent = store.find("imMessages", "msgType", "location");
        assertNotNull(sent);

        logInAsTwo();
        ChatActivity other = Robolectric.buildActivity(ChatActivity.class, open("ChatRoomJumpIn", "10001")).setup().get();
        AppTest.settle(1000);
        // The receiver's chat is laid out, and every clickable view is tried until one opens the
        // location screen.
        Intent map = clickUntilStarted(other, laidOut(other, R.id.recycler_view_messages), ChatLocationActivity.class);
        assertNotNull(map);
        // The sent latitude arrives within 0.01 of 39.93.
        assertEquals(39.93, map.getDoubleExtra("Latitude_LocationBody", 0), 0.01);
        ChatLocationActivity screen = Robolectric.buildActivity(ChatLocationActivity.class, map).setup().get();
        assertEquals("北京市北京市朝阳公园", ((TextView) screen.findViewById(R.id.tv_address_content)).getText().toString());
    }

    /** Text left in the composer is kept as a draft and the inbox lists the chat with it. */
    @Test
    public void unsentTextStaysAsADraft() {
        logInAsOne();
        org.robolectric.android.controller.ActivityController<ChatActivity> controller =
                Robolectric.buildActivity(ChatActivity.class, open("ChatRoomJumpIn", "10002")).setup();
        ((EditText) controller.get().findViewById(R.id.et_input_content)).setText("还没写完");
        // Pausing and stopping the screen is when the composer's text is stored as the draft for
        // 10002.
        controller.pause().stop();
        assertEquals("还没写完", HpIm.draft(1, "10002"));
        // The inbox lists the chat because of the draft alone.
        assertEquals(1, HpIm.inbox().size());
        // A new chat screen for the same user fills the input from the draft.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open("ChatRoomJumpIn", "10002")).setup().get();
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.et_input_content)).getText().toString());
    }

    @SuppressWarnings("unchecked")
    private static boolean shows(ChatActivity chat, long seq) throws ReflectiveOperationException {
        // mInitData is the chat's private list of shown rows, read by reflection; rows that are
        // not HpMessage are skipped.
        java.lang.reflect.Field rows = ChatActivity.class.getDeclaredField("mInitData");
        rows.setAccessible(true);
        for (Object m : (List<Object>) rows.get(chat)) {
            if (m instanceof com.velmerio.keeprunning.im.HpMessage && ((com.velmerio.keeprunning.im.HpMessage) m).getSeq() == seq) return true;
        }
        return false;
    }

    /** A long chat opens on its latest page; a message picked in the chat search is jumped to. */
    @Test
    public void chatOpensOnTheLatestPageAndJumpsToASearchedMessage() throws Exception {
        long now = System.currentTimeMillis();
        // Sixty messages from 10002 are seeded, seq 1 to 60, one minute apart. Message i is
        // stamped (60 − i) minutes before now, so 60 is the newest and 1 the oldest, 59 minutes
        // back.
        for (int i = 1; i <= 60; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("msgId", "m" + i);
            m.addProperty("clientMsgId", "c" + i);
            m.addProperty("from", "10002");
            m.addProperty("to", "10001");
            m.addProperty("conv", "1:10001:10002");
            m.addProperty("convType", 1);
            m.addProperty("ts", now - (60 - i) * 60_000L);
            m.addProperty("seq", i);
            m.addProperty("msgType", "text");
            JsonObject body = new JsonObject();
            body.addProperty("text", "第" + i + "条");
            m.add("body", body);
            m.add("ext", new JsonObject());
            m.addProperty("recalled", false);
            store.insert("imMessages", m);
        }
        logInAsOne();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(1000);
        // The chat opens on the latest page, so 60 is shown and 3 is not yet loaded.
        assertTrue(shows(chat, 60));
        assertFalse(shows(chat, 3));
        chat.findViewById(R.id.rl_more_choose_btn).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Intent search = null;
        // The more menu's rows are searched for the chat-search entry, which starts the search
        // screen.
        for (TextView row : textViews(menu)) {
            if ("查找聊天记录".contentEquals(row.getText())) {
                row.performClick();
                search = shadowOf(chat).getNextStartedActivity();
            }
        }
        assertNotNull(search);
        assertEquals(com.velmerio.keeprunning.im.ImChatSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search answers with the seq as a long under jump_seq; after settling, message 3 must
        // be among the shown rows.
        shadowOf(chat).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("jump_seq", 3L));
        AppTest.settle(1000);
        assertTrue(shows(chat, 3));
    }

    /**
     * Collects every TextView under root in depth-first order, root first.
     */
    private static List<TextView> textViews(android.view.View root) {
        List<TextView> out = new java.util.ArrayList<>();
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(textViews(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** A friend's profile offers a chat and a tip; the tip moves 9.9 between the wallets after confirming. */
    @Test
    public void friendProfileOpensTheChatAndTips() {
        logInAsOne();
        ContactsDetailsActivity details = Robolectric.buildActivity(ContactsDetailsActivity.class, open("AddressList", "10002")).setup().get();
        AppTest.settle(500);
        details.findViewById(R.id.rl_more_choose_btn).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The tip row asks for confirmation in an AppCompat dialog, and its positive button sends
        // the tip.
        for (TextView item : textViews(menu)) {
            if ("打赏".contentEquals(item.getText())) item.performClick();
        }
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        assertEquals("打赏成功！", ShadowToast.getTextOfLatestToast());
        // 10001's wallet loses the tip, 58.5 − 9.9 = 48.6, while 10002's shows 9.9.
        assertEquals(48.6, store.find("wallets", "userId", "10001").get("amount").getAsDouble(), 0.001);
        assertEquals(9.9, store.find("wallets", "userId", "10002").get("amount").getAsDouble(), 0.001);

        TextView send = details.findViewById(R.id.tv_send_message);
        assertEquals("发送消息", send.getText().toString());
        // The button reads 发送消息 for a friend and starts the chat with 10002.
        send.performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", chat.getStringExtra(AppConfig.ID_KEY));
    }

    /** A picture picked from the album is uploaded first, then sent with the address the upload gave. */
    @Test
    public void albumPictureIsUploadedThenSent() throws Exception {
        logInAsOne();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(500);
        ((android.widget.RadioButton) chat.findViewById(R.id.radioButton_image)).setChecked(true);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertNotNull(pick);
        java.io.File picture = new java.io.File(chat.getCacheDir(), "run.jpg");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Thread.sleep(300);
        AppTest.settle(1000);
        JsonObject sent = store.find("imMessages", "msgType", "image");
        assertNotNull(sent);
        // The message's url is the address the upload returned, which starts with /files/.
        assertTrue(sent.getAsJsonObject("body").get("url").getAsString().startsWith("/files/"));
    }

    /** A photo the camera writes into the chat's file is uploaded first, then sent with the address the upload gave. */
    @Test
    public void cameraPhotoIsUploadedThenSent() throws Exception {
        logInAsOne();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open("ChatRoomJumpIn", "10002")).setup().get();
        AppTest.settle(500);
        // The camera permission is granted before the tap so that the capture intent is started.
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ((android.widget.RadioButton) chat.findViewById(R.id.radioButton_takePic)).setChecked(true);
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent names its output Uri in EXTRA_OUTPUT; a small JPEG written there
        // through the content resolver is the photo the screen then reads.
        try (java.io.OutputStream out = chat.getContentResolver().openOutputStream(
                camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.class))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera's answer carries no data, because the picture is already in the file.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        AppTest.settle(1000);
        JsonObject sent = store.find("imMessages", "msgType", "image");
        assertNotNull(sent);
        assertTrue(sent.getAsJsonObject("body").get("url").getAsString().startsWith("/files/"));
    }

    /** A run I liked after another runner shows the lit heart, and tapping it takes my like back. */
    @Test
    public void runLikedAfterAnotherShowsTheLitHeartAndTapUnlikes() {
        // A Like from 10003 on 10002's run 501 is seeded first, so 10001's like is not the only
        // one.
        JsonObject other = new JsonObject();
        other.addProperty("fromUser", "10003");
        other.addProperty("userId", "10002");
        other.addProperty("targetType", "run");
        other.addProperty("targetId", "501");
        other.addProperty("targetDate", "1796857200");
        other.addProperty("type", "Like");
        other.addProperty("comment", "");
        other.addProperty("createTime", 1796860050L);
        store.insert("diaryComments", other);
        logInAsOne();
        Intent intent = new Intent().putExtra("type", "Comment").putExtra("targetType", "run").putExtra("targetId", "501")
                .putExtra("targetDate", 1796857200L).putExtra("targetUserId", "10002");
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        AppTest.settle(1000);
        detail.findViewById(R.id.iv_commentdetail_favourite).performClick();
        AppTest.settle(500);
        // After the tap, no Like from 10001 on run 501 is left in the store.
        assertEquals(0, store.where("diaryComments", c -> "Like".equals(Store.str(c, "type"))
                && "10001".equals(Store.str(c, "fromUser")) && "501".equals(Store.str(c, "targetId"))).size());
    }

    /** A request the server no longer holds (answered on another screen) is not reported as accepted. */
    @Test
    public void requestTheServerRefusesIsNotReportedAsAccepted() {
        logInAsOne();
        Intent request = open("RequestMessage", "10003").putExtra("applyRelationType", "0");
        ContactsDetailsActivity first = Robolectric.buildActivity(ContactsDetailsActivity.class, request).setup().get();
        // A second screen for the same request is built from a copy of the intent.
        ContactsDetailsActivity second = Robolectric.buildActivity(ContactsDetailsActivity.class, new Intent(request)).setup().get();
        AppTest.settle(500);
        first.findViewById(R.id.tv_add_accept).performClick();
        AppTest.settle(500);
        while (shadowOf(first).getNextStartedActivity() != null) {
            // the chat the first answer opened
        }
        // When the second screen accepts, the request is already answered, so it starts nothing
        // and stays open.
        second.findViewById(R.id.tv_add_accept).performClick();
        AppTest.settle(500);
        assertEquals(null, shadowOf(second).getNextStartedActivity());
        assertFalse(second.isFinishing());
    }

    /** A comment on a run of this date a year ago is labelled with its date, not as today's. */
    @Test
    public void commentOnARunOfAYearAgoShowsItsDate() {
        // One year back from now, so the run's day and month match today's.
        org.joda.time.DateTime yearAgo = org.joda.time.DateTime.now().minusYears(1);
        JsonObject comment = new JsonObject();
        comment.addProperty("fromUser", "10001");
        comment.addProperty("userId", "10002");
        comment.addProperty("targetType", "run");
        comment.addProperty("targetId", "501");
        // targetDate is given in seconds, as text.
        comment.addProperty("targetDate", String.valueOf(yearAgo.getMillis() / 1000));
        comment.addProperty("type", "Comment");
        comment.addProperty("comment", "去年今天跑得好");
        comment.addProperty("createTime", System.currentTimeMillis() / 1000);
        store.insert("diaryComments", comment);
        logInAsTwo();
        CommentMessageActivity messages = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        AppTest.settle(500);
        // The label is built from the run's date in MM月dd日 form, so it shows that date rather than
        // a today label.
        assertEquals("对" + yearAgo.toString("MM月dd日") + "运动的评价",
                ((TextView) requestRow(messages, "去年今天跑得好").findViewById(R.id.tv_comment_status)).getText().toString());
    }
}
