/*
 * Shows one day's recommendation feed for one person from GUIDE_FRIEND_ARRAY. The day is today
 * plus the page index given to newInstance, and the person is chosen by the host
 * ConcernedFriendActivity's scheduleIndex. Pulling down moves that index back one person and
 * pulling up moves it forward one. queryRecommend clamps the index, posts a form request, fills
 * mInitData with info groups and hands the adapter only the groups up to the first ClickMore
 * group. The adapter puts a person header at row 0 and one card per group after it, and sends taps
 * back to the activity. MyHeader and MyFooter are pull indicators whose labels name the previous
 * and next person.
 */
package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.AddressListActivity;
import com.velmerio.keeprunning.bean.RecommendBean;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.MyLayoutAnimationHelper;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.FilletImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.velmerio.keeprunning.app.AppConfig.GUIDE_FRIEND_ARRAY;
import static com.velmerio.keeprunning.app.AppConfig.USER_ID;
import static com.velmerio.keeprunning.app.ServerUrl.BASE_URL;

/**
 * Must be hosted by ConcernedFriendActivity: onCreateView casts the host to that type, and
 * scheduleIndex, orgId and the click handlers are read from it throughout.
 */
public class ConcernedFriendVPFragment extends Fragment {

    private static final String TAG = "ConcernedFriendVPFragment";
    /**
     * Starts true, so the lazyLoad call in onCreateView runs even before any visibility hint has
     * arrived; setUserVisibleHint then keeps it in step with the pager.
     */
    private boolean isVisible = true;
    /**
     * Set once the views are inflated and cleared in onDestroyView; lazyLoad checks it so it only
     * touches views that exist.
     */
    private boolean isPrepared;

    private RecyclerView rv_recommend;
    /**
     * Recreated on every lazyLoad pass, so rows shown before are dropped along with the old
     * adapter.
     */
    private MyRecyclerViewAdapter mAdapter;

    /**
     * Day offset from today for this page, read from the "index" argument; the request dates and
     * the header's day label both add it to the current date.
     */
    public int viewPagerItem;
    /**
     * Keeps the last gesture's value until the page is hidden, so a response finishes the
     * indicator that started it; only the value 0 lets the loading dialog show.
     */
    public int refreshType = 0;      //0-initial load, 1-onRefresh, 2-onLoadMore

    /**
     * Host activity; scheduleIndex is a field of that activity, so every page of this type in it
     * reads and moves the same person index.
     */
    private ConcernedFriendActivity mConcernedFriendActivity;

    private SmartRefreshLayout refreshLayout;
    private MyHeader myHeader;
    private MyFooter myFooter;

    private final int VIEWPAGER_COUNT = 1000;
    /**
     * 1000 / 2 gives 500.
     */
    private final int VIEWPAGER_COUNT_INITPOSITION = VIEWPAGER_COUNT / 2;
    /**
     * Every info group from the latest response, in server order; the adapter only ever receives
     * slices of it from getPartDataList.
     */
    private List<JSONObject> mInitData = new ArrayList<>();
    /**
     * Reusable buffer returned by getPartDataList and cleared on each call, so a caller must copy
     * its contents before the next call, as addAll does.
     */
    private List<JSONObject> mInitPartData = new ArrayList<>();
    /**
     * Index in mInitData of the most recent ClickMore group found by getPartDataList; a slice that
     * holds no ClickMore group leaves it unchanged.
     */
    private int clickMoreIndex = 0;
    /**
     * Number of ClickMore groups expanded since the last response; each expansion removes one row,
     * so the current ClickMore group's data index is clickMoreIndex minus this count.
     */
    private int clickMoreCount = 0;

    /**
     * Read from shared preferences in onCreateView and sent with every request as the hossUser
     * parameter.
     */
    private boolean isHossUser = false;

    /**
     * Stores the page index under "index". Example: newInstance(-1) gives a page that requests and
     * labels yesterday's data.
     */
    public static ConcernedFriendVPFragment newInstance(int pagerItem) {
        LogUtils.d(TAG, "newInstance--position:" + pagerItem);
        ConcernedFriendVPFragment instance = new ConcernedFriendVPFragment();
        Bundle args = new Bundle();
        args.putInt("index", pagerItem);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);   //当Fragment的状态发生变化时，就会调用setUserVisibleHint()方法
        LogUtils.d(TAG, "setUserVisibleHint");
        if (getUserVisibleHint()) {
            isVisible = true;
            //加载数据的方法
            lazyLoad();
        } else {
            isVisible = false;
            refreshType = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_run_normal_viewpager, container, false);
        isPrepared = true;
        // SPUtils.get is given false as its default, and the result is cast to boolean.
        isHossUser = (boolean) SPUtils.get(getActivity(), "sp_is_hoss_user", false);
        // The cast throws ClassCastException under any other activity type.
        mConcernedFriendActivity = ((ConcernedFriendActivity) getActivity());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_recommend = view.findViewById(R.id.rv_recommend);

        Bundle bundle = getArguments();
        // Without arguments viewPagerItem keeps its default of 0, which is today.
        if (bundle != null) {
            viewPagerItem = bundle.getInt("index");
        }

