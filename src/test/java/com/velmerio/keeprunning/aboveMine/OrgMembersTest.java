/*
 * Exercises the screens of organisation 20001 under Robolectric: the member list and its role and
 * removal actions, points, search, weekly ranking, events, related organisations and friend
 * invitations. Before each test the default account logs in. A test seeds rows through OrgsTest's
 * join and store helpers, opens a screen with AppTest.open and an Intent of extras, acts on it,
 * and then checks the RecyclerView that OrgsTest.list returns, the next started Intent or the
 * store rows the action changed. Screens that gate actions on permissions receive the ADMIN JSON
 * as OrgDetailValueJson.
 */
package com.velmerio.keeprunning.aboveMine;

import static com.velmerio.keeprunning.aboveMine.OrgsTest.join;
import static com.velmerio.keeprunning.aboveMine.OrgsTest.list;
import static com.velmerio.keeprunning.start.AppTest.open;
import static com.velmerio.keeprunning.aboveMine.OrgsTest.store;
import static com.velmerio.keeprunning.aboveMine.OrgsTest.tapOption;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.EventInfoActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An organisation's members, ranking, events, relations and friends added to it. */
@RunWith(AppRunner.class)
public class OrgMembersTest {
    /**
     * Grants five permissions, among them granting leader, assistant and admin roles, removing
     * members and relating groups, so that every option in these tests is offered.
     */
    private static final String ADMIN = "{\"permissionInfo\":[\"GRANT_LEADER\",\"GRANT_ASSISTANT\",\"GRANT_ADMIN\",\"REMOVE\",\"RELATE_GROUP\"]}";

    @Before
    public void logIn() {
        // Runs before each test, so every screen opens as the default user, 10001.
        AppTest.logIn();
    }

    private static String type(String user) {
        // Returns the member's memberType as text; for example, it reads "3" once 10002 has been
        // made an admin.
        return Store.str(store().find("groupMembers", "userId", user), "memberType");
    }

