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
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
 * Shows run-circle comment messages in one of two modes, chosen by the "comments_from" extra.
 * "unreadNews" shows the unread items cached in AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY, with no
 * paging. Any other value loads pages from the server with pull-to-refresh and load-more.
 */
public class AllCommentsActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();

    private SmartRefreshLayout smartRL_all_comments;
    private MyCommentsListAdapter mAdapter;
    /**
     * Read when the response arrives: 1 replaces the adapter contents with the new page, 2 appends
     * to them. It is set only inside the delayed runnables, just before each request.
     */
    private int requestType = 1;//请求类型：1-下拉刷新 2-上拉加载
    /**
     * Reset to 0 on refresh and raised by 1 on each load-more, then sent as-is beside limit 12.
     * For example, after two load-mores it is sent as "2".
     */
    private int offset = 0;//查询偏移量

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_all_comments, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        // The caller must supply this extra, because equals is called on it directly.
        String sourceJson = getIntent().getStringExtra("comments_from");
        if (sourceJson.equals("unreadNews")) {
            setTitle("未读消息");
        } else {
            setTitle("全部消息");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new MyCommentsListAdapter(this);

        smartRL_all_comments = findView(R.id.smartRL_all_comments);
        RecyclerView recycler_view_all_comments = findView(R.id.recycler_view_all_comments);
        recycler_view_all_comments.setLayoutManager(manager);
        recycler_view_all_comments.setAdapter(mAdapter);

        // Load-more fires only on an explicit pull-up, never automatically when scrolling reaches
        // the end.
        smartRL_all_comments.setEnableAutoLoadMore(false);
        // 给SmartRefreshLayout设置Header
        smartRL_all_comments.setRefreshHeader(new ClassicsHeader(this));
        // 给SmartRefreshLayout设置Footer
        smartRL_all_comments.setRefreshFooter(new ClassicsFooter(this));
        smartRL_all_comments.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The 100 ms delay runs on the looper of the thread that calls onRefresh. The mode
                // and offset change only when the request actually starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestType = 1;
                        offset = 0;
                        queryComments();
                    }
                }, 100);
            }
        });
        smartRL_all_comments.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestType = 2;
                        offset++;
                        queryComments();
                    }
                }, 100);
            }
        });

        // Unread mode shows only the cached array, so refresh and load-more stay off for this
        // screen.
        if (sourceJson.equals("unreadNews")) {
            smartRL_all_comments.setEnableLoadMore(false);
            smartRL_all_comments.setEnableRefresh(false);
            try {
                JSONArray unreadNewsArray = AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY;
                List<JSONObject> unreadNewsList = new ArrayList<>();
                for (int i = 0; i < unreadNewsArray.length(); i++) {
                    unreadNewsList.add(unreadNewsArray.getJSONObject(i));
                }
                mAdapter.addAll(unreadNewsList);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cache is emptied even when parsing failed, so the same items are not offered as
            // unread again.
            AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY = new JSONArray();
        } else {
            queryComments();
        }

        //清空未读消息
        clearUnreadNews();
    }

    /**
     * Shows a loading dialog; the success and error callbacks both close it. Pages hold up to 12
     * items.
     */
    private void queryComments() {
        LoadingDialogUtils.showLoadingDialog(this);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("limit", "12");
        requestParams.put("offset", String.valueOf(offset));
        LogUtils.d(TAG, "queryUnreadNews-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/feeds/all/commentsV2", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryUnreadNews--response:" + response.toString());
                // The header or footer is finished before the body is parsed. A malformed body
                // therefore still stops the spinner.
                if (requestType == 1) {
                    smartRL_all_comments.finishRefresh(0, true);
                } else {
                    smartRL_all_comments.finishLoadMore();
                }
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");
                    List<JSONObject> list = new ArrayList<>();
                    // Any non-empty page re-enables load-more, which may have been disabled by an
                    // earlier empty refresh.
                    if (jsonArray.length() > 0) {
                        smartRL_all_comments.setEnableLoadMore(true);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getJSONObject(i));
                        }
                        if (requestType == 1) {
                            // On refresh, the old rows are cleared only once new rows exist. An
                            // empty refresh keeps what was already shown.
                            mAdapter.removeAll();
                        }
                        mAdapter.addAll(list);
                    } else {
                        if (requestType == 2) {
                            // An empty load-more page marks the footer as having no more data.
                            smartRL_all_comments.finishLoadMore(0, true, true);
                            Utils.toastMessage(AllCommentsActivity.this, "已加载全部数据！");
                        } else {
                            // An empty first page leaves nothing to page through, so load-more is
                            // turned off.
                            smartRL_all_comments.setEnableLoadMore(false);
                            Utils.toastMessage(AllCommentsActivity.this, "暂无数据！");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryUnreadNews--error:" + error.getMessage());
                // On failure the header or footer ends with failure. offset keeps the value it was
                // given before the request.
                if (requestType == 1) {
                    smartRL_all_comments.finishRefresh(0, false);
                } else {
                    smartRL_all_comments.finishLoadMore(false);
                }
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Asks the server to clear unread comments and empties the local cache only after a response.
     * Errors are only logged.
     */
    private void clearUnreadNews() {
        Map<String, String> requestParams = Utils.getBaseParams();
        LogUtils.d(TAG, "clearUnreadNews-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/circle/feeds/newest/comments/clear", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "clearUnreadNews--response:" + response.toString());
                AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY = new JSONArray();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "clearUnreadNews--error:" + error.getMessage());
            }
        });
    }

    /**
     * Every exit through back reports RESULT_OK to the caller.
     */
    @Override
    protected void onBack() {
        setResult(RESULT_OK);
        finish();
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

    /**
     * Rows are built from raw JSON objects. Items are appended with addAll or cleared with
     * removeAll.
     */
    private class MyCommentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<JSONObject> mAdapterData = new ArrayList<>();
        private Context mContext;

        MyCommentsListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        class CommentsListHolder extends RecyclerView.ViewHolder {
            private ImageView iv_comments_user_head, iv_comment_favorite;
            private TextView tv_comment_nikeName, tv_comment_postContent, tv_comment_creationDate, tv_comment_actionTitle;

            CommentsListHolder(View itemView) {
                super(itemView);
                iv_comments_user_head = itemView.findViewById(R.id.iv_comments_user_head);
                tv_comment_nikeName = itemView.findViewById(R.id.tv_comment_nikeName);
                tv_comment_postContent = itemView.findViewById(R.id.tv_comment_postContent);
                iv_comment_favorite = itemView.findViewById(R.id.iv_comment_favorite);
                tv_comment_creationDate = itemView.findViewById(R.id.tv_comment_creationDate);
                tv_comment_actionTitle = itemView.findViewById(R.id.tv_comment_actionTitle);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_all_comments, parent, false);
            RecyclerView.ViewHolder holder = new CommentsListHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof CommentsListHolder) {
                CommentsListHolder commentsListHolder = (CommentsListHolder) holder;

                JSONObject jsonObject = mAdapterData.get(position);
                String userId = jsonObject.optString("userId");

                //头像获取
                Realm realm = Realm.getDefaultInstance();
                UserBasicInfo userBasicInfo = realm.where(UserBasicInfo.class).equalTo("userId", userId).findFirst();
                if (userBasicInfo != null) {
                    // Detached copy, so the object stays readable after realm.close().
                    userBasicInfo = realm.copyFromRealm(userBasicInfo);
                    realm.close();
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.ic_user_head_default)
                            .placeholder(R.drawable.ic_user_head_default)
                            .circleCrop();
                    Glide.with(mContext)
                            .load(ServerUrl.BASE_URL + userBasicInfo.getPortraitSmall())
                            .apply(options)
                            .into(commentsListHolder.iv_comments_user_head);
                } else {
                    realm.close();
                }

                String name = Utils.displayName(userId);
                commentsListHolder.tv_comment_nikeName.setText(name);

                // optInt yields 0 when "type" is absent, which takes the non-like branch.
                int type = jsonObject.optInt("type");
                if (type == 1) {//点赞
                    commentsListHolder.iv_comment_favorite.setVisibility(View.VISIBLE);
                } else {
                    commentsListHolder.iv_comment_favorite.setVisibility(View.GONE);
                    String postContent = jsonObject.optString("postContent");
                    commentsListHolder.tv_comment_postContent.setText(postContent);
                }
                String creationDate = jsonObject.optString("creationDate");
                commentsListHolder.tv_comment_creationDate.setText(creationDate);
                String actionTitle = jsonObject.optString("actionTitle");
                commentsListHolder.tv_comment_actionTitle.setText(actionTitle);

                //跳转到详情页
                final int feedId = jsonObject.optInt("feedId");

                commentsListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RunCircleDetailActivity.class);
                        intent.putExtra("items_feedId", String.valueOf(feedId));
                        // This is the position at bind time. Rows inserted or removed later
                        // without a rebind leave it stale.
                        intent.putExtra("items_position", position);
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is never reused for a different
            // row.
            return position;
        }

        /**
         * Removes at the same index each time because the list shifts left after every removal.
         * For example, remove(2, 3) drops the original items 2, 3 and 4.
         */
        protected void remove(int position, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, itemCount);
        }

        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        public void add(JSONObject jsonObject, int position) {
            mAdapterData.add(position, jsonObject);
            notifyItemInserted(position);
        }

        /**
         * Appends at the end and notifies only the new range. For example, 12 existing items plus
         * 12 new ones notifies positions 12 to 23.
         */
        private void addAll(List<JSONObject> bean) {
            int positionStart = mAdapterData.size();
            mAdapterData.addAll(positionStart, bean);
            notifyItemRangeInserted(positionStart, bean.size());
        }
    }

}
