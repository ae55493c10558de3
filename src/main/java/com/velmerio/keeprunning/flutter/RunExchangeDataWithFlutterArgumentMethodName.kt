/*
 * Enum constants that serve as the type tag of RunExchangeDataWithFlutterArgument.
 */
package com.velmerio.keeprunning.flutter

/**
 * 跑步数据交换协议
 * 1. 人物位置线路信息   初始化
 * 2. 当前位置自动更新   增量
 */
enum class RunExchangeDataWithFlutterArgumentMethodName {
    getInitialPositions,
    Positions,
    getCurrentSportMode,
    notifyNativeChangeSportMode,
    SportStatusGet,
    setCurrentSportStatus,
    playAudio,
    terminateAudio
}
