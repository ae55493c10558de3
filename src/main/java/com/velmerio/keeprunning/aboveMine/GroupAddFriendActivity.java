/*
 * Lets the user pick friends to add to the running group whose id arrives in the intent. initView
 * sets up the list and at once requests that group's friends; the reply fills friendList, which is
 * the master copy, and the adapter shows a copy of it. Typing in the search box rebuilds the
 * adapter contents from friendList, while checkedMap records selections by userId apart from what
 * is currently shown, so choices survive filtering. onSubmit joins the selected ids and requests
 * that they be added, finishing with RESULT_OK when the server reports a positive count.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.HanziToPinyinUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.FloatingItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAddFriendActivity extends BaseTitleActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Shows either the full friendList or a filtered copy; row positions refer to the adapter's
     * own list, not to friendList.
     */
    private MyAddressListAdapter mAdapter;

    /**
     * Running group id from the intent, sent as runningGroupId when loading friends and as groupId
     * when adding members.
     */
    private String orgId;
    private Context mContext = this;
    private EditText et_search_input;
    /**
     * Master list of every friend returned by the server; filtering never changes it, it is only
     * appended to by the load.
     */
    private List<JSONObject> friendList = new ArrayList<>();
    /**
     * Selection state keyed by userId: true means selected, false or absent means not selected.
     * Entries are kept across searches because filtering only rebuilds the adapter list.
     */
    private Map<String, Boolean> checkedMap = new HashMap<>();


    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_group_add_friend, null);
    }


    @Override
    protected void initView() {
        super.initView();
        // orgId is read before queryFriendList runs at the end of this method, so the request
        // carries it.
        orgId = getIntent().getStringExtra(AppConfig.ID_KEY);
        setTitle("添加成员");
        tv_submit.setText("确定");
        isShowBack(true);
        isShowSubmit(true);
        //点击事件放到了adapter里面处理，集中处理
        mAdapter = new MyAddressListAdapter(this);
        et_search_input = findView(R.id.et_search_input);
        RecyclerView mRecyclerView = findView(R.id.rv_friend_list);
        //一定加，否则页面会空白
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new FloatingItemDecoration(mContext, SkinUtils.getColor(mContext, R.color.secondCardBackgroundColor), SkinUtils.getColor(mContext, R.color.titleColor),2,2));

        // The load starts here, which is why initData and initListener are left empty.
        queryFriendList();
    }

    /**
     * Shows a loading dialog, then builds a POST form request for the group's friends; both
     * listeners close the dialog, the success one in a finally block so a parse error cannot leave
     * it open.
     */
    private void queryFriendList() {
        LoadingDialogUtils.showLoadingDialog(mContext);
        String url = ServerUrl.BASE_URL + "/friends/getFriendByGroupId";
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("runningGroupId", orgId);
        LogUtils.d(TAG,"queryFriendList-requestParams:"+requestParams.toString());
        // 1 = POST
        FormRequest mFormRequest = new FormRequest(Request.Method.POST, url, requestParams,
                new Response.Listener<ResponseData>() {

                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG,"queryFriendList--response:"+response.toString());
                        try {
                            JSONObject responseObj = new JSONObject(response.getResponseBody());
                            Boolean reqSuccess = responseObj.optBoolean("success");
                            if (reqSuccess) {
                                //{"success":true,"message":"","value":[]}
                                JSONArray mArray = responseObj.optJSONArray("value");
                                // With an empty or missing value array no watcher is attached, so
                                // the search box has no effect, and the addAll below adds nothing.
                                if(mArray != null && mArray.length() > 0){
                                    //仅在拉到数据的情况下，才添加监听
                                    et_search_input.addTextChangedListener(mTextWatcher);
                                    for (int i = 0; i < mArray.length(); i++) {
                                        friendList.add(mArray.optJSONObject(i));
                                    }
                                }
                                // Passes the whole master list; the adapter copies its elements
                                // into its own list, so later clears of the adapter leave
                                // friendList intact.
                                mAdapter.addAll(friendList);
                            } else {
                                String message = responseObj.optString("message");
                                Utils.toastMessageLong(mContext,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.e(TAG,"queryFriendList-JSONException"+e.getMessage());
                            Utils.toastMessage(mContext,"好友列表加载失败，请稍后再试");
                        }finally {
                            LoadingDialogUtils.closeLoadingDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // Network errors only log and close the dialog, leaving an empty list and no
                // message.
                LogUtils.d(TAG,"queryFriendList--error:"+error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });

    }

    /**
     * Filters on each edit: the adapter is cleared, then refilled with the matching friends, or
     * with the full list when the box is empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //清空adapter，因为一旦有输入，肯定只显示新的搜到的
            mAdapter.removeAll();
            if (!TextUtils.isEmpty(s)) {//当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                LogUtils.d(TAG,"afterTextChanged--text:"+s);
                List<JSONObject> newFilterList = new ArrayList<>();
                for (int i = 0; i < friendList.size(); i++) {
                    JSONObject itemJsonObject = friendList.get(i);
                    String nickName = itemJsonObject.optString("nickName");
                    String remarkName = itemJsonObject.optString("remarkName");
                    String displayStr;
                    // The name searched is the one the list shows: remarkName when non-empty,
                    // otherwise nickName; optString gives an empty string for a missing key.
                    if("".equalsIgnoreCase(remarkName)){
                        displayStr = nickName;
                    }else {
                        displayStr = remarkName;
                    }

                    // A row matches by a case-insensitive substring test or, failing that, by the
                    // pinyin utility's match; e.g. typing "Li" matches a remark name "Lily" by
                    // substring.
                    boolean contained = displayStr.toLowerCase().contains(s.toString().toLowerCase());
                    if (contained || HanziToPinyinUtils.getInstance().isMatching(displayStr,s.toString())) {//不区分大小写
                        LogUtils.d(TAG,"afterTextChanged--搜索到nickName:"+nickName+"--remarkName:"+remarkName);
                        newFilterList.add(itemJsonObject);
                    }
                }
                // Selections are untouched, so a friend checked before searching still shows as
                // checked when it reappears in the results.
                mAdapter.addAll(newFilterList);
            } else {
                mAdapter.addAll(friendList);
            }
        }
    };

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
     * Collects every userId whose checkedMap value is true into a comma-separated string; e.g.
     * entries a=true, b=false, c=true give "a,c" or "c,a", since HashMap iteration order is not
     * defined. Friends already in the group never end up here, because clicking them only ever
     * stores false.
     */
    @Override
    protected void onSubmit() {
        super.onSubmit();
        StringBuilder userIdSb = new StringBuilder();
        Set<String> keySet = checkedMap.keySet();
        int i = 0;
        for(String key:keySet){
            Boolean isChecked = checkedMap.get(key);
            if(isChecked == null || !isChecked){
                //剔除掉未选中的
                continue;
            }
            // i counts the ids appended so far, so only the first one goes in without a leading
            // comma.
            if(i == 0){
                userIdSb.append(key);
            }else{
                userIdSb.append(",").append(key);
            }
            i++;
        }
        // An empty string means nothing was selected, so no request is made.
        if(userIdSb.toString().equals("")){
            Utils.toastMessage(mContext,"请选择要添加的好友");
        }else {
            addRunGroupMember(userIdSb.toString());
        }
    }

    /**
     * Shows a loading dialog and builds a POST form request with the group id and the
     * comma-separated ids. On a success reply, a value above 0 toasts the message and finishes
     * with RESULT_OK; 0 or less shows a dialog that only its button can close, and that button
     * finishes without a result. A failure reply or an unparsable body also finishes without a
     * result, while a transport error keeps the screen open.
     */
    private void addRunGroupMember(final String membersIdStr) {
        LoadingDialogUtils.showLoadingDialog(mContext);
        String url = ServerUrl.BASE_URL + "/runningGroup/addRunningGroupMember";
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId",orgId);
        requestParams.put("userIdList", membersIdStr);
        LogUtils.d(TAG,"addRunGroupMember-requestParams:"+requestParams.toString());
        // 1 = POST
        FormRequest mFormRequest = new FormRequest(Request.Method.POST, url, requestParams,
                new Response.Listener<ResponseData>() {

                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG,"addRunGroupMember--response:"+response.toString());
                        // The dialog is closed before parsing, so every reply path, the
                        // JSONException one included, leaves it closed.
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject responseObj = new JSONObject(response.getResponseBody());
                            String message = responseObj.optString("message");
                            Boolean reqSuccess = responseObj.optBoolean("success");
                            if (reqSuccess) {//请求成功
                                // optLong gives 0 when value is absent or not a number, which
                                // takes the dialog branch.
                                long value = responseObj.optLong("value");
                                if(value > 0){
                                    Utils.toastMessageLong(mContext,message);
                                    setResult(RESULT_OK);
                                    finish();
                                }else{
                                    new AlertDialog.Builder(mContext)
                                            .setTitle("邀请提示")
                                            .setMessage(message)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            })
                                            .setCancelable(false)
                                            .show();
                                }

                            } else {
                                Utils.toastMessageLong(mContext,message);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.e(TAG,"addRunGroupMember-JSONException"+e.getMessage());
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG,"addRunGroupMember--error:"+error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext,"当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Adapter over its own list of friend JSON objects; it reads and writes the activity's
     * checkedMap directly, so selection state lives outside the adapter.
     */
    private class MyAddressListAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Context mContext;
        private List<JSONObject> mAdapterData = new ArrayList<>();

        public MyAddressListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false);
            // Every row uses this one holder type, so the instanceof check in onBindViewHolder
            // passes for every holder made here.
            ViewHolder holder = new AddressListHolder(v);
            return holder;
        }


        private class AddressListHolder extends ViewHolder {
            private ImageView iv_address_list_head;
            private TextView tv_nick_name;
            private CheckBox cb_choice_position;
            private TextView tv_status_added;

            public AddressListHolder(View itemView) {
                super(itemView);
                cb_choice_position = itemView.findViewById(R.id.cb_choice_position);
                iv_address_list_head = (ImageView) itemView.findViewById(R.id.iv_address_list_head);
                tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
                tv_status_added = itemView.findViewById(R.id.tv_status_added);
                // The checkbox is made visible on every row whatever the layout's default, since
                // each row shows a selection state.
                cb_choice_position.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (holder instanceof AddressListHolder) {
                final AddressListHolder mHolder = (AddressListHolder) holder;
                final JSONObject itemJsonObj = mAdapterData.get(position);
                String userId = itemJsonObj.optString("userId");
                String portraitSmall = itemJsonObj.optString("portraitSmall");
                String nickName = itemJsonObj.optString("nickName");
                String remarkName = itemJsonObj.optString("remarkName");
                // isMember defaults to false when the field is missing, so such a friend is
                // treated as selectable.
                boolean isMember = itemJsonObj.optBoolean("isMember");

                RequestOptions options=new RequestOptions()
                        .error(R.drawable.ic_user_head_chat)
                        .placeholder(R.drawable.ic_user_head_chat);
                // portraitSmall is appended to the base server URL; while loading or on failure
                // the default head icon is shown.
                Glide.with(GroupAddFriendActivity.this)
                        .load(ServerUrl.BASE_URL + portraitSmall)
                        .apply(options)
                        .into(mHolder.iv_address_list_head);
                if ("".equals(remarkName)) {
                    mHolder.tv_nick_name.setText(nickName);
                } else {
                    mHolder.tv_nick_name.setText(remarkName);
                }
                // Existing members always show checked with the added label, whatever checkedMap
                // holds; for others the checkbox is set from checkedMap both ways, so a recycled
                // row never keeps a stale check.
                if(isMember){
                    mHolder.cb_choice_position.setChecked(true);
                    mHolder.tv_status_added.setText("已添加");
                    mHolder.tv_status_added.setVisibility(View.VISIBLE);
                }else{
                    mHolder.tv_status_added.setText("");
                    mHolder.tv_status_added.setVisibility(View.GONE);
                    Boolean isChecked = checkedMap.get(userId);
                    if(isChecked != null && isChecked){
                        mHolder.cb_choice_position.setChecked(true);
                    }else{
                        mHolder.cb_choice_position.setChecked(false);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        LogUtils.d(TAG,"onItemClick-position:"+position+"--before click itemJsonObj:"+String.valueOf(itemJsonObj));
                        // The new state is the inverse of what the checkbox shows; it is stored in
                        // checkedMap and the row is redrawn by rebinding. For an unchecked
                        // non-member, false becomes true and the rebind checks it. For a member
                        // the box shows true, so false is stored and the rebind shows it checked
                        // again, which is why members are never submitted.
                        boolean original = mHolder.cb_choice_position.isChecked();
                        checkedMap.put(userId,!original);
                        notifyItemChanged(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        /**
         * Removes itemCount items from position by deleting the same index again and again as
         * later items shift down; e.g. position 2 and count 3 remove original items 2, 3 and 4.
         * The range must lie inside the list.
         */
        protected void remove(int position, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, itemCount);
        }

        /**
         * Called before each filter pass; notifyDataSetChanged redraws every row because the
         * number removed is not tracked.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        public void changed(JSONObject data, int position) {
            mAdapterData.set(position, data);
            notifyItemChanged(position);
        }

        public void add(JSONObject data, int position) {
            mAdapterData.add(position, data);
            notifyItemInserted(position);
        }

        /**
         * Appends after the current items and notifies only that range; e.g. 3 existing items plus
         * 2 new ones notify an insert of 2 at position 3.
         */
        private void addAll(List<JSONObject> data) {
            int start = mAdapterData.size();
            mAdapterData.addAll(start, data);
            notifyItemRangeInserted(start, data.size());
        }

    }
}
