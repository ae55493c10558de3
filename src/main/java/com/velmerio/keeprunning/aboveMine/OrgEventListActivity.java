/*
 * Shows one organizer's events as a paged list fetched from the server, and lets the user open an
 * event or start creating a new one from the title bar's add button. `getOrgSports` posts the
 * current `pageNum` and `org_id`. It handles the reply according to `refreshType`: 0 for the first
 * load, 1 for a reload, 2 for load-more. A reload or first load replaces the rows, while load-more
 * appends them. Results coming back from the detail screen either remove the clicked row (tracked
 * in `deleteItem`) or reload page one. `isChanged` makes `onBack` report `RESULT_OK` to the
 * caller.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.EventInfoActivity;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织活动列表
 */
public class OrgEventListActivity extends BaseTitleActivity {


    /**
     * Log tag taken from the runtime class name; every `LogUtils` call in this activity uses it.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The activity itself, used for the layout manager, loading dialog, bottom dialog and toasts.
     */
    private Context mContext = OrgEventListActivity.this;

    /**
     * Selects how a reply is handled: 0 is the initial load from `initView`, 1 is a reload of page
     * one, 2 is load-more. It keeps its last value until the next request sets it.
     */
    private int refreshType = 0;
    /**
     * Scratch list holding only the rows of the most recent non-empty page; it is cleared before
     * each fill and then appended to the adapter.
     */
    private final List<JSONObject> eventsDataList = new ArrayList<>();
    private SmartRefreshLayout smartRL_events;
    private RecyclerView rv_org_events_list;
    private OrgSportsAdapter mAdapter;
    private TextView tv_empty_tips;
    /**
     * Rows asked for per request; a page with fewer rows than this is treated as the last one.
     */
    private int pageSize = 12;
    /**
     * One-based page index sent to the server, advanced before each load-more and stepped back
     * when that load fails.
     */
    private int pageNum = 1;
    private String org_id;
    private String type;
    private int memberAmount;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_org_events, null);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // Organizer id sent as `organizerId` in every list request and passed along when creating
        // events.
        org_id = intent.getStringExtra("Org_ID");
        type = intent.getStringExtra("Type");
        memberAmount = intent.getIntExtra("MemberAmount",0);
        tv_empty_tips = (TextView)findView(R.id.tv_empty_tips);
        smartRL_events = (SmartRefreshLayout)findView(R.id.smartRL_events);
        rv_org_events_list = (RecyclerView)findView(R.id.rv_org_events_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mAdapter = new OrgSportsAdapter(OrgEventListActivity.this);
        rv_org_events_list.setLayoutManager(manager);
        rv_org_events_list.setAdapter(mAdapter);
        // Load-more only starts from an explicit pull-up. Pull-down refresh is disabled, so
        // reloads of page one come from `onActivityResult`.
        smartRL_events.setEnableAutoLoadMore(false);
        smartRL_events.setEnableRefresh(false);
        smartRL_events.setRefreshHeader(new ClassicsHeader(this));
        smartRL_events.setRefreshFooter(new ClassicsFooter(this));
        smartRL_events.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The request runs 100 ms later on the main thread's handler; paging state is
                // changed inside the runnable, right before the request that uses it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageNum = 1;
                        getOrgSports();
                    }
                }, 100);
            }
        });
        smartRL_events.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // The page index moves forward before the request; the response and error
                        // handlers undo this if the load-more does not succeed.
                        pageNum++;
                        getOrgSports();
                    }
                }, 100);
            }
        });
        isShowBack(true);
        isShowAdd(true);
        setTitle("组织活动");
        // First request with `refreshType` 0 and `pageNum` 1, so neither finish call on the
        // refresh layout runs for it.
        getOrgSports();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Opens a bottom sheet with three creation choices. Each choice hands `org_id` to
     * `ActionSolveUtils.onClickRecommendItem`. The first two both use "CreateEvents" and differ
     * only in the third argument.
     */
    @Override
    protected void onShowAdd() {
        super.onShowAdd();
        BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);
        builder.setTitle("选择活动类型",0xFF666666)
                .addOption("周跑", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        new ActionSolveUtils(OrgEventListActivity.this).onClickRecommendItem("CreateEvents",org_id,"5");
                    }
                }).addOption("月跑", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                new ActionSolveUtils(OrgEventListActivity.this).onClickRecommendItem("CreateEvents",org_id,"7");
            }
        }).addOption("线上赛事", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                new ActionSolveUtils(OrgEventListActivity.this).onClickRecommendItem("contestCreation",org_id);
            }
        });
        builder.create().show();
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Builds the base request object, adds paging fields and the organizer id, shows the loading
     * dialog and posts to queryOrgContest. Both callbacks close the dialog and end whichever
     * refresh-layout animation `refreshType` started.
     */
    private void getOrgSports() {
        JSONObject orgSportsParams;
        try {
            orgSportsParams = Utils.getBaseJsonObj();
            // Paging values are sent as strings, not numbers.
            orgSportsParams.put("pageSize", String.valueOf(pageSize));
            orgSportsParams.put("pageNum", String.valueOf(pageNum));
            orgSportsParams.put("organizerId", org_id);
            LoadingDialogUtils.showLoadingDialog(mContext);
            LogUtils.d(TAG, "getOrgSports-requestParams:" + orgSportsParams.toString());
            new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/contest/basic/queryOrgContest", orgSportsParams,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "getOrgSports--response:" + response.toString());
                            LoadingDialogUtils.closeLoadingDialog();
                            // The animation is ended before parsing, so it stops even if the body
                            // turns out not to be valid JSON.
                            if (refreshType == 1) {
                                smartRL_events.finishRefresh(0,true);
                            } else if (refreshType == 2) {
                                smartRL_events.finishLoadMore();
                            }
                            JSONObject responseJsonObj;
                            try {
                                responseJsonObj = new JSONObject(response.getResponseBody());
                                if (NullableJSONObjectUtils.getBoolean(responseJsonObj, "success")) {
                                    JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(responseJsonObj, "value");
                                    // A non-empty page hides the empty tip and replaces the
                                    // scratch list with this page's rows.
                                    if (jsonArray.length() > 0) {
                                        tv_empty_tips.setVisibility(View.GONE);
                                        JSONObject jsonObject1;
                                        eventsDataList.clear();
                                        //加载数据
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject1 = jsonArray.getJSONObject(i);
                                            eventsDataList.add(jsonObject1);
                                        }
                                        // For the first load or a reload, the adapter is emptied
                                        // first and load-more is switched back on, since an
                                        // earlier empty result may have disabled it. For
                                        // load-more, the new rows are appended after the existing
                                        // ones.
                                        if (refreshType!=2){
                                            mAdapter.removeAll();
                                            smartRL_events.setEnableLoadMore(true);
                                        }
                                        mAdapter.addAll(eventsDataList);
                                        // A short page marks the end of data. For example, with 30
                                        // events the pages hold 12, 12 and 6 rows, so the third
                                        // reply triggers the no-more-data footer and the toast.
                                        if (jsonArray.length()<pageSize){
                                            smartRL_events.finishLoadMore(0,true,true);
                                            Utils.toastMessage(mContext,"已加载全部数据！");
                                        }
                                    }else {
                                        // An empty page during load-more means the previous page
                                        // was exactly full. With 24 events, page 3 comes back
                                        // empty and lands here.
                                        if (refreshType == 2) {
                                            smartRL_events.finishLoadMore(0,true,true);
                                            Utils.toastMessage(mContext,"已加载全部数据！");
                                        }else {
                                            // An empty first page turns load-more off and shows
                                            // the empty tip.
                                            smartRL_events.setEnableLoadMore(false);
                                            tv_empty_tips.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (refreshType == 2) {
                                    // When the server reports failure, only load-more steps the
                                    // page back so the same page is requested next time; no
                                    // message is shown.
                                    pageNum--;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.i(TAG, "JSONException:" + e.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "getOrgSports--error:" + error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(mContext,"当前网络不给力，请稍后再试");
                    // On failure the animation is finished as unsuccessful, and a failed
                    // load-more steps pageNum back so the same page is asked for again.
                    if (refreshType == 1) {
                        smartRL_events.finishRefresh(0,false);
                    } else if (refreshType == 2) {
                        smartRL_events.finishLoadMore(false);
                        pageNum--;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Owns its own row list, separate from `eventsDataList`. Rows enter only through `addAll` and
     * leave through `removeAll` or `remove`.
     */
    private class OrgSportsAdapter extends RecyclerView.Adapter {
        private List<JSONObject> mAdapterData = new ArrayList<>();
        private Context mContext;

        public OrgSportsAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One item layout serves every row; the contest-name and divider-title views in it are
            // hidden during binding.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_event_applied, parent, false);
            return new OrgSportsHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof OrgSportsHolder) {
                OrgSportsHolder myHolder = (OrgSportsHolder) holder;
                JSONObject jsonObject = mAdapterData.get(position);

                // `optString` yields an empty string for missing keys, and the empty checks below
                // rely on that to hide views.
                String name = jsonObject.optString("name");
                myHolder.tv_contest_name.setVisibility(View.GONE);
                myHolder.tv_divider_title.setVisibility(View.GONE);
                myHolder.tv_event_name.setText(name);
                String posterUrl = jsonObject.optString("posterUrl");
                RequestOptions options = new RequestOptions().error(R.drawable.ic_other_event_head_default)
                        .placeholder(R.drawable.ic_other_event_head_default);
                // The poster path is appended to `BASE_URL`. A default head image is shown while
                // loading and if loading fails.
                Glide.with(OrgEventListActivity.this).load(ServerUrl.BASE_URL + posterUrl).apply(options).into(myHolder.iv_contest_head);
                // Missing timestamps come back as 0 from `optLong`; both ends are formatted with
                // the same pattern and joined by a dash.
                long startTime = jsonObject.optLong("beginDateTime");
                long endTime = jsonObject.optLong("endDateTime");
                myHolder.tv_contest_time.setText(Utils.setDateFormat(startTime, "yyyy.MM.dd HH:mm")
                        + "-" + Utils.setDateFormat(endTime, "yyyy.MM.dd HH:mm"));
                String scope = jsonObject.optString("scopeName");

                // Each optional field sets visibility in both branches, so a bound view never
                // keeps a state from earlier data.
                if (scope.equals("")) {
                    myHolder.tv_scope_name.setVisibility(View.GONE);
                } else {
                    myHolder.tv_scope_name.setVisibility(View.VISIBLE);
                    myHolder.tv_scope_name.setText(scope);
                }
                String eventType = jsonObject.optString("activityType");
                myHolder.tv_contest_type.setText(eventType);

                String status = jsonObject.optString("stateName");
                if (status.equals("")) {
                    myHolder.tv_divider1.setVisibility(View.GONE);
                    myHolder.tv_mine_event_status.setVisibility(View.GONE);
                } else {
                    myHolder.tv_divider1.setVisibility(View.VISIBLE);
                    myHolder.tv_mine_event_status.setVisibility(View.VISIBLE);
                    myHolder.tv_mine_event_status.setText(status);
                }

                String userStatus = jsonObject.optString("userState");
                if (userStatus.equals("")) {
                    myHolder.tv_divider2.setVisibility(View.GONE);
                    myHolder.tv_user_status.setVisibility(View.GONE);
                } else {
                    myHolder.tv_divider2.setVisibility(View.VISIBLE);
                    myHolder.tv_user_status.setVisibility(View.VISIBLE);
                    myHolder.tv_user_status.setText(userStatus);
                }
                String contestId = jsonObject.optString("contestId");
                String action = jsonObject.optString("action");
                String participantId = jsonObject.optString("participantId");

                // The click handler uses the ids read from this row's JSON when it was bound.
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "Contest" entries are routed through ActionSolveUtils with the
                        // participant id. All other actions open EventInfoActivity with request
                        // code DELETEITEM.
                        if (action.equals("Contest")) {
                            new ActionSolveUtils(OrgEventListActivity.this).onClickRecommendItem(action, contestId, participantId);
                        } else {
                            Intent intent = new Intent(mContext, EventInfoActivity.class);
                            intent.putExtra("Id", contestId);
                            intent.putExtra("Action",action);
                            // Stores the row's current adapter position so `onActivityResult` can
                            // remove exactly this row if the detail screen returns `RESULT_OK`.
                            deleteItem = holder.getAdapterPosition();
                            startActivityForResult(intent,DELETEITEM);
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
         * Removes `count` rows starting at `index` by deleting at the same index repeatedly,
         * because each removal shifts later rows down. For example, index 2 with count 3 deletes
         * the original rows 2, 3 and 4.
         */
        protected void remove(int index, int count) {
            for (int i = 0; i < count; i++) {
                mAdapterData.remove(index);
            }
            notifyItemRangeRemoved(index, count);
        }

        /**
         * Clears all rows and redraws the whole list.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        public void add(JSONObject jsonObject, int index) {
            mAdapterData.add(index, jsonObject);
            notifyItemInserted(index);
        }

        /**
         * The insert start is taken before appending. With 12 rows shown and a page of 6 arriving,
         * rows 12 to 17 are announced as inserted.
         */
        private void addAll(List<JSONObject> list) {
            int insertStart = mAdapterData.size();
            mAdapterData.addAll(mAdapterData.size(), list);
            LogUtils.d(TAG,"mAdapterData.size()："+mAdapterData.size());
            notifyItemRangeInserted(insertStart, list.size());
        }

        /**
         * Returning the position makes each row its own view type, so a recycled holder is only
         * handed back to the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        private class OrgSportsHolder extends RecyclerView.ViewHolder {
            private final TextView tv_contest_name;
            private final TextView tv_divider_title;
            private final ImageView iv_contest_head;
            private final TextView tv_event_name;
            private final TextView tv_contest_time;
            private final TextView tv_scope_name;
            private final TextView tv_contest_type;
            private final TextView tv_divider1;
            private final TextView tv_mine_event_status;
            private final TextView tv_divider2;
            private final TextView tv_user_status;

            /**
             * Looks up every child view once so binding does not search the item layout again.
             */
            public OrgSportsHolder(View convertView) {
                super(convertView);
                tv_contest_name = (TextView) convertView.findViewById(R.id.tv_contest_name);
                tv_divider_title = (TextView) convertView.findViewById(R.id.tv_divider_title);
                iv_contest_head = (ImageView) convertView.findViewById(R.id.iv_contest_head);
                tv_event_name = (TextView) convertView.findViewById(R.id.tv_event_name);
                tv_contest_time = (TextView) convertView.findViewById(R.id.tv_contest_time);
                tv_scope_name = (TextView) convertView.findViewById(R.id.tv_scope_name);
                tv_contest_type = (TextView) convertView.findViewById(R.id.tv_contest_type);
                tv_divider1 = (TextView) convertView.findViewById(R.id.tv_divider1);
                tv_mine_event_status = (TextView) convertView.findViewById(R.id.tv_mine_event_status);
                tv_divider2 = (TextView) convertView.findViewById(R.id.tv_divider2);
                tv_user_status = (TextView) convertView.findViewById(R.id.tv_user_status);
            }
        }

    }

    private final int CREATEEVENT = 200;
    /**
     * Request code for the event detail screen; any other request code returning `RESULT_OK`
     * triggers a reload of page one.
     */
    private final int DELETEITEM = 303;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK){
            if (requestCode == DELETEITEM){
                isChanged = true;
                LogUtils.d(TAG,"onActivityResult--deleteItem:"+deleteItem);
                // -1 means no row has been clicked yet, so there is nothing to remove.
                if (deleteItem!=-1){
                    mAdapter.remove(deleteItem,1);
                }
            }else {
                isChanged = true;
                refreshType = 1;
                pageNum = 1;
                getOrgSports();
            }
        }
    }
    /**
     * Set when any child screen returns `RESULT_OK`; read in `onBack` to tell the caller this list
     * was modified.
     */
    private boolean isChanged = false;
    /**
     * Adapter position of the last row opened in the detail screen, or -1 before any click.
     */
    private int deleteItem = -1;
    @Override
    protected void onBack() {
        if (isChanged){
            setResult(Activity.RESULT_OK);
        }
        super.onBack();
    }
}