    @Test
    public void leaderMakesAMemberAnAdminThenRemovesThem() {
        // join adds 10002 to 20001, so the list shows two rows and row 1, the joined member, is
        // the one acted on.
        join("20001", "10002", 0);
        Intent intent = new Intent().putExtra("Edit_Type", 50005).putExtra("Group_ID", "20001")
                .putExtra("Member_Type", 7).putExtra("OrgDetailValueJson", ADMIN);
        OrgMembersListActivity a = open(OrgMembersListActivity.class, intent);
        RecyclerView rv = list(a, R.id.rv_run_group_members_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(1).findViewById(R.id.iv_more_choose).performClick();
        // The admin option must change the stored memberType to "3".
        tapOption("设为管理员");
        AppTest.settle(500);
        assertEquals("3", type("10002"));
        // rv is fetched again after the change, before row 1's more button is clicked a second
        // time.
        rv = list(a, R.id.rv_run_group_members_list);
        rv.getChildAt(1).findViewById(R.id.iv_more_choose).performClick();
        tapOption("移除成员");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        assertNull(store().find("groupMembers", "userId", "10002"));
    }

    @Test
    public void pointsListShowsEachMembersPoints() {
        join("20001", "10002", 0);
        OrgMembersPointsListActivity a = open(OrgMembersPointsListActivity.class,
                new Intent().putExtra("Group_ID", "20001").putExtra("Member_Type", 7));
        RecyclerView rv = list(a, R.id.rv_run_group_members_points_list);
        // The joined member makes two rows, and the first row's points text is expected to read
        // 团积分:120.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("团积分:120", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_run_group_members_points)).getText().toString());
    }

    @Test
    public void searchFindsAMemberByName() {
        join("20001", "10002", 0);
        OrgMembersSearchActivity a = open(OrgMembersSearchActivity.class, new Intent().putExtra("Edit_Type", 50005)
                .putExtra("Group_ID", "20001").putExtra("Member_Type", 7).putExtra("OrgDetailValueJson", ADMIN));
        ((EditText) a.findViewById(R.id.et_search_contact)).setText("Two");
        a.findViewById(R.id.iv_search).performClick();
        AppTest.settle(500);
        RecyclerView rv = list(a, R.id.rv_run_group_member_search);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Runner Two", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_member_name)).getText().toString());
    }

    @Test
    public void rankingSumsThisWeeksRuns() {
        join("20001", "10002", 0);
        // The run is dated now and marked invalid 0, so it counts in this week's total.
        JsonObject run = new JsonObject();
        run.addProperty("userId", "10002");
        run.addProperty("date", System.currentTimeMillis());
        run.addProperty("distance", 5000.0);
        run.addProperty("invalid", 0);
        store().insert("runs", run);
        OrgMembersRankingActivity a = open(OrgMembersRankingActivity.class, new Intent().putExtra("Group_ID", "20001"));
        RecyclerView rv = list(a, R.id.rv_run_group_members_ranking);
        // Three rows are expected, and row 1 holds the joined member; 5000 metres shows as 5.00
        // km, with two decimals.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Runner Two", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_run_group_member_name)).getText().toString());
        assertEquals("5.00公里", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_run_group_member_total)).getText().toString());
    }

    @Test
    public void orgPageShowsTheLatestEventThenListsAndOpensThem() {
        OrgDetailActivity d = open(OrgDetailActivity.class, new Intent().putExtra(AppConfig.ID_KEY, "20001"));
        // The org page shows the latest event's name before the full list is opened.
        assertEquals("元旦江边迎新跑", ((TextView) d.findViewById(R.id.tv_item_activity_name)).getText().toString());
        d.findViewById(R.id.ll_activity_more).performClick();
        // The more link's started intent is used directly to open the event list.
        OrgEventListActivity a = open(OrgEventListActivity.class, shadowOf(d).getNextStartedActivity());
        RecyclerView rv = list(a, R.id.rv_org_events_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1's status is expected to be the ended text, and clicking it starts
        // EventInfoActivity with event id 801.
        assertEquals("活动结束", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_mine_event_status)).getText().toString());
        rv.getChildAt(1).performClick();
        Intent event = shadowOf(a).getNextStartedActivity();
        assertEquals(EventInfoActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("801", event.getStringExtra(AppConfig.ID_KEY));
    }

    @Test
    public void relatedListUnlinksAChildOrg() {
        // A GROUP whose parentId is 20001 is added, so the related list shows two rows and row 1
        // is the child.
        JsonObject child = new JsonObject();
        child.addProperty("id", "20002");
        child.addProperty("name", "江边晨跑团二队");
        child.addProperty("type", "GROUP");
        child.addProperty("parentId", "20001");
        store().insert("runningGroups", child);
        OrgRelatedListActivity a = open(OrgRelatedListActivity.class, new Intent().putExtra("Org_ID", "20001")
                .putExtra("MemberType", 7).putExtra("OrgDetailValueJson", ADMIN));
        RecyclerView rv = list(a, R.id.rv_org_related_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(1).findViewById(R.id.tv_org_remove_treegroup).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
        // After the confirmation, the child keeps its row but loses its parentId, so Store.str
        // returns null.
        assertNull(Store.str(store().find("runningGroups", "id", "20002"), "parentId"));
    }

    @Test
    public void addTreeGroupFindsAnOrgAndOpensItForRelating() {
        OrgAddTreeGroupActivity a = open(OrgAddTreeGroupActivity.class, new Intent().putExtra("OtherGroupId", "20001")
                .putExtra("OrgDetailValueJson", ADMIN));
        a.findViewById(R.id.iv_org_related_add_search).performClick();
        // An empty search box only shows a toast asking for a search term.
        assertEquals("请输入搜索内容再搜索噢:)", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_search_add_related_input)).setText("晨跑");
        // The second tap on the search button goes through AppTest.clickAgain, as the repeated
        // taps in these tests do.
        AppTest.clickAgain(a.findViewById(R.id.iv_org_related_add_search));
        AppTest.settle(500);
        RecyclerView rv = list(a, R.id.rv_org_add_related_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrgDetailActivity.class.getName(), next.getComponent().getClassName());
        // The picked org's detail page gets OtherGroupId 20001 forwarded, so it knows which
        // organisation to relate to.
        assertEquals("20001", next.getStringExtra("OtherGroupId"));
    }

    @Test
    public void addFriendInvitesTheCheckedFriend() {
        GroupAddFriendActivity a = open(GroupAddFriendActivity.class, new Intent().putExtra(AppConfig.ID_KEY, "20001"));
        a.findViewById(R.id.tv_submit).performClick();
        // Submitting with no friend checked only shows a toast asking for a friend to be chosen.
        assertEquals("请选择要添加的好友", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = list(a, R.id.rv_friend_list);
        // Tapping row 0 checks the first friend in the list, and the invitation saved for that
        // friend must name 20001.
        rv.getChildAt(0).performClick();
        AppTest.clickAgain(a.findViewById(R.id.tv_submit));
        AppTest.settle(500);
        JsonObject invitation = store().find("groupInvitations", "invitee", "10002");
        assertEquals("20001", Store.str(invitation, "runningGroupId"));
    }
}
