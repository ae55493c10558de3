/*
 * Holds the state of a running-workout screen and turns countdown ticks and pager gestures into
 * commands and speech for consumers of two RunCommandQueue instances, both delivered through a
 * main-thread Handler. beginCountdown ticks once per second and speaks a prompt for each second.
 * Without a task, it also waits a bounded total time for number playback, then sends the start
 * hint and START_RUN. cancelCountdown and onCleared stop that coroutine. The init block maps the
 * pause pager's drag and scroll state through resolvePausePagerPage into RESUME_RUN or PAUSE_RUN.
 * It also retunes the metronome interval from a smoothed cadence on each new position.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import kotlin.math.roundToInt
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.velmerio.sport.data.Position
import cn.velmerio.sport.data.Task
import com.velmerio.keeprunning.aboveRun.session.CountdownSpeech
import com.velmerio.keeprunning.aboveRun.session.RunCommandQueue
import com.velmerio.keeprunning.aboveRun.session.WorkoutClock
import com.velmerio.keeprunning.aboveRun.session.WorkoutResources
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.MetronomeSettingEntity
import com.velmerio.keeprunning.utils.LogUtils
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.abs

/**
 * Decides whether the run HUD pager may commit [targetPage] (0 = controls, 1 = HUD) as
 * `pausePage`, given the pager's settled [currentPage], fractional [pageOffset], whether a
 * scroll is in progress ([isScrollInProgress]) and whether the user's finger is down
 * ([isDragged]).
 *
 * Returns the page to commit, or `null` to keep the store as-is.
 */
fun resolvePausePagerPage(
    currentPage: Int,
    targetPage: Int,
    pageOffset: Float,
    isScrollInProgress: Boolean,
    isDragged: Boolean,
): Int? {
    // Never commit while a finger is down.
    if (isDragged) return null
    // Pager position as one number: currentPage 0 with offset 0.4 gives 0.4, which rounds to page
    // 0 when settled.
    val progress = currentPage + pageOffset
    if (!isScrollInProgress) {
        // Settled: derive the page straight from the fractional offset, clamped to 0..1.
        return progress.roundToInt().coerceIn(0, 1)
    }
    // Animating toward [targetPage]: commit once settling crosses 50% toward it, no earlier.
    return when {
        // With progress 0.4, a scroll toward page 1 returns null while a scroll toward page 0
        // commits 0.
        targetPage == 1 && progress >= 0.5f -> 1
        targetPage == 0 && progress <= 0.5f -> 0
        else -> null
    }
}

@OptIn(ExperimentalPagerApi::class)
class RunningViewModelForCompose : ViewModel() {

    val workout = WorkoutResources()

    private val logTag = this.javaClass.simpleName

    data class Command(val action: ActionEnum, val mode: String? = null)

    private val commandHandler = Handler(Looper.getMainLooper())

    /**
     * The queue hands each delivery to this lambda, which posts it to the main-looper handler.
     */
    val commands = RunCommandQueue<Command> { commandHandler.post(it) }

    /**
     * Countdown prompts use the same main-looper handler as commands.
     */
    internal val speech = RunCommandQueue<CountdownSpeech> { commandHandler.post(it) }

    /** Most recently sent countdown speech. */
    @Volatile
    internal var latestSpeech: CountdownSpeech? = null
        private set

    /**
     * Starts true, so the screen is in countdown state before beginCountdown runs; only
     * cancelCountdown sets it false.
     */
    val countingDown = mutableStateOf(true)

    val controlsReady = mutableStateOf(false)

    /**
     * Set by beginCountdown and cleared by cancelCountdown; while non-null, beginCountdown ignores
     * further starts.
     */
    private var countdownJob: Job? = null

    fun selectMode(mode: String) {
        commands.send(Command(ActionEnum.SELECT_MODE, mode))
    }

    fun cancelCountdown() {
        workout.voiceLog?.record("event=countdown_end phase=${workout.engine.phase} active=${countingDown.value}")
        // Cancelling the job stops any further ticks, the start hint and START_RUN.
        countdownJob?.cancel()
        countdownJob = null
        speech.clear()
        countingDown.value = false
    }

