/*
 * Shows one community's post timeline in a pull-to-refresh list. It first reads the community
 * record from Realm, then pages posts from the server using a timelineId cursor, 10 per request.
 * queryRefreshData uses refreshType to either replace the list (refresh) or append to it
 * (load-more). The inner adapter binds a header row for the community plus one row per post JSON,
 * and offers like, unlike, delete, detail and image viewing. The activity and adapter share
 * mHeaderCount, lastTimelineId and refreshType, and each adapter position is turned into a list
 * index by subtracting mHeaderCount; results from the detail and edit screens come back through
 * onActivityResult to update one row or reload everything.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.RunCircleDetailBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.OrgInfoModel;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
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

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区圈子动态列表页面
 */
public class OrganizationCircleActivity extends BaseTitleActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Number of header rows ahead of the posts: 0 until a load returns items, then 1. Every
     * conversion between adapter position and mAdapterData index adds or subtracts it, e.g.
     * adapter position 3 is data index 2 when it is 1.
     */
    private int mHeaderCount = 0;
    /**
     * Page size sent as the size parameter of each list request.
     */
    private int size = 10;
    /**
     * Paging cursor sent as lastTimelineId. Each parsed response replaces it with the value's
     * timelineId, and a pull-to-refresh or a return from the edit screen resets it to "0" so the
     * list starts over.
     */
    private String lastTimelineId = "0";
    /**
     * Starts at 0 for the first load from initView. That load finishes neither the header nor the
     * footer, and on an empty result it takes the same path as a refresh.
     */
    private int refreshType = 0;
    //刷新方式：1.下拉刷新；2.上拉加载更多；
    private int requestCode_commentDetail = 2222;
    private int requestCode_orgCircleEdit = 3333;

    /**
     * Cleared and appended in step with the adapter's mAdapterData during loads and refreshes,
     * holding the same JSONObject instances.
     */
    private List<JSONObject> circleDataList;

    private SmartRefreshLayout smartRL_circle;
    private ImageView iv_run_circle_edit;
    private MyRunCircleListAdapter mAdapter;
    private TextView tv_empty_tips;

    /**
     * Detached copy of the community record read in initView; its id, name, logo and member type
     * feed the requests, the header row and the delete-button rule.
     */
    private OrgInfoModel orgInfoModel;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_run_circle, null);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("社区");//设置标题
        // The community id arrives under AppConfig.ID_KEY and is looked up in the default Realm.
        String orgId = getIntent().getStringExtra(AppConfig.ID_KEY);
        Realm realm = Realm.getDefaultInstance();
        OrgInfoModel orgInfoModel_realm = realm.where(OrgInfoModel.class).equalTo("id", orgId).findFirst();
        // With no matching record the screen closes before any view is set up, so orgInfoModel
        // stays null and queryRefreshData is never reached.
        if (orgInfoModel_realm == null) {
            realm.close();
            LogUtils.d(TAG, "initView--orgInfoModel_realm is null & orgId:" + orgId);
            Utils.toastMessage(OrganizationCircleActivity.this, "数据有误");
            finish();
            return;
        } else {
            // copyFromRealm detaches the object so its getters still work after realm.close() on
            // the next line.
            orgInfoModel = realm.copyFromRealm(orgInfoModel_realm);
            realm.close();
        }
        circleDataList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mAdapter = new MyRunCircleListAdapter(this);
        tv_empty_tips = (TextView) findView(R.id.tv_empty_tips);
        smartRL_circle = (SmartRefreshLayout) findView(R.id.smartRL_circle);
        // The edit button is made visible here; its click handler is attached separately in
        // initListener.
        iv_run_circle_edit = (ImageView) findView(R.id.iv_run_circle_edit);
        iv_run_circle_edit.setVisibility(View.VISIBLE);
        RecyclerView recycler = (RecyclerView) findView(R.id.recycler_view_run_circle);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mAdapter);
        // Load-more then runs only through the footer pull gesture, not by itself when the list
        // reaches the bottom.
        smartRL_circle.setEnableAutoLoadMore(false);//关闭滑动到底时的自动加载功能
        // The classic header and footer are the two indicators that queryRefreshData finishes when
        // a response or error arrives.
        smartRL_circle.setRefreshHeader(new ClassicsHeader(this));
        smartRL_circle.setRefreshFooter(new ClassicsFooter(this));

        smartRL_circle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // After a 100 ms delay the gesture sets refreshType, resets the cursor for a
                // refresh, and sends the request. The response handler reads refreshType to know
                // which indicator to finish and whether to replace or append.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        lastTimelineId = "0";
                        queryRefreshData();
                    }
                }, 100);
            }
        });

        smartRL_circle.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more keeps lastTimelineId from the previous response so the server
                        // continues after the last item already shown.
                        refreshType = 2;
                        queryRefreshData();
                    }
                }, 100);
            }
        });

        // First page request, sent with refreshType still 0 and the cursor at "0".
        queryRefreshData();
    }

    @Override
    protected void initListener() {
        // The click handler is attached only when the community record was loaded and the edit
        // button view was found.
        if (orgInfoModel != null && iv_run_circle_edit != null) {
            setOnClick(iv_run_circle_edit);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_run_circle_edit:
                Intent intent = new Intent(OrganizationCircleActivity.this, OrganizationCircleEditActivity.class);
                // The edit screen receives the community id; coming back with RESULT_OK reloads
                // the list from the start.
                intent.putExtra("OrgId", orgInfoModel.getId());
                startActivityForResult(intent, requestCode_orgCircleEdit);
                break;
            default:
        }
    }

    @Override
    protected void onMoreChoose() {
        super.onMoreChoose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult-requestCode:" + requestCode + "//resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as leaving with the back button, changes nothing
        // here.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCode_commentDetail) {
                // result_position is the adapter position sent as items_position when the detail
                // screen was opened, so it includes the header. A missing extra reads as 0, the
                // header row, which fails the bounds check below.
                RunCircleDetailBean bean = (RunCircleDetailBean) data.getSerializableExtra("result_bean");
                int position = data.getIntExtra("result_position", 0);
                // Bounds example: with one header and 10 posts, position 4 maps to data index 3
                // and passes; 0 or 11 is skipped. Writing into the stored JSON keeps later full
                // rebinds showing the new counts.
                if (bean != null && position >= mHeaderCount && position - mHeaderCount < mAdapter.mAdapterData.size()) {
                    try {
                        JSONObject itemObject = mAdapter.mAdapterData.get(position - mHeaderCount);
                        itemObject.put("favorite", bean.getFavorite());
                        itemObject.put("favoriteNumber", bean.getFavoriteNumber());
                        itemObject.put("commentNumber", bean.getCommentNumber());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mAdapter.notifyItemChanged(position, bean);//通知列表更新(payloads)，可用于评论、点赞的局部更新
            } else if (requestCode == requestCode_orgCircleEdit) {
                // Posting from the edit screen reloads from the first page, replacing the list
                // exactly as a pull-to-refresh would.
                refreshType = 1;
                lastTimelineId = "0";
                queryRefreshData();
            }
        }
    }

    //获取社区圈子动态列表
    private void queryRefreshData() {
        // The loading dialog opened here is closed in the finally block on the success path and in
        // the error listener on failure.
        LoadingDialogUtils.showLoadingDialog(this);
        Map<String, String> requestParams = Utils.getBaseParams();//基本请求参数
        requestParams.put("groupId", orgInfoModel.getId());//社区Id
        requestParams.put("lastTimelineId", lastTimelineId);//服务器端最后一条圈子数据id，初始为0
        requestParams.put("size", String.valueOf(size));//客户端每次请求的数据数量
        LogUtils.d(TAG, "queryRefreshData-requestParams:" + requestParams.toString());
        // The listener receives the server's reply; a reply without a value object changes neither
        // the list nor the cursor, though the dialog still closes.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/list/groupMessages",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryRefreshData--response:" + response.toString());
                // Only the indicator matching the trigger is finished; the first load (refreshType
                // 0) has no indicator running.
                if (refreshType == 1)
                    smartRL_circle.finishRefresh(0, true);//0表示无延迟，true表示刷新成功
                else if (refreshType == 2)
                    smartRL_circle.finishLoadMore();
                try {
                    JSONObject jsonObject = NullableJSONObjectUtils.getJSONObject(new JSONObject(response.getResponseBody()), "value");
                    if (jsonObject != null) {
                        // The cursor is replaced before the items are checked, so it also moves on
                        // an empty page.
                        lastTimelineId = NullableJSONObjectUtils.getString(jsonObject, "timelineId");
                        JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(jsonObject, "items");
                        // A non-empty page enables the header row and both gestures and hides the
                        // empty tip. Example: a refresh returning 10 items clears the list and
                        // inserts rows 1 to 10 after the header; a following load-more with 10
                        // more inserts rows 11 to 20.
                        if (jsonArray.length() > 0) {
                            mHeaderCount = 1;
                            smartRL_circle.setEnableRefresh(true);
                            smartRL_circle.setEnableLoadMore(true);
                            tv_empty_tips.setVisibility(View.GONE);
                            // A refresh replaces everything, while a load-more or the first load
                            // appends to what is shown.
                            if (refreshType == 1) {
                                circleDataList.clear();
                                mAdapter.removeAll();
                            }
                            // The array is copied into one list that both the activity list and
                            // the adapter receive, so both hold the same JSONObject instances and
                            // edits through one are seen through the other.
                            List<JSONObject> itemList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                itemList.add(jsonArray.getJSONObject(i));
                            }
                            circleDataList.addAll(itemList);
                            mAdapter.addAll(itemList);
                        } else {//获取到的跑圈数据长度为0
                            if (refreshType == 2) {//刷新类型为2：滑动到底时请求的数据
                                // Passing noMoreData as true puts the footer into its no-more-data
                                // state alongside the toast.
                                smartRL_circle.finishLoadMore(0, true, true);
                                Utils.toastMessage(OrganizationCircleActivity.this, "已加载全部数据！");
                            } else {
                                // The first load or a refresh returned nothing. The header is
                                // dropped, old items are cleared, both gestures are disabled, and
                                // the empty tip is shown.
                                mHeaderCount = 0;
                                circleDataList.clear();
                                mAdapter.removeAll();
                                smartRL_circle.setEnableRefresh(false);
                                smartRL_circle.setEnableLoadMore(false);
                                tv_empty_tips.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure leaves the list and cursor as they were; the finally block
                    // still closes the dialog.
                    e.printStackTrace();
                } finally {
                    LoadingDialogUtils.closeLoadingDialog();//结束Loding弹窗
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryRefreshData--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();//结束Loding弹窗
                // The refresh header, and the load-more footer for a load-more, are finished here.
                smartRL_circle.finishRefresh(0, false);//0表示无延迟，false表示刷新失败
                if (refreshType == 2)
                    smartRL_circle.finishLoadMore(false);
                // The failure is also reported as an analytics event carrying the error text.
                Analytics.onEvent(OrganizationCircleActivity.this, "queryRefreshData",
                        Utils.getBaiduEventLabel() + "&RunCircleListActivity会跑圈数据请求失败&error:" + error.toString());
            }
        });
    }

    //删除跑圈动态信息
    private void deleteRunCirclePost(String postId, final int position) {
        // position is an index into mAdapterData, not an adapter position; the caller has already
        // subtracted mHeaderCount.
        Map<String, String> requestParams = Utils.getBaseParams();//基本请求参数
        requestParams.put("postId", postId);//跑圈动态Id
        LogUtils.d(TAG, "deleteRunCirclePost-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/delete/circlePost",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "deleteRunCirclePost--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                    // Only a true success flag removes the row, and it is removed locally without
                    // reloading the list.
                    if (success) {
                        // remove adds mHeaderCount back for the notification, e.g. data index 2
                        // becomes adapter row 3 when a header is shown.
                        mAdapter.remove(position, 1);
                        Utils.toastMessage(OrganizationCircleActivity.this, "删除成功");
                    } else {
                        Utils.toastMessage(OrganizationCircleActivity.this, "删除失败，请稍后重试！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteRunCirclePost--error:" + error.getMessage());
                Utils.toastMessage(OrganizationCircleActivity.this, "删除失败，请稍后重试！");
            }
        });
    }

    /**
     * Adapter over mAdapterData with an optional header row at position 0. Its item count and
     * every index conversion use the activity's mHeaderCount, so that field has to change together
     * with the data notifications.
     */
    private class MyRunCircleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Post JSON objects in display order, without any entry for the header.
         */
        private List<JSONObject> mAdapterData = new ArrayList<>(); //存放适配器中，所有需要显示的RecyclerView的Item的数据
        private Context mContext;
        MyRunCircleListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so onCreateViewHolder can spot the header from
            // the type alone, and a recycled holder is reused only for the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            // Posts plus the header row, e.g. 10 posts and a header give 11; with no posts
            // mHeaderCount is 0 and the count is 0.
            return mAdapterData.size() + mHeaderCount;
        }

        /**
         * startPosition is a data index. Removing itemCount times at the same index works because
         * each removal shifts the following items down.
         */
        protected void remove(int startPosition, int itemCount) {
            LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());
            for (int i = 0; i < itemCount; i++)
                mAdapterData.remove(startPosition);  //移除startPosition对应数据
            LogUtils.d(TAG, "remove--mAdapterData.size():" + mAdapterData.size());
            notifyItemRangeRemoved(startPosition + mHeaderCount, itemCount);// 通知移除该item指定范围的item项
        }

        private void removeAll() {
            mAdapterData.clear();
            // Reported as a full data-set change, so the header row is redrawn as well.
            notifyDataSetChanged();
        }


        /**
         * position为0时，需要将传入的数据加在RV列表头部；
         * position为mAdapterData.size()时，需要将传入的数据加在RV列表底部；
         * 总结就是：根据传入的position，动态插入对应位置indexItem数据
         */
        public void add(JSONObject jsonObject, int position) {
            // The same position is used both as the list index and for notifyItemInserted.
            mAdapterData.add(position, jsonObject);
            notifyItemInserted(position);//通知插入该item
        }

        private void addAll(List<JSONObject> list) {
            // Rows go after the header and the existing posts. Example: 10 posts and one header
            // give insertStart 11, so 10 new posts fill rows 11 to 20.
            int insertStart = mAdapterData.size() + mHeaderCount;
            mAdapterData.addAll(mAdapterData.size(), list);
            notifyItemRangeInserted(insertStart, list.size());//通知插入该item指定范围的item项
        }

        /**
         * 根据viewType创建Header或内容布局的ViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a header, type 0 (position 0) gets the header layout; every other type, and
            // every type when mHeaderCount is 0, gets a post row.
            if (mHeaderCount != 0 && viewType < mHeaderCount) {
                return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_header, parent, false));
            } else {
                return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_content, parent, false));
            }
        }

        /**
         * 带PayLoads的数据绑定方法：宗旨就是通过position定位到Item信息，根据payloads里面的信息进行部分更新
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            LogUtils.d(TAG, "onBindViewHolder-payloads--position:" + position + "--payloads:" + payloads);
            // An empty payload list means a full bind; otherwise only the first payload is used,
            // as the updated bean.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                if (holder instanceof ContentViewHolder) {
                    // Every notifyItemChanged call in this file passes a RunCircleDetailBean as
                    // its payload, which this cast relies on.
                    RunCircleDetailBean updateBean = (RunCircleDetailBean) payloads.get(0);
                    ContentViewHolder contentHolder = (ContentViewHolder) holder;
                    int favoriteNumber = updateBean.getFavoriteNumber();
                    // Counts of zero or less are hidden with INVISIBLE so the row keeps its
                    // layout, e.g. 0 hides the number and 3 shows "3".
                    if (favoriteNumber > 0) {
                        contentHolder.tv_favoriteNumber.setVisibility(View.VISIBLE);
                        contentHolder.tv_favoriteNumber.setText(String.valueOf(favoriteNumber));//点赞数量刷新
                    } else {
                        contentHolder.tv_favoriteNumber.setVisibility(View.INVISIBLE);
                    }
                    int commentNumber = updateBean.getCommentNumber();
                    if (commentNumber > 0) {
                        contentHolder.tv_commentNumber.setVisibility(View.VISIBLE);
                        contentHolder.tv_commentNumber.setText(String.valueOf(commentNumber));//评论数量刷新
                    } else {
                        contentHolder.tv_commentNumber.setVisibility(View.INVISIBLE);
                    }
                    if (updateBean.getFavorite()) {
                        contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);
                    } else {
                        contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);
                    }
                }
            }
        }

        /**
         * 对每个子项的View进行数据绑定
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            LogUtils.d(TAG, "onBindViewHolder");
            // The header shows the community logo, loaded from BASE_URL plus the logo path and
            // cropped to a circle, and the community name.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                RequestOptions options = new RequestOptions().error(R.drawable.ic_user_head_default).
                        placeholder(R.drawable.ic_user_head_default).circleCrop();//占位图，圆形展示
                Glide.with(mContext).load(ServerUrl.BASE_URL + orgInfoModel.getLogo()).apply(options).into(headerHolder.iv_runCircle_userHead);
                headerHolder.tv_header_nick_name.setText(orgInfoModel.getName());
            } else if (holder instanceof ContentViewHolder) {
                final ContentViewHolder contentHolder = (ContentViewHolder) holder;
                final Gson gson = new Gson();
                // The row's JSON is turned into a bean through its string form; position minus
                // mHeaderCount gives the data index.
                final RunCircleDetailBean runCircleDetailBean = gson.fromJson(String.valueOf(mAdapterData.get(position - mHeaderCount)), RunCircleDetailBean.class);
                final String userId = runCircleDetailBean.getUserId();
                // The author's portrait comes from the locally stored user record when one exists.
                // The Realm is closed in both branches, and without a record the portrait view is
                // left as it was.
                Realm realm = Realm.getDefaultInstance();
                UserBasicInfo userBasicInfo_realm = realm.where(UserBasicInfo.class).equalTo("userId", userId).findFirst();
                if (userBasicInfo_realm != null) {
                    UserBasicInfo userBasicInfo = realm.copyFromRealm(userBasicInfo_realm);
                    realm.close();
                    RequestOptions options = new RequestOptions().error(R.drawable.ic_user_head_default).
                            placeholder(R.drawable.ic_user_head_default).circleCrop();//占位图，圆形展示
                    Glide.with(mContext).load(ServerUrl.BASE_URL + userBasicInfo.getPortraitSmall())
                            .apply(options).into(contentHolder.iv_runCircle_userHeader);
                } else {
                    realm.close();
                }
                // The shown name is computed from the user id, and is replaced by "我" for the
                // current user below.
                contentHolder.tv_nick_name.setText(Utils.displayName(userId));
                // Delete is offered on the user's own posts, and on other users' posts only when
                // the member type is greater than 1.
                if (!AppConfig.USER_ID.equals(userId)) {
                    if (orgInfoModel.getMemberType() > 1)
                        contentHolder.tv_delete.setVisibility(View.VISIBLE);
                    else
                        contentHolder.tv_delete.setVisibility(View.GONE);
                } else {
                    contentHolder.tv_delete.setVisibility(View.VISIBLE);
                    contentHolder.tv_nick_name.setText("我");
                }
                // The text view is hidden when the post content is empty.
                if (runCircleDetailBean.getPostContent().isEmpty()) {
                    contentHolder.tv_content.setVisibility(View.GONE);
                } else {
                    contentHolder.tv_content.setVisibility(View.VISIBLE);
                    contentHolder.tv_content.setText(runCircleDetailBean.getPostContent());
                }

                final String action = runCircleDetailBean.getAction();
                final String actionId = runCircleDetailBean.getId();
                // A post without an action title shows its thumbnail strip; a post with a title
                // shows the action block instead and hides the strip.
                if (runCircleDetailBean.getActionTitle().isEmpty()) {
                    contentHolder.ll_action_title.setVisibility(View.GONE);

                    // Thumbnail edge in pixels, e.g. 80 dp at density 3 gives 240 px.
                    int photoSize = (int) (80 * mContext.getResources().getDisplayMetrics().density);//图片边长80dp
                    final List<String> smallPicPath = runCircleDetailBean.getSmallPicPath();
                    runCircleDetailBean.getArtworkPath();
                    // The strip is emptied before images are re-added, so a rebind does not stack
                    // thumbnails; with none the group is hidden and the loop does nothing.
                    if (smallPicPath.size() > 0) {
                        contentHolder.ll_photo_group.removeAllViews();
                        contentHolder.ll_photo_group.setVisibility(View.VISIBLE);
                    } else
                        contentHolder.ll_photo_group.setVisibility(View.GONE);
                    for (int i = 0; i < smallPicPath.size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(photoSize, photoSize);
                        imageParams.setMargins(0, 0, 20, 0);
                        imageView.setLayoutParams(imageParams);

                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);//让图片填满画布,可能会导致图片因拉伸而变形
                        RequestOptions options = new RequestOptions().error(R.drawable.ease_default_image)
                                .placeholder(R.drawable.ease_default_image);//占位图
                        Glide.with(mContext).load(ServerUrl.BASE_URL + smallPicPath.get(i)).apply(options).into(imageView);
                        contentHolder.ll_photo_group.addView(imageView);
                        // The index is captured per image so a tap opens the viewer at that same
                        // picture.
                        final int imgPosition = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showImageDetail(runCircleDetailBean, imgPosition);
                            }
                        });
                    }
                } else {
                    contentHolder.ll_action_title.setVisibility(View.VISIBLE);
                    contentHolder.ll_photo_group.setVisibility(View.GONE);
                    contentHolder.tv_action_title.setText(runCircleDetailBean.getActionTitle());

                    String actionIcon = runCircleDetailBean.getActionIcon();
                    // An empty icon falls back to a default path. Any path not starting with http
                    // is prefixed with BASE_URL, e.g. "/img/a.png" becomes BASE_URL +
                    // "/img/a.png"; a full URL is used as it is.
                    if ("".equals(actionIcon))
                        actionIcon = "/upload/image/Logo.png";
                    if (!actionIcon.startsWith("http"))
                        actionIcon = ServerUrl.BASE_URL + actionIcon;

                    // Corner radius of 5 dp converted to pixels for the action icon.
                    RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 5));
                    RequestOptions options = new RequestOptions().error(R.mipmap.ic_app).
                            placeholder(R.mipmap.ic_app).transform(roundedCorners);//发表跑圈Item活动图标，圆角大小展示
                    Glide.with(mContext).load(actionIcon).apply(options).into(contentHolder.iv_runCircle_type_activity);
                    contentHolder.ll_action_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the action block hands the action and the post id to
                            // ActionSolveUtils.
                            new ActionSolveUtils(OrganizationCircleActivity.this).onClickRecommendItem(action, actionId);
                        }
                    });
                }
                contentHolder.tv_creationDate.setText(runCircleDetailBean.getCreationDate());

                // Same counter rules as the payload bind, so a full bind and a partial update
                // always show matching state.
                int favoriteNumber = runCircleDetailBean.getFavoriteNumber();
                if (favoriteNumber > 0) {
                    contentHolder.tv_favoriteNumber.setVisibility(View.VISIBLE);
                    contentHolder.tv_favoriteNumber.setText(String.valueOf(favoriteNumber));//点赞数量
                } else {
                    contentHolder.tv_favoriteNumber.setVisibility(View.INVISIBLE);
                }
                int commentNumber = runCircleDetailBean.getCommentNumber();
                if (commentNumber > 0) {
                    contentHolder.tv_commentNumber.setVisibility(View.VISIBLE);
                    contentHolder.tv_commentNumber.setText(String.valueOf(commentNumber));//评论数量，有数字才显示
                } else {
                    contentHolder.tv_commentNumber.setVisibility(View.INVISIBLE);
                }
                //点赞状态图标渲染
                if (runCircleDetailBean.getFavorite()) {
                    contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_lighted);
                } else {
                    contentHolder.iv_favoriteNumber.setImageResource(R.drawable.heart_unlighted);
                }

                contentHolder.iv_runCircle_userHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the portrait opens the author through the ViewUser action,
                        // passing the community id too.
                        new ActionSolveUtils(OrganizationCircleActivity.this).onClickRecommendItem("ViewUser", userId,
                                orgInfoModel.getId());
                    }
                });
                final String id = runCircleDetailBean.getId();
                // The detail screen and the like requests use feedId, while delete uses the post
                // id.
                final String feedId = runCircleDetailBean.getFeedId();
                contentHolder.ll_comment_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RunCircleDetailActivity.class);
                        intent.putExtra("items_feedId", feedId);
                        // Current adapter position, header included; it comes back as
                        // result_position.
                        intent.putExtra("items_position", contentHolder.getAdapterPosition());
                        intent.putExtra("OrgId", orgInfoModel.getId());
                        // Its RESULT_OK reply is handled in onActivityResult under
                        // requestCode_commentDetail.
                        startActivityForResult(intent, requestCode_commentDetail);
                    }
                });

                //点赞或取消点赞
                contentHolder.ll_favorite_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not captured at bind time, so inserts
                        // or removals since the bind cannot aim the tap at another post.
                        // NO_POSITION means the row has no valid adapter position, and the tap is
                        // ignored.
                        int adapterPosition = contentHolder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION)
                            return;
                        JSONObject jsonObject = mAdapterData.get(adapterPosition - mHeaderCount);
                        // The favorite flag is read from the stored JSON, which the like requests
                        // update on success, so repeated taps alternate between like and unlike.
                        RunCircleDetailBean circleDetailBean = gson.fromJson(String.valueOf(jsonObject), RunCircleDetailBean.class);
                        // adapterPosition here is the adapter position; subtracting the header gives the
                        // mAdapterData index the request methods expect.
                        if (circleDetailBean.getFavorite())//true代表已点赞
                            queryAbolishFavorite(feedId, adapterPosition - getOuterActivity().mHeaderCount);
                        else
                            queryFavorite(feedId, adapterPosition - getOuterActivity().mHeaderCount);
                    }
                });

                //删除跑圈信息
                contentHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(OrganizationCircleActivity.this)
                                .setTitle("删除提示")
                                .setMessage("您确定要删除吗？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The position is read when the dialog is confirmed, since
                                        // the list may have changed while the dialog was open.
                                        int adapterPosition = contentHolder.getAdapterPosition();
                                        if (adapterPosition == RecyclerView.NO_POSITION)
                                            return;
                                        deleteRunCirclePost(id, adapterPosition - mHeaderCount);
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                });
            }
        }

        //跑人圈顶部Header视图管理及数据显示
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_runCircle_userHead;
            private TextView tv_header_nick_name;
            private ImageView iv_header_img;
            private TextView tv_unread_news;

            HeaderViewHolder(View itemView) {
                super(itemView);
                iv_runCircle_userHead = (ImageView) itemView.findViewById(R.id.iv_runCircle_userHead);
                // A tap on the header avatar opens OnlyRunCircleListActivity with no extras.
                iv_runCircle_userHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrganizationCircleActivity.this, OnlyRunCircleListActivity.class);
                        startActivity(intent);
                    }
                });
                tv_header_nick_name = (TextView) itemView.findViewById(R.id.tv_header_nick_name);
                iv_header_img = (ImageView) itemView.findViewById(R.id.iv_header_img);
                tv_unread_news = (TextView) itemView.findViewById(R.id.tv_unread_news);
            }
        }

        //跑人圈列表动态内容
        private class ContentViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_runCircle_userHeader;
            TextView tv_nick_name;
            TextView tv_delete;
            TextView tv_content;
            ImageView iv_runCircle_type_activity;
            TextView tv_action_title;
            LinearLayout ll_action_title;
            LinearLayout ll_photo_group;
            TextView tv_creationDate;
            TextView tv_commentNumber;//评论数量
            ImageView iv_commentNumber;
            TextView tv_favoriteNumber;//点赞数量
            ImageView iv_favoriteNumber;
            LinearLayout ll_favorite_layout;
            LinearLayout ll_comment_layout;
            TextView tv_dividing_line;

            ContentViewHolder(View itemView) {
                super(itemView);
                iv_runCircle_userHeader = (ImageView) itemView.findViewById(R.id.iv_runCircle_userHeader);
                tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
                tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
                iv_runCircle_type_activity = (ImageView) itemView.findViewById(R.id.iv_runCircle_type_activity);
                tv_action_title = (TextView) itemView.findViewById(R.id.tv_action_title);
                ll_action_title = (LinearLayout) itemView.findViewById(R.id.ll_action_title);
                ll_photo_group = (LinearLayout) itemView.findViewById(R.id.ll_photo_group);
                tv_creationDate = (TextView) itemView.findViewById(R.id.tv_creationDate);
                tv_commentNumber = (TextView) itemView.findViewById(R.id.tv_commentNumber);
                iv_commentNumber = (ImageView) itemView.findViewById(R.id.iv_commentNumber);
                tv_favoriteNumber = (TextView) itemView.findViewById(R.id.tv_favoriteNumber);
                iv_favoriteNumber = (ImageView) itemView.findViewById(R.id.iv_favoriteNumber);
                ll_favorite_layout = (LinearLayout) itemView.findViewById(R.id.ll_favorite_layout);
                ll_comment_layout = (LinearLayout) itemView.findViewById(R.id.ll_comment_layout);
                tv_dividing_line = (TextView) itemView.findViewById(R.id.tv_dividing_line);

            }
        }

        //点赞请求
        private void queryFavorite(String feedId, final int position) {
            // position is a data index; the like is applied locally only after the server reports
            // success.
            Map<String, String> requestParams = Utils.getBaseParams();//基本请求参数
            requestParams.put("feedId", feedId);//跑圈动态Id
            requestParams.put("groupId", orgInfoModel.getId());
            LogUtils.d(TAG, "queryFavorite-requestParams:" + requestParams.toString());
            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/support/feed",
                    requestParams, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "queryFavorite--response:" + response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseBody());
                        boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                        //点赞成功
                        if (success) {
                            // The stored JSON is updated so later full binds agree, e.g.
                            // favoriteNumber 7 becomes 8. The row at position plus mHeaderCount is
                            // then redrawn through the payload bind.
                            final JSONObject itemObject = mAdapterData.get(position);
                            itemObject.put("favorite", true);
                            int favoriteNumber = NullableJSONObjectUtils.getInt(itemObject, "favoriteNumber");
                            itemObject.put("favoriteNumber", favoriteNumber + 1);//本地直接+1,不需要数据请求
                            RunCircleDetailBean runCircleDetailBean = new Gson().fromJson(String.valueOf(itemObject), RunCircleDetailBean.class);
                            notifyItemChanged(position + getOuterActivity().mHeaderCount, runCircleDetailBean);
                        } else {//点赞失败
                            Utils.toastMessage(OrganizationCircleActivity.this, "点赞失败，请稍后重试！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "queryFavorite--error:" + error.getMessage());
                    Utils.toastMessage(OrganizationCircleActivity.this, "点赞失败，请稍后重试！");
                }
            });
        }

        //取消点赞请求
        private void queryAbolishFavorite(String feedId, final int position) {
            Map<String, String> requestParams = Utils.getBaseParams();//基本请求参数
            requestParams.put("feedId", feedId);//跑圈动态Id
            requestParams.put("groupId", orgInfoModel.getId());
            LogUtils.d(TAG, "queryAbolishFavorite-requestParams:" + requestParams.toString());
            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/support/abolish",
                    requestParams, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "queryAbolishFavorite--response:" + response.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseBody());
                        boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                        //取消点赞成功
                        if (success) {
                            // Mirror of the like path: favorite becomes false and the count drops
                            // by one, e.g. 8 becomes 7.
                            final JSONObject itemObject = mAdapterData.get(position);
                            itemObject.put("favorite", false);
                            int favoriteNumber = NullableJSONObjectUtils.getInt(itemObject, "favoriteNumber");
                            itemObject.put("favoriteNumber", favoriteNumber - 1);//本地直接-1,不需要数据请求
                            RunCircleDetailBean runCircleDetailBean = new Gson().fromJson(String.valueOf(itemObject), RunCircleDetailBean.class);
                            notifyItemChanged(position + getOuterActivity().mHeaderCount, runCircleDetailBean);
                        } else {//取消点赞失败
                            Utils.toastMessage(OrganizationCircleActivity.this, "取消点赞失败，请稍后重试！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "queryAbolishFavorite--error:" + error.getMessage());
                    Utils.toastMessage(OrganizationCircleActivity.this, "取消点赞失败，请稍后重试！");
                }
            });
        }

        /**
         * Returns the enclosing activity; reading mHeaderCount through it reads the same field as
         * the plain name.
         */
        final OrganizationCircleActivity getOuterActivity() {
            return OrganizationCircleActivity.this;
        }
    }

    /**
     * Builds a full-screen popup pager over the post's images, one page per picture, and opens it
     * at the tapped index.
     */
    private void showImageDetail(RunCircleDetailBean runCircleDetailBean, int position) {
        View v = View.inflate(OrganizationCircleActivity.this, R.layout.popup_albums_image_detail, null);
        ViewPager vp_albums = (ViewPager) v.findViewById(R.id.vp_albums);
        final PopupWindow albumsPopupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        List<View> views = new ArrayList<>();
        List<String> artworkList;
        // Full-size artwork is paged when the post has any; otherwise the thumbnail paths are
        // paged instead.
        if (runCircleDetailBean.getArtworkPath().size() > 0)
            artworkList = runCircleDetailBean.getArtworkPath();
        else
            artworkList = runCircleDetailBean.getSmallPicPath();
        for (int i = 0; i < artworkList.size(); i++) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(OrganizationCircleActivity.this).inflate(R.layout.popup_chat_image_detail, null, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_vp_image_detail);
            RequestOptions options = new RequestOptions().error(R.drawable.ease_default_image)
                    .placeholder(R.drawable.ease_default_image);//占位图
            Glide.with(OrganizationCircleActivity.this).load(ServerUrl.BASE_URL + artworkList.get(i)).apply(options).into(imageView);
            // A tap on any page closes the popup.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (albumsPopupWindow.isShowing()) {
                        albumsPopupWindow.dismiss();
                    }
                }
            });
            views.add(view);
        }
        MyAlbumsPagerAdapter albumsPagerAdapter = new MyAlbumsPagerAdapter(views);
        vp_albums.setAdapter(albumsPagerAdapter);
        // The pager starts on the picture that was tapped.
        vp_albums.setCurrentItem(position);

        albumsPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFF222222));//设置背景颜色
        albumsPopupWindow.setClippingEnabled(false);//设置窗口是否允许超出屏幕范围
        albumsPopupWindow.setOutsideTouchable(true);//设置外部是否响应窗口触摸
        albumsPopupWindow.setFocusable(true);//设置窗口是否获取焦点
        //设置动画效果
        albumsPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The refresh layout serves as the parent whose window the popup is shown in, centered and
        // filling the screen.
        albumsPopupWindow.showAtLocation(smartRL_circle, Gravity.CENTER, 0, 0);
    }

    /**
     * Pages are the views built in showImageDetail, and each view also serves as its own key.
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

        @Override //来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可。
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is attached on demand and returned as its own key, which
            // isViewFromObject compares by identity.
            container.addView(mAlbumsList.get(position));
            return mAlbumsList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the same view lets it be attached again when the pager returns to that
            // page.
            container.removeView(mAlbumsList.get(position));
        }
    }


}
