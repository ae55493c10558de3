package com.velmerio.keeprunning.jetpack.retrofit.api

/**
 * Every property is non-null and has no default, so each constructor call must supply all of them.
 * The generated equals() covers every field, so two cards that differ only in likeClicked or
 * likeCount are unequal.
 */
data class HomeInfoModel(
    val title: String,                  // 卡片标题
    val subTitle: String,               // 卡片副标题
    val image: String,                  // 图片链接
    val action: String,                 // 点击动作
    val id: String,
    val displayMode: String,            // 卡片展示样式
    val heights: Int,                   // 卡片高度
    val detail: String,                 // 副标题下面的子标题
    val titleFontSize: Int,             // 标题文本大小
    val subTitleFontSize: Int,          // 副标题文本大小
    val imageHeight: Int,               // 图片高度
    val icon: String,                   // 标题前的icon
    val iconTitle: String,              // 添加单独的title
    val iconAction: String,             // 右侧图标点击区域
    val iconActionId: String,           // 右侧图标点击动作的id
    val playUrl: String,                // 多媒体播放器播放地址
    val tag: String,                    // 标题文本前的标记
    val likeCount: Int,                 // 点赞数量
    val starCount: Int,                 // 评星数量
    val commentCount: Int,              // 评论数量
    val likeClicked: Boolean,           // 点赞是否被点击
    val addedStar: Int,                 // 评星星级
    val smallImage1: String,            // 小图链接1
    val smallImage2: String,            // 小图链接2
    val smallImage3: String,            // 小图链接3
    val subTitle2: String,              // 副标题后面的二级子标题
)
