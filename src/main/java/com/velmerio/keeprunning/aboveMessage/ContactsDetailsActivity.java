/*
 * Shows another user's profile and lets the viewer act on the relationship with them. initView
 * reads the source (ACTION_KEY) and person id from the intent and calls contactsDetailsRequest.
 * That request fills the header, badges, album grid and buttons, and either rebuilds the action
 * list or, for "OrgMembershipApplication", fills the membership-review block through
 * updateMembershipInfo. Actions such as add, delete, accept, refuse, remark, tip, report, confirm
 * and decline each send their own request; those that can change the relationship or membership
 * call contactsDetailsRequest again to redraw. moreFunTextList becomes the popup menu, and
 * popupClickListener dispatches on the entry text, so both must use identical strings.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.aboveMine.ContentEditActivity;
import com.velmerio.keeprunning.aboveMine.OnlyRunCircleListActivity;
import com.velmerio.keeprunning.aboveMine.OrgMembershipSignUpInfoActivity;
import com.velmerio.keeprunning.aboveMine.ReportDetailActivity;
import com.velmerio.keeprunning.aboveMine.RunHistoryActivity;
import com.velmerio.keeprunning.aboveRun.ChooseTaskListActivity;
import com.velmerio.keeprunning.aboveRun.ConcernedFriendActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ReportReasonEnum;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.bean.HonourModel;
import com.velmerio.keeprunning.bean.MembershipInfoModel;
import com.velmerio.keeprunning.bean.MembershipManageSettingModel;
import com.velmerio.keeprunning.bean.MembershipSignInfoModel;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.OrgInfoModel;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.runModel.userModels.UserInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;

import io.realm.Realm;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人详细资料
 * 可以发送添加好友/教练/咨询师的请求，处理好友请求
 * 审核/编辑/查看会员入会信息
 */
public class ContactsDetailsActivity extends BaseTitleActivity {

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();
    private EMCallBack messageReceiveCallback;
    /**
     * Entry source from the ACTION_KEY extra. The code compares it with "Chat", "AddFriend",
     * "RequestMessage", "OrgMembershipApplication" and "AddressList"; any other value, null
     * included, falls into the click-on-avatar or contact branch of contactsDetailsRequest.
     */
    private String function_type;
    private Context mContext = this;
    private Gson gson = new Gson();
    /**
     * Filled only in the "RequestMessage" branch of contactsDetailsRequest and sent unchanged by
     * disposeAddRequest; on every other path it stays the empty string.
     */
    private String applyRelationType = "";//0:好友 1:教练 3:咨询师
    /**
     * Id of the profile shown, from the ID_KEY extra. Every request here uses it; the value
     * "admin" stops loading at once, and a value equal to AppConfig.USER_ID means the viewer is
     * looking at their own profile.
     */
    private String personId;
    private Realm mRealm;//目前此界面使用Realm存储被关注人信息
    /**
     * Starts as an empty object so click handlers that run before the first response read default
     * values; each successful load replaces it with a freshly parsed instance.
     */
    private UserInfo mUserInfo = new UserInfo();
    private AlbumsRecyclerdapter albumsRecyclerAdapter;
    private PopupWindow popupWindow;
    /**
     * Thumbnail paths from the comma-separated small-picture string, e.g. "a.jpg,b.jpg" gives two
     * entries.
     */
    private String[] albumsSmallArray;
    /**
     * Labels for the popup menu built in onMoreChoose; every label must match a case in
     * popupClickListener or a tap on it only closes the popup.
     */
    private List<String> moreFunTextList = new ArrayList<>();
    private String remarkOrNickName;
    /**
     * Holds at most one entry after a load; it is handed to the task screen through the static
     * AppConfig.GUIDE_FRIEND_ARRAY.
     */
    private ArrayList<UserBasicInfo> guideUserList = new ArrayList<>();

    private ImageView iv_contact_head;//头像
    private TextView tv_remark_nick_name;//备注名或者昵称
    private ImageView iv_user_gender;//性别
    private ImageView iv_user_grade;//等级
    private TextView tv_huiPao_num;//会跑号
    private ImageView iv_huipao_num_copy;//拷贝会跑号
    private TextView tv_nick_name;//昵称
    private LinearLayout ll_user_relationship;//用户的关系布局
    private TextView tv_user_relationship;//用户的关系文字
    private TextView tv_mentor_status;//是否为教练
    private TextView tv_isVolunteer;//是否为咨询师

    private TextView tv_introduction_content;//个人简介内容
    private TextView tv_address_content;//居住地内容
    private RelativeLayout rl_introduction;//个人简介
    private RelativeLayout rl_history_record;//历史记录
    private RelativeLayout rl_running_insight;//跑步洞察

    private TextView tv_add_accept;//接受
    private TextView tv_add_refuse;//拒绝
    private TextView tv_send_message;//发送信息或者 添加好友 文字
    private TextView tv_set_task;//制定任务 文字
    private LinearLayout ll_accept_or_refuse;//接受 + 拒绝

    /**
     * Request code for the membership sign-up info screen; a RESULT_OK return with it triggers a
     * reload in onActivityResult.
     */
    private final int MEMBERSHIP_INFO = 22221;//入会信息请求码

    private RecyclerView rv_user_albums; //相册
    private RelativeLayout rl_other_runcircle;//看他的圈子
    private RelativeLayout rl_albums_layout;//相册布局
    private TextView tv_other_runcircle;//看TA的圈子文字
    /**
     * Read from SharedPreferences in initView, default false; it picks the profile endpoint in
     * contactsDetailsRequest.
     */
    private Boolean isHossUser = false;//用户是否是通过企业认证登录
    /**
     * Updated only when isHossUser is true, so for other users it stays false and the
     * client-specific rules never apply.
     */
    private Boolean isClient = false;//用户是否为企业客户

    //会员相关条目
    private LinearLayout ll_membership_info_group;//会员信息布局
    private ImageView iv_member_info_editBtn;//会员信息编辑入口

    private RelativeLayout rl_member_application_time_item;//申请时间布局
    private TextView tv_member_application_time_value;//申请时间值

    private RelativeLayout rl_membership_sign_up_info_item;//入会信息布局
    private TextView tv_member_id_value;//入会编码
    private RelativeLayout rl_member_id_item;//入会编码布局

    private RelativeLayout rl_member_join_time_item;//入会时间布局
    private TextView tv_member_join_time_value;//入会时间
    private RelativeLayout rl_member_age_item;//会龄布局
    private TextView tv_member_age_value;//会龄值
    private RelativeLayout rl_member_due_date_item;//截止布局
    private TextView tv_member_due_date_value;//截止时间

    private RelativeLayout rl_member_group_item;//入会分组布局
    private TextView tv_member_group_value;//会员分组值

    private RelativeLayout rl_member_dues_item;//会费布局
    private EditText et_member_dues_value;//会费金额值

    private RelativeLayout rl_member_elite_switch_item;//精英跑布局
    private SwitchCompat switch_member_elite_switch;//精英跑开关
    private RelativeLayout rl_member_cloud_running_switch_item;//云参赛布局
    private SwitchCompat switch_member_cloud_running_switch;//云参赛开关

    private TextView tv_member_achievement_title;//获奖成就标题
    private LinearLayout ll_member_achievement_list;//获奖成就列表

    private LinearLayout ll_user_refuse_reason_group;//拒绝理由组
    private TextView tv_user_refuse_reason_value;//拒绝理由值
    private TextView tv_membership_refused;//已拒绝文字提示


    /**
     * Assigned only on the "OrgMembershipApplication" path of contactsDetailsRequest; it is passed
     * to the sign-up info screen and sent in the confirm body.
     */
    private String runningGroupId; //会员所在集群id
    /**
     * Parsed only when the response carries a non-empty membershipSignInfo; a response without it
     * leaves the earlier value in place.
     */
    private MembershipSignInfoModel membershipSignInfoModel; //会员入会申请对象
    /**
     * Options for the group picker, taken from the sign-in model in updateMembershipInfo.
     */
    private List<OrgInfoModel> subRunningGroupList;//子集群列表
    /**
     * Working copy edited by the date and group pickers and read back by
     * membershipSignInfoConfirm; updateMembershipInfo sets it, creating an empty one when the
     * model has none.
     */
    private MembershipInfoModel membershipInfo;//会员信息
    /**
     * Kept as a field so the confirm and cancel listeners inside the dialog can dismiss it.
     */
    private AlertDialog selectValidityDialog;//拒绝入会申请弹窗

