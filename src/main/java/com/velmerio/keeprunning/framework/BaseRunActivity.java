/*
 * Drives a run screen. onCreate binds the sport session and starts location updates once a second
 * plus the step counter. runStart builds a SportContext and, after the countdown, starts the
 * session and a one-second tick that passes the latest fix and step total to it. The session
 * reports points through runEvents, which forwards them to displayRunningInfo, and task hints
 * through taskEvents, which speaks them. Pause, resume and stop go through the session, and each
 * is logged only when the session accepts it. runStop also cancels the tick and, when a record
 * exists, converts and uploads the run before telling the listener.
 */
package com.velmerio.keeprunning.framework;

import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.velmerio.keeprunning.aboveRun.session.RunRecordStore;
import com.velmerio.keeprunning.aboveRun.session.SportSession;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.listener.RunStopListener;
import com.velmerio.keeprunning.runModel.Position;
import com.velmerio.keeprunning.utils.HpSportLog;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.Utils;

import org.joda.time.DateTime;

import java.util.List;

import cn.velmerio.common.utils.JdTimeUtil;
import cn.velmerio.sport.RunEventHandler;
import cn.velmerio.sport.SportContext;
import cn.velmerio.sport.TaskProcessor;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.DraftSegment;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.HpLocation;
import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;

/**
 * 跑步页面的基类：定位、倒计时和运动引擎。每秒把最近一次定位交给引擎，引擎算出新点后调用
 * displayRunningInfo；runStop 结束运动，有效记录会保存并上传，然后回调 RunStopListener。
 * 子类是地图的 LocationSource，定位结果也转给 locationChangedListener。子类在 runStart 前给 task 赋值即按任务跑，
 * 任务的提示会播报。运动开始时建运动日志，记录上传后它作为运动报告上传。
 */
public abstract class BaseRunActivity extends BasePermissionActivity implements AMapLocationListener {

    /**
     * Uses the runtime class, so log lines carry the concrete subclass's name.
     */
    private final String TAG = getClass().getSimpleName();
    protected AMapLocationClient mLocationClient;
    protected NotificationManager notificationManager;
    protected int notificationChannelId = 1001;
    /**
     * While null, fixes are still kept for the engine but are not passed to any map layer.
     */
    protected LocationSource.OnLocationChangedListener locationChangedListener;

    /**
     * One session per activity: bound in onCreate and unbound in onDestroy.
     */
    private final SportSession session = new SportSession();
    /**
     * Runs both the delayed start after the countdown and the repeating tick. onDestroy clears
     * every pending message on it.
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private SportContext sportContext;
    /**
     * Null until the countdown ends. Until then addOperation writes only to logcat.
     */
    private HpSportLog hpSportLog;
    /** The task this run follows, or null. */
    protected Task task;
    /**
     * The latest accepted fix. The tick clears it, so a tick with no newer fix sends data without
     * a location.
     */
    private AMapLocation currentLocation;
    private boolean canBack = true;
    /** The step counter's total since boot; the engine keeps its own offset from the first tick. */
    private int currentSteps;
    private final SensorEventListener stepListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The step counter reports its total as a float in values[0]. The cast drops any
            // fraction.
            currentSteps = (int) event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Each run posts the next one 1000 ms after it finishes, so the period is one second plus the
     * tick's own running time. It stops only through removeCallbacks in runStop or the clear in
     * onDestroy.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            RunInstantData data = new RunInstantData();
            data.setMilliSecondsFrom1970(System.currentTimeMillis());
            data.setCurrentSteps(currentSteps);
            if (currentLocation != null) {
                HpLocation location = new HpLocation();
                location.setLatitude(currentLocation.getLatitude());
                location.setLongitude(currentLocation.getLongitude());
                location.setAltitude(currentLocation.getAltitude());
                location.setSpeed(currentLocation.getSpeed());
                location.setAccuracy(currentLocation.getAccuracy());
                data.setLocation(location);
                // Each fix feeds one tick only.
                currentLocation = null;
            }
            // The session is called every tick, with or without a location.
            session.onNewLocationArrived(data);
            tickHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Only onNewMessage, which logs, and onNewPosition, which forwards, do anything. Every other
     * engine event is ignored here.
     */
    private final RunEventHandler runEvents = new RunEventHandler() {
        @Override
        public void onNewMessage(int src, String message, List<String> params) {
            LogUtils.d(TAG, "onNewMessage:" + message);
        }

        @Override
        public void onNewPosition(cn.velmerio.sport.data.Position position) {
            // The engine's position goes through its array form into the app's Position before the
            // subclass sees it.
            displayRunningInfo(Position.fromAarray(position.toArray()));
        }

        @Override
        public void onNewKilometerFragment(Fragment fragment, String msg, List<String> sub) {
        }

        @Override
        public void onMarathonFragmentGot(Fragment fragment, String mainText, List<String> subTexts) {
        }

        @Override
        public void onLapFragmentGot(Fragment fragment, String mainText, List<String> subTexts) {
        }

        @Override
        public void onStatusChanged(DateTime now, int run, int status) {
        }

        @Override
        public void onAutoPaused(DraftSegment draftSegment) {
        }

        @Override
        public void onAutoPauseResumed(DraftSegment draftSegment) {
        }

        @Override
        public void onCountDown(int countDownEnum, Task currentTask) {
        }
    };

