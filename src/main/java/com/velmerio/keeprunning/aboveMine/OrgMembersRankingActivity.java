/*
 * Shows a running group's member leaderboard with three tabs that request WEEK, MONTH or YEAR
 * rankings, drawing each member's distance as a bar scaled against the top entry. initView reads
 * the group id from the intent, attaches the adapter and loads the WEEK list; processClick resets
 * the tabs through initLabel, highlights the tapped one and reloads. getMembersRankingList posts
 * the request and, in its callback, builds one list with an optional current-user row followed by
 * the leaderboard, storing myselfItem and firstDistance. The inner adapter reads those fields
 * while binding and writes the shared bgWidth, so a reload must set them before changedAll
 * triggers rebinding.
 */
package com.velmerio.keeprunning.aboveMine;

import android.app.Activity;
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
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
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

/**
 * 跑团成员排行实现类
 **/
public class OrgMembersRankingActivity extends BaseTitleActivity {

    private final String TAG = getClass().getSimpleName();
    private Activity context = this;

    private TextView tv_run_group_members_ranking_week;//周 排行
    /**
     * Each tab label has a cursor line beneath it; only the selected tab's line is left visible,
     * by initLabel followed by processClick.
     */
    private TextView tv_cursor_line_week;
    private TextView tv_run_group_members_ranking_month;//月 排行
    private TextView tv_cursor_line_month;
    private TextView tv_run_group_members_ranking_total;//总 排行
    private TextView tv_cursor_line_total;

    private RecyclerView rv_run_group_members_ranking;
    RunGroupMembersRankingAdapter mAdapter;

    /**
     * Taken from the "Group_ID" intent extra; sent as the request's id and forwarded to the member
     * detail screen.
     */
    private String group_id;
    /**
     * Either 0 or 1: 1 when the response holds a non-empty "myself" object placed at list position
     * 0, so it offsets every leaderboard position and rank number by one.
     */
    private int myselfItem = 0;
	/**
	 * Distance of the first leaderboard entry, used as the 100% reference for every bar; bars are
	 * only sized while it is above 0.
	 */
	private double firstDistance = 0;
    /**
     * Width in pixels of a bar's background, 0 until the first bound row is measured; one measured
     * value then serves both row layouts and later reloads.
     */
    private int bgWidth = 0;
    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_run_group_members_ranking, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowBack(true);
        setTitle("\u8dd1\u6b65\u6392\u884c\u699c");

        // A missing extra leaves this null, and it is then put into the request parameters as is.
        group_id = getIntent().getStringExtra("Group_ID");

        tv_run_group_members_ranking_week = (TextView) findView(R.id.tv_run_group_members_ranking_week);
        tv_cursor_line_week = (TextView) findView(R.id.tv_cursor_line_week);
        tv_run_group_members_ranking_month = (TextView) findView(R.id.tv_run_group_members_ranking_month);
        tv_cursor_line_month = (TextView) findView(R.id.tv_cursor_line_month);
        tv_run_group_members_ranking_total = (TextView) findView(R.id.tv_run_group_members_ranking_total);
        tv_cursor_line_total = (TextView) findView(R.id.tv_cursor_line_total);
        rv_run_group_members_ranking = (RecyclerView) findView(R.id.rv_run_group_members_ranking);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new RunGroupMembersRankingAdapter(this);
        rv_run_group_members_ranking.setLayoutManager(manager);
        rv_run_group_members_ranking.setAdapter(mAdapter);

