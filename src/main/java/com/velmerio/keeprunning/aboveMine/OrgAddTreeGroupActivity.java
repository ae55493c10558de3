/*
 * Lets the user search running groups by keyword with a form POST, lists the matches, and opens a
 * group's detail screen when a row is tapped. The boolean intent extra under DISCOVER picks the
 * mode: it sets the title, turns on keyboard search in the input, and decides whether a tapped row
 * just opens the detail or also forwards the two incoming extras and waits for a result. initView
 * builds the list and runs a first search. searchGroup then clears the adapter, posts the keyword
 * and fills the adapter from the response's value array, while the empty-tips view shows whether
 * anything came back.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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

public class OrgAddTreeGroupActivity extends BaseTitleActivity {

    /**
     * Prefix for the debug and error log lines written around the search request.
     */
    private final String TAG = getClass().getSimpleName();
    private Context mContext = this;

    /**
     * Read from the launching intent in initView and passed on unchanged only when a row is tapped
     * outside discover mode; null if the caller gave no such extra.
     */
    private String otherGroupId;
    private String otherOrgDetailValueJson;

    private EditText et_search_add_related_input;
    private ImageView iv_org_related_add_search;
    private TextView tv_empty_add_related_tips;

    /**
     * Intent extra key that callers set to true to open this screen in discover mode; if it is
     * absent the mode is off.
     */
    public static final String DISCOVER = "discoverRunningGroups";

    /**
     * Read once in initView; the search input setup and each row's click handler check it later.
     */
    private boolean discovering;

    @Override
    protected View setContView() {
        View view = View.inflate(this, R.layout.activity_org_related_add, null);
        return view;
    }

    @Override
    protected void initView() {

        super.initView();


        otherGroupId = getIntent().getStringExtra("OtherGroupId");
        otherOrgDetailValueJson = getIntent().getStringExtra("OrgDetailValueJson");

        isShowBack(true);

        discovering = getIntent().getBooleanExtra(DISCOVER, false);

        String title = discovering ? "找个跑团" : "添加关联组织";
        setTitle(title);

        iv_org_related_add_search = (ImageView) findView(R.id.iv_org_related_add_search);

        RecyclerView rv_list = (RecyclerView) findView(R.id.rv_org_add_related_list);

        tv_empty_add_related_tips = (TextView) findView(R.id.tv_empty_add_related_tips);
        et_search_add_related_input = (EditText) findView(R.id.et_search_add_related_input);
        // Only discover mode wires up keyboard search; in the other mode the search icon is the
        // only manual trigger.
        if (discovering) {
            et_search_add_related_input.setHint("搜索跑团名称");
            et_search_add_related_input.setSingleLine(true);
            et_search_add_related_input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            et_search_add_related_input.setOnEditorActionListener((v, actionId, event) -> {

                // The text is trimmed here, so whitespace-only input searches with the default
                // keyword. Returning true consumes the search action, and any other IME action
                // falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    searchGroup(keyword);
                    return true;
                }

                return false;

            });
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter must exist before searchGroup runs below, because searchGroup calls
        // removeAll and addAll on it.
        mAdapter = new OrgSearchListAdapter(mContext);

        rv_list.setLayoutManager(layoutManager);

        rv_list.setAdapter(mAdapter);

        // The first search uses whatever the input holds at start-up. When it is empty,
        // searchGroup swaps in its default keyword, so the list opens already filled.
        String keyword = et_search_add_related_input.getText().toString();

        searchGroup(keyword);

    }

    @Override
    protected void initListener() {

        setOnClick(iv_org_related_add_search);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void processClick(View v) {

        if (v.getId() == R.id.iv_org_related_add_search) {

            // Unlike the keyboard path, this text is not trimmed, so a string of spaces passes the
            // check below and is sent as typed.
            String keyword = et_search_add_related_input.getText().toString();

            if (keyword.equals("")) {
                Utils.toastMessage(mContext, "请输入搜索内容再搜索噢:)");
                return;
            }

            searchGroup(keyword);

        }
    }


    /**
     * Runs one search round. An empty keyword becomes a fixed default, old rows are cleared before
     * the request so stale results never sit next to new ones, and a loading dialog stays up until
     * either callback closes it. The request carries Utils.getBaseParams() plus the keyword entry.
     */
    public void searchGroup(String keyword) {

        if (keyword.equals("")) {
            keyword = "会跑";
        }

        mAdapter.removeAll();

        LoadingDialogUtils.showLoadingDialog(mContext);

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("keyword", keyword);

        LogUtils.d(TAG, "searchGroup-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/runningGroup/searchGroup",
                requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {

                        LogUtils.d(TAG, "searchGroup--response:" + response.toString());

                        // The dialog is closed before parsing, so a JSONException below still
                        // leaves it dismissed.
                        LoadingDialogUtils.closeLoadingDialog();

                        try {

                            JSONObject object = new JSONObject(response.getResponseBody());

                            boolean isSuccess = object.optBoolean("success");

                            if (isSuccess) {

                                JSONArray orgArray = object.optJSONArray("value");

                                // A missing or empty value array shows the empty tips and leaves
                                // the list as cleared at the start of the search.
                                if (orgArray == null || orgArray.length() <= 0) {
                                    tv_empty_add_related_tips.setVisibility(View.VISIBLE);
                                    return;
                                }

                                List<JSONObject> orgList = new ArrayList<JSONObject>();

                                tv_empty_add_related_tips.setVisibility(View.GONE);

                                for (int i = 0; i < orgArray.length(); i++) {

                                    JSONObject orgDetailJSON = orgArray.optJSONObject(i);

                                    // Entries that are not objects, or whose id is missing or
                                    // empty, are dropped, since a row's click sends that id to the
                                    // detail screen. For example, an array of three where one has
                                    // "id":"" yields two rows.
                                    if (orgDetailJSON == null
                                            || orgDetailJSON.optString("id").isEmpty()) {
                                        continue;
                                    }

                                    orgList.add(orgDetailJSON);

                                }

                                // The kept entries are added in one bulk call, which triggers a
                                // single refresh.
                                mAdapter.addAll(orgList);

                            } else {
                                // A reply whose success flag is false or missing is handled like
                                // an empty result.
                                tv_empty_add_related_tips.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {

                            // Parse failures are only logged; the list stays cleared and the tips
                            // view keeps its previous visibility.
                            e.printStackTrace();

                            LogUtils.e(TAG, "searchGroup--JSONException:" + e.getMessage());

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        // On a network error the user gets a retry toast and the dialog closes;
                        // the list stays empty from the clear at the start of this search.
                        LogUtils.d(TAG, "searchGroup--error:" + error.getMessage());
                        Utils.toastMessage(mContext, "查询失败，请稍后重试！");
                        LoadingDialogUtils.closeLoadingDialog();
                    }
                });

    }


    private OrgSearchListAdapter mAdapter;

    /**
     * Holds the search results as raw JSON objects and renders each one into an item row; its data
     * changes only through removeAll and addAll.
     */
    private class OrgSearchListAdapter extends RecyclerView.Adapter {

        private Context mContext;

        private List<JSONObject> mAdapterData;

        private OrgSearchListAdapter(Context context) {
            this.mContext = context;
            mAdapterData = new ArrayList<>();
        }

        @Override
        public int getItemViewType(final int position) {
            // Returning the position gives every row its own view type, so RecyclerView reuses a
            // holder only for the same position.
            return position;
        }


        /**
         * 组织搜索列表
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_related_org_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ViewHolder) {

                final ViewHolder itemHolder = (ViewHolder) holder;

                // Fields are read with opt methods, so a missing key yields "" or 0 instead of
                // throwing.
                final JSONObject orgJSONObject = mAdapterData.get(position);

                final String orgId = orgJSONObject.optString("id");
                String org_head = orgJSONObject.optString("logo");

                String org_name = orgJSONObject.optString("name");

                int org_members_number = orgJSONObject.optInt("member_amount");

                String org_type = orgJSONObject.optString("typeName");

                String org_introduction = orgJSONObject.optString("detail");


                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_default_error)//异常时候显示的图片
                        .placeholder(R.drawable.ic_default_error);//加载成功前显示的图片

                // logo holds a path appended to BASE_URL; the same error drawable is shown while
                // loading and when loading fails.
                Glide.with(mContext)
                        .load(ServerUrl.BASE_URL + org_head)
                        .apply(options)
                        .into(itemHolder.iv_org_head);

                itemHolder.tv_org_name.setText(org_name);

                // member_amount reads as 0 when absent, so such a row shows 0 with the suffix.
                itemHolder.tv_org_members_number.setText(org_members_number + "人");

                // Visibility is set in both branches so a reused holder does not keep an earlier
                // state.
                if (org_type.equals("")) {
                    itemHolder.tv_org_type.setVisibility(View.GONE);
                } else {
                    itemHolder.tv_org_type.setText(org_type);
                    itemHolder.tv_org_type.setVisibility(View.VISIBLE);
                }

                itemHolder.tv_org_introduction.setText(org_introduction);


                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(mContext, OrgDetailActivity.class);

                        intent.putExtra(AppConfig.ID_KEY, orgId);

                        // Discover mode opens the detail with only the id. Otherwise the detail
                        // also gets the originating group id and its JSON and is started for a
                        // result with request code 50008, but only when some activity resolves the
                        // intent.
                        if (discovering) {
                            startActivity(intent);
                        } else {

                            intent.putExtra("OtherGroupId", otherGroupId);
                            intent.putExtra("OrgDetailValueJson", otherOrgDetailValueJson);

                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                startActivityForResult(intent, 50008);
                            }

                        }


                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        /**
         * 移除所有的数据
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * 加载所有
         */
        private void addAll(List<JSONObject> listDatas) {
            // Appends at the current end, then refreshes the whole list rather than only the
            // inserted range.
            mAdapterData.addAll(mAdapterData.size(), listDatas);
            notifyDataSetChanged();
        }

        /**
         * Caches the row's child views once per holder; the content-type container is forced
         * visible in every row.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout rl_content_type;

            private ImageView iv_org_head;
            private TextView tv_org_name;
            private TextView tv_org_members_number;
            private TextView tv_org_type;
            private TextView tv_org_introduction;
            private TextView tv_org_remove_treegroup;


            public ViewHolder(View itemView) {
                super(itemView);

                rl_content_type = (RelativeLayout) itemView.findViewById(R.id.rl_content_type);

                iv_org_head = (ImageView) itemView.findViewById(R.id.iv_org_head);
                tv_org_name = (TextView) itemView.findViewById(R.id.tv_org_name);
                tv_org_members_number = (TextView) itemView.findViewById(R.id.tv_org_members_number);
                tv_org_type = (TextView) itemView.findViewById(R.id.tv_org_type);
                tv_org_introduction = (TextView) itemView.findViewById(R.id.tv_org_introduction);
                tv_org_remove_treegroup = (TextView) itemView.findViewById(R.id.tv_org_remove_treegroup);

                rl_content_type.setVisibility(View.VISIBLE);

            }
        }
    }

}
