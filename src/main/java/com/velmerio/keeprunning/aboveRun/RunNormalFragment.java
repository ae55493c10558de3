/*
 * Drives a screen of day-by-day diary pages for the current user and a list of recommended users,
 * with a "go" button, like, comment and follow actions, and a side list for picking whose diary is
 * shown. onCreate loads the two animations and caches the hot-action menu in Realm through
 * queryGoList. onCreateView seeds userList with the current user. onActivityCreated wires the
 * click handlers and calls queryRecommendUsers, whose callbacks append users, mark them unread,
 * fill the side list and install the pager at its middle page. The pager page chooses the day, as
 * an offset from VIEWPAGER_COUNT_INITPOSITION, and scheduleIndex chooses the user in userList;
 * every like, comment and follow request is built from these two values.
 */
package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.velmerio.sport.data.RunMode;

import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.CommentDetailActivity;
import com.velmerio.keeprunning.activity.HomeActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.GoActionListBean;
import com.velmerio.keeprunning.bean.HotActionModel;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces, so one onClick and one onLongClick, each switching on the
 * view id, serve every button registered in onActivityCreated.
 */
public class RunNormalFragment extends Fragment implements View.OnLongClickListener, View.OnClickListener {
    private static final String TAG = "RunNormalFragment";
    private ImageView iv_go;
    /**
     * Index into userList of the user whose diary the pages show and whom like, comment and follow
     * requests target; set by a side-list row tap and reset to 0 (the current user) by the
     * return-top button.
     */
    public int scheduleIndex = 0;
    public int currentPage = 0;
    /**
     * Page count of the pager; together with the initial position it allows 500 pages back
     * (positions 0 to 499) and 499 pages forward (501 to 999) from today.
     */
    private final int VIEWPAGER_COUNT = 1000;
    /**
     * Pager position that stands for today: page p is the day now.plusDays(p - 500), so 497 is
     * three days ago and 502 is two days ahead.
     */
    private final int VIEWPAGER_COUNT_INITPOSITION = 500;

