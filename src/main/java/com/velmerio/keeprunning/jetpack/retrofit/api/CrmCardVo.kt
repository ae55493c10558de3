package com.velmerio.keeprunning.jetpack.retrofit.api

import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel
import com.velmerio.keeprunning.view.CrmCardType

/**
 * 卡片数据
 */
data class CrmCardVo(
    val type: CrmCardType, //记录待办哪种列表 长卡片还是短卡片
    var clueData: CrmCardDataBean?=null,
    var busData: CrmCardDataBean?=null,
    val timePeriod: HomeViewModel.TimePeriodBean //记录时间范围数据
)