    /**
     * Left empty; loading starts at the end of initView once the views are bound.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_contacts_details, null);
    }

    /**
     * Order matters: the intent extras must be read before contactsDetailsRequest runs, because
     * the request depends on personId and function_type, and the views must be bound before its
     * response writes into them.
     */
    @Override
    protected void initView() {
        super.initView();
        // Opened here and closed in onDestroy; modifyRemarkName writes through it.
        mRealm = Realm.getDefaultInstance();
        Intent intent = getIntent();
        function_type = intent.getStringExtra(AppConfig.ACTION_KEY);//来源
        personId = intent.getStringExtra(AppConfig.ID_KEY);
        LogUtils.d(TAG, "function_type:" + function_type + "//personId:" + personId);

        isShowBack(true);
        setTitle("详细资料");

        rl_other_runcircle = (RelativeLayout) findView(R.id.rl_other_runcircle);
        tv_other_runcircle = (TextView) findView(R.id.tv_other_runcircle);
        iv_contact_head = (ImageView) findView(R.id.iv_contact_head);
        tv_remark_nick_name = (TextView) findView(R.id.tv_remark_nick_name);
        iv_user_gender = (ImageView) findView(R.id.iv_user_gender);
        iv_user_grade = (ImageView) findView(R.id.iv_user_grade);
        tv_huiPao_num = (TextView) findView(R.id.tv_huiPao_num);
        tv_nick_name = (TextView) findView(R.id.tv_nick_name);
        ll_user_relationship = (LinearLayout) findView(R.id.ll_user_relationship);
        tv_user_relationship = (TextView) findView(R.id.tv_user_relationship);
        tv_mentor_status = (TextView) findView(R.id.tv_mentor_status);
        tv_isVolunteer = (TextView) findView(R.id.tv_isVolunteer);
        tv_introduction_content = (TextView) findView(R.id.tv_introduction_content);
        tv_address_content = (TextView) findView(R.id.tv_address_content);
        rl_introduction = (RelativeLayout) findView(R.id.rl_introduction);
        rl_history_record = (RelativeLayout) findView(R.id.rl_history_record);
        rl_running_insight = (RelativeLayout) findView(R.id.rl_running_insight);

        ll_membership_info_group = (LinearLayout) findView(R.id.ll_membership_info_group);//会员信息布局

        //会员条目初始化
        iv_member_info_editBtn = (ImageView) findView(R.id.iv_member_info_editBtn);
        rl_member_application_time_item = (RelativeLayout) findView(R.id.rl_member_application_time_item);
        tv_member_application_time_value = (TextView) findView(R.id.tv_member_application_time_value);
        rl_membership_sign_up_info_item = (RelativeLayout) findView(R.id.rl_membership_sign_up_info_item);
        tv_member_id_value = (TextView) findView(R.id.tv_member_id_value);
        rl_member_id_item = (RelativeLayout) findView(R.id.rl_member_id_item);

        rl_member_join_time_item = (RelativeLayout) findView(R.id.rl_member_join_time_item);
        tv_member_join_time_value = (TextView) findView(R.id.tv_member_join_time_value);
        rl_member_age_item = (RelativeLayout) findView(R.id.rl_member_age_item);
        tv_member_age_value = (TextView) findView(R.id.tv_member_age_value);
        rl_member_due_date_item = (RelativeLayout) findView(R.id.rl_member_due_date_item);
        tv_member_due_date_value = (TextView) findView(R.id.tv_member_due_date_value);

        rl_member_group_item = (RelativeLayout) findView(R.id.rl_member_group_item);
        tv_member_group_value = (TextView) findView(R.id.tv_member_group_value);

        rl_member_dues_item = (RelativeLayout) findView(R.id.rl_member_dues_item);
        et_member_dues_value = (EditText) findView(R.id.et_member_dues_value);

        rl_member_elite_switch_item = (RelativeLayout) findView(R.id.rl_member_elite_switch_item);
        switch_member_elite_switch = (SwitchCompat) findView(R.id.switch_member_elite_switch);
        rl_member_cloud_running_switch_item = (RelativeLayout) findView(R.id.rl_member_cloud_running_switch_item);
        switch_member_cloud_running_switch = (SwitchCompat) findView(R.id.switch_member_cloud_running_switch);

        tv_member_achievement_title = (TextView) findView(R.id.tv_member_achievement_title);
        ll_member_achievement_list = (LinearLayout) findView(R.id.ll_member_achievement_list);

        ll_user_refuse_reason_group = (LinearLayout) findView(R.id.ll_user_refuse_reason_group);
        tv_user_refuse_reason_value = (TextView) findView(R.id.tv_user_refuse_reason_value);
        tv_membership_refused = (TextView) findView(R.id.tv_membership_refused);
        ll_accept_or_refuse = (LinearLayout) findView(R.id.ll_accept_or_refuse);
        tv_add_accept = (TextView) findView(R.id.tv_add_accept);
        tv_add_refuse = (TextView) findView(R.id.tv_add_refuse);
        tv_send_message = (TextView) findView(R.id.tv_send_message);
        tv_set_task = (TextView) findView(R.id.tv_set_task);
        rl_albums_layout = (RelativeLayout) findView(R.id.rl_albums_layout);
        rv_user_albums = (RecyclerView) findView(R.id.rv_user_albums);
        iv_huipao_num_copy = (ImageView) findViewById(R.id.iv_huipao_num_copy);

        // Three columns; MyAlbumsHolder computes each cell's margins on the assumption that there
        // are exactly three columns.
        GridLayoutManager gm = new GridLayoutManager(this, 3);
        albumsRecyclerAdapter = new AlbumsRecyclerdapter(this);
        rv_user_albums.setLayoutManager(gm);
        rv_user_albums.setAdapter(albumsRecyclerAdapter);

        // Closed by both callbacks of contactsDetailsRequest, or at once when personId is "admin".
        LoadingDialogUtils.showLoadingDialog(this);
        isHossUser = (Boolean) SPUtils.get(this, "sp_is_hoss_user", false);
        // false because the first load must not run the conversation-delete and close logic meant
        // for use after a deletion.
        contactsDetailsRequest(false);
    }

    @Override
    protected void initListener() {
        // Taps on these views go to processClick; entries in the more-menu popup go through
        // popupClickListener instead.
        setOnClick(iv_contact_head);
        setOnClick(tv_mentor_status);
        setOnClick(tv_isVolunteer);
        setOnClick(rl_introduction);
        setOnClick(rl_history_record);
        setOnClick(rl_running_insight);
        setOnClick(tv_add_accept);
        setOnClick(tv_add_refuse);
        setOnClick(tv_send_message);
        setOnClick(tv_set_task);
        setOnClick(rl_other_runcircle);

        setOnClick(iv_member_info_editBtn);//编辑会员信息
        setOnClick(rl_membership_sign_up_info_item);//查看会员入会信息
        setOnClick(rl_member_join_time_item);//选择入会时间
        setOnClick(rl_member_group_item);//选择会员分组
        setOnClick(iv_huipao_num_copy);
    }

