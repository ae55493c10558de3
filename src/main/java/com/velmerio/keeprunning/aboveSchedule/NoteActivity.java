/*
 * A single screen lets the user view, create, edit, delete and share one scheduled training note,
 * held in memory as a NoteBean. It fills that bean in one of three ways: it builds a new one, it
 * fetches a saved note from the server, or it fetches the profile of the friend the note is for.
 * Only after the bean and the owner's profile are ready does it build the picker lists and render
 * every field from the bean with updateView. Each picker, type or search result and the status
 * switch writes into the bean and then calls updateView again. saveNote and deleteNote send the
 * bean or its id to the server and close the screen on success.
 */
package com.velmerio.keeprunning.aboveSchedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.ConcernedFriendActivity;
import com.velmerio.keeprunning.aboveRun.SearchActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.DistanceBean;
import com.velmerio.keeprunning.bean.NoteBean;
import com.velmerio.keeprunning.bean.NoteModel;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.ActionSolveUtils;
import com.velmerio.keeprunning.utils.CurrentBeanUtils;
import com.velmerio.keeprunning.utils.InputMethodUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.RealmUtils;
import com.velmerio.keeprunning.utils.ScreenUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for touches on the detail field so that text can scroll inside its parent.
 * dispatchTouchEvent is overridden to hide the keyboard when the user taps outside both text
 * fields.
 */
