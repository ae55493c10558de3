/*
 * Lets a user create, view, edit, delete, share or start a running task for themselves or a
 * friend, keeping the task being worked on in the single currentTask field that every picker, save
 * and start path reads and writes. initData reads the launch intent, builds the picker option
 * lists, and for an existing task calls reviseTask, which takes the task from the server or a
 * local Realm copy and posts it to handler; handler then drives initTaskView, initCreaterIcon and
 * addTaskDataToView. Choosing a type from the bottom sheet runs selectTaskType instead, which
 * builds a fresh Task, fills defaults scaled from friendInfo and redraws. Pickers in processClick
 * change currentTask and redraw the matching rows, and saving runs checkTask and then
 * uploadTaskToService.
 */
package com.velmerio.keeprunning.aboveSchedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.aboveRun.ConcernedFriendActivity;
import com.velmerio.keeprunning.aboveRun.StartRunCheckedActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.bean.DistanceBean;
import com.velmerio.keeprunning.bean.RepeatsBean;
import com.velmerio.keeprunning.bean.TimeBean;
import com.velmerio.keeprunning.framework.BaseTitleActivity;
import com.velmerio.keeprunning.requestModule.FormRequest;
import com.velmerio.keeprunning.requestModule.JsonRequest;
import com.velmerio.keeprunning.requestModule.Request;
import com.velmerio.keeprunning.requestModule.Response;
import com.velmerio.keeprunning.requestModule.ResponseData;
import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.runModel.taskModels.Section;
import com.velmerio.keeprunning.runModel.taskModels.Task;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;
import com.velmerio.keeprunning.utils.CurrentBeanUtils;
import com.velmerio.keeprunning.utils.LoadingDialogUtils;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.ScreenUtils;
import com.velmerio.keeprunning.utils.ShareSDKUtils;
import com.velmerio.keeprunning.utils.TimeUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.view.BaseBottomDialog;
import com.velmerio.keeprunning.view.BottomDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * currentTask is assigned in three places: by selectTaskType, by handler after a load, and by the
 * offline branch of initData. The picker cases in processClick read it directly, so they work on
 * whichever task was last installed by one of these. friendInfo supplies the runner's paces and
 * mileage for every computed default.
 */
public class TaskActivity extends BaseTitleActivity {
    private String TAG = getClass().getName();
    private Realm mRealm;
    /**
     * Captures the activity itself when the instance is constructed, so anonymous listeners and
     * request callbacks can reach a Context without qualifying TaskActivity.this.
     */
    private Context mContext = this;
    /**
     * Launch action from the intent. initData switches on it to choose the loading path, and
     * reviseTask and handler both compare it with "NoInternetTask" to choose between server data
     * and the local copy, so it has to be set before either of them runs.
     */
    private String action;
    /**
     * Copied from AppConfig when the activity is constructed. A later change to AppConfig.USER_ID
     * is not seen by this screen.
     */
    private String selfUserId = AppConfig.USER_ID;
    /**
     * An empty value means the task belongs to the signed-in user. A non-empty value makes
     * getUserModel fetch that person's model and makes initNewTaskData assign new tasks to them.
     * handler also sets it when a loaded task belongs to someone else.
     */
    private String friendId = "";
    /**
     * Server id sent to querySelfMission and delSelfMission. For a new own task initData sets it
     * to the user id, and handler clears it when a loaded task has no owner. deleteTask refuses to
     * send a request when it is null or empty.
     */
    private String taskId = "";

    private EditText mTaskName;
    /**
     * Bound to tv_task_relax_time. It shows the break between reps for interval-like types and
     * opens the rest picker, which offers minute steps for Pyramid and second steps for the other
     * types.
     */
    private TextView mRealxTime;//休息
    private TextView mCirculateNum;

    private TextView mChooseTaskType;
    private TextView mDistanceText;//里程
    private TextView mPacesText;
    private TextView mTaskTime;
    private EditText mClimbData;//爬
    private TextView mTaskFrequency;
    private TextView mTaskStride;
    private TextView mSave;
    private TextView tv_task_todo;
    private TextView mTaskStartDate;
    private TextView mPacesRangeText;
    /**
     * Bound to tv_relax_time, which processClick sends to the same hour-minute-second picker as
     * mTaskTime. addTaskDataToView writes the target time here for Easy and any unmatched type.
     */
    private TextView mTaskRealxTime;//休息
    private TextView mAveragePace;
    private TextView titleDistance;
    private TextView titlePace;
    private TextView titleRelax;
    private TextView titleCirculate;

    private ImageView mSelfIcon;
    private TextView mRemark;

    /**
     * Thirteen option rows, indexed by initView. initTaskView shows or hides indices 0 to 11 for
     * each type and always shows index 12, the remark row. initListener attaches click handling to
     * 0 to 11 only.
     */
    private LinearLayout[] mTaskTypes;
    /**
     * Picker option lists, filled once in initData. Each picker looks up the current value in one
     * of these lists to choose the preselected row, then reads the chosen entry back by its index,
     * so the list order is the index mapping.
     */
    private List<RepeatsBean> mFrequencyList;
    private List<RepeatsBean> mStrideList;
    private List<RepeatsBean> mCirculateList;
    private List<RepeatsBean> mAsiaList;
    private List<RepeatsBean> mTaList;
    private List<TimeBean> mPacesList;
    private List<TimeBean> mLSDPacesList;
    private List<TimeBean> mRelaxTimeList;
    private List<TimeBean> mRelaxLongList;
    private List<TimeBean> mHourList;
    private List<TimeBean> mMinuteList;
    private List<TimeBean> mSecondsList;
    /**
     * Interval and Pickup rep lengths in metric mode, from 100 m to 3000 m in 100 m steps.
     */
    private List<DistanceBean> mDistanceMi;
    /**
     * Whole kilometres from 1 to 100, with a half-marathon entry inserted after 21 km and a
     * full-marathon entry after 42 km, giving 102 entries. Every entry from the half-marathon
     * entry onward sits one index later than its kilometre count suggests, and every entry from
     * the full-marathon entry onward sits two later.
     */
    private List<DistanceBean> mDistanceKilm;
    /**
     * Second column of the metric distance picker: 0 m to 990 m in 10 m steps. The entry index is
     * the metres divided by ten.
     */
    private List<DistanceBean> mPerMi;
    /**
     * Whole miles from 1 to 100, stored in metres at 1609.344 m each, with half- and full-marathon
     * entries inserted after 13 and 26 miles.
     */
    private List<DistanceBean> mDistanceMile;
    /**
     * Second column of the mile distance picker. Each entry's distance is its label number times
     * 1.609344 metres, so adjacent entries are 16.09344 m apart.
     */
    private List<DistanceBean> mPerMile;
    /**
     * Yasso rep lengths: 400 m and 800 m.
     */
    private List<DistanceBean> mDistanceAsia;
    /**
     * Pyramid longest-leg distances from 3 km to 20 km, labelled in kilometres and stored in
     * metres.
     */
    private List<DistanceBean> mDistanceRe;
    /**
     * Interval and Pickup rep lengths in mile mode: 100 m to 3000 m in 100 m steps, followed by 1
     * mile and 2 miles in metres.
     */
    private List<DistanceBean> mDistanceMileInterval;
    /**
     * Epoch milliseconds taken from the intent, or the start of today when the extra is absent or
     * 0.
     */
    private Long currentDate;
    /**
     * Created on the first initPopupWindow call and reused on later calls.
     */
    private PopupWindow normalWindow;
    /**
     * Items for the more-options popup, set by handler according to the task's creator.
     * initPopupWindow iterates over it.
     */
    private String[] mPopupChildInfo;

    /**
     * Target time in seconds from the last time-picker selection, or from addTaskDataToView for
     * Easy and unmatched types.
     */
    private double taskTime = 0.0;
    /**
     * Working distance in metres. initTaskData and the distance pickers share it, and initTaskData
     * resets it to 0 at the start of each call.
     */
    private double mDistance = 0d;
    /**
     * Task start in epoch seconds. initData, handler and the date picker set it, and checkTask
     * copies it into the task's begin and end dates when it is non-zero.
     */
    private double taskDate=0;
    /**
     * Running model used for defaults and pace calculations. getUserModel sets it to
     * AppConfig.SELFINFO for own tasks; for a friend it installs an empty SelfInfo and replaces it
     * when the server replies.
     */
    private SelfInfo friendInfo;
    private Task currentTask;
    /**
     * Display labels for the type sheet and the type text view. The sheet passes separate English
     * model keys to selectTaskType, and of these labels only RELAX_TYPE, TIME_TYPE and STRIDE_TYPE
     * are also compared against a task type elsewhere in the class.
     */
    private String TEMPO_TYPE="Tempo";
    private String LSD_TYPE="LSD";
    private String INTERVAL_TYPE="Interval";
    private String SCORE_TYPE="成绩跑";
    private String DISTANCE_TYPE="距离跑";
    private String TIME_TYPE="时间跑";
    private String STRIDE_TYPE="步频步幅跑";
    private String CLIMB_TYPE="爬坡跑";
    private String RELAX_TYPE="休息";
    private String PICKUP_TYPE="Pickup";
    private String EASY_TYPE="Easy";
    private String PYRAMID_TYPE="倒金字塔跑";
    private String YASSO_TYPE="亚索跑";


    private String SPECIAL_TYPE="特定成绩跑";



