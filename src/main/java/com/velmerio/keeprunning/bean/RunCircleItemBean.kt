/*
 * Holds one feed item's data: post text, comment and favorite counts, image path lists, creation
 * date as text and timestamp, and the poster's UserBasicInfo. Every field is a mutable var, and
 * only nickName and favorite have defaults.
 */
package com.velmerio.keeprunning.bean

import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo

data class RunCircleItemBean(
    var commentNumber: Int,
    var actionTitle: String,
    var postContent: String,
    var feedContent: String,
    var artworkPath: List<String>?,
    var creationDate: String,
    var title: String,
    var userId: String,
    var nickName: String? = null,
    var creationDateTimestamp: Long,
    var pictures: List<String>?,
    var actionIcon: String,
    var subTitle: String,
    var favoriteNumber: Int,
    var feedId: String,
    var action: String,
    var detail: String,
    var id: String,
    var favorite: Boolean = false,
    var smallPicPath: List<String>?,
    var userBasicInfo: UserBasicInfo?
)
