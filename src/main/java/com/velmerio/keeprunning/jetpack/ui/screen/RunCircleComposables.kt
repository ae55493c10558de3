/*
 * Provides the shared pieces of the run-circle pages: system bar colouring, the top bar, icon
 * buttons, avatars, the photo wall, the favourite/comment popup, the unread banner, the feed post
 * and the end line. RunCircleItem composes most of the others. It reads favourite overrides and
 * the big-image state from RunCircleViewModel, and sends deletes, favourite changes and detail
 * navigation through that model's runCircleController. One MutableState of the open feedId is
 * shared by every post, so opening one popup closes any other. runCircleListContent lays the feed
 * out in a LazyList from paging items, adding the header, the banner only while unReadNews is
 * positive, and the end line once paging has reached its end.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.AllCommentsActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.ui.theme.circleAuthorColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleBarBorderColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleBarColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleBodyColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleDeleteIconColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleDividerColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleIconColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleMoreBgColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleMutedColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleNewMsgBgColor
import com.velmerio.keeprunning.jetpack.ui.theme.circlePhotoTileColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleTitleColor
import com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleShowBigImageBean
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel
import com.velmerio.keeprunning.utils.solveUrl
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController

// Shared parts of the run-circle pages (list, my timeline, detail).

/**
 * Paints the status and navigation bars; the icons turn dark on light bars unless told otherwise.
 */
@Composable
fun NewCircleSystemBars(
    statusBarColor: Color,
    navBarColor: Color,
    darkIcons: Boolean = statusBarColor.luminance() > 0.45f,
) {
    // The returned controller is remembered across recompositions, so it is created once per call
    // site.
    val controller = rememberSystemUiController()
    // SideEffect runs after every successful composition, so the bar colours are applied again
    // whenever the arguments change. By default, a white bar (luminance 1.0) gets dark icons and a
    // black bar (luminance 0) gets light icons, the cut being 0.45. The navigation bar's icon
    // choice always uses that threshold, because darkIcons only affects the status bar.
    SideEffect {
        controller.setStatusBarColor(color = statusBarColor, darkIcons = darkIcons)
        controller.setNavigationBarColor(color = navBarColor, darkIcons = navBarColor.luminance() > 0.45f)
    }
}

@Composable
fun NewCircleIconButton(
    iconId: Int,
    description: String,
    modifier: Modifier = Modifier,
    size: Dp = 22.dp,
    tint: Color = MaterialTheme.colors.circleIconColor,
    onClick: () -> Unit,
) {
    // IconButton supplies the touch target; the size argument only scales the drawn icon, which
    // defaults to 22dp in circleIconColor.
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = description,
            modifier = Modifier.size(size),
            tint = tint,
        )
    }
}

/**
 * Circle top bar: back at the start, the title centred, the messages entry at the end when given.
 * A double tap on the bar runs onDoubleTap (the list scrolls back to the top).
 */
@Composable
fun NewRunCircleTopBar(
    title: String,
    onClick: () -> Unit,
    onClick2: (() -> Unit)? = null,
    onDoubleTap: (() -> Unit)? = null,
) {
    // The double-tap modifier receives this State rather than the lambda itself, so after a
    // recomposition with a new onDoubleTap it calls the latest one. A null value is passed through
    // as it stands.
    val currentOnDoubleTap = rememberUpdatedState(onDoubleTap)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.circleBarColor)
            .statusBarsPadding()
    ) {
        // A single 48dp box holds all three children. Back is aligned to the start, the title to
        // the centre and the messages entry to the end, so the title stays centred whether or not
        // the end button is present.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .doubleTap(currentOnDoubleTap)
        ) {
            NewCircleIconButton(
                iconId = R.drawable.ic_circle_chevron_left,
                description = "返回",
                modifier = Modifier.align(Alignment.CenterStart),
                onClick = onClick,
            )
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.circleTitleColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The messages entry is drawn only when a handler is given; otherwise the end of the
            // bar stays empty.
            if (onClick2 != null) {
                NewCircleIconButton(
                    iconId = R.drawable.ic_circle_comment_outline,
                    description = "消息",
                    modifier = Modifier.align(Alignment.CenterEnd),
                    onClick = onClick2,
                )
            }
        }
        // A 1dp line in the bar border colour closes the bar off from the content below it.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(MaterialTheme.colors.circleBarBorderColor)
        )
    }
}

/**
 * End-of-list line of the circle pages, in the circle colours (see HuiPaoBottomLine).
 */