    @Override
    protected View setContView() {
        return View.inflate(this, R.layout.activity_task, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Kept open because initCreaterIcon and the add-to-day popup action both query
        // UserBasicInfo through this field.
        mRealm = Realm.getDefaultInstance();
        isShowBack(true);
        setTitle("任务");
        mTaskName = (EditText) findViewById(R.id.et_task_name);
        mRealxTime = (TextView) findViewById(R.id.tv_task_relax_time);
        mCirculateNum = (TextView) findViewById(R.id.tv_task_circulate_num);
        mSave = (TextView) findViewById(R.id.tv_task_save);
        tv_task_todo = (TextView) findViewById(R.id.tv_task_todo);

        mChooseTaskType = (TextView) findViewById(R.id.tv_click_to_choose);

        mDistanceText = (TextView) findViewById(R.id.tv_task_velocity_kilometre);
        mPacesText = (TextView) findViewById(R.id.tv_task_paces);
        mTaskTime = (TextView) findViewById(R.id.tv_task_time);
        mClimbData = (EditText) findViewById(R.id.et_task_climb);
        mTaskFrequency = (TextView) findViewById(R.id.et_task_frequency);
        mTaskStride = (TextView) findViewById(R.id.et_task_stride);
        mTaskStartDate = (TextView) findView(R.id.tv_task_start_date);
        mPacesRangeText = (TextView) findView(R.id.tv_task_pace_range);
        mTaskRealxTime = (TextView) findView(R.id.tv_relax_time);
        mAveragePace = (TextView) findView(R.id.tv_task_paces_achievement);


        titleDistance = (TextView) findView(R.id.tv_task_distance_title);
        titlePace = (TextView) findView(R.id.tv_task_paces_title);
        titleRelax = (TextView) findView(R.id.tv_task_relax_time_title);
        titleCirculate = (TextView) findView(R.id.tv_task_circulate_title);

        // Thirteen slots, one for each option row bound below.
        mTaskTypes = new LinearLayout[13];
        mTaskTypes[0] = (LinearLayout) findViewById(R.id.ll_task_distance_kilometre);
        mTaskTypes[1] = (LinearLayout) findViewById(R.id.ll_task_paces);
        mTaskTypes[2] = (LinearLayout) findViewById(R.id.ll_task_interval);
        mTaskTypes[3] = (LinearLayout) findViewById(R.id.ll_task_circulate);
        mTaskTypes[4] = (LinearLayout) findViewById(R.id.ll_task_time);
        mTaskTypes[5] = (LinearLayout) findViewById(R.id.ll_task_stride);
        mTaskTypes[6] = (LinearLayout) findViewById(R.id.ll_task_climb);
        mTaskTypes[7] = (LinearLayout) findViewById(R.id.ll_task_frequency);
        mTaskTypes[8] = (LinearLayout) findViewById(R.id.ll_task_rest);
        mTaskTypes[9] = (LinearLayout) findViewById(R.id.ll_task_relax);
        mTaskTypes[10] = (LinearLayout) findViewById(R.id.ll_task_pace_range);
        mTaskTypes[11] = (LinearLayout) findViewById(R.id.ll_task_paces_achievement);
        mTaskTypes[12] = (LinearLayout) findViewById(R.id.ll_task_remark);

        mSelfIcon = (ImageView) findView(R.id.iv_task_self_icon);
        mRemark = (TextView) findView(R.id.tv_task_remark);
    }

    @Override
    protected void onMoreChoose() {
        super.onMoreChoose();
        initPopupWindow();
    }

    /**
     * Formats epoch seconds as a label. A relative day word (today, yesterday or tomorrow) is used
     * when it applies, otherwise the full date, and HH:mm is appended only when the time is not
     * exactly midnight. Example: 00:00 today gives just the today word, while 07:30 tomorrow gives
     * the tomorrow word followed by 07:30.
     */
    private String initDateFormat(double taskDate){
        String taskDateText = "";
        // The cast to long comes before the multiplication, so any fractional seconds are dropped
        // before the value becomes milliseconds.
        Date date = new Date((long)taskDate * 1000);
        DateTime cDate = new DateTime(date);
        // An exact midnight start is treated as a date with no time, so the label leaves out the
        // clock.
        if(cDate.getHourOfDay() == 0 && cDate.getMinuteOfHour() == 0){
            if(Utils.isToday(cDate)){
                taskDateText = "今天";
            } else if(Utils.isToday(cDate.plusDays(1))){
                taskDateText = "昨天";
            } else if(Utils.isToday(cDate.minusDays(1))){
                taskDateText = "明天";
            } else{
                taskDateText = cDate.toString("yyyy-MM-dd");
            }
        } else{
            if(Utils.isToday(cDate)){
                taskDateText = "今天" + cDate.toString("HH:mm");
            } else if(Utils.isToday(cDate.plusDays(1))){
                taskDateText = "昨天" + cDate.toString("HH:mm");
            } else if(Utils.isToday(cDate.minusDays(1))){
                taskDateText = "明天" + cDate.toString("HH:mm");
            } else{
                taskDateText = cDate.toString("yyyy-MM-dd HH:mm");
            }
        }
        return taskDateText;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            action = intent.getStringExtra(AppConfig.ACTION_KEY);
            // Milliseconds; 0 means no date was passed.
            currentDate = intent.getLongExtra("CurrentDate", 0);
            if(currentDate == 0){
                // Start of the current day in the device's time zone, in milliseconds.
                currentDate = new DateTime().millisOfDay().withMinimumValue().getMillis();
            }
            // Long division to whole seconds, the unit that taskDate and the task's begin date use
            // across this class.
            taskDate = currentDate/1000;
            mTaskStartDate.setText(initDateFormat(taskDate));
            // action has to be non-null here, because a switch on a String dereferences its value.
            switch (action) {
                // Own task. A non-empty id means an existing task is being edited, so the button
                // gets the modify label and the task is fetched. Otherwise the button gets the
                // save label and taskId is set to the user id.
                case "Task":
                    taskId = intent.getStringExtra(AppConfig.ID_KEY);
                    LogUtils.d(TAG, "ID:" + taskId);
                    if (taskId != null && !"".equals(taskId)){
                        mSave.setText("修改");
                        reviseTask();
                    }else {
                        mSave.setText("保存");
                        taskId = selfUserId;
                    }

                    break;
                // Friend's task. The same as Task for a non-empty id, but with no fallback for an
                // empty one, so the button keeps whatever label the layout gave it.
                case "FriendTask":
                    LogUtils.d(TAG, "ID:" + taskId);
                    taskId = intent.getStringExtra(AppConfig.ID_KEY);
                    if (taskId != null && !"".equals(taskId)){
                        mSave.setText("修改");
                        reviseTask();
                    }

                    break;
                // Offline path. The task is read from the local Realm by id and detached with
                // copyFromRealm, so the copy can still be used after this local instance is closed
                // a few lines later. reviseTask is called whether or not a row matched.
                case "NoInternetTask":
                    taskId = intent.getStringExtra(AppConfig.ID_KEY);
                    // A separate local Realm instance that shadows the field mRealm. It is closed
                    // once the copy has been taken.
                    Realm mRealm = Realm.getDefaultInstance();
                    Task currentTask = mRealm.where(Task.class).equalTo("id", taskId).findFirst();
                    LogUtils.d(TAG, "离线模式开始:" + taskId);
                    if(currentTask != null) {
                        this.currentTask = mRealm.copyFromRealm(currentTask);
                        LogUtils.d(TAG, "taskIdNoInternet:" + this.currentTask.getId());
                    }
                    mRealm.close();
                    reviseTask();
                    break;
                // Creating a task for a friend. The id extra is the friend's user id, and
                // getUserModel below uses it to fetch their model.
                case "GiveTask":
                    friendId = intent.getStringExtra(AppConfig.ID_KEY);
                    LogUtils.d(TAG, "ID:" + taskId);
                    LogUtils.i(TAG, "GiveTask:" + friendId);
                    break;
            }
        } else {
            mSave.setText("保存");
        }
        // Runs after the switch has set friendId, so a friend id fetches that friend's model and
        // an empty one falls back to SELFINFO.
        getUserModel();
        mPacesList = new ArrayList<>();
        mHourList = new ArrayList<>();
        mMinuteList = new ArrayList<>();
        mSecondsList = new ArrayList<>();
        mRelaxTimeList = new ArrayList<>();
        mRelaxLongList = new ArrayList<>();
        mCirculateList = new ArrayList<>();
        mAsiaList = new ArrayList<>();
        mTaList = new ArrayList<>();

        mDistanceMi = new ArrayList<>();
        mDistanceAsia = new ArrayList<>();
        mDistanceRe = new ArrayList<>();
        mPerMi = new ArrayList<>();
        mLSDPacesList = new ArrayList<>();
        mDistanceKilm = new ArrayList<>();
        mStrideList = new ArrayList<>();
        mFrequencyList = new ArrayList<>();

        mDistanceMile = new ArrayList<>();
        mPerMile = new ArrayList<>();
        mDistanceMileInterval = new ArrayList<>();

        //步频
        for(int i = 50;i<300;i++){
            RepeatsBean repeatsBean = new RepeatsBean();
            repeatsBean.setRepeatStr(i+"步/分");
            repeatsBean.setRepeat(i);
            mFrequencyList.add(repeatsBean);
        }
        //步幅
        for(int i = 50;i<251;i++){
            RepeatsBean repeatsBean = new RepeatsBean();
            repeatsBean.setRepeatStr(i+"厘米");
            repeatsBean.setRepeat(i);
            mStrideList.add(repeatsBean);
        }

        //间歇
        for(int i = 1;i<30+1;i++){
            DistanceBean distanceBean = new DistanceBean();
            distanceBean.setDistanceStr(i*100 + "米");
            distanceBean.setDistance(i*100);
            mDistanceMi.add(distanceBean);
        }
        // Runs for i = 1 and 2, giving 400 m and 800 m.
        for(int i = 1;i<3;i++){
            DistanceBean distanceBean = new DistanceBean();
            distanceBean.setDistanceStr(i*400 + "米");
            distanceBean.setDistance(i*400);
            mDistanceAsia.add(distanceBean);
        }
        //倒金字塔
        for(int i = 3;i<21;i++){
            DistanceBean distanceBean = new DistanceBean();
            distanceBean.setDistanceStr(i + "公里");
            distanceBean.setDistance(i*1000);
            mDistanceRe.add(distanceBean);
        }

        //每圈距离---米
        for(int j = 0;j<100;j++){
            DistanceBean distanceBean = new DistanceBean();
            distanceBean.setDistanceStr(j*10 + "米");
            distanceBean.setDistance(j*10);
            mPerMi.add(distanceBean);
        }

        //公里
        for (int i = 1;i<100+1;i++){
            DistanceBean distanceBean = new DistanceBean();
            if (i == 50){
                distanceBean.setId(i);
                distanceBean.setDistance(i*1000);
                distanceBean.setDistanceStr("挑战50");
                mDistanceKilm.add(distanceBean);
            }else if (i == 100){
                distanceBean.setId(i);
                distanceBean.setDistance(i*1000);
                distanceBean.setDistanceStr("挑战100");
                mDistanceKilm.add(distanceBean);
            }else{
                distanceBean.setId(i);
                distanceBean.setDistance(i*1000);
                distanceBean.setDistanceStr(i+"公里");
                mDistanceKilm.add(distanceBean);
            }

            // The half marathon, 21097.5 m, is added straight after the 21 km entry, and the full
            // marathon, 42195 m, straight after 42 km, so both sit next to the whole-kilometre
            // entry they exceed.
            if (i == 21){
                DistanceBean distanceBean1 = new DistanceBean();
                distanceBean1.setId(i);
                distanceBean1.setDistance(21097.5);
                distanceBean1.setDistanceStr("半马");
                mDistanceKilm.add(distanceBean1);
            }
            if (i == 42){
                DistanceBean distanceBean1 = new DistanceBean();
                distanceBean1.setId(i);
                distanceBean1.setDistance(42195);
                distanceBean1.setDistanceStr("全马");
                mDistanceKilm.add(distanceBean1);
            }
        }

        //英里
        for (int i = 1;i<100+1;i++){
            DistanceBean distanceBean = new DistanceBean();
            if (i == 50){
                distanceBean.setId(i);
                distanceBean.setDistance(i*1609.344);
                distanceBean.setDistanceStr("挑战50");
                mDistanceMile.add(distanceBean);
            }else if (i == 100){
                distanceBean.setId(i);
                distanceBean.setDistance(i*1609.344);
                distanceBean.setDistanceStr("挑战100");
                mDistanceMile.add(distanceBean);
            }else{
                distanceBean.setId(i);
                distanceBean.setDistance(i*1609.344);
                distanceBean.setDistanceStr(i+"英里");
                mDistanceMile.add(distanceBean);
            }

            if (i == 13){
                DistanceBean distanceBean1 = new DistanceBean();
                distanceBean1.setId(i);
                distanceBean1.setDistance(21097.5);
                distanceBean1.setDistanceStr("半马");
                mDistanceMile.add(distanceBean1);
            }
            if (i == 26){
                DistanceBean distanceBean1 = new DistanceBean();
                distanceBean1.setId(i);
                distanceBean1.setDistance(42195);
                distanceBean1.setDistanceStr("全马");
                mDistanceMile.add(distanceBean1);
            }
        }

        for(int j = 0;j<100;j++){
            DistanceBean distanceBean = new DistanceBean();
            distanceBean.setDistanceStr(j*10 + "英米");
            // Example: j = 5 gives a label of 50 and 5*10*1609.344/1000 = 80.4672 m.
            distanceBean.setDistance(j*10*1609.344/1000);
            mPerMile.add(distanceBean);
        }

        for (int i = 1;i<31;i++){
            DistanceBean distanceBean = new DistanceBean();
            distanceBean.setDistanceStr(i*100 + "米");
            distanceBean.setDistance(i*100);
            mDistanceMileInterval.add(distanceBean);
        }
        // Adds 1609.344 m and 3218.688 m after the 100 m steps, so mile-mode reps can be whole
        // miles.
        for (int i = 1;i<3;i++){
            DistanceBean distanceBean = new DistanceBean();
            distanceBean.setDistanceStr(i + "英里");
            distanceBean.setDistance(i*1609.344);
            mDistanceMileInterval.add(distanceBean);
        }

        // Repeat counts from 1 to 30 for Interval, Pickup and other non-Pyramid, non-Yasso types.
        for(int j = 1;j<31;j++){
            RepeatsBean repeatsBean = new RepeatsBean();
            repeatsBean.setRepeatStr(j + "次");
            repeatsBean.setRepeat(j);
            mCirculateList.add(repeatsBean);
        }
        // Yasso repeat counts from 5 to 10.
        for(int j = 5;j<11;j++){
            RepeatsBean repeatsBean = new RepeatsBean();
            repeatsBean.setRepeatStr(j + "次");
            repeatsBean.setRepeat(j);
            mAsiaList.add(repeatsBean);
        }
        //倒金字塔塔数
        for(int j = 3;j<7;j++){
            RepeatsBean repeatsBean = new RepeatsBean();
            repeatsBean.setRepeatStr(j + "层");
            repeatsBean.setRepeat(j);
            mTaList.add(repeatsBean);
        }
        // Break options from 30 s to 360 s. The id equals the list index. Values under a minute
        // read as seconds and the rest as minutes plus seconds; for example 90 reads as 1 minute
        // 30 seconds.
        for (int i = 30; i < 361; i++){
            TimeBean timeBean = new TimeBean();
            if (i < 60) {
                timeBean.setId(i - 30);
                timeBean.setTimeStr(i + "秒");
                timeBean.setTime(i);
            }else {
                timeBean.setId(i - 30);
                timeBean.setTimeStr(i / 60 + "分钟" + i % 60 + "秒");
                timeBean.setTime(i);
            }
            mRelaxTimeList.add(timeBean);
        }
        // Pyramid break options from 3 to 30 minutes, stored as seconds, so 3 minutes is stored as
        // 180.
        for (int i = 3; i < 31; i++){
            TimeBean timeBean = new TimeBean();
            timeBean.setId(i - 3);
            timeBean.setTimeStr(i + "分钟");
            timeBean.setTime(i*60);
            mRelaxLongList.add(timeBean);
        }
        // LSD pace options from 150 s to 899 s per unit. Each label shows a range from i to i+30,
        // and the range picker stores i as paceMin and i+30 as paceMax.
        for (int i = 150; i <900; i++){
            TimeBean timeBean = new TimeBean();
            timeBean.setId(i-150);
            timeBean.setTimeStr(TimeUtils.secToTime(i)+"~" + TimeUtils.secToTime(i + 30));
            timeBean.setTime(i);
            mLSDPacesList.add(timeBean);
        }
        // Single paces from 120 s to 900 s inclusive. A pace's index is its seconds minus 120, so
        // 300 s sits at index 180.
        for (int i = 120; i <= 900; i++){
            TimeBean timeBean = new TimeBean();
            timeBean.setId(i-120);
            timeBean.setTimeStr(TimeUtils.secToTime(i));
            timeBean.setTime(i);
            mPacesList.add(timeBean);
        }
        // Columns for the hour-minute-second picker: hours 0 to 9, minutes and seconds 0 to 59.
        // Each entry's id, text and value are the same number.
        for (int i = 0; i < 10; i++){
            mHourList.add(new TimeBean(i,i+"", i));
        }

        for (int i = 0; i < 60; i++){
            mMinuteList.add(new TimeBean(i,i+"", i));
        }
        for (int i = 0; i < 60; i++){
            mSecondsList.add(new TimeBean(i,i+"", i));
        }
    }


