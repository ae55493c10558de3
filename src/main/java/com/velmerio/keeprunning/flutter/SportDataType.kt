/*
 * Names sent as the "type" field of sendSportData envelopes.
 */
package com.velmerio.keeprunning.flutter

//发送数据的类型调用方式
enum class SportDataType {
    Run,
    onNewPositionsArrived,
    onSportStatusChanged,
    onSportModeChanged
}