@Composable
fun NewHuiPaoBottomLine() {
    // The text and the two 5dp gaps keep their own width. The rest is split in the ratio 1 : 1.5 :
    // 1.5 : 1, so with 300dp left over, each outer gap is 60dp and each line is 90dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 30.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Spacer(Modifier.weight(1f))
        Spacer(
            Modifier
                .weight(1.5f)
                .height(1.dp)
                .background(MaterialTheme.colors.circleDividerColor)
        )
        Spacer(Modifier.width(5.dp))
        Text(text = "会跑·人生更美好", color = MaterialTheme.colors.circleMutedColor, fontSize = 13.sp)
        Spacer(Modifier.width(5.dp))
        Spacer(
            Modifier
                .weight(1.5f)
                .height(1.dp)
                .background(MaterialTheme.colors.circleDividerColor)
        )
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Avatars: `Image` loads the url (default head while loading or on failure); `Color` draws the
 * name's first character on a tile, for users without a picture.
 */
object Avatar {
    /**
     * The tile shows only the first character of the name, at 40% of the tile size: a 44dp tile
     * uses 17.6sp text. An empty name leaves the tile blank. The tile has no click handler.
     */
    @Composable
    fun Color(name: String, size: Dp, shape: Shape) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(shape)
                .background(MaterialTheme.colors.circlePhotoTileColor),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = name.take(1),
                color = MaterialTheme.colors.circleAuthorColor,
                fontSize = (size.value * 0.4f).sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

    /**
     * Loads through the application's shared imageLoader and is cropped into the given shape. The
     * whole clipped avatar is the click target.
     */
    @Composable
    fun Image(url: String, name: String, size: Dp, shape: Shape, onClick: () -> Unit) {
        AsyncImage(
            model = url,
            contentDescription = name,
            imageLoader = VelmerioApplication.imageLoader,
            modifier = Modifier
                .size(size)
                .clip(shape)
                .clickable(onClick = onClick),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.ic_user_head_default),
            error = painterResource(R.drawable.ic_user_head_default),
        )
    }
}

/**
 * Photo wall: three square tiles a row; a tap hands on the photo's index.
 */
@Composable
fun CircleImageWall(photoUrls: List<String>, onPhotoClick: (Int) -> Unit) {
    // Photos are split into rows of three; the last row may hold one or two tiles and is not
    // padded with empty ones.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // rowIndex is needed to turn a position within a row back into an index in photoUrls.
        photoUrls.chunked(3).forEachIndexed { rowIndex, rowUrls ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // The index handed on is rowIndex * 3 + index. With five photos, the second tile
                // of the second row gives 1 * 3 + 1 = 4, the last photo.
                rowUrls.forEachIndexed { index, url ->
                    AsyncImage(
                        model = solveUrl(url),
                        contentDescription = "会跑圈图片",
                        imageLoader = VelmerioApplication.imageLoader,
                        modifier = Modifier
                            .size(84.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colors.circlePhotoTileColor)
                            .clickable { onPhotoClick(rowIndex * 3 + index) },
                        contentScale = ContentScale.Crop,
                        placeholder = painterResource(R.mipmap.ic_app),
                        error = painterResource(R.mipmap.ic_app),
                    )
                }
            }
        }
    }
}

/**
 * Line shown beside the favourite button; the likers carry no names, so it gives their count.
 */
fun visibleLikerText(likers: List<DetailLiker>): String =
    if (likers.isEmpty()) "还没有人点赞" else "${likers.size}人觉得很赞"

/**
 * The favourite / comment popup beside a post's more button; shown only while open.
 */
@Composable
fun NewRunCircleLikePopup(
    isOpen: Boolean,
    isFavourite: Boolean,
    modifier: Modifier = Modifier,
    onFavouriteClick: () -> Unit,
    onCommentClick: () -> Unit,
) {
    // The outer Box keeps the caller's modifier, such as alignment and padding, in the layout even
    // while the popup is hidden. Only the content inside fades in and out.
    Box(modifier = modifier) {
        AnimatedVisibility(visible = isOpen, enter = fadeIn(), exit = fadeOut()) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color(0xFF4C4C4C)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each half of the popup is its own clickable row, so the favourite and comment
                // actions have separate touch areas, split by a 1dp line.
                Row(
                    modifier = Modifier
                        .clickable(onClick = onFavouriteClick)
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The heart's tint and the label below both depend on isFavourite: a
                    // favourited post shows the coloured heart with "取消", otherwise a white heart
                    // with "赞".
                    Icon(
                        painter = painterResource(R.drawable.ic_circle_heart_outline),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = if (isFavourite) Color(0xFFFB4949) else Color.White,
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(if (isFavourite) "取消" else "赞", color = Color.White, fontSize = 14.sp)
                }
                Spacer(
                    Modifier
                        .width(1.dp)
                        .height(18.dp)
                        .background(Color(0xFF3A3A3A))
                )
                Row(
                    modifier = Modifier
                        .clickable(onClick = onCommentClick)
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_circle_comment_outline),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.White,
                    )
                    Spacer(Modifier.width(5.dp))
                    Text("评论", color = Color.White, fontSize = 14.sp)
                }
            }
        }
    }
}

