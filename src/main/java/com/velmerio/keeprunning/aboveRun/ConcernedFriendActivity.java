/*
 * Shows the schedule of followed runners one day at a time in a 1000-page ViewPager whose page 500
 * is today, with a slide-out runner list for switching runner and a month calendar for jumping to
 * a day. The runners come from AppConfig.GUIDE_FRIEND_ARRAY; scheduleIndex picks the runner and
 * the pager's current page picks the day, and processClick and requestPost turn the pair into the
 * selected day's midnight timestamp in seconds. Like, comment, follow-rank, task and note actions
 * build JSON or form POST requests whose callbacks update the heart icon, show toasts or ask the
 * latest page fragment to reload. The calendar is built locally as month and week-row beans,
 * filled from the server reply and scrolled near the viewed month. Back closes the calendar first,
 * then asks before leaving when more than one runner is listed.
 */
package com.velmerio.keeprunning.aboveRun;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveMessage.CommentDetailActivity;
import com.velmerio.keeprunning.aboveMine.ManuallyAddActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.NoteBean;
import com.velmerio.keeprunning.bean.RunDataBean;
import com.velmerio.keeprunning.bean.RunningCalendarDateBean;
import com.velmerio.keeprunning.bean.RunningCalendarMonthBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Run;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.CurrentBeanUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.SkinUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.utils.VersionUtils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注的好友的日程安排界面
 */
public class ConcernedFriendActivity extends BaseTitleActivity {
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext = ConcernedFriendActivity.this;
    /**
     * Page p shows the day p - VIEWPAGER_COUNT_INITPOSITION days from today, so page 500 is today,
     * 499 yesterday and 501 tomorrow.
     */
    protected ViewPager vp_run_friend;//主界面内容的vp
    private ImageView iv_run_friends_focus, iv_run_friends_return_top;//关注,回到今天
    private ImageView iv_run_friends_praise;//赞
    private ImageView iv_run_friends_comment;//评论
    /**
     * Built once by initExitGuideDialog during initData and only shown from exitGuide; confirming
     * finishes the activity.
     */
    private AlertDialog alertDialog;//退出指导时的弹窗
    public MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Filled from AppConfig.GUIDE_FRIEND_ARRAY in initData and shared with the runner-list
     * adapter; scheduleIndex indexes it, so click handlers need at least one entry, which initData
     * ensures by finishing when there is none.
     */
    private List<UserBasicInfo> userList = new ArrayList<>();
    /**
     * Runner id set just before a like or rank request; it always equals the id of userList at
     * scheduleIndex at that moment.
     */
    private String targetId;
    /**
     * Taken from the OrgId extra; a missing extra becomes the empty string, never null.
     */
    protected String orgId = "";
    /**
     * Played on the heart icon only after a like is created successfully.
     */
    private Animation favouriteAnimation;
    //主界面内容--关注的好友列表
    private RelativeLayout rl_concerned_friend_layout;
    private ConcernedFriendsAdapter myAdapter;
    private RecyclerView rv_concerned_friend_list;
    /**
     * Every listed user id gets a false entry in initData and turns true in refreshReadFriend; the
     * runner list's bind unboxes the value, so each listed id must have an entry.
     */
    private Map<String, Boolean> isReadMap = new HashMap<>();//是否阅读当前好友日程安排的键值对  <userId,是否已读>

    //关注的好友的日历列表
    private RelativeLayout rl_running_calendar_layout, rl_calendar_head_layout, rl_calendar_back_layout;
    private ImageView iv_calendar_userHead;
    private TextView tv_calendar_userName, tv_calendar_today;
    private RecyclerView rv_running_calendar_list;
    /**
     * Height of the calendar header, measured after the panel is laid out; it stays 0 until the
     * first layout and becomes the top margin of the first month title.
     */
    private int height_calendar_head_layout;
    private RunningCalendarAdapter mAdapter;
    /**
     * Exactly CALENDAR_RANGE month beans in date order, from four months back to seven ahead;
     * server days are placed by their month's offset into this list.
     */
    List<RunningCalendarMonthBean> calendarBeanList;//用于展示当前-4到+7的月份
    /**
     * The same month beans as calendarBeanList, each followed by its week-row beans, in the order
     * the calendar list shows them.
     */
    List<RunningCalendarMonthBean> adapterCalendarBeanList;//提供给calendarAdapter使用的数据

    //addTask、addNote--模块
    private RelativeLayout rl_concerned_friend_addtasktoday;
    private RelativeLayout rl_concerned_friend_right_tool;
    private TextView tv_concerned_friend_addtasktoday_add, tv_concerned_friend_addtasktoday_back;

    /**
     * Index into userList of the runner whose pages are shown; set when a row of the runner list
     * is clicked.
     */
    protected int scheduleIndex = 0;//当前好友日程安排的序号
    /**
     * With 1000 pages starting at 500, the pager reaches about 500 days back and 499 days forward
     * from today.
     */
    private final int VIEWPAGER_COUNT = 1000;//viewpager的总长度
    private final int VIEWPAGER_COUNT_INITPOSITION = 500;//viewpager的初始位置
    /**
     * The span is split as CALENDAR_RANGE / 3 = 4 months before the current month and 12 - (4 + 1)
     * = 7 after it, 12 months in all.
     */
    private final int CALENDAR_RANGE = 12;//展示的日历月份数
    /**
     * Both flags mirror the visibility of their panels and are flipped only by
     * showConcernedFriendList and showRunningCalendarList.
     */
    private boolean isHidden = true;//好友列表默认不显示
    private boolean isHidden_calendar = true;//运动日历列表默认不显示
    /**
     * Chooses what a tap on the heart does: true deletes the like, false creates one. Kept in step
     * with the icon by setIsLiked and the like callbacks.
     */
    private boolean mIsLiked;//赞
    /**
     * Opened in initView and closed in onDestroy; getRunInfo reads from it and addRunRecord writes
     * through it, so neither may run after destruction.
     */
    private Realm mRealm;
    /**
     * The type extra, null when absent; addTaskToDay and addNoteToDay switch the screen into
     * day-picker mode and pick the branch of the add button.
     */
    private String type = "";//addTaskToDay--添加任务；addNoteToDay--添加日程

    @Override
    protected View setContView() {
        // The base class takes this inflated root as the screen's content.
        return View.inflate(ConcernedFriendActivity.this, R.layout.activity_concerned_friend, null);
    }

    @Override
    protected void initView() {
        super.initView();
        isShowIncludeHead(false);
        orgId = getIntent().getStringExtra("OrgId");
        if (orgId == null) {
            orgId = "";
        }
        //销毁残存的fragment
        FragmentManager fm = getSupportFragmentManager();
        // Any fragments the manager still holds, such as ones restored with saved state, are
        // removed so only pages created by the adapter set up in initData remain;
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            String fragmentName = fragment.getClass().getSimpleName();
            LogUtils.e(TAG, "fragment:" + fragmentName);
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();

        //全局使用的realm--查询运动记录使用
        mRealm = Realm.getDefaultInstance();

        tv_concerned_friend_addtasktoday_add = (TextView) findView(R.id.tv_concerned_friend_addtasktoday_add);
        tv_concerned_friend_addtasktoday_back = (TextView) findView(R.id.tv_concerned_friend_addtasktoday_back);
        rl_concerned_friend_addtasktoday = (RelativeLayout) findView(R.id.rl_concerned_friend_addtasktoday);
        vp_run_friend = (ViewPager) findView(R.id.vp_run_friend);
        iv_run_friends_focus = (ImageView) findView(R.id.iv_run_friends_focus);
        iv_run_friends_praise = (ImageView) findView(R.id.iv_run_friends_praise);
        iv_run_friends_comment = (ImageView) findView(R.id.iv_run_friends_comment);
        iv_run_friends_return_top = (ImageView) findView(R.id.iv_run_friends_return_top);

        rl_concerned_friend_layout = (RelativeLayout) findView(R.id.rl_concerned_friend_layout);
        rv_concerned_friend_list = (RecyclerView) findView(R.id.rv_concerned_friend_list);

        //日历
        rl_running_calendar_layout = (RelativeLayout) findView(R.id.rl_running_calendar_layout);
        rl_calendar_head_layout = (RelativeLayout) findView(R.id.rl_calendar_head_layout);
        rl_calendar_back_layout = (RelativeLayout) findView(R.id.rl_calendar_back_layout);
        iv_calendar_userHead = (ImageView) findView(R.id.iv_calendar_userHead);
        rl_concerned_friend_right_tool = (RelativeLayout) findView(R.id.rl_concerned_friend_right_tool);
        tv_calendar_userName = (TextView) findView(R.id.tv_calendar_userName);
        tv_calendar_today = (TextView) findView(R.id.tv_calendar_today);

        rv_running_calendar_list = (RecyclerView) findView(R.id.rv_running_calendar_list);
        // The calendar adapter starts empty and is only filled when queryRunningCalendarDate gets
        // a successful reply.
        mAdapter = new RunningCalendarAdapter(mContext);
        LinearLayoutManager calendarManager = new LinearLayoutManager(mContext);
        calendarManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_running_calendar_list.setLayoutManager(calendarManager);
        rv_running_calendar_list.setAdapter(mAdapter);

        favouriteAnimation = AnimationUtils.loadAnimation(ConcernedFriendActivity.this, R.anim.favourite_start);
    }

