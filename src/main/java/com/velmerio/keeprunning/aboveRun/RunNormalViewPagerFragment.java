/*
 * Shows one day of a running schedule feed inside a pager page. It posts a request for that day's
 * recommendation groups, or for one friend's daily detail when the shared scheduleIndex on
 * RunNormalFragment points at a friend, and keeps the result as JSON objects in mInitData. An
 * inner RecyclerView adapter renders those objects: row 0 is a header and every later row is one
 * content group. Pull-down and pull-up gestures on the SmartRefreshLayout step scheduleIndex, and
 * the MyHeader and MyFooter labels are rewritten from AppConfig.RECOMMEND_USERS_ARRAY to name the
 * schedule the next gesture loads. A failed or unsuccessful request is replaced by a fallback list
 * built from Realm. Video playback through GSYVideoManager is paused or released when the page is
 * hidden, paused, destroyed or queried again.
 */
package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.AddressListActivity;
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.BottomVideo;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.HpLandView;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.LeftIcon;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.LeftIconBottomTag;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.MoneyRun;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.RightImage;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.ShoeLife;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.ThreeImages;
import com.velmerio.keeprunning.bean.InfoModelBean.DisplayModel.TopImage;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.AdImage;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.AdImages;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.FourCards;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.FourSquareCards;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.HButtons;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.HListView;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.RightBigImage;
import com.velmerio.keeprunning.bean.InfoModelBean.GroupDisplayModel.ThreeCards;
import com.velmerio.keeprunning.bean.RecommendBean;
import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.jetpack.viewmodel.HeartRateViewModel;
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel;
import com.velmerio.keeprunning.jetpack.viewmodel.WeatherViewModel;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.BuildTypeUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.MyLayoutAnimationHelper;
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.CrmCardType;
import com.velmerio.keeprunning.view.FilletImageView;
import com.velmerio.keeprunning.view.HuiPaoCrmCardComposeView;
import com.velmerio.keeprunning.view.NotificationListComposeView;
import com.velmerio.keeprunning.view.XTCoverVideo;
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
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import dagger.hilt.android.AndroidEntryPoint;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;

/**
 * Hilt entry point with a fixed lifecycle order. onAttach finds the parent fragments, onCreateView
 * marks the views ready, and lazyLoad builds the list and starts the first query once the page is
 * both prepared and visible.
 */
@AndroidEntryPoint
@SuppressWarnings({"StringOperationCanBeSimplified", "SimpleDateFormat"})
public class RunNormalViewPagerFragment extends Hilt_RunNormalViewPagerFragment {
    private static final String TAG = "RunNormalViewPagerFragment";
    // Owner of scheduleIndex and currentPage, which every query reads and the gesture listeners
    // change. It is found by tag in onAttach, so nothing that touches it may run before
    // attachment.
    private RunNormalFragment runNormalFragment;
    // Parent RunFragment, found by the tag "Tag_Run_Fragment" in the activity's fragment manager.
    // Its child manager is where runNormalFragment is looked up, and the map button uses it to
    // switch pages.
    private RunFragment runFragment;
    // Set true in onCreateView only after the layout is inflated, and false in onDestroyView.
    // lazyLoad refuses to run without it, so it never touches rv_recommend or refreshLayout before
    // they exist or after they are gone.
    private boolean isPrepared;//页卡内容是否准备好
    // Starts true, so the first onCreateView builds the list even if setUserVisibleHint is never
    // called. It also decides whether queryRecommend shows the blocking loading dialog.
    private boolean isVisible=true;
    private Context mContext;
    // The attaching context cast to HomeActivity. Item clicks use it to call getFragmentInstance
    // and showXiaoHuiShuoDetail.
    private HomeActivity mHomeActivity;
    private RecyclerView rv_recommend;
    private SmartRefreshLayout refreshLayout;
    private MyRecyclerViewAdapter mAdapter;
    private MyHeader myHeader;
    private MyFooter myFooter;
    // Adapter position of the last video row whose playback began preparing, or -1 before any.
    // onViewDetachedFromWindow compares against it and pauses playback when that row scrolls off.
    private int playingPosition = -1;
    // Set by the gesture listeners before they call queryRecommend. The response and error
    // handlers read it to choose between finishRefresh and finishLoadMore and to pick the
    // animation. It is reset to 0 when the page becomes invisible, so a later non-gesture load
    // shows the loading dialog again.
    private int refreshType = 0;//0：默认模式，不刷新；1：下拉刷新；2:上拉加载
    // Running totals of the RecyclerView scroll deltas. Only mScrollY is read, to fade the go
    // button, and queryRecommend resets it to 0 because a new list always starts at the top.
    private float mScrollX = 0;
    private float mScrollY = 0;
    private float mCurPosY;
    private float mPosY;
    // Day offset from today for this page, read from the "index" argument. It is passed to
    // DateTime.plusDays, so 0 is today, -1 yesterday and 3 three days ahead; it picks the request
    // date, the header label and the Realm keys.
    public int viewPagerItem;//ViewPager当前页的位置
    private final int VIEWPAGER_COUNT = 1000;
    // Half of VIEWPAGER_COUNT, that is 1000 / 2 = 500.
    private final int VIEWPAGER_COUNT_INITPOSITION = VIEWPAGER_COUNT / 2;
    // The full group list from the last response, or the local fallback. getPartDataList slices it
    // for display, and ClickMore indexes refer to positions in this list.
    private List<JSONObject> mInitData = new ArrayList<>();//获取默认 详细 日程数据
    // Shared buffer returned by getPartDataList. It is cleared on every call, so a caller must
    // copy it out, as adapter addAll does, before calling again.
    private List<JSONObject> mInitPartData = new ArrayList<>();//获取默认 详细日程数据的部分数据
    // Index in mInitData of the ClickMore group at which the visible slice stops. getPartDataList
    // records it and each response or error resets it to 0.
    private int clickMoreIndex = 0;//默认日程查看更多的位置
    // Number of ClickMore expansions done so far. Each expansion removes one ClickMore row, so
    // later mInitData indexes sit this many places earlier in the adapter data.
    private int clickMoreCount = 0;//默认日程查看更多的次数
    private final int BT_GO_NORMAL = 11;
    private final int BT_AUTOMATIC_NORMAL = 12;
    private final int BT_POWER_SAVING_NORMAL = 13;
    private float totalY = 0;
    // Kept so that lazyLoad, which can run more than once, removes the old scroll listener before
    // adding a new one instead of stacking duplicates.
    private RecyclerView.OnScrollListener mScrollListener;
    // The three view models come from ViewModelProvider(requireActivity()), so they are
    // activity-scoped and shared with other fragments of HomeActivity rather than owned by this
    // page.
    private HomeViewModel homeViewModel;
    private WeatherViewModel weatherViewModel;
    private HeartRateViewModel heartRateViewModel;
    // Factory that stores the day offset under "index". onCreateView reads it back into
    // viewPagerItem, so pages must be created through this method for the offset to take effect.
    public static RunNormalViewPagerFragment newInstance(int index) {
        LogUtils.d(TAG, "newInstance--position:" + index);
        RunNormalViewPagerFragment fragment = new RunNormalViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Hiding the page pauses the global video player. Showing it again does not resume playback.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d(TAG, "onHiddenChanged--hidden:" + hidden);
        if (hidden) {
            GSYVideoManager.onPause();
        }
    }