/**
 * An 8dp vertical gap for the foot of the detail page.
 */
@Composable
fun DetailFooterSpacing() {
    Spacer(Modifier.height(8.dp))
}

/**
 * Unread-messages pill above the feed; opens the unread comments.
 */
@Composable
fun RunCircleListBanner(runCircleViewModel: RunCircleViewModel, currentActivity: Activity) {
    // The count is read from unReadNews during composition, so the number updates when that state
    // changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "${runCircleViewModel.unReadNews.value}条新消息",
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(MaterialTheme.colors.circleNewMsgBgColor)
                .clickable {
                    // The comments screen is started with "comments_from" set to "unreadNews". The
                    // count is then reset to 0.
                    currentActivity.startActivity(
                        Intent(currentActivity, AllCommentsActivity::class.java)
                            .putExtra("comments_from", "unreadNews")
                    )
                    // With the count at 0, runCircleListContent no longer adds the banner, so it
                    // disappears on the next composition.
                    runCircleViewModel.unReadNews.value = 0
                }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}

/**
 * One post of the feed: avatar, name, text or action card, photos, time (delete for own posts) and
 * the more button that opens the favourite/comment popup. popupFeedIdState holds the feedId whose
 * popup is open ("" for none), so one popup is open at a time.
 */
@Composable
fun RunCircleItem(
    item: RunCircleItemBean,
    popupFeedIdState: MutableState<String>,
    model: RunCircleViewModel = hiltViewModel(),
) {
    // The composition's context is cast to Activity, so this composable must be hosted directly by
    // an Activity; otherwise the cast throws.
    val activity = LocalContext.current as Activity
    // A non-null entry for the feedId in runCircleItemActionMap takes precedence over the item's
    // own favorite flag. A missing key falls back to the item.
    val isFav = model.runCircleItemActionMap[item.feedId] ?: item.favorite
    // If userBasicInfo exists, a non-blank remarkName wins over nickName. If that gives null,
    // item.nickName is tried, then the fixed "会跑用户". For example, a blank remark with nickName "A"
    // shows "A".
    val name = item.userBasicInfo?.let { if (it.remarkName.isNullOrBlank()) it.nickName else it.remarkName }
        ?: item.nickName ?: "会跑用户"
    val portrait = item.userBasicInfo?.portraitSmall
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { model.runCircleController.enterRunCircleDetailActivity(activity, item.feedId) }
            .padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A null or blank portrait draws the letter tile, which is not clickable. A picture avatar
        // opens the detail page, like a tap on the row itself.
        if (portrait.isNullOrBlank()) {
            Avatar.Color(name, size = 44.dp, shape = RoundedCornerShape(6.dp))
        } else {
            Avatar.Image(solveUrl(portrait), name, size = 44.dp, shape = RoundedCornerShape(6.dp)) {
                model.runCircleController.enterRunCircleDetailActivity(activity, item.feedId)
            }
        }
        Spacer(Modifier.width(11.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = name,
                color = MaterialTheme.colors.circleAuthorColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(4.dp))
            // A non-empty actionTitle makes the post an action card; the text and the photo wall
            // are then not drawn at all.
            if (item.actionTitle.isNotEmpty()) {
                RunCircleDetailActionContent(runCircleItemBean = item)
            } else {
                // Blank text is skipped, so a photo-only post has no empty text line.
                if (item.postContent.isNotBlank()) {
                    Text(item.postContent, color = MaterialTheme.colors.circleBodyColor, fontSize = 15.sp, lineHeight = 22.sp)
                }
                val photos = item.smallPicPath ?: emptyList()
                if (photos.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    // A tap maps every thumbnail to its artwork where one exists at the same
                    // index. With photos [a, b, c] and artworkPath [A], the viewer gets [A, b, c].
                    // The view model's big-image bean is set to true, the tapped index and that
                    // list.
                    CircleImageWall(photoUrls = photos) { index ->
                        // The big-image viewer shows the artwork where there is one, else the thumbnail.
                        val urls = photos.mapIndexed { i, s -> item.artworkPath?.getOrNull(i) ?: s }
                        model.runCircleShowBigImageBean.value = RunCircleShowBigImageBean(true, index, ArrayList(urls))
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
            Box(Modifier.fillMaxWidth()) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The date string is shown as it comes from the item.
                    Text(item.creationDate, color = MaterialTheme.colors.subTitleColor, fontSize = 13.sp)
                    // The delete button appears only when the post's userId equals the signed-in
                    // AppConfig.USER_ID.
                    if (item.userId == AppConfig.USER_ID) {
                        NewCircleIconButton(
                            iconId = R.drawable.ic_circle_trash,
                            description = "删除这条动态",
                            size = 15.dp,
                            tint = MaterialTheme.colors.circleDeleteIconColor,
                        ) {
                            // Nothing happens until the user confirms. On confirm, the item is
                            // first passed to runCircleRepository.removeItem and then
                            // deleteRunCircle is called with its feedId. Cancel just dismisses the
                            // dialog.
                            android.app.AlertDialog.Builder(activity)
                                .setTitle("删除提示")
                                .setMessage("您确定要删除吗？")
                                .setPositiveButton("确定") { _, _ ->
                                    model.runCircleRepository.removeItem(item)
                                    model.runCircleController.deleteRunCircle(item.feedId, activity)
                                }
                                .setNegativeButton("取消", null)
                                .show()
                        }
                    }
                    // Pushes the more button to the end of the row, past the date and the delete
                    // button.
                    Spacer(Modifier.weight(1f))
                    // A 30dp by 18dp chip with two dots; the semantics label gives screen readers
                    // "更多", since the dots carry no text.
                    Row(
                        modifier = Modifier
                            .size(width = 30.dp, height = 18.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colors.circleMoreBgColor)
                            .semantics { contentDescription = "更多" }
                            .clickable {
                                // Tapping the post whose popup is open sets the state to "" and
                                // closes it. Tapping any other post's chip stores that feedId
                                // instead, which closes the previous popup.
                                popupFeedIdState.value = if (popupFeedIdState.value == item.feedId) "" else item.feedId
                            },
                        horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        repeat(2) {
                            Spacer(
                                Modifier
                                    .size(3.5.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(MaterialTheme.colors.circleAuthorColor)
                            )
                        }
                    }
                }
                // The popup is laid over the time row inside the same Box and aligned to the end.
                // The 40dp end padding keeps it left of the 30dp more chip. Both actions clear the
                // open feedId before acting, so the popup closes on every choice. The favourite
                // action asks for the opposite of the shown state.
                NewRunCircleLikePopup(
                    popupFeedIdState.value == item.feedId,
                    isFav,
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 40.dp),
                    onFavouriteClick = {
                        popupFeedIdState.value = ""
                        model.runCircleController.queryFavOrAbolishFav(activity, model, item, !isFav)
                    },
                    onCommentClick = {
                        popupFeedIdState.value = ""
                        model.runCircleController.enterRunCircleDetailActivity(activity, item.feedId)
                    },
                )
            }
        }
    }
}

