/*
 * Shows the user's organizations in a vertical list and lets them pin or unpin each one or create
 * a new one. requestOrgList posts the base parameters, copies each returned object into
 * mOrgListData and hands that list to OrgListAdapter, which keeps its own copy and binds one row
 * per object. Row taps open OrgDetailActivity and the create dialog opens OrgCreateActivity, both
 * for a result. The list reloads after an OK result for either request code, after any pin or
 * unpin response that reaches onResponse, and on every onResume. The pin label on each row calls
 * setGroupTopOrRemove with that row's id.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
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

public class MineOrgListActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * The activity itself, shared by the adapter, the toasts and the intents built in the click
     * listeners.
     */
    private Context mContext = this;
    private OrgListAdapter mAdapter;
    /**
     * Mode flags for setGroupTopOrRemove: REMOVETOP selects removeTop, and any other value, SETTOP
     * included, selects setTop.
     */
    private final int REMOVETOP = 0;
    private final int SETTOP = 1;
    /**
     * Request codes passed to startActivityForResult; onActivityResult reloads the list only for
     * these two and only on RESULT_OK.
     */
    private final int CREATE_GROUP = 200;
    private final int GROUPDETAIL_CHANGED = 201;

    /**
     * Reused buffer for each successful non-empty load: cleared, refilled, then copied element by
     * element into the adapter by changedAll, so the adapter's rows do not share this list
     * instance.
     */
    private final List<JSONObject> mOrgListData = new ArrayList<>();

    /**
     * Shown when a successful load returns no value array or an empty one, and hidden as soon as
     * rows arrive.
     */
    private TextView tv_empty_tips;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_organization_list, null);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("我的组织");
        // The base title bar's submit button is relabeled to create an organization; onSubmit
        // handles its tap.
        tv_submit.setText("创建组织");
        isShowBack(true);
        isShowSubmit(true);

        RecyclerView rv_org_list = (RecyclerView) findView(R.id.rv_organization_list);
        tv_empty_tips = (TextView) findView(R.id.tv_empty_tips);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);

        mAdapter = new OrgListAdapter(mContext);
        rv_org_list.setLayoutManager(manager);
        rv_org_list.setAdapter(mAdapter);

        // First load; onResume loads again each time the screen returns to the foreground.
        requestOrgList();
    }

    /**
     * Posts the base parameters to myGroupsV3 and replaces the adapter's rows with the returned
     * value array. A false success flag or a parse failure only shows a toast and keeps the
     * current rows, and a network error does the same through the error listener.
     */
    private void requestOrgList() {
        Map<String, String> requestParams = Utils.getBaseParams();

        LogUtils.d(TAG, "requestOrgList-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/myGroupsV3"
                , requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "requestOrgList--response:" + response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    // optBoolean gives false for a missing key, so a body without a success field
                    // is handled as a failure.
                    if (jsonObject.optBoolean("success")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("value");

                        // A missing or empty array clears the adapter and shows the empty tip.
                        if (jsonArray == null || jsonArray.length() == 0) {
                            mAdapter.removeAll();
                            tv_empty_tips.setVisibility(View.VISIBLE);
                        } else {
                            tv_empty_tips.setVisibility(View.GONE);

                            mOrgListData.clear();
                            // If an element is not a JSON object, getJSONObject throws and the
                            // catch shows the failure toast; the adapter keeps its old rows even
                            // though mOrgListData already holds a partial copy.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectNews = jsonArray.getJSONObject(i);

                                mOrgListData.add(jsonObjectNews);
                            }

                            mAdapter.changedAll(mOrgListData);
                        }

                    } else {
                        Utils.toastMessage(mContext, "数据获取失败，请稍后再试");
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    Utils.toastMessage(mContext, "数据获取失败，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "requestOrgList--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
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
     * Offers three organization types in a bottom sheet. Each option opens OrgCreateActivity with
     * Type set to ORG, GROUP or TRAININGCAMP and the shared CREATE_GROUP request code, so
     * onActivityResult reloads after any of them returns OK.
     */
    @Override
    protected void onSubmit() {
        BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);

        builder.setTitle("选择组织类型", 0xFF666666)
                .addOption("组织", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {

                        Intent intent = new Intent(mContext, OrgCreateActivity.class);
                        intent.putExtra("Type", "ORG");

                        PackageManager pm = getPackageManager();
                        // resolveActivity guards the launch: when no activity matches the intent,
                        // the tap does nothing.
                        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intent, CREATE_GROUP);
                        }
                    }
                })
                .addOption("跑团", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        Intent intent = new Intent(mContext, OrgCreateActivity.class);
                        intent.putExtra("Type", "GROUP");
                        PackageManager pm = getPackageManager();
                        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intent, CREATE_GROUP);
                        }
                    }
                })
                .addOption("训练营", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        Intent intent = new Intent(mContext, OrgCreateActivity.class);
                        intent.putExtra("Type", "TRAININGCAMP");
                        PackageManager pm = getPackageManager();
                        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intent, CREATE_GROUP);
                        }
                    }
                })
                .setCanceledOnTouchOutside(true);
        BaseBottomDialog dialog = builder.create();
        dialog.show();

    }

    //处理创建组织后返回的数据及群详情修改之后的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled create screen, leave the list as it
        // is.
        if (resultCode == RESULT_OK) {
            if (requestCode == CREATE_GROUP || requestCode == GROUPDETAIL_CHANGED) {
                requestOrgList();
            }
        }
    }

    /**
     * 此方法对组织进行置顶或取消置顶
     *
     * @param setOrRemove int:SETTOP or REMOVETOP
     */
    public void setGroupTopOrRemove(int setOrRemove, String orgId) {
        String onePagePath;
        String finalMessage;
        // Picks the endpoint and success text from setOrRemove. For example, 0 sends removeTop
        // with the unpin message, and 1 sends setTop with the pin message.
        if (setOrRemove == REMOVETOP) {
            onePagePath = "/runningGroup/removeTop";
            finalMessage = "取消置顶成功";
        } else {
            onePagePath = "/runningGroup/setTop";
            finalMessage = "置顶成功";
        }

        Map<String, String> requestParams = Utils.getBaseParams();
        // The organization id goes in as runningGroupId alongside the base parameters.
        requestParams.put("runningGroupId", orgId);

        LogUtils.d(TAG, "setGroupTopOrRemove--requestParams:" + requestParams.toString());

        // The success toast is shown only when the body reports success. Any response that
        // reaches onResponse reloads the list to pick up the current order.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL
                + onePagePath, requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "setGroupTopOrRemove--response:" + response.toString());
                boolean success = false;
                try {
                    // A body that cannot be parsed keeps success at false, so it gets the failure
                    // toast.
                    success = new JSONObject(response.getResponseBody()).optBoolean("success");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                Utils.toastMessage(mContext, success ? finalMessage : "操作失败，请稍后再试");
                requestOrgList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // A network error shows a toast only; the list is not reloaded, so the row's pin
                // label stays as it was.
                LogUtils.d(TAG, "setGroupTopOrRemove--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }


    /**
     * Holds its own list of row objects; only changedAll, addAll, add, remove and removeAll change
     * it.
     */
    private class OrgListAdapter extends RecyclerView.Adapter {
        private List<JSONObject> mAdapterData = new ArrayList<>();
        private Context mContext;

        private OrgListAdapter(@NonNull Context Context) {
            this.mContext = Context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so RecyclerView attaches the
            // row itself and the row's layout params come from the parent.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_org_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only holders built by onCreateViewHolder pass this check; any other holder type
            // binds nothing.
            if (holder instanceof ViewHolder) {
                ViewHolder myViewHolder = (ViewHolder) holder;
                JSONObject jsonObject = mAdapterData.get(position);
                // optString and optInt return an empty string and 0 for missing keys, so an absent
                // field shows as blank text or a count of 0.
                String id = jsonObject.optString("id");
                String logo = jsonObject.optString("logo");
                String name = jsonObject.optString("name");
                int member_amount = jsonObject.optInt("member_amount");
                String detail = jsonObject.optString("detail");
                String typeName = jsonObject.optString("typeName");
                String vip_org_icon = jsonObject.optString("vip_org_icon");
                int member_type = jsonObject.optInt("member_type");
                boolean team_mentor = jsonObject.optBoolean("team_mentor");
                boolean team_volunteer = jsonObject.optBoolean("team_volunteer");

                // top selects the pin label: 0 shows the pin text and 1 the unpin text, and both
                // set the same card background. Any other value changes neither.
                int top = jsonObject.optInt("top");
                if (top == 0) {
                    myViewHolder.tv_item_mine_org_top.setText("置顶");
                    myViewHolder.rl_item_mine_org_list.setBackgroundColor(SkinUtils.getColor(mContext, R.color.secondCardBackgroundColor));
                } else if (top == 1) {
                    myViewHolder.rl_item_mine_org_list.setBackgroundColor(SkinUtils.getColor(mContext, R.color.secondCardBackgroundColor));
                    myViewHolder.tv_item_mine_org_top.setText("取消置顶");
                }

                // An empty icon path hides the VIP badge; otherwise the path is appended to
                // BASE_URL and loaded into the badge.
                if (vip_org_icon == null || vip_org_icon.isEmpty()) {
                    myViewHolder.iv_org_vip.setVisibility(View.GONE);
                } else {
                    myViewHolder.iv_org_vip.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(ServerUrl.BASE_URL + vip_org_icon)
                            .into(myViewHolder.iv_org_vip);
                }


                // The listener captures this row's top and id at bind time. Top 0 sends SETTOP and
                // any other value sends REMOVETOP, and the reload that follows a response rebinds
                // the row with its new state.
                myViewHolder.tv_item_mine_org_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (top == 0) {
                            setGroupTopOrRemove(SETTOP, id);
                        } else {
                            setGroupTopOrRemove(REMOVETOP, id);
                        }
                    }
                });

                // The default error drawable is shown while the logo loads and in its place when
                // loading fails.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_default_error)
                        .placeholder(R.drawable.ic_default_error);
                Glide.with(MineOrgListActivity.this)
                        .load(ServerUrl.BASE_URL + logo)
                        .apply(options)
                        .into(myViewHolder.iv_org_head);

                myViewHolder.tv_org_name.setText(name);
                // For example, member_amount 12 shows as 12 followed by the people unit.
                myViewHolder.tv_org_members_number.setText(member_amount + "人");
                // A missing typeName yields an empty string and hides the type label; the other
                // branch sets VISIBLE again to undo a hide from an earlier bind.
                if ("".equals(typeName)) {
                    myViewHolder.tv_org_type.setVisibility(View.GONE);
                } else {
                    myViewHolder.tv_org_type.setText(typeName);
                    myViewHolder.tv_org_type.setVisibility(View.VISIBLE);
                }
                String tags = jsonObject.optString("tags");
                if (tags.equals("")) {
                    myViewHolder.tv_org_manager.setVisibility(View.GONE);
                } else {
                    myViewHolder.tv_org_manager.setVisibility(View.VISIBLE);
                    myViewHolder.tv_org_manager.setText(tags);
                }
                myViewHolder.tv_org_introduction.setText(detail);

                // Opens the detail screen for a result with GROUPDETAIL_CHANGED, so an OK result
                // there triggers a reload.
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, OrgDetailActivity.class);
                        intent.putExtra(AppConfig.ID_KEY, id);
                        PackageManager pm = getPackageManager();
                        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivityForResult(intent, GROUPDETAIL_CHANGED);
                        }
                    }
                });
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
         * Removes at the same index amount times because each removal shifts later rows down. For
         * example, position 2 and amount 3 drops the rows that were at 2, 3 and 4; with fewer rows
         * than that, ArrayList.remove throws IndexOutOfBoundsException.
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

        /**
         * position may equal the current size to append; a larger position makes ArrayList.add
         * throw.
         */
        public void add(JSONObject members, int position) {
            mAdapterData.add(position, members);
            notifyItemInserted(position);
        }

        /**
         * Appends after the existing rows and reports only the new range. For example, 5 rows plus
         * 3 notifies an insertion at 5 for 3 items.
         */
        private void addAll(@NonNull List<JSONObject> collection) {
            int positionStart = mAdapterData.size();
            mAdapterData.addAll(positionStart, collection);
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            notifyItemRangeInserted(positionStart, collection.size());
        }

        /**
         * Replaces all rows with the given list's elements and redraws everything; requestOrgList
         * uses this for every non-empty load.
         */
        private void changedAll(@NonNull List<JSONObject> collection) {
            mAdapterData.clear();
            mAdapterData.addAll(collection);
            notifyDataSetChanged();
        }

        /**
         * Looks up the row's child views once, when the row is created, so binding does not search
         * the view tree again.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_org_head;
            private TextView tv_org_name;
            private TextView tv_org_members_number;
            private TextView tv_org_type;
            private TextView tv_org_manager;
            private TextView tv_org_introduction;
            private TextView tv_item_mine_org_top;
            private RelativeLayout rl_item_mine_org_list;
            private ImageView iv_org_vip;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                iv_org_head = itemView.findViewById(R.id.iv_org_head);
                tv_org_name = itemView.findViewById(R.id.tv_org_name);
                tv_org_members_number = itemView.findViewById(R.id.tv_org_members_number);
                tv_org_type = itemView.findViewById(R.id.tv_org_type);
                tv_org_manager = itemView.findViewById(R.id.tv_org_manager);
                tv_org_introduction = itemView.findViewById(R.id.tv_org_introduction);
                tv_item_mine_org_top = itemView.findViewById(R.id.tv_item_mine_org_top);
                rl_item_mine_org_list = itemView.findViewById(R.id.rl_item_mine_org_list);
                iv_org_vip = itemView.findViewById(R.id.iv_org_vip);
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloads on every return to this screen, including right after onActivityResult has
        // already requested a reload.
        super.onResume();
        //RefreshGroupList
        requestOrgList();
    }
}