    fun beginCountdown(seconds: Int) {
        workout.voiceLog?.record(
            "event=countdown_begin seconds=$seconds alreadyRunning=${countdownJob != null} " +
                "hasTask=${task.value != null}",
        )
        // A repeated call is still logged above but otherwise does nothing.
        if (countdownJob != null) return
        countingDown.value = true
        countdownJob = viewModelScope.launch {
            // The hint is chosen before the first tick, so the task and run mode at that moment
            // decide it.
            val startHint = if (task.value != null) "任务开始了" else generateSportStartRunHint()
            // A negative seconds value becomes 0, which skips every tick.
            var remaining = seconds.coerceAtLeast(0)
            // One budget is shared by all ticks of this countdown: waits of 1,000 ms and 1,500 ms
            // use it up, and later ticks no longer wait.
            var rollingPrewarmBudgetMs = COUNTDOWN_AUDIO_GRACE_MS
            while (remaining > 0) {
                countdownText.value = remaining.toString()
                workout.voiceLog?.record("event=countdown_tick remaining=$remaining")
                val tick = countdownSpeak(remaining)
                delay(1_000)
                // 无任务时等待数字语音播完，累计等待不超过宽限时间
                val playback = tick?.playback?.takeIf {
                    // Waiting applies only when there is no task, for the numbers 1 to 10, while
                    // playback is still running and budget remains.
                    task.value == null && remaining in 1..10 &&
                        !it.isCompleted && rollingPrewarmBudgetMs > 0L
                }
                if (playback != null) {
                    val started = SystemClock.elapsedRealtime()
                    // On timeout the countdown simply continues; the measured wait, not the
                    // timeout, is charged to the budget.
                    withTimeoutOrNull(rollingPrewarmBudgetMs) { playback.await() }
                    val waited = SystemClock.elapsedRealtime() - started
                    rollingPrewarmBudgetMs -= waited
                    workout.voiceLog?.record(
                        "event=countdown_audio_wait remaining=$remaining " +
                            "waitedMs=$waited finished=${playback.isCompleted}",
                    )
                }
                remaining -= 1
            }
            countdownText.value = "开始运动"
            workout.voiceLog?.record("event=countdown_start_hint chars=${startHint.length}")
            sendSpeech(startHint)
            // With zero seconds no tick ran, so START_RUN follows the hint without the extra
            // second.
            if (seconds > 0) delay(1_000)
            sendAction(ActionEnum.START_RUN)
        }
    }

    /**
     * latestSpeech is set before the send, so it always names the message just queued.
     */
    private fun sendSpeech(text: String): CountdownSpeech {
        val message = CountdownSpeech(text)
        latestSpeech = message
        speech.send(message)
        return message
    }

    /**
     * Stops the countdown before emptying both queues, then closes the workout resources.
     */
    override fun onCleared() {
        cancelCountdown()
        commands.clear()
        speech.clear()
        workout.close()
        super.onCleared()
    }

    /**
     * Loaded from the database when the view model is constructed; the cadence collector changes
     * its delayMillis in place.
     */
    var metronomeSetting: MetronomeSettingEntity? =
        VelmerioApplication.appDatabase.metronomeSettingDao().getMetronomeSettingValue(AppConfig.USER_ID)

    val sportStatus = MutableLiveData(31)

    val currentRunMode = mutableStateOf("自动模式") // 当前运动模式

    val task = mutableStateOf<Task?>(null)

    val taskRevision = mutableStateOf(0)

    /**
     * Non-null only between startLocation and stopLocation.
     */
    var locationChangedListener: LocationSource.OnLocationChangedListener? = null

    // The route map's LocationSource hands its listener here; the Activity feeds it each fix.
    fun startLocation(listener: LocationSource.OnLocationChangedListener?) {
        locationChangedListener = listener
    }

    fun stopLocation() {
        locationChangedListener = null
    }

    val mapLocation = mutableStateOf<Location?>(null)

    @OptIn(ExperimentalPagerApi::class)
    val pauseControlPagerState = PagerState()

    @OptIn(ExperimentalPagerApi::class)
    val taskSectionPagerState = PagerState()


    val countdownText = mutableStateOf<String>("")

    val sectionIndex = mutableStateOf(0) //任务当前分段
    val taskCompletionRate = mutableStateOf(0.0) //任务完成率
    val achievementProgressInfo = mutableStateOf("") //任务提示完成率
    val runTime = mutableStateOf(0) //记录任务时长

    val pauseTime = MutableLiveData(0) //暂停时间

    //地图视图是否在上方
    val isMapViewTop = mutableStateOf(false)

    //实况直播：直播连接状态
    val liveStatus = mutableStateOf<RunLiveStatusEnum>(RunLiveStatusEnum.NONE)
    val liveMsgList = mutableStateListOf<RunLiveMsgBean>()

    inner class RunLiveMsgBean(var userId: String = "", var nikeName: String = "", var portraitUrl: String = "", var message: String = "")

    fun sendAction(action: ActionEnum) {
        commands.send(Command(action))
    }

    // Head menu pills: live on/off, share the live room, send a live message.
    fun onHeadActionClick() {
        LogUtils.i("RunningComposeUI", "直播点击")
        sendAction(ActionEnum.CHANGE_LIVE_STATE)
    }