    @Override
    protected void initData() {
        LogUtils.d(TAG, "选择指导的跑友数为:" + AppConfig.GUIDE_FRIEND_ARRAY.size());
        // With no runner there is nothing to page through, and every click handler indexes
        // userList, so the screen closes before any view is bound.
        if (AppConfig.GUIDE_FRIEND_ARRAY.size() <= 0) {
            LogUtils.d(TAG, "选择指导的跑友数为0");
            finish();
            return;
        }
        //判断是哪个页面的好友昵称
        type = getIntent().getStringExtra("type");
        LogUtils.d(TAG, "type:" + type);
        // In addTaskToDay or addNoteToDay mode the add/back bar replaces the right-hand tool
        // column; any other non-null type shows the follow button, and no type hides it.
        if (type != null) {
            if ("addTaskToDay".equals(type) || "addNoteToDay".equals(type)) {
                rl_concerned_friend_addtasktoday.setVisibility(View.VISIBLE);
                rl_concerned_friend_right_tool.setVisibility(View.GONE);
            } else {
                iv_run_friends_focus.setVisibility(View.VISIBLE);
            }
        } else {
            iv_run_friends_focus.setVisibility(View.GONE);
        }
        // Each runner starts unread; the map is keyed by user id, so runners sharing an id share
        // one entry.
        userList.addAll(AppConfig.GUIDE_FRIEND_ARRAY);
        //初始化键值对
        for (int i = 0; i < userList.size(); i++) {
            UserBasicInfo info = userList.get(i);
            isReadMap.put(info.getUserId(), false);
        }
        //关注的好友列表
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_concerned_friend_list.setLayoutManager(manager);
        myAdapter = new ConcernedFriendsAdapter(mContext, userList);
        rv_concerned_friend_list.setAdapter(myAdapter);
        //关注的好友日程安排列表
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // 给ViewPager设置适配器
        vp_run_friend.setAdapter(myFragmentPagerAdapter);
        // Opens on today's page: getItem turns position 500 into offset 0.
        vp_run_friend.setCurrentItem(VIEWPAGER_COUNT_INITPOSITION);

        // 初始化弹窗
        initExitGuideDialog();
    }

