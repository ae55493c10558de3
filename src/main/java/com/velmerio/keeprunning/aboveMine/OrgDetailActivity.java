/*
 * Displays one running group's detail page and lets the user act on it. `requestOrgInfo` posts the
 * group id and fills every section from the `value` object of the response: header, notice, latest
 * activity, a top-three ranking and an action area. It also caches the parsed `OrgInfoModel` in
 * Realm. A one-shot location fix and the response both call `setGroupDistance`, which fills the
 * distance only once both the device position and the group position are known. Clicks in
 * `processClick` open other screens or send join, relation and cancel requests, which reload the
 * page on success. Results from child screens set `isChanged`, which `onBack` reports to the
 * caller.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmerio.sport.RunCalculator;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.EventInfoActivity;
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity;
import com.velmerio.keeprunning.aboveRun.ConcernedFriendActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.OrgInfoModel;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.BuildTypeUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgDetailActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();
    private Context mContext = this;
    private RelativeLayout ll_activity_latest;
    /**
     * Group type from the last load. The value "HealthTeam" hides the settings entry, and the type
     * is forwarded to the event list screen.
     */
    private String type;

    private TextView tv_shop_balance;
    private TextView tv_org_name;
    private TextView tv_guide_member;
    private TextView tv_org_distance;
    private TextView tv_org_members_number;
    private TextView tv_org_address_content;
    private TextView tv_org_introduction;
    private TextView tv_item_activity_status;
    private TextView tv_item_activity_type;
    private TextView tv_item_activity_time;
    private TextView tv_item_activity_name;
    private TextView tv_activity_create;
    private TextView tv_org_notice_content;
    private TextView tv_org_chat_button;
    private TextView tv_org_relation_cancel_request;
    private TextView tv_add_parent;
    private TextView tv_add_child;
    private ImageView iv_item_activity_head;
    private RelativeLayout rv_member_empty;
    private ImageView iv_org_detail_mine_head;
    private ImageView iv_org_bg;
    private ImageView iv_org_detail_vip;
    private RelativeLayout rl_org_activity_noneTip;
    private RelativeLayout rl_to_groupWallet;
    private RelativeLayout rl_to_pointShop;
    private RelativeLayout rl_to_orgCircle;
    private ImageView iv_org_head;
    private ImageView iv_run_org_statistics;
    private RecyclerView rv_member_ranking;
    private LinearLayout ll_org_ranking_more;
    private LinearLayout ll_activity_more;
    /**
     * Ranking adapter. It is created once in `initView`, and each successful load clears its rows
     * and refills them.
     */
    private MemberRankingAdapter mAdapter;
    private LinearLayout ll_notice_detail;
    private ConstraintLayout cl_org_add_relation;
    private ImageView iv_share_org;

    /**
     * Id of the group shown, read from the `ID_KEY` extra. Depending on the endpoint it is sent as
     * "id", "groupId" or "invitedRunningGroup".
     */
    private String orgId;
    /**
     * Caller's action extra. Only the value "Chat" changes anything: it adds extras to the result
     * in `onBack` and when the user exits the group.
     */
    private String action;
    /**
     * Id and action of the first entry of `sportsInfo`, used when the latest-activity row is
     * tapped. They stay null until a load returns at least one activity, and that row is hidden in
     * that case.
     */
    private String sportId;
    private String sportAction;
    private String orgName;
    /**
     * Id of the pending relation invitation from the last load. `cancelInvitation` sends it back
     * to the server.
     */
    private String invitationId;
    /**
     * Id of the group the user is acting from, taken from the "OtherGroupId" extra. It is sent as
     * "otherGroupId" when loading and as the initiating group in `addRelation`.
     */
    private String otherGroupId;
    /**
     * Chat group id from the model. It is passed with "ChatGroupJumpIn" whenever the chat button
     * leads into the chat room.
     */
    private String chatGroupId;
    /**
     * Raw text of the response's `value` object. It is handed unchanged to the settings screen in
     * `onSetting`.
     */
    private String orgDetailValueJson;
    /**
     * Detail JSON of the acting group, passed in by the caller. It supplies the permission set in
     * `initData` and the parent check when "add parent" is tapped.
     */
    private String otherOrgDetailValueJson;
    /**
     * Null whenever the response has no `membershipInfo` object. Both the chat button label and
     * its click handling branch first on this null check.
     */
    private JSONObject membershipInfoJsonObj;
    /**
     * Used as a set: each permission string from the caller's JSON becomes a key with an empty
     * value. `has("RELATE_GROUP")` then gates every relation control. If the extra is absent the
     * set stays empty, so those controls never appear.
     */
    private JSONObject otherGroupPermissionJson = new JSONObject();
    /**
     * Distance of the first member in `membersInfo`. It is the 100% reference for the ranking
     * bars, so the first row fills the whole background width.
     */
    private double firstDistance = 0;
    private int memberAmount;
    /**
     * Membership status from the model. The value 0 is treated as not joined, which leads to the
     * "申请加入" label and to join or sign-up actions on click.
     */
    private int userStatus;
    /**
     * Measured width of a ranking bar's background. It stays 0 until a posted runnable reads it
     * after layout, and later binds then reuse the cached value.
     */
    private int bgWidth = 0;
    /**
     * Becomes true only on a successful location callback. `setGroupDistance` refuses to compute
     * without it.
     */
    private boolean isLocation = false;
    private TencentLocation mMapLocation;
    /**
     * Group coordinates from `groupInfo`. They are set only when both latitude and longitude keys
     * exist; otherwise the distance is never shown.
     */
    private LatLng orgLatLng;
    private TencentLocationListener mLocationListener;


    //创建活动Id
    private final int CREATEEVENT = 200;
    //查看更多活动Id
    private final int ORGEVENTLIST = 201;
    //查看最新活动Id
    private final int DELETEITEM = 202;
    //组织设置
    private final int ORGSETTING = 203;
    /**
     * Request code for the membership sign-up screen. Any OK result from it simply reloads the
     * page.
     */
    private final int MEMBERSHIP_SIGN = 2345;

    /**
     * Set when a child screen returns OK or the "Edit_Type" extra is 200. `onBack` then returns
     * RESULT_OK to the caller.
     */
    private boolean isChanged = false;

    /**
     * Group logo URL. It starts as a default logo, is replaced by the model's logo on each load,
     * and is used for the header image and the share card.
     */
    private String orgPortraitUrl = ServerUrl.BASE_URL + "/upload/image/Logo.png";


    @Override
    protected View setContView() {
        // Inflates the page layout with no parent. Every `findView` call in `initView` resolves
        // against this tree.
        return View.inflate(this, R.layout.activity_org_detail, null);
    }

    @Override
    protected void initView() {
        // Binds every view used later. `requestOrgInfo` and the click handlers write to these
        // fields, so they must be bound before any response arrives.
        super.initView();
        isShowBack(true);

        iv_org_bg = findView(R.id.iv_org_bg);
        //组织头像
        iv_org_head = findView(R.id.iv_org_head);
        //数据统计
        iv_run_org_statistics = findView(R.id.iv_run_org_statistics);
        //组织名称
        tv_org_name = findView(R.id.tv_org_name);
        //指导成员
        tv_guide_member = findView(R.id.tv_guide_member);
        //组织距离
        tv_org_distance = findView(R.id.tv_org_distance);
        //组织人数
        tv_org_members_number = findView(R.id.tv_org_members_number);
        //组织简介
        tv_org_introduction = findView(R.id.tv_org_introduction);
        //地址
        tv_org_address_content = findView(R.id.tv_org_address_content);
        //公告
        ll_notice_detail = findView(R.id.ll_notice_detail);

        tv_org_notice_content = findView(R.id.tv_org_notice_content);
        //历史活动
        ll_activity_more = findView(R.id.ll_activity_more);
        rl_org_activity_noneTip = findView(R.id.rl_org_activity_noneTip);
        //创建活动
        tv_activity_create = findView(R.id.tv_activity_create);
        //正式组logo
        iv_org_detail_vip = ((ImageView) findViewById(R.id.iv_org_detail_vip));
        //最新活动
        ll_activity_latest = findView(R.id.ll_activity_latest);
        //最新活动头像
        iv_item_activity_head = findView(R.id.iv_item_activity_head);
        //最新活动名称
        tv_item_activity_name = findView(R.id.tv_item_activity_name);
        //最新活动时间
        tv_item_activity_time = findView(R.id.tv_item_activity_time);
        //最新活动类型
        tv_item_activity_type = findView(R.id.tv_item_activity_type);
        //最新活动状态
        tv_item_activity_status = findView(R.id.tv_item_activity_status);
        rl_to_groupWallet = findView(R.id.rl_to_groupWallet);
        rl_to_pointShop = findView(R.id.rl_to_pointShop);
        tv_shop_balance = findView(R.id.tv_shop_balance);
        rl_to_orgCircle = findView(R.id.rl_to_orgCircle);
        //排行查看更多
        ll_org_ranking_more = findView(R.id.ll_org_ranking_more);
        rv_member_ranking = findView(R.id.rv_member_ranking);
        rv_member_empty = findView(R.id.rv_member_empty);
        iv_org_detail_mine_head = findView(R.id.iv_org_detail_mine_head);
        // A vertical list manager for the ranking. At most three rows ever show, because the
        // adapter caps its count.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new MemberRankingAdapter(this);
        rv_member_ranking.setLayoutManager(manager);
        rv_member_ranking.setAdapter(mAdapter);
        //聊天按钮
        tv_org_chat_button = findView(R.id.tv_org_chat_button);
        //组织关系
        cl_org_add_relation = (ConstraintLayout) findView(R.id.cl_org_add_relation);
        tv_org_relation_cancel_request = (TextView) findView(R.id.tv_org_relation_cancel_request);
        tv_add_parent = (TextView) findView(R.id.tv_add_parent);
        tv_add_child = (TextView) findView(R.id.tv_add_child);
        iv_share_org = findView(R.id.iv_share_org);

    }

    @Override
    protected void initData() {
        // Reads the launch extras, builds the permission set, then starts the load. The permission
        // set must exist before the response handler checks it for "RELATE_GROUP".
        Intent intent = getIntent();
        orgId = intent.getStringExtra(AppConfig.ID_KEY);
        action = intent.getStringExtra(AppConfig.ACTION_KEY);
        otherGroupId = intent.getStringExtra("OtherGroupId");
        otherOrgDetailValueJson = intent.getStringExtra("OrgDetailValueJson");
        // Only the `permissionInfo` array of the caller's JSON is read here. A parse error is
        // logged and leaves the set empty, which hides the relation controls.
        if (otherOrgDetailValueJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(otherOrgDetailValueJson);
                JSONArray permissionJsonArray = jsonObject.optJSONArray("permissionInfo");
                if (permissionJsonArray != null && permissionJsonArray.length() > 0) {
                    for (int i = 0; i < permissionJsonArray.length(); i++) {
                        String data = permissionJsonArray.optString(i);
                        otherGroupPermissionJson.put(data, "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "orgDetailValueJson json error:" + e.getMessage());
            }
        }
        // An "Edit_Type" of 200 marks the page as changed from the start, so backing out returns
        // RESULT_OK even if nothing else happens here.
        if (intent.getIntExtra("Edit_Type", -1) == 200) {
            isChanged = true;
        }
        requestOrgInfo();
        // In the peak build type the share icon is hidden. `processClick` can then never reach the
        // share case.
        if (BuildTypeUtils.isPeak()) {
            iv_share_org.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the group detail and redraws the whole page. It is called on start and again after
     * join, cancel, relation and sign-up actions succeed, so every branch below sets visibilities
     * explicitly instead of relying on defaults.
     */
    private void requestOrgInfo() {

        // The dialog is closed in both listeners. A failed or empty response therefore still
        // removes it.
        LoadingDialogUtils.showLoadingDialog(mContext);

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", orgId);
        // The acting group id is sent only when it is non-empty. The server then reports relation
        // options and invitations between the two groups.
        if (otherGroupId != null && !otherGroupId.equals("")) {
            requestParams.put("otherGroupId", otherGroupId);
        }
        LogUtils.d(TAG, "requestOrgInfo-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/getRunningGroupInfo", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {

                        LogUtils.d(TAG, "requestOrgInfo--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();

                        try {
                            JSONObject responseJsonObj = new JSONObject(response.getResponseBody());


                            boolean success = responseJsonObj.optBoolean("success");
                            String message = responseJsonObj.optString("message");

                            // When success is false, only a toast with the server message is shown
                            // and the page keeps its previous content.
                            if (success) {
                                JSONObject value = responseJsonObj.optJSONObject("value");
                                // Returning here leaves the page unfilled. The loading dialog has
                                // already been closed above, so nothing stays blocked.
                                if (value == null) {
                                    return;
                                }
                                // Kept as text so the settings screen can parse it itself.
                                orgDetailValueJson = responseJsonObj.optString("value");

                                JSONObject groupInfoObj = value.optJSONObject("groupInfo");
                                if (groupInfoObj == null) {
                                    return;
                                }
                                Gson gson = new Gson();
                                // Gson maps `groupInfo` onto the model. The same instance feeds
                                // the header fields here and the Realm write at the end.
                                OrgInfoModel orgInfoModel = gson.fromJson(String.valueOf(groupInfoObj), OrgInfoModel.class);
                                userStatus = orgInfoModel.getUserStatus();
                                chatGroupId = orgInfoModel.getChatGroupId();
                                type = orgInfoModel.getType();
                                String typeName = orgInfoModel.getTypeName();
                                //头像
                                orgPortraitUrl = ServerUrl.BASE_URL + orgInfoModel.getLogo();
                                //名称
                                orgName = orgInfoModel.getName();
                                //人数
                                int member_amount = orgInfoModel.getMemberAmount();
                                memberAmount = member_amount;
                                orgInfoModel.isParentManager();
                                String vipOrgIcon = orgInfoModel.getVipOrgIcon();
                                JSONArray sportsArray = value.optJSONArray("sportsInfo");
                                JSONArray membersArray = value.optJSONArray("membersInfo");
                                membershipInfoJsonObj = value.optJSONObject("membershipInfo");
                                JSONObject invitationObj = value.optJSONObject("relationInvitation");
                                JSONArray optionsArray = value.optJSONArray("relationOptions");
                                JSONArray permissionJsonArray = value.optJSONArray("permissionInfo");

                                // The page title shows the server's type name, not the group name.
                                setTitle(typeName);
                                // The settings entry appears only when the user has at least one
                                // permission. A "HealthTeam" group hides it even then.
                                if (permissionJsonArray != null && permissionJsonArray.length() > 0) {
                                    if (type.equals("HealthTeam")) {
                                        isShowSetting(false);
                                    } else {
                                        isShowSetting(true);
                                    }

                                }

                                RequestOptions options = new RequestOptions()
                                        .error(R.drawable.ic_default_error)
                                        .placeholder(R.drawable.ic_default_error);

                                Glide.with(OrgDetailActivity.this)
                                        .load(orgPortraitUrl)
                                        .apply(options)
                                        .into(iv_org_head);

                                tv_org_name.setText(orgName);

                                // "Guide members" needs a member type of 3 or more, or the mentor
                                // or volunteer flag, and more than one member. For example, member
                                // type 3 with a member count of 1 keeps it hidden, because the
                                // only member would be the user.
                                if (orgInfoModel.getMemberType() >= 3 || orgInfoModel.isTeamMentor() || orgInfoModel.isTeamVolunteer()) {
                                    if (member_amount > 1) {
                                        tv_guide_member.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_guide_member.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_guide_member.setVisibility(View.GONE);
                                }

                                // Stores the group position and tries the distance now. If the
                                // location fix already arrived, the distance appears immediately;
                                // otherwise the location callback fills it later.
                                if (groupInfoObj.has("latitude") && groupInfoObj.has("longitude")) {
                                    orgLatLng = new LatLng(groupInfoObj.optDouble("latitude"), groupInfoObj.optDouble("longitude"));
                                    setGroupDistance();
                                }

                                // The member count is shown with the 人 suffix, e.g. 12 becomes
                                // "12人".
                                tv_org_members_number.setText(member_amount + "人");

                                // The VIP badge loads only for a non-empty icon path, which is
                                // prefixed with the base URL like the other image paths.
                                if (vipOrgIcon != null && !vipOrgIcon.equals("")) {
                                    iv_org_detail_vip.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(ServerUrl.BASE_URL + vipOrgIcon).into(iv_org_detail_vip);
                                } else {
                                    iv_org_detail_vip.setVisibility(View.GONE);
                                }

                                tv_org_introduction.setText(orgInfoModel.getDetail());
                                // `LinkMovementMethod` makes links inside the detail text respond
                                // to taps.
                                tv_org_introduction.setMovementMethod(LinkMovementMethod.getInstance());
                                if (!"".equals(orgInfoModel.getGroupPageBackground())) {
                                    Glide.with(OrgDetailActivity.this)
                                            .load(ServerUrl.BASE_URL + orgInfoModel.getGroupPageBackground())
                                            .into(iv_org_bg);
                                }

                                // `optString` returns "" for missing keys. City "A" with address
                                // "B" gives "A·B", and an empty address gives just "A".
                                String city = groupInfoObj.optString("city");
                                String address = groupInfoObj.optString("address");
                                String cityAddress = "";
                                if (!address.equals("")) {
                                    cityAddress = city + "·" + address;
                                } else {
                                    cityAddress = city;
                                }
                                tv_org_address_content.setText(cityAddress);

                                // An empty introduction URL hides the notice row, so the fallback
                                // text set here is not visible. Any other value shows the row, and
                                // tapping it opens the bulletin.
                                if ("".equals(orgInfoModel.getIntroductionUrl())) {
                                    tv_org_notice_content.setText("请访问" + getResources().getString(R.string.app_name) + "web端进行设置（http://web.example）");
                                    ll_notice_detail.setVisibility(View.GONE);
                                } else {
                                    tv_org_notice_content.setText("公告已出，请查收");
                                    ll_notice_detail.setVisibility(View.VISIBLE);
                                }
                                // Points are shown after the "当前积分：" label in the shop entry.
                                tv_shop_balance.setText("当前积分：" + orgInfoModel.getPoints());

                                // Only the first activity is shown. The "more" link and the latest
                                // row appear together, and the empty tip replaces both.
                                if (sportsArray != null && sportsArray.length() > 0) {
                                    ll_activity_more.setVisibility(View.VISIBLE);
                                    rl_org_activity_noneTip.setVisibility(View.GONE);
                                    ll_activity_latest.setVisibility(View.VISIBLE);
                                    // Unlike the `opt` getters, `getJSONObject` throws on a bad
                                    // entry. The catch below then skips everything after this
                                    // point, including the members list and the action area.
                                    JSONObject activityObj = sportsArray.getJSONObject(0);
                                    sportId = activityObj.optString("id");
                                    sportAction = activityObj.optString("action");
                                    RequestOptions activityOptions = new RequestOptions()
                                            .error(R.drawable.ic_default_error)
                                            .placeholder(R.drawable.ic_default_error);

                                    Glide.with(OrgDetailActivity.this)
                                            .load(ServerUrl.BASE_URL + activityObj.optString("postImg"))
                                            .apply(activityOptions)
                                            .into(iv_item_activity_head);

                                    tv_item_activity_name.setText(activityObj.optString("name"));

                                    long beginDate = activityObj.optLong("beginDate");
                                    long endDate = activityObj.optLong("endDate");
                                    // Both times use "MM-dd HH:mm" joined by "-". For example, a
                                    // start and end on the same day give "03-05 08:00-03-05
                                    // 10:00".
                                    String time = Utils.setDateFormat(beginDate, "MM-dd HH:mm") + "-" + Utils.setDateFormat(endDate, "MM-dd HH:mm");
                                    tv_item_activity_time.setText(time);
                                    tv_item_activity_type.setText(activityObj.optString("activityType"));
                                    // Each known state label gets its own color. A state not
                                    // listed keeps whatever color the view already had, including
                                    // one left over from a previous load.
                                    String state = activityObj.optString("state");
                                    if ("准备中".equals(state)) {
                                        tv_item_activity_status.setTextColor(SkinUtils.getColor(mContext, R.color.titleColor));
                                    } else if ("报名中".equals(state)) {
                                        tv_item_activity_status.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
                                    } else if ("已报名".equals(state)) {
                                        tv_item_activity_status.setTextColor(SkinUtils.getColor(mContext, R.color.secondMainColor));
                                    } else if ("进行中".equals(state)) {
                                        tv_item_activity_status.setTextColor(SkinUtils.getColor(mContext, R.color.secondMainColor));
                                    } else if ("活动结束".equals(state)) {
                                        tv_item_activity_status.setTextColor(SkinUtils.getColor(mContext, R.color.subTitleColor));
                                    }

                                    tv_item_activity_status.setText(state);
                                } else {
                                    ll_activity_more.setVisibility(View.GONE);
                                    rl_org_activity_noneTip.setVisibility(View.VISIBLE);
                                    ll_activity_latest.setVisibility(View.GONE);
                                }

                                // The first entry's `distanceSum` becomes the bar reference before
                                // the adapter is refilled, so binds triggered by `addAll` already
                                // see it.
                                if (membersArray != null && membersArray.length() > 0) {
                                    rv_member_empty.setVisibility(View.GONE);
                                    List<JSONObject> jsonObjectList = new ArrayList<>();
                                    for (int i = 0; i < membersArray.length(); i++) {
                                        JSONObject memberObj = membersArray.optJSONObject(i);
                                        if (i == 0) {
                                            firstDistance = memberObj.optDouble("distanceSum");
                                        }
                                        jsonObjectList.add(memberObj);
                                    }
                                    // Clearing before adding keeps reloads from appending
                                    // duplicate rows.
                                    mAdapter.removeAll();
                                    mAdapter.addAll(jsonObjectList);

                                } else {
                                    // With no members, the empty state shows the current user's
                                    // own small portrait as a circle.
                                    rv_member_empty.setVisibility(View.VISIBLE);
                                    RequestOptions mineHeadOptions = new RequestOptions()
                                            .error(R.drawable.ic_user_head_default)
                                            .placeholder(R.drawable.ic_user_head_default)
                                            .circleCrop();
                                    Glide.with(mContext)
                                            .load(ServerUrl.BASE_URL + AppConfig.SELFINFO.getPortraitSmall())
                                            .apply(mineHeadOptions)
                                            .into(iv_org_detail_mine_head);
                                }

                                // Exactly one of three action areas shows. With relation options
                                // and the relate permission, the add buttons show. Without
                                // options, a pending invitation plus the permission shows the
                                // cancel button. Otherwise the chat button shows. Each branch
                                // hides the other two.
                                if (optionsArray != null && optionsArray.length() > 0 && otherGroupPermissionJson.has("RELATE_GROUP")) {
                                    cl_org_add_relation.setVisibility(View.VISIBLE);
                                    tv_org_chat_button.setVisibility(View.GONE);
                                    tv_org_relation_cancel_request.setVisibility(View.GONE);
                                    // An option other than the two handled strings is ignored.
                                    // Each button is only made visible here.
                                    for (int i = 0; i < optionsArray.length(); i++) {
                                        String option = optionsArray.optString(i);
                                        if (option.equals("CAN_BE_PARENT")) {
                                            tv_add_parent.setVisibility(View.VISIBLE);
                                        } else if (option.equals("CAN_BE_CHILD")) {
                                            tv_add_child.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (invitationObj != null && otherGroupPermissionJson.has("RELATE_GROUP")) {
                                    cl_org_add_relation.setVisibility(View.GONE);
                                    tv_org_chat_button.setVisibility(View.GONE);
                                    String relation = invitationObj.optString("relation");
                                    invitationId = invitationObj.optString("id");
                                    if (relation.equals("parent")) {
                                        tv_org_relation_cancel_request.setText("取消加为父组织申请");
                                    } else {
                                        tv_org_relation_cancel_request.setText("取消加为子组织申请");
                                    }
                                    tv_org_relation_cancel_request.setVisibility(View.VISIBLE);
                                } else {
                                    cl_org_add_relation.setVisibility(View.GONE);
                                    tv_org_relation_cancel_request.setVisibility(View.GONE);
                                    tv_org_chat_button.setVisibility(View.VISIBLE);
                                    // Label table: with paid membership on, paymentStatus true
                                    // gives "进入聊天室". signInStatus 0, 1 and 2 give "审核中", "去缴费" and
                                    // "审核未通过". Any other status, including the -1 default for a
                                    // missing key, falls back to `userStatus`, where 0 gives
                                    // "申请加入" and else "进入聊天室".
                                    if (membershipInfoJsonObj != null) {
                                        boolean parentRunningGroupWithMembership = membershipInfoJsonObj.optBoolean("parentRunningGroupWithMembershipOn");
                                        boolean paymentStatus = membershipInfoJsonObj.optBoolean("paymentStatus");
                                        int signInStatus = membershipInfoJsonObj.optInt("signInStatus",-1);
                                        if (parentRunningGroupWithMembership) {
                                            if (paymentStatus) {
                                                tv_org_chat_button.setText("进入聊天室");
                                            } else if (signInStatus == 0) {
                                                tv_org_chat_button.setText("审核中");
                                            } else if (signInStatus == 1) {
                                                tv_org_chat_button.setText("去缴费");
                                            } else if (signInStatus == 2) {
                                                tv_org_chat_button.setText("审核未通过");
                                            } else {
                                                if (userStatus == 0) {
                                                    tv_org_chat_button.setText("申请加入");
                                                } else {
                                                    tv_org_chat_button.setText("进入聊天室");
                                                }
                                            }
                                        } else {
                                            // Without paid membership, the label depends only on
                                            // whether the user has joined.
                                            if (userStatus == 0) {
                                                tv_org_chat_button.setText("申请加入");
                                            } else {
                                                tv_org_chat_button.setText("进入聊天室");
                                            }
                                        }
                                    } else {
                                        if (userStatus == 0) {
                                            tv_org_chat_button.setText("申请加入");
                                        } else {
                                            tv_org_chat_button.setText("进入聊天室");
                                        }
                                    }
                                }


                                // A fresh Realm instance runs the write asynchronously. It is
                                // closed in both the success and the error callback, so it is
                                // released either way. `copyToRealmOrUpdate` inserts or replaces
                                // the row by its primary key.
                                final Realm tempRealm = Realm.getDefaultInstance();
                                tempRealm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.copyToRealmOrUpdate(orgInfoModel);
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        tempRealm.close();
                                        LogUtils.d(TAG, "requestOrgInfo--Realm--onSuccess:");
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        tempRealm.close();
                                        LogUtils.d(TAG, "requestOrgInfo--Realm--onError:" + error.getMessage());
                                    }
                                });

                            } else {
                                // The server message is appended to the failure text so the user
                                // sees the reason.
                                Utils.toastMessage(mContext, "数据获取失败" + message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(TAG, "requestOrgInfo-error:" + e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {

                        LogUtils.d(TAG, "requestOrgInfo--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                });

    }

    /**
     * Registers every clickable view with the base class's click routing, then asks once for a
     * fresh location.
     */
    @Override
    protected void initListener() {
        //点击监听
        setOnClick(tv_guide_member);
        setOnClick(ll_notice_detail);
        setOnClick(ll_activity_more);
        setOnClick(tv_activity_create);
        setOnClick(ll_activity_latest);
        setOnClick(ll_org_ranking_more);
        setOnClick(tv_org_chat_button);
        setOnClick(tv_org_relation_cancel_request);
        setOnClick(tv_add_parent);
        setOnClick(tv_add_child);
        setOnClick(iv_run_org_statistics);
        setOnClick(rl_to_groupWallet);
        setOnClick(rl_to_pointShop);
        setOnClick(rl_to_orgCircle);
        setOnClick(iv_share_org);

        // Only the `ERROR_OK` result is used. Any other result is logged and leaves `isLocation`
        // false, so the distance stays hidden.
        mLocationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                LogUtils.i(TAG, "onLocationChanged error:" + error + " reason:" + reason);
                if (error == TencentLocation.ERROR_OK) {
                    LogUtils.i(TAG, "onLocationChanged nation:" + location.getNation() + "--coordinateType:"
                            + location.getCoordinateType() + "--latitude:" + location.getLatitude()
                            + "--longitude:" + location.getLongitude());
                    isLocation = true;
                    mMapLocation = location;
                    setGroupDistance();
                }
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        };
        TencentLocationManager mManager;
        mManager = TencentLocationManager.getInstance(this);
        // A single fresh fix is requested with no request object. The main looper is passed for
        // the callback, which then updates the distance view.
        mManager.requestSingleFreshLocation(null, mLocationListener, Looper.getMainLooper());
    }

    @Override
    public void processClick(View v) {
        // One Intent is shared by the cases that open screens directly; the other cases ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_guide_member://指导成员
                guideMember();
                break;
            case R.id.ll_notice_detail://去公告详情
                // Notices, statistics, wallet, shop, circle and contest views all go through
                // `ActionSolveUtils` with an action name and the group id instead of an explicit
                // screen.
                new ActionSolveUtils(this).onClickRecommendItem("OrgBulletin", orgId);
                break;
            // Opens the full event list for result. An OK result from it marks the page changed
            // and may reload or close it.
            case R.id.ll_activity_more:
                intent.setClass(mContext, OrgEventListActivity.class);
                intent.putExtra("Org_ID", orgId);
                intent.putExtra("Type", type);
                intent.putExtra("MemberAmount", memberAmount);
                // The screen starts only if an activity resolves for the intent; otherwise the tap
                // does nothing.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, ORGEVENTLIST);
                }
                break;
            case R.id.tv_activity_create:
                showBottomDialog();
                break;

            case R.id.ll_activity_latest:
                // Contests go through the action router. Other activities open the event page for
                // result, so an OK return after a delete or edit marks the page changed.
                if (sportAction.equals("Contest")) {
                    new ActionSolveUtils(this).onClickRecommendItem(sportAction, sportId);
                } else {
                    intent.setClass(mContext, EventInfoActivity.class);
                    intent.putExtra(AppConfig.ID_KEY, sportId);
                    intent.putExtra(AppConfig.ACTION_KEY, sportAction);
                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, DELETEITEM);
                    }
                }

                break;
            case R.id.ll_org_ranking_more:
                intent.setClass(mContext, OrgMembersRankingActivity.class);
                intent.putExtra("Group_ID", orgId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
                break;
            // Tap handling follows the label logic but is not identical. Under paid membership,
            // paid goes to chat and signInStatus 1 opens the payment order. Otherwise `userStatus`
            // 0 starts sign-up, so the "审核中" and "审核未通过" labels also lead to sign-up or chat.
            // Without paid membership, 0 sends a join request and anything else enters chat.
            case R.id.tv_org_chat_button://聊天
                if (membershipInfoJsonObj != null) {
                    boolean parentRunningGroupWithMembership = membershipInfoJsonObj.optBoolean("parentRunningGroupWithMembershipOn");
                    boolean paymentStatus = membershipInfoJsonObj.optBoolean("paymentStatus");
                    int signInStatus = membershipInfoJsonObj.optInt("signInStatus",-1);
                    if (parentRunningGroupWithMembership) {
                        if (paymentStatus) {
                            new ActionSolveUtils(this).onClickRecommendItem("ChatGroupJumpIn",chatGroupId);
                        } else if (signInStatus == 1) {
                            new ActionSolveUtils(this).onClickRecommendItem("MembershipApplicationOrder","");
                        } else if (userStatus == 0) {
                            membershipSignUp();
                        } else {
                            new ActionSolveUtils(this).onClickRecommendItem("ChatGroupJumpIn",chatGroupId);
                        }
                    } else {
                        if (userStatus == 0) {
                            joinOrgApply();
                        } else {
                            new ActionSolveUtils(this).onClickRecommendItem("ChatGroupJumpIn",chatGroupId);
                        }
                    }
                } else {
                    // No membership info and not joined: this sends the same join request as
                    // `joinOrgApply`, with the same handling of each outcome.
                    if (userStatus == 0) {
                        LoadingDialogUtils.showLoadingDialog(mContext);

                        Map<String, String> requestParams = Utils.getBaseParams();
                        requestParams.put("groupId", orgId);
                        requestParams.put("userIdList", AppConfig.USER_ID);
                        LogUtils.d(TAG, "addRunGroupMember-requestParams:" + requestParams.toString());

                        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/addRunningGroupMember", requestParams,
                                new Response.Listener<ResponseData>() {
                                    @Override
                                    public void onResponse(ResponseData response) {
                                        LogUtils.d(TAG, "addRunGroupMember--response:" + response.toString());
                                        LoadingDialogUtils.closeLoadingDialog();

                                        try {
                                            JSONObject responseJsonObj = new JSONObject(response.getResponseBody());
                                            String message = responseJsonObj.optString("message");
                                            boolean success = responseJsonObj.optBoolean("success");
                                            if (success) {
                                                // A positive value means the user was added, so the
                                                // page reloads. Zero or less means an application is
                                                // pending, and confirming the non-cancelable dialog
                                                // closes the page.
                                                long value = responseJsonObj.optLong("value");
                                                if (value > 0) {
                                                    Utils.toastMessageLong(mContext, message);
                                                    requestOrgInfo();
                                                } else {
                                                    new AlertDialog.Builder(mContext)
                                                            .setTitle("申请已提交")
                                                            .setMessage(message)
                                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    finish();
                                                                }
                                                            }).setCancelable(false).show();
                                                }
                                            } else {
                                                // A rejected request shows the message and closes
                                                // the page. A parse error also closes it.
                                                Utils.toastMessageLong(mContext, message);
                                                finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            LogUtils.e(TAG, "addRunGroupMember-JSONException" + e.getMessage());
                                            finish();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(IOException error) {
                                        LogUtils.d(TAG, "addRunGroupMember--error:" + error.getMessage());
                                        LoadingDialogUtils.closeLoadingDialog();
                                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                                    }
                                });

                    } else {
                        new ActionSolveUtils(this).onClickRecommendItem("ChatGroupJumpIn", chatGroupId);
                    }
                }
                break;
            // Cancelling asks for confirmation first. Only the positive button calls
            // `cancelInvitation`; the negative button just dismisses.
            case R.id.tv_org_relation_cancel_request:
                new AlertDialog.Builder(this)
                        .setTitle("取消申请")
                        .setMessage("确定取消与该组织建立关系的申请吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelInvitation();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();


                break;
            // If the acting group's JSON says it already has a parent, a confirmation names that
            // group and its current parent before sending. With no JSON, no parent, or a parse
            // error, the request goes straight out.
            case R.id.tv_add_parent:
                if (otherOrgDetailValueJson != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(otherOrgDetailValueJson);
                        boolean hasParent = jsonObject.optBoolean("hasParent");
                        String parentGroupName = jsonObject.optString("parentGroupName");
                        if (hasParent) {
                            JSONObject groupInfoObj = jsonObject.optJSONObject("groupInfo");
                            // A missing `groupInfo` leaves the name empty, and the message still
                            // shows the parent name.
                            String orgName = groupInfoObj != null ? groupInfoObj.optString("name") : "";
                            new AlertDialog.Builder(this).setTitle("添加父组织确认").setMessage(orgName + "组织已有父组织(" + parentGroupName + "组织)，确认加为父组织将解除原先父组织，是否确认添加？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            addRelation("parent");
                                        }
                                    }).setNegativeButton("取消", null).show();
                        } else {
                            addRelation("parent");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "orgDetailValueJson json error:" + e.getMessage());
                        addRelation("parent");
                    }
                } else {
                    addRelation("parent");
                }

                break;
            // Adding as child needs no check and sends at once.
            case R.id.tv_add_child:
                addRelation("child");
                break;
            case R.id.iv_run_org_statistics://数据统计
                new ActionSolveUtils(this).onClickRecommendItem("OrgRunDashboard", orgId);
                break;
            case R.id.rl_to_groupWallet://组织钱包
                new ActionSolveUtils(this).onClickRecommendItem("GroupWallet", orgId);
                break;
            case R.id.rl_to_pointShop://积分商城
                new ActionSolveUtils(this).onClickRecommendItem("OrganizationPointShop", orgId);
                break;
            case R.id.rl_to_orgCircle://组织圈子
                new ActionSolveUtils(this).onClickRecommendItem("OrganizationCircle", orgId);
                break;
            // Shares a card with fixed title and content texts, the group logo and a page path
            // carrying the group id as "groupId".
            case R.id.iv_share_org:
                String userName = "我分享了一个组织！";
                String content = "组织分享";
                String tempUrl = orgPortraitUrl;
                String path = "pages/index/runners?groupId=" + orgId;
                ShareSDKUtils.shareWXMiNiApp(content, userName, tempUrl, path);
                break;
            default:
                break;
        }
    }

    /*
     * 展示底部弹窗
     * */
    private void showBottomDialog() {
        // Builds a bottom sheet with three event types. Each option only routes through
        // `ActionSolveUtils` with the group id; colors are ARGB ints.
        BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);
        builder.setTitle("选择活动类型", 0xff666666)
                .addOption("周跑", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        //跳转周跑创建界面
                        new ActionSolveUtils(OrgDetailActivity.this).onClickRecommendItem("CreateEvents", orgId, "5");

                    }
                })
                .addOption("月跑", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        //跳转月跑创建界面
                        new ActionSolveUtils(OrgDetailActivity.this).onClickRecommendItem("CreateEvents", orgId, "7");
                    }
                })
                .addOption("线上赛事", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        //跳转线上赛事创建界面
                        new ActionSolveUtils(OrgDetailActivity.this)
                                .onClickRecommendItem("contestCreation", orgId);
                    }
                });
        builder.create().show();
    }

    /**
     * Needs `membershipInfoJsonObj` to be non-null. It is only called from a branch that has
     * already checked this. The "invitationCodeRequired" flag is forwarded, and an OK result
     * reloads the page.
     */
    private void membershipSignUp() {
        Intent intent = new Intent(mContext, OrgMembershipSignUpInfoActivity.class);
        intent.putExtra("RunningGroupId", orgId);
        intent.putExtra("InvitationCodeRequired", membershipInfoJsonObj.optBoolean("invitationCodeRequired"));
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intent, MEMBERSHIP_SIGN);
        }
    }

    /**
     * Posts the current user id as a one-element "userIdList" for this group. Outcomes match the
     * inline join in `processClick`: added reloads, pending shows a closing dialog, failure closes
     * the page.
     */
    private void joinOrgApply() {
        LoadingDialogUtils.showLoadingDialog(mContext);

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", orgId);
        requestParams.put("userIdList", AppConfig.USER_ID);
        LogUtils.d(TAG, "addRunGroupMember-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/addRunningGroupMember", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "addRunGroupMember--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();

                        try {
                            JSONObject responseJsonObj = new JSONObject(response.getResponseBody());
                            String message = responseJsonObj.optString("message");
                            boolean success = responseJsonObj.optBoolean("success");
                            if (success) {
                                long value = responseJsonObj.optLong("value");
                                // `optLong` gives 0 when value is missing or not numeric, which
                                // counts as pending rather than added.
                                if (value > 0) {
                                    Utils.toastMessageLong(mContext, message);
                                    requestOrgInfo();
                                } else {
                                    new AlertDialog.Builder(mContext)
                                            .setTitle("申请已提交")
                                            .setMessage(message)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            }).setCancelable(false).show();
                                }
                            } else {
                                Utils.toastMessageLong(mContext, message);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, "addRunGroupMember-JSONException" + e.getMessage());
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "addRunGroupMember--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        // A network failure keeps the page open, unlike a server rejection, so the
                        // user can retry.
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });
    }

    /**
     * Sends the stored `invitationId`. On success it reloads, which hides the cancel button once
     * the server no longer reports the invitation.
     */
    private void cancelInvitation() {
        LoadingDialogUtils.showLoadingDialog(mContext);

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("invitationId", invitationId);
        LogUtils.d(TAG, "cancelInvitation-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/cancelInvitation", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "cancelInvitation--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseBody());
                            if (jsonObject.optBoolean("success")) {
                                LogUtils.d(TAG, "addRunGroupMember-response:" + response);
                                Utils.toastMessage(mContext, "申请已取消！");
                                requestOrgInfo();
                            } else {
                                Utils.toastMessage(mContext, "申请取消失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(mContext, "数据错误");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "cancelInvitation--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });

    }

    /**
     * Sends a JSON body naming the current user, the acting group as initiator and this group as
     * invited, with "parent" or "child". The server message is toasted whatever the outcome, and
     * the page reloads only on success.
     */
    private void addRelation(final String relationType) {
        try {
            LoadingDialogUtils.showLoadingDialog(mContext);

            JSONObject requestJson = Utils.getBaseJsonObj();
            requestJson.put("invitationInitiator", AppConfig.USER_ID);
            requestJson.put("invitationInitiateRunningGroup", otherGroupId);
            requestJson.put("invitedRunningGroup", orgId);
            requestJson.put("relation", relationType);//parent Or child
            LogUtils.d(TAG, "addRelation--requestJson:" + requestJson);

            new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/addRelationInvitation", requestJson,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "requestJson--response:" + response.toString());
                            LoadingDialogUtils.closeLoadingDialog();

                            try {
                                JSONObject responseObj = new JSONObject(response.getResponseBody());
                                boolean success = responseObj.optBoolean("success");
                                String message = responseObj.optString("message");
                                Utils.toastMessageLong(mContext, message);
                                if (success) {
                                    requestOrgInfo();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(IOException error) {
                            LogUtils.d(TAG, "requestJson--error:" + error.getMessage());
                            LoadingDialogUtils.closeLoadingDialog();
                            Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");

                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches up to 9999 members of page 0 and keeps everyone except the current user. The list is
     * handed over through the static `AppConfig.GUIDE_FRIEND_ARRAY`, not the intent, so it must be
     * set before the friend screen starts.
     */
    private void guideMember() {
        ArrayList<UserBasicInfo> guideUserList = new ArrayList<>();

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", orgId);
        requestParams.put("page", "0");
        requestParams.put("size", "9999");

        LogUtils.d(TAG, "guideMember-requestParams:" + requestParams.toString());


        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/getMembersForMentor", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {

                        LogUtils.d(TAG, "guideMember--response:" + response.toString());


                        try {
                            JSONObject responseJsonObj = new JSONObject(response.getResponseBody());
                            boolean success = responseJsonObj.optBoolean("success");

                            if (success) {
                                JSONObject valueObj = responseJsonObj.optJSONObject("value");
                                if (valueObj != null) {
                                    JSONArray list = valueObj.optJSONArray("list");
                                    if (list != null) {
                                        // `getJSONObject` throws on a bad entry. The catch then
                                        // keeps the members collected so far, and they are still
                                        // used below.
                                        for (int i = 0; i < list.length(); i++) {
                                            JSONObject memberObj = list.getJSONObject(i);
                                            String userId = memberObj.optString("userId");
                                            if (!AppConfig.USER_ID.equals(userId)) {
                                                String nickName = memberObj.optString("nickName");
                                                String portraitSmall = memberObj.optString("portraitSmall");
                                                UserBasicInfo userInfo = new UserBasicInfo();
                                                userInfo.setUserId(userId);
                                                userInfo.setNickName(nickName);
                                                userInfo.setPortraitSmall(portraitSmall);
                                                guideUserList.add(userInfo);
                                            }
                                        }
                                    }
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(TAG, "" + e.getMessage());
                        }

                        // Reached after parsing in every case. An empty list, whether from a
                        // failure or because only the user is in the group, produces the "no
                        // members" toast instead of opening the screen.
                        if (guideUserList.size() > 0) {
                            AppConfig.GUIDE_FRIEND_ARRAY = guideUserList;
                            Intent intent = new Intent(mContext, ConcernedFriendActivity.class);
                            intent.putExtra("OrgId", orgId);
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                startActivity(intent);
                            }
                        } else {
                            Utils.toastMessage(mContext, "还没有可指导的成员");
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A network error here is only logged, with no toast and no loading dialog to
                    // close.
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "guideMember--error:" + error.getMessage());
                    }
                });


    }

    @Override
    protected void onSetting() {
        // Opens settings with the last raw detail JSON. Before the first load finishes, that extra
        // is null.
        Intent intent = new Intent(mContext, OrgSettingActivity.class);
        intent.putExtra("Group_ID", orgId);
        intent.putExtra("OrgDetailValueJson", orgDetailValueJson);
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intent, ORGSETTING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results count. The four grouped codes always set `isChanged`. When the Intent is
        // non-null, only "exitOrg" acts: it closes this page with RESULT_OK, adding "ChatVisible"
        // false for chat callers. A null Intent reloads instead.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CREATEEVENT:
                case ORGEVENTLIST:
                case ORGSETTING:
                case DELETEITEM:
                    isChanged = true;
                    if (data != null) {
                        String eventType = data.getStringExtra("Event_Type");
                        if ("exitOrg".equals(eventType)) {
                            Intent intent = new Intent();
                            if ("Chat".equals(action)) {
                                intent.putExtra("ChatVisible", false);
                            }
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        requestOrgInfo();
                    }
                    break;
                // After sign-up returns OK, reloading refreshes the membership info and the chat
                // button label.
                case MEMBERSHIP_SIGN:
                    requestOrgInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onBack() {
        // The result is set only when something changed. For chat callers it includes the latest
        // group name, which may have been edited in settings.
        if (isChanged) {
            Intent intent = new Intent();
            if ("Chat".equals(action)) {
                intent.putExtra("Conversation_Name_Result", orgName);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBack();
    }

    /**
     * Shows at most the top three members, with rank icons and bars scaled to the first member's
     * distance. It reads the outer `firstDistance`, `bgWidth` and `orgId`, and caches `bgWidth`
     * for all rows.
     */
    private class MemberRankingAdapter extends RecyclerView.Adapter {

        private List<JSONObject> mAdapterData = new ArrayList<>();
        private Context mContext;

        public MemberRankingAdapter(Context context) {
            mContext = context;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            // `getItemViewType` returns the row index as `viewType`, and it is passed on to the
            // holder.
            v = LayoutInflater.from(mContext).inflate(R.layout.item_run_group_members_ranking, parent, false);
            return new ContentHolder(v, viewType);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ContentHolder) {
                ContentHolder mHolder = (ContentHolder) holder;
                // Rows 0, 1 and 2 get the first, second and third icons. The count never exceeds
                // 3, so every visible row gets one.
                mHolder.iv_run_group_member_ranking.setVisibility(View.VISIBLE);
                if (position == 0) {
                    mHolder.iv_run_group_member_ranking.setImageResource(R.drawable.ic_run_group_the_first);
                } else if (position == 1) {
                    mHolder.iv_run_group_member_ranking.setImageResource(R.drawable.ic_run_group_the_second);
                } else if (position == 2) {
                    mHolder.iv_run_group_member_ranking.setImageResource(R.drawable.ic_run_group_the_third);
                }


                // Member keys differ from other responses: "id" for the user and "nick_name" for
                // the name. Both go to `Utils.displayName`.
                JSONObject memberInfo = mAdapterData.get(position);

                final String userPortrait = memberInfo.optString("portraitSmall");
                final String userId = memberInfo.optString("id");
                String userNickName = memberInfo.optString("nick_name");
                final double distanceSum = memberInfo.optDouble("distanceSum");

                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default)
                        .circleCrop();

                Glide.with(mContext)
                        .load(ServerUrl.BASE_URL + userPortrait)
                        .apply(options)
                        .into(mHolder.iv_run_group_member_head);

                mHolder.tv_run_group_member_name.setText(Utils.displayName(userId, userNickName));

                String convertLength = Utils.getConvertLength(distanceSum);
                mHolder.tv_run_group_member_total.setText(convertLength);
                // Bar width is `bgWidth * distanceSum / firstDistance`. For example, 600 px, 15 km
                // and a leader at 20 km give 450 px. A zero reference leaves the bar untouched, so
                // there is no division by zero.
                if (bgWidth > 0) {
                    if (firstDistance > 0) {
                        double percentWidth = bgWidth * distanceSum / firstDistance;
                        LogUtils.d(TAG, "MyselfRankingHolder--bgWidth:" + bgWidth + "--percentWidth:" + percentWidth);
                        mHolder.tv_run_group_member_total_chart.setWidth((int) percentWidth);
                    }

                } else {
                    // Before layout the background width is 0, so it is read in a posted runnable
                    // after layout. Each row bound before then posts its own runnable, and later
                    // binds use the cached width.
                    mHolder.tv_run_group_member_chart_background.post(new Runnable() {
                        @Override
                        public void run() {
                            bgWidth = mHolder.tv_run_group_member_chart_background.getWidth();
                            LogUtils.d(TAG, "ContentHolder--bgWidth:" + bgWidth);
                            if (firstDistance > 0 && bgWidth > 0) {
                                double percentWidth = bgWidth * distanceSum / firstDistance;
                                LogUtils.d(TAG, "MyselfRankingHolder--bgWidth:" + bgWidth + "--percentWidth:" + percentWidth);
                                mHolder.tv_run_group_member_total_chart.setWidth((int) percentWidth);
                            }
                        }
                    });
                }

                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id "10000" shows a toast from the `robot_say_about_self` string
                        // instead of opening a profile.
                        if ("10000".equals(userId)) {
                            Utils.toastMessage(mContext, getResources().getString(R.string.robot_say_about_self));

                        } else {
                            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                            intent.putExtra(AppConfig.ACTION_KEY, "AddressList");
                            intent.putExtra(AppConfig.ID_KEY, userId);
                            // The group id goes with the member id so the contact page opens in
                            // the context of this group.
                            intent.putExtra("RunningGroupId", orgId);
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Every row index is its own view type, so a holder created for one row is never recycled
         * into another.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // The list may hold every member from the response, but only the first three are
            // displayed, e.g. 5 entries give 3 rows.
            if (mAdapterData.size() > 3) {
                return 3;
            } else {
                return mAdapterData.size();
            }
        }

        /**
         * Removes repeatedly at the same index because later items shift down. For example,
         * position 1 with count 2 on [a,b,c,d] leaves [a,d].
         */
        protected void remove(int position, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, itemCount);
        }

        /**
         * Clears all rows with a full refresh. `requestOrgInfo` calls this before `addAll` so a
         * reload replaces rows instead of appending.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * Inserts one row at the given index and notifies just that insertion.
         */
        public void add(JSONObject jsonObject, int position) {
            mAdapterData.add(position, jsonObject);
            notifyItemInserted(position);
        }


        /**
         * Appends and notifies the new range. For example, 0 existing and 3 new gives start 3-3=0
         * and count 3.
         */
        private void addAll(List<JSONObject> newData) {
            mAdapterData.addAll(mAdapterData.size(), newData);
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            notifyItemRangeInserted(mAdapterData.size() - newData.size(), newData.size());
        }


        /**
         * Holds the views of one ranking row. The chart background and the chart bar are separate
         * views: the bar's width is set relative to the background's measured width.
         */
        private class ContentHolder extends RecyclerView.ViewHolder {
            private ImageView iv_run_group_member_ranking;
            private TextView tv_run_group_member_ranking;
            private ImageView iv_run_group_member_head;
            private TextView tv_run_group_member_name;
            private TextView tv_run_group_member_total;
            private TextView tv_run_group_member_chart_background;
            private TextView tv_run_group_member_total_chart;

            /**
             * The `position` argument receives the view type, which here equals the row index. The
             * constructor does not keep it.
             */
            public ContentHolder(View itemView, final int position) {
                super(itemView);
                iv_run_group_member_ranking = (ImageView) itemView.findViewById(R.id.iv_run_group_member_ranking);
                tv_run_group_member_ranking = (TextView) itemView.findViewById(R.id.tv_run_group_member_ranking);
                iv_run_group_member_head = (ImageView) itemView.findViewById(R.id.iv_run_group_member_head);
                tv_run_group_member_name = (TextView) itemView.findViewById(R.id.tv_run_group_member_name);
                tv_run_group_member_total = (TextView) itemView.findViewById(R.id.tv_run_group_member_total);
                tv_run_group_member_chart_background = (TextView) itemView.findViewById(R.id.tv_run_group_member_chart_background);
                tv_run_group_member_total_chart = (TextView) itemView.findViewById(R.id.tv_run_group_member_total_chart);

            }
        }
    }

    //设置组织距离
    private void setGroupDistance() {
        // Runs from both the location callback and the load response, and acts only when both
        // positions exist. Whichever arrives second fills the view, in miles or the other unit
        // depending on the user's distance style.
        if (isLocation && mMapLocation != null && orgLatLng != null) {
            double distance = RunCalculator.computeDistance(mMapLocation.getLatitude(), mMapLocation.getLongitude(), orgLatLng.latitude, orgLatLng.longitude);
            String distanceDescription = RunCalculator.getDistanceDescription(distance, AppConfig.SELFINFO.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE));
            tv_org_distance.setText(distanceDescription);
            tv_org_distance.setVisibility(View.VISIBLE);
        }
    }
}
