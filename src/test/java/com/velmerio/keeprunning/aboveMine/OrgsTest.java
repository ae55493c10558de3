/*
 * Robolectric tests drive the running-group screens against the in-process BackendServer and check
 * both what the screens show and what lands in its shared store. Helpers come first: store()
 * reaches that store for seeding and checking, withText and tapOption find and click a dialog
 * option by its exact text, list lays a RecyclerView out so its rows exist, and pickLogo feeds a
 * picked image and then a cropped image back through onActivityResult. Each test logs in first,
 * then opens a screen and acts on it. It lets pending work finish with AppTest.settle and asserts
 * on toasts, started intents or store rows.
 */
package com.velmerio.keeprunning.aboveMine;

import static com.velmerio.keeprunning.start.AppTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soundcloud.android.crop.Crop;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Organisations (running groups): my list, create, detail, settings, places. */
@RunWith(AppRunner.class)
public class OrgsTest {
    /**
     * Tests read and write the same store the app's requests reach. A row inserted here is what
     * the screens load, and a row a screen changes can be checked here without another request.
     */
    static Store store() {
        return BackendServer.shared().store;
    }

    /** The first view under root showing the text. */
    static View withText(View root, String text) {
        // The search is depth first and visits a view before its children, taking children in
        // index order, so the first exact match of the whole text wins. A partial match never
        // counts, and null comes back when no view matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static void tapOption(String text) {
        // Only the latest dialog is searched, so this must run after the click that opens the
        // options dialog. The text doubles as the assertion message when the option is missing.
        View v = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt
        // would return null. The fixed 1000 by 4000 bounds leave room for the rows these tests
        // touch.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    static void join(String org, String user, int type) {
        // Builds a membership row in the shape the tests read back: groupId and userId as given
        // and memberType from the caller. Every row inserted this way gets activeStatus 1 and
        // points 30.
        JsonObject m = new JsonObject();
        m.addProperty("groupId", org);
        m.addProperty("userId", user);
        m.addProperty("memberType", type);
        m.addProperty("activeStatus", 1);
        m.addProperty("points", 30);
        store().insert("groupMembers", m);
    }

    @Test
    public void myOrgsListPinsAndOffersTheThreeKinds() {
        AppTest.logIn();
        MineOrgListActivity a = open(MineOrgListActivity.class, new Intent());
        RecyclerView rv = list(a, R.id.rv_organization_list);
        // The logged-in account belongs to one group, so the list holds one row and child 0 is
        // that row.
        assertEquals(1, rv.getAdapter().getItemCount());
        TextView top = rv.getChildAt(0).findViewById(R.id.tv_item_mine_org_top);
        assertEquals("置顶", top.getText().toString());
        top.performClick();
        AppTest.settle(500);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        // The pin is stored as the text "true" on the membership row of user 10001, the row the
        // list showed.
        assertEquals("true", Store.str(store().find("groupMembers", "userId", "10001"), "top"));
        // The submit button opens a dialog of kinds. Choosing "训练营" starts OrgCreateActivity with
        // the Type extra "TRAININGCAMP".
        AppTest.clickAgain(a.findViewById(R.id.tv_submit));
        tapOption("训练营");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrgCreateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TRAININGCAMP", next.getStringExtra("Type"));
    }

