/*
 * Runs a live workout screen. It hosts the Compose running UI and, once a second, feeds phone
 * sensor, heart-rate broadcast and AMap location samples into a SportSession, turning the
 * session's callbacks into view-model state, spoken prompts and per-point Room saves. Run state
 * lives in the view model's WorkoutResources behind delegating properties, so a recreated activity
 * re-binds to the same session. A run is started fresh or restored from Room in onCreate, then
 * moves through start, pause, resume and stop. An optional live room adds a cached Flutter engine,
 * an HTTP call that creates the room, and a WebSocket carrying positions and chat.
 */
package com.velmerio.keeprunning.aboveRun

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.velmerio.common.utils.JdTimeUtil
import cn.velmerio.sport.RunEventHandler
import cn.velmerio.sport.SportContext
import cn.velmerio.sport.TaskProcessor
import cn.velmerio.sport.data.ControlSettings
import cn.velmerio.sport.data.DraftSegment
import cn.velmerio.sport.data.Fragment
import cn.velmerio.sport.data.HpLocation
import cn.velmerio.sport.data.Position
import cn.velmerio.sport.data.RunInstantData
import cn.velmerio.sport.data.RunMode
import cn.velmerio.sport.data.Section
import cn.velmerio.sport.data.SportStatus
import cn.velmerio.sport.data.Task
import cn.velmerio.sport.utils.Logger
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.velmerio.keeprunning.aboveMine.SettingPermissionActivity
import com.velmerio.keeprunning.aboveRun.session.GpsLossPermissionPrompt
import com.velmerio.keeprunning.aboveRun.session.LegacyRunMessages
import com.velmerio.keeprunning.aboveRun.session.LegacyStartPosition
import com.velmerio.keeprunning.aboveRun.session.LiveRunMetrics
import com.velmerio.keeprunning.aboveRun.session.RecoveryClock
import com.velmerio.keeprunning.aboveRun.session.RunRecordStore
import com.velmerio.keeprunning.aboveRun.session.SaveTimingStats
import com.velmerio.keeprunning.aboveRun.session.SportSession
import com.velmerio.keeprunning.aboveRun.session.WorkoutClock
import com.velmerio.keeprunning.aboveRun.session.WorkoutResources
import com.velmerio.keeprunning.activity.BaseComponentActivity
import com.velmerio.keeprunning.activity.LiveFlutterActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.AccelerometerCalcBean
import com.velmerio.keeprunning.flutter.ActionSolvePlugin
import com.velmerio.keeprunning.flutter.BaseDictPlugin
import com.velmerio.keeprunning.flutter.FlutterEngineId
import com.velmerio.keeprunning.flutter.LiveStatusPlugin
import com.velmerio.keeprunning.flutter.NativeLifecyclePlugin
import com.velmerio.keeprunning.flutter.RunInfoPlugin
import com.velmerio.keeprunning.flutter.SelfInfoPlugin
import com.velmerio.keeprunning.flutter.SkinPlugin
import com.velmerio.keeprunning.flutter.SportDataType
import com.velmerio.keeprunning.jetpack.database.dao.PositionDao
import com.velmerio.keeprunning.jetpack.database.dao.SportContextDao
import com.velmerio.keeprunning.jetpack.database.entity.PositionEntity
import com.velmerio.keeprunning.jetpack.database.entity.SportContextEntity
import com.velmerio.keeprunning.jetpack.database.entity.UserLocation
import com.velmerio.keeprunning.jetpack.ui.screen.RunningCompose
import com.velmerio.keeprunning.jetpack.viewmodel.RopeDisplayMetrics
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose.Companion.ActionEnum
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose.Companion.RunLiveStatusEnum
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose.Companion.RunModeSelectEnum
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.ResponseData
import com.velmerio.keeprunning.utils.CurrentBeanUtils
import com.velmerio.keeprunning.utils.HpSportLog
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.PathUtils
import com.velmerio.keeprunning.utils.RunInstantDataListWriter
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord
import com.velmerio.keeprunning.utils.RunVoiceLog
import com.velmerio.keeprunning.utils.SPUtils
import com.velmerio.keeprunning.utils.ShareSDKUtils
import com.velmerio.keeprunning.utils.SoundPlayUtils
import com.velmerio.keeprunning.utils.StatusBarUtil
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.VersionUtils
import com.velmerio.keeprunning.utils.generateDiyFlutterActivity
import com.velmerio.keeprunning.utils.useGsonToJson
import com.velmerio.keeprunning.view.BaseBottomDialog
import com.velmerio.keeprunning.view.MyShareDialog
import com.google.gson.Gson
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.realm.Realm
import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.pow
import kotlinx.coroutines.launch
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import androidx.compose.foundation.ExperimentalFoundationApi
import com.velmerio.keeprunning.R

@ExperimentalFoundationApi
class RunningComposeActivity : BaseComponentActivity(), AMapLocationListener {
    val logTag = javaClass.simpleName

    /**
     * Created on first use and shared by every JSON conversion in this activity except the
     * live-message and record-file paths, which build their own Gson.
     */
    private val gson: Gson by lazy { Gson() }
    private val sportContextDao: SportContextDao by lazy { VelmerioApplication.appDatabase.sportContextDao() }
    private val positionDao: PositionDao by lazy { VelmerioApplication.appDatabase.positionDao() }
    /**
     * Obtained through viewModels(), so it survives configuration changes; the session, clocks,
     * buffers and loggers reached through the properties below are stored inside it rather than in
     * activity fields.
     */
    internal val runningViewModel: RunningViewModelForCompose by viewModels()

    // 运动状态管理（步数、心率、坐标点）
    private val workout: WorkoutResources get() = runningViewModel.workout
    /**
     * The session engine holding the run phase and status. onCreate binds this activity's event
     * handlers and logger to it, and onDestroy unbinds them.
     */
    private val sport: SportSession get() = workout.engine

    /**
     * This and the other get/set properties below hold nothing themselves: each reads and writes
     * the matching field of workout, so the values outlive a recreated activity.
     */
    private var sportContext: SportContextEntity?
        get() = workout.context
        set(value) { workout.context = value }

    private var currentHeartRate: Int
        get() = workout.currentHeartRate
        set(value) { workout.currentHeartRate = value }
    private var currentAltitude: Double
        get() = workout.currentAltitude
        set(value) { workout.currentAltitude = value }
    private var currentSteps: Int
        get() = workout.currentSteps
        set(value) { workout.currentSteps = value }
    private var currentLocation: AMapLocation?
        get() = workout.currentLocation
        set(value) { workout.currentLocation = value }
    private var startRunCity: String?
        get() = workout.startRunCity
        set(value) { workout.startRunCity = value }
    private var initialRunMode: String
        get() = workout.initialRunMode
        set(value) { workout.initialRunMode = value }

    private val mSensorManager by lazy { getSystemService(SENSOR_SERVICE) as SensorManager }
    /**
     * Created lazily with this activity as its context and destroyed in onDestroy, so each
     * activity instance owns its own location client.
     */
    private val mLocationClient by lazy { AMapLocationClient(this) }
    private val mLocationOption by lazy { AMapLocationClientOption() }
    /**
     * The same id is the foreground notification id passed to enableBackgroundLocation and the id
     * cancelled in onDestroy.
     */
    private val notificationChannelId = 2001
    private val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    // 运动时记录数据(写文件)
    private var runInstantDataListWriter: RunInstantDataListWriter?
        get() = workout.runInstantDataListWriter
        set(v) { workout.runInstantDataListWriter = v }
    /**
     * Stream lines produced before the writer exists wait in this list. addRunInstantDataRecord
     * flushes them in order once a writer is set.
     */
    private val unhandledRunInstantJsonList get() = workout.unhandledRunInstantJsonList
    private val runInstantDataContainer get() = workout.runInstantDataContainer

    /**
     * Filled from the createUserLive response. While it is empty, removeLive sends no request.
     */
    var liveId: String = ""
    /**
     * Null until initRunLiveFlutterEngine runs. resetRunLiveFlutterEngine destroys it and replaces
     * it whenever the live screen returns with the run still going.
     */
    private var flutterEngine: FlutterEngine? = null

