/*
 * Shows a chat group's details, fetched from the server by the group id passed in the launching
 * intent, and caches the group, its members and their per-group remark names in Realm.
 * getChatGroupDetail fills mGroupInfo, valueJsonObj, isJoined and moreFunTextList. The click
 * handlers, the more-options popup and the report flow all read these fields, so they assume a
 * detail response has already arrived. The bottom button offers sending a message or joining,
 * depending on whether the current user is in the member list. Owner-only menu items, and the
 * choice between dissolving and leaving, come from comparing the group's admin id with
 * AppConfig.USER_ID. Renames, member changes and joins reload or update the screen, while leaving
 * or dissolving ends in onBack, which returns the group name and membership flag to the caller.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMine.ContentEditActivity;
import com.velmerio.keeprunning.aboveMine.ReportDetailActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ReportReasonEnum;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo;
import com.velmerio.keeprunning.runModel.userModels.GroupInfo;
import com.velmerio.keeprunning.runModel.userModels.GroupUserRemarknameInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseTitleActivity, which supplies the title bar used here: the back handling through
 * onBack, the more-options button rl_more_choose_btn, and the isShowMoreChoose toggle.
 */
public class ChatGroupDetailsActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();
    private LinearLayout ll_group_members_head;
    private RelativeLayout rl_group_members_list;
    private ImageView iv_contact_head;
    private TextView tv_group_members_num;
    private TextView tv_nick_name;
    private TextView tv_huiPao_num;
    private SwitchCompat switch_msg_unDisturb;
    private TextView tv_send_message;
    private TextView tv_leave_group;

    /**
     * Group details parsed from the last successful detail response. It stays null until then, so
     * the leave, report and owner checks assume the response has already been handled.
     */
    private GroupInfo mGroupInfo;
    /**
     * Cached Realm copy of the group, looked up by group id in initView, or a blank instance when
     * the group is not stored yet.
     */
    private GroupBasicInfo mGroupBasicInfo;
    private String nickName = "";
    /**
     * Caller-supplied mode string; processClick compares it with "AddressList" and "Chat" to
     * decide how the send-message button leaves this screen.
     */
    private String action = "";
    /**
     * Group id taken from the intent; every request in this class uses it as groupId.
     */
    private String actionId = "";
    private Gson mGson = new Gson();
    /**
     * Labels of the more-options popup, rebuilt after each detail load with owner-only entries
     * first. popupClickListener dispatches by matching these exact strings, so a label changed
     * here must also change there.
     */
    private List<String> moreFunTextList = new ArrayList<>();
    /**
     * Set true only when the loaded member list contains the current user, and set false after a
     * successful leave or dissolve. onBack reads it to decide on deleting the local conversation
     * and to report ChatVisible.
     */
    private boolean isJoined = false; //是否已是群成员
    private Realm mRealm;
    /**
     * Raw "value" object of the detail response, forwarded as a string to GroupMemberListActivity.
     * Before the first response, string concatenation turns the null reference into "null".
     */
    private JSONObject valueJsonObj;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_chat_group_details, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // This Realm instance is closed in onDestroy, and both async transactions in this class
        // are started on it.
        mRealm = Realm.getDefaultInstance();
        action = getIntent().getStringExtra(AppConfig.ACTION_KEY);
        actionId = getIntent().getStringExtra(AppConfig.ID_KEY);
        // findFirst returns null when the group is not cached yet, which is why a fresh
        // GroupBasicInfo replaces it below.
        mGroupBasicInfo = mRealm.where(GroupBasicInfo.class).equalTo("groupId", actionId).findFirst();
        if (mGroupBasicInfo == null) {
            mGroupBasicInfo = new GroupBasicInfo();
        }
        isShowBack(true);
        setTitle("群组信息");
        iv_contact_head = findView(R.id.iv_contact_head);
        tv_nick_name = findView(R.id.tv_nick_name);
        tv_huiPao_num = findView(R.id.tv_huiPao_num);
        rl_group_members_list = findView(R.id.rl_group_members_list);
        ll_group_members_head = findView(R.id.ll_group_members_head);
        tv_group_members_num = findView(R.id.tv_group_members_num);
        switch_msg_unDisturb = findView(R.id.switch_msg_unDisturb);
        tv_send_message = findView(R.id.tv_send_message);
        tv_leave_group = findView(R.id.tv_leave_group);
        // The request starts as soon as the views are bound, so every field filled from the
        // response arrives asynchronously after initView returns.
        getChatGroupDetail();
    }

    /**
     * 获取群组详情
     */
    private void getChatGroupDetail() {
        // The loading dialog shown here is closed in both the response and the error callback.
        LoadingDialogUtils.showLoadingDialog(ChatGroupDetailsActivity.this);
        // Starts from the shared base parameters and adds only the group id.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", actionId);
        LogUtils.d(TAG, "getChatGroupDetail--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/chatGroup/getChatGroupDetailByGroupId", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getChatGroupDetail--response:" + response.toString());
                // The loading dialog is closed before parsing. A JSONException below shows a
                // message and leaves the screen without data.
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    // Only a true success flag updates the screen. Otherwise a network-busy toast
                    // appears and all fields keep their earlier values.
                    if (NullableJSONObjectUtils.getBoolean(responseObject, "success")) {
                        valueJsonObj = NullableJSONObjectUtils.getJSONObject(responseObject, "value");
                        // The same value object is parsed twice: into GroupInfo for the screen,
                        // and into GroupBasicInfo for storage through RealmUtils.
                        mGroupInfo = mGson.fromJson(valueJsonObj.toString(), GroupInfo.class);
                        //存入数据库
                        Gson gson = new Gson();
                        GroupBasicInfo groupBasicInfo = gson.fromJson(String.valueOf(valueJsonObj), GroupBasicInfo.class);
                        RealmUtils.copyOrUpdateGroupBasicInfo(groupBasicInfo);
                        //保存群用户备注信息
                        List<UserBasicInfo> userBasicInfoList = new ArrayList<>();
                        List<GroupUserRemarknameInfo> groupUserRemarknameInfoList = new ArrayList<>();
                        final List<UserBasicInfo> members = mGroupInfo.getMembers();
                        // For each member, the loop checks for the current user, collects the
                        // member for storage and builds a remark-name row. The row key is the
                        // group id followed directly by the user id, so group "g7" and user "u42"
                        // give "g7u42".
                        for (UserBasicInfo userBasicInfo: members) {
                            if (userBasicInfo.getUserId().equals(AppConfig.USER_ID))
                                isJoined = true;
                            userBasicInfoList.add(userBasicInfo);
                            String groupAndUserId = mGroupInfo.getGroupId() + userBasicInfo.getUserId();
                            GroupUserRemarknameInfo groupUserRemarknameInfo = new GroupUserRemarknameInfo();
                            groupUserRemarknameInfo.setGroupAndUserId(groupAndUserId);
                            groupUserRemarknameInfo.setRemarkName(userBasicInfo.getGroupRemarkName());
                            groupUserRemarknameInfoList.add(groupUserRemarknameInfo);
                        }
                        //发消息或加入群聊
                        if (isJoined){
                            tv_send_message.setText("发送消息");
                            tv_leave_group.setVisibility(View.VISIBLE);
                            isShowMoreChoose(true);
                        } else {
                            tv_send_message.setText("加入群聊");
                            tv_leave_group.setVisibility(View.GONE);
                            isShowMoreChoose(false);
                        }
                        tv_send_message.setVisibility(View.VISIBLE);
                        // Both lists are written in one background transaction. The callbacks only
                        // log, so a failed write leaves the UI unchanged.
                        mRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealmOrUpdate(groupUserRemarknameInfoList);
                                realm.copyToRealmOrUpdate(userBasicInfoList);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                LogUtils.d(TAG, "copyOrUpdateUserBasicInfo/copyOrUpdateGroupBasicInfo--Realm--onSuccess:");
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                LogUtils.d(TAG, "copyOrUpdateUserBasicInfo/copyOrUpdateGroupBasicInfo--Realm--onError:" + error.getMessage());
                            }
                        });
                        //群头像
                        RequestOptions requestOptions = new RequestOptions().
                                error(R.drawable.ic_user_head_default).
                                placeholder(R.drawable.ic_user_head_default);
                        // Portrait paths are relative and get appended to BASE_URL. The default
                        // head drawable shows while the image loads and when it fails.
                        Glide.with(ChatGroupDetailsActivity.this).
                                load(ServerUrl.BASE_URL + mGroupInfo.getPortraitSmall()).
                                apply(requestOptions).
                                into(iv_contact_head);
                        //群名称
                        nickName = mGroupInfo.getNickName();
                        tv_nick_name.setText(nickName);
                        //绘跑id、群成员
                        tv_huiPao_num.setText(getResources().getString(R.string.account_name) + ":" + mGroupInfo.getHuipaoName());
                        // The count uses the full member list, not the number of heads drawn
                        // below.
                        tv_group_members_num.setText(members.size() + "名成员");
                        //群成员头像
                        final int imageSize = (int) (45 * getResources().getDisplayMetrics().density);
                        // Posted so the row has been measured first. Before layout, getWidth
                        // returns 0, which would give headImgNum 0 and draw no heads.
                        ll_group_members_head.post(new Runnable() {
                            @Override
                            public void run() {
                                int headLayoutWidth = ll_group_members_head.getWidth();
                                // Each head takes imageSize plus a 30 px right margin. A row 1000
                                // px wide with imageSize 135 fits 1000 / 165 = 6 heads.
                                int headImgNum = headLayoutWidth / (imageSize + 30);
                                LogUtils.d(TAG, "postRun--headLayoutWidth:" + headLayoutWidth + "--imageSize:" + imageSize + "--headImgNum:" + headImgNum);
                                // Cleared first so that a reload after members change does not
                                // append a second set of heads.
                                ll_group_members_head.removeAllViews();
                                for (int i = 0; i < members.size(); i++) {
                                    String headImgIcon = members.get(i).getPortraitSmall();
                                    // Once the index reaches headImgNum, the return ends the whole
                                    // runnable, and the remaining members get no head.
                                    if (i > headImgNum - 1) {
                                        LogUtils.d(TAG, "ll_group_members_head addView return");
                                        return;
                                    } else {
                                        ImageView imageView = new ImageView(ChatGroupDetailsActivity.this);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                                        layoutParams.setMargins(0, 0, 30, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        RequestOptions requestOptions = new RequestOptions().
                                                error(R.drawable.ic_user_head_default).
                                                placeholder(R.drawable.ic_user_head_default).
                                                circleCrop();
                                        Glide.with(ChatGroupDetailsActivity.this).
                                                load(ServerUrl.BASE_URL + headImgIcon).
                                                apply(requestOptions).
                                                into(imageView);
                                        ll_group_members_head.addView(imageView);
                                    }
                                }
                            }
                        });
                        //群主权限
                        moreFunTextList.clear();
                        // For the group owner, the leave button is relabeled as dissolve, and the
                        // rename and delete-member entries go ahead of the common ones.
                        if (mGroupInfo.getAdminId().equals(AppConfig.USER_ID)) {
                            tv_leave_group.setText("解散群");
                            moreFunTextList.add("修改群名称");
                            moreFunTextList.add("删除群成员");
                        }
                        moreFunTextList.add("添加群成员");
                        moreFunTextList.add("分享");
                        moreFunTextList.add("举报");
                    } else {
                        Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getChatGroupDetail--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        // processClick switches on the ids of exactly these three views.
        setOnClick(rl_group_members_list);
        setOnClick(tv_send_message);
        setOnClick(tv_leave_group);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void processClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_group_members_list:
                intent.setClass(this, GroupMemberListActivity.class);
                // Passes the raw group JSON so the member list can show all members without a new
                // request.
                intent.putExtra("GroupInfoJson", valueJsonObj + "");
                startActivity(intent);
                break;
            case R.id.tv_send_message:
                // For a member, the result depends on how the screen was opened. From the address
                // list, it opens the group chat through ActionSolveUtils, then finishes this
                // screen and the address list. From a chat, it just goes back. Any other action
                // value does nothing.
                if (isJoined) {
                    //发送消息
                    if ("AddressList".equals(action)) {
                        new ActionSolveUtils(this).onClickRecommendItem("ChatGroupJumpIn", actionId);
                        finish();
                        // The static instance is checked for null and for already finishing before
                        // finishing it.
                        if (AddressListActivity.instance != null && !AddressListActivity.instance.isFinishing()){
                            AddressListActivity.instance.finish();
                        }
                    } else if ("Chat".equals(action)){
                        onBack();
                    }
                } else {
                    //加入群聊
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(AppConfig.USER_ID);
                    addChatGroupMember(actionId, jsonArray);
                }
                break;
            case R.id.tv_leave_group:
                //退出群聊
                String content;
                // The admin check picks the dialog text here and is repeated in the confirm
                // callback to choose between dissolving and leaving.
                if (mGroupInfo.getAdminId().equals(AppConfig.USER_ID)) {
                    content = "你是群主！确认解散该群吗？";
                } else {
                    content = "确认退出该群吗？";
                }
                new AlertDialog.Builder(this)
                        .setTitle("退出提示")
                        .setMessage(content)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mGroupInfo.getAdminId().equals(AppConfig.USER_ID)) {
                                    deleteChatGroup();
                                } else {
                                    leaveChatGroup();
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    @Override
    protected void onBack() {
        // When the user is not a member (never joined, left or dissolved), the local IM
        // conversation for this group is deleted, and the conversation list is refreshed once that
        // request completes.
        if (!isJoined)
            HpIm.request("conversation/delete", HpIm.args(2, actionId), (r, e) -> HpIm.refreshList());
        Intent intent = new Intent();
        // Returns the name currently shown, which includes a rename made here, and the membership
        // flag as ChatVisible.
        intent.putExtra("Conversation_Name_Result", tv_nick_name.getText().toString());
        intent.putExtra("ChatVisible", isJoined);
        setResult(RESULT_OK, intent);
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initView.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * 解散群
     */
    private void deleteChatGroup() {
        // Sends only the base parameters and the group id. A successful response clears isJoined
        // before onBack, so onBack deletes the conversation and reports ChatVisible as false.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", actionId);
        LogUtils.d(TAG, "leaveChatGroup-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/chatGroup/deleteChatGroupByGroupId", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "leaveChatGroup--response:" + response.toString());
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");
                    if (success) {
                        Utils.toastMessage(ChatGroupDetailsActivity.this, "已解散该群！");
                        isJoined = false;
                        onBack();
                    } else {
                        // getString throws JSONException when "message" is absent, and that path
                        // ends in the same toast through the catch block.
                        LogUtils.d(TAG, "success:" + success + "//" + responseObject.getString("message"));
                        Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "JSONException:" + e.getMessage());
                    Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "leaveChatGroup--error:" + error.getMessage());
                Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * 退出群聊
     */
    private void leaveChatGroup() {
        Map<String, String> requestParams = Utils.getBaseParams();
        // Identifies the leaving user by "id", set to the current user's id, together with the
        // group id.
        requestParams.put("id", AppConfig.USER_ID);
        requestParams.put("groupId", actionId);
        LogUtils.d(TAG, "leaveChatGroup-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/chatGroup/deleteChatGroupMemebersById", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "leaveChatGroup--response:" + response.toString());
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");
                    // As with dissolving, isJoined is cleared before onBack so the caller learns
                    // the chat is no longer visible.
                    if (success) {
                        Utils.toastMessage(ChatGroupDetailsActivity.this, "已退出该群！");
                        isJoined = false;
                        onBack();
                    } else {
                        LogUtils.d(TAG, "success:" + success + "//" + responseObject.getString("message"));
                        Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "JSONException:" + e.getMessage());
                    Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "leaveChatGroup--error:" + error.getMessage());
                Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Created on the first call to onMoreChoose and kept for later calls.
     */
    private PopupWindow popupWindow;      //更多功能选择窗口

    @Override
    protected void onMoreChoose() {
        super.onMoreChoose();
        // The item views are rebuilt from moreFunTextList each time the button is pressed.
        LinearLayout pop_more_function = (LinearLayout) View.inflate(this, R.layout.popup_contacts_details_more_function, null);
        for (int i = 0; i < moreFunTextList.size(); i++) {
            View itemTextView = LayoutInflater.from(this).inflate(R.layout.item_more_function, null, false);
            TextView tv_item_text = itemTextView.findViewById(R.id.tv_item_text);
            TextView tv_item_line = itemTextView.findViewById(R.id.tv_item_line);
            // The separator under the last item is hidden, so only gaps between items show a line.
            if (i == moreFunTextList.size() - 1) {
                tv_item_line.setVisibility(View.GONE);
            }
            tv_item_text.setText(moreFunTextList.get(i));
            // Every item shares one listener, which tells the items apart by their text because
            // they all carry the same view id.
            tv_item_text.setOnClickListener(popupClickListener);
            pop_more_function.addView(itemTextView);
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(pop_more_function, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.7 alpha while the popup is open. The dismiss listener
        // below restores alpha to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Anchored below the title bar's more-options button.
        popupWindow.showAsDropDown(rl_more_choose_btn);
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All items carry the id tv_item_text, so the switch has a single case and the label
            // text picks the action.
            int clickId = v.getId();
            String clickItemText = ((TextView) v).getText().toString();
            Intent intent = new Intent();
            switch (clickId) {
                case R.id.tv_item_text:
                    if ("修改群名称".equals(clickItemText)) {
                        intent.setClass(ChatGroupDetailsActivity.this, ContentEditActivity.class);
                        intent.putExtra("ExistContent", tv_nick_name.getText());
                        // Edit_Type and the request code are both 30001, and onActivityResult uses
                        // that code to send the edited name to uploadGroupNickName.
                        intent.putExtra("Edit_Type", 30001);
                        // Starts the editor only when an activity resolves for the intent.
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intent, 30001);
                        }
                    } else if ("删除群成员".equals(clickItemText)) {
                        intent.setClass(ChatGroupDetailsActivity.this, GroupMemberListActivity.class);
                        intent.putExtra("GroupInfoJson", valueJsonObj + "");
                        intent.putExtra("Function_Type", "Delete_Member");
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            // Deleting and adding members both use request code 100, and
                            // onActivityResult reloads the details for that code.
                            startActivityForResult(intent, 100);
                        }
                    } else if ("添加群成员".equals(clickItemText)) {
                        intent.setClass(ChatGroupDetailsActivity.this, AddressListActivity.class);
                        intent.putExtra("List_Type", "Add_GroupMember");
                        intent.putExtra("Group_ID", actionId);
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intent, 100);
                        }
                    } else if ("分享".equals(clickItemText)) {
                        // Shares the group by type "ViewGroup" and its id, with a fixed invitation
                        // text, the group name as the title and a fixed image path.
                        ShareSDKUtils.share(ChatGroupDetailsActivity.this, "ViewGroup", actionId,
                                "我分享了一个群组，快来加入吧", nickName, "/upload/image/chatGroup.jpg", 999);
                    } else if ("举报".equals(clickItemText)) {
                        showReportDialog();
                    }
                    break;
            }
            // The popup is dismissed after any item click, which also runs the dismiss listener
            // that restores the window alpha.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * 举报弹窗
     */
    private void showReportDialog() {
        // Each option maps to one ReportReasonEnum value passed to the detail page. The cancel
        // title and every option use the same color value.
        BaseBottomDialog reportDialog = new BaseBottomDialog.Builder(this)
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
                .create();
        reportDialog.show();
    }

    /**
     * 举报详情页面
     */
    private void toReportDetailActivity(int reasonType) {
        // The report target is the loaded group's id, so this flow assumes mGroupInfo is set.
        Intent intent = new Intent(this, ReportDetailActivity.class);
        intent.putExtra("targetType", "ChatGroup");
        intent.putExtra("reasonType", reasonType);
        intent.putExtra("targetId", mGroupInfo.getGroupId());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. result stays empty when no data intent comes
        // back.
        if (resultCode == RESULT_OK) {
            String result = "";
            if (data != null) {
                result = data.getStringExtra("edit_text");
            } else {
                LogUtils.d(TAG, "onActivityResult data is null");
            }
            switch (requestCode) {
                // Members were added or removed elsewhere, so the details are reloaded, redrawing
                // heads, the count and the menu.
                case 100:
                    getChatGroupDetail();
                    break;
                case 30001:
                    // Uploads only when the edited text differs from the trimmed current name.
                    // With a current name "Runners " and a result "Runners", the trimmed name
                    // equals the result and nothing is sent.
                    if (!tv_nick_name.getText().toString().trim().equals(result)) {
                        uploadGroupNickName(result);
                    }
                    break;
            }
        }
    }

    /**
     * 上传群名称
     */
    private void uploadGroupNickName(final String edit_text) {
        // Sends the group id and the new name, with status fixed at "0".
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", actionId);
        requestParams.put("groupName", edit_text);
        requestParams.put("status", "0");
        LogUtils.d(TAG, "uploadGroupNickName-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/chatGroup/updateChatGroup", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadNickName--response:" + response.toString());
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    if (NullableJSONObjectUtils.getBoolean(responseObject, "success")) {
                        // The label is updated first, so a later onBack returns the new name, and
                        // then the cached Realm group is renamed in the background.
                        tv_nick_name.setText(edit_text);
                        Utils.toastMessage(ChatGroupDetailsActivity.this, "群名称修改成功");
                        mRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Looked up again inside the background realm, because objects
                                // from mRealm cannot be used on the transaction's thread.
                                GroupBasicInfo groupBasicInfo = realm.where(GroupBasicInfo.class).equalTo("groupId", actionId).findFirst();
                                groupBasicInfo.setNickName(edit_text);
                                realm.copyToRealmOrUpdate(groupBasicInfo);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                LogUtils.d(TAG, "copyOrUpdateUserBasicInfo--Realm--onSuccess:");
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                LogUtils.d(TAG, "copyOrUpdateUserBasicInfo--Realm--onError:" + error.getMessage());
                            }
                        });
                    } else {
                        Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadNickName--error:" + error.getMessage());
                Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * 添加群组成员
     */
    private void addChatGroupMember(final String group_id, final JSONArray membersJsonArray) {
        // The loading dialog is closed in both callbacks.
        LoadingDialogUtils.showLoadingDialog(ChatGroupDetailsActivity.this);
        JSONObject requestJson = new JSONObject();
        try {
            // Replaced by the base JSON object and then extended. If any put throws, the request
            // still goes out with whatever was added before it.
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("loginUserId", AppConfig.USER_ID);
            requestJson.put("groupId", group_id);
            requestJson.put("members", membersJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "addGroupMember-requestJson:" + requestJson);
        // Sends a JSON body instead of the form parameters the other requests use, because the
        // members travel as an array.
        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/chatGroup/addChatGroupMember", requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "addGroupMember--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    // The server's message is toasted whether or not the call succeeds. On success
                    // the details reload, which sets isJoined and switches the button to sending a
                    // message.
                    String message = responseObject.optString("message");
                    if (responseObject.optBoolean("success")) {
                        getChatGroupDetail(); //刷新群聊成员
                    }
                    Utils.toastMessage(ChatGroupDetailsActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "addGroupMember--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(ChatGroupDetailsActivity.this, "当前网络不给力，请稍后再试");
                // A network error closes the whole screen after the toast, not just the dialog.
                finish();
            }
        });
    }
}
