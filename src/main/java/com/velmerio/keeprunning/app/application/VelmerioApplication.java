/*
 * Sets up the process at startup and tracks the app's activities. In the main process only,
 * onCreate builds the Room and Realm stores and the skin, and installs lifecycle tracking and
 * crash handling. It starts the third-party SDKs only once privacy consent is stored; other
 * processes get only logging. A lifecycle callback keeps a class-keyed registry of live activities
 * and a count of started ones. These drive the foreground/background hooks and a ten-minute exit
 * timer that finishes every registered activity. The static fields it fills in onCreate stay null
 * in any other process.
 */
package com.velmerio.keeprunning.app.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import androidx.room.Room;

import coil.ImageLoader;

import com.velmerio.keeprunning.aboveMessage.VoiceCallActivity;
import com.velmerio.keeprunning.aboveRun.ChallengeActivity;
import com.velmerio.keeprunning.aboveRun.RunStandardModeActivity;
import com.velmerio.keeprunning.aboveRun.RunningComposeActivity;
import com.velmerio.keeprunning.activity.SplashActivity;
import com.velmerio.keeprunning.app.AppConfig;
import com.velmerio.keeprunning.app.ServerUrl;
import com.velmerio.keeprunning.im.HpHuaweiPush;
import com.velmerio.keeprunning.im.HpIm;
import com.velmerio.keeprunning.im.HpUnreadJob;
import com.velmerio.keeprunning.im.ImPresentation;
import com.velmerio.keeprunning.jetpack.database.AppDatabase;
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility;
import com.velmerio.keeprunning.jetpack.database.entity.ServerUrlType;
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord;
import com.velmerio.keeprunning.utils.Analytics;
import com.velmerio.keeprunning.utils.BaiduTTSManager;
import com.velmerio.keeprunning.utils.BuildTypeUtils;
import com.velmerio.keeprunning.utils.CommunicateInterface;
import com.velmerio.keeprunning.utils.CrashHandler;
import com.velmerio.keeprunning.utils.HPChangeSkinUtils;
import com.velmerio.keeprunning.utils.HPDeviceCommunicateUtil;
import com.velmerio.keeprunning.utils.LogUtils;
import com.velmerio.keeprunning.utils.MessageBean;
import com.velmerio.keeprunning.utils.SPUtils;
import com.velmerio.keeprunning.utils.Utils;
import com.velmerio.keeprunning.utils.UtilsKtKt;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.formatter.message.json.DefaultJsonFormatter;
import com.elvishew.xlog.formatter.message.throwable.DefaultThrowableFormatter;
import com.elvishew.xlog.formatter.message.xml.DefaultXmlFormatter;
import com.elvishew.xlog.formatter.thread.DefaultThreadFormatter;
import com.mob.MobSDK;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;

import dagger.hilt.android.HiltAndroidApp;

import io.flutter.embedding.engine.FlutterEngine;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import skin.support.SkinCompatManager;

/**
 * Des: application类
 */
@HiltAndroidApp
public class VelmerioApplication extends Hilt_VelmerioApplication {

    public FlutterEngine flutterEngine;
    private final String TAG = this.getClass().getSimpleName();

    private Typeface typeface;
    private static VelmerioApplication instance;
    /**
     * Keyed by activity class, so only one instance per class is kept: a second instance of the
     * same class replaces the first, and iteration follows insertion order.
     */
    private HashMap<Class<?>, Activity> activities = new LinkedHashMap();
    /**
     * Number of activities between onStart and onStop; a 0 reading at start or stop is treated as
     * the app crossing between foreground and background.
     */
    private int startActivityCount = 0;

    //定义一个Activity退出倒计时Handler
    private Handler exitHandler = new Handler();
    //当进入后台倒计时结束，退出应用
    private Runnable exitRunnable;
    public static HPDeviceCommunicateUtil hpDeviceCommunicateUtil;
    public static AppDatabase appDatabase;
    public static BaiduTTSManager baiduTTSManager;

    public static ImageLoader imageLoader;


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so every process has XLog configured even though nothing
        // else is initialised there.
        initLog();
        final String pkgName = getPackageName();

