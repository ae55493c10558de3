package com.velmerio.keeprunning.jetpack.viewmodel

// 定义一个数据类HonourShowBean，用于展示荣誉信息
data class HonourShowBean (
    // 奖牌数量
    val medalCount: Int,
    // 荣誉数量
    val honourCount: Int,
    // 最新荣誉图片列表
    val latestHonourPictureBeanList: List<HonourPictureBean>
)
