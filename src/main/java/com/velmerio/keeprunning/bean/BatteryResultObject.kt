/*
 * Computes, once at construction, start-minus-stop counter and percent drops and stop-minus-start
 * elapsed time between two battery snapshots.
 */
package com.velmerio.keeprunning.bean

open class BatteryResultObject(val startBatteryBean: BatteryBean, val stopBatteryBean: BatteryBean) {
    val totalCounter = startBatteryBean.changeCounter - stopBatteryBean.changeCounter
    val totalPercent = startBatteryBean.batteryPct - stopBatteryBean.batteryPct
    val totalTime = stopBatteryBean.timeMiles - startBatteryBean.timeMiles
}
