/*
 * Shows a running group's membership sign-up applications as a paged, filterable list, where a
 * reviewer can switch between pending, all, passed and failed applications or search by keyword.
 * Every load goes through membershipSignInfoListQuery, which posts the group id, status filter,
 * optional keyword, page and page size, and hands the parsed rows to the adapter. The shared
 * fields refreshType and page tell each response callback two things: which loading indicator to
 * close, and whether to replace the rows or append them. Tab clicks, the search button and
 * pull-to-refresh reset page to 1 before querying, while load-more advances it and rolls it back
 * if the request fails.
 */
package com.velmerio.keeprunning.aboveMine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.MembershipSignInfoModel;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名申请管理界面
 */
public class OrgMembershipApplicationsListActivity extends BaseTitleActivity {

    /**
     * Log tag taken from the runtime class name, used by the request success and error logs.
     */
    private final String TAG = this.getClass().getSimpleName();


    /**
     * Tab that filters to pending applications (checkStatus 0); it is the tab selected when the
     * screen opens.
     */
    private TextView tv_application_review_wait_status;


    /**
     * Tab that sets checkStatus to null, so no status filter is sent.
     */
    private TextView tv_application_review_all_status;

    /**
     * Tab that filters to passed applications (checkStatus 1).
     */
    private TextView tv_application_review_passed_status;

    /**
     * Tab that filters to failed applications (checkStatus 2).
     */
    private TextView tv_application_review_failed_status;

    /**
     * Search box; its trimmed text becomes keyword when the search button is pressed, and a tab
     * switch clears it.
     */
    private EditText et_application_list_search_input;

    private ImageView iv_application_list_search_btn;

    /**
     * Pull-to-refresh container whose header and footer state is closed in the request callbacks
     * according to refreshType.
     */
    private SmartRefreshLayout refreshLayout_application_list_data;


    /**
     * Holds the raw JSON rows shown in the RecyclerView; the query callback replaces or appends to
     * them.
     */
    private ApplicationsListAdapter mAdapter;

    /**
     * Current status filter sent as checkStatus; it is an Integer rather than int so that null can
     * mean all statuses.
     */
    private Integer checkStatus = 0;
    // 列表刷新类型;0=初始化，1=下拉刷新；2=上拉加载
    private int refreshType = 0;
    // 一页请求的数据量
    private int size = 20;

    // 页码
    private int page = 1;


    /**
     * Group whose applications are listed, read once from the "RunningGroupId" intent extra and
     * sent with every query.
     */
    private String runningGroupId;

    /**
     * Last search term; refresh and load-more reuse it, so paging stays inside the same search
     * until a tab switch sets it back to null.
     */
    private String keyword;


