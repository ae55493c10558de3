/*
 * Walks the membership screens of organisation 20001 under Robolectric: fee settings, invitation
 * codes, the applications list, payments, the sign-up form, and the applicant's own applications
 * and orders. application() seeds applicant 10002's sign-up row directly in the store, and
 * confirm() presses the positive button of the latest AlertDialog and then settles. The long test
 * hands control between two accounts. First the applicant logs in and fills and submits the form.
 * Next the default account accepts the application with dues and activates the payment. Last the
 * applicant finds the paid order. Each check reads either view text or the rows in OrgsTest's
 * store.
 */
package com.velmerio.keeprunning.aboveMine;

import static com.velmerio.keeprunning.aboveMine.OrgsTest.list;
import static com.velmerio.keeprunning.start.AppTest.open;
import static com.velmerio.keeprunning.aboveMine.OrgsTest.store;
import static com.velmerio.keeprunning.aboveMine.OrgsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soundcloud.android.crop.Crop;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Membership of an organisation: settings, codes, applications, payments, the form, my applications and orders. */
@RunWith(AppRunner.class)
public class OrgMembershipTest {
    /**
     * One static Intent is shared by all the tests; the form tests pass a copy made with new
     * Intent(ORG).
     */
    private static final Intent ORG = new Intent().putExtra("RunningGroupId", "20001");

    /** 10002's application to 20001, as the form saves it (checkStatus 0 waiting, 1 passed, 2 refused). */
    private static JsonObject application(int checkStatus) {
        JsonObject r = new JsonObject();
        r.addProperty("runningGroupId", "20001");
        r.addProperty("signUserId", "10002");
        r.addProperty("photo", "/upload/image/p.jpg");
        r.addProperty("name", "李明");
        r.addProperty("gender", 1);
        r.addProperty("nationality", "中国");
        r.addProperty("credentialType", 0);
        r.addProperty("credential", "110101199001011234");
        r.addProperty("birthday", 631152000000L);
        r.addProperty("city", "北京");
        r.addProperty("phone", "13800000002");
        r.addProperty("address", "北京市朝阳区");
        r.addProperty("sizeCoat", "L");
        r.addProperty("sizeTrousers", "L");
        r.addProperty("sizeShoes", "42");
        r.addProperty("raceCupIds", "401");
        r.addProperty("checkStatus", checkStatus);
        // Only a refused application (status 2) carries a reason; the other statuses get an empty
        // one.
        r.addProperty("checkReason", checkStatus == 2 ? "照片不清晰" : "");
        r.addProperty("createdTime", System.currentTimeMillis());
        // The returned object is what the resubmit test later reads to check checkStatus and
        // raceCupIds.
        return store().insert("membershipSignInfos", r);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.settle(500);
    }

