/*
 * Shows and edits the settings of one organization, named by the Group_ID extra. A simple-info
 * request fills every view, and the permission list it returns decides whether the management
 * controls appear. Edits to logo, name, detail, address, new-member confirmation and membership
 * management are posted to the server, most of them to runningGroup/updateGroupConf. Sub-screens
 * are started for a result and their answers are routed by request code through onActivityResult,
 * some of which trigger a fresh simple-info load. The isChanged flag gathers successful changes so
 * that leaving the screen reports RESULT_OK to whoever opened it.
 */
package com.velmerio.keeprunning.aboveMine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ReportReasonEnum;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.moduleMap.HPMapPoiItem;
import com.velmerio.keeprunning.requestModule.FileRequest;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseTitleActivity hooks setContView, initView, initData, initListener,
 * processClick and onBack. All screen state lives in the fields below and is written mainly by
 * requestOrgSimpleInfo's success handler.
 */
public class OrgSettingActivity extends BaseTitleActivity {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Holds this activity. It is used as the Context for toasts, dialogs, the loading indicator
     * and every explicit Intent.
     */
    private Context mContext = this;
    private TextView tv_org_name, tv_org_id, tv_org_address, tv_org_detail, tv_org_members, tv_org_drop_out_btn;
    private TextView tv_org_members_label;
    private TextView tv_member_management_status;
    private ImageView iv_org_head, iv_org_name_edit;
    /**
     * Taken from the Group_ID extra and sent as id, groupId or runningGroupId depending on the
     * endpoint. initData finishes the screen when it is null or empty, so every later request can
     * rely on a non-empty value.
     */
    private String orgId;
    /**
     * Filled from runningGroupInfo.name and used as the share title. Its "" default is what share
     * sends if the info has not loaded yet.
     */
    private String orgName = "";
    /**
     * Organization type from the server, such as GROUP or TRAININGCAMP. It stays null until simple
     * info loads, which is why the share branch rejects a null or empty value.
     */
    private String type;
    /**
     * Optional JSON handed in by the caller. requestOrgSimpleInfo adds the permissionInfo array to
     * it, and it is then forwarded to the members list and related list screens.
     */
    private String orgDetailValueJson;
    /**
     * Read from runningGroupInfo.memberType with 0 when absent. A value of 7 switches the leave
     * button and dialog to their disband wording, and the value is also passed on to the member
     * and points screens.
     */
    private int memberType;
    private RelativeLayout rl_member_management_status_item;
    private RelativeLayout rl_invitation_code_management_item;
    private RelativeLayout rl_member_payment_management_item;
    private RelativeLayout rl_member_application_item;
    private RelativeLayout rl_org_inviting_friends;
    private RelativeLayout rl_org_detail, rl_org_address;
    private RelativeLayout rl_org_members_points, rl_org_share, rl_org_related, rl_org_members;
    private RelativeLayout rl_org_report;
    private LinearLayout ll_manager_true;
    private RelativeLayout rl_org_top, rl_org_message_remind;
    private SwitchCompat switch_org_top, switch_org_message_remind, switch_org_isNeedConfirm, switch_membership_management_switch;
    private RelativeLayout rl_org_isNeedConfirm_item;
    /**
     * Stays "" until simple info loads. After that it is the key for the IM conversation (mute and
     * delete), for the local GroupBasicInfo record in Realm, and for the report target.
     */
    private String chatGroupId = "";

    /**
     * Points at filepath_camera once the camera is opened or its result arrives. deleteTempImg
     * deletes it after a logo upload attempt.
     */
    private File file_camera;
    /**
     * One fixed file in the app's external pictures directory, so each capture overwrites the
     * previous one. It is built when the activity is constructed, through the application instance
     * rather than this activity.
     */
    private String filepath_camera = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/camera.jpg";
    private Uri uri_crop;
    private String filepath_crop_big = "file://" + VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/crop_big.jpg";

    /**
     * Set by successful edits, by OK results from the member, invite and related screens, and by a
     * successful exit. onBack reads it to decide whether to report RESULT_OK.
     */
    private boolean isChanged = false;
    /**
     * Mirrors memberType == 7 and only chooses the title and message of the leave confirmation
     * dialog.
     */
    private boolean isDisband = false;
    /**
     * True only when membership management is on and the permission list contains REMOVE. It is
     * recomputed on every load and passed to the members list as IsMembershipManagementType.
     */
    private boolean isMembershipManagementType = false;

    @Override
    protected View setContView() {
        // Returns the screen's root view, inflated without a parent from activity_org_setting.
        return View.inflate(this, R.layout.activity_org_setting, null);
    }

    @Override
    protected void initView() {
        // Binds every view field. The simple-info success handler and initListener both write to
        // these views, so each lookup here has to match an id in the layout.
        super.initView();
        isShowBack(true);
        setTitle("组织设置");
        iv_org_head = findView(R.id.iv_org_head);
        tv_org_name = findView(R.id.tv_org_name);
        iv_org_name_edit = findView(R.id.iv_org_name_edit);
        tv_org_id = findView(R.id.tv_org_id);
        ll_manager_true = findView(R.id.ll_manager_true);

        rl_org_detail = findView(R.id.rl_org_detail);
        tv_org_detail = findView(R.id.tv_org_detail);
        rl_org_address = findView(R.id.rl_org_address);
        tv_org_address = findView(R.id.tv_org_address);

        // 邀请确认item
        rl_org_isNeedConfirm_item = findView(R.id.rl_org_isNeedConfirm_item);
        switch_org_isNeedConfirm = findView(R.id.switch_org_isNeedConfirm);
        // 会员管理总入口
        switch_membership_management_switch = findView(R.id.switch_membership_management_switch);
        // 会员管理相关
        rl_member_management_status_item = findView(R.id.rl_member_management_status_item);
        tv_member_management_status = findView(R.id.tv_member_management_status);
        rl_invitation_code_management_item = findView(R.id.rl_invitation_code_management_item);
        rl_member_payment_management_item = findView(R.id.rl_member_payment_management_item);
        rl_member_application_item = findView(R.id.rl_member_application_item);

        rl_org_members_points = findView(R.id.rl_org_members_points);
        rl_org_share = findView(R.id.rl_org_share);
        rl_org_related = findView(R.id.rl_org_related);
        rl_org_members = findView(R.id.rl_org_members);
        tv_org_members_label = findView(R.id.tv_org_members_label);
        tv_org_members = findView(R.id.tv_org_members);

        rl_org_inviting_friends = findView(R.id.rl_org_inviting_friends);

        rl_org_top = findView(R.id.rl_org_top);
        switch_org_top = findView(R.id.switch_org_top);
        rl_org_message_remind = findView(R.id.rl_org_message_remind);
        switch_org_message_remind = findView(R.id.switch_org_message_remind);
        rl_org_report = findView(R.id.rl_org_report);
        tv_org_drop_out_btn = findView(R.id.tv_org_drop_out_btn);
    }

