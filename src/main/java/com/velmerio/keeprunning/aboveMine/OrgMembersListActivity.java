/*
 * Shows the members of one group, loaded page by page from the server, and lets a user with the
 * right permissions change members' roles and flags or remove them. initView reads the intent
 * extras, turns the permission list into a key set, sets up the list and the swipe layout, and
 * makes the first request. Status tabs, pull-to-refresh, push-to-load, a successful edit and a
 * returning search screen each set page and refreshType and then call getMembersListById. Its
 * response either appends to the adapter or replaces the adapter's rows, depending on refreshType.
 * The fields page, refreshType and activeStatus are shared by the request builder, the callbacks
 * and the adapter. isChanged makes the back action return RESULT_OK.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.velmerio.keeprunning.view.LFSwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects the extras "Edit_Type", "Group_ID", "Member_Type", "IsMembershipManagementType" and
 * "OrgDetailValueJson", and forwards the same set to the search screen.
 */
public class OrgMembersListActivity extends BaseTitleActivity {

    /**
     * Tag for every log line written by this screen.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the activity itself; dialogs, toasts and intents use it, and the adapter receives it.
     */
    private Context mContext = this;

    /**
     * Created in initView; every list change goes through its addAll or changedAll.
     */
    RunGroupMembersListAdapter mAdapter;

    private LFSwipeRefreshLayout srl_run_group_members_list;

    private RecyclerView rv_run_group_members_list;

    /**
     * Header and footer widgets are assigned in createHeaderView and createFooterView; the pull
     * and push listeners use them, so those builders must run before the user can drag the list.
     */
    private ProgressBar progressBar,footerProgressBar;
    private TextView textView,footerTextView;
    private ImageView imageView,footerImageView;

    /**
     * A value of -1 means the "Edit_Type" extra was absent; otherwise it is only forwarded to the
     * search screen.
     */
    private int edit_type;
    /**
     * Read in the response callbacks: 2 appends the page to the list, any other value replaces the
     * list; a failed request with 2 also rolls page back by one.
     */
    private int refreshType = 0;//刷新类型（0全新刷新；1下拉刷新；2上拉加载）
    /**
     * Sent with the request only in membership-management mode, and the adapter shows the per-row
     * menu button only while it is 1; outside that mode it never leaves 1.
     */
    private int activeStatus = 1;//成员状态（0未激活；1已激活；2已终止）
    /**
     * The first request and every reset use 0; each push-to-load adds 1 before requesting.
     */
    private int page = 0;
    /**
     * A response with fewer rows than this is treated as the last page, e.g. 13 rows when 20 are
     * asked for.
     */
    private final int size = 20;//每页数量
    /**
     * A positive value selects the management title; the value is also forwarded to the search
     * screen.
     */
    private int selfMemberType;
    private String groupId;
    /**
     * Kept as the raw string so it can be passed on unchanged to the search screen.
     */
    private String orgDetailValueJson;

    /**
     * Set after the search screen returns RESULT_OK or after a member is removed; onBack reads it.
     */
    private boolean isChanged = false;
    /**
     * Controls tab visibility, whether activeStatus is sent, and which ACTION_KEY value the
     * details screen receives.
     */
    private boolean isMembershipManagementType;

    private TextView tv_search_input;

    private ConstraintLayout cl_org_member_list_status_group;
    private TextView tv_org_member_list_activated_status;
    private TextView tv_org_member_list_unactivated_status;
    private TextView tv_org_member_list_terminated_status;

    /**
     * Used as a set of permission names: each name becomes a key with an empty value, and all
     * checks use has(). For example ["REMOVE","GRANT_ADMIN"] yields those two keys.
     */
    private JSONObject permissionJson = new JSONObject();

