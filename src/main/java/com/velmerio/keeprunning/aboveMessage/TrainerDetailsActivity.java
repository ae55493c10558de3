/*
 * Shows one person's profile, fetched from the server by the id in the launching Intent, and
 * offers the relationship actions that the returned relationship values allow: adding or deleting
 * a friend, coach, student, counselor or help relation, renaming, tipping, sharing and reporting.
 * initView reads the entry type and person id, prepares the views and starts
 * contactsDetailsRequest, whose response fills the page, sets the main button label and rebuilds
 * moreFunTextList. The main button, the popup menu built from that list and onActivityResult lead
 * on to sendCheckedMsg, addContactRequest, showConfirmDialog, deleteContactsRequest,
 * walletTransfer and modifyRemarkName. A successful delete reloads the details with isUpdate true.
 * A Realm instance opened in initView and closed in onDestroy backs the remark-name cache write.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.aboveMine.ContentEditActivity;
import com.velmerio.keeprunning.aboveMine.ReportDetailActivity;
import com.velmerio.keeprunning.aboveRun.ConcernedFriendActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ReportReasonEnum;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.runModel.userModels.UserInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.AutoNewLineLayout;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.velmerio.keeprunning.view.CircularProgressView;
import com.velmerio.keeprunning.view.ScrollListenerScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导师、志愿者详情页面
 * 入口标识(function_type):AddressList(通讯录);AddCoach(添加教练);AddVolunteer(添加咨询师);Chat(聊天)
 */

public class TrainerDetailsActivity extends BaseTitleActivity {
    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Assigned when the activity object is created and used wherever a Context is needed,
     * including inside the anonymous callbacks.
     */
    private Context mContext = this;
    private RelativeLayout rl_title_bar,rl_trainer_back_btn, rl_trainer_more_choose_btn;
    private TextView tv_trainer_name, tv_remark_nick_name, tv_nick_name, tv_students_num_title, tv_students_num_value,tv_level_value,tv_introduction;
    private TextView tv_user_relationship, tv_mentor_status, tv_isVolunteer,tv_head_line,tv_brief;
    private ImageView iv_trainer_head,iv_user_gender,iv_user_grade;
    private AutoNewLineLayout all_user_label;
    private CircularProgressView cpv_run_value,cpv_vdot,cpv_powerFactor,cpv_distanceLongest;
    private TextView tv_send_message,tv_set_task,tv_run_value_title;
    private ScrollListenerScrollView sv_content;
    private LinearLayout ll_user_relationship,ll_run_value_layout;
    /**
     * Opened in initView and closed in onDestroy; modifyRemarkName checks isClosed before it
     * starts an async write, because a network reply can arrive after the page is gone.
     */
    private Realm mRealm;

    /**
     * Created on the first opening of the more-menu and reused afterwards, with only its content
     * view replaced. The avatar viewer uses its own local popup, not this field.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced in initView by the Intent extras. The response handler compares function_type with
     * "AddCoach", "AddVolunteer" and "Chat", and processClick also checks "AddressList"; any other
     * value falls into the default branches.
     */
    private String function_type = "", personId = "";
    /**
     * Starts as an empty object, so the avatar and introduction handlers have something to read
     * before the first response. Each successful details response replaces it.
     */
    private UserInfo mUserInfo = new UserInfo();
    /**
     * Labels for the more-menu. popupClickListener switches on the exact text of each label, so
     * every label added here must match one of its case strings, or the tap only closes the menu.
     */
    private List<String> moreFunTextList = new ArrayList<>();
    /**
     * Set from the details response and by modifyRemarkName; the scroll listener shows it in the
     * title bar once the content has scrolled past 255.
     */
    private String remarkOrNickName;
    /**
     * Holds at most one entry, the person on this page, because each successful response clears it
     * before adding. It is handed to ConcernedFriendActivity through the static
     * AppConfig.GUIDE_FRIEND_ARRAY.
     */
    private ArrayList<UserBasicInfo> guideUserList = new ArrayList<>();


