/*
 * Searches the members of one group by keyword and lets the user change a found member's role,
 * toggle the teamMentor, teamVolunteer and notAttendingActivities flags, or remove the member.
 * initView reads the group id and a permission list from the launching intent; the permission keys
 * decide which rows show the more button and which dialog options appear. Tapping the search icon
 * runs searchRunGroupMembers, which replaces the adapter's rows with the server's value array.
 * Each change method builds a POST FormRequest and, on success, reruns the search with the text
 * still in the box. Role changes and removals also set isChanged, so going back reports RESULT_OK.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.InputMethodUtils;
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

/**
 * 成员管理-搜索
 */
public class OrgMembersSearchActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();

    /**
     * Captures the activity itself, so the request callbacks and dialogs below use the activity as
     * their context.
     */
    private Context mContext = this;

    private EditText et_search_contact;

    private ImageView iv_search;

    RunGroupMembersListAdapter mAdapter;

    private RecyclerView rv_run_group_member_search;

    /**
     * Filled from the Edit_Type and Member_Type extras; -1 is the getIntExtra default, so it means
     * the extra was absent.
     */
    private int edit_type, selfMemberType;

    /**
     * From the Group_ID extra; sent as id in the search request and as groupId in every change
     * request.
     */
    private String groupId;

    /**
     * Set only after a successful grantMemberType or deleteMember, and read by onBack to return
     * RESULT_OK; successful changeMemberInfo calls leave it untouched.
     */
    private boolean isChanged = false;

    /**
     * Used as a set of permission names: each entry becomes a key with an empty value, so has()
     * tests membership and duplicate entries collapse into one key. It stays empty when the extra
     * is missing or cannot be parsed, and then every more button is hidden, because each
     * visibility clause needs a key.
     */
    private JSONObject permissionJson = new JSONObject();

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_run_group_members_search, null);
    }

    @Override
    protected void initView() {
        super.initView();

        edit_type = getIntent().getIntExtra("Edit_Type", -1);

        groupId = getIntent().getStringExtra("Group_ID");

        selfMemberType = getIntent().getIntExtra("Member_Type", -1);

        LogUtils.d(TAG, "edit_type:" + edit_type + "--groupId:" + groupId + "--selfMemberType:" + selfMemberType);

        // An absent Edit_Type extra yields the -1 default and closes the screen.
        if (edit_type == -1) {
            LogUtils.e(TAG, "type数据错误");
            finish();
        }

        // Only the permissionInfo array of this JSON string is used. For example,
        // ["REMOVE","GRANT_ADMIN"] yields permissionJson {"REMOVE":"","GRANT_ADMIN":""}.
        String orgDetailValueJson = getIntent().getStringExtra("OrgDetailValueJson");
        if (orgDetailValueJson != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(orgDetailValueJson);
                JSONArray permissionInfoArray = jsonObject.optJSONArray("permissionInfo");
                if (permissionInfoArray != null && permissionInfoArray.length() > 0) {
                    for (int i = 0; i < permissionInfoArray.length(); i++) {
                        String permissionStr = permissionInfoArray.optString(i);
                        permissionJson.put(permissionStr, "");
                    }
                }
            } catch (JSONException e) {
                // A parse failure is logged, and the screen carries on with whatever keys were
                // collected; there are none if the string itself could not be parsed.
                e.printStackTrace();
                LogUtils.e(TAG, "orgDetailValueJson json error:" + e.getMessage());
            }
        }

        isShowBack(true);

        setTitle( "成员搜索" );

        iv_search = findView(R.id.iv_search);
        et_search_contact = findView(R.id.et_search_contact);

        // The adapter starts empty, so the list shows nothing until the first successful search.
        rv_run_group_member_search = findView(R.id.rv_run_group_member_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mAdapter = new RunGroupMembersListAdapter(this);
        rv_run_group_member_search.setLayoutManager(layoutManager);
        rv_run_group_member_search.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The search icon is the only click target here; row clicks are wired per item in the
        // adapter.
        setOnClick(iv_search);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                searchRunGroupMembers();
                break;
        }
    }

    @Override
    protected void onBack() {
        // Returns RESULT_OK only when a role change or removal succeeded; otherwise no result is
        // set before the base class handles back.
        if (isChanged) {
            setResult(RESULT_OK);
        }
        super.onBack();
    }

    /**
     * Reads the keyword from the edit box on every call, including the refreshes after each
     * change. If the box is cleared before a change succeeds, that refresh stops at the
     * empty-input toast and leaves the old rows on screen.
     */
    private void searchRunGroupMembers() {
        String searchStr = et_search_contact.getText().toString();
        // Only a zero-length string is rejected; spaces alone count as a keyword.
        if (searchStr.isEmpty()) {
            Utils.toastMessage(this, "请输入要搜索的内容");
            return;
        } else {
            InputMethodUtils.hideKeyboard(et_search_contact);
        }

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", groupId);
        requestParams.put("keyword", searchStr);

        LogUtils.d(TAG, "searchRunGroupMembers-requestParams:" + requestParams.toString());

        // Sends the base params plus id and keyword. The reply body is parsed as JSON carrying a
        // success flag and a value array of member objects.
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/searchGroupMember", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "searchRunGroupMembers--response:" + response.toString());
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    Boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");

                    // When success is false the current rows stay as they are and nothing is shown
                    // to the user.
                    if (success) {
                        JSONArray resultList = NullableJSONObjectUtils.getJSONArray(responseObject, "value");
                        List<JSONObject> mAdapterData = new ArrayList<>();
                        for (int i = 0; i < resultList.length(); i++) {
                            JSONObject resultItem = resultList.getJSONObject(i);
                            mAdapterData.add(resultItem);
                        }

                        // changedAll replaces the rows instead of appending, so an empty value
                        // array clears the list.
                        mAdapter.changedAll(mAdapterData);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a malformed reply body produces this toast; network errors go to the
                    // error listener below.
                    Utils.toastMessage(mContext, "搜索失败，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // Network failures are only logged, and the list keeps its previous rows.
                LogUtils.d(TAG, "searchRunGroupMembers--error:" + error.getMessage());
            }
        });
    }

    /**
     * Holds the rows as raw JSONObjects from the search reply. Everything a row and its dialog
     * need is read from the object at bind time and captured in final locals, so the click
     * listeners act on the values seen when the row was bound.
     */
    private class RunGroupMembersListAdapter extends RecyclerView.Adapter {

        private List<JSONObject> mAdapterData = new ArrayList<>();

        private Context mContext;

        public RunGroupMembersListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_run_group_members, parent, false);

            return new MemberHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever returns MemberHolder, so every holder passes this
            // check.
            if (holder instanceof MemberHolder) {
                MemberHolder memberHolder = (MemberHolder) holder;

                // Hiding the divider on the first row keeps a separator from appearing above the
                // top item.
                if (position == 0) {
                    memberHolder.tv_divider_line.setVisibility(View.GONE);
                } else {
                    memberHolder.tv_divider_line.setVisibility(View.VISIBLE);
                }

                JSONObject item = mAdapterData.get(position);

                final String nickName = item.optString("nickName");
                String introduction = item.optString("content");
                String avatar = item.optString("portraitSmall");

                // Missing keys fall back to 0 or false. A member without memberType is therefore
                // treated as type 0, and one without volunteerFlag is never offered 设为咨询师.
                final int gender = item.optInt("gender");
                final String userId = item.optString("userId");
                final int memberType  = item.optInt("memberType", 0);
                final boolean teamMentor = item.optBoolean("teamMentor");
                final boolean teamVolunteer = item.optBoolean("teamVolunteer");
                final int volunteerFlag = item.optInt("volunteerFlag", 0);
                final boolean notAttendingActivities = item.optBoolean("notAttendingActivities");

                // The more button shows only when the viewer holds the permission paired with the
                // member's type: 7 with GRANT_LEADER, 5 with GRANT_ASSISTANT, 3 with GRANT_ADMIN,
                // 0 with REMOVE. Since && binds tighter than ||, each pair is tested on its own.
                // Any other type, such as 1, never gets the button.
                if (memberType == 7 && permissionJson.has("GRANT_LEADER")
                        || memberType == 5 && permissionJson.has("GRANT_ASSISTANT")
                        || memberType == 3 && permissionJson.has("GRANT_ADMIN")
                        || memberType == 0 && permissionJson.has("REMOVE") ) {
                    memberHolder.iv_more_choose.setVisibility(View.VISIBLE);
                } else {
                    memberHolder.iv_more_choose.setVisibility(View.GONE);
                }

                // Only types 7, 5 and 3 get a role label; every other value hides it.
                if (memberType == 7) {
                    memberHolder.tv_member_manager.setText("团长");
                    memberHolder.tv_member_manager.setVisibility(View.VISIBLE);
                } else if (memberType == 5) {
                    memberHolder.tv_member_manager.setText("副团长");
                    memberHolder.tv_member_manager.setVisibility(View.VISIBLE);
                } else if (memberType == 3) {
                    memberHolder.tv_member_manager.setText("管理员");
                    memberHolder.tv_member_manager.setVisibility(View.VISIBLE);
                } else {
                    memberHolder.tv_member_manager.setVisibility(View.GONE);
                }

                if (teamMentor) {
                    memberHolder.tv_member_mentor.setVisibility(View.VISIBLE);
                } else {
                    memberHolder.tv_member_mentor.setVisibility(View.GONE);
                }

                if (teamVolunteer) {
                    memberHolder.tv_member_volunteer.setVisibility(View.VISIBLE);
                } else {
                    memberHolder.tv_member_volunteer.setVisibility(View.GONE);
                }

                memberHolder.tv_member_name.setText(Utils.displayName(userId, nickName));

                memberHolder.iv_member_introduction.setText(introduction);

                // The avatar URL is BASE_URL plus the portraitSmall path, and a missing key leaves
                // just BASE_URL. While loading or after a failure, the default head drawable is
                // shown, and circleCrop rounds it like the loaded image.
                RequestOptions mImgOptions = new RequestOptions()
                        .error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default)
                        .circleCrop();
                Glide.with(mContext).load(ServerUrl.BASE_URL + avatar).apply(mImgOptions).into(memberHolder.iv_search_member_head);

                // Gender 1 and 2 pick the two icons; 0, which is also what a missing key gives, or
                // any other value hides the icon.
                if (gender == 1){
                    memberHolder.iv_member_gender.setImageResource(R.drawable.global_male);
                    memberHolder.iv_member_gender.setVisibility(View.VISIBLE);
                } else if ( gender == 2){
                    memberHolder.iv_member_gender.setImageResource(R.drawable.global_female);
                    memberHolder.iv_member_gender.setVisibility(View.VISIBLE);
                } else {
                    memberHolder.iv_member_gender.setVisibility(View.GONE);
                }

                memberHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The account with userId "10000" shows the robot_say_about_self string
                        // instead of opening a details screen.
                        if ("10000".equals(userId)){
                            Utils.toastMessage(mContext, getResources().getString(R.string.robot_say_about_self));
                        } else {
                            // Any other member opens ContactsDetailsActivity with the AddressList
                            // action and the member's id.
                            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                            intent.putExtra(AppConfig.ACTION_KEY, "AddressList");
                            intent.putExtra(AppConfig.ID_KEY, userId);
                            startActivity(intent);
                        }
                    }
                });

                // Builds a bottom sheet whose options depend on the member's type, the member's
                // flags and the viewer's permissions. Options are added in this order: role
                // changes, teamMentor, teamVolunteer, notAttendingActivities, removal. For
                // example, a type 3 member seen with only GRANT_ADMIN gets no role option, but
                // still gets the mentor toggle, the activity toggle and 移除成员.
                memberHolder.iv_more_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);

                        builder.setTitle("管理成员-" + nickName, 0xFF666666);

                        // Type 5 can move to 7, 0 or 3; type 3 to 7, 5 or 0; type 0 to 7, 5 or 3;
                        // type 7 gets no role options. Each option needs its own permission key,
                        // and the demotions to 0 check RELIEVE_ASSISTANT or RELIEVE_ADMIN.
                        if (memberType == 5) {
                            if (permissionJson.has("GRANT_LEADER")) {
                                builder.addOption("设为团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        // Promotion to type 7 goes through confirmGrantLeader's
                                        // dialog; every other role change calls grantMemberType
                                        // directly.
                                        confirmGrantLeader(userId);
                                    }
                                });
                            }

                            if (permissionJson.has("RELIEVE_ASSISTANT")) {
                                builder.addOption("解除副团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 0);
                                    }
                                });
                            }

                            if (permissionJson.has("GRANT_ADMIN")) {
                                builder.addOption("设为管理员", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 3);
                                    }
                                });
                            }
                        } else if (memberType == 3) {

                            if (permissionJson.has("GRANT_LEADER")) {
                                builder.addOption("设为团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        confirmGrantLeader(userId);
                                    }
                                });
                            }

                            if (permissionJson.has("GRANT_ASSISTANT")) {
                                builder.addOption("设为副团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 5);
                                    }
                                });
                            }

                            if (permissionJson.has("RELIEVE_ADMIN")) {
                                builder.addOption("解除管理员", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 0);
                                    }
                                });
                            }
                        } else if ( memberType == 0){
                            if (permissionJson.has("GRANT_LEADER")) {
                                builder.addOption("设为团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        confirmGrantLeader(userId);
                                    }
                                });
                            }

                            if (permissionJson.has("GRANT_ASSISTANT")) {
                                builder.addOption("设为副团长", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 5);
                                    }
                                });
                            }

                            if (permissionJson.has("GRANT_ADMIN")) {
                                builder.addOption("设为管理员", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        grantMemberType(userId, 3);
                                    }
                                });
                            }
                        }

                        // The mentor toggle is offered without any permission check and sends the
                        // opposite of the current flag.
                        if (teamMentor) {
                            builder.addOption("取消教练", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "teamMentor", false);
                                }
                            });
                        } else {
                            builder.addOption("设为教练", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "teamMentor", true);
                                }
                            });
                        }

                        if (teamVolunteer) {
                            builder.addOption("取消咨询师", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "teamVolunteer", false);
                                }
                            });
                        } else {
                            // A member not yet in the role is offered 设为咨询师 only when
                            // volunteerFlag is non-zero; removing the role has no such condition.
                            if (volunteerFlag != 0) {
                                builder.addOption("设为咨询师", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        changeMemberInfo(userId, "teamVolunteer", true);
                                    }
                                });
                            }
                        }

                        // The flag is negative, since true means the member is excluded. 添加参与活动资格
                        // therefore sends false to clear it, and 取消参与活动资格 sends true.
                        if (notAttendingActivities) {
                            builder.addOption("添加参与活动资格", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "notAttendingActivities", false);
                                }
                            });
                        } else {
                            builder.addOption("取消参与活动资格", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    changeMemberInfo(userId, "notAttendingActivities", true);
                                }
                            });
                        }

                        // Of the types that can show the more button (0, 3, 5 and 7), only 7 is
                        // not offered removal. The choice is confirmed in an AlertDialog before
                        // deleteMember runs.
                        if (memberType < 7) {
                            builder.addOption("移除成员", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    new AlertDialog.Builder(mContext)
                                            .setTitle("移除提示")
                                            .setMessage("确认移除该成员吗？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    deleteMember(userId);
                                                }
                                            }).setNegativeButton("取消", null).show();
                                }
                            });
                        }

                        // The sheet can be dismissed with back or with a tap outside it, without
                        // choosing any option.
                        BaseBottomDialog dialog = builder.setCanceledOnTouchOutside(true)
                                .setCancelable(true).create();
                        dialog.show();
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
            return position;
        }

        /**
         * Removing at the same index num times takes out a contiguous block, because each removal
         * shifts later rows down. For example, position 2 with num 3 drops the rows originally at
         * 2, 3 and 4.
         */
        protected void remove(int position, int num) {
            for(int i=0; i<num; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, num);
        }

        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        public void add(JSONObject item, int position) {
            mAdapterData.add(position, item);
            notifyItemInserted(position);
        }

        private void addAll(List<JSONObject> items) {
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            // The old size is both the insertion index and the first position reported as
            // inserted, so the new items are appended after the existing rows.
            int start = mAdapterData.size();
            mAdapterData.addAll(start, items);
            notifyItemRangeInserted(start, items.size());
        }

        /**
         * Clears and refills the list, then asks the view to rebind every row;
         * searchRunGroupMembers uses this for each result.
         */
        private void changedAll(List<JSONObject> items) {
            mAdapterData.clear();
            mAdapterData.addAll(items);
            notifyDataSetChanged();
        }

        public void changed(JSONObject item, int position) {
            // Replaces the row in place, so the position must already exist in the list.
            mAdapterData.set(position, item);
            notifyItemChanged(position);
        }

        /**
         * Caches the views of item_run_group_members once per holder, so binding does not look
         * them up again.
         */
        private class MemberHolder extends RecyclerView.ViewHolder {

            private TextView tv_divider_line;

            private ImageView iv_search_member_head;

            private TextView tv_member_name;

            private ImageView iv_member_gender;

            private TextView tv_member_manager;

            private TextView tv_member_mentor;

            private TextView tv_member_volunteer;

            private TextView iv_member_introduction;

            private ImageView iv_more_choose;

            public MemberHolder(View itemView) {
                super(itemView);

                tv_divider_line = itemView.findViewById(R.id.tv_divider_line);
                iv_search_member_head = itemView.findViewById(R.id.iv_search_member_head);
                tv_member_name = itemView.findViewById(R.id.tv_member_name);
                iv_member_gender = itemView.findViewById(R.id.iv_member_gender);
                tv_member_manager = itemView.findViewById(R.id.tv_member_manager);
                tv_member_mentor = itemView.findViewById(R.id.tv_member_mentor);
                tv_member_volunteer = itemView.findViewById(R.id.tv_member_volunteer);
                iv_member_introduction = itemView.findViewById(R.id.iv_member_introduction);
                iv_more_choose = itemView.findViewById(R.id.iv_more_choose);
            }
        }
    }

    /**
     * Asks for confirmation before sending memberType 7. The dialog cannot be closed with back or
     * an outside tap, and confirming calls grantMemberType.
     */
    private void confirmGrantLeader(final String userId) {
        new AlertDialog.Builder(mContext)
                .setTitle("任命团长")
                .setMessage("任命该成员为团长，原团长则自动解除团长权限。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        grantMemberType(userId, 7);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Sends groupId, targetUser and the new memberType as a decimal string; type 0 serves for both
     * demotions. On success it marks isChanged and reruns the search, so labels and options show
     * the new type. A false success, a malformed reply or a network error is only logged, with no
     * toast.
     */
    private void grantMemberType(final String targetUser, final int type) {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", groupId);
        requestParams.put("targetUser", targetUser);
        requestParams.put("memberType", String.valueOf(type));

        LogUtils.d(TAG, "grantMemberType-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/grantMemberType", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "grantMemberType--response:" + response.toString());
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    Boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");

                    if (success) {
                        isChanged = true;
                        searchRunGroupMembers();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "grantMemberType--error:" + error.getMessage());
            }
        });
    }

    /**
     * As called here, key is teamMentor, teamVolunteer or notAttendingActivities, and the value
     * goes out as the string "true" or "false". A success shows 设置成功 and refreshes the results.
     * Unlike the other two change methods, a network error here shows a toast.
     */
    private void changeMemberInfo(String targetUser, String key, boolean value){

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", groupId);
        requestParams.put("targetUser", targetUser);
        requestParams.put(key, String.valueOf(value));

        LogUtils.d(TAG, "changeMemberInfo-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/changeMemberInfo", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "changeMemberInfo--response:" + response.toString());
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    Boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");

                    if (success) {
                        Utils.toastMessage(mContext, "设置成功");
                        searchRunGroupMembers();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "changeMemberInfo--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Sends the single id as userIdList to /runningGroup/exitGroup. On success it marks isChanged
     * and refreshes, so the removed member disappears from the results.
     */
    private void deleteMember(final String userIds) {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", groupId);
        requestParams.put("userIdList", userIds);

        LogUtils.d(TAG, "deleteMember-requestParams:" + requestParams.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/exitGroup", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "deleteMember--response:" + response.toString());
                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());
                    Boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");

                    if (success) {
                        isChanged = true;
                        searchRunGroupMembers();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteMember--error:" + error.getMessage());
            }
        });
    }
}