    // Flutter引擎是否已销毁
    private var flutterDestroyed = false

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    val flutterLiveActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            val sportStatus = runningViewModel.sportStatus.value
            // When the live screen closes, any status other than STOPPED keeps the run going. The
            // engine and plugins are rebuilt so live can be opened again.
            if (sportStatus != SportStatus.STOPPED) {
                LogUtils.d("直播已结束，可能还需要继续运动，暂不处理")
                resetRunLiveFlutterEngine()
            } else {
                startResultActivity(true)
                finish()
            }
        }

    /**
     * Both plugins are replaced with new instances whenever the engine is rebuilt, so the new
     * engine never receives plugin objects that were attached to the destroyed one.
     */
    private var runInfoPlugin = RunInfoPlugin()
    private var nativeLifecyclePlugin = NativeLifecyclePlugin()

    // 当前RunTime（跑步时间），WholeTime（全部运动时间）
    private var wholeRunTime: Int
        get() = workout.wholeRunTime
        set(value) { workout.wholeRunTime = value }
    private var runTime: Int
        get() = workout.runTime
        set(value) { workout.runTime = value }
    private var pauseTime: Int
        get() = workout.pauseTime
        set(value) { workout.pauseTime = value }
    /**
     * Runs on the main looper, so metronome sounds are scheduled on the UI thread alongside the
     * sport ticker.
     */
    private val handlerMetronome = Handler(Looper.getMainLooper())
    private val runnableMetronome = object : Runnable {
        // Plays one beat, then reposts itself after the configured delay. When the setting is
        // missing or closed, it neither plays nor reposts, which ends the loop until
        // playOrStopMetronome posts it again.
        override fun run() {
            runningViewModel.metronomeSetting?.let { setting ->
                if (setting.isOpen) {
                    SoundPlayUtils.play(setting.soundId, 1f)
                    handlerMetronome.postDelayed(this, setting.delayMillis)
                }
            }
        }
    }
    /**
     * Main-looper handler that drives sportRunnable once per second while a run is active.
     */
    private val sportHandler = Handler(Looper.getMainLooper())
    /**
     * Fed from two places: tick() once per second from sportRunnable, and onLocationCallback()
     * from every AMap callback. A true result from tick means the permission dialog should be
     * shown.
     */
    private val gpsLossPrompt = GpsLossPermissionPrompt()
    private val sportRunnable = object : Runnable {
        override fun run() {
            // Returning here skips the repost at the end, so the ticker stays stopped until
            // attachSportTicker schedules it again.
            if (!sport.isReady) return
            // Values from before this tick's clock update. The long-wait check uses the run time,
            // and the 600 boundary check at the end uses the whole time.
            val preWholeRunTime = wholeRunTime
            val preRunTime = runTime
            // The clock is advanced according to whether the current status counts as paused, then
            // the new run and pause times are published to the UI.
            workout.updateClock(WorkoutClock.isPaused(sport.status))
            runningViewModel.runTime.value = runTime
            runningViewModel.pauseTime.value = pauseTime
            // Recorded on the elapsedRealtime clock, which wall-clock changes do not move, so
            // attachSportTicker can line the next tick up with this one after a re-attach.
            workout.lastTickElapsed = SystemClock.elapsedRealtime()
            // Runs after the clock update, so the clockNet and clockWhole fields it writes into
            // the stream carry this tick's values.
            onNewLocationArriver()
            val sportStatus = sport.status
            // The GPS-loss prompt is considered only in status RUNNING or RESUMING. Rope skipping and Indoor
            // runs are passed separately because they do not need GPS.
            val gpsLossPromptEligible = sportStatus == SportStatus.RUNNING || sportStatus == SportStatus.RESUMING
            val ropeSkippingMode = sportContext?.isRopeSkipping == true ||
                "Indoor".equals(sportContext?.runMode, ignoreCase = true)
            // The fourth argument lets the prompt stand aside once the user has already opened the
            // permission settings from the dialog.
            if (gpsLossPrompt.tick(
                    gpsLossPromptEligible,
                    currentSteps,
                    ropeSkippingMode,
                    runSettingDone
                )
            ) {
                sportLogI("符合GPS丢失条件，确认用户可能需要权限设置，进行弹窗提醒")
                showRunPermissionSetting()
            }
            // Yields a prompt only when the legacy rule finds the gap since the last position too
            // long. A null result speaks nothing. A missing last position counts as time 0.0.
            LegacyRunMessages.longWait(
                preRunTime,
                runTime,
                sportContext?.lastPosition?.time ?: 0.0,
                AppConfig.CTLSETTING.longWaitTime,
                sportContext?.isRopeSkipping == true
            )?.let { messageSpeak(false, it) }
            // The next tick is scheduled before the battery and memory log below, so time spent
            // logging does not push the next tick later.
            sportHandler.postDelayed(this, 1000L)
            // Integer division detects crossing a multiple of 600. For example, 599 / 600 = 0 and
            // 600 / 600 = 1, so the log runs once at 600 and next at 1200.
            if (wholeRunTime / 600 > preWholeRunTime / 600) {
                runInstantDataContainer.getBatteryAndMemoryAndSaveToLog(this@RunningComposeActivity, hpSportLog)
            }
        }
    }

    // 锁屏
    private val showLockScreen = mutableStateOf(false)
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reacts while this activity
     * instance exists.
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // The lock-screen overlay is shown when the screen turns off during a session, except
            // in status STOPPED.
            if (intent.action == Intent.ACTION_SCREEN_OFF && sportContext != null) {
                if (runningViewModel.sportStatus.value != SportStatus.STOPPED) {
                    setLockScreenVisible(true)
                }
            }
        }
    }

    /**
     * On API 27 and above, setShowWhenLocked replaces the window flag. The flag path is kept for
     * older versions. Either way, the Compose overlay follows showLockScreen.
     */
    fun setLockScreenVisible(visible: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(visible)
        } else {
            if (visible) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            }
        }
        showLockScreen.value = visible
    }

    // 接上每秒计时，距上次计时不足一秒时补齐剩余时间
    private fun attachSportTicker() {
        // Removing any pending tick first ensures that calling this twice still leaves a single
        // ticker loop.
        sportHandler.removeCallbacks(sportRunnable)
        // Waits only for the rest of the current second. If the last tick was 400 ms ago, the
        // delay is 600 ms. If it was 1500 ms ago, the raw value is -500 and is clamped to 0.
        val delay = (1000 - (SystemClock.elapsedRealtime() - workout.lastTickElapsed)).coerceAtLeast(0L)
        sportHandler.postDelayed(sportRunnable, delay)
        // The metronome restarts only for a status that is not paused. A paused run keeps it
        // silent until the status observer sees RUNNING or RESUMING.
        if (!WorkoutClock.isPaused(sport.status)) {
            playOrStopMetronome("Play")
        }
    }

    /**
     * The order matters. The voice log and Flutter engine come first. The session is bound before
     * any restore so its callbacks reach this instance. Sensors, location and observers follow. A
     * session that is already running gets its ticker re-attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores whether the user already went through the permission settings.
        // showRunPermissionSetting writes this preference.
        runSettingDone = SPUtils.get(this, "sp_run_setting_status", false) as Boolean
        try {
            // The voice log is created once and stored in workout, so a recreated activity keeps
            // appending to the same log instead of opening a new one.
            val voiceLog = workout.voiceLog ?: RunVoiceLog(
                File(HpSportLog.createSportLogTmpDir(applicationContext))
            ).also { workout.voiceLog = it }
            RunVoiceLog.activate(voiceLog)
            // Records whether the activity was recreated and which phase the session is in, which
            // lets an attach after a configuration change be told apart from a fresh launch.
            voiceLog.record(
                "event=activity_attach phase=${sport.phase} recreated=${savedInstanceState != null} " +
                    "appVersion=2.7.95 appCode=2795 " +
                    "sdk=${Build.VERSION.SDK_INT}"
            )
        } catch (e: Exception) {
            LogUtils.e(logTag, "voice_log_init_failed ${e.javaClass.simpleName}")
        }
        // Prepares the countdown speech ahead of time using the user's configured countdown
        // length.
        VelmerioApplication.ensureBaiduTTSManager().prewarmCountdown(
            RunningViewModelForCompose.countdownPrewarmTexts(AppConfig.SELFINFO.countDown)
        )
        // A new live engine is built on every onCreate. onDestroy destroys the previous instance's
        // engine.
        initRunLiveFlutterEngine()
        // The launching action chooses whether the map is on top only for a fresh launch. After
        // recreation, the value already held by the view model is kept.
        if (savedInstanceState == null) {
            val action = intent.getStringExtra(AppConfig.ACTION_KEY)
            runningViewModel.isMapViewTop.value = action == "MapSport"
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, false)
        setContent {
            // The lock-screen overlay's dismiss callback clears both the window flag and the
            // Compose state.
            RunningCompose(showLockScreen.value) { setLockScreenVisible(false) }
        }
        // Binding precedes readRunDataFromRoom, so the prepare() calls made during a start or
        // restore report back through these handlers.
        sport.bind(this, runEventHandler, taskEventHandler, sportLibLogger)
        // Only a session that has never been prepared reads Room. A recreated activity whose
        // session is already past NEW skips this and keeps the running session.
        if (sport.phase == SportSession.Phase.NEW) {
            readRunDataFromRoom()
        }
        initSensor()
        initLocationSetting()
        initObserve()
        // Restarts the per-second ticker that onDestroy removed when the activity is recreated
        // during a run.
        if (sport.isReady) attachSportTicker()
        registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    /**
     * Destroys the current engine, then builds a fresh engine with new plugin instances so the
     * live screen can be opened again.
     */
    private fun resetRunLiveFlutterEngine() {
        destroyFlutter()
        runInfoPlugin = RunInfoPlugin()
        nativeLifecyclePlugin = NativeLifecyclePlugin()
        initRunLiveFlutterEngine()
    }

    private fun initRunLiveFlutterEngine() {
        // Maps the Flutter control strings to view-model actions. Any other string is ignored.
        runInfoPlugin.sportControlHandler = { controlType ->
            when (controlType) {
                "START" -> runningViewModel.sendAction(ActionEnum.START_RUN)
                "STOP" -> runningViewModel.sendAction(ActionEnum.STOP_RUN)
                "PAUSE" -> runningViewModel.sendAction(ActionEnum.PAUSE_RUN)
                "RE_START" -> runningViewModel.sendAction(ActionEnum.RESUME_RUN)
            }
        }
        // A null status is reported to Flutter as 0.
        runInfoPlugin.getCurrentSportStatusCallback = { runningViewModel.sportStatus.value ?: 0 }
        // Translates the display name held in currentRunMode into the mode token Flutter expects.
        // Unknown names fall back to DEFAULT.
        runInfoPlugin.getCurrentSportModeCallback = {
            when (runningViewModel.currentRunMode.value) {
                "自动模式" -> "DEFAULT"
                "室内模式" -> "INDOOR"
                "室外模式" -> "OUTDOOR"
                "自行车模式" -> "BICYCLE"
                "赛事模式" -> "RACE"
                "游泳模式" -> "SWIM"
                "跳绳模式" -> "ROPE_SKIPPING"
                else -> "DEFAULT"
            }
        }
        runInfoPlugin.playAudioCallback = { audio -> VelmerioApplication.baiduTTSManager.speak(audio) }
        runInfoPlugin.terminateAudioCallback = { VelmerioApplication.baiduTTSManager.stop() }
        // Advances to the next entry of runModeSelectArray, wrapping around. With 3 entries and
        // the current mode at index 2, index becomes 3, equals the size, and wraps to 0. An
        // unknown mode gives indexOf -1, so it selects entry 0.
        runInfoPlugin.notifyNativeChangeSportModeCallback = {
            val runModeSelectArray = RunningViewModelForCompose.runModeSelectArray
            val index = runModeSelectArray.indexOf(runningViewModel.currentRunMode.value) + 1
            val newIndex = if (index == runModeSelectArray.size) 0 else index
            val runModeSelectEnum = runModeSelectArray[newIndex]
            runningViewModel.selectMode(runModeSelectEnum)
        }
        // Hands Flutter a copy of the position list, so later additions do not change a list
        // Flutter already holds.
        runInfoPlugin.getAllPositionsCallback = { runningViewModel.allHistoryPositions.toList() }
        // When Flutter passes no position, metrics are computed from the latest position held by
        // the view model.
        runInfoPlugin.getLiveMetricsCallback = { position ->
            LiveRunMetrics.from(sportContext, position ?: runningViewModel.newPosition.value)
        }
        runInfoPlugin.getLiveClockCallback = { workout.liveClock() }
        flutterEngine = FlutterEngine(this)
        flutterDestroyed = false
        // The initial route is set before the Dart entrypoint runs, because Flutter only reads it
        // at startup.
        flutterEngine?.navigationChannel?.setInitialRoute("/huipao_live")
        flutterEngine?.dartExecutor?.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        flutterEngine?.plugins?.add(ActionSolvePlugin())
        flutterEngine?.plugins?.add(SelfInfoPlugin())
        flutterEngine?.plugins?.add(runInfoPlugin)
        flutterEngine?.plugins?.add(nativeLifecyclePlugin)
        flutterEngine?.plugins?.add(BaseDictPlugin())
        flutterEngine?.plugins?.add(SkinPlugin())
        flutterEngine?.plugins?.add(LiveStatusPlugin("author", ""))
        // Cached under the LIVE id, which is the same id passed when openLive launches the live
        // activity. destroyFlutter removes this entry.
        FlutterEngineCache.getInstance().put(FlutterEngineId.LIVE.engineId, flutterEngine!!)
    }

    /**
     * Keep-screen-on and auto-pause are re-applied from the stored setting and AppConfig on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        setKeepScreenOn()
        sportContext?.controlSettings?.setAutoPause(legacyAutoPause(sportContext))
    }

    /**
     * When no keep-screen-on row is stored, the window flag is left unchanged.
     */
    private fun setKeepScreenOn() {
        val value = VelmerioApplication.appDatabase.keepScreenOnStateDao().getKeepScreenOnState()
        if (value != null) {
            if (value.isKeepScreenOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * Wires the view model's speech and command streams and the status LiveData to this activity.
     * onDestroy undoes each binding, except the snapshotFlow collector, which lifecycleScope ends.
     */
    private fun initObserve() {
        runningViewModel.speech.bind(this) { speech ->
            val isCurrent = speech === runningViewModel.latestSpeech
            // A countdown phrase is played only while counting down, while the session can still
            // start, and only if no newer phrase has replaced it. Superseded phrases are logged
            // but never spoken.
            val shouldPlay = runningViewModel.countingDown.value == true &&
                sport.canStartRun() && isCurrent
            workout.voiceLog?.record(
                "event=countdown_dispatch allowed=$shouldPlay superseded=${!isCurrent} " +
                    "countingDown=${runningViewModel.countingDown.value == true} " +
                    "phase=${sport.phase} chars=${speech.text.length}"
            )
            if (shouldPlay) {
                // The playback handle returned by the TTS queue is stored on the speech object
                // itself.
                speech.playback = VelmerioApplication.baiduTTSManager.enqueueCountdown(
                    speech.text, speech.createdAtNanos
                )
                // 倒数开始
                sportLogI(speech.text)
            }
        }
        // 订阅数据源-action
        runningViewModel.commands.bind(this) { command ->
            if (command.action == ActionEnum.SELECT_MODE) {
                // SELECT_MODE carries the target mode. A null mode is ignored. Every other action
                // goes to handleAction.
                command.mode?.let(::onRunTypeSelect)
            } else {
                handleAction(command.action)
            }
        }
        // 订阅数据源-sportStatus
        runningViewModel.sportStatus.observeForever(sportStatusObserver)
        // 订阅数据源-liveStatus
        lifecycleScope.launch {
            // Only logs each live status change. Nothing else depends on this collector.
            snapshotFlow { runningViewModel.liveStatus.value }
                .collect {
                    LogUtils.i(logTag, "liveStatus: $it")
                }
        }
    }

    /**
     * Stored in workout and set once initSportLog creates the run log. judgeAppendTempLog checks
     * it to decide whether a message is buffered.
     */
    private var initSportLog: Boolean
        get() = workout.isInitSportLog
        set(value) { workout.isInitSportLog = value }

    private var hpSportLog: HpSportLog?
        get() = workout.hpSportLog
        set(value) { workout.hpSportLog = value }

    private val tempLogList get() = workout.tempLogList

    /**
     * Dispatches user and Flutter actions. Actions not listed here do nothing.
     */
    private fun handleAction(action: ActionEnum) {
        LogUtils.i(logTag, "runCommand: $action")
        when (action) {
            ActionEnum.START_RUN -> sportStartRun()
            ActionEnum.PAUSE_RUN -> sportPause()
            ActionEnum.RESUME_RUN -> sportResume()
            ActionEnum.STOP_RUN -> sportStopConfirm()
            ActionEnum.CHECK_STATISTICS -> startResultActivity(false)
            ActionEnum.FINISH_WHEN_COUNTDOWN -> finishWhenCountdown()
            // The pill reads "直播中" in these states, and a tap on it closes the live room.
            ActionEnum.CHANGE_LIVE_STATE -> when (runningViewModel.liveStatus.value) {
                // Any other status, including NONE and CLOSED, starts the open-live flow instead.
                RunLiveStatusEnum.CONNECTED, RunLiveStatusEnum.CONNECTION_LOST, RunLiveStatusEnum.CLOSING -> closeLive()
                else -> openLive()
            }
            ActionEnum.LIVE_SENG_MESSAGE -> {
                liveSendMsg()
            }
            ActionEnum.LIVE_SHARE -> {
                liveShare()
            }

            else -> {}
        }
    }

    // 跑步时发送消息
    private fun liveSendMsg() {
        // Messages are only sent on a connected socket. Otherwise a toast is shown and no dialog
        // opens.
        if (runningViewModel.liveStatus.value != RunLiveStatusEnum.CONNECTED) {
            Utils.toastMessage(this, "直播链接异常，请稍后重试或断开重新连接!")
        } else {
            val dialog = MyShareDialog(this)
            dialog.setTitle("发送消息")
            dialog.setOnCancelClickListener("取消") {
                dialog.dismiss()
            }
            // Empty text is rejected with a toast and the dialog stays open.
            dialog.setOnConfirmClickListener("发送") { text ->
                if (text.isEmpty()) {
                    Utils.toastMessage(this, "还没有输入评论内容哦:)")
                } else {
                    val jsonStr: String
                    // The wire format is {"msg": [userId, nickName, portraitSmall, text]}, the
                    // same four-slot layout that solveListObj reads from incoming messages.
                    val msgDataMap = HashMap<String, Any>()
                    val infoList = ArrayList<String?>()
                    infoList.add(AppConfig.USER_ID)
                    infoList.add(AppConfig.SELFINFO.nickName)
                    infoList.add(AppConfig.SELFINFO.portraitSmall)
                    infoList.add(text)
                    msgDataMap["msg"] = infoList
                    jsonStr = Gson().toJson(msgDataMap)
                    // The socket is non-null here, because CONNECTED is only set from onOpen of
                    // the client created in connectLive.
                    webSocketClient!!.send(jsonStr)
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
    }

    // 直播分享
    private fun liveShare() {
        // Shares the live room by liveId, with the user's nickname and portrait.
        ShareSDKUtils.share(this, "Live", liveId, "分享${AppConfig.SELFINFO.nickName}的跑步直播！", "快来给我加油吧！", AppConfig.SELFINFO.portraitSmall, 999)
    }

    // 验证启动参数(sport_context有则restartRun,无则startRun)
    private fun readRunDataFromRoom() {
        // Runs only in the NEW phase. It first shows the mode from the intent extra, then replaces
        // it with the stored mode if a record is restored.
        initialRunMode = intent.getStringExtra("runMode") ?: "Default"
        initRunModeDate()
        // 读取sportContext
        var restored = RunRecordStore.readRoom(VelmerioApplication.appDatabase, AppConfig.USER_ID)
        // If Room holds a sport context that RunRecordStore cannot restore, the activity closes
        // and sends the user back to the home page to deal with it.
        if (restored == null && sportContextDao.getSportContextValue() != null) {
            Utils.toastMessageLong(this, "请先回到首页处理未完成运动记录")
            finish()
            return
        }
        if (restored != null) {
            // 有残留未上传运动，对照当前版本流文件和调试日志恢复最近坐标点。
            val startTimeSeconds = restored.startTime.millis / 1000
            // The stream file and the debug log are located from the run's start time in seconds,
            // the same key initRunInstantDataListWriter and HpSportLog use.
            val jsonFile = File(RunInstantDataListWriter.fromStartTimeGetJsonFilePath(startTimeSeconds.toInt()))
            val debugLog = File(jsonFile.parentFile, "$startTimeSeconds-HuiPaoSportLog.txt")
            // RecoveryClock derives a boundary position from the newest data in the stream file,
            // debug log and record. When one is found, it is appended and saved so the restored
            // clock starts from it.
            val boundary = RecoveryClock.boundary(restored, RecoveryClock.latest(jsonFile, debugLog, restored))
            if (boundary != null) {
                restored.addPosition(boundary)
                // If saving the boundary fails, the record is re-read from Room without it. If
                // even that read fails, the activity finishes.
                try {
                    RunRecordStore.saveRoom(
                        VelmerioApplication.appDatabase,
                        restored,
                        gson.fromJson(boundary.useGsonToJson(), PositionEntity::class.java)
                    )
                } catch (e: RuntimeException) {
                    sportLogE("恢复计时边界写入失败：$e")
                    // The run block ends the whole function, so a null re-read never reaches
                    // sportRestart.
                    restored = RunRecordStore.readRoom(VelmerioApplication.appDatabase, AppConfig.USER_ID) ?: run {
                        finish()
                        return
                    }
                }
            }
            // The restored record's mode replaces the intent's mode, and the mode label is
            // refreshed to match.
            initialRunMode = restored.runMode
            initRunModeDate()
            // 移动缓存的坐标到正式点列。
            runningViewModel.allHistoryPositions.addAll(restored.allPositions ?: emptyList())
            // The last stored position becomes the current position shown on screen. An empty list
            // leaves it null.
            runningViewModel.newPosition.value = restored.allPositions?.lastOrNull()
            // Auto-pause and the distance reminder are recomputed from current user settings
            // rather than taken from the stored record.
            restored.controlSettings.setAutoPause(legacyAutoPause(restored))
            restored.controlSettings.setDistanceRemindInterval(AppConfig.SELFINFO.audioInterval)
            // Rope skipping shows its metrics immediately from the last position and kilometer
            // fragments, instead of waiting for the next position callback.
            if (restored.isRopeSkipping) {
                runningViewModel.newPosition.value?.let { position ->
                    runningViewModel.ropeMetrics.value = RopeDisplayMetrics.from(
                        position,
                        restored.kilometerFragments ?: emptyList()
                    )
                }
            }
            // Hands the restored context to the session with restart semantics. The else branch
            // prepares a brand-new context.
            sportRestart(restored)
        } else {
            // 首次启动
            sportStart()
        }
    }

    /**
     * Tears down everything this instance registered: the receiver, observer, ticker, sensors,
     * command bindings, session binding, location client and notification, metronome, heart-rate
     * receiver, socket and Flutter engine. The session state in the view model is not cleared
     * here.
     */
    override fun onDestroy() {
        LogUtils.i(logTag, "onDestroy")
        workout.voiceLog?.record(
            "event=activity_detach changingConfigurations=$isChangingConfigurations " +
                "finishing=${isFinishing} phase=${sport.phase}"
        )
        unregisterReceiver(screenReceiver)
        runningViewModel.sportStatus.removeObserver(sportStatusObserver)
        sportHandler.removeCallbacks(sportRunnable)
        mSensorManager.unregisterListener(mSensorEventListener)
        runningViewModel.commands.unbind(this)
        runningViewModel.speech.unbind(this)
        sport.unbind(this)
        // Background location is disabled, and its foreground notification removed, before the
        // client is stopped and destroyed.
        mLocationClient.disableBackgroundLocation(true)
        mLocationClient.stopLocation()
        mLocationClient.onDestroy()
        notificationManager.cancel(notificationChannelId)
        runningViewModel.locationChangedListener = null
        handlerMetronome.removeCallbacks(runnableMetronome)
        // The flag guards against unregistering a receiver that was never registered.
        if (homeHeartRateReceiverTag) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(homeHeartRateReceiver)
        }
        webSocketClient?.close()
        destroyFlutter()
        super.onDestroy()
    }

    /**
     * The flag makes a second call a no-op, so onDestroy after resetRunLiveFlutterEngine does not
     * destroy the same engine twice.
     */
    fun destroyFlutter() {
        if (flutterEngine != null && !flutterDestroyed) {
            flutterDestroyed = true
            FlutterEngineCache.getInstance().apply {
                // The cache entry is removed only when it still holds this engine, so an engine
                // cached under the same id by another instance stays.
                if (get(FlutterEngineId.LIVE.engineId) == flutterEngine) {
                    remove(FlutterEngineId.LIVE.engineId)
                }
            }
            flutterEngine!!.destroy()
        }
    }

    /**
     * Session callbacks. Each one updates view-model state, speech, the live plugin or Room.
     */
    private val runEventHandler = object : RunEventHandler {
        // 倒计时开始时被回调
        override fun onCountDown(countDownSeconds: Int, task: Task?) {
            LogUtils.i(logTag, "RunEventHandler onCountDown countDownSeconds:$countDownSeconds --task:$task")
            // The view model runs the visible countdown. The countdown speech then reaches
            // initObserve through the speech stream.
            runningViewModel.beginCountdown(countDownSeconds)
        }

        // 运动状态变化时被回调
        override fun onStatusChanged(currentTime: DateTime?, oldStatus: Int, newStatus: Int) {
            LogUtils.i(logTag, "RunEventHandler onStatusChanged currentTime:$currentTime --oldStatus:$oldStatus --newStatus:$newStatus --runMode:${sportContext?.runMode}")
            // The interval since the last update is credited according to the old status, so time
            // spent paused is not added to run time.
            workout.updateClock(WorkoutClock.isPaused(oldStatus))
            // Entering a paused status from an active one resets the pause clock and stamps the
            // pause start. Any non-paused status clears the stamp.
            if (WorkoutClock.isPaused(newStatus) && !WorkoutClock.isPaused(oldStatus)) {
                workout.resetPauseClock()
                workout.pausedAt = System.currentTimeMillis()
            } else if (!WorkoutClock.isPaused(newStatus)) {
                workout.pausedAt = null
            }
            runningViewModel.runTime.value = runTime
            runningViewModel.pauseTime.value = pauseTime
            // Run and pause times are published before the status, so observers of the status see
            // up-to-date times.
            runningViewModel.sportStatus.value = newStatus
            runInfoPlugin.sendSportData(SportDataType.onSportStatusChanged, newStatus, workout.liveClock())
        }

        // 有新坐标时被回调
        override fun onNewPosition(position: Position?) {
            // Every position is saved to Room before the UI is updated, so a crash after this
            // point still leaves the point recoverable. A null position saves nothing.
            saveRunDataToRoom(position)
            if (position != null) {
                // Positions the legacy rule marks as go-origin do not move the clock checkpoint.
                if (!LegacyStartPosition.isGoOrigin(position)) {
                    workout.checkpointClock(position.time)
                }
                runningViewModel.runTime.value = runTime
                sportContext?.takeIf { it.isRopeSkipping }?.let { context ->
                    runningViewModel.ropeMetrics.value = RopeDisplayMetrics.from(
                        position,
                        context.kilometerFragments ?: emptyList()
                    )
                }
                runningViewModel.newPosition.value = position
                // Appended to the same list that the live plugin's getAllPositions callback
                // copies.
                runningViewModel.allHistoryPositions.add(position)
                runInfoPlugin.sendSportData(SportDataType.onNewPositionsArrived, listOf(position))
            }
        }

        // 达到公里或里程碑时被回调
        override fun onNewKilometerFragment(currentFragment: Fragment?, hint: String?, voiceNameList: List<String>?) {
            LogUtils.i(logTag, "RunEventHandler onNewKilometerFragment hint:$hint --voiceNames:${voiceNameList?.toString()}")
            // A null hint speaks nothing, because messageSpeak ignores null.
            messageSpeak(false, hint)
        }

        // Lap and marathon fragments are handled like kilometer fragments: the hint is logged and
        // spoken, and nothing else changes.
        override fun onLapFragmentGot(currentFragment: Fragment?, hint: String?, voiceNameList: List<String>?) {
            LogUtils.i(logTag, "RunEventHandler onNewKilometerFragment hint:$hint --voiceNames:${voiceNameList?.toString()}")
            messageSpeak(false, hint)
        }

        override fun onMarathonFragmentGot(fragment: Fragment?, hint: String?, voiceNameList: List<String>?) {
            LogUtils.i(logTag, "RunEventHandler onNewKilometerFragment hint:$hint --voiceNames:${voiceNameList?.toString()}")
            messageSpeak(false, hint)
        }

        // 有提醒时被回调
        override fun onNewMessage(messageLevel: Int, message: String?, voiceNames: List<String>?) {
            LogUtils.i(logTag, "RunEventHandler onNewMessage messageLevel:$messageLevel --message:$message --voiceNames:${voiceNames?.toString()}")
            // The legacy GPS rule rewrites or suppresses the message depending on the run mode.
            messageSpeak(false, message?.let { LegacyRunMessages.gps(it, sportContext?.runMode) })
        }

        // 自动暂停时被回调
        override fun onAutoPaused(currentSegment: DraftSegment?) {
            // The speed wording is used only when the last position had good GPS and this tick had
            // a fix. Otherwise the cadence wording is used, as for indoor runs or a tick with no
            // location.
            messageSpeak(false, if (lastPositionIsOutdoor() && tickHadGps) "速度降低自动暂停了" else "步频降低自动暂停了")
        }

        // 自动暂停结束时被回调
        override fun onAutoPauseResumed(currentSegment: DraftSegment?) {
            messageSpeak(false, if (lastPositionIsOutdoor() && tickHadGps) "速度提高自动暂停取消" else "步频提高自动暂停取消")
        }
    }
    /**
     * Task callbacks. They keep the view model's task, section index and completion rate in step
     * with the task processor.
     */
    private val taskEventHandler = object : TaskProcessor.TaskEventHandler {
        // 任务开始时被回调
        override fun onTaskStart(currentTime: DateTime?, currentTask: Task?, hint: String?) {
            runningViewModel.refreshTask(currentTask)
            LogUtils.i(logTag, "TaskEventHandler onTaskStart hint: $hint")
            messageSpeak(false, hint)
        }

        override fun onTaskFinish(currentTime: DateTime?, currentTask: Task?, hint: String?) {
            runningViewModel.refreshTask(currentTask)
            onTaskFinished(currentTask, hint, true)
        }

        // Shared by the engine callback and by sportStartRun. Only calls coming from the engine
        // may pause the run.
        fun onTaskFinished(currentTask: Task?, hint: String?, fromEngine: Boolean) {
            LogUtils.i(logTag, "TaskEventHandler onTaskFinish hint: $hint fromEngine: $fromEngine")
            messageSpeak(false, hint)
            // Pauses only for task types that the legacy rule marks as pausing on finish. A task
            // that is already complete at start, reported with fromEngine false, just speaks its
            // hint.
            if (fromEngine &&
                currentTask != null &&
                LegacyRunMessages.pausesOnTaskFinish(currentTask.taskType, currentTask.isSpecial)
            ) {
                sportLogI("特定成绩跑自动暂停了")
                runningViewModel.sendAction(ActionEnum.PAUSE_RUN)
            }
            if (currentTask != null) {
                // The index is set one past the last section. With 4 sections, the display shows
                // 5.
                runningViewModel.sectionIndex.value = currentTask.sections.size + 1
                LogUtils.i(
                    logTag,
                    "TaskEventHandler onTaskFinish sectionIndex: " +
                        "${runningViewModel.sectionIndex.value}"
                )
            }
        }

        override fun onTaskSectionStart(currentTime: DateTime?, currentTask: Task?, sectionIndex: Int, section: Section?, hint: String?) {
            LogUtils.i(logTag, "TaskEventHandler onTaskSectionStart currentTime:$currentTime \nhint:$hint \nsectionIndex:$sectionIndex")
            runningViewModel.refreshTask(currentTask)
            // The engine's index is zero-based and the view model's is one-based, so index 0 is
            // shown as section 1.
            this@RunningComposeActivity.runningViewModel.sectionIndex.value = sectionIndex + 1
            messageSpeak(false, hint)
        }

        override fun onTaskSectionContinue(currentTime: DateTime?, currentTask: Task?, sectionIndex: Int, section: Section?, hint: String?) {
            LogUtils.i(logTag, "TaskEventHandler onTaskSectionContinue currentTime:$currentTime \nhint:$hint \nsectionIndex:$sectionIndex")
            runningViewModel.refreshTask(currentTask)
            this@RunningComposeActivity.runningViewModel.sectionIndex.value = sectionIndex + 1
            messageSpeak(false, hint)
        }

        override fun onTaskSectionFinish(currentTime: DateTime?, currentTask: Task?, sectionIndex: Int, section: Section?, hint: String?) {
            LogUtils.i(logTag, "TaskEventHandler onTaskSectionFinish currentTime:$currentTime \nhint:$hint \nsectionIndex:$sectionIndex")
            runningViewModel.refreshTask(currentTask)
            if (currentTask != null) {
                // The completion rate is only updated when a task is present. A null task leaves
                // the previous rate shown.
                runningViewModel.taskCompletionRate.value = currentTask.completionRate
            }
            messageSpeak(false, hint)
        }

        override fun onTaskBeginningCountDown(currentTime: DateTime?, currentTask: Task?, countDownSeconds: Int, hint: String?) {
            LogUtils.i(logTag, "TaskEventHandler onTaskBeginningCountDown currentTime:$currentTime \ncountDownSeconds:$countDownSeconds \nhint:$hint")
            // Task countdowns use the same view-model countdown as the run start.
            runningViewModel.beginCountdown(countDownSeconds)
            if (hint != null) this@RunningComposeActivity.sportLogI(hint)
        }

        override fun onAchievementProgressInfo(currentTime: DateTime?, currentTask: Task?, progressInfo: String?) {
            // A null progress string leaves the previous text shown.
            progressInfo?.apply {
                this@RunningComposeActivity.runningViewModel.achievementProgressInfo.value = progressInfo
            }
        }

        override fun onTaskCompletionRateChanged(currentTime: DateTime?, currentTask: Task?, currentSection: Section?) {
            LogUtils.i(logTag, "TaskEventHandler onTaskCompletionRateChanged")
            runningViewModel.refreshTask(currentTask)
            if (currentTask != null) {
                runningViewModel.taskCompletionRate.value = currentTask.completionRate
            }
        }

        override fun onTaskHintVoice(currentTime: DateTime?, voiceNames: MutableList<String>?) {
            // Only logged. Task voice names are not played here.
            LogUtils.i(logTag, "TaskEventHandler onTaskHintVoice currentTime:$currentTime --voiceNames:$voiceNames")
        }
    }
    /**
     * Ensures the Room failure toast appears at most once per activity instance, however many
     * points fail.
     */
    private var roomSaveFailureNotified = false
    /**
     * Collects per-point Room write durations. addRunRecord logs the summary when the run ends.
     */
    private val pointWriteTiming = SaveTimingStats("新版每点Room写入")
    // 初始化自定义logger输出
    private val sportLibLogger = object : Logger {
        // Every method forwards to the sportLog function of the same level. Null messages or
        // formats are dropped. Format variants run String.format with the default locale first,
        // and the T variants prefix the message as tag: message.
        override fun err(message: String?) {
            message?.let {
                sportLogE(it)
            }
        }

        override fun err(format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogE(message)
            }
        }

        override fun warn(message: String?) {
            message?.let {
                sportLogW(it)
            }
        }

        override fun warn(format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogW(message)
            }
        }

        override fun info(message: String?) {
            message?.let {
                sportLogI(it)
            }
        }

        override fun info(format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogI(message)
            }
        }

        override fun verbose(message: String?) {
            message?.let {
                sportLogV(it)
            }
        }

        override fun verbose(format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogV(message)
            }
        }

        override fun debug(message: String?) {
            message?.let {
                sportLogD(it)
            }
        }

        override fun debug(format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogD(message)
            }
        }

        override fun errT(tag: String?, message: String?) {
            message?.let {
                sportLogE("$tag: $it")
            }
        }

        override fun errT(tag: String?, format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogE("$tag: $message")
            }
        }

        override fun warnT(tag: String?, message: String?) {
            message?.let {
                sportLogW("$tag: $it")
            }
        }

        override fun warnT(tag: String?, format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogW("$tag: $message")
            }
        }

        override fun infoT(tag: String?, message: String?) {
            message?.let {
                sportLogI("$tag: $it")
            }
        }

        override fun infoT(tag: String?, format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogI("$tag: $message")
            }
        }

        override fun verboseT(tag: String?, message: String?) {
            message?.let {
                sportLogV("$tag: $it")
            }
        }

        override fun verboseT(tag: String?, format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogV("$tag: $message")
            }
        }

        override fun debugT(tag: String?, message: String?) {
            message?.let {
                sportLogD("$tag: $it")
            }
        }

        override fun debugT(tag: String?, format: String?, vararg args: Any?) {
            format?.let {
                val message = String.format(it, *args)
                sportLogD("$tag: $message")
            }
        }
    }

    /**
     * isFinish is true when the run has ended and false when viewing statistics mid-run. A run
     * with no valid record opens nothing, and only the mid-run view shows a toast.
     */
    private fun startResultActivity(isFinish: Boolean) {
        val context = sportContext
        if (context != null) {
            // A mid-run check that is not rope skipping needs more than 10.0 of whole distance.
            // For example, 8.0 shows the continue-running toast. Finished runs and rope skipping
            // use RunRecordStore.hasRecord instead.
            val hasValidRecord = if (!isFinish && !context.isRopeSkipping) {
                context.wholeDistance > 10.0
            } else {
                RunRecordStore.hasRecord(context)
            }
            if (hasValidRecord) {
                // The session snapshot is converted to the app's Run model through JSON and passed
                // to the result page via CurrentBeanUtils, not through the intent.
                val jsonObj = sport.snapshotRun().useGsonToJson()
                val runEntity = gson.fromJson(jsonObj, com.velmerio.keeprunning.runModel.Run::class.java)
                val intent = Intent(this@RunningComposeActivity, ResultActivity::class.java)
                CurrentBeanUtils.currentRun = runEntity
                intent.putExtra("IsFinish", isFinish)
                intent.putExtra("RunStartTime", runEntity.startTime.toLong())
                intent.putExtra(AppConfig.ACTION_KEY, "RunDetail")
                intent.putExtras(intent)
                // The result page is started only if the intent resolves to an activity.
                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent)
                }
            } else if (!isFinish) {
                Utils.toastMessage(this, "无有效记录，请继续跑步")
            }
        } else if (!isFinish) {
            Utils.toastMessage(this, "无有效记录，请继续跑步")
        }
    }

    // 开启直播
    private fun openLive() {
        // The status becomes CONNECTING while the dialog is open, and Cancel resets it to NONE.
        runningViewModel.liveStatus.value = RunLiveStatusEnum.CONNECTING
        BaseBottomDialog.Builder(this).setTitle(
            "是否开启直播？", Color.parseColor("#666666")
        ).setBottomTitle(
            "取消", Color.parseColor("#3A8AFF")
        ) {
            runningViewModel.liveStatus.value = RunLiveStatusEnum.NONE
        }.addOption(
            "确定", Color.RED
        ) {
            // The live room is created and its socket connected, then the live page opens.
            requestLiveId()
            // The live page opens immediately, while the room request is still in flight. Later
            // status changes arrive from requestLiveId and the socket callbacks.
            flutterLiveActivityResultLauncher.launch(
                generateDiyFlutterActivity(this, FlutterEngineId.LIVE, LiveFlutterActivity::class.java)
            )
            // Tells the Flutter side that the native UI has loaded, using the plugin attached to
            // the current engine.
            nativeLifecyclePlugin.onUILoaded()
        }.create().show()
    }

    // 关闭直播
    private fun closeLive() {
        // The previous status is remembered so Cancel can restore it. The status shows CLOSING
        // while the dialog is open.
        LogUtils.i(logTag, "closeLive isClosed: ${webSocketClient?.isClosed} isOpen: ${webSocketClient?.isOpen}")
        val oldLiveStatus = runningViewModel.liveStatus.value
        runningViewModel.liveStatus.value = RunLiveStatusEnum.CLOSING
        BaseBottomDialog.Builder(this).setTitle(
            "是否关闭直播？", Color.parseColor("#666666")
        ).setBottomTitle(
            "取消", Color.parseColor("#3A8AFF")
        ) {
            runningViewModel.liveStatus.value = oldLiveStatus
        }.addOption(
            "确定", Color.RED
        ) {
            // The closing notice is sent only over a socket that was connected. Lost or closing
            // connections are just closed.
            if (oldLiveStatus == RunLiveStatusEnum.CONNECTED) {
                val jsonStr: String
                val msgDataMap = HashMap<String, Any>()
                val infoList = ArrayList<String?>()
                infoList.add(AppConfig.USER_ID)
                infoList.add(AppConfig.SELFINFO.nickName)
                infoList.add(AppConfig.SELFINFO.portraitSmall)
                infoList.add("直播已经关闭")
                // Uses the same four-slot array as chat messages, with a fixed closing text under
                // the closed key.
                msgDataMap["closed"] = infoList
                jsonStr = Gson().toJson(msgDataMap)
                webSocketClient?.send(jsonStr)
            }
            // Closing the socket triggers onClose, which sets CLOSED for code 1000 or
            // CONNECTION_LOST otherwise. removeLive then tells the server to drop the room.
            webSocketClient?.close()
            removeLive()
        }.create().show()
    }

    /**
     * Holds at most one client. Each connectLive call replaces the reference, and onDestroy closes
     * whichever client is current.
     */
    private var webSocketClient: WebSocketClient? = null
    /**
     * Asks the server for a new live room. Only a successful response with success true connects
     * the socket.
     */
    private fun requestLiveId() {
        //请求体
        val requestParams = Utils.getBaseParams()
        LogUtils.i(logTag, "requestLiveId requestParams: $requestParams")
        FormRequest(
            Request.Method.POST, "${ServerUrl.BASE_URL}/websocket/createUserLive", requestParams, { response: ResponseData ->
                LogUtils.i(logTag, "requestLiveId response:$response")
                try {
                    // A non-successful response, success false, or a JSON parse error all fall
                    // through to the NONE status below.
                    if (response.isSuccessful) {
                        val result = JSONObject(response.responseBody)
                        if (result.optBoolean("success")) {
                            liveId = result.optString("value")
                            connectLive(liveId)
                            // Returning here skips the reset to NONE, leaving the status to the
                            // socket callbacks.
                            return@FormRequest
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                runningViewModel.liveStatus.value = RunLiveStatusEnum.NONE
            }, {
                LogUtils.e(logTag, "requestLiveId error: ${it.message}")
                // A network error also returns the status to NONE, so the pill offers open-live
                // again.
                runningViewModel.liveStatus.value = RunLiveStatusEnum.NONE
            }
        )
    }

    /**
     * Builds the WebSocket URL from the user and live ids. A malformed URI leaves the status at
     * NONE and no client connected.
     */
    fun connectLive(liveId: String) {
        val urlStr = "${ServerUrl.BASE_URL_WS}/chatHandler?userId=${AppConfig.USER_ID}&liveId=$liveId&type=user"
        try {
            webSocketClient = object : WebSocketClient(URI(urlStr)) {
                override fun onOpen(handshakedata: ServerHandshake?) {
                    LogUtils.i(logTag, "WebSocketClient onOpen")
                    // On connect, the status becomes CONNECTED and every position recorded so far
                    // is replayed.
                    runningViewModel.liveStatus.value = RunLiveStatusEnum.CONNECTED
                    //先把已经有的trackPoint发给后台
                    sportContext?.let { context ->
                        for (position in context.allPositions) {
                            // Each position is sent as its own {"position": [...]} message in
                            // recorded order.
                            val map = HashMap<String, Any>()
                            map["position"] = position.toArray()
                            val jsonStr = Gson().toJson(map)
                            send(jsonStr)
                        }
                    }
                }

                override fun onMessage(message: String) {
                    LogUtils.i(logTag, "WebSocketClient onMessage message:$message")
                    // Socket messages arrive off the main thread. Parsing and list updates are
                    // posted to the UI thread, and malformed JSON is only printed.
                    this@RunningComposeActivity.runOnUiThread {
                        try {
                            solveListObj(JSONObject(message))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onClose(code: Int, reason: String, remote: Boolean) {
                    // Code 1000 is the WebSocket normal closure and maps to CLOSED. Any other code
                    // is treated as a lost connection, which still lets the pill offer to close
                    // the live room.
                    when (code) {
                        1000 -> {
                            runningViewModel.liveStatus.value = RunLiveStatusEnum.CLOSED
                        }

                        else -> {
                            runningViewModel.liveStatus.value = RunLiveStatusEnum.CONNECTION_LOST
                        }
                    }
                    LogUtils.i(logTag, "WebSocketClient onClose code:$code reason:$reason remote:$remote")
                }

                override fun onError(ex: Exception?) {
                    // Errors set CLOSED, not CONNECTION_LOST, so the pill offers to open a new
                    // live room.
                    runningViewModel.liveStatus.value = RunLiveStatusEnum.CLOSED
                    LogUtils.e(logTag, "WebSocketClient onError: ${ex?.message}")
                }
            }
            // connect() returns at once. The result arrives later through onOpen, onClose or
            // onError.
            webSocketClient!!.connect()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            LogUtils.e(logTag, "connectLive 转serverUri异常 error: ${e.message}")
            // Only the URI syntax error is caught here. Failures after connecting surface through
            // onError.
            runningViewModel.liveStatus.value = RunLiveStatusEnum.NONE
        }
    }

    /**
     * Notifies the server that the room is removed. The response is only logged, and liveId is not
     * cleared.
     */
    private fun removeLive() {
        if (liveId == "") return
        //请求体
        val requestParams = Utils.getBaseParams()
        requestParams["liveId"] = liveId
        sportLogV("removeLive-requestParams:$requestParams")
        FormRequest(
            Request.Method.POST, "${ServerUrl.BASE_URL}/websocket/removeUserLive", requestParams, { response: ResponseData ->
                sportLogI("removeLive--response:$response")
            }, {
                sportLogE("removeLive--error:" + it.message)
            }
        )
    }

    /**
     * Parses one server message. The first matching key, in the order msg, support, comein, left,
     * closed, roomClose, decides the type. Messages with none of these keys are ignored.
     */
    private fun solveListObj(msgJsonObj: JSONObject) {
        val msgBean = runningViewModel.RunLiveMsgBean()
        var key: String? = null
        when {
            msgJsonObj.has("msg") -> key = "msg"
            msgJsonObj.has("support") -> key = "support"
            msgJsonObj.has("comein") -> key = "comein"
            msgJsonObj.has("left") -> key = "left"
            msgJsonObj.has("closed") -> key = "closed"
            msgJsonObj.has("roomClose") -> key = "roomClose"
        }
        key ?: return
        // 下面处理数组格式
        val infoArray: JSONArray = msgJsonObj.opt(key) as JSONArray
        // Every recognised message is read as a four-slot array of userId, nickname, portrait URL
        // and text, the same layout this activity sends.
        msgBean.userId = infoArray[0] as String
        msgBean.nikeName = infoArray[1] as String
        msgBean.portraitUrl = infoArray[2] as String
        msgBean.message = infoArray[3] as String
        // Every parsed message is added to the list shown on screen. Closed and roomClose messages
        // are listed but not spoken.
        runningViewModel.liveMsgList.add(msgBean)
        when (key) {
            "msg" -> if (msgBean.userId != AppConfig.USER_ID) {
                messageSpeak(false, "${msgBean.nikeName}说${msgBean.message}")
            }
            "support" -> messageSpeak(false, "${msgBean.nikeName}给你点赞")
            "comein" -> messageSpeak(false, "${msgBean.nikeName}来了")
            "left" -> messageSpeak(false, "${msgBean.nikeName}走了")
        }
    }

    // 设置当前用户心率值
    private var homeHeartRateReceiverTag = false
    /**
     * Heart rate from the app's local broadcast. Zero or negative values are logged but leave the
     * last good value in place.
     */
    private val homeHeartRateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val heartRate = intent.getIntExtra("HeartRateBroadcast_Value", 0)
            if (heartRate > 0) currentHeartRate = heartRate
            sportLogD("homeHeartRateReceiver--heartRateValue:$heartRate")
        }
    }

    // 传感器管理
    private fun initSensor() {
        // 加速度传感器（计步）
        val countStepSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // The accelerometer is sampled at the fastest rate because raw samples feed the step
        // counter. When it is missing, no steps come from the phone sensor.
        if (countStepSensor != null) {
            // 注册监听器
            mSensorManager.registerListener(mSensorEventListener, countStepSensor, SensorManager.SENSOR_DELAY_FASTEST)
        } else {
            LogUtils.i("加速度传感器不可用")
        }

        // 气压传感器（海拔）
        val barometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
        // The barometer runs at normal rate and only drives the pressure-based altitude.
        if (barometerSensor != null) {
            // 注册监听器
            mSensorManager.registerListener(mSensorEventListener, barometerSensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else {
            LogUtils.i("气压传感器不可用")
        }

        // Starts the workout's own sensor handling, alongside the listener registrations above.
        workout.attachSensors()
        // 注册接收心率广播
        if (!homeHeartRateReceiverTag) {
            // Registered once per activity. The flag prevents a double registration and tells
            // onDestroy to unregister.
            val intentFilter = IntentFilter("com.velmerio.keeprunning.heartRateBroadcast")
            LocalBroadcastManager.getInstance(this).registerReceiver(homeHeartRateReceiver, intentFilter)
            homeHeartRateReceiverTag = true
        }
    }

    /**
     * Handles both registered sensors. Accuracy changes are ignored.
     */
    private val mSensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                // Samples are only queued with a wall-clock timestamp. The step counter in workout
                // does the counting.
                Sensor.TYPE_ACCELEROMETER -> {
                    // 将原始加速度存入列表等待计算
                    runCalcStepSolveContainer.addAccelerometerCalcBean(
                        AccelerometerCalcBean(System.currentTimeMillis(), event.values[0], event.values[1], event.values[2])
                    )
                }

                Sensor.TYPE_PRESSURE -> {
                    val pressure = event.values[0]
                    //格式化气压的数据
                    val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
                    df.roundingMode
                    val valueDouble = pressure.toDouble()
                    // Altitude comes from the ratio of the rounded pressure to 1013.25. At exactly
                    // 1013.25 the ratio is 1, the power is 1, and the altitude is 0. Lower
                    // pressure gives a positive value.
                    val pressureValueDouble = df.format(valueDouble).toDouble()
                    // 计算海拔
                    currentAltitude = 44330000 * (1 - (pressureValueDouble / 1013.25).pow(0.00019029495718363463))
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    /**
     * 定位变化回调
     * @param aMapLocation 定位信息
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // Every callback, including null ones and failed fixes, counts toward the GPS-loss prompt,
        // together with the current step count.
        gpsLossPrompt.onLocationCallback(currentSteps)
        if (aMapLocation != null) {
            // 获取当前国家
            val country = aMapLocation.country
            // Country and city are taken even from fixes that fail the error check below. Blank
            // values are skipped.
            if (!country.isNullOrEmpty() && country.trim().isNotEmpty()) {
                runningViewModel.locationCountry.value = country
            }
            // 获取当前城市
            val city = aMapLocation.city
            // Only the first non-blank city is kept. It becomes the run's city at upload.
            if (startRunCity == null && !city.isNullOrEmpty() && city.trim().isNotEmpty()) {
                startRunCity = city
            }
            // A non-zero error code or a 0,0 coordinate ends handling here, so such fixes reach
            // neither the stored user location nor the map.
            if (aMapLocation.errorCode != 0 || (aMapLocation.latitude == 0.0 && aMapLocation.longitude == 0.0)) {
                return
            }
            // A good fix is the user's current location (HPDeviceCommunicateUtil fetches the watch's weather for it).
            VelmerioApplication.appDatabase.userLocationDao().deleteLocation()
            // The stored location is deleted before the new one is saved.
            VelmerioApplication.appDatabase.userLocationDao().saveUserLocation(UserLocation(aMapLocation.time, aMapLocation.longitude, aMapLocation.latitude,
                aMapLocation.address, aMapLocation.country, aMapLocation.province, aMapLocation.city, aMapLocation.aoiName, aMapLocation.description))
            // Only fixes whose locationType is 1 become the sample consumed by the next tick.
            // Other good fixes still move the map.
            if (aMapLocation.locationType == 1) {
                currentLocation = aMapLocation
            }
            // 获取Amap坐标点
            val locationSource = Location(aMapLocation.provider)
            locationSource.latitude = aMapLocation.latitude
            locationSource.longitude = aMapLocation.longitude
            locationSource.accuracy = aMapLocation.accuracy
            locationSource.bearing = aMapLocation.bearing
            // Builds a platform Location for the map layer and any registered listener.
            runningViewModel.mapLocation.value = locationSource
            runningViewModel.locationChangedListener?.onLocationChanged(locationSource)
        }
    }

    /**
     * Configures continuous, uncached positioning at a one-second interval, matching the ticker
     * period, with sensors enabled.
     */
    private fun initLocationSetting() {
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors)
        //是否使用缓存定位，默认为true
        mLocationOption.setLocationCacheEnable(false)
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false)
        //设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
        mLocationOption.setGpsFirst(false)
        //设置返回精确的定位结果，默认为false，只有在单次定位时生效
        mLocationOption.setOnceLocationLatest(true)
        mLocationOption.setSensorEnable(true)
        //指定定位间隔
        mLocationOption.setInterval(1000L)
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient.stopLocation()
        // Stopping first turns a second call into a restart instead of a second concurrent
        // request.
        mLocationClient.startLocation()
        // Background location runs under the foreground notification built below, which has the
        // same id that onDestroy cancels.
        mLocationClient.enableBackgroundLocation(notificationChannelId, buildNotification())
        // The listener is set after startLocation, so it receives callbacks delivered from then
        // on.
        mLocationClient.setLocationListener(this)
    }

    // 开始运动
    private fun sportStart() {
        // Starts a new session: the control settings come from the user's profile, an optional
        // task comes from the intent extras, and the context is then prepared without restart
        // semantics.
        val controlSettings = ControlSettings()
        configControlSettings(controlSettings)

        // The context is assigned through the delegating property, so it is stored in workout
        // before prepare() is called.
        sportContext = SportContextEntity()
        sportContext!!.init(initialRunMode, controlSettings)
        sportContext!!.userId = AppConfig.USER_ID.toLong()
        // The task arrives as JSON in the intent. Its distance style overrides the profile's when
        // the style is non-empty.
        intent.getStringExtra("task")?.let {
            val runTask = gson.fromJson(it, Task::class.java)
            runningViewModel.task.value = runTask
            // Auto-pause is recomputed after the task is attached, because legacyAutoPause turns
            // it off for outdoor task runs.
            if (!runTask.distanceStyle.isNullOrEmpty()) {
                sportContext!!.controlSettings.distanceStyle = runTask.distanceStyle!!
            }
            sportContext!!.task = runTask
            // 在设置赋值任务之后赋值自动暂停
            sportContext!!.controlSettings.setAutoPause(legacyAutoPause(this.sportContext))
        }
        val currentTime = System.currentTimeMillis()
        val currentDateTime = JdTimeUtil.fromMilliSeconds(currentTime, 8)
        LogUtils.i(logTag, "sportStart currentTime:$currentDateTime")
        // 组装运动数据并调用prepare()
        sport.prepare(sportContext!!, currentDateTime, false)
        // Operation 1 marks the start in the stream. Pause writes 2, resume 3, stop 4, and restore
        // 5.
        addOperationDataRecord(currentTime, 1)
    }

    // 恢复运动
    private fun sportRestart(sport: SportContextEntity) {
        // The parameter is the restored context and shadows the sport property, so the session is
        // reached as this.sport below.
        sportContext = sport
        // Run time comes from the last position's time, or from wholeTimeInSeconds if there are no
        // positions. Whole time is the larger of run time and the last position's whole time. For
        // example, 300 and 360 give a run time of 300 and a whole time of 360.
        val lastPointTime = sportContext?.allPositions?.lastOrNull()?.time ?: sportContext!!.wholeTimeInSeconds
        runTime = lastPointTime.toInt()
        wholeRunTime = maxOf(
            runTime,
            sportContext?.allPositions?.lastOrNull()?.wholeTime?.toInt() ?: runTime
        )
        runningViewModel.runTime.value = runTime
        val currentTime = System.currentTimeMillis()
        val currentDateTime = JdTimeUtil.fromMilliSeconds(currentTime, 8)
        LogUtils.i(logTag, "sportRestartRun currentTime:$currentDateTime")
        // Rebinds the voice log to the restored run's start time, so its entries file under the
        // same run.
        workout.voiceLog?.bindRun(JdTimeUtil.getSeconds(sport.startTime).toLong())
        workout.voiceLog?.record("event=run_restore")
        // 组装运动数据并调用prepare()
        this.sport.prepare(sport, currentDateTime, true)
        // 如果是任务，需要设置正在运行的任务
        runningViewModel.task.value = sport.task
        // The restore is written to the stream as operation 5. The stream stays buffered until a
        // writer exists.
        addOperationDataRecord(currentTime, 5)
    }

    // 开始跑步
    private fun sportStartRun() {
        // Ignored unless the session is in a state that can start. This also guards repeated taps
        // and late countdown ends.
        if (!sport.canStartRun()) return
        // A restored or prepared context's start time wins. The current time is only a fallback.
        var startTime = JdTimeUtil.fromMilliSeconds(System.currentTimeMillis(), 8)
        sportContext?.let {
            startTime = it.startTime ?: startTime
        }
        LogUtils.i(logTag, "sportStartRun runStartTime:$startTime")
        // 初始化运动日志和流输出
        initSportLog(JdTimeUtil.getSeconds(startTime).toInt().toLong())
        // The log and stream writer are created before startRun, so buffered lines and the
        // session's start callbacks land in the run's files. Both helpers return early if they
        // already exist.
        initRunInstantDataListWriter(startTime)
        // A refused start leaves the UI untouched, with the countdown still showing and the
        // controls not ready.
        if (!sport.startRun(startTime)) {
            return
        }
        // The order here is significant: countdown UI off, controls shown, clock started, pause
        // pager reset, then the ticker attached, so the first tick measures from a started clock.
        runningViewModel.cancelCountdown()
        runningViewModel.controlsReady.value = true
        workout.startClock()
        lifecycleScope.launch {
            // Scrolling the pager is a suspend call, so it runs in lifecycleScope.
            runningViewModel.pauseControlPagerState.scrollToPage(0, 0f)
        }
        attachSportTicker()
        //  记录sport的信息
        runInstantDataContainer.getBatteryAndMemoryAndSaveToLog(this, hpSportLog)
        // 任务已完成时仅提示，不自动暂停
        sportContext!!.task?.let { task ->
            if (task.completionRate == 1.0) {
                // A task that is already fully complete at start is announced as finished with
                // fromEngine false, so it does not trigger the automatic pause.
                runningViewModel.refreshTask(task)
                taskEventHandler.onTaskFinished(task, "总任务已完成，您可以继续运动或点击结束！", false)
            }
        }
    }

    // 暂停运动
    private fun sportPause() {
        // The speech and the operation record follow only if the session accepts the pause.
        val currentTime = System.currentTimeMillis()
        val currentDateTime = JdTimeUtil.fromMilliSeconds(currentTime, 8)
        LogUtils.i(logTag, "sportPause currentTime:$currentDateTime")
        if (!sport.pause(currentDateTime)) return
        messageSpeak(false, "运动暂停")
        addOperationDataRecord(currentTime, 2)
    }

    // 继续运动
    private fun sportResume() {
        // Checked first, so a refused resume does not reload settings or change auto-pause.
        if (!sport.canResume()) return
        // The metronome setting is reloaded before resuming, so the RESUMING status observer plays
        // with the latest setting.
        runningViewModel.metronomeSetting = VelmerioApplication.appDatabase.metronomeSettingDao().getMetronomeSettingValue(AppConfig.USER_ID)
        val currentTime = System.currentTimeMillis()
        val currentDateTime = JdTimeUtil.fromMilliSeconds(currentTime, 8)
        LogUtils.i(logTag, "sportResume currentTime:$currentDateTime")
        // Auto-pause and the distance reminder are re-applied before resume, in case the user
        // changed them while paused.
        this.sportContext!!.controlSettings.setAutoPause(legacyAutoPause(this.sportContext))
        this.sportContext!!.controlSettings.setDistanceRemindInterval(AppConfig.SELFINFO.audioInterval)
        // 组装运动数据并调用resume()
        if (!sport.resume(currentDateTime)) return
        messageSpeak(false, "运动继续")
        addOperationDataRecord(currentTime, 3)
    }

    // 结束运动
    private fun sportStop(isInLive: Boolean = false) {
        // isInLive is true when the stop was confirmed on the Flutter live screen. In that case
        // this activity is left open for the live result callback.
        val currentTime = System.currentTimeMillis()
        val RunStopTime = JdTimeUtil.fromMilliSeconds(currentTime, 8)
        LogUtils.i(logTag, "sportStop currentTime:$RunStopTime")
        // Nothing is torn down if the session refuses to stop.
        if (!sport.stop(RunStopTime)) return
        runningViewModel.controlsReady.value = false
        addOperationDataRecord(currentTime, 4)
        VelmerioApplication.baiduTTSManager.stop()
        // Ticker, metronome, sensors and stream writer are stopped before the record check. Both
        // outcomes below therefore end with no more samples being produced.
        sportHandler.removeCallbacks(sportRunnable)
        handlerMetronome.removeCallbacks(runnableMetronome)
        // 注销传感器监听
        mSensorManager.unregisterListener(mSensorEventListener)
        workout.stopSensors()
        // 关闭日志流
        runInstantDataContainer.getBatteryAndMemoryAndSaveToLog(this, hpSportLog)
        // Closing the writer fires its completion callback, which stores the file as a
        // RunInstantDataRecord.
        workout.closeWriter()
        // 上传运动数据
        if (!RunRecordStore.hasRecord(sportContext)) {
            LogUtils.i(logTag, "sportStop 没有有效运动记录，无需上传")
            deleteRunDataFromRoom()
            // A run with no valid record is deleted from Room and, outside live, the screen closes
            // without a result page.
            if (!isInLive) finish()
        } else {
            stopHintAndUploadRunData(sportContext, RunStopTime, isInLive)
        }
    }

    // 倒计时中，取消运动
    private fun finishWhenCountdown() {
        // Only a countdown the session agrees to cancel closes the screen. Otherwise the tap is
        // ignored.
        if (!sport.cancelCountdown()) return
        runningViewModel.cancelCountdown()
        LogUtils.i(logTag, "finishWhenCountdown")
        workout.voiceLog?.record("event=countdown_cancelled_by_user")
        VelmerioApplication.baiduTTSManager.stop()
        runInstantDataContainer.getBatteryAndMemoryAndSaveToLog(this, hpSportLog)
        // Workout resources are closed before finishing, because no run was started to persist.
        workout.close()
        finish()
    }

    // 停止运动提醒和上传运动数据
    private fun stopHintAndUploadRunData(
        runSport: SportContextEntity?,
        stopDate: DateTime,
        isInLive: Boolean
    ) {
        // The context is non-null here, since sportStop only calls this after hasRecord accepted
        // it. The city is set only when one was captured during the run.
        val run = runSport!!.toRun().apply {
            userId = runSport.userId.toString()
            startRunCity?.let { city = it }
            stopTime = JdTimeUtil.getSeconds(stopDate)
            dataVersion = "Android:" + VersionUtils.getVersionName()
        }
        val jsonObj = run.useGsonToJson()
        // The session Run is converted to the app's Run model through JSON, and that model is used
        // for speech, statistics and persistence.
        val modelRun = gson.fromJson(jsonObj, com.velmerio.keeprunning.runModel.Run::class.java)
        // Flags that the recommendation data should refresh.
        AppConfig.IS_UPDATE_RECOMMEND = true
        val runType = Utils.runTypeToString(modelRun.type.toInt(), modelRun)
        // The spoken result depends on the mapped type: an unmapped type gets a generic message,
        // and run types add a stretching reminder. Both interrupt any speech in progress.
        if (runType == "其他") {
            messageSpeak(true, "恭喜您运动结束，但我没看懂您的运动模式哦。")
        } else {
            var runStopReminder = "恭喜您，${runType}结束。"
            val isRunMode = Utils.isRun(modelRun.type)
            if (isRunMode) {
                runStopReminder = "${runStopReminder}请注意跑后拉伸！"
            }
            messageSpeak(true, runStopReminder)
        }
        var indoorSum = 0.0
        var runTypesSum = 0.0
        // Only used for the log line below. Indexes 1, 3 and 7 go into indoorSum, and every index
        // goes into the total.
        for (i in 0 until modelRun.runTypes.size) {
            runTypesSum += modelRun.runTypes[i]
            if (i == 1 || i == 3 || i == 7) indoorSum += modelRun.runTypes[i]
        }
        sportLogI("OnStop-RunTypes统计-IndoorSum:$indoorSum--TotalSum:$runTypesSum")

        addRunRecord(modelRun,isInLive)
    }

    // 存入最终版run到数据库, 上传并开启结果界面, 删除暂存的sportContext数据
    private fun addRunRecord(run: com.velmerio.keeprunning.runModel.Run, isInLive: Boolean) {
        // Per-point write timings are summarised once, at the end, if any were recorded.
        if (pointWriteTiming.count > 0) {
            sportLogI(pointWriteTiming.summary())
        }
        val saveStart = System.nanoTime()
        try {
            // The run is persisted before anything else. Room data is deleted only after a
            // successful save, so a failed save keeps the raw points for a retry from the home
            // page.
            RunRecordStore.persist(Realm.getDefaultConfiguration(), run, false)
            sportLogI(
                SaveTimingStats.single(
                    "新版结束保存",
                    System.nanoTime() - saveStart,
                    RunRecordStore.lastPersistDetail() + " 点数=${runningViewModel.allHistoryPositions.size}"
                )
            )
            deleteRunDataFromRoom()
        } catch (e: RuntimeException) {
            sportLogI("addRunRecord: durable save failed: $e")
            // Returning here skips both upload and the result page. Outside live, the screen
            // closes with only the toast.
            Utils.toastMessageLong(this, "记录保存失败，原始数据已保留，请返回首页重试")
            if (!isInLive) finish()
            return
        }
        val serializeStart = System.nanoTime()
        // Upload starts only after the durable save, and the time spent on the main thread before
        // upload is logged.
        Utils.uploadPersistedRunResult(this, run, false)
        sportLogI(SaveTimingStats.single("新版上传前序列化(主线程)", System.nanoTime() - serializeStart, null))
        // Inside the live Flutter screen this activity stays open. The live result callback opens
        // the result page and finishes once the live activity returns with status STOPPED.
        if (!isInLive) {
            startResultActivity(true)
            finish()
        }
    }

    // 停止运动（弹窗确认）
    private fun sportStopConfirm() {
        // No dialog is shown before the session is ready. The wording depends on whether the run
        // has a valid record.
        if (!sport.isReady) return
        if (RunRecordStore.hasRecord(sportContext)) {
            showSportStopConfirmDialog("是否结束运动", "结束运动")
        } else {
            showSportStopConfirmDialog("没有获得有效跑步记录，是否退出", "退出运动")
        }
    }

    private fun showSportStopConfirmDialog(title: String, option: String) {
        // The dialog appears over the Flutter live screen when one is open, so the user sees it
        // where they tapped stop.
        val context = flutterLiveContextOrCurrentContext()
        BaseBottomDialog.Builder(context)
            .setTitle(title, -0x666667)
            .setBottomTitle("继续运动", -0xc57501)
            .addOption(option, Color.RED) {
                // A context other than this activity means the dialog ran on the live screen, so
                // sportStop keeps this activity open.
                sportStop(context !== this) // isInLive 表示是否在Flutter上退出
            }.create().show()
    }

    // 优先使用直播的activity
    private fun flutterLiveContextOrCurrentContext(): Activity {
        // Prefers the Flutter live activity held by the plugin, and falls back to this activity.
        LogUtils.d("直播Activity:${(runInfoPlugin.flutterActivity ?: this).equals(this)}")
        return runInfoPlugin.flutterActivity ?: this
    }

    // 打开权限提醒
    private var runSettingDone = false
    /**
     * Speaks the GPS warning first, then shows the dialog. The speech still plays when the host
     * activity is finishing and the dialog is skipped.
     */
    private fun showRunPermissionSetting() {
        messageSpeak(false, "无法获取到您的GPS数据，请查看弹窗提示，进行相应的允许后台运行等设置")
        val context = flutterLiveContextOrCurrentContext() // 优先直播的context
        // A finishing or destroyed host would reject the dialog window, so only the speech
        // happens.
        if (context.isFinishing || context.isDestroyed) return
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_run_permission_setting, null)
        val dialog = AlertDialog.Builder(context, R.style.MyDialog).setCancelable(true).setView(inflate).create()
        inflate.findViewById<TextView>(R.id.tv_run_value_close).setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_run_value_open).setOnClickListener {
            // Settings open regardless. The done flag is stored only when the dialog was still
            // showing at the time of the tap.
            startActivity(Intent(context, SettingPermissionActivity::class.java))
            if (dialog.isShowing) {
                dialog.dismiss()
                // Persisted, so onCreate of a later run reads it back and the GPS-loss prompt can
                // stand aside.
                runSettingDone = true
                SPUtils.put(this, "sp_run_setting_status", true)
            }
        }
        // Only the close button dismisses the dialog, since taps outside are disabled.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // Size and position are applied after show, so they act on the dialog's window.
        // The dialog is centred by gravity.
        dialog.window?.setGravity(Gravity.CENTER)
        // The width is three quarters of the display width, for example 810 on a 1080-wide
        // display. The height wraps the content.
        dialog.window?.setLayout(Utils.getDisplayWidth(context) * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    // 后台定位所需的前台通知
    private fun buildNotification(): Notification {
        // Tapping the notification reopens this activity class. The immutable flag is required for
        // pending intents on newer Android versions.
        val intent: PendingIntent = PendingIntent.getActivity(this, 100, Intent(this, this.javaClass), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The channel is created once on Android O and later. Later calls find it and reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel("running_notification") == null
        ) {
            val notificationChannel = NotificationChannel(
                "running_notification",
                "运动数据通知", NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.description = "跑步时展示运动数据的通知"
            notificationChannel.setSound(null, null)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.setShowBadge(true) //是否在久按icon的时候显示此通知
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // A silent, ongoing notification, as required for the background location started in
        // initLocationSetting.
        val notification: Notification = NotificationCompat.Builder(applicationContext, "running_notification")
            .setSmallIcon(R.mipmap.ic_app)
            .setContentIntent(intent)
            .setContentText("运动进行中...")
            .setSilent(true)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setWhen(System.currentTimeMillis())
            .build()
        return notification
    }

    /**
     * Builds this second's sample from the latest steps, heart rate, pressure altitude and the
     * pending GPS fix. The sample is written to the stream and then handed to the session.
     */
    private fun onNewLocationArriver() {
        if (!sport.isReady) {
            return
        }
        val runInstantData = RunInstantData().apply {
            milliSecondsFrom1970 = System.currentTimeMillis()
            currentSteps = this@RunningComposeActivity.currentSteps
            heartRate = currentHeartRate
            setAltitudeFromPressure(currentAltitude)
            // When no fix arrived since the last tick, the sample has no location and the session
            // sees a tick without GPS.
            currentLocation?.let {
                location = HpLocation().apply {
                    accuracy = it.accuracy.toDouble()
                    altitude = it.altitude
                    speed = it.speed.toDouble()
                    // AMap coordinates are converted by PathUtils.toGPSPoint before being stored
                    // in the sample.
                    PathUtils.toGPSPoint(it.latitude, it.longitude).let { gpsPoint ->
                        longitude = gpsPoint.longitude
                        latitude = gpsPoint.latitude
                    }
                }
            }
        }
        // tickHadGps records whether this tick had a fix, for the auto-pause wording. Clearing
        // currentLocation means each fix is used by at most one tick.
        tickHadGps = currentLocation != null
        currentLocation = null
        val sec = gson.toJsonTree(runInstantData).asJsonObject
        // The clock fields are added only when the context has a start time, so samples taken
        // before that carry none.
        sportContext?.startTime?.let {
            sec.addProperty("clockNet", runTime)
            sec.addProperty("clockWhole", wholeRunTime)
            sec.addProperty("clockAt", runInstantData.milliSecondsFrom1970)
            sec.addProperty("clockFor", it.millis)
        }
        val jsonstr = sec.toString()

        // The stream line is written before the session consumes the sample, so the file keeps the
        // raw input even if processing throws.
        addRunInstantDataRecord(jsonstr)
        sport.onNewLocationArrived(runInstantData)
        sportLogD("addRunInstantDataRecord-步数存储:$currentSteps")
    }

    // 操作事件的记录,开始，暂停，恢复，停止
    private fun addOperationDataRecord(time: Long, type: Int) {
        // Operation lines carry only a timestamp and an operation code.
        val runInstantData = RunInstantData().apply {
            milliSecondsFrom1970 = time
            operation = type
        }
        val jsonstr = gson.toJson(runInstantData)
        addRunInstantDataRecord(jsonstr)
    }

    // 添加数据到实时写入的JSON文件中
    private fun addRunInstantDataRecord(runInstantDataJson: String) {
        // With a writer, buffered lines are written first and then the new one, keeping
        // chronological order. Without one, the line is buffered.
        runInstantDataListWriter?.let { writer ->
            // 将之前未保存的数据统一录入
            unhandledRunInstantJsonList.forEach { line ->
                writer.append(line)
            }
            writer.append(runInstantDataJson)
            // The buffer is cleared only after all its lines and the new line were appended.
            unhandledRunInstantJsonList.clear()
        } ?: run {
            unhandledRunInstantJsonList.add(runInstantDataJson)
        }
    }

    /**
     * Observed with observeForever, which has no lifecycle of its own, so onDestroy removes it
     * explicitly.
     */
    private val sportStatusObserver = Observer<Int> { sportStatus ->
        LogUtils.i(logTag, "sportStatus: $sportStatus")
        when (sportStatus) {
            // RUNNING and RESUMING start the metronome; STOPPED, PAUSED and AUTO_PAUSED stop it. Other statuses leave it
            // as it is.
            SportStatus.RUNNING -> playOrStopMetronome("Play")
            SportStatus.STOPPED -> playOrStopMetronome("Stop")
            SportStatus.RESUMING -> playOrStopMetronome("Play")
            SportStatus.PAUSED, SportStatus.AUTO_PAUSED -> playOrStopMetronome("Stop")
        }
    }

    /**
     * Silently skips when there is no context or the position is null.
     */
    private fun saveRunDataToRoom(position: Position?) {
        val cur = sportContext ?: return
        position?.let {
            val start = System.nanoTime()
            try {
                RunRecordStore.saveRoom(
                    VelmerioApplication.appDatabase,
                    cur,
                    gson.fromJson(it.useGsonToJson(), PositionEntity::class.java)
                )
                // record() returns true when the timing stats decide a summary is due, and only
                // then is a summary logged.
                if (pointWriteTiming.record(System.nanoTime() - start)) {
                    sportLogI(pointWriteTiming.summary())
                }
            } catch (e: RuntimeException) {
                pointWriteTiming.recordFailure()
                sportLogE("saveRunDataToRoom failed: $e")
                // Failures are counted and logged every time, but the warning toast is shown only
                // once.
                if (!roomSaveFailureNotified) {
                    roomSaveFailureNotified = true
                    Utils.toastMessageLong(this, "运动缓存写入失败，结束运动前请勿退出会跑")
                }
            }
        }
    }

    /**
     * Removes the run's Room data, keyed by user id and start time. A missing context or start
     * time leaves Room untouched.
     */
    private fun deleteRunDataFromRoom() {
        val cur = sportContext ?: return
        RunRecordStore.consumeRoom(
            VelmerioApplication.appDatabase,
            cur.userId.toString(),
            (cur.startTime ?: return).millis
        )
    }

    // 语音播报
    private fun messageSpeak(isStopLastMessage: Boolean, message: String?) {
        // A null message does nothing. With isStopLastMessage, current speech is cut off before
        // the new message is spoken.
        message?.let {
            if (isStopLastMessage) {
                VelmerioApplication.baiduTTSManager.stop()
            }
            VelmerioApplication.baiduTTSManager.speak(it)
            sportLogI(it)
        }
    }

    /**
     * Only Play and Stop are recognised. Any other string only logs.
     */
    fun playOrStopMetronome(type: String) {
        LogUtils.i(logTag, "playOrStopMetronome type: $type")
        when (type) {
            "Play" -> {
                sportLogI("阿木QAQplayOrStopMetronome:Success")
                handlerMetronome.removeCallbacks(runnableMetronome)
                // Removing first guarantees a single beat loop even after repeated Play calls.
                // Posting with delay 0 plays the first beat on the next loop pass.
                handlerMetronome.postDelayed(runnableMetronome, 0)
            }
            "Stop" -> {
                sportLogD("阿木QAQplayOrStopMetronomeStop:Success")
                handlerMetronome.removeCallbacks(runnableMetronome)
            }
        }
    }

    // 计步实体类
    private val runCalcStepSolveContainer get() = workout.stepCounter

    // 初始化运动数据输出流
    private fun initRunInstantDataListWriter(startRunDateTime: DateTime) {
        // Created at most once per workout, since it is stored in workout. A restart or a repeated
        // start reuses the existing writer.
        if (runInstantDataListWriter != null) return
        val startTimeSeconds = JdTimeUtil.getSeconds(startRunDateTime).toInt()
        val filePath = RunInstantDataListWriter.fromStartTimeGetJsonFilePath(startTimeSeconds)
        // The callback logs the start time and path and stores the closed file as a record.
        runInstantDataListWriter = RunInstantDataListWriter(filePath, startTimeSeconds.toLong()) {
            LogUtils.i("RunInstantDataListWriter startTime:$startTimeSeconds path:$filePath")
            // 写完的瞬时数据文件即一条 RunInstantDataRecord，存入数据库供数据调试页列出
            VelmerioApplication.appDatabase.runInstantDataRecordDao().saveRunInstantDataRecord(
                Gson().fromJson(File(filePath).readText(), RunInstantDataRecord::class.java))
        }
    }

    // 在主界面显示运动模式
    private fun initRunModeDate() {
        // Maps the internal mode name to the display name that the Flutter mode callback maps
        // back. Any unknown name shows the automatic mode.
        runningViewModel.currentRunMode.value = when (initialRunMode) {
            RunMode.OUTDOOR.runModeName -> "室外模式"
            RunMode.INDOOR.runModeName -> "室内模式"
            RunMode.SWIM.runModeName -> "游泳模式"
            RunMode.BICYCLE.runModeName -> "自行车模式"
            RunMode.ROPE_SKIPPING.runModeName -> "跳绳模式"
            RunMode.RACE.runModeName -> "赛事模式"
            else -> "自动模式"
        }
        // Rope skipping always puts the map below the panel, overriding the launch action.
        if (runningViewModel.skippingRope) {
            runningViewModel.isMapViewTop.value = false
        }
    }

    // 运动模式切换
    private fun onRunTypeSelect(targetRunModeValue: String) {
        // Only a ready session can switch modes, and the dialog shows over the live screen when
        // one is open.
        if (!sport.isReady) return
        val currentRunMode = runningViewModel.currentRunMode.value
        val builder = AlertDialog.Builder(
            flutterLiveContextOrCurrentContext()
        ).apply {
            setTitle("当前为" + currentRunMode + "，是否切换为" + targetRunModeValue)
            setPositiveButton("确定") { _, _ ->
                val runMode = when {
                    // Only the default, indoor and outdoor choices can be applied here. Any other
                    // choice closes the dialog without switching.
                    targetRunModeValue == RunModeSelectEnum.DEFAULT.value -> RunMode.DEFAULT.runModeName
                    targetRunModeValue == RunModeSelectEnum.INDOOR.value -> RunMode.INDOOR.runModeName
                    targetRunModeValue == RunModeSelectEnum.OUTDOOR.value -> RunMode.OUTDOOR.runModeName
                    else -> return@setPositiveButton
                }
                // A switch the session refuses leaves the label, speech and Flutter side
                // unchanged.
                val currentTime = JdTimeUtil.fromMilliSeconds(System.currentTimeMillis(), 8)
                // 在已有运动中切换运动模式
                if (!sport.switchMode(runMode, currentTime)) {
                    return@setPositiveButton
                }
                // 更新主页UI
                runningViewModel.currentRunMode.value = targetRunModeValue
                // 发送语音提醒
                when {
                    targetRunModeValue == RunModeSelectEnum.DEFAULT.value -> {
                        messageSpeak(true, "切换到自动模式，自动根据GPS信号切换室内或室外跑步")
                        // 在发送语音后再通知直播
                        runInfoPlugin.sendSportData(SportDataType.onSportModeChanged, RunMode.DEFAULT.runModeName)
                    }
                    targetRunModeValue == RunModeSelectEnum.INDOOR.value -> {
                        messageSpeak(true, "切换到室内跑模式，主要依赖手机传感器记录步数，记录的数据可能不准确")
                        // 在发送语音后再通知直播
                        runInfoPlugin.sendSportData(SportDataType.onSportModeChanged, RunMode.INDOOR.runModeName)
                    }
                    targetRunModeValue == RunModeSelectEnum.OUTDOOR.value -> {
                        messageSpeak(true, "切换到室外跑模式，不再因为GPS信号弱自动切换室内跑")
                        // 在发送语音后再通知直播
                        runInfoPlugin.sendSportData(SportDataType.onSportModeChanged, RunMode.OUTDOOR.runModeName)
                    }
                }
            }.setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
        }
        // The dialog is always shown on the UI thread, because this can be reached from Flutter
        // callbacks.
        runOnUiThread {
            builder.create().show()
        }
    }

    /**
     * The voice log is rebound to the run on every call, but the run log is created only once. The
     * first creation flushes messages buffered by judgeAppendTempLog.
     */
    private fun initSportLog(startTimeStampSecs: Long) {
        workout.voiceLog?.bindRun(startTimeStampSecs)
        if (hpSportLog != null) return
        hpSportLog = HpSportLog(startTimeStampSecs)
        sportLogI("语音诊断 session=${workout.voiceLog?.sessionId}；随本场运动日志ZIP归档")
        initSportLog = true
        // 先输出暂存日志
        tempLogList.forEach {
            // Buffered messages are written at info level without the RunTime prefix, in the order
            // they were logged.
            hpSportLog!!.i(it)
        }
        tempLogList.clear()
    }

    // 开启了自动暂停时，无任务或室内模式才自动暂停
    private fun legacyAutoPause(context: SportContext?): Boolean {
        // Returns true only when auto-pause is enabled and either no task is set or the mode is
        // Indoor in any case. For example, an outdoor task run returns false, while an indoor task
        // run returns true.
        if (AppConfig.SELFINFO.isAutoPause) {
            val task = context?.task
            if (task == null || "Indoor".equals(context?.runMode, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun lastPositionIsOutdoor(): Boolean {
        // A missing last position or a missing gpsGood counts as 0.0, which means not outdoor.
        return (sportContext?.lastPosition?.gpsGood ?: 0.0) > 0.0
    }

    /**
     * Written by every tick in onNewLocationArriver and read by the auto-pause speech.
     */
    private var tickHadGps = false

    // 初始化本次运动的ControlSettings控制配置数据
    private fun configControlSettings(controlSettings: ControlSettings) {
        // Copies the user's profile settings into the new run's ControlSettings. sportStart calls
        // this before a task can override the distance style or auto-pause.
        controlSettings.distanceStyle = AppConfig.SELFINFO.distanceStyle
        controlSettings.setAutoPause(AppConfig.SELFINFO.isAutoPause)
        controlSettings.setBroadcastCadence(AppConfig.SELFINFO.isBroadcastCadence)
        controlSettings.setBroadcastAvgPace(AppConfig.SELFINFO.isBroadcastAvgPace)
        controlSettings.setDistanceRemindInterval(AppConfig.SELFINFO.audioInterval)
        controlSettings.setDefaultCountdown(AppConfig.SELFINFO.countDown)
        controlSettings.setWeight(AppConfig.SELFINFO.weight)
        controlSettings.setSex(AppConfig.SELFINFO.sex)
        controlSettings.setI1000Pace(AppConfig.SELFINFO.i1000Pace)
        controlSettings.setIPaceAttenuation(AppConfig.SELFINFO.getiPaceAttenuation())
        controlSettings.setWalkPaceMax(AppConfig.SELFINFO.walkPaceMax)
        controlSettings.setWalkPaceMin(AppConfig.SELFINFO.walkPaceMin)
        controlSettings.setRunPaceMax(AppConfig.SELFINFO.runPaceMax)
        controlSettings.setRunPaceMin(AppConfig.SELFINFO.runPaceMin)
        controlSettings.setBikePaceMax(AppConfig.SELFINFO.bikePaceMax)
        controlSettings.setBikePaceMin(AppConfig.SELFINFO.bikePaceMin)
        controlSettings.setQuickWalkCadenceMax(AppConfig.SELFINFO.quickWalkCadenceMax)
        controlSettings.setQuickWalkCadenceMin(AppConfig.SELFINFO.quickWalkCadenceMin)
        controlSettings.setWalkCadenceMax(AppConfig.SELFINFO.walkCadenceMax)
        controlSettings.setWalkStrideMin(AppConfig.SELFINFO.walkStrideMin)
        controlSettings.setI100Cadence(AppConfig.SELFINFO.i100Cadence)
        controlSettings.setI100Stride(AppConfig.SELFINFO.i100Stride)
        controlSettings.setEPaceMax(AppConfig.SELFINFO.ePaceMax)
        controlSettings.setEPaceMin(AppConfig.SELFINFO.ePaceMin)
        controlSettings.setMPaceMax(AppConfig.SELFINFO.mPaceMax)
        controlSettings.setMPaceMin(AppConfig.SELFINFO.mPaceMin)
        controlSettings.setTPaceMax(AppConfig.SELFINFO.tPaceMax)
        controlSettings.setTPaceMin(AppConfig.SELFINFO.tPaceMin)
        controlSettings.setLSDPaceMax(AppConfig.SELFINFO.lsdPaceMax)
        controlSettings.setLSDPaceMin(AppConfig.SELFINFO.lsdPaceMin)
        controlSettings.setLongestDistanceLast3Weeks(AppConfig.SELFINFO.longestDistanceLast3Weeks)
    }

    // region Log
    private fun sportLogE(msg: String) {
        // Error, warning and info messages logged before the run log exists are buffered for
        // initSportLog and also sent to logcat.
        hpSportLog?.let {
            it.e(msg)
        } ?: let {
            judgeAppendTempLog(msg)
            LogUtils.e(msg)
        }
    }

    private fun sportLogW(msg: String) {
        hpSportLog?.let {
            it.w(msg)
        } ?: let {
            judgeAppendTempLog(msg)
            LogUtils.w(msg)
        }
    }

    private fun sportLogI(msg: String) {
        hpSportLog?.let {
            // Once the run log exists, info and verbose lines are prefixed with the current run
            // time.
            it.i("当前RunTime:$runTime--$msg")
        } ?: let {
            judgeAppendTempLog(msg)
            LogUtils.i(msg)
        }
    }

    private fun sportLogV(msg: String) {
        hpSportLog?.let {
            // Verbose and debug messages are never buffered, so anything logged before the run log
            // exists only reaches logcat.
            it.v("当前RunTime:$runTime--$msg")
        } ?: LogUtils.v(msg)
    }

    private fun sportLogD(msg: String) {
        // Before the run log exists, debug messages go to logcat at info level.
        hpSportLog?.let {
            it.d(msg)
        } ?: LogUtils.i(msg)
    }

    // 运动日志初始化前暂存日志
    private fun judgeAppendTempLog(msg: String) {
        // Buffering stops once initSportLog has set the flag, even if the run log were later
        // cleared.
        if (!initSportLog) {
            tempLogList.add(msg)
        }
    }
    // endregion

    // region 后退键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and menu are consumed, so neither key can leave the running screen. Every other key
        // goes to the default handling.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                LogUtils.i(logTag, "KEYCODE_BACK___onKeyDown: ")
                return true
            }
            KeyEvent.KEYCODE_MENU -> {
                LogUtils.i(logTag, "KEYCODE_MENU___onKeyDown: ")
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    // endregion
}