    @Override
    protected View setContView() {
        // Inflated without a parent; the base class decides where the returned view goes.
        return View.inflate(this,R.layout.activity_trainer_details,null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Kept open for the life of the activity and paired with the close in onDestroy.
        mRealm = Realm.getDefaultInstance();

        // Both extras are read before the first request, because contactsDetailsRequest sends
        // personId and its response branches on function_type.
        function_type = getIntent().getStringExtra(AppConfig.ACTION_KEY);
        personId = getIntent().getStringExtra(AppConfig.ID_KEY);
        LogUtils.d(TAG, "function_type:" + function_type + "//personId:" + personId);
        // The shared header is hidden because this layout has its own title bar, rl_title_bar,
        // whose background alpha follows the scroll position.
        isShowIncludeHead(false);

        sv_content = (ScrollListenerScrollView) findView(R.id.sv_content);
        rl_title_bar = (RelativeLayout) findView(R.id.rl_title_bar);

        rl_trainer_back_btn = (RelativeLayout) findView(R.id.rl_trainer_back_btn);
        rl_trainer_more_choose_btn = (RelativeLayout) findView(R.id.rl_trainer_more_choose_btn);
        tv_trainer_name = (TextView) findView(R.id.tv_trainer_name);
        iv_trainer_head = (ImageView) findView(R.id.iv_trainer_head);
        tv_remark_nick_name = (TextView) findView(R.id.tv_remark_nick_name);
        tv_nick_name = (TextView) findView(R.id.tv_nick_name);
        iv_user_gender = (ImageView) findView(R.id.iv_user_gender);
        iv_user_grade = (ImageView) findView(R.id.iv_user_grade);
        tv_students_num_title = (TextView) findView(R.id.tv_students_num_title);
        tv_students_num_value = (TextView) findView(R.id.tv_students_num_value);
        tv_introduction = (TextView) findView(R.id.tv_introduction);
        tv_level_value = (TextView) findView(R.id.tv_level_value);
        ll_user_relationship = (LinearLayout) findView(R.id.ll_user_relationship);
        tv_user_relationship = (TextView) findView(R.id.tv_user_relationship);
        tv_mentor_status = (TextView) findView(R.id.tv_mentor_status);
        tv_isVolunteer = (TextView) findView(R.id.tv_isVolunteer);
        tv_head_line = (TextView) findView(R.id.tv_head_line);
        // White at alpha 99 of 255, roughly 39 percent opaque.
        tv_head_line.setBackgroundColor(Color.argb(99, 255, 255, 255));
        tv_brief = (TextView) findView(R.id.tv_brief);
        all_user_label = (AutoNewLineLayout) findView(R.id.all_user_label);

        ll_run_value_layout = (LinearLayout) findView(R.id.ll_run_value_layout);
        tv_run_value_title =(TextView) findView(R.id.tv_run_value_title);

        // The font comes from the app's assets and is applied only to the run-value title, in bold
        // italic.
        Typeface ttf= Typeface.createFromAsset(getAssets(), "fonts/MF-FangHei-Noncommercial-Regular.ttf");
        tv_run_value_title.setTypeface(ttf,Typeface.BOLD_ITALIC);
        cpv_run_value = (CircularProgressView) findView(R.id.cpv_run_value);
        // The rings start at 0; the run-value ring uses a maximum of 500 and the other three use
        // 100. The details response calls setProgressValue again with the same maxima and the
        // loaded values.
        cpv_run_value.setProgressTitle(getResources().getString(R.string.run_power_name), SkinUtils.getColor(mContext, R.color.subTitleColor),20);
        cpv_run_value.setProgressValue(0f,500f,SkinUtils.getColor(mContext, R.color.titleColor),33);
        cpv_vdot = (CircularProgressView) findView(R.id.cpv_vdot);
        cpv_vdot.setProgressTitle("速度",SkinUtils.getColor(mContext, R.color.subTitleColor),12);
        cpv_vdot.setProgressValue(0f,100f,SkinUtils.getColor(mContext, R.color.titleColor),20);
        cpv_powerFactor = (CircularProgressView) findView(R.id.cpv_powerFactor);
        cpv_powerFactor.setProgressTitle("耐力",SkinUtils.getColor(mContext, R.color.subTitleColor),12);
        cpv_powerFactor.setProgressValue(0f,100f,SkinUtils.getColor(mContext, R.color.titleColor),20);
        cpv_distanceLongest = (CircularProgressView) findView(R.id.cpv_distanceLongest);
        cpv_distanceLongest.setProgressTitle("距离",SkinUtils.getColor(mContext, R.color.subTitleColor),12);
        cpv_distanceLongest.setProgressValue(0f,100f,SkinUtils.getColor(mContext, R.color.titleColor),20);

        tv_send_message = (TextView) findView(R.id.tv_send_message);
        tv_set_task = (TextView) findView(R.id.tv_set_task);

        // The scroll listener is attached before any data arrives, so the title bar fades
        // correctly from the first scroll.
        changeTitleBarAlpha();

        // The loading dialog is closed by both the success and the error callback of
        // contactsDetailsRequest. isUpdate is false here, so the first load never deletes the
        // conversation.
        LoadingDialogUtils.showLoadingDialog(this);//加载等待提示框
        contactsDetailsRequest(false);
    }

    @Override
    protected void initListener() {
        // Each view goes through the base class's setOnClick, which routes the taps to
        // processClick.
        setOnClick(rl_trainer_back_btn);
        setOnClick(rl_trainer_more_choose_btn);
        setOnClick(iv_trainer_head);
        setOnClick(tv_introduction);
        setOnClick(tv_send_message);
        setOnClick(tv_set_task);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void processClick(View v) {
        // One Intent is prepared up front; only the introduction and set-task cases fill and start
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_trainer_back_btn:
                finish();
                break;
            case R.id.rl_trainer_more_choose_btn:
                onMoreFunction();
                break;
            case R.id.iv_trainer_head:
                // The full-size portrait is used unless it is the empty string, in which case the
                // small portrait is shown instead.
                String portraitUrl = mUserInfo.getPortrait();
                if ("".equals(portraitUrl)) {
                    showImageDetail(mUserInfo.getPortraitSmall());
                } else {
                    showImageDetail(mUserInfo.getPortrait());
                }
                break;
            case R.id.tv_introduction:
                // NewsActivity gets the action "PersonalIntroduction" and the introduction URL
                // under ID_KEY. The link is visible only when the response gave a non-empty URL.
                intent.setClass(mContext, NewsActivity.class);
                intent.putExtra(AppConfig.ACTION_KEY, "PersonalIntroduction");
                intent.putExtra(AppConfig.ID_KEY, mUserInfo.getIntroductionUrl());
                this.startActivity(intent);
                break;
            case R.id.tv_send_message:
                // The action depends on the current label, which the details response sets. These
                // strings must stay equal to the labels set there, or the tap does nothing.
                if (tv_send_message.getText().equals("发送消息")) {
                    // Opened from a chat, finishing simply returns to that chat instead of opening
                    // a second one.
                    if ("Chat".equals(function_type)) {
                        finish();
                    } else {
                        // The chat room is opened through ActionSolveUtils, then this page closes.
                        // For the address-list entry the static AddressListActivity instance is
                        // also finished if it is still alive.
                        new ActionSolveUtils(this).onClickRecommendItem("ChatRoomJumpIn", personId);
                        //防止页面叠加
                        finish();
                        //如果是通讯录跳转界面的话,finish掉界面
                        if("AddressList".equals(function_type)){
                            if(AddressListActivity.instance!=null&&!AddressListActivity.instance.isFinishing()){
                                AddressListActivity.instance.finish();
                            }
                        }
                    }
                    // On both paths an open ContactsDetailsActivity tracked by the application is
                    // closed too.
                    if (VelmerioApplication.getInstance().isActivityExist(ContactsDetailsActivity.class)) {
                        VelmerioApplication.getInstance().exitActivity(ContactsDetailsActivity.class);
                    }
                } else if (tv_send_message.getText().equals("添加教练")) {
                    // The values 1, 3 and 0 become request codes 7001, 7003 and 7000 in
                    // sendCheckedMsg, and onActivityResult maps them back to the same relation
                    // types.
                    sendCheckedMsg(1);
                } else if (tv_send_message.getText().equals("添加咨询师")) {
                    sendCheckedMsg(3);
                } else if (tv_send_message.getText().equals("添加好友")) {
                    sendCheckedMsg(0);
                }
                break;
            case R.id.tv_set_task:
                // The list is filled only by a successful details response, so before that the tap
                // does nothing. The person is passed through a static field, together with the
                // extra "type" set to "focus".
                if (guideUserList.size() > 0) {
                    AppConfig.GUIDE_FRIEND_ARRAY = guideUserList;
                    intent.setClass(mContext, ConcernedFriendActivity.class);
                    intent.putExtra("type", "focus");
                    this.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close is guarded because onDestroy can run without initView having opened the
        // instance.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * 获取联系人详情
     */
    private void contactsDetailsRequest(final boolean isUpdate) {
        // The shared base parameters are extended with lastUpdateTime "0" on every call.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("lastUpdateTime", "0");
        // When the page shows the signed-in user, the personId parameter is left out of the
        // request.
        if (!personId.equals(AppConfig.USER_ID)) {
            requestParams.put("personId", personId);
        }
        LogUtils.d(TAG, "contactsDetailsRequest--requestParams:" + requestParams.toString());

        // Posts the form to /userModel/getInfo. The same method serves the first load (isUpdate
        // false) and the reload after a delete (isUpdate true).
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/getInfo",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "contactsDetailsRequest--response:" + responseData.toString());
                        // The dialog is closed before parsing, so it goes away even when success
                        // is false or the JSON fails to parse.
                        LoadingDialogUtils.closeLoadingDialog();//关闭等待提示框
                        try {
                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                            boolean result = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                            if (result) {
                                JSONObject valueObj = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                                // The same value object is parsed twice: as UserBasicInfo for
                                // guideUserList and the local cache, and as UserInfo for
                                // everything shown on the page.
                                UserBasicInfo userBasicInfo = new Gson().fromJson(String.valueOf(valueObj),UserBasicInfo.class);
                                guideUserList.clear();
                                if(userBasicInfo!=null) {
                                    guideUserList.add(userBasicInfo);
                                }
                                // The basic info goes to the local cache through RealmUtils before
                                // the views are filled.
                                RealmUtils.copyOrUpdateUserBasicInfo(userBasicInfo);
                                mUserInfo = new Gson().fromJson(String.valueOf(valueObj), UserInfo.class);
                                // The introduction link is only ever made visible here; a later
                                // response with an empty URL does not hide it again.
                                if (!"".equals(mUserInfo.getIntroductionUrl())) {
                                    tv_introduction.setVisibility(View.VISIBLE);
                                }
                                //自己和对方的关系值
                                int relationship = mUserInfo.getRelationship();
                                int helpRelationship = mUserInfo.getHelpRelationship();
                                // When relationship equals 8 this whole block is skipped: the
                                // button, set-task visibility and menu keep their previous state,
                                // and on the first load the menu stays empty, without even "举报".
                                if (relationship != 8) {
                                    // Cleared first so that the reload after a delete does not
                                    // stack a second copy of every entry.
                                    moreFunTextList.clear();
                                    // Hidden at first; the branches below show it again only when
                                    // a relation exists and relationship is not exactly 2.
                                    tv_set_task.setVisibility(View.GONE);
                                    rl_trainer_more_choose_btn.setVisibility(View.VISIBLE);
                                    tv_send_message.setVisibility(View.VISIBLE);
                                    // Example for the coach entry with relationship 5 (1 + 4): (5
                                    // / 2) % 2 = 0, so the button reads "添加教练" and, since 5 is not
                                    // 0, the menu gets "发送消息" and "制定任务". (5 / 4) % 2 = 1 adds
                                    // "删除好友", and 5 % 2 = 1 adds "删除学员".
                                    if ("AddCoach".equals(function_type)) {//添加学员教练
                                        if ((relationship / 2) % 2 == 0) {//未添加教练
                                            tv_send_message.setText("添加教练");
                                            if (relationship != 0) {
                                                moreFunTextList.add("发送消息");
                                                moreFunTextList.add("制定任务");
                                            }
                                        } else {//已添加教练
                                            tv_send_message.setText("发送消息");
                                            // With the coach bit set, the set-task button appears
                                            // for every value except exactly 2; with relationship
                                            // 3, for example, it is shown.
                                            if (relationship != 2) {
                                                tv_set_task.setVisibility(View.VISIBLE);
                                            }
                                            moreFunTextList.add("删除教练");
                                        }
                                        if ((relationship / 4) % 2 == 0) {//未添加好友
                                            moreFunTextList.add("添加好友");
                                        } else {//已添加好友
                                            moreFunTextList.add("删除好友");
                                        }
                                        if ((relationship % 2) != 0) {
                                            moreFunTextList.add("删除学员");
                                        }
                                        // Odd helpRelationship means a counselor is already added,
                                        // even means not. With the value 3 the menu gets both
                                        // "删除咨询师" and, below, "删除帮助".
                                        if (helpRelationship % 2 == 0) {//未添加咨询师
                                            moreFunTextList.add("添加咨询师");
                                        } else {//已添加咨询师
                                            moreFunTextList.add("删除咨询师");
                                        }
                                        if (helpRelationship == 2 || helpRelationship == 3) {
                                            moreFunTextList.add("删除帮助");
                                        }

                                        // Renaming, tipping and sharing depend on relationship
                                        // alone, so a person linked only through helpRelationship
                                        // does not get them on this entry.
                                        if (relationship != 0) {
                                            moreFunTextList.add("修改备注名");
                                            moreFunTextList.add("打赏");
                                            moreFunTextList.add("分享名片");
                                        }

                                    } else if ("AddVolunteer".equals(function_type)) {//添加志愿者
                                        // On the volunteer entry the main button follows
                                        // helpRelationship parity rather than the relationship
                                        // bits, and the counselor menu items come only from this
                                        // test.
                                        if (helpRelationship % 2 == 0) {//未添加咨询师
                                            tv_send_message.setText("添加咨询师");
                                        } else {//已添加咨询师
                                            tv_send_message.setText("发送消息");
                                            moreFunTextList.add("删除咨询师");
                                        }
                                        // With no relationship bits the menu offers only adding a
                                        // coach or friend, and the set-task button stays hidden.
                                        if (relationship == 0) {
                                            moreFunTextList.add("添加教练");
                                            moreFunTextList.add("添加好友");
                                        } else {
                                            // Apart from the counselor items, which were handled
                                            // above, this list matches the default branch.
                                            moreFunTextList.add("发送消息");
                                            if (relationship != 2) {
                                                tv_set_task.setVisibility(View.VISIBLE);
                                            }
                                            if ((relationship / 2) % 2 == 0) {//未添加教练
                                                moreFunTextList.add("添加教练");
                                            } else {//已添加教练
                                                moreFunTextList.add("删除教练");
                                            }
                                            if ((relationship / 4) % 2 == 0) {//未添加好友
                                                moreFunTextList.add("添加好友");
                                            } else {//已添加好友
                                                moreFunTextList.add("删除好友");
                                            }
                                            if ((relationship % 2) != 0) {
                                                moreFunTextList.add("删除学员");
                                            }
                                            if (helpRelationship == 2 || helpRelationship == 3) {
                                                moreFunTextList.add("删除帮助");
                                            }
                                            moreFunTextList.add("修改备注名");
                                            moreFunTextList.add("打赏");
                                            moreFunTextList.add("分享名片");
                                        }

                                    } else {
                                        // The default branch covers the address-list, chat and any
                                        // other entry type. The button reads "添加好友" only when both
                                        // values are 0. Example: relationship 0 and
                                        // helpRelationship 1 give "发送消息", a visible set-task
                                        // button (0 is not 2), "添加教练", "添加好友" and "删除咨询师", then
                                        // renaming, tipping and sharing.
                                        if (relationship == 0 && helpRelationship == 0) {//未添加任何关系
                                            tv_send_message.setText("添加好友");
                                            moreFunTextList.add("添加教练");
                                            moreFunTextList.add("添加咨询师");
                                        } else {//已添加关系
                                            tv_send_message.setText("发送消息");
                                            if (relationship != 2) {
                                                tv_set_task.setVisibility(View.VISIBLE);
                                            }
                                            if ((relationship / 2) % 2 == 0) {//未添加教练
                                                moreFunTextList.add("添加教练");
                                            } else {//已添加教练
                                                moreFunTextList.add("删除教练");
                                            }
                                            if ((relationship / 4) % 2 == 0) {//未添加好友
                                                moreFunTextList.add("添加好友");
                                            } else {//已添加好友
                                                moreFunTextList.add("删除好友");
                                            }
                                            if ((relationship % 2) != 0) {
                                                moreFunTextList.add("删除学员");
                                            }
                                            if (helpRelationship % 2 == 0) {//未添加咨询师
                                                moreFunTextList.add("添加咨询师");
                                            } else {//已添加咨询师
                                                moreFunTextList.add("删除咨询师");
                                            }
                                            if (helpRelationship == 2 || helpRelationship == 3) {
                                                moreFunTextList.add("删除帮助");
                                            }
                                            moreFunTextList.add("修改备注名");
                                            moreFunTextList.add("打赏");
                                            moreFunTextList.add("分享名片");
                                        }
                                    }
                                    // isUpdate is true only on the reload after a successful
                                    // delete, so this runs when that delete left no relation of
                                    // either kind.
                                    if(relationship==0&&helpRelationship==0){
                                        if(isUpdate){
                                            if(!personId.equals(AppConfig.USER_ID)) {
                                                // The chat conversation with this person is deleted
                                                // through HpIm, and the list refreshes in the
                                                // callback; it is skipped when the page shows the
                                                // signed-in user.
                                                HpIm.request("conversation/delete", HpIm.args(1, personId), (response, msg) -> {
                                                    HpIm.refreshList();
                                                });
                                            }
                                            // A chat caller gets RESULT_OK with the current title
                                            // text and ChatVisible false. That text is still the
                                            // one from the previous load, because the name is set
                                            // later in this method. finish() does not return, so
                                            // the rest of the method still fills the views.
                                            if("Chat".equals(function_type)){
                                                Intent intent = new Intent();
                                                intent.putExtra("Conversation_Name_Result", tv_remark_nick_name.getText().toString());
                                                intent.putExtra("ChatVisible", false);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }

                                        }

                                    }
                                    // The report entry is always last and is added whenever the
                                    // relationship block ran.
                                    moreFunTextList.add("举报");
                                }
                                LogUtils.d(TAG, "moreFunTextList:" + Arrays.toString(moreFunTextList.toArray()));

                                // The small portrait is loaded relative to BASE_URL,
                                // circle-cropped, with the default head shown while loading and on
                                // failure.
                                RequestOptions options = new RequestOptions().error(R.drawable.ic_user_head_default).placeholder(R.drawable.ic_user_head_default).circleCrop();
                                Glide.with(mContext).load(ServerUrl.BASE_URL + mUserInfo.getPortraitSmall()).apply(options).into(iv_trainer_head);
                                // Volunteer pages hide the student-count title (INVISIBLE keeps
                                // its space), show the volunteer grade and hide the run-value
                                // section. Other pages show the student count, the mentor level
                                // cut to an int (3.7 becomes "LV3") and the four rings.
                                if ("AddVolunteer".equals(function_type)) {//志愿者
                                    tv_students_num_title.setVisibility(View.INVISIBLE);
                                    tv_level_value.setText("LV" + mUserInfo.getVolunteerGrade());
                                    ll_run_value_layout.setVisibility(View.GONE);
                                } else {
                                    tv_students_num_title.setVisibility(View.VISIBLE);
                                    tv_students_num_value.setText(String.valueOf(mUserInfo.getNumberOfStudents()));
                                    tv_level_value.setText("LV" + (int) mUserInfo.getMentorLevel());

                                    ll_run_value_layout.setVisibility(View.VISIBLE);
                                    // Values are passed as floats with the same maxima as in
                                    // initView and are not clamped here.
                                    cpv_run_value.setProgressValue((float) mUserInfo.getHuipaoRunValue(),500f,SkinUtils.getColor(mContext, R.color.titleColor),33);
                                    cpv_vdot.setProgressValue((float)mUserInfo.getVdot(),100f,SkinUtils.getColor(mContext, R.color.titleColor),20);
                                    cpv_powerFactor.setProgressValue((float) mUserInfo.getPowerFactor(),100f,SkinUtils.getColor(mContext, R.color.titleColor),20);
                                    cpv_distanceLongest.setProgressValue((float) mUserInfo.getDistanceLongest(),100f,SkinUtils.getColor(mContext, R.color.titleColor),20);
                                }
                                // "1" shows the male icon and "2" the female icon; any other value
                                // leaves the icon as it was.
                                if ("1".equals(mUserInfo.getSex())){
                                    iv_user_gender.setImageResource(R.drawable.global_male);
                                    iv_user_gender.setVisibility(View.VISIBLE);
                                }else if("2".equals(mUserInfo.getSex())){
                                    iv_user_gender.setImageResource(R.drawable.global_female);
                                    iv_user_gender.setVisibility(View.VISIBLE);
                                }
                                // The grade image is hidden for an empty URL. Otherwise it is
                                // loaded at its original pixel size instead of being scaled to the
                                // view.
                                String gradeUrl = mUserInfo.getUserGradeUrl();
                                if("".equals(gradeUrl)){
                                    iv_user_grade.setVisibility(View.GONE);
                                }else{
                                    iv_user_grade.setVisibility(View.VISIBLE);
                                    RequestOptions options1 = new RequestOptions().override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
                                    Glide.with(TrainerDetailsActivity.this).load(ServerUrl.BASE_URL+gradeUrl).apply(options1).into(iv_user_grade);
                                }
                                //设置顶部昵称,备注姓名
                                String remarkName = mUserInfo.getRemarkName();
                                String nickNameStr = mUserInfo.getNickName();
                                // A non-empty remark takes the title, and the nickname moves to
                                // its own line; a null or empty remark leaves the nickname as the
                                // title.
                                if (remarkName == null || "".equals(remarkName)) {
                                    remarkOrNickName = nickNameStr;
                                } else {
                                    remarkOrNickName = remarkName;
                                    tv_nick_name.setText("昵称:" + nickNameStr);
                                    tv_nick_name.setVisibility(View.VISIBLE);
                                }
                                // The same name is used by the scroll listener for the title bar
                                // and by the rename screen as the prefilled text.
                                tv_remark_nick_name.setText(remarkOrNickName);

                                String relationshipStr = mUserInfo.getRelationshipString();
                                // The row appears when any of the three badges applies. Each badge
                                // is only ever made visible here, never hidden again.
                                if(mUserInfo.getVolunteerFlag()==1||mUserInfo.getIsMentor()==1||!"".equals(relationshipStr)){
                                    ll_user_relationship.setVisibility(View.VISIBLE);
                                    if(mUserInfo.getVolunteerFlag()==1){
                                        tv_isVolunteer.setVisibility(View.VISIBLE);
                                        tv_isVolunteer.setText("咨询师");
                                    }
                                    if(mUserInfo.getIsMentor()==1){
                                        tv_mentor_status.setVisibility(View.VISIBLE);
                                        tv_mentor_status.setText("认证教练");
                                    }
                                    if(!"".equals(relationshipStr)) {
                                        tv_user_relationship.setVisibility(View.VISIBLE);
                                        tv_user_relationship.setText(relationshipStr);
                                    }
                                }else{
                                    ll_user_relationship.setVisibility(View.GONE);
                                }

                                //加载签名
                                String briefStr = mUserInfo.getBrief();
                                // The signature appears only when it is not the empty string.
                                if(!"".equals(briefStr)){
                                    tv_brief.setText(briefStr);
                                    tv_brief.setVisibility(View.VISIBLE);
                                }

                                //加载成就,无成就时展示个人最好成绩
                                String achieveMent = mUserInfo.getAchieveMent();
                                // Old labels are removed first, because a reload would otherwise
                                // add them a second time.
                                all_user_label.removeAllViews();
                                // With no achievement string, one label is made for each personal
                                // best that is not 0: times are formatted by secondsToString, the
                                // longest distance by getConvertLength. If all are 0, no labels
                                // appear.
                                if("".equals(achieveMent)){
                                    List<String> mAchievementList = new ArrayList<>();
                                    if(mUserInfo.getPB_3KM()!=0) mAchievementList.add("3公里PB:"+Utils.secondsToString(mUserInfo.getPB_3KM()));
                                    if(mUserInfo.getPB_5KM()!=0) mAchievementList.add("5公里PB:"+Utils.secondsToString(mUserInfo.getPB_5KM()));
                                    if(mUserInfo.getPB_10KM()!=0) mAchievementList.add("10公里PB:"+Utils.secondsToString(mUserInfo.getPB_10KM()));
                                    if(mUserInfo.getPB_HalfMarathon()!=0) mAchievementList.add("半马PB:"+Utils.secondsToString(mUserInfo.getPB_HalfMarathon()));
                                    if(mUserInfo.getPB_Marathon()!=0) mAchievementList.add("全马PB:"+Utils.secondsToString(mUserInfo.getPB_Marathon()));
                                    if(mUserInfo.getPB_Distance()!=0) mAchievementList.add("最远单次距离:"+Utils.getConvertLength(mUserInfo.getPB_Distance()));
                                    for (int i = 0; i < mAchievementList.size(); i++) {
                                        // Each label gets the rounded background and padding in
                                        // pixels: 20 left and right, 2 at the top and 4 at the
                                        // bottom.
                                        TextView tv_user_label = new TextView(TrainerDetailsActivity.this);
                                        tv_user_label.setBackground(SkinUtils.getDrawable(mContext,R.drawable.shape_circle_solid_white_alpha));
                                        tv_user_label.setPadding(20,2,20,4);
                                        tv_user_label.setTextColor(SkinUtils.getColor(mContext,R.color.titleColor));
                                        tv_user_label.setText(mAchievementList.get(i));
                                        all_user_label.addView(tv_user_label);
                                    }
                                }else{
                                    // The achievement string is split on "&", one label per piece:
                                    // "A&B" gives two labels. Java's split drops trailing empty
                                    // pieces, so "A&" gives one.
                                    String[] mAchieveArray = achieveMent.split("&");
                                    for (int i = 0; i < mAchieveArray.length; i++) {
                                        TextView tv_user_label = new TextView(TrainerDetailsActivity.this);
                                        tv_user_label.setBackground(SkinUtils.getDrawable(mContext,R.drawable.shape_circle_solid_white_alpha));
                                        tv_user_label.setPadding(20,2,20,4);
                                        tv_user_label.setTextColor(SkinUtils.getColor(mContext,R.color.titleColor));
                                        tv_user_label.setText(mAchieveArray[i]);
                                        all_user_label.addView(tv_user_label);
                                    }
                                }


                            } else {//获取详情失败
                                LogUtils.d(TAG, "contactsDetailsRequest--success:false");
                                // optString yields an empty string when the server sends no
                                // message.
                                Utils.toastMessage(TrainerDetailsActivity.this, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(TAG, "contactsDetailsRequest--JSONException:" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // On a network error the dialog is closed and a generic network toast is shown;
                // the page stays as it was.
                LogUtils.d(TAG, "contactsDetailsRequest--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();//关闭等待提示框
                Utils.toastMessage(TrainerDetailsActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }


    /*展示更多的菜单弹出框*/
    private void onMoreFunction() {
        // A fresh layout is inflated on every opening, so the items are rebuilt from the current
        // list and never pile up.
        LinearLayout mPopupLayout = (LinearLayout) View.inflate(this, R.layout.popup_contacts_details_more_function, null);
        for (int i = 0; i < moreFunTextList.size(); i++) {
            View mMorePopupItemView = LayoutInflater.from(this).inflate(R.layout.item_more_function, null, false);
            TextView tv_item_text = (TextView) mMorePopupItemView.findViewById(R.id.tv_item_text);
            TextView tv_item_line = (TextView) mMorePopupItemView.findViewById(R.id.tv_item_line);
            // The divider is hidden under the last item only.
            if (i == moreFunTextList.size() - 1) {
                tv_item_line.setVisibility(View.GONE);
            }
            tv_item_text.setText(moreFunTextList.get(i));
            // All items share one listener, which tells them apart by their text.
            tv_item_text.setOnClickListener(this.popupClickListener);
            mPopupLayout.addView(mMorePopupItemView);
        }
        if (popupWindow == null) {
            // Created with focusable true, so it takes touches and key events while shown.
            popupWindow = new PopupWindow(mPopupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        } else {
            popupWindow.setContentView(mPopupLayout);
        }
        popupWindow.setFocusable(true);
        //设置弹出的窗体来控制背景变暗(透明度)
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        //设置监听消失加亮当前窗体
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Opens below the more button.
        popupWindow.showAsDropDown(rl_trainer_more_choose_btn);
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only rows with the id tv_item_text are handled, and every tap, even one with an
            // unknown label, ends by closing the menu.
            int viewId = v.getId();
            String clickText = ((TextView) v).getText().toString();
            Intent intent = new Intent();
            if (viewId == R.id.tv_item_text) {
                switch (clickText) {
                    case "删除好友":
                        LogUtils.d(TAG, "删除好友");
                        // The delete types 0 to 4 passed to showConfirmDialog are sent unchanged
                        // to the server as relationType.
                        showConfirmDialog(0);
                        break;
                    case "删除教练":
                        LogUtils.d(TAG, "删除教练");
                        showConfirmDialog(1);
                        break;
                    case "删除学员":
                        LogUtils.d(TAG, "删除学员");
                        showConfirmDialog(2);
                        break;
                    case "删除咨询师":
                        LogUtils.d(TAG, "删除咨询师");
                        showConfirmDialog(3);
                        break;
                    case "删除帮助":
                        LogUtils.d(TAG, "删除帮助");
                        showConfirmDialog(4);
                        break;
                    case "添加好友":
                        LogUtils.d(TAG, "添加好友");
                        // Adding goes through the verification-message editor; the result comes
                        // back in onActivityResult.
                        sendCheckedMsg(0);
                        break;
                    case "添加教练":
                        LogUtils.d(TAG, "添加教练");
                        sendCheckedMsg(1);
                        break;
                    case "发送消息":
                        LogUtils.d(TAG, "onMoreChoose--发送消息");
                        // Same as the main button's message path, but here no
                        // ContactsDetailsActivity is closed.
                        if ("Chat".equals(function_type)) {
                            finish();
                        } else {
                            new ActionSolveUtils(TrainerDetailsActivity.this).onClickRecommendItem("ChatRoomJumpIn", personId);
                            //防止页面叠加
                            finish();
                            //如果是通讯录跳转界面的话,finish掉界面
                            if("AddressList".equals(function_type)){
                                if(AddressListActivity.instance!=null&&!AddressListActivity.instance.isFinishing()){
                                    AddressListActivity.instance.finish();
                                }
                            }
                        }
                        break;
                    case "添加咨询师":
                        LogUtils.d(TAG, "添加咨询师");
                        sendCheckedMsg(3);
                        break;
                    case "打赏":
                        LogUtils.d(TAG, "打赏");
                        // Only opens the confirmation dialog; the transfer request is sent from
                        // its confirm button.
                        walletTransfer();
                        break;
                    case "制定任务":
                        // Unlike the main set-task button, this path starts
                        // ConcernedFriendActivity without the "type" extra.
                        if (guideUserList.size() > 0) {
                            AppConfig.GUIDE_FRIEND_ARRAY = guideUserList;
                            intent.setClass(mContext, ConcernedFriendActivity.class);
                            TrainerDetailsActivity.this.startActivity(intent);
                        }
                        break;
                    case "修改备注名":
                        LogUtils.d(TAG, "onMoreChoose--修改备注名");
                        // The editor opens with type 20001, prefilled with the current title. The
                        // result goes through onActivityResult to modifyRemarkName.
                        intent.setClass(TrainerDetailsActivity.this, ContentEditActivity.class);
                        intent.putExtra("Edit_Type", 20001);
                        intent.putExtra("ExistContent", tv_remark_nick_name.getText());
                        startActivityForResult(intent, 20001);
                        break;
                    case "分享名片":
                        LogUtils.d(TAG, "onMoreChoose--分享名片");
                        // The share uses the loaded user id, a title built from the nickname, the
                        // description string resource and the small portrait.
                        String shareTitle = "分享" + mUserInfo.getNickName() + "的名片";
                        String shareDesc = TrainerDetailsActivity.this.getResources().getString(R.string.share_coach_detail);
                        ShareSDKUtils.share(TrainerDetailsActivity.this, "AddCoach", mUserInfo.getUserId(), shareTitle, shareDesc, mUserInfo.getPortraitSmall(), 999);
                        break;
                    case "举报":
                        // A bottom sheet lists five reasons; each maps to a ReportReasonEnum value
                        // that is passed to the report screen. The title row reads "取消".
                        new BaseBottomDialog.Builder(mContext).setBottomTitle("取消", Color.parseColor("#3A8AFF"))
                                .addOption("赛事或活动作弊", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        toReportDetailActivity(ReportReasonEnum.CHEAT.getValue());
                                    }
                                }).addOption("发布违法消息", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                toReportDetailActivity(ReportReasonEnum.BREAK_LAW.getValue());
                            }
                        }).addOption("发布广告消息", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                toReportDetailActivity(ReportReasonEnum.ADVERTISEMENT.getValue());
                            }
                        }).addOption("欺诈", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                toReportDetailActivity(ReportReasonEnum.FAKE.getValue());
                            }
                        }).addOption("其他", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                toReportDetailActivity(ReportReasonEnum.OTHER.getValue());
                            }
                        }).create().show();
                        break;
                }
            }

            // Runs after every branch, so a dialog opened above replaces the menu, and the dismiss
            // listener restores the window alpha.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    /*展示头像详情信息框*/
    private void showImageDetail( String picUrl) {
        // A full-screen focusable popup with a dark background shows the avatar. The local
        // popupWindow hides the field of the same name, so the more-menu is not touched.
        View mPopupView = View.inflate(this, R.layout.popup_chat_image_detail, null);
        ImageView iv_vp_image_detail = (ImageView) mPopupView.findViewById(R.id.iv_vp_image_detail);

        final PopupWindow popupWindow = new PopupWindow(mPopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xff222222));
        popupWindow.setClippingEnabled(false);// 禁止测量的时候剪切超出屏幕的内容
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);// 设置动画
        // Shown centered over the whole window; the avatar view only supplies the window token.
        popupWindow.showAtLocation(iv_trainer_head, Gravity.CENTER, 0, 0);
        //加载图片信息
        RequestOptions options = new RequestOptions().error(R.drawable.ic_user_head_default).placeholder(R.drawable.ic_user_head_default).circleCrop();
        // The enlarged image is circle-cropped too, with the default head shown while loading and
        // on failure.
        Glide.with(mContext).load(ServerUrl.BASE_URL+picUrl).apply(options).into(iv_vp_image_detail);

        // A tap anywhere on the popup content closes the viewer; outside touches are also enabled.
        mPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


    }