    /** The task's hints are spoken. */
    private final TaskProcessor.TaskEventHandler taskEvents = new TaskProcessor.TaskEventHandler() {
        // Start, section start, section finish, section continue and finish hints are spoken.
        // Countdown, completion-rate, voice-name and achievement callbacks do nothing.
        @Override
        public void onTaskBeginningCountDown(DateTime currentTime, Task task, int countDownSeconds, String hint) {
        }

        @Override
        public void onTaskStart(DateTime currentTime, Task task, String hint) {
            speak(hint);
        }

        @Override
        public void onTaskSectionStart(DateTime currentTime, Task task, int sectionIndex, Section section, String hint) {
            speak(hint);
        }

        @Override
        public void onTaskCompletionRateChanged(DateTime currentTime, Task task, Section section) {
        }

        @Override
        public void onTaskSectionFinish(DateTime currentTime, Task task, int sectionIndex, Section section, String hint) {
            speak(hint);
        }

        @Override
        public void onTaskFinish(DateTime currentTime, Task task, String hint) {
            speak(hint);
        }

        @Override
        public void onTaskSectionContinue(DateTime currentTime, Task task, int sectionIndex, Section section, String hint) {
            speak(hint);
        }

        @Override
        public void onTaskHintVoice(DateTime currentTime, List<String> voiceNames) {
        }

        @Override
        public void onAchievementProgressInfo(DateTime currentTime, Task task, String progressInfo) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Bound before location or steps start, so the session exists before any tick can reach
        // it.
        session.bind(this, runEvents, taskEvents, null);
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // On devices without a step counter, currentSteps stays 0 and every tick reports 0 steps.
        Sensor stepCounter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (stepCounter != null) {
            sensors.registerListener(stepListener, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // If building the client fails, the error is only logged. mLocationClient may then stay
        // null, which onDestroy checks, and ticks carry no location.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            // The 1000 ms interval matches the tick period, so roughly one fix is consumed per
            // tick.
            option.setInterval(1000);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        } catch (Exception e) {
            LogUtils.e(TAG, "location client:" + e);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Failed fixes are dropped. A previous fix the tick has not yet used stays in place.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        currentLocation = aMapLocation;
        if (locationChangedListener != null) {
            // Only latitude, longitude, accuracy and bearing are copied to the map's Location.
            // Altitude and speed go to the engine alone.
            Location location = new Location(aMapLocation.getProvider());
            location.setLatitude(aMapLocation.getLatitude());
            location.setLongitude(aMapLocation.getLongitude());
            location.setAccuracy(aMapLocation.getAccuracy());
            location.setBearing(aMapLocation.getBearing());
            locationChangedListener.onLocationChanged(location);
        }
    }

    /**
     * Prepares the engine, then starts the run after countdownTime seconds.
     */
    public void runStart(String runMode, int countdownTime) {
        // Each call builds a new context, so a second runStart replaces the engine state of the
        // first.
        sportContext = new SportContext();
        sportContext.init(runMode, new ControlSettings());
        // Long.parseLong throws NumberFormatException if USER_ID is not numeric.
        sportContext.setUserId(Long.parseLong(AppConfig.USER_ID));
        if (task != null) {
            // A task's distance style overrides the default only when it is non-null and
            // non-empty.
            if (task.getDistanceStyle() != null && !task.getDistanceStyle().isEmpty()) {
                sportContext.getControlSettings().setDistanceStyle(task.getDistanceStyle());
            }
            sportContext.setTask(task);
        }
        // If the session refuses to prepare, no countdown is posted and nothing starts.
        if (!session.prepare(sportContext, now(), false)) {
            return;
        }
        // The start waits countdownTime seconds. For example, 3 posts it 3000 ms later, and 0 runs
        // it on the next main-loop pass.
        tickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Taken when the countdown ends, not when runStart was called, so the countdown is
                // not part of the run.
                DateTime startTime = now();
                // 运动日志以开始时间（秒）命名，上传运动报告时按它查找；先于引擎开始建好，开始时的播报也记入
                hpSportLog = new HpSportLog((long) JdTimeUtil.getSeconds(startTime));
                // The tick starts only if the session accepts the start. Otherwise the log exists
                // but no data flows.
                if (session.startRun(startTime)) {
                    addOperation("开始运动");
                    tickHandler.post(tick);
                }
            }
        }, countdownTime * 1000L);
    }

    public void runPause() {
        // The tick keeps running while paused. The session receives ticks and decides what to do
        // with them.
        if (session.pause(now())) {
            addOperation("暂停运动");
        }
    }

    public void runRestart() {
        if (session.resume(now())) {
            addOperation("恢复运动");
        }
    }

    /**
     * Stops the engine. A run with a valid record is saved and uploaded; the listener is told
     * whether that happened.
     */
    public void runStop(RunStopListener listener) {
        DateTime stopTime = now();
        // If the session refuses to stop, the tick keeps running and the listener is not called.
        if (!session.stop(stopTime)) {
            return;
        }
        tickHandler.removeCallbacks(tick);
        addOperation("结束运动");
        // Records whether the engine produced a record worth keeping. The listener receives this
        // same value.
        boolean saved = RunRecordStore.hasRecord(sportContext);
        if (saved) {
            cn.velmerio.sport.data.Run run = sportContext.toRun();
            run.setUserId(String.valueOf(sportContext.getUserId()));
            // Stop time is written in seconds, taken from the same moment passed to session.stop.
            run.setStopTime(JdTimeUtil.getSeconds(stopTime));
            // Converts the engine's run to the app's model through a Gson JSON round trip, so
            // fields are matched by name. Fields whose names have no match are dropped.
            com.velmerio.keeprunning.runModel.Run modelRun =
                    gson.fromJson(gson.toJson(run), com.velmerio.keeprunning.runModel.Run.class);
            Utils.uploadRunResultToService(this, modelRun, true, false, true);
        }
        if (listener != null) {
            // Called whether or not the run was saved. A null listener is skipped.
            listener.runDataBeanCopyToRealm(saved);
        }
    }

    /**
     * Called on the main thread for each new point the engine computes.
     */
    public void displayRunningInfo(Position position) {
    }

    /**
     * While false the back key does nothing, so a running session is not left by accident.
     */
    public void backAble(boolean able) {
        // onKeyDown reads this flag each time back is pressed.
        canBack = able;
    }

    /**
     * Records an operation of the user or the app (start, pause, going to background...) in the
     * sport log.
     */
    public void addOperation(String operation) {
        // Always logged to logcat. It reaches the sport log only once hpSportLog exists.
        LogUtils.i(TAG, "addOperation:" + operation + "--time:" + System.currentTimeMillis());
        if (hpSportLog != null) {
            hpSportLog.i("addOperation:" + operation);
        }
    }

    private void speak(String hint) {
        // A null hint is neither spoken nor logged.
        if (hint != null) {
            VelmerioApplication.ensureBaiduTTSManager().speak(hint);
            // Spoken hints are recorded too, so the sport log shows what the runner heard.
            addOperation("播报：" + hint);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !canBack) {
            // Returning true consumes the back key, so the activity is not closed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the tick and any start still waiting on the countdown, so neither fires after
        // destroy.
        tickHandler.removeCallbacksAndMessages(null);
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(stepListener);
        session.unbind(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private static DateTime now() {
        // Start, pause, resume and stop all take their time from this one helper, so they share
        // one time base.
        return JdTimeUtil.fromMilliSeconds(System.currentTimeMillis(), 8);
    }
}