        // Only this first load shows the loading dialog; tab switches reload without it, though
        // the callbacks still call closeLoadingDialog.
        LoadingDialogUtils.showLoadingDialog(context);
        getMembersRankingList("WEEK");

    }

    @Override
    protected void initData() {

    }

    /**
     * 获取成员排行榜
     *
     * @param type
     */
    private void getMembersRankingList(final String type) {
        // Starts from the shared base parameters and adds the group id, the ranking period and a
        // size of 9999.
        Map requestParams = Utils.getBaseParams();
        requestParams.put("id", group_id);
        requestParams.put("type", type);
        requestParams.put("size", "9999");
        LogUtils.d(TAG, "getMembersRankingList-requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/runningGroup/getGroupMemberBillboard", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "getMembersRankingList--response:" + response.toString());
                // Closed before parsing so the dialog goes away even when the body is not success
                // or fails to parse.
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject responseJson = new JSONObject(response.getResponseBody());
                    // When "success" is false or missing nothing is changed, so the list keeps
                    // showing the previous tab's data.
                    if (responseJson.optBoolean("success")) {
                        List<JSONObject> data = new ArrayList<>();
                        JSONObject valueObj = responseJson.optJSONObject("value");

                        JSONArray leaderBoardArray = valueObj.optJSONArray("leaderBoard");
                        JSONObject myselfObj = valueObj.optJSONObject("myself");
                        LogUtils.d(TAG, "getMembersRankingList-response-myselfObj.length():" + myselfObj.length());
                        // An empty "myself" object means no personal row; myselfItem goes back to
                        // 0 so trophies and rank numbers start at position 0.
                        if(myselfObj.length()==0){
                            myselfItem = 0;
                        }else{
                            LogUtils.d(TAG, "getMembersRankingList-response-myselfObj:" + myselfObj.toString());
                            myselfItem = 1;
                            data.add(myselfObj);
                        }
                        // Leaderboard rows are appended after the optional personal row in server
                        // order, which the trophy and rank logic takes as the ranking order.
                        for(int index=0;index<leaderBoardArray.length();index++){
                            JSONObject tempObj =  leaderBoardArray.optJSONObject(index);
                            // Only index 0 sets the reference distance; with an empty leaderboard
                            // firstDistance keeps the value from the previous load.
                            if(index==0){
                            	firstDistance= tempObj.optDouble("distanceSum", 0);
                            }
                            data.add(tempObj);
                        }
                        // Replaces the whole list, so the fields set above are already updated
                        // when rows rebind.
                        mAdapter.changedAll(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // On an IO failure the dialog is closed and the list is left unchanged.
                LogUtils.d(TAG, "getMembersRankingList--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    @Override
    protected void initListener() {


        // Clicks on the three tab labels are routed to processClick.
        setOnClick(tv_run_group_members_ranking_week);
        setOnClick(tv_run_group_members_ranking_month);
        setOnClick(tv_run_group_members_ranking_total);

    }


    @Override
    public void processClick(View v) {
        // Each branch first clears all tab styling via initLabel, then marks the tapped tab and
        // loads its period.
        switch (v.getId()) {
            case R.id.tv_run_group_members_ranking_week:
                initLabel();
                tv_run_group_members_ranking_week.setTextColor(SkinUtils.getColor(context, R.color.navColorSelected));
                tv_cursor_line_week.setVisibility(View.VISIBLE);
                getMembersRankingList("WEEK");
                break;
            case R.id.tv_run_group_members_ranking_month:
                initLabel();
                tv_run_group_members_ranking_month.setTextColor(SkinUtils.getColor(context, R.color.navColorSelected));
                tv_cursor_line_month.setVisibility(View.VISIBLE);
                getMembersRankingList("MONTH");
                break;

            case R.id.tv_run_group_members_ranking_total:
                initLabel();
                tv_run_group_members_ranking_total.setTextColor(SkinUtils.getColor(context, R.color.navColorSelected));
                tv_cursor_line_total.setVisibility(View.VISIBLE);
                // The third tab requests the "YEAR" period.
                getMembersRankingList("YEAR");

                break;
            default:
                break;
        }
    }

    /**
     * Resets all three labels to the normal colour and hides every cursor line, so exactly one tab
     * is highlighted after the caller marks its own.
     */
    private void initLabel() {

        tv_run_group_members_ranking_week.setTextColor(SkinUtils.getColor(this, R.color.navColorNormal));
        tv_run_group_members_ranking_month.setTextColor(SkinUtils.getColor(this, R.color.navColorNormal));
        tv_run_group_members_ranking_total.setTextColor(SkinUtils.getColor(this, R.color.navColorNormal));
        tv_cursor_line_week.setVisibility(View.GONE);
        tv_cursor_line_month.setVisibility(View.GONE);
        tv_cursor_line_total.setVisibility(View.GONE);
    }
    
    /**
     * Holds the rows as raw JSON objects and binds them into two row types: the current user's row
     * (view type 0) and ranked member rows (view type 1).
     */
    private class RunGroupMembersRankingAdapter extends RecyclerView.Adapter {

        private List<JSONObject> mAdapterData = new ArrayList<>();
        private Context mContext;

        public RunGroupMembersRankingAdapter(Context context) {
            this.mContext = context;
        }
        

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 comes only from getItemViewType for position 0 when myselfItem is 1;
            // every other position gets the member layout.
            if(viewType==0){
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_run_group_myself_ranking, parent, false);
                return new MyselfRankingHolder(view);
            }else{
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_run_group_members_ranking, parent, false);
                return new MembersRankingHolder(view,viewType);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            // Personal row: avatar, display name, distance text and a bar sized against the
            // leader, with no rank badge and no click handling.
            if(holder instanceof MyselfRankingHolder){
                final MyselfRankingHolder mHolder = (MyselfRankingHolder) holder;
                JSONObject itemData = mAdapterData.get(position);
                String image = itemData.optString("portraitSmall");
                final String userId = itemData.optString("id");
                String nickName = itemData.optString("nick_name");
                final double runDistance = itemData.optDouble("distanceSum", 0);
               
                //默认头像
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_default_error)
                        .placeholder(R.drawable.ic_default_error)
                        .circleCrop();
                // The image path is appended to the server base URL; the same default drawable is
                // shown while loading and on error, cropped to a circle.
                Glide.with(mContext).load(ServerUrl.BASE_URL + image).apply(options).into(mHolder.iv_orgMember_myself_head);
             
                mHolder.tv_myself_name.setText(nickName);
                // Overwrites the plain nickname set on the line above with the text from
                // Utils.displayName for this id and nickname.
                mHolder.tv_myself_name.setText(Utils.displayName(userId, nickName));

                String runDistanceText = Utils.getConvertLength(runDistance);
                mHolder.tv_myself_total.setText(runDistanceText);
				// Bar width is bgWidth * runDistance / firstDistance, e.g. bgWidth 600, leader 10
				// km and this row 4 km gives 240 px; a row equal to the leader fills the
				// background.
				if(bgWidth > 0){
					if(firstDistance > 0){
	                    double percentWidth = bgWidth*runDistance/firstDistance;
	                    LogUtils.d(TAG,"MyselfRankingHolder--bgWidth:" +bgWidth + "--percentWidth:" +percentWidth );
						mHolder.tv_myself_chart.setWidth((int)percentWidth);
					}
				}else{
					// Before the first layout getWidth returns 0, so measuring is deferred until
					// the view has been laid out; the result is stored in bgWidth for all later
					// binds.
					mHolder.tv_myself_background.post(new Runnable() {
						@Override
						public void run() {
							bgWidth = mHolder.tv_myself_background.getWidth();
							LogUtils.d(TAG,"MyselfRankingHolder--bgWidth:" +bgWidth );
							if(firstDistance > 0 && bgWidth > 0){
		                        double percentWidth = bgWidth*runDistance/firstDistance;
		                        LogUtils.d(TAG,"MyselfRankingHolder--bgWidth:" +bgWidth + "--percentWidth:" +percentWidth );
								mHolder.tv_myself_chart.setWidth((int)percentWidth);
							}
						}
					});

				}
                
            }else if(holder instanceof MembersRankingHolder){
                final MembersRankingHolder mHolder = (MembersRankingHolder) holder;
                //前三名显示奖杯
                if(position==myselfItem){
                    mHolder.iv_run_group_member_ranking.setImageResource(R.drawable.ic_run_group_the_first);
                    mHolder.iv_run_group_member_ranking.setVisibility(View.VISIBLE);
                    mHolder.tv_run_group_member_ranking.setVisibility(View.INVISIBLE);
                }else if(position==(myselfItem+1)){
                    mHolder.iv_run_group_member_ranking.setImageResource(R.drawable.ic_run_group_the_second);
                    mHolder.iv_run_group_member_ranking.setVisibility(View.VISIBLE);
                    mHolder.tv_run_group_member_ranking.setVisibility(View.INVISIBLE);
                }else if(position==(myselfItem+2)){
                    mHolder.iv_run_group_member_ranking.setImageResource(R.drawable.ic_run_group_the_third);
                    mHolder.iv_run_group_member_ranking.setVisibility(View.VISIBLE);
                    mHolder.tv_run_group_member_ranking.setVisibility(View.INVISIBLE);
                }else{
                    // Rank number is position + 1 - myselfItem, e.g. position 4 with a personal
                    // row shows 4, and position 3 without one also shows 4.
                    mHolder.tv_run_group_member_ranking.setText(String.valueOf(position+1-myselfItem));
                    mHolder.iv_run_group_member_ranking.setVisibility(View.INVISIBLE);
                    mHolder.tv_run_group_member_ranking.setVisibility(View.VISIBLE);
                }

                JSONObject itemData = mAdapterData.get(position);
                String image = itemData.optString("portraitSmall");
                final String userId = itemData.optString("id");
                String nickName = itemData.optString("nick_name");
                // Unlike the personal row this call has no fallback, so a missing "distanceSum"
                // gives NaN, and casting NaN to int yields 0 for the bar width.
                final double runDistance = itemData.optDouble("distanceSum");

                //默认头像
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default).circleCrop();
                Glide.with(mContext).load(ServerUrl.BASE_URL + image).apply(options).into(mHolder.iv_run_group_member_head);
             
                mHolder.tv_run_group_member_name.setText(Utils.displayName(userId, nickName));

                String runDistanceText = Utils.getConvertLength(runDistance);
                mHolder.tv_run_group_member_total.setText(runDistanceText);
				// Same scaling as the personal row, e.g. bgWidth 600, leader 12 km and this member
				// 3 km gives a 150 px bar.
				if(bgWidth > 0){
					if(firstDistance > 0){
		                double percentWidth = bgWidth*runDistance/firstDistance;
		                LogUtils.d(TAG,"MembersRankingHolder--bgWidth:" +bgWidth + "--percentWidth:" +percentWidth );
						mHolder.tv_run_group_member_total_chart.setWidth((int)percentWidth);
					}
				}else{
					// Deferred measuring as in the personal row; whichever row type is measured
					// first sets bgWidth for both.
					mHolder.tv_run_group_member_chart_background.post(new Runnable() {
						@Override
						public void run() {
							bgWidth = mHolder.tv_run_group_member_chart_background.getWidth();
							LogUtils.d(TAG,"ContentHolder--bgWidth:" +bgWidth );
							if(firstDistance > 0 && bgWidth>0){
			                    double percentWidth = bgWidth*runDistance/firstDistance;
			                    LogUtils.d(TAG,"MembersRankingHolder--bgWidth:" +bgWidth + "--percentWidth:" +percentWidth );
								mHolder.tv_run_group_member_total_chart.setWidth((int)percentWidth);
							}		
						}
					});
				}
                
                //点击跳转到跑团成员详情
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id "10000" shows a toast from a string resource instead of opening
                        // the detail screen.
                        if ("10000".equals(userId)) {
                            Utils.toastMessage(mContext, getResources().getString(R.string.robot_say_about_self));
                        } else {
                            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                            intent.putExtra(AppConfig.ACTION_KEY, "AddressList");
                            intent.putExtra(AppConfig.ID_KEY, userId);
                            intent.putExtra("RunningGroupId", group_id);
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
         * Only position 0 can be the personal row, and only when myselfItem is 1; all others use
         * the member layout.
         */
        @Override
        public int getItemViewType(int position) {
            //myselfObj不为空的时候，第一个item显示myself
            if(position==0&&myselfItem==1){
                return 0;
            }else{
                return 1;
            }
        }
        

        /**
         * 删除指定数量的数据
         *
         * @param deletePos 删除开始位置
         * @param itemCount 删除数量
         */
        protected void remove(int deletePos, final int itemCount) {
            // Removing at the same index each time works because later items shift down, e.g.
            // deletePos 2 and itemCount 3 removes the items first at 2, 3 and 4.
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(deletePos);
            }
            notifyItemRangeRemoved(deletePos, itemCount);
        }

        /**
         * 删除全部数据
         */
        private void removeAll() {
            // Clears every row and asks the RecyclerView to rebind everything.
            mAdapterData.clear();
            notifyDataSetChanged();
        }


        /**
         * 添加单个数据
         *
         * @param newData
         * @param insertPos
         */
        public void add(JSONObject newData, int insertPos) {
            // Inserts at insertPos, shifting later rows down, and notifies only that position.
            mAdapterData.add(insertPos, newData);
            notifyItemInserted(insertPos);
        }

        /**
         * 替换数据
         *
         * @param newDataList
         */
        private void changedAll(List<JSONObject> newDataList) {

            // Clears and refills the backing list in place, then rebinds all rows;
            // getMembersRankingList uses this for every successful load.
            mAdapterData.clear();
            mAdapterData.addAll(newDataList);
            notifyDataSetChanged();
        }

        /**
         * 添加数据
         *
         * @param addedData
         */
        private void addAll(List<JSONObject> addedData) {
            // Appends the given rows to the end of the backing list before notifying the inserted
            // range.
            LogUtils.d(TAG, "mAdapterData.size()：" + mAdapterData.size());
            mAdapterData.addAll(mAdapterData.size(), addedData);
            notifyItemRangeInserted(mAdapterData.size(), addedData.size());
        }


        /**
         * Views of the personal row, looked up once per inflated row so binding only sets text,
         * images and bar width.
         */
        private class MyselfRankingHolder extends RecyclerView.ViewHolder {

            private ImageView iv_orgMember_myself_head;
            private TextView tv_myself_name;
            private TextView tv_myself_total;
            private TextView tv_myself_chart;
            private TextView tv_myself_background;
          
            public MyselfRankingHolder(View itemView) {
                super(itemView);
                iv_orgMember_myself_head = (ImageView) itemView.findViewById(R.id.iv_orgMember_myself_head);
                tv_myself_name = (TextView) itemView.findViewById(R.id.tv_myself_name);
                tv_myself_total = (TextView) itemView.findViewById(R.id.tv_myself_total);
                tv_myself_background = (TextView) itemView.findViewById(R.id.tv_myself_background);
                tv_myself_chart = (TextView) itemView.findViewById(R.id.tv_myself_chart);
            }
        }

        /**
         * Views of a member row: the trophy image and rank text are alternated by onBindViewHolder
         * depending on position.
         */
        private class MembersRankingHolder extends RecyclerView.ViewHolder {

            private ImageView iv_run_group_member_ranking;
            private TextView tv_run_group_member_ranking;
            private ImageView iv_run_group_member_head;
            private TextView tv_run_group_member_name;
            private TextView tv_run_group_member_total;
            private TextView tv_run_group_member_total_chart;
            private TextView tv_run_group_member_chart_background;
            public MembersRankingHolder(View itemView,int viewType) {
                super(itemView);
                iv_run_group_member_ranking = (ImageView) itemView.findViewById(R.id.iv_run_group_member_ranking);
                tv_run_group_member_ranking = (TextView) itemView.findViewById(R.id.tv_run_group_member_ranking);
                iv_run_group_member_head = (ImageView) itemView.findViewById(R.id.iv_run_group_member_head);
                tv_run_group_member_name = (TextView) itemView.findViewById(R.id.tv_run_group_member_name);
                tv_run_group_member_total = (TextView) itemView.findViewById(R.id.tv_run_group_member_total);
                tv_run_group_member_chart_background = (TextView) itemView.findViewById(R.id.tv_run_group_member_chart_background);
                tv_run_group_member_total_chart = (TextView) itemView.findViewById(R.id.tv_run_group_member_total_chart);
            }
        }
    }
}