    private ImageView iv_run_friends_return_top;
    public ViewPager fragment_run_viewPager;
    private ImageView iv_run_friends_focus;
    public MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Users in display order: index 0 is always the current user, added in onCreateView, followed
     * by the recommended users appended when queryRecommendUsers succeeds. scheduleIndex and
     * side-list positions both index this list.
     */
    private List<UserBasicInfo> userList = new ArrayList<>();
    /**
     * Read flag per user id, read by the side-list adapter to show or hide the unread tag; every
     * id starts at false when the recommended users arrive, and refreshReadFriend sets one to
     * true.
     */
    private Map<String, Boolean> isReadMap = new HashMap<>();
    private ImageView iv_run_friends_praise;
    private ImageView iv_run_friends_comment;
    private String targetId;
    /**
     * Whether the diary on the current page is liked by the current user; set by setBottomViewShow
     * and by like/unlike responses, and used by the praise click to choose between the delete and
     * the create request.
     */
    private boolean mIsLiked = false;
    private Animation favouriteAnimation;
    private Animation goAnimation;
    /**
     * True while the go_breathe animation is running on iv_go, so start and stop in setIvGoAlpha
     * and onActivityCreated run once per state change.
     */
    private boolean isBreathe = false;
    private RelativeLayout rl_run_normal_bottom_view;
    protected RelativeLayout rl_concerned_friend_layout;
    public RecyclerView rv_concerned_friend_list;
    private ConcernedFriendsAdapter myAdapter;
    /**
     * Visibility state of the side list; starts true to match the hidden layout and is flipped by
     * every call to showConcernedFriendList.
     */
    public boolean isHidden = true;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        goAnimation = AnimationUtils.loadAnimation(mContext, R.anim.go_breathe);
        favouriteAnimation = AnimationUtils.loadAnimation(mContext, R.anim.favourite_start);
        // Fetched here, before any view exists, so that the hot-action list is usually already
        // cached in Realm by the time iv_go is long-pressed.
        queryGoList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_run_normal, container, false);

        iv_go = rootView.findViewById(R.id.iv_go);
        iv_run_friends_return_top = rootView.findViewById(R.id.iv_run_friends_return_top);
        iv_run_friends_praise = rootView.findViewById(R.id.iv_run_friends_praise);
        iv_run_friends_comment = rootView.findViewById(R.id.iv_run_friends_comment);
        iv_run_friends_focus = rootView.findViewById(R.id.iv_run_friends_focus);
        rl_concerned_friend_layout = rootView.findViewById(R.id.rl_concerned_friend_layout);
        rv_concerned_friend_list = rootView.findViewById(R.id.rv_concerned_friend_list);
        rl_run_normal_bottom_view = rootView.findViewById(R.id.rl_run_normal_bottom_view);
        fragment_run_viewPager = rootView.findViewById(R.id.fragment_run_viewPager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_concerned_friend_list.setLayoutManager(layoutManager);
        myAdapter = new ConcernedFriendsAdapter(mContext);
        rv_concerned_friend_list.setAdapter(myAdapter);

        // Opened on the calling thread and closed in both branches below, so no Realm instance
        // stays open past this method.
        Realm realm = Realm.getDefaultInstance();
        UserBasicInfo basicSelfInfoRealm = realm.where(UserBasicInfo.class).equalTo("userId",
                AppConfig.USER_ID).findFirst();
        // No stored profile for AppConfig.USER_ID: a detached placeholder with only the id and a
        // fixed nickname takes slot 0, so index 0 still names the current user.
        if (basicSelfInfoRealm == null) {
            realm.close();
            LogUtils.e(TAG, "onCreateView--basicSelfInfoRealm is null");
            UserBasicInfo userBasicInfo = new UserBasicInfo();
            userBasicInfo.setUserId(AppConfig.USER_ID);
            userBasicInfo.setNickName("我");
            userList.add(userBasicInfo);
        } else {
            LogUtils.e(TAG, "onCreateView");
            // The copy is taken before realm.close(), because a managed Realm object can't be read
            // once its Realm is closed; the detached copy stays usable in userList afterwards.
            UserBasicInfo copiedBasicSelfInfoRealm = realm.copyFromRealm(basicSelfInfoRealm);
            userList.add(copiedBasicSelfInfoRealm);
            realm.close();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A positive alpha makes setIvGoAlpha start the breathing animation and set isBreathe, so
        // on this path the isBreathe check below finds the flag already set.
        setIvGoAlpha(0.7f);
        if (getActivity() == null) {
            return;
        }
        iv_go.setOnClickListener(this);
        iv_go.setOnLongClickListener(this);
        iv_run_friends_comment.setOnClickListener(this);
        iv_run_friends_praise.setOnClickListener(this);
        iv_run_friends_focus.setOnClickListener(this);
        iv_run_friends_return_top.setOnClickListener(this);
        if (!isBreathe) {
            goEnjoyBreathe("Start");
            isBreathe = true;
        }

        // The request callbacks use getChildFragmentManager and the views, so the request is sent
        // only while the fragment is attached.
        if (!isAdded()) {
            return;
        }
        queryRecommendUsers();
    }

    /**
     * Shows the loading dialog and posts the base parameters to /diary/recommendUsers. All three
     * outcomes (success, unparsable body, network error) close the dialog and, if still attached,
     * install a fresh pager adapter positioned on today. Only a parsed body also adds the
     * recommended users, marks them unread and fills the side list.
     */
    private void queryRecommendUsers() {
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        LogUtils.i(TAG, "queryRecommendUsers--requestParams:" + requestParams);
        new FormRequest(Request.Method.POST,
                ServerUrl.BASE_URL + "/diary/recommendUsers", requestParams,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "queryRecommendUsers--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject responseObj = new JSONObject(response.getResponseBody());
                            // When success is false the shared AppConfig array is neither cleared
                            // nor refilled, so whatever it already holds is still appended to
                            // userList below.
                            if (responseObj.optBoolean("success")) {
                                JSONArray valueArray = responseObj.optJSONArray("value");
                                // Emptied before refilling so the shared array holds only this
                                // response's users.
                                AppConfig.RECOMMEND_USERS_ARRAY.clear();

                                for (int i = 0; i < valueArray.length(); i++) {
                                    JSONObject item = valueArray.optJSONObject(i);
                                    Gson gson = new Gson();
                                    // Each array element is re-serialized to a string and mapped
                                    // by Gson onto UserBasicInfo field by field.
                                    UserBasicInfo userBasicInfo = gson.fromJson(String.valueOf(item),
                                            UserBasicInfo.class);
                                    AppConfig.RECOMMEND_USERS_ARRAY.add(userBasicInfo);
                                }
                            }
                            LogUtils.e(TAG, "onCreateView--AppConfig.RECOMMEND_USERS_ARRAY:" +
                                    AppConfig.RECOMMEND_USERS_ARRAY.size());
                            // userList now holds the current user followed by the recommended
                            // ones, e.g. 1 + 3 = 4 entries, and that order is what the side list
                            // and scheduleIndex use.
                            userList.addAll(AppConfig.RECOMMEND_USERS_ARRAY);
                            for (int i = 0; i < userList.size(); i++) {
                                UserBasicInfo userBasicInfo = userList.get(i);
                                // Keyed by user id, so two entries with the same id share one read
                                // flag.
                                isReadMap.put(userBasicInfo.getUserId(), false);
                            }
                            // The response can arrive after the fragment has left its activity;
                            // the child fragment manager and views are only touched while
                            // attached.
                            if (getActivity() != null) {
                                myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
                                fragment_run_viewPager.setAdapter(myFragmentPagerAdapter);
                                myAdapter.addAll(userList);
                                // Set after the adapter, so the first page shown is today (offset
                                // 0) rather than position 0, the oldest day.
                                fragment_run_viewPager.setCurrentItem(VIEWPAGER_COUNT_INITPOSITION);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (getActivity() != null) {
                                myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
                                fragment_run_viewPager.setAdapter(myFragmentPagerAdapter);
                                fragment_run_viewPager.setCurrentItem(VIEWPAGER_COUNT_INITPOSITION);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryRecommendUsers--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                // Same attachment guard and pager setup as the success path, without users in the
                // side list.
                if (getActivity() != null) {
                    myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
                    fragment_run_viewPager.setAdapter(myFragmentPagerAdapter);
                    fragment_run_viewPager.setCurrentItem(VIEWPAGER_COUNT_INITPOSITION);
                }
            }
        });
    }

    /**
     * Marks the user at scheduleIndex as read and asks the side list to rebind that row, whose
     * unread tag onBindViewHolder hides once the flag is true. The row index works because the
     * side list was filled from userList in the same order.
     */
    public void refreshReadFriend() {
        myAdapter.notifyItemChanged(scheduleIndex);
        UserBasicInfo readFriend = userList.get(scheduleIndex);
        LogUtils.d(TAG, "refreshReadFriend--readFriend:" + readFriend.getNickName());
        isReadMap.put(readFriend.getUserId(), true);
    }

    /**
     * Records the like state for the next praise tap, shows the bottom bar and picks the lit or
     * unlit heart to match.
     */
    public void setBottomViewShow(boolean isLiked) {
        mIsLiked = isLiked;
        rl_run_normal_bottom_view.setVisibility(View.VISIBLE);
        if (isLiked) {
            iv_run_friends_praise.setImageResource(R.drawable.heart_lighted);
        } else {
            iv_run_friends_praise.setImageResource(R.drawable.heart_unlighted);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data updates the like state, whatever its request or result code; an
        // absent "isLiked" extra counts as not liked.
        if (data != null) {
            boolean isLiked = data.getBooleanExtra("isLiked", false);
            LogUtils.d(TAG, "onActivityResult--booleanExtra:" + isLiked);
            setBottomViewShow(isLiked);
        }
    }

    public void setBottomViewHidden() {
        rl_run_normal_bottom_view.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The target day is today shifted by the page's offset from the middle: page 497 gives
        // now.plusDays(-3), and distance = 500 - 497 = 3. Pages after the middle give a negative
        // distance, which the like and comment branches treat as a future day.
        DateTime now = DateTime.now();
        DateTime targetTime = now.plusDays(fragment_run_viewPager.getCurrentItem() -
                VIEWPAGER_COUNT_INITPOSITION);
        int distance = VIEWPAGER_COUNT_INITPOSITION - fragment_run_viewPager.getCurrentItem();
        if (distance != 0 && distance != 1) {
            targetTime.toString("MM月dd日");
        }
        // Floors the day to its first millisecond in the default time zone and divides by 1000, so
        // the value is in seconds despite its name, and every moment of one day yields the same
        // value.
        long timeInMillis = targetTime.dayOfMonth().roundFloorCopy().getMillis() / 1000;

        switch (v.getId()) {
            case R.id.iv_go:
                // A tap on go asks ActionSolveUtils to handle a "Sport" action in the default run
                // mode.
                ActionSolveUtils httpUtil = new ActionSolveUtils(requireActivity());
                httpUtil.onClickRecommendItem(
                        "Sport",
                        RunMode.DEFAULT.getRunModeName()
                );
                break;
            case R.id.iv_run_friends_praise:
                // The request targets the user chosen in the side list, not the page.
                targetId = userList.get(scheduleIndex).getUserId();

                LogUtils.i(TAG, "index:" + scheduleIndex + "<=" + targetId);

                // The button stays disabled while a request is in flight so a second tap can't
                // send another; each response, error and JSON-exception path below re-enables it.
                iv_run_friends_praise.setClickable(false);
                // Already liked: the same Like payload is posted to /diaryComment/delete to remove
                // it; otherwise it is posted to /diaryComment/ to create it.
                if (mIsLiked) {
                    try {
                        JSONObject value = new JSONObject();
                        value.put("fromUser", AppConfig.USER_ID);
                        value.put("targetDate", timeInMillis);
                        value.put("targetType", "diary");
                        value.put("type", "Like");
                        value.put("userId", targetId);

                        // The Like fields are wrapped under "value" inside the base JSON object
                        // from Utils.
                        JSONObject requestJson = Utils.getBaseJsonObj();
                        requestJson.put("value", value);
                        LogUtils.i(TAG, "iv_run_friends_praise--requestJson:" + requestJson.toString());
                        new JsonRequest(Request.Method.POST,
                                ServerUrl.BASE_URL + "/diaryComment/delete",
                                requestJson, new Response.Listener<ResponseData>() {
                            @Override
                            public void onResponse(ResponseData response) {
                                LogUtils.d(TAG, "iv_run_friends_praise--response:" + response.toString());
                                // The heart and mIsLiked change only after the server answers, so
                                // a failed request leaves the old state shown.
                                iv_run_friends_praise.setImageResource(R.drawable.heart_unlighted);
                                iv_run_friends_praise.setClickable(true);
                                mIsLiked = false;
                            }
                        },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(IOException error) {
                                        LogUtils.d(TAG, "iv_run_friends_praise--error:" + error.getMessage());
                                        iv_run_friends_praise.setClickable(true);
                                        Utils.toastMessage(mContext, "网络异常，请稍后重试！");
                                    }
                                });
                    } catch (JSONException e) {
                        iv_run_friends_praise.setClickable(true);
                        e.printStackTrace();
                    }
                } else {
                    // The future-day check applies to liking only; removing a like is allowed on
                    // any day.
                    if (targetId != null) {
                        // Negative distance means the page is after today, e.g. page 502 gives 500
                        // - 502 = -2; the button is re-enabled before returning because no request
                        // will re-enable it.
                        if (distance < 0) {
                            iv_run_friends_praise.setClickable(true);
                            Utils.toastMessage(getActivity(), "不能对未来的日子点赞：)");
                            return;
                        }

                        try {
                            JSONObject value = new JSONObject();
                            value.put("fromUser", AppConfig.USER_ID);
                            value.put("targetDate", timeInMillis);
                            value.put("targetType", "diary");
                            value.put("type", "Like");
                            value.put("userId", targetId);

                            JSONObject requestJson = Utils.getBaseJsonObj();
                            requestJson.put("value", value);
                            LogUtils.i(TAG, "iv_run_friends_praise--requestJson:" + requestJson.toString());
                            new JsonRequest(Request.Method.POST,
                                    ServerUrl.BASE_URL + "/diaryComment/",
                                    requestJson, new Response.Listener<ResponseData>() {
                                @Override
                                public void onResponse(ResponseData response) {
                                    LogUtils.d(TAG, "iv_run_friends_praise--response:" + response.toString());
                                    iv_run_friends_praise.setClickable(true);

                                    iv_run_friends_praise.setImageResource(R.drawable.heart_lighted);
                                    // The favourite_start animation plays only when the like was
                                    // accepted.
                                    iv_run_friends_praise.startAnimation(favouriteAnimation);
                                    mIsLiked = true;
                                }
                            },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(IOException error) {
                                            LogUtils.d(TAG, "iv_run_friends_praise--error:" + error.getMessage());
                                            iv_run_friends_praise.setClickable(true);
                                        }
                                    });
                        } catch (JSONException e) {
                            iv_run_friends_praise.setClickable(true);
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.iv_run_friends_comment:
                // Comments on future days are refused before anything is built, with the same
                // distance rule as liking.
                if (distance < 0) {
                    Utils.toastMessage(getActivity(), "不能对未来的日子评论：)");
                    return;
                }

                targetId = userList.get(scheduleIndex).getUserId();
                // CommentDetailActivity receives the comment type, the diary target type, the day
                // in seconds and the target user's id.
                Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
                intent.putExtra("type", "Comment");
                intent.putExtra("targetType", "diary");
                intent.putExtra("targetDate", timeInMillis);
                intent.putExtra("targetUserId", targetId);
                // Starting only when the intent resolves avoids ActivityNotFoundException; the
                // result comes back through onActivityResult, which updates the like state.
                if (mContext.getPackageManager().resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivityForResult(intent, 111);
                }
                break;
            case R.id.iv_run_friends_focus:
                // Opens a bottom dialog whose three options send the follow levels RankIncrease,
                // RankDecrease or RankRemove through requestPost for the selected user.
                BaseBottomDialog.Builder builderLongClick = new BaseBottomDialog.Builder(mContext);
                builderLongClick.setTitle("您要做什么?", 0xFF666666)
                        .addOption("重点关注", 0xFF3A8AFF,
                                new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        requestPost("RankIncrease");
                                    }
                                })
                        .addOption("一般关注", 0xFF3A8AFF,
                                new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        requestPost("RankDecrease");
                                    }
                                })
                        .addOption("不再关注", 0xFF3A8AFF,
                                new BaseBottomDialog.OnOptionClickListener() {
                                    @Override
                                    public void onOptionClick() {
                                        requestPost("RankRemove");
                                    }
                                });
                builderLongClick.setCanceledOnTouchOutside(true).create().show();
                break;
            case R.id.iv_run_friends_return_top:
                // On today's page, the tap only returns the selection to the current user (index
                // 0); on any other page it jumps back to today without animation and keeps the
                // selected user.
                if (fragment_run_viewPager.getCurrentItem() == VIEWPAGER_COUNT_INITPOSITION) {
                    scheduleIndex = 0;
                } else {
                    fragment_run_viewPager.setCurrentItem(VIEWPAGER_COUNT_INITPOSITION, false);
                }
                // Because getItemPosition returns POSITION_NONE, this call makes the pager
                // re-instantiate its pages so they reflect the new position or selection.
                myFragmentPagerAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Posts a follow-level change for the user at scheduleIndex to /diaryComment/, stamped with
     * the current page's day computed the same way as in onClick. On success it asks
     * ActionSolveUtils to refresh current data and shows a toast; errors are only logged.
     */
    private void requestPost(String followLevel) {
        DateTime now = DateTime.now();
        DateTime targetTime = now.plusDays(fragment_run_viewPager.getCurrentItem() -
                VIEWPAGER_COUNT_INITPOSITION);
        long timeInMillis = targetTime.dayOfMonth().roundFloorCopy().getMillis() / 1000;

        targetId = userList.get(scheduleIndex).getUserId();

        LogUtils.i(TAG, "index:" + scheduleIndex + "<=" + targetId);

        try {
            JSONObject value = new JSONObject();
            value.put("fromUser", AppConfig.USER_ID);
            // The target id is sent under both "toUser" and "userID", and the request has a fixed
            // "targetId" of "0".
            value.put("toUser", targetId);
            value.put("userID", targetId);
            value.put("targetType", "diary");
            value.put("type", followLevel);
            value.put("targetDate", timeInMillis);
            value.put("targetId", "0");
            JSONObject requestJson = Utils.getBaseJsonObj();
            requestJson.put("value", value);
            LogUtils.i(TAG, "requestPost--requestJson:" + requestJson.toString());
            new JsonRequest(Request.Method.POST,
                    ServerUrl.BASE_URL + "/diaryComment/",
                    requestJson, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "requestPost--response:" + response.toString());
                    // requireActivity throws when the fragment is not attached, and a response can
                    // arrive after it has left, so the refresh and toast are skipped then.
                    if (!isAdded()) {
                        return;
                    }
                    ActionSolveUtils httpUtil = new ActionSolveUtils(requireActivity());
                    // After a follow-level change, an "UpdateCurrentData" action with an empty id
                    // is handed to ActionSolveUtils.
                    httpUtil.onClickRecommendItem(
                            "UpdateCurrentData", "");

                    Utils.toastMessage(mContext, "修改成功");
                }
            },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(IOException error) {
                            LogUtils.d(TAG, "requestPost--error:" + error.getMessage());
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves 1000 day pages; each page is a RunNormalViewPagerFragment created with its day offset
     * from the middle, and the adapter remembers the page currently in front.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public RunNormalViewPagerFragment getItem(int position) {
            LogUtils.d(TAG, "MyFragmentPagerAdapter--getItem--position:" + position);
            // The offset is the page's day relative to today: position 500 gives 0, 499 gives -1,
            // 502 gives 2.
            return RunNormalViewPagerFragment.newInstance(position - VIEWPAGER_COUNT_INITPOSITION);
        }

        @Override
        public int getCount() {
            return VIEWPAGER_COUNT;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes each notifyDataSetChanged detach and
            // re-instantiate the visible pages, which is how a new scheduleIndex or position
            // reaches them.
            return POSITION_NONE;
        }

        private RunNormalViewPagerFragment primaryPage;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this whenever the front page changes, so primaryPage always names
            // the visible page for onHiddenChanged.
            primaryPage = (RunNormalViewPagerFragment) object;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.d(TAG, "onHiddenChanged--hidden:" + hidden);
        if (myFragmentPagerAdapter != null) {
            RunNormalViewPagerFragment fragment = myFragmentPagerAdapter.primaryPage;
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        BaseBottomDialog.Builder builderLongClick = new BaseBottomDialog.Builder(mContext);
        builderLongClick.setTitle("请选择创建类型", 0xFF666666)
                .setCanceledOnTouchOutside(true);
        switch (v.getId()) {
            case R.id.iv_go:
                Realm realm = Realm.getDefaultInstance();
                GoActionListBean goActionListRealm =
                        realm.where(GoActionListBean.class).findFirst();
                if (goActionListRealm == null) {
                    realm.close();
                    queryGoList();
                    return true;
                }
                // Detached copy taken before close so the list and its items stay readable after
                // the Realm closes.
                GoActionListBean goActionList = realm.copyFromRealm(goActionListRealm);
                realm.close();

                List<HotActionModel> value = goActionList.getValue();
                for (HotActionModel hotActionModel : value) {
                    LogUtils.d(TAG, "hotActionModel:" + hotActionModel.toString() + "\n");
                    hotActionModel.getId();
                    String title = hotActionModel.getTitle();
                    String actionType = hotActionModel.getActionType();
                    // Copied into locals so each option's listener captures the type and id of its
                    // own action.
                    String actionId = hotActionModel.getActionId();

                    builderLongClick.addOption(title, 0xFF3A8AFF,
                            new BaseBottomDialog.OnOptionClickListener() {
                                @Override
                                public void onOptionClick() {
                                    HomeActivity home = (HomeActivity) mContext;
                                    ActionSolveUtils httpUtil = new ActionSolveUtils(requireActivity());
                                    // The chosen option passes its action type and id to
                                    // ActionSolveUtils.
                                    httpUtil.onClickRecommendItem(
                                            actionType, actionId);
                                }
                            });
                }
                builderLongClick.create().show();
                return true;
        }
        // Long presses on any other view are not consumed, so their default handling continues.
        return false;
    }

    /**
     * Sets the go button's opacity clamped to the range 0 to 1: 0 or below hides the button and
     * stops its animation, above 0 shows it and starts the animation if not running. For example,
     * 1.4 is shown at 1 and -0.2 hides the button at alpha 0.
     */
    public void setIvGoAlpha(float alpha) {
        LogUtils.d(String.format("虾条QAQ---alpha%s", alpha));
        if (alpha <= 0) {
            if (isBreathe) {
                goEnjoyBreathe("Stop");
                isBreathe = false;
            }

            alpha = 0;
            iv_go.setVisibility(View.GONE);
        } else {
            if (!isBreathe) {
                goEnjoyBreathe("Start");
                isBreathe = true;
            }

            if (alpha > 1) {
                alpha = 1;
            }
            iv_go.setVisibility(View.VISIBLE);
        }

        iv_go.setAlpha(alpha);
    }

    /**
     * Each call flips the side list between shown and hidden; a row tap calls it too, so picking a
     * user closes the list.
     */
    public void showConcernedFriendList() {
        if (isHidden) {
            rl_concerned_friend_layout.setVisibility(View.VISIBLE);
            isHidden = false;
        } else {
            rl_concerned_friend_layout.setVisibility(View.GONE);
            isHidden = true;
        }
    }

    /**
     * Side list of users, filled through addAll from userList; each row shows a portrait, a name
     * and an unread tag, and a tap selects that user for the pages.
     */
    private class ConcernedFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<UserBasicInfo> concernedFriendList;
        private Context context;

        private ConcernedFriendsAdapter(Context context) {
            this.context = context;
            concernedFriendList = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_concerned_friend_list, parent, false);
            return new ConcernedFriendHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ConcernedFriendHolder) {
                ConcernedFriendHolder concernedFriendHolder =
                        (ConcernedFriendHolder) viewHolder;
                // Only the first row shows the blank spacer above it.
                if (position == 0) {
                    concernedFriendHolder.tv_blank.setVisibility(View.VISIBLE);
                } else {
                    concernedFriendHolder.tv_blank.setVisibility(View.GONE);
                }

                final UserBasicInfo concernedFriend = concernedFriendList.get(position);

                // The flag comes from isReadMap by user id, so a row turns read once
                // refreshReadFriend has marked that id.
                boolean readFriend = isReadMap.get(concernedFriend.getUserId());
                if (readFriend) {
                    concernedFriendHolder.tv_unread_tag.setVisibility(View.GONE);
                } else {
                    concernedFriendHolder.tv_unread_tag.setVisibility(View.VISIBLE);
                }

                // Portraits are circle-cropped, with the default head shown while loading and if
                // loading fails.
                RequestOptions options = RequestOptions.circleCropTransform()
                        .error(R.drawable.ic_user_head_default)
                        .placeholder(R.drawable.ic_user_head_default);

                // The portrait path from the user record is appended to BASE_URL to form the URL
                // Glide loads.
                Glide.with(mContext).load(ServerUrl.BASE_URL +
                        concernedFriend.getPortraitSmall()).apply(options).into(concernedFriendHolder.iv_concerned_friend_head);
                if (AppConfig.USER_ID.equals(concernedFriend.getUserId())) {
                    concernedFriendHolder.tv_concerned_friend_name.setText("我");
                }

                // The shown name is whatever Utils.displayName returns for the user id.
                concernedFriendHolder.tv_concerned_friend_name.setText(Utils.displayName(concernedFriend.getUserId()));

                concernedFriendHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConcernedFriendList();
                        // The row's position is used as the index into userList, which is valid
                        // because the adapter was filled from userList in the same order.
                        scheduleIndex = position;
                        LogUtils.i(TAG, scheduleIndex + "");
                        // Rebuilds the pager pages so they show the newly selected user.
                        myFragmentPagerAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return concernedFriendList.size();
        }

        // Each position gets its own view type
        @Override
        public int getItemViewType(int position) {
            // With a distinct view type per position, RecyclerView reuses a holder only for the
            // same position.
            return position;
        }

        /**
         * Appends to the end and reports just the inserted range, e.g. with 0 rows and 4 added the
         * range is start 0, count 4.
         */
        private void addAll(List<UserBasicInfo> data) {
            int insertStart = concernedFriendList.size();
            concernedFriendList.addAll(concernedFriendList.size(), data);
            LogUtils.d(TAG, "addAll--mAdapterData.size()：" + concernedFriendList.size());
            notifyItemRangeInserted(insertStart, data.size());
        }

        public void removeData(int position) {
            concernedFriendList.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }

        /**
         * Caches the row's views, looked up once per created holder.
         */
        private class ConcernedFriendHolder extends RecyclerView.ViewHolder {
            private TextView tv_blank;
            private ImageView iv_concerned_friend_head;
            private TextView tv_concerned_friend_name;
            private TextView tv_unread_tag;

            public ConcernedFriendHolder(View itemView) {
                super(itemView);
                tv_blank = itemView.findViewById(R.id.tv_blank);
                iv_concerned_friend_head = itemView.findViewById(R.id.iv_concerned_friend_head);
                tv_unread_tag = itemView.findViewById(R.id.tv_unread_tag);
                tv_concerned_friend_name = itemView.findViewById(R.id.tv_concerned_friend_name);
            }
        }

    }

    /**
     * Posts the base parameters with menuType "hot" to /diary/recommendHots and stores the parsed
     * GoActionListBean in Realm, which onLongClick reads. When the request fails, the bundled
     * GoList.json asset is parsed and stored the same way instead. The Realm that starts each
     * async transaction is closed in its success or error callback, because those callbacks are
     * delivered through that instance and need it open until then.
     */
    public void queryGoList() {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("menuType", "hot");
        LogUtils.d(TAG, "queryGoList--requestParams:" + requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL +
                "/diary/recommendHots", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryGoList--response:" + response.toString());
                try {
                    JSONObject responseObj = new JSONObject(response.getResponseBody());
                    // A reply without success stores nothing, so onLongClick finds no list and
                    // calls this method again.
                    if (responseObj.optBoolean("success")) {
                        Gson gson = new Gson();
                        // The whole body, not only its value array, is mapped onto
                        // GoActionListBean.
                        final GoActionListBean goActionList = gson.fromJson(
                                response.getResponseBody(), GoActionListBean.class);
                        Realm tempRealm = Realm.getDefaultInstance();

                        tempRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm bgRealm) {
                                // Runs on a background Realm and inserts the list, or updates the
                                // stored one by primary key.
                                bgRealm.copyToRealmOrUpdate(goActionList);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                tempRealm.close();
                                LogUtils.d(TAG, "queryGoList--Realm--onSuccess:");
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                tempRealm.close();
                                LogUtils.d(TAG, "queryGoList--Realm--onError:" + error.getMessage());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "getRecommendHots--JSONException:" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryGoList--error:" + error.getMessage());
                try {
                    // Offline fallback: the asset file stands in for the server reply and must
                    // have the same shape, including a true "success".
                    String goListJson = Utils.jsonToStringFromAssetFolder("GoList.json",
                            mContext);
                    JSONObject responseObj = new JSONObject(goListJson);
                    if (responseObj.optBoolean("success")) {
                        Gson gson = new Gson();
                        final GoActionListBean goActionList = gson.fromJson(
                                goListJson, GoActionListBean.class);
                        Realm tempRealm = Realm.getDefaultInstance();

                        tempRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm bgRealm) {
                                bgRealm.copyToRealmOrUpdate(goActionList);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                tempRealm.close();
                                LogUtils.d(TAG, "queryGoList--Realm--onSuccess:");
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                tempRealm.close();
                                LogUtils.d(TAG, "queryGoList--Realm--onError:" + error.getMessage());
                            }
                        });
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * "Start" runs the go_breathe animation on iv_go and "Stop" clears it; any other string does
     * nothing.
     */
    public void goEnjoyBreathe(String action) {
        switch (action) {
            case "Start":
                iv_go.startAnimation(goAnimation);
                break;
            case "Stop":
                iv_go.clearAnimation();
                break;
        }
    }
}