    @Override
    public void processClick(View v) {
        // One fresh Intent per click; each case sets its own target class and extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_mentor_status://认证教练
                intent.setClass(this, TrainerDetailsActivity.class);
                // When opened from chat, "Chat" is passed on unchanged; otherwise the trainer
                // screen is opened in "AddCoach" mode for this person.
                if ("Chat".equals(function_type)) {
                    intent.putExtra(AppConfig.ACTION_KEY, "Chat");
                } else {
                    intent.putExtra(AppConfig.ACTION_KEY, "AddCoach");
                }
                intent.putExtra(AppConfig.ID_KEY, personId);
                startActivity(intent);
                break;
            case R.id.tv_isVolunteer://咨询师
                intent.setClass(this, TrainerDetailsActivity.class);
                // Same rule as the coach badge, but with "AddVolunteer" as the mode.
                if ("Chat".equals(function_type)) {
                    intent.putExtra(AppConfig.ACTION_KEY, "Chat");
                } else {
                    intent.putExtra(AppConfig.ACTION_KEY, "AddVolunteer");
                }
                intent.putExtra(AppConfig.ID_KEY, personId);
                startActivity(intent);
                break;
            case R.id.rl_other_runcircle://他的圈子
                intent.setClass(this, OnlyRunCircleListActivity.class);
                intent.putExtra("personId", personId);
                startActivity(intent);
                break;
            case R.id.rl_introduction://个人简介
                intent.setClass(mContext, NewsActivity.class);
                intent.putExtra(AppConfig.ACTION_KEY, "PersonalIntroduction");
                intent.putExtra(AppConfig.ID_KEY, mUserInfo.getIntroductionUrl());
                startActivity(intent);
                break;
            case R.id.rl_history_record://历史记录
                intent.setClass(this, RunHistoryActivity.class);
                intent.putExtra("targetId", personId);
                intent.putExtra("From", "ContactsDetailsActivity");
                startActivity(intent);
                break;
            case R.id.rl_running_insight://跑步洞察
                intent.setClass(this, NewsActivity.class);
                intent.putExtra(AppConfig.ACTION_KEY, "AllInsight_Friend");
                intent.putExtra(AppConfig.ID_KEY, personId);
                startActivity(intent);
                break;
            case R.id.tv_add_accept://接受
                // In membership mode accept confirms the sign-up application; otherwise it answers
                // a pending relationship request with isAccepted 1.
                if ("OrgMembershipApplication".equals(function_type)) {
                    membershipSignInfoConfirm();//会员申请确认
                    break;
                } else {
                    disposeAddRequest(1);
                }
                break;
            case R.id.tv_add_refuse://拒绝
                // In membership mode refuse opens the reason dialog; otherwise it answers the
                // request with isAccepted 0.
                if ("OrgMembershipApplication".equals(function_type)) {
                    showMembershipSignInfoDeclineDialog();//会员申请拒绝
                    break;
                } else {
                    disposeAddRequest(0);
                }
                break;
            case R.id.tv_send_message:
                LogUtils.d(TAG, "tv_send_message:" + tv_send_message.getText());
                // The branch is chosen by comparing the button's current text with the two labels
                // contactsDetailsRequest writes into it, so those literals must stay in step.
                if (tv_send_message.getText().equals("发送消息")) {
                    if ("Chat".equals(function_type)) {//从聊天界面进入则带回名称并返回
                        // The caller gets the displayed name back as Conversation_Name_Result;
                        // this screen then closes and leaves the chat open underneath.
                        intent.putExtra("Conversation_Name_Result", tv_remark_nick_name.getText().toString());
                        setResult(Activity.RESULT_OK, intent);
                        ContactsDetailsActivity.this.finish();
                    } else {
                        // Opens the chat room through ActionSolveUtils and closes this screen;
                        // when it came from the address list, that list's static instance is also
                        // finished if it is still running.
                        new ActionSolveUtils(this).onClickRecommendItem("ChatRoomJumpIn", personId);
                        this.finish();
                        if ("AddressList".equals(function_type)) {
                            if (AddressListActivity.instance != null && !AddressListActivity.instance.isFinishing()) {
                                AddressListActivity.instance.finish();
                            }
                        }
                    }
                } else if (tv_send_message.getText().equals("添加好友")) {
                    // 0 is the friend type; sendCheckedMsg opens the greeting editor, and the
                    // request goes out from onActivityResult.
                    sendCheckedMsg(0);
                }
                break;
            case R.id.tv_set_task:
                // Does nothing until a profile has loaded, because only a successful response puts
                // the user into guideUserList.
                if (guideUserList.size() > 0) {
                    AppConfig.GUIDE_FRIEND_ARRAY = guideUserList;
                    intent.setClass(mContext, ConcernedFriendActivity.class);
                    intent.putExtra("type", "focus");
                    startActivity(intent);
                }
                break;
            case R.id.iv_contact_head:
                // An empty full-size portrait falls back to the small one; the chosen path is
                // appended to BASE_URL in showImageDetail.
                if ("".equals(mUserInfo.getPortrait())) {
                    showImageDetail(mUserInfo.getPortraitSmall());
                } else {
                    showImageDetail(mUserInfo.getPortrait());
                }
                break;
            case R.id.iv_member_info_editBtn: //会员编辑
            case R.id.rl_membership_sign_up_info_item: //入会信息
                // The edit button and the info row open the same screen; the resolveActivity check
                // means nothing happens if no activity matches the intent. A RESULT_OK return
                // reloads the profile.
                intent.setClass(this, OrgMembershipSignUpInfoActivity.class);
                intent.putExtra("RunningGroupId", runningGroupId);
                intent.putExtra("SignUserId", personId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, MEMBERSHIP_INFO);
                }
                break;
            case R.id.rl_member_join_time_item: //入会时间布局
                selectJoinTime();
                break;
            case R.id.rl_member_group_item: //会员组别布局
                selectSubGroup();
                break;
            case R.id.iv_huipao_num_copy: //拷贝会跑号
                // Uses the clipboard service from the application context, with no clip label, and
                // toasts the copied number.
                ClipboardManager cm = (ClipboardManager) VelmerioApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, mUserInfo.getHuipaoName());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Utils.toastMessage(this, "复制会跑号:" + mUserInfo.getHuipaoName() + "成功！");
                break;
        }
    }

    /**
     * 选择入会时间
     */
    private void selectJoinTime() {
        // Lets the reviewer pick a join date for the application. Every call makes new Calendars
        // from "now". The earliest date is today's date two years back. The latest is 31 December
        // of next year: one year is added, the month is set to its maximum (December), then the
        // day to that month's maximum (31). If the current year is Y, the range runs from today's
        // day in Y-2 to the last day of Y+1. The picker opens on today.
        Calendar calendarSelect = Calendar.getInstance(); //默认开始选择的时间
        Calendar calendarStart = Calendar.getInstance(); //开始日期
        calendarStart.add(Calendar.YEAR, -2);
        Calendar calendarEnd = Calendar.getInstance(); //截止结束日期
        calendarEnd.add(Calendar.YEAR, 1);
        // For a Gregorian calendar getActualMaximum(MONTH) is 11, i.e. December, and
        // getActualMaximum(DAY_OF_MONTH) then gives 31.
        int yearMax = calendarEnd.getActualMaximum(Calendar.MONTH);
        calendarEnd.set(Calendar.MONTH, yearMax);
        int dayOfYearMax = calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendarEnd.set(Calendar.DATE, dayOfYearMax);
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Hours, minutes and seconds are zeroed so the stored join time is taken from
                // midnight of the chosen day, in the device time zone.
                calendarSelect.setTime(date);
                int year = calendarSelect.get(Calendar.YEAR);
                int month = calendarSelect.get(Calendar.MONTH);
                int dayOfMonth = calendarSelect.get(Calendar.DAY_OF_MONTH);
                //校正为起始
                calendarSelect.set(year, month, dayOfMonth, 0, 0, 0);
                long selectCheckInTime = calendarSelect.getTimeInMillis();
                String checkInTimeFormat = new SimpleDateFormat("yyyy-MM-dd").format(selectCheckInTime);
                LogUtils.d(TAG, "selectJoinTime--selectCheckInTime:" + selectCheckInTime + "--checkInTimeFormat:" + checkInTimeFormat);
                tv_member_join_time_value.setText(checkInTimeFormat);//更新入会时间
                // membershipInfo is set by updateMembershipInfo, which runs before the join-time
                // row can be tapped.
                membershipInfo.setCheckInTime(selectCheckInTime);//更新模型

                //同时更新截止时间
                MembershipManageSettingModel membershipSettings = membershipSignInfoModel.getMembershipSettings();
                // The due date follows the join date only when the group has settings with a valid
                // period. Without them, the old due date stays both on screen and in the model.
                if (membershipSettings != null && membershipSettings.getValidPeriod() != null) {
                    Integer validPeriod = membershipSettings.getValidPeriod();
                    // Joda adds calendar months and clamps to the end of a shorter month. With
                    // validPeriod 12, a join on the 15th gives the 15th of the same month a year
                    // later; a join on 31 January with validPeriod 1 ends on the last day of
                    // February.
                    DateTime dateTimeEnd = new DateTime(selectCheckInTime).plusMonths(validPeriod);
                    long membershipLastTime = dateTimeEnd.getMillis();
                    tv_member_due_date_value.setText(Utils.setDateFormat(membershipLastTime, "yyyy-MM-dd"));
                    membershipInfo.setMembershipLastDate(membershipLastTime);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setCancelText("取消")
                .setSubmitText("确认")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .setTitleBgColor(SkinUtils.getColor(mContext, R.color.mainColor))
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setRangDate(calendarStart, calendarEnd)//起始终止年月日设定
                .setDate(calendarSelect)//默认选中开始时间
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    /**
     * 选择会员组别
     */
    private void selectSubGroup() {
        // Null and empty lists both end in a toast, so the picker never opens with nothing to
        // show.
        if (subRunningGroupList == null || subRunningGroupList.size() <= 0) {
            Utils.toastMessage(mContext, "无组别可选，请添加子组织");
            return;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                LogUtils.d(TAG, "selectCity--options1:" + options1 + "--options2:" + options2);
                // The picker has one level, so options1 is the index into subRunningGroupList;
                // options2 and options3 are ignored.
                OrgInfoModel selectSubGroupModel = subRunningGroupList.get(options1);

                String selectSubGroupName = selectSubGroupModel.getName();
                tv_member_group_value.setText(selectSubGroupName);
                // Both the id and the name are stored; membershipSignInfoConfirm refuses to submit
                // while the id is null or empty.
                membershipInfo.setSubRunningGroupId(selectSubGroupModel.getId());
                membershipInfo.setSubRunningGroupName(selectSubGroupName);
            }
        })
                .setTitleText("选择组别")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(subRunningGroupList);//单级选择
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in initView; modifyRemarkName checks isClosed because its
        // network response can arrive after this.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * isRefreshParent 是否刷新父级好友列表(当关系有变时刷新,不代表关系更深)
     */
    private void contactsDetailsRequest(final boolean isRefreshParent) {
        // Nothing is requested for "admin": only the loading dialog is closed, so the screen keeps
        // the empty layout.
        if (personId.equals("admin")) {
            LoadingDialogUtils.closeLoadingDialog();
            return;
        }
        Map<String, String> getParams = Utils.getBaseParams();
        getParams.put("lastUpdateTime", "0");

        // The person id is sent only when viewing someone else; for one's own profile the
        // parameter is left out.
        if (!personId.equals(AppConfig.USER_ID)) {
            //不是自己，看他人
            getParams.put("personId", personId);
        }
        // On the membership path the group id goes into the field for later confirm and sign-up
        // calls; otherwise a local variable of the same name is used, the field stays null, and
        // the id is sent only if present.
        if ("OrgMembershipApplication".equals(function_type)) {
            //是从入会申请过来
            runningGroupId = getIntent().getStringExtra("RunningGroupId");
            getParams.put("runningGroupId", runningGroupId);
        } else {
            //可能单纯是点了集群/成员/公众号点击头像
            String runningGroupId = getIntent().getStringExtra("RunningGroupId");
            if (runningGroupId != null && !runningGroupId.isEmpty()) {
                getParams.put("runningGroupId", runningGroupId);
            }
        }
        // Users who logged in through enterprise certification (isHossUser) use the gateway
        // endpoint; everyone else uses the plain user endpoint.
        String url = ServerUrl.BASE_URL;
        if (isHossUser) {
            url += "/api-app-gate/userInHoss/getUserInfo";
        } else {
            url += "/userModel/getInfo";
        }
        LogUtils.d(TAG, "contactsDetailsRequest--requestParams:" + getParams.toString());
        new FormRequest(Request.Method.POST, url,
                getParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "contactsDetailsRequest--response:" + response.toString());
                // Closed before parsing, so a JSON error or a success=false body also removes the
                // dialog.
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject jsonRoot = new JSONObject(response.getResponseBody());
                    if (NullableJSONObjectUtils.getBoolean(jsonRoot, "success")) {
                        JSONObject jsonValue = NullableJSONObjectUtils.getJSONObject(jsonRoot, "value");
                        if (isHossUser) {
                            // The client flag is read only from the enterprise endpoint's
                            // response.
                            isClient = jsonValue.optBoolean("client");
                        }
                        //是否为组织管理者
                        boolean isGroupManagerFlag = jsonValue.optBoolean("groupManager");

                        //入会相关信息
                        String membershipSignInfoJson = jsonValue.optString("membershipSignInfo");
                        // optString gives "" when the key is missing, so the model is parsed only
                        // when sign-in data was returned; otherwise the previous model, if any,
                        // stays.
                        if (!membershipSignInfoJson.equals("")) {
                            //解析model
                            membershipSignInfoModel = gson.fromJson(membershipSignInfoJson, MembershipSignInfoModel.class);
                        }

                        // The same value object is parsed twice: as UserBasicInfo, which is saved
                        // to Realm and used for tasks, and as UserInfo, which drives this screen.
                        UserBasicInfo userBasicInfo = gson.fromJson(String.valueOf(jsonValue), UserBasicInfo.class);
                        if (userBasicInfo != null) {
                            // Each successful response replaces the entry. The task screen
                            // receives the whole list through AppConfig.GUIDE_FRIEND_ARRAY.
                            guideUserList.clear();
                            guideUserList.add(userBasicInfo);
                        }
                        RealmUtils.copyOrUpdateUserBasicInfo(userBasicInfo);
                        mUserInfo = gson.fromJson(String.valueOf(jsonValue), UserInfo.class);
                        // The introduction row appears only when the URL is not the empty string;
                        // tapping it opens that URL in NewsActivity.
                        if (!"".equals(mUserInfo.getIntroductionUrl())) {
                            rl_introduction.setVisibility(View.VISIBLE);
                        } else {
                            rl_introduction.setVisibility(View.GONE);
                        }

                        String albums_small = mUserInfo.getUserProfilePicListSmall();
                        // An empty picture string leaves the adapter's previous list untouched;
                        // otherwise the whole list is replaced with the split thumbnails.
                        if (!"".equals(albums_small)) {
                            albumsSmallArray = albums_small.split(",");
                            LogUtils.d(TAG, "contactsDetailsRequest--albumsSmallArray:" + Arrays.toString(albumsSmallArray));
                            List<String> albumsList = Arrays.asList(albumsSmallArray);
                            albumsRecyclerAdapter.changedAll(albumsList);
                        }
                        // relationship is read as bits: 1 student, 2 coach, 4 friend, matching the
                        // add and delete labels chosen below. For example, 6 means friend and
                        // coach, so the button reads "发送消息" and the menu offers delete friend and
                        // delete coach but no delete student. In helpRelationship, bit 1 is
                        // consultant, and the values 2 or 3 add "删除帮助".
                        int relationship = mUserInfo.getRelationship();
                        int helpRelationship = mUserInfo.getHelpRelationship();
                        // The value 8 only shows the related-user sections. The menu list is
                        // neither cleared nor rebuilt, the buttons keep their layout state, and
                        // the deletion cleanup below is skipped.
                        if (relationship == 8) {
                            setHasRelationshipView();
                        } else {//关系数据
                            moreFunTextList.clear();
                            // Profile opened from a shared card: the main button depends on the
                            // friend bit, and the other relations go into the menu.
                            if ("AddFriend".equals(function_type)) {// 通过分享的名片进入
                                isShowMoreChoose(true);
                                tv_send_message.setVisibility(View.VISIBLE);

                                // Not a friend: the button offers adding one, and the menu adds
                                // send message when any relation exists and set task unless the
                                // value is exactly 2. For example, relationship 2 gives the button
                                // "添加好友" and the menu send message then delete coach.
                                if ((relationship / 4) % 2 == 0) {
                                    tv_send_message.setText("添加好友");
                                    if (relationship != 0) {
                                        moreFunTextList.add("发送消息");
                                        if (relationship != 2) {
                                            moreFunTextList.add("制定任务");
                                        }
                                    }
                                    tv_set_task.setVisibility(View.GONE);
                                } else {
                                    tv_send_message.setText("发送消息");
                                    tv_set_task.setVisibility(View.VISIBLE);
                                    moreFunTextList.add("删除好友");
                                }
                                if (((relationship / 2) % 2 == 0)) {
                                    //添加教练
                                    moreFunTextList.add("添加教练");
                                } else {
                                    moreFunTextList.add("删除教练");
                                }
                                if ((relationship % 2 != 0)) {
                                    moreFunTextList.add("删除学员");
                                }
                                if (helpRelationship % 2 == 0) {
                                    moreFunTextList.add("添加咨询师");
                                } else {
                                    moreFunTextList.add("删除咨询师");
                                }
                                if (helpRelationship == 2 || helpRelationship == 3) {
                                    moreFunTextList.add("删除帮助");
                                }
                                // Only relationship decides here, not helpRelationship: any
                                // nonzero value shows all sections plus remark, tip and share,
                                // while zero hides the sections.
                                if (relationship != 0) {//有关系时可修改备注名
                                    setHasRelationshipView();
                                    moreFunTextList.add("修改备注名");
                                    moreFunTextList.add("打赏");
                                    moreFunTextList.add("分享名片");
                                } else {
                                    setNoRelationshipView();
                                }
                            } else if ("RequestMessage".equals(function_type)) {
                                // A request being answered: only the accept and refuse pair is
                                // shown, and the request type from the intent is kept for
                                // disposeAddRequest.
                                applyRelationType = getIntent().getStringExtra("applyRelationType");
                                ll_accept_or_refuse.setVisibility(View.VISIBLE);
                            } else if ("OrgMembershipApplication".equals(function_type)) {
                                // The membership block is filled only here; the relation menu is
                                // not built on this path beyond the report entry added later.
                                updateMembershipInfo();//更新会员信息
                            } else {//点击头像/联系人
                                isShowMoreChoose(true);
                                LogUtils.i(TAG, "isClient:" + String.valueOf(isClient) + "  relationship:" + String.valueOf(relationship));
                                // A client viewing a stranger loses the send button. The next
                                // check then falls into the related branch, so only the set-task
                                // button stays, recoloured to the main colour, and the menu lists
                                // add coach, add friend, add consultant, remark, tip, share and
                                // companion run.
                                if (relationship == 0 && helpRelationship == 0 && isClient) {//企业客户对陌生人不能发消息
                                    tv_send_message.setVisibility(View.GONE);
                                    tv_set_task.setBackgroundColor(SkinUtils.getColor(mContext, R.color.mainColor));
                                } else {
                                    tv_send_message.setVisibility(View.VISIBLE);
                                }
                                // A non-client viewing a stranger gets an add-friend button. Group
                                // managers additionally see the history and insight rows, while
                                // other viewers see no extra sections.
                                if (relationship == 0 && helpRelationship == 0 && !isClient) {//非企业客户并且是陌生人
                                    tv_send_message.setText("添加好友");
                                    moreFunTextList.add("添加教练");
                                    moreFunTextList.add("添加咨询师");

                                    if (isGroupManagerFlag) {
                                        setManagerView();
                                    } else {
                                        setNoRelationshipView();
                                    }

                                    tv_set_task.setVisibility(View.GONE);
                                } else {
                                    setHasRelationshipView();
                                    tv_send_message.setText("发送消息");
                                    // relationship exactly 2 (coach only) hides set task; any
                                    // other nonzero combination shows it.
                                    if (relationship != 2) {
                                        tv_set_task.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_set_task.setVisibility(View.GONE);
                                    }

                                    if (((relationship / 2) % 2 == 0)) {
                                        moreFunTextList.add("添加教练");
                                    } else {
                                        moreFunTextList.add("删除教练");
                                    }
                                    if (((relationship / 4) % 2 == 0)) {
                                        moreFunTextList.add("添加好友");
                                    } else {
                                        moreFunTextList.add("删除好友");
                                    }
                                    if ((relationship % 2 != 0)) {
                                        moreFunTextList.add("删除学员");
                                    }
                                    if (helpRelationship % 2 == 0) {
                                        moreFunTextList.add("添加咨询师");
                                    } else {
                                        moreFunTextList.add("删除咨询师");
                                    }
                                    if (helpRelationship == 2 || helpRelationship == 3) {
                                        moreFunTextList.add("删除帮助");
                                    }
                                    moreFunTextList.add("修改备注名");
                                    moreFunTextList.add("打赏");
                                    moreFunTextList.add("分享名片");
                                    if (isClient) {
                                        moreFunTextList.add("陪伴跑");
                                    }
                                }
                            }

                            // Runs only after a deletion (isRefreshParent true) has left no
                            // relation of either kind: the single conversation with this person is
                            // deleted and the list refreshed, and a screen opened from chat
                            // returns ChatVisible false and closes.
                            if (relationship == 0 && helpRelationship == 0 && isRefreshParent) {
                                //关系为0时才刷新,删除会话并刷新会话列表
                                if (!personId.equals(AppConfig.USER_ID)) {
                                    final int TYPE_SINGLE = 1;
                                    HpIm.request("conversation/delete", HpIm.args(TYPE_SINGLE, ContactsDetailsActivity.this.personId), (result, error) -> {
                                        HpIm.refreshList();
                                    });

                                }
                                if ("Chat".equals(function_type)) {
                                    //从聊天界面进入时通知聊天界面关闭
                                    Intent intent = new Intent();
                                    intent.putExtra("ChatVisible", false);
                                    setResult(Activity.RESULT_OK, intent);
                                    ContactsDetailsActivity.this.finish();
                                }
                            }

                            // Appended last on every path except relationship 8, so it is the
                            // entry onMoreChoose draws without a divider under it.
                            moreFunTextList.add("举报");
                        }
                        LogUtils.d(TAG, "moreFunTextList:" + Arrays.toString(moreFunTextList.toArray()));

                        // The response can arrive after the screen has begun to close, so Glide is
                        // not started on a destroyed or finishing activity.
                        if (!isDestroyed() && !isFinishing()) {
                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.ic_user_head_default)
                                    .placeholder(R.drawable.ic_user_head_default);
                            Glide.with(ContactsDetailsActivity.this).load(ServerUrl.BASE_URL + mUserInfo.getPortraitSmall()).apply(options).into(iv_contact_head);
                        }

                        // "1" shows the male icon and "2" the female icon; any other value leaves
                        // the icon as the layout set it.
                        if ("1".equals(mUserInfo.getSex())) {
                            iv_user_gender.setImageResource(R.drawable.global_male);
                            iv_user_gender.setVisibility(View.VISIBLE);
                        } else if ("2".equals(mUserInfo.getSex())) {
                            iv_user_gender.setImageResource(R.drawable.global_female);
                            iv_user_gender.setVisibility(View.VISIBLE);
                        }

                        String gradeUrl = mUserInfo.getUserGradeUrl();
                        if ("".equals(gradeUrl)) {
                            iv_user_grade.setVisibility(View.GONE);
                        } else {
                            iv_user_grade.setVisibility(View.VISIBLE);
                            if (!isDestroyed() && !isFinishing()) {
                                // The grade badge is loaded at its original pixel size instead of
                                // being scaled to the view.
                                RequestOptions requestOptions = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                Glide.with(mContext).load(ServerUrl.BASE_URL + gradeUrl).apply(requestOptions).into(iv_user_grade);
                            }
                        }

                        //设置几个文本框
                        String remarkName = mUserInfo.getRemarkName();
                        String nickName = mUserInfo.getNickName();
                        // A remark name takes the title; the nickname is then shown below it,
                        // prefixed. Without a remark, the nickname is the title and the second
                        // line is hidden.
                        if (remarkName == null || "".equals(remarkName)) {
                            remarkOrNickName = nickName;
                            tv_nick_name.setVisibility(View.GONE);
                        } else {
                            remarkOrNickName = remarkName;
                            tv_nick_name.setText("昵称：" + nickName);
                            tv_nick_name.setVisibility(View.VISIBLE);
                        }
                        tv_remark_nick_name.setText(remarkOrNickName);
                        tv_huiPao_num.setText("会跑号：" + mUserInfo.getHuipaoName());

                        String relationshipString = mUserInfo.getRelationshipString();
                        // The badge row appears when at least one of volunteer, mentor or a
                        // relationship text is present, and within it only the present items are
                        // switched on.
                        if (mUserInfo.getVolunteerFlag() == 1 || mUserInfo.getIsMentor() == 1 || !"".equals(relationshipString)) {
                            ll_user_relationship.setVisibility(View.VISIBLE);
                            if (mUserInfo.getVolunteerFlag() == 1) {
                                tv_isVolunteer.setVisibility(View.VISIBLE);
                                tv_isVolunteer.setText("咨询师");
                            }
                            if (mUserInfo.getIsMentor() == 1) {
                                tv_mentor_status.setVisibility(View.VISIBLE);
                                tv_mentor_status.setText("认证教练");
                            }
                            if (!"".equals(relationshipString)) {
                                tv_user_relationship.setVisibility(View.VISIBLE);
                                tv_user_relationship.setText(relationshipString);
                            }
                        } else {
                            ll_user_relationship.setVisibility(View.GONE);
                        }

                        tv_introduction_content.setText(mUserInfo.getBrief());
                        tv_address_content.setText(mUserInfo.getLocation());
                    } else {
                        LogUtils.d(TAG, "contactsDetailsRequest--success:false");
                        String errorMsg = jsonRoot.optString("message");
                        Utils.toastMessage(ContactsDetailsActivity.this, errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "contactsDetailsRequest--JSONException:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "contactsDetailsRequest--error:" + error.getMessage());
                // On a network failure the loading dialog is closed and a generic toast shown; no
                // view is changed.
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(ContactsDetailsActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * 无关系
     */
    private void setNoRelationshipView() {
        // Hides all four related-user sections: circle, history, insight and albums.
        rl_other_runcircle.setVisibility(View.GONE);
        rl_history_record.setVisibility(View.GONE);
        rl_running_insight.setVisibility(View.GONE);
        rl_albums_layout.setVisibility(View.GONE);
    }

    /**
     * 管理者
     */
    private void setManagerView() {
        // A group manager sees a stranger's history and insight but not their circle or album.
        rl_other_runcircle.setVisibility(View.GONE);
        rl_history_record.setVisibility(View.VISIBLE);
        rl_running_insight.setVisibility(View.VISIBLE);
        rl_albums_layout.setVisibility(View.GONE);
    }

    /**
     * 有关系
     */
    private void setHasRelationshipView() {
        // Shows all four related-user sections.
        rl_other_runcircle.setVisibility(View.VISIBLE);
        rl_history_record.setVisibility(View.VISIBLE);
        rl_running_insight.setVisibility(View.VISIBLE);
        rl_albums_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置会员信息条目的隐藏显示
     */
    private void setMembershipInfoViewHidden() {
        // Called only from updateMembershipInfo after its null check, so membershipSignInfoModel
        // is set. The related sections follow the same zero and nonzero rule as a stranger in the
        // default branch.
        int relationship = mUserInfo.getRelationship();
        int helpRelationship = mUserInfo.getHelpRelationship();

        if (relationship == 0 && helpRelationship == 0) {
            setNoRelationshipView();
        } else {
            setHasRelationshipView();
        }

        //将会员成员信息显示出来
        ll_membership_info_group.setVisibility(View.VISIBLE);

        int checkStatus = membershipSignInfoModel.getCheckStatus();//入会申请的审核状态(0:待审核 1:通过 2:拒绝)
        // Pending: every field is editable and the accept and refuse buttons are shown, while the
        // chat and task buttons are hidden so the reviewer decides first.
        if (checkStatus == 0) {
            //待审核 全部字段都可点击 可编辑  也可同意和拒绝
            iv_member_info_editBtn.setVisibility(View.GONE);
            rl_member_application_time_item.setVisibility(View.VISIBLE);//申请时间

            rl_member_id_item.setVisibility(View.GONE);//入会编号
            rl_member_join_time_item.setVisibility(View.VISIBLE);//入会时间
            // The click listeners were registered in initListener; this flag is what lets or stops
            // the pickers opening for each status.
            rl_member_join_time_item.setClickable(true);
            rl_member_age_item.setVisibility(View.GONE);//会龄
            rl_member_due_date_item.setVisibility(View.VISIBLE);//截止时间

            rl_member_group_item.setVisibility(View.VISIBLE);//会员组别
            rl_member_group_item.setClickable(true);
            rl_member_dues_item.setVisibility(View.VISIBLE);//会费金额
            // Dues are editable only while pending, by switching clickable and focusable together.
            et_member_dues_value.setClickable(true);//会费金额
            et_member_dues_value.setFocusable(true);
            rl_member_elite_switch_item.setVisibility(View.VISIBLE);//精英跑
            switch_member_elite_switch.setClickable(true);//精英跑
            switch_member_elite_switch.setFocusable(true);
            rl_member_cloud_running_switch_item.setVisibility(View.VISIBLE);//云参赛
            switch_member_cloud_running_switch.setClickable(true);//云参赛
            switch_member_cloud_running_switch.setFocusable(true);

            ll_user_refuse_reason_group.setVisibility(View.GONE);//拒绝原因
            ll_accept_or_refuse.setVisibility(View.VISIBLE);//接受or拒绝功能按钮
            tv_membership_refused.setVisibility(View.GONE);//已被拒绝文字提示

            //提供功能
            tv_send_message.setVisibility(View.GONE);//发送消息/添加好友
            tv_set_task.setVisibility(View.GONE);//制定任务
        } else if (checkStatus == 1) {
            //通过 字段可查看 不能编辑 不能进行审核
            iv_member_info_editBtn.setVisibility(View.VISIBLE);
            rl_member_application_time_item.setVisibility(View.VISIBLE);//申请时间

            rl_member_id_item.setVisibility(View.VISIBLE);//入会编号
            rl_member_join_time_item.setVisibility(View.VISIBLE);//入会时间
            rl_member_join_time_item.setClickable(false);
            rl_member_age_item.setVisibility(View.VISIBLE);//会龄
            rl_member_due_date_item.setVisibility(View.VISIBLE);//截止时间

            rl_member_group_item.setVisibility(View.VISIBLE);//会员组别
            rl_member_group_item.setClickable(false);
            rl_member_dues_item.setVisibility(View.VISIBLE);//会费金额
            et_member_dues_value.setClickable(false);//会费金额
            et_member_dues_value.setFocusable(false);
            rl_member_elite_switch_item.setVisibility(View.VISIBLE);//精英跑
            switch_member_elite_switch.setClickable(false);//精英跑
            switch_member_elite_switch.setFocusable(false);
            rl_member_cloud_running_switch_item.setVisibility(View.VISIBLE);//云参赛
            switch_member_cloud_running_switch.setClickable(false);//云参赛
            switch_member_cloud_running_switch.setFocusable(false);

            ll_user_refuse_reason_group.setVisibility(View.GONE);//拒绝原因
            ll_accept_or_refuse.setVisibility(View.GONE);//接受or拒绝功能按钮
            tv_membership_refused.setVisibility(View.GONE);//已被拒绝文字提示

            //提供功能
            tv_send_message.setVisibility(View.VISIBLE);//发送消息/添加好友

            // Approved members get the same chat and task rules as the default branch: strangers
            // see add friend, others send message, with set task hidden for relationship 2.
            if (relationship == 0 && helpRelationship == 0) {
                tv_send_message.setText("添加好友");//添加好友
                tv_set_task.setVisibility(View.GONE);//隐藏制定任务
            } else {
                tv_send_message.setText("发送消息");//发送消息
                if (relationship != 2) {
                    tv_set_task.setVisibility(View.VISIBLE);//制定任务功能实现
                } else {
                    tv_set_task.setVisibility(View.GONE);//隐藏制定任务
                }

            }

        } else if (checkStatus == 2) {
            //拒绝 隐藏会员字段 显示拒绝原因 不能进行审核
            iv_member_info_editBtn.setVisibility(View.GONE);
            rl_member_application_time_item.setVisibility(View.GONE);//申请时间

            rl_member_id_item.setVisibility(View.GONE);//入会编号
            rl_member_join_time_item.setVisibility(View.GONE);//入会时间
            rl_member_age_item.setVisibility(View.GONE);//会龄
            rl_member_due_date_item.setVisibility(View.GONE);//截止时间

            rl_member_group_item.setVisibility(View.GONE);//会员组别
            rl_member_dues_item.setVisibility(View.GONE);//会费金额
            rl_member_elite_switch_item.setVisibility(View.GONE);//精英跑
            rl_member_cloud_running_switch_item.setVisibility(View.GONE);//云参赛

            String checkReason = membershipSignInfoModel.getCheckReason();//拒绝原因
            // An empty reason hides the whole reason group rather than showing a blank value.
            if (checkReason.equals("")) {
                ll_user_refuse_reason_group.setVisibility(View.GONE);//拒绝原因
            } else {
                ll_user_refuse_reason_group.setVisibility(View.VISIBLE);
                tv_user_refuse_reason_value.setText(membershipSignInfoModel.getCheckReason());//拒绝原因
            }

            ll_accept_or_refuse.setVisibility(View.GONE);//接受or拒绝功能按钮
            tv_membership_refused.setVisibility(View.VISIBLE);//已被拒绝文字提示
            //不提供功能
            tv_send_message.setVisibility(View.GONE);//发送消息/添加好友
            tv_set_task.setVisibility(View.GONE);//制定任务
        }
    }

    /**
     * 更新会员信息
     */
    private void updateMembershipInfo() {
        // Without sign-in data nothing in the membership block is filled or shown.
        if (membershipSignInfoModel == null) {
            LogUtils.d(TAG, "无会员信息数据");
            return;
        }
        //子组
        subRunningGroupList = membershipSignInfoModel.getSubRunningGroupList();

        //会员信息
        membershipInfo = membershipSignInfoModel.getMembershipInfo();
        if (membershipInfo == null) {
            membershipInfo = new MembershipInfoModel();
        }

        //会员设置规则
        MembershipManageSettingModel membershipSettings = membershipSignInfoModel.getMembershipSettings();

        // Visibility is set before the values are written, and checkStatus decides which rows
        // appear.
        setMembershipInfoViewHidden();//设置条目view显示和隐藏

        //申请时间
        Long createdTime = membershipSignInfoModel.getCreatedTime();
        // The application time is shown and also copied into the working model.
        tv_member_application_time_value.setText(Utils.setDateFormat(createdTime, "yyyy-MM-dd"));
        membershipInfo.setAppliedTime(createdTime);

        //入会编码
        tv_member_id_value.setText(membershipInfo.getMemberCode());

        //入会时间
        Long checkInTime = membershipInfo.getCheckInTime();
        // A missing or zero join time defaults to now and is stored back, so confirm's "choose
        // join time" check passes unless the reviewer never had a value at all.
        if (checkInTime == null || checkInTime == 0) {
            checkInTime = System.currentTimeMillis();
        }
        tv_member_join_time_value.setText(Utils.setDateFormat(checkInTime, "yyyy-MM-dd"));
        membershipInfo.setCheckInTime(checkInTime);//保存入会时间

        //会龄
        int membershipAge = Days.daysBetween(new DateTime(checkInTime), new DateTime(System.currentTimeMillis())).getDays();
        if (membershipAge < 0) {
            tv_member_age_value.setText("");
        } else {
            tv_member_age_value.setText((membershipAge + 1) + "天");
        }

        //截止时间
        Long membershipLastDate = membershipInfo.getMembershipLastDate();
        // A stored due date is shown as is. Otherwise join time plus validPeriod months is shown,
        // only when settings give a period; this computed value is not written into the model, so
        // confirm sends the model's own due date.
        if (membershipLastDate == null || membershipLastDate == 0) {
            //手动计算出来
            Integer validPeriod = membershipSettings != null ? membershipSettings.getValidPeriod() : null;
            if (validPeriod != null) {
                DateTime dateTimeEnd = new DateTime(checkInTime).plusMonths(validPeriod);
                tv_member_due_date_value.setText(Utils.setDateFormat(dateTimeEnd.getMillis(), "yyyy-MM-dd"));
            }
        } else {
            //显示数据库拿来的时间
            tv_member_due_date_value.setText(Utils.setDateFormat(membershipLastDate, "yyyy-MM-dd"));
        }

        //会员分组
        tv_member_group_value.setText(membershipInfo.getSubRunningGroupName());
        membershipInfo.setSubRunningGroupId(membershipInfo.getSubRunningGroupId());//保存分组id

        //会费金额
        Double cost = membershipInfo.getCost();
        if (cost == null) {
            //手动设置规则的会费
            if (membershipSettings != null) {
                Double signInFee = membershipSettings.getSignInFee();
                if (signInFee != null) {
                    et_member_dues_value.setText(String.valueOf(signInFee));
                    membershipInfo.setCost(signInFee);
                }
            }
        } else {
            et_member_dues_value.setText(String.valueOf(cost));
            membershipInfo.setCost(cost);
        }

        //精英跑是否开启
        switch_member_elite_switch.setChecked(membershipInfo.isElite());

        //云参赛是否开启
        switch_member_cloud_running_switch.setChecked(membershipInfo.isRemote());

        //获奖成就设置
        List<HonourModel> raceCupList = membershipSignInfoModel.getRaceCups();
        if (raceCupList == null || raceCupList.size() <= 0) {
            tv_member_achievement_title.setVisibility(View.GONE);
        } else {
            tv_member_achievement_title.setVisibility(View.VISIBLE);
            //先清空所有成就数据
            ll_member_achievement_list.removeAllViews();
            int i = 0;
            for (HonourModel honourModelItem : raceCupList) {
                //构建成员
                View view = LayoutInflater.from(this).inflate(R.layout.item_honour, null);
                View dividing_line = view.findViewById(R.id.dividing_line);
                // The divider is 1 unit high with 10-unit side margins, converted through sp2px.
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.sp2px(mContext, 1));
                lp1.setMargins((int) Utils.sp2px(mContext, 10), 0, (int) Utils.sp2px(mContext, 10), 0);
                dividing_line.setLayoutParams(lp1);
                //2.获取实例
                TextView tv_item_honour_title = (TextView) view.findViewById(R.id.tv_item_honour_title);
                TextView tv_item_honour_content_type = (TextView) view.findViewById(R.id.tv_item_honour_content_type);
                TextView tv_item_competition_results = (TextView) view.findViewById(R.id.tv_item_competition_results);
                TextView tv_item_competition_date = (TextView) view.findViewById(R.id.tv_item_competition_date);
                ImageView iv_item_honour_photo1 = (ImageView) view.findViewById(R.id.iv_item_honour_photo1);
                ImageView iv_item_honour_photo2 = (ImageView) view.findViewById(R.id.iv_item_honour_photo2);
                TextView tv_item_honour_header_remove = (TextView) view.findViewById(R.id.tv_item_honour_header_remove);

                //是否为头一个成员
                if (i > 0) dividing_line.setVisibility(View.VISIBLE);
                else dividing_line.setVisibility(View.GONE);
                //填充数据
                tv_item_honour_title.setText(honourModelItem.getRaceName());//比赛名称
                tv_item_honour_content_type.setText(honourModelItem.getRaceType());//比赛类型

                // Total time is formatted from seconds by Utils.secondsToString.
                tv_item_competition_results.setText("赛事成绩：" + Utils.secondsToString(honourModelItem.getTotalTime()));//显示用时
                tv_item_competition_date.setText("赛事日期：" + honourModelItem.getRaceTime());//赛事时间
                if (!isDestroyed() && !isFinishing()) {
                    //圆角图片
                    RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(this, 5));
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), roundedCorners))
                            .error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    RequestManager manager = Glide.with(this);
                    final String finalRaceFile = honourModelItem.getRaceFile();
                    // The thumbnail string is split on commas. One or two entries fill one or two
                    // image slots; any other count loads none. Tapping a slot opens the full-size
                    // files from raceFile at the same index: with "s1,s2", the second slot opens
                    // raceFile's second image.
                    String[] split = honourModelItem.getSmallFile().split(",");
                    if (split.length == 1) {
                        manager.load(ServerUrl.BASE_URL + split[0]).apply(requestOptions).into(iv_item_honour_photo1);
                        iv_item_honour_photo1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAlbums(finalRaceFile, 0);
                            }
                        });
                    } else if (split.length == 2) {
                        manager.load(ServerUrl.BASE_URL + split[0]).apply(requestOptions).into(iv_item_honour_photo1);
                        manager.load(ServerUrl.BASE_URL + split[1]).apply(requestOptions).into(iv_item_honour_photo2);
                        iv_item_honour_photo1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAlbums(finalRaceFile, 0);
                            }
                        });
                        iv_item_honour_photo2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAlbums(finalRaceFile, 1);
                            }
                        });
                    }
                }

                // The remove label from the shared row layout stays hidden because these rows are
                // read-only here.
                tv_item_honour_header_remove.setVisibility(View.GONE);
                //添加到成就列表
                ll_member_achievement_list.addView(view);
                i++;
            }
        }

    }

    /**
     * 更多选项
     */
    @Override
    protected void onMoreChoose() {
        // The popup is rebuilt on every open from the current moreFunTextList, one row per entry
        // in list order, with the last row's divider hidden. An empty list gives an empty popup.
        LinearLayout ll_root = (LinearLayout) View.inflate(this, R.layout.popup_contacts_details_more_function, null);
        for (int i = 0; i < moreFunTextList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_more_function, null, false);
            TextView tv_item_text = (TextView) view.findViewById(R.id.tv_item_text);
            TextView tv_item_line = (TextView) view.findViewById(R.id.tv_item_line);
            if (i == moreFunTextList.size() - 1) {
                tv_item_line.setVisibility(View.GONE);
            }
            tv_item_text.setText(moreFunTextList.get(i));
            tv_item_text.setOnClickListener(popupClickListener);
            ll_root.addView(view);
        }
        // The PopupWindow is created once and reused; later opens only swap its content view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ll_root, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        } else {
            popupWindow.setContentView(ll_root);
        }
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lpp = getWindow().getAttributes();
        // The activity window is dimmed to 0.7 while the menu is open, and the dismiss listener
        // restores full opacity.
        lpp.alpha = 0.7f;
        getWindow().setAttributes(lpp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lpp = getWindow().getAttributes();
                lpp.alpha = 1f;
                getWindow().setAttributes(lpp);
            }
        });
        popupWindow.showAsDropDown(rl_more_choose_btn);
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatch is by the tapped row's text, not by id. The delete dialog types are 0
            // friend, 1 coach, 2 student, 3 consultant and 4 help; the add types are 0, 1 and 3.
            int viewId = v.getId();
            TextView tv = (TextView) v;
            String menu_function = tv.getText().toString();
            Intent intent = new Intent();
            if (viewId == R.id.tv_item_text) {
                switch (menu_function) {
                    case "添加好友":
                        LogUtils.d(TAG, "onMoreChoose--添加好友");
                        sendCheckedMsg(0);
                        break;
                    case "删除好友":
                        LogUtils.d(TAG, "onMoreChoose--删除好友");
                        showConfirmDialog(0);
                        break;
                    case "添加教练":
                        LogUtils.d(TAG, "onMoreChoose--添加教练");
                        sendCheckedMsg(1);
                        break;
                    case "删除教练":
                        LogUtils.d(TAG, "onMoreChoose--删除教练");
                        showConfirmDialog(1);
                        break;
                    case "删除学员":
                        LogUtils.d(TAG, "onMoreChoose--删除学员");
                        showConfirmDialog(2);
                        break;
                    case "添加咨询师":
                        LogUtils.d(TAG, "添加咨询师");
                        sendCheckedMsg(3);
                        break;
                    case "删除咨询师":
                        LogUtils.d(TAG, "删除咨询师");
                        showConfirmDialog(3);
                        break;
                    case "删除帮助":
                        LogUtils.d(TAG, "删除帮助");
                        showConfirmDialog(4);
                        break;
                    case "分享名片":
                        LogUtils.d(TAG, "onMoreChoose--分享名片");
                        // The card is shared with action "AddFriend", the same value this screen's
                        // shared-card branch handles, and carries the user id, nickname and small
                        // portrait.
                        ShareSDKUtils.share(ContactsDetailsActivity.this, "AddFriend", mUserInfo.getUserId()
                                , "分享" + mUserInfo.getNickName() + "的名片", getResources().getString(R.string.share_friends_detail)
                                , mUserInfo.getPortraitSmall(), 999);
                        break;
                    case "修改备注名":
                        LogUtils.d(TAG, "onMoreChoose--修改备注名");
                        intent.setClass(ContactsDetailsActivity.this, ContentEditActivity.class);
                        // Edit type and request code are both 20001, the value onActivityResult
                        // routes to modifyRemarkName.
                        intent.putExtra("Edit_Type", 20001);
                        intent.putExtra("ExistContent", tv_remark_nick_name.getText());
                        startActivityForResult(intent, 20001);
                        break;
                    case "发送消息":
                        LogUtils.d(TAG, "onMoreChoose--发送消息");
                        // From chat this only closes the screen, unlike the main button, which
                        // also returns the display name.
                        if ("Chat".equals(function_type)) {//从聊天界面进入则直接返回
                            ContactsDetailsActivity.this.finish();
                        } else {
                            new ActionSolveUtils(ContactsDetailsActivity.this).onClickRecommendItem("ChatRoomJumpIn", personId);
                            ContactsDetailsActivity.this.finish();
                            if ("AddressList".equals(function_type)) {
                                if (AddressListActivity.instance != null && !AddressListActivity.instance.isFinishing()) {
                                    AddressListActivity.instance.finish();
                                }
                            }
                        }
                        break;
                    case "制定任务":
                        LogUtils.d(TAG, "onMoreChoose--制定任务");
                        // Like the main set-task button, but no "type" extra is added.
                        if (guideUserList.size() > 0) {
                            AppConfig.GUIDE_FRIEND_ARRAY = guideUserList;
                            intent.setClass(mContext, ConcernedFriendActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "打赏":
                        LogUtils.d(TAG, "onMoreChoose--打赏");
                        walletTransfer();
                        break;
                    case "陪伴跑":
                        // Opens the task chooser aimed at this user, then closes the profile.
                        intent.setClass(ContactsDetailsActivity.this, ChooseTaskListActivity.class);
                        intent.putExtra("targetUserId", mUserInfo.getUserId());
                        startActivity(intent);
                        finish();
                        break;
                    case "举报":
                        // Each option passes its ReportReasonEnum value to the report screen; the
                        // bottom title acts as cancel.
                        new BaseBottomDialog.Builder(mContext).setBottomTitle("取消", Color.parseColor("#3A8AFF"))
                                .addOption("赛事或活动作弊", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        toReportDetailActivity(ReportReasonEnum.CHEAT.getValue());
                                    }
                                })
                                .addOption("发布违法消息", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        toReportDetailActivity(ReportReasonEnum.BREAK_LAW.getValue());
                                    }
                                })
                                .addOption("发布广告消息", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        toReportDetailActivity(ReportReasonEnum.ADVERTISEMENT.getValue());
                                    }
                                })
                                .addOption("欺诈", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        toReportDetailActivity(ReportReasonEnum.FAKE.getValue());
                                    }
                                })
                                .addOption("其他", Color.parseColor("#3A8AFF"), new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        toReportDetailActivity(ReportReasonEnum.OTHER.getValue());
                                    }
                                }).create().show();
                        break;
                }
            }
            // The popup closes after any tap, whether or not the label matched a case.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * 跳转到"举报"页面
     */
    private void toReportDetailActivity(int reportReason) {
        // Reports always target a "User", identified by the loaded profile's user id.
        Intent intent = new Intent(this, ReportDetailActivity.class);
        intent.putExtra("targetType", "User");
        intent.putExtra("reasonType", reportReason);
        intent.putExtra("targetId", mUserInfo.getUserId());
        startActivity(intent);
    }

    /**
     * 显示大图像
     */
    private void showImageDetail(String imgUrl) {
        // Full-screen popup on a dark background, centred over the avatar; a tap anywhere on it
        // closes it. This popupWindow is a local and leaves the menu's field alone.
        View view = View.inflate(this, R.layout.popup_chat_image_detail, null);
        ImageView iv_image_detail = (ImageView) view.findViewById(R.id.iv_vp_image_detail);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFF222222));
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(iv_contact_head, Gravity.CENTER, 0, 0);
        RequestOptions options = new RequestOptions().error(R.drawable.ic_user_head_default).placeholder(R.drawable.ic_user_head_default);
        Glide.with(mContext).load(ServerUrl.BASE_URL + imgUrl).apply(options).into(iv_image_detail);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 打赏
     */
    private void walletTransfer() {
        // Confirmation dialog that cannot be cancelled by tapping outside. Confirming sends a
        // fixed 9.9 from the current user to this person, and a failed response suggests checking
        // the balance.
        new AlertDialog.Builder(this).setTitle("打赏").setMessage("确定打赏对方9.9会跑币吗？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.d(TAG, "walletTransfer--确定打赏");
                Map<String, String> getParams = Utils.getBaseParams();
                //打赏的金额
                getParams.put("amount", "9.9");
                //被打赏人id
                getParams.put("rollInUserId", personId);
                //自己id
                getParams.put("rollOutUserId", AppConfig.USER_ID);
                LogUtils.d(TAG, "walletTransfer--requestParams:" + getParams.toString());
                new FormRequest(Request.Method.POST,
                        ServerUrl.BASE_URL + "/wallet/walletTransfer",
                        getParams, new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "walletTransfer--response:" + response.toString());
                        try {
                            JSONObject jsonRoot = new JSONObject(response.getResponseBody());
                            if (NullableJSONObjectUtils.getBoolean(jsonRoot, "success")) {
                                Utils.toastMessage(ContactsDetailsActivity.this, "打赏成功！");
                            } else {
                                Utils.toastMessage(ContactsDetailsActivity.this, "打赏失败！请确认余额是否足够:)");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "walletTransfer--error:" + error.getMessage());
                        Utils.toastMessage(ContactsDetailsActivity.this, "当前网络不给力，请稍后再试");
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.d(TAG, "walletTransfer--取消打赏");
            }
        }).create().show();
    }


    /**
     * Maps the relation type to a request code: 1 gives 7001, 3 gives 7003, and anything else
     * 7000. It opens the text editor prefilled with "我是" plus the current user's nickname, at most
     * 50 characters. onActivityResult sends the typed text with the matching type; for example,
     * type 3 returns as 7003 and calls addContactRequest(3, text).
     */
    private void sendCheckedMsg(final int relationshipType) {
        int requestCode;
        Intent intent = new Intent(this, ContentEditActivity.class);
        switch (relationshipType) {
            case 1:
                requestCode = 7001;
                intent.putExtra("Edit_Type", requestCode);
                intent.putExtra("ExistContent", "我是" + AppConfig.SELFINFO.getNickName());
                break;
            case 3:
                requestCode = 7003;
                intent.putExtra("Edit_Type", requestCode);
                intent.putExtra("ExistContent", "我是" + AppConfig.SELFINFO.getNickName());
                break;
            default:
                requestCode = 7000;
                intent.putExtra("Edit_Type", requestCode);
                intent.putExtra("ExistContent", "我是" + AppConfig.SELFINFO.getNickName());
                break;
        }
        intent.putExtra("MaxLength", 50);
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The type only picks the question text; a type outside 0 to 4 leaves the message empty. The
     * same number becomes relationType in the delete request.
     */
    private void showConfirmDialog(final int type) {
        String title = "";
        if (type == 0) {
            title = "确定删除该好友吗？";
        } else if (type == 1) {
            title = "确定删除该教练吗？";
        } else if (type == 2) {
            title = "确定删除该学员吗？";
        } else if (type == 3) {
            title = "确定删除该咨询师吗？";
        } else if (type == 4) {
            title = "确定删除该帮助人吗？";
        }
        new AlertDialog.Builder(this).setTitle("删除联系人").setMessage(title).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteContactsRequest(type);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * On success the profile is reloaded with isRefreshParent true, which can delete the
     * conversation and close the screen when no relation remains. The dialog opened here is closed
     * before that reload, and the reload does not reopen it.
     */
    private void deleteContactsRequest(final int friendRealationshipType) {
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> getParams = Utils.getBaseParams();
        getParams.put("friendId", personId);
        getParams.put("relationType", String.valueOf(friendRealationshipType));
        getParams.put("myselfId", AppConfig.USER_ID);
        LogUtils.d(TAG, "deleteContactsRequest-requestParams:" + getParams.toString());
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/friends/deletePalshipByUserIdAndFriendId",
                getParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "deleteContactsRequest--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject jsonRoot = new JSONObject(response.getResponseBody());
                    if (NullableJSONObjectUtils.getBoolean(jsonRoot, "success")) {
                        Utils.toastMessage(ContactsDetailsActivity.this, "删除成功！");
                        contactsDetailsRequest(true);
                    } else {
                        LoadingDialogUtils.closeLoadingDialog();
                        // getString throws when "message" is missing, and that exception is caught
                        // below like any parse error.
                        String errorMsg = jsonRoot.getString("message");
                        LogUtils.d(TAG, "deleteContactsRequest--success--false:" + errorMsg);
                        Utils.toastMessage(ContactsDetailsActivity.this, "当前网络不给力，请稍后再试");
                    }
                } catch (JSONException e) {
                    LoadingDialogUtils.closeLoadingDialog();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteContactsRequest--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(ContactsDetailsActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * isAccepted 1:接受 0:拒绝
     */
    private void disposeAddRequest(final int isAccepted) {
        Map<String, String> getParams = Utils.getBaseParams();
        // The requester's id goes out as applyId together with this screen's stored request type.
        getParams.put("applyId", personId);
        getParams.put("isAccepted", String.valueOf(isAccepted));
        getParams.put("applyRelationType", applyRelationType);
        LogUtils.d(TAG, "disposeAddRequest--requestParams:" + getParams.toString());
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/friends/isAcceptOrRefuse",
                getParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "disposeAddRequest--response:" + response.toString());
                try {
                    if (!NullableJSONObjectUtils.getBoolean(new JSONObject(response.getResponseBody()), "success")) {
                        Utils.toastMessage(ContactsDetailsActivity.this, "处理失败");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.toastMessage(ContactsDetailsActivity.this, "处理失败");
                    return;
                }
                Utils.toastMessage(ContactsDetailsActivity.this, "处理成功");
                Intent intent = new Intent();
                // On accept a greeting matching the type ("0", "1" or "3") is sent, the chat is
                // opened and the comment-message screen is finished. Any other type sends no
                // greeting but still opens the chat. On refuse the caller gets acceptOrRefuse "0".
                // Both paths close this screen.
                if (isAccepted == 1) {
                    if ("0".equals(applyRelationType)) {
                        sendTextMessage("我通过了你的好友请求，现在我们可以开始聊天了。");
                    } else if ("1".equals(applyRelationType)) {
                        sendTextMessage("我通过了你的教练请求，现在我们可以开始聊天了。");
                    } else if ("3".equals(applyRelationType)) {
                        sendTextMessage("我通过了你的咨询师请求，现在我们可以开始聊天了。");
                    }
                    new ActionSolveUtils(ContactsDetailsActivity.this).onClickRecommendItem("ChatRoomJumpIn", personId);

                    if (CommentMessageActivity.instance != null && !CommentMessageActivity.instance.isFinishing()) {
                        CommentMessageActivity.instance.finish();
                    }
                } else {
                    intent.putExtra("acceptOrRefuse", String.valueOf(isAccepted));
                    setResult(Activity.RESULT_OK, intent);
                }
                ContactsDetailsActivity.this.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "disposeAddRequest--error:" + error.getMessage());
                Utils.toastMessage(ContactsDetailsActivity.this, "处理失败，请检查网络");
            }
        });
    }

    /**
     * 点击同意入会确认按钮
     */
    private void membershipSignInfoConfirm() {

        // Checks run in this order: join time, then dues, then group. The first missing one shows
        // a toast and stops the submit.
        Long checkInTime = membershipInfo.getCheckInTime();
        if (checkInTime == null || checkInTime == 0) {
            Utils.toastMessage(mContext, "请选择入会时间");
            return;
        }
        // The typed dues text is sent as a string, not the cost stored in the model.
        String dues = et_member_dues_value.getText().toString().trim();
        if (dues.equals("")) {
            Utils.toastMessage(mContext, "请设置会费金额");
            return;
        }
        String subRunningGroupId = membershipInfo.getSubRunningGroupId();
        if (subRunningGroupId == null || subRunningGroupId.equals("")) {
            Utils.toastMessage(mContext, "请选择会员组别");
            return;
        }
        try {
            LoadingDialogUtils.showLoadingDialog(mContext);
            //请求参数的设置
            JSONObject membershipInfoJO = new JSONObject();
            membershipInfoJO.put("runningGroupId", runningGroupId);//集群id
            membershipInfoJO.put("userId", membershipSignInfoModel.getSignUserId());//申请用户id
            membershipInfoJO.put("appliedTime", membershipSignInfoModel.getCreatedTime());//申请时间
            membershipInfoJO.put("checkInTime", checkInTime);//入会时间
            // A null due date makes Android's JSONObject.put drop the key, so the body then has no
            // membershipLastDate.
            membershipInfoJO.put("membershipLastDate", membershipInfo.getMembershipLastDate());//会员到期时间
            membershipInfoJO.put("cost", dues);//会费
            membershipInfoJO.put("subRunningGroupId", membershipInfo.getSubRunningGroupId());//会员组别
            membershipInfoJO.put("elite", switch_member_elite_switch.isChecked());//是否开启精英跑
            membershipInfoJO.put("remote", switch_member_cloud_running_switch.isChecked());//是否开启云参赛

            JSONObject requestJsonObject = Utils.getBaseJsonObj();
            requestJsonObject.put("id", membershipSignInfoModel.getId());//此次申请记录的id
            requestJsonObject.put("membershipInfo", membershipInfoJO);
            LogUtils.d(TAG, "membershipSignInfoConfirm--requestJson:" + requestJsonObject);

            new JsonRequest(Request.Method.POST,
                    ServerUrl.BASE_URL + "/membershipSignInfo/confirm", requestJsonObject,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "membershipSignInfoConfirm--response:" + response.toString());
                            String errorToast = "网络异常，请稍后再试";
                            // Success needs both an HTTP success and success=true in the body.
                            // Then the reload's response closes the loading dialog; every failure
                            // branch closes it here.
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                                    if (jsonObject.optBoolean("success")) {
                                        //通过 刷新数据 重新显示
                                        contactsDetailsRequest(false);
                                    } else {
                                        String message = jsonObject.optString("message");//取出信息
                                        if (message.equals("")) message = errorToast;//如果没取出信息使用默认提示
                                        Utils.toastMessage(ContactsDetailsActivity.this, message);
                                        //Toast显示错误消息
                                        LoadingDialogUtils.closeLoadingDialog(); //出错关闭对话框
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LoadingDialogUtils.closeLoadingDialog(); //出错关闭对话框
                                }
                            } else {
                                Utils.toastMessage(ContactsDetailsActivity.this, errorToast);
                                LoadingDialogUtils.closeLoadingDialog(); //出错关闭对话框
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "membershipSignInfoConfirm--error:" + error.getMessage());
                    Utils.toastMessage(ContactsDetailsActivity.this, "网络异常，请稍后再试");
                    LoadingDialogUtils.closeLoadingDialog(); //出错关闭对话框
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            LoadingDialogUtils.closeLoadingDialog(); //出错关闭对话框
        }
    }

    /**
     * Builds the refuse dialog from a custom layout, shows the applicant's name, and offers an
     * optional reason limited to 20 characters.
     */
    private void showMembershipSignInfoDeclineDialog() {
        //首先设置布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_normal, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);// 创建对话框
        builder.setView(view);
        TextView tv_dialog_normal_title = (TextView) view.findViewById(R.id.tv_dialog_normal_title);
        TextView tv_dialog_normal_subtitle = (TextView) view.findViewById(R.id.tv_dialog_normal_subtitle);
        EditText et_dialog_input_text = (EditText) view.findViewById(R.id.et_dialog_input_text);
        TextView tv_dialog_normal_confirm = (TextView) view.findViewById(R.id.tv_dialog_normal_confirm);
        TextView tv_dialog_normal_cancel = (TextView) view.findViewById(R.id.tv_dialog_normal_cancel);

        //初始化设置
        tv_dialog_normal_subtitle.setVisibility(View.VISIBLE);//显示副标题
        tv_dialog_normal_confirm.setText("拒绝");
        tv_dialog_normal_title.setText("温馨提示");
        tv_dialog_normal_subtitle.setText("是否确认拒绝" + membershipSignInfoModel.getName() + "的申请");
        et_dialog_input_text.setHint("请填写拒绝原因(选填)(20字限制)");
        et_dialog_input_text.setVisibility(View.VISIBLE);//显示输入框
        et_dialog_input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.d(TAG, "onTextChanged--length:" + s.length() + "--count:" + count);
                Editable edit = et_dialog_input_text.getText();
                // Over 20 characters the text is cut back to its first 20 and the cursor is kept
                // where possible. For example, pasting 25 characters with the cursor at 25 leaves
                // 20 characters with the cursor at 20 and shows the toast. setText re-enters this
                // listener, but the length is then 20, so it stops.
                if (edit.length() > 20) {//超过20字就截取
                    int selEndIndex = Selection.getSelectionEnd(edit);
                    String str = edit.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 20);
                    et_dialog_input_text.setText(newStr);
                    edit = et_dialog_input_text.getText();

                    //输入文字达限制后调用此方法，防止将字符截取到开头位置而没法继续输入
                    int newLen = edit.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = edit.length();
                        Utils.toastMessage(mContext, "最多只能输入20个字哦");
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(edit, selEndIndex);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_dialog_normal_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request; an empty or blank reason is left out by
                // membershipSignInfoDecline.
                selectValidityDialog.dismiss();
                String checkReason = et_dialog_input_text.getText().toString().trim();
                membershipSignInfoDecline(checkReason);//拒绝会员入会申请
            }
        });
        tv_dialog_normal_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectValidityDialog.dismiss();
            }
        });
        selectValidityDialog = builder.create();
        selectValidityDialog.show();
        //设置自定义大小
        int displayWidth = Utils.getDisplayWidth(mContext);
        selectValidityDialog.getWindow().setGravity(Gravity.CENTER);
        // Sized after show(): two thirds of the display width, e.g. 1080 pixels gives 720, with
        // the height wrapping its content.
        selectValidityDialog.getWindow().setLayout((int) (displayWidth * 2 / 3), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 拒绝会员申请
     */
    private void membershipSignInfoDecline(String checkReason) {
        Map<String, String> getParams = Utils.getBaseParams();
        // The application id and the reason are each sent only when present.
        if (membershipSignInfoModel != null) {
            getParams.put("id", membershipSignInfoModel.getId());//某次入会申请的id
        }
        if (checkReason != null && !checkReason.equals("")) {
            getParams.put("checkReason", checkReason);//拒绝原因
        }
        LogUtils.d(TAG, "membershipSignInfoDecline-requestParams:" + getParams.toString());
        LoadingDialogUtils.showLoadingDialog(mContext);
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/membershipSignInfo/decline",
                getParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LoadingDialogUtils.closeLoadingDialog();
                LogUtils.d(TAG, "membershipSignInfoDecline--response:" + response.toString());
                // The body is only checked to be valid JSON; its success flag is not read, and any
                // parseable response triggers a reload that shows the new status.
                if (response.isSuccessful()) {
                    try {
                        new JSONObject(response.getResponseBody());
                        //刷新界面
                        contactsDetailsRequest(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.toastMessage(ContactsDetailsActivity.this, "数据异常，请稍后再试");
                        LoadingDialogUtils.closeLoadingDialog();
                    }

                } else {
                    Utils.toastMessage(ContactsDetailsActivity.this, "网络异常，请稍后再试");
                    LoadingDialogUtils.closeLoadingDialog();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LoadingDialogUtils.closeLoadingDialog();
                LogUtils.d(TAG, "membershipSignInfoDecline--error:" + error.getMessage());
                Utils.toastMessage(ContactsDetailsActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * 显示相册
     */
    private void showAlbums(String url, int index) {
        // Full-screen pager with one page per comma-separated path, opening at index; for example
        // "a,b,c" with index 1 opens on b. Tapping an image closes the popup.
        View view = View.inflate(this, R.layout.popup_albums_image_detail, null);
        ViewPager vp_albums = (ViewPager) view.findViewById(R.id.vp_albums);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        List<View> imageList = new ArrayList<>();
        String[] imgUrlArr = url.split(",");
        for (int i = 0; i < imgUrlArr.length; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.popup_chat_image_detail, null, false);
            ImageView iv_image_detail = (ImageView) relativeLayout.findViewById(R.id.iv_vp_image_detail);
            RequestOptions options = new RequestOptions().error(R.drawable.ease_default_image).placeholder(R.drawable.ease_default_image);
            Glide.with(mContext).load(ServerUrl.BASE_URL + imgUrlArr[i]).apply(options).into(iv_image_detail);
            iv_image_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            imageList.add(relativeLayout);
        }
        MyAlbumsPagerAdapter pagerAdapter = new MyAlbumsPagerAdapter(imageList);
        vp_albums.setAdapter(pagerAdapter);
        vp_albums.setCurrentItem(index);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFF222222));
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(iv_contact_head, Gravity.CENTER, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. For the add codes, a missing data intent sends
        // an empty greeting.
        if (resultCode == RESULT_OK) {
            String content = "";
            switch (requestCode) {
                case 7000://添加好友
                    if (data != null) content = data.getStringExtra("edit_text");
                    addContactRequest(0, content);
                    break;
                case 7001://添加教练
                    if (data != null) content = data.getStringExtra("edit_text");
                    addContactRequest(1, content);
                    break;
                case 7003://添加咨询师
                    if (data != null) content = data.getStringExtra("edit_text");
                    addContactRequest(3, content);
                    break;
                case 20001://修改备注名
                    if (data != null) {
                        // A remark edit with no data intent is dropped.
                        String modifyConent = data.getStringExtra("edit_text");
                        modifyRemarkName(modifyConent);
                    }
                    break;
                case MEMBERSHIP_INFO://入会信息界面回调
                    contactsDetailsRequest(false);
                    break;
            }
        }
    }

    private void addContactRequest(int friendRealationshipType, String applyContent) {
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> getParams = Utils.getBaseParams();
        // The target goes out as acceptId, with the relation type and the greeting text.
        getParams.put("acceptId", personId);
        getParams.put("applyRelationType", String.valueOf(friendRealationshipType));
        getParams.put("applyContent", applyContent);
        LogUtils.d(TAG, "addContactRequest--getParams:" + getParams.toString());
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/friends/addFriendReq",
                getParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "addContactRequest--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                // The body is only logged; this toast follows any response that reaches the
                // success listener.
                Utils.toastMessage(ContactsDetailsActivity.this, "请求发送成功，等待对方同意。");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "addContactRequest--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(ContactsDetailsActivity.this, "请求发送失败，请稍后重试。");
            }
        });
    }

    private void modifyRemarkName(final String remarkName) {
        Map<String, String> getParams = Utils.getBaseParams();
        getParams.put("friendId", personId);
        getParams.put("memo", remarkName);
        LogUtils.d(TAG, "modifyRemarkName--requestParams:" + getParams.toString());
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/friends/updateRelationInfo",
                getParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "modifyRemarkName--response:" + response.toString());
                // The screen is updated from the new remark, and the nickname line is shown below
                // it.
                tv_remark_nick_name.setText(remarkName);
                tv_nick_name.setText("昵称：" + mUserInfo.getNickName());
                tv_nick_name.setVisibility(View.VISIBLE);

                //realm:更新数据库中该用户的备注名
                if (mRealm.isClosed()) {
                    return;
                }
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Asynchronous transaction: the locally stored user with this id gets the
                        // new remark name, and the result is only logged.
                        UserBasicInfo realmBean = realm.where(UserBasicInfo.class).equalTo("userId", personId).findFirst();
                        realmBean.setRemarkName(remarkName);//修改备注名
                        realm.copyToRealmOrUpdate(realmBean);//覆盖写入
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
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "modifyRemarkName--error:" + error.getMessage());
            }
        });
    }

    /**
     * Album thumbnail grid. Each position reports its own view type, so every cell gets its own
     * holder built for that position, and MyAlbumsHolder can fix its margins once in the
     * constructor.
     */
    private class AlbumsRecyclerdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<String> mAdapterData = new ArrayList<>();

        public AlbumsRecyclerdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_albums_image, parent, false);
            return new MyAlbumsHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyAlbumsHolder) {
                MyAlbumsHolder albumsHolder = (MyAlbumsHolder) holder;
                String portraitUrl = mAdapterData.get(position);
                RequestOptions options = new RequestOptions().error(R.drawable.ease_default_image).placeholder(R.drawable.ease_default_image);
                Glide.with(mContext).load(ServerUrl.BASE_URL + portraitUrl).apply(options).into(albumsHolder.iv_item_albums);
                albumsHolder.iv_item_albums.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping opens the full-size list at the same position, relying on the
                        // full and small lists being in the same order.
                        String userProfilePicList = mUserInfo.getUserProfilePicList();
                        showAlbums(userProfilePicList, holder.getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        /**
         * Replaces the whole list and redraws every cell.
         */
        private void changedAll(List<String> dataArray) {
            mAdapterData.clear();
            mAdapterData.addAll(dataArray);
            notifyDataSetChanged();
        }

        private class MyAlbumsHolder extends RecyclerView.ViewHolder {
            ImageView iv_item_albums;

            /**
             * position is the cell index. Columns come from position % 3 and rows from position /
             * 3, and 10 pixels of inner margin are given only between cells. For example, cell 4
             * (middle column, second row) gets all four margins. Only the first three rows get
             * vertical margins.
             */
            public MyAlbumsHolder(View itemView, final int position) {
                super(itemView);
                iv_item_albums = (ImageView) itemView.findViewById(R.id.iv_item_albums);
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_item_albums.getLayoutParams();
                if (position % 3 == 0) {
                    layoutParams.rightMargin = 10;
                } else if (position % 3 == 1) {
                    layoutParams.leftMargin = 10;
                    layoutParams.rightMargin = 10;
                } else if (position % 3 == 2) {
                    layoutParams.leftMargin = 10;
                }

                if (position / 3 == 0) {
                    layoutParams.bottomMargin = 10;
                } else if (position / 3 == 1) {
                    layoutParams.topMargin = 10;
                    layoutParams.bottomMargin = 10;
                } else if (position / 3 == 2) {
                    layoutParams.topMargin = 10;
                }
                iv_item_albums.setLayoutParams(layoutParams);
                // Posted so the width is known after layout; the height is then set equal to it,
                // making each cell square.
                iv_item_albums.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = iv_item_albums.getWidth();
                        layoutParams.height = width;
                        layoutParams.width = width;
                        iv_item_albums.setLayoutParams(layoutParams);
                    }
                });
            }
        }
    }

    /**
     * Pager over views built in advance: instantiateItem adds a page to the container, destroyItem
     * removes it, and a page is matched by identity.
     */
    private class MyAlbumsPagerAdapter extends PagerAdapter {

        private List<View> mAlbumsList;

        public MyAlbumsPagerAdapter(List<View> albumsList) {
            mAlbumsList = albumsList;
        }

        @Override
        public int getCount() {
            return mAlbumsList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mAlbumsList.get(position));
            return mAlbumsList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mAlbumsList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 发送文字消息
     */
    protected void sendTextMessage(String content) {
        // Sends a single-type text message to personId through HpIm; only an error is reported, as
        // a long toast.
        final int TYPE_SINGLE = 1;
        HpIm.send(TYPE_SINGLE, personId, "text", HpIm.fields("text", content), new JSONObject(), (result, error) -> {
            if (null != error) {
                Utils.toastMessageLong(this, error);
            }
        });
    }

}
