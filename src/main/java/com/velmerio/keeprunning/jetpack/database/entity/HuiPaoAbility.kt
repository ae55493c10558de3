package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 回跑本地数据表
 */
@Entity
data class HuiPaoAbility(
    @PrimaryKey(autoGenerate = false)
    var id: String = "HuiPaoAbility",

    /**
     * 服务器地址类型
     */
    var serverUrlType: String = "",

    /**
     * 是否开启 开发者模式
     */
    var isOpenDev: Boolean = false,

    /**
     * 是否开启 跑步调试模式
     */
    var isOpenRunDebug: Boolean = false,

    /**
     * 最近打开的页面地址
     */
    var recentlyOpenUrls: MutableList<String> = mutableListOf()
)
