package com.velmerio.keeprunning.jetpack.viewmodel

import android.graphics.Bitmap

// 跑圈头部头像
data class RunCircleHeaderShowBean(
    val headerBitmap: Bitmap? = null,
    val headerUrl: String? = null
)