    @Test
    public void settingsNeedAFeeThenSaveIt() {
        AppTest.logIn();
        OrgMemberManageSettingActivity a = open(OrgMemberManageSettingActivity.class, ORG);
        ((EditText) a.findViewById(R.id.ev_member_entry_fee_value)).setText("");
        a.findViewById(R.id.tv_membership_settings_save).performClick();
        assertEquals("请设置报名费用", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.ev_member_entry_fee_value)).setText(".5");
        // The fee field turns a leading ".5" into "0.5", and that normalised text is what gets
        // saved as signInFee.
        assertEquals("0.5", ((EditText) a.findViewById(R.id.ev_member_entry_fee_value)).getText().toString());
        // One click on the switch turns the invitation-code requirement on, so the saved setting
        // reads "true".
        a.findViewById(R.id.switch_member_invitation_code_switch).performClick();
        AppTest.clickAgain(a.findViewById(R.id.tv_membership_settings_save));
        AppTest.settle(500);
        JsonObject st = store().find("membershipSettings", "runningGroupId", "20001");
        assertEquals("0.5", Store.str(st, "signInFee"));
        assertEquals("true", Store.str(st, "invitationCodeRequired"));
        // A successful save ends the screen with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aNewInvitationCodeReplacesTheOldOne() {
        AppTest.logIn();
        OrgInvitationCodeManageActivity a = open(OrgInvitationCodeManageActivity.class, ORG);
        a.findViewById(R.id.rl_invitation_code_validity_item).performClick();
        // Each round picks the validity with the dialog's OK button and then confirms with the
        // modify button, which saves a code with validPeriod 7.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改").performClick();
        AppTest.settle(500);
        assertEquals("7", Store.str(store().find("invitationCodes", "runningGroupId", "20001"), "validPeriod"));
        AppTest.clickAgain(a.findViewById(R.id.rl_invitation_code_validity_item));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改").performClick();
        AppTest.settle(500);
        RecyclerView rv = list(a, R.id.rv_invitation_code_list);
        // After the second round both codes are listed: the new one, in row 0, as valid, and the
        // replaced one as expired.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("有效", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_invitation_code_status)).getText().toString());
        assertEquals("失效", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_invitation_code_status)).getText().toString());
    }

    @Test
    public void anApplicationFilledInTheFormIsAcceptedPaidAndReachesTheApplicantsOrders() throws Exception {
        // A race cup for 10002 gives the honour picker an entry to choose.
        JsonObject cup = new JsonObject();
        cup.addProperty("userId", "10002");
        cup.addProperty("raceFile", "");
        cup.addProperty("smallFile", "");
        store().insert("raceCups", cup);
        // A subgroup under 20001 gives the reviewer's group picker something to offer.
        JsonObject team = new JsonObject();
        team.addProperty("name", "世纪公园分队");
        team.addProperty("type", "GROUP");
        team.addProperty("parentId", "20001");
        store().insert("runningGroups", team);
        AppTest.logIn("13800000002", "runner456");
        OrgMembershipSignUpInfoActivity f = open(OrgMembershipSignUpInfoActivity.class, new Intent(ORG));
        // The gallery result (request code 100 with a content Uri) is delivered first; then a
        // one-byte crop.jpg is written, and only after that is the crop result delivered with no
        // data.
        f.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Files.write(new File(f.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop.jpg").toPath(), new byte[]{1});
        f.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, null);
        ((EditText) f.findViewById(R.id.et_user_name_value)).setText("李明");
        f.findViewById(R.id.cl_user_gender_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Each of these items opens a picker that is submitted with its default choice.
        for (int id : new int[]{R.id.cl_user_nationality_item, R.id.cl_user_credential_type_item, R.id.cl_user_birthday_item,
                R.id.cl_user_city_item, R.id.cl_user_size_coat_item, R.id.cl_user_size_trousers_item, R.id.cl_user_size_shoes_item}) {
            f.findViewById(id).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.picker_submit).performClick();
        }
        ((EditText) f.findViewById(R.id.et_user_credential_num_value)).setText("310101199003071234");
        ((EditText) f.findViewById(R.id.et_user_phone_value)).setText("13800000002");
        ((EditText) f.findViewById(R.id.et_user_address_value)).setText("世纪大道100号");
        AppTest.settle(500);
        // Intents queued by the earlier clicks are dropped, so the next started activity is the
        // honour picker.
        shadowOf(f).clearNextStartedActivities();
        assertEquals(View.VISIBLE, f.findViewById(R.id.iv_user_achievement_add).getVisibility());
        f.findViewById(R.id.iv_user_achievement_add).performClick();
        Intent pick = shadowOf(f).getNextStartedActivity();
        MineHonourActivity h = open(MineHonourActivity.class, pick);
        list(h, R.id.rl_honour_list).getChildAt(0).findViewById(R.id.cb_choice_position).performClick();
        h.findViewById(R.id.tv_select_honour_btn).performClick();
        // The honour page's own result code and intent are handed back to the form as the reply to
        // the pick intent.
        shadowOf(f).receiveResult(pick, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        f.findViewById(R.id.tv_membership_sign_up_info_save).performClick();
        AppTest.settle(500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Switching to the default account makes it the reviewer for the rest of the flow.
        AppTest.logIn();
        OrgMembershipApplicationsListActivity a = open(OrgMembershipApplicationsListActivity.class, ORG);
        RecyclerView rv = list(a, R.id.rv_application_list_data);
        assertEquals("李明", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_applicant_name)).getText().toString());
        rv.getChildAt(0).performClick();
        ContactsDetailsActivity d = open(ContactsDetailsActivity.class, shadowOf(a).getNextStartedActivity());
        // The accept and refuse buttons show because the application is still waiting.
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_accept_or_refuse).getVisibility());
        d.findViewById(R.id.rl_member_group_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picker_submit).performClick();
        ((EditText) d.findViewById(R.id.et_member_dues_value)).setText("66");
        d.findViewById(R.id.tv_add_accept).performClick();
        AppTest.settle(500);
        // Accepting makes the member id row visible on the details page.
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_member_id_item).getVisibility());

        OrgMemberPaymentManageActivity p = open(OrgMemberPaymentManageActivity.class, ORG);
        rv = list(p, R.id.rv_payment_list_data);
        assertEquals("待缴费", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_member_payment_status)).getText().toString());
        // Activating the pending bill needs the confirmation, after which the member's
        // activeStatus becomes "1".
        rv.getChildAt(0).findViewById(R.id.tv_member_bill_activate_btn).performClick();
        confirm();
        assertEquals("1", Store.str(store().find("groupMembers", "userId", "10002"), "activeStatus"));

        // Logging back in as the applicant shows the order from their side, now marked paid.
        AppTest.logIn("13800000002", "runner456");
        MineMembershipPaymentOrderListActivity o = open(MineMembershipPaymentOrderListActivity.class, new Intent());
        rv = list(o, R.id.rv_mine_order_list);
        assertEquals("已缴费", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_mine_order_payment_status)).getText().toString());
        rv.getChildAt(0).performClick();
        MineMembershipOrderDetailActivity od = open(MineMembershipOrderDetailActivity.class, shadowOf(o).getNextStartedActivity());
        assertEquals("￥66.0", ((TextView) od.findViewById(R.id.tv_mine_order_detail_cost_value)).getText().toString());
        assertEquals("订单状态：已缴费", ((TextView) od.findViewById(R.id.tv_mine_order_detail_status)).getText().toString());
    }

    // A tab's first page keeps the searched keyword, as its later pages do
    @Test
    public void aStatusTabKeepsTheSearchedKeyword() {
        for (String name : new String[]{"李明", "王芳"}) {
            // Two payments for 20001 that differ only in name, so the keyword alone decides which
            // one is listed.
            JsonObject p = new JsonObject();
            p.addProperty("runningGroupId", "20001");
            p.addProperty("name", name);
            p.addProperty("payedStatus", 1);
            store().insert("membershipPayments", p);
        }
        AppTest.logIn();
        OrgMemberPaymentManageActivity a = open(OrgMemberPaymentManageActivity.class, ORG);
        ((EditText) a.findViewById(R.id.et_payment_list_search)).setText("王芳");
        a.findViewById(R.id.iv_payment_list_search_btn).performClick();
        AppTest.settle(500);
        // Switching to the to-be-paid tab reloads its first page, which must still filter by the
        // searched name and leave one row.
        a.findViewById(R.id.tv_payment_list_to_be_paid_status).performClick();
        AppTest.settle(500);
        RecyclerView rv = list(a, R.id.rv_payment_list_data);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("王芳", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_member_name)).getText().toString());
    }

    @Test
    public void signUpFormAsksForAPhotoAndResubmitsARefusedOne() {
        AppTest.logIn("13800000002", "runner456");
        OrgMembershipSignUpInfoActivity a = open(OrgMembershipSignUpInfoActivity.class, new Intent(ORG));
        // A form saved without a photo only shows the toast asking for one.
        a.findViewById(R.id.tv_membership_sign_up_info_save).performClick();
        assertEquals("请设置照片", ShadowToast.getTextOfLatestToast());

        // A refused application for the applicant now exists, so reopening the form loads it,
        // showing the refusal reason and gender 1 as 男.
        JsonObject r = application(2);
        a = open(OrgMembershipSignUpInfoActivity.class, new Intent(ORG));
        assertEquals("照片不清晰", ((TextView) a.findViewById(R.id.tv_user_refuse_reason_value)).getText().toString());
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_user_gender_value)).getText().toString());
        a.findViewById(R.id.tv_membership_sign_up_info_save).performClick();
        AppTest.settle(500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Resubmitting puts the same row back to waiting and keeps its race cup ids.
        assertEquals("0", Store.str(r, "checkStatus"));
        assertEquals("401", Store.str(r, "raceCupIds"));
    }

    @Test
    public void myApplicationsListsAndCancelsOne() {
        application(0);
        AppTest.logIn("13800000002", "runner456");
        MineMembershipApplicationListActivity a = open(MineMembershipApplicationListActivity.class, new Intent());
        RecyclerView rv = list(a, R.id.rv_mine_membership_application_list);
        // The single waiting application is listed under its organisation's name.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("江边晨跑团", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_mine_membership_application_org_name)).getText().toString());
        // Deleting needs the confirmation; afterwards no sign-up row remains for 10002.
        AppTest.clickAgain(rv.getChildAt(0).findViewById(R.id.tv_mine_membership_info_delete));
        confirm();
        assertNull(store().find("membershipSignInfos", "signUserId", "10002"));
    }
}
