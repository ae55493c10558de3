/*
 * Shows the user's friends and decides what a tap or the submit button does based on the List_Type
 * extra, which defaults to Display_Address. queryAddressList posts the base parameters and hands
 * the returned array to an inner RecyclerView adapter. For the three multi-choice types, taps
 * toggle entries in checkedMap, and onSubmit either passes the choices to the guide page through a
 * static AppConfig field or posts them to a group endpoint via addChatGroupMember. In every other
 * mode a tap goes to onFriendClick, which opens the friend's details or sends one IM message
 * through HpIm and closes the page once it is queued.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.ConcernedFriendActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.im.HpMessage;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录：好友列表，按 List_Type 决定点击后的动作。
 * Display_Address 打开好友详情；Make_Task 多选好友后进入指导页面（经 AppConfig.GUIDE_FRIEND_ARRAY）；
 * Add_GroupMember 多选好友加入 Group_ID 群聊；Create_Group 多选好友创建群聊并进入；Chat_Forward 把 hpMessage 转发给所选好友；
 * 其余取值是分享的 action，把 FileName/ActionId/detail/portraitUrl 作为卡片发给所选好友。
 */
public class AddressListActivity extends BaseTitleActivity {
    /**
     * Log tag for every LogUtils call in this activity; it takes the runtime subclass name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * 详情页发起聊天后用它关闭通讯录。
     */
    public static AddressListActivity instance;