        lazyLoad();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d(TAG, "onDestroyView");
        isPrepared = false;
    }

    /**
     * Each run builds a fresh adapter, layout manager, header and footer, wires the pull listeners
     * and issues a query. It can run from onCreateView and again from every visibility hint, and
     * each run resets the list.
     */
    private void lazyLoad() {
        if (isPrepared && isVisible) {
            // The page is handed to the activity before any request or tap handler can call back
            // into it.
            mConcernedFriendActivity.getFragmentInstance(this);

            mAdapter = new MyRecyclerViewAdapter(getActivity());
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_recommend.setLayoutManager(manager);
            rv_recommend.setAdapter(mAdapter);

            myHeader = new MyHeader(getActivity());
            // Sizes the header's arrow and progress icons; the footer gets the same size below.
            myHeader.setDrawableSize(16);

            myFooter = new MyFooter(getActivity());
            myFooter.setDrawableSize(16);

            // The next person is only loaded on an explicit pull-up, never when the list is just
            // scrolled to its end.
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setRefreshHeader(myHeader);
            refreshLayout.setRefreshFooter(myFooter);
            // Pull-down selects the previous person: after 100 ms scheduleIndex drops by one and
            // this page reloads. Example: index 3 becomes 2; index 0 becomes -1, which
            // queryRecommend clamps back to 0.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
                    //下拉刷新数据
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //点击onRefresh
                            mConcernedFriendActivity.scheduleIndex--;
                            refreshType = 1;
                            queryRecommend(true);
                        }
                    }, 100);
                }
            });
            // Pull-up selects the next person the same way by raising scheduleIndex by one;
            // queryRecommend clamps an index past the end to the last person.
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(final @NonNull RefreshLayout refreshLayout) {
                    //上拉加载更多
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //点击onLoadMore
                            mConcernedFriendActivity.scheduleIndex++;
                            refreshType = 2;
                            queryRecommend(true);
                        }
                    }, 100);
                }
            });

            // Initial load for this pass; refreshType is 0 on a fresh or re-shown page.
            queryRecommend(true);
        }
    }

    /**
     * Loads the feed for the current person and this page's day, then replaces the adapter rows.
     * With isAnimation the swap waits 100 ms and slides the list in from the direction given by
     * refreshType. The callbacks also finish the pull indicators, close the dialog and restart the
     * ClickMore paging.
     */
    public void queryRecommend(final boolean isAnimation) {
        // Nothing can be loaded before onCreateView has stored the activity.
        if (mConcernedFriendActivity == null) return;

        // The unclamped value is kept so the error handler can restore the index the rows still
        // belong to.
        final int pulledIndex = mConcernedFriendActivity.scheduleIndex;
        // Keeps the GUIDE_FRIEND_ARRAY lookups below in range. The list must not be empty: with
        // zero entries the upper clamp gives -1.
        if (mConcernedFriendActivity.scheduleIndex < 0) {
            mConcernedFriendActivity.scheduleIndex = 0;
        } else if (mConcernedFriendActivity.scheduleIndex >= GUIDE_FRIEND_ARRAY.size()) {
            mConcernedFriendActivity.scheduleIndex = GUIDE_FRIEND_ARRAY.size() - 1;
        }
        LogUtils.d(TAG, "viewPagerItem:" + viewPagerItem + "--" + "isVisible:" +
                isVisible + "--" + "refreshType:" + refreshType + "--" +
                "USERBASIC_ARRAY.size():" +
                GUIDE_FRIEND_ARRAY.size() + "--" +
                "mConcernedFriendActivity.scheduleIndex:" + mConcernedFriendActivity.scheduleIndex);

        //刷新头尾
        mConcernedFriendActivity.refreshReadFriend();
        setRefreshHeaderAndFooter();

        // Only an initial load on a visible page shows the blocking dialog; a pull already shows
        // its own indicator.
        if (isVisible && refreshType == 0) {
            LoadingDialogUtils.showLoadingDialog(getActivity());
        }


        Map<String, String> params = Utils.getBaseParams();
        // Start and end are the same day, today plus viewPagerItem, formatted as yyyy-MM-dd; with
        // offset 1 both carry tomorrow's date.
        DateTime dateTime = DateTime.now().plusDays(viewPagerItem);
        String dateTimeStr = new SimpleDateFormat("yyyy-MM-dd").format(dateTime.toDate());
        params.put("startDate", dateTimeStr);
        params.put("endDate", dateTimeStr);
        // Read after clamping, so it names the person whose feed is requested; the callbacks
        // capture it for parsing.
        UserBasicInfo userBasicInfo = GUIDE_FRIEND_ARRAY.get(mConcernedFriendActivity.scheduleIndex);
        String serverUrl = BASE_URL;
        // Another person's page uses the daily-detail endpoint with friendId; the signed-in user's
        // own entry uses the recommend endpoint. The two responses differ in shape, and onResponse
        // branches on the same test.
        if (!userBasicInfo.getUserId().equals(USER_ID)) {
            serverUrl = serverUrl + "/diary/daily/detail";
            params.put("friendId", userBasicInfo.getUserId());
        } else {
            serverUrl = serverUrl + "/diary/recommend";
        }
        // Team id comes from the host activity.
        params.put("teamId", mConcernedFriendActivity.orgId);
        params.put("hossUser", String.valueOf(isHossUser));

        new FormRequest(Request.Method.POST, serverUrl, params, new Response.Listener<ResponseData>() {

            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryRecommend--response:" +
                        response.toString());
                // The dialog is closed on every response, whether or not one was shown.
                LoadingDialogUtils.closeLoadingDialog();
                // Closes whichever indicator started this request, at once and as successful; the
                // footer is not marked out of data here.
                if (refreshType == 1) {
                    refreshLayout.finishRefresh(0, true);
                } else if (refreshType == 2) {
                    refreshLayout.finishLoadMore(0, true, false);
                }
                // Also closes a header started by autoRefresh, whose animation runs while
                // refreshType is not 1.
                if (refreshType != 1 && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(0, true);
                }

                // Rebuilds the header and footer labels now that the pull has ended.
                setRefreshHeaderAndFooter();
                // Stays false for the own-entry endpoint, which never reports a like state.
                boolean isILikeIt = false;
                try {
                    JSONObject responseJson = new JSONObject(response.getResponseBody());
                    // A new result set restarts the ClickMore paging from the first group. When
                    // the check below fails, the list is left empty.
                    clickMoreIndex = 0;
                    clickMoreCount = 0;
                    mInitData.clear();
                    // When success is false mInitData stays empty, so only the person header row
                    // is shown.
                    if (NullableJSONObjectUtils.getBoolean(responseJson, "success")) {
                        JSONArray responseArray = NullableJSONObjectUtils.getJSONArray(responseJson, "value");
                        // Friend response: the first element of value holds an infoGroups array
                        // and an optional likedPersons array of user ids.
                        if (!userBasicInfo.getUserId().equals(USER_ID)) {

                            JSONObject allResponseValue;
                            LogUtils.d(TAG, "allResponseLength:" + responseArray.length());
                            // An empty value array throws JSONException here, and mInitData stays
                            // empty because it was cleared above.
                            allResponseValue = responseArray.getJSONObject(0);

                            JSONArray infoGroups = NullableJSONObjectUtils.getJSONArray(allResponseValue, "infoGroups");
                            for (int i = 0; i < infoGroups.length(); i++) {
                                JSONObject infoGroup = infoGroups.getJSONObject(i);
                                mInitData.add(infoGroup);
                            }
                            // The page counts as liked only when USER_ID appears in likedPersons;
                            // a missing array counts as not liked.
                            JSONArray likedPersons = allResponseValue.optJSONArray("likedPersons");
                            if (likedPersons != null) {
                                for (int i = 0; i < likedPersons.length(); i++) {
                                    if (likedPersons.getString(i).equals(USER_ID)) {
                                        isILikeIt = true;
                                        break;
                                    }
                                }
                            }
                            // The like state reaches the activity only on friend pages.
                            mConcernedFriendActivity.setIsLiked(isILikeIt);
                        } else {
                            // Own-entry response: each element of value is itself an info group.
                            for (int i = 0; i < responseArray.length(); i++) {
                                JSONObject infoGroup = responseArray.getJSONObject(i);
                                mInitData.add(infoGroup);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure part-way keeps the groups added before it, and the rows
                    // below are still rebuilt from whatever mInitData holds.
                    e.printStackTrace();
                }
                // The animated path waits 100 ms before swapping rows. A pull-down then slides the
                // list in from the top and a pull-up from the bottom; any other load clears the
                // view's animation.
                if (isAnimation) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first and then appending redraws the list from the header
                            // down.
                            mAdapter.removeAll();
                            // A slice starting at 0 covers the groups up to and including the
                            // first ClickMore group, and records that group's index in
                            // clickMoreIndex.
                            mAdapter.addAll(getPartDataList(0));
                            if (refreshType == 1 && mConcernedFriendActivity.scheduleIndex >= 0) {
                                //上一个
                                playLayoutAnimation(MyLayoutAnimationHelper.getAnimationSetFromTop());
                            } else if (refreshType == 2 && mConcernedFriendActivity.scheduleIndex <= GUIDE_FRIEND_ARRAY.size()) {
                                //下一个
                                playLayoutAnimation(MyLayoutAnimationHelper.getAnimationSetFromBottom());
                            } else {
                                rv_recommend.setAnimation(null);
                            }
                        }
                    }, 100);
                } else {
                    // The non-animated path swaps the rows at once.
                    mAdapter.removeAll();
                    mAdapter.addAll(getPartDataList(0));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                // On failure the adapter keeps its old rows, so the person index is restored to
                // match them and the indicator is marked failed.
                LogUtils.d(TAG, "queryRecommend--error:" +
                        error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                // Reports the failure as a queryRecommend event with this page's tag and the error
                // text attached.
                Analytics.onEvent(getActivity(), "queryRecommend", Utils.getBaiduEventLabel() + "&ConcernedFriendVPFragment指导页推荐数据请求失败&" + "error:" + error.toString());
                if (refreshType == 1) {
                    // Undoes the pull-down by adding one to the value seen at entry. Example: 3
                    // went to 2 and is restored to 3; at index 0 the pull arrived as -1 and is
                    // restored to 0.
                    mConcernedFriendActivity.scheduleIndex = pulledIndex + 1;
                    refreshLayout.finishRefresh(0, false);
                } else if (refreshType == 2) {
                    // Undoes the pull-up by subtracting one from the value seen at entry, e.g. 4
                    // back to 3.
                    mConcernedFriendActivity.scheduleIndex = pulledIndex - 1;
                    refreshLayout.finishLoadMore(0, false, false);
                }
                // Same autoRefresh case as in onResponse, here marked failed.
                if (refreshType != 1 && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(0, false);
                }
                setRefreshHeaderAndFooter();
            }
        });
    }

    /**
     * Plays the header's refresh animation without calling the refresh listener, so scheduleIndex
     * does not move. The query reloads the current person, and the response closes that header
     * through its Refreshing check.
     */
    public void autoRefresh(final boolean isAnimation) {
        refreshLayout.autoRefreshAnimationOnly();
        queryRecommend(isAnimation);
    }

    /**
     * The header label names the person before scheduleIndex and the footer label the one after.
     * Example with three people: at index 0 the header gets the generic labels and the footer
     * names entry 1; at index 2 the header names entry 1 and the footer is finished with no more
     * data.
     */
    private void setRefreshHeaderAndFooter() {
        if (mConcernedFriendActivity.scheduleIndex == 0) {
            // A null name makes the header restore its generic labels.
            myHeader.setText(getActivity(), null);
        } else {
            UserBasicInfo lastUserBasic = GUIDE_FRIEND_ARRAY.get(mConcernedFriendActivity.scheduleIndex - 1);
            myHeader.setText(getActivity(), Utils.displayNameFromModel(lastUserBasic));
        }
        // A next person exists only while the index is below size - 1.
        if (mConcernedFriendActivity.scheduleIndex < (GUIDE_FRIEND_ARRAY.size() - 1)) {
            UserBasicInfo nextUserBasic = GUIDE_FRIEND_ARRAY.get(mConcernedFriendActivity.scheduleIndex + 1);
            myFooter.setText(getActivity(), Utils.displayNameFromModel(nextUserBasic));
        } else {
            // Finishes the footer with noMoreData true, which puts it in its no-more-data state
            // through setNoMoreData.
            refreshLayout.finishLoadMore(0, true, true);
        }
    }

    /**
     * Row 0 is always the person header and row n, for n of 1 or more, shows mAdapterData.get(n -
     * 1). Every notify call therefore adds one to a data index, and getItemCount adds one for the
     * header.
     */
    private class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private Context mContext;
        private List<JSONObject> mAdapterData = new ArrayList<>();

        MyRecyclerViewAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View convertView;
            // Type 0 gets the header layout; every other type gets a content card.
            if (viewType == 0) {
                convertView = mInflater.inflate(R.layout.item_recommend_header, parent, false);
                return new ItemHeaderHolder(convertView);
            }
            convertView = mInflater.inflate(R.layout.item_recommend_content_outside, parent, false);
            return new ItemContentOutsideHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof ItemHeaderHolder) {    //头部
                final ItemHeaderHolder headerHolder = (ItemHeaderHolder) holder;
                // Only the rl_friend_head section of the header layout is used on this page;
                // rl_mine_head is hidden on every bind.
                headerHolder.rl_mine_head.setVisibility(View.GONE);
                headerHolder.rl_friend_head.setVisibility(View.VISIBLE);
                // Read at bind time, so the header follows scheduleIndex as it is when the row is
                // bound.
                final UserBasicInfo userBasicInfo = GUIDE_FRIEND_ARRAY.get(mConcernedFriendActivity.scheduleIndex);
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default)
                        .circleCrop();
                // The portrait path is joined to BASE_URL, and the default head image is shown
                // while loading and on error.
                Glide.with(mContext)
                        .load(BASE_URL + userBasicInfo.getPortraitSmall())
                        .apply(options)
                        .into(headerHolder.iv_recommend_friend_head);
                headerHolder.iv_recommend_friend_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the portrait is passed to ActionSolveUtils as a ViewUser action
                        // with the person's id.
                        new ActionSolveUtils(requireActivity()).onClickRecommendItem("ViewUser", userBasicInfo.getUserId());
                    }
                });

                String dayOfWeek = getTopDayOfWeek(viewPagerItem);
                headerHolder.tv_friend_day_of_week.setText(dayOfWeek);
                String relationshipString = userBasicInfo.getRelationshipString();
                // The relationship label is hidden when its text is empty.
                if (!"".equals(relationshipString)) {
                    headerHolder.tv_user_relationship.setVisibility(View.VISIBLE);
                    headerHolder.tv_user_relationship.setText(relationshipString);
                } else {
                    headerHolder.tv_user_relationship.setVisibility(View.GONE);
                }
                // Shows "@", the display name and a fixed suffix.
                headerHolder.tv_friend_name.setText("@" + Utils.displayNameFromModel(userBasicInfo) + "的日程");
                // Both labels go through the adapter's onClick switch by view id.
                headerHolder.tv_friend_name.setOnClickListener(this);
                headerHolder.tv_concerned_friend_list.setOnClickListener(this);
            } else if (holder instanceof ItemContentOutsideHolder) {
                final ItemContentOutsideHolder contentOutsideHolder = (ItemContentOutsideHolder) holder;
                final View convertView = contentOutsideHolder.itemView;
                // The card background is set on every bind because ClickMore and ListEnd title
                // rows replace it with a flat colour on the same view.
                Drawable drawable = SkinUtils.getDrawable(requireActivity(), R.drawable.shape_circle_solid_2a2a2a);
                convertView.setBackground(drawable);
                // position - 1 skips the header row.
                JSONObject valueJsonObj = mAdapterData.get(position - 1);
                LogUtils.d(TAG, "onBindViewHolder--position:" + position + "--" + "valueJsonObj:" + valueJsonObj +
                        "//" + "mAdapterData:" + mAdapterData.size());
                Gson gson = new Gson();
                // The group's JSON is turned back into text and parsed into RecommendBean on every
                // bind.
                final RecommendBean recommendBean = gson.fromJson(String.valueOf(valueJsonObj), RecommendBean.class);
                String headerText = recommendBean.getHeader();
                // The group's header band shows only when its text is non-empty.
                if (!"".equals(headerText)) {
                    contentOutsideHolder.tv_content_header_text.setText(headerText);
                    contentOutsideHolder.rl_content_header.setVisibility(View.VISIBLE);
                } else {
                    contentOutsideHolder.rl_content_header.setVisibility(View.GONE);
                }

                String footText = recommendBean.getFoot();
                String footIcon = recommendBean.getFooterIcon();
                // The footer band shows when either its text or its icon is non-empty; each of the
                // two is then shown or hidden on its own.
                if (!"".equals(footText) || !"".equals(footIcon)) {
                    if (!"".equals(footText)) {
                        contentOutsideHolder.tv_content_footer_text.setText(footText);
                        contentOutsideHolder.tv_content_footer_text.setVisibility(View.VISIBLE);
                    } else {
                        contentOutsideHolder.tv_content_footer_text.setVisibility(View.GONE);
                    }
                    if (!"".equals(footIcon)) {
                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.ic_run_selected)
                                .placeholder(R.drawable.ic_run_selected)
                                .circleCrop();
                        // Footer icon path is joined to BASE_URL and cropped to a circle.
                        Glide.with(mContext)
                                .load(BASE_URL + recommendBean.getFooterIcon())
                                .apply(options)
                                .into(contentOutsideHolder.iv_content_footer_icon);
                        contentOutsideHolder.iv_content_footer_icon.setVisibility(View.VISIBLE);
                    } else {
                        contentOutsideHolder.iv_content_footer_icon.setVisibility(View.GONE);
                    }
                    contentOutsideHolder.rl_content_footer.setVisibility(View.VISIBLE);
                } else {
                    contentOutsideHolder.rl_content_footer.setVisibility(View.GONE);
                }

                LinearLayout ll_content_info = contentOutsideHolder.ll_content_info;
                // Children from an earlier bind are removed first; otherwise each rebind would
                // append another copy of every info model row.
                ll_content_info.removeAllViews();
                int index = 0;
                LayoutInflater inflater = LayoutInflater.from(mContext);
                List<RecommendInfoModelBean> infoModels = recommendBean.getInfoModels();

                // One child view per info model, in order. displayMode "Image" picks the image
                // layout; any other mode picks the default layout when the model has an image and
                // the title layout when it has none.
                while (index < infoModels.size()) {
                    final RecommendInfoModelBean recommendInfoModelBean = infoModels.get(index);
                    String displayMode = recommendInfoModelBean.getDisplayMode();
                    View item_content_info;
                    RelativeLayout rl_item_icon;
                    String imageUrlAdded;
                    String item_image = recommendInfoModelBean.getImage();
                    String item_icon = recommendInfoModelBean.getIcon();
                    String item_iconTitle = recommendInfoModelBean.getIconTitle();
                    String item_detail = recommendInfoModelBean.getDetail();
                    switch (displayMode) {
                        case "Image": {
                            // Inflated without attaching; the view is added to ll_content_info
                            // after the switch.
                            item_content_info = inflater.inflate(R.layout.item_recommend_content_image, ll_content_info, false);
                            final ImageView iv_imageModel_image = item_content_info.findViewById(R.id.iv_imageModel_image);
                            TextView tv_modelModel_title = item_content_info.findViewById(R.id.tv_imageModel_title);
                            rl_item_icon = item_content_info.findViewById(R.id.rl_imageModel_icon);
                            final ImageView iv_imageModel_icon = item_content_info.findViewById(R.id.iv_imageModel_icon);
                            TextView tv_imageModel_icon_title = item_content_info.findViewById(R.id.tv_imageModel_icon_title);
                            TextView tv_imageModel_detail = item_content_info.findViewById(R.id.tv_imageModel_detail);
                            // imageHeight is cut to an int and then converted from dp to pixels,
                            // while the width always fills the parent.
                            int imageHeight = (int) recommendInfoModelBean.getImageHeight();
                            ViewGroup.LayoutParams layoutParams = iv_imageModel_image.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = DensityUtil.dp2px(imageHeight);
                            iv_imageModel_image.setLayoutParams(layoutParams);
                            // Relative image paths are joined to BASE_URL; values that already
                            // start with http are used as given.
                            if (!item_image.startsWith("http")) {
                                imageUrlAdded = BASE_URL + item_image;
                            } else {
                                imageUrlAdded = item_image;
                            }
                            LogUtils.d(TAG, "ImageUrlAA" + imageUrlAdded);
                            // Corners are rounded by 10dp converted to pixels for the current
                            // display.
                            RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 10));
                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.ic_default_error)
                                    .placeholder(R.drawable.ic_default_error)
                                    .transform(roundedCorners);

                            Glide.with(mContext)
                                    .load(imageUrlAdded)
                                    .apply(options)
                                    .into(iv_imageModel_image);
                            tv_modelModel_title.setText(recommendInfoModelBean.getTitle());
                            // The icon row is hidden only when icon, icon title and detail are all
                            // empty.
                            if ("".equals(item_icon) && "".equals(item_iconTitle) && "".equals(item_detail)) {
                                rl_item_icon.setVisibility(View.GONE);
                            } else {
                                rl_item_icon.setVisibility(View.VISIBLE);
                                if (!"".equals(item_icon)) {
                                    RequestOptions requestOptions = new RequestOptions()
                                            .error(R.drawable.ic_run_selected)
                                            .placeholder(R.drawable.ic_run_selected)
                                            .circleCrop();
                                    Glide.with(mContext)
                                            .load(BASE_URL + item_icon)
                                            .apply(requestOptions)
                                            .into(iv_imageModel_icon);
                                } else {
                                    // Without an icon image the icon row still shows its title and
                                    // detail, just without the image.
                                    iv_imageModel_icon.setVisibility(View.GONE);
                                }
                                if (!"".equals(item_iconTitle)) {
                                    tv_imageModel_icon_title.setText(item_iconTitle);
                                }
                                // The detail text is shown only when non-empty.
                                if (!"".equals(item_detail)) {
                                    tv_imageModel_detail.setVisibility(View.VISIBLE);
                                    tv_imageModel_detail.setText(item_detail);
                                } else {
                                    tv_imageModel_detail.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                        default: {
                            // Default mode splits on whether the model has an image.
                            if (!"".equals(item_image)) {
                                item_content_info = inflater.inflate(R.layout.item_recommend_content_default, ll_content_info, false);
                                FilletImageView niv_defaultModel_image = item_content_info.findViewById(R.id
                                        .niv_defaultModel_image);
                                TextView tv_defaultModel_title = item_content_info.findViewById(R.id
                                        .tv_defaultModel_title);
                                TextView tv_defaultModel_subTitle = item_content_info.findViewById(R.id
                                        .tv_defaultModel_subTitle);
                                TextView tv_defaultModel_detail = item_content_info.findViewById(R.id
                                        .tv_defaultModel_detail);
                                rl_item_icon = item_content_info.findViewById(R.id.rl_defaultModel_icon);
                                ImageView iv_defaultModel_icon = item_content_info.findViewById(R.id
                                        .iv_defaultModel_icon);
                                TextView tv_defaultModel_icon_title = item_content_info.findViewById(R.id
                                        .tv_defaultModel_icon_title);
                                // Same BASE_URL rule as in image mode.
                                if (!item_image.startsWith("http")) {
                                    imageUrlAdded = BASE_URL + item_image;
                                } else {
                                    imageUrlAdded = item_image;
                                }
                                RequestOptions options = new RequestOptions()
                                        .error(R.drawable.ic_logo)
                                        .placeholder(R.drawable.ic_logo);
                                LogUtils.d(TAG, "ImageUrlAA" + imageUrlAdded);
                                // Glide is bound to the fragment rather than the adapter's context
                                // here, so these loads follow the fragment's lifecycle.
                                Glide.with(ConcernedFriendVPFragment.this)
                                        .load(imageUrlAdded)
                                        .apply(options)
                                        .into(niv_defaultModel_image);
                                tv_defaultModel_title.setText(recommendInfoModelBean.getTitle());
                                String item_subTitle = recommendInfoModelBean.getSubTitle();
                                // Subtitle and detail each show only when non-empty.
                                if (!"".equals(item_subTitle)) {
                                    tv_defaultModel_subTitle.setVisibility(View.VISIBLE);
                                    tv_defaultModel_subTitle.setText(item_subTitle);
                                } else {
                                    tv_defaultModel_subTitle.setVisibility(View.GONE);
                                }
                                String item_detail02 = recommendInfoModelBean.getDetail();
                                if (!"".equals(item_detail02)) {
                                    tv_defaultModel_detail.setVisibility(View.VISIBLE);
                                    tv_defaultModel_detail.setText(item_detail02);
                                } else {
                                    tv_defaultModel_detail.setVisibility(View.GONE);
                                }

                                // Detail is pinned to the parent's right edge and to the bottom of
                                // the image when the icon row is hidden, or to the bottom of the
                                // icon row when it shows.
                                if ("".equals(item_icon) && "".equals(item_iconTitle)) {
                                    rl_item_icon.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_defaultModel_detail.getLayoutParams();
                                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.niv_defaultModel_image);
                                    tv_defaultModel_detail.setLayoutParams(layoutParams1);
                                } else {
                                    rl_item_icon.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_defaultModel_detail.getLayoutParams();
                                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_defaultModel_icon);
                                    tv_defaultModel_detail.setLayoutParams(layoutParams1);
                                    // An empty icon hides just the icon image while the row keeps
                                    // its title.
                                    if (!"".equals(item_icon)) {
                                        RequestOptions requestOptions = new RequestOptions()
                                                .error(R.drawable.ic_run_selected)
                                                .placeholder(R.drawable.ic_run_selected)
                                                .circleCrop();
                                        Glide.with(mContext)
                                                .load(BASE_URL + item_icon)
                                                .apply(requestOptions)
                                                .into(iv_defaultModel_icon);
                                    } else {
                                        iv_defaultModel_icon.setVisibility(View.GONE);
                                    }
                                    if (!"".equals(item_iconTitle)) {
                                        tv_defaultModel_icon_title.setText(item_iconTitle);
                                    }
                                }
                            } else {   // item without image: title layout
                                item_content_info = inflater.inflate(R.layout.item_recommend_content_title, ll_content_info, false);
                                final TextView tv_titleModel_title = item_content_info.findViewById(R.id.tv_titleModel_title);
                                TextView tv_titleModel_subTitle = item_content_info.findViewById(R.id.tv_titleModel_subTitle);
                                rl_item_icon = item_content_info.findViewById(R.id.rl_titleModel_icon);
                                ImageView iv_titleModel_icon = item_content_info.findViewById(R.id.iv_titleModel_icon);
                                TextView tv_titleModel_icon_title = item_content_info.findViewById(R.id.tv_titleModel_icon_title);
                                TextView tv_titleModel_detail = item_content_info.findViewById(R.id.tv_titleModel_detail);
                                String item_title = recommendInfoModelBean.getTitle();
                                // Title and subtitle each show only when non-empty.
                                if (!"".equals(item_title)) {
                                    tv_titleModel_title.setText(item_title);
                                    tv_titleModel_title.setVisibility(View.VISIBLE);
                                } else {
                                    tv_titleModel_title.setVisibility(View.GONE);
                                }

                                String item_subTitle = recommendInfoModelBean.getSubTitle();
                                if (!"".equals(item_subTitle)) {
                                    tv_titleModel_subTitle.setText(item_subTitle);
                                    tv_titleModel_subTitle.setVisibility(View.VISIBLE);
                                } else {
                                    tv_titleModel_subTitle.setVisibility(View.GONE);
                                }

                                String item_action = recommendInfoModelBean.getAction();
                                // ClickMore and ListEnd rows take their title size from the model,
                                // use the subtitle colour and flatten the whole card to the
                                // background colour; other title rows use 16sp, the title colour
                                // and the rounded card background.
                                if ("ClickMore".equals(item_action) || "ListEnd".equals(item_action)) {
                                    tv_titleModel_title.setTextSize((float) recommendInfoModelBean.getTitleFontSize());
                                    tv_titleModel_title.setTextColor(SkinUtils.getColor(requireActivity(), R.color.subTitleColor));
                                    convertView.setBackgroundColor(SkinUtils.getColor(requireActivity(), R.color.background));
                                } else {
                                    tv_titleModel_title.setTextSize(16);
                                    tv_titleModel_title.setTextColor(SkinUtils.getColor(requireActivity(), R.color.titleColor));
                                    convertView.setBackgroundResource(R.drawable.shape_circle_solid_2a2a2a);
                                }

                                if ("".equals(item_detail)) {
                                    tv_titleModel_detail.setVisibility(View.GONE);
                                } else {
                                    tv_titleModel_detail.setText(item_detail);
                                    tv_titleModel_detail.setVisibility(View.VISIBLE);
                                }
                                // The icon row shows when either an icon or an icon title is
                                // present.
                                if ("".equals(item_icon) && "".equals(item_iconTitle)) {
                                    rl_item_icon.setVisibility(View.GONE);
                                } else {
                                    rl_item_icon.setVisibility(View.VISIBLE);
                                    if ("".equals(item_icon)) {
                                        iv_titleModel_icon.setVisibility(View.GONE);
                                    } else {
                                        RequestOptions requestOptions = new RequestOptions()
                                                .error(R.drawable.ic_run_selected)
                                                .placeholder(R.drawable.ic_run_selected)
                                                .circleCrop();
                                        Glide.with(mContext)
                                                .load(BASE_URL + item_icon)
                                                .apply(requestOptions)
                                                .into(iv_titleModel_icon);
                                    }
                                    if (!"".equals(item_iconTitle)) {
                                        tv_titleModel_icon_title.setText(item_iconTitle);
                                    }
                                }
                                // Detail is aligned to the lowest visible element, checked in
                                // order: icon row, subtitle, title. When none of them is visible
                                // its layout rules are left as they were.
                                if (rl_item_icon.getVisibility() == View.VISIBLE) {
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_titleModel_detail.getLayoutParams();
                                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_titleModel_icon);
                                    tv_titleModel_detail.setLayoutParams(layoutParams1);
                                } else if (tv_titleModel_subTitle.getVisibility() == View.VISIBLE) {
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_titleModel_detail.getLayoutParams();
                                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_titleModel_subTitle);
                                    tv_titleModel_detail.setLayoutParams(layoutParams1);
                                } else if (tv_titleModel_title.getVisibility() == View.VISIBLE) {
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_titleModel_detail.getLayoutParams();
                                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_titleModel_title);
                                    tv_titleModel_detail.setLayoutParams(layoutParams1);
                                }
                            }
                        }
                        break;
                    }
                    // A tap on the icon row sends the model's icon action and icon action id to
                    // the activity.
                    rl_item_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConcernedFriendActivity.onClickRecommendItem(recommendInfoModelBean.getIconAction(), recommendInfoModelBean.getIconActionId());
                        }
                    });
                    ll_content_info.addView(item_content_info);
                    // Row tap: ClickMore expands the next slice in place, and ListEnd does
                    // nothing. Any other action is sent to the activity with the model's id, after
                    // this page is handed to it again.
                    item_content_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String action = recommendInfoModelBean.getAction();
                            if ("ClickMore".equals(action)) {
                                LogUtils.d(TAG, "onBindViewHolder--clickMoreIndex:" + clickMoreIndex + "--" + "clickMoreCount:" + clickMoreCount);
                                // The tapped ClickMore group sits at clickMoreIndex -
                                // clickMoreCount in mAdapterData. Example: groups A,B,M1,C,D,M2,E
                                // first show as A,B,M1 (index 2, count 0). Tapping M1 removes data
                                // index 2 and appends C,D,M2 (index 5, count 1). Tapping M2
                                // removes 5 - 1 = 4 and appends E, and clickMoreIndex stays 5.
                                mAdapter.remove(clickMoreIndex - clickMoreCount, 1);
                                mAdapter.addAll(getPartDataList(clickMoreIndex + 1));
                                // The count rises after the removal, so the next tap's index
                                // accounts for the row removed here.
                                clickMoreCount++;
                            } else {
                                if (!"ListEnd".equals(action)) {
                                    mConcernedFriendActivity.getFragmentInstance(ConcernedFriendVPFragment.this);
                                    mConcernedFriendActivity.onClickRecommendItem(recommendInfoModelBean.getAction(), recommendInfoModelBean.getId());
                                }
                            }
                        }
                    });
                    index++;
                }

                // The group's header and footer bands send their own action and action id to the
                // activity.
                contentOutsideHolder.rl_content_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mConcernedFriendActivity.onClickRecommendItem(recommendBean.getHeaderAction(), recommendBean.getHeaderActionId());
                    }
                });
                contentOutsideHolder.rl_content_footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mConcernedFriendActivity.onClickRecommendItem(recommendBean.getFooterAction(), recommendBean.getFooterActionId());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mAdapterData.size() + 1;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_guide_friend:
                    // Opens AddressListActivity with List_Type set to Make_Task.
                    Intent intent = new Intent(getActivity(), AddressListActivity.class);
                    intent.putExtra("List_Type", "Make_Task");
                    startActivity(intent);
                    break;
                case R.id.iv_search:
                    startActivity(new Intent(mContext, SearchActivity.class));
                    break;
                case R.id.tv_day_of_week://头部文本
                case R.id.tv_friend_name:
                    mConcernedFriendActivity.queryRunningCalendarDate();
                    break;
                case R.id.tv_concerned_friend_list:
                    // The friend-list label asks the activity to show its list of followed people.
                    mConcernedFriendActivity.showConcernedFriendList();
                    break;
            }
        }

        /**
         * Holds the lookups for both sections of the header layout; onBindViewHolder shows the
         * friend section.
         */
        private class ItemHeaderHolder extends RecyclerView.ViewHolder {

            RelativeLayout rl_mine_head;
            TextView tv_location_weather;
            TextView tv_day_of_week;
            TextView tv_user_relationship;
            TextView tv_heart_rate;
            ImageView iv_search;
            ImageView iv_guide_friend;
            TextView tv_toMap;
            RelativeLayout rl_friend_head;
            ImageView iv_recommend_friend_head;
            TextView tv_friend_day_of_week;
            TextView tv_friend_name;
            TextView tv_concerned_friend_list;

            public ItemHeaderHolder(@NonNull View itemView) {
                super(itemView);
                rl_mine_head = itemView.findViewById(R.id.rl_mine_head);
                tv_location_weather = itemView.findViewById(R.id.tv_location_weather);
                tv_day_of_week = itemView.findViewById(R.id.tv_day_of_week);
                tv_user_relationship = itemView.findViewById(R.id.tv_user_relationship);
                tv_heart_rate = itemView.findViewById(R.id.tv_heart_rate);
                iv_search = itemView.findViewById(R.id.iv_search);
                iv_guide_friend = itemView.findViewById(R.id.iv_guide_friend);
                tv_toMap = itemView.findViewById(R.id.tv_toMap);

                rl_friend_head = itemView.findViewById(R.id.rl_friend_head);
                iv_recommend_friend_head = itemView.findViewById(R.id.iv_recommend_friend_head);
                tv_friend_day_of_week = itemView.findViewById(R.id.tv_friend_day_of_week);
                tv_friend_name = itemView.findViewById(R.id.tv_friend_name);
                tv_concerned_friend_list = itemView.findViewById(R.id.tv_concerned_friend_list);
            }
        }

        /**
         * position is a data index, and the row notified is one further down because of the
         * header. Removing at the same index itemCount times deletes that many consecutive
         * entries.
         */
        protected void remove(int position, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(position);
            }
            notifyItemRangeRemoved(position + 1, itemCount);
        }

        /**
         * Clears the data and redraws every row, header included.
         */
        private void removeAll() {
            LogUtils.d(TAG, "removeAll-mAdapterData.size:" + mAdapterData.size());
            mAdapterData.clear();
            notifyDataSetChanged();
        }

        /**
         * Inserts jsonObject at the given data index and notifies that same index.
         */
        public void add(JSONObject jsonObject, int position) {
            mAdapterData.add(position, jsonObject);
            notifyItemInserted(position);
        }

        /**
         * Appends to the end; the notified rows start at initSize + 1 because row 0 is the header.
         * Example: with 3 groups shown, adding 2 notifies rows 4 and 5.
         */
        private void addAll(List<JSONObject> list) {
            int initSize = mAdapterData.size();
            LogUtils.d(TAG, "addAll-initSize:" + initSize + "--list.size():" + list.size());
            mAdapterData.addAll(mAdapterData.size(), list);
            notifyItemRangeInserted(initSize + 1, list.size());
        }

        /**
         * Card for one info group: a header band, a container for the info model rows, and a
         * footer band with icon and text.
         */
        private class ItemContentOutsideHolder extends RecyclerView.ViewHolder {

            RelativeLayout rl_content_header;
            TextView tv_content_header_text;
            LinearLayout ll_content_info;
            RelativeLayout rl_content_footer;
            ImageView iv_content_footer_icon;
            TextView tv_content_footer_text;

            public ItemContentOutsideHolder(@NonNull View itemView) {
                super(itemView);
                rl_content_header = itemView.findViewById(R.id.rl_content_header);
                tv_content_header_text = itemView.findViewById(R.id.tv_content_header_text);
                ll_content_info = itemView.findViewById(R.id.ll_content_info);
                rl_content_footer = itemView.findViewById(R.id.rl_content_footer);
                iv_content_footer_icon = itemView.findViewById(R.id.iv_content_footer_icon);
                tv_content_footer_text = itemView.findViewById(R.id.tv_content_footer_text);
            }
        }
    }

    /**
     * Plays the animation in normal order.
     */
    public void playLayoutAnimation(Animation animation) {
        playLayoutAnimation(animation, false);
    }

    /**
     * Sets the animation on the RecyclerView itself. When it ends the list scrolls back to row 0,
     * so the new feed opens at its person header. The controller is given a 0.1 delay and the
     * order chosen by isReverse.
     */
    public void playLayoutAnimation(Animation animation, boolean isReverse) {
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setDelay(0.1f);
        controller.setOrder(isReverse ? LayoutAnimationController.ORDER_REVERSE : LayoutAnimationController.ORDER_NORMAL);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtils.d(TAG, "playLayoutAnimation--onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.d(TAG, "playLayoutAnimation--onAnimationEnd");
                rv_recommend.scrollToPosition(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LogUtils.d(TAG, "playLayoutAnimation--onAnimationRepeat");
            }
        });
        rv_recommend.setAnimation(animation);
    }

    // Collects items from the given position up to and including the next "ClickMore" item
    private List<JSONObject> getPartDataList(int startPosition) {
        LogUtils.d(TAG, "getPartDataList--position:" + startPosition);
        mInitPartData.clear();
        // Each group is parsed again to read its first info model. A group is the split point only
        // when that first model's action is ClickMore; with no such group the slice runs to the
        // end and clickMoreIndex keeps its old value.
        for (int i = startPosition; i < mInitData.size(); i++) {
            JSONObject infoGroup = mInitData.get(i);
            List<RecommendInfoModelBean> infoModels = new Gson().fromJson(String.valueOf(infoGroup), RecommendBean.class)
                    .getInfoModels();
            if (infoModels.size() > 0 && "ClickMore".equals(infoModels.get(0).getAction())) {
                clickMoreIndex = i;
                mInitPartData.add(infoGroup);
                break;
            }
            mInitPartData.add(infoGroup);
        }
        LogUtils.d(TAG, "getPartDataList--clickMoreIndex:" + clickMoreIndex);
        // Returns the shared buffer itself, not a copy.
        return mInitPartData;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
    }

    /**
     * Builds the header's day label. Offsets 0, -1 and 1 replace the MM月dd日 date with a fixed word
     * for today, yesterday or tomorrow, and the full weekday name in the default locale follows
     * after a comma. Example: offset 5 gives the date five days ahead, a comma, then that weekday.
     */
    private String getTopDayOfWeek(int dayOffset) {
        DateTime dateTime = DateTime.now().plusDays(dayOffset);
        String dayText = new SimpleDateFormat("MM月dd日").format(dateTime.toDate());
        String weekText = new SimpleDateFormat("EEEE").format(dateTime.toDate());
        if (dayOffset == 0) {
            dayText = "今天";
        } else if (dayOffset == -1) {
            dayText = "昨天";
        } else if (dayOffset == 1) {
            dayText = "明天";
        }
        return dayText + "," + weekText;
    }

    /**
     * Pull-down indicator built on SmartRefreshLayout's InternalClassics. Its labels are plain
     * fields that setText swaps and that onStateChanged and onFinish copy into the title view.
     */
    public class MyHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

        /**
         * Not constants: setText overwrites all five whenever the neighbouring person changes.
         */
        private String REFRESH_HEADER_PULLING = "下拉可以刷新";
        private String REFRESH_HEADER_REFRESHING = "正在刷新...";
        private String REFRESH_HEADER_RELEASE = "释放立即刷新";
        private String REFRESH_HEADER_FINISH = "刷新完成";
        private String REFRESH_HEADER_FAILED = "刷新失败";

        /**
         * Opened on the ClassicsHeader preferences file at the end of the constructor.
         */
        protected SharedPreferences mShared;

        public MyHeader(Context context) {
            this(context, null);
        }

        public MyHeader(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Built from code with null attrs, so each attribute lookup uses the theme's value or else
         * the fallback passed in. Without theme values this gives 10dp drawable margins, grey
         * arrow and progress drawables and a 16sp title.
         */
        public MyHeader(final Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            setGravity(Gravity.CENTER);
            View arrowView = mArrowView;
            View progressView = mProgressView;
            LinearLayout centerLayout = mCenterLayout;
            DensityUtil density = new DensityUtil();

            // attribute indices refer to the library's ClassicsHeader styleable
            TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);

            RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
            RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
            LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpLayout.topMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextTimeMarginTop, density.dip2px(0.0F));
            lpProgress.rightMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableMarginRight, density.dip2px(10));
            // Arrow and progress view share the same right margin.
            lpArrow.rightMargin = lpProgress.rightMargin;
            lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.width);
            lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.height);
            lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.width);
            lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.height);
            // srlDrawableSize is read after the arrow and progress sizes, so a value there overrides
            // both earlier sizes for the arrow and the progress view.
            lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.width);
            lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.height);
            lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.width);
            lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.height);

            // Finish duration comes from the attribute, else the base class's value.
            mFinishDuration = ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration);
            // The spinner style is read as an ordinal and mapped back through
            // SpinnerStyle.values().
            mSpinnerStyle = SpinnerStyle.values()[ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrow)) {
                mArrowView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrow));
            } else {
                // A grey arrow is drawn when no arrow drawable is given.
                mArrowDrawable = new ArrowDrawable();
                mArrowDrawable.setColor(0xff666666);
                mArrowView.setImageDrawable(mArrowDrawable);
            }

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgress)) {
                mProgressView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgress));
            } else {
                // A grey progress drawable is used when none is given.
                mProgressDrawable = new ProgressDrawable();
                mProgressDrawable.setColor(0xff666666);
                mProgressView.setImageDrawable(mProgressDrawable);
            }

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSizeTitle)) {
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSizeTitle, DensityUtil.dp2px(16)));
            } else {
                // Without the attribute, setTextSize takes 16 as sp.
                mTitleText.setTextSize(16);
            }

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlPrimaryColor)) {
                // Primary and accent colours are applied only when the theme provides them.
                setPrimaryColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlPrimaryColor, 0));
            }
            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlAccentColor)) {
                setAccentColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlAccentColor, 0));
            }
            // The typed array is recycled once every attribute has been read.
            ta.recycle();

            // In edit mode the refreshing label is shown; otherwise the pull label.
            mTitleText.setText(isInEditMode() ? REFRESH_HEADER_REFRESHING : REFRESH_HEADER_PULLING);
            mShared = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        }

        /**
         * A null or empty name restores the generic refresh labels; otherwise each label names the
         * person who will be loaded. The title view is not touched here, so a new label appears on
         * the next state change or finish.
         */
        private void setText(Context context, String name) {
            if (name == null || "".equals(name)) {
                REFRESH_HEADER_PULLING = "下拉可以刷新";
                REFRESH_HEADER_REFRESHING = "正在刷新...";
                REFRESH_HEADER_RELEASE = "释放立即刷新";
                REFRESH_HEADER_FINISH = "刷新完成";
                REFRESH_HEADER_FAILED = "刷新失败";
            } else {
                REFRESH_HEADER_PULLING = "下拉加载@" + name + "的日程";
                REFRESH_HEADER_RELEASE = "释放加载@" + name + "的日程";
                REFRESH_HEADER_REFRESHING = "正在加载@" + name + "的日程...";
                REFRESH_HEADER_FINISH = "加载完成";
                REFRESH_HEADER_FAILED = "加载失败";
            }
        }

        @Override
        public ClassicsHeader setAccentColor(@ColorInt int accentColor) {
            return super.setAccentColor(accentColor);
        }

        @Override
        public int onFinish(@NonNull RefreshLayout layout, boolean success) {

            if (success) {
                mTitleText.setText(REFRESH_HEADER_FINISH);
            } else {
                mTitleText.setText(REFRESH_HEADER_FAILED);
            }
            return super.onFinish(layout, success);
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            View arrowView = mArrowView;
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    mTitleText.setText(REFRESH_HEADER_PULLING);
                    arrowView.setVisibility(VISIBLE);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                case RefreshReleased:
                    mTitleText.setText(REFRESH_HEADER_REFRESHING);
                    arrowView.setVisibility(GONE);
                    break;
                case ReleaseToRefresh:
                    mTitleText.setText(REFRESH_HEADER_RELEASE);
                    arrowView.animate().rotation(180);
                    break;
            }
        }
    }

    /**
     * Pull-up indicator built the same way as MyHeader, plus a no-more-data state in which its
     * animation, finish label and state labels are suppressed.
     */
    public class MyFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

        /**
         * setText rewrites the first three; the finish, failed and nothing labels keep their
         * values.
         */
        private String REFRESH_FOOTER_PULLING = "上拉加载更多";
        private String REFRESH_FOOTER_RELEASE = "释放立即加载";
        private String REFRESH_FOOTER_LOADING = "正在加载...";
        private String REFRESH_FOOTER_FINISH = "加载完成";
        private String REFRESH_FOOTER_FAILED = "加载失败";
        private String REFRESH_FOOTER_NOTHING = "没有更多数据了";
        /**
         * Changed only through setNoMoreData; while true the other overrides leave the title on
         * the no-more-data text.
         */
        protected boolean mNoMoreData = false;

        public MyFooter(Context context) {
            this(context, null);
        }

        public MyFooter(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MyFooter(final Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            setGravity(Gravity.CENTER);
            View arrowView = mArrowView;
            View progressView = mProgressView;
            DensityUtil density = new DensityUtil();

            // The title is grey from the start, before any theme colour is applied.
            mTitleText.setTextColor(0xff666666);

            // In edit mode the loading label is shown; otherwise the pull label.
            mTitleText.setText(isInEditMode() ? REFRESH_FOOTER_LOADING : REFRESH_FOOTER_PULLING);

            // attribute indices refer to the library's ClassicsFooter styleable
            TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);

            RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
            RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
            // Same margin, size, drawable and colour rules as MyHeader, read from the
            // ClassicsFooter styleable.
            lpProgress.rightMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableMarginRight, density.dip2px(10));
            lpArrow.rightMargin = lpProgress.rightMargin;
            lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
            lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
            lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
            lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);
            lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
            lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
            lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
            lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

            mFinishDuration = ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
            mSpinnerStyle = SpinnerStyle.values()[ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrow)) {
                mArrowView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrow));
            } else {
                mArrowDrawable = new ArrowDrawable();
                mArrowDrawable.setColor(0xff666666);
                mArrowView.setImageDrawable(mArrowDrawable);
            }

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgress)) {
                mProgressView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgress));
            } else {
                mProgressDrawable = new ProgressDrawable();
                mProgressDrawable.setColor(0xff666666);
                mProgressView.setImageDrawable(mProgressDrawable);
            }

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlTextSizeTitle)) {
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlTextSizeTitle, DensityUtil.dp2px(16)));
            } else {
                mTitleText.setTextSize(16);
            }

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlPrimaryColor)) {
                setPrimaryColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlPrimaryColor, 0));
            }
            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlAccentColor)) {
                setAccentColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlAccentColor, 0));
            }

            ta.recycle();
        }

        /**
         * Same rule as MyHeader.setText for the pull, release and loading labels; the title view
         * only changes on the next state change.
         */
        private void setText(Context context, String name) {
            if (name == null || "".equals(name)) {
                REFRESH_FOOTER_PULLING = "上拉加载更多";
                REFRESH_FOOTER_RELEASE = "释放立即加载";
                REFRESH_FOOTER_LOADING = "正在加载...";
            } else {
                REFRESH_FOOTER_PULLING = "上拉加载@" + name + "的日程";
                REFRESH_FOOTER_RELEASE = "释放加载@" + name + "的日程";
                REFRESH_FOOTER_LOADING = "正在加载@" + name + "的日程...";
            }
        }

        @Override
        public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
            if (!mNoMoreData) {
                super.onStartAnimator(refreshLayout, height, maxDragHeight);
            }
        }

        @Override
        public int onFinish(@NonNull RefreshLayout layout, boolean success) {
            if (!mNoMoreData) {
                mTitleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
                return super.onFinish(layout, success);
            }
            return 0;
        }

        @Override
        @Deprecated
        public void setPrimaryColors(@ColorInt int... colors) {
            if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
                super.setPrimaryColors(colors);
            }
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            if (mNoMoreData != noMoreData) {
                mNoMoreData = noMoreData;
                View arrowView = mArrowView;
                if (noMoreData) {
                    mTitleText.setText(REFRESH_FOOTER_NOTHING);
                    arrowView.setVisibility(GONE);
                } else {
                    mTitleText.setText(REFRESH_FOOTER_PULLING);
                    arrowView.setVisibility(VISIBLE);
                }
            }

            return true;
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            View arrowView = mArrowView;
            if (!mNoMoreData) {
                switch (newState) {
                    case None:
                        arrowView.setVisibility(VISIBLE);
                        // falls through
                    case PullUpToLoad:
                        mTitleText.setText(REFRESH_FOOTER_PULLING);
                        arrowView.animate().rotation(180);
                        break;
                    case Loading:
                    case LoadReleased:
                        arrowView.setVisibility(GONE);
                        mTitleText.setText(REFRESH_FOOTER_LOADING);
                        break;
                    case ReleaseToLoad:
                        mTitleText.setText(REFRESH_FOOTER_RELEASE);
                        arrowView.animate().rotation(0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
