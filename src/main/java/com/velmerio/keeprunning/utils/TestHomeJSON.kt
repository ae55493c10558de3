/*
 * Builds a fixed HomeComposeResponse in memory: one HListView group holding two cards, one for
 * each display mode, with every other field blank or zero.
 */
package com.velmerio.keeprunning.utils

import com.velmerio.keeprunning.jetpack.retrofit.api.HomeComposeResponse
import com.velmerio.keeprunning.jetpack.retrofit.api.HomeInfoModel
import com.velmerio.keeprunning.jetpack.retrofit.api.HomeInfoModelGroup

/**
 * 信息流测试数据（actionId为"Test"时代替网络请求）
 */
class TestHomeJSON {
    companion object {
        @JvmStatic
        fun getTestHomeComposeResponse(): HomeComposeResponse {
            // mapIndexed gives card 0 the title "测试卡片1", mode LeftIcon and id test0, and card 1
            // the title "测试卡片2", mode TopImage and id test1.
            val items = listOf("LeftIcon", "TopImage").mapIndexed { index, mode ->
                HomeInfoModel(
                    title = "测试卡片${index + 1}", subTitle = "显示样式$mode", image = "", action = "",
                    id = "test$index", displayMode = mode, heights = 0, detail = "", titleFontSize = 0,
                    subTitleFontSize = 0, imageHeight = 0, icon = "", iconTitle = "", iconAction = "",
                    iconActionId = "", playUrl = "", tag = "", likeCount = 0, starCount = 0,
                    commentCount = 0, likeClicked = false, addedStar = 0, smallImage1 = "",
                    smallImage2 = "", smallImage3 = "", subTitle2 = "",
                )
            }
            val group = HomeInfoModelGroup(
                header = "测试信息流", foot = "", headerIcon = "", footerIcon = "", headerAction = "",
                headerActionId = "", footerAction = "", footerActionId = "", infoModels = items,
                more = "", moreAction = "", moreActionId = "", background = "Default",
                groupDisplayMode = "HListView",
            )
            // success is true and the message is empty, so callers handle it as a successful
            // reply.
            return HomeComposeResponse(success = true, value = listOf(group), message = "")
        }
    }
}