    @Override
    protected View setContView() {
        // Inflates the screen layout without a parent; the base class is expected to place it
        // under its title bar.
        return View.inflate(this, R.layout.activity_member_applications_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Read before the first query below, because the query sends this value as runningGroupId.
        runningGroupId = getIntent().getStringExtra("RunningGroupId");

        isShowBack(true);

        setTitle("申请列表");

        tv_application_review_wait_status = findView(R.id.tv_application_review_wait_status);

        tv_application_review_all_status = findView(R.id.tv_application_review_all_status);

        tv_application_review_passed_status = findView(R.id.tv_application_review_passed_status);

        tv_application_review_failed_status = findView(R.id.tv_application_review_failed_status);

        et_application_list_search_input = findView(R.id.et_application_list_search_input);

        iv_application_list_search_btn = findView(R.id.iv_application_list_search_btn);
        refreshLayout_application_list_data = findView(R.id.refreshLayout_application_list_data);

        // Only a local is needed, since the list is reached afterwards through mAdapter.
        RecyclerView rv_application_list_data = findView(R.id.rv_application_list_data);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mAdapter = new ApplicationsListAdapter(this);

        rv_application_list_data.setLayoutManager(linearLayoutManager);
        rv_application_list_data.setAdapter(mAdapter);

        // Listeners are attached before the first load so pull and load-more gestures work as soon
        // as data arrives.
        initRefreshLayout();

        // Initial load with refreshType 0, page 1 and checkStatus 0, so the pending tab's rows
        // come up behind a loading dialog.
        membershipSignInfoListQuery(null);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Routes the four status tabs and the search button to processClick.
        setOnClick(tv_application_review_wait_status);
        setOnClick(tv_application_review_all_status);
        setOnClick(tv_application_review_passed_status);
        setOnClick(tv_application_review_failed_status);

        setOnClick(iv_application_list_search_btn);
    }


    @Override
    public void processClick(View v) {
        // Each tab case sets the filter, restyles the tabs and resets paging through
        // refreshStatusSelectTab, then queries with a null keyword, because the tab switch has
        // just cleared the search.
        switch (v.getId()) {
            // Pending applications.
            case R.id.tv_application_review_wait_status:
                checkStatus = 0;
                refreshStatusSelectTab((TextView) v);

                membershipSignInfoListQuery(null);
                break;

            case R.id.tv_application_review_all_status:// 全部
                checkStatus = null;
                refreshStatusSelectTab((TextView) v);

                membershipSignInfoListQuery(null);
                break;
            case R.id.tv_application_review_passed_status:// 已通过
                checkStatus = 1;
                refreshStatusSelectTab((TextView) v);

                membershipSignInfoListQuery(null);
                break;
            case R.id.tv_application_review_failed_status:// 未通过
                checkStatus = 2;
                refreshStatusSelectTab((TextView) v);

                membershipSignInfoListQuery(null);
                break;
            case R.id.iv_application_list_search_btn:

                // The trimmed text is stored in the field so later refresh and load-more calls
                // keep searching with it.
                keyword = et_application_list_search_input.getText().toString().trim();
                // A blank search sends nothing and only shows a prompt; the list and paging stay
                // as they were.
                if (keyword.isEmpty()) {
                    Utils.toastMessage(this, "请输入关键字搜索");
                    return;
                } else {
                    // A new search starts from page 1 with a loading dialog and clears the
                    // no-more-data flag left by an earlier short page.
                    refreshType = 0;
                    page = 1;
                    refreshLayout_application_list_data.setNoMoreData(false);

                    membershipSignInfoListQuery(keyword);
                }

                break;

        }
    }

    private void initRefreshLayout() {
        // With auto load more, reaching the list end triggers onLoadMore without the user dragging
        // the footer.
        refreshLayout_application_list_data.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout_application_list_data.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout_application_list_data.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout_application_list_data.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The query runs 100 ms after the gesture, posted on a Handler built on this
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // refreshType 1 makes the callback close the header and replace the rows
                        // instead of appending.
                        refreshType = 1;

                        page = 1;

                        membershipSignInfoListQuery(keyword);

                    }
                }, 100);
            }
        });

        // Load-more asks for the next page with the current keyword and filter; the callback
        // appends the rows.
        refreshLayout_application_list_data.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;

                        // Advanced before the request; both failure paths undo it, so a failed
                        // page 3 leaves page at 2 and the next attempt asks for 3 again.
                        page++;

                        membershipSignInfoListQuery(keyword);
                    }
                }, 100);
            }
        });
    }

    /**
     * Builds the request body, shows a loading dialog only for refreshType 0, and posts to the
     * group's paged sign-info endpoint. Because the callbacks read refreshType and page when the
     * response arrives, callers must set both before calling. The keyword argument is passed in
     * rather than read from the field, so tab switches can send none.
     */
    private void membershipSignInfoListQuery(String keyword) {
        try {
            // Starts from the app's base JSON parameters from Utils, and the query fields are
            // added to it.
            JSONObject params = Utils.getBaseJsonObj();
            // A null or empty keyword is left out of the body so the server does no text
            // filtering.
            if (keyword != null && !keyword.equals("")) {
                params.put("keyword", keyword);
            }
            params.put("runningGroupId", runningGroupId);
            // With org.json, putting a null value removes the key, so the "all" tab sends no
            // checkStatus at all.
            params.put("checkStatus", checkStatus);
            // page and size are sent as strings, e.g. page "2" and size "20" for the second load.
            params.put("page", String.valueOf(page));
            params.put("size", String.valueOf(size));

            if (refreshType == 0) {
                LoadingDialogUtils.showLoadingDialog(this);
            }

            new JsonRequest(Request.Method.POST,
                    ServerUrl.BASE_URL + "/membershipSignInfo/getListPaged4Group",
                    params, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "membershipSignInfoListQuery--response:" + response.toString());

                    // Closes whichever indicator started this load: the dialog for 0, the header
                    // for 1, the footer for 2.
                    if (refreshType == 0) {
                        LoadingDialogUtils.closeLoadingDialog();
                    } else if (refreshType == 1) {
                        refreshLayout_application_list_data.finishRefresh(0, true);

                    } else if (refreshType == 2) {
                        refreshLayout_application_list_data.finishLoadMore();

                    }

                    // isSuccessful covers the transport level; the body's own "success" flag is
                    // checked separately below.
                    if (response.isSuccessful()) {
                        // Collects the rows from value.content; if any level is missing, or
                        // success is false, it stays empty.
                        List<JSONObject> data = new ArrayList<>();
                        try {
                            JSONObject root = new JSONObject(response.getResponseBody());
                            // optBoolean gives false when the key is absent, so a body without
                            // "success" is handled as a failed call.
                            boolean success = root.optBoolean("success");
                            if (success) {
                                JSONObject value = root.optJSONObject("value");
                                if (value != null) {
                                    JSONArray content = value.optJSONArray("content");
                                    if (content != null) {
                                        for (int i = 0; i < content.length(); i++) {
                                            data.add(content.optJSONObject(i));
                                        }

                                        // A page shorter than size means the server has nothing
                                        // more, e.g. 13 rows with size 20 makes the footer show no
                                        // more data.
                                        if (content.length() < size) {
                                            refreshLayout_application_list_data.setNoMoreData(true);
                                        }
                                    }

                                }
                            } else {
                                // Shows the server message, or a generic network error text when
                                // the message is absent or empty.
                                String message = root.optString("message");
                                if (message.equals("")) {
                                    message = "网络异常，请稍后再试";
                                }
                                Utils.toastMessage(OrgMembershipApplicationsListActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Load-more appends; an initial load, refresh or search replaces the rows,
                        // so an empty result there empties the list.
                        if (refreshType == 2) {
                            mAdapter.addAll(data);
                        } else {
                            mAdapter.changedAll(data);
                        }
                    } else {
                        // On an unsuccessful response the adapter is left untouched, and a
                        // load-more also gives back its page increment.
                        Utils.toastMessage(OrgMembershipApplicationsListActivity.this, "网络异常，请稍后再试");
                        if (refreshType == 2) {
                            page--;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "membershipSignInfoListQuery--error:" + error.getMessage());

                    Utils.toastMessage(OrgMembershipApplicationsListActivity.this, "网络异常，请稍后再试");

                    // Transport failure: the indicator is closed with a failed state, and for
                    // load-more the page advance is undone.
                    if (refreshType == 0) {
                        LoadingDialogUtils.closeLoadingDialog();
                    } else if (refreshType == 1) {
                        refreshLayout_application_list_data.finishRefresh(0, false);

                    } else if (refreshType == 2) {
                        refreshLayout_application_list_data.finishLoadMore(false);
                        page--;

                    }

                }
            });
        } catch (JSONException e) {
            // Only the parameter building can throw here; if it does, no request is sent and no
            // loading dialog has been shown yet.
            e.printStackTrace();
        }

    }

    // 刷新申请状态选项卡
    private void refreshStatusSelectTab(TextView textView) {
        // Each of the four tabs goes back to the normal color and size before the chosen one is
        // highlighted, so only one tab looks selected.
        tv_application_review_wait_status.setTextColor(SkinUtils.getColor(this,R.color.titleColor));
        tv_application_review_wait_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));

        tv_application_review_all_status.setTextColor(SkinUtils.getColor(this,R.color.titleColor));
        tv_application_review_all_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));

        tv_application_review_passed_status.setTextColor(SkinUtils.getColor(this,R.color.titleColor));
        tv_application_review_passed_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));

        tv_application_review_failed_status.setTextColor(SkinUtils.getColor(this,R.color.titleColor));
        tv_application_review_failed_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));

        // getDimension returns pixels, which is why setTextSize is given COMPLEX_UNIT_PX.
        textView.setTextColor(SkinUtils.getColor(this,R.color.mainColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_big));

        // A tab switch drops any search, so the new filter lists all of that status's
        // applications.
        et_application_list_search_input.setText("");
        keyword = null;
        // Clears the end-of-list state that a short page under the old filter may have set.
        refreshLayout_application_list_data.setNoMoreData(false);

        // 切换选项卡后从第一页重新加载
        refreshType = 0;
        page = 1;
    }


    /**
     * Static, so it holds only the given Context rather than an implicit reference to the
     * activity; it shows rows as raw JSONObjects.
     */
    private static class ApplicationsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mContext;

        /**
         * Backing rows in display order; only changedAll, addAll and removeAll change it, each
         * followed by a notify call.
         */
        private final List<JSONObject> mAdapterData = new ArrayList<>();

        /**
         * Turns each row into a MembershipSignInfoModel at bind time.
         */
        private Gson gson = new Gson();

        /**
         * Caches the item layout's views so binding does no lookups; the refuse-reason Group
         * toggles the reason label and value together.
         */
        static class ItemHolder extends RecyclerView.ViewHolder {

            private TextView tv_member_applications_status;
            private ImageView iv_applicant_head_img;
            private TextView tv_applicant_name;
            private ImageView iv_applicant_gender;
            private TextView tv_applicant_tel;
            private TextView tv_applicant_date;
            private TextView tv_applicant_date_refuse_reason_value;
            private Group group_applicant_date_refuse_reason;

            public ItemHolder(View itemView) {
                super(itemView);


                tv_member_applications_status = itemView.findViewById(R.id.tv_member_applications_status);

                iv_applicant_head_img = itemView.findViewById(R.id.iv_applicant_head_img);
                tv_applicant_name = itemView.findViewById(R.id.tv_applicant_name);
                iv_applicant_gender = itemView.findViewById(R.id.iv_applicant_gender);
                tv_applicant_tel = itemView.findViewById(R.id.tv_applicant_tel);
                tv_applicant_date = itemView.findViewById(R.id.tv_applicant_date);
                tv_applicant_date_refuse_reason_value = itemView.findViewById(R.id.tv_applicant_date_refuse_reason_value);

                group_applicant_date_refuse_reason = itemView.findViewById(R.id.group_applicant_date_refuse_reason);


            }
        }

        public ApplicationsListAdapter(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated with parent but not attached, so RecyclerView can apply the parent's layout
            // params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_member_applications_list, parent, false);
            return new OrgMembershipApplicationsListActivity.ApplicationsListAdapter.ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only one view type is created, so the check always passes for holders made by this
            // adapter.
            if (holder instanceof OrgMembershipApplicationsListActivity.ApplicationsListAdapter.ItemHolder) {
                OrgMembershipApplicationsListActivity.ApplicationsListAdapter.ItemHolder h =
                        (OrgMembershipApplicationsListActivity.ApplicationsListAdapter.ItemHolder) holder;
                final JSONObject data = mAdapterData.get(position);

                // The row is serialized and parsed again on every bind, so rows are converted only
                // when shown.
                final MembershipSignInfoModel membershipSignInfoModel = gson.fromJson(data.toString(), MembershipSignInfoModel.class);

                // 0 shows a pending badge, 1 passed, 2 failed; only the failed case can show the
                // refuse-reason group.
                int checkStatus = membershipSignInfoModel.getCheckStatus();
                if (checkStatus == 0) {// 待审核状态
                    h.tv_member_applications_status.setText("待审核");
                    h.tv_member_applications_status.setBackgroundResource(R.drawable.shape_bg_bottom_left_radius_valid);


                    h.group_applicant_date_refuse_reason.setVisibility(View.GONE);
                } else if (checkStatus == 1) {// 审核状态;0=待审核，1=审核通过；2=未通过
                    h.tv_member_applications_status.setText("已通过");
                    h.tv_member_applications_status.setBackgroundResource(R.drawable.shape_bg_payment_paid_status);

                    h.group_applicant_date_refuse_reason.setVisibility(View.GONE);
                } else if (checkStatus == 2) {
                    h.tv_member_applications_status.setText("未通过");
                    h.tv_member_applications_status.setBackgroundResource(R.drawable.shape_bg_bottom_left_radius_invalid);

                    // An empty reason hides the reason group instead of showing an empty label.
                    String reason = membershipSignInfoModel.getCheckReason();
                    if (reason.equals("")) {
                        h.group_applicant_date_refuse_reason.setVisibility(View.GONE);
                    } else {
                        h.group_applicant_date_refuse_reason.setVisibility(View.VISIBLE);
                        h.tv_applicant_date_refuse_reason_value.setText(reason);
                    }
                }

                h.tv_applicant_name.setText(membershipSignInfoModel.getName());
                // 1 shows the male icon and 2 the female icon; any other value hides the icon.
                if (membershipSignInfoModel.getGender() == 1) {
                    h.iv_applicant_gender.setVisibility(View.VISIBLE);
                    h.iv_applicant_gender.setImageResource(R.drawable.global_male);
                } else if (membershipSignInfoModel.getGender() == 2) {
                    h.iv_applicant_gender.setVisibility(View.VISIBLE);
                    h.iv_applicant_gender.setImageResource(R.drawable.global_female);
                } else {
                    h.iv_applicant_gender.setVisibility(View.GONE);
                }
                h.tv_applicant_tel.setText("联系方式：" + membershipSignInfoModel.getPhone());
                // createdTime is formatted with Utils.setDateFormat into a pattern such as
                // 2020-01-31 08:05:00.
                h.tv_applicant_date.setText("申请时间：" + Utils.setDateFormat(membershipSignInfoModel.getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));

                // The 10 dp corner radius is converted to pixels for this screen's density.
                RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 10));
                RequestOptions options = new RequestOptions().error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default)
                        .transform(roundedCorners);

                // The photo field is appended to the server base URL; the default head image is
                // shown while loading and when loading fails.
                Glide.with(mContext)
                        .load(ServerUrl.BASE_URL + membershipSignInfoModel.getPhoto())
                        .apply(options)
                        .into(h.iv_applicant_head_img);

                // The listener captures this row's model, so a click opens the detail screen for
                // the applicant bound here.
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                        intent.putExtra(AppConfig.ACTION_KEY, "OrgMembershipApplication");
                        intent.putExtra(AppConfig.ID_KEY, membershipSignInfoModel.getSignUserId());
                        intent.putExtra("RunningGroupId", membershipSignInfoModel.getRunningGroupId());


                        // The activity is started only if the package manager can resolve the
                        // intent.
                        if (mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }


        /**
         * Clears every row and redraws the whole list.
         */
        @SuppressLint("NotifyDataSetChanged")
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }


        /**
         * Swaps in a whole new page set; a full redraw is used because row counts and contents can
         * both change.
         */
        @SuppressLint("NotifyDataSetChanged")
        private void changedAll(List<JSONObject> data) {
            mAdapterData.clear();
            mAdapterData.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Appends one page and notifies only the new range, so rows already shown are not rebound.
         */
        private void addAll(List<JSONObject> data) {
            // Positions are read before adding, e.g. 20 existing rows plus 20 new gives an insert
            // at 20 with count 20.
            int positionStart = mAdapterData.size();
            int itemCount = data.size();
            mAdapterData.addAll(data);
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }
}