    private Context mContext = this;
    /**
     * Read once in initView; null becomes Display_Address, so every later string comparison sees a
     * non-null value.
     */
    private String listType;
    private AddressListAdapter mAdapter;
    /**
     * userId -> 好友，保持勾选顺序。
     */
    private Map<String, JSONObject> checkedMap = new LinkedHashMap<>();

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_address_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Published so another page can close this list; onDestroy clears it only while it still
        // points at this instance.
        instance = this;
        listType = getIntent().getStringExtra("List_Type");
        if (listType == null) {
            listType = "Display_Address";
        }
        isShowBack(true);
        // Multi-choice modes put the selection behind a submit button labelled 确定; single-choice
        // modes act on a tap and keep that button hidden.
        setTitle(isMultiChoice() ? "选择好友" : "通讯录");
        if (isMultiChoice()) {
            tv_submit.setText("确定");
            isShowSubmit(true);
        }
        mAdapter = new AddressListAdapter();
        RecyclerView rv_address_list = findView(R.id.rv_address_list);
        rv_address_list.setLayoutManager(new LinearLayoutManager(this));
        rv_address_list.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Loads the friend list once per creation; the adapter stays empty until the response
        // arrives.
        queryAddressList();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer AddressListActivity may already have replaced instance, so only the instance
        // that set it clears it.
        if (instance == this) {
            instance = null;
        }
    }

    private boolean isMultiChoice() {
        // Only these three types show checkboxes and use the submit flow. Display_Address,
        // Chat_Forward and every share action go through onFriendClick on a tap.
        return "Make_Task".equals(listType) || "Add_GroupMember".equals(listType) || "Create_Group".equals(listType);
    }

    private void queryAddressList() {
        // The dialog is closed in both the response and the error listener, so neither outcome
        // leaves it on screen.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        LogUtils.d(TAG, "queryAddressList-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + ServerUrl.GETADDRESSLIST, requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryAddressList--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            // A body that is not valid JSON is only printed; the dialog has
                            // already closed and the list stays as it was.
                            JSONObject responseObj = new JSONObject(response.getResponseBody());
                            if (responseObj.optBoolean("success")) {
                                JSONArray array = responseObj.optJSONArray("value");
                                List<JSONObject> friendList = new ArrayList<>();
                                // A missing value array gives an empty list rather than an error,
                                // and the empty list still goes to the adapter.
                                for (int i = 0; array != null && i < array.length(); i++) {
                                    friendList.add(array.optJSONObject(i));
                                }
                                // checkedMap is keyed by userId and is not cleared here, so a
                                // reload keeps the friends already ticked.
                                mAdapter.setData(friendList);
                            } else {
                                Utils.toastMessage(mContext, responseObj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryAddressList--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        // Submitting with nothing ticked only shows a prompt and keeps the page open.
        if (checkedMap.isEmpty()) {
            Utils.toastMessage(mContext, "请选择好友");
            return;
        }
        // The guide page gets the chosen friends through the static AppConfig.GUIDE_FRIEND_ARRAY,
        // not the intent. Because checkedMap is a LinkedHashMap, the list follows the order the
        // friends were ticked.
        if ("Make_Task".equals(listType)) {
            ArrayList<UserBasicInfo> guideUserList = new ArrayList<>();
            for (JSONObject friend : checkedMap.values()) {
                UserBasicInfo userInfo = new UserBasicInfo();
                userInfo.setUserId(friend.optString("userId"));
                userInfo.setNickName(displayName(friend));
                userInfo.setPortraitSmall(friend.optString("portraitSmall"));
                guideUserList.add(userInfo);
            }
            AppConfig.GUIDE_FRIEND_ARRAY = guideUserList;
            startActivity(new Intent(mContext, ConcernedFriendActivity.class));
            finish();
        } else {
            // Members are sent as bare userIds in tick order. For example, ticking friend B and
            // then friend A gives ["B","A"].
            JSONArray members = new JSONArray();
            for (String userId : checkedMap.keySet()) {
                members.put(userId);
            }
            // Create_Group posts to CG_ADD and Add_GroupMember posts to CGM_ADD; Make_Task never
            // reaches this branch. Group_ID is read from the intent in both cases.
            addChatGroupMember("Create_Group".equals(listType) ? ServerUrl.CG_ADD : ServerUrl.CGM_ADD, getIntent().getStringExtra("Group_ID"), members);
        }
    }

    /**
     * 与 ChatGroupDetailsActivity 加入群聊的请求相同（建群时发往 CG_ADD，无 groupId）；成功后返回 RESULT_OK，由调用方刷新；
     * 建群成功后进入 value 给出的新群聊。
     */
    private void addChatGroupMember(String path, String groupId, JSONArray members) {
        LoadingDialogUtils.showLoadingDialog(mContext);
        JSONObject requestJson = new JSONObject();
        try {
            // The base object replaces the empty one created above. If a put throws, the request
            // still goes out with the fields set before the failure.
            requestJson = Utils.getBaseJsonObj();
            requestJson.put("loginUserId", AppConfig.USER_ID);
            requestJson.put("groupId", groupId);
            requestJson.put("members", members);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "addChatGroupMember-requestJson:" + requestJson);
        new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + path, requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "addChatGroupMember--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    // The server's message is shown on failure and on success alike.
                    Utils.toastMessage(mContext, responseObject.optString("message"));
                    if (responseObject.optBoolean("success")) {
                        if ("Create_Group".equals(listType)) {
                            // On success the server's value is used as the new group's id, and the
                            // chat opens in group mode.
                            startActivity(new Intent(mContext, ChatActivity.class).putExtra(AppConfig.ACTION_KEY, "ChatGroupJumpIn")
                                    .putExtra(AppConfig.ID_KEY, responseObject.optString("value")));
                        }
                        // The result is set before finish so the caller receives RESULT_OK and can
                        // refresh its member list.
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "addChatGroupMember--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Used only in single-choice modes. Display_Address opens details and returns; every other
     * type sends one message to the tapped friend.
     */
    private void onFriendClick(JSONObject friend) {
        String userId = friend.optString("userId");
        if ("Display_Address".equals(listType)) {
            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
            intent.putExtra(AppConfig.ACTION_KEY, "AddressList");
            intent.putExtra(AppConfig.ID_KEY, userId);
            startActivity(intent);
            return;
        }
        boolean sent;
        if ("Chat_Forward".equals(listType)) {
            try {
                // The hpMessage extra is a serialized message. If it cannot be parsed, the failure
                // is logged and the page stays open with nothing sent.
                HpMessage message = new HpMessage(new JSONObject(getIntent().getStringExtra("hpMessage")));
                // The forwarded message keeps the original kind, body and ext; only the recipient
                // changes.
                sent = HpIm.send(1, userId, message.getKind(), message.getBody(), message.getExt(), this::sendResult);
            } catch (JSONException e) {
                LogUtils.d(TAG, "onFriendClick--hpMessage:" + e.getMessage());
                return;
            }
        } else {
            // A share card stores listType itself as the action, together with the id, detail and
            // portrait passed in by the caller; FileName becomes the card title.
            JSONObject ext = HpIm.fields("action", listType, "id", getIntent().getStringExtra("ActionId"),
                    "detail", getIntent().getStringExtra("detail"), "portraitUrl", getIntent().getStringExtra("portraitUrl"));
            sent = HpIm.send(1, userId, "card", HpIm.fields("title", getIntent().getStringExtra("FileName")), ext, this::sendResult);
        }
        // A false return keeps the page open so the user can choose again. Failures reported later
        // arrive through sendResult.
        if (sent) {
            Utils.toastMessage(mContext, "已发送给" + displayName(friend));
            finish();
        }
    }

    /**
     * 消息进入发件箱后由 HpIm 投递；这里只提示未能进入发件箱的失败。
     */
    private void sendResult(Object value, String error) {
        // A null error means the message was accepted, so there is nothing to show. The
        // isFinishing check suppresses the toast after a successful send has already closed the
        // page.
        if (error != null && !isFinishing()) {
            Utils.toastMessage(mContext, error.isEmpty() ? "发送失败" : error);
        }
    }

    /**
     * optString returns "" for a missing key, so a friend with no remarkName falls back to
     * nickName. For example, {remarkName:"", nickName:"Lin"} gives "Lin".
     */
    private static String displayName(JSONObject friend) {
        String remarkName = friend.optString("remarkName");
        return "".equals(remarkName) ? friend.optString("nickName") : remarkName;
    }

    /**
     * Holds the friend objects from the last response; selection state lives in the activity's
     * checkedMap, not here.
     */
    private class AddressListAdapter extends RecyclerView.Adapter<AddressListHolder> {
        private List<JSONObject> mAdapterData = new ArrayList<>();

        void setData(List<JSONObject> data) {
            // Replaces the list reference instead of copying it, then redraws every row.
            mAdapterData = data;
            notifyDataSetChanged();
        }

        @Override
        public AddressListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false);
            return new AddressListHolder(v);
        }

        @Override
        public void onBindViewHolder(AddressListHolder holder, int position) {
            final JSONObject friend = mAdapterData.get(position);
            final String userId = friend.optString("userId");
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_user_head_chat)
                    .placeholder(R.drawable.ic_user_head_chat);
            // The portrait path is appended to BASE_URL; the default head image is shown while
            // loading and if the load fails.
            Glide.with(AddressListActivity.this)
                    .load(ServerUrl.BASE_URL + friend.optString("portraitSmall"))
                    .apply(options)
                    .into(holder.iv_address_list_head);
            holder.tv_nick_name.setText(displayName(friend));
            holder.tv_status_added.setVisibility(View.GONE);
            holder.cb_choice_position.setVisibility(isMultiChoice() ? View.VISIBLE : View.GONE);
            // Holders are reused, so the checkbox is set from checkedMap on every bind instead of
            // keeping the previous row's state.
            holder.cb_choice_position.setChecked(checkedMap.containsKey(userId));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isMultiChoice()) {
                        onFriendClick(friend);
                    } else {
                        // A single map call toggles the selection. remove returns null when the
                        // friend was not ticked, so the friend is added; otherwise the remove
                        // itself unticks it.
                        if (checkedMap.remove(userId) == null) {
                            checkedMap.put(userId, friend);
                        }
                        // Uses the holder's current position because the position captured at bind
                        // time can be stale when the click arrives.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }
    }

    /**
     * Caches the row's view lookups; tv_status_added is found here but always hidden during bind.
     */
    private static class AddressListHolder extends RecyclerView.ViewHolder {
        private ImageView iv_address_list_head;
        private TextView tv_nick_name;
        private CheckBox cb_choice_position;
        private TextView tv_status_added;

        AddressListHolder(View itemView) {
            super(itemView);
            cb_choice_position = itemView.findViewById(R.id.cb_choice_position);
            iv_address_list_head = itemView.findViewById(R.id.iv_address_list_head);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_status_added = itemView.findViewById(R.id.tv_status_added);
        }
    }
}
