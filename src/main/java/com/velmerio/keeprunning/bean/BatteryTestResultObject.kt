/*
 * Adds a repeat count to the start-to-stop battery result.
 */
package com.velmerio.keeprunning.bean

class BatteryTestResultObject(
    startBatteryBean: BatteryBean,
    stopBatteryBean: BatteryBean,
    val repeatTime: Int
) : BatteryResultObject(startBatteryBean, stopBatteryBean) {}
