package com.velmerio.keeprunning.jetpack.viewmodel

/**
 * This is a plain class, not an androidx ViewModel, so nothing keeps it across configuration
 * changes.
 */
class TaskViewModel {
    //目标完成度
    var completeRatio:Double = 0.0
    //距离
    var distance:Double = 0.0
    //时间
    var time:Double = 0.0
    //任务类型 健走、间歇跑
    var taskType = ""
    //任务状态 0.生成待执行， 1.进行中， 2.完成
    var status = 0
    //范围配速最小值
    var paceMin:Double = 0.0
    //范围配速最大值
    var paceMax:Double = 0.0
    //提示文本
    var beginHint = ""
    //小节个数
    var sectionCount = 0
    //小节名称
    var name = ""
    //每小节的休息时间
    var breakTime:Double = 0.0
    //间歇里程/次数
    var repeats = 0

}
