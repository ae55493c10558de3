package com.velmerio.keeprunning.jetpack.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * describe:
 * 个人中心的 活动面板数据
 */
@Entity
data class MineActionPanelBean(

    /**
     * 用户id
     */
    @PrimaryKey
    val userId: String,

    /**
     * 热门活跃
     */
    val hotActionListBean: List<HotActionBean>,

    /**
     * 荣誉数量
     */
    @SerializedName(value = "honourCount")
    val honorCount: Int,

    /**
     * 勋章数量
     */
    val medalCount: Int,

    /**
     * 荣誉展示列表
     */
    @SerializedName(value = "searchList")
    val honorList: List<HonorPanelShowBean>
)
