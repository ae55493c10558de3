/*
 * Shows the wallet recharge history as a paged list that grows as the user pulls up at the bottom.
 * getRechargeList posts the paging values startPage and size to the server and appends each
 * returned JSON row to RechargeListAdapter, which binds title, content, date and a signed amount
 * into each row. The pull-up listener advances startPage before fetching. Empty, unsuccessful or
 * failed responses step startPage back so the same page is asked for again next time. The
 * pull-down listener only animates the header and stops it after 100 ms, leaving the list as it
 * is.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.LFSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeListActivity extends BaseTitleActivity {

    /**
     * Taken from the runtime class's simple name and used as the tag on every log line in this
     * activity, including those in the adapter.
     */
    private final String TAG = getClass().getSimpleName();

    private LFSwipeRefreshLayout srl_recharge_list;
    private TextView tv_null_recharge_list;

    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;

    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;

    private RechargeListAdapter mAdapter;

    /**
     * Zero-based page index; getRechargeList sends startPage * size as the offset, so with size 12
     * a startPage of 2 asks for rows starting at 24.
     */
    private int startPage = 0;
    /**
     * Rows per page, used both as the requested count and as the multiplier for the offset.
     */
    private int size = 12;


    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_recharge_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的账单");
        isShowBack(true);

        tv_null_recharge_list= (TextView) findView(R.id.tv_null_recharge_list);

        srl_recharge_list = (LFSwipeRefreshLayout) findView(R.id.srl_recharge_list);
        RecyclerView rv_recharge_list = (RecyclerView) findView(R.id.rv_recharge_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new RechargeListAdapter(this);
        rv_recharge_list.setLayoutManager(layoutManager);
        rv_recharge_list.setAdapter(mAdapter);

        // Creating the header and footer here fills progressBar, textView, imageView and the
        // footer fields, which both pull listeners dereference, so this must run before any
        // gesture can fire.
        initSwipeRefreshLayout();

        // First fetch uses startPage 0, so rows start at offset 0 and fill the empty adapter.
        getRechargeList();


    }

    @Override
    protected void initData() {

    }

    private void initSwipeRefreshLayout() {
        /**************下拉刷新上拉加载的初始化**************/
        // 初始化时，下拉刷新布局的状态
        srl_recharge_list.setRefreshing(false);

        // 设置头部View的背景色
        srl_recharge_list.setHeaderViewBackgroundColor(0xFF2A2A2A);
        // 设置刷新时刷新布局对应的View
        srl_recharge_list.setHeaderView(createHeaderView());
        // 设置加载时刷新布局对应的View
        srl_recharge_list.setFooterView(createFooterView());

        // 目标View跟随布局一起滑动
        srl_recharge_list.setTargetScrollWithLayout(true);

        /**************下拉刷新上拉加载的监听**************/
        srl_recharge_list.setOnPullRefreshListener(new LFSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.d(TAG, "刷新ing");
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // 刷新事件会发生一个模拟刷新的过程
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl_recharge_list.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        LogUtils.d(TAG, "刷新完成");
                    }
                }, 100);
            }

            @Override
            public void onPullEnable(boolean enable) {
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                textView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                // The arrow turns 180 degrees once releasing would trigger a refresh; the footer
                // arrow uses the opposite angles.
                imageView.setRotation(enable ? 180 : 0);
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });

        srl_recharge_list.setOnPushLoadMoreListener(new LFSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // 延时后加载下一页数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        srl_recharge_list.setLoadMore(false);
                        // The increment must come before the fetch because getRechargeList reads
                        // startPage to build the offset; from page 0 this asks for offset 12.
                        startPage++;
                        getRechargeList();

                    }
                }, 100);
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });
    }


    /**
     * Each call asks for one page and only ever appends rows; nothing here clears the adapter, so
     * rows from earlier pages stay on screen.
     */
    private void getRechargeList() {
        //创建集合  解析数据返回的集合
        final List<JSONObject> moreDataList = new ArrayList<>();
        //获取基础网络请求参数
        Map<String, String> requestParams = Utils.getBaseParams();
        //设置分页  pageoffset分页，size条目数
        requestParams.put("pageoffset", String.valueOf(startPage * size));
        requestParams.put("size", String.valueOf(size));
        //日志
        LogUtils.d(TAG, "getRechargeList--requestParams:" + requestParams.toString());
        //发送网络请求
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/wallet/walletRechargeList", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getRechargeList--response:" + response.toString());
                //解析数据 ， 刷新展示
                try {
                    //解析数据得到json  结构体
                    JSONObject object = new JSONObject(response.getResponseBody());
                    // 获取success的值
                    if (NullableJSONObjectUtils.getBoolean(object, "success")) {
                        //获取结构体数据中   键 value 的值，是jsonArray， 类型的结构体
                        JSONArray detailsList = NullableJSONObjectUtils.getJSONArray(object, "value");
                        //判断解析数据获得的结构体中是否有数据，若没有，则显示暂无数据，并且界面停留在第一页  （若有数据，则去解析数据）
                        if (detailsList.length()>0) {


                            for (int i = 0; i < detailsList.length(); i++) {
                                //从jsonArray结构体中解析数据，并放入集合
                                JSONObject dynamicDetails = detailsList.getJSONObject(i);
                                moreDataList.add(dynamicDetails);
                            }
                            //把moreDataList集合中的数据放入mAdapterData集合中刷新
                            mAdapter.addAll(moreDataList);
                        } else {
                            //结构体中无数据，若页码数为0 ，则显示暂无数据
                            if (startPage == 0) {
                                // Only an empty first page shows the no-data text; an empty later
                                // page means the end was reached.
                                tv_null_recharge_list.setVisibility(View.VISIBLE);
                            } else {
                                //若页码大于0，并且结构体中无数据，说明服务器已经没有更多数据了，将页码退回之前页面
                                startPage--;
                                Utils.toastMessage(RechargeListActivity.this,"已加载全部数据，没有更多数据了！");
                            }
                        }
                    } else {
                        LogUtils.d(TAG, "getMyCollectionList--success is false");
                        // Guard keeps startPage from going below 0 when the first page fails.
                        if (startPage > 0) {
                            startPage--;
                        }
                        //获取数据失败
                        Utils.toastMessage(RechargeListActivity.this, "获取数据失败！");
                    }
                } catch (JSONException e) {
                    // A parse failure logs, shows a message and steps the page back; the rows
                    // already shown stay.
                    e.printStackTrace();
                    if (startPage > 0) {
                        startPage--;
                    }
                    LogUtils.d(TAG, "getRechargeList--error:" + e.toString());
                    //获取数据失败，请稍后重试
                    Utils.toastMessage(RechargeListActivity.this, "获取数据失败，请稍后重试！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException e) {
                // A network failure logs, shows a message and steps the page back; the adapter is
                // left as it was.
                LogUtils.d(TAG, "getRechargeList--error:" + e.getMessage());
                if (startPage > 0) {
                    startPage--;
                }
                Utils.toastMessage(RechargeListActivity.this, "当前网络不给力，请稍后再试");
            }
        });

    }


    /**
     * 创建下拉刷新的头部View
     */
    private View createHeaderView() {
        // Inflated with no parent, and its child views are kept in fields so the refresh listener
        // can change their text, arrow and spinner.
        View headerView = LayoutInflater.from(srl_recharge_list.getContext())
                .inflate(R.layout.swipe_refresh_layout_head, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setImageResource(R.drawable.down_arrow);

        // All three header parts start hidden; onPullEnable shows the text and arrow once the user
        // starts pulling.
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        return headerView;
    }

    /**
     * 创建上拉加载的底部View
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(srl_recharge_list.getContext())
                .inflate(R.layout.swipe_refresh_layout_footer, null);
        // Footer children are kept in fields for the load-more listener; unlike the header, the
        // arrow and text are visible from the start.
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);


        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void processClick(View v) {

    }


    /**
     * Holds the rows as JSON objects in the order they were appended, and getItemCount reports the
     * size of that list.
     */
    private class RechargeListAdapter extends RecyclerView.Adapter {

        private Context mContext;

        private List<JSONObject> mAdapterData = new ArrayList<>();

        public RechargeListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, parent, false);

            return new RechargeItemHolder(layout);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever returns a RechargeItemHolder, so this check always
            // passes.
            if (holder instanceof RechargeItemHolder) {
                RechargeItemHolder mHolder = (RechargeItemHolder) holder;
                JSONObject object = mAdapterData.get(position);
                // A JSONException from any lookup skips the remaining setText calls for that row
                // and is only printed.
                try {
                    int transactionType = NullableJSONObjectUtils.getInt(object, "transactionType");

                    String amount = NullableJSONObjectUtils.getString(object, "amount");
                    String title = NullableJSONObjectUtils.getString(object, "title");
                    String content = NullableJSONObjectUtils.getString(object, "content");
                    String creationDate = NullableJSONObjectUtils.getString(object, "creationDate");



                    mHolder.tv_item_title.setText(title);

                    mHolder.tv_item_content.setText(content);
                    mHolder.tv_item_creationDate.setText(creationDate);


                    // transactionType: 0显示为支出(-)，1显示为充值(+)

                    if (transactionType == 0) {
                        mHolder.tv_item_amount.setText("-" + amount);
                    } else if (transactionType == 1) {
                        mHolder.tv_item_amount.setText("+" + amount);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public int getItemCount() {

            return mAdapterData.size();
        }


        /**
         * Removing at the same index each time works because every removal shifts the next row
         * into that position; position + itemCount must not exceed the list size, or List.remove
         * throws IndexOutOfBoundsException.
         */
        protected void remove(int position, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, itemCount);
        }

        /**
         * notifyDataSetChanged makes RecyclerView rebind every visible row, since no range is
         * given.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * Inserts at an arbitrary index and notifies only that one slot, so later rows shift down
         * one position.
         */
        public void add(JSONObject data, int position) {
            mAdapterData.add(position, data);
            notifyItemInserted(position);
        }

        /**
         * The old size is the first new index: with 12 rows shown and 12 more arriving, this
         * reports 12 rows inserted starting at 12.
         */
        private void addAll(List<JSONObject> moreDataList) {
            int positionStart = mAdapterData.size();
            mAdapterData.addAll(positionStart, moreDataList);
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());

            notifyItemRangeInserted(positionStart, moreDataList.size());
        }


        /**
         * Returning the position gives each row its own view type, and RecyclerView only reuses a
         * holder for a position with a matching type. onCreateViewHolder ignores the type, so
         * every row still uses the same layout.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the four TextViews once per inflated row so binding does not search the view
         * tree again.
         */
        private class RechargeItemHolder extends RecyclerView.ViewHolder {

            private TextView tv_item_title;
            private TextView tv_item_content;
            private TextView tv_item_creationDate;
            private TextView tv_item_amount;

            public RechargeItemHolder(View itemView) {
                super(itemView);
                tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
                tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
                tv_item_creationDate = (TextView) itemView.findViewById(R.id.tv_item_creationDate);
                tv_item_amount = (TextView) itemView.findViewById(R.id.tv_item_amount);

            }
        }

    }
}
