/*
 * Shows a group's members in a vertical list and, in delete mode, lets the user remove non-admin
 * members through a server call. initView parses the group JSON from the launching intent and
 * fills the inner adapter. Each bound row wires two click handlers: the row itself opens a member
 * detail screen, and the delete icon opens a confirmation dialog that calls deleteChatGroupMember.
 * Only a successful response removes the matching row from the adapter and sets isDeleteSuccess.
 * onBack then reads that flag to choose the result sent to the caller.
 */
package com.velmerio.keeprunning.aboveMessage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.GroupInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the members of the group passed as JSON in the "GroupInfoJson" extra. When "Function_Type"
 * is "Delete_Member", rows other than the admin's get a delete button. On back, the caller gets
 * RESULT_OK if any delete succeeded.
 */
public class GroupMemberListActivity extends BaseTitleActivity {
    /**
     * Log tag passed to every LogUtils.d call in this class, the adapter included.
     */
    private final String TAG = "GroupMemberListActivity";
    private RecyclerView recycler_view_group_member_list;
    private MyGroupMemberListAdapter mAdapter;
    private Gson mGson = new Gson();
    private GroupInfo mGroupInfo;
    private String function_type;
    /**
     * Starts false and is only ever set to true, in the success branch of the delete response.
     */
    private boolean isDeleteSuccess;

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_group_member_list, null);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        String groupInfoJson = intent.getStringExtra("GroupInfoJson");
        function_type = intent.getStringExtra("Function_Type");
        LogUtils.d(TAG, "getIntent--function_type:" + function_type + "--groupInfoJson:" + groupInfoJson);
        // The "GroupInfoJson" extra has to be present and valid JSON for a GroupInfo, because
        // getMembers() is called on the result a few lines below without a null check.
        mGroupInfo = mGson.fromJson(groupInfoJson, GroupInfo.class);
        isShowBack(true);
        setTitle("群成员");
        recycler_view_group_member_list = (RecyclerView) findView(R.id.recycler_view_group_member_list);
        mAdapter = new MyGroupMemberListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_group_member_list.setLayoutManager(manager);
        recycler_view_group_member_list.setAdapter(mAdapter);
        List<UserBasicInfo> members = mGroupInfo.getMembers();
        // Appends the members after the adapter's empty list, so they occupy positions 0 to n-1 in
        // the order getMembers() returned them.
        mAdapter.addAll(members);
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

    @Override
    protected void onBack() {
        // This reflects whether any delete response reported success, because a failure never
        // clears the flag.
        if (isDeleteSuccess) {
            // setResult is called before super.onBack() so the result is already recorded when the
            // back handling runs.
            setResult(RESULT_OK);
        }
        super.onBack();
    }

    /**
     * Owns its own copy of the member list; rows are added through addAll and removed through
     * remove, and each change is reported to RecyclerView with a matching notify call.
     */
    private class MyGroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<UserBasicInfo> mAdapterData = new ArrayList<>();
        private Context mContext;

        public MyGroupMemberListAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_member_list, parent, false);
            return new GroupMemberListHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            LogUtils.d(TAG, "onBindViewHolder");
            if (holder instanceof GroupMemberListHolder) {
                final GroupMemberListHolder groupMemberListHolder = (GroupMemberListHolder) holder;
                final UserBasicInfo userBasicInfo = mAdapterData.get(position);
                final String memberId = userBasicInfo.getUserId();
                LogUtils.d(TAG, "onBindViewHolder--memberId：" + memberId);
                // The constant-first equals keeps a null Function_Type from throwing, but
                // getAdminId() must be non-null. An explicit GONE is set in the else branch so a
                // holder that showed the icon earlier does not keep it.
                if ("Delete_Member".equals(function_type) && !mGroupInfo.getAdminId().equals(memberId)) {
                    groupMemberListHolder.iv_delete_member.setVisibility(View.VISIBLE);
                } else {
                    groupMemberListHolder.iv_delete_member.setVisibility(View.GONE);
                }
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.error(R.drawable.ic_user_head_default).placeholder(R.drawable.ic_user_head_default);
                // The portrait path from the server is appended to BASE_URL. The default head
                // image is shown while loading and also if the load fails.
                Glide.with(GroupMemberListActivity.this).load(ServerUrl.BASE_URL + userBasicInfo.getPortraitSmall()).apply(requestOptions).into(groupMemberListHolder.iv_portrait);
                String remarkName = userBasicInfo.getRemarkName();
                String nickName = userBasicInfo.getNickName();
                // The current user always shows as "我". Otherwise the remark name wins, and the
                // nickname is used only when the remark name is empty or missing.
                if (memberId.equals(AppConfig.USER_ID)) {
                    groupMemberListHolder.tv_remark_nick_name.setText("我");
                } else {
                    if (remarkName == null || "".equals(remarkName)) {
                        groupMemberListHolder.tv_remark_nick_name.setText(nickName);
                    } else {
                        groupMemberListHolder.tv_remark_nick_name.setText(remarkName);
                    }
                }
                // "1" selects the male icon and "2" the female icon; any other value, null
                // included, leaves the icon's image and visibility untouched by this bind.
                String sex = userBasicInfo.getSex();
                if ("1".equals(sex)) {
                    groupMemberListHolder.iv_user_gender.setImageResource(R.drawable.global_male);
                    groupMemberListHolder.iv_user_gender.setVisibility(View.VISIBLE);
                } else if ("2".equals(sex)) {
                    groupMemberListHolder.iv_user_gender.setImageResource(R.drawable.global_female);
                    groupMemberListHolder.iv_user_gender.setVisibility(View.VISIBLE);
                }
                // Only the admin row sets this label; other rows rely on the layout's default
                // state for tv_member_statue.
                if (memberId.equals(mGroupInfo.getAdminId())) {
                    groupMemberListHolder.tv_member_statue.setVisibility(View.VISIBLE);
                    groupMemberListHolder.tv_member_statue.setText("群主");
                }
                groupMemberListHolder.tv_huiPao_name.setText(getResources().getString(R.string.account_name) + ":" + userBasicInfo.getHuipaoName());
                groupMemberListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Member id "10000" gets a toast with the robot_say_about_self string
                        // instead of a detail screen.
                        if ("10000".equals(memberId)) {
                            Utils.toastMessage(mContext, getResources().getString(R.string.robot_say_about_self));
                        } else {
                            // Every other member opens ContactsDetailsActivity with action
                            // "AddressList" and the member id as extras.
                            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                            intent.putExtra(AppConfig.ACTION_KEY, "AddressList");
                            intent.putExtra(AppConfig.ID_KEY, memberId);
                            startActivity(intent);
                        }
                    }
                });
                // Registered on every bind, but the icon is only reachable in delete mode for
                // non-admin rows. The negative button has no listener, so cancelling just closes
                // the dialog.
                groupMemberListHolder.iv_delete_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("删除提示").setMessage("确认删除该数据吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // the bound position goes stale once earlier rows have been removed
                                int currentPosition = groupMemberListHolder.getAdapterPosition();
                                deleteChatGroupMember(memberId, currentPosition != RecyclerView.NO_POSITION ? currentPosition : position);
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size();
        }

        /**
         * Returning the position makes every position its own view type, so onCreateViewHolder
         * receives the position and RecyclerView reuses a pooled holder only for a position with
         * the same type.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Removing at the same index repeatedly works because the list shifts left after each
         * removal; for example remove(2, 3) on five items drops the original items 2, 3 and 4. An
         * index past the end throws IndexOutOfBoundsException.
         */
        protected void remove(int position, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, itemCount);
        }

        @SuppressWarnings("unused")
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        @SuppressWarnings("unused")
        public void add(UserBasicInfo mUserBasicInfo, int position) {
            mAdapterData.add(position, mUserBasicInfo);
            notifyItemInserted(position);
        }

        /**
         * The parameter shadows the field, so this.mAdapterData is the adapter's list and plain
         * mAdapterData is the incoming one. With 3 rows held and 4 added, insertStart is 3 and the
         * notify call reports 4 rows inserted starting at position 3.
         */
        private void addAll(List<UserBasicInfo> mAdapterData) {
            int insertStart = this.mAdapterData.size();
            this.mAdapterData.addAll(insertStart, mAdapterData);
            LogUtils.d(TAG, "addAll-mAdapterData.size:" + this.mAdapterData.size());
            notifyItemRangeInserted(insertStart, mAdapterData.size());
        }

        /**
         * Looks up each child view once when the holder is created, so binds only set values and
         * listeners.
         */
        private class GroupMemberListHolder extends RecyclerView.ViewHolder {
            private ImageView iv_delete_member;
            private ImageView iv_portrait;
            private TextView tv_remark_nick_name;
            private ImageView iv_user_gender;
            private TextView tv_member_statue;
            private TextView tv_huiPao_name;

            public GroupMemberListHolder(View itemView, int position) {
                super(itemView);
                iv_delete_member = itemView.findViewById(R.id.iv_delete_member);
                iv_portrait = itemView.findViewById(R.id.iv_portrait);
                tv_remark_nick_name = itemView.findViewById(R.id.tv_remark_nick_name);
                iv_user_gender = itemView.findViewById(R.id.iv_user_gender);
                tv_member_statue = itemView.findViewById(R.id.tv_member_statue);
                tv_huiPao_name = itemView.findViewById(R.id.tv_huiPao_name);
            }
        }
    }

    /**
     * Asks the server to remove member id from the current group. The adapter row holding that
     * member is removed only when the response reports success.
     */
    private void deleteChatGroupMember(final String id, final int position) {
        // The request carries the shared base parameters from Utils plus the member id and the
        // current group's id.
        Map<String, String> map = Utils.getBaseParams();
        map.put("id", id);
        map.put("groupId", mGroupInfo.getGroupId());
        LogUtils.d(TAG, "deleteChatGroupMember-requestParams:" + map.toString());
        // The success listener parses the response body and the error listener reports network
        // failures; both toast on the activity.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/chatGroup/deleteChatGroupMemebersById", map, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "deleteChatGroupMember--response:" + response.toString());
                try {
                    // A body that is not a JSON object throws JSONException, which is only
                    // printed, so no toast is shown and the list stays as it was.
                    JSONObject jsonObject = new JSONObject(response.getResponseBody());
                    boolean success = NullableJSONObjectUtils.getBoolean(jsonObject, "success");
                    String message = NullableJSONObjectUtils.getString(jsonObject, "message");
                    // Set only on success, so a later failed response keeps an earlier success.
                    // A parse error or network error leaves the flag unchanged.
                    if (success) {
                        isDeleteSuccess = true;
                        // The row is found by user id rather than by the position passed in, so
                        // the right row is removed even if earlier rows were deleted after the
                        // dialog opened. The loop stops at the first match, and if no row has this
                        // id nothing is removed but the success toast still shows.
                        for (int i = 0; i < mAdapter.mAdapterData.size(); i++) {
                            if (id.equals(mAdapter.mAdapterData.get(i).getUserId())) {
                                mAdapter.remove(i, 1);
                                break;
                            }
                        }
                        Utils.toastMessage(GroupMemberListActivity.this, "群成员删除成功！");
                    } else {
                        // A failed delete is only logged; the user sees no toast and the row stays
                        // in the list.
                        LogUtils.d(TAG, "deleteChatGroupMember--群成员删除失败！--message:" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // Network errors leave both the list and isDeleteSuccess unchanged, so the user
                // can confirm the delete again.
                LogUtils.d(TAG, "deleteChatGroupMember--error:" + error.getMessage());
                Utils.toastMessage(GroupMemberListActivity.this, "当前网络不给力，请稍后再试");
            }
        });
    }
}