    @Override
    protected void initData() {
        // Both extras come from the caller. OrgDetailValueJson may be null, and then it is simply
        // not enriched with permissions.
        orgId = getIntent().getStringExtra("Group_ID");
        orgDetailValueJson = getIntent().getStringExtra("OrgDetailValueJson");
        LogUtils.d(TAG, "initData-orgDetailValueJson:" + orgDetailValueJson);
        // Without an id none of the requests can address the organization, so the screen closes at
        // once and no request is sent.
        if (orgId == null || "".equals(orgId)) {
            LogUtils.e(TAG, "数据有误");
            finish();
            return;
        }

        //  获取圈子简要基本信息
        requestOrgSimpleInfo();

    }

    /**
     * Loads the organization summary and rebuilds the whole screen from it. Besides initData, it
     * runs again after a successful membership-management update and after OK results from the
     * members, invite and related screens. Each run overwrites the texts, the switch states and
     * the message-reminder listener, so repeated runs do not stack handlers.
     */
    private void requestOrgSimpleInfo() {
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", orgId);

        LogUtils.d(TAG, "requestOrgSimpleInfo-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/getRunningGroupSimpleInfo",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "requestOrgSimpleInfo--response:" + response.toString());
                        // The loading dialog is closed before parsing, so it closes even when the
                        // body is not valid JSON.
                        LoadingDialogUtils.closeLoadingDialog();

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            // A response with success false updates nothing and shows no message,
                            // so the screen keeps whatever it showed before.
                            boolean success = jsonObject.optBoolean("success", false);

                            if (success) {

                                JSONObject value = jsonObject.optJSONObject("value");
                                JSONObject runningGroupInfoJson = value.optJSONObject("runningGroupInfo");
                                type = runningGroupInfoJson.optString("type");
                                memberType = runningGroupInfoJson.optInt("memberType", 0);
                                orgName = runningGroupInfoJson.optString("name");
                                chatGroupId = runningGroupInfoJson.optString("chatGroupId");
                                // HpIm is started before room(...) is read, because the reminder
                                // switch takes its initial state from that conversation row.
                                HpIm.start();
                                // Reminders are shown as on when the conversation is not muted, so
                                // the switch is the inverse of the muted flag.
                                switch_org_message_remind.setChecked(!HpIm.room(2, chatGroupId).getRow().optBoolean("muted"));
                                // A click toggles the switch before this listener runs, so checked
                                // is already the new state and muted is sent as its inverse. The
                                // switch is disabled while the request is in flight, and on error
                                // it is set back to !checked, the state before the click.
                                switch_org_message_remind.setOnClickListener(v -> {
                                    boolean checked = switch_org_message_remind.isChecked();
                                    JSONObject args = HpIm.args(2, chatGroupId);
                                    try {
                                        args.put("muted", !checked);
                                    } catch (JSONException e) {
                                        // If the flag cannot be put into the arguments, the method
                                        // returns without sending anything and leaves the switch
                                        // at its toggled position.
                                        return;
                                    }
                                    switch_org_message_remind.setEnabled(false);
                                    HpIm.request("conversation/mute", args, (__, conversationError) -> {
                                        switch_org_message_remind.setEnabled(true);
                                        if (conversationError != null) {
                                            switch_org_message_remind.setChecked(!checked);
                                            Utils.toastMessage(OrgSettingActivity.this, conversationError);
                                            return;
                                        }
                                        // After a successful mute change the conversation list is
                                        // refreshed so it reflects the new setting.
                                        HpIm.refreshList();
                                    });
                                });
                                boolean groupTop = runningGroupInfoJson.optBoolean("top");
                                boolean confirmNewMember = runningGroupInfoJson.optBoolean("confirmNewMember");
                                // setChecked does not fire the OnClickListener registered in
                                // initListener, so loading these states does not resend setTop,
                                // removeTop or confirmNewMember.
                                switch_org_top.setChecked(groupTop);
                                switch_org_isNeedConfirm.setChecked(confirmNewMember);
                                LogUtils.d(TAG, "orgId:" + orgId + "--memberType:" + memberType);

                                // permissionInfo is an array of permission names. It is used
                                // twice: merged into the caller's JSON, then turned into a lookup
                                // object.
                                JSONArray jsonArray = value.optJSONArray("permissionInfo");
                                // The permission array is written into the caller-supplied JSON
                                // under permissionInfo. If that JSON is malformed, the error is
                                // logged and orgDetailValueJson is left unchanged.
                                if (orgDetailValueJson != null) {
                                    try {
                                        JSONObject orgValueJsonObject = new JSONObject(orgDetailValueJson);
                                        orgValueJsonObject.put("permissionInfo", jsonArray);
                                        orgDetailValueJson = orgValueJsonObject.toString();
                                        LogUtils.d(TAG, "requestOrgSimpleInfo-orgDetailValueJson:" + orgDetailValueJson);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        LogUtils.e(TAG, "orgDetailValueJson json error:" + e.getMessage());
                                    }
                                }

                                // Each permission name becomes a key with an empty value so has()
                                // can test for it. For example, ["REMOVE","EDIT"] becomes
                                // {"REMOVE":"","EDIT":""}, and duplicate names collapse into one
                                // key. A missing or empty array leaves the object empty, and the
                                // non-manager branch below is taken.
                                JSONObject permissionInfoJSON = new JSONObject();
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        permissionInfoJSON.put(jsonArray.optString(k), "");
                                    }
                                }

