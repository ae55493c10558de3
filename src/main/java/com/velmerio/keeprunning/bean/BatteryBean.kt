package com.velmerio.keeprunning.bean

/**
 * 电池相关数据
 * @param status 充电状态 BATTERY_STATUS_CHARGING, 正在充电
 *
BATTERY_STATUS_DISCHARGING, 放电状态 正在使用手机电池运行
 * @param batteryPct 百分比电量
 * @param changeCounter  电池更新次数
 * @param currentAverage 平均电流(毫安) 充电为整数，放电为负数
 * @param propertyCurrentNow 当前电流(毫安)
 */
data class BatteryBean (
    val timeMiles: Long,
    val status: Int = -1,
    val batteryPct: Int = -1,
    val changeCounter: Long = -1,
    val currentAverage: Long = -1,
    val propertyCurrentNow: Long = -1
)
