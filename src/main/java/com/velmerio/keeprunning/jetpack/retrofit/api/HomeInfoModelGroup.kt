/*
 * Immutable value holder grouping a nullable list of HomeInfoModel items with header, footer and
 * more texts, icons, actions and action ids, plus background and display mode.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class HomeInfoModelGroup(
    val header: String,
    val foot: String,
    val headerIcon: String,
    val footerIcon: String,
    val headerAction: String,
    val headerActionId: String,
    val footerAction: String,
    val footerActionId: String,
    val infoModels: List<HomeInfoModel>?,
    val more: String,
    val moreAction: String,
    val moreActionId: String,
    val background: String,
    val groupDisplayMode: String?,
)