                                // Holding REMOVE is the only test for management rights here. It
                                // shows the manager block and the name edit icon, makes the logo
                                // tappable and changes the members label.
                                if (permissionInfoJSON.has("REMOVE")) {
                                    ll_manager_true.setVisibility(View.VISIBLE);
                                    iv_org_name_edit.setVisibility(View.VISIBLE);
                                    iv_org_head.setClickable(true);
                                    tv_org_members_label.setText("组织成员管理");
                                } else {
                                    ll_manager_true.setVisibility(View.GONE);
                                    iv_org_name_edit.setVisibility(View.GONE);
                                    iv_org_head.setClickable(false);
                                    tv_org_members_label.setText("组织成员");
                                }

                                // This sets the label and isDisband. The same exitGroup request is
                                // sent either way, and the confirm dialog wording follows
                                // isDisband.
                                isDisband = memberType == 7;
                                if (memberType == 7) {
                                    tv_org_drop_out_btn.setText("解散组织");
                                } else {
                                    tv_org_drop_out_btn.setText("退出组织");
                                }

                                // The same drawable is used as placeholder and error image. The
                                // logo field is a relative path, so it is appended to
                                // ServerUrl.BASE_URL.
                                RequestOptions requestOptions = new RequestOptions()
                                        .error(R.drawable.ic_default_error)
                                        .placeholder(R.drawable.ic_default_error);
                                Glide.with(OrgSettingActivity.this).load(ServerUrl.BASE_URL + runningGroupInfoJson.optString("logo"))
                                        .apply(requestOptions)
                                        .into(iv_org_head);

                                tv_org_name.setText(orgName);
                                tv_org_id.setText("组织号：" + orgId);

                                // optString returns "" for a missing field, so an absent detail
                                // shows as empty text rather than "null".
                                tv_org_detail.setText(runningGroupInfoJson.optString("detail"));
                                // The city is joined to the address only when both are non-empty.
                                // For example, city "A" and address "B" shows "A·B". City "A" with
                                // an empty address shows "", and an empty city shows the address
                                // alone.
                                String city = runningGroupInfoJson.optString("city");
                                String address = runningGroupInfoJson.optString("address");
                                if (!"".equals(city)) {
                                    if (!"".equals(address)) {
                                        address = city + "·" + address;
                                    } else {
                                        address = "";
                                    }
                                }
                                tv_org_address.setText(address);
                                // The member count is shown with the suffix 人. A missing
                                // memberAmount therefore shows the suffix alone.
                                tv_org_members.setText(runningGroupInfoJson.optString("memberAmount") + "人");
                                boolean membershipManagement = runningGroupInfoJson.optBoolean("membershipManagement");
                                // The flag is reset before the check so that a reload after
                                // management is turned off clears an earlier true value.
                                isMembershipManagementType = false;
                                if (membershipManagement) {
                                    tv_member_management_status.setText("已设置");
                                    if (permissionInfoJSON.has("REMOVE")) {
                                        isMembershipManagementType = true;
                                    }
                                } else {
                                    tv_member_management_status.setText("");
                                }
                                // This sets the master switch and the two groups of rows from the
                                // server value. It must run before the membershipSettings block
                                // below, which may override one of those rows.
                                refuseMemberManagementHidden(membershipManagement);
                                // Runs after refuseMemberManagementHidden, so
                                // invitationCodeRequired has the final say over the
                                // invitation-code row, even showing it when management is off.
                                // When membershipSettings is absent, the row keeps the visibility
                                // just set.
                                JSONObject membershipSettingsJson = value.optJSONObject("membershipSettings");
                                if (membershipSettingsJson != null) {
                                    boolean invitationCodeRequired = membershipSettingsJson.optBoolean("invitationCodeRequired");
                                    if (invitationCodeRequired) {
                                        rl_invitation_code_management_item.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_invitation_code_management_item.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed. The loading dialog was already
                            // closed, so the screen simply shows whatever was set before the
                            // failure.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        // On a network failure the views are not touched, and a generic try-later
                        // toast is shown.
                        LogUtils.d(TAG, "requestOrgSimpleInfo--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                });
    }

    @Override
    protected void initListener() {
        // Every tappable row, the logo, the leave button and three switches are registered here
        // and dispatched in processClick. The message-reminder switch is not, because its listener
        // is set in requestOrgSimpleInfo once chatGroupId is known.
        setOnClick(iv_org_head);
        setOnClick(iv_org_name_edit);
        setOnClick(rl_org_detail);
        setOnClick(rl_org_address);
        setOnClick(rl_org_members_points);
        setOnClick(rl_org_share);
        setOnClick(rl_org_related);
        setOnClick(rl_org_members);
        setOnClick(rl_org_inviting_friends);
        setOnClick(tv_org_drop_out_btn);
        setOnClick(switch_org_top);
        setOnClick(switch_org_isNeedConfirm);
        setOnClick(switch_membership_management_switch);
        setOnClick(rl_member_management_status_item);
        setOnClick(rl_invitation_code_management_item);
        setOnClick(rl_member_payment_management_item);
        setOnClick(rl_member_application_item);
        setOnClick(rl_org_report);
    }

    @Override
    public void processClick(View v) {
        // One Intent is built per click, and each branch fills in its class and extras. Each start
        // is guarded by resolveActivity, so if nothing resolves, the tap does nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_org_head:
                showChoosePhotoDialog();
                break;
            case R.id.iv_org_name_edit:
                intent.setClass(mContext, ContentEditActivity.class);
                // The 50001 edit type is also the request code, and onActivityResult uses it to
                // send the result as the name field. The name is capped at 16 characters.
                intent.putExtra("Edit_Type", 50001);
                intent.putExtra("MaxLength", 16);
                intent.putExtra("ExistContent", tv_org_name.getText());
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 50001);
                }
                break;
            case R.id.rl_invitation_code_management_item: // 邀请码管理
                intent.setClass(mContext, OrgInvitationCodeManageActivity.class);
                // The four membership sub-screens each receive only the organization id, under the
                // RunningGroupId key.
                intent.putExtra("RunningGroupId", orgId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.rl_member_application_item: // 会员申请
                intent.setClass(mContext, OrgMembershipApplicationsListActivity.class);
                intent.putExtra("RunningGroupId", orgId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.rl_member_management_status_item: // 会员管理设置
                intent.setClass(mContext, OrgMemberManageSettingActivity.class);
                intent.putExtra("RunningGroupId", orgId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // Started for a result because an OK result from this settings screen is what
                    // sends membershipManagement=true to the server.
                    startActivityForResult(intent, MEMBERSHIP_MANAGE_SETTING);
                }
                break;
            case R.id.rl_member_payment_management_item: // 会员费用管理
                intent.setClass(mContext, OrgMemberPaymentManageActivity.class);
                intent.putExtra("RunningGroupId", orgId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.rl_org_address:
                intent.setClass(this, PoiSearchActivity.class);
                // The organization type is passed on as Edit_Type. The picked place comes back
                // under 50004 as SelectPoiItem JSON.
                intent.putExtra("Edit_Type", type);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 50004);
                }
                break;
            case R.id.rl_org_detail:
                intent.setClass(mContext, ContentEditActivity.class);
                // Same editor as for the name, with edit type and request code 50002 and a
                // 200-character limit.
                intent.putExtra("Edit_Type", 50002);
                intent.putExtra("MaxLength", 200);
                intent.putExtra("ExistContent", tv_org_detail.getText());
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 50002);
                }
                break;