    @Override
    protected View setContView() {
        // Inflated without a parent; this view is handed to the base class as the screen's
        // content.
        return View.inflate(this, R.layout.activity_run_group_members_list,null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The base setup runs first, before this screen reads its extras and views.
        super.initView();

        // Extras are read before any view work because the title, tab visibility and first request
        // depend on them.
        edit_type = getIntent().getIntExtra("Edit_Type", -1);
        groupId = getIntent().getStringExtra("Group_ID");
        selfMemberType = getIntent().getIntExtra("Member_Type", -1);
        isMembershipManagementType = getIntent().getBooleanExtra("IsMembershipManagementType", false);

        LogUtils.d(TAG, "edit_type:" + edit_type + "--groupId:" + groupId + "--selfMemberType:" + selfMemberType);
        // An absent Edit_Type is logged and the screen is asked to finish.
        if (edit_type == -1) {
            LogUtils.e(TAG, "type数据错误");
            this.finish();
        }

        orgDetailValueJson = getIntent().getStringExtra("OrgDetailValueJson");
        // Without this extra, permissionJson stays empty, so has() never matches and no row shows
        // the menu button.
        if (orgDetailValueJson != null) {
            try {
                JSONObject valueJson = new JSONObject(orgDetailValueJson);
                JSONArray jsonArray = valueJson.optJSONArray("permissionInfo");
                // Duplicate names in the array collapse into one key, since put replaces the
                // earlier value.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String permission = jsonArray.optString(i);
                        permissionJson.put(permission, "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "orgDetailValueJson json error:"+e.getMessage());
            }
        }

        cl_org_member_list_status_group = (ConstraintLayout) findView(R.id.cl_org_member_list_status_group);
        tv_org_member_list_activated_status = (TextView) findView(R.id.tv_org_member_list_activated_status);
        tv_org_member_list_unactivated_status = (TextView) findView(R.id.tv_org_member_list_unactivated_status);
        tv_org_member_list_terminated_status = (TextView) findView(R.id.tv_org_member_list_terminated_status);

        tv_search_input = (TextView) findView(R.id.tv_search_input);
        srl_run_group_members_list = (LFSwipeRefreshLayout) findView(R.id.srl_run_group_members_list);
        rv_run_group_members_list = (RecyclerView) findView(R.id.rv_run_group_members_list);

        isShowBack(true);
        // A positive member type gives the member-management title; zero, negative or missing
        // gives the plain member-list title.
        if(selfMemberType > 0){
            setTitle("成员管理");
        }else {
            setTitle("组织成员");
        }

        // The status tabs appear only in membership-management mode; in the other mode the list
        // stays on activeStatus 1.
        if(isMembershipManagementType){
            cl_org_member_list_status_group.setVisibility(View.VISIBLE);
        }else {
            cl_org_member_list_status_group.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter starts with an empty list until the first response arrives.
        mAdapter = new RunGroupMembersListAdapter(mContext);

        rv_run_group_members_list.setLayoutManager(linearLayoutManager);
        rv_run_group_members_list.setAdapter(mAdapter);

        // Builds the header and footer views that the refresh listeners use.
        initSwipeRefreshLayout();

        // refreshType is still 0 and page is 0 here, so the first response replaces the empty
        // list; passing true allows the end-of-data toast.
        getMembersListById(true);
    }

    @Override
    protected void initListener() {
        // All three status tabs and the search box are handled in processClick.
        setOnClick(tv_org_member_list_activated_status);
        setOnClick(tv_org_member_list_unactivated_status);
        setOnClick(tv_org_member_list_terminated_status);

        setOnClick(tv_search_input);

    }
    @Override
    public void processClick(View v) {
        // Only the search branch builds an intent; the tab branches leave it null.
        Intent mIntent = null;

        switch (v.getId()) {
            case R.id.tv_search_input:
                // The search screen gets the same context extras as this screen; its result comes
                // back to onActivityResult under request code 40002.
                mIntent = new Intent(mContext, OrgMembersSearchActivity.class);
                mIntent.putExtra("Edit_Type", edit_type);
                mIntent.putExtra("Group_ID", groupId);
                mIntent.putExtra("Member_Type", selfMemberType);
                mIntent.putExtra("OrgDetailValueJson", orgDetailValueJson);

                // The activity is started only if the package manager can resolve the intent.
                if (getPackageManager().resolveActivity(mIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(mIntent, 40002);
                }
                break;
            case R.id.tv_org_member_list_activated_status:
                // Switching tabs starts a fresh list: page 0 and refreshType 0 make the response
                // replace the rows, and false suppresses the end-of-data toast.
                activeStatus = 1;
                refreshType = 0;
                page = 0;
                refreshStatusSelectTab((TextView) v);
                getMembersListById(false);
                break;
            case R.id.tv_org_member_list_unactivated_status:
                activeStatus = 0;
                refreshType = 0;
                page = 0;
                refreshStatusSelectTab((TextView) v);
                getMembersListById(false);
                break;
            case R.id.tv_org_member_list_terminated_status:
                activeStatus = 2;
                refreshType = 0;
                page = 0;
                refreshStatusSelectTab((TextView) v);
                getMembersListById(false);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to the title color and normal font size, then gives the chosen tab the
     * main color and the big font size; sizes are given in pixels from dimension resources.
     */
    private void refreshStatusSelectTab(TextView currentTab) {
        tv_org_member_list_activated_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_org_member_list_activated_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));
        tv_org_member_list_unactivated_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_org_member_list_unactivated_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));
        tv_org_member_list_terminated_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_org_member_list_terminated_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));
        currentTab.setTextColor(SkinUtils.getColor(this, R.color.mainColor));
        currentTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_big));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from request 40002 triggers a reload of page 0; other results and codes
        // are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 40002:
                        // The change is marked so that leaving this screen also reports RESULT_OK
                        // to its caller.
                        isChanged = true;
                        refreshType = 0;
                        page = 0;
                        getMembersListById(false);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onBack() {
        // Reports a change only if one happened, then lets the base class handle the back action.
        if(isChanged){
            setResult(RESULT_OK);
        }
        super.onBack();
    }

    //-----------------上下拉刷新部分--------------//
    private void initSwipeRefreshLayout() {
        // The header color, header view and footer view are installed before the listeners are
        // set.
        srl_run_group_members_list.setRefreshing(false);
        srl_run_group_members_list.setHeaderViewBackgroundColor(SkinUtils.getColor(mContext, R.color.background));
        srl_run_group_members_list.setHeaderView(createHeaderView());
        srl_run_group_members_list.setFooterView(createFooterView());
        srl_run_group_members_list.setTargetScrollWithLayout(true);

        // Pull-to-refresh shows the progress state in the header, then reloads page 0 after a
        // short delay.
        srl_run_group_members_list.setOnPullRefreshListener(new LFSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.d(TAG, "刷新ing");
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // After 100 ms the spinner is stopped and refreshType 1 with page 0 is requested;
                // since 1 is not 2, the response replaces the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl_run_group_members_list.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        LogUtils.d(TAG, "刷新完成");
                        refreshType = 1;
                        page = 0;
                        getMembersListById(true);
                    }
                }, 100);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The text and arrow follow the pull: once a release would refresh, the arrow
                // turns 180 degrees and the text changes.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });

        // Push-to-load requests the next page and appends it to the list.
        srl_run_group_members_list.setOnPushLoadMoreListener(new LFSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // After 100 ms page goes up by one and refreshType becomes 2; if the request then
                // fails or returns success false, page is set back. Example: page 2 becomes 3 for
                // the request, and a failure returns it to 2 so the next push asks for page 3
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        srl_run_group_members_list.setLoadMore(false);
                        refreshType = 2;
                        page = page + 1;
                        getMembersListById(true);
                    }
                }, 100);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow uses the opposite rotation from the header arrow: 0 when a
                // release would load, 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }


        });
    }

    /**
     * Requests one page of members for groupId using the current page, size and, in management
     * mode, activeStatus; notHint true allows the end-of-data toast.
     */
    private void getMembersListById(boolean notHint) {
        // Collects only this response's rows; the adapter merges them according to refreshType.
        final List<JSONObject> newDataList = new ArrayList<JSONObject>();

        Map<String, String> requestParamsMap = Utils.getBaseParams();
        requestParamsMap.put("id", groupId);
        requestParamsMap.put("page", String.valueOf(page));
        requestParamsMap.put("size", String.valueOf(size));
        if(isMembershipManagementType){
            requestParamsMap.put("activeStatus", String.valueOf(activeStatus));
        }
        LogUtils.d(TAG, "getRunGroupMembers-requestParams:" + requestParamsMap.toString());
        // Posts the form to /runningGroup/getMembersByGroupId; the listener below handles the body
        // and the error listener handles IO failures.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL.concat("/runningGroup/getMembersByGroupId"), requestParamsMap, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getRunGroupMembers--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    // With success false the list is left unchanged, and only a load-more request
                    // rolls page back.
                    if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                        JSONObject value = NullableJSONObjectUtils.getJSONObject(jsonObject, "value");
                        JSONArray list = NullableJSONObjectUtils.getJSONArray(value, "list");
                        // Each element of value.list is kept as a JSONObject row in server order.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject memberJson = list.getJSONObject(i);
                            newDataList.add(memberJson);
                        }
                        // Only load-more (2) appends; the initial load, tab switches, reloads
                        // after edits (0) and pull-to-refresh (1) replace the whole list.
                        if(refreshType == 2){
                            mAdapter.addAll(newDataList);
                        }else {
                            mAdapter.changedAll(newDataList);
                        }
                        // With size 20, a page of 13 rows shows the toast when notHint is true; a
                        // last page of exactly 20 rows shows no toast, and the next push then gets
                        // 0 rows and shows it.
                        if(list.length() < size && notHint){
                            Utils.toastMessage(mContext,"已加载全部数据！");
                        }
                    } else if (refreshType == 2) {
                        page = page - 1;
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the list keeps its current rows.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getRunGroupMembers--error:" + error.getMessage());
                // A network error on load-more puts page back so the next push asks for the same
                // page; other request types only log.
                if (refreshType == 2) {
                    page = page - 1;
                }
            }
        });
    }

    private View createFooterView() {
        // Inflated with the swipe layout's context and no parent; the layout attaches it.
        View footerView = LayoutInflater.from(srl_run_group_members_list.getContext()).inflate(R.layout.swipe_refresh_layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        // Initial footer state: spinner hidden, down arrow visible, prompt text set.
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    private View createHeaderView() {
        // Initial header state is set up the same way: prompt text, visible down arrow, hidden
        // spinner.
        View headView = LayoutInflater.from(srl_run_group_members_list.getContext()).inflate(R.layout.swipe_refresh_layout_head, null);
        progressBar = (ProgressBar) headView.findViewById(R.id.pb_view);
        textView = (TextView) headView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) headView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headView;
    }

    /**
     * Asks for confirmation before making the member type-7 (the role shown as leader); the dialog
     * can't be dismissed by back or an outside tap, and its only button calls grantMemberType with
     * 7.
     */
    private void confirmGrantLeader(final String userId) {
        new AlertDialog.Builder(mContext)
                .setTitle("任命团长")
                .setMessage("任命该成员为团长，原团长则自动解除团长权限。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        grantMemberType(userId, 7);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Posts groupId, targetUser and memberType to /runningGroup/grantMemberType; the options use
     * 7, 5 and 3 to grant roles and 0 to remove one.
     */
    private void grantMemberType(final String id, final int memberType) {
        Map<String, String> requestParamsMap = Utils.getBaseParams();

        requestParamsMap.put("groupId", groupId);
        requestParamsMap.put("targetUser", id);
        requestParamsMap.put("memberType", String.valueOf(memberType));

        LogUtils.d(TAG, "grantMemberType-requestParams:" + requestParamsMap.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL.concat("/runningGroup/grantMemberType"), requestParamsMap, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "grantMemberType--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                        Utils.toastMessage(mContext,"设置成功");
                        // Granting type 7 ends this screen with RESULT_OK instead of reloading;
                        // any other type reloads page 0 and replaces the list.
                        if(memberType == 7){
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            refreshType = 0;
                            page = 0;
                            getMembersListById(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "grantMemberType--error:" + error.getMessage());
                // Network failures show a toast; a success false body shows nothing and changes
                // nothing.
                Utils.toastMessage(mContext,"当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Sends one flag as the string "true" or "false" under the given key; the menu uses the keys
     * teamMentor, teamVolunteer and notAttendingActivities.
     */
    private void changeMemberInfo(String id, String key, boolean value) {
        Map<String, String> requestParamsMap = Utils.getBaseParams();

        requestParamsMap.put("groupId", groupId);
        requestParamsMap.put("targetUser", id);
        requestParamsMap.put(key, String.valueOf(value));

        LogUtils.d(TAG, "changeMemberInfo-requestParams:" + requestParamsMap.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL.concat("/runningGroup/changeMemberInfo"), requestParamsMap, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "changeMemberInfo--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                        Utils.toastMessage(mContext,"设置成功");
                        // On success the list is reloaded from page 0 so the row shows the new
                        // flag; isChanged is not set here.
                        refreshType = 0;
                        page = 0;
                        getMembersListById(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "changeMemberInfo--error:" + error.getMessage());
                Utils.toastMessage(mContext,"当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Removes one member by passing their id as userIdList to /runningGroup/exitGroup.
     */
    private void deleteMember(final String id) {
        Map<String, String> requestParamsMap = Utils.getBaseParams();

        requestParamsMap.put("groupId", groupId);
        requestParamsMap.put("userIdList", id);

        LogUtils.d(TAG, "deleteMember-requestParams:" + requestParamsMap.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL.concat("/runningGroup/exitGroup"), requestParamsMap, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "deleteMember--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                        Utils.toastMessage(mContext,"删除成功");
                        // Removal marks the screen changed, so the caller gets RESULT_OK on back,
                        // and then reloads page 0.
                        isChanged = true;
                        refreshType = 0;
                        page = 0;
                        getMembersListById(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteMember--error:" + error.getMessage());
                Utils.toastMessage(mContext,"当前网络不给力，请稍后再试");
            }
        });
    }

    // -------------------------成员列表适配器--------------------------//
    private class RunGroupMembersListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        /**
         * Rows are read by position in onBindViewHolder; changedAll replaces them and addAll
         * appends to them.
         */
        private List<JSONObject> mAdapterData;

        public RunGroupMembersListAdapter(Context mContext) {
            this.mContext = mContext;
            mAdapterData = new ArrayList<JSONObject>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, as RecyclerView requires.
            View contactItem = LayoutInflater.from(mContext).inflate(R.layout.item_run_group_members, parent, false);
            RecyclerView.ViewHolder holder = new MemberHolder(contactItem);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MemberHolder) {
                MemberHolder memberHolder = (MemberHolder) holder;
                // The first row hides its divider line; every other row shows it.
                if(position == 0){
                    memberHolder.tv_divider_line.setVisibility(View.GONE);
                }else {
                    memberHolder.tv_divider_line.setVisibility(View.VISIBLE);
                }
                final JSONObject member = mAdapterData.get(position);
                // Fields are read with opt methods, so a missing field gives an empty string, 0 or
                // false; a missing memberType counts as 0, an ordinary member.
                final String nickName = member.optString("nickName");
                String content = member.optString("content");
                String portraitSmall = member.optString("portraitSmall");
                int gender = member.optInt("gender");
                final String userId = member.optString("userId");
                final int memberType = member.optInt("memberType", 0);
                final boolean teamMentor = member.optBoolean("teamMentor");
                final boolean teamVolunteer = member.optBoolean("teamVolunteer");
                final int volunteerFlag = member.optInt("volunteerFlag", 0);
                final boolean notAttendingActivities = member.optBoolean("notAttendingActivities");

                // The menu button appears only on the activated tab and only if the user holds the
                // permission for the row's current type: 7 needs GRANT_LEADER, 5 GRANT_ASSISTANT,
                // 3 GRANT_ADMIN, 0 REMOVE. Example: a type-5 row with only REMOVE granted gets no
                // button, and any other type never does.
                if (activeStatus == 1) {
                    boolean isShowMore = false;
                    //按成员类型判断是否有管理权限
                    if (memberType == 7 && permissionJson.has("GRANT_LEADER")) {
                        isShowMore = true;
                    } else if (memberType == 5 && permissionJson.has("GRANT_ASSISTANT")) {
                        isShowMore = true;
                    } else if (memberType == 3 && permissionJson.has("GRANT_ADMIN")) {
                        isShowMore = true;
                    } else if (memberType == 0 && permissionJson.has("REMOVE")) {
                        isShowMore = true;
                    }

                    if (isShowMore) {
                        memberHolder.iv_more_choose.setVisibility(View.VISIBLE);
                    }else {
                        memberHolder.iv_more_choose.setVisibility(View.GONE);
                    }
                }else {
                    memberHolder.iv_more_choose.setVisibility(View.GONE);
                }

                // Type 7 is labelled leader, 5 deputy leader and 3 administrator; any other type
                // hides the label.
                if (memberType == 7) {
                    memberHolder.tv_member_manager.setText("团长");
                    memberHolder.tv_member_manager.setVisibility(View.VISIBLE);
                } else if (memberType == 5) {
                    memberHolder.tv_member_manager.setText("副团长");
                    memberHolder.tv_member_manager.setVisibility(View.VISIBLE);
                } else if (memberType == 3) {
                    memberHolder.tv_member_manager.setText("管理员");
                    memberHolder.tv_member_manager.setVisibility(View.VISIBLE);
                }else {
                    memberHolder.tv_member_manager.setVisibility(View.GONE);
                }

                // The mentor and volunteer badges follow the two booleans directly.
                if (teamMentor) {
                    memberHolder.tv_member_mentor.setVisibility(View.VISIBLE);
                } else {
                    memberHolder.tv_member_mentor.setVisibility(View.GONE);
                }
                if (teamVolunteer) {
                    memberHolder.tv_member_volunteer.setVisibility(View.VISIBLE);
                } else {
                    memberHolder.tv_member_volunteer.setVisibility(View.GONE);
                }

                memberHolder.tv_member_name.setText(Utils.displayName(userId, nickName));
                memberHolder.iv_member_introduction.setText(content);

                RequestOptions options = new RequestOptions().error(R.drawable.ic_user_head_default).placeholder(R.drawable.ic_user_head_default).circleCrop();
                // The portrait path is appended to the server base URL; a circle crop is applied,
                // and the default head image is used as placeholder and on error.
                Glide.with(mContext).load(ServerUrl.BASE_URL.concat(portraitSmall)).apply(options).into(memberHolder.iv_search_member_head);
                // Gender 1 shows the male icon, 2 the female icon; any other value hides the icon.
                if (gender == 1) {
                    memberHolder.iv_member_gender.setImageResource(R.drawable.global_male);
                    memberHolder.iv_member_gender.setVisibility(View.VISIBLE);
                } else if (gender == 2) {
                    memberHolder.iv_member_gender.setImageResource(R.drawable.global_female);
                    memberHolder.iv_member_gender.setVisibility(View.VISIBLE);
                } else {
                    memberHolder.iv_member_gender.setVisibility(View.GONE);
                }

                memberHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击跳转成员信息页
                        if ("10000".equals(userId)) {
                            Utils.toastMessage(mContext,getResources().getString(R.string.robot_say_about_self));
                        } else {
                            Intent memberIntent = new Intent(mContext, ContactsDetailsActivity.class);
                            // The details screen gets a different ACTION_KEY value in management
                            // mode than in plain member-list mode, plus the group id and the
                            // member's user id.
                            if(isMembershipManagementType){
                                memberIntent.putExtra(AppConfig.ACTION_KEY, "OrgMembershipApplication");
                            }else {
                                memberIntent.putExtra(AppConfig.ACTION_KEY, "AddressList");
                            }
                            memberIntent.putExtra("RunningGroupId", groupId);
                            memberIntent.putExtra(AppConfig.ID_KEY, userId);

                            if (mContext.getPackageManager().resolveActivity(memberIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                mContext.startActivity(memberIntent);
                            }
                        }
                    }
                });

                // Builds the management sheet. Role options depend on the row's current type and
                // the permission keys; type 7 gets none. The mentor, volunteer and activity
                // toggles are added without any permission check, and removal only for types below
                // 7.
                memberHolder.iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);
                        builder.setTitle("管理成员-" + nickName, 0xFF666666);
                        // A deputy (type 5) can be made leader, relieved to type 0 or moved to
                        // administrator, each only if the matching permission key is present.
                        if (memberType == 5) {
                            if (permissionJson.has("GRANT_LEADER")) {
                                builder.addOption("设为团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        confirmGrantLeader(userId);
                                    }
                                });
                            }

                            if (permissionJson.has("RELIEVE_ASSISTANT")) {
                                builder.addOption("解除副团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 0);
                                    }
                                });
                            }

                            if (permissionJson.has("GRANT_ADMIN")) {
                                builder.addOption("设为管理员", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 3);
                                    }
                                });
                            }
                        } else if (memberType == 3) {

                            // An administrator (type 3) can be made leader or deputy, or relieved
                            // to type 0 with RELIEVE_ADMIN.
                            if (permissionJson.has("GRANT_LEADER")) {
                                builder.addOption("设为团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        confirmGrantLeader(userId);
                                    }
                                });
                            }

                            if (permissionJson.has("GRANT_ASSISTANT")) {
                                builder.addOption("设为副团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 5);
                                    }
                                });
                            }

                            if (permissionJson.has("RELIEVE_ADMIN")) {
                                builder.addOption("解除管理员", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 0);
                                    }
                                });
                            }
                        } else if (memberType == 0) {
                            // An ordinary member (type 0) can be raised to leader, deputy or
                            // administrator.
                            if (permissionJson.has("GRANT_LEADER")) {
                                builder.addOption("设为团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        confirmGrantLeader(userId);
                                    }
                                });
                            }

                            if (permissionJson.has("GRANT_ASSISTANT")) {
                                builder.addOption("设为副团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 5);
                                    }
                                });
                            }

                            if (permissionJson.has("GRANT_ADMIN")) {
                                builder.addOption("设为管理员", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 3);
                                    }
                                });
                            }
                        }

                        // Each toggle shows the action opposite to the current state and sends the
                        // inverted value, e.g. teamMentor true offers cancelling and sends false.
                        if (teamMentor) {
                            builder.addOption("取消教练", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "teamMentor", false);
                                }
                            });
                        } else {
                            builder.addOption("设为教练", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "teamMentor", true);
                                }
                            });
                        }

                        if (teamVolunteer) {
                            builder.addOption("取消咨询师", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "teamVolunteer", false);
                                }
                            });
                        } else {
                            // Cancelling volunteer status is always offered to a current
                            // volunteer, but granting it needs a non-zero volunteerFlag.
                            if (volunteerFlag != 0) {
                                builder.addOption("设为咨询师", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        changeMemberInfo(userId, "teamVolunteer", true);
                                    }
                                });
                            }
                        }

                        // notAttendingActivities true means the member is excluded, so the add
                        // option sends false and the cancel option sends true.
                        if (notAttendingActivities) {
                            builder.addOption("添加参与活动资格", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "notAttendingActivities", false);
                                }
                            });
                        } else {
                            builder.addOption("取消参与活动资格", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "notAttendingActivities", true);
                                }
                            });
                        }

                        // Types below 7 can be removed after a second confirmation that has a
                        // cancel button.
                        if(memberType < 7){
                            builder.addOption("移除成员", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    new AlertDialog.Builder(mContext)
                                            .setTitle("移除提示")
                                            .setMessage("确认移除该成员吗？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    deleteMember(userId);
                                                }
                                            })
                                            .setNegativeButton("取消", null)
                                            .show();
                                }
                            });
                        }

                        // The sheet closes on an outside tap or back.
                        builder.setCanceledOnTouchOutside(true)
                                .setCancelable(true)
                                .create()
                                .show();
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position index.
            return position;
        }

        @Override
        public int getItemCount() {
            // The count follows mAdapterData, which is updated before each notify call.
            return mAdapterData.size();
        }


        /**
         * Looks up the row's views once per holder so that binding only sets their content.
         */
        private class MemberHolder extends RecyclerView.ViewHolder {

            private TextView iv_member_introduction;

            private ImageView iv_search_member_head;
            private ImageView iv_more_choose;
            private ImageView iv_member_gender;

            private TextView tv_member_name;
            private TextView tv_member_manager;
            private TextView tv_member_mentor;
            private TextView tv_member_volunteer;
            private TextView tv_divider_line;

            public MemberHolder(View itemView) {
                super(itemView);

                tv_divider_line = (TextView) itemView.findViewById(R.id.tv_divider_line);
                iv_search_member_head = (ImageView) itemView.findViewById(R.id.iv_search_member_head);
                tv_member_name = (TextView) itemView.findViewById(R.id.tv_member_name);
                iv_member_gender = (ImageView) itemView.findViewById(R.id.iv_member_gender);
                tv_member_manager = (TextView) itemView.findViewById(R.id.tv_member_manager);
                tv_member_mentor = (TextView) itemView.findViewById(R.id.tv_member_mentor);
                tv_member_volunteer = (TextView) itemView.findViewById(R.id.tv_member_volunteer);
                iv_member_introduction = (TextView) itemView.findViewById(R.id.iv_member_introduction);
                iv_more_choose = (ImageView) itemView.findViewById(R.id.iv_more_choose);
            }
        }


        /**
         * Removes count rows starting at position; each removal shifts the rest down, so repeating
         * the same index works. Example: position 2, count 3 removes the rows that were at 2, 3
         * and 4.
         */
        protected void remove(int position, int count) {
            for (int i = 0; i < count; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, count);
        }

        /**
         * Clears every row and redraws the whole list.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * Appends after the current last row and announces only the inserted range, so rows
         * already shown are not rebound; e.g. 20 rows plus 13 new ones inserts positions 20 to 32.
         */
        private void addAll(List<JSONObject> newData) {
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            int startPosition = mAdapterData.size();
            mAdapterData.addAll(startPosition, newData);
            notifyItemRangeInserted(startPosition, newData.size());
        }

        /**
         * Replaces the whole list and redraws everything; an empty newData leaves the list empty.
         */
        private void changedAll(List<JSONObject> newData) {
            mAdapterData.clear();
            mAdapterData.addAll(newData);
            notifyDataSetChanged();
        }

        /**
         * Swaps one row's data in place and rebinds only that position.
         */
        public void changed(JSONObject data, int position) {
            mAdapterData.set(position, data);
            notifyItemChanged(position);
        }
    }
}
