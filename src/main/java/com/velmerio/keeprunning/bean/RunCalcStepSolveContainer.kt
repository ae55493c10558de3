/*
 * Samples queued by addAccelerometerCalcBean are turned into a step count by a peak detector on
 * acceleration magnitude. After startRun, a Handler runnable reposts itself every 500 ms and
 * passes a snapshot of the queue through calcStepByTime in arrival order; stopRun cancels it and
 * processes the queue once more. Across calls the detector keeps the previous magnitude, the run
 * of rises, the current and last peak times and an adaptive threshold, minValue, and it reports
 * each new total to currentStepAddCallback.
 */
package com.velmerio.keeprunning.bean

import android.os.Handler
import com.velmerio.keeprunning.utils.HpSportLog
import com.velmerio.keeprunning.utils.LogUtils
import kotlin.math.pow
import kotlin.math.sqrt

class RunCalcStepSolveContainer(
    var hpSportLog: HpSportLog? = null,
    val currentStepAddCallback: (Int) -> Unit
) {
    val TAG = this.javaClass.name
    var isRun = false
        private set
    private var currentSteps = 0
    private var minValue = 10.5f
    var average = 0f
    private var currentPeakMillis = 0L
    private var lastPeakMillis = 0L
    private var lastValue = 0f
    private var peakSensorValue = 0f
    private var upCount = 0
    private var downCount = 0
    private var isCurrentUp = false
    var calcStepRunnable: Runnable = Runnable {  }
    private val needSolveCalcStepBeanList = mutableListOf<AccelerometerCalcBean>()
    val mHandler = Handler()

    init {
        calcStepRunnable = Runnable {
            calcThing()
            mHandler.postDelayed(calcStepRunnable, 500)
        }
    }

    fun startRun() {
        calcStepRunnable = Runnable {
            calcThing()
            mHandler.postDelayed(calcStepRunnable, 500)
        }
        mHandler.postDelayed(calcStepRunnable, 500)
        isRun = true
    }

    fun stopRun() {
        mHandler.removeCallbacks(calcStepRunnable)
        isRun = false
        calcThing()
    }

    fun calcThing() {
        val list = mutableListOf<AccelerometerCalcBean>()
        list.addAll(needSolveCalcStepBeanList)
        if (list.isNotEmpty()) {
            list.forEach {
                calcStepByTime(it)
            }
        }
        // Only the snapshotted samples are removed, so samples added while the pass ran wait for
        // the next one.
        needSolveCalcStepBeanList.removeAll(list)
    }

    @Synchronized
    private fun calcStepByTime(accelerometerCalcBean: AccelerometerCalcBean) {
        val x = accelerometerCalcBean.x
        val y = accelerometerCalcBean.y
        val z = accelerometerCalcBean.z
        val miles = accelerometerCalcBean.timeStampMiles
        average = sqrt(x.toDouble().pow(2.0) + y.toDouble().pow(2.0) + z.toDouble().pow(2.0)).toFloat()
        if (average >= lastValue) {
            isCurrentUp = true
            downCount = 0
            upCount++
        } else {
            isCurrentUp = false
            // lastValue is the sample just before this first fall, so it is a candidate peak; it
            // must follow at least two rises and exceed both 10.5 and minValue.
            if (upCount >= 2 && lastValue > 10.5 && lastValue >= minValue) {
                //动态调整峰值范围
                if (miles - currentPeakMillis >= 200) {
                    // Example: last peak at 1000, current peak at 1500, new peak at 1800. The new
                    // peak is 300 ms after the current one, and the 500 ms interval is in range,
                    // so a step is counted and the peaks shift to 1500 and 1800; a gap over 2000
                    // ms only moves lastPeakMillis.
                    if (currentPeakMillis - lastPeakMillis in 200..2000) {
                        currentSteps++
                        logD("增加一步-currentStep:$currentSteps")
                        currentStepAddCallback.invoke(currentSteps)
                        lastPeakMillis = currentPeakMillis
                    }else if (currentPeakMillis - lastPeakMillis > 2000){
                        lastPeakMillis = currentPeakMillis
                    }
                    currentPeakMillis = miles
                    peakSensorValue = lastValue
                } else {
                    // Peaks within 200 ms of the current one merge, keeping the higher value and
                    // its time.
                    if (lastValue > peakSensorValue) {
                        currentPeakMillis = miles
                        peakSensorValue = lastValue
                    }
                }
                // The threshold moves halfway toward each accepted peak, for example 10.5 and 12
                // give 11.25, capped at 11.76.
                minValue = (minValue + lastValue) / 2
                if (minValue > 11.76) {
                    minValue = 11.76f
                }
            } else if (upCount >= 2 && lastValue > 10.5) {
                // A peak above 10.5 but below the threshold pulls the threshold halfway down
                // toward it, never below 10.5.
                minValue = (minValue + lastValue) / 2
                if (minValue < 10.5) {
                    minValue = 10.5f
                }
            }
            upCount = 0
            downCount++
        }
        lastValue = average

    }
    fun addAccelerometerCalcBean(accelerometerCalcBean: AccelerometerCalcBean) {
        needSolveCalcStepBeanList.add(accelerometerCalcBean)
    }

    fun logD(msg: String) {
        if (hpSportLog != null) {
            hpSportLog!!.d(msg)
        } else {
            LogUtils.d(TAG, msg)
        }
    }
}
