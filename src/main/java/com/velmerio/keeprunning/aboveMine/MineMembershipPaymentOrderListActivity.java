/*
 * Lists the user's membership orders page by page, filtered by a status tab, and opens the detail
 * screen for a tapped order. The fields payedStatus, refreshType and page are shared state: a tab
 * click, a pull-to-refresh or a load-more sets them and then calls mineMembershipOrderListQuery,
 * which reads them to build a POST request. The reply either replaces the adapter's rows or
 * appends to them, depending on the refreshType recorded when the request was sent.
 * MineOrderListAdapter holds the order JSON objects, draws each row, and passes the row's JSON as
 * a string extra to MineMembershipOrderDetailActivity.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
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
 * @Description: 我的会员 - 缴费订单列表页面
 */
public class MineMembershipPaymentOrderListActivity extends BaseTitleActivity {

    private final String TAG = this.getClass().getSimpleName();
    private TextView tv_mine_order_list_all_status;
    private TextView tv_mine_order_list_paid_status;
    private TextView tv_mine_order_list_to_be_paid_status;
    private TextView tv_mine_order_list_terminated_status;
    private RecyclerView rv_mine_order_list;
    private SmartRefreshLayout refreshLayout_mine_order_list;
    private MineOrderListAdapter mAdapter;

    /**
     * A null value leaves tradeStatus out of the request, which is the "all" tab. The other tabs
     * set 0, 1 or 2, and that number is sent as a string.
     */
    private Integer payedStatus = null;
    //刷新类型 0首次加载，1下拉刷新，2加载更多
    private int refreshType = 0;
    /**
     * This is the page size sent to the server. It is also the threshold for the end of the list:
     * a reply with fewer rows, such as 13, marks that there is no more data.
     */
    private final int size = 20;
    /**
     * Starts at 1 and is reset to 1 by every tab click and every pull-to-refresh. A load-more
     * increments it before sending the request, and a network error on that load-more decrements
     * it again, so the next attempt asks for the same page.
     */
    private int page = 1;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_mine_membership_order_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("我的订单");

        tv_mine_order_list_all_status = (TextView) findView(R.id.tv_mine_order_list_all_status);
        tv_mine_order_list_paid_status = (TextView) findView(R.id.tv_mine_order_list_paid_status);
        tv_mine_order_list_to_be_paid_status = (TextView) findView(R.id.tv_mine_order_list_to_be_paid_status);
        tv_mine_order_list_terminated_status = (TextView) findView(R.id.tv_mine_order_list_terminated_status);
        refreshLayout_mine_order_list = (SmartRefreshLayout) findView(R.id.refreshLayout_mine_order_list);
        rv_mine_order_list = (RecyclerView) findView(R.id.rv_mine_order_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new MineOrderListAdapter(this);
        //设置适配器
        rv_mine_order_list.setLayoutManager(layoutManager);
        rv_mine_order_list.setAdapter(mAdapter);

        // The header, footer and listeners are installed before the first query. That query runs
        // with refreshType 0 and a null payedStatus, so it shows the loading dialog and requests
        // every status.
        initRefreshLayout();
        mineMembershipOrderListQuery();
    }