        // Application.onCreate runs once in every process. Only the default process is named after
        // the package, and getAppName returns an empty string when the pid isn't listed, which
        // sends that case to the else branch.
        final String appName = getAppName(android.os.Process.myPid());
        if (appName != null && appName.equalsIgnoreCase(pkgName)) {//只在主进程中进行初始化
            LogUtils.d(TAG, "onCreate-T");

            // Set first because Utils.init, the typeface load, ensureBaiduTTSManager and initSDK
            // all read instance.
            instance = this;
            imageLoader = UtilsKtKt.initCoilImageLoader(this);//设置默认的ImageLoader
            // The database must exist before anything reads ServerUrl.BASE_URL, because
            // initDataBase restores the stored server choice.
            initDataBase();
            initRealm();
            initSkin();

            //设置全局application 的什么周期监听
            registerActivityLifecycleCallbacks(new AppLifecycleCallback());
            // 初始化赋值
            exitRunnable = new Runnable() {
                @Override
                public void run() {
                    // Posted by onActivityStopped with a 600,000 ms (10 × 60 × 1000) delay and
                    // removed by onActivityStarted, so it only fires after ten minutes with no
                    // started activity.
                    LogUtils.d(TAG, "倒计时结束，退出应用");
                    exit();
                }
            };

            hpDeviceCommunicateUtil = new HPDeviceCommunicateUtil(VelmerioApplication.this, new CommunicateInterface() {
                @Override
                public void messageCallback(MessageBean messageBean) {

                }
            });


            //设置全局的异常捕获器
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this));
            Analytics.preInit(this);
            // Installed after the default handler, so any exception the guard rethrows still
            // reaches CrashHandler.
            installRtcNetworkReceiverCrashGuard();


            typeface = Typeface.createFromAsset(instance.getAssets(),
                    "fonts/zaozigongfangminghei.ttf");


            Utils.init(instance);

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            // These callbacks only log; nothing is released on memory pressure.
            registerComponentCallbacks(new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int level) {
                    LogUtils.d(TAG, "通知 应用程序 当前内存使用情况（以内存级别进行识别）:" + level);
                }

                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    LogUtils.d(TAG, "通知 应用程序:" + configuration.toString());
                }

                @Override
                public void onLowMemory() {

                }
            });
            // Called last so the consent-gated SDKs start after logging, storage and crash
            // handling are in place.
            initSDK();
        } else {
            // In this branch instance, the database, imageLoader and the other statics stay null,
            // so code running in such a process can't use them.
            LogUtils.e(TAG,"enter the service process!");
            //则此application::onCreate 是被service 调用的，直接返回
        }
    }

    /**
     * 接管主线程循环：只吞掉调用栈中含 RTCNetworkReceiver 的崩溃，
     * 其他异常照常抛出。
     */
    private void installRtcNetworkReceiverCrashGuard() {
        // The posted runnable runs on the main thread inside the already-running loop and starts a
        // nested Looper.loop(), which then dispatches every later main-thread message. An
        // exception from any of them unwinds to this catch instead of ending the thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        // A matching crash restarts the nested loop, dropping only the message
                        // that threw; any other throwable is rethrown unchanged.
                        if (isRtcNetworkReceiverCrash(e)) {
                            LogUtils.w(TAG, "Suppress RTCNetworkReceiver crash: " + e.getMessage());
                            continue;
                        }
                        throw e;
                    }
                }
            }
        });
    }

    /**
     * Walks the throwable and then each getCause() until null, returning true at the first stack
     * frame whose class name starts with the RTCNetworkReceiver prefix. Example: an exception
     * wrapping one thrown inside that receiver matches through its cause.
     */
    private boolean isRtcNetworkReceiverCrash(Throwable throwable) {
        Throwable current = throwable;
        while (current != null) {
            StackTraceElement[] stackTrace = current.getStackTrace();
            if (stackTrace != null) {
                for (StackTraceElement element : stackTrace) {
                    String className = element.getClassName();
                    if (className != null && className.startsWith("com.superrtc.mediamanager.RTCNetworkReceiver")) {
                        return true;
                    }
                }
            }
            current = current.getCause();
        }
        return false;
    }

    private void initSkin(){
        //皮肤框架
        HPChangeSkinUtils.initChangeSkinModule(this);
        //hp正式包首次进入时加载hpsun皮肤
        boolean isFirst = Boolean.TRUE.equals(SPUtils.get(this, "sp_is_first_change_theme", true));
        SkinCompatManager skinCompatManager = SkinCompatManager.getInstance();
        // The bundled hpsun skin is loaded from assets only for an HP release build on first run;
        // every other case calls the no-argument loadSkin.
        if (BuildTypeUtils.isHpRelease()&&isFirst) {
            skinCompatManager.loadSkin("hpsun.skin", SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS);
        } else{
            skinCompatManager.loadSkin();
        }
    }

    /**
     * 用户同意隐私协议后初始化第三方SDK
     */
    public void initSDK() {
        // The consent flag defaults to false when unset. Without it nothing below runs, so the map
        // and location privacy flags stay unset until this method is called with the flag stored
        // as true.
        Boolean isAgreePrivacy = (Boolean) SPUtils.get(this, "sp_isAgreePrivacy", false);
        LogUtils.i(TAG, "initSDK isAgreePrivacy:" + isAgreePrivacy);
        if (isAgreePrivacy != null && isAgreePrivacy) {
            MobSDK.init(instance);
            //QN蓝牙秤SDK初始化
            QNBleApi api = QNBleApi.getInstance(this);
            api.initSdk("YOUR_QN_APP_ID", "file:///android_asset/keepRun.qn", new QNResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                    LogUtils.d(TAG, "初始化文件" + msg);
                }
            });

            TencentLocationManager.setUserAgreePrivacy(true);
            TencentMapInitializer.setAgreePrivacy(true);
        }
    }

    private void initLog() {
        // Level 4 is INFO in the android.util.Log numbering that XLog follows, so verbose and
        // debug messages sent through XLog are dropped.
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(4)
                .tag("HuiPao-Log")
                .enableThreadInfo()
                .jsonFormatter(new DefaultJsonFormatter())
                .xmlFormatter(new DefaultXmlFormatter())
                .throwableFormatter(new DefaultThrowableFormatter())
                .threadFormatter(new DefaultThreadFormatter())
                .build();
        XLog.init(config);
    }

    private void initDataBase() {
        // A schema version change without a migration drops and recreates the tables, losing
        // stored rows. Main-thread queries are allowed because the two reads that follow run
        // synchronously inside onCreate.
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, "huipao_wear_app_database")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
        initHuiPaoAbility();
        solveRunInstantDataRecord();
    }

    /**
     * 获取应用能力信息
     */
    private void initHuiPaoAbility() {
        // Null when no row has been stored yet, in which case ServerUrl.BASE_URL keeps its
        // compiled-in value.
        HuiPaoAbility huiPaoAbility = appDatabase.huiPaoAbilityDao().getHuiPaoAbility();
        if (huiPaoAbility != null) {
            LogUtils.d(TAG, "initHuiPaoAbility:" + huiPaoAbility.toString());
            // 恢复服务器地址设置
            String serverUrlType = huiPaoAbility.getServerUrlType();
            // Only the three known names change BASE_URL; any other stored value leaves the
            // current URL in place.
            switch (serverUrlType) {
                case "NORMAL_TYPE":
                    ServerUrl.BASE_URL = ServerUrlType.NORMAL_TYPE.getUrl();
                    break;
                case "PEAK_TYPE":
                    ServerUrl.BASE_URL = ServerUrlType.PEAK_TYPE.getUrl();
                    break;
                case "TEST_TYPE":
                    ServerUrl.BASE_URL = ServerUrlType.TEST_TYPE.getUrl();
                    break;
                default:
                    break;
            }
            // The developer flag is cleared and written back on every main-process start, so it
            // never survives a restart.
            huiPaoAbility.setOpenDev(false);
            appDatabase.huiPaoAbilityDao().insertHuiPaoAbility(huiPaoAbility);
        }
        LogUtils.d(TAG, "initHuiPaoAbility--当前服务器地址:" + ServerUrl.BASE_URL);
        // The login flag is read here only to be logged.
        boolean isLogin = (boolean) SPUtils.get(this, "sp_isLogin", false);
        LogUtils.d(TAG, "initHuiPaoAbility--SP:" + isLogin);
    }

    /**
     * 处理RunInstantDataRecord数据
     */
    private void solveRunInstantDataRecord() {
        // Cutoff in milliseconds, like startTimeMiles: rows started 7 days ago or earlier are deleted
        // one at a time.
        long sevenDaysAgoTimeMiles = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000;
        // The cutoff is 604,800,000 ms (7 × 24 × 60 × 60 × 1000) before now, in the same unit as
        // the records' start time.
        List<RunInstantDataRecord> runInstantDataRecordList = appDatabase.runInstantDataRecordDao().getRunInstantDataRecordGreaterThanTimeMiles(sevenDaysAgoTimeMiles);
        for (RunInstantDataRecord runInstantDataRecord : runInstantDataRecordList) {
            LogUtils.d("即将被删除的runInstantDataRecord:" + runInstantDataRecord);
            appDatabase.runInstantDataRecordDao().deleteRunInstantDataRecord(runInstantDataRecord);
        }
    }

    /**
     * Null until the main process's onCreate has run, and always null in other processes.
     */
    public static VelmerioApplication getInstance() {
        return instance;
    }

    /**
     * Creates the manager lazily and recreates it after release. The speaker gender is read from
     * AppConfig.SELFINFO only at creation, so a later change takes effect once the current manager
     * is released.
     */
    public static BaiduTTSManager ensureBaiduTTSManager() {
        if (baiduTTSManager == null || baiduTTSManager.isReleased()) {
            baiduTTSManager = new BaiduTTSManager(instance, AppConfig.SELFINFO.isFemaleSpeaker());
        }
        return baiduTTSManager;
    }

    /**
     * SplashActivity is never registered, so exit and exitOther never finish it through the
     * registry.
     */
    private void addActivity(Activity activity, Class<?> mClass) {
        if (activity instanceof SplashActivity) {
            LogUtils.e(TAG, "addActivity--SplashActivity不添加到Activity窗口中");
        } else {
            LogUtils.e(TAG, "addActivity:" + activity.getClass().getSimpleName());
            activities.put(mClass, activity);
        }
    }

    /**
     * Removes by the instance's class only if this exact instance is still stored. If a newer
     * instance of the same class has replaced it, destroying the older one leaves the newer entry
     * intact.
     */
    private void removeActivity(Activity activity) {
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    /**
     * True only when an instance of clz is registered and is neither finishing nor destroyed.
     */
    public boolean isActivityExist(Class clz) {
        boolean isExist = false;
        Activity activity = getActivity(clz);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            isExist = true;
        }
        LogUtils.d(TAG, "isActivityExist--clz:" + clz.getSimpleName() + "--isExist:" + isExist);
        return isExist;
    }

    private Activity getActivity(Class clazz) {
        return activities.get(clazz);
    }

    /**
     * Finishes each registered activity not already finishing, then empties the registry. The
     * activities' later onActivityDestroyed calls find nothing left to remove.
     */
    public void exit() {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                LogUtils.e(TAG, "exit:" + entry.getKey());
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
            activities.clear();
        }
    }

    /**
     * No-op when the class has no registered instance; otherwise the activity is finished and its
     * entry removed immediately rather than waiting for destruction.
     */
    public void exitActivity(Class clz) {
        Activity activity = getActivity(clz);
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
        removeActivity(activity);
    }

    /**
     * Finishes every registered activity except the entry keyed by clazz, then clears the whole
     * registry and registers curAct under clazz. With an empty registry nothing happens and curAct
     * is not added.
     */
    public void exitOther(Activity curAct, Class clazz) {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                if (clazz.equals(entry.getKey())) {
                    continue;
                }
                LogUtils.e(TAG, "exitOther:" + entry.getKey());
                Activity activity = entry.getValue();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            activities.clear();
            addActivity(curAct, clazz);
        }
    }

    /**
     * When the model schema changes, schemaVersion must be raised. Without a migration, a mismatch
     * deletes the whole realm file and its data instead of failing.
     */
    private void initRealm() {
        Realm.init(this);
        RealmConfiguration mRealmConfig = new RealmConfiguration.Builder()
                .name("velmerio_keeprunning.realm")
                .schemaVersion(6)//注意版本升级的变化
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm.setDefaultConfiguration(mRealmConfig);
    }

    /**
     * Matches the pid against the running process list and returns that process's name, or an
     * empty string when no entry matches.
     */
    private String getAppName(int pID) {
        String processName = "";
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * 获取应用全局字体
     *
     * @return Typeface
     */
    public Typeface getTypeface() {
        // Null outside the main process, where the font asset is never loaded.
        return typeface;
    }

    /**
     * 设置应用全局的字体
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Feeds the activity registry and the started-activity count, and turns 0-crossings of the
     * count into foreground and background events. When switching between activities, the new one
     * starts before the old one stops, so the count stays above 0.
     */
    private class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogUtils.d(TAG, "onActivityCreated:" + activity.getClass().getSimpleName());
            addActivity(activity, activity.getClass());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // First started activity after the count reached 0: the app has come to the
            // foreground. The unread job is scheduled only when privacy consent is stored.
            if (startActivityCount == 0) {
                // 应用回到前台：IM、推送与未读任务
                HpIm.foreground();
                HpHuaweiPush.register(activity.getApplicationContext());
                if (Boolean.TRUE.equals(SPUtils.get(activity, "sp_isAgreePrivacy", false))) {
                    HpUnreadJob.schedule(activity);
                }
            }
            LogUtils.d(TAG, "onActivityStarted:" + activity.getClass().getSimpleName() + "--startActivityCount:" + startActivityCount);
            LogUtils.d(TAG, "onActivityStarted结束应用关闭倒计时");

            // Still at 0 because the increment below hasn't run yet, so open run or challenge
            // screens log the return to foreground once per transition.
            if (startActivityCount == 0) {
                if (isActivityExist(RunStandardModeActivity.class) && RunStandardModeActivity.instance != null) {
                    RunStandardModeActivity.instance.addOperation("应用回到前台");
                }
                if (isActivityExist(ChallengeActivity.class) && ChallengeActivity.Companion.getInstance() != null) {
                    LogUtils.d(TAG, "onActivityStarted--ChallengeActivity--应用回到前台");
                    ChallengeActivity.Companion.getInstance().addOperation("应用回到前台");
                }
            }
            startActivityCount++;
            // Cancels a pending exit countdown, including one posted during a configuration
            // change, when the same activity restarts right after stopping.
            exitHandler.removeCallbacks(exitRunnable);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogUtils.d(TAG, "onActivityResumed:" + activity.getClass().getSimpleName());
            ImPresentation.resumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogUtils.d(TAG, "onActivityPaused:" + activity.getClass().getSimpleName());
            ImPresentation.paused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogUtils.d(TAG, "onActivityStopped:" + activity.getClass().getSimpleName());
            startActivityCount--;
            // A rotation stops and restarts the activity, briefly dropping the count to 0. The
            // isChangingConfigurations check keeps that from being reported to IM as going to
            // background.
            if (startActivityCount == 0 && !activity.isChangingConfigurations()) {
                HpIm.background();
            }
            LogUtils.d(TAG, "onActivityStopped--startActivityCount:" + startActivityCount);
            // The checks run in order and only one branch runs. An open standard-run, challenge,
            // voice-call or running-compose screen each suppresses the exit countdown, and only
            // the first two log an operation.
            if (startActivityCount == 0) {
                if (isActivityExist(RunStandardModeActivity.class)) {
                    if (RunStandardModeActivity.instance != null) {
                        RunStandardModeActivity.instance.addOperation("应用退到后台");
                    }
                } else if (isActivityExist(ChallengeActivity.class)) {
                    if (ChallengeActivity.Companion.getInstance() != null) {
                        LogUtils.d(TAG, "onActivityStopped--ChallengeActivity--应用退到后台");
                        ChallengeActivity.Companion.getInstance().addOperation("应用退到后台");
                    }
                } else if (isActivityExist(VoiceCallActivity.class)) {
                    // 通话中不启动退出倒计时
                } else if (isActivityExist(RunningComposeActivity.class)) {
                    // 跑步中不启动退出倒计时
                } else {
                    // Reached only when none of the four screens above is registered and alive; a
                    // start within the next ten minutes cancels the exit.
                    LogUtils.d(TAG, "应用运行于后台或处于锁屏状态，跑步未开启，进行应用关闭10分钟倒计时");
                    //断定为关闭了app,进行10分钟倒计时关闭应用
                    exitHandler.postDelayed(exitRunnable, 10 * 60 * 1000);

                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogUtils.d(TAG, "onActivitySaveInstanceState:" + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogUtils.d(TAG, "onActivityDestroyed:" + activity.getClass().getSimpleName());
            // Removes the entry only when this instance is the one still stored; see
            // removeActivity.
            removeActivity(activity);
        }
    }
}