    // a picture picked from the gallery and cropped, as the logo
    private static void pickLogo(OrgCreateActivity a) throws Exception {
        // The picked image is a real 40 by 40 PNG written to the cache dir, so the screen gets a
        // file it can decode.
        File picked = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 100 carries the file Uri as the intent data, and this result is delivered
        // before the crop result below.
        a.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The cropped file goes to the pictures folder of the external files dir as crop_big.jpg.
        // Its Uri is handed back under MediaStore.EXTRA_OUTPUT, the extra the crop library uses
        // for its output.
        File crop = new File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "crop_big.jpg");
        try (FileOutputStream out = new FileOutputStream(crop)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        a.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(crop)));
    }

    @Test
    public void createAnOrgNeedsALogoThenOpensItsHome() throws Exception {
        AppTest.logIn();
        OrgCreateActivity a = open(OrgCreateActivity.class, new Intent().putExtra("Type", "GROUP"));
        ((EditText) a.findViewById(R.id.et_run_group_name)).setText("湖畔夜跑团");
        a.findViewById(R.id.tv_create_button).performClick();
        // With a name but no logo, the first press of the create button is expected to show only
        // "图片未设置".
        assertEquals("图片未设置", ShadowToast.getTextOfLatestToast());

        pickLogo(a);
        // Request code 40001 brings back a place as JSON text under SelectPoiItem, the same extra
        // PoiSearchActivity returns in poiSearchReturnsThePickedPlace. Its title is expected as
        // the stored address.
        a.onActivityResult(40001, Activity.RESULT_OK, new Intent().putExtra("SelectPoiItem",
                "{\"province\":\"上海市\",\"city\":\"上海市\",\"title\":\"世纪公园\",\"latitude\":31.2,\"longitude\":121.5}"));
        AppTest.clickAgain(a.findViewById(R.id.tv_create_button));
        AppTest.settle(1000);
        JsonObject org = store().find("runningGroups", "name", "湖畔夜跑团");
        assertNotNull(org);
        assertEquals("GROUP", Store.str(org, "type"));
        assertEquals("世纪公园", Store.str(org, "address"));
        assertTrue(Store.str(org, "logo").length() > 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Several screens may be started along the way, so intents are taken off the queue until
        // one targets OrgDetailActivity. If none does, next ends null and the id check fails.
        while (next != null && !OrgDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(a).getNextStartedActivity();
        }
        // The detail screen must be opened with the new group's store id under AppConfig.ID_KEY.
        assertEquals(Store.str(org, "id"), next.getStringExtra(AppConfig.ID_KEY));
    }

    @Test
    public void poiSearchReturnsThePickedPlace() {
        AppTest.logIn();
        PoiSearchActivity a = open(PoiSearchActivity.class, new Intent().putExtra("Edit_Type", "GROUP"));
        // The Edit_Type extra "GROUP" selects the title "设置跑团位置".
        assertEquals("设置跑团位置", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) a.findViewById(R.id.et_search_input)).setText("公园");
        AppTest.settle(500);
        RecyclerView rv = list(a, R.id.rv_run_group_list);
        // Typing "公园" is expected to list four places once the search settles. Row 1 names "世纪公园"
        // in "上海市", the same place createAnOrgNeedsALogoThenOpensItsHome feeds in by hand.
        assertEquals(4, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        // Tapping a row finishes the screen straight away with the place as JSON under
        // SelectPoiItem, with no separate confirm step.
        assertTrue(a.isFinishing());
        String json = shadowOf(a).getResultIntent().getStringExtra("SelectPoiItem");
        assertTrue(json, json.contains("世纪公园") && json.contains("上海市"));
    }

    @Test
    public void mapPoiSearchWantsAChoiceWithinTheCity() {
        AppTest.logIn();
        MapPoiSearchActivity a = open(MapPoiSearchActivity.class, new Intent().putExtra("from", "CreateOtherTypesEvents"));
        // Unlike PoiSearchActivity, a tap here only selects a row and the submit button returns
        // it. Submitting before any choice shows "请选择一个地点".
        AppTest.clickAgain(a.findViewById(R.id.tv_submit));
        assertEquals("请选择一个地点", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_search_input)).setText("公园");
        AppTest.settle(1000);
        RecyclerView rv = list(a, R.id.rv_run_group_list);
        // The same search text yields two rows on this screen, and row 1 is "朝阳公园".
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        AppTest.clickAgain(a.findViewById(R.id.tv_submit));
        String json = shadowOf(a).getResultIntent().getStringExtra("SelectPoiItem");
        assertTrue(json, json.contains("朝阳公园"));
    }

    @Test
    public void anotherRunnerJoinsFromTheOrgHome() {
        // A second account, user 10002 in the store, views group 20001 as a non-member. The join
        // button reads "申请加入" and both add buttons are hidden.
        AppTest.logIn("13800000002", "runner456");
        OrgDetailActivity a = open(OrgDetailActivity.class, new Intent().putExtra(AppConfig.ID_KEY, "20001"));
        TextView join = a.findViewById(R.id.tv_org_chat_button);
        assertEquals("申请加入", join.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_add_parent).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_add_child).getVisibility());
        AppTest.clickAgain(join);
        AppTest.settle(1000);
        // The join writes a membership row for 10002 with activeStatus "1", and the same button
        // then reads "进入聊天室".
        assertEquals("1", Store.str(store().find("groupMembers", "userId", "10002"), "activeStatus"));
        assertEquals("进入聊天室", join.getText().toString());
    }

    @Test
    public void settingsSwitchTheNewMemberCheck() {
        AppTest.logIn();
        // This screen takes the group id under "Group_ID", not under AppConfig.ID_KEY as
        // OrgDetailActivity does. Group 20001 is the seeded "江边晨跑团".
        OrgSettingActivity a = open(OrgSettingActivity.class, new Intent().putExtra("Group_ID", "20001"));
        assertEquals("江边晨跑团", ((TextView) a.findViewById(R.id.tv_org_name)).getText().toString());
        a.findViewById(R.id.switch_org_isNeedConfirm).performClick();
        AppTest.settle(500);
        // One click on the switch stores confirmNewMember as the text "true" on the group row.
        assertEquals("true", Store.str(store().find("runningGroups", "id", "20001"), "confirmNewMember"));
    }

    @Test
    public void settingsPinTheOrgToTop() {
        AppTest.logIn();
        OrgSettingActivity a = open(OrgSettingActivity.class, new Intent().putExtra("Group_ID", "20001"));
        SwitchCompat top = a.findViewById(R.id.switch_org_top);
        top.performClick();
        AppTest.settle(500);
        // The pin lives on the membership row of user 10001 in group 20001. It is compared with
        // the switch state after the click, so the check holds whichever way the switch started.
        JsonObject me = store().where("groupMembers", m -> "20001".equals(Store.str(m, "groupId"))
                && "10001".equals(Store.str(m, "userId"))).get(0);
        assertEquals(String.valueOf(top.isChecked()), Store.str(me, "top"));
    }

    @Test
    public void createAgainAfterATakenNameKeepsTheLogo() throws Exception {
        AppTest.logIn();
        OrgCreateActivity a = open(OrgCreateActivity.class, new Intent().putExtra("Type", "GROUP"));
        pickLogo(a);
        ((EditText) a.findViewById(R.id.et_run_group_name)).setText("江边晨跑团");
        AppTest.clickAgain(a.findViewById(R.id.tv_create_button));
        AppTest.settle(1000);
        ((EditText) a.findViewById(R.id.et_run_group_name)).setText("湖畔夜跑团");
        AppTest.clickAgain(a.findViewById(R.id.tv_create_button));
        AppTest.settle(1000);
        JsonObject org = store().find("runningGroups", "name", "湖畔夜跑团");
        assertNotNull(org);
        assertTrue(Store.str(org, "logo").length() > 0);
    }

    @Test
    public void myOrgsListEmptiesOnceTheLastOrgIsLeft() {
        AppTest.logIn();
        // Built with a controller rather than open, so the test can later pause and resume this
        // same instance.
        ActivityController<MineOrgListActivity> c = Robolectric.buildActivity(MineOrgListActivity.class, new Intent()).setup();
        AppTest.settle(500);
        RecyclerView rv = list(c.get(), R.id.rv_organization_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Removes every membership row of user 10001 straight from the store, as if the last group
        // were left.
        store().remove("groupMembers", m -> "10001".equals(Store.str(m, "userId")));
        // The test expects the pause and resume to make the screen load its list again. The
        // adapter is read afresh from the same RecyclerView and must report zero rows.
        c.pause().resume();
        AppTest.settle(500);
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void createTakesTheCameraPhotoAfterTheScreenWasRecreated() {
        AppTest.logIn();
        // A new instance, as after recreation while the camera app was in front: openCamera never ran here.
        OrgCreateActivity a = open(OrgCreateActivity.class, new Intent().putExtra("Type", "GROUP"));
        // External storage is marked mounted before the result arrives. The result for request
        // code 101 comes with null data, so the next screen's file Uri cannot come from this
        // intent.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        a.onActivityResult(101, Activity.RESULT_OK, null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Started intents without data are skipped, so only one carrying a file Uri is checked for
        // the camera.jpg ending.
        while (next != null && next.getData() == null) {
            next = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(next.getData().getPath().endsWith("/camera.jpg"));
    }
}
