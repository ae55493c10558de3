/*
 * Payload held in MinePanelResponse.value, grouping hot actions, honor and medal counts, and honor
 * entries.
 */
package com.velmerio.keeprunning.jetpack.retrofit.response

import com.velmerio.keeprunning.jetpack.database.entity.HonorPanelShowBean
import com.velmerio.keeprunning.jetpack.database.entity.HotActionBean
import com.google.gson.annotations.SerializedName

/**
 * Gson fills honorCount from the JSON key honourCount, and honorList from the key searchList.
 */
data class MineActionResponseValueBean(
    val hotActionList: List<HotActionBean>,
    @SerializedName("honourCount")
    val honorCount: Int,
    val medalCount: Int,
    @SerializedName("searchList")
    val honorList: List<HonorPanelShowBean>
)