public class NoteActivity extends BaseTitleActivity implements View.OnTouchListener {
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext = this;
    /**
     * Server id of an existing note. It is set from the intent for the Note, DeleteNote and
     * FriendNote actions. When it is non-empty, initData loads the note instead of creating one.
     */
    private String noteId;
    /**
     * Id of the user a new note is being made for. It is set only by the GiveNote action and is
     * used only when noteId is empty.
     */
    private String friendId;
    /**
     * Profile of the note's owner. Its distance style, pace and pace attenuation drive the
     * distance list and the estimated target time. It is the user's own SELFINFO, or the profile
     * fetched by getUserModel.
     */
    private SelfInfo toUserInfo;
    /**
     * Stays null while an existing note or a friend's profile is still loading, which is why most
     * click handlers check it before use. Its date is stored in seconds, not milliseconds.
     */
    private NoteBean noteBean;
    //-控件
    private TextView tv_note_date;
    private TextView tv_note_type, tv_note_distance, tv_note_time, tv_note_groups, tv_note_number, tv_note_status, tv_note_actionTitle, tv_note_user, tv_note_save, tv_note_delete;
    private EditText et_note_title, et_note_detail;
    private LinearLayout ll_distance_time_layout, ll_groups_times_layout;
    private RelativeLayout rl_note_status_layout;
    private SwitchCompat switch_note_status;
    private ImageView iv_note_actionTitle_search, iv_note_user_head, iv_note_actionImage;
    /**
     * Distance options in metres. Index 0 means "not set", index 1 is the half marathon, index 2
     * is the full marathon, and indices 3 to 102 hold 1 to 100 km or miles. updateView and
     * showDistancePicker both rely on this layout to map a distance back to an index.
     */
    private ArrayList<DistanceBean> distanceDataKM = new ArrayList<>();
    /**
     * The hour, minute and second lists (timeDataH, timeDataM, timeDataS) each hold 0 to 59. The
     * index therefore equals the value, which lets a time in seconds be split straight into three
     * indices.
     */
    private ArrayList<DistanceBean> timeDataH = new ArrayList<>();
    private ArrayList<DistanceBean> timeDataM = new ArrayList<>();
    private ArrayList<DistanceBean> timeDataS = new ArrayList<>();
    /**
     * Holds 1 to 20 sets. A set count n sits at index n minus 1.
     */
    private ArrayList<DistanceBean> groupsData = new ArrayList<>();
    /**
     * Holds 1 to 50 repetitions. A count n sits at index n minus 1.
     */
    private ArrayList<DistanceBean> timesData = new ArrayList<>();
    /**
     * Built once, on the first call to initPopupWindow, and reused by later calls.
     */
    private PopupWindow normalWindow;  //更多

    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_note, null);
    }

    @Override
    protected void initView() {
        // Runs the base setup before the early intent check, so finish() can still be called on a
        // fully prepared activity.
        super.initView();

        // The action extra says whether this screen shows an existing note or creates one for a
        // friend. The id extra carries either the note id or the friend's user id, depending on
        // the action.
        String action = getIntent().getStringExtra(AppConfig.ACTION_KEY);
        String id = getIntent().getStringExtra(AppConfig.ID_KEY);
        // A missing or empty action closes the screen before any view is looked up. The later
        // steps assume a valid intent.
        if (action == null || "".equals(action)) {
            Utils.toastMessage(mContext, "数据有误");
            finish();
            return;
        }

        // An action string not listed here sets neither id. initData then treats the screen as a
        // new note for the current user.
        switch (action) {
            case "Note":
                noteId = id;
                break;
            case "DeleteNote":
                noteId = id;
                break;
            case "GiveNote":
                friendId = id;
                break;
            case "FriendNote":
                noteId = id;
                break;
        }

        tv_note_date = (TextView) findView(R.id.tv_note_date);
        tv_note_type = (TextView) findView(R.id.tv_note_type);
        et_note_title = (EditText) findView(R.id.et_note_title);

        ll_distance_time_layout = (LinearLayout) findView(R.id.ll_distance_time_layout);
        tv_note_distance = (TextView) findView(R.id.tv_note_distance);
        tv_note_time = (TextView) findView(R.id.tv_note_time);

        ll_groups_times_layout = (LinearLayout) findView(R.id.ll_groups_times_layout);
        tv_note_groups = (TextView) findView(R.id.tv_note_groups);
        tv_note_number = (TextView) findView(R.id.tv_note_number);

        rl_note_status_layout = (RelativeLayout) findView(R.id.rl_note_status_layout);
        tv_note_status = (TextView) findView(R.id.tv_note_status);
        switch_note_status = (SwitchCompat) findView(R.id.switch_note_status);

        tv_note_actionTitle = (TextView) findView(R.id.tv_note_actionTitle);
        iv_note_actionTitle_search = (ImageView) findView(R.id.iv_note_actionTitle_search);

        et_note_detail = (EditText) findView(R.id.et_note_detail);

        iv_note_user_head = (ImageView) findView(R.id.iv_note_user_head);
        tv_note_user = (TextView) findView(R.id.tv_note_user);
        iv_note_actionImage = (ImageView) findView(R.id.iv_note_actionImage);
        tv_note_save = (TextView) findView(R.id.tv_note_save);
        tv_note_delete = (TextView) findView(R.id.tv_note_delete);

    }

    @Override
    protected void initData() {
        // With a non-empty noteId the note is fetched and the extra menu is enabled. Otherwise a
        // fresh bean is built locally, and the menu stays hidden.
        isShowBack(true);

        if (noteId != null && !"".equals(noteId)) {
            isShowMoreChoose(true);
            setTitle("查看日程");
            getPersonalNote();
        } else {
            setTitle("添加日程");

            // A new note defaults to midnight of today. A "CurrentDate" extra given in
            // milliseconds overrides it. Both are divided by 1000 because the bean keeps seconds.
            // For example, an extra of 1700000000000 ms is stored as 1700000000.
            noteBean = new NoteBean();
            DateTime dateTime = DateTime.now();
            int year = dateTime.toLocalDate().getYear();
            int month = dateTime.toLocalDate().getMonthOfYear();
            int day = dateTime.toLocalDate().getDayOfMonth();
            Calendar calendar = Calendar.getInstance();
            // Month is zero-based in Calendar, so Joda's month of year is reduced by one. Hour and
            // minute are set to zero so that updateView labels the date without a clock time.
            calendar.set(year, month - 1, day, 0, 0);

            long date = getIntent().getLongExtra("CurrentDate", 0);
            if (date > 0) {
                noteBean.setDate(date / 1000);
            } else {
                noteBean.setDate(calendar.getTimeInMillis() / 1000);
            }
            // The current user is always the creator of a new note. Only the owner (userId)
            // differs when the note is being given to a friend.
            noteBean.setCreator(AppConfig.USER_ID);

            // For a friend, the pickers and the view are not built until the friend's profile
            // arrives, because the distance style comes from that profile. For the user's own note
            // they are built at once from SELFINFO.
            if (friendId != null && !"".equals(friendId)) {
                noteBean.setUserId(friendId);
                getUserModel(friendId);
            } else {
                noteBean.setUserId(AppConfig.USER_ID);

                toUserInfo = AppConfig.SELFINFO;
                noteBean.setDistanceStyle(AppConfig.SELFINFO.getDistanceStyle());
                initPickerData();
                updateView();
            }
        }
    }

    // 获取日程所属用户的信息
    private void getUserModel(final String userId) {
        // Fetches a user's profile, caches its basic info in Realm and then builds the pickers and
        // renders the view. updateView reads owner and creator details only from that Realm cache,
        // so the caching must happen before the render.
        LoadingDialogUtils.showLoadingDialog(mContext);
        //-请求参数
        Map requestParamsMap = Utils.getBaseParams();
        requestParamsMap.put("userId", AppConfig.USER_ID);
        requestParamsMap.put("personId", userId);
        requestParamsMap.put("lastUpdateTime", "2");
        LogUtils.i(TAG, "getUserModel--requestParams：" + requestParamsMap.toString());
        //-执行网络请求
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/getInfo", requestParamsMap,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "getUserModel--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject rootObj = new JSONObject(response.getResponseBody());
                            // When success is false, only a log line is written. The loading
                            // dialog is closed, but the pickers are never built and the fields
                            // stay blank.
                            if (rootObj.optBoolean("success")) {
                                JSONObject objValue = rootObj.optJSONObject("value");
                                Gson gson = new Gson();
                                // The same JSON value is parsed twice: once into the SelfInfo kept
                                // for pace and distance style, and once into the UserBasicInfo
                                // stored in the local database.
                                toUserInfo = gson.fromJson(String.valueOf(objValue), SelfInfo.class);
                                //存入数据库
                                RealmUtils.copyOrUpdateUserBasicInfo(gson.fromJson(String.valueOf(objValue), UserBasicInfo.class));
                                // The note takes the owner's distance style before initPickerData
                                // runs, because that style decides whether the list labels and
                                // values use miles or kilometres.
                                noteBean.setDistanceStyle(toUserInfo.getDistanceStyle());
                                initPickerData();
                                updateView();
                            } else {
                                LogUtils.d(TAG, "getUserModel--success:false");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(TAG, "getUserModel--JSONException:" + e.getMessage());
                            // Malformed JSON closes the screen, since nothing usable can be shown.
                            // A network error, by contrast, only shows a toast and leaves the
                            // screen open.
                            Utils.toastMessage(mContext, "数据错误");
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getUserModel--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    // 调用API查看日程
    private void getPersonalNote() {
        // Loads a saved note by id. If the note belongs to someone else, the owner's profile is
        // fetched before the view is built.
        LoadingDialogUtils.showLoadingDialog(mContext);
        //-请求参数
        Map requestParamsMap = Utils.getBaseParams();
        requestParamsMap.put("noteId", noteId);
        LogUtils.d(TAG, "getPersonalNote-requestParams:" + requestParamsMap.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/getPersonalNote", requestParamsMap,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "getPersonalNote--response:" + response.toString());
                        LoadingDialogUtils.closeLoadingDialog();
                        try {
                            JSONObject rootObj = new JSONObject(response.getResponseBody());
                            JSONObject objValue = rootObj.optJSONObject("value");
                            // A reply without a value object is ignored silently, and noteBean
                            // stays null. Every click handler that checks noteBean then does
                            // nothing.
                            if (objValue != null) {
                                Gson gson = new Gson();
                                noteBean = gson.fromJson(String.valueOf(objValue), NoteBean.class);

                                // Notes owned by the current user reuse SELFINFO and render at
                                // once. Other owners go through getUserModel, which also calls
                                // initPickerData and updateView when it completes.
                                if (noteBean.getUserId().equals(AppConfig.USER_ID)) {
                                    toUserInfo = AppConfig.SELFINFO;
                                    initPickerData();
                                    updateView();
                                } else {
                                    getUserModel(noteBean.getUserId());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, "getPersonalNote--JSONException:" + e.getMessage());
                            Utils.toastMessage(mContext, "数据错误");
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "getPersonalNote--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    // 初始化滑动列表数据
    private void initPickerData() {
        //distanceDataKM--开始
        for (int i = 0; i <= 100; i++) {
            // The first pass adds the three special entries: "not set" with value 0, the half
            // marathon at 21097.5 m and the full marathon at 42195 m. This pushes the plain
            // distances to start at index 3.
            if (i == 0) {
                distanceDataKM.add(new DistanceBean(i, "--", i));
                distanceDataKM.add(new DistanceBean(i, "半马", 21097.5));//半马
                distanceDataKM.add(new DistanceBean(i, "全马", 42195));//全马
            } else if (i == 50 || i == 100) {
                // In Mile style each step is 1609.344 m, otherwise 1000 m. For example, 5 miles is
                // stored as 8046.72 and 5 km as 5000.
                if (noteBean.getDistanceStyle().equals("Mile")) {
                    distanceDataKM.add(new DistanceBean(i, "挑战" + i + "英里", i * 1609.344));
                } else {
                    distanceDataKM.add(new DistanceBean(i, "挑战" + i + "公里", i * 1000));
                }
            } else {
                if (noteBean.getDistanceStyle().equals("Mile")) {
                    distanceDataKM.add(new DistanceBean(i, i + "英里", i * 1609.344));
                } else {
                    distanceDataKM.add(new DistanceBean(i, i + "公里", i * 1000));
                }
            }
        }

        //timeData--开始
        for (int i = 0; i <= 59; i++) {
            timeDataH.add(new DistanceBean(i, i + "小时", i));
            timeDataM.add(new DistanceBean(i, i + "分", i));
            timeDataS.add(new DistanceBean(i, i + "秒", i));
        }

        //groupsData
        for (int i = 1; i <= 20; i++) {
            groupsData.add(new DistanceBean(i, i + "组", i));
        }
        //timesData
        for (int i = 1; i <= 50; i++) {
            timesData.add(new DistanceBean(i, i + "个", i));
        }
    }

    //-更新视图-根据noteBean里面的数据
    private void updateView() {
        // Re-renders every field from noteBean. It is called after each edit, so it must not
        // change the bean. It depends on the picker lists already being filled, because labels are
        // read from them by index.
        LogUtils.d(TAG, "updateView--noteBean:" + noteBean.toString());
        String oneTimeStr = "明天";
        // The stored seconds are turned back into milliseconds for Date.
        Date dateOneDate = new Date((long) noteBean.getDate() * 1000L);
        DateTime dateOneDT = new DateTime(dateOneDate);
        int hourOfDay = dateOneDT.getHourOfDay();
        int minOfHour = dateOneDT.getMinuteOfHour();
        // A time of exactly 00:00 is shown as a day only, and any other time is shown with HH:mm.
        // Each branch checks today first, then whether the next day is today (meaning yesterday),
        // then whether the previous day is today (meaning tomorrow), and falls back to a full
        // date.
        if (hourOfDay == 0 && minOfHour == 0) {
            if (Utils.isToday(dateOneDT)) {
                oneTimeStr = "今天";
            } else {
                DateTime dateTime = dateOneDT.plusDays(1);//明天
                if (Utils.isToday(dateTime)) {
                    oneTimeStr = "昨天";
                } else {
                    dateTime = dateOneDT.minusDays(1);//昨天
                    if (Utils.isToday(dateTime)) {
                        oneTimeStr = "明天";
                    } else {
                        oneTimeStr = dateOneDT.toString("yyyy-MM-dd");
                    }
                }
            }
        } else {
            if (Utils.isToday(dateOneDT)) {
                oneTimeStr = "今天" + dateOneDT.toString("HH:mm");
            } else {
                DateTime dateTime = dateOneDT.plusDays(1);//明天
                if (Utils.isToday(dateTime)) {
                    oneTimeStr = "昨天" + dateOneDT.toString("HH:mm");
                } else {
                    dateTime = dateOneDT.minusDays(1);//昨天
                    if (Utils.isToday(dateTime)) {
                        oneTimeStr = "明天" + dateOneDT.toString("HH:mm");
                    } else {
                        oneTimeStr = dateOneDT.toString("yyyy-MM-dd HH:mm");
                    }
                }
            }
        }
        tv_note_date.setText(oneTimeStr);

        tv_note_type.setText(noteBean.getType());

        et_note_title.setText(noteBean.getTitle());

        // An empty noteId means the note has not been saved yet, so the button reads as save.
        // Otherwise it reads as modify. onActivityResult clears the id when a new type is picked.
        if (noteBean.getNoteId().equals("")) {
            tv_note_save.setText("保存");
        } else {
            tv_note_save.setText("修改");
        }

        // Only the race type shows the distance and time row, and only the strength-training type
        // shows the sets and repetitions row. Every other type hides both rows.
        if (noteBean.getType().equals("比赛")) {
            ll_distance_time_layout.setVisibility(View.VISIBLE);
            ll_groups_times_layout.setVisibility(View.GONE);
        } else if (noteBean.getType().equals("力量训练")) {
            ll_distance_time_layout.setVisibility(View.GONE);
            ll_groups_times_layout.setVisibility(View.VISIBLE);
        } else {
            ll_distance_time_layout.setVisibility(View.GONE);
            ll_groups_times_layout.setVisibility(View.GONE);
        }

        int currentSelection;//第几个选项
        double currentDistance = noteBean.getDistance();
        // Turns a distance back into a list index. The values 0, 21097.5 and 42195 map to the
        // fixed entries 0 to 2. Any other value is divided by the unit and offset by 2. For
        // example, 10000 m in kilometre style gives 10000 / 1000 + 2 = 12, which is the "10公里"
        // entry.
        if (currentDistance == 0) {//没有设置
            currentSelection = 0;
        } else if (currentDistance == 21097.5) {//半马
            currentSelection = 1;
        } else if (currentDistance == 42195) {//全马
            currentSelection = 2;
        } else {//选择的km数
            double floor = noteBean.getDistanceStyle().equals("Mile") ? 1609.344 : 1000;
            double a = currentDistance / floor;
            currentSelection = (int) (a + 2);
        }
        tv_note_distance.setText(distanceDataKM.get(currentSelection).getDistanceStr());

        double currentTime = noteBean.getTime();
        int selectionH, selectionM, selectionS;//第几个选项
        // Splits the time in seconds into the three list indices. For example, 3725 s gives 3725 /
        // 3600 = 1 hour, (3725 / 60) % 60 = 2 minutes and 3725 % 60 = 5 seconds, which shows as
        // "1小时2分5秒".
        selectionH = (int) (currentTime / 3600);
        selectionM = (int) ((currentTime / 60) % 60);
        selectionS = (int) (currentTime % 60);
        String timeStr = timeDataH.get(selectionH).getDistanceStr() + timeDataM.get(selectionM).getDistanceStr() + timeDataS.get(selectionS).getDistanceStr();
        tv_note_time.setText(timeStr);

        // Zero sets or repetitions means not chosen yet, and shows as empty text. A set count of 3
        // reads index 2, which is "3组".
        if (noteBean.getGroups() > 0) {
            tv_note_groups.setText(groupsData.get(noteBean.getGroups() - 1).getDistanceStr());
        } else {
            tv_note_groups.setText("");
        }

        if (noteBean.getTimes() > 0) {
            tv_note_number.setText(timesData.get(noteBean.getTimes() - 1).getDistanceStr());
        } else {
            tv_note_number.setText("");
        }

        // The completion row appears only for notes dated before the start of tomorrow. For
        // example, a note today at 18:00 gives a negative offset and shows the switch, while one
        // tomorrow at 00:00 gives 0 and hides it.
        DateTime nowDate = DateTime.now().plusDays(1);//明天
        DateTime now0Date = nowDate.withTimeAtStartOfDay();// 明日0点时间
        long millisOffset = dateOneDT.getMillis() - now0Date.getMillis();
        LogUtils.d(TAG, "updateView--millisOffset:" + millisOffset);
        if (millisOffset >= 0) {
            rl_note_status_layout.setVisibility(View.GONE);
        } else {
            rl_note_status_layout.setVisibility(View.VISIBLE);
            // Status 0 means not done. Any other value is shown as done, and the switch is set to
            // match.
            if (noteBean.getStatus() == 0) {
                tv_note_status.setText("未完成");
                switch_note_status.setChecked(false);
            } else {
                tv_note_status.setText("已完成");
                switch_note_status.setChecked(true);
            }
        }

        tv_note_actionTitle.setText(noteBean.getActionTitle());

        et_note_detail.setText(noteBean.getDetail());

        // Both the owner and the creator must be in the local user cache for the header to be
        // filled. If either is missing, the avatar and the header text are left as they were.
        Realm realm = Realm.getDefaultInstance();
        UserBasicInfo userBasicInfo = realm.where(UserBasicInfo.class).equalTo("userId", noteBean.getUserId()).findFirst();
        UserBasicInfo creatorBasicInfo = realm.where(UserBasicInfo.class).equalTo("userId", noteBean.getCreator()).findFirst();

        if (userBasicInfo != null && creatorBasicInfo != null) {
            // The records are copied out of Realm before the instance is closed, because managed
            // Realm objects cannot be read after close.
            userBasicInfo = realm.copyFromRealm(userBasicInfo);
            creatorBasicInfo = realm.copyFromRealm(creatorBasicInfo);
            realm.close();

            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.ic_user_head_default)
                    .placeholder(R.drawable.ic_user_head_default)
                    .circleCrop();

            Glide.with(mContext)
                    .load(ServerUrl.BASE_URL + userBasicInfo.getPortraitSmall())
                    .apply(requestOptions)
                    .into(iv_note_user_head);

            // The creator is named "您" when it is the current user, and otherwise by
            // Utils.displayName. For example, a friend making a note for the current user gives
            // "<name>给您制定的日程".
            String strOne = "";
            if (creatorBasicInfo.getUserId().equals(AppConfig.USER_ID)) {
                strOne += "您";
            } else {
                strOne += Utils.displayName(creatorBasicInfo.getUserId());
            }

            String topStr = "";
            if (userBasicInfo.getUserId().equals(AppConfig.USER_ID)) {
                topStr = strOne + "给您制定的日程";
            } else {
                topStr = strOne + "给" + Utils.displayName(userBasicInfo.getUserId()) + "制定的日程";
            }

            tv_note_user.setText(topStr);
        } else {
            realm.close();
        }

        // The action image is hidden when its path is empty. Otherwise the server-relative path is
        // appended to BASE_URL, and the app icon is used while loading and on error.
        if (noteBean.getActionImage().equals("")) {
            iv_note_actionImage.setVisibility(View.GONE);
        } else {
            iv_note_actionImage.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.ic_app)
                    .placeholder(R.mipmap.ic_app);
            Glide.with(this)
                    .load(ServerUrl.BASE_URL + noteBean.getActionImage())
                    .apply(options)
                    .into(iv_note_actionImage);
        }

    }

    @Override
    protected void initListener() {
        // Every tappable field goes through setOnClick, which routes the tap to processClick by
        // view id.
        setOnClick(tv_note_date);
        setOnClick(tv_note_type);
        setOnClick(et_note_title);
        setOnClick(tv_note_distance);
        setOnClick(tv_note_time);
        setOnClick(tv_note_groups);
        setOnClick(tv_note_number);
        setOnClick(switch_note_status);
        setOnClick(tv_note_actionTitle);
        setOnClick(iv_note_actionTitle_search);
        setOnClick(et_note_detail);
        setOnClick(iv_note_actionImage);
        setOnClick(tv_note_save);
        setOnClick(tv_note_delete);

        // The detail field also gets a raw touch listener so it can scroll its own text. See
        // onTouch.
        et_note_detail.setOnTouchListener(this);

    }

    @Override
    public void processClick(View v) {
        // Most branches check noteBean, because taps can arrive before a fetched note or profile
        // has loaded.
        switch (v.getId()) {
            case R.id.tv_note_date:
                if (noteBean != null) {
                    showDateSelectDialog();
                }
                break;
            case R.id.tv_note_type:
                if (noteBean != null) {
                    // Request code 100 identifies the type chooser in onActivityResult.
                    Intent intent = new Intent(mContext, NoteType1ListActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.tv_note_distance:
                if (noteBean != null) {
                    showDistancePicker();
                }
                break;
            case R.id.tv_note_time:
                if (noteBean != null) {
                    showTimePicker();
                }
                break;
            case R.id.tv_note_groups:
                if (noteBean != null) {
                    showGroupsPicker();
                }
                break;
            case R.id.tv_note_number:
                if (noteBean != null) {
                    showNumberPicker();
                }
                break;
            // The status is flipped between 0 and 1, and updateView then sets the switch and label
            // back from the bean.
            case R.id.switch_note_status:
                if (noteBean != null) {
                    if (noteBean.getStatus() == 0) {
                        noteBean.setStatus(1);
                    } else {
                        noteBean.setStatus(0);
                    }
                    updateView();
                }
                break;
            case R.id.tv_note_actionTitle:
                if (noteBean != null) {
                    // The linked action opens only when an action title exists. The image branch
                    // below needs no such check, because updateView hides the image when its path
                    // is empty.
                    if (!noteBean.getActionTitle().equals("")) {
                        new ActionSolveUtils(this).onClickRecommendItem(noteBean.getAction(), noteBean.getActionId());
                    }
                }
                break;
            case R.id.iv_note_actionTitle_search:
                // Request code 200 identifies the search result in onActivityResult. This branch
                // does not check noteBean, so the result handler checks it instead.
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                searchIntent.putExtra("From", "NoteActivity");
                startActivityForResult(searchIntent, 200);
                break;
            case R.id.et_note_detail:
                // The cursor is made visible when a text field is tapped.
                et_note_detail.setCursorVisible(true);
                break;
            case R.id.iv_note_actionImage:
                if (noteBean != null) {
                    new ActionSolveUtils(this).onClickRecommendItem(noteBean.getAction(), noteBean.getActionId());
                }
                break;
            case R.id.et_note_title:
                et_note_title.setCursorVisible(true);
                break;
            case R.id.tv_note_save:
                // 日程尚未加载完成时忽略
                if (noteBean != null) {
                    noteBean.setTitle(et_note_title.getText().toString().trim());
                    noteBean.setDetail(et_note_detail.getText().toString().trim());
                }
                // saveNote is called even when noteBean is null, and it returns at once in that
                // case. The title and detail are copied first, even when empty, so the validation
                // in saveNote sees what is on screen.
                saveNote();
                break;
            case R.id.tv_note_delete:
                // A note without a server id cannot be deleted. The user is told so, and no
                // request is made.
                if (noteBean != null) {
                    if (noteBean.getNoteId().equals("")) {
                        Utils.toastMessageLong(mContext, "日程还没有保存，不能删除");
                    } else {
                        deleteNote(noteBean.getNoteId());
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) {
                    // Choosing a new type turns the screen into a new note. The id is cleared, so
                    // saving creates a new record, and distance, time and status are reset. These
                    // resets remain in the bean even if no template is found below.
                    noteBean.setNoteId("");
                    noteBean.setDistance(0);
                    noteBean.setTime(0);
                    noteBean.setStatus(0);//未完成

                    // The chooser returns up to three levels. Level3 is read only when Level2 is
                    // present, and the most specific template that matches all given levels is
                    // looked up in Realm.
                    String level1 = data.getStringExtra("Level1");
                    LogUtils.d(TAG, "onActivityResult--level1:" + level1);
                    if (level1 != null) {
                        Realm realm = Realm.getDefaultInstance();
                        NoteModel noteModel = null;

                        String level2 = data.getStringExtra("Level2");
                        LogUtils.d(TAG, "onActivityResult--level2:" + level2);
                        if (level2 != null) {
                            String level3 = data.getStringExtra("Level3");
                            LogUtils.d(TAG, "onActivityResult--level3:" + level3);
                            if (level3 != null) {
                                noteModel = realm.where(NoteModel.class).equalTo("level1", level1).equalTo("level2", level2).equalTo("level3", level3).findFirst();
                                if (noteModel != null) {
                                    noteModel = realm.copyFromRealm(noteModel);
                                }
                            } else {
                                noteModel = realm.where(NoteModel.class).equalTo("level1", level1).equalTo("level2", level2).findFirst();
                                if (noteModel != null) {
                                    noteModel = realm.copyFromRealm(noteModel);
                                }
                            }
                        } else {
                            noteModel = realm.where(NoteModel.class).equalTo("level1", level1).findFirst();
                            if (noteModel != null) {
                                noteModel = realm.copyFromRealm(noteModel);
                            }
                        }

                        // A matching template overwrites type, title, sets, repetitions, linked
                        // action and detail. If no template matches, the view is not refreshed.
                        if (noteModel != null) {//已查到
                            noteBean.setType(noteModel.getLevel1());
                            noteBean.setTitle(noteModel.getTitle());
                            noteBean.setGroups(noteModel.getGroups());
                            noteBean.setTimes(noteModel.getTimes());
                            noteBean.setActionTitle(noteModel.getActionTitle());
                            noteBean.setActionImage(noteModel.getActionImage());

                            noteBean.setAction(noteModel.getAction());
                            noteBean.setActionId(noteModel.getActionId());

                            noteBean.setDetail(noteModel.getDetail());

                            updateView();
                        }
                        // The Realm instance is closed only after the template has been copied out
                        // and read.
                        realm.close();
                    }
                }

            } else if (requestCode == 200) {
                // A search result replaces only the four action fields. The rest of the note is
                // kept.
                if (data != null && noteBean != null) {
                    String action = data.getStringExtra("Action");
                    String actionId = data.getStringExtra("ActionId");
                    String actionTitle = data.getStringExtra("ActionTitle");
                    String actionImage = data.getStringExtra("ActionImage");

                    noteBean.setActionTitle(actionTitle);
                    noteBean.setActionImage(actionImage);
                    noteBean.setAction(action);
                    noteBean.setActionId(actionId);

                    updateView();
                }
            }
        }
    }

    //选择日程时间
    private void showDateSelectDialog() {
        //-设置年份范围
        DateTime nowDateTime = DateTime.now();
        // The picker allows dates from 1 January of this year through 31 December four years
        // later.
        int nowYear = nowDateTime.toLocalDate().getYear();
        Calendar startCS = Calendar.getInstance();
        Calendar endCS = Calendar.getInstance();
        startCS.set(nowYear, 0, 1);
        endCS.set(nowYear + 4, 11, 31);

        //-获取選中時間
        Date nowDate = new Date((long) noteBean.getDate() * 1000L);
        // The picker opens on the note's current date, converted from seconds back to
        // milliseconds.
        Calendar nowCS = Calendar.getInstance();
        nowCS.setTime(nowDate);

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is stored in seconds. Seconds are hidden in the picker, but the
                // stored value keeps whatever seconds the library puts in the Date.
                noteBean.setDate(date.getTime() / 1000);
                updateView();
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setSubmitColor(0xff0000ff)//确定按钮文字颜色
                .setCancelColor(0xff0000ff)//取消按钮文字颜色
                .setRangDate(startCS, endCS)//起始终止年月日设定
                .setDate(nowCS)
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false)//是否只显示中间选中项的Label文字，false则每项Item都有Label文字
                .build();
        pvTime.show();
    }

    //滑动窗-公里数
    private void showDistancePicker() {
        // The starting index is derived the same way as in updateView, so the picker opens on the
        // entry currently shown.
        int distanceSel;//第几个选项
        double currentDistance = noteBean.getDistance();
        if (currentDistance == 0) {//没有设置
            distanceSel = 0;
        } else if (currentDistance == 21097.5) {//半马
            distanceSel = 1;
        } else if (currentDistance == 42195) {//全马
            distanceSel = 2;
        } else {//选择的km数
            double floor = noteBean.getDistanceStyle().equals("Mile") ? 1609.344 : 1000;
            double a = currentDistance / floor;
            distanceSel = (int) (a + 2);
        }
        LogUtils.d(TAG, "showDistancePicker--distanceSel:" + distanceSel + "--distance:" + currentDistance);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picked entry's value in metres is written to the bean.
                noteBean.setDistance(distanceDataKM.get(options1).getDistance());
                LogUtils.d(TAG, "onOptionsSelect--options1:" + options1 + "--distance:" + distanceDataKM.get(options1).getDistance());

                if (toUserInfo != null) {
                    // When the owner's profile is known, a target time is estimated as the pace
                    // per 1000 m from Utils.getPace multiplied by the distance in kilometres. This
                    // overwrites any time set before. For example, a pace of 300 over 5000 m gives
                    // 300 × 5 = 1500.
                    double t = Utils.getPace(noteBean.getDistance(), toUserInfo.getiPaceAttenuation(), toUserInfo.getI1000Pace(), 1000) * noteBean.getDistance() / 1000;
                    noteBean.setTime(t);
                }

                updateView();
            }
        }).setSelectOptions(distanceSel).build();
        pvOptions.setPicker(distanceDataKM);
        pvOptions.show();
    }

    //滑动窗-时间
    private void showTimePicker() {
        double currentTime = noteBean.getTime();
        int selectionH, selectionM, selectionS;//第几个选项
        selectionH = (int) (currentTime / 3600);
        selectionM = (int) ((currentTime / 60) % 60);
        selectionS = (int) (currentTime % 60);

        OptionsPickerView pvNoOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The three indices are joined back into seconds. For example, the picks 1, 2 and
                // 5 give 3600 + 120 + 5 = 3725.
                double t = timeDataH.get(options1).getDistance() * 3600
                        + timeDataM.get(option2).getDistance() * 60
                        + timeDataS.get(options3).getDistance();
                noteBean.setTime(t);
                updateView();
            }
        }).setSelectOptions(selectionH, selectionM, selectionS).build();
        // setNPicker treats the three lists as independent columns, unlike the linked single list
        // used for distance.
        pvNoOptions.setNPicker(timeDataH, timeDataM, timeDataS);
        pvNoOptions.show();
    }

    //滑动窗-组数
    private void showGroupsPicker() {
        // 列表从1组开始，选项下标为组数减一
        int groupsSel = noteBean.getGroups() > 0 ? noteBean.getGroups() - 1 : 0;
        OptionsPickerView pvNoOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The entry's value, not its index, becomes the set count. Index 0 gives 1 set.
                noteBean.setGroups((int) groupsData.get(options1).getDistance());
                updateView();
            }
        }).setSelectOptions(groupsSel).build();
        pvNoOptions.setPicker(groupsData);
        pvNoOptions.show();
    }

    //滑动窗-次数
    private void showNumberPicker() {
        // 列表从1个开始，选项下标为个数减一
        int numberSel = noteBean.getTimes() > 0 ? noteBean.getTimes() - 1 : 0;
        OptionsPickerView pvNoOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // As with sets, index 0 gives 1 repetition.
                noteBean.setTimes((int) timesData.get(options1).getDistance());
                updateView();
            }
        }).setSelectOptions(numberSel).build();
        pvNoOptions.setPicker(timesData);
        pvNoOptions.show();
    }

    private void saveNote() {
        // The checks run in a fixed order, and only the first failure is reported. Date, type and
        // title are required for every type.
        if (noteBean == null) {
            return;
        }

        if (noteBean.getDate() == 0) {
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

        // The race type also needs a distance and a time. The strength-training type needs sets
        // and repetitions. Other types need nothing more.
        if (noteBean.getType().equals("比赛")) {
            if (noteBean.getDistance() == 0) {
                Utils.toastMessage(mContext, "请选择目标距离");
                return;
            }

            if (noteBean.getTime() == 0) {
                Utils.toastMessage(mContext, "请选择目标成绩");
                return;
            }
        } else if (noteBean.getType().equals("力量训练")) {
            if (noteBean.getGroups() == 0) {
                Utils.toastMessage(mContext, "请选择组数");
                return;
            }

            if (noteBean.getTimes() == 0) {
                Utils.toastMessage(mContext, "请选择个数");
                return;
            }
        }

        try {
            // The bean is serialized with fastjson and parsed again into org.json, so it can be
            // nested under "note" in the base request object.
            String jsonStr = JSON.toJSONString(noteBean);
            JSONObject obj = new JSONObject(jsonStr);

            JSONObject requestJSON = Utils.getBaseJsonObj();
            requestJSON.put("note", obj);
            LogUtils.i(TAG, "saveNote--requestJson:" + requestJSON.toString());
            //-执行网络请求
            new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/createOrUpdatePersonalNote", requestJSON,
                    new Response.Listener<ResponseData>() {
                        @Override
                        public void onResponse(ResponseData response) {
                            // A reply with success true counts as saved: the recommend list is
                            // flagged for refresh and the screen closes. Otherwise, or on a
                            // network error, the screen stays open for another try.
                            LogUtils.d(TAG, "saveNote--response:" + response.toString());
                            try {
                                JSONObject rootObj = new JSONObject(response.getResponseBody());
                                if (rootObj.optBoolean("success")) {
                                    Utils.toastMessageLong(mContext, "日程保存成功");
                                    AppConfig.IS_UPDATE_RECOMMEND = true;
                                    finish();
                                } else {
                                    Utils.toastMessage(mContext, "日程保存失败，请稍后再试");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.toastMessage(mContext, "数据错误");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "saveNote--error:" + error.getMessage());
                    Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                }
            });
        } catch (JSONException e) {
            // A failure to build the request JSON is only printed. No request is sent, and no
            // message is shown.
            e.printStackTrace();
        }
    }

    /**
     * Removes the note by server id. A reply with success true closes the screen and flags
     * IS_UPDATE_RECOMMEND.
     */
    private void deleteNote(final String noteId) {
        //-请求参数
        Map requestParamsMap = Utils.getBaseParams();
        // Unlike the fetch requests, no loading dialog is shown for this request.
        requestParamsMap.put("noteId", noteId);
        LogUtils.i(TAG, "deleteNote--requestParams:" + requestParamsMap.toString());

        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/diary/removePersonalNote", requestParamsMap,
                new Response.Listener<ResponseData>() {
                    @Override
                    public void onResponse(ResponseData response) {
                        LogUtils.d(TAG, "deleteNote--response:" + response.toString());
                        try {
                            // A reply without success true, or one that cannot be parsed, shows a
                            // toast and returns. The screen then stays open.
                            if (!new JSONObject(response.getResponseBody()).optBoolean("success")) {
                                Utils.toastMessage(mContext, "日程删除失败，请稍后再试");
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.toastMessage(mContext, "数据错误");
                            return;
                        }
                        Utils.toastMessageLong(mContext, "日程删除成功");
                        AppConfig.IS_UPDATE_RECOMMEND = true;
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteNote--error:" + error.getMessage());
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger lift outside both text fields, the keyboard is hidden and the typed text is
        // copied into the bean. All other events skip the base activity dispatch and go straight
        // to the window, then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isShouldHideInput(et_note_title, et_note_detail, ev)) {
                LogUtils.d(TAG, "true--在输入框外部");
                InputMethodUtils.hideKeyboard(this);
                // Only non-empty trimmed text is copied, so clearing a field here leaves the
                // bean's old value. The save handler is what copies empty text.
                if (noteBean != null) {
                    String title = et_note_title.getText().toString().trim();
                    if (!TextUtils.isEmpty(title)) {
                        noteBean.setTitle(title);
                    }
                    String detail = et_note_detail.getText().toString().trim();
                    if (!TextUtils.isEmpty(detail)) {
                        noteBean.setDetail(detail);
                    }
                }
            }
            // The lift event is still passed on, so the tap reaches its target after the keyboard
            // is hidden.
            return super.dispatchTouchEvent(ev);
        } else {
            LogUtils.d(TAG, "false--在输入框内部");
            // If the window's view tree consumes the event, it is reported as handled. Otherwise
            // the activity's own onTouchEvent decides.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    //-判断点击位置是否在两个输入框之外
    public boolean isShouldHideInput(View v1, View v2, MotionEvent event) {
        // Returns true only when both views are EditText and the event lies strictly inside
        // neither one's window rectangle. Any other pair of views returns false.
        if (v1 instanceof EditText && v2 instanceof EditText) {
            // Each field's left and top edges come from getLocationInWindow, and the right and
            // bottom edges add the view's width and height. For example, a field at (20, 300) that
            // is 600 × 80 covers x from 20 to 620 and y from 300 to 380.
            int[] leftTop1 = {0, 0};
            //获取输入框当前的location位置
            v1.getLocationInWindow(leftTop1);
            int left1 = leftTop1[0];
            int top1 = leftTop1[1];
            int bottom1 = top1 + v1.getHeight();
            int right1 = left1 + v1.getWidth();

            int[] leftTop2 = {0, 0};
            //获取输入框当前的location位置
            v2.getLocationInWindow(leftTop2);
            int left2 = leftTop2[0];
            int top2 = leftTop2[1];
            int bottom2 = top2 + v2.getHeight();
            int right2 = left2 + v2.getWidth();

            if (event.getX() > left1 && event.getX() < right1
                    && event.getY() > top1 && event.getY() < bottom1) {
                // 点击EditText的事件，忽略它。
                return false;
            } else if (event.getX() > left2 && event.getX() < right2
                    && event.getY() > top2 && event.getY() < bottom2) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果不是EditText则忽略
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the detail field gets special handling. Other views fall through and return false.
        int viewId = v.getId();
        if (viewId == R.id.et_note_detail) {
            // While a gesture is on the detail field, the parent is asked not to intercept it, so
            // a scrolling container does not steal vertical drags meant for the text.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // On finger lift the parent may intercept again, so later gestures outside the
                    // field scroll normally.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
            }
        }
        // Returning false lets the EditText still handle the event itself, for example cursor
        // placement and scrolling.
        return false;
    }

    /**
     * 显示更多选项
     */
    @Override
    protected void onMoreChoose() {
        // The menu does nothing until a note is loaded, because the menu entries depend on its
        // creator.
        if (noteBean == null) {
            return;
        }
        // The popup is set up before the base handler runs.
        initPopupWindow();
        super.onMoreChoose();
    }

    /**
     * 初始化悬浮窗
     */
    private void initPopupWindow() {
        String[] titleArray;
        // Only the creator gets the share entry. Everyone else sees just the add-to-day entry.
        if (noteBean.getCreator().equals(AppConfig.USER_ID)) {
            titleArray = new String[]{"添加到某天", "分享"};
        } else {
            titleArray = new String[]{"添加到某天"};
        }

        LinearLayout ll_Popup_container = (LinearLayout) View.inflate(mContext, R.layout.popup_contacts_details_more_function, null);
        for (int i = 0; i < titleArray.length; i++) {

            // Each row is inflated from the item layout, and the row's own text view carries the
            // click listener. The separator line is hidden on the last row.
            View popupView = LayoutInflater.from(mContext).inflate(R.layout.item_more_function, null, false);
            TextView titleText = popupView.findViewById(R.id.tv_item_text);
            TextView lineText = popupView.findViewById(R.id.tv_item_line);
            if (i == titleArray.length - 1) {
                lineText.setVisibility(View.GONE);
            }
            titleText.setText(titleArray[i]);
            titleText.setOnClickListener(popupClickListener);
            ll_Popup_container.addView(popupView);
        }

        // The window is created with the container from its first call. Later calls reuse the same
        // window.
        if (normalWindow == null) {
            normalWindow = new PopupWindow(ll_Popup_container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        normalWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        ColorDrawable colorDrawable = new ColorDrawable(0xff2f2f2f);
        normalWindow.setBackgroundDrawable(colorDrawable); // 设置PopupWindow的背景
        normalWindow.setTouchable(true); // 设置PopupWindow可触摸
        normalWindow.setOutsideTouchable(true);
        normalWindow.setAnimationStyle(R.style.popup_anim_style_horizontal_right);// 弹出动画

        // 设置背景半透明
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The activity window is dimmed to 0.7 alpha while the popup is open. The dismiss listener
        // below sets it back to 1.
        final float alpha = 0.7f;//0.0-1.0
        params.alpha = alpha;
        getWindow().setAttributes(params);
        normalWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                final float alpha = 1f;
                lp.alpha = alpha;
                getWindow().setAttributes(lp);
            }
        });

        // The x offset is taken as the screen width minus the popup's set width, and is passed to
        // showAsDropDown under the more button.
        int popupWidth = normalWindow.getWidth();
        int popupXOffset = ScreenUtils.getScreenWidth() - popupWidth;
        //设置位置
        normalWindow.showAsDropDown(rl_more_choose_btn, popupXOffset, 0, Gravity.BOTTOM);
    }

    /**
     * Menu rows are told apart by their displayed text, not by id. The labels here must therefore
     * match titleArray in initPopupWindow exactly.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            String viewTag = ((TextView) v).getText().toString();
            if (viewId == R.id.tv_item_text) {
                switch (viewTag) {
                    case "添加到某天":
                        if (noteBean == null) {
                            return;
                        }

                        // The same checks as saveNote are repeated here, so only a complete note
                        // can be added to a day. A failed check returns before the dismiss at the
                        // end, so the popup stays open.
                        if (noteBean.getDate() == 0) {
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
                            if (noteBean.getDistance() == 0) {
                                Utils.toastMessage(mContext, "请选择目标距离");
                                return;
                            }

                            if (noteBean.getTime() == 0) {
                                Utils.toastMessage(mContext, "请选择目标成绩");
                                return;
                            }
                        } else if (noteBean.getType().equals("力量训练")) {
                            if (noteBean.getGroups() == 0) {
                                Utils.toastMessage(mContext, "请选择组数");
                                return;
                            }

                            if (noteBean.getTimes() == 0) {
                                Utils.toastMessage(mContext, "请选择个数");
                                return;
                            }
                        }

                        // The note is handed over through the static
                        // CurrentBeanUtils.currentNoteBean field, not through the intent.
                        CurrentBeanUtils.currentNoteBean = noteBean;
                        Intent intent = new Intent(mContext, ConcernedFriendActivity.class);
                        intent.putExtra("type", "addNoteToDay");
                        Realm realm = Realm.getDefaultInstance();
                        // The shared friend list is cleared and then filled with just the note
                        // owner's cached info, if any, before the next screen starts.
                        AppConfig.GUIDE_FRIEND_ARRAY.clear();
                        UserBasicInfo userBasicInfo = realm.where(UserBasicInfo.class).equalTo("userId", noteBean.getUserId()).findFirst();
                        if (userBasicInfo != null) {
                            AppConfig.GUIDE_FRIEND_ARRAY.add(userBasicInfo);
                        }
                        startActivity(intent);
                        // The Realm instance is closed after startActivity. The record added to
                        // the list is a managed object, not a copy.
                        realm.close();
                        break;
                    case "分享":
                        // Sharing is refused for a note that has no server id, or whose creator id
                        // is "10000".
                        if (noteBean.getCreator().equals("10000") || noteBean.getNoteId().equals("")) {
                            Utils.toastMessage(mContext, "请保存日程后再分享哦:)");
                            return;
                        }

                        //-分享
                        ShareSDKUtils.share(NoteActivity.this, "Note", noteBean.getNoteId(),
                                "我的日程分享给你~", noteBean.getTitle(), "/upload/image/task.jpg", 999);
                        break;
                }
            }
            // Any click that gets past the checks above closes the popup.
            if (normalWindow != null && normalWindow.isShowing()) {
                normalWindow.dismiss();
            }
        }
    };

}
