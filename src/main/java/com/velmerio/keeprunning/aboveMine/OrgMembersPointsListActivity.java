/*
 * Shows a paged, pull-to-refresh list of one running group's members with their group points, and
 * opens a member's details or a member search screen. initView reads the group id and the caller's
 * member type from the intent, attaches the inner adapter to the RecyclerView, builds the swipe
 * layout's header and footer, then loads page 0. Pull-to-refresh and push-to-load set refreshType
 * and page and then call getMembersPointsListById, whose response listener either appends rows to
 * the adapter or replaces them, and steps page back when a load-more fails. isChanged records
 * edits made here or in the search screen, so that onBack can return RESULT_OK to the caller.
 */
package com.velmerio.keeprunning.aboveMine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.LFSwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgMembersPointsListActivity extends BaseTitleActivity {

    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Set while the activity is being constructed; used as the context for the adapter, toasts,
     * intents and Glide.
     */
    private Context mContext = this;
    RunGroupMembersListAdapter mAdapter;
    /**
     * Behaves as a button: processClick opens the search screen when it is tapped.
     */
    private TextView tv_org_points_search_input;

    private LFSwipeRefreshLayout srl_run_group_members_points_list;
    private RecyclerView rv_run_group_members_points_list;

    /**
     * Header widgets, assigned in createHeaderView; onRefresh and onPullEnable use them, so the
     * header must exist before any pull gesture.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;

    /**
     * Footer widgets, assigned in createFooterView and used by the load-more listener in the same
     * way.
     */
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;

    /**
     * Group id from the "Group_ID" extra; it is sent as "id" in the list request and as "groupId"
     * in the other requests, and passed on to the search and details screens.
     */
    private String groupId;
    /**
     * Caller's member type from the "Member_Type" extra, -1 when absent; here it is only passed on
     * to the search screen.
     */
    private int selfMemberType;
    /**
     * Load mode read by the list response: 2 means load-more and appends rows, any other value
     * replaces them. It keeps its last value, so a caller that does not set it reuses the previous
     * mode.
     */
    private int refreshType = 0;
    /**
     * Zero-based page index. Load-more increments it before the request, and a failed load-more
     * decrements it so that the next push asks for the same page again.
     */
    private int page = 0;
    /**
     * Page size sent to the server. A reply with fewer rows counts as the last page: with 45
     * members, pages 0 and 1 return 20 rows each and page 2 returns 5, which triggers the "all
     * loaded" toast.
     */
    private final int size = 20;
    /**
     * Set when the member list may have changed, either by a delete or by an OK result from
     * search, so that onBack reports RESULT_OK.
     */
    private boolean isChanged=false;

    @Override
    protected View setContView() {
        // Inflated without a parent; BaseTitleActivity decides where the view goes.
        return View.inflate(this, R.layout.activity_run_group_members_points_list, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // Read before any request, because getMembersPointsListById sends groupId.
        groupId = getIntent().getStringExtra("Group_ID");
        selfMemberType = getIntent().getIntExtra("Member_Type", -1);
        LogUtils.d(TAG, "groupId:" + groupId + "--selfMemberType:" + selfMemberType);

        tv_org_points_search_input = (TextView) findView(R.id.tv_org_points_search_input);

        srl_run_group_members_points_list = (LFSwipeRefreshLayout) findView(R.id.srl_run_group_members_points_list);
        rv_run_group_members_points_list = (RecyclerView) findView(R.id.rv_run_group_members_points_list);

        isShowBack(true);
        setTitle("成员积分");

        // Vertical list, one member per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mAdapter = new RunGroupMembersListAdapter(mContext);

        rv_run_group_members_points_list.setLayoutManager(linearLayoutManager);
        rv_run_group_members_points_list.setAdapter(mAdapter);

        //初始化下拉刷新
        initSwipeRefreshLayout();

        // First load: refreshType is still 0 and page is 0, so the response replaces the empty
        // adapter contents, and isToast allows the "all loaded" toast.
        getMembersPointsListById(true);
    }

    /**
     * 设置下拉刷新
     */
    private void initSwipeRefreshLayout() {
        //设置刷新
        srl_run_group_members_points_list.setRefreshing(false);
        // Paints the area behind the pull header with the skin's background color.
        srl_run_group_members_points_list.setHeaderViewBackgroundColor(SkinUtils.getColor(mContext, R.color.background));

        // Both builders assign the header and footer widget fields that the listeners below depend
        // on.
        srl_run_group_members_points_list.setHeaderView(createHeaderView());
        srl_run_group_members_points_list.setFooterView(createFooterView());

        srl_run_group_members_points_list.setTargetScrollWithLayout(true);
        srl_run_group_members_points_list.setOnPullRefreshListener(new LFSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.d(TAG, "刷新ing");

                // Shows the spinner in place of the arrow while the refresh is pending.
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Runs after 100 ms on the calling thread's looper. It ends the refresh state and
                // hides the spinner before reloading, so the indicator does not wait for the
                // network.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl_run_group_members_points_list.setRefreshing(false);

                        progressBar.setVisibility(View.GONE);

                        LogUtils.d(TAG, "刷新完成");
                        // Mode 1 with page 0 makes the response replace the whole list instead of
                        // appending.
                        refreshType = 1;
                        page = 0;
                        getMembersPointsListById(true);
                    }

                }, 100);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable becomes true once the pull is far enough to trigger a refresh; the arrow
                // flips 180 degrees and the prompt changes to "release".
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });

        //加载更多
        srl_run_group_members_points_list.setOnPushLoadMoreListener(new LFSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Swaps the footer arrow for the spinner while the load-more is pending.
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);

                        // Ends the load-more state before the request is sent.
                        srl_run_group_members_points_list.setLoadMore(false);

                        // Mode 2 makes the response append. page moves to the next index here, and
                        // the listeners below undo this on failure.
                        refreshType = 2;
                        page++;
                        getMembersPointsListById(true);
                    }

                }, 100);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow rotations are the reverse of the header's: 0 when loading can
                // trigger, 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });
    }

    /**
     * Posts the base params plus id, page and size to getMembersByGroupId. The caller sets page
     * and refreshType first. isToast is false for reloads after an edit, so that only user-driven
     * loads announce the end of the list.
     */
    private void getMembersPointsListById(final boolean isToast) {
        // Holds only the rows of the current page; it is final because the anonymous listener
        // captures it.
        final List<JSONObject> loadMoreDataList = new ArrayList<>();

        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", groupId);
        requestParams.put("page",String.valueOf(page));
        requestParams.put("size",String.valueOf(size));
        LogUtils.d(TAG, "getMembersPointsListById-requestParams:" + requestParams.toString());
        FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/getMembersByGroupId", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getMembersPointsListById--response:" + response.toString());

                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());

                    boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");
                    // On success, copies each element of value.list into the page buffer, then
                    // hands the buffer to the adapter.
                    if (success) {
                        JSONObject value = NullableJSONObjectUtils.getJSONObject(responseObject, "value");
                        JSONArray list = NullableJSONObjectUtils.getJSONArray(value, "list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject memberItem = list.getJSONObject(i);
                            loadMoreDataList.add(memberItem);
                        }
                        // Load-more appends to the existing rows; refresh and initial loads
                        // replace the list, so stale rows disappear.
                        if (refreshType == 2) {
                            mAdapter.addAll(loadMoreDataList);
                        } else {
                            mAdapter.changedAll(loadMoreDataList);
                        }
                        // A short page means nothing more to fetch; for example, 7 rows is fewer
                        // than 20, so the toast shows when isToast is true.
                        if (list.length() < size && isToast) {
                            Utils.toastMessage(mContext, "已加载全部数据！");
                        }
                    } else if (refreshType == 2) {
                        page--;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getMembersPointsListById--error:" + error.getMessage());
                // A network failure during load-more also rolls page back, so the next push
                // retries the same index.
                if (refreshType == 2) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Registers the search box with the base class, which routes taps to processClick.
        setOnClick(tv_org_points_search_input);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.tv_org_points_search_input) {
            Intent intent = new Intent(mContext, OrgMembersSearchActivity.class);
            intent.putExtra("Group_ID", groupId);
            intent.putExtra("Member_Type", selfMemberType);
            // Request code 40002 ties this launch to the check in onActivityResult.
            startActivityForResult(intent, 40002);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the search screen reloads: page 0 in replace mode, without a
        // toast, and it marks isChanged so the change reaches this screen's caller.
        if (resultCode == RESULT_OK) {
            if(requestCode==40002){
                isChanged=true;
                refreshType = 1;
                page = 0;
                getMembersPointsListById(false);
            }
        }
    }

    @Override
    protected void onBack() {
        // Reports RESULT_OK only when something changed; otherwise the result is left as the base
        // class sets it.
        if(isChanged) {
            setResult(RESULT_OK);
        }
        super.onBack();
    }
    /**
     * Keeps member rows as raw JSONObjects in mAdapterData. Each mutator changes the list and then
     * sends the matching RecyclerView notification, so positions stay in step with the data.
     */
    private class RunGroupMembersListAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<JSONObject> mAdapterData = new ArrayList<>();

        public RunGroupMembersListAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_run_group_members_points, parent, false);
            return new MemberPointsHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Every holder is a MemberPointsHolder, because onCreateViewHolder only ever returns
            // that type.
            if (holder instanceof MemberPointsHolder) {
                MemberPointsHolder mMemberPointsHolder = (MemberPointsHolder) holder;

                // The divider is hidden on the first row, so lines appear only between rows.
                if (position == 0) {
                    mMemberPointsHolder.tv_divider_points_line.setVisibility(View.GONE);
                } else {
                    mMemberPointsHolder.tv_divider_points_line.setVisibility(View.VISIBLE);
                }

                JSONObject groupMembers = mAdapterData.get(position);
                // optString and optInt return "" or 0 for missing keys, so an incomplete member
                // object still binds.
                final String nickName = groupMembers.optString("nickName");
                String content = groupMembers.optString("content");
                String portraitSmall = groupMembers.optString("portraitSmall");
                int gender = groupMembers.optInt("gender");
                final String userId = groupMembers.optString("userId");
                String points = groupMembers.optString("points");
                int memberType = groupMembers.optInt("memberType", 0);
                boolean teamMentor = groupMembers.optBoolean("teamMentor");
                boolean teamVolunteer = groupMembers.optBoolean("teamVolunteer");
                int volunteerFlag = groupMembers.optInt("volunteerFlag", 0);
                boolean notAttendingActivities = groupMembers.optBoolean("notAttendingActivities");

                // A missing or empty points value shows 0; for example, "" gives "团积分:0" and "35"
                // gives "团积分:35".
                if (points != null) {
                    if (points.equals("")) {
                        mMemberPointsHolder.tv_run_group_members_points.setText("团积分:0");
                    } else {
                        mMemberPointsHolder.tv_run_group_members_points.setText("团积分:" + points);
                    }
                } else {
                    mMemberPointsHolder.tv_run_group_members_points.setText("团积分:0");
                }

                // memberType 7, 5 and 3 each select a role label text; any other value, including
                // the default 0, hides the badge.
                if (memberType == 7) {
                    mMemberPointsHolder.tv_member_points_manager.setText("团长");
                    mMemberPointsHolder.tv_member_points_manager.setVisibility(View.VISIBLE);
                } else if (memberType == 5) {
                    mMemberPointsHolder.tv_member_points_manager.setText("副团长");
                    mMemberPointsHolder.tv_member_points_manager.setVisibility(View.VISIBLE);
                } else if (memberType == 3) {
                    mMemberPointsHolder.tv_member_points_manager.setText("管理员");
                    mMemberPointsHolder.tv_member_points_manager.setVisibility(View.VISIBLE);
                } else {
                    mMemberPointsHolder.tv_member_points_manager.setVisibility(View.GONE);
                }

                // Each flag sets visibility in both directions, so a bound holder never keeps a
                // badge from earlier data.
                if (teamMentor) {
                    mMemberPointsHolder.tv_member_points_mentor.setVisibility(View.VISIBLE);
                } else {
                    mMemberPointsHolder.tv_member_points_mentor.setVisibility(View.GONE);
                }
                if (teamVolunteer) {
                    mMemberPointsHolder.tv_member_points_volunteer.setVisibility(View.VISIBLE);
                } else {
                    mMemberPointsHolder.tv_member_points_volunteer.setVisibility(View.GONE);
                }

                mMemberPointsHolder.tv_member_points_name.setText(nickName);
                mMemberPointsHolder.iv_member_points_introduction.setText(content);

                // The default head image serves as both placeholder and error image, and the
                // avatar is cropped to a circle.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default)
                        .circleCrop();
                // portraitSmall is a path relative to the server, so it is appended to BASE_URL.
                Glide.with(mContext)
                        .load(ServerUrl.BASE_URL + portraitSmall)
                        .apply(options)
                        .into(mMemberPointsHolder.iv_member_points_head);

                // Gender 1 and 2 pick an icon; any other value hides it.
                if (gender == 1) {
                    mMemberPointsHolder.iv_member_points_gender.setImageResource(R.drawable.global_male);
                    mMemberPointsHolder.iv_member_points_gender.setVisibility(View.VISIBLE);
                } else if (gender == 2) {
                    mMemberPointsHolder.iv_member_points_gender.setImageResource(R.drawable.global_female);
                    mMemberPointsHolder.iv_member_points_gender.setVisibility(View.VISIBLE);
                } else {
                    mMemberPointsHolder.iv_member_points_gender.setVisibility(View.GONE);
                }

                // The listener is set again on every bind, so it captures this row's userId.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id "10000" only shows the robot_say_about_self string and does not
                        // open a details screen.
                        if ("10000".equals(userId)) {
                            Utils.toastMessage(mContext, getResources().getString(R.string.robot_say_about_self));
                        } else {
                            // Opens the contact details screen with the "AddressList" action, the
                            // member's id and this group's id.
                            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                            intent.putExtra(AppConfig.ACTION_KEY, "AddressList");
                            intent.putExtra(AppConfig.ID_KEY, userId);
                            intent.putExtra("RunningGroupId", groupId);
                            startActivity(intent);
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
         * 删除数据
         *
         * @param position position
         * @param count    数量
         */
        protected void remove(int position, int count) {
            // Removes at the same index count times, because each removal shifts later rows left;
            // position 2 with count 3 removes the rows first at 2, 3 and 4. position + count must
            // not exceed the list size.
            for (int i = 0; i < count; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position, count);
        }

        /**
         * Clears every row and redraws the whole list.
         */
        private void removeAll() {
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        private void addAll(List<JSONObject> newData) {
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            // The old size is where the new rows start; 20 existing rows plus a page of 20
            // notifies an insertion at positions 20 to 39.
            int positionStart = mAdapterData.size();
            mAdapterData.addAll(positionStart, newData);
            notifyItemRangeInserted(positionStart, newData.size());
        }

        /**
         * Replaces all rows with the given page and redraws everything; used by refresh and
         * reloads.
         */
        private void changedAll(List<JSONObject> newData) {
            mAdapterData.clear();
            mAdapterData.addAll(newData);
            notifyDataSetChanged();
        }

        /**
         * Replaces one row in place and redraws only that position.
         */
        public void changed(JSONObject jsonObject,int position) {
            mAdapterData.set(position,jsonObject);
            notifyItemChanged(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is only reused for the same
            // position; onCreateViewHolder ignores the type and always inflates the same row
            // layout.
            return position;
        }

        /**
         * Looks up the row's child views once, when the holder is created, so binding only sets
         * their contents.
         */
        private class MemberPointsHolder extends RecyclerView.ViewHolder {
            private TextView tv_divider_points_line;

            private ImageView iv_member_points_head;
            private TextView tv_member_points_name;
            private ImageView iv_member_points_gender;
            private TextView tv_member_points_manager;
            private TextView tv_member_points_mentor;
            private TextView tv_member_points_volunteer;

            private TextView iv_member_points_introduction;

            private TextView tv_run_group_members_points;

            public MemberPointsHolder(View itemView) {
                super(itemView);
                tv_divider_points_line = (TextView) itemView.findViewById(R.id.tv_divider_points_line);

                iv_member_points_head = (ImageView) itemView.findViewById(R.id.iv_member_points_head);
                tv_member_points_name = (TextView) itemView.findViewById(R.id.tv_member_points_name);
                iv_member_points_gender = (ImageView) itemView.findViewById(R.id.iv_member_points_gender);
                tv_member_points_manager = (TextView) itemView.findViewById(R.id.tv_member_points_manager);
                tv_member_points_mentor = (TextView) itemView.findViewById(R.id.tv_member_points_mentor);
                tv_member_points_volunteer = (TextView) itemView.findViewById(R.id.tv_member_points_volunteer);

                iv_member_points_introduction = (TextView) itemView.findViewById(R.id.iv_member_points_introduction);
                tv_run_group_members_points = (TextView) itemView.findViewById(R.id.tv_run_group_members_points);
            }
        }
    }

    /**
     * Inflates the footer without a parent and stores its widgets in the footer fields. It starts
     * with the arrow shown and the spinner hidden, matching the state the load-more listener
     * restores.
     */
    private View createFooterView() {
        View footer = LayoutInflater.from(srl_run_group_members_points_list.getContext()).inflate(R.layout.swipe_refresh_layout_footer, null);
        footerProgressBar = (ProgressBar) footer.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footer.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footer.findViewById(R.id.footer_text_view);

        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);


        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");

        return footer;
    }

    /**
     * Inflates the pull header and stores its widgets in the header fields. Its initial state, a
     * down arrow with the "pull to refresh" text and no spinner, is the state onPullEnable and
     * onRefresh switch between.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(srl_run_group_members_points_list.getContext()).inflate(R.layout.swipe_refresh_layout_head, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Posts groupId, targetUser and the new memberType to grantMemberType. On success it shows a
     * toast and reloads the list without the end-of-list toast, reusing the current page and
     * refreshType.
     */
    private void grantMemberType(final String userId, final int memberType) {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", groupId);
        requestParams.put("targetUser", userId);
        requestParams.put("memberType", String.valueOf(memberType));
        LogUtils.d(TAG, "grantMemberType-requestParams:" + requestParams.toString());
        // A network error gets a generic "try again later" toast; a reply with success false shows
        // nothing.
        FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/grantMemberType", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "grantMemberType--response:" + response.toString());

                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());

                    boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");
                    if (success) {
                        Utils.toastMessage(mContext, "设置成功");
                        getMembersPointsListById(false);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "grantMemberType--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * key is the form field to change, sent as "true" or "false" with groupId and targetUser. A
     * successful reply reloads the list without the end-of-list toast.
     */
    private void changeMemberInfo(final String userId, final String key,boolean value) {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", groupId);
        requestParams.put("targetUser", userId);
        requestParams.put(key, String.valueOf(value));
        LogUtils.d(TAG, "changeMemberInfo-requestParams:" + requestParams.toString());
        FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/changeMemberInfo", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "changeMemberInfo--response:" + response.toString());

                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());

                    boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");
                    if (success) {
                        Utils.toastMessage(mContext, "设置成功");
                        getMembersPointsListById(false);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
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
     * Posts a single user id as userIdList to exitGroup. On success it sets isChanged, so that
     * onBack reports the removal, and reloads the list.
     */
    private void deleteMember(final String userId) {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("groupId", groupId);
        requestParams.put("userIdList", userId);
        LogUtils.d(TAG, "deleteMember-requestParams:" + requestParams.toString());
        FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/exitGroup", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "deleteMember--response:" + response.toString());

                try {
                    JSONObject responseObject = new JSONObject(response.getResponseBody());

                    boolean success = NullableJSONObjectUtils.getBoolean(responseObject, "success");
                    if (success) {
                        Utils.toastMessage(mContext, "删除成功");
                        isChanged=true;
                        getMembersPointsListById(false);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteMember--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }
}