    @Override
    public void initListener() {
        // processClick below switches on the ids of exactly these views.
        setOnClick(iv_run_friends_focus);
        setOnClick(iv_run_friends_praise);
        setOnClick(iv_run_friends_comment);
        setOnClick(iv_run_friends_return_top);
        setOnClick(rl_calendar_back_layout);
        setOnClick(tv_calendar_today);
        setOnClick(tv_concerned_friend_addtasktoday_add);
        setOnClick(tv_concerned_friend_addtasktoday_back);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    @Override
    public void processClick(View v) {
        // Read before the switch, so every click, even one that only closes the calendar, needs
        // scheduleIndex to be a valid index into userList.
        UserBasicInfo info = userList.get(scheduleIndex);
        DateTime now = DateTime.now();
        // The day shown is today plus the page's offset from 500. offsetDays counts days back from
        // today, so a negative value means the selected day is after today. Example:
        // the page is 502, so selected is two days ahead and offsetDays is -2.
        DateTime selected = now.plusDays(vp_run_friend.getCurrentItem() - VIEWPAGER_COUNT_INITPOSITION);
        int offsetDays = VIEWPAGER_COUNT_INITPOSITION - vp_run_friend.getCurrentItem();
        if (offsetDays != 0 && offsetDays != 1) {
            selected.toString("MM月dd日");
        }
        DateTime todayDateTime = selected.dayOfMonth().roundFloorCopy();//获取当天凌晨的时间戳
        // Example: on page 498 at 15:20, selected is two days back at 15:20, roundFloorCopy drops
        // it to 00:00 of that day in the default zone, and dividing the millis by 1000 gives the
        // seconds sent as targetDate.
        final long dayTimestamp = todayDateTime.getMillis()/1000;//当天凌晨的时间戳（秒）
        switch (v.getId()) {

            //评论
            case R.id.iv_run_friends_comment:
                // Only today (offset 0) and past days may be commented on; page 501 gives
                // offsetDays -1 and is refused.
                if (offsetDays < 0) {
                    Utils.toastMessage(mContext, "不能对未来的日子评论：)");
                    return;
                }
                // The comment screen is told the target kind, the selected day's midnight in
                // seconds and the runner; it is started only when an activity resolves the intent.
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                intent.putExtra("type", "Comment");  //表明是评论
                intent.putExtra("targetType", "diary");
                intent.putExtra("targetDate", dayTimestamp);
                intent.putExtra("targetUserId", info.getUserId());
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // Whatever this screen returns is handled in onActivityResult, which reads the
                    // isLiked extra from any returned intent and does not check the request code.
                    startActivityForResult(intent, 1151);
                }
                break;

            //关注
            case R.id.iv_run_friends_focus:

                // The three options send RankIncrease, RankDecrease or RankRemove for the current
                // runner and day through requestPost; the last one also finishes the screen
                // straight away without waiting for the reply.
                final BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);
                builder.setTitle("您要做什么?", 0xFF666666)
                        .addOption("重点关注", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick() {
                                requestPost("RankIncrease");
                            }
                        }).addOption("一般关注", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        requestPost("RankDecrease");
                    }
                }).addOption("不再关注", 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        requestPost("RankRemove");
                        finish();
                    }
                });
                builder.setCanceledOnTouchOutside(true)
                        .create()
                        .show();
                break;

            //赞
            case R.id.iv_run_friends_praise:
                // Like and unlike are both limited to today and past days, checked the same way as
                // comments.
                targetId = userList.get(scheduleIndex).getUserId();
                if (offsetDays < 0) {
                    Utils.toastMessage(mContext, "不能对未来的日子点赞：)");
                    return;
                }
                // Taps are blocked from here until a success or error callback, or the JSON catch
                // below, makes the heart clickable again.
                iv_run_friends_praise.setClickable(false);
                if (mIsLiked) {//已赞  则  取消点赞
                    try {
                        // The delete body carries the same fields as the create body below: liker,
                        // day, target kind diary, type Like and the runner's id; only the endpoint
                        // differs.
                        JSONObject requestJson = Utils.getBaseJsonObj();
                        JSONObject valueObj = new JSONObject();
                        valueObj.put("fromUser", AppConfig.USER_ID);
                        valueObj.put("targetDate", dayTimestamp);
                        valueObj.put("targetType", "diary");
                        valueObj.put("type", "Like");
                        valueObj.put("userId", targetId);
                        requestJson.put("value", valueObj);

                        LogUtils.i(TAG, "iv_run_friends_praise--requestJson:"+requestJson.toString());
                        // On success the heart goes unlit and mIsLiked false; on error the state
                        // is left as it was and a network toast appears.
                        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diaryComment/delete", requestJson, new Response.Listener<ResponseData>() {
                            @Override
                            public void onResponse(ResponseData response) {
                                LogUtils.d(TAG, "iv_run_friends_praise--response:" + response.toString());
                                iv_run_friends_praise.setImageResource(R.drawable.heart_unlighted);
                                iv_run_friends_praise.setClickable(true);
                                mIsLiked = false;
                            }
                        }, new Response.ErrorListener() {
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
                    //没赞过   则点赞
                } else {
                    try {
                        JSONObject valueObj = new JSONObject();
                        valueObj.put("fromUser", AppConfig.USER_ID);
                        valueObj.put("targetDate", dayTimestamp);
                        valueObj.put("targetType", "diary");
                        valueObj.put("type", "Like");
                        // info.getUserId() here is the same id stored in targetId above.
                        valueObj.put("userId", info.getUserId());
                        JSONObject requestJson = Utils.getBaseJsonObj();
                        requestJson.put("value", valueObj);

                        LogUtils.i(TAG, "iv_run_friends_praise--requestJson:"+requestJson.toString());
                        // On success the heart is lit, mIsLiked set and the animation played; an
                        // error only makes the heart clickable again.
                        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diaryComment/",
                                requestJson, new Response.Listener<ResponseData>() {
                            @Override
                            public void onResponse(ResponseData response) {
                                LogUtils.d(TAG, "iv_run_friends_praise--response:" + response.toString());
                                iv_run_friends_praise.setClickable(true);
                                iv_run_friends_praise.setImageResource(R.drawable.heart_lighted);
                                mIsLiked = true;
                                iv_run_friends_praise.startAnimation(favouriteAnimation);
                            }
                        }, new Response.ErrorListener() {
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

                break;


            //回今天
            case R.id.iv_run_friends_return_top:
                // On today's page this control acts like back; elsewhere it jumps to page 500
                // without animation.
                if (vp_run_friend.getCurrentItem() == VIEWPAGER_COUNT_INITPOSITION) {
                    exitGuide();
                } else {
                    vp_run_friend.setCurrentItem(VIEWPAGER_COUNT_INITPOSITION, false);
                    // getItemPosition answers POSITION_NONE, so this call makes the pager drop and
                    // recreate its pages.
                    myFragmentPagerAdapter.notifyDataSetChanged();
                }
                break;

            //返回今天
            case R.id.tv_calendar_today:
                // The calendar is open whenever its today button can be tapped, so the toggle here
                // closes it after the jump.
                vp_run_friend.setCurrentItem(VIEWPAGER_COUNT_INITPOSITION);//返回今天
                showRunningCalendarList();
                break;

            //关闭日历列表
            case R.id.rl_calendar_back_layout:
                showRunningCalendarList();
                break;

            //添加任务、添加日程
            case R.id.tv_concerned_friend_addtasktoday_add:
                //以所选那天凌晨的时间戳为开始时间

                switch (type) {
                    case "addTaskToDay":
                        try {
                            // The shared current task is reused: its begin date becomes the chosen
                            // day's midnight in seconds as a double, its id is emptied and its
                            // creator set to this user before upload.
                            if (CurrentBeanUtils.currentTask != null) {
                                CurrentBeanUtils.currentTask.setBeginDate(todayDateTime.getMillis()/1000.0);
                                CurrentBeanUtils.currentTask.setId("");
                                CurrentBeanUtils.currentTask.setCreator(AppConfig.USER_ID);
                                LogUtils.d(TAG, "currentTask:" + CurrentBeanUtils.currentTask.toString());
                                uploadTaskToService(CurrentBeanUtils.currentTask);
                            } else {
                                Utils.toastMessage(mContext, "当前状态异常，请稍后重试！");
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            Utils.toastMessage(mContext, "当前状态异常，请稍后重试！");
                            e.printStackTrace();
                        }
                        break;
                    case "addNoteToDay":
                        // The shared note is reused the same way: id emptied, date set to the
                        // chosen day's midnight in seconds, creator set to this user, then
                        // validated and saved by saveNote.
                        if (CurrentBeanUtils.currentNoteBean != null) {
                            CurrentBeanUtils.currentNoteBean.setNoteId("");//首先需要把ID清空
                            CurrentBeanUtils.currentNoteBean.setDate((double) todayDateTime.getMillis() / 1000);
                            CurrentBeanUtils.currentNoteBean.setCreator(AppConfig.USER_ID);
                            saveNote(CurrentBeanUtils.currentNoteBean);
                        } else {
                            Utils.toastMessage(mContext, "当前状态异常，请稍后重试！");
                        }
                        break;
                    default:
                        break;
                }
                break;


            case R.id.tv_concerned_friend_addtasktoday_back:
                // Leaving add mode follows the same path as the back key.
                exitGuide();
                break;
            default:
                break;
        }
    }

    /**
     * Checks stop at the first problem with a toast: a null note also leaves through exitGuide;
     * then date, type and title; then for 比赛 distance before time, and for 力量训练 groups before
     * times. Other types need no extra fields.
     */
    private void saveNote(final NoteBean noteBean) {
        if (noteBean == null) {
            Utils.toastMessage(mContext, "数据异常，请稍后重试！");
            exitGuide();
            return;
        }
        // A date of exactly 0 seconds counts as not chosen.
        if (noteBean.getDate() == 0d) {
            Utils.toastMessage(mContext, "请选择时间");
            return;
        }
        if (noteBean.getType().equals("")) {
            Utils.toastMessage(mContext, "请选择类型");
            return;
        }
        if (noteBean.getTitle().equals("")) {
            Utils.toastMessage(mContext, "请填写标题");
            return;
        }
        if (noteBean.getType().equals("比赛")) {
            if (noteBean.getDistance() == 0d) {
                Utils.toastMessage(mContext, "请选择目标距离");
                return;
            } else if (noteBean.getTime() == 0d) {
                Utils.toastMessage(mContext, "请选择目标成绩");
                return;
            }
        } else if (noteBean.getType().equals("力量训练")) {
            if (noteBean.getGroups() == 0) {
                Utils.toastMessage(mContext, "请选择组数");
                return;
            } else if (noteBean.getTimes() == 0) {
                Utils.toastMessage(mContext, "请选择个数");
                return;
            }
        }
        try {
            // fastjson turns the note into a JSON string, which is parsed again into an org.json
            // object so it can be nested under the note key.
            JSONObject valueObj = new JSONObject(JSON.toJSONString(noteBean));
            JSONObject requestJson = Utils.getBaseJsonObj();
            requestJson.put("note", valueObj);
            LogUtils.i(TAG, "saveNote--requestJson:" + requestJson.toString());
            JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/createOrUpdatePersonalNote",
                    requestJson, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "saveNote--response:" + response.toString());
                    try {
                        // A body without success true, or one that is not a JSON object, ends with
                        // a toast and no refresh.
                        if (!new JSONObject(response.getResponseBody()).optBoolean("success")) {
                            Utils.toastMessage(mContext, "日程保存失败，请稍后再试");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.toastMessage(mContext, "数据错误");
                        return;
                    }
                    Utils.toastMessageLong(mContext, "日程保存成功");
                    //通知刷新数据
                    AppConfig.IS_UPDATE_RECOMMEND = true;
                    // mConcernedFriendVPFragment is whichever fragment was last created in getItem
                    // or handed over through getFragmentInstance.
                    mConcernedFriendVPFragment.refreshType = 1;
                    mConcernedFriendVPFragment.queryRecommend(true);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "saveNote--error:" + error.getMessage());
                    Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void uploadTaskToService(Task currentTask) throws PackageManager.NameNotFoundException {
        // The loading dialog opened here is closed in both the success and the error callback.
        LoadingDialogUtils.showLoadingDialog(mContext);

        JSONObject requestJson = new JSONObject();
        try {
            // The common fields are written by hand here: user id, token, machine code, platform
            // and the app version name; the task itself is serialized with fastjson and nested
            // under task.
            requestJson.put("userId", AppConfig.USER_ID);
            requestJson.put("token", AppConfig.USER_TOKEN);
            requestJson.put("machineCode", AppConfig.USER_MACHINECODE);
            requestJson.put("platform", "Android");
            requestJson.put("appVersion", VersionUtils.getVersionName());
            JSONObject taskObj = new JSONObject(JSON.toJSONString(currentTask));
            requestJson.put("task", taskObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "uploadTaskToService--requestJson:" + requestJson);
        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/mission/saveSelfMission",
                requestJson, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "uploadTaskToService--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    // As in saveNote, only a body with success true counts; anything else shows
                    // the upload-failed toast and skips the refresh.
                    if (!new JSONObject(response.getResponseBody()).optBoolean("success")) {
                        Utils.toastMessage(mContext, "任务上传失败");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.toastMessage(mContext, "任务上传失败");
                    return;
                }
                Utils.toastMessage(mContext, "任务保存成功！");
                //通知刷新数据
                AppConfig.IS_UPDATE_RECOMMEND = true;
                mConcernedFriendVPFragment.refreshType = 1;
                mConcernedFriendVPFragment.queryRecommend(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "uploadTaskToService--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through exitGuide; returning true for every key code means no key event
        // goes on to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGuide();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initView; any later query or write through mRealm would be
        // on a closed Realm.
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * 用于存储关注的好友列表及当前好友状态的适配器
     */
    private class ConcernedFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<UserBasicInfo> concernedFriendList;

        /**
         * The adapter keeps the activity's own userList, not a copy, so row positions and
         * scheduleIndex refer to the same runners.
         */
        private ConcernedFriendsAdapter(Context context, List<UserBasicInfo> userList) {
            this.context = context;
            this.concernedFriendList = userList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_concerned_friend_list, parent, false);
            RecyclerView.ViewHolder viewHolder = new ConcernedFriendHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Holders of any other class are left untouched.
            if (!(holder instanceof ConcernedFriendHolder))
                return;
            ConcernedFriendHolder concernedFriendHolder = (ConcernedFriendHolder) holder;
            //留白--撑起第一个item到和中线同样高
            if (position == 0) {
                concernedFriendHolder.tv_blank.setVisibility(View.VISIBLE);
            } else {
                concernedFriendHolder.tv_blank.setVisibility(View.GONE);
            }

            //判断是否已读，并设置好友头像
            UserBasicInfo info = concernedFriendList.get(position);
            // The unread tag shows while the runner's entry is false and hides once
            // refreshReadFriend has set it true.
            if (isReadMap.get(info.getUserId())) {
                concernedFriendHolder.tv_unread_tag.setVisibility(View.GONE);
            } else {
                concernedFriendHolder.tv_unread_tag.setVisibility(View.VISIBLE);
            }
            // The avatar URL is BASE_URL plus the runner's small portrait path; the default head
            // is used as placeholder and on error, and the image is cropped to a circle.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_user_head_default)
                    .placeholder(R.drawable.ic_user_head_default)
                    .circleCrop();
            Glide.with(mContext).load(ServerUrl.BASE_URL + info.getPortraitSmall()).apply(options).into(concernedFriendHolder.iv_concerned_friend_head);
            concernedFriendHolder.tv_concerned_friend_name.setText(Utils.displayName(info.getUserId()));
            // A row is only clickable while the list is open, so the toggle closes it; setting
            // scheduleIndex and notifying the pager then recreates all pages for the chosen
            // runner.
            concernedFriendHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //通知切换viewpage
                    showConcernedFriendList();
                    scheduleIndex = position;
                    LogUtils.i(TAG, scheduleIndex + "");
                    myFragmentPagerAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return concernedFriendList.size();
        }

        private class ConcernedFriendHolder extends RecyclerView.ViewHolder {
            private TextView tv_blank, tv_unread_tag, tv_concerned_friend_name;
            private ImageView iv_concerned_friend_head;

            public ConcernedFriendHolder(View inflate) {
                super(inflate);
                tv_blank = (TextView) inflate.findViewById(R.id.tv_blank);
                iv_concerned_friend_head = (ImageView) inflate.findViewById(R.id.iv_concerned_friend_head);
                tv_unread_tag = (TextView) inflate.findViewById(R.id.tv_unread_tag);
                tv_concerned_friend_name = (TextView) inflate.findViewById(R.id.tv_concerned_friend_name);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only a finger lifting can close the runner list, and only when it is open and the lift
        // lies outside its rectangle; the event still goes on to super, so the view under it also
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            if (isShouldHideInput(rv_concerned_friend_list, ev) && !isHidden) {
                LogUtils.d(TAG, "true--在好友列表外部，关闭好友列表");
                //收起好友列表
                showConcernedFriendList();
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go straight to the window and fall back to onTouchEvent, the standard
        // Activity path minus the onUserInteraction call Activity makes for ACTION_DOWN.
        if (this.getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return ConcernedFriendActivity.this.onTouchEvent(ev);
    }

    /**
     * 判断点击位置是否在给定view之外
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false for a null view and true when the event lies outside the view's rectangle
        // in window coordinates. The comparisons are strict, so edges count as outside: with left
        // 0 and width 300, x 300 is outside and x 150 inside.
        boolean dispatch = false;
        if (v != null) {
            int[] l = new int[2];
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    right = left + v.getWidth(),
                    bottom = top + v.getHeight();

            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                dispatch = true;
            }
        }
        return dispatch;
    }


    /**
     * Maps pager position p to a fragment for day offset p - 500 and remembers each created
     * fragment in mConcernedFriendVPFragment. getItemPosition always answers POSITION_NONE, so
     * every notifyDataSetChanged drops all pages and recreates them, which is how switching runner
     * or returning to today refreshes content.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public ConcernedFriendVPFragment getItem(int position) {
            LogUtils.d(TAG, "MyFragmentPagerAdapter--getItem--position:" + position);
            // Examples: position 500 gives offset 0, 497 gives -3 and 503 gives 3.
            mConcernedFriendVPFragment = ConcernedFriendVPFragment.newInstance(position - VIEWPAGER_COUNT_INITPOSITION);

            return mConcernedFriendVPFragment;
        }

        @Override
        public int getCount() {
            return VIEWPAGER_COUNT;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * 退出该跑友的指导
     */
    private void initExitGuideDialog() {
        //创建提示框
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_exit_guide, null);
        // Built once and reused; cancel only dismisses, confirm finishes the activity and then
        // dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
        builder.setView(dialogView);
        alertDialog = builder.create();
        TextView tv_dialog_cancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_confirm = (TextView) dialogView.findViewById(R.id.tv_dialog_confirm);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Back handling in two steps: an open calendar is closed first; otherwise, with more than one
     * runner listed, the exit dialog is shown, and with a single runner the screen closes at once.
     * The dialog is sized after show to three quarters of the screen width, so 1080 pixels gives
     * 810, with wrapped height.
     */
    private void exitGuide() {
        if (rl_running_calendar_layout.getVisibility() == View.VISIBLE) {
            showRunningCalendarList();
        } else {
            // 只有一个导师的时候，不显示退出导师提示框
            if (AppConfig.GUIDE_FRIEND_ARRAY.size() > 1) {
                alertDialog.show();
                //退出指导的弹窗 长宽设置
                int screenWidth = Utils.getDisplayWidth(mContext);
                alertDialog.getWindow().setGravity(Gravity.CENTER);
                alertDialog.getWindow().setLayout(screenWidth * 3 / 4,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                finish();
            }
        }
    }

    /**
     * 显示/隐藏 左侧关注的好友列表
     */
    public void showConcernedFriendList() {
        // Toggles the runner list panel and keeps isHidden equal to its hidden state.
        if (isHidden) {
            rl_concerned_friend_layout.setVisibility(View.VISIBLE);
            isHidden = false;
        } else {
            rl_concerned_friend_layout.setVisibility(View.GONE);
            isHidden = true;
        }
    }

    /**
     * 刷新当前好友的已读状态
     */
    public void refreshReadFriend() {
        // notifyItemChanged only schedules a rebind that runs after this method returns, so the
        // row still sees the map entry written below.
        myAdapter.notifyItemChanged(scheduleIndex);
        UserBasicInfo info = userList.get(scheduleIndex);
        LogUtils.d(TAG, "refreshReadFriend--readFriend:" + info.getNickName());
        isReadMap.put(info.getUserId(), true);
    }

    /**
     * 设置是否点赞过
     *
     * @param isLiked
     */
    public void setIsLiked(boolean isLiked) {
        // Keeps mIsLiked and the heart icon in step; the next heart tap deletes the like when true
        // and creates one when false.
        this.mIsLiked = isLiked;
        if (isLiked) {
            iv_run_friends_praise.setImageResource(R.drawable.heart_lighted);
        } else {
            iv_run_friends_praise.setImageResource(R.drawable.heart_unlighted);
        }

    }

    private ConcernedFriendVPFragment mConcernedFriendVPFragment;

    /**
     * Stores the page fragment used by the task and note callbacks, updateTargetOrStatus and
     * scrollToCorrectPosition.
     */
    public void getFragmentInstance(ConcernedFriendVPFragment fragmentVP_recommend) {
        LogUtils.d(TAG, "getFragmentInstance");
        this.mConcernedFriendVPFragment = fragmentVP_recommend;
    }


    public void onClickRecommendItem(String action, String actionId) {
        LogUtils.d(TAG, "onClickRecommendItem--action:" + action + "--actionId:" + actionId);
        // The action and id are handed to ActionSolveUtils built around this activity.
        ActionSolveUtils utils = new ActionSolveUtils(ConcernedFriendActivity.this);
        utils.onClickRecommendItem(action, actionId);
    }

    /**
     * 请求目标和状态的数据
     *
     * @param type       目标、状态
     * @param requestUrl url
     */
    private void requestTargetOrStatusData(final String type, String requestUrl) {
        // type, Target or Status, is carried unchanged into showSelectedDialog and then
        // updateTargetOrStatus; the loading dialog is closed in both callbacks.
        LoadingDialogUtils.showLoadingDialog(mContext);
        Map<String, String> requestParams = Utils.getBaseParams();
        LogUtils.d(TAG, "requestTargetOrStatusData-requestParams:" + requestParams.toString());
        FormRequest request = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + requestUrl, requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "requestTargetOrStatusData--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                try {
                    JSONObject responseObj = new JSONObject(response.getResponseBody());
                    // The value array holds the choices; each element becomes one option in the
                    // bottom dialog.
                    JSONArray valueArray = responseObj.optJSONArray("value");
                    showSelectedDialog(type, valueArray);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "requestTargetOrStatusData--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }


    /**
     * 根据从服务器得到的目标或者状态列表数据，显示选择框
     *
     * @param type
     * @param valueArray
     */
    private void showSelectedDialog(final String type, JSONArray valueArray) throws JSONException {
        final BaseBottomDialog.Builder builder = new BaseBottomDialog.Builder(mContext);
        // The title depends on type and is empty for anything other than Target or Status.
        builder.setTitle(type.equals("Target") ? "请选择目标" : (type.equals("Status") ? "请选择状态" : "")
                , 0xFF666666);
        for (int i = 0; i < valueArray.length(); i++) {
            // Each option captures its own string, so tapping it sends exactly that choice.
            final String string = valueArray.getString(i);
            builder.addOption(string, 0xFF3A8AFF, new BaseBottomDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick() {
                    LogUtils.d(TAG, "showSelectedDialog--onOptionClick:" + string);
                    //更新目标
                    updateTargetOrStatus(type, string);
                }
            });
        }
        builder.setCanceledOnTouchOutside(true)
                .create()
                .show();
    }


    /**
     * 更新目标
     *
     * @param type 目标、状态
     */
    private void updateTargetOrStatus(String type, final String newContent) {
        // Target posts the new target to the user endpoint; Status posts the new status with the
        // current time in seconds as its date.
        LoadingDialogUtils.showLoadingDialog(mContext);
        String url = ServerUrl.BASE_URL;
        Map<String, String> requestParams = Utils.getBaseParams();
        if (type.equals("Target")) {
            url = url + "/user/updateUserCurrentTarget";
            requestParams.put("target", newContent);
        } else if (type.equals("Status")) {
            url = url + "/diary/createOrUpdateUserStatus";
            requestParams.put("date", String.valueOf(System.currentTimeMillis() / 1000));
            requestParams.put("status", newContent);
        }
        FormRequest request = new FormRequest(Request.Method.POST, url, requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "updateTargetOrStatus--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                //刷新数据
                LogUtils.d(TAG, "修改目标、状态后，刷新推荐内容数据");
                // After either reply arrives the current page reloads its recommendations without
                // the refreshType change used after saving tasks or notes.
                if (mConcernedFriendVPFragment != null) {
                    mConcernedFriendVPFragment.queryRecommend(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "updateTargetOrStatus--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }


    // ================================================================================================ 关注好友日历
    public void queryRunningCalendarDate() {
        // The local calendar is rebuilt and the panel opened before the request, because the reply
        // handler fills calendarBeanList and reads its first month.
        LoadingDialogUtils.showLoadingDialog(mContext);
        initRunningCalendarData();
        showRunningCalendarList();
        // On 15 June the span runs from 1 February to 31 January of the next year;
        // withMinimumValue and withMaximumValue change only the day field, so both ends keep the
        // current time of day.
        DateTime today = DateTime.now();
        DateTime startDateTime = today.plusMonths(-(CALENDAR_RANGE / 3)).dayOfMonth().withMinimumValue();//展示的开始时间是现在的前四个月的第一天
        DateTime endDateTime = today.plusMonths(CALENDAR_RANGE - (CALENDAR_RANGE / 3 + 1)).dayOfMonth().withMaximumValue();//展示的结束时间是现在的后七个月的最后一天
        String userId = userList.get(scheduleIndex).getUserId();
        Map<String, String> params = Utils.getBaseParams();
        params.put("personId", userId);
        params.put("beginDate", String.valueOf(startDateTime.getMillis() / 1000));
        params.put("endDate", String.valueOf(endDateTime.getMillis() / 1000));
        LogUtils.d(TAG, "queryRunningCalendarDate--requestParams:" + params.toString());
        FormRequest request = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/getRunningCalendar",
                params, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "queryRunningCalendarDate--response:" + response.toString());
                try {
                    JSONObject responseObj = new JSONObject(response.getResponseBody());
                    boolean success = responseObj.optBoolean("success", false);
                    if (success) {
                        JSONObject valueObj = responseObj.optJSONObject("value");
                        JSONArray dayCalendarModels = valueObj.optJSONArray("dayCalendarModels");
                        // Twelve consecutive months have twelve different month numbers, so a
                        // month number alone finds its bean.
                        int beginDateMonth = calendarBeanList.get(0).getMonth();//获取开始时间是哪个月的
                        for (int i = 0; i < dayCalendarModels.length(); i++) {
                            JSONObject tempObj = dayCalendarModels.optJSONObject(i);
                            //新建日历时间bean，便于为日历查询到的数据赋值
                            RunningCalendarDateBean calendarDateBean = new Gson().fromJson(String.valueOf(tempObj), RunningCalendarDateBean.class);
                            double date = calendarDateBean.getDate();
                            // date is in seconds; the cast drops any fraction before conversion to
                            // millis.
                            DateTime dateTime = new DateTime((long) date * 1000L);
                            int month = dateTime.getMonthOfYear();
                            // Example: the span starts in October (10) and a day falls in February
                            // (2): 2 - 10 = -8, plus 12 gives 4, the fifth month bean.
                            int monthOffset = month - beginDateMonth;//获取 该日的日期 与 展示时间段的第一个月份 的（月份）差别
                            if (monthOffset < 0)
                                monthOffset += 12;
                            int dateMonthPosition = monthOffset;//获取月份的position
                            RunningCalendarMonthBean calendarMonthBean = calendarBeanList.get(dateMonthPosition);
                            // Each day's distance is added into its month's total, which the month
                            // title shows.
                            double distanceSum = calendarMonthBean.getDistanceSum();
                            distanceSum += calendarDateBean.getDistance();
                            calendarMonthBean.setDistanceSum(distanceSum);//设置某月里的距离总长
                            int emptyDateNum = calendarMonthBean.getEmptyDateNum();
                            int dayPos = dateTime.getDayOfMonth();
                            List<RunningCalendarDateBean> dateList = calendarMonthBean.getDateList();
                            // Example: a month starting on Wednesday has 2 blank cells, so the 5th
                            // lands at index 5 + 2 - 1 = 6. The week-row beans hold these same
                            // cell objects, so filling them here also fills the rows.
                            RunningCalendarDateBean calendarDateBean_adapter = dateList.get(dayPos + emptyDateNum - 1);//-1是因为日期是从1开始的
                            //设置日历显示的内容
                            calendarDateBean_adapter.setDate(calendarDateBean.getDate());
                            calendarDateBean_adapter.setDistance(calendarDateBean.getDistance());
                            calendarDateBean_adapter.setTasks(calendarDateBean.getTasks());
                            calendarDateBean_adapter.setNotes(calendarDateBean.getNotes());
                            calendarDateBean_adapter.setRaces(calendarDateBean.getRaces());
                            LogUtils.d(TAG, month + "月份dateList.size():" + dateList.size() + "--distanceSum:" + distanceSum + "--calendarDateBean_adapter:" + calendarDateBean_adapter.toString());
                        }
                        // The adapter's list is emptied and refilled with the freshly filled beans
                        // from adapterCalendarBeanList.
                        mAdapter.removeAll();
                        mAdapter.addAll(adapterCalendarBeanList);
                        scrollToCorrectPosition();
                    }
                    // The loading dialog closes after a reply whether or not success was true.
                    LoadingDialogUtils.closeLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialogUtils.closeLoadingDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "queryRunningCalendarDate--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
            }
        });
    }

    /**
     * Builds both bean lists from scratch on every call, so the calendar never keeps cells from an
     * earlier runner.
     */
    private void initRunningCalendarData() {
        //展示数据初始化
        calendarBeanList = new ArrayList<>();
        adapterCalendarBeanList = new ArrayList<>();
        DateTime nowDateTime = DateTime.now();//获取当前时间戳
        String nowDateStr = Utils.setDateFormat(nowDateTime.getMillis(), "yyyy年MM月dd日 HH:mm");
        DateTime todayDateTime = nowDateTime.dayOfMonth().roundFloorCopy();//获取当天凌晨的时间戳
        String todayDateStr = Utils.setDateFormat(todayDateTime.getMillis(), "yyyy年MM月dd日 HH:mm");
        LogUtils.d(TAG, "当前时间：" + nowDateStr + "--今天0点时间：" + todayDateStr);
        for (int i = 0; i < CALENDAR_RANGE; i++) {
            //dateBeanList 用于存储某月的每一天，类型为0则说明不在该月
            List<RunningCalendarDateBean> dateBeanList = new ArrayList<>();
            // i = 0 gives the month four months back and i = 11 the month seven ahead.
            DateTime dateTime_mini = nowDateTime.plusMonths(i - (CALENDAR_RANGE / 3));//初始日期为现在的前四个月(即 -4)
            int year = dateTime_mini.getYear();//显示的年份
            int month = dateTime_mini.getMonthOfYear();//显示的月份
            DateTime dateTime_mini_month = dateTime_mini.dayOfMonth().withMinimumValue();//获取当月第一天
            String dateTime_mini_month_str = Utils.setDateFormat(dateTime_mini_month.getMillis(), "yyyy年MM月dd日 HH:mm");
            // Joda numbers weekdays 1 for Monday to 7 for Sunday, so weeks in this calendar start
            // on Monday and the blank count below is 0 to 6.
            int WeekDayOfFirstMonth = dateTime_mini_month.getDayOfWeek();//获取当月第一天星期几（1~7）
            DateTime dateTime_mini_month_max = dateTime_mini.dayOfMonth().withMaximumValue();//获取当月最后一天
            //例如那个月有31天，那么最大值就是.getDayOfMonth()返回31天
            int daysOfMonth = dateTime_mini_month_max.getDayOfMonth();//获取那个月的最大值
            LogUtils.d(TAG, "年:" + year + "--月:" + month + "--该月第一天日期:" + dateTime_mini_month_str + "--该月第一天是星期几:" + WeekDayOfFirstMonth + "--该月天数:" + daysOfMonth);
            // Blank cells (type 0) fill the week before the month's first day, e.g. 3 blanks when
            // the month starts on Thursday.
            int emptyDateNum = WeekDayOfFirstMonth - 1;
            for (int j = 0; j < emptyDateNum; j++) {
                RunningCalendarDateBean runningCalendarDateBean = new RunningCalendarDateBean();
                runningCalendarDateBean.setType(0);
                dateBeanList.add(runningCalendarDateBean);
            }
            for (int k = 0; k < daysOfMonth; k++) {
                RunningCalendarDateBean runningCalendarDateBean = new RunningCalendarDateBean();
                runningCalendarDateBean.setType(1);
                runningCalendarDateBean.setDayPos(k + 1);
                runningCalendarDateBean.setMonthPos(i);
                // Each day cell stores its day number, month index and offsetNow, the whole days
                // from today's midnight to its own midnight: with today 15 June, 13 June gets -2
                // and 20 June gets 5.
                DateTime dateTime_month_i_day = new DateTime(year, month, k + 1, 0, 0, 0);
                Days daysOffset = Days.daysBetween(todayDateTime, dateTime_month_i_day);
                runningCalendarDateBean.setOffsetNow(daysOffset.getDays());
                dateBeanList.add(runningCalendarDateBean);
            }

            LogUtils.d(TAG, "dateBeanList.size():" + dateBeanList.size());

            // The month title bean (type 0) owns the full cell list, blanks included, which the
            // reply handler indexes by day number.
            RunningCalendarMonthBean monthBean_month = new RunningCalendarMonthBean();
            monthBean_month.setType(0);
            monthBean_month.setYear(year);
            monthBean_month.setMonth(month);
            monthBean_month.setEmptyDateNum(emptyDateNum);
            monthBean_month.setDateList(dateBeanList);
            calendarBeanList.add(monthBean_month);
            adapterCalendarBeanList.add(monthBean_month);

            // Example: a 31-day month starting on Thursday has 3 + 31 = 34 cells; 34 / 7 = 4
            // remainder 6 gives 5 rows, the last with 6 cells.
            int rowCount = (emptyDateNum + daysOfMonth) / 7;
            if ((emptyDateNum + daysOfMonth) % 7 > 0) {
                rowCount += 1;
            }
            //每7天为1组，包括每月日期前面空出来的日期
            for (int m = 0; m < rowCount; m++) {
                List<RunningCalendarDateBean> dateRowList = new ArrayList<>();
                for (int n = 0; n < 7; n++) {
                    int pos = m * 7 + n;
                    // Only the last row can be short, and the loop stops at the end of the cells.
                    if (pos < dateBeanList.size()) {
                        RunningCalendarDateBean tempCalendarDate = dateBeanList.get(pos);
                        dateRowList.add(tempCalendarDate);
                    } else {
                        break;
                    }
                }
                // Week-row beans (type 1) repeat year, month and blank count so the adapter and
                // scrollToCorrectPosition can read them without the title bean.
                RunningCalendarMonthBean tempCalendarMonth = new RunningCalendarMonthBean();
                tempCalendarMonth.setType(1);
                tempCalendarMonth.setYear(year);
                tempCalendarMonth.setMonth(month);
                tempCalendarMonth.setEmptyDateNum(emptyDateNum);
                tempCalendarMonth.setDateList(dateRowList);
                adapterCalendarBeanList.add(tempCalendarMonth);
            }
        }
        LogUtils.d(TAG, "calendarBeanList.size():" + calendarBeanList.size());
        LogUtils.d(TAG, "adapterCalendarBeanList.size():" + adapterCalendarBeanList.size());
        // The header shows the avatar and name of the runner whose calendar is being built.
        UserBasicInfo info = userList.get(scheduleIndex);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_user_head_default)
                .placeholder(R.drawable.ic_user_head_default)
                .circleCrop();
        Glide.with(mContext).load(ServerUrl.BASE_URL + info.getPortraitSmall()).apply(options).into(iv_calendar_userHead);
        tv_calendar_userName.setText("@" + Utils.displayName(info.getUserId())
                + "的运动日历");
    }


    /**
     * 显示/隐藏 左侧关注的好友日历列表
     */
    public void showRunningCalendarList() {
        // Toggles the calendar panel and keeps isHidden_calendar equal to its hidden state.
        if (isHidden_calendar) {
            rl_running_calendar_layout.setVisibility(View.VISIBLE);
            isHidden_calendar = false;
            //就是等某个view加入到布局中之后，才能获取到具体的view宽度和高度等
            //ViewTreeObserver监听视图树结构发生改变，布局变化
            rl_calendar_head_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //拿到这个view的高度
                    height_calendar_head_layout = rl_calendar_head_layout.getHeight();
                    //移除这个结构的改变监听
                    rl_calendar_head_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        } else {
            rl_running_calendar_layout.setVisibility(View.GONE);
            isHidden_calendar = true;
        }
    }

    private void scrollToCorrectPosition() {
        // Jumps to the top first, then searches for the first week row of the month the current
        // page shows.
        rv_running_calendar_list.scrollToPosition(0);
        int currentShowPos = 0;
        DateTime today;
        if (mConcernedFriendVPFragment != null) {
            // viewPagerItem from the page fragment is used as a day offset from today.
            today = DateTime.now().plusDays(mConcernedFriendVPFragment.viewPagerItem);
        } else {
            today = DateTime.now();
        }
        // Matching by month number alone works because the twelve months in the list never repeat
        // a number.
        int todayMonth = today.getMonthOfYear();
        for (int i = 0; i < adapterCalendarBeanList.size(); i++) {
            RunningCalendarMonthBean runningCalendarMonthBean = adapterCalendarBeanList.get(i);
            int tempMonth = runningCalendarMonthBean.getMonth();
            if (runningCalendarMonthBean.getType() == 1
                    && tempMonth == todayMonth) {
                currentShowPos = i;
                break;
            }
        }
        LogUtils.d(TAG, "当前时间monthOfYear:" + todayMonth + "--position:" + currentShowPos);
        // Aiming five rows past the month's first week brings that month's rows further into view;
        // the target is capped at the item count. Example: first row at 30 gives 35. A viewed day
        // outside the span leaves the start at 0, so the target becomes 5.
        currentShowPos += 5;
        if (currentShowPos > adapterCalendarBeanList.size())
            currentShowPos = adapterCalendarBeanList.size();
        rv_running_calendar_list.smoothScrollToPosition(currentShowPos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent leaves the like state unchanged; with one, a missing isLiked
        // extra counts as false.
        if (data != null) {
            boolean booleanExtra = data.getBooleanExtra("isLiked", false);
            LogUtils.d(TAG, "onActivityResult--booleanExtra:" + booleanExtra);
            setIsLiked(booleanExtra);
        }
    }

    /**
     * Sends a rank change for the current runner: the day is the current page's midnight in
     * seconds, computed as in processClick, and both toUser and userID carry the runner's id. The
     * reply only toasts success and an error is only logged.
     */
    private void requestPost(String type) {
        DateTime nowDateTime = DateTime.now();
        //获取 viewpager 对应的时间
        DateTime selectDateTime = nowDateTime.plusDays(vp_run_friend.getCurrentItem() - VIEWPAGER_COUNT_INITPOSITION);
        DateTime dateTime = selectDateTime.dayOfMonth().roundFloorCopy();//获取当天凌晨的时间戳
        long dayTimestamp = dateTime.getMillis()/1000;//当天凌晨的时间戳（秒）
        targetId = userList.get(scheduleIndex).getUserId();
        LogUtils.i(TAG, "index:" + scheduleIndex + "<=" + targetId);

        try {
            JSONObject params = new JSONObject();
            params.put("fromUser", AppConfig.USER_ID);
            params.put("toUser", targetId);
            params.put("userID", targetId);
            params.put("targetType", "diary");
            params.put("type", type);
            params.put("targetDate", dayTimestamp);
            params.put("targetId", 0+"");
            JSONObject requestJson = Utils.getBaseJsonObj();
            requestJson.put("value", params);

            LogUtils.i(TAG, "requestPost--requestJson:"+requestJson.toString());
            JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diaryComment/",
                    requestJson, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "requestPost--response:" + response.toString());
                    Utils.toastMessage(mContext, "修改成功");
                }
            }, new Response.ErrorListener() {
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
     * Opens a run's detail. A local Realm record with that runId is used when present, otherwise
     * requestRunDetail fetches it; runs whose source is empty or one of the listed names open
     * ResultActivity and all others ManuallyAddActivity, each only when an activity resolves the
     * intent.
     */
    private void getRunInfo(String action, String actionId) {
        //如果是本地的有记录，就直接读取显示
        RunDataBean runDataBean = mRealm.where(RunDataBean.class).equalTo("runId", actionId).findFirst();
        if (runDataBean != null) {
            Run run = runDataBean.paraseToRun();
            String source = run.getSource();
            if ("Default".equals(source) || "HuiPao".equals(source) || "会跑".equals(source)
                    || "Garmin".equals(source) || "".equals(source)) {
                Intent intent = new Intent(mContext, ResultActivity.class);
                intent.putExtra(AppConfig.ACTION_KEY, action);
                intent.putExtra(AppConfig.ID_KEY, actionId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, ManuallyAddActivity.class);
                intent.putExtra(AppConfig.ACTION_KEY, action);
                intent.putExtra(AppConfig.ID_KEY, actionId);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            }

        } else {//如果没有运动记录，就需要去服务器请求数据
            requestRunDetail(action, actionId);
        }
    }

    /**
     * Fetches a run from the server, telling the user the record was deleted when value or rawData
     * is missing. Missing pace analysis is computed locally, runs owned by this user are saved to
     * Realm, and the run then opens with the same source rule as getRunInfo.
     */
    private void requestRunDetail(final String action, final String actionId) {
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", actionId);
        LogUtils.i(TAG, "requestRunDetail--requestParams:" + requestParams);
        FormRequest request = new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/stepCalculation/queryDetailRunningData",
                requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "requestRunDetail--response:" + response.toString());
                try {
                    JSONObject responseObj = new JSONObject(response.getResponseBody());
                    JSONObject valueObj = responseObj.optJSONObject("value");
                    if (valueObj == null) {
                        Utils.toastMessageLong(mContext, "该记录已被删除");
                        return;
                    }
                    JSONObject rawDataObj = valueObj.optJSONObject("rawData");
                    if (rawDataObj == null) {
                        Utils.toastMessageLong(mContext, "该记录已被删除");
                        return;
                    }

                    Run run = parseJsonToData(rawDataObj.toString());

                    //如果手动添加的运动记录没有计算过分析数据
                    if ("".equals(run.getPaceAnalysis().getAnalysisString())) {
                        // An empty analysis string marks a run without pace analysis; it is
                        // computed from the run and its task.
                        run.setPaceAnalysis(
                                Utils.lineCalculate(run, run.getRunTask()));
                    }


                    //如果是本地用户上传的
                    if (run.getUserId().equals(AppConfig.USER_ID)) {
                        // Only this user's own runs are stored locally, so later opens of them
                        // read Realm instead of the server.
                        RunDataBean runDataBean = run.toRunDataBean();
                        addRunRecord(runDataBean);
                    }


                    String source = run.getSource();
                    if ("Default".equals(source) || "HuiPao".equals(source) || "会跑".equals(source)
                            || "Garmin".equals(source) || "".equals(source)) {
                        Intent intent = new Intent(mContext, ResultActivity.class);
                        intent.putExtra(AppConfig.ACTION_KEY, action);
                        intent.putExtra(AppConfig.ID_KEY, actionId);
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, ManuallyAddActivity.class);
                        intent.putExtra(AppConfig.ACTION_KEY, action);
                        intent.putExtra(AppConfig.ID_KEY, actionId);
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivity(intent);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "requestRunDetail--error:" + error.getMessage());
            }
        });
    }

    /**
     * 将json格式的数据集转换为集合对象
     */
    private Run parseJsonToData(String json) {
        // With Object as the value type, Gson turns nested objects into maps and every number into
        // a Double before Run.fromDict reads the map.
        Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
        HashMap<String, Object> map = new Gson().fromJson(json, type);
        Run run = Run.fromDict(map);
        return run;
    }

    /**
     * 添加运动记录
     *
     * @param runDataBean
     */
    private void addRunRecord(final RunDataBean runDataBean) {
        // The write runs off the main thread; copyToRealmOrUpdate inserts the run or replaces an
        // existing object with the same primary key. Both outcomes are only logged.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(runDataBean);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "addRunRecord--realm--onSuccess");

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtils.i(TAG, "addRunRecord--realm--onError: " + error.getMessage());
            }
        });
    }

    /**
     * Calendar list adapter with two kinds of row, told apart by the bean's type: 0 is a month
     * title with the month's distance total, 1 is a week row of up to seven day cells. Its items
     * are replaced by removeAll followed by addAll after each calendar reply.
     */
    private class RunningCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<RunningCalendarMonthBean> calendarMonthBeanList = new ArrayList<>();
        private Context context;

        private RunningCalendarAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(context).inflate(R.layout.item_running_calendar, parent, false);
            RecyclerView.ViewHolder viewHolder = new RunningCalendarHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
            if (!(holder instanceof RunningCalendarHolder))//不是该类则退出
                return;

            //赋值
            RunningCalendarHolder calendarHolder = (RunningCalendarHolder) holder;
            RunningCalendarMonthBean calendarMonthBean = calendarMonthBeanList.get(pos);
            //0月份标题，1一周的日期
            int type = calendarMonthBean.getType();
            int year = calendarMonthBean.getYear();//显示的年份
            int month = calendarMonthBean.getMonth();//显示的月份
            if (type == 0) {
                LogUtils.d(TAG, "onBindViewHolder--position--runningCalendarBean:" + calendarMonthBean.toString());
                calendarHolder.itemView.setClickable(false);
                calendarHolder.rl_month_layout.setVisibility(View.VISIBLE);
                calendarHolder.ll_week_layout.setVisibility(View.GONE);
                // Only the first title shows the year, and its top margin equals the header height
                // measured in showRunningCalendarList.
                if (pos == 0) {
                    calendarHolder.tv_month.setText(year + "年" + month + "月");
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, height_calendar_head_layout, 0, 0);
                    calendarHolder.rl_month_layout.setLayoutParams(params);
                } else {
                    calendarHolder.tv_month.setText(calendarMonthBean.getMonth() + "月");
                }

                double distanceSum = calendarMonthBean.getDistanceSum();
                // Distances are divided by 1000 before display with 公里, and a zero total shows
                // nothing.
                if (distanceSum > 0) {
                    calendarHolder.tv_total_distance.setText("本月:" + Utils.keepTwo(distanceSum / 1000.0) + "公里");
                } else {
                    calendarHolder.tv_total_distance.setText("");
                }

            } else if (type == 1) {
                calendarHolder.rl_month_layout.setVisibility(View.GONE);
                calendarHolder.ll_week_layout.setVisibility(View.VISIBLE);
                //当日的位置（几号）
                List<RunningCalendarDateBean> dateRowList = calendarMonthBean.getDateList();
                // The k-th child of the week layout shows the k-th cell of the row, Monday first.
                int childCount = calendarHolder.ll_week_layout.getChildCount();
                //星期一看做是一周的开始
                for (int k = 0; k < childCount; k++) {
                    View childAt = calendarHolder.ll_week_layout.getChildAt(k);
                    if (k < dateRowList.size()) {
                        TextView tv_date = (TextView) childAt.findViewById(R.id.tv_date);
                        TextView tv_distance = (TextView) childAt.findViewById(R.id.tv_distance);
                        TextView tv_tasks = (TextView) childAt.findViewById(R.id.tv_tasks);
                        TextView tv_notes = (TextView) childAt.findViewById(R.id.tv_notes);
                        TextView tv_races = (TextView) childAt.findViewById(R.id.tv_races);
                        //设置更细节的数值
                        RunningCalendarDateBean calendarDateBean = dateRowList.get(k);
                        // Blank cells show nothing and take no clicks.
                        if (calendarDateBean.getType() == 0) {
                            tv_date.setText("");
                            tv_distance.setVisibility(View.GONE);
                            tv_tasks.setVisibility(View.GONE);
                            tv_notes.setVisibility(View.GONE);
                            tv_races.setVisibility(View.GONE);
                            childAt.setBackgroundColor(Color.TRANSPARENT);
                            childAt.setClickable(false);
                        } else {
                            final int offsetNow = calendarDateBean.getOffsetNow();
                            //显示几号，今天则显示"今天"
                            if (offsetNow == 0) {
                                tv_date.setText("今天");
                                tv_date.setTextColor(SkinUtils.getColor(mContext, R.color.mainColor));
                            } else {
                                tv_date.setText(String.valueOf(calendarDateBean.getDayPos()));
                            }
                            double distance = calendarDateBean.getDistance();
                            // The day's distance is divided by 1000 and shown with one decimal via
                            // Utils.keepOne; a zero distance hides the field.
                            if (distance > 0) {
                                tv_distance.setText(Utils.keepOne(distance / 1000.0) + "KM");
                                tv_distance.setVisibility(View.VISIBLE);
                            } else {
                                tv_distance.setText("");
                                tv_distance.setVisibility(View.GONE);
                            }
                            String tasks = calendarDateBean.getTasks();
                            if (tasks != null && !"".equals(tasks)) {
                                tv_tasks.setText(tasks);
                                tv_tasks.setVisibility(View.VISIBLE);
                            } else {
                                tv_tasks.setVisibility(View.GONE);
                            }

                            String notes = calendarDateBean.getNotes();
                            if (notes != null && !"".equals(notes)) {
                                tv_notes.setText(notes);
                                tv_notes.setVisibility(View.VISIBLE);
                            } else {
                                tv_notes.setVisibility(View.GONE);
                            }

                            String races = calendarDateBean.getRaces();
                            if (races != null && !"".equals(races)) {
                                tv_races.setText(races);
                                tv_races.setVisibility(View.VISIBLE);
                            } else {
                                tv_races.setVisibility(View.GONE);
                            }

                            childAt.setClickable(true);
                            // Example: a cell with offsetNow -3 selects page 497, three days back,
                            // then closes the calendar.
                            childAt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击退回日程列表主界面，并显示对应viewpager的的日程详情
                                    LogUtils.d(TAG, "RunningCalendarAdapter--daysOffset:" + offsetNow);
                                    vp_run_friend.setCurrentItem(offsetNow + VIEWPAGER_COUNT_INITPOSITION);
                                    showRunningCalendarList();
                                }
                            });
                        }
                    } else {
                        //多出的view透明且不可点击
                        childAt.setBackgroundColor(Color.TRANSPARENT);
                        childAt.setClickable(false);
                    }
                }
            }

        }

        private class RunningCalendarHolder extends RecyclerView.ViewHolder {
            private RelativeLayout rl_month_layout;
            private TextView tv_month, tv_total_distance;
            private LinearLayout ll_week_layout;

            private RunningCalendarHolder(View inflate) {
                super(inflate);

                rl_month_layout = (RelativeLayout) inflate.findViewById(R.id.rl_month_layout);
                tv_month = (TextView) inflate.findViewById(R.id.tv_month);
                tv_total_distance = (TextView) inflate.findViewById(R.id.tv_total_distance);

                ll_week_layout = (LinearLayout) inflate.findViewById(R.id.ll_week_layout);

            }

        }


        @Override
        public int getItemCount() {
            return calendarMonthBeanList.size();
        }

        /**
         * Replaces every item with the given list and refreshes the whole list.
         */
        private void changedAll(List<RunningCalendarMonthBean> calendarMonthBeanList) {
            // 替换数据集
            this.calendarMonthBeanList.clear();
            this.calendarMonthBeanList.addAll(calendarMonthBeanList);
            notifyDataSetChanged();
        }

        /**
         * Empties the items with a full refresh; in this class it is always followed by addAll.
         */
        private void removeAll() {
            // 清空数据集
            this.calendarMonthBeanList.clear();
            notifyDataSetChanged();
        }

        /**
         * Appends the given beans after any existing items.
         */
        private void addAll(List<RunningCalendarMonthBean> calendarMonthBeanList) {
            // 追加数据集
            this.calendarMonthBeanList.addAll(this.calendarMonthBeanList.size(), calendarMonthBeanList);
            //局部刷新
            notifyItemRangeInserted(this.calendarMonthBeanList.size(), calendarMonthBeanList.size());
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

    }


}
