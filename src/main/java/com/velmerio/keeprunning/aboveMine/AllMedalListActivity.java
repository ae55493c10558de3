/*
 * Shows a server-supplied list of cup types and lets the user pick one to add. initView copies the
 * user id and token from AppConfig, wires a vertical RecyclerView to the adapter, and posts a JSON
 * request for all types. Each returned item is appended to dataList and then to the adapter, so a
 * row position indexes both lists. Tapping a row opens a bottom confirmation dialog. Confirming
 * posts a form request to save the cup; on success the activity returns the chosen item to its
 * caller and finishes.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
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
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMedalListActivity extends BaseTitleActivity {

    private final String TAG = "AllMedalListActivity";

    private MyMedalListAdapter mAdapter;
    /**
     * Holds the same JSONObjects in the same order as the adapter's list, so addMedalRequest can
     * look up the tapped row by its position.
     */
    private List<JSONObject> dataList;
    /**
     * Copied from AppConfig when the view is set up, so later changes to AppConfig do not reach
     * this screen.
     */
    private String userId = "";
    private String userToken = "";

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_all_medal_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        userId = AppConfig.USER_ID;
        userToken = AppConfig.USER_TOKEN;
        dataList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new MyMedalListAdapter(this);
        isShowBack(true);
        setTitle("添加奖杯");
        RecyclerView recycler_medal_list = findView(R.id.recycler_medal_list);
        recycler_medal_list.setLayoutManager(manager);
        recycler_medal_list.setAdapter(mAdapter);

        // The fetch fills the list asynchronously through its callback. The click listener is only
        // needed once rows exist, so registering it afterwards is enough.
        queryAllMedalList();

        mAdapter.setOnItemClickListener(new MyMedalListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                new BaseBottomDialog.Builder(AllMedalListActivity.this)
                        .setTitle("确认添加奖牌吗？", 0xFF666666)
                        .addOption("确定", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                addMedalRequest(position);
                            }
                        }).setCanceledOnTouchOutside(true)
                        .create().show();
            }
        });
    }

    private void queryAllMedalList() {
        JSONObject requestParams = new JSONObject();
        try {
            // If building the base object throws, the request still goes out with the empty object
            // created above.
            requestParams = Utils.getBaseJsonObj();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/getAllCupType", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryAllMedalList--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    JSONArray jsonArray = NullableJSONObjectUtils.getJSONArray(jsonObject, "value");
                    // Each element of the "value" array is collected first, so the adapter gets
                    // the whole batch in one insert notification.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dataList.add(jsonArray.getJSONObject(i));
                    }
                    // The adapter appends a batch at its end. dataList starts empty and is filled
                    // by one query, so the two lists stay index-aligned.
                    mAdapter.addAll(dataList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryAllMedalList--error:" + error.getMessage());
            }
        });
    }

    private void addMedalRequest(int position) {
        // The position comes from the row's view tag, which was set at bind time from the
        // adapter's list.
        JSONObject item_jsonObject = dataList.get(position);
        // Built for the caller's result and renames "typeName" to "cupName". It is final because
        // the response callback reads it. If a key is missing, getString throws and the later puts
        // are skipped, leaving a partial object.
        final JSONObject result_jsonObject = new JSONObject();
        try {
            result_jsonObject.put("id", item_jsonObject.getString("id"));
            result_jsonObject.put("cupName", item_jsonObject.getString("typeName"));
            result_jsonObject.put("picUrl", item_jsonObject.getString("picUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Form fields are the shared base parameters plus the cup type id and name read from the
        // tapped item.
        Map<String, String> requestParams = Utils.getBaseParams();

        try {
            requestParams.put("cupTypeId", NullableJSONObjectUtils.getString(item_jsonObject, "id"));
            requestParams.put("cupName", NullableJSONObjectUtils.getString(item_jsonObject, "typeName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "addMedalRequest--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/user/saveUserCup", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "addMedalRequest--response:" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                    String message = NullableJSONObjectUtils.getString(jsonObject, "message");
                    // On success the chosen item goes back as the "item_json" extra with
                    // RESULT_FIRST_USER. On failure the server's message is shown as a toast and
                    // the screen stays open.
                    if (success) {
                        Intent intent = new Intent();
                        intent.putExtra("item_json", result_jsonObject.toString());
                        setResult(RESULT_FIRST_USER, intent);
                        finish();
                    } else {
                        Utils.toastMessage(AllMedalListActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // A transport error is only logged, so the user sees no feedback and can tap
                // again.
                LogUtils.d(TAG, "addMedalRequest--error:" + error.getMessage());
            }
        });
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
     * One adapter instance serves as the click listener for every row. It recovers the row index
     * from the Integer that onBindViewHolder stores in the item view's tag.
     */
    private static class MyMedalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener = null;
        private Context mContext;
        private List<JSONObject> mAdapterData = new ArrayList<>();

        public MyMedalListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The tag is always an Integer because every bind overwrites it with the bound
                // position before the row can be clicked.
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        private class MyMedalListHolder extends RecyclerView.ViewHolder {
            private ImageView iv_medal_pic;
            private TextView tv_medal_name;

            public MyMedalListHolder(View itemView) {
                super(itemView);
                iv_medal_pic = itemView.findViewById(R.id.iv_medal_pic);
                tv_medal_name = itemView.findViewById(R.id.tv_medal_name);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_all_medal_list, parent, false);
            // Registered once per created view. Recycled views keep the listener and only get a
            // new tag on rebind.
            view.setOnClickListener(this);
            return new MyMedalListHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MyMedalListHolder) {
                MyMedalListHolder myMedalListHolder = (MyMedalListHolder) holder;
                // The tag must be rewritten on every bind because a recycled view may previously
                // have shown a different position.
                myMedalListHolder.itemView.setTag(position);
                String picUrl;
                String name;
                try {
                    // If either key is missing, getString throws before any view is updated, so a
                    // recycled row keeps showing its previous image and name.
                    picUrl = mAdapterData.get(position).getString("picUrl");
                    name = mAdapterData.get(position).getString("typeName");

                    // Shows the loading drawable while fetching and the empty-medal drawable if
                    // loading fails. Loaded images are cropped to a circle.
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.ic_medal_none)
                            .placeholder(R.drawable.ic_loading)
                            .circleCrop();
                    // picUrl is treated as a path relative to the server base URL, for example
                    // "/img/a.png" becomes BASE_URL + "/img/a.png".
                    Glide.with(mContext)
                            .load(ServerUrl.BASE_URL + picUrl)
                            .apply(options)
                            .into(myMedalListHolder.iv_medal_pic);
                    myMedalListHolder.tv_medal_name.setText(name);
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
         * Removes at the same index itemCount times because each removal shifts later items down.
         * For example, position 2 with count 3 removes the items originally at 2, 3 and 4.
         */
        protected void remove(int position, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, itemCount);
        }

        /**
         * Clearing the list changes every row, so a full data-set notification is used instead of
         * a range.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        public void add(JSONObject jsonObject, int position) {
            // Inserting shifts every later item up by one. Only the single insertion is announced,
            // and RecyclerView handles the shift.
            mAdapterData.add(position, jsonObject);
            notifyItemInserted(position);
        }

        private void addAll(List<JSONObject> bean) {
            // Appends at the current end. With 5 existing rows and a batch of 3, the new rows are
            // 5, 6 and 7, announced as the range starting at 5 with count 3.
            int positionStart = mAdapterData.size();
            mAdapterData.addAll(positionStart, bean);
            notifyItemRangeInserted(positionStart, bean.size());
        }
    }
}
