package com.velmerio.keeprunning.aboveRun.session

import android.os.SystemClock
import cn.velmerio.sport.data.SportStatus
import com.amap.api.location.AMapLocation
import com.velmerio.keeprunning.bean.RunCalcStepSolveContainer
import com.velmerio.keeprunning.jetpack.database.entity.SportContextEntity
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataContainer
import com.velmerio.keeprunning.utils.HpSportLog
import com.velmerio.keeprunning.utils.RunInstantDataListWriter
import com.velmerio.keeprunning.utils.RunVoiceLog

class WorkoutResources {

    val engine = SportSession()
    var initialRunMode = "Default"

    var context: SportContextEntity? = null
    var currentLocation: AMapLocation? = null
    var currentAltitude = 0.0

    var currentSteps = 0
    var currentHeartRate = 0

    /**
     * Whether the step sensors have been started for this run, so they are
     * started at most once.
     */
    private var stepsStarted = false

    /** The workout clock. */
    private val clock = WorkoutClock()

    var wholeRunTime = 0
    var runTime = 0
    var pauseTime = 0
    var pausedAt: Long? = null

    var lastTickElapsed = 0L

    /**
     * Monotonic `SystemClock.elapsedRealtime()` of the last clock update.
     * 0 means "clock not running".
     */
    var lastClockElapsed = 0L

    /**
     * Wall-clock time of the most recently emitted state. Guarantees every
     * emitted state is strictly newer than the previous one.
     */
    var lastCapturedAt = 0L

    var runInstantDataListWriter: RunInstantDataListWriter? = null
    val unhandledRunInstantJsonList = ArrayList<String>()
    val runInstantDataContainer = RunInstantDataContainer()

    var voiceLog: RunVoiceLog? = null
    var hpSportLog: HpSportLog? = null
    var isInitSportLog = false

    var startRunCity: String? = null
    val tempLogList = ArrayList<String>()

    /**
     * Delivers step updates straight into [currentSteps].
     */
    val stepCounter = RunCalcStepSolveContainer(null) { currentSteps = it }

    /**
     * Start the step sensors the first time this run actually goes live.
     */
    fun attachSensors() {
        // Repeat calls return here, so startRun() runs at most once until stopSensors() clears the
        // flag.
        if (stepsStarted) return
        stepsStarted = true
        stepCounter.startRun()
    }

    /**
     * Anchor the clock at the current elapsed time. The whole time resumes from
     * the last recorded position, or from the net run time when there is none.
     */
    fun startClock() {
        // Set before the clock starts so the zero check in updateClock() sees a running clock.
        lastClockElapsed = SystemClock.elapsedRealtime()
        clock.start(
            lastClockElapsed,
            runTime.toDouble(),
            context?.allPositions?.lastOrNull()?.wholeTime ?: runTime.toDouble()
        )
        // Copies the fresh clock values into the fields at once rather than on the next update.
        updateClock(paused = false)
    }

    /**
     * Advance the clock to now and copy its values into the time fields.
     */
    fun updateClock(paused: Boolean) {
        // Before startClock() every time field keeps its last value.
        if (lastClockElapsed == 0L) return // not started
        val now = SystemClock.elapsedRealtime()
        clock.advance(now, paused)
        lastClockElapsed = now
        wholeRunTime = clock.wholeSeconds
        runTime = clock.netSeconds
        pauseTime = clock.pauseSeconds
    }

    /**
     * A new data point has just been taken. Fold it into the net clock.
     */
    fun checkpointClock(seconds: Double) {
        clock.checkpoint(seconds)
        // Only the net time is refreshed here. The whole and pause times wait for the next
        // updateClock().
        runTime = clock.netSeconds
    }

    /**
     * A fresh pause. Zeroes the pause span.
     */
    fun resetPauseClock() {
        clock.resetPause()
        // Cleared directly so readers see zero before the next clock update.
        pauseTime = 0
    }

    /**
     * Every field the UI needs about the workout's own clock, from one read.
     *
     * `pausedAt` is only present when a pause time is recorded.
     */
    fun liveClock(): Map<String, Any> {
        // In status STOPPED the clock is left as it is.
        if (engine.status != SportStatus.STOPPED) {
            // The clock counts as paused while the status is a paused one or the engine is not
            // ready.
            updateClock(paused = WorkoutClock.isPaused(engine.status) || !engine.isReady())
        }
        // Guarantee the emitted clock is strictly newer than the last one even
        // if two emits land in the same millisecond.
        lastCapturedAt = maxOf(System.currentTimeMillis(), lastCapturedAt + 1)
        val map = mutableMapOf<String, Any>(
            "netSeconds" to runTime,
            "wholeSeconds" to wholeRunTime,
            "capturedAt" to lastCapturedAt,
            "status" to engine.status
        )
        // The key is absent, rather than null, when no pause time is recorded, because the map
        // holds only non-null values.
        pausedAt?.let { map.put("pausedAt", it) }
        return map
    }

    /**
     * Tear the sensors down at run end. Safe to call when they were never
     * started.
     */
    fun stopSensors() {
        if (!stepsStarted) return
        stepCounter.stopRun()
        // Cleared after stopping so a later attachSensors() can start the sensors again.
        stepsStarted = false
    }

    /**
     * Close the instant-data writer, nulling the reference FIRST so it is
     * cleared even if `close()` throws.
     */
    fun closeWriter() {
        val writer = runInstantDataListWriter
        runInstantDataListWriter = null
        writer?.close()
    }

    /**
     * Release the sensors, the writer and the voice log.
     */
    fun close() {
        stopSensors()
        closeWriter()
        voiceLog?.finish()
    }

}