    /*跳转举报页面*/
    private void toReportDetailActivity(int reasontype){
        // The report screen gets target type "User", the chosen reason value and the loaded user
        // id.
        Intent intent = new Intent(mContext,ReportDetailActivity.class);
        intent.putExtra("targetType","User");
        intent.putExtra("reasonType",reasontype);
        intent.putExtra("targetId",mUserInfo.getUserId());
        startActivity(intent);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled editors change nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Request codes 7000, 7001 and 7003 map back to relation types 0, 1 and 3.
                    // Without result data the verification message is the empty string.
                    case 7000:
                        String message = "";
                        if (data != null) {
                            message = data.getStringExtra("edit_text");
                        }
                        addContactRequest(0, message);
                        break;
                    case 7001:
                        String editText = "";
                        if (data != null) {
                            editText = data.getStringExtra("edit_text");
                        }
                        addContactRequest(1, editText);
                        break;
                    case 7003:
                        String editTxt = "";
                        if (data != null) {
                            editTxt = data.getStringExtra("edit_text");
                        }
                        addContactRequest(3, editTxt);
                        break;
                    // A rename with no result data is skipped entirely.
                    case 20001:
                        if (data != null) {
                            String remarkName = data.getStringExtra("edit_text");
                            modifyRemarkName(remarkName);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 钱包转账
     */
    private void walletTransfer(){
        // The dialog cannot be cancelled, so only its two buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("打赏").setMessage("确定打赏对方9.9会跑币吗？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        LogUtils.d(TAG, "walletTransfer--"+"确定打赏");
                        // A fixed amount of "9.9" is sent from the signed-in user to this person.
                        Map<String, String> requestParams = Utils.getBaseParams();
                        requestParams.put("amount", "9.9");
                        requestParams.put("rollInUserId", personId);
                        requestParams.put("rollOutUserId", AppConfig.USER_ID);
                        LogUtils.d(TAG, "walletTransfer--requestParams:" + requestParams.toString());

                        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/wallet/walletTransfer",
                                requestParams,
                                new Response.Listener<ResponseData>() {
                                    @Override
                                    public void onResponse(ResponseData responseData) {
                                        LogUtils.d(TAG, "walletTransfer--response:" + responseData.toString());
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                                            boolean result = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                                            // The result is told only by a toast; no loading
                                            // dialog is shown and the page is not reloaded.
                                            if(result){
                                                Utils.toastMessage(TrainerDetailsActivity.this,"打赏成功！");
                                            }else{
                                                Utils.toastMessage(TrainerDetailsActivity.this,"打赏失败！请确认余额是否足够:)");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(IOException error) {
                                LogUtils.d(TAG, "walletTransfer--error:" + error.getMessage());
                                Utils.toastMessage(TrainerDetailsActivity.this, "当前网络不给力，请稍后再试");
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        LogUtils.d(TAG, "walletTransfer--"+"取消打赏");

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }
    /**
     * 发送需要验证的消息
     *
     * @param checkedType 1:教练；3：咨询师；其他:好友
     */
    private void sendCheckedMsg(int checkedType) {
        // checkedType 1 becomes request code 7001 and 3 becomes 7003; any other value, 0 included,
        // becomes 7000. Edit_Type always equals the request code, which onActivityResult maps back
        // to the relation type.
        Intent intent = new Intent(this, ContentEditActivity.class);
        int requestCode;
        switch (checkedType) {
            case 1:
                requestCode = 7001;
                intent.putExtra("Edit_Type", 7001);
                // Every case prefills the editor with "我是" followed by the signed-in user's
                // nickname.
                intent.putExtra("ExistContent", "我是" + AppConfig.SELFINFO.getNickName());
                break;
            case 3:
                requestCode = 7003;
                intent.putExtra("Edit_Type", 7003);
                intent.putExtra("ExistContent", "我是" + AppConfig.SELFINFO.getNickName());
                break;
            default:
                requestCode = 7000;
                intent.putExtra("Edit_Type", 7000);
                intent.putExtra("ExistContent", "我是" + AppConfig.SELFINFO.getNickName());
                break;
        }
        // The message is limited to 50 characters.
        intent.putExtra("MaxLength", 50);
        PackageManager manager = getPackageManager();
        // The editor is started only if the system can resolve the Intent; otherwise the tap does
        // nothing.
        if (manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 添加联系人好友、教练或者咨询师
     *
     * @param type 0:好友；1：教练；3：咨询师
     */
    private void addContactRequest(final int type, String message) {
        // The loading dialog is closed in both callbacks.
        LoadingDialogUtils.showLoadingDialog(mContext);//加载等待提示框
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("acceptId", personId);
        // The relation type is sent as a string: "0", "1" or "3".
        requestParams.put("applyRelationType", String.valueOf(type));
        requestParams.put("applyContent", message);
        LogUtils.d(TAG, "addContactRequest--requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/friends/addFriendReq",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "addContactRequest--response:" + responseData.toString());
                        LoadingDialogUtils.closeLoadingDialog();//关闭等待提示框
                        // Any delivered response shows the sent toast without reading its body,
                        // and the page is not reloaded, because the other side still has to
                        // accept.
                        Utils.toastMessage(TrainerDetailsActivity.this, "请求发送成功，等待对方同意。");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "addContactRequest--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();//关闭等待提示框
                Utils.toastMessage(TrainerDetailsActivity.this, "请求发送失败，请稍后重试。");
            }
        });
    }

    /**
     * 展示删除联系人的确认框
     *
     * @param deleteType 0:好友；1：教练；2：学员；3：咨询师；4：帮助人
     */
    private void showConfirmDialog(final int deleteType) {
        String title = "删除联系人";
        // Each deleteType from 0 to 4 has its own message; any other value gives an empty message.
        String message = deleteType == 0 ? "确定删除该好友吗？" : deleteType == 1 ? "确定删除该教练吗？" :
                deleteType == 2 ? "确定删除该学员吗？" : deleteType == 3 ? "确定删除该咨询师吗？" : deleteType == 4 ? "确定删除该帮助人吗？" : "";
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button deletes; the null listener on the cancel button
                        // just closes the dialog.
                        deleteContactsRequest(deleteType);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 删除联系人请求
     *
     * @param relationType 0:好友；1：教练；2：学员 3：咨询师 4：帮助
     */
    private void deleteContactsRequest(final int relationType) {
        // Shows the loading dialog, which every outcome closes, then posts the friend id, relation
        // type and own id.
        LoadingDialogUtils.showLoadingDialog(mContext);//加载等待提示框
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("friendId", personId);
        requestParams.put("relationType", String.valueOf(relationType));
        requestParams.put("myselfId", AppConfig.USER_ID);
        LogUtils.d(TAG, "deleteContactsRequest-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/friends/deletePalshipByUserIdAndFriendId", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "deleteContactsRequest--response:" + responseData.toString());
                        LoadingDialogUtils.closeLoadingDialog();//关闭等待提示框
                        try {
                            JSONObject jsonObject = new JSONObject(responseData.getResponseBody());
                            boolean result = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                            if (result) {//删除成功
                                Utils.toastMessage(TrainerDetailsActivity.this, "删除成功！");
                                // The reload with isUpdate true rebuilds the button and menu. If
                                // no relation remains, it also deletes the conversation and, for a
                                // chat entry, returns to the caller. The reload itself shows no
                                // loading dialog.
                                contactsDetailsRequest(true);

                            } else {//删除失败
                                LoadingDialogUtils.closeLoadingDialog();//关闭等待提示框
                                // getString throws a JSONException when the reply has no message;
                                // the catch below then closes the dialog and prints the error.
                                LogUtils.d(TAG, "deleteContactsRequest--success--false:" + jsonObject.getString("message"));
                                Utils.toastMessage(TrainerDetailsActivity.this, "当前网络不给力，请稍后再试");
                            }
                        } catch (JSONException e) {
                            LoadingDialogUtils.closeLoadingDialog();//关闭等待提示框
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteContactsRequest--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();//关闭等待提示框
                Utils.toastMessage(TrainerDetailsActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * 修改备注名
     *
     * @param remarkName 待修改的备注名
     */
    private void modifyRemarkName(final String remarkName) {
        // Sends the friend id and the new remark as memo; no loading dialog is shown.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("friendId", personId);
        requestParams.put("memo", remarkName);
        LogUtils.d(TAG, "modifyRemarkName--requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/friends/updateRelationInfo", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "modifyRemarkName--response:" + responseData.toString());
                        // Any delivered response updates the title, and the local cache while the
                        // page is open, because the body is not checked. The nickname line is
                        // shown because the remark now takes the title.
                        remarkOrNickName = remarkName;
                        tv_remark_nick_name.setText(remarkName);
                        tv_nick_name.setText("昵称："+mUserInfo.getNickName());
                        tv_nick_name.setVisibility(View.VISIBLE);
                        if (mRealm.isClosed()) {
                            return;
                        }
                        mRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // The cached basic info is looked up by userId, given the new
                                // remark and written back inside the async transaction.
                                UserBasicInfo userBasicInfo = realm.where(UserBasicInfo.class).equalTo("userId", personId).findFirst();
                                userBasicInfo.setRemarkName(remarkName);
                                realm.copyToRealmOrUpdate(userBasicInfo);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // Success and failure of the cache write are only logged.
                                LogUtils.d(TAG, "copyOrUpdateUserBasicInfo--Realm--onSuccess:");
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                LogUtils.d(TAG, "copyOrUpdateUserBasicInfo--Realm--onError:" + error.getMessage());
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // A network error is only logged; the title keeps its old name.
                LogUtils.d(TAG, "modifyRemarkName--error:" + error.getMessage());
            }
        });
    }


    /**
     * 设置titleBar随着scrollView的高度变化透明度的变化
     * */
    private void changeTitleBarAlpha(){
        // Links the title bar to the scroll position of the content.
        sv_content.setOnScrollListener(new ScrollListenerScrollView.OnScrollListener() {

            @Override
            public void onScroll(int x, int y,
                                 int oldx, int oldy) {
                // y is capped at 255 so it can serve as an alpha value. The name shows in the
                // title only beyond that point and is cleared again below it.
                if(y>255){
                    y=255;
                    if(remarkOrNickName!=null) tv_trainer_name.setText(remarkOrNickName);
                }else{
                    tv_trainer_name.setText("");
                }
                // dy compares the capped y with the raw old position. Example: from 280 to 300, y
                // becomes 255 and dy is -25, so the color is still set. Both branches set the same
                // color, so only dy of 0 leaves it unchanged.
                int dy = y - oldy;
                if(dy>0){
                    // Dark gray whose alpha follows y: at y = 100 the bar is about 39 percent
                    // opaque, and from 255 on it is fully opaque.
                    rl_title_bar.setBackgroundColor(Color.argb(y,51,51,51));
                }else if(dy<0){
                    rl_title_bar.setBackgroundColor(Color.argb(y,51,51,51));
                }
            }
        });
    }

    @Override
    protected void onBack() {
        // The caller always gets RESULT_OK, without data, when the user goes back.
        setResult(RESULT_OK);
        super.onBack();
    }
}