    fun onShareClick() = sendAction(ActionEnum.LIVE_SHARE)

    fun onMessageClick() = sendAction(ActionEnum.LIVE_SENG_MESSAGE)

    /**
     * 注意：运动类位置变化数据
     */
    val allHistoryPositions = mutableStateListOf<Position>() //所有历史位置点

    /**
     * 注意：运动类位置变化数据
     */
    val newPosition = mutableStateOf<Position?>(null) //最新位置

    /** 跳绳专属指标（最新一次返回的数据）。 */
    internal val ropeMetrics =
        androidx.compose.runtime.mutableStateOf(RopeDisplayMetrics())

    val locationCountry = mutableStateOf("中国")

    init {
        // Snapshot state, so the pager snapshotFlow below re-evaluates when a drag starts or ends.
        val isPagerDragged = mutableStateOf(false) // 检查用户是否在拖动 Pager

        viewModelScope.launch {
            // Each drag start stays recorded until its own Stop or Cancel arrives, so overlapping
            // drags keep the flag true.
            val draggedItems = mutableSetOf<DragInteraction.Start>()
            pauseControlPagerState.interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is DragInteraction.Start -> draggedItems.add(interaction)
                    is DragInteraction.Stop -> draggedItems.remove(interaction.start)
                    is DragInteraction.Cancel -> draggedItems.remove(interaction.start)
                }
                isPagerDragged.value = draggedItems.isNotEmpty()
            }
        }

        viewModelScope.launch {
            // Re-evaluated whenever the pager state it reads changes; nulls and repeats are
            // dropped, so the same page is not acted on twice in a row.
            snapshotFlow {
                resolvePausePagerPage(
                    pauseControlPagerState.currentPage,
                    pauseControlPagerState.targetPage,
                    pauseControlPagerState.currentPageOffset,
                    pauseControlPagerState.isScrollInProgress,
                    isPagerDragged.value,
                )
            }.filterNotNull()
                .distinctUntilChanged()
                .collect { page ->
                    LogUtils.d(logTag, "pagerState page: $page")
                    if (page == 0) {
                        // Reaching page 0 resumes only a workout that is paused and whose controls
                        // are ready; otherwise it does nothing.
                        if (controlsReady.value && WorkoutClock.isPaused(sportStatus.value ?: 0)) {
                            sendAction(ActionEnum.RESUME_RUN)
                        }
                    } else if (page == 1 && controlsReady.value && workout.engine.canPause()) {
                        sendAction(ActionEnum.PAUSE_RUN)
                    }
                }
        }

        // 按步频调整节拍器间隔
        viewModelScope.launch(Dispatchers.IO) {
            snapshotFlow { newPosition.value }.collect {
                it?.let { position ->
                    val setting = metronomeSetting
                    // Only a setting whose rateNum is 666 follows cadence; any other setting keeps
                    // its own interval.
                    if (setting != null && setting.rateNum == 666) {
                        val t = cadenceCalculate(position)
                        // One beat in milliseconds: a cadence of 180 gives 60 / 180 * 1000 = 333
                        // ms.
                        setting.delayMillis = (60.0 / t * 1000).toLong()
                    }
                }
            }
        }
    }

    /** 当前是否跳绳模式。 */
    internal val skippingRope: Boolean get() = currentRunMode.value == "跳绳模式"

    /**
     * 距离单位依次取运动设置、任务设置、个人设置；跳绳模式附带跳绳指标。
     */
    internal val displayMetrics: RunDisplayMetrics
        get() {
        val isSwithing = currentRunMode.value == "游泳模式"
        // The first available value wins, in this order: the workout's control settings, a
        // non-empty task style, then the profile style. Rope metrics are passed only in rope mode.
        val style = workout.context?.controlSettings?.distanceStyle
            ?: task.value?.distanceStyle?.takeIf { it.isNotEmpty() }
            ?: AppConfig.SELFINFO.distanceStyle
        return RunDisplayMetrics(newPosition.value, isSwithing, style, ropeMetrics.value.takeIf { skippingRope })
    }

    /**
     * 倒数对白。
     *
     * - **2 秒**：播"二"。
     * - 有任务且大于 5 秒：**30 秒**播任务的开始前提示（[Task.beginHint]）；**15 秒**：还有十五秒；
     *   **9 秒**：第一段即将开始，请准备；其它秒静音。
     * - 其余情况逐秒播数字。
     */
    private fun countdownSpeak(remaining: Int): CountdownSpeech? {
        val task = task.value
        // The prompt for 2 applies even with a task. With a task, seconds above 5 other than 30,
        // 15 and 9 return null without sending anything, and seconds from 5 down are spoken as
        // numbers.
        val text = when {
            remaining == 2 -> "二"
            task != null && remaining > 5 -> when (remaining) {
                30 -> task.beginHint
                15 -> "还有十五秒"
                9 -> "第一段跑步即将开始，请准备"
                else -> return null
            }
            else -> remaining.toString()
        }
        // Each spoken prompt goes through sendSpeech, so latestSpeech tracks it and beginCountdown
        // can await its playback.
        return sendSpeech(text)
    }

    private fun generateSportStartRunHint(): String = when (currentRunMode.value) {
        "室内模式" ->
            "室内跑步模式开始，在该模式下，主要依赖手机传感器步数，记录的距离可能不很准确"

        "室外模式" -> "室外运动开始了"
        "游泳模式" -> "室外游泳模式开始了"
        "赛事模式" -> "赛事模式开始，暂停和自动暂停临时失效"
        "跳绳模式" -> "跳绳模式开始了"
        "自行车模式" -> "骑车模式开始了"
        else -> "运动开始了"
    }

    //刷新任务，调这么几个属性
    fun refreshTask(current: Task?) {
        task.value = current
        // Bumping the revision notifies observers even when the same Task instance is set again,
        // which the task state alone would not signal.
        taskRevision.value = taskRevision.value + 1
    }

    private var saveCadence = 0
    /**
     * Holds the last returned cadence; it is 0 only before the first reading.
     */
    private var saveCadenceNext = 0

    /**
     * Smooths cadence so it moves by at most 5 per reading and stays within 100..240. With a
     * previous value of 170, a reading of 180 returns 175; a following reading of 172 is within 5
     * of 175 and returns 175. A reading of 90 resets both values to 100.
     */
    internal fun cadenceCalculate(newPosition: Position): Int {
        saveCadence = newPosition.cadence.toInt()
        if (saveCadence in 100..240) {
            if (saveCadenceNext == 0) {
                saveCadenceNext = saveCadence
            }
            if (abs(saveCadence - saveCadenceNext) <= 5) {
                saveCadence = saveCadenceNext
            } else {
                if (saveCadence > saveCadenceNext) {
                    saveCadence = saveCadenceNext + 5
                    saveCadenceNext += 5
                } else if (saveCadence < saveCadenceNext) {
                    saveCadence = saveCadenceNext - 5
                    saveCadenceNext -= 5
                }
            }
        }
        if (saveCadence < 100) {
            saveCadence = 100; saveCadenceNext = 100
        } else if (saveCadence > 240) {
            saveCadence = 240; saveCadenceNext = 240
        } else {
            saveCadenceNext = saveCadence
        }
        return saveCadence
    }

    companion object {
        val runModeSelectArray = arrayOf(
            RunModeSelectEnum.DEFAULT.value,
            RunModeSelectEnum.INDOOR.value,
            RunModeSelectEnum.OUTDOOR.value,
        )
        private const val COUNTDOWN_AUDIO_GRACE_MS = 2_500L
        /**
         * Lists the numbers spoken for up to 10 seconds in tick order, then every fixed prompt,
         * with duplicates removed. For 3 seconds the list starts 3, 二, 1, then continues with the
         * fixed prompts not already listed.
         */
        fun countdownPrewarmTexts(seconds: Int): List<String> {
            val countdown = (seconds.coerceIn(0, 10) downTo 1).map {
                if (it == 2) "二" else it.toString()
            }
            return (countdown + COUNTDOWN_PREWARM_TEXTS).distinct()
        }
        @JvmField
        val COUNTDOWN_PREWARM_TEXTS = (1..10).map(Int::toString) + listOf(
            "二",
            "还有十五秒",
            "第一段跑步即将开始，请准备",
            "任务开始了",
            "运动开始了",
            "室外运动开始了",
            "室外游泳模式开始了",
            "骑车模式开始了",
            "跳绳模式开始了",
            "室内跑步模式开始，在该模式下，主要依赖手机传感器步数，记录的距离可能不很准确",
            "赛事模式开始，暂停和自动暂停临时失效",
        )

        enum class ActionEnum {
            SELECT_MODE,
            START_RUN,
            PAUSE_RUN,
            STOP_RUN,
            RESUME_RUN,
            FINISH_WHEN_COUNTDOWN,
            CHANGE_LIVE_STATE,
            CHECK_STATISTICS,
            LIVE_SHARE,
            LIVE_SENG_MESSAGE,
        }

        enum class RunModeSelectEnum(val value: String) {
            DEFAULT("自动模式"),
            INDOOR("室内模式"),
            OUTDOOR("室外模式"),
        }

        enum class RunLiveStatusEnum {
            NONE,
            CONNECTING,
            CONNECTED,
            CONNECTION_LOST,
            CLOSING,
            CLOSED,
        }
    }
}