    @Override
    protected void initListener() {
        setOnClick(tv_mine_order_list_all_status);
        setOnClick(tv_mine_order_list_paid_status);
        setOnClick(tv_mine_order_list_to_be_paid_status);
        setOnClick(tv_mine_order_list_terminated_status);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void processClick(View v) {
        int id = v.getId();

        // Each branch sets the filter, refreshType 0 and page 1 before it queries, because the
        // query reads these fields. As a result the new filter starts at the first page, shows the
        // loading dialog and replaces the rows instead of appending them.
        if (id == R.id.tv_mine_order_list_all_status) {
            payedStatus = null;
            refreshType = 0;
            page = 1;
            refreshStatusSelectTab(tv_mine_order_list_all_status);
            mineMembershipOrderListQuery();
        } else if (id == R.id.tv_mine_order_list_paid_status) {
            payedStatus = 0;
            refreshType = 0;
            page = 1;
            refreshStatusSelectTab(tv_mine_order_list_paid_status);
            mineMembershipOrderListQuery();
        } else if (id == R.id.tv_mine_order_list_terminated_status) {
            payedStatus = 2;
            refreshType = 0;
            page = 1;
            refreshStatusSelectTab(tv_mine_order_list_terminated_status);
            mineMembershipOrderListQuery();
        } else if (id == R.id.tv_mine_order_list_to_be_paid_status) {
            payedStatus = 1;
            refreshType = 0;
            page = 1;
            refreshStatusSelectTab(tv_mine_order_list_to_be_paid_status);
            mineMembershipOrderListQuery();
        }
    }

    private void initRefreshLayout() {
        //开启自动刷新加载
        refreshLayout_mine_order_list.setEnableAutoLoadMore(true);
        //刷新头设置
        refreshLayout_mine_order_list.setRefreshHeader(new ClassicsHeader(this));
        //刷新尾设置
        refreshLayout_mine_order_list.setRefreshFooter(new ClassicsFooter(this));

        //刷新监听器
        refreshLayout_mine_order_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The state changes only inside the delayed runnable, so refreshType and page keep
                // their previous values for these 100 ms. new Handler() binds to the looper of the
                // thread that delivers the callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        page = 1;
                        mineMembershipOrderListQuery();
                    }
                }, 100);
            }
        });

        refreshLayout_mine_order_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // page is incremented before the query. For example, after page 3 has
                        // loaded, this requests page 4. If the request fails with a network error,
                        // page goes back to 3.
                        page++;
                        mineMembershipOrderListQuery();
                    }
                }, 100);
            }
        });
    }

    /**
     * Builds the base params plus the optional status filter, page and size, then routes the reply
     * by the refreshType captured when the request is sent.
     */
    private void mineMembershipOrderListQuery() {
        Map<String, String> requestParams = Utils.getBaseParams();
        if (payedStatus != null)
            requestParams.put("tradeStatus", String.valueOf(payedStatus));
        requestParams.put("page", String.valueOf(page));
        requestParams.put("size", String.valueOf(size));
        LogUtils.d(TAG, "mineMembershipOrderListQuery--requestParams:" + requestParams.toString());

        // refreshType is copied into a final local so that both callbacks use the mode that was in
        // effect when the request was sent. If the user starts another action before this reply
        // arrives, the reply still closes the indicator and updates the list according to its own
        // mode.
        final int requestType = refreshType;
        // Only mode 0 uses the dialog. Pull-to-refresh and load-more rely on the refresh layout's
        // own header and footer, which the callbacks close.
        if (refreshType == 0)
            LoadingDialogUtils.showLoadingDialog(this);
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/userOrder/queryByUserId", requestParams,
                new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "mineMembershipOrderListQuery--response:" + response.toString());
                // Closes whichever indicator matches the request's refreshType before the body is
                // parsed, so it closes even when parsing fails.
                if (requestType == 0) LoadingDialogUtils.closeLoadingDialog();
                else if (requestType == 1) refreshLayout_mine_order_list.finishRefresh(0, true);
                else if (requestType == 2) refreshLayout_mine_order_list.finishLoadMore();
                // There are two levels of success. isSuccessful covers the transport, and the
                // body's "success" flag covers the server's result. Each level has its own toast
                // on failure.
                if (response.isSuccessful()) {
                    List<JSONObject> orderList = new ArrayList<>();
                    try {
                        JSONObject responseBody = new JSONObject(response.getResponseBody());
                        if (responseBody.optBoolean("success")) {
                            JSONObject value = responseBody.optJSONObject("value");
                            // If success is true but "value" or "content" is missing, orderList
                            // stays empty, which clears the list in modes 0 and 1, and the
                            // no-more-data flag is left unchanged.
                            if (value != null) {
                                JSONArray contentArray = value.optJSONArray("content");
                                if (contentArray != null) {
                                    for (int o = 0; o < contentArray.length(); o++) {
                                        JSONObject orderObj = contentArray.optJSONObject(o);
                                        orderList.add(orderObj);
                                    }
                                    // This is re-evaluated on every reply that has content, so a
                                    // full page of 20 rows clears an earlier no-more-data mark. If
                                    // the last page holds exactly 20 rows, one more load-more
                                    // returns 0 rows and only then sets the mark.
                                    refreshLayout_mine_order_list.setNoMoreData(contentArray.length() < size);
                                }
                            }
                        } else {
                            String errorMessage = responseBody.optString("message");
                            // optString returns an empty string when "message" is absent, so this
                            // also catches a missing key.
                            if (errorMessage.equals(""))
                                errorMessage = "网络异常，请稍后再试";
                            Utils.toastMessage(MineMembershipPaymentOrderListActivity.this, errorMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.toastMessage(MineMembershipPaymentOrderListActivity.this, "数据异常，请稍后再试");
                        // Returning here skips the adapter update, so the rows that were already
                        // shown stay as they were.
                        return;
                    }

                    // Load-more appends. Every other mode replaces the list, so success=false
                    // replaces it with an empty list.
                    if (requestType == 2) mAdapter.addAll(orderList);
                    else mAdapter.changedAll(orderList);
                } else {
                    Utils.toastMessage(MineMembershipPaymentOrderListActivity.this, "网络异常，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // The indicator is closed with a failure flag. finishRefresh(0, false) closes the
                // header at once with delay 0.
                LogUtils.d(TAG, "mineMembershipOrderListQuery--error:" + error.getMessage());
                Utils.toastMessage(MineMembershipPaymentOrderListActivity.this, "网络异常，请稍后再试");
                if (requestType == 0) LoadingDialogUtils.closeLoadingDialog();
                else if (requestType == 1) refreshLayout_mine_order_list.finishRefresh(0, false);
                else if (requestType == 2) {
                    page--;
                    refreshLayout_mine_order_list.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * All four tabs are reset to the title color and normal size first, so the tab that was
     * highlighted before loses its highlight, and then the chosen tab is styled. COMPLEX_UNIT_PX
     * is used because getDimension already returns pixels, and the default sp unit would scale the
     * value a second time.
     */
    private void refreshStatusSelectTab(TextView selectTab) {
        tv_mine_order_list_all_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_mine_order_list_all_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));
        tv_mine_order_list_paid_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_mine_order_list_paid_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));
        tv_mine_order_list_to_be_paid_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_mine_order_list_to_be_paid_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));
        tv_mine_order_list_terminated_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_mine_order_list_terminated_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal));

        selectTab.setTextColor(SkinUtils.getColor(this, R.color.mainColor));
        selectTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_big));
    }

    /**
     * The row JSON objects belong to this adapter and change only through changedAll, addAll and
     * removeAll. Each of these methods sends the notify call that matches its change. mContext is
     * the activity passed in at construction, which is used both for inflating and for starting
     * the detail screen.
     */
    private static class MineOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<JSONObject> mAdapterData = new ArrayList<>();
        private final Context mContext;

        public MineOrderListAdapter(Context context) { mContext = context; }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot false applies the parent's layout params
            // while leaving the attaching to RecyclerView.
            View view_org_main_join_me = LayoutInflater.from(mContext).inflate(R.layout.item_mine_order_list, parent, false);
            return new ItemHolder(view_org_main_join_me);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) holder;
                JSONObject itemJsonObj = mAdapterData.get(position);
                String coverImage = itemJsonObj.optString("coverImage");
                String description = itemJsonObj.optString("description");
                double cost = itemJsonObj.optDouble("cost");
                // optInt returns 0 when "tradeStatus" is missing, so a missing status is drawn the
                // same way as status 0.
                int tradeStatus = itemJsonObj.optInt("tradeStatus");

                RoundedCorners centerCropCorner = new RoundedCorners((int)Utils.dp2px(mContext, 5));
                RequestOptions requestOptions = new RequestOptions();
                MultiTransformation multiTransformation = new MultiTransformation(new CenterCrop(), centerCropCorner);
                requestOptions = requestOptions.bitmapTransform(multiTransformation).
                        error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                Glide.with(mContext).load(ServerUrl.BASE_URL + coverImage).apply(requestOptions).into(itemHolder.iv_mine_order_head);

                itemHolder.tv_mine_order_name.setText(description);
                itemHolder.tv_mine_order_amount.setText("￥" + cost);
                // Every branch sets the visibility of both the badge and the pay button. Holders
                // are recycled, so any view left untouched would keep the state from the row it
                // showed before.
                if (tradeStatus == 0) {
                    itemHolder.tv_mine_order_payment_status.setVisibility(View.GONE);
                    itemHolder.tv_mine_order_pay_btn.setVisibility(View.GONE);
                } else if (tradeStatus == 1) {
                    itemHolder.tv_mine_order_payment_status.setVisibility(View.VISIBLE);
                    itemHolder.tv_mine_order_payment_status.setText("待缴费");
                    itemHolder.tv_mine_order_payment_status.setBackgroundResource(R.drawable.shape_bg_payment_to_be_paid_status);
                    itemHolder.tv_mine_order_pay_btn.setVisibility(View.VISIBLE);
                } else if (tradeStatus == 2) {
                    itemHolder.tv_mine_order_payment_status.setVisibility(View.VISIBLE);
                    itemHolder.tv_mine_order_payment_status.setText("已缴费");
                    itemHolder.tv_mine_order_payment_status.setBackgroundResource(R.drawable.shape_bg_payment_paid_status);
                    itemHolder.tv_mine_order_pay_btn.setVisibility(View.GONE);
                } else if (tradeStatus == 3) {
                    itemHolder.tv_mine_order_payment_status.setVisibility(View.VISIBLE);
                    itemHolder.tv_mine_order_payment_status.setText("已终止");
                    itemHolder.tv_mine_order_payment_status.setBackgroundResource(R.drawable.shape_bg_payment_terminated_status);
                    itemHolder.tv_mine_order_pay_btn.setVisibility(View.GONE);
                } else {
                    itemHolder.tv_mine_order_payment_status.setVisibility(View.GONE);
                    itemHolder.tv_mine_order_pay_btn.setVisibility(View.GONE);
                }

                // A new listener is set on every bind and replaces the previous one. It captures
                // the JSON object of the row being bound now, not the row the holder showed
                // earlier.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent toMineMembershipOrderDetailActivity = new Intent(mContext, MineMembershipOrderDetailActivity.class);
                        // JSONObject cannot be put into an Intent directly, so it is sent as a
                        // string and MineMembershipOrderDetailActivity parses it again. The
                        // activity is started only when resolveActivity finds a match.
                        toMineMembershipOrderDetailActivity.putExtra("OrderDataJson", itemJsonObj.toString());
                        if (mContext.getPackageManager().resolveActivity(toMineMembershipOrderDetailActivity , PackageManager.MATCH_DEFAULT_ONLY) != null)
                            mContext.startActivity(toMineMembershipOrderDetailActivity);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * The rows are cleared before the new list is copied in, so afterwards the adapter holds
         * exactly the given rows, or none if the list is empty. notifyDataSetChanged then redraws
         * every row.
         */
        private void changedAll(List<JSONObject> FriendList) {
            mAdapterData.clear();
            mAdapterData.addAll(FriendList);
            notifyDataSetChanged();
        }

        private void addAll(List<JSONObject> FriendList) {
            // The start index is read before the rows are added. For example, with 20 rows and 20
            // new ones, this notifies an insert of 20 items at index 20. Reading it after the add
            // would give 40.
            int startIndex = mAdapterData.size();
            int itemCount = FriendList.size();
            mAdapterData.addAll(FriendList);
            notifyItemRangeInserted(startIndex, itemCount);
        }

        private static class ItemHolder extends RecyclerView.ViewHolder {
            private TextView tv_mine_order_payment_status;
            private ImageView iv_mine_order_head;
            private TextView tv_mine_order_name;
            private TextView tv_mine_order_amount;
            private TextView tv_mine_order_pay_btn;

            /**
             * The child views are looked up once per holder, so binding does not search the view
             * tree again for each row.
             */
            public ItemHolder(View itemView) {
                super(itemView);
                tv_mine_order_payment_status = (TextView) itemView.findViewById(R.id.tv_mine_order_payment_status);
                iv_mine_order_head = (ImageView) itemView.findViewById(R.id.iv_mine_order_head);
                tv_mine_order_name = (TextView) itemView.findViewById(R.id.tv_mine_order_name);
                tv_mine_order_amount = (TextView) itemView.findViewById(R.id.tv_mine_order_amount);
                tv_mine_order_pay_btn = (TextView) itemView.findViewById(R.id.tv_mine_order_pay_btn);
            }
        }
    }
}