    /**
     * Chooses whose running model drives the defaults. With no friend it uses SELFINFO and shows
     * the start-now button. Otherwise it hides that button, installs an empty SelfInfo straight
     * away, and replaces it with the server's model when the form POST reports success. Anything
     * computed before the reply arrives sees the empty model, and a failed reply leaves it empty.
     */
    private void getUserModel() {
        // A null friendId and an empty one both take the own-task path, and the literal is
        // compared first so the equals call never runs on null.
        if ("".equals(friendId) || friendId == null){
            friendInfo = AppConfig.SELFINFO;
            tv_task_todo.setVisibility(View.VISIBLE);
            return;
        }else {
            tv_task_todo.setVisibility(View.GONE);
        }

        // Installed before the request is sent, so friendInfo is never left null while the reply
        // is pending.
        friendInfo = new SelfInfo();
        Map<String,String> requestParams = Utils.getBaseParams();
        requestParams.put("userId",AppConfig.USER_ID);
        requestParams.put("personId",friendId);
        requestParams.put("lastUpdateTime","2");
        LogUtils.i(TAG,"getUserModel--requestParams："+ requestParams.toString());
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/userModel/getInfo", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG,"getUserModel--response:"+response.toString());
                try {
                    JSONObject responeBody = new JSONObject(response.getResponseBody());
                    boolean success = responeBody.optBoolean("success");
                    if (success) {
                        LogUtils.i(TAG, "");
                        JSONObject object = responeBody.optJSONObject("value");
                        // Gson maps the reply's value object onto a new SelfInfo, replacing the
                        // empty one.
                        friendInfo = new Gson().fromJson(object.toString(), SelfInfo.class);
                        LogUtils.i(TAG, "initData_onResponse:" + friendInfo.getUserId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG,"getUserModel--error:"+error.getMessage());
            }
        });
    }

    /**
     * Delivers the task to handler as a what=0 message. Online, obj is the value string from a
     * successful querySelfMission reply, or null when the reply reports failure; offline, obj is
     * the detached currentTask. The loading dialog is closed on both a reply and a network error.
     */
    private void reviseTask() {
        if (!action.equals("NoInternetTask")) {
            LoadingDialogUtils.showLoadingDialog(mContext);
            Map<String,String> params = Utils.getBaseParams();
            params.put("id",taskId);
            new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/mission/querySelfMission", params, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "reviseTask--response:" + response.toString());
                    LoadingDialogUtils.closeLoadingDialog();

                    try {
                        // The message is sent even when the reply reports failure. In that case
                        // obj stays null and handler skips the view update.
                        Message message = new Message();
                        message.what = 0;
                        if(Utils.getMessageSuccess(response.getResponseBody())){
                            message.obj = Utils.getValue(response.getResponseBody());
                        }
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "reviseTask--error:" + error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(mContext,"当前网络不给力，请稍后再试");
                }
            });

        } else {
            Message message = new Message();
            message.what = 0;
            message.obj = currentTask;
            handler.sendMessage(message);
        }
    }

    /**
     * Applies a loaded task to the screen. Online it parses the JSON string into currentTask;
     * offline the task is already in place. It then sets the rows, the creator remark, the name
     * and the date, chooses the button label and popup items, fetches the owner's model for
     * someone else's task, and fills in the row values last.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String value = null;
                // Offline, obj carries the Task object rather than a string, so it is not cast and
                // value stays null; the condition below therefore also accepts the offline action.
                if (!action.equals("NoInternetTask")) {
                    value = (String) msg.obj;
                    currentTask = new Gson().fromJson(value, Task.class);
                } else {
                    LogUtils.d(TAG, "离线模式:" + currentTask);
                }
                // value is null after a failed online reply, so the screen is left unchanged.
                if (value != null || action.equals("NoInternetTask")) {
                    String taskModel = currentTask.getTaskType();
                    int isSpecial = currentTask.getIsSpecial();
                    initTaskView(taskModel,isSpecial);
                    initCreaterIcon(currentTask.getUserId(),currentTask.getCreator());
                    mTaskName.setText(currentTask.getName());
                    // The date comes from the loaded task, so saving later keeps that date unless
                    // the date picker changes it.
                    taskDate = currentTask.getBeginDate();
                    mTaskStartDate.setText(initDateFormat(taskDate));
                    if (currentTask.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){
                        setTitle("任务（英里）");
                    }
                    // A task with an empty owner is turned into a new copy for this user: its id
                    // is cleared, it is assigned to the user, and the button changes to the
                    // save-to-myself label.
                    if ("".equals(currentTask.getUserId())){
                        currentTask.setId("");
                        taskId = "";
                        currentTask.setUserId(selfUserId);
                        mSave.setText("存给自己");
                    }
                    // Tasks whose creator is "10000" (shown by initCreaterIcon with the robot
                    // name) get the save label and only the add-to-day action. All other tasks get
                    // delete, share and add-to-day.
                    if ("10000".equals(currentTask.getCreator())){
                        mSave.setText("存下来");
                        mPopupChildInfo = new String[]{ "添加到某天"};
                    }else {
                        mPopupChildInfo = new String[]{"删除", "分享", "添加到某天"};
                    }

                    isShowMoreChoose(true);
                    // For a task owned by someone else, friendId becomes the owner and
                    // getUserModel fetches their model, replacing friendInfo when the reply
                    // arrives.
                    if (!selfUserId.equals(currentTask.getUserId())) {
                        friendId = currentTask.getUserId();
                        getUserModel();
                    }
                    // Runs last, after initTaskView has chosen the visible rows, and writes the
                    // values into those rows.
                    addTaskDataToView(taskModel,isSpecial);
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Closes the field Realm opened in initView. The offline branch closes its own local
        // instance separately.
        super.onDestroy();
        if(mRealm != null){
            mRealm.close();
        }
    }

    @Override
    public void initListener() {
        setOnClick(mSave);
        setOnClick(tv_task_todo);
        setOnClick(mChooseTaskType);
        setOnClick(mCirculateNum);
        setOnClick(mRealxTime);
        setOnClick(mTaskTime);
        setOnClick(mDistanceText);
        setOnClick(mTaskStartDate);
        setOnClick(mPacesRangeText);
        setOnClick(mTaskRealxTime);
        for(int i= 0;i<mTaskTypes.length-1;i++){
            setOnClick(mTaskTypes[i]);
        }
    }

    @Override
    public void processClick(View v) {
        // Preselect index shared by the mile Interval and Pickup branch; the other branches
        // declare their own.
        int pos = 0;
        switch (v.getId()){
            // Each sheet entry passes an English model key to selectTaskType. The special-score
            // entry passes "Special", which selectTaskType turns into Achievement with isSpecial
            // 1, and the rest entry passes "Rest".
            case R.id.tv_click_to_choose:
               BottomDialog dialog = new BottomDialog(this).builder()
                      .setCancelable(true).setCanceledOnTouchOutside(true);
                dialog.setTitle("请选择任务类型").addSheetItem(TEMPO_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Tempo");
                           }
                       });
                dialog.addSheetItem(INTERVAL_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Interval");

                           }
                       });
                dialog.addSheetItem(LSD_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("LSD");

                           }
                       });
               dialog.addSheetItem(RELAX_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Rest");

                           }
                       });
               dialog.addSheetItem(SCORE_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Achievement");

                           }
                       });
               dialog.addSheetItem(PICKUP_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Pickup");
                           }
                       });
               dialog.addSheetItem(SPECIAL_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Special");
                           }
                       });
               dialog.addSheetItem(PYRAMID_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Pyramid");
                           }
                       });
                dialog.addSheetItem(YASSO_TYPE, BottomDialog.SheetItemColor.Blue,
                        new BottomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectTaskType("Yasso");
                            }
                        });
               dialog.addSheetItem(EASY_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Easy");
                           }
                       });
               dialog.addSheetItem(DISTANCE_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Distance");
                           }
                       });
               dialog.addSheetItem(TIME_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Time");
                           }
                       });
               dialog.addSheetItem(STRIDE_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Stride");
                           }
                       });
               dialog.addSheetItem(CLIMB_TYPE, BottomDialog.SheetItemColor.Blue,
                       new BottomDialog.OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                               selectTaskType("Hill");
                           }
                       });
               dialog.show();
               break;

           // Split first by distance style, then by type. Interval-like types edit
           // currentTask.distance, the length of one rep, while the default branch edits the
           // target distance with a two-column whole-plus-fraction picker.
           case R.id.tv_task_velocity_kilometre:
               String taskModel = currentTask.getTaskType();
               int isSpecial = currentTask.getIsSpecial();

               if (currentTask.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){
                   if ("Interval".equals(taskModel) || ("Pickup").equals(taskModel) ){
                       // Mile entries are not whole metres, so the preselect match allows half a
                       // metre of difference, and the first match ends the search.
                       final double distance1 = currentTask.getDistance();
                       for (int i = 0; i < mDistanceMileInterval.size(); i++) {
                           if (Math.abs(distance1 - mDistanceMileInterval.get(i).getDistance()) < 0.5) {
                               pos = i;
                               break;
                           }
                       }
                       OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                           @Override
                           public void onOptionsSelect(int options1, int options2, int options3, View v) {
                               // On selection the pace comes from getPace using the 1000 m pace
                               // plus the maximum add-on, or plus the minimum add-on when the
                               // target is "3" or the faster-running label. The break is the time
                               // one rep takes at that pace.
                               mDistance = mDistanceMileInterval.get(options1).getDistance();
                               currentTask.setDistance(mDistance);
                               if (friendInfo != null) {
                                   double paces;
                                   if (!friendInfo.getCurrentTarget().equals("3")
                                           && !friendInfo.getCurrentTarget().equals("跑得更快")) {
                                       paces = Utils.getPace(currentTask.getDistance(), friendInfo.getiPaceAttenuation(),
                                               friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMax(), 1000);
                                   } else {
                                       paces = Utils.getPace(currentTask.getDistance(), friendInfo.getiPaceAttenuation(),
                                               friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMin(), 1000);
                                   }
                                   currentTask.setPaceMin(paces);
                                   currentTask.setBreakTime(paces*currentTask.getDistance()/1000);
                                   // Repeats are last month's distance spread over 28 days,
                                   // divided by the rep length and truncated. Example: 112000 m
                                   // with 800 m reps gives 112000/7/4/800 = 5. The result is then
                                   // clamped to 3 to 15, and Pickup is then set to 4.
                                   currentTask.setRepeats((int) (friendInfo.getLastMonthDistance() / 7 / 4 / currentTask.getDistance()));
                                   if (currentTask.getRepeats() <3){
                                       currentTask.setRepeats(3);
                                   }else if (currentTask.getRepeats()>15){
                                       currentTask.setRepeats(15);
                                   }
                                   if (currentTask.getTaskType().equals("Pickup")){
                                       currentTask.setRepeats(4);
                                   }
                                   // Mile-style results go through Utils.changePaceIfMile before
                                   // the redraw, as in each mile branch here. The metric branches
                                   // below skip this call.
                                   Utils.changePaceIfMile(currentTask);
                                   addTaskDataToView(taskModel,isSpecial);
                               }
                               LogUtils.i(TAG, "选择器选择内容" + mDistanceMileInterval.get(options1).getDistance());
                           }
                       }).setSelectOptions(pos).build();
                       pvd.setPicker(mDistanceMileInterval);
                       pvd.show();
                   }else if (("Pyramid").equals(taskModel)){
                       final double distance = currentTask.getDistance();
                       int pos1 = 0;
                       for (int i = 0; i < mDistanceRe.size(); i++) {
                           // Exact equality on the stored distance. The last match wins, and the
                           // picker starts at index 0 when nothing matches.
                           if (distance == mDistanceRe.get(i).getDistance()) {
                               pos1 = i;
                           }
                       }
                       OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                           @Override
                           public void onOptionsSelect(int options1, int options2, int options3, View v) {
                               mDistanceText.setText(mDistanceRe.get(options1).getDistanceStr());
                               currentTask.setDistance(mDistanceRe.get(options1).getDistance());
                               if (friendInfo != null) {
                                   // The Pyramid pace uses the 1000 m pace with no target
                                   // adjustment, and the break is 90 s per kilometre of the
                                   // longest leg; for example 5000 m gives 450 s.
                                   currentTask.setPaceMin(Utils.getPace(currentTask.getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace(), 1000));
                                   currentTask.setBreakTime(currentTask.getDistance() / 1000.0 * 90);
                               }
                               Utils.changePaceIfMile(currentTask);
                               addTaskDataToView(taskModel,isSpecial);
                           }
                       }).setSelectOptions(pos1).build();
                       pvd.setPicker(mDistanceRe);
                       pvd.show();
                   }else if (("Yasso").equals(taskModel)){
                       final double distance = currentTask.getDistance();
                       int pos1 = 0;
                       for (int i = 0; i < mDistanceAsia.size(); i++) {
                           if (distance == mDistanceAsia.get(i).getDistance()) {
                               pos1 = i;
                           }
                       }
                       OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                           @Override
                           public void onOptionsSelect(int options1, int options2, int options3, View v) {
                               mDistance = mDistanceAsia.get(options1).getDistance();
                               mDistanceText.setText(Utils.getTaskDis(mDistance));
                               currentTask.setDistance(mDistanceAsia.get(options1).getDistance());
                               if (friendInfo != null) {
                                   currentTask.setPaceMin(Utils.getPace(currentTask.getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace(), 1000));
                                   // The Yasso break equals the time to run one rep; for example
                                   // 800 m at 240 s per kilometre gives 192 s.
                                   currentTask.setBreakTime(currentTask.getDistance()*currentTask.getPaceMin()/1000.0);
                               }
                               Utils.changePaceIfMile(currentTask);
                               addTaskDataToView(taskModel,isSpecial);
                           }
                       }).setSelectOptions(pos1).build();
                       pvd.setPicker(mDistanceAsia);
                       pvd.show();
                   }else {
                       // Edits the target distance. Marathon-labelled distances are preselected by
                       // comparing the getMileString labels; other distances use getMiles for the
                       // whole-mile column and getMmeters for the fraction column.
                       final double distance = currentTask.getTarget().getDistance();
                       int pos1 = 0;
                       int pos2 = 0;
                       if (Utils.getMileString(distance).equals("全马") || Utils.getMileString(distance).equals("半马")){
                           for (int i = 0; i < mDistanceMile.size(); i++) {
                               if (Utils.getMileString(distance).equals(Utils.getMileString(mDistanceMile.get(i).getDistance()))) {
                                   pos1 = i;
                                   break;
                               }
                           }
                       }else {
                           for (int i = 0; i < mDistanceMile.size(); i++) {
                               if (Math.abs(Utils.getMiles(distance)*1609.344 - mDistanceMile.get(i).getDistance()) < 0.1) {
                                   pos1 = i;
                                   break;
                               }
                           }
                           for (int i = 0; i < mPerMile.size(); i++) {
                               // The tolerance 8.04672 is half of the 16.09344 m step between
                               // fraction entries, so at most one entry can fall within it.
                               if (Math.abs(Utils.getMmeters(distance) - mPerMile.get(i).getDistance()) < 8.04672) {
                                   pos2 = i;
                                   break;
                               }
                           }
                       }
                       OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                           @Override
                           public void onOptionsSelect(int options1, int options2, int options3, View v) {
                               // Picking a marathon entry ignores the second column. Any other
                               // entry adds the fraction column; for example 3 miles with fraction
                               // entry 5 gives 4828.032 + 80.4672 = 4908.4992 m.
                               if (Utils.getMileString(mDistanceMile.get(options1).getDistance()).equals("全马") || Utils.getMileString(mDistanceMile.get(options1).getDistance()).equals("半马")){
                                   mDistance = mDistanceMile.get(options1).getDistance();
                               }else {
                                   mDistance = mDistanceMile.get(options1).getDistance() + mPerMile.get(options2).getDistance();
                               }
                               currentTask.getTarget().setDistance(mDistance);
                               // Tempo's minimum pace is recomputed from the tempo pace with a
                               // 10000 m reference distance, adjusted by the add-on chosen from
                               // the current target.
                               if (taskModel.equals("Tempo")) {
                                   double pace = 0.0;
                                   if (friendInfo.getCurrentTarget().equals("3") || friendInfo.getCurrentTarget().equals("跑得更快")) {
                                       pace = Utils.getPace(currentTask.getTarget().getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getTPaceMin() + AppConfig.CTLSETTING.getPaceAddMin(), 10000);
                                   } else {
                                       pace = Utils.getPace(currentTask.getTarget().getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getTPaceMin() + AppConfig.CTLSETTING.getPaceAddMax(), 10000);
                                   }
                                   currentTask.getTarget().setPaceMin(pace);
                               } else if (taskModel.equals("Achievement")) {
                                   double pace = 0.0;
                                   if (currentTask.getIsSpecial() < 1) {
                                       if (friendInfo.getCurrentTarget().equals("3") || friendInfo.getCurrentTarget().equals("跑得更快")) {
                                           pace = Utils.getPace(currentTask.getTarget().getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMin(), 1000);
                                       } else {
                                           pace = Utils.getPace(currentTask.getTarget().getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMax(), 1000);
                                       }
                                       currentTask.getTarget().setAveragePace(pace);
                                   }
                                   currentTask.getTarget().setTime(currentTask.getTarget().getAveragePace() * currentTask.getTarget().getDistance() / 1000);

                               }
                               Utils.changePaceIfMile(currentTask);
                               addTaskDataToView(taskModel,isSpecial);
                           }
                       }).setSelectOptions(pos1,pos2).build();
                       pvd.setNPicker(mDistanceMile,mPerMile,null);
                       pvd.show();
                   }


               }else {
                   if ("Interval".equals(taskModel) || ("Pickup").equals(taskModel) ){
                       final double distance = currentTask.getDistance();
                       int pos1 = 0;
                       for (int i = 0; i < mDistanceMi.size(); i++) {
                           // Exact equality against the 100 m steps. The last match wins, and the
                           // picker starts at 0 when nothing matches.
                           if (distance == mDistanceMi.get(i).getDistance()) {
                               pos1 = i;
                           }
                       }

                       OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                           @Override
                           public void onOptionsSelect(int options1, int options2, int options3, View v) {
                               // Same derivation as the mile Interval and Pickup branch (pace,
                               // break, repeats clamped to 3 to 15, Pickup set to 4), but with
                               // metric distances and without changePaceIfMile.
                               mDistance = mDistanceMi.get(options1).getDistance();
                               currentTask.setDistance(mDistanceMi.get(options1).getDistance());
                               if (friendInfo != null) {
                                   double pace = 0.0;
                                   if (friendInfo.getCurrentTarget().equals("3") || friendInfo.getCurrentTarget().equals("跑得更快")) {
                                       pace = Utils.getPace(currentTask.getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMin(), 1000);
                                   } else {
                                       pace = Utils.getPace(currentTask.getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMax(), 1000);
                                   }
                                   currentTask.setPaceMin(pace);
                                   currentTask.setBreakTime(pace*currentTask.getDistance()/1000);
                                   currentTask.setRepeats((int) (friendInfo.getLastMonthDistance() / 7 / 4 / currentTask.getDistance()));
                                   if (currentTask.getRepeats() <3){
                                       currentTask.setRepeats(3);
                                   }else if (currentTask.getRepeats()>15){
                                       currentTask.setRepeats(15);
                                   }
                                   if (currentTask.getTaskType().equals("Pickup")){
                                       currentTask.setRepeats(4);
                                   }
                                   addTaskDataToView(taskModel,isSpecial);
                               }
                               LogUtils.i(TAG, "选择器选择内容" + mDistanceMi.get(options1).getDistance());
                           }
                       }).setSelectOptions(pos1).build();
                       pvd.setPicker(mDistanceMi);
                       pvd.show();
                   }else if (("Pyramid").equals(taskModel)){
                       final double distance = currentTask.getDistance();
                       int pos1 = 0;
                       for (int i = 0; i < mDistanceRe.size(); i++) {
                           if (distance == mDistanceRe.get(i).getDistance()) {
                               pos1 = i;
                           }
                       }
                       OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                           @Override
                           public void onOptionsSelect(int options1, int options2, int options3, View v) {
                               mDistanceText.setText(mDistanceRe.get(options1).getDistanceStr());
                               currentTask.setDistance(mDistanceRe.get(options1).getDistance());
                               if (friendInfo != null) {
                                   currentTask.setPaceMin(Utils.getPace(currentTask.getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace(), 1000));
                                   currentTask.setBreakTime(currentTask.getDistance() / 1000.0 * 90);
                               }
                               addTaskDataToView(taskModel,isSpecial);
                           }
                       }).setSelectOptions(pos1).build();
                       pvd.setPicker(mDistanceRe);
                       pvd.show();
                   }else if (("Yasso").equals(taskModel)){
                       final double distance = currentTask.getDistance();
                       int pos1 = 0;
                       for (int i = 0; i < mDistanceAsia.size(); i++) {
                           if (distance == mDistanceAsia.get(i).getDistance()) {
                               pos1 = i;
                           }
                       }
                       OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                           @Override
                           public void onOptionsSelect(int options1, int options2, int options3, View v) {
                               mDistance = mDistanceAsia.get(options1).getDistance();
                               mDistanceText.setText(Utils.getTaskDis(mDistance));
                               currentTask.setDistance(mDistanceAsia.get(options1).getDistance());
                               if (friendInfo != null) {
                                   currentTask.setPaceMin(Utils.getPace(currentTask.getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace(), 1000));
                                   currentTask.setBreakTime(currentTask.getDistance()*currentTask.getPaceMin()/1000.0);
                               }
                               addTaskDataToView(taskModel,isSpecial);
                           }
                       }).setSelectOptions(pos1).build();
                       pvd.setPicker(mDistanceAsia);
                       pvd.show();
                   }else {
                       final double distance = currentTask.getTarget().getDistance();
                       int pos1 = 0;
                       int pos2 = 0;
                       // Marathon-labelled distances are preselected by comparing getKMU labels,
                       // and the last matching entry wins because the loop does not break.
                       if (Utils.getKMU(distance).equals("全马") || Utils.getKMU(distance).equals("半马")){
                           for (int i = 0; i < mDistanceKilm.size(); i++) {
                               if (Utils.getKMU(distance).equals(Utils.getKMU(mDistanceKilm.get(i).getDistance()))) {
                                   pos1 = i;
                               }
                           }
                       }else {
                           for (int i = 0; i < mDistanceKilm.size(); i++) {
                               // Matches on whole kilometres and breaks on the first hit. The half
                               // and full marathon entries sit right after 21 km and 42 km and
                               // share those whole-kilometre values, so 21500 m selects the 21 km
                               // entry before reaching the half-marathon entry.
                               if ((int)(distance/1000) == (int)(mDistanceKilm.get(i).getDistance()/1000)) {
                                   pos1 = i;
                                   break;
                               }
                           }
                           for (int i = 0; i < mPerMi.size(); i++) {
                               // Rounds the part below a kilometre to the nearest 10 m. Example:
                               // 5347 m leaves 347, and (347+5)/10 truncates to 35, which matches
                               // entry 35 (350 m).
                               if (((int)(((distance % 1000 + 5) / 10))) * 10 == (int)(mPerMi.get(i).getDistance())) {
                                   pos2 = i;
                               }
                           }
                       }
                       OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                           @Override
                           public void onOptionsSelect(int options1, int options2, int options3, View v) {
                               // A marathon entry stands alone; any other entry is the kilometre
                               // value plus the chosen fraction, so 10 km with 350 m gives 10350
                               // m.
                               if (Utils.getKMU(mDistanceKilm.get(options1).getDistance()).equals("全马") || Utils.getKMU(mDistanceKilm.get(options1).getDistance()).equals("半马")){
                                   mDistance = mDistanceKilm.get(options1).getDistance();
                               }else {
                                   mDistance = mDistanceKilm.get(options1).getDistance() + mPerMi.get(options2).getDistance();
                               }
                               currentTask.getTarget().setDistance(mDistance);
                               if (taskModel.equals("Tempo")) {
                                   double pace = 0.0;
                                   if (friendInfo.getCurrentTarget().equals("3") || friendInfo.getCurrentTarget().equals("跑得更快")) {
                                       pace = Utils.getPace(currentTask.getTarget().getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getTPaceMin() + AppConfig.CTLSETTING.getPaceAddMin(), 10000);
                                   } else {
                                       pace = Utils.getPace(currentTask.getTarget().getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getTPaceMin() + AppConfig.CTLSETTING.getPaceAddMax(), 10000);
                                   }
                                   currentTask.getTarget().setPaceMin(pace);
                               } else if (taskModel.equals("Achievement")) {
                                   double pace = 0.0;
                                   // A non-special task recomputes the average pace from the
                                   // model. A special task keeps its stored pace, so 300 s per
                                   // kilometre over 10350 m gives a time of 3105 s.
                                   if (currentTask.getIsSpecial() < 1) {
                                       if (friendInfo.getCurrentTarget().equals("3") || friendInfo.getCurrentTarget().equals("跑得更快")) {
                                           pace = Utils.getPace(currentTask.getTarget().getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMin(), 1000);
                                       } else {
                                           pace = Utils.getPace(currentTask.getTarget().getDistance(), friendInfo.getiPaceAttenuation(), friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMax(), 1000);
                                       }
                                       currentTask.getTarget().setAveragePace(pace);
                                   }else {
                                       pace = currentTask.getTarget().getAveragePace();
                                   }
                                   currentTask.getTarget().setTime(pace * currentTask.getTarget().getDistance() / 1000);
                               }

                               addTaskDataToView(taskModel,isSpecial);
                           }
                       }).setSelectOptions(pos1,pos2).build();
                       pvd.setNPicker(mDistanceKilm,mPerMi,null);
                       pvd.show();
                   }


               }
               break;
           case R.id.tv_task_circulate_num:
               // The repeat picker's range depends on the type: Pyramid offers 3 to 6 layers,
               // Yasso 5 to 10, and the others 1 to 30. The last matching entry is preselected, or
               // the first entry when nothing matches.
               if (("Pyramid").equals(currentTask.getTaskType())){
                   int repeat = currentTask.getRepeats();
                   int pos1 = 0;
                   for (int j = 0 ; j < mTaList.size() ; j ++){
                       if (repeat == mTaList.get(j).getRepeat()){
                           pos1 = j;
                       }
                   }
                   OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                       @Override
                       public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                mCirculateNum.setText(mTaList.get(options1).getPickerViewText());
                                currentTask.setRepeats(mTaList.get(options1).getRepeat());
                       }
                   }).setSelectOptions(pos1).build();
                   pvd.setPicker(mTaList);
                   pvd.show();
               }else if (("Yasso").equals(currentTask.getTaskType())){
                   int repeat = currentTask.getRepeats();
                   int pos1 = 0;
                   for (int j = 0 ; j < mAsiaList.size() ; j ++){
                       if (repeat == mAsiaList.get(j).getRepeat()){
                           pos1 = j;
                       }
                   }
                   OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                       @Override
                       public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                mCirculateNum.setText(mAsiaList.get(options1).getPickerViewText());
                                currentTask.setRepeats(mAsiaList.get(options1).getRepeat());
                       }
                   }).setSelectOptions(pos1).build();
                   pvd.setPicker(mAsiaList);
                   pvd.show();
               }else {
                   int repeat = currentTask.getRepeats();
                   int pos1 = 0;
                   for (int j = 0; j < mCirculateList.size(); j++) {
                       if (repeat == mCirculateList.get(j).getRepeat()) {
                           pos1 = j;
                       }
                   }
                   OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                       @Override
                       public void onOptionsSelect(int options1, int options2, int options3, View v) {
                           mCirculateNum.setText(mCirculateList.get(options1).getPickerViewText());
                           currentTask.setRepeats(mCirculateList.get(options1).getRepeat());
                       }
                   }).setSelectOptions(pos1).build();
                   pvd.setPicker(mCirculateList);
                   pvd.show();
               }
               break;
           case R.id.ll_task_paces:
                // Tempo edits the target's minimum pace; the other types edit the task's own pace.
                // The pace is rounded to the nearest second before the lookup, so 269.6 becomes
                // 270 and preselects index 150.
                String paceTaskModel = currentTask.getTaskType();
               int paceIsSpecial = currentTask.getIsSpecial();
               if ("Tempo".equals(paceTaskModel)){
                   int pace = (int)(currentTask.getTarget().getPaceMin() + 0.5);
                   int pos1 = 0;
                   for (int j = 0 ; j < mPacesList.size() ; j ++){
                       if (pace == mPacesList.get(j).getTime()){
                           pos1 = j;
                       }
                   }
                   OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                       @Override
                       public void onOptionsSelect(int options1, int options2, int options3, View v) {
                           mPacesText.setText(mPacesList.get(options1).getPickerViewText());
                           currentTask.getTarget().setPaceMin(mPacesList.get(options1).getTime());
                       }
                   }).setSelectOptions(pos1).build();
                   pvd.setPicker(mPacesList);
                   pvd.show();
               }else {
                   int pace = (int)(currentTask.getPaceMin() + 0.5);
                   int pos1 = 0;
                   for (int j = 0 ; j < mPacesList.size() ; j ++){
                       if (pace == mPacesList.get(j).getTime()){
                           pos1 = j;
                       }
                   }
                   OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                       @Override
                       public void onOptionsSelect(int options1, int options2, int options3, View v) {
                           mPacesText.setText(mPacesList.get(options1).getPickerViewText());
                           currentTask.setPaceMin(mPacesList.get(options1).getTime());
                           // For rep-based types, choosing a pace recomputes the break as the time
                           // one rep takes. Metric example: a 300 s pace over a 400 m rep gives
                           // 120 s. Mile style divides by 1609.344 instead of 1000.
                           if (paceTaskModel.equals("Interval") || paceTaskModel.equals("Pickup") || paceTaskModel.equals("Yasso")){
                               if (currentTask.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){
                                   currentTask.setBreakTime(currentTask.getPaceMin()*currentTask.getDistance()/1609.344);
                               }else {
                                   currentTask.setBreakTime(currentTask.getPaceMin()*currentTask.getDistance()/1000);
                               }
                               addTaskDataToView(paceTaskModel,paceIsSpecial);
                           }
                       }
                   }).setSelectOptions(pos1).build();
                   pvd.setPicker(mPacesList);
                   pvd.show();
               }
               break;
           case R.id.ll_task_paces_achievement: {
               // Preselects by comparing formatted pace strings, so any entry that formats the
               // same as the stored pace matches, and the last such entry wins.
               double averagePace = currentTask.getTarget().getAveragePace();
               int pos5 = 0;
               for (int j = 0 ; j < mPacesList.size() ; j ++){
                   if (Utils.secondsToPace(averagePace).equals(Utils.secondsToPace(mPacesList.get(j).getTime()))){
                       pos5 = j;
                   }
               }
               OptionsPickerView pvd5 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                   @Override
                   public void onOptionsSelect(int options1, int options2, int options3, View v) {
                       // The new average pace sets the target time to distance in units times
                       // pace. Metric example: 10000 m at 300 s gives 3000 s.
                       currentTask.getTarget().setAveragePace(mPacesList.get(options1).getTime());
                       mAveragePace.setText(Utils.secondsToPace(currentTask.getTarget().getAveragePace()));
                       if (currentTask.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){
                           currentTask.getTarget().setTime(currentTask.getTarget().getDistance() / 1609.344 * currentTask.getTarget().getAveragePace());
                       }else {
                           currentTask.getTarget().setTime(currentTask.getTarget().getDistance() / 1000 * currentTask.getTarget().getAveragePace());
                       }
                       mTaskTime.setText(Utils.secondsToStringCn(currentTask.getTarget().getTime()));
                   }
               }).setSelectOptions(pos5).build();
               pvd5.setPicker(mPacesList);
               pvd5.show();
               break;
           }
           case R.id.ll_task_stride:
               double stride = currentTask.getTarget().getAverageStride();
               int pos1 = 0;
               for (int j = 0 ; j < mStrideList.size() ; j ++){
                   // The stored stride, a double, is compared with each integer entry; the last
                   // match wins, and the first entry is used when nothing matches.
                   if (stride == mStrideList.get(j).getRepeat()){
                       pos1 = j;
                   }
               }
               OptionsPickerView pvd = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                   @Override
                   public void onOptionsSelect(int options1, int options2, int options3, View v) {
                       mTaskStride.setText(mStrideList.get(options1).getPickerViewText());
                       currentTask.getTarget().setAverageStride(mStrideList.get(options1).getRepeat());
                   }
               }).setSelectOptions(pos1).build();
               pvd.setPicker(mStrideList);
               pvd.show();
               break;
           case R.id.ll_task_frequency:
               double frequency = currentTask.getTarget().getAverageCadence();
               int pos2 = 0;
               for (int j = 0 ; j < mFrequencyList.size() ; j ++){
                   if (frequency == mFrequencyList.get(j).getRepeat()){
                       pos2 = j;
                   }
               }
               OptionsPickerView pvd2 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                   @Override
                   public void onOptionsSelect(int options1, int options2, int options3, View v) {
                       mTaskFrequency.setText(mFrequencyList.get(options1).getPickerViewText());
                       currentTask.getTarget().setAverageCadence(mFrequencyList.get(options1).getRepeat());
                   }
               }).setSelectOptions(pos2).build();
               pvd2.setPicker(mFrequencyList);
               pvd2.show();

               break;
           // Both the time row and the Easy duration row open this picker, which edits the target
           // time.
           case R.id.tv_relax_time:
           case R.id.tv_task_time:
               double time = currentTask.getTarget().getTime();
               int pos9 = 0;
               int pos10 = 0;
               int pos11 = 0;
               // Splits the stored seconds into column indices. Example: 3725 s gives 1 hour,
               // leaving 125 s, which gives 2 minutes and 5 seconds.
               if (time >= 3600){
                   pos9 = (int)(time/3600);
                   time -= 3600*pos9;
                   pos10 = (int)(time / 60);
                   pos11 = (int)(time - 60*pos10);
               }else if (time >= 60){
                   pos10 = (int)(time / 60);
                   pos11 = (int)(time - 60*pos10);

               }else {
                   pos11 = (int)(time);
               }

               OptionsPickerView pvd9 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                   @Override
                   public void onOptionsSelect(int options1, int options2, int options3, View v) {
                       String timeText;
                       double hour = mHourList.get(options1).getTime();
                       double minute = mMinuteList.get(options2).getTime();
                       double seconds = mSecondsList.get(options3).getTime();
                       // The label leaves out leading zero units, so 0 h 0 m 45 s reads as seconds
                       // only and 0 h 5 m 0 s reads as minutes and seconds.
                       if (hour == 0){
                           if (minute == 0){
                               timeText = Utils.keepZero(seconds) + "秒";
                           }else {
                               timeText = Utils.keepZero(minute) + "分钟" + Utils.keepZero(seconds) + "秒";
                           }
                       }else {
                           timeText = Utils.keepZero(hour) + "小时"+ Utils.keepZero(minute)+"分钟"+Utils.keepZero(seconds)+"秒";
                       }
                       mTaskTime.setText(timeText);
                       // The total in seconds becomes the target time. Achievement then recomputes
                       // its average pace with paceCal, and Easy mirrors the time into
                       // mTaskRealxTime.
                       taskTime = hour*3600 + minute*60 + seconds;
                       currentTask.getTarget().setTime(taskTime);
                       if (currentTask.getTaskType().equals("Achievement")){
                           currentTask.getTarget().setAveragePace(Utils.paceCal(currentTask.getTarget().getDistance(),currentTask.getTarget().getTime()));
                           mAveragePace.setText(Utils.secondsToPace(currentTask.getTarget().getAveragePace()));
                       }else if (currentTask.getTaskType().equals("Easy")){
                           mTaskRealxTime.setText(Utils.secondsToStringCn(taskTime));
                       }
                   }
               }).setLabels("小时","分钟", "秒").isCenterLabel(true).setSelectOptions(pos9, pos10, pos11).build();
               pvd9.setNPicker(mHourList,mMinuteList,mSecondsList);
               pvd9.show();
               break;
           case R.id.tv_task_pace_range: {
               // Preselects by the whole-second minimum pace. Selecting writes the range start as
               // paceMin and that value plus 30 s as paceMax.
               int pace2 = (int)(currentTask.getTarget().getPaceMin() + 0.5);
               int pos6 = 0;
               for (int j = 0 ; j < mLSDPacesList.size() ; j ++){
                   if (pace2 == mLSDPacesList.get(j).getTime()){
                       pos6 = j;
                   }
               }
               OptionsPickerView pvd6 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                   @Override
                   public void onOptionsSelect(int options1, int options2, int options3, View v) {
                       mPacesRangeText.setText(mLSDPacesList.get(options1).getPickerViewText());
                       currentTask.getTarget().setPaceMax(mLSDPacesList.get(options1).getTime() + 30.0);
                       currentTask.getTarget().setPaceMin(mLSDPacesList.get(options1).getTime());
                   }
               }).setSelectOptions(pos6).build();
               pvd6.setPicker(mLSDPacesList);
               pvd6.show();
               break;
           }
           case R.id.tv_task_relax_time:

                // Pyramid offers minute steps and other types offer second steps. The stored break
                // is truncated to whole seconds before it is compared with each entry.
                if("Pyramid".equals(currentTask.getTaskType())){
                    int pace1 = (int)(currentTask.getBreakTime());
                    int pos4 = 0;
                    for (int j = 0 ; j < mRelaxLongList.size() ; j ++){
                        if (pace1 == (int)mRelaxLongList.get(j).getTime()){
                            pos4 = j;
                        }
                    }
                    OptionsPickerView pvd4 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            mRealxTime.setText(mRelaxLongList.get(options1).getPickerViewText());
                            currentTask.setBreakTime(mRelaxLongList.get(options1).getTime());
                        }
                    }).setSelectOptions(pos4).build();
                    pvd4.setPicker(mRelaxLongList);
                    pvd4.show();
                }else {
                    int pace1 = (int)(currentTask.getBreakTime());
                    int pos4 = 0;
                    for (int j = 0 ; j < mRelaxTimeList.size() ; j ++){
                        if (pace1 == (int)mRelaxTimeList.get(j).getTime()){
                            pos4 = j;
                        }
                    }
                    OptionsPickerView pvd4 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            mRealxTime.setText(mRelaxTimeList.get(options1).getPickerViewText());
                            currentTask.setBreakTime(mRelaxTimeList.get(options1).getTime());
                        }
                    }).setSelectOptions(pos4).build();
                    pvd4.setPicker(mRelaxTimeList);
                    pvd4.show();
                }
                break;
           case R.id.tv_task_start_date:
               int year = DateTime.now().toLocalDate().getYear();
               Calendar start = Calendar.getInstance();

               Calendar end = Calendar.getInstance();
               // Calendar months start at 0, so the allowed range runs from 1 January of last year
               // to 31 December three years ahead.
               start.set(year - 1, 0, 1);
               end.set(year + 3, 11, 31);
               Date date1 = new Date((long) taskDate*1000);

               Calendar calendar = Calendar.getInstance();
               calendar.setTime(date1);
               new TimePickerBuilder(this, new OnTimeSelectListener() {
                   @Override
                   public void onTimeSelect(Date date, View v) {
                       // The date picker shows year through minute but not seconds. The chosen
                       // date is stored as epoch seconds into taskDate and, when a task exists,
                       // into its begin date.
                       taskDate = date.getTime()/1000L;
                       if(currentTask != null){
                           currentTask.setBeginDate(taskDate);
                       }
                       mTaskStartDate.setText(initDateFormat(taskDate));
                   }
               }).setType(new boolean[]{true, true, true, true, true, false})
                       .setCancelText("取消")
                       .setSubmitText("确认")
                       .setContentTextSize(18)
                       .setTitleSize(20)
                       .setOutSideCancelable(true)
                       .setSubmitColor(Color.BLUE)
                       .setCancelColor(Color.BLUE)
                       .setRangDate(start, end).setDate(calendar)
                       .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).build().show();
               break;
           case R.id.tv_task_save:
                // An empty type label means no task has been built yet, so the method returns
                // before reading currentTask.
                if ("".equals(mChooseTaskType.getText().toString())){
                    Utils.toastMessage(this,"任务类型未选择");
                    return;
                }
                String alertMsg;
                final String saveTaskModel;
                // Warnings are checked against the owner's model, with the user's own model as the
                // fallback when friendInfo is null.
                if (friendInfo == null) {
                    alertMsg = Utils.isTaskCanBeAct(currentTask, AppConfig.SELFINFO);
                } else {
                    alertMsg = Utils.isTaskCanBeAct(currentTask, friendInfo);
                }
                saveTaskModel = currentTask.getTaskType();
                String name = mTaskName.getText().toString();
                currentTask.setName(name);
                // Hill tasks take the climb from the editable field; input that does not parse as
                // a number is stored as 0, which checkTask then rejects.
                if ("Hill".equals(saveTaskModel)) {
                    try {
                        currentTask.getTarget().setAscent(Double.parseDouble(mClimbData.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        currentTask.getTarget().setAscent(0.0);
                    }
                }
                // A non-empty warning asks for confirmation in a bottom dialog before saving; an
                // empty warning saves directly. Both paths run checkTask, which also copies
                // taskDate into the dates.
                if(!"".equals(alertMsg)) {
                    new BaseBottomDialog.Builder(mContext)
                            .setBottomTitle("重新设置", 0xff3a8aff)
                            .setTitle(alertMsg+"\n"+"您确定要"+mSave.getText().toString()+"吗", 0xff777777)
                            .addOption("确定", 0xffff0000,
                                    new BaseBottomDialog.OnOptionClickListener() {
                                        @Override
                                        public void onOptionClick() {
                                            if (!"".equals(saveTaskModel)){
                                                if (currentTask != null && checkTask(saveTaskModel)){
                                                    // A robot-created task is saved as a new task owned
                                                    // by this user: its id is cleared and its creator is
                                                    // replaced. Only the direct path below also stamps a
                                                    // new creation date.
                                                    if ("10000".equals(currentTask.getCreator())){
                                                        currentTask.setId("");
                                                        currentTask.setCreator(selfUserId);
                                                    }
                                                    try {
                                                        uploadTaskToService(currentTask);
                                                    } catch (PackageManager.NameNotFoundException e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(mContext, "任务上传失败", Toast.LENGTH_SHORT).show();

                                                    }
                                                }
                                            } else {
                                                Toast.makeText(mContext, "内容填写不完整，请确认后保存", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }).setCanceledOnTouchOutside(true).create().show();
                }else if (!"".equals(saveTaskModel)){
                    if (currentTask != null && checkTask(saveTaskModel)){
                        if ("10000".equals(currentTask.getCreator())){
                            currentTask.setId("");
                            currentTask.setCreator(selfUserId);
                            currentTask.setCreationDate(System.currentTimeMillis() / 1000);
                        }
                        try {
                            uploadTaskToService(currentTask);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "任务上传失败", Toast.LENGTH_SHORT).show();

                        }
                    }else {
                        Toast.makeText(mContext, "可能填写不完整，请确认后保存", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mContext, "还没有选择任务类型！", Toast.LENGTH_SHORT).show();
                }
               break;
           case R.id.tv_task_todo:

               // Resets progress so the run starts from zero. Non-custom tasks rebuild their
               // sections with fillSections, while custom tasks keep their sections and reset each
               // one's status, rate and statistics.
               if (currentTask != null){
                   currentTask.setStatus(0);
                   currentTask.setCompletionRate(0.0);
                   currentTask.setCompletionValue(new Statistics());
                   if(!currentTask.getTaskType().equals("Custom")) {
                       currentTask.fillSections();
                   } else{
                       for(Section section : currentTask.getSections()){
                           section.setStatus(0);
                           section.setCompletionRate(0);
                           section.setCompletionValue(new Statistics());
                       }
                   }
                   // Warnings are checked against the user's own model. Rest tasks, whether their
                   // type is "Rest" or the rest label, show a rest message instead of starting a
                   // run.
                   String todoAlertMsg = Utils.isTaskCanBeAct(currentTask, AppConfig.SELFINFO);
                   if(!"".equals(todoAlertMsg)) {
                       new BaseBottomDialog.Builder(mContext)
                               .setBottomTitle("重新设置", 0xff3a8aff)
                               .setTitle(todoAlertMsg+"\n"+"您确定要继续吗", 0xff777777)
                               .addOption("确定", 0xffff0000,
                                       new BaseBottomDialog.OnOptionClickListener() {
                                           @Override
                                           public void onOptionClick() {
                                               if (!"Rest".equals(currentTask.getTaskType()) && !RELAX_TYPE.equals(currentTask.getTaskType()) ){
                                                   LogUtils.i(TAG, "todo_task:" + JSON.toJSONString(currentTask));
                                                   startRunCheckedActivity();
                                               }else {
                                                   Toast.makeText(mContext, "好好休息吧:)", Toast.LENGTH_SHORT).show();
                                               }
                                           }
                                       }).setCanceledOnTouchOutside(true).create().show();
                   }else{
                       if (!"Rest".equals(currentTask.getTaskType()) && !RELAX_TYPE.equals(currentTask.getTaskType()) ){
                           LogUtils.i(TAG, "todo_task:" + JSON.toJSONString(currentTask));
                           startRunCheckedActivity();
                       }else {
                           Toast.makeText(mContext, "好好休息吧:)", Toast.LENGTH_SHORT).show();
                       }
                   }
               }else {
                   Toast.makeText(mContext, "您有未填写的内容", Toast.LENGTH_SHORT).show();
               }


               break;
        }
    }

    /**
     * Starts the run screen with sportsType 0 and the task serialized to JSON by Gson. It checks
     * the intent resolves first, so nothing starts when no activity matches.
     */
    private void startRunCheckedActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, StartRunCheckedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sportsType", 0);
        intent.putExtra("task", new Gson().toJson(currentTask));
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent);
        }
    }

    private void deleteTask() {
        // The loading dialog is shown before the id check and closed straight away when there is
        // nothing to delete.
        LoadingDialogUtils.showLoadingDialog(mContext);
        if (taskId == null || "".equals(taskId)){
            LoadingDialogUtils.closeLoadingDialog();
            Utils.toastMessage(mContext, "没有可删除的任务");
            return;
        }
        Map<String, String> requestParams = Utils.getBaseParams();
        requestParams.put("id", taskId);
        new FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/mission/delSelfMission", requestParams, new Response.Listener<ResponseData>() {
            @Override
            public void onResponse(ResponseData response) {
                LogUtils.d(TAG, "deleteTask--response:" + response.toString());
                LoadingDialogUtils.closeLoadingDialog();
                // On a successful body it shows the success toast, raises IS_UPDATE_RECOMMEND
                // and closes the screen.
                try {
                    if (!new JSONObject(response.getResponseBody()).optBoolean("success")) {
                        Utils.toastMessage(mContext, "任务删除失败");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.toastMessage(mContext, "任务删除失败");
                    return;
                }
                Utils.toastMessage(mContext, "任务删除成功");
                AppConfig.IS_UPDATE_RECOMMEND = true;
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(IOException error) {
                LogUtils.d(TAG, "deleteTask--error:" + error.getMessage());
                LoadingDialogUtils.closeLoadingDialog();
                Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
            }
        });
    }

    /**
     * Saves the task on the server and closes the screen when the reply reports success.
     */
    private void uploadTaskToService(final Task task) throws PackageManager.NameNotFoundException{
        LoadingDialogUtils.showLoadingDialog(mContext);
        // Set before the request is sent, so the flag is raised whatever the outcome of the save.
        AppConfig.IS_UPDATE_RECOMMEND = true;
        LogUtils.i(TAG, "进来了: ");
        try {
            JSONObject requestJson = Utils.getBaseJsonObj();
            // The task is serialized to a Gson string and stored as the value of "task", so the
            // body carries the task as a string field inside the JSON object.
            requestJson.put("task", new Gson().toJson(task));
            LogUtils.i(TAG, "uploadTaskToService--requestJson:" + requestJson);
            new JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/mission/saveSelfMission", requestJson, new Response.Listener<ResponseData>() {
                @Override
                public void onResponse(ResponseData response) {
                    LogUtils.d(TAG, "uploadTaskToService--response:" + response.toString());
                    LoadingDialogUtils.closeLoadingDialog();
                    try {
                        if (!new JSONObject(response.getResponseBody()).optBoolean("success")) {
                            Utils.toastMessage(mContext, "任务上传失败");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.toastMessage(mContext, "任务上传失败");
                        return;
                    }
                    Utils.toastMessage(mContext, "任务保存成功");
                    AppConfig.IS_UPDATE_RECOMMEND = true;
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(IOException error) {
                    LogUtils.d(TAG, "uploadTaskToService--error:" + error.getMessage());
                    LoadingDialogUtils.closeLoadingDialog();
                    Utils.toastMessage(mContext, "当前网络不给力，请稍后再试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of these calls matters: initNewTaskData creates currentTask, which every later
     * call reads. initTaskData fills the defaults before addTaskDataToView writes them into the
     * rows that initTaskView has just made visible.
     */
    private void selectTaskType(String model) {
        int isSpecial = 0;
        // "Special" is not a stored type: it becomes Achievement with isSpecial set to 1.
        if(model.equalsIgnoreCase("Special")) {
            model = "Achievement";
            isSpecial = 1;
        }
        initNewTaskData(model,isSpecial);
        initCreaterIcon(currentTask.getUserId(),currentTask.getCreator());
        initTaskView(model,isSpecial);
        initTaskData(model,isSpecial);
        addTaskDataToView(model,isSpecial);
    }

    /**
     * Writes currentTask's values into the rows for the given type, formatting distances with the
     * mile helpers in mile style and the kilometre helpers otherwise. Rest writes nothing. Easy
     * and any unmatched type write the target time into mTaskRealxTime.
     */
    private void addTaskDataToView(String taskModel,int isSpecial) {
        if (currentTask.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){
            if (("Tempo").equals(taskModel)){
                mDistance = currentTask.getTarget().getDistance();
                double pace = currentTask.getTarget().getPaceMin();
                mDistanceText.setText(Utils.getMileString(mDistance));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else if (("LSD").equals(taskModel)){
                mDistance = currentTask.getTarget().getDistance();
                double pacesMin = currentTask.getTarget().getPaceMin();
                double pacesMax = currentTask.getTarget().getPaceMax();
                mDistanceText.setText(Utils.getMileString(mDistance));
                mPacesRangeText.setText(Utils.secondsToPace(pacesMin) + "~" + Utils.secondsToPace(pacesMax));
            }else if (("Interval").equals(taskModel)){
                double pace = currentTask.getPaceMin();

                mDistanceText.setText(Utils.getMileIntervalString(currentTask.getDistance()));
                // The break is shown as seconds under a minute, as whole minutes when it divides
                // evenly, and otherwise as minutes plus seconds; 150 s shows 2 minutes 30 seconds
                // and 120 s shows 2 minutes.
                if(currentTask.getBreakTime() < 60){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()) + "秒"));
                } else if(currentTask.getBreakTime() % 60 != 0){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60) + "分钟" + (int)(currentTask.getBreakTime() % 60) + "秒"));
                } else{
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60) + "分钟"));
                }
                mCirculateNum.setText(String.valueOf(Utils.keepZero(currentTask.getRepeats())+"次"));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else if (("Pyramid").equals(taskModel)){
                mDistance = currentTask.getDistance();
                double pace = currentTask.getPaceMin();
                mDistanceText.setText(Utils.getKMString(mDistance));
                if(currentTask.getBreakTime()<60){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()) + "秒"));
                }else if (currentTask.getBreakTime()%60 != 0){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"+(int)(currentTask.getBreakTime()%60)+"秒" ));
                }else {
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"));
                }
                mCirculateNum.setText(String.valueOf(Utils.keepZero(currentTask.getRepeats()) + "层"));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else if (("Yasso").equals(taskModel)){
                double pace = currentTask.getPaceMin();
                mDistanceText.setText(String.valueOf(Utils.keepZero(currentTask.getDistance()) + "米"));
                if(currentTask.getBreakTime()<60){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()) + "秒"));
                }else if (currentTask.getBreakTime()%60 != 0){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"+(int)(currentTask.getBreakTime()%60)+"秒" ));
                }else {
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"));
                }
                mCirculateNum.setText(String.valueOf(Utils.keepZero(currentTask.getRepeats()) + "次"));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else if (("Achievement").equals(taskModel)){
                mDistanceText.setText((Utils.getMileString(currentTask.getTarget().getDistance())));
                mTaskTime.setText(Utils.secondsToStringCn(currentTask.getTarget().getTime()));
                mAveragePace.setText(Utils.secondsToPace(currentTask.getTarget().getAveragePace()));
            }else if (("Distance").equals(taskModel)){
                mDistanceText.setText(Utils.getMileString(currentTask.getTarget().getDistance()));
            }else if (("Time").equals(taskModel)){
                mTaskTime.setText(Utils.secondsToStringCn(currentTask.getTarget().getTime()));
            }else if (("Stride").equals(taskModel)){
                mTaskFrequency.setText(String.format("%s步/分", Utils.keepZero(currentTask.getTarget().getAverageCadence())));
                mTaskStride.setText(String.format("%s厘米", Utils.keepZero(currentTask.getTarget().getAverageStride())));
            }else if (("Rest").equals(taskModel)){
            }else if (("Hill").equals(taskModel)){
                mClimbData.setText(Utils.keepZero(currentTask.getTarget().getAscent()));
            }else if (("Pickup").equals(taskModel)){
                double pace = currentTask.getPaceMin();
                mDistanceText.setText(Utils.getMileIntervalString(currentTask.getDistance()));
                if(currentTask.getBreakTime()<60){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()) + "秒"));
                }else if (currentTask.getBreakTime()%60 != 0){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"+(int)(currentTask.getBreakTime()%60)+"秒" ));
                }else {
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"));
                }
                mCirculateNum.setText(String.valueOf(Utils.keepZero(currentTask.getRepeats()) + "次"));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else{
                taskTime = currentTask.getTarget().getTime();
                mTaskRealxTime.setText(Utils.secondsToStringCn(taskTime));
            }

        }else {
            // The metric branch follows the same type order. Interval, Yasso and Pickup show the
            // rep in metres, and LSD, Achievement and Distance use getKMU.
            if (("Tempo").equals(taskModel)){
                mDistance = currentTask.getTarget().getDistance();
                double pace = currentTask.getTarget().getPaceMin();
                mDistanceText.setText(Utils.getKMString(mDistance));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else if (("LSD").equals(taskModel)){
                mDistance = currentTask.getTarget().getDistance();
                double pacesMin = currentTask.getTarget().getPaceMin();
                double pacesMax = currentTask.getTarget().getPaceMax();
                mDistanceText.setText(Utils.getKMU(mDistance));
                mPacesRangeText.setText(Utils.secondsToPace(pacesMin) + "~" + Utils.secondsToPace(pacesMax));
            }else if (("Interval").equals(taskModel)){
                double pace = currentTask.getPaceMin();
                mDistanceText.setText(String.valueOf(Utils.keepZero(currentTask.getDistance()) + "米"));
                if(currentTask.getBreakTime()<60){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()) + "秒"));
                }else if (currentTask.getBreakTime()%60 != 0){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"+(int)(currentTask.getBreakTime()%60)+"秒" ));
                }else {
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"));
                }
                mCirculateNum.setText(String.valueOf(Utils.keepZero(currentTask.getRepeats())+"次"));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else if (("Pyramid").equals(taskModel)){
                mDistance = currentTask.getDistance();
                double pace = currentTask.getPaceMin();
                mDistanceText.setText(Utils.getKMString(mDistance));
                if(currentTask.getBreakTime()<60){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()) + "秒"));
                }else if (currentTask.getBreakTime()%60 != 0){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"+(int)(currentTask.getBreakTime()%60)+"秒" ));
                }else {
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"));
                }
                mCirculateNum.setText(String.valueOf(Utils.keepZero(currentTask.getRepeats()) + "层"));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else if (("Yasso").equals(taskModel)){
                double pace = currentTask.getPaceMin();
                mDistanceText.setText(String.valueOf(Utils.keepZero(currentTask.getDistance()) + "米"));
                if(currentTask.getBreakTime()<60){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()) + "秒"));
                }else if (currentTask.getBreakTime()%60 != 0){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"+(int)(currentTask.getBreakTime()%60)+"秒" ));
                }else {
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"));
                }
                mCirculateNum.setText(String.valueOf(Utils.keepZero(currentTask.getRepeats()) + "次"));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else if (("Achievement").equals(taskModel)){
                mDistanceText.setText(Utils.getKMU(currentTask.getTarget().getDistance()));
                mTaskTime.setText(Utils.secondsToStringCn(currentTask.getTarget().getTime()));
                mAveragePace.setText(Utils.secondsToPace(currentTask.getTarget().getAveragePace()));
            }else if (("Distance").equals(taskModel)){
                mDistanceText.setText(Utils.getKMU(currentTask.getTarget().getDistance()));
            }else if (("Time").equals(taskModel)){
                mTaskTime.setText(Utils.secondsToStringCn(currentTask.getTarget().getTime()));
            }else if (("Stride").equals(taskModel)){
                mTaskFrequency.setText(String.format("%s步/分", Utils.keepZero(currentTask.getTarget().getAverageCadence())));
                mTaskStride.setText(String.format("%s厘米", Utils.keepZero(currentTask.getTarget().getAverageStride())));
            }else if (("Rest").equals(taskModel)){
            }else if (("Hill").equals(taskModel)){
                mClimbData.setText(Utils.keepZero(currentTask.getTarget().getAscent()));
            }else if (("Pickup").equals(taskModel)){
                double pace = currentTask.getPaceMin();
                mDistanceText.setText(String.valueOf(Utils.keepZero(currentTask.getDistance()) + "米"));
                if(currentTask.getBreakTime()<60){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()) + "秒"));
                }else if (currentTask.getBreakTime()%60 != 0){
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"+(int)(currentTask.getBreakTime()%60)+"秒" ));
                }else {
                    mRealxTime.setText(String.valueOf((int)(currentTask.getBreakTime()/60)+"分钟"));
                }
                mCirculateNum.setText(String.valueOf(Utils.keepZero(currentTask.getRepeats()) + "次"));
                mPacesText.setText(Utils.secondsToPace(pace));
            }else {
                taskTime = currentTask.getTarget().getTime();
                mTaskRealxTime.setText(Utils.secondsToStringCn(taskTime));
            }
        }

    }




    /**
     * Builds an empty Task owned by the friend, or by the user when there is no friend, and
     * records the user as creator and original creator. The owner's model decides mile style, so
     * friendInfo has to be non-null when friendId is set. Begin and end dates both take taskDate,
     * and the creation date is in epoch seconds.
     */
    public void initNewTaskData(String model, int isSpecial){
        currentTask = new Task();

        if (!"".equals(friendId) && friendId != null){
            currentTask.setUserId(friendId);
            if(friendInfo.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){    //  英里
                currentTask.setDistanceStyle(AppConfig.STYLE_MILE);
            }
        }else{
            currentTask.setUserId(selfUserId);
            if(AppConfig.SELFINFO.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){
                currentTask.setDistanceStyle(AppConfig.STYLE_MILE);
            }
        }
        currentTask.setCreator(selfUserId);
        currentTask.setOriginalCreator(selfUserId);
        currentTask.setCreationDate(System.currentTimeMillis() / 1000);
        LogUtils.d(TAG,"创建时间："+currentTask.getCreationDate());
        currentTask.setBeginDate(taskDate);
        currentTask.setEndDate(taskDate);
        currentTask.setTaskType(model);
        currentTask.setIsSpecial(isSpecial);
    }

    /**
     * Fills defaults for a fresh task. Each field is set only while it is still zero, mostly
     * scaled from friendInfo's last-month distance and clamped, with fixed values used when the
     * model has no data. Utils.changePaceIfMile runs at the end.
     */
    private void initTaskData(String model,int isSpecial) {

        mDistance = 0;
          if(("Tempo").equals(model)){
              if(currentTask.getTarget().getDistance() == 0){
                  if(currentTask.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){    // 英里
                      // Two days' average, floored to whole miles and clamped to 2 to 10 miles.
                      // Example: 100000 m gives 100000/4/7*2 = 7142.86 m, which is 4 whole miles,
                      // or 6437.376 m.
                      mDistance = (int)((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) / 4 / 7 * 2 / 1609.344) * 1609.344;
                      if(mDistance < 3218.688){
                          mDistance = 3218.688;
                      } else if(mDistance > 16093.44){
                          mDistance = 16093.44;
                      }
                  } else {
                      // Metric version: two days' average floored to whole kilometres and clamped
                      // to 2 to 16 km, so 100000 m gives 7000 m.
                      mDistance = (int)((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) / 4 / 7 * 2 / 1000) * 1000;
                      if(mDistance < 2000){
                          mDistance = 2000d;
                      } else if(mDistance > 16000){
                          mDistance = 16000d;
                      }
                  }

                  currentTask.getTarget().setDistance(mDistance);
              }
            if (currentTask.getTarget().getPaceMin() == 0){
                double pace;
                // The pace comes from the model's tempo pace when that is non-zero; otherwise it
                // is 330 s. It uses mDistance as computed above.
                if ((friendInfo != null ? friendInfo.getTPaceMin() : 0) != 0){
                    if (friendInfo.getCurrentTarget().equals("3") || friendInfo.getCurrentTarget().equals("跑得更快")){
                        pace = Utils.getPace(mDistance,friendInfo.getiPaceAttenuation(),friendInfo.getTPaceMin() + AppConfig.CTLSETTING.getPaceAddMin(),10000);
                    }else {
                        pace = Utils.getPace(mDistance,friendInfo.getiPaceAttenuation(),friendInfo.getTPaceMin() + AppConfig.CTLSETTING.getPaceAddMax(),10000);
                    }
                }else {
                    pace = 330.0;
                }
               currentTask.getTarget().setPaceMin(pace);
           }
        }else  if(("LSD").equals(model)){
                       if (currentTask.getTarget().getDistance() == 0){
                  if(currentTask.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){    // 英里
                      // One week's average floored to whole miles and clamped to 3 to 28 miles. In
                      // kilometres the clamp is 5 to 43 km, so 150000 m gives 21428 m, floored to
                      // 21000 m.
                      mDistance = (int)((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) / 7 / 1609.344) * 1609.344;
                      if(mDistance < 4828.032){
                          mDistance = 4828.032;
                      } else if(mDistance > 45061.632){
                          mDistance = 45061.632;
                      }
                  } else {
                      mDistance = (int)((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) / 7 / 1000) * 1000;
                      if(mDistance < 5000){
                          mDistance = 5000d;
                      } else if(mDistance > 43000){
                          mDistance = 43000d;
                      }
                  }

                currentTask.getTarget().setDistance(mDistance);
            }

            if (currentTask.getTarget().getPaceMin() == 0 ){
                // The model's LSD range is used when both of its ends are non-zero; otherwise the
                // range defaults to 390 to 420 s.
                if ((friendInfo != null ? friendInfo.getLSDPaceMin() : 0) != 0 && friendInfo.getLSDPaceMax() != 0){
                    currentTask.getTarget().setPaceMin(friendInfo.getLSDPaceMin());
                    currentTask.getTarget().setPaceMax(friendInfo.getLSDPaceMax());
                }else {
                    currentTask.getTarget().setPaceMin(390.0);
                    currentTask.getTarget().setPaceMax(420.0);
                }
            }
        }else if(("Interval").equals(model)){
            double pace = 0;
            if ((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) != 0){
                // A daily average above 4000 m gives 800 m reps, otherwise 400 m. Repeats are the
                // daily average divided by the rep length, with a minimum of 3; for example 140000
                // m gives 5000 m a day, 800 m reps and 6 repeats.
                if (friendInfo.getLastMonthDistance() / 4 / 7 > 4000){
                    mDistance = 800;
                }else {
                    mDistance = 400;
                }
                currentTask.setRepeats((int) (friendInfo.getLastMonthDistance() / 4 / 7 / mDistance));
            }else {
                mDistance = 400;
                currentTask.setRepeats(3);
            }
            currentTask.setDistance(mDistance);

            if (currentTask.getRepeats() < 3){
                currentTask.setRepeats(3);
            }
            if (currentTask.getPaceMin() == 0){
                if ((friendInfo != null ? friendInfo.getI1000Pace() : 0) != 0){
                    if (friendInfo.getCurrentTarget().equals("3") || friendInfo.getCurrentTarget().equals("跑得更快")){
                        pace = Utils.getPace(currentTask.getDistance(),friendInfo.getiPaceAttenuation(),friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMin(),1000);
                    }else {
                        pace = Utils.getPace(currentTask.getDistance(),friendInfo.getiPaceAttenuation(),friendInfo.getI1000Pace() + AppConfig.CTLSETTING.getPaceAddMax(),1000);
                    }
                }else {
                    pace = 270.0;
                }
                currentTask.setPaceMin(pace);
            }
            // The default break is the time one rep takes at the computed pace, or at the 270 s
            // fallback pace.
            if (currentTask.getBreakTime() == 0){
                currentTask.setBreakTime(pace*currentTask.getDistance()/1000);
            }
        }else if(("Achievement").equals(model)){
            double pace = 0,time = 0;
            if (currentTask.getTarget().getDistance() == 0){
                if(currentTask.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){    // 英里
                    // Two days' average floored to whole kilometres and clamped between 3218.688 m
                    // and 45061.632 m. A special task then replaces the result with a fixed
                    // distance.
                    mDistance = (int)((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) / 4 / 7 * 2 / 1000) * 1000;
                    if(mDistance < 3218.688){
                        mDistance = 3218.688;
                    } else if(mDistance > 45061.632){
                        mDistance = 45061.632;
                    }

                    if(currentTask.getIsSpecial() > 0) {
                        mDistance = 21146.780160000002;
                    }
                } else {
                    mDistance = (int)((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) / 4 / 7 * 2 / 1000) * 1000;
                    if(mDistance < 3000){
                        mDistance = 3000d;
                    } else if(mDistance > 43000){
                        mDistance = 43000d;
                    }

                    if(currentTask.getIsSpecial() > 0) {
                        mDistance = 13140d;
                    }
                }

                currentTask.getTarget().setDistance(mDistance);
            }
            // The target time is pace times kilometres, with 10 s per kilometre added unless the
            // target is "3" or the faster-running label. Without a 1000 m pace it is 360 s per
            // kilometre, so 5000 m gives 1800 s.
            if ((friendInfo != null ? friendInfo.getI1000Pace() : 0) != 0){
                if (friendInfo.getCurrentTarget().equals("3") || friendInfo.getCurrentTarget().equals("跑得更快")){
                    time = Utils.getPace(currentTask.getTarget().getDistance(),friendInfo.getiPaceAttenuation(),friendInfo.getI1000Pace(),1000) * currentTask.getTarget().getDistance()/1000;
                    currentTask.getTarget().setTime(time);
                }else {
                    time = (Utils.getPace(currentTask.getTarget().getDistance(),friendInfo.getiPaceAttenuation(),friendInfo.getI1000Pace(),1000) + 10.0) * currentTask.getTarget().getDistance()/1000;
                    currentTask.getTarget().setTime(time);
                }
            }else {
                time = (currentTask.getTarget().getDistance()/1000)*360;
                currentTask.getTarget().setTime(time);
            }
            // The average pace is derived from the time just set. A special task then overrides it
            // with 320 s per kilometre and recomputes the time from mDistance.
            currentTask.getTarget().setAveragePace(Utils.paceCal(currentTask.getTarget().getDistance(),currentTask.getTarget().getTime()));
            if(currentTask.getIsSpecial() > 0) {
                pace = 320d;
                currentTask.getTarget().setAveragePace(pace);
                currentTask.getTarget().setTime(pace * mDistance / 1000.0);
            }
        }else if(("Distance").equals(model)){
            if (currentTask.getTarget().getDistance() == 0){
                if(currentTask.getDistanceStyle().equalsIgnoreCase(AppConfig.STYLE_MILE)){    // 英里
                    mDistance = (int)((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) / 4 / 7 * 2 / 1000) * 1000;
                    if(mDistance < 3218.688){
                        mDistance = 3218.688;
                    } else if(mDistance > 45061.632){
                        mDistance = 45061.632;
                    }
                } else {
                    mDistance = (int)((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) / 4 / 7 * 2 / 1000) * 1000;
                    if(mDistance < 3000){
                        mDistance = 3000d;
                    } else if(mDistance > 43000){
                        mDistance = 43000d;
                    }
                }

                currentTask.getTarget().setDistance(mDistance);
            }
        }else if(("Time").equals(model)){
            // A week's average in kilometres times 360 s, clamped to 2400 s to 18000 s. Example:
            // 70000 m gives 10 km, which is 3600 s.
            if (currentTask.getTarget().getTime() == 0){
                if ((friendInfo != null ? friendInfo.getLastMonthDistance() : 0) != 0){
                    currentTask.getTarget().setTime(friendInfo.getLastMonthDistance()/7 / 1000 * 360);
                }
            }
            if (currentTask.getTarget().getTime()<2400){
                currentTask.getTarget().setTime(2400);
            }else if(currentTask.getTarget().getTime()>5*3600){
                currentTask.getTarget().setTime(5*3600);
            }
            }else if(("Stride").equals(model)){
            // Stride defaults to the model's maximum or 110 cm, and cadence to the model's maximum
            // or 180 steps per minute.
            if (currentTask.getTarget().getAverageStride() == 0){
                if ((friendInfo != null ? friendInfo.getTStrideMax() : 0) != 0){
                    currentTask.getTarget().setAverageStride(friendInfo.getTStrideMax());
                }else {
                    currentTask.getTarget().setAverageStride(110.0);
                }
            }
            if (currentTask.getTarget().getAverageCadence() == 0){
                if ((friendInfo != null ? friendInfo.getTCadenceMax() : 0) != 0){
                    currentTask.getTarget().setAverageCadence(friendInfo.getTCadenceMax());
                }else {
                    currentTask.getTarget().setAverageCadence(180d);
                }
            }
        }else if(("Rest").equals(model)){

        }else if(("Hill").equals(model)){
            if (currentTask.getTarget().getAscent() == 0){
                currentTask.getTarget().setAscent(300.0);
            }
        }else if(("Pickup").equals(model)){
            double pace = 0;
            // Pickup defaults to 200 m reps, a 240 s pace when the model has none, a break equal
            // to one rep's time, and 4 repeats.
            if (currentTask.getDistance() == 0){
                mDistance = 200;
                currentTask.setDistance(200);
            }
            if (currentTask.getPaceMin() == 0){
                if ((friendInfo != null ? friendInfo.getI1000Pace() : 0) != 0){
                    pace = Utils.getPace(currentTask.getDistance(),friendInfo.getiPaceAttenuation(),friendInfo.getI1000Pace(),1000);
                }else {
                    pace = 240.0;
                }
                currentTask.setPaceMin(pace);
            }
            if (currentTask.getBreakTime() == 0){
                currentTask.setBreakTime(pace*currentTask.getDistance()/1000);
            }
            if (currentTask.getRepeats() == 0){
                currentTask.setRepeats(4);
            }
        }else if(("Easy").equals(model)){
            if (currentTask.getTarget().getTime() == 0){
                currentTask.getTarget().setTime(1200);
            }
        }else if(("Pyramid").equals(model)){
            // Pyramid reads friendInfo directly, so the model has to be set. The defaults are a
            // 3000 m longest leg, a 270 s break and 3 layers.
            if (currentTask.getDistance() == 0){
                currentTask.setDistance(3000);
                currentTask.setPaceMin(Utils.getPace(currentTask.getDistance(),friendInfo.getiPaceAttenuation(),friendInfo.getI1000Pace(),1000));
                currentTask.setBreakTime(270);
                currentTask.setRepeats(3);
            }
        }else if(("Yasso").equals(model)){
            // The Yasso pace is the model's 800 m pace, and the break equals the time for one 800
            // m rep; a 240 s pace gives 192 s.
            if(currentTask.getDistance() == 0) {
                currentTask.setDistance(800);
                currentTask.setPaceMin(friendInfo.getI800Pace());
                currentTask.setBreakTime(currentTask.getPaceMin() * currentTask.getDistance() / 1000);
                currentTask.setRepeats(5);
            }
        }

        Utils.changePaceIfMile(currentTask);
    }

    /**
     * Builds a new item list from mPopupChildInfo on each call. The PopupWindow is created on the
     * first call, with that call's layout, and reused afterwards.
     */
    private void initPopupWindow() {
        LinearLayout linearLayout = (LinearLayout) View.inflate(mContext, R.layout.popup_contacts_details_more_function, null);
        for (int i = 0; i < mPopupChildInfo.length; i++) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_more_function, null, false);
            TextView tv_item = (TextView) item.findViewById(R.id.tv_item_text);
            TextView tv_item_line = (TextView) item.findViewById(R.id.tv_item_line);
            // The separator line is hidden on the last item only.
            if (i == mPopupChildInfo.length - 1) {
                tv_item_line.setVisibility(View.GONE);
            }
            tv_item.setText(mPopupChildInfo[i]);
            tv_item.setOnClickListener(popupClickListener);
            linearLayout.addView(item);
        }
        if (normalWindow == null) {
            normalWindow = new PopupWindow(linearLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        // 设置popupwindow可获取焦点
        normalWindow.setFocusable(true);
        // 给popopwindow填充
        ColorDrawable colorDrawable = new ColorDrawable(0xff2f2f2f);
        normalWindow.setBackgroundDrawable(colorDrawable);
        // 设置popupwindow能触摸
        normalWindow.setTouchable(true);
        // 设置popupwindow外部可点击
        normalWindow.setOutsideTouchable(true);
        // 设置popupwindow动画
        normalWindow.setAnimationStyle(R.style.popup_anim_style_horizontal_right);
        // Dims the activity window to 0.7 alpha while the popup is open, and the dismiss listener
        // restores it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        normalWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        normalWindow.showAsDropDown(rl_more_choose_btn, ScreenUtils.getScreenWidth() - normalWindow.getWidth(), 0, Gravity.BOTTOM);
    }

    /**
     * Acts on the text of the tapped item. Delete asks for confirmation first; share builds a
     * summary for the task's category; add-to-day hands the task and its owner's basic info over
     * through static holders. Any tap also dismisses the popup.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            final String text = ((TextView) v).getText().toString();
            if (i == R.id.tv_item_text) {
                if ("删除".equals(text)) {
                    // Robot-created tasks cannot be deleted or shared; a toast explains this
                    // instead.
                    if ("10000".equals(currentTask.getCreator())){
                        Toast.makeText(mContext,"该任务不可删除",Toast.LENGTH_SHORT).show();
                    } else {
                        new AlertDialog.Builder(mContext)
                                .setTitle("删除提示")
                                .setMessage("确认要删除该任务吗？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        deleteTask();
                                    }
                                }
                                )
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        }
                                ).show();
                    }


                } else if ("分享".equals(text)) {
                    if ("10000".equals(currentTask.getCreator())){
                        Toast.makeText(mContext,"任务没有保存",Toast.LENGTH_SHORT).show();
                    } else {
                        String shareId = currentTask.getId();
                        String type = currentTask.getTaskType();
                        String name = currentTask.getName();
                        String content = "";
                        // Interval-type tasks report distance, pace, break and repeats, and
                        // Pyramid replaces that text with longest distance, longest pace, break
                        // and layers.
                        if(Utils.isTaskInterval(currentTask)) {
                            content = "距离" + Utils.getKMU(currentTask.getDistance()) +"，配速" + Utils.secondsToPace(currentTask.getPaceMin()) + "，休息"
                                + Utils.secondsToStringMMSS(currentTask.getBreakTime()) + "，循环" + currentTask.getRepeats() + "次";
                            if("Pyramid".equals(type)) {
                                content = "最远距离" + Utils.getKMU(currentTask.getDistance()) +"，最远配速" + Utils.secondsToPace(currentTask.getPaceMin()) + "，休息"
                                    + Utils.secondsToStringMMSS(currentTask.getBreakTime()) + "，层数" + currentTask.getRepeats() + "层";
                            }
                        } else if(Utils.isTaskDistance(currentTask)) {
                            content = "距离" + Utils.getKMU(currentTask.getTarget().getDistance());
                            if("Tempo".equals(type)) {
                                content += ",最低配速" + Utils.secondsToPace(currentTask.getTarget().getPaceMin());
                            } else if("LSD".equals(type)) {
                                content += ",配速区间" + Utils.secondsToPace(currentTask.getTarget().getPaceMin())
                                 + "～" + Utils.secondsToPace(currentTask.getTarget().getPaceMax());
                            } else if("Achievement".equals(type)) {
                                content += ",目标成绩" + Utils.secondsToStringMMSS(currentTask.getTarget().getTime())
                                    + "，平均配速" + Utils.secondsToPace(currentTask.getTarget().getAveragePace());
                            } else if("Distance".equals(type)) {

                            }
                        } else if(Utils.isTaskTime(currentTask)) {
                            content = "时间" + Utils.secondsToStringMMSS(currentTask.getTarget().getTime());
                        } else if("Hill".equals(type)) {
                            content = "爬升" + Utils.keepZero(currentTask.getTarget().getAscent()) + "米";
                        } else if("Stride".equals(type)) {
                            content = "目标步频" + Utils.keepZero(currentTask.getTarget().getAverageCadence()) + "次/分" + ",目标步幅" + Utils.keepZero(currentTask.getTarget().getAverageStride()) + "厘米";
                        } else if("Rest".equals(type)) {
                            content = "充分的休息是为了更好的跑步！";
                        } else {
                            content = type;
                        }

                        // Without a name the title is a generic share line; with a name it
                        // includes the type and the name.
                        String title = "我分享了一个" + Utils.taskTypeToString(type, currentTask.getIsSpecial()) + "任务";
                        if(!"".equals(currentTask.getName())) {
                            title = "分享" + Utils.taskTypeToString(type, currentTask.getIsSpecial()) + "任务:" + currentTask.getName();
                        }
                        ShareSDKUtils.share(TaskActivity.this, "Task", shareId, title, content, "/upload/image/task.jpg", 999);
                    }
                } else if ("添加到某天".equals(text)) {
                    // The owner's basic info, when found in the local Realm, becomes the only
                    // entry in AppConfig.GUIDE_FRIEND_ARRAY, and the task goes through
                    // CurrentBeanUtils.currentTask, before the friend screen opens in addTaskToDay
                    // mode.
                    Intent intent = new Intent(mContext, ConcernedFriendActivity.class);
                    intent.putExtra("type", "addTaskToDay");
                    AppConfig.GUIDE_FRIEND_ARRAY.clear();
                    UserBasicInfo userBasicInfo = mRealm.where(UserBasicInfo.class).equalTo("userId", currentTask.getUserId()).findFirst();
                    if(userBasicInfo != null) {
                        AppConfig.GUIDE_FRIEND_ARRAY.add(userBasicInfo);
                    }
                    CurrentBeanUtils.currentTask = currentTask;
                    startActivity(intent);
                }
            }
            if (normalWindow != null && normalWindow.isShowing()) {
                normalWindow.dismiss();
            }
        }
    };

    //获取当前触摸事件,隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Turning focusable off clears the focus, and setFocusableInTouchMode(true)
                    // then makes the field focusable again, so the next tap on it can still edit
                    // it.
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Shows each type's rows: 0 distance, 1 pace, 2 break, 3 repeats, 4 time, 5 stride, 6 climb, 7
     * cadence, 8 rest, 9 relax, 10 pace range, 11 average pace. Only Interval, Pickup, Pyramid and
     * Yasso set the four row titles, so other types keep whatever titles were set last.
     */
    private void initTaskView(String model, int isSpecial) {
        if(("Tempo").equals(model)){
            mChooseTaskType.setText(TEMPO_TYPE);
            mTaskTypes[0].setVisibility(View.VISIBLE);
            mTaskTypes[1].setVisibility(View.VISIBLE);
            mTaskTypes[2].setVisibility(View.GONE);
            mTaskTypes[3].setVisibility(View.GONE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);
        }else if (("LSD").equals(model)) {
            mChooseTaskType.setText(LSD_TYPE);
            mTaskTypes[0].setVisibility(View.VISIBLE);
            mTaskTypes[1].setVisibility(View.GONE);
            mTaskTypes[2].setVisibility(View.GONE);
            mTaskTypes[3].setVisibility(View.GONE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.VISIBLE);
            mTaskTypes[11].setVisibility(View.GONE);
        }else if (("Interval").equals(model)) {
            mChooseTaskType.setText(INTERVAL_TYPE);
            mTaskTypes[0].setVisibility(View.VISIBLE);
            mTaskTypes[1].setVisibility(View.VISIBLE);
            mTaskTypes[2].setVisibility(View.VISIBLE);
            mTaskTypes[3].setVisibility(View.VISIBLE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);

            titleDistance.setText(getResources().getText(R.string.taskVelocity));
            titlePace.setText(getResources().getText(R.string.taskPaces));
            titleRelax.setText(getResources().getText(R.string.taskRelax));
            titleCirculate.setText(getResources().getText(R.string.taskCircle));


        }else if (("Achievement").equals(model)) {
            if(isSpecial > 0) {
                mChooseTaskType.setText(SPECIAL_TYPE);
            } else {
                mChooseTaskType.setText(SCORE_TYPE);
            }
            mTaskTypes[0].setVisibility(View.VISIBLE);
            mTaskTypes[1].setVisibility(View.GONE);
            mTaskTypes[2].setVisibility(View.GONE);
            mTaskTypes[3].setVisibility(View.GONE);
            mTaskTypes[4].setVisibility(View.VISIBLE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.VISIBLE);
        }else if (("Distance").equals(model)) {
           mChooseTaskType.setText(DISTANCE_TYPE);
            mTaskTypes[0].setVisibility(View.VISIBLE);
            mTaskTypes[1].setVisibility(View.GONE);
            mTaskTypes[2].setVisibility(View.GONE);
            mTaskTypes[3].setVisibility(View.GONE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);
        }else if (("Time").equals(model)) {
            mChooseTaskType.setText(TIME_TYPE);
            mTaskTypes[0].setVisibility(View.GONE);
            mTaskTypes[1].setVisibility(View.GONE);
            mTaskTypes[2].setVisibility(View.GONE);
            mTaskTypes[3].setVisibility(View.GONE);
            mTaskTypes[4].setVisibility(View.VISIBLE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);
        } else if (("Stride").equals(model)) {
            mChooseTaskType.setText(STRIDE_TYPE);
            mTaskTypes[0].setVisibility(View.GONE);
            mTaskTypes[1].setVisibility(View.GONE);
            mTaskTypes[2].setVisibility(View.GONE);
            mTaskTypes[3].setVisibility(View.GONE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.VISIBLE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.VISIBLE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);
        }else if (("Rest").equals(model)) {
            mChooseTaskType.setText(RELAX_TYPE);
            mTaskTypes[0].setVisibility(View.GONE);
            mTaskTypes[1].setVisibility(View.GONE);
            mTaskTypes[2].setVisibility(View.GONE);
            mTaskTypes[3].setVisibility(View.GONE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.VISIBLE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);
        }else if (("Hill").equals(model)) {
            mChooseTaskType.setText(CLIMB_TYPE);
            mTaskTypes[0].setVisibility(View.GONE);
            mTaskTypes[1].setVisibility(View.GONE);
            mTaskTypes[2].setVisibility(View.GONE);
            mTaskTypes[3].setVisibility(View.GONE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.VISIBLE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);
        }else if (("Pickup").equals(model)) {
            mChooseTaskType.setText(PICKUP_TYPE);
            mTaskTypes[0].setVisibility(View.VISIBLE);
            mTaskTypes[1].setVisibility(View.VISIBLE);
            mTaskTypes[2].setVisibility(View.VISIBLE);
            mTaskTypes[3].setVisibility(View.VISIBLE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);

            titleDistance.setText(getResources().getText(R.string.taskVelocity));
            titlePace.setText(getResources().getText(R.string.taskPaces));
            titleRelax.setText(getResources().getText(R.string.taskRelax));
            titleCirculate.setText(getResources().getText(R.string.taskCircle));
        }else if (("Pyramid").equals(model)) {
            mChooseTaskType.setText(PYRAMID_TYPE);
            mTaskTypes[0].setVisibility(View.VISIBLE);
            mTaskTypes[1].setVisibility(View.VISIBLE);
            mTaskTypes[2].setVisibility(View.VISIBLE);
            mTaskTypes[3].setVisibility(View.VISIBLE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);

            // Pyramid retitles the rows for its longest distance, its pace, its long break and its
            // layer count.
            titleDistance.setText(getResources().getText(R.string.taskDistanceLong));
            titlePace.setText(getResources().getText(R.string.tasPaceSlow));
            titleRelax.setText(getResources().getText(R.string.taskRelaxLong));
            titleCirculate.setText(getResources().getText(R.string.taskTa));
        }else if (("Yasso").equals(model)) {
            mChooseTaskType.setText(YASSO_TYPE);
            mTaskTypes[0].setVisibility(View.VISIBLE);
            mTaskTypes[1].setVisibility(View.VISIBLE);
            mTaskTypes[2].setVisibility(View.VISIBLE);
            mTaskTypes[3].setVisibility(View.VISIBLE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.GONE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);

            titleDistance.setText(getResources().getText(R.string.taskAsiaDistance));
            titlePace.setText(getResources().getText(R.string.taskPaces));
            titleRelax.setText(getResources().getText(R.string.taskRelax));
            titleCirculate.setText(getResources().getText(R.string.taskCircle));
        } else {
            mChooseTaskType.setText(EASY_TYPE);
            mTaskTypes[0].setVisibility(View.GONE);
            mTaskTypes[1].setVisibility(View.GONE);
            mTaskTypes[2].setVisibility(View.GONE);
            mTaskTypes[3].setVisibility(View.GONE);
            mTaskTypes[4].setVisibility(View.GONE);
            mTaskTypes[5].setVisibility(View.GONE);
            mTaskTypes[6].setVisibility(View.GONE);
            mTaskTypes[7].setVisibility(View.GONE);
            mTaskTypes[8].setVisibility(View.GONE);
            mTaskTypes[9].setVisibility(View.VISIBLE);
            mTaskTypes[10].setVisibility(View.GONE);
            mTaskTypes[11].setVisibility(View.GONE);
        }
        mTaskTypes[12].setVisibility(View.VISIBLE);

    }

    /**
     * Sets the remark text and creator portrait from the local Realm. The text says whether the
     * user made the task for themselves or for someone, whether it is a robot recommendation, or
     * whether someone else recommended it. Nothing changes when the creator is not stored locally.
     */
    public void initCreaterIcon(String userId,String createrId) {
        String str = "";
        UserBasicInfo mUserBasicInfo = mRealm.where(UserBasicInfo.class).equalTo("userId", userId).findFirst();
        UserBasicInfo createrBasicInfo = mRealm.where(UserBasicInfo.class).equalTo("userId", createrId).findFirst();
        if (createrBasicInfo != null){

            if (selfUserId.equals(createrBasicInfo.getUserId())){
                if (selfUserId.equals(mUserBasicInfo != null ? mUserBasicInfo.getUserId() : null)){
                    str = "您自己制定的任务：）";
                }else {
                    String nickName = mUserBasicInfo != null ? mUserBasicInfo.getNickName() : "";
                    // An empty nickname falls back to a generic "someone" word.
                    str = "您给" + (!"".equals(nickName) ? nickName : "别人") + "制定任务：）";
                }
            }else if ("10000".equals(createrBasicInfo.getUserId())){
                str = "机器人"+getResources().getString(R.string.robot_name)+"的智能推荐任务";
            }else{
                String nickName = createrBasicInfo.getNickName();
                str = (!"".equals(nickName) ? nickName : "别人") + "给您的推荐任务";
            }
            mRemark.setText(str);
            RequestOptions options2 = new RequestOptions().error(R.drawable
                    .ic_user_head_default).placeholder(R.drawable
                    .ic_user_head_default);
            // The portrait path is appended to the server base URL, and the default head image is
            // shown while loading and on error.
            Glide.with(this).load(ServerUrl.BASE_URL +createrBasicInfo.getPortraitSmall()).apply(options2).into(mSelfIcon);
        }
    }


    /**
     * Copies a non-zero taskDate into the begin and end dates, then checks the fields required by
     * the type and shows a toast for the first one missing. A type not listed here, such as
     * Custom, returns false without a toast.
     */
    private boolean checkTask(String type){
        if(taskDate != 0){
            currentTask.setBeginDate(taskDate);
            currentTask.setEndDate(taskDate);
        }

        if(("Tempo").equals(type)){
            double pace=currentTask.getTarget().getPaceMin();
            if (currentTask.getTarget().getDistance() == 0){
                Utils.toastMessage(this,"距离不能为0");
                return false;
            }else if (pace == 0){
                Utils.toastMessage(this,"配速未填写");
                return false;
            }
        }else if (("LSD").equals(type)) {
            double pace=currentTask.getTarget().getPaceMin();
            if (currentTask.getTarget().getDistance() == 0){
                Utils.toastMessage(this,"距离不能为0");
                return false;
            }  else if (pace == 0){
                Utils.toastMessage(this,"配速未填写");
                return false;
            }
        }else if (("Interval").equals(type)) {
            double relaxTime = currentTask.getBreakTime();
            int repeat5 = currentTask.getRepeats();
            double pace = currentTask.getPaceMin();
            if (currentTask.getDistance() == 0){
                Utils.toastMessage(this,"距离未填写");
                return false;
            }else if (pace == 0){
                Utils.toastMessage(this,"配速未填写");
                return false;
            }else if (repeat5 == 0){
                Utils.toastMessage(this,"循环次数未填写");
                return false;
            }else if (relaxTime == 0){
                Utils.toastMessage(this,"休息时间未填写");
                return false;
            }
        }else if (("Achievement").equals(type)) {
            double distance = currentTask.getTarget().getDistance();
            double time = currentTask.getTarget().getTime();
            if (distance == 0){
                Utils.toastMessage(this,"距离不能为0");
                return false;
            }else if (time == 0){
                Utils.toastMessage(this,"时间不能为0");
                return false;
            }
        }else if (("Distance").equals(type)) {
           if (currentTask.getTarget().getDistance() == 0){
               Utils.toastMessage(this,"距离不能为0");
               return false;
           }
        }else if (("Time").equals(type) || TIME_TYPE.equals(type)) {
            if (currentTask.getTarget().getTime() == 0){
                Utils.toastMessage(this,"时间未选择");
                return false;
            }
        }else if (("Stride").equals(type) || STRIDE_TYPE.equals(type)) {
            double Frequency = currentTask.getTarget().getAverageCadence();
            double Stride = currentTask.getTarget().getAverageStride();
            if (Frequency == 0){
                Utils.toastMessage(this,"步频未填写");
                return false;
            }else if (Stride == 0){
                Utils.toastMessage(this,"步幅未填写");
                return false;
            }
        }else if (("Rest").equals(type)) {

        }else if (("Hill").equals(type)){
            if (currentTask.getTarget().getAscent() == 0){
                Utils.toastMessage(this,"爬升未填写");
                return false;
            }
        }else if (("Pickup").equals(type) || ("Pyramid").equals(type) || ("Yasso").equals(type)){
            double relaxTime = currentTask.getBreakTime();
            int repeat5 = currentTask.getRepeats();
            double pace = currentTask.getPaceMin();
            if (currentTask.getDistance() == 0){
                Utils.toastMessage(this,"距离未填写");
                return false;
            }else if (pace == 0){
                Utils.toastMessage(this,"配速未填写");
                return false;
            }else if (repeat5 == 0){
                Utils.toastMessage(this,"循环次数未填写");
                return false;
            }else if (relaxTime == 0){
                Utils.toastMessage(this,"休息时间未填写");
                return false;
            }
        }else if (("Easy").equals(type)) {
           if (currentTask.getTarget().getTime() == 0){
               Utils.toastMessage(this,"时间未选择");
               return false;
           }
        }else {
            return false;
        }
        return true;
    }
}