/**
 * The older feed: header card, the unread pill, the posts, and the end line once every page is in.
 */
internal fun LazyListScope.runCircleListContent(
    model: RunCircleViewModel,
    lazyPagingItems: LazyPagingItems<RunCircleItemBean>,
    activity: ComponentActivity,
) {
    // The header card is always the first item.
    item(content = ComposableSingletons.RunCircleListScreenLambdas.headerCard)
    // The banner item exists only while unReadNews is positive, so resetting it to 0 removes the
    // item from the list.
    if (model.unReadNews.value > 0) item { RunCircleListBanner(model, activity) }
    // One item per loaded position. Reading lazyPagingItems[index] lets paging load further pages
    // as the list nears its end. The value may be null for a position not yet loaded, and postItem
    // receives it as it is, with the item scope.
    items(lazyPagingItems.itemCount) { index ->
        ComposableSingletons.RunCircleListScreenLambdas.postItem(this, lazyPagingItems[index])
    }
    // The end line is added only once appending reports endOfPaginationReached, so it never shows
    // while more pages may follow.
    if (lazyPagingItems.loadState.append.endOfPaginationReached) {
        item(content = ComposableSingletons.RunCircleListScreenLambdas.endLine)
    }
}

/**
 * Draws the comment icon held in RunCircleListScreenLambdas.
 */
@Composable
internal fun commentIcon() {
    ComposableSingletons.RunCircleListScreenLambdas.commentIcon()
}
