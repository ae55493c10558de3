/*
 * Shows a running group's membership payment records in a paged list that can be filtered by
 * status, and lets a manager move a record from one payment state to another. Tab clicks, the
 * search button, pull-to-refresh and load-more all set the shared fields payedStatus, keyword,
 * page and refreshType, then call membershipPaymentListQuery. That method posts the filter to the
 * server and either replaces or extends the adapter's rows. Each row's buttons open a confirm
 * dialog and then call one of three status-change requests in the adapter. A successful change
 * resets to page 1 and reloads the list with the current filter. The group id comes from the
 * "RunningGroupId" intent extra and is sent with every list query.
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
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity;
import com.velmerio.keeprunning.app.AppConfig;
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
 * Overrides the BaseTitleActivity hooks; the list state in the fields below is shared by every
 * query path and by the adapter's status actions.
 */
public class OrgMemberPaymentManageActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();
    private TextView tv_payment_list_all_status, tv_payment_list_to_be_confirmed_status, tv_payment_list_to_be_paid_status,
            tv_payment_list_paid_status, tv_payment_list_terminated_status;
    private EditText et_payment_list_search;
    private ImageView iv_payment_list_search_btn;
    private SmartRefreshLayout refreshLayout_payment_list_data;
    private PaymentManageAdapter mAdapter;
    private String runningGroupId;
    private String keyword;
    /**
     * Status filter sent as payedStatus. Null means the all tab, and the parameter is then left
     * out of the request. Values 0 to 3 match the to-be-confirmed, to-be-paid, paid and terminated
     * tabs, and the same numbers drive the row badges in the adapter.
     */
    private Integer payedStatus=null;
    /**
     * Mode of the next list query. 0 is a first load, tab, search or post-action reload: it shows
     * the loading dialog and replaces the rows. 1 is pull-to-refresh and replaces the rows. 2 is
     * load-more and appends rows.
     */
    private int refreshType=0;
    /**
     * Page size sent to the server; a returned page with fewer rows than this marks the end of the
     * data.
     */
    private final int size=20;
    /**
     * One-based number of the last requested page. Every mode except load-more resets it to 1;
     * load-more increments it.
     */
    private int page=1;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_member_payment_manage, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Read before the first query at the end of this method, which sends it as runningGroupId.
        runningGroupId=getIntent().getStringExtra("RunningGroupId");
        isShowBack(true);
        setTitle("缴费管理");
        tv_payment_list_all_status=findView(R.id.tv_payment_list_all_status);
        tv_payment_list_to_be_confirmed_status=findView(R.id.tv_payment_list_to_be_confirmed_status);
        tv_payment_list_to_be_paid_status=findView(R.id.tv_payment_list_to_be_paid_status);
        tv_payment_list_paid_status=findView(R.id.tv_payment_list_paid_status);
        tv_payment_list_terminated_status=findView(R.id.tv_payment_list_terminated_status);
        et_payment_list_search=findView(R.id.et_payment_list_search);
        iv_payment_list_search_btn = findView(R.id.iv_payment_list_search_btn);
        refreshLayout_payment_list_data=findView(R.id.refreshLayout_payment_list_data);
        RecyclerView rv_data = findView(R.id.rv_payment_list_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter takes the activity as its context and starts empty; the first query fills
        // it.
        mAdapter =new PaymentManageAdapter(this);
        rv_data.setLayoutManager(layoutManager);
        rv_data.setAdapter(mAdapter);
        initRefreshLayout();
        //初始化数据
        membershipPaymentListQuery(null);
    }

    @Override
    protected void initListener() {
        setOnClick(tv_payment_list_all_status);
        setOnClick(tv_payment_list_to_be_confirmed_status);
        setOnClick(tv_payment_list_to_be_paid_status);
        setOnClick(tv_payment_list_paid_status);
        setOnClick(tv_payment_list_terminated_status);
        // The search button is registered with the base class's setNoDoubleClick rather than
        // setOnClick; processClick handles its id alongside the five tabs.
        setNoDoubleClick(iv_payment_list_search_btn);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void processClick(View v) {
        // Every branch resets page to 1 and refreshType to 0, so the result replaces the list and
        // shows the loading dialog. Tabs change only payedStatus and keep the keyword; search
        // changes only the keyword and keeps the selected tab's status.
        switch (v.getId()) {
            case R.id.tv_payment_list_all_status:
                // Null drops the status parameter, so the all tab lists records of every status.
                payedStatus=null;
                refreshType=0;
                page=1;
                refreshStatusSelectTab((TextView) v);
                // Tab switches query from page 1 with the last searched keyword, which the search
                // box still shows, as pull-to-refresh and load-more send it too.
                membershipPaymentListQuery(keyword);
                break;
            case R.id.tv_payment_list_to_be_confirmed_status:
                payedStatus=0;
                refreshType=0;
                page=1;
                refreshStatusSelectTab((TextView) v);
                membershipPaymentListQuery(keyword);
                break;
            case R.id.tv_payment_list_to_be_paid_status:
                payedStatus=1;
                refreshType=0;
                page=1;
                refreshStatusSelectTab((TextView) v);
                membershipPaymentListQuery(keyword);
                break;
            case R.id.tv_payment_list_paid_status:
                payedStatus=2;
                refreshType=0;
                page=1;
                refreshStatusSelectTab((TextView) v);
                membershipPaymentListQuery(keyword);
                break;
            case R.id.tv_payment_list_terminated_status:
                payedStatus=3;
                refreshType=0;
                page=1;
                refreshStatusSelectTab((TextView) v);
                membershipPaymentListQuery(keyword);
                break;
            case R.id.iv_payment_list_search_btn:
                // The field is assigned before the empty check. Pressing search with an empty box
                // therefore sends no query now, but it clears the stored keyword, so later tab,
                // refresh and load-more queries go out without one.
                keyword=et_payment_list_search.getText().toString().trim();
                if(keyword.isEmpty()){
                    Utils.toastMessage(this, "请输入关键字搜索");
                    return;
                }
                // Unlike the tab branches, search leaves the highlighted tab and its status filter
                // as they are.
                refreshType=0;
                page=1;
                membershipPaymentListQuery(keyword);
                break;
        }
    }

    /**
     * 初始化刷新及加载更多控件
     */
    private void initRefreshLayout() {
        // With auto load-more on, scrolling to the list bottom fires the load-more listener
        // without a pull, until a short page calls setNoMoreData(true).
        refreshLayout_payment_list_data.setEnableAutoLoadMore(true);
        refreshLayout_payment_list_data.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout_payment_list_data.setRefreshFooter(new ClassicsFooter(this));
        //刷新
        refreshLayout_payment_list_data.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The Handler is bound to the looper of the thread running this callback and runs
                // the query 100 ms later. Mode and page are set inside the runnable, just before
                // the query reads them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType=1;
                        page=1;
                        // Pull-to-refresh and load-more use the keyword field, as tab clicks do.
                        membershipPaymentListQuery(keyword);
                    }
                }, 100);
            }
        });
        //加载更多
        refreshLayout_payment_list_data.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType=2;
                        // The page advances before the request goes out; the error listener steps
                        // it back if the request fails.
                        page++;
                        membershipPaymentListQuery(keyword);
                    }
                }, 100);
            }
        });
    }

    /**
     * 会员缴费列表查询
     */
    private void membershipPaymentListQuery(String keyword) {
        // Builds the form from the shared base parameters plus status, keyword, group id, page and
        // size. The keyword parameter shadows the field, and a null or empty value leaves it out.
        // Example: the all tab with no search on page 1 adds only runningGroupId, page=1 and
        // size=20.
        Map<String, String> requestParams = Utils.getBaseParams();
        if(payedStatus!=null){
            requestParams.put("payedStatus",String.valueOf(payedStatus));
        }
        if(keyword!=null&&!keyword.equals("")){
            requestParams.put("keyword", keyword);
        }
        requestParams.put("runningGroupId",runningGroupId);
        requestParams.put("page",String.valueOf(page));
        requestParams.put("size",String.valueOf(size));
        LogUtils.d(TAG, "membershipPaymentListQuery--requestParams:" + requestParams.toString());
        // Mode and page are copied into finals because refresh, load-more, tabs and status actions
        // can change the fields before this response arrives.
        final int requestType=refreshType;
        final int requestPage=page;
        // Only mode 0 opens the blocking loading dialog; refresh and load-more rely on the
        // layout's own header or footer.
        if (refreshType == 0) {
            LoadingDialogUtils.showLoadingDialog(this);
        }
        // Posts the form to the group payment list endpoint. The JSON body is read for success,
        // message and value.content.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipPayment/queryList4Group",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "membershipPaymentListQuery--response:" + response.toString());
                // Which indicator is closed depends on the mode captured when the request was
                // sent, not on the shared field at response time.
                if (requestType == 0) {
                    LoadingDialogUtils.closeLoadingDialog();
                } else if (requestType == 1) {
                    // Ends the refresh header with no delay and reports success to it.
                    refreshLayout_payment_list_data.finishRefresh(0, true);
                } else if (requestType == 2) {
                    refreshLayout_payment_list_data.finishLoadMore();
                }
                // Only an HTTP-level success reaches parsing. Otherwise a network toast is shown
                // and the rows are left unchanged.
                if (response.isSuccessful()) {
                    String message="网络异常，请稍后再试";
                    List<JSONObject> dataList = new ArrayList<>();
                    try {
                        JSONObject baseJson = new JSONObject(response.getResponseBody());
                        // When the body's success flag is false, the server's message is toasted
                        // if it is non-empty, otherwise the default network text; dataList stays
                        // empty either way.
                        if (baseJson.optBoolean("success")) {
                            JSONObject valueJson=baseJson.optJSONObject("value");
                            if(valueJson!=null){
                                JSONArray contentJsonArray=valueJson.optJSONArray("content");
                                if(contentJsonArray!=null){
                                    for (int i = 0; i < contentJsonArray.length(); i++) {
                                        JSONObject jsonObject = contentJsonArray.optJSONObject(i);
                                        dataList.add(jsonObject);
                                    }
                                    // A short page means there are no further pages. Example: 13
                                    // rows with size 20 ends the list. Exactly 20 rows keeps
                                    // load-more on, and an empty next page then ends it. When
                                    // value or content is missing, the flag is left unchanged.
                                    if(contentJsonArray.length()<size){
                                        refreshLayout_payment_list_data.setNoMoreData(true);
                                    }else{
                                        refreshLayout_payment_list_data.setNoMoreData(false);
                                    }
                                }
                            }
                        } else {
                            if (!baseJson.optString("message").equals("")) {
                                message = baseJson.optString("message");
                            }
                            Utils.toastMessage(OrgMemberPaymentManageActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs for every parsed outcome, including a false success flag or a JSON
                    // error, with whatever dataList holds. Load-more then appends nothing, while a
                    // first load or refresh replaces the list, so an empty or failed result clears
                    // the rows.
                    if (requestType == 2) {
                        mAdapter.addAll(dataList);
                    } else {
                        mAdapter.changedAll(dataList);
                    }
                } else {
                    Utils.toastMessage(OrgMemberPaymentManageActivity.this, "网络异常，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "membershipPaymentListQuery--error:" + error.getMessage());
                Utils.toastMessage(OrgMemberPaymentManageActivity.this, "网络异常，请稍后再试");
                // Closes the same indicator the request opened, chosen by the captured mode. In
                // mode 1 the refresh is finished as unsuccessful.
                if (requestType == 0) {
                    LoadingDialogUtils.closeLoadingDialog();
                } else if (requestType == 1) {
                    refreshLayout_payment_list_data.finishRefresh(0, false);
                } else if (requestType == 2) {
                    // Undoes the load-more increment only if nothing else has moved page since
                    // this request was sent. Example: page goes from 2 to 3 and the request fails,
                    // so page returns to 2. If a tab click reset page to 1 in the meantime, page
                    // is not 3 and stays at 1.
                    if (page == requestPage) {
                        page--;
                    }
                    refreshLayout_payment_list_data.finishLoadMore(false);
                }
            }
        });
    }

    /**
     *刷新选中Tab状态
     * @param tabView
     */
    private void refreshStatusSelectTab(TextView tabView) {
        SkinUtils.getColor(this, R.color.navColorSelected);
        // Resets all five tabs to the title color and normal size before highlighting the chosen
        // tab with the main color and the big size. getDimension returns pixels, hence
        // COMPLEX_UNIT_PX.
        tv_payment_list_all_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_payment_list_all_status.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_size_normal));
        tv_payment_list_to_be_confirmed_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_payment_list_to_be_confirmed_status.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_size_normal));
        tv_payment_list_to_be_paid_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_payment_list_to_be_paid_status.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_size_normal));
        tv_payment_list_paid_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_payment_list_paid_status.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_size_normal));
        tv_payment_list_terminated_status.setTextColor(SkinUtils.getColor(this, R.color.titleColor));
        tv_payment_list_terminated_status.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_size_normal));
        tabView.setTextColor(SkinUtils.getColor(this, R.color.mainColor));
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_size_big));
    }

    /**
     * Holds the row JSON objects in arrival order and binds each one to an item layout. It also
     * sends the three status-change requests; as an inner class, it can reset the activity's
     * fields and call membershipPaymentListQuery.
     */
    private class PaymentManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private final Context mContext;
        /**
         * Backing list. changedAll replaces it on first loads and refreshes, and addAll extends it
         * on load-more.
         */
        private final List<JSONObject> mAdapterData;

        public PaymentManageAdapter(Context context){
            mAdapterData=new ArrayList<>();
            mContext=context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_member_payment_manage, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ItemHolder is ever created, so this check passes for every row.
            if (holder instanceof ItemHolder) {
                final ItemHolder mHolder = (ItemHolder) holder;
                JSONObject data=mAdapterData.get(position);
                final String id=data.optString("id");
                final String userId=data.optString("userId");
                final String runningGroupId=data.optString("runningGroupId");
                // optInt, optLong and optString return 0 or empty text for absent keys. A row
                // without payedStatus therefore binds as to-be-confirmed, and missing text fields
                // show empty.
                final int status=data.optInt("payedStatus");
                String photo=data.optString("photo");
                String name=data.optString("name");
                int gender=data.optInt("gender");
                String memberCode=data.optString("memberCode");
                long checkInTime=data.optLong("checkInTime");
                long membershipLastDate=data.optLong("membershipLastDate");
                final double cost=data.optDouble("cost");
                // Sets the status badge and the action button. To-be-paid offers a switch to paid,
                // terminated offers activation back to to-be-confirmed, and the other two statuses
                // hide the button. Listeners are set again on each bind because holders are reused
                // across rows.
                switch (status){
                    case 0:
                        mHolder.tv_member_payment_status.setText("待确认");
                        mHolder.tv_member_payment_status.setBackgroundResource(R.drawable.shape_bg_payment_to_be_confirmed_status);
                        mHolder.tv_member_bill_activate_btn.setVisibility(View.GONE);
                        break;
                    case 1:
                        mHolder.tv_member_payment_status.setText("待缴费");
                        mHolder.tv_member_payment_status.setBackgroundResource(R.drawable.shape_bg_payment_to_be_paid_status);
                        mHolder.tv_member_bill_activate_btn.setVisibility(View.VISIBLE);
                        mHolder.tv_member_bill_activate_btn.setText("已缴费");
                        mHolder.tv_member_bill_activate_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is sent only from the dialog's positive button. The
                                // id is captured at bind time, so a reused holder acts on the row
                                // it currently shows.
                                new AlertDialog.Builder(mContext)
                                        .setTitle("温馨提示")
                                        .setMessage("是否修改为已缴费，费用为"+cost)
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //状态修改为已缴费
                                                statusToPaidQuery(id);
                                            }
                                        })
                                        .setNegativeButton("取消",null)
                                        .show();
                            }
                        });
                        break;
                    case 2:
                        mHolder.tv_member_payment_status.setText("已缴费");
                        mHolder.tv_member_payment_status.setBackgroundResource(R.drawable.shape_bg_payment_paid_status);
                        mHolder.tv_member_bill_activate_btn.setVisibility(View.GONE);
                        break;
                    case 3:
                        mHolder.tv_member_payment_status.setText("已终止");
                        mHolder.tv_member_payment_status.setBackgroundResource(R.drawable.shape_bg_payment_terminated_status);
                        mHolder.tv_member_bill_activate_btn.setVisibility(View.VISIBLE);
                        mHolder.tv_member_bill_activate_btn.setText("激活");
                        mHolder.tv_member_bill_activate_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same confirm-then-send pattern as the paid action, calling the
                                // activation request with this row's id.
                                new AlertDialog.Builder(mContext)
                                        .setTitle("温馨提示")
                                        .setMessage("是否修改为待确认")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //激活成待确认状态
                                                memberActivateQuery(id);
                                            }
                                        })
                                        .setNegativeButton("取消",null)
                                        .show();
                            }
                        });
                        break;
                }
                // Images are center-cropped and given 5 dp rounded corners, and the photo path is
                // appended to the server base URL.
                RequestOptions cornerRequestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(
                        new CenterCrop(), new RoundedCorners((int) Utils.dp2px(mContext,5))))
                        .error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                RequestOptions requestOptions =new RequestOptions().error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default).apply(cornerRequestOptions);
                Glide.with(mContext).load(ServerUrl.BASE_URL + photo).apply(requestOptions).into(mHolder.iv_member_head_img);
                mHolder.tv_member_name.setText(name);

                // Gender 1 shows the male icon and 2 the female icon. Any other value, including a
                // missing key read as 0, hides the icon.
                if(gender==1){
                    mHolder.iv_member_gender.setImageResource(R.drawable.global_male);
                    mHolder.iv_member_gender.setVisibility(View.VISIBLE);
                }else if(gender==2){
                    mHolder.iv_member_gender.setImageResource(R.drawable.global_female);
                    mHolder.iv_member_gender.setVisibility(View.VISIBLE);
                }else{
                    mHolder.iv_member_gender.setVisibility(View.GONE);
                }
                // An empty member code clears the label.
                if(!memberCode.equals("")){
                    mHolder.tv_member_code.setText("会员编号："+memberCode);
                }else{
                    mHolder.tv_member_code.setText("");
                }

                // Membership age counts the check-in day as day 1: whole days since checkInTime,
                // plus one. Example: a check-in 36 hours ago gives 129,600,000 ms / 86,400,000 =
                // 1, shown as 2 days. A check-in time in the future is clamped to 0 and shown as 1
                // day.
                long intervalValue=System.currentTimeMillis()-checkInTime;
                if(intervalValue<0){
                    intervalValue=0L;
                }
                mHolder.tv_member_age.setText("会龄："+(intervalValue/(24*60*60*1000L)+1)+"天");

                // The due date is formatted from the epoch-millisecond value with the pattern
                // yyyy-MM-dd.
                mHolder.tv_member_due_date.setText("会员到期日："+ Utils.setDateFormat(membershipLastDate,"yyyy-MM-dd"));
                // The dues field shows the cost with a currency sign in front of it.
                mHolder.et_member_dues_value.setText("￥"+cost);
                // Only to-be-confirmed rows make the dues field editable and show the confirm
                // button. Other rows switch editing off and hide the button, so a reused holder
                // does not keep an earlier row's state.
                if(status==0){
                    mHolder.et_member_dues_value.setClickable(true);
                    mHolder.et_member_dues_value.setFocusable(true);
                    mHolder.et_member_dues_value.setFocusableInTouchMode(true);
                    mHolder.tv_member_dues_confirm.setVisibility(View.VISIBLE);
                    mHolder.tv_member_dues_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cost is read from the field when the confirm button is tapped,
                            // before the dialog opens. The field's trimmed text is sent as the new
                            // cost.
                            final String confirmCost=mHolder.et_member_dues_value.getText().toString().trim();
                            new AlertDialog.Builder(mContext)
                                    .setTitle("温馨提示")
                                    .setMessage("状态修改为待缴费，是否确认！")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            costConfirmQuery(id, confirmCost);
                                        }
                                    })
                                    .setNegativeButton("取消",null)
                                    .show();
                        }
                    });
                }else{
                    mHolder.et_member_dues_value.setClickable(false);
                    mHolder.et_member_dues_value.setFocusable(false);
                    mHolder.tv_member_dues_confirm.setVisibility(View.GONE);
                }

                // Tapping a row opens the member's contact details with the user id and the row's
                // group id. The resolveActivity check starts the screen only when the intent
                // resolves.
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(mContext, ContactsDetailsActivity.class);
                        intent.putExtra(AppConfig.ACTION_KEY,"OrgMembershipApplication");
                        intent.putExtra(AppConfig.ID_KEY,userId);
                        intent.putExtra("RunningGroupId",runningGroupId);
                        if (mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the backing list directly.
            return mAdapterData.size();
        }

        private void removeAll(){
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * Inserts after the existing rows. Example: 20 existing rows plus 13 new ones notifies an
         * insert of 13 items at position 20.
         */
        private void addAll(List<JSONObject> data) {
            int dataCount = mAdapterData.size();
            int changeNum = data.size();
            mAdapterData.addAll(data);
            notifyItemRangeInserted(dataCount, changeNum);
        }

        /**
         * Full replacement with a whole-list notify, used for modes 0 and 1.
         */
        private void changedAll(List<JSONObject> data){
            mAdapterData.clear();
            mAdapterData.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * 待缴费执行已缴费操作
         * @param id
         */
        private void statusToPaidQuery(String id) {
            // Sends the record id to the paid endpoint behind the loading dialog. On success it
            // resets to page 1 in mode 0 and reloads with the current status and keyword, so under
            // a status tab the row moves out of the list. A failure keeps the list and shows the
            // server's message or the network toast.
            Map<String, String> requestParams = Utils.getBaseParams();
            requestParams.put("id",id);
            LogUtils.d(TAG, "statusToPaidQuery--requestParams:" + requestParams.toString());
            LoadingDialogUtils.showLoadingDialog(mContext);
            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipPayment/changePayedStatusToPayed",
                    requestParams, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "statusToPaidQuery--response:" + response.toString());
                    // The dialog is closed before parsing; the reload below opens it again because
                    // it runs in mode 0.
                    LoadingDialogUtils.closeLoadingDialog();
                    if (response.isSuccessful()) {
                        String message="网络异常，请稍后再试";
                        try {
                            JSONObject baseJson = new JSONObject(response.getResponseBody());
                            if (baseJson.optBoolean("success")) {
                                refreshType=0;
                                page=1;
                                membershipPaymentListQuery(keyword);
                            } else {
                                if (!baseJson.optString("message").equals("")) {
                                    message = baseJson.optString("message");
                                }
                                Utils.toastMessage(OrgMemberPaymentManageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.toastMessage(OrgMemberPaymentManageActivity.this, "网络异常，请稍后再试");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "statusToPaidQuery--error:" + error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(OrgMemberPaymentManageActivity.this, "网络异常，请稍后再试");
                }
            });
        }

        /**
         * 待确认执行确认费用操作
         * @param id
         */
        private void costConfirmQuery(final String id,String confirmCost) {
            // Sends the id and the edited cost to the endpoint that moves a to-be-confirmed record
            // to to-be-paid. Success and failure are handled as in statusToPaidQuery.
            Map<String, String> requestParams = Utils.getBaseParams();
            requestParams.put("id",id);
            requestParams.put("cost",confirmCost);
            LogUtils.d(TAG, "costConfirmQuery--requestParams:" + requestParams.toString());
            LoadingDialogUtils.showLoadingDialog(mContext);
            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipPayment/changePayedStatusToNeedTobePayed",
                    requestParams, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "costConfirmQuery--response:" + response.toString());
                    LoadingDialogUtils.closeLoadingDialog();
                    if (response.isSuccessful()) {
                        String message="网络异常，请稍后再试";
                        try {
                            JSONObject baseJson = new JSONObject(response.getResponseBody());
                            if (baseJson.optBoolean("success")) {
                                refreshType=0;
                                page=1;
                                membershipPaymentListQuery(keyword);
                            } else {
                                if (!baseJson.optString("message").equals("")) {
                                    message = baseJson.optString("message");
                                }
                                Utils.toastMessage(OrgMemberPaymentManageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.toastMessage(OrgMemberPaymentManageActivity.this, "网络异常，请稍后再试");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "costConfirmQuery--error:" + error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(OrgMemberPaymentManageActivity.this, "网络异常，请稍后再试");
                }
            });
        }

        /**
         * 终止增激活～待确认状态
         * @param id
         */
        private void memberActivateQuery(final String id) {
            // Moves a terminated record back to to-be-confirmed by id and reloads page 1 on
            // success, as the other two actions do.
            Map<String, String> requestParams = Utils.getBaseParams();
            requestParams.put("id",id);
            LogUtils.d(TAG, "memberActivateQuery--requestParams:" + requestParams.toString());
            LoadingDialogUtils.showLoadingDialog(mContext);
            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/membershipPayment/changePayedStatusToNeedTobeConfirmed",
                    requestParams, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "memberActivateQuery--response:" + response.toString());
                    LoadingDialogUtils.closeLoadingDialog();
                    if (response.isSuccessful()) {
                        String message="网络异常，请稍后再试";
                        try {
                            JSONObject baseJson = new JSONObject(response.getResponseBody());
                            if (baseJson.optBoolean("success")) {
                                refreshType=0;
                                page=1;
                                membershipPaymentListQuery(keyword);
                            } else {
                                if (!baseJson.optString("message").equals("")) {
                                    message = baseJson.optString("message");
                                }
                                Utils.toastMessage(OrgMemberPaymentManageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utils.toastMessage(OrgMemberPaymentManageActivity.this, "网络异常，请稍后再试");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "memberActivateQuery--error:" + error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(OrgMemberPaymentManageActivity.this, "网络异常，请稍后再试");
                }
            });
        }
        /**
         * Looks up the row's views once per inflated item, so binding does not search the layout
         * each time.
         */
        private class ItemHolder extends RecyclerView.ViewHolder {
            private TextView tv_member_payment_status,tv_member_name,tv_member_code,tv_member_age,
                    tv_member_due_date,tv_member_dues_confirm,tv_member_bill_activate_btn;
            private ImageView iv_member_head_img,iv_member_gender;
            private EditText et_member_dues_value;

            public ItemHolder(View itemView) {
                super(itemView);
                tv_member_payment_status=itemView.findViewById(R.id.tv_member_payment_status);
                iv_member_head_img=itemView.findViewById(R.id.iv_member_head_img);
                tv_member_name=itemView.findViewById(R.id.tv_member_name);
                iv_member_gender=itemView.findViewById(R.id.iv_member_gender);
                tv_member_code=itemView.findViewById(R.id.tv_member_code);
                tv_member_age=itemView.findViewById(R.id.tv_member_age);
                tv_member_due_date=itemView.findViewById(R.id.tv_member_due_date);
                et_member_dues_value=itemView.findViewById(R.id.et_member_dues_value);
                tv_member_dues_confirm=itemView.findViewById(R.id.tv_member_dues_confirm);
                tv_member_bill_activate_btn=itemView.findViewById(R.id.tv_member_bill_activate_btn);
            }
        }
    }
}
