package com.velmerio.keeprunning.jetpack.viewmodel

// 定义一个数据类
data class HonourPictureBean(
    // 标题
    val title: String,
    // 图片URL
    val pictureUrl: String,
    // 创建时间
    val createTime: Long,
    // 类型
    val type: String
)
