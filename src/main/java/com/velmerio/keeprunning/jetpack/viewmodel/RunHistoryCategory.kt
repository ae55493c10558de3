/*
 * Lists run-history filters, each with a code and a display label; values() keeps the declared
 * order, so KM10 comes after KM40.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

enum class RunHistoryCategory(val code: String, val label: String) {
    ALL("all", "全部记录"),
    RUN_WALK("run_walk", "跑+走记录"),
    RUN("run", "跑步记录"),
    WALK("walk", "走路记录"),
    RIDE("ride", "骑车记录"),
    CLIMB("climb", "爬山/越野记录"),
    KM20("km20", "20公里+"),
    KM40("km40", "40公里+"),
    KM10("km10", "10公里+"),
    OTHER("other", "其他记录")
}
