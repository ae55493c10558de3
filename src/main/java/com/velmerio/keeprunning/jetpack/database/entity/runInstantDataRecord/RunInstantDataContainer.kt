/*
 * Takes a battery snapshot and a memory snapshot from the given activity and writes them to the
 * supplied log as two info lines. When the log is null, neither snapshot is read.
 */
package com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord

import android.app.Activity
import com.velmerio.keeprunning.utils.HpSportLog
import com.velmerio.keeprunning.utils.getBatteryDataCompanion
import com.velmerio.keeprunning.utils.getMemoryInfo

class RunInstantDataContainer {

    //记录电池和内存日志信息
    fun getBatteryAndMemoryAndSaveToLog(activity: Activity, hpSportLog: HpSportLog?) {
        hpSportLog?.let {

            // Both snapshots are taken before either line is written, so the two log lines
            // describe the same moment.
            val batteryData = activity.getBatteryDataCompanion()
            val memoryBean = activity.getMemoryInfo()
            // The battery fields share one line, and its labels mark changeCounter and
            // currentAverage as microampere-hours.
            it.i(
                "当前电量比:${batteryData.batteryPct}" +
                        "--当前电量:${batteryData.changeCounter}" +
                        "微安时--当前平均耗电量:${batteryData.currentAverage}微安时--瞬时电流:${batteryData.propertyCurrentNow}"
            )
            // The MB labels take the bean's values as already in megabytes; no conversion is done
            // here.
            it.i(
                "当前分配内存:${memoryBean.totalMemory}MB-最大内存:${memoryBean.maxMemory}MB-剩余内存:${memoryBean.freeMemory}MB"
            )
        }
    }
}