            case R.id.rl_org_inviting_friends: // 邀请好友
                intent.setClass(mContext, GroupAddFriendActivity.class);
                intent.putExtra(AppConfig.ID_KEY, orgId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // This screen shares request code 50005 with the members list, so an OK result
                    // from either one reloads the simple info.
                    startActivityForResult(intent, 50005);
                }
                break;
            case R.id.rl_org_members: // 机构成员（会员）
                intent.setClass(mContext, OrgMembersListActivity.class);
                // The members list gets the permission-enriched JSON and the management flag
                // computed in requestOrgSimpleInfo. Tapping it before the info loads passes the
                // raw extras and default values instead.
                intent.putExtra("Edit_Type", 50005);
                intent.putExtra("Group_ID", orgId);
                intent.putExtra("Member_Type", memberType);
                intent.putExtra("OrgDetailValueJson", orgDetailValueJson);
                intent.putExtra("IsMembershipManagementType", isMembershipManagementType);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 50005);
                }

                break;
            case R.id.rl_org_members_points: // 会员积分
                intent.setClass(mContext, OrgMembersPointsListActivity.class);
                intent.putExtra("Group_ID", orgId);
                intent.putExtra("Member_Type", memberType);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // There is no case for 12345 in onActivityResult, so any result from the
                    // points screen is ignored.
                    startActivityForResult(intent, 12345);
                }
                break;
            case R.id.rl_org_share: // 分享组织,加入组织
                // type is only known after simple info loads. Until then share is refused with the
                // network toast.
                if (type == null || "".equals(type)) {
                    Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    return;
                }
                String content;
                String defaultLogoUrl;
                // The share text and fallback logo path depend on the type: GROUP, TRAININGCAMP,
                // or a generic organization wording for anything else.
                if ("GROUP".equals(type)) {
                    content = "我分享了一个跑团，快来加入吧";
                    defaultLogoUrl = "/upload/image/runningGroup.jpg";
                } else if ("TRAININGCAMP".equals(type)) {
                    content = "我分享了一个训练营，快来加入吧";
                    defaultLogoUrl = "/upload/image/trainingCamp.jpg";
                } else {
                    content = "我分享了一个组织，快来加入吧";
                    defaultLogoUrl = "/upload/image/org.jpg";
                }

                ShareSDKUtils.share(mContext, "Organization", orgId, content, orgName, defaultLogoUrl, 999);
                break;
            case R.id.rl_org_related: // 组织关联列表
                intent.setClass(mContext, OrgRelatedListActivity.class);
                intent.putExtra("Org_ID", orgId);
                intent.putExtra("MemberType", memberType);
                intent.putExtra("OrgDetailValueJson", orgDetailValueJson);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 50008);
                }
                break;
            case R.id.rl_org_report:  // 举报
                showReportDialog();
                break;
            case R.id.switch_org_top:  // 置顶
                // The click has already toggled the switch, so checked is the requested new state.
                // It picks setTop or removeTop.
                boolean checked = switch_org_top.isChecked();
                setGroupTopOrRemove(checked);
                break;
            case R.id.switch_org_isNeedConfirm:  // 是否需要邀请确认
                // The switch's new state is sent as confirmNewMember.
                boolean isConfirmNewMember = switch_org_isNeedConfirm.isChecked();
                updateOrgConfirmNewMember(isConfirmNewMember);
                break;
            case R.id.switch_membership_management_switch: // 会员管理总开关
                // Turning the switch on is not applied directly. The switch is put back off and
                // the settings screen opens, and only its OK result enables management and
                // triggers a reload. Turning the switch off posts false at once.
                boolean isChecked1 = switch_membership_management_switch.isChecked();
                if (isChecked1) {
                    switch_membership_management_switch.setChecked(false);
                    intent.setClass(mContext, OrgMemberManageSettingActivity.class);
                    intent.putExtra("RunningGroupId", orgId);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, MEMBERSHIP_MANAGE_SETTING);
                    }
                } else {
                    updateMembershipManagement(false);
                }
                break;
            case R.id.tv_org_drop_out_btn:  // 解散或退出组织
                String title;
                String message;
                // Only the wording differs between disband and leave. Confirming runs
                // dismissOrExitOrg either way, and cancelling does nothing.
                if (isDisband) {
                    title = "解散组织提示";
                    message = "确认要解散组织吗？";
                } else {
                    title = "退出组织提示";
                    message = "确认要退出组织吗？";
                }
                new AlertDialog.Builder(mContext)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissOrExitOrg();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Offers five report reasons, each passing its ReportReasonEnum value to
     * toReportDetailActivity. Choosing one leaves the bottom dialog and opens the report screen.
     */
    private void showReportDialog() {
        new BaseBottomDialog.Builder(mContext)
                .setBottomTitle("取消", -12940545)
                .addOption("赛事或活动作弊", -12940545, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        toReportDetailActivity(ReportReasonEnum.CHEAT.getValue());
                    }
                })
                .addOption("发布违法消息", -12940545, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        toReportDetailActivity(ReportReasonEnum.BREAK_LAW.getValue());
                    }
                })
                .addOption("发布广告消息", -12940545, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        toReportDetailActivity(ReportReasonEnum.ADVERTISEMENT.getValue());
                    }
                })
                .addOption("欺诈", -12940545, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        toReportDetailActivity(ReportReasonEnum.FAKE.getValue());
                    }
                })
                .addOption("其他", -12940545, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        toReportDetailActivity(ReportReasonEnum.OTHER.getValue());
                    }
                })
                .create()
                .show();
    }

    /**
     * Reports the organization's chat group, with chatGroupId as targetId. Before simple info
     * loads that id is "".
     */
    private void toReportDetailActivity(int reasonType) {
        Intent intent = new Intent(mContext, ReportDetailActivity.class);
        intent.putExtra("targetType", "ChatGroup");
        intent.putExtra("reasonType", reasonType);
        intent.putExtra("targetId", chatGroupId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Apart from the crop, whose errors handleCrop reports, only RESULT_OK is handled, so a
        // cancelled pick, capture, crop or edit does nothing.
        if (resultCode == RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            // Request codes: 100 gallery pick, 101 camera, Crop.REQUEST_CROP crop, 50001/50002
            // text edits, 50004 address, 50005 members or invite, 50008 related,
            // MEMBERSHIP_MANAGE_SETTING management settings.
            switch (requestCode) {
                case Crop.REQUEST_CROP:
                    try {
                        handleCrop(resultCode, data);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                // The picked image's Uri goes straight to the square crop. A null data is only
                // logged.
                case 100:
                    if (data != null) {
                        beginCrop(data.getData());
                    } else {
                        LogUtils.d(TAG, "onActivityResult--REQUESTCODE_PICK data is null");
                    }
                    break;
                // The camera wrote to filepath_camera through EXTRA_OUTPUT, so data is not read
                // here. The file is cropped from its own path.
                case 101:
                    if (!hasSdcard()) {
                        Utils.toastMessage(this, "未找到存储卡，无法存储照片！");
                        // return here has the same effect as break, because nothing follows the
                        // switch.
                        return;
                    }
                    file_camera = new File(filepath_camera);
                    beginCrop(Uri.fromFile(file_camera));
                    break;
                case 50001: // 组织名称输入
                case 50002: // 详情输入
                    // isChanged is set before the server confirms the edit. updateOrgInfo uses
                    // requestCode to decide whether the text goes out as name or detail.
                    if (data != null) {
                        isChanged = true;
                        String edit_text = data.getStringExtra("edit_text");
                        updateOrgInfo(edit_text, requestCode);
                    }
                    break;
                case 50005: // 会员列表
                case MEMBERSHIP_MANAGE_SETTING: // 会员管理设置
                    // Management settings return early after sending true. A 50005 result falls
                    // through into the 50008 branch and shares its reload.
                    if (requestCode == MEMBERSHIP_MANAGE_SETTING) {
                        updateMembershipManagement(true);
                        return;
                    }
                case 50008: // 组织关联
                    // An OK result from the members, invite or related screens marks the screen
                    // changed and reloads the summary so counts and permissions are current.
                    isChanged = true;
                    requestOrgSimpleInfo();
                    break;
                case 50004:  // 组织地址
                    // Gson returns null for a null string, so a missing SelectPoiItem reaches
                    // updateOrgLocation as null and only the id is sent.
                    if (data != null) {
                        isChanged = true;
                        Gson gson = new Gson();
                        HPMapPoiItem hpMapPoiItem = gson.fromJson(data.getStringExtra("SelectPoiItem"), HPMapPoiItem.class);
                        updateOrgLocation(hpMapPoiItem);

                    }
                    break;
            }
        }
    }

    @Override
    protected void onBack() {
        if (isChanged) {
            setResult(RESULT_OK);
        }
        super.onBack();
    }

    private void showChoosePhotoDialog() {
        new BaseBottomDialog.Builder(OrgSettingActivity.this)
                .setTitle("请选择图片来源", -10066330)
                .addOption("拍照上传", -12940545, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        if (!hasSdcard()) {
                            Utils.toastMessage(mContext, "未找到存储卡，无法存储照片！");
                        } else {
                            checkAppPermissions();
                        }
                    }
                })
                .addOption("本地图库", -12940545, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        /*
                         * 从本地相册选取图片作为头像
                         */
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intent, 100);
                        }
                    }
                })
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
    }

    /**
     * Same value as the gallery request code, but permission results arrive in
     * onRequestPermissionsResult, not in onActivityResult, so the two do not meet.
     */
    private static final Integer REQUEST_CODE_PERMISSION = 100;
    /**
     * Request code for the membership-management settings screen. Both the status row and the
     * master switch start it with this code.
     */
    private final int MEMBERSHIP_MANAGE_SETTING = 111;

    /**
     * 检测应用的相机使用权限
     */
    private void checkAppPermissions() {
        // With the permission already granted the camera opens directly. Otherwise an explanation
        // sheet is shown first: not now just dismisses it, and the set button dismisses it and
        // asks the system. The answer to that request arrives in onRequestPermissionsResult.
        int cameraState = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraState == PackageManager.PERMISSION_GRANTED) {
            // 调用相机
            openCamera();
        } else {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions);
            bottomSheetDialog.show();

            TextView tv_request_permissions_title = bottomSheetDialog.findViewById(R.id.tv_request_permissions_title);
            TextView tv_request_permissions_detail = bottomSheetDialog.findViewById(R.id.tv_request_permissions_detail);

            tv_request_permissions_title.setText("开启相机权限");
            tv_request_permissions_detail.setText("拍照功能，需授权设备[相机权限]");

            TextView tv_permissions_not_set = bottomSheetDialog.findViewById(R.id.tv_permissions_not_set);
            TextView tv_permissions_set = bottomSheetDialog.findViewById(R.id.tv_permissions_set);

            tv_permissions_not_set.setText("暂不授权");

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_permissions_not_set) {
                        bottomSheetDialog.dismiss();
                    } else if (v.getId() == R.id.tv_permissions_set) {
                        bottomSheetDialog.dismiss();
                        ActivityCompat.requestPermissions(OrgSettingActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
                    }
                }
            };

            tv_permissions_not_set.setOnClickListener(listener);
            tv_permissions_set.setOnClickListener(listener);
        }
    }

    private void openCamera() {
        // The capture target is exposed to the camera app through FileProvider. The authority
        // string has to match a provider declared for this app, or getUriForFile throws.
        file_camera = new File(filepath_camera);
        Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imgUri = FileProvider.getUriForFile(this, "com.velmerio.keeprunning.fileprovider", file_camera);
        intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent_camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 读权限
        // 打开相机摄像头
        if (getPackageManager().resolveActivity(intent_camera, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            // The result arrives under 101, where the photo is read back from filepath_camera.
            startActivityForResult(intent_camera, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:" + requestCode + "--permissions:" + Arrays.toString(permissions)
                + "--grantResults:" + Arrays.toString(grantResults));
        int state = PackageManager.PERMISSION_DENIED;
        for (String currentPermission : permissions) {
            state = ActivityCompat.checkSelfPermission(this, currentPermission);
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:" + currentPermission +
                    "--state:" + state);
            if (state == PackageManager.PERMISSION_DENIED) {
                // 如果被拒绝，判断是否被拒绝并选择了不再提醒
                boolean shouldShowRE = ActivityCompat.shouldShowRequestPermissionRationale(this, currentPermission);
                LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:" + shouldShowRE);
                if (!shouldShowRE) {
                    // 已被拒绝不再提醒了
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            packageURI);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(intent);
                    }
                }
                break;
            }
        }
        // For a single CAMERA request, granted leaves state GRANTED here and the camera opens.
        // Denied leaves DENIED after the break, and nothing opens.
        if (state == PackageManager.PERMISSION_GRANTED) { // 都同意了，打开相机
            openCamera();
        }

    }

    // ================== 系统相机 图片裁剪 ==================//

    /**
     * 裁剪头像
     *
     * @param source 需要裁剪的图片
     */
    private void beginCrop(Uri source) {
        // Every crop writes to the same fixed file and is forced square. Its outcome comes back
        // under Crop.REQUEST_CROP.
        uri_crop = Uri.parse(filepath_crop_big);
        Crop.of(source, uri_crop).asSquare().start(this);
    }

    /**
     * 显示裁剪后的图片并上传
     */
    private void handleCrop(int result, Intent data) throws FileNotFoundException {
        // A cancelled crop matches neither branch and does nothing. An error shows the crop
        // library's message.
        if (result == RESULT_OK) {
            Uri output = Crop.getOutput(data);
            // openInputStream can throw FileNotFoundException. It propagates to onActivityResult,
            // which prints it, and no upload happens then.
            InputStream inputStream = getContentResolver().openInputStream(output);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The cropped image is shown before the upload, so the preview stays even when the
            // upload later fails.
            iv_org_head.setImageBitmap(bitmap);

            updateOrgLogo(output);
        } else if (result == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads in two steps: the cropped file goes to img/imgUploadFormal, then the returned image
     * paths are saved on the organization through updateGroupConf. The temporary files are deleted
     * on every path after the upload request answers.
     */
    private void updateOrgLogo(Uri output) {
        URI uri = null;
        try {
            uri = new URI(output.toString());
            File file = new File(uri);
            // final because both response callbacks delete these files through deleteTempImg.
            final List<File> upLoadImgList = new ArrayList<>();
            upLoadImgList.add(file);

            Map<String, String> requestParams = Utils.getBaseParams();
            // type and compressAll are fixed upload options for organization images.
            requestParams.put("type", "running_group");
            requestParams.put("compressAll", "true");

            Map<String, List<File>> fileParams = new HashMap<>();
            fileParams.put("image", upLoadImgList);
            new FileRequest(Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal",
                    requestParams,
                    fileParams,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "updateOrgLogo--response:" + response.toString());
                            Map<String, String> requestParams = Utils.getBaseParams();

                            JSONObject jsonObject = null;
                            String logoBigScaleUrl = "";
                            String logoUrl = "";
                            try {
                                jsonObject = new JSONObject(response.getResponseBody());
                                // The upload answers with an array whose index 0 is saved as
                                // logoBigScale and index 1 as logo. A missing array or element
                                // fails parsing, which deletes the files and shows the failure
                                // toast.
                                JSONArray value = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");
                                logoBigScaleUrl = value.getString(0);
                                logoUrl = value.getString(1);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.toastMessage(mContext, "头像修改失败！");
                                deleteTempImg(upLoadImgList);
                                return;
                            }

                            requestParams.put("id", orgId);
                            requestParams.put("logo", logoUrl);
                            requestParams.put("logoBigScale", logoBigScaleUrl);

                            LogUtils.d(TAG, "updateOrgLogo-requestParams：" + requestParams.toString());
                            // Only a success answer sets isChanged. A failure shows the server's
                            // value text after the failure toast.
                            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/updateGroupConf",
                                    requestParams,
                                    new Response.Listener<ResponseData>() {
                                        @Override
                                        public void onResponse(ResponseData response) {
                                            LogUtils.d(TAG, "updateOrgLogo--response:" + response.toString());

                                            try {
                                                JSONObject jsonObject = new JSONObject(response.getResponseBody());
                                                boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                                                if (success) {
                                                    isChanged = true;
                                                    Utils.toastMessage(mContext, "头像修改成功！");
                                                } else {
                                                    String message = jsonObject.getString("value");
                                                    Utils.toastMessage(mContext, "头像修改失败！" + message);
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(IOException error) {
                                            LogUtils.d(TAG, "updateOrgLogo--error:" + error.getMessage());
                                            Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                                        }
                                    });
                            // Deletion runs as soon as the config request is queued, without
                            // waiting for its answer.
                            deleteTempImg(upLoadImgList);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(IOException error) {
                            LogUtils.d(TAG, "updateOrgLogo--error:" + error.getMessage());
                            // A failed upload deletes the temporary files and only logs, so the
                            // user sees no message.
                            deleteTempImg(upLoadImgList);
                        }
                    });

        } catch (URISyntaxException e) {
            // A crop output that is not a valid URI leaves the method before any request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Posts either the name (50001) or the detail (50002) through updateGroupConf. The views
     * change only after the server reports success, and a failed answer shows no message.
     */
    private void updateOrgInfo(final String edit_text, final int requestCode) {
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", orgId);
        if (requestCode == 50001) {
            requestParams.put("name", edit_text);
        } else if (requestCode == 50002) {
            requestParams.put("detail", edit_text);
        }

        LogUtils.d(TAG, "updateOrgInfo-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/updateGroupConf",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "updateOrgInfo--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {

                                // A renamed organization also renames its cached chat group
                                // record, found by chatGroupId, so local lists show the new name.
                                if (requestCode == 50001) {
                                    tv_org_name.setText(edit_text);
                                    Realm realm = Realm.getDefaultInstance();
                                    GroupBasicInfo groupBasicInfo = realm.where(GroupBasicInfo.class).equalTo("groupId", chatGroupId).findFirst();
                                    if (groupBasicInfo != null) {
                                        // copyFromRealm returns an unmanaged copy. That copy stays
                                        // usable after this Realm is closed below and can be
                                        // written back by the async transaction.
                                        GroupBasicInfo unmanagedGroupBasicInfo = realm.copyFromRealm(groupBasicInfo);
                                        unmanagedGroupBasicInfo.setNickName(edit_text);
                                        updateGroupInfoRecord(unmanagedGroupBasicInfo);
                                    }
                                    realm.close();

                                    Utils.toastMessage(mContext, "组织名称修改成功");
                                } else if (requestCode == 50002) {
                                    tv_org_detail.setText(edit_text);
                                    Utils.toastMessage(mContext, "组织简介修改成功");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.i(TAG, "updateOrgInfo--JSONException:" + e.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "updateOrgInfo--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });

    }

    /**
     * Posts the picked place through updateGroupConf. With a null item only the id is sent, and on
     * success just the toast is shown.
     */
    private void updateOrgLocation(HPMapPoiItem hpMapPoiItem) {
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> locationMap = new HashMap<>();
        if (hpMapPoiItem != null) {
            String province = hpMapPoiItem.getProvince();
            String cityName = hpMapPoiItem.getCity();
            String snippet = hpMapPoiItem.getTitle();
            double longitude = hpMapPoiItem.getLongitude();
            double latitude = hpMapPoiItem.getLatitude();
            locationMap.put("longitude", String.valueOf(longitude));
            locationMap.put("latitude", String.valueOf(latitude));
            // The country is always sent as 中国. Province, city and address come from the picked
            // place, where the title is used as the address.
            locationMap.put("country", "中国");
            locationMap.put("province", province);
            locationMap.put("city", cityName);
            locationMap.put("address", snippet);
        }

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", orgId);
        requestParams.putAll(locationMap);
        LogUtils.d(TAG, "updateOrgLocation-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/updateGroupConf",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "updateOrgLocation--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                if (hpMapPoiItem != null) {
                                    String cityName = hpMapPoiItem.getCity();
                                    String address = hpMapPoiItem.getTitle();
                                    // Uses the same joining as the summary. For example, city "A"
                                    // and title "B" show "A·B", and an empty or null city shows
                                    // the title alone.
                                    tv_org_address.setText(cityName == null || "".equals(cityName) ? address : cityName + "·" + address);
                                }
                                Utils.toastMessage(mContext, "组织位置修改成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.i(TAG, "updateOrgInfo--JSONException:" + e.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "updateOrgLocation--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });

    }

    /**
     * 更新会员管理开关
     *
     * @param membershipManagement 是否开启会员管理
     */
    private void updateMembershipManagement(final boolean membershipManagement) {
        // On success the summary is reloaded, which sets the switch and rows from the server. A
        // success false answer changes nothing on screen.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", orgId);
        requestParams.put("membershipManagement", String.valueOf(membershipManagement));
        LogUtils.d(TAG, "updateMembershipManagement-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/updateGroupConf",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "updateMembershipManagement--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                // 更新成功后重新加载页面
                                requestOrgSimpleInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.i(TAG, "updateMembershipManagement--JSONException:" + e.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "updateMembershipManagement--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        // On a network error the rows and switch go back to the state before the
                        // request: on when disabling failed, off when enabling failed.
                        refuseMemberManagementHidden(!membershipManagement);
                        Utils.toastMessage(mContext, "网络异常，请稍后再试");
                    }
                });

    }

    /**
     * Applies one membership-management state to the screen. When on, the confirmation and invite
     * rows are hidden and the four membership rows are shown; when off, the reverse. setChecked
     * here does not fire the switch's OnClickListener, so no request is sent.
     */
    private void refuseMemberManagementHidden(boolean membershipManagement) {
        // 会员管理总入口开关
        switch_membership_management_switch.setChecked(membershipManagement);

        if (membershipManagement) {  // 开启会员管理，隐藏邀请确认和邀请好友，显示会员管理相关项
            rl_org_isNeedConfirm_item.setVisibility(View.GONE);
            rl_org_inviting_friends.setVisibility(View.GONE);

            rl_member_management_status_item.setVisibility(View.VISIBLE);
            rl_invitation_code_management_item.setVisibility(View.VISIBLE);
            rl_member_payment_management_item.setVisibility(View.VISIBLE);
            rl_member_application_item.setVisibility(View.VISIBLE);
        } else {
            rl_org_isNeedConfirm_item.setVisibility(View.VISIBLE);
            rl_org_inviting_friends.setVisibility(View.VISIBLE);
            rl_member_management_status_item.setVisibility(View.GONE);
            rl_invitation_code_management_item.setVisibility(View.GONE);
            rl_member_payment_management_item.setVisibility(View.GONE);
            rl_member_application_item.setVisibility(View.GONE);
        }
    }

    /**
     * 更新审核开关
     * @param confirmNewMember 是否审核
     */
    private void updateOrgConfirmNewMember(final boolean confirmNewMember) {
        // Only a success toast is shown. On failure the switch keeps the state the user gave it.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", orgId);

        requestParams.put("confirmNewMember", String.valueOf(confirmNewMember));
        LogUtils.d(TAG, "updateOrgConfirmNewMember-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/updateGroupConf",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "updateOrgConfirmNewMember--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                Utils.toastMessage(mContext, "邀请确认修改成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.i(TAG, "updateOrgConfirmNewMember--JSONException:" + e.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "updateOrgConfirmNewMember--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });

    }

    /**
     * Leaves the organization through runningGroup/exitGroup for both leave and disband. On
     * success it removes the IM conversation, returns RESULT_OK with Event_Type exitOrg, and
     * closes the screen.
     */
    private void dismissOrExitOrg() {
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", orgId);
        // Only the current user's id is sent as userIdList.
        requestParams.put("userIdList", AppConfig.USER_ID);
        LogUtils.d(TAG, "dismissOrExitOrg-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/exitGroup",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "dismissOrExitOrg--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.getResponseBody());
                            boolean success = jsonObject.optBoolean("success");
                            String message = jsonObject.optString("message");
                            // The server's message is shown whether or not the request succeeded.
                            Utils.toastMessage(mContext, message);
                            if (success) {
                                isChanged = true;
                                // The conversation delete is not awaited, and its error is
                                // ignored. The list is refreshed in either case.
                                HpIm.request("conversation/delete", HpIm.args(2, chatGroupId), (__, e) -> HpIm.refreshList());
                                Intent intent = new Intent();
                                intent.putExtra("Event_Type", "exitOrg");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.i(TAG, "dismissOrExitOrg--JSONException:" + e.getMessage());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "dismissOrExitOrg--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });

    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    private boolean hasSdcard() {
        // External storage counts as present only in the MEDIA_MOUNTED state. Read-only media or
        // unmounted storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes each uploaded file, then the camera capture if one was taken. A delete that returns
     * false is ignored.
     */
    private void deleteTempImg(List<File> upLoadImgList) {
        for (File file : upLoadImgList) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "deleteTempImg-Exception:" + e.getMessage());
            }
        }
        if (file_camera != null) {
            try {
                file_camera.delete();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "deleteTempImg--Exception:" + e.getMessage());
            }
        }

    }


    /**
     * Chooses the setTop or removeTop endpoint from the requested state. A success is only logged.
     * On failure a toast is shown and the switch keeps the state the user set.
     */
    public void setGroupTopOrRemove(boolean setTop) {
        String url;
        if (setTop) {
            url = "/runningGroup/setTop";
        } else {
            url = "/runningGroup/removeTop";
        }
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("runningGroupId", orgId);
        LogUtils.d(TAG, "setGroupTopOrRemove--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + url,
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "setGroupTopOrRemove--response:" + response.toString());

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "setGroupTopOrRemove--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });

    }


    private void updateGroupInfoRecord(final GroupBasicInfo unmanagedGroupBasicInfo) {
        // The outer instance belongs to the calling thread, and the transaction body gets a
        // background instance. The outer instance is closed in whichever callback runs, so it
        // stays open until the write ends.
        Realm realm = Realm.getDefaultInstance();  // 获取当前线程的 Realm 实例
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(unmanagedGroupBasicInfo);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realm.close();
                LogUtils.i("RealmUpdate", "updateGroupInfoRecord--realm--onSuccess");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                realm.close();
                LogUtils.i("RealmUpdate", "updateGroupInfoRecord--realm--onError: " + error.getMessage());
            }
        });
    }




}
