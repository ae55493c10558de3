/*
 * Shows the user's events as a paged, pull-to-refresh list: either the ones they created or the
 * ones they take part in, chosen by the action string in the starting intent. initView reads that
 * string, builds the RecyclerView and SmartRefreshLayout, and makes the first request. The refresh
 * and load-more listeners set refreshType and pageNum before calling getMineEvents again.
 * getMineEvents posts the page to one of two endpoints and, from the reply, appends or replaces
 * rows in the inner adapter, shows the empty tip, or rolls pageNum back. refreshType, pageNum and
 * deleteItem are shared by these callbacks, the adapter's click handler and onActivityResult,
 * which removes one row or reloads page one.
 */
package com.velmerio.keeprunning.aboveMine;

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
import com.velmerio.keeprunning.aboveFind.CreateOtherTypesEventsActivity;
import com.velmerio.keeprunning.aboveFind.EventInfoActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.Analytics;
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

public class MineEventsActivity extends BaseTitleActivity {

    /**
     * Log tag built from the runtime class name, used by every LogUtils call in this activity and
     * its adapter.
     */
    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView rv_mine_events_list;
    private TextView tv_empty_tips;
    private MineEventsAdapter mAdapter;
    private String actionType;//MyActivityList MyCreatedActivityList 我参与的活动 我创建的活动
    private int refreshType = 0;//刷新类型，1为下拉刷新，2为上拉加载更多
    /**
     * Holds only the items of the most recent successful response; the adapter keeps the
     * accumulated rows across pages.
     */
    private final List<JSONObject> eventsDataList = new ArrayList<>();
    private SmartRefreshLayout smartRL_events;
    /**
     * Rows asked for per request; sent to the server as a string together with pageNum.
     */
    private int pageSize = 10;
    /**
     * One-based page index; load-more increments it before the request and a failed or
     * unsuccessful load-more decrements it again, so a retry asks for the same page.
     */
    private int pageNum = 1;
    private final int CREATE_EVENT_CODE = 111;
    /**
     * Request code for opening an event's detail screen; a RESULT_OK reply with this code removes
     * the row stored in deleteItem instead of reloading.
     */
    private final int DELETEITEM = 303;
    /**
     * Adapter position of the last row opened for DELETEITEM, or -1 when no row has been opened
     * yet.
     */
    private int deleteItem = -1;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_mine_events, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra leaves actionType null, which is treated like the participated list
        // everywhere below: the title, the endpoint and the row layout.
        actionType = this.getIntent().getStringExtra(AppConfig.ACTION_KEY);
        if (actionType != null) {
            if (actionType.equals("MyCreatedActivityList")) {
                this.setTitle("我创建的活动");
            } else {
                this.setTitle("我的活动");
            }
        } else {
            this.setTitle("我的活动");
        }
        // The title bar's submit button is reused as the "create" entry point; tapping it runs
        // onSubmit.
        tv_submit.setText("创建");
        this.isShowSubmit(true);
        this.isShowBack(true);

        tv_empty_tips = (TextView) findView(R.id.tv_empty_tips);
        smartRL_events = (SmartRefreshLayout) findView(R.id.smartRL_events);
        rv_mine_events_list = (RecyclerView) findView(R.id.rv_mine_events_list);
        // A vertical linear list whose adapter is the inner MineEventsAdapter; the adapter starts
        // empty and rows arrive only through addAll.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mAdapter = new MineEventsAdapter(this);
        rv_mine_events_list.setLayoutManager(manager);
        rv_mine_events_list.setAdapter(mAdapter);