    // A visible hint triggers lazyLoad, which returns early until onCreateView has set isPrepared.
    // An invisible hint clears refreshType so a half-finished gesture state does not suppress the
    // loading dialog next time.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG, "setUserVisibleHint");
        if (getUserVisibleHint()){
            isVisible = true;
            LogUtils.d(TAG, "setUserVisibleHint--isVisible:" + isVisible);
            lazyLoad();
        } else {
            isVisible = false;
            refreshType = 0;
        }
    }

    // The host must be HomeActivity, because the cast fails for any other context. RunFragment
    // must already be in the activity's manager and RunNormalFragment in its child manager, or the
    // lookups return null and later uses of runNormalFragment fail.
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mHomeActivity = (HomeActivity) context;
        runFragment = (RunFragment) mHomeActivity.getSupportFragmentManager().findFragmentByTag("Tag_Run_Fragment");
        runNormalFragment = (RunNormalFragment) runFragment.getChildFragmentManager().findFragmentByTag("Tag_Run_Normal_Fragment");
    }

    // Inflates the page, marks it prepared, takes the activity-scoped view models, reads the day
    // offset and then attempts lazyLoad. The offset is read before lazyLoad because the first
    // query depends on it.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_run_normal_viewpager, container, false);
        // Set before lazyLoad is called below, because lazyLoad returns immediately while this is
        // false.
        isPrepared = true;
        //Jetpack ViewModel
        weatherViewModel = new ViewModelProvider(requireActivity()).get(WeatherViewModel.class);
        heartRateViewModel = new ViewModelProvider(requireActivity()).get(HeartRateViewModel.class);
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        rv_recommend = inflate.findViewById(R.id.rv_recommend);
        Bundle arguments = getArguments();
        if (arguments != null) {
            viewPagerItem = arguments.getInt("index");
        }
        // Runs the first load here when the page is already visible; otherwise setUserVisibleHint
        // starts it later.
        lazyLoad();
        return inflate;
    }
    // Clears isPrepared so a visibility change after the view is gone does not rebuild the list on
    // released views, and releases every video the rows may hold.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d(TAG, "onDestroyView");
        isPrepared = false;
        GSYVideoManager.releaseAllVideos();
    }
    // Rebuilds the whole list machinery each time it passes the guard: a new adapter and layout
    // manager, new header and footer, fresh gesture and scroll listeners, and then a query.
    // Repeated visibility changes therefore start from an empty adapter each time.
    private void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        LogUtils.d(TAG, "懒加载");
        // Passes this fragment and position 0 to the activity. Item clicks make the same call with
        // the clicked row's position before running their action.
        mHomeActivity.getFragmentInstance(this, 0);
        // A new adapter is attached on every lazyLoad, and queryRecommend later fills it through
        // mAdapter, so the field must be set before the query below runs.
        mAdapter = new MyRecyclerViewAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_recommend.setLayoutManager(linearLayoutManager);
        rv_recommend.setAdapter(mAdapter);
        // The custom header and footer are created here, and setRefreshHeaderAndFooter later
        // rewrites their texts, so they must exist before the first query.
        myHeader = new MyHeader(mContext);//自定义Header
        myHeader.setDrawableSize(16);
        myFooter = new MyFooter(mContext);//自定义Footer
        myFooter.setDrawableSize(16);
        //禁止自动加载更多，到达一个底部后查找上一个底部才能加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setRefreshHeader(myHeader);
        refreshLayout.setRefreshFooter(myFooter);
        // Pull-down, run 100 ms later, moves one schedule back: a friend goes to the previous
        // friend or to the own feed. On today's page currentPage also advances so the recommend
        // request asks for the next page. Example: on today's own feed scheduleIndex 0 becomes -1,
        // which takes the branch that reloads without animation and refreshes user info, and
        // queryRecommend clamps the index back to 0.
        refreshLayout.setOnRefreshListener(refreshLayout -> new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runNormalFragment.scheduleIndex--;
                if (viewPagerItem==0){
                    runNormalFragment.currentPage++;
                }
                refreshType = 1;
                if (runNormalFragment.scheduleIndex < 0){
                    queryRecommend(false);
                    getUserInfo();
                }else {
                    queryRecommend(true);
                }
            }
        },100));
        // Pull-up, run 100 ms later, moves one schedule forward to the next friend in
        // RECOMMEND_USERS_ARRAY. queryRecommend clamps the index to that array's size, so pulling
        // past the last friend reloads the last one.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runNormalFragment.scheduleIndex++;
                refreshType = 2;
                queryRecommend(true);
            }
        },100));
        // lazyLoad can run several times on the same RecyclerView, so the previous listener is
        // removed first.
        if (mScrollListener != null) {
            rv_recommend.removeOnScrollListener(mScrollListener);
        }
        // Sets the alpha of the parent's go button from scrolling. It is hidden while a friend is
        // shown. On the own feed alpha is 0.7 - mScrollY/300, so a scroll of 150 px gives 0.2, and
        // it is forced back to 0.7 whenever the list cannot scroll further up.
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollX += dx;
                mScrollY += dy;
                if (runNormalFragment.scheduleIndex > 0){
                    runNormalFragment.setIvGoAlpha(0);
                }else{
                    runNormalFragment.setIvGoAlpha(0.7f-mScrollY/300);
                    if (!rv_recommend.canScrollVertically(-1)){
                        runNormalFragment.setIvGoAlpha(0.7f);
                    }
                }
            }
        };
        rv_recommend.addOnScrollListener(mScrollListener);
        LogUtils.d(TAG, "懒加载中");
        // Rebinds the header row so it matches the current scheduleIndex before the content
        // arrives.
        mAdapter.notifyItemChanged(0);
        queryRecommend(true);
    }
    // Posts to /userModel/getInfo with lastUpdateTime "0". On success the "value" object is stored
    // in Realm both as SelfInfo and as UserBasicInfo, and its lastUpdateTime is saved to shared
    // preferences and to AppConfig. A false success flag or a JSON error is only logged.
    private void getUserInfo() {
        Map<String, String> stringRequest = Utils.getBaseParams();
        stringRequest.put("lastUpdateTime","0");
        LogUtils.d(TAG,"getUserInfo--stringRequest:"+stringRequest.toString());
        FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/getInfo", stringRequest, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG,"getUserInfo--response:"+responseData.toString());
                try {
                    JSONObject object=new JSONObject(responseData.getResponseBody());
                    if (object.optBoolean("success")){
                        JSONObject value=object.optJSONObject("value");
                        Gson gson = new Gson();
                        // The same JSON is parsed twice, once into each bean type, so both Realm
                        // tables are updated from one response.
                        SelfInfo selfInfo = gson.fromJson(String.valueOf(value), SelfInfo.class);
                        RealmUtils.copyOrUpdateSelfInfo(selfInfo);
                        RealmUtils.copyOrUpdateUserBasicInfo(gson.fromJson(String.valueOf(value), UserBasicInfo.class));
                        // The timestamp goes both to SPUtils, where it survives restarts, and to
                        // AppConfig.USER_LASTUPDATETIME, which is the in-memory copy.
                        long lastUpdateTime = selfInfo.getLastUpdateTime();
                        SPUtils.put(mContext, "sp_user_lastUpdateTime", lastUpdateTime);
                        AppConfig.USER_LASTUPDATETIME=lastUpdateTime;
                    }else {
                        LogUtils.d(TAG,"getUserInfo--success:false");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG,"getUserInfo--JSONException:"+e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG,"getUserInfo--error:"+error.getMessage());
            }
        });

    }
    // Starts the layout's refresh animation and queries straight away with the given animation
    // flag. refreshType is not changed, so the response handler finishes whichever gesture type
    // was last recorded.
    public void autoRefresh(boolean isAnimation) {
        refreshLayout.autoRefresh();
        queryRecommend(isAnimation);
    }
    // Lets the page whose offset is -500 skip its first queryRecommend call, once. Later calls on
    // that page go through normally.
    private boolean firstInit = true;
    // Central loader. It releases videos, resets scroll, clamps scheduleIndex into
    // 0..RECOMMEND_USERS_ARRAY.size(), updates labels, builds the URL and parameters for the own
    // feed or a friend, and posts the request. The response fills mInitData and then the adapter
    // through getPartDataList(0), animated after 100 ms when isAnimation is true. Errors undo the
    // gesture's index step and show the local fallback.
    public void queryRecommend(boolean isAnimation) {
        // Any playing video belongs to rows that are about to be replaced, so everything is
        // released before the new request.
        GSYVideoManager.releaseAllVideos();//释放所有视频
        mScrollY = 0;
        // Valid range is 0..size: 0 is the own feed and k is RECOMMEND_USERS_ARRAY.get(k - 1).
        // With 3 friends, -1 becomes 0 and 4 becomes 3.
        if (runNormalFragment.scheduleIndex < 0){
            runNormalFragment.scheduleIndex = 0;
        }else if (runNormalFragment.scheduleIndex > AppConfig.RECOMMEND_USERS_ARRAY.size()){
            runNormalFragment.scheduleIndex = AppConfig.RECOMMEND_USERS_ARRAY.size();
        }
        LogUtils.d(TAG, "请求首页推荐数据:viewPagerItem:" + viewPagerItem+"--isVisible:"+isVisible + "--refreshType:" + refreshType+"--USERBASIC_ARRAY.size():"+AppConfig.RECOMMEND_USERS_ARRAY.size()+"--runNormalFragment.scheduleIndex:"+runNormalFragment.scheduleIndex);
        // Only the page with offset -500, and only on its first call, returns here, after the
        // clamp but before any request or label change.
        if (viewPagerItem == -500 && firstInit){
            firstInit = false;
            return;
        }
        runNormalFragment.refreshReadFriend();
        // Labels are updated from the clamped index before the request, so the header and footer
        // already name the neighbouring schedules while loading.
        setRefreshHeaderAndFooter();
        // Only non-gesture loads on a visible page get the blocking dialog, because gestures show
        // their own header or footer spinner.
        if (isVisible && refreshType == 0) {
            LoadingDialogUtils.showLoadingDialog(mContext);
        }
        String url = ServerUrl.BASE_URL;
        Map<String, String> urlParameters = Utils.getBaseParams();
        // The request covers exactly one day: today shifted by viewPagerItem, formatted yyyy-MM-dd
        // and sent as both startDate and endDate.
        DateTime now = DateTime.now();
        DateTime plus = now.plusDays(viewPagerItem);
        String string = new SimpleDateFormat("yyyy-MM-dd").format(plus.toDate());
        urlParameters.put("startDate", string);
        urlParameters.put("endDate", string);
        // Own feed uses the recommend endpoint, or recommend4peak when BuildTypeUtils.isPeak() is
        // true. Only today's page adds openTimes and currentPage, so other days ignore the
        // currentPage bump from pull-down.
        if (runNormalFragment.scheduleIndex == 0){
            if (BuildTypeUtils.isPeak()){
                url = url + "/diary/recommend4peak";
            }else {
                url = url + "/diary/recommend";
            }
            if (viewPagerItem == 0){
                urlParameters.put("openTimes", String.valueOf(AppConfig.OPEN_TIMES));
                urlParameters.put("currentPage", String.valueOf(runNormalFragment.currentPage));
            }
        }else {
            // Friend schedule uses the daily detail endpoint for the user at scheduleIndex - 1;
            // scheduleIndex 1 loads the first entry of RECOMMEND_USERS_ARRAY. hossUser is sent as
            // the string form of the view model's boolean.
            url = url + "/diary/daily/detail";
            urlParameters.put("friendId", AppConfig.RECOMMEND_USERS_ARRAY.get(runNormalFragment.scheduleIndex-1).getUserId());
            urlParameters.put("hossUser", String.valueOf(homeViewModel.isHossUserValue()));
        }
        FormRequest formRequest = new FormRequest(Request.Method.POST, url, urlParameters, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData responseData) {
                LogUtils.d(TAG, "queryRecommend--response:" + responseData.toString());
                // requireActivity throws once the fragment is detached, so the QueryHonour action
                // only runs while the fragment is added.
                if (isAdded()) {
                    new ActionSolveUtils(requireActivity()).onClickRecommendItem("QueryHonour", "");
                }
                // The dialog is closed before any parsing, so a parse failure below cannot leave
                // it on screen.
                LoadingDialogUtils.closeLoadingDialog();
                LogUtils.d(TAG, "queryRecommend--onResponse:" + responseData);
                // A pull-down is finished as a success. When the view model holds a non-empty hoss
                // token, the CRM data is refreshed with it as well.
                if (refreshType == 1) {
                    refreshLayout.finishRefresh(0, true);
                    //refresh crm
                    if (homeViewModel.getHossTokenValue()!=null && !homeViewModel.getHossTokenValue().isEmpty()){
                        homeViewModel.updateHuiPaoCrmData(homeViewModel.getHossTokenValue());
                    }
                } else if (refreshType == 2) {
                    // Finishes the pull-up as a success without marking no more data;
                    // setRefreshHeaderAndFooter decides that next.
                    refreshLayout.finishLoadMore(0, true, false);
                }
                // Runs after the finish calls. When no friend is left after the current index it
                // calls finishLoadMore with noMoreData true, and that must come after the plain
                // finish above.
                setRefreshHeaderAndFooter();
                // Click-more state and mInitData are reset before parsing, so each response starts
                // from an empty list and from no expansions.
                clickMoreIndex = 0;
                clickMoreCount = 0;
                mInitData.clear();
                try {
                    JSONObject object = new JSONObject(responseData.getResponseBody());
                    if (NullableJSONObjectUtils.getBoolean(object, "success")) {
                        JSONArray allJsonArray = NullableJSONObjectUtils.getJSONArray(object, "value");
                        LogUtils.d(TAG, "allResponseLength:" + allJsonArray.length());
                        // Friend detail: only the first element of "value" is used. Its
                        // "infoGroups" become the groups, and its "likedPersons" decide the
                        // parent's bottom view.
                        if (runNormalFragment.scheduleIndex > 0) {
                            JSONObject dataModel = allJsonArray.getJSONObject(0);
                            JSONArray infoGroups = NullableJSONObjectUtils.getJSONArray(dataModel, "infoGroups");
                            for (int i = 0; i < infoGroups.length(); i++) {
                                JSONObject value = infoGroups.getJSONObject(i);
                                mInitData.add(value);
                            }
                            //检查该日程点过赞喜欢没有
                            boolean isPraised=false;
                            // isPraised is true when any entry of likedPersons equals
                            // AppConfig.USER_ID. A missing array leaves it false.
                            JSONArray likedPersons = dataModel.optJSONArray("likedPersons");
                            if (likedPersons!=null){
                                for (int i = 0; i < likedPersons.length(); i++) {
                                    String likeId = likedPersons.getString(i);
                                    if (likeId.equals(AppConfig.USER_ID)){
                                        isPraised=true;
                                        break;
                                    }
                                }
                            }
                            runNormalFragment.setBottomViewShow(isPraised);//根据是否点过赞调整底部视图
                        }else {
                            // Own feed: the bottom view is hidden and each element of "value"
                            // becomes one group in the order received.
                            runNormalFragment.setBottomViewHidden();//底部视图隐藏
                            for (int i = 0; i < allJsonArray.length(); i++) {
                                JSONObject value = allJsonArray.getJSONObject(i);
                                mInitData.add(value);
                            }
                        }
                    } else {
                        //从本地获取默认推荐的数据
                        loadLocalRecommendData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //从本地获取默认推荐的数据
                    loadLocalRecommendData();
                }
                // When animated, the list is replaced 100 ms later and animated from the top after
                // a refresh and from the bottom after a load more; in any other case the
                // RecyclerView's animation is cleared. Without the flag it is replaced
                // immediately. Both paths show only the first slice, up to the first ClickMore
                // group.
                if (isAnimation) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.removeAll();
                            mAdapter.addAll(getPartDataList(0));

                            if (refreshType == 1 && runNormalFragment.scheduleIndex >= 0) {
                                playLayoutAnimation(MyLayoutAnimationHelper.getAnimationSetFromTop());
                            } else if (refreshType == 2 && runNormalFragment.scheduleIndex <= AppConfig.RECOMMEND_USERS_ARRAY.size()) {
                                playLayoutAnimation(MyLayoutAnimationHelper.getAnimationSetFromBottom());
                            } else {
                                rv_recommend.setAnimation(null);
                            }
                        }
                    }, 100);

                } else {
                    mAdapter.removeAll();
                    mAdapter.addAll(getPartDataList(0));
                }
            }
        }, new Response.ErrorListener() {
            // Network failure undoes the gesture's step so scheduleIndex returns to the schedule
            // on screen. Example: viewing friend index 2, a pull-down makes it 1, the failure puts
            // it back to 2; on the own feed the index is already 0 after clamping. currentPage is
            // not rolled back.
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryRecommend--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                if (refreshType == 1) {
                    if (runNormalFragment.scheduleIndex != 0){
                        runNormalFragment.scheduleIndex++;
                    }
                    refreshLayout.finishRefresh(0, false);
                } else if (refreshType == 2) {
                    runNormalFragment.scheduleIndex--;
                    refreshLayout.finishLoadMore(0, false, false);
                }
                // The labels are recomputed from the restored index, and the click-more state is
                // reset for the fallback list.
                setRefreshHeaderAndFooter();
                clickMoreIndex = 0;
                clickMoreCount = 0;
                //从本地获取默认推荐的数据
                loadLocalRecommendData();
                // The fallback is added whole, not through getPartDataList, so it is never cut at
                // a ClickMore group and nothing is written to Realm.
                mAdapter.removeAll();
                mAdapter.addAll(mInitData);
            }
        });
    }
    // Builds up to three fallback groups and replaces mInitData with their JSON: a NoInternetImage
    // placeholder with no header, a group of the info models stored in Realm for this day (only if
    // any exist), and a Title group whose action is "Task".
    private void loadLocalRecommendData() {
        mInitData.clear();
        List<RecommendBean> localDataList = new ArrayList<>();
        DateTime dateTime = new DateTime();
        // Midnight of the local day shifted by viewPagerItem. getPartDataList stamps stored models
        // with the same value as a string, which is what the query below matches.
        DateTime dt = dateTime.withMillisOfDay(0).plusDays(viewPagerItem);
        Realm defaultInstance = Realm.getDefaultInstance();
        RecommendInfoModelBean recommendInfoModelBean=new RecommendInfoModelBean();
        recommendInfoModelBean.setDisplayMode("NoInternetImage");
        recommendInfoModelBean.setHeights(100);
        RecommendBean recommendBean = infoBeanToRecommendBean(recommendInfoModelBean);
        // Stored models are keyed by beginDate equal to the midnight millis as a string, so only
        // this page's day is loaded.
        RealmResults<RecommendInfoModelBean> findAll = defaultInstance.where(RecommendInfoModelBean.class).equalTo("beginDate", String.valueOf(dt.getMillis())).findAll();
        RecommendBean infoBeanToRecommendBean=null;
        // The stored-models group is included only when at least one model matches, so a day with
        // nothing stored yields two groups.
        if (findAll.size() != 0) {
            infoBeanToRecommendBean = infoBeanToRecommendBean("今天做什么", new ArrayList<>(findAll));
        }
        RecommendInfoModelBean recommendInfoModelBean1=new RecommendInfoModelBean();
        recommendInfoModelBean1.setTitle("点我添加一个任务跑");
        recommendInfoModelBean1.setDisplayMode("Title");
        recommendInfoModelBean1.setAction("Task");
        recommendInfoModelBean1.setHeights(100);
        RecommendBean recommendBean1 = infoBeanToRecommendBean("您还可以执行以下操作", recommendInfoModelBean1);
        localDataList.add(recommendBean);
        if (infoBeanToRecommendBean!=null){
            localDataList.add(infoBeanToRecommendBean);
        }
        localDataList.add(recommendBean1);
        // The JSON conversion reads the Realm-managed objects, so it has to run before the
        // instance is closed on the next line.
        mInitData = recommendBeanToJsonList(localDataList);
        defaultInstance.close();
    }
    // Header text names the schedule a pull-down would load, which is scheduleIndex - 1. At 0 the
    // default texts are used, at 1 a fixed own-schedule label, and at k ≥ 2 the user at k - 2.
    // Footer text names the user at scheduleIndex, the next friend. With 3 friends and index 3
    // there is no next friend, so load-more is finished with noMoreData true instead.
    private void setRefreshHeaderAndFooter() {
        if (runNormalFragment.scheduleIndex == 0) {
            myHeader.setText(null);
        }else if (runNormalFragment.scheduleIndex == 1){
            myHeader.setText("自己");
        }else{
            UserBasicInfo userBasicInfo=AppConfig.RECOMMEND_USERS_ARRAY.get(runNormalFragment.scheduleIndex - 2);
            myHeader.setText(Utils.displayName(userBasicInfo.getUserId()));
        }
        if (runNormalFragment.scheduleIndex < AppConfig.RECOMMEND_USERS_ARRAY.size()) {
            UserBasicInfo userBasicInfo=AppConfig.RECOMMEND_USERS_ARRAY.get(runNormalFragment.scheduleIndex);
            myFooter.setText(Utils.displayName(userBasicInfo.getUserId()));
        }else {
            refreshLayout.finishLoadMore(0, true, true);
        }
    }
    // Plays the animation in normal child order.
    public void playLayoutAnimation(Animation animationSet) {
        playLayoutAnimation(animationSet, false);
    }
    // Puts the animation on rv_recommend and adds a listener that scrolls back to position 0 when
    // it ends, so the replaced list always starts at its first row.
    public void playLayoutAnimation(Animation animationSet, boolean reverse) {
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(animationSet);
        layoutAnimationController.setDelay(0.1f);
        layoutAnimationController.setOrder(reverse ? LayoutAnimationController.ORDER_REVERSE : LayoutAnimationController.ORDER_NORMAL);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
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
        rv_recommend.setAnimation(animationSet);
    }
    // Returns the groups of mInitData from index up to and including the first group whose first
    // model's action is ClickMore, and records that group's index. It first deletes this day's
    // stored info models and tasks. Then, for groups whose first action is "Task", it stores each
    // model whose title contains a fixed phrase in Realm as "NoInternetTask" with this day's
    // midnight as beginDate.
    private List<JSONObject> getPartDataList(int index) {
        LogUtils.d(TAG, "getPartDataList--position:" + index);
        mInitPartData.clear();
        DateTime now = DateTime.now();
        DateTime plus = now.plusDays(viewPagerItem);
        String string = new SimpleDateFormat("yyyy-MM-dd").format(plus.toDate());
        // The same midnight key that loadLocalRecommendData queries, so models written here are
        // found there when the device is offline.
        DateTime dt = new DateTime().withMillisOfDay(0).plusDays(viewPagerItem);
        LogUtils.d(TAG, "dt:" + dt + "dt毫秒数：" + dt.getMillis());
        //删除数据库相同日期的--RecommendInfoModel 和--Task数据
        removeRecommendInfoModelsAndTaskModels(dt, string);
        for (int i = index; i < mInitData.size(); i++) {
            JSONObject jo = mInitData.get(i);
            RecommendBean recommendBean = new Gson().fromJson(String.valueOf(jo), RecommendBean.class);
            List<RecommendInfoModelBean> infoModels = recommendBean.getInfoModels();
            // The action of the first model decides the whole group: the Task conversion applies
            // to every model in it, and ClickMore detection looks only at that first action.
            if (infoModels != null && infoModels.size() > 0){
                String action = infoModels.get(0).getAction();
                for (RecommendInfoModelBean recommendInfoModelBean : infoModels) {
                    if ("Task".equals(action) && recommendInfoModelBean.getTitle().contains("快乐比赛")) {
                        recommendInfoModelBean.setAction("NoInternetTask");
                        recommendInfoModelBean.setBeginDate(String.valueOf(dt.getMillis()));
                        // Each stored model gets its own default Realm instance, and
                        // addRecommendInfoModelBeanRecord closes it in its callbacks.
                        addRecommendInfoModelBeanRecord(recommendInfoModelBean, Realm.getDefaultInstance());
                    }
                }
                // The ClickMore group is included as the last row so it can be tapped, and the
                // walk stops there. Groups without info models are always included and never stop
                // it.
                if ("ClickMore".equals(action)) {
                    clickMoreIndex = i;
                    mInitPartData.add(jo);
                    break;
                }
                mInitPartData.add(jo);
            }else {
                mInitPartData.add(jo);
            }
        }
        clickMoreIndex = clickMoreIndex - 0;
        LogUtils.d(TAG, "getPartDataList--clickMoreIndex:" + clickMoreIndex);
        // The same buffer object is returned on every call, so its contents change on the next
        // call.
        return mInitPartData;
    }
    // Row 0 is the header and row p ≥ 1 shows mAdapterData.get(p - 1). getItemViewType returns the
    // position itself, so only position 0 inflates the header layout and no holder is shared
    // between positions. Each bind parses the row's JSON with Gson again and rebuilds its child
    // views from scratch.
    private class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {
        /**
         * Holds the rows after the header. Every insert and remove notification adds 1 to the
         * index to account for the header row.
         */
        private List<JSONObject> mAdapterData = new ArrayList<>();
        private Context mContext;
        MyRecyclerViewAdapter(Context context) {
            mContext = context;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // viewType is the adapter position, so 0 is the header layout and every other position
            // is the content shell.
            if (viewType == 0) {
                View layout = inflater.inflate(R.layout.item_recommend_header, parent, false);
                return new MyRecyclerViewAdapter.ItemHeaderHolder(layout);
            } else {
                View layout = inflater.inflate(R.layout.item_recommend_content_outside, parent, false);
                return new MyRecyclerViewAdapter.ItemContentOutsideHolder(layout);
            }
        }
        /**
         * Fills either the header for the current scheduleIndex or one content group. Inside a
         * group, rendering depends first on groupDisplayMode and then on each info model's
         * displayMode.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MyRecyclerViewAdapter.ItemHeaderHolder) {
                MyRecyclerViewAdapter.ItemHeaderHolder itemHeaderHolder = (MyRecyclerViewAdapter.ItemHeaderHolder) holder;
                // Own-schedule header: a day label, weather text cleared and filled only on
                // today's page, CRM cards and notification list only on today's page, and a
                // heart-rate value on every day.
                if (runNormalFragment.scheduleIndex == 0) {
                    itemHeaderHolder.rl_mine_head.setVisibility(View.VISIBLE);
                    itemHeaderHolder.rl_friend_head.setVisibility(View.GONE);
                    String topDayOfWeek = getTopDayOfWeek(viewPagerItem);
                    itemHeaderHolder.tv_day_of_week.setText(topDayOfWeek);
                    itemHeaderHolder.tv_location_weather.setText("");
                    // Today's page wires both CRM cards and the notification list to homeViewModel
                    // and observes LiveData with the activity as owner. Other days hide these
                    // views.
                    if (viewPagerItem == 0){
                        LogUtils.d("homeViewModel.isHossUserValue:"+homeViewModel.isHossUserValue());
                        itemHeaderHolder.hpcrm_home_card.setVisibility(View.VISIBLE);
                        itemHeaderHolder.hpcrm_home_card.setHomeViewModel(homeViewModel);
                        itemHeaderHolder.hpcrm_home_card.setCrmCardType(CrmCardType.MYSELF_CARD);
                        itemHeaderHolder.hpcrm_tem_card.setVisibility(View.VISIBLE);
                        itemHeaderHolder.hpcrm_tem_card.setHomeViewModel(homeViewModel);
                        itemHeaderHolder.hpcrm_tem_card.setCrmCardType(CrmCardType.TEM_CARD);
                        itemHeaderHolder.nlc_home.setVisibility(View.VISIBLE);
                        itemHeaderHolder.nlc_home.setNotificationIsExpend(homeViewModel.getNotificationIsExpend());
                        itemHeaderHolder.nlc_home.setAppNotificationList(homeViewModel.getHomeRepository().getCacheNotificationList());
                        // Ignoring a notification is passed to homeViewModel.processNotification;
                        // the Kotlin-style callback needs the null return.
                        itemHeaderHolder.nlc_home.setOnClickedIgnore((appNotification, ignoreValue) -> {
                            homeViewModel.processNotification(appNotification,ignoreValue);
                            return null;
                        });
                        homeViewModel.getNotificationListLiveData().observe(requireActivity(), notificationList -> {
                            LogUtils.d("getNotificationListLiveData-observe:"+notificationList);
                        });
                        homeViewModel.getMyselfCrmClueData().observe(requireActivity(),crmClueData->{
                            LogUtils.d("getMyselfCrmData-observe:"+crmClueData);
                        });
                        // Removing this owner's observers before observing again keeps a single
                        // weather observer, one that writes into the holder bound most recently.
                        weatherViewModel.getWeatherInfo().removeObservers(getViewLifecycleOwner());
                        weatherViewModel.getWeatherInfo().observe(getViewLifecycleOwner(), weatherInfo -> {
                            itemHeaderHolder.tv_location_weather.setText(weatherInfo);
                        });
                    }else {
                        itemHeaderHolder.nlc_home.setVisibility(View.GONE);
                        itemHeaderHolder.hpcrm_home_card.setVisibility(View.GONE);
                        itemHeaderHolder.hpcrm_tem_card.setVisibility(View.GONE);
                    }
                    // Same pattern as the weather observer. A positive rate is shown as its number
                    // and zero or less hides the view.
                    heartRateViewModel.getHeartRate().removeObservers(getViewLifecycleOwner());
                    heartRateViewModel.getHeartRate().observe(getViewLifecycleOwner(), heartRateValue -> {
                        if (heartRateValue > 0) {
                            itemHeaderHolder.tv_heart_rate.setVisibility(View.VISIBLE);
                            itemHeaderHolder.tv_heart_rate.setText(String.valueOf(heartRateValue));
                        }else {
                            itemHeaderHolder.tv_heart_rate.setVisibility(View.GONE);
                        }
                    });
                    // These header views share the adapter's onClick, which tells them apart by
                    // view id.
                    itemHeaderHolder.tv_day_of_week.setOnClickListener(this);
                    itemHeaderHolder.tv_heart_rate.setOnClickListener(this);
                    itemHeaderHolder.iv_search.setOnClickListener(this);
                    itemHeaderHolder.iv_guide_friend.setOnClickListener(this);
                    itemHeaderHolder.tv_toMap.setOnClickListener(this);
                }else {
                    // Friend header for the user at scheduleIndex - 1: a round avatar loaded
                    // through Glide with the default head as placeholder and error image, the day
                    // label, the relationship text when it is not empty, and a title built from
                    // the remark name, falling back to the nickname when the remark is empty.
                    itemHeaderHolder.nlc_home.setVisibility(View.GONE);
                    itemHeaderHolder.hpcrm_home_card.setVisibility(View.GONE);
                    itemHeaderHolder.hpcrm_tem_card.setVisibility(View.GONE);
                    itemHeaderHolder.rl_mine_head.setVisibility(View.GONE);
                    itemHeaderHolder.rl_friend_head.setVisibility(View.VISIBLE);
                    UserBasicInfo userBasicInfo=AppConfig.RECOMMEND_USERS_ARRAY.get(runNormalFragment.scheduleIndex-1);
                    RequestOptions requestOptions = new RequestOptions()
                            .error(R.drawable.ic_user_head_default)
                            .placeholder(R.drawable.ic_user_head_default)
                            .circleCrop();
                    Glide.with(mContext).load(ServerUrl.BASE_URL + userBasicInfo.getPortraitSmall()).apply(requestOptions).into(itemHeaderHolder.iv_recommend_friend_head);
                   String topDayOfWeek = getTopDayOfWeek(viewPagerItem);
                    itemHeaderHolder.tv_friend_day_of_week.setText(topDayOfWeek);
                    String userRelationship=userBasicInfo.getRelationshipString();
                    if (!"".equals(userRelationship)){
                        itemHeaderHolder.tv_user_relationship.setVisibility(View.VISIBLE);
                        itemHeaderHolder.tv_user_relationship.setText(userRelationship);
                    }else {
                        itemHeaderHolder.tv_user_relationship.setVisibility(View.GONE);
                    }
                    String friendName=userBasicInfo.getRemarkName();
                    if ("".equals(friendName)){
                        friendName=userBasicInfo.getNickName();
                    }
                    itemHeaderHolder.tv_friend_name.setText("@"+friendName+"的日程");
                    itemHeaderHolder.tv_friend_name.setOnClickListener(this);
                    itemHeaderHolder.tv_concerned_friend_list.setOnClickListener(this);
                    itemHeaderHolder.iv_recommend_friend_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For user id "10000" a toast with robot_say_about_self is shown
                            // instead of opening the contact details.
                            if ("10000".equals(userBasicInfo.getUserId())){
                                Utils.toastMessage(mContext,getResources().getString(R.string.robot_say_about_self));
                                return;
                            }
                            Intent intent = new Intent(mContext, ContactsDetailsActivity.class);
                            intent.putExtra(AppConfig.ACTION_KEY, "AddressList");
                            intent.putExtra(AppConfig.ID_KEY, userBasicInfo.getUserId());
                            // resolveActivity guards startActivity, so nothing is launched when no
                            // activity matches the intent.
                            if (mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
                                startActivity(intent);
                            }
                        }
                    });
                }
            } else if (holder instanceof MyRecyclerViewAdapter.ItemContentOutsideHolder) {
                // Minus one because adapter position 0 is the header.
                JSONObject valueJsonObj = mAdapterData.get(position - 1);
                RecommendBean recommendBean = new Gson().fromJson(String.valueOf(valueJsonObj), RecommendBean.class);
                String groupDisplayMode = recommendBean.getGroupDisplayMode();
                String background = recommendBean.getBackground();
                String more = recommendBean.getMore();
                MyRecyclerViewAdapter.ItemContentOutsideHolder contentOutsideHolder = (MyRecyclerViewAdapter.ItemContentOutsideHolder) holder;
                // "Default" gives the rounded card shape and "None" the plain card colour. Any
                // other value leaves the background unchanged, which can be one set by an earlier
                // bind of this holder.
                if (background.equals(("Default"))) {
                    contentOutsideHolder.itemView.setBackgroundResource(R.drawable.shape_circle_solid_2a2a2a);
                } else if (background.equals(("None"))) {
                    contentOutsideHolder.itemView.setBackgroundResource(R.color.cardBackgroundColor);
                }
                LogUtils.d(TAG, "onBindViewHolder--position:" + position + "--valueJsonObj:" + valueJsonObj + "//mAdapterData:" + mAdapterData.size());
                String header = recommendBean.getHeader();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                LinearLayout ll_content_info = contentOutsideHolder.ll_content_info;
                ll_content_info.removeAllViews();
                // An empty header string hides the header bar; any other text is shown in it.
                if ("".equals(header)) {
                    contentOutsideHolder.rl_content_header.setVisibility(View.GONE);
                } else {
                    contentOutsideHolder.tv_content_header_text.setText(header);
                    contentOutsideHolder.rl_content_header.setVisibility(View.VISIBLE);
                }
                String foot = recommendBean.getFoot();
                String footerIcon = recommendBean.getFooterIcon();
                // The footer bar is hidden only when both its text and its icon are empty;
                // otherwise each part is shown on its own. A footer icon path is prefixed with
                // BASE_URL.
                if ("".equals(foot) && "".equals(footerIcon)) {
                    contentOutsideHolder.rl_content_footer.setVisibility(View.GONE);
                } else {
                    if ("".equals(foot)) {
                        contentOutsideHolder.tv_content_footer_text.setVisibility(View.GONE);
                    } else {
                        contentOutsideHolder.tv_content_footer_text.setText(foot);
                        contentOutsideHolder.tv_content_footer_text.setVisibility(View.VISIBLE);
                    }
                    if ("".equals(footerIcon)) {
                        contentOutsideHolder.iv_content_footer_icon.setVisibility(View.GONE);
                    } else {
                        RequestOptions requestOptions = new RequestOptions()
                                .error(R.drawable.ic_run_selected)
                                .placeholder(R.drawable.ic_run_selected)
                                .circleCrop();
                        Glide.with(mContext).load(ServerUrl.BASE_URL + recommendBean.getFooterIcon()).apply(requestOptions).into(contentOutsideHolder.iv_content_footer_icon);
                        contentOutsideHolder.iv_content_footer_icon.setVisibility(View.VISIBLE);
                    }
                    contentOutsideHolder.rl_content_footer.setVisibility(View.VISIBLE);
                }
                //解决部分  More 字段
                if (more.equals("")) {
                    // An empty "more" hides the row. A non-empty one shows the text, and tapping
                    // it runs moreAction with moreActionId.
                    contentOutsideHolder.rl_more_item.setVisibility(View.GONE);
                } else {
                    String moreAction = recommendBean.getMoreAction();
                    String moreActionId = recommendBean.getMoreActionId();
                    contentOutsideHolder.rl_more_item.setVisibility(View.VISIBLE);
                    contentOutsideHolder.tv_more_item_title.setText(more);
                    contentOutsideHolder.rl_more_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ActionSolveUtils(requireActivity()).onClickRecommendItem(moreAction, moreActionId);
                        }
                    });
                }
                // An empty groupDisplayMode renders each info model by its own displayMode. A
                // known group mode hands the whole list to one group view class. Any other value
                // leaves only the header, footer and more row.
                switch (groupDisplayMode) {
                    case "":
                        List<RecommendInfoModelBean> infoModels = recommendBean.getInfoModels();
                        for (int i = 0; i < infoModels.size(); i++) {
                            RecommendInfoModelBean recommendInfoModelBean = infoModels.get(i);
                            String displayMode = recommendInfoModelBean.getDisplayMode();
                            String imageUrl = recommendInfoModelBean.getImage();
                            // Relative paths get BASE_URL in front. For example "/img/a.png"
                            // becomes BASE_URL + "/img/a.png", while an absolute http URL or an
                            // empty string is kept as is.
                            if (!(imageUrl.startsWith("http")) && !imageUrl.equals("")) {
                                imageUrl = ServerUrl.BASE_URL + imageUrl;
                            }
                            String subTitle = recommendInfoModelBean.getSubTitle();
                            String icon = recommendInfoModelBean.getIcon();
                            if (!(icon.startsWith("http")) && !icon.equals("")) {
                                icon = ServerUrl.BASE_URL + icon;
                                LogUtils.d(TAG, "iconUrl:" + icon);
                            }
                            String iconTitle = recommendInfoModelBean.getIconTitle();
                            String detail = recommendInfoModelBean.getDetail();
                            // Server sizes are truncated to int. A value of 0 or less leaves the
                            // layout's own text size, and each branch applies the size only when
                            // it is positive.
                            int fontSize = (int) (recommendInfoModelBean.getTitleFontSize());
                            int subTitleFontSize = (int) (recommendInfoModelBean.getSubtitleFontSize());
                            LogUtils.d(TAG, "titleFontSize:" + fontSize + "--subtitleFontSize:" + subTitleFontSize);
                            View item = null;
                            // Only the Image, title and default layouts set this icon row, and it
                            // receives the iconAction click handler after the switch.
                            RelativeLayout rl_main_item = null;
                            switch (displayMode) {
                                // Placeholder row produced by loadLocalRecommendData when the
                                // server is unreachable.
                                case "NoInternetImage"://无网络时的占位图
                                    item = inflater.inflate(R.layout.item_recommend_content_image_nointernet, ll_content_info, false);
                                    ((FilletImageView) item.findViewById(R.id.fiv_imageModel_image_no_internet)).setImageResource(R.drawable.nointernet_show_image);
                                    break;
                                case "TopImage"://顶部图片、中部文字及titleLevel、可带左下图标 √
                                    item = new TopImage(ll_content_info, recommendInfoModelBean, requireActivity()).fromInfoModelBeansToView();
                                    break;
                                // Full-width picture whose height is scaled from a 414-unit-wide
                                // design. Its icon row is hidden when icon, iconTitle and detail
                                // are all empty.
                                case "Image"://左右两侧、文字、可增加左下底部2 行文字 √
                                    item = inflater.inflate(R.layout.item_recommend_content_image, ll_content_info, false);
                                    ImageView iv_imageModel_image = item.findViewById(R.id.iv_imageModel_image);
                                    TextView tv_imageModel_title = item.findViewById(R.id.tv_imageModel_title);
                                    TextView tv_imageModel_subTitle = item.findViewById(R.id.tv_imageModel_subtitle);
                                    rl_main_item = item.findViewById(R.id.rl_imageModel_icon);
                                    ImageView iv_imageModel_icon = item.findViewById(R.id.iv_imageModel_icon);
                                    TextView tv_imageModel_icon_title = item.findViewById(R.id.tv_imageModel_icon_title);
                                    TextView tv_imageModel_detail = item.findViewById(R.id.tv_imageModel_detail);
                                    int sideMargin = (int) getResources().getDimension(R.dimen.recommend_side_margin);
                                    // Available width is the screen width minus the side margin on
                                    // both sides.
                                    int itemImageViewWidth = Utils.getDisplayWidth(mContext) - sideMargin * 2;//获取控件允许的最大宽度
                                    int height = (int) (recommendInfoModelBean.getImageHeight());
                                    if(height==0){
                                        height=200;//默认200
                                    }
                                    // Multiplied before dividing so integer math keeps precision.
                                    // With a 1080 px screen, 30 px margins and imageHeight 200:
                                    // width 1020 and height 200 * 1020 / 414 = 492.
                                    int itemImageViewHeight = height * itemImageViewWidth / 414;//将控件高度等比例于设计稿2倍图
                                    LogUtils.d(TAG, "xiaohuishuo控件宽度--viewWidth:" + itemImageViewWidth + "--返回的高度:" + height + "--计算比例后的控件高度:" + itemImageViewHeight);
                                    ViewGroup.LayoutParams layoutParams = iv_imageModel_image.getLayoutParams();
                                    layoutParams.height = itemImageViewHeight;
                                    iv_imageModel_image.setLayoutParams(layoutParams);
                                    if (!(imageUrl.startsWith("http")) && !imageUrl.equals("")) {
                                        imageUrl = ServerUrl.BASE_URL + imageUrl;
                                    }
                                    LogUtils.d(TAG, "ImageUrlAA" + imageUrl);
                                    // Corners rounded by 10 dp converted to pixels, with
                                    // ic_default_error as placeholder and error image.
                                    RoundedCorners roundedCorners = new RoundedCorners((int) Utils.dp2px(mContext, 10));
                                    RequestOptions requestOptions = new RequestOptions().error(R.drawable.ic_default_error)
                                            .placeholder(R.drawable.ic_default_error)
                                            .transform(roundedCorners);
                                    Glide.with(mContext).load(imageUrl).apply(requestOptions).into(iv_imageModel_image);
                                    tv_imageModel_title.setText(recommendInfoModelBean.getTitle());
                                    if (!subTitle.equals("")) {
                                        tv_imageModel_subTitle.setText(subTitle);
                                        tv_imageModel_subTitle.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_imageModel_subTitle.setVisibility(View.GONE);
                                    }
                                    if (fontSize > 0) {
                                        tv_imageModel_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                                    }
                                    if ("".equals(icon) && "".equals(iconTitle) && "".equals(detail)) {
                                        rl_main_item.setVisibility(View.GONE);
                                    } else {
                                        rl_main_item.setVisibility(View.VISIBLE);
                                        if ("".equals(icon)) {
                                            iv_imageModel_icon.setVisibility(View.GONE);
                                        } else {
                                            RequestOptions loadIconOptions = new RequestOptions()
                                                    .error(R.drawable.ic_run_selected)
                                                    .placeholder(R.drawable.ic_run_selected)
                                                    .circleCrop();
                                            Glide.with(mContext).load(icon).apply(loadIconOptions).into(iv_imageModel_icon);
                                        }
                                        if (!"".equals(iconTitle)) {
                                            tv_imageModel_icon_title.setText(iconTitle);
                                        }
                                        if ("".equals(detail)) {
                                            tv_imageModel_detail.setVisibility(View.GONE);
                                        } else {
                                            tv_imageModel_detail.setVisibility(View.VISIBLE);
                                            tv_imageModel_detail.setText(detail);
                                        }
                                    }
                                    break;
                                // An empty or unknown displayMode lands here. With no image a
                                // centred title layout is used, and with an image the default
                                // picture-and-text layout.
                                case "":
                                default: {//无图片时为居中标题样式，否则为默认图文样式
                                    if (imageUrl.isEmpty()) {
                                        item = inflater.inflate(R.layout.item_recommend_content_title, ll_content_info, false);
                                        TextView tv_titleModel_title = item.findViewById(R.id.tv_titleModel_title);
                                        TextView tv_titleModel_subTitle = item.findViewById(R.id.tv_titleModel_subTitle);
                                        rl_main_item = item.findViewById(R.id.rl_titleModel_icon);
                                        ImageView iv_titleModel_icon = item.findViewById(R.id.iv_titleModel_icon);
                                        TextView tv_titleModel_icon_title = item.findViewById(R.id.tv_titleModel_icon_title);
                                        TextView tv_titleModel_detail = item.findViewById(R.id.tv_titleModel_detail);
                                        String titleAction = recommendInfoModelBean.getAction();
                                        // ClickMore and ListEnd titles take the server font size,
                                        // the subtitle colour and a transparent card background.
                                        // All other titles use 16 and the title colour on the
                                        // rounded card background.
                                        if ("ClickMore".equals(titleAction) || "ListEnd".equals(titleAction)) {
                                            tv_titleModel_title.setTextSize((float) recommendInfoModelBean.getTitleFontSize());
                                            tv_titleModel_title.setTextColor(SkinCompatResources.getColor(mContext, R.color.subTitleColor));
                                            contentOutsideHolder.itemView.setBackgroundColor(SkinUtils.getColor(requireActivity(), R.color.transparent));
                                        } else {
                                            tv_titleModel_title.setTextSize(16);
                                            tv_titleModel_title.setTextColor(SkinCompatResources.getColor(mContext, R.color.titleColor));
                                            contentOutsideHolder.itemView.setBackgroundResource(R.drawable.shape_circle_solid_2a2a2a);
                                        }
                                        String title1 = recommendInfoModelBean.getTitle();
                                        if ("".equals(title1)) {
                                            tv_titleModel_title.setVisibility(View.GONE);
                                        } else {
                                            tv_titleModel_title.setText(title1);
                                            tv_titleModel_title.setVisibility(View.VISIBLE);
                                            // A positive server size is applied in sp on top of
                                            // the size set above.
                                            if (fontSize > 0) {
                                                tv_titleModel_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                                            }
                                        }
                                        String subtitle = recommendInfoModelBean.getSubTitle();
                                        if ("".equals(subtitle)) {
                                            tv_titleModel_subTitle.setVisibility(View.GONE);
                                        } else {
                                            tv_titleModel_subTitle.setText(subtitle);
                                            tv_titleModel_subTitle.setVisibility(View.VISIBLE);
                                            if (subTitleFontSize > 0) {
                                                tv_titleModel_subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subTitleFontSize);
                                            }
                                        }
                                        if ("".equals(detail)) {
                                            tv_titleModel_detail.setVisibility(View.GONE);
                                        } else {
                                            tv_titleModel_detail.setText(detail);
                                            tv_titleModel_detail.setVisibility(View.VISIBLE);
                                        }
                                        // The icon row is hidden only when both icon and iconTitle
                                        // are empty; a non-empty icon is loaded with a circle
                                        // crop.
                                        if ("".equals(icon) && "".equals(iconTitle)) {
                                            rl_main_item.setVisibility(View.GONE);
                                        } else {
                                            rl_main_item.setVisibility(View.VISIBLE);
                                            if ("".equals(icon)) {
                                                iv_titleModel_icon.setVisibility(View.GONE);
                                            } else {
                                                RequestOptions requestOptions1 = new RequestOptions()
                                                        .error(R.drawable.ic_run_selected)
                                                        .placeholder(R.drawable.ic_run_selected)
                                                        .circleCrop();
                                                Glide.with(mContext).load(icon).apply(requestOptions1).into(iv_titleModel_icon);
                                            }
                                            if (!"".equals(iconTitle)) {
                                                tv_titleModel_icon_title.setText(iconTitle);
                                            }
                                        }
                                        // The detail text is aligned to the right and to the
                                        // bottom of the lowest visible element: the icon row,
                                        // otherwise the subtitle, otherwise the title.
                                        if (rl_main_item.getVisibility() == View.VISIBLE){
                                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tv_titleModel_detail.getLayoutParams();
                                            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            params2.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.rl_titleModel_icon);
                                            tv_titleModel_detail.setLayoutParams(params2);
                                        }else if (tv_titleModel_subTitle.getVisibility() == View.VISIBLE){
                                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tv_titleModel_detail.getLayoutParams();
                                            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            params2.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.tv_titleModel_subTitle);
                                            tv_titleModel_detail.setLayoutParams(params2);
                                        }else if (tv_titleModel_title.getVisibility() == View.VISIBLE){
                                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tv_titleModel_detail.getLayoutParams();
                                            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            params2.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.tv_titleModel_title);
                                            tv_titleModel_detail.setLayoutParams(params2);
                                        }
                                        // Ends the title layout here, so the default image layout
                                        // below is only reached when an image URL exists.
                                        break;
                                    }
                                    item = inflater.inflate(R.layout.item_recommend_content_default, ll_content_info, false);
                                    FilletImageView niv_defaultModel_image = item.findViewById(R.id.niv_defaultModel_image);
                                    TextView tv_defaultModel_title = item.findViewById(R.id.tv_defaultModel_title);
                                    TextView tv_defaultModel_subTitle = item.findViewById(R.id.tv_defaultModel_subTitle);
                                    TextView tv_defaultModel_detail = item.findViewById(R.id.tv_defaultModel_detail);
                                    rl_main_item = item.findViewById(R.id.rl_defaultModel_icon);
                                    ImageView iv_defaultModel_icon = item.findViewById(R.id.iv_defaultModel_icon);
                                    TextView tv_defaultModel_icon_title = item.findViewById(R.id.tv_defaultModel_icon_title);
                                    // Default layout: image on one side with title, subtitle and
                                    // detail. ic_logo is shown while loading and on error.
                                    RequestOptions defaultOptions = new RequestOptions()
                                            .error(R.drawable.ic_logo)
                                            .placeholder(R.drawable.ic_logo);
                                    if (!(imageUrl.startsWith("http")) && !imageUrl.equals("")) {
                                        imageUrl = ServerUrl.BASE_URL + imageUrl;
                                    }
                                    Glide.with(RunNormalViewPagerFragment.this).load(imageUrl).apply(defaultOptions).into(niv_defaultModel_image);
                                    tv_defaultModel_title.setText(recommendInfoModelBean.getTitle());
                                    if (fontSize > 0) {
                                        tv_defaultModel_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                                    }
                                    String defaultSubTitle = recommendInfoModelBean.getSubTitle();
                                    if ("".equals(defaultSubTitle)) {
                                        tv_defaultModel_subTitle.setVisibility(View.GONE);
                                    } else {
                                        tv_defaultModel_subTitle.setText(defaultSubTitle);
                                        tv_defaultModel_subTitle.setVisibility(View.VISIBLE);
                                        if (subTitleFontSize > 0) {
                                            tv_defaultModel_subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subTitleFontSize);
                                        }
                                    }
                                    String defaultDetail = recommendInfoModelBean.getDetail();
                                    if ("".equals(defaultDetail)) {
                                        tv_defaultModel_detail.setVisibility(View.GONE);
                                    } else {
                                        tv_defaultModel_detail.setText(defaultDetail);
                                        tv_defaultModel_detail.setVisibility(View.VISIBLE);
                                    }
                                    // Without an icon row the detail is aligned to the image's
                                    // bottom; with one, to the icon row's bottom.
                                    if ("".equals(icon) && "".equals(iconTitle)) {
                                        rl_main_item.setVisibility(View.GONE);
                                        RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) tv_defaultModel_detail.getLayoutParams();
                                        detailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        detailParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.niv_defaultModel_image);
                                        tv_defaultModel_detail.setLayoutParams(detailParams);
                                    } else {
                                        rl_main_item.setVisibility(View.VISIBLE);
                                        RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) tv_defaultModel_detail.getLayoutParams();
                                        detailParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        detailParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_defaultModel_icon);
                                        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) rl_main_item.getLayoutParams();
                                        tv_defaultModel_detail.setLayoutParams(detailParams);
                                        if ("".equals(icon)) {
                                            iv_defaultModel_icon.setVisibility(View.GONE);
                                        } else {
                                            RequestOptions defaultIconOptions = new RequestOptions()
                                                    .error(R.drawable.ic_run_selected)
                                                    .placeholder(R.drawable.ic_run_selected)
                                                    .circleCrop();
                                            Glide.with(mContext).load(icon).apply(defaultIconOptions).into(iv_defaultModel_icon);
                                        }
                                        if (!"".equals(iconTitle)) {
                                            tv_defaultModel_icon_title.setText(iconTitle);
                                        }
                                    }
                                    break;
                                }
                                // Video row: lazy GSY player setup with its title and back button
                                // hidden, a custom fullscreen button, an optional cover image, and
                                // a callback that hides the text overlay and records the playing
                                // position when preparation starts.
                                case "Multimedia"://视频播放
                                    item = inflater.inflate(R.layout.item_recommend_video, ll_content_info, false);
                                    TextView tv_video_title = item.findViewById(R.id.tv_video_title);
                                    TextView tv_video_subtitle = item.findViewById(R.id.tv_video_subtitle);
                                    XTCoverVideo xtv_item_recommend_video = item.findViewById(R.id.xtv_item_recommend_video);
                                    String videoTitle = recommendInfoModelBean.getTitle();
                                    String videoUrl = recommendInfoModelBean.getPlayUrl();
                                    tv_video_title.setText(videoTitle);
                                    tv_video_subtitle.setText(subTitle);

                                    // setUpLazy defers preparing the player until play is pressed,
                                    // with caching while playing enabled.
                                    xtv_item_recommend_video.setUpLazy(videoUrl, true, null, null, videoTitle);
                                    //隐藏title
                                    xtv_item_recommend_video.getTitleTextView().setVisibility(View.GONE);
                                    //隐藏返回键
                                    xtv_item_recommend_video.getBackButton().setVisibility(View.GONE);
                                    //设置全屏按键功能
                                    xtv_item_recommend_video.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens this player in a fullscreen window, hiding the
                                            // action bar and status bar.
                                            xtv_item_recommend_video.startWindowFullscreen(mContext, true, true);
                                        }
                                    });
                                    // The play tag and position identify this row's player to
                                    // GSYVideoManager, so the shared player instance matches the
                                    // right row when the list scrolls.
                                    xtv_item_recommend_video.setPlayTag(videoTitle);
                                    xtv_item_recommend_video.setPlayPosition(position);
                                    xtv_item_recommend_video.setAutoFullWithSize(true);
                                    xtv_item_recommend_video.setReleaseWhenLossAudio(true);
                                    xtv_item_recommend_video.setShowFullAnimation(true);
                                    xtv_item_recommend_video.setIsTouchWiget(false);
                                    //配置图片
                                    if(imageUrl!=null && !imageUrl.equals("")){
                                        // A cover is added only when an image URL exists;
                                        // otherwise the player keeps its default thumbnail.
                                        ImageView imageView = new ImageView(mContext);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        Glide.with(mContext).load(imageUrl).into(imageView);
                                        xtv_item_recommend_video.setThumbImageView(imageView);//加载封面
                                    }
                                    xtv_item_recommend_video.setVideoAllCallBack(new VideoAllCallBack() {
                                        @Override
                                        public void onStartPrepared(String url, Object... objects) {
                                            tv_video_title.setVisibility(View.GONE);
                                            tv_video_subtitle.setVisibility(View.GONE);
                                            // Recorded so onViewDetachedFromWindow can pause
                                            // playback when this row leaves the screen.
                                            playingPosition = position;
                                        }

                                        @Override
                                        public void onPrepared(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStartIcon(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStartError(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStop(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStopFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickResume(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickResumeFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickSeekbar(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickSeekbarFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onAutoComplete(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onEnterFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onQuitFullscreen(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onQuitSmallWidget(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onEnterSmallWidget(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onTouchScreenSeekVolume(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onTouchScreenSeekPosition(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onTouchScreenSeekLight(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onPlayError(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickStartThumb(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickBlank(String url, Object... objects) {

                                        }

                                        @Override
                                        public void onClickBlankFullscreen(String url, Object... objects) {

                                        }
                                    });
                                    // A global GSYVideoType setting, so it affects every player in
                                    // the app, not only this row.
                                    GSYVideoType.setShowType(4);//设置视频画面比例
                                    break;
                                // Each of these modes builds its own view from the info model and
                                // the activity and handles its own clicks; no icon row is wired
                                // for them here.
                                case "MoneyRun"://奔跑资产点击兑换狗币界面
                                    item = new MoneyRun(ll_content_info, recommendInfoModelBean, requireActivity()).fromInfoModelBeansToView();
                                    break;
                                case "LeftIconBottomTag"://左侧图标+左侧大号文字，底部inTag
                                    item = new LeftIconBottomTag(ll_content_info, recommendInfoModelBean, requireActivity()).fromInfoModelBeansToView();
                                    break;
                                case "LeftIcon"://只有左侧大图标
                                    item = new LeftIcon(ll_content_info, recommendInfoModelBean, requireActivity()).fromInfoModelBeansToView();
                                    break;
                                case "RightImage"://左右两侧图+文字，底部可inTag
                                    item = new RightImage(ll_content_info, recommendInfoModelBean, requireActivity()).fromInfoModelBeansToView();
                                    break;
                                case "ThreeImages"://下方三张大图
                                    item = new ThreeImages(ll_content_info, recommendInfoModelBean, requireActivity()).fromInfoModelBeansToView();
                                    break;
                                case "BottomVideo"://底部视频样式
                                    // This mode also receives the adapter position.
                                    item = new BottomVideo(ll_content_info, recommendInfoModelBean, requireActivity(), position).fromInfoModelBeansToView();
                                    break;
                                case "HpStudioView"://工作室
                                    item = new HpLandView(ll_content_info, recommendInfoModelBean, requireActivity()).fromInfoModelBeansToView();
                                    break;
                                case "ShoeLife"://跑鞋生活卡片
                                    item = new ShoeLife(ll_content_info, recommendInfoModelBean, requireActivity()).fromInfoModelBeansToView();
                            }
                            if (rl_main_item != null) {
                                rl_main_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new ActionSolveUtils(requireActivity()).onClickRecommendItem(recommendInfoModelBean.getIconAction(), recommendInfoModelBean.getIconActionId());
                                    }
                                });
                            }
                            // Each info model becomes one child of the group container, in list
                            // order.
                            ll_content_info.addView(item);
                            // Row click is chosen by action. XiaohuiShuo opens the detail only
                            // when the title starts with a fixed prefix, HPVideo passes id and
                            // image, ClickMore expands the list, ListEnd does nothing, and any
                            // other action runs with its id.
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("XiaohuiShuo".equals(recommendInfoModelBean.getAction())) {
                                        if(recommendInfoModelBean.getTitle().startsWith("小会说")){
                                            mHomeActivity.showXiaoHuiShuoDetail(recommendInfoModelBean.getTitle(),recommendInfoModelBean.getImage());
                                        }
                                    } else if ("HPVideo".equals(recommendInfoModelBean.getAction())){
                                        mHomeActivity.getFragmentInstance(RunNormalViewPagerFragment.this,position);
                                        new ActionSolveUtils(requireActivity()).onClickRecommendItem(recommendInfoModelBean.getAction(), recommendInfoModelBean.getId(),recommendInfoModelBean.getImage());
                                    } else if ("ClickMore".equals(recommendInfoModelBean.getAction())) {
                                        LogUtils.d(TAG, "onBindViewHolder--clickMoreIndex:" + clickMoreIndex + "--clickMoreCount:" + clickMoreCount);
                                        // Removes the tapped ClickMore row and appends the next
                                        // slice. Example: ClickMore at mInitData index 4 is
                                        // removed at data index 4 - 0 and groups 5..9 are
                                        // appended. The next ClickMore, at mInitData 9, now sits
                                        // at data index 9 - 1 = 8, which clickMoreCount 1 accounts
                                        // for.
                                        mAdapter.remove(clickMoreIndex - clickMoreCount, 1);
                                        mAdapter.addAll(getPartDataList(clickMoreIndex + 1));
                                        // Incremented only after the remove, because the remove
                                        // index uses the count of expansions done before this one.
                                        clickMoreCount++;
                                    } else if (!"ListEnd".equals(recommendInfoModelBean.getAction())) {
                                        // Registers the clicked position with the activity before
                                        // the action runs, matching the call lazyLoad makes with
                                        // 0.
                                        mHomeActivity.getFragmentInstance(RunNormalViewPagerFragment.this,position);
                                        new ActionSolveUtils(requireActivity()).onClickRecommendItem(recommendInfoModelBean.getAction(), recommendInfoModelBean.getId());
                                    }
                                }
                            });
                        }
                        // In the per-model mode, header and footer taps run their own actions.
                        // HListView wires the same two handlers; other group modes leave any
                        // handlers set earlier on the holder.
                        contentOutsideHolder.rl_content_header.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ActionSolveUtils(requireActivity()).onClickRecommendItem(recommendBean.getHeaderAction(), recommendBean.getHeaderActionId());
                            }
                        });
                        contentOutsideHolder.rl_content_footer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ActionSolveUtils(requireActivity()).onClickRecommendItem(recommendBean.getFooterAction(), recommendBean.getFooterActionId());
                            }
                        });
                        break;
                    // Group modes build one view from the whole info-model list.
                    case "AdImages"://横滑大小图  √
                        ll_content_info.addView(new AdImages(ll_content_info, recommendBean.getInfoModels(), requireActivity()).fromInfoModelBeansToView());
                        break;
                    case "FourCards"://两行两列  √
                        ll_content_info.addView(new FourCards(ll_content_info, recommendBean.getInfoModels(), requireActivity()).fromInfoModelBeansToView());
                        break;
                    case "RightBigImage"://右侧大图显示完整版  √
                        ll_content_info.addView(new RightBigImage(ll_content_info, recommendBean.getInfoModels(), requireActivity()).fromInfoModelBeansToView());
                        break;
                    // ThreeCards and HButtons also hide the group's header and footer bars,
                    // whatever text they carry.
                    case "ThreeCards"://三列卡片  √
                        ll_content_info.addView(new ThreeCards(ll_content_info, recommendBean.getInfoModels(), requireActivity()).fromInfoModelBeansToView());
                        //去掉其内容的头部、底部
                        contentOutsideHolder.rl_content_header.setVisibility(View.GONE);
                        contentOutsideHolder.rl_content_footer.setVisibility(View.GONE);
                        break;
                    case "AdImage"://广告-图片滑动-图片放大缩小
                        ll_content_info.addView(new AdImage(ll_content_info, recommendBean.getInfoModels(), requireActivity()).fromInfoModelBeansToView());
                        break;
                    case "HButtons"://横滑功能按键
                        ll_content_info.addView(new HButtons(ll_content_info, recommendBean.getInfoModels(), requireActivity()).fromInfoModelBeansToView());
                        //去掉其内容的头部、底部
                        contentOutsideHolder.rl_content_header.setVisibility(View.GONE);
                        contentOutsideHolder.rl_content_footer.setVisibility(View.GONE);
                        break;
                    case "HListView"://横滑默认样式
                        ll_content_info.addView(new HListView(ll_content_info, recommendBean.getInfoModels(), requireActivity()).fromInfoModelBeansToView());
                        contentOutsideHolder.rl_content_header.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ActionSolveUtils(requireActivity()).onClickRecommendItem(recommendBean.getHeaderAction(), recommendBean.getHeaderActionId());
                            }
                        });
                        contentOutsideHolder.rl_content_footer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ActionSolveUtils(requireActivity()).onClickRecommendItem(recommendBean.getFooterAction(), recommendBean.getFooterActionId());
                            }
                        });
                        break;
                    case "FourSquareCards"://四宫格图片样式  √
                        ll_content_info.addView(new FourSquareCards(ll_content_info, recommendBean.getInfoModels(), requireActivity()).fromInfoModelBeansToView());
                        break;
                    default:
                        break;
                }
            }
        }
        /**
         * Returning the position gives every row its own view type, which keeps the header
         * distinct and prevents holder reuse between rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        /**
         * Pauses only when the detached row is the one whose video last started preparing; other
         * detached rows do not affect playback.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            int adapterPosition = holder.getAdapterPosition();
            LogUtils.d(TAG, "onViewDetachedFromWindow--adapterPosition:" + adapterPosition);
            if (adapterPosition == playingPosition) {
                GSYVideoManager.onPause();
            }
        }

        /**
         * One extra item for the header row.
         */
        @Override
        public int getItemCount() {
            return mAdapterData.size() + 1;
        }
        /**
         * Removes itemCount rows starting at startPosition, each removal shifting the rest down.
         * It notifies at startPosition + 1 to skip the header, so startPosition is a data index,
         * not an adapter position.
         */
        protected void remove(int startPosition, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mAdapterData.remove(startPosition);
            }
            notifyItemRangeRemoved(startPosition + 1, itemCount);
        }
        /**
         * Empties the rows and notifies a full change, so the header row is rebound too.
         */
        private void removeAll() {
            LogUtils.d(TAG, "removeAll-mAdapterData.size:" + mAdapterData.size());
            mAdapterData.clear();
            notifyDataSetChanged();
        }
        public void add(JSONObject data, int position) {
            mAdapterData.add(position, data);
            notifyItemInserted(position);
        }
        /**
         * Appends after the current rows. With 3 data rows (adapter items 0..3) and 2 new ones,
         * insertion is notified at position 4 with a count of 2.
         */
        private void addAll(List<JSONObject> list) {
            int initSize = mAdapterData.size();
            LogUtils.d(TAG, "addAll-initSize:" + initSize + "--list.size():" + list.size());
            mAdapterData.addAll(mAdapterData.size(), list);
            notifyItemRangeInserted(initSize + 1, list.size());
        }
        /**
         * Handles taps on header views by id. Friend-list and map actions check their parent
         * fragment for null, while the calendar action reads scheduleIndex directly.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_concerned_friend_list://查看关注好友
                    if(runNormalFragment!=null){
                        runNormalFragment.showConcernedFriendList();
                    }
                    break;
                case R.id.tv_friend_name://进入好友日程界面
                // Both labels open the calendar: the own id when scheduleIndex is 0, otherwise the
                // friend at scheduleIndex - 1.
                case R.id.tv_day_of_week://进入我的日程界面
                    String friendDiary=(runNormalFragment.scheduleIndex == 0) ? AppConfig.USER_ID : AppConfig.RECOMMEND_USERS_ARRAY.get(runNormalFragment.scheduleIndex - 1).getUserId();
                    new ActionSolveUtils(requireActivity()).onClickRecommendItem("Calendar", friendDiary);
                    break;
                case R.id.iv_search://搜索
                    // The search and address-list screens are opened only when resolveActivity
                    // finds a match.
                    Intent searchIntent = new Intent(mContext, SearchActivity.class);
                    if (mContext.getPackageManager().resolveActivity(searchIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(searchIntent);
                    }
                    break;
                case R.id.tv_toMap://跳转到地图模式
                    if(runFragment!=null){
                        // Asks RunFragment to switch to its fragment number 1.
                        runFragment.switchFragment(1);
                    }
                    break;
                case R.id.iv_guide_friend://进入通讯录页面
                    Intent intentToAddressList = new Intent(mContext, AddressListActivity.class);
                    // The address list is opened with List_Type set to Make_Task.
                    intentToAddressList.putExtra("List_Type", "Make_Task");
                    if (mContext.getPackageManager().resolveActivity(intentToAddressList, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(intentToAddressList);
                    }
                    break;
                case R.id.tv_heart_rate://点击跳转到心率数据样式
                    new ActionSolveUtils(requireActivity()).onClickRecommendItem("HeartRate", "");
                    break;
            }
        }
        /**
         * Holds views for both header variants. Binding shows rl_mine_head or rl_friend_head
         * depending on scheduleIndex and hides the other.
         */
        private class ItemHeaderHolder extends RecyclerView.ViewHolder {
            public ItemHeaderHolder(View itemView) {
                super(itemView);
                rl_mine_head = itemView.findViewById(R.id.rl_mine_head);
                tv_location_weather = itemView.findViewById(R.id.tv_location_weather);
                tv_day_of_week = itemView.findViewById(R.id.tv_day_of_week);
                tv_user_relationship = itemView.findViewById(R.id.tv_user_relationship);
                tv_heart_rate = itemView.findViewById(R.id.tv_heart_rate);
                iv_search = itemView.findViewById(R.id.iv_search);
                iv_guide_friend = itemView.findViewById(R.id.iv_guide_friend);
                tv_toMap = itemView.findViewById(R.id.tv_toMap);
                nlc_home = itemView.findViewById(R.id.nlc_home);
                hpcrm_home_card = itemView.findViewById(R.id.hpcrm_home_card);
                hpcrm_tem_card = itemView.findViewById(R.id.hpcrm_tem_card);
                rl_friend_head = itemView.findViewById(R.id.rl_friend_head);
                iv_recommend_friend_head = itemView.findViewById(R.id.iv_recommend_friend_head);
                tv_friend_day_of_week = itemView.findViewById(R.id.tv_friend_day_of_week);
                tv_friend_name = itemView.findViewById(R.id.tv_friend_name);
                tv_concerned_friend_list = itemView.findViewById(R.id.tv_concerned_friend_list);
            }
            //我的头部日程条目
            RelativeLayout rl_mine_head;
            TextView tv_location_weather;
            TextView tv_day_of_week;
            TextView tv_user_relationship;
            TextView tv_heart_rate;
            ImageView iv_search;
            ImageView iv_guide_friend;
            TextView tv_toMap;
            NotificationListComposeView nlc_home;
            HuiPaoCrmCardComposeView hpcrm_home_card;
            HuiPaoCrmCardComposeView hpcrm_tem_card;

            //推荐的朋友日程头部-条目
            RelativeLayout rl_friend_head;
            ImageView iv_recommend_friend_head;
            TextView tv_friend_day_of_week;
            TextView tv_friend_name;
            TextView tv_concerned_friend_list;
        }
        /**
         * Shell for one content group: header bar, more row, container for the per-model views,
         * and footer bar. Bind clears the container every time.
         */
        private class ItemContentOutsideHolder extends RecyclerView.ViewHolder {
            public ItemContentOutsideHolder(View itemView) {
                super(itemView);
                rl_content_header = itemView.findViewById(R.id.rl_content_header);
                tv_content_header_text = itemView.findViewById(R.id.tv_content_header_text);
                rl_more_item = itemView.findViewById(R.id.rl_more_item);
                ll_content_info = itemView.findViewById(R.id.ll_content_info);
                tv_more_item_title = itemView.findViewById(R.id.tv_more_item_title);
                rl_content_footer = itemView.findViewById(R.id.rl_content_footer);
                iv_content_footer_icon = itemView.findViewById(R.id.iv_content_footer_icon);
                tv_content_footer_text = itemView.findViewById(R.id.tv_content_footer_text);
            }

            //所有一级内容-条目
            RelativeLayout rl_content_header;
            TextView tv_content_header_text;
            RelativeLayout rl_more_item;
            LinearLayout ll_content_info;
            TextView tv_more_item_title;
            RelativeLayout rl_content_footer;
            ImageView iv_content_footer_icon;
            TextView tv_content_footer_text;

        }
    }
    //处理 --> 好友日程界面  下拉刷新上拉加载的文字显示
    public class MyHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
        /**
         * These texts are fields rather than constants so setText can switch them between the
         * default wording and wording built around a friend's name. onStateChanged and onFinish
         * read them.
         */
        private String REFRESH_HEADER_PULLING = "下拉可以刷新";
        private String REFRESH_HEADER_RELEASE = "释放立即刷新";
        private String REFRESH_HEADER_REFRESHING = "正在刷新...";
        private String REFRESH_HEADER_FINISH = "刷新完成";
        private String REFRESH_HEADER_FAILED = "刷新失败";
        protected SharedPreferences mShared;

        public MyHeader(Context context) {
            this(context, null);
        }

        public MyHeader(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Applies ClassicsHeader styleable attributes. With null attrs, as from the one-argument
         * constructor, hasValue is false, so grey arrow and progress drawables, 16 sp text and a
         * 10 dp right margin are used.
         */
        public MyHeader(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.setGravity(Gravity.CENTER);
            View arrowView = mArrowView;
            View progressView = mProgressView;
            LinearLayout centerLayout = mCenterLayout;
            DensityUtil density = new DensityUtil();
            // The TypedArray is read for every setting below and recycled only after the last
            // read.
            TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader);
            RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
            RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
            LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpText.topMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextTimeMarginTop, density.dip2px(0));
            lpProgress.rightMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableMarginRight, density.dip2px(10));
            lpArrow.rightMargin = lpProgress.rightMargin;
            lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.width);
            lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.height);
            lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.width);
            lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.height);
            // The general drawable size is applied after the arrow and progress sizes, so when
            // both are set the general size wins.
            lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.width);
            lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.height);
            lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.width);
            lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.height);
            mFinishDuration = ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration);
            // The spinner style is stored as an ordinal in attributes; with no value the current
            // style's ordinal maps back to itself.
            mSpinnerStyle = SpinnerStyle.values()[ta.getInt(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrow)) {
                mArrowView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableArrow));
            } else {
                mArrowDrawable = new ArrowDrawable();
                mArrowDrawable.setColor(0xff666666);
                mArrowView.setImageDrawable(mArrowDrawable);
            }

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgress)) {
                mProgressView.setImageDrawable(ta.getDrawable(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlDrawableProgress));
            } else {
                mProgressDrawable = new ProgressDrawable();
                mProgressDrawable.setColor(0xff666666);
                mProgressView.setImageDrawable(mProgressDrawable);
            }

            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSizeTitle)) {
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlTextSizeTitle, DensityUtil.dp2px(16)));
            } else {
                mTitleText.setTextSize(16);
            }

            // The title is fixed at 50 dp tall and vertically centred.
            mTitleText.setHeight(DensityUtil.dp2px(50));
            mTitleText.setGravity(Gravity.CENTER_VERTICAL);
            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlPrimaryColor)) {
                setPrimaryColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlPrimaryColor, 0));
            }
            if (ta.hasValue(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlAccentColor)) {
                setAccentColor(ta.getColor(com.scwang.smartrefresh.layout.R.styleable.ClassicsHeader_srlAccentColor, 0));
            }

            ta.recycle();

            // The layout editor preview shows the refreshing text; at runtime the pulling text is
            // shown first.
            mTitleText.setText(isInEditMode() ? REFRESH_HEADER_REFRESHING : REFRESH_HEADER_PULLING);
            mShared = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        }

        /**
         * Changes only the stored texts. The visible text updates at the next state change or
         * finish, which is why queryRecommend sets the labels before a gesture reaches those
         * states.
         */
        private void setText(String friendName) {
            if (friendName == null || friendName.isEmpty()) {
                REFRESH_HEADER_PULLING = "下拉可以刷新";
                REFRESH_HEADER_RELEASE = "释放立即刷新";
                REFRESH_HEADER_REFRESHING = "正在刷新...";
                REFRESH_HEADER_FINISH = "刷新完成";
                REFRESH_HEADER_FAILED = "刷新失败";
            } else {
                REFRESH_HEADER_PULLING = "下拉加载@" + friendName + "的日程";
                REFRESH_HEADER_RELEASE = "释放加载@" + friendName + "的日程";
                REFRESH_HEADER_REFRESHING = "正在加载@" + friendName + "的日程...";
                REFRESH_HEADER_FINISH = "加载完成";
                REFRESH_HEADER_FAILED = "加载失败";
            }
        }

        /**
         * Shows the finish or failure text chosen by setText, then lets the parent return its
         * finish delay.
         */
        @Override
        public int onFinish(RefreshLayout refreshLayout, boolean success) {
            if (success) {
                mTitleText.setText(REFRESH_HEADER_FINISH);
            } else {
                mTitleText.setText(REFRESH_HEADER_FAILED);
            }
            return super.onFinish(refreshLayout, success);
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            // Pulling, or no state, shows the pulling text with the arrow at 0 degrees. Refreshing
            // or released shows the refreshing text and hides the arrow. Release-to-refresh shows
            // the release text and turns the arrow to 180 degrees.
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    mTitleText.setText(REFRESH_HEADER_PULLING);
                    mArrowView.setVisibility(VISIBLE);
                    mArrowView.animate().rotation(0);
                    break;
                case Refreshing:
                case RefreshReleased:
                    mTitleText.setText(REFRESH_HEADER_REFRESHING);
                    mArrowView.setVisibility(GONE);
                    break;
                case ReleaseToRefresh:
                    mTitleText.setText(REFRESH_HEADER_RELEASE);
                    mArrowView.animate().rotation(180);
                    break;
                default:
                    break;
            }
        }

        @Override
        public ClassicsHeader setAccentColor(@ColorInt int accentColor) {
            return super.setAccentColor(accentColor);//必须要调父类方法
        }
    }
    // Footer counterpart of MyHeader with a no-more-data state. Once mNoMoreData is set, the start
    // animator, finish text and state texts are all skipped, and the no-more-data text stays.
    public class MyFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
        private String REFRESH_FOOTER_PULLING = "上拉加载更多";
        private String REFRESH_FOOTER_RELEASE = "释放立即加载";
        private String REFRESH_FOOTER_LOADING = "正在加载...";
        private String REFRESH_FOOTER_FINISH = "加载完成";
        private String REFRESH_FOOTER_FAILED = "加载失败";
        private String REFRESH_FOOTER_NOTHING = "没有更多数据了";
        /**
         * Toggled only through setNoMoreData, which setRefreshHeaderAndFooter reaches through
         * finishLoadMore when no friend follows.
         */
        protected boolean mNoMoreData = false;

        public MyFooter(Context context) {
            this(context, null);
        }

        public MyFooter(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Same attribute handling as MyHeader but with ClassicsFooter attributes, grey title text,
         * and the loading or pulling text set before attributes are read.
         */
        public MyFooter(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            this.setGravity(Gravity.CENTER);
            View arrowView = mArrowView;
            View progressView = mProgressView;
            DensityUtil density = new DensityUtil();
            mTitleText.setTextColor(0xff666666);
            mTitleText.setText(isInEditMode() ? REFRESH_FOOTER_LOADING : REFRESH_FOOTER_PULLING);

            TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);
            RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();

            RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
            lpProgress.rightMargin = ta.getDimensionPixelSize(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableMarginRight, density.dip2px(10));
            lpArrow.rightMargin = lpProgress.rightMargin;
            lpArrow.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
            lpArrow.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
            lpProgress.width = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
            lpProgress.height = ta.getLayoutDimension(com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);
            // As in the header, the general drawable size overrides the separate arrow and
            // progress sizes when both are set.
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
         * Only the pulling, release and loading texts change with the friend name; the finish,
         * failure and no-more-data texts stay fixed.
         */
        private void setText(String friendName) {
            if (friendName == null || friendName.isEmpty()) {
                REFRESH_FOOTER_PULLING = "上拉加载更多";
                REFRESH_FOOTER_RELEASE = "释放立即加载";
                REFRESH_FOOTER_LOADING = "正在加载...";
            } else {
                REFRESH_FOOTER_PULLING = "上拉加载@" + friendName + "的日程";
                REFRESH_FOOTER_RELEASE = "释放加载@" + friendName + "的日程";
                REFRESH_FOOTER_LOADING = "正在加载@" + friendName + "的日程...";
            }
        }

        /**
         * The loading spinner is not started once there is no more data, so the footer keeps
         * showing the no-more-data text.
         */
        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int footerHeight, int extendHeight) {
            if (!mNoMoreData) super.onStartAnimator(refreshLayout, footerHeight, extendHeight);
        }

        /**
         * In the normal state it shows the finish or failure text and returns the parent's delay.
         * With no more data it returns 0 and leaves the text unchanged.
         */
        @Override
        public int onFinish(RefreshLayout refreshLayout, boolean success) {
            if (!mNoMoreData) {
                mTitleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
                return super.onFinish(refreshLayout, success);
            }
            return 0;
        }

        /**
         * Primary colours are forwarded only when the spinner style is FixedBehind; otherwise the
         * call is ignored.
         */
        @Override
        @Deprecated
        public void setPrimaryColors(@ColorInt int... colors) {
            if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
                super.setPrimaryColors(colors);
            }
        }

        /**
         * Acts only on a real change. Setting it shows the no-more-data text and hides the arrow;
         * clearing it restores the pulling text and arrow. It always returns true.
         */
        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            if (mNoMoreData != noMoreData) {
                mNoMoreData = noMoreData;
                final View arrowView = mArrowView;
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
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            final View arrowView = mArrowView;
            if (!mNoMoreData) {
                switch (newState) {
                    // None makes the arrow visible and deliberately falls through to PullUpToLoad,
                    // which sets the pulling text and turns the arrow to 180 degrees.
                    case None:
                        arrowView.setVisibility(VISIBLE);
                    case PullUpToLoad:
                        mTitleText.setText(REFRESH_FOOTER_PULLING);
                        arrowView.animate().rotation(180);
                        break;
                    // Loading hides the arrow and shows the loading text; release-to-load turns
                    // the arrow back to 0 degrees.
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
    // Builds the header day label: today, yesterday or tomorrow for offsets 0, -1 and 1, otherwise
    // the month and day of the shifted date, then a comma and the full weekday name in the default
    // locale. Offset 3 gives the date three days ahead and that day's weekday.
    private String getTopDayOfWeek(int viewPagerItem) {
        DateTime now = DateTime.now();
        DateTime plus = now.plusDays(viewPagerItem);
        String string = new SimpleDateFormat("MM月dd日").format(plus.toDate());
        String week = new SimpleDateFormat("EEEE").format(plus.toDate());
        String today;
        if (viewPagerItem == 0) {
            today = "今天";
        } else if (viewPagerItem == -1) {
            today = "昨天";
        } else if (viewPagerItem == 1) {
            today = "明天";
        } else {
            today = string;
        }
        return today + "," + week;
    }
    //onPause时释放所有本地视频
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
        // Pausing the fragment releases all videos, not only pauses them, so playback restarts
        // from scratch when resumed.
        GSYVideoManager.releaseAllVideos();
    }

    //将 RecommendInfoModelBean 添加到数据库
    private void addRecommendInfoModelBeanRecord(final RecommendInfoModelBean recommendInfoModelBean, Realm realm) {
        // Upserts the model asynchronously and closes the given Realm in both callbacks, so the
        // caller hands over ownership of the instance. On success it asks
        // /mission/querySelfMission for the task with this model's id and stores a successful
        // result through addTaskRecord.
        String id=recommendInfoModelBean.getId();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealmOrUpdate replaces any row with the same primary key, so storing the
                // same model again updates it instead of adding a copy.
                realm.copyToRealmOrUpdate(recommendInfoModelBean);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.i("虾条", "addRecommendInfoModelBeanRecord--realm--onSuccess");
                // Async transaction callbacks run on the thread that started the transaction, so
                // the instance is closed on the thread that opened it.
                realm.close();
                Map<String, String> context = Utils.getBaseParams();
                context.put("id", id);
                FormRequest formRequest = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/mission/querySelfMission", context, new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData responseData) {
                        LogUtils.d(TAG, "addRecommendInfoModelBeanRecord--response:" + responseData.toString());
                        try {
                            JSONObject jo = new JSONObject(responseData.getResponseBody());
                            if (jo.optBoolean("success")) {
                                JSONObject valueObj = jo.optJSONObject("value");
                                // The "value" object of a successful response is mapped to a Task
                                // with Gson; a JSON error is only printed.
                                Task task = new Gson().fromJson(valueObj.toString(), Task.class);
                                // A new instance, since this method's parameter was closed on
                                // success. addTaskRecord closes it.
                                addTaskRecord(task, Realm.getDefaultInstance());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(IOException error) {
                        LogUtils.d(TAG, "addRecommendInfoModelBeanRecord--error:" + error.getMessage());
                    }
                });
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtils.i("虾条", "addRecommendInfoModelBeanRecord--realm--onError: " + error.getMessage());
                realm.close();
            }
        });
    }
    // Same ownership rule: the passed instance is closed in both the success and error callbacks.
    private void addTaskRecord(final Task task, Realm realm) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(task);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.i("虾条", "addTaskRecord--realm--onSuccess");
                realm.close();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtils.i("虾条", "addTaskRecord--realm--onError: " + error.getMessage());
                realm.close();
            }
        });
    }
    //本地 Json数据转化 Bean  start
    public RecommendBean infoBeanToRecommendBean(String header, RecommendInfoModelBean recommendInfoModelBean) {
        // Wraps one info model in a group with the given header.
        RecommendBean infoBeanToRecommendBean = new RecommendBean();
        infoBeanToRecommendBean.setHeader(header);
        List<RecommendInfoModelBean> recommendInfoModelBeans = new ArrayList<>();
        recommendInfoModelBeans.add(recommendInfoModelBean);
        infoBeanToRecommendBean.setInfoModels(recommendInfoModelBeans);
        return infoBeanToRecommendBean;
    }

    // Wraps one info model in a group with no header set.
    public RecommendBean infoBeanToRecommendBean(RecommendInfoModelBean recommendInfoModelBean) {
        RecommendBean infoBeanToRecommendBean = new RecommendBean();
        List<RecommendInfoModelBean> recommendInfoModelBeans = new ArrayList<>();
        recommendInfoModelBeans.add(recommendInfoModelBean);
        infoBeanToRecommendBean.setInfoModels(recommendInfoModelBeans);
        return infoBeanToRecommendBean;
    }

    // Wraps an existing list in a group with the given header; the list is used as is, not copied.
    public RecommendBean infoBeanToRecommendBean(String header, List<RecommendInfoModelBean> recommendInfoModelBeans) {
        RecommendBean infoBeanToRecommendBean = new RecommendBean();
        infoBeanToRecommendBean.setHeader(header);
        infoBeanToRecommendBean.setInfoModels(recommendInfoModelBeans);
        return infoBeanToRecommendBean;
    }

    // Serialises groups to the JSON shape the adapter parses back with Gson. Only header, foot,
    // their icons and actions, and infoModels are written, so groupDisplayMode, background and
    // more keep whatever defaults RecommendBean gives them when read back.
    public List<JSONObject> recommendBeanToJsonList(List<RecommendBean> recommendBeans) {
        List<JSONObject> infoBeanToJsonArray = new ArrayList<>();
        for (RecommendBean recommendBean : recommendBeans) {
            JSONObject recommendJsonObj = new JSONObject();
            try {
                recommendJsonObj.put("header", recommendBean.getHeader());
                recommendJsonObj.put("foot", recommendBean.getFoot());
                recommendJsonObj.put("headerIcon", recommendBean.getHeaderIcon());
                recommendJsonObj.put("footerIcon", recommendBean.getFooterIcon());
                recommendJsonObj.put("headerAction", recommendBean.getHeaderAction());
                recommendJsonObj.put("headerActionId", recommendBean.getHeaderActionId());
                recommendJsonObj.put("footerAction", recommendBean.getFooterAction());
                recommendJsonObj.put("footerActionId", recommendBean.getFooterActionId());
                recommendJsonObj.put("infoModels", infoModelsToJsonArray(recommendBean.getInfoModels()));
                // A group is added only when every put succeeds; one that throws is left out of
                // the result.
                infoBeanToJsonArray.add(recommendJsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return infoBeanToJsonArray;
    }

    // Writes the info-model fields the fallback rows need. beginDate and playUrl are not included,
    // and an object that fails partway is still appended with the fields written so far.
    public JSONArray infoModelsToJsonArray(List<RecommendInfoModelBean> recommendInfoModelBeans) {
        JSONArray jsonArray = new JSONArray();
        for (RecommendInfoModelBean recommendInfoModelBean : recommendInfoModelBeans) {
            JSONObject recommendInfoModelJsonObj = new JSONObject();
            try {
                recommendInfoModelJsonObj.put("title", recommendInfoModelBean.getTitle());
                recommendInfoModelJsonObj.put("subTitle", recommendInfoModelBean.getSubTitle());
                recommendInfoModelJsonObj.put("image", recommendInfoModelBean.getImage());
                recommendInfoModelJsonObj.put("action", recommendInfoModelBean.getAction());
                recommendInfoModelJsonObj.put("id", recommendInfoModelBean.getId());
                recommendInfoModelJsonObj.put("displayMode", recommendInfoModelBean.getDisplayMode());
                recommendInfoModelJsonObj.put("heights", recommendInfoModelBean.getHeights());
                recommendInfoModelJsonObj.put("detail", recommendInfoModelBean.getDetail());
                recommendInfoModelJsonObj.put("titleFontSize", recommendInfoModelBean.getTitleFontSize());
                recommendInfoModelJsonObj.put("subtitleFontSize", recommendInfoModelBean.getSubtitleFontSize());
                recommendInfoModelJsonObj.put("imageHeight", recommendInfoModelBean.getImageHeight());
                recommendInfoModelJsonObj.put("icon", recommendInfoModelBean.getIcon());
                recommendInfoModelJsonObj.put("iconTitle", recommendInfoModelBean.getIconTitle());
                recommendInfoModelJsonObj.put("iconAction", recommendInfoModelBean.getIconAction());
                recommendInfoModelJsonObj.put("iconActionId", recommendInfoModelBean.getIconActionId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(recommendInfoModelJsonObj);
        }
        return jsonArray;
    }
    //本地 Json数据转化 Bean  end
    //根据 DateTime.getMills 删除相应时间的 RecommendInfoModels & --Task 模块重复创建
    public void removeRecommendInfoModelsAndTaskModels(DateTime dt, String vodDate) {
        // Deletes this day's stored info models, whose beginDate is the midnight millis as a
        // string. It also deletes the tasks whose beginDate is the Double from
        // Utils.getSecondsFromDate of the yyyy-MM-dd string. Each model's rows are deleted in one
        // async transaction, queried again on the worker's instance.
        Realm defaultInstance = Realm.getDefaultInstance();
        // This query on the calling thread only decides whether a delete transaction is needed.
        // RealmResults cannot cross threads, which is why the transaction queries again.
        RealmResults<RecommendInfoModelBean> infoModelBeans = defaultInstance.where(RecommendInfoModelBean.class)
                .equalTo("beginDate", String.valueOf(dt.getMillis())).findAll();
        RealmResults<Task> taskBeans = defaultInstance.where(Task.class)
                .equalTo("beginDate", Double.valueOf(Utils.getSecondsFromDate(vodDate))).findAll();
        if (!infoModelBeans.isEmpty()) {
            defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(RecommendInfoModelBean.class).equalTo("beginDate", String.valueOf(dt.getMillis())).findAll().deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "删除--" + dt.toString() + "的RecommendBean模型成功");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    LogUtils.d(TAG, "删除--" + dt.toString() + "的RecommendBean模型失败--error：" + error.getMessage());
                }
            });
        }
        // Tasks are matched by the Double seconds value that Utils.getSecondsFromDate derives from
        // the yyyy-MM-dd string, not by the midnight millis used for info models.
        if (!taskBeans.isEmpty()) {
            defaultInstance.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(Task.class).equalTo("beginDate", Double.valueOf(Utils.getSecondsFromDate(vodDate))).findAll().deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "删除--" + Utils.getSecondsFromDate(vodDate) + "的Task模型成功");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    LogUtils.d(TAG, "删除--" + Utils.getSecondsFromDate(vodDate) + "的Task模型成功--error：" + error.getMessage());
                }
            });
        }
        defaultInstance.close();
    }
}
