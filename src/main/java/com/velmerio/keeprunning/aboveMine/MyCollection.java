/*
 * Lists the news articles the user has collected and opens one in NewsActivity when it is tapped.
 * getMyCollectionList posts the base parameters to getNewsList, gathers each element of the value
 * array into a fresh local list, and appends that list to MyCollectionAdapter. The adapter binds a
 * banner image and a title for each row. Failures only show a toast: the server's message when
 * success is false, a retry text on parse errors and a network text on request errors.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveFind.NewsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollection extends BaseTitleActivity {

    private MyCollectionAdapter mAdapter;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_my_collection, null);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("我的收藏");
        isShowBack(true);

        RecyclerView rv_my_collection_list = (RecyclerView) findView(R.id.rv_my_collection_list);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);

        mAdapter = new MyCollectionAdapter(this);
        rv_my_collection_list.setLayoutManager(manager);
        rv_my_collection_list.setAdapter(mAdapter);
        getMyCollectionList();
    }

    private void getMyCollectionList() {

        // A new list for each call, filled in the response callback and passed to addAll, which
        // copies its elements into the adapter's own list.
        List<JSONObject> moreDataList = new ArrayList<>();

        Map<String, String> requestParams = Utils.getBaseParams();
        LogUtils.d(TAG, "getMyCollectionList--requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL
                + "/newsFavorite/getNewsList", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getMyCollectionList--response:" + response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());

                    boolean isSuccess = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                    String message = NullableJSONObjectUtils.getString(jsonObject, "message");

                    // When success is false, the server's message is logged and appended to the
                    // failure toast.
                    if (isSuccess) {
                        JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");

                        // Elements are collected before the adapter is touched, so a JSONException
                        // from a non-object element leaves the shown rows unchanged and shows the
                        // retry toast.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectNews = jsonArray.getJSONObject(i);

                            moreDataList.add(jsonObjectNews);
                        }
                        // Appends after whatever rows the adapter already has, since addAll never
                        // clears.
                        mAdapter.addAll(moreDataList);
                    } else {
                        LogUtils.d(TAG, "getMyCollectionList--success is false--" + message);
                        Utils.toastMessage(MyCollection.this, "获取数据失败！" + message);
                    }

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    LogUtils.d(TAG, "getMyCollectionList--error:" + jsonException.toString());
                    Utils.toastMessage(MyCollection.this, "获取数据失败，请稍后重试！");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getMyCollectionList--error:" + error.getMessage());
                Utils.toastMessage(MyCollection.this, "当前网络不给力，请稍后再试");
            }
        });

    }

    @Override
    public void processClick(@NonNull View v) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * Holds the collected news rows in its own list; getMyCollectionList only ever appends to it
     * through addAll.
     */
    private class MyCollectionAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<JSONObject> mAdapterData = new ArrayList<>();

        public MyCollectionAdapter(@NonNull Context Context) {
            this.mContext = Context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_my_collection, parent, false);
            return new MyCollectionHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyCollectionHolder) {
                MyCollectionHolder myCollectionHolder = (MyCollectionHolder) holder;

                JSONObject jsonObject = mAdapterData.get(position);

                // NullableJSONObjectUtils.getString can throw JSONException; if it does, this
                // row's image, title and click listener are not set by this bind.
                try {
                    String newsName = NullableJSONObjectUtils.getString(jsonObject, "newsName");
                    String bannerUrl = NullableJSONObjectUtils.getString(jsonObject, "bannerUrl");
                    String id = NullableJSONObjectUtils.getString(jsonObject, "id");

                    RequestOptions requestOptions = new RequestOptions()
                            .error(R.drawable.ic_other_event_head_default)
                            .placeholder(R.drawable.ic_other_event_head_default);

                    // The default head image stands in while the banner loads and in its place
                    // when loading fails.
                    Glide.with(MyCollection.this)
                            .load(ServerUrl.BASE_URL + bannerUrl)
                            .apply(requestOptions)
                            .into(myCollectionHolder.iv_item_imgUrl);
                    myCollectionHolder.tv_item_title.setText(newsName);

                    myCollectionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the article with ACTION_KEY set to News and the row's id,
                            // without expecting a result back.
                            Intent intent = new Intent(mContext, NewsActivity.class);
                            intent.putExtra(AppConfig.ACTION_KEY, "News");
                            intent.putExtra(AppConfig.ID_KEY, id);
                            startActivity(intent);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Returning the position makes every row its own view type, so rows at different positions
         * never share a recycled holder.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        /**
         * Each removal at position shifts the next row into that index, so amount consecutive rows
         * starting there are dropped.
         */
        protected void remove(int position, int amount) {
            for (int i = 0; i < amount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, amount);
        }

        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        public void add(JSONObject members, int position) {
            mAdapterData.add(position, members);
            notifyItemInserted(position);
        }

        /**
         * For example, an empty adapter given 4 items notifies an insertion at 0 for 4, and a
         * second call with 2 items notifies at 4 for 2.
         */
        private void addAll(@NonNull List<JSONObject> collection) {
            int positionStart = mAdapterData.size();
            mAdapterData.addAll(positionStart, collection);
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            notifyItemRangeInserted(positionStart, collection.size());
        }

        /**
         * Looks up the banner and title views once for each created row.
         */
        private class MyCollectionHolder extends RecyclerView.ViewHolder {

            private ImageView iv_item_imgUrl;
            private TextView tv_item_title;

            public MyCollectionHolder(@NonNull View view) {
                super(view);
                iv_item_imgUrl = view.findViewById(R.id.iv_item_imgUrl);
                tv_item_title = view.findViewById(R.id.tv_item_title);
            }

        }
    }

}