        //刷新组件相关
        smartRL_events.setEnableAutoLoadMore(false);//关闭自动加载更多
        smartRL_events.setRefreshHeader(new ClassicsHeader(this));//设置头部刷新样式
        smartRL_events.setRefreshFooter(new ClassicsFooter(this));//设置底部加载样式
        //下拉监听回调，请求数据
        smartRL_events.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {//延迟100毫秒
                // The Handler is created on the UI thread that delivers the refresh callback, so
                // the 100 ms delayed reload also runs there and can touch views directly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageNum = 1;
                        getMineEvents();
                    }
                }, 100);
            }
        });
        //上拉监听回调，请求数据
        smartRL_events.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {//延迟100毫秒
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after pages 1 to 3 have loaded, pageNum becomes 4; if that
                        // request fails, the error path sets it back to 3.
                        refreshType = 2;
                        pageNum = pageNum + 1;
                        getMineEvents();
                    }
                }, 100);
            }
        });
        // The first load keeps refreshType at 0, so the response closes neither the header nor the
        // footer and only appends rows to the empty adapter.
        getMineEvents();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    protected void onSubmit() {
        // Builds a bottom sheet of creation choices. The first four are always offered; the last
        // four are added only for the participated list.
        super.onSubmit();
        BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(this);
        builder.setTitle("选择活动类型", 0xFF666666);
        builder.addOption("周跑", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                // The trailing "5", "7" and "8" arguments are the only thing distinguishing the
                // three run options passed to ActionSolveUtils.
                new ActionSolveUtils(MineEventsActivity.this).onClickRecommendItem("CreateEvents", "", "5");
            }
        }).addOption("月跑", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                new ActionSolveUtils(MineEventsActivity.this).onClickRecommendItem("CreateEvents", "", "7");
            }
        }).addOption("约定跑", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                new ActionSolveUtils(MineEventsActivity.this).onClickRecommendItem("CreateEvents", "", "8");
            }
        }).addOption("线上赛事", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                new ActionSolveUtils(MineEventsActivity.this).onClickRecommendItem("contestCreation", "");
            }
        });
        // A null actionType fails this check, so the extra options appear only when the intent
        // explicitly asked for "MyActivityList".
        if (actionType != null && actionType.equals("MyActivityList")) {
            builder.addOption("训练", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    // These screens are opened with startActivity rather than for a result, so
                    // returning from them does not reach onActivityResult and does not reload the
                    // list.
                    Intent intent = new Intent();
                    intent.setClass(MineEventsActivity.this, CreateOtherTypesEventsActivity.class);
                    intent.putExtra("activityType", "训练");
                    startActivity(intent);
                }
            }).addOption("娱乐", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    Intent intent = new Intent();
                    intent.setClass(MineEventsActivity.this, CreateOtherTypesEventsActivity.class);
                    intent.putExtra("activityType", "娱乐");
                    startActivity(intent);
                }
            }).addOption("聚餐", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    Intent intent = new Intent();
                    intent.setClass(MineEventsActivity.this, CreateOtherTypesEventsActivity.class);
                    intent.putExtra("activityType", "聚餐");
                    startActivity(intent);
                }
            }).addOption("会议", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    Intent intent = new Intent();
                    intent.setClass(MineEventsActivity.this, CreateOtherTypesEventsActivity.class);
                    intent.putExtra("activityType", "会议");
                    startActivity(intent);
                }
            });
        }
        // Tapping outside the sheet dismisses it without choosing an option.
        builder.setCanceledOnTouchOutside(true).create().show();
    }

    //获取用户参与的比赛和创建的比赛列表
    private void getMineEvents() {
        try {
            // Page parameters are added to the base request object as strings, not numbers.
            JSONObject requestJson = Utils.getBaseJsonObj();
            requestJson.put("pageSize", String.valueOf(pageSize));
            requestJson.put("pageNum", String.valueOf(pageNum));

            String realServerUrl = ServerUrl.BASE_URL;
            String urlStr;
            // The created list posts to the contest query endpoint with an extra contestType
            // field. Every other actionType, including null, posts to the participant list
            // endpoint with only the page fields.
            if (actionType != null && actionType.equals("MyCreatedActivityList")) {
                requestJson.put("contestType", "3");
                urlStr = realServerUrl + "/contest/basic/queryUserContest";//我创建的比赛列表
            } else {
                urlStr = realServerUrl + "/contest/participant/getContestUserList";//我参加的比赛列表
            }

            LogUtils.d(TAG, "getMineEvents-requestJson:" + requestJson.toString());
            // The request is posted as soon as it is constructed, and the listeners run later.
            // They read refreshType at reply time, so a newer refresh or load-more that changes it
            // first decides how an older reply is treated.
            new JsonRequest(Request.Method.POST, urlStr, requestJson,
                    new com.velmerio.keeprunning.requestModule.Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            LogUtils.d(TAG, "getMineEvents--response:" + response.toString());
                            //数据请求成功
                            if (refreshType == 1) {
                                // The header or footer is closed before the body is parsed, so the
                                // spinner stops even if the JSON is malformed or success is false.
                                smartRL_events.finishRefresh(0, true);
                            } else if (refreshType == 2) {
                                smartRL_events.finishLoadMore();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseBody());
                                // When success is false, nothing on screen changes; only a
                                // load-more undoes its page increment so the same page is asked
                                // for next time.
                                if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                                    JSONArray array = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");
                                    if (array.length() > 0) {
                                        tv_empty_tips.setVisibility(View.GONE);
                                        // The buffer is rebuilt from this page alone, then
                                        // appended to the adapter, so earlier pages stay on screen
                                        // during load-more.
                                        eventsDataList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject itemObj = array.getJSONObject(i);
                                            eventsDataList.add(itemObj);
                                        }
                                        // A refresh clears the old rows before appending page one
                                        // and re-enables both gestures, which an earlier empty
                                        // result may have turned off.
                                        if (refreshType == 1) {
                                            mAdapter.removeAll();
                                            smartRL_events.setEnableRefresh(true);
                                            smartRL_events.setEnableLoadMore(true);
                                        }
                                        mAdapter.addAll(eventsDataList);
                                    } else if (refreshType == 2) {
                                        // An empty load-more page keeps the existing rows, tells
                                        // the footer that no more data remains, and shows a toast;
                                        // pageNum is not rolled back here.
                                        smartRL_events.finishLoadMore(0, true, true);
                                        Utils.toastMessage(MineEventsActivity.this, "已加载全部数据！");
                                    } else {
                                        // An empty first load or refresh clears the list, disables
                                        // both gestures and shows the empty tip, so the user
                                        // cannot pull again until onActivityResult reloads.
                                        mAdapter.removeAll();
                                        smartRL_events.setEnableRefresh(false);//下拉关闭
                                        smartRL_events.setEnableLoadMore(false);//上拉关闭
                                        tv_empty_tips.setVisibility(View.VISIBLE);
                                    }
                                } else if (refreshType == 2) {
                                    pageNum = pageNum - 1;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.i(TAG, "JSONException:" + e.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "getMineEvents--error:" + error.getMessage());
                    Analytics.onEvent(MineEventsActivity.this, "getMineEvents", Utils.getBaiduEventLabel() + "&" +
                            "MineEventsActivity我的活动请求失败&error:" + error.toString());
                    // A failed refresh only closes the header with a failure state and keeps the
                    // rows already shown.
                    if (refreshType == 1) {
                        smartRL_events.finishRefresh(0, false);
                    } else if (refreshType == 2) {
                        pageNum = pageNum - 1;
                        smartRL_events.finishLoadMore(false);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; only RESULT_OK changes the list.
        if (resultCode == RESULT_OK) {
            LogUtils.d(TAG, "onActivityResult");
            if (requestCode == DELETEITEM) {
                LogUtils.d(TAG, "onActivityResult--deleteItem:" + deleteItem);
                // deleteItem is not reset after removal, so it still holds the old index until the
                // next row click overwrites it.
                if (deleteItem != -1) {
                    mAdapter.remove(deleteItem, 1);
                    // Removing the last row gives the list the same empty state as an empty first
                    // load.
                    int count = mAdapter.getItemCount();
                    if (count == 0) {
                        smartRL_events.setEnableRefresh(false);//下拉关闭
                        smartRL_events.setEnableLoadMore(false);//上拉关闭
                        tv_empty_tips.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Any other RESULT_OK reply is handled as a pull-to-refresh: page one is fetched
                // and replaces all rows.
                refreshType = 1;
                pageNum = 1;
                getMineEvents();
            }
        }
    }

    /**
     * Stores row JSON objects in its own list and binds them to the item_mine_event_applied
     * layout. It is an inner class, so binding reads the activity's actionType, and the click
     * handler writes deleteItem and launches activities.
     */
    private class MineEventsAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private List<JSONObject> mAdapterData = new ArrayList<>();

        public MineEventsAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Holders are created without attaching to the parent; the RecyclerView attaches them
            // itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_event_applied, parent, false);
            return new EventsHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof EventsHolder) {
                EventsHolder eventsHolder = (EventsHolder) holder;
                // Fields are read with optString and optLong, so a missing key gives an empty
                // string or 0 instead of throwing.
                JSONObject itemData = mAdapterData.get(position);
                String tv_event_name = itemData.optString("name");
                String tv_contest_name = itemData.optString("eventName");

                // The created list shows only "name" in the event name field. The participated
                // list shows "name" in the contest name field and "eventName" in the event name
                // field, with the divider between them visible.
                if (actionType != null && actionType.equals("MyCreatedActivityList")) {
                    //我创建的活动赛事
                    eventsHolder.tv_contest_name.setVisibility(View.GONE);
                    eventsHolder.tv_divider_title.setVisibility(View.GONE);
                    eventsHolder.tv_event_name.setText(tv_event_name);
                } else {
                    //我参与的活动赛事
                    eventsHolder.tv_contest_name.setVisibility(View.VISIBLE);
                    eventsHolder.tv_divider_title.setVisibility(View.VISIBLE);
                    eventsHolder.tv_contest_name.setText(tv_event_name);
                    eventsHolder.tv_event_name.setText(tv_contest_name);
                }

                String posterUrl = itemData.optString("posterUrl");
                // The default event drawable is shown while the poster loads and again if loading
                // fails; the poster path is appended to the server base URL.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_other_event_head_default).
                                placeholder(R.drawable.ic_other_event_head_default);
                Glide.with(MineEventsActivity.this)
                        .load(ServerUrl.BASE_URL + posterUrl)
                        .apply(options)
                        .into(eventsHolder.iv_contest_head);

                // A missing timestamp reads as 0 and is still formatted, so the row always shows a
                // begin-end pair in the form "yyyy.MM.dd HH:mm-yyyy.MM.dd HH:mm".
                long beginDateTime = itemData.optLong("beginDateTime");
                long endDateTime = itemData.optLong("endDateTime");
                eventsHolder.tv_contest_time.setText(Utils.setDateFormat(beginDateTime
                        , "yyyy.MM.dd HH:mm") + "-" +
                        Utils.setDateFormat(endDateTime, "yyyy.MM.dd HH:mm"));

                String scopeName = itemData.optString("scopeName");
                // An empty scopeName hides its view. The status and user-state blocks below apply
                // the same rule, each hiding its divider together with its text.
                if (scopeName.equals("")) {
                    eventsHolder.tv_scope_name.setVisibility(View.GONE);
                } else {
                    eventsHolder.tv_scope_name.setVisibility(View.VISIBLE);
                    eventsHolder.tv_scope_name.setText(scopeName);
                }

                //赛事类型 活动
                String activityType = itemData.optString("activityType");
                eventsHolder.tv_contest_type.setText(activityType);

                //赛事状态
                String stateName = itemData.optString("stateName");
                if (stateName.equals("")) {
                    eventsHolder.tv_divider1.setVisibility(View.GONE);
                    eventsHolder.tv_mine_event_status.setVisibility(View.GONE);
                } else {
                    eventsHolder.tv_divider1.setVisibility(View.VISIBLE);
                    eventsHolder.tv_mine_event_status.setVisibility(View.VISIBLE);
                    eventsHolder.tv_mine_event_status.setText(stateName);
                }

                //用户参与状态
                String userState = itemData.optString("userState");
                if (userState.equals("")) {
                    eventsHolder.tv_divider2.setVisibility(View.GONE);
                    eventsHolder.tv_user_status.setVisibility(View.GONE);
                } else {
                    eventsHolder.tv_divider2.setVisibility(View.VISIBLE);
                    eventsHolder.tv_user_status.setVisibility(View.VISIBLE);
                    eventsHolder.tv_user_status.setText(userState);
                }

                // These are captured as final locals so the click listener uses this row's values
                // even after the holder is bound to another row.
                final String contestId = itemData.optString("contestId");
                final String participantId = itemData.optString("participantId");
                final String action = itemData.optString("action");

                //赛事活动点击事件
                eventsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows whose action is "Contest" are handed to ActionSolveUtils with the
                        // contest and participant ids. Every other action opens the event detail
                        // screen for a result.
                        if (action.equals("Contest")) {
                            new ActionSolveUtils(MineEventsActivity.this)
                                    .onClickRecommendItem(action, contestId, participantId);
                        } else {
                            Intent intent = new Intent(mContext, EventInfoActivity.class);
                            intent.putExtra("Id", contestId);
                            intent.putExtra("Action", action);
                            // Remembers the current adapter position of this row, so a
                            // confirmed result from EventInfoActivity can remove the same index.
                            deleteItem = rv_mine_events_list.getChildAdapterPosition(v);
                            startActivityForResult(intent, DELETEITEM);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position returns its own view type, so RecyclerView only reuses a holder for
            // the same position and never shares one across rows.
            return position;
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        protected void remove(final int position, int itemCount) {
            // Removing the same index repeatedly takes out consecutive rows because later items
            // shift down; for example, remove(2, 3) drops original rows 2, 3 and 4. position +
            // itemCount must not exceed the list size.
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, itemCount);
        }

        private void removeAll() {
            mAdapterData.clear();
            // A full reset notifies the whole data set rather than a range, because every row is
            // gone.
            notifyDataSetChanged();
        }

        public void add(JSONObject msg, int position) {
            mAdapterData.add(position, msg);
            notifyItemInserted(position);
        }

        private void addAll(List<JSONObject> list) {
            // Appends at the end and reports only the new range; for example, with 10 rows and a
            // 10-item page, positions 10 to 19 are announced as inserted.
            int positionStart = mAdapterData.size();
            mAdapterData.addAll(positionStart, list);
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            notifyItemRangeInserted(positionStart, list.size());
        }

        /**
         * Looks up each child view once when the holder is created, so binding only sets text,
         * visibility and images.
         */
        private class EventsHolder extends RecyclerView.ViewHolder {

            private final ImageView iv_contest_head;

            private final TextView tv_divider_title;
            private final TextView tv_contest_name;
            private final TextView tv_event_name;
            private final TextView tv_contest_time;
            private final TextView tv_scope_name;
            private final TextView tv_contest_type;
            private final TextView tv_mine_event_status;
            private final TextView tv_user_status;
            private final TextView tv_divider1;
            private final TextView tv_divider2;

            /**
             * Every id must exist in item_mine_event_applied; a missing one leaves its field null,
             * and binding would then fail on that row.
             */
            public EventsHolder(View view) {
                super(view);
                tv_contest_name = (TextView) view.findViewById(R.id.tv_contest_name);
                tv_divider_title = (TextView) view.findViewById(R.id.tv_divider_title);
                iv_contest_head = (ImageView) view.findViewById(R.id.iv_contest_head);
                tv_event_name = (TextView) view.findViewById(R.id.tv_event_name);
                tv_contest_time = (TextView) view.findViewById(R.id.tv_contest_time);
                tv_scope_name = (TextView) view.findViewById(R.id.tv_scope_name);
                tv_contest_type = (TextView) view.findViewById(R.id.tv_contest_type);
                tv_divider1 = (TextView) view.findViewById(R.id.tv_divider1);
                tv_mine_event_status = (TextView) view.findViewById(R.id.tv_mine_event_status);
                tv_divider2 = (TextView) view.findViewById(R.id.tv_divider2);
                tv_user_status = (TextView) view.findViewById(R.id.tv_user_status);

            }
        }
    }
}
