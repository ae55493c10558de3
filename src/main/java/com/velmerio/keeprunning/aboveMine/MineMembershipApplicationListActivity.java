/*
 * Shows the user's membership applications to running groups as a paged list that can be filtered
 * by review status and by keyword. Tab clicks, the search button, pull-to-refresh, load-more and a
 * confirmed delete all follow the same steps: they set the shared page, refreshType, checkStatus
 * and keyword fields, then call mineMembershipApplicationListQuery. That method posts one JSON
 * request, and its callbacks close the matching loading indicator, update the no-more-data flag
 * and either replace or append the adapter's rows. The inner adapter binds each returned
 * JSONObject to an item card that holds a status badge, a cancel button and links to two other
 * screens.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.listener.AvoidDoubleClickListener;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list state lives in the fields below and is shared by every trigger, so each trigger must
 * set refreshType and page before it calls the query method.
 */
public class MineMembershipApplicationListActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();

    private TextView tv_mine_membership_application_list_all_status;
    private TextView tv_mine_membership_application_list_wait_status;
    private TextView tv_mine_membership_application_list_passed_status;
    private TextView tv_mine_membership_application_list_failed_status;
    private EditText et_mine_membership_application_list_search_input;
    private ImageView iv_mine_membership_application_list_search_btn;
    private SmartRefreshLayout refreshLayout_mine_membership_application_list;
    private MineMembershipApplicationListAdapter mAdapter;
    /**
     * Null means all statuses, and 0, 1 and 2 filter for pending, passed and failed applications,
     * matching the values the adapter reads from each row.
     */
    private Integer checkStatus = null;
    /**
     * Holds the last searched text, and refresh, load-more and the reload after a delete send it
     * again; refreshStatusSelectTab clears it, so switching tabs drops the search.
     */
    private String keyword;
    /**
     * Selects the loading indicator to show and close for the current request: 0 is a tab, search
     * or reload with a blocking dialog, 1 is pull-to-refresh, 2 is load-more. The response
     * callbacks use the value captured when the request was sent.
     */
    private int refreshType = 0;
    /**
     * Rows asked for per page, and also the threshold for the end of the list: a page with fewer
     * rows than this means nothing is left to load.
     */
    private final int size = 20;
    /**
     * One-based page number. Load-more raises it before sending, and a failed load-more lowers it
     * again so the same page is asked for next time.
     */
    private int page = 1;


    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_mine_membership_apply_list, null);
    }

    @Override
    protected void initView() {
        super.initView();

        isShowBack(true);
        setTitle("会员申请");

        tv_mine_membership_application_list_all_status = (TextView) findView(R.id.tv_mine_membership_application_list_all_status);
        tv_mine_membership_application_list_wait_status = (TextView) findView(R.id.tv_mine_membership_application_list_wait_status);
        tv_mine_membership_application_list_passed_status = (TextView) findView(R.id.tv_mine_membership_application_list_passed_status);
        tv_mine_membership_application_list_failed_status = (TextView) findView(R.id.tv_mine_membership_application_list_failed_status);
        et_mine_membership_application_list_search_input = (EditText) findView(R.id.et_mine_membership_application_list_search_input);
        iv_mine_membership_application_list_search_btn = (ImageView) findView(R.id.iv_mine_membership_application_list_search_btn);
        refreshLayout_mine_membership_application_list = (SmartRefreshLayout) findView(R.id.refreshLayout_mine_membership_application_list);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_mine_membership_application_list);

        // 初始化 RecyclerView 列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mAdapter = new MineMembershipApplicationListAdapter(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // The refresh header, footer and listeners are set up before the first query, which uses
        // refreshType 0 and therefore shows the blocking dialog.
        initRefreshLayout();

        // 会员申请列表
        mineMembershipApplicationListQuery(null);
    }

    @Override
    protected void initListener() {
        // The ids of these four tabs and the search button are all handled by the switch in
        // processClick.
        setOnClick(tv_mine_membership_application_list_all_status);
        setOnClick(tv_mine_membership_application_list_wait_status);
        setOnClick(tv_mine_membership_application_list_passed_status);
        setOnClick(tv_mine_membership_application_list_failed_status);
        setNoDoubleClick(iv_mine_membership_application_list_search_btn);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void processClick(View v) {
        // Each tab sets its status filter, restyles the tabs (which also clears the search box and
        // keyword), then loads page 1 with the blocking dialog and no keyword. For example, the
        // passed tab sets checkStatus to 1 and page to 1, and the request carries checkStatus 1.
        switch (v.getId()) {
            case R.id.tv_mine_membership_application_list_all_status:
                checkStatus = null;
                refreshStatusSelectTab((TextView) v);

                refreshType = 0;
                page = 1;
                mineMembershipApplicationListQuery(null);

                break;
            case R.id.tv_mine_membership_application_list_wait_status:
                checkStatus = 0;
                refreshStatusSelectTab((TextView) v);

                refreshType = 0;
                page = 1;
                mineMembershipApplicationListQuery(null);

                break;
            case R.id.tv_mine_membership_application_list_passed_status:
                checkStatus = 1;
                refreshStatusSelectTab((TextView) v);

                refreshType = 0;
                page = 1;
                mineMembershipApplicationListQuery(null);

                break;
            case R.id.tv_mine_membership_application_list_failed_status:
                checkStatus = 2;
                refreshStatusSelectTab((TextView) v);

                refreshType = 0;
                page = 1;
                mineMembershipApplicationListQuery(null);

                break;
            case R.id.iv_mine_membership_application_list_search_btn:
                // A search keeps the current status tab. An empty input only shows a toast and
                // sends nothing, but keyword is already "" at that point, and the query method
                // treats "" the same as no keyword.
                keyword = et_mine_membership_application_list_search_input.getText().toString().trim();
                if (keyword.isEmpty()) {
                    Utils.toastMessage(this, "请输入关键字搜索");
                    return;
                }
                refreshType = 0;
                page = 1;
                mineMembershipApplicationListQuery(keyword);
                break;

            default:
                break;
        }
    }

    private void initRefreshLayout() {
        // With auto load-more on, the footer fires onLoadMore when the list is scrolled to the
        // bottom, unless setNoMoreData(true) has been called.
        refreshLayout_mine_membership_application_list.setEnableAutoLoadMore(true);
        refreshLayout_mine_membership_application_list.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout_mine_membership_application_list.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout_mine_membership_application_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The state changes and the query run 100 ms later through a Handler created on
                // the calling thread. Pull-to-refresh keeps the current status filter and keyword
                // and reloads page 1.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        page = 1;
                        mineMembershipApplicationListQuery(keyword);
                    }
                }, 100);
            }
        });

        refreshLayout_mine_membership_application_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page goes up before the request is sent. For example, after pages 1
                        // and 2 are shown, this asks for page 3 with size 20; the response
                        // callbacks roll it back to 2 if the request fails.
                        refreshType = 2;
                        page += 1;
                        mineMembershipApplicationListQuery(keyword);
                    }
                }, 100);
            }
        });
    }

    private void mineMembershipApplicationListQuery(String keyword) {
        try {
            JSONObject baseJson = Utils.getBaseJsonObj();
            // The keyword key is added only when there is text, so null and "" both send no
            // keyword.
            if (keyword != null && !keyword.equals("")) {
                baseJson.put("keyword", keyword);
            }
            // When checkStatus is null, org.json's put removes the key, so the all-statuses
            // request carries no checkStatus at all.
            baseJson.put("checkStatus", checkStatus);
            // Page and size go to the server as strings, not numbers.
            baseJson.put("page", String.valueOf(this.page));
            baseJson.put("size", String.valueOf(this.size));

            // The type is copied into a final local because another trigger may change refreshType
            // before this response comes back. Each callback must close the indicator that this
            // request opened.
            final int requestType = refreshType;
            if (refreshType == 0) {
                LoadingDialogUtils.showLoadingDialog(this);
            }

            new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipSignInfo/getListPaged4User", baseJson, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "membershipSignInfoListQuery--response:" + response.toString());

                    // The indicator is closed first, so it stops on every success, server-failure
                    // and parse-failure path below.
                    if (requestType == 0) {
                        LoadingDialogUtils.closeLoadingDialog();
                    } else if (requestType == 1) {
                        refreshLayout_mine_membership_application_list.finishRefresh(0, true);
                    } else if (requestType == 2) {
                        refreshLayout_mine_membership_application_list.finishLoadMore();
                    }

                    if (response.isSuccessful()) {
                        List<JSONObject> responseList = new ArrayList<>();
                        try {
                            JSONObject responseJson = new JSONObject(response.getResponseBody());
                            // When success is false, the server's message is shown, or a fallback
                            // if it is empty. The empty responseList then still reaches the
                            // adapter below, so a tab switch or refresh clears the shown rows and
                            // a load-more appends nothing.
                            if (responseJson.optBoolean("success")) {
                                JSONObject objJson = responseJson.optJSONObject("value");
                                if (objJson != null) {
                                    JSONArray jsonArray = objJson.optJSONArray("content");
                                    if (jsonArray != null) {
                                        // Rows keep the order of the server's content array and
                                        // are handed to the adapter after parsing ends.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            responseList.add(jsonArray.optJSONObject(i));
                                        }
                                        // 判断是否还有更多数据
                                        if (jsonArray.length() < size) {
                                            // For example, a page of 13 rows disables further
                                            // load-more, while a full page of 20 leaves it
                                            // enabled. If the content array is missing, the flag
                                            // is left as it was.
                                            refreshLayout_mine_membership_application_list.setNoMoreData(true);
                                        } else {
                                            refreshLayout_mine_membership_application_list.setNoMoreData(false);
                                        }
                                    }
                                }
                            } else {
                                String message = responseJson.optString("message");
                                if (message.equals("")) {
                                    message = "网络异常，请稍后再试";
                                }
                                Utils.toastMessage(MineMembershipApplicationListActivity.this, message);
                                // Rolling the page back means the next load-more asks for the same
                                // page again. For example, a failed page 3 sets page to 2, and the
                                // next scroll requests 3 again.
                                if (requestType == 2 && page > 1) {
                                    page -= 1;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(MineMembershipApplicationListActivity.this, "数据异常，请稍后再试");
                            if (requestType == 2 && page > 1) {
                                page -= 1;
                            }
                            // The early return skips the adapter update, so a parse failure keeps
                            // the rows that are already shown.
                            return;
                        }

                        // Load-more appends the parsed rows, and every other type replaces the
                        // list. If parsing threw, the list is left as it is.
                        if (requestType == 2) {
                            mAdapter.addAll(responseList);
                        } else {
                            mAdapter.changedAll(responseList);
                        }
                    } else {
                        // This path covers a response that came back but was not successful. The
                        // rows stay as they were, and a load-more gives its page back.
                        Utils.toastMessage(MineMembershipApplicationListActivity.this, "网络异常，请稍后再试");
                        if (requestType == 2 && page > 1) {
                            page -= 1;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "membershipSignInfoListQuery--error:" + error.getMessage());
                    Utils.toastMessage(MineMembershipApplicationListActivity.this, "网络异常，请稍后再试");
                    // The transport error path closes the same indicator by type. finishRefresh
                    // and finishLoadMore get false so the header or footer shows a failure, and
                    // only load-more changes the page.
                    if (requestType == 0) {
                        LoadingDialogUtils.closeLoadingDialog();
                    } else if (requestType == 1) {
                        refreshLayout_mine_membership_application_list.finishRefresh(0, false);
                    } else if (requestType == 2) {
                        refreshLayout_mine_membership_application_list.finishLoadMore(false);
                        if (page > 1) {
                            page -= 1;
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * All four tabs are reset to the normal color and size first, then the chosen one is
     * highlighted, so exactly one tab looks selected. getDimension returns pixels, so the size is
     * set in COMPLEX_UNIT_PX.
     */
    private void refreshStatusSelectTab(TextView view) {
        tv_mine_membership_application_list_all_status.setTextColor(SkinUtils.getColor(MineMembershipApplicationListActivity.this, R.color.titleColor));
        tv_mine_membership_application_list_all_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));

        tv_mine_membership_application_list_wait_status.setTextColor(SkinUtils.getColor(MineMembershipApplicationListActivity.this, R.color.titleColor));
        tv_mine_membership_application_list_wait_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));

        tv_mine_membership_application_list_passed_status.setTextColor(SkinUtils.getColor(MineMembershipApplicationListActivity.this, R.color.titleColor));
        tv_mine_membership_application_list_passed_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));

        tv_mine_membership_application_list_failed_status.setTextColor(SkinUtils.getColor(MineMembershipApplicationListActivity.this, R.color.titleColor));
        tv_mine_membership_application_list_failed_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));

        view.setTextColor(SkinUtils.getColor(MineMembershipApplicationListActivity.this, R.color.mainColor));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_big));

        // Clearing the search here means every tab switch starts with no keyword, both in the box
        // and in the field that refresh and load-more reuse.
        et_mine_membership_application_list_search_input.setText("");
        keyword = null;
    }

    /*
     * RecyclerView 列表适配器 定义
     * */
    private class MineMembershipApplicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Rows are owned by the adapter and are changed only through changedAll, addAll and
         * removeAll, each of which notifies the RecyclerView afterwards.
         */
        private final List<JSONObject> mAdapterData = new ArrayList<>();
        private final Context mContext;

        public MineMembershipApplicationListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.item_mine_membership_application_list, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemHolder) {
                ItemHolder myHolder = (ItemHolder) holder;

                // The optX readers never throw on missing keys: an absent string becomes "" and an
                // absent number becomes 0. An absent checkStatus therefore shows as pending.
                JSONObject jsonObject = mAdapterData.get(position);
                String id = jsonObject.optString("id");
                String runningGroupPortraitSmall = jsonObject.optString("runningGroupPortraitSmall");
                String runningGroupName = jsonObject.optString("runningGroupName");
                String runningGroupId = jsonObject.optString("runningGroupId");
                long createdTime = jsonObject.optLong("createdTime");
                int checkStatus = jsonObject.optInt("checkStatus");  // 审核状态 0未审核 1通过 2未通过
                String checkReason = jsonObject.optString("checkReason");

                // The corner radius is 5 dp converted to pixels, and it is applied together with a
                // center crop so the group avatar fills its square before it is rounded.
                RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 5));
                RequestOptions options = new RequestOptions();
                options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), roundedCorners))
                        .error(R.drawable.ic_default_error)
                        .placeholder(R.drawable.ic_default_error)
                        .transform(roundedCorners);

                // 组织头像
                Glide.with(mContext).load(ServerUrl.BASE_URL + runningGroupPortraitSmall).apply(options).into(myHolder.iv_mine_membership_application_org_head);
                // The name and group id come straight from the row; the id is also what the two
                // navigation buttons below pass on.
                myHolder.tv_mine_membership_application_org_name.setText(runningGroupName);
                myHolder.tv_mine_membership_application_org_id.setText("组织id：" + runningGroupId);
                // createdTime is 0 when the field is absent, and then the time text is cleared.
                if(createdTime!=0) {
                    myHolder.tv_mine_membership_application_created_time.setText("申请时间：" + Utils.setDateFormat(createdTime, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    myHolder.tv_mine_membership_application_created_time.setText("");
                }
                // 审核状态
                if (checkStatus == 0) {
                    myHolder.tv_mine_membership_application_status.setText("待审核");
                    myHolder.tv_mine_membership_application_status.setBackgroundResource(R.drawable.shape_bg_payment_terminated_status);
                    myHolder.tv_mine_membership_info_delete.setVisibility(View.VISIBLE);
                    myHolder.tv_mine_membership_application_refuse_reason.setVisibility(View.GONE);
                } else if (checkStatus == 1) {
                    myHolder.tv_mine_membership_application_status.setText("已通过");
                    myHolder.tv_mine_membership_application_status.setBackgroundResource(R.drawable.shape_bg_payment_paid_status);
                    myHolder.tv_mine_membership_info_delete.setVisibility(View.GONE);
                    myHolder.tv_mine_membership_application_refuse_reason.setVisibility(View.GONE);
                } else if (checkStatus == 2) {
                    myHolder.tv_mine_membership_application_status.setText("未通过");
                    myHolder.tv_mine_membership_application_status.setBackgroundResource(R.drawable.shape_bg_payment_to_be_confirmed_status);
                    myHolder.tv_mine_membership_info_delete.setVisibility(View.VISIBLE);
                    if (checkReason.equals("")) {
                        myHolder.tv_mine_membership_application_refuse_reason.setVisibility(View.GONE);
                    } else {
                        myHolder.tv_mine_membership_application_refuse_reason.setVisibility(View.VISIBLE);
                        myHolder.tv_mine_membership_application_refuse_reason.setText("拒绝理由：" + checkReason);
                    }
                }

                // 删除
                myHolder.tv_mine_membership_info_delete.setOnClickListener(new AvoidDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The row's id is captured when the row is bound, so confirming always
                        // cancels the application shown on that card. The negative button only
                        // dismisses the dialog.
                        new AlertDialog.Builder(mContext)
                                .setTitle("温馨提示")
                                .setMessage("是否确认取消申请")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling goes through the adapter's delete request,
                                        // which reloads the list when it succeeds.
                                        membershipApplicationDelete(id);

                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
                // 入会报名信息查看
                myHolder.tv_mine_membership_application_sign_info.setOnClickListener(new AvoidDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The sign-up info screen gets the group id under the extra key
                        // RunningGroupId. The activity is started only when the package manager
                        // can resolve the intent.
                        Intent intent = new Intent(mContext, OrgMembershipSignUpInfoActivity.class);
                        intent.putExtra("RunningGroupId", runningGroupId);
                        boolean resolveActivity = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
                        if (resolveActivity) {
                            startActivity(intent);
                        }
                    }
                });
                // 查看组织详情
                myHolder.tv_mine_membership_application_ord_detail.setOnClickListener(new AvoidDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The group detail screen gets the same group id, but under
                        // AppConfig.ID_KEY instead, and it also starts only when the intent
                        // resolves.
                        Intent intent = new Intent(mContext, OrgDetailActivity.class);
                        intent.putExtra(AppConfig.ID_KEY, runningGroupId);
                        boolean resolveActivity = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
                        if (resolveActivity) {
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count follows mAdapterData, which is why every method that changes the list also
            // calls a notify method.
            return mAdapterData.size();
        }

        // 定义列表适配器的 内部类
        private class ItemHolder extends RecyclerView.ViewHolder {
            /* 组织头像 */
            private final ImageView iv_mine_membership_application_org_head;
            /* 报名状态 */
            private final TextView tv_mine_membership_application_status;
            /* 组织名称 */
            private final TextView tv_mine_membership_application_org_name;
            /* 组织id */
            private final TextView tv_mine_membership_application_org_id;
            /* 申请时间 */
            private final TextView tv_mine_membership_application_created_time;
            /* 拒绝理由 */
            private final TextView tv_mine_membership_application_refuse_reason;
            /* 删除 */
            private final TextView tv_mine_membership_info_delete;
            /* 入会报名信息查看 */
            private final TextView tv_mine_membership_application_sign_info;
            /* 查看组织详情 */
            private final TextView tv_mine_membership_application_ord_detail;


            /**
             * Every view is looked up once per holder and then reused on each bind, so each bind
             * must set every view's state again.
             */
            public ItemHolder(View itemView) {
                super(itemView);
                tv_mine_membership_application_status = itemView.findViewById(R.id.tv_mine_membership_application_status);
                iv_mine_membership_application_org_head = itemView.findViewById(R.id.iv_mine_membership_application_org_head);
                tv_mine_membership_application_org_name = itemView.findViewById(R.id.tv_mine_membership_application_org_name);
                tv_mine_membership_application_org_id = itemView.findViewById(R.id.tv_mine_membership_application_org_id);
                tv_mine_membership_application_created_time = itemView.findViewById(R.id.tv_mine_membership_application_created_time);
                tv_mine_membership_application_refuse_reason = itemView.findViewById(R.id.tv_mine_membership_application_refuse_reason);
                tv_mine_membership_info_delete = itemView.findViewById(R.id.tv_mine_membership_info_delete);
                tv_mine_membership_application_sign_info = itemView.findViewById(R.id.tv_mine_membership_application_sign_info);
                tv_mine_membership_application_ord_detail = itemView.findViewById(R.id.tv_mine_membership_application_ord_detail);

            }
        }

        /**
         * Empties the rows and redraws the whole list.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * Replaces all rows at once and redraws everything. Passing an empty list clears the
         * screen.
         */
        private void changedAll(List<JSONObject> list) {
            mAdapterData.clear();
            mAdapterData.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * The new rows are announced as a range: start is the old size and end is the count of
         * added rows. For example, with 20 rows shown and 13 added, positions 20 to 32 are
         * reported as inserted.
         */
        private void addAll(List<JSONObject> list) {
            int start = mAdapterData.size();
            int end = list.size();
            mAdapterData.addAll(list);
            notifyItemRangeInserted(start, end);
        }

        /**
         * Posts the row id as a form field together with the base params. On success the list is
         * reloaded from page 1, keeping the current status filter and keyword.
         */
        private void membershipApplicationDelete(String id) {
            LoadingDialogUtils.showLoadingDialog(mContext);

            Map<String, String> map = Utils.getBaseParams();
            map.put("id", id);
            LogUtils.d(TAG, "membershipApplicationDelete-requestParams:" + map.toString());
            LoadingDialogUtils.showLoadingDialog(mContext);

            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipSignInfo/delete", map, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LoadingDialogUtils.closeLoadingDialog();
                    LogUtils.d(TAG, "membershipApplicationDelete--response:" + response.toString());
                    if (response.isSuccessful()) {
                        try {
                            JSONObject responseJson = new JSONObject(response.getResponseBody());
                            boolean success = responseJson.optBoolean("success");
                            if (success) {

                                // The delete dialog is closed at the top of onResponse before the
                                // reload opens its own blocking dialog, because refreshType is 0.
                                refreshType = 0;
                                page = 1;
                                mineMembershipApplicationListQuery(keyword);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(mContext, "数据异常，请稍后再试");
                            // On a parse failure the cancel result is unknown, so only a toast is
                            // shown and the list is not reloaded.
                            LoadingDialogUtils.closeLoadingDialog();
                        }
                    } else {
                        Utils.toastMessage(mContext, "网络异常，请稍后再试");
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    // A transport error closes the dialog and shows a toast. The list is left
                    // unchanged and the application stays on screen.
                    LoadingDialogUtils.closeLoadingDialog();
                    LogUtils.d(TAG, "membershipApplicationDelete--error:" + error.getMessage());
                    Utils.toastMessage(mContext, "网络异常，请稍后再试");
                }
            });
        }
    }

}
