/*
 * Shows the organizations related to one group (pending applications, parents and children) and
 * lets a user holding the RELATE_GROUP permission cancel an application or remove a relation.
 * initView reads the group id and a detail JSON from the launching intent, collects that JSON's
 * permission names into permissionJson, and sets up the list, which is then refetched on every
 * onResume. The fetch flattens three server arrays into one list of JSONObjects, where header rows
 * carry itemGroupTitle and organization rows carry relationStatus; the inner adapter draws each
 * row by checking those keys. A successful cancel or remove triggers a fresh fetch, so the rows
 * are rebuilt from the server after each change.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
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

public class OrgRelatedListActivity extends BaseTitleActivity {

    /**
     * Simple class name, used as the log tag for every LogUtils call in this activity and its
     * adapter.
     */
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext = this;
    /**
     * Id of the group whose relations are listed, read from the "Org_ID" extra; it is sent as
     * groupId when fetching and as targetGroupId when removing a relation, and is null if the
     * extra is absent.
     */
    private String otherGroupId;
    /**
     * Raw detail JSON from the caller, parsed once in initView for permissions and forwarded
     * unchanged to the add and detail screens.
     */
    private String orgDetailValueJson;

    private RelativeLayout rl_search_layout;
    private TextView tv_search_input;
    private RecyclerView rv_org_related_list;
    private TextView tv_empty_tips;

    private OrgRelatedListAdapter mAdapter;

    /**
     * Request code passed to startActivityForResult when a row's detail screen is opened.
     */
    private final int GROUPDETAIL_CHANGED = 201;
    private int memberType;
    /**
     * Used as a set: each permission name becomes a key with an empty value, and callers test it
     * with has(). It stays empty when no detail JSON is supplied.
     */
    private JSONObject permissionJson = new JSONObject();

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_org_related_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        otherGroupId = getIntent().getStringExtra("Org_ID");
        memberType = getIntent().getIntExtra("MemberType", 0);
        orgDetailValueJson = getIntent().getStringExtra("OrgDetailValueJson");
        // With no detail JSON the permission set stays empty, so the search bar and every row
        // action button end up hidden.
        if (orgDetailValueJson!=null) {
            try {
                JSONObject valueJson=new JSONObject(orgDetailValueJson);
                JSONArray permissionArray = valueJson.optJSONArray("permissionInfo");
                if (permissionArray!=null&&permissionArray.length()>0) {
                    for (int i = 0; i < permissionArray.length(); i++) {
                        // optString converts a non-string element to its string form; a repeated
                        // name simply overwrites the same key.
                        String permissionName = permissionArray.optString(i);
                        permissionJson.put(permissionName, "");
                    }
                }
            } catch (JSONException e) {
                // A malformed detail JSON is only logged; the screen still opens with whatever
                // permissions were collected before the failure.
                e.printStackTrace();
                LogUtils.e(TAG, "orgDetailValueJson json error:" + e.getMessage());
            }
        }
        isShowBack(true);
        setTitle("关联组织");
        rl_search_layout = (RelativeLayout) findView(R.id.rl_search_layout);
        tv_search_input = (TextView) findView(R.id.tv_search_input);
        rv_org_related_list = (RecyclerView) findView(R.id.rv_org_related_list);
        tv_empty_tips = (TextView) findView(R.id.tv_empty_tips);

        // Only users holding RELATE_GROUP see the search bar that leads to the screen for adding
        // relations; the adapter repeats this check per row.
        if (permissionJson.has("RELATE_GROUP")){
            rl_search_layout.setVisibility(View.VISIBLE);
        }else {
            rl_search_layout.setVisibility(View.GONE);
        }

        //关联组织列表RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts empty and is filled only by requestOrgRelatedList; that method
        // depends on this field being set before onResume runs.
        mAdapter = new OrgRelatedListAdapter(mContext);
        rv_org_related_list.setLayoutManager(manager);
        rv_org_related_list.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Only the search text is routed to processClick; row buttons and row taps get their own
        // listeners inside the adapter.
        setOnClick(tv_search_input);
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.tv_search_input) {
            Intent intent = new Intent(this, OrgAddTreeGroupActivity.class);
            // The add screen receives the current group id under a different key, OtherGroupId,
            // together with the same detail JSON.
            intent.putExtra("OtherGroupId", otherGroupId);
            intent.putExtra("OrgDetailValueJson",orgDetailValueJson);
            // resolveActivity guards startActivity, so a target that cannot be resolved is skipped
            // rather than throwing ActivityNotFoundException.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that returning from the add or detail screens shows
        // current relations without handling their results here.
        requestOrgRelatedList();
    }

    @Override
    protected void onBack() {
        // RESULT_OK is reported on every back press, whether or not any relation changed.
        setResult(Activity.RESULT_OK);
        super.onBack();
    }

    //请求关联组织列表
    private void requestOrgRelatedList() {
        // The adapter is cleared before the request goes out, so old rows vanish during loading
        // and only come back if the response succeeds and contains a value object.
        LoadingDialogUtils.showLoadingDialog(mContext);
        mAdapter.removeAll();
        // Starts from the shared base parameters and adds the group id; a null otherGroupId is put
        // into the map as is.
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", otherGroupId);
        LogUtils.d(TAG, "requestOrgRelatedList-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/getRelatedGroup", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "requestOrgRelatedList--response:" + response.toString());
                        // The loading dialog closes before parsing, so it cannot stay open if the
                        // body fails to parse.
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject responseJson = new JSONObject(response.getResponseBody());
                            // If success is false or value is missing, the list stays cleared and
                            // the empty tip keeps whatever visibility it already had.
                            if (responseJson.optBoolean("success")) {
                                JSONObject value = responseJson.optJSONObject("value");
                                if (value==null){
                                    return;
                                }
                                // Rows are ordered pending, parent, child, each group led by a
                                // header. Example: one pending org, no parents and two children
                                // give [header, pending, header, child, child], five rows.
                                List<JSONObject> orgList = new ArrayList<>();
                                JSONArray invitating = value.optJSONArray("invitating");
                                JSONArray parent = value.optJSONArray("parent");
                                JSONArray children = value.optJSONArray("children");
                                if (invitating != null) {
                                    if (invitating.length() > 0) {
                                        // A header object holds only itemGroupTitle; the adapter
                                        // uses the presence of that key to tell headers from
                                        // organization rows.
                                        JSONObject groupTitle = new JSONObject();
                                        groupTitle.put("itemGroupTitle", "申请中");
                                        orgList.add(groupTitle);
                                        for (int i = 0; i < invitating.length(); i++) {
                                            JSONObject orgObject = invitating.optJSONObject(i);
                                            // relationStatus records each row's section; the value
                                            // "check" later switches the row action from removing
                                            // a relation to cancelling an application.
                                            orgObject.put("relationStatus", "check");
                                            orgList.add(orgObject);
                                        }
                                    }
                                }
                                if (parent != null) {
                                    if (parent.length() > 0) {
                                        JSONObject groupTitle = new JSONObject();
                                        groupTitle.put("itemGroupTitle", "父组织");
                                        orgList.add(groupTitle);
                                        for (int i = 0; i < parent.length(); i++) {
                                            JSONObject orgObject = parent.optJSONObject(i);
                                            // Parent rows are tagged "parent"; in the adapter they
                                            // get the same remove-relation action as child rows.
                                            orgObject.put("relationStatus", "parent");
                                            orgList.add(orgObject);
                                        }
                                    }
                                }
                                if (children != null) {
                                    if (children.length() > 0) {
                                        JSONObject groupTitle = new JSONObject();
                                        groupTitle.put("itemGroupTitle", "子组织");
                                        orgList.add(groupTitle);
                                        for (int i = 0; i < children.length(); i++) {
                                            JSONObject orgObject = children.optJSONObject(i);
                                            // Child rows are tagged "child", the last section in
                                            // the list.
                                            orgObject.put("relationStatus", "child");
                                            orgList.add(orgObject);
                                        }
                                    }
                                }
                                // The same three length checks decide between rows and the empty
                                // tip; orgList is non-empty exactly when one of them holds,
                                // because headers are added only for non-empty arrays.
                                if ((invitating != null && invitating.length() > 0) || (parent != null && parent.length() > 0) || (children != null && children.length() > 0)) {
                                    tv_empty_tips.setVisibility(View.GONE);
                                    // Appends to the adapter that was cleared at the start of this
                                    // request.
                                    mAdapter.addAll(orgList);
                                } else {
                                    tv_empty_tips.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error is only logged, leaving the list cleared.
                            e.printStackTrace();
                            LogUtils.e(TAG, "requestOrgRelatedList--JSONException:" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "requestOrgRelatedList--error:" + error.getMessage());
                        // On a network error the dialog closes and the list stays cleared; no
                        // message is shown to the user here.
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                });
    }

    //取消申请
    private void cancelInvitation(String invitationId) {
        // Sends the invitation_id of a pending row. On success it toasts and refetches the whole
        // list; on failure it only toasts, and the row stays as it was.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("invitationId", invitationId);
        LogUtils.d(TAG, "cancelInvitation-requestParams:" + requestParams.toString());
        new FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/runningGroup/cancelInvitation",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "cancelInvitation--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject result = new JSONObject(response.getResponseBody());
                            // Only the success flag is read; any server message is ignored, and a
                            // fixed failure text is shown instead.
                            if (result.optBoolean("success")) {
                                LogUtils.d(TAG, "addRunGroupMember-response:" + response);
                                Utils.toastMessage(mContext, "申请已取消！");
                                // The refetch replaces the list, so the cancelled application's
                                // row and its header disappear if nothing else is pending.
                                requestOrgRelatedList();
                            } else {
                                Utils.toastMessage(mContext, "申请取消失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(mContext, "数据错误");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "cancelInvitation--error:" + error.getMessage());
                        LoadingDialogUtils.closeLoadingDialog();
                        // A network failure shows a generic retry toast and leaves the list
                        // untouched.
                        Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                    }
                });
    }

    //解除关联
    public void removeTreeGroup(String removeOrgId) {
        // Sends the row's organization as groupId and the current group as targetGroupId. The
        // server's message is toasted in both outcomes, but the list is refetched only when
        // success is true.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", removeOrgId);
        requestParams.put("targetGroupId", otherGroupId);
        LogUtils.d(TAG, "removeTreeGroup-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/deleteRelation", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "removeTreeGroup--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject result = new JSONObject(response.getResponseBody());
                            boolean success = result.optBoolean("success");
                            String message = result.optString("message");
                            if (success) {
                                requestOrgRelatedList();
                            }
                            // Shown after the refetch has been started, so the toast appears while
                            // the list reloads.
                            Utils.toastMessage(mContext, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, "removeTreeGroup--JSONException:" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "removeTreeGroup--error:" + error.getMessage());
                        // A network error only closes the dialog; the user gets no toast from this
                        // path.
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                });
    }

    /**
     * Holds the flattened row list built by requestOrgRelatedList. One item layout serves both
     * headers and organization rows, and binding toggles which half is visible.
     */
    private class OrgRelatedListAdapter extends RecyclerView.Adapter {

        private Context mContext;
        /**
         * Mixed list of header objects and organization objects, in the order they were added;
         * positions index straight into it.
         */
        private List<JSONObject> mAdapterData = new ArrayList<>();

        private OrgRelatedListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same layout, which contains both the header block and the
            // content block.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_related_org_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ViewHolder) {
                ViewHolder itemHolder = (ViewHolder) holder;
                final JSONObject itemObject = mAdapterData.get(position);

                // Organization rows have no itemGroupTitle, and optString returns an empty string
                // for a missing key, so this test separates the two row kinds.
                String itemGroupTitle = itemObject.optString("itemGroupTitle");
                if (!itemGroupTitle.equals("")) {
                    itemHolder.ll_title_type.setVisibility(View.VISIBLE);
                    itemHolder.rl_content_type.setVisibility(View.GONE);
                    itemHolder.tv_title_text.setText(itemGroupTitle);
                    // The first header hides its divider because nothing sits above it. In the
                    // five-row example, the header at position 0 hides the divider and the header
                    // at position 2 shows it.
                    if (position == 0) {
                        itemHolder.tv_dividing_line.setVisibility(View.GONE);
                    } else {
                        itemHolder.tv_dividing_line.setVisibility(View.VISIBLE);
                    }
                } else {
                    itemHolder.ll_title_type.setVisibility(View.GONE);
                    itemHolder.rl_content_type.setVisibility(View.VISIBLE);
                    // Captured as final so both click listeners below can use the id of this row.
                    final String orgId = itemObject.optString("id");
                    String orgHeadUrl = itemObject.optString("logo");
                    String orgName = itemObject.optString("name");
                    int membersNumber = itemObject.optInt("member_amount");
                    String orgType = itemObject.optString("typeName");
                    String orgIntroduction = itemObject.optString("detail");

                    RequestOptions options = new RequestOptions().error(R.drawable.ic_default_error).placeholder(R.drawable.ic_default_error);
                    // logo is treated as a path appended to BASE_URL; the error drawable also
                    // serves as the placeholder while the image loads.
                    Glide.with(mContext).load(ServerUrl.BASE_URL + orgHeadUrl).apply(options).into(itemHolder.iv_org_head);
                    itemHolder.tv_org_name.setText(orgName);
                    // optInt yields 0 when member_amount is missing or not numeric, so such rows
                    // show 0 with the unit.
                    itemHolder.tv_org_members_number.setText(membersNumber + "人");
                    // A missing type name hides the type label instead of showing an empty one.
                    if (orgType.equals("")) {
                        itemHolder.tv_org_type.setVisibility(View.GONE);
                    } else {
                        itemHolder.tv_org_type.setText(orgType);
                        itemHolder.tv_org_type.setVisibility(View.VISIBLE);
                    }
                    itemHolder.tv_org_introduction.setText(orgIntroduction);

                    // The action button is shown only with RELATE_GROUP, labelled for cancelling
                    // on pending rows and for removing a relation on all others.
                    if (permissionJson.has("RELATE_GROUP")){
                        itemHolder.tv_org_remove_treegroup.setVisibility(View.VISIBLE);
                        if ("check".equals(itemObject.optString("relationStatus"))) {
                            itemHolder.tv_org_remove_treegroup.setText("取消申请");
                        } else {
                            itemHolder.tv_org_remove_treegroup.setText("解除关联");
                        }
                    }else {
                        itemHolder.tv_org_remove_treegroup.setVisibility(View.GONE);
                    }

                    // relationStatus is read again at click time to choose the dialog. Pending
                    // rows cancel by invitation_id, and other rows remove the relation by the
                    // row's id.
                    itemHolder.tv_org_remove_treegroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OrgRelatedListActivity.this);
                            if ("check".equals(itemObject.optString("relationStatus"))) {
                                builder.setTitle("取消申请")
                                        .setMessage("确定取消与该组织建立关系的申请吗？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Taken from the pending row's invitation_id, not
                                                // from its id field.
                                                String invitationId = itemObject.optString("invitation_id");
                                                cancelInvitation(invitationId);
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                            } else {
                                builder.setTitle("解除组织关系")
                                        .setMessage("确定解除与该组织的关系吗？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Calls the activity's removeTreeGroup, which pairs
                                                // this id with the current group.
                                                removeTreeGroup(orgId);
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                            }
                        }
                    });

                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping an organization row opens its detail screen. On return the
                            // list is refreshed through onResume.
                            Intent intent = new Intent(mContext, OrgDetailActivity.class);
                            intent.putExtra(AppConfig.ID_KEY, orgId);
                            // Passes both the tapped org id and the current group id, plus the
                            // detail JSON, so the detail screen knows both sides of the relation.
                            intent.putExtra("OtherGroupId", otherGroupId);
                            intent.putExtra("OrgDetailValueJson",orgDetailValueJson);
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                startActivityForResult(intent, GROUPDETAIL_CHANGED);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts header rows as well as organization rows.
            return mAdapterData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a holder bound at one
            // position is not rebound to another.
            return position;
        }

        /**
         * Caches the views of both blocks of the shared item layout; binding chooses which block
         * is visible.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll_title_type;
            private TextView tv_dividing_line, tv_title_text;

            private RelativeLayout rl_content_type;
            private ImageView iv_org_head;
            private TextView tv_org_name;
            private TextView tv_org_members_number;
            private TextView tv_org_type;
            private TextView tv_org_introduction;
            private TextView tv_org_remove_treegroup;


            public ViewHolder(View itemView) {
                super(itemView);
                ll_title_type = itemView.findViewById(R.id.ll_title_type);
                tv_dividing_line = itemView.findViewById(R.id.tv_dividing_line);
                tv_title_text = itemView.findViewById(R.id.tv_title_text);

                rl_content_type = itemView.findViewById(R.id.rl_content_type);
                iv_org_head = itemView.findViewById(R.id.iv_org_head);
                tv_org_name = itemView.findViewById(R.id.tv_org_name);
                tv_org_members_number = itemView.findViewById(R.id.tv_org_members_number);
                tv_org_type = itemView.findViewById(R.id.tv_org_type);
                tv_org_introduction = itemView.findViewById(R.id.tv_org_introduction);
                tv_org_remove_treegroup = itemView.findViewById(R.id.tv_org_remove_treegroup);
            }
        }

        /**
         * Removes length rows from position onward by deleting at the same index repeatedly, since
         * later rows shift left after each removal. For example, position 1 and length 2 on
         * [a,b,c,d] leave [a,d]. A range past the end throws IndexOutOfBoundsException.
         */
        protected void remove(int position, int length) {
            for (int i = 0; i < length; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, length);
        }

        /**
         * Drops every row and redraws the whole list.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * Inserts before the row now at position, shifting later rows down; position must be
         * between 0 and the current size.
         */
        public void add(JSONObject jsonObject, int position) {
            mAdapterData.add(position, jsonObject);
            notifyItemInserted(position);
        }

        private void addAll(List<JSONObject> mNewsData) {
            // Appends after any existing rows. requestOrgRelatedList clears the list first, so on
            // that path the list ends up equal to the new data.
            mAdapterData.addAll(mAdapterData.size(), mNewsData);
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            notifyDataSetChanged();
        }
    }

}
