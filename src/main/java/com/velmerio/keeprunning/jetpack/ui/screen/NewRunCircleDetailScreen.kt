/*
 * Renders the detail page of a run circle post in Jetpack Compose: a scrolling list holding the
 * post block and the likes-and-comments block, with a comment input bar pinned under it.
 * NewRunCircleDetailScreen keeps only the popup flag and the scroll state; every datum arrives as
 * a parameter and every user action leaves through a callback, so the caller owns loading, the
 * draft, the reply target and deletion. The screen applies the skin theme and window insets, then
 * passes slices of its parameters to DetailPostBlock, DetailLikeCommentBlock (which builds
 * FlowRowAvatars and DetailCommentRow) and DetailCommentInputBar. Scrolling until the last list
 * item is visible asks the caller for more comments through onLoadMore.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.widget.ProgressBar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleAuthorColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleBodyColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleBubbleColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleBubbleLineColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleDeleteIconColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleInputBarBorderColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleInputBarColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleInputFieldColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleMoreBgColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleMutedColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCirclePhotoTileColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleQuoteIconColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleReplyPrefixColor
import com.velmerio.keeprunning.utils.BuildTypeUtils
import com.velmerio.keeprunning.utils.SkinUtils
import com.velmerio.keeprunning.utils.solveUrl
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.navigationBarsWithImePadding

/**
 * Side of each square photo tile; three tiles per row with the 4dp gaps span 3 × 104 + 2 × 4 =
 * 320dp.
 */
private val DetailPhotoSize = 104.dp
/**
 * Start and end inset shared by the post block and the like/comment bubble, so their edges line
 * up.
 */
private val DetailGutter = 14.dp
/**
 * Sets the photo grid width and also turns a row and column back into a flat photo index, so both
 * uses change together.
 */
private const val DETAIL_PHOTOS_PER_ROW = 3

/**
 * isFirstLoading swaps the whole list for a spinner, while isLoading only disables the send
 * button. The draft is read back from commentDraft on each recomposition, so onCommentDraftChange
 * must feed the new text back or the field will not change.
 */
@Composable
fun NewRunCircleDetailScreen(
    authorName: String,
    authorAvatarUrl: String?,
    bodyText: String,
    photoUrls: List<String>,
    timeText: String,
    canDeletePost: Boolean,
    isFavourite: Boolean,
    likers: List<DetailLiker>,
    comments: List<DetailComment>,
    isLoading: Boolean,
    isFirstLoading: Boolean,
    replyingToName: String?,
    commentDraft: String,
    onCommentDraftChange: (String) -> Unit,
    onBack: () -> Unit,
    onAvatarClick: (String) -> Unit,
    onPhotoClick: (Int) -> Unit,
    onToggleFavourite: () -> Unit,
    onReplyTo: (DetailComment) -> Unit,
    onSubmitComment: () -> Unit,
    onDeleteComment: (DetailComment) -> Unit,
    onDeletePost: () -> Unit,
    onLoadMore: () -> Unit,
) {
    val skinEnum = SkinUtils.GLOBAL_SKIN_ENUM
    // A null global skin falls back to SUN_MODE, so the theme always gets a value.
    HuiPaoAppTheme(skinEnum ?: HuiPaoSkinEnum.SUN_MODE) {
        // The input bar's navigationBarsWithImePadding reads insets from this provider, so the
        // provider must stay an ancestor of DetailCommentInputBar.
        ProvideWindowInsets {
            // Tracks whether the popup under the post is shown. It lives here so the favourite and
            // comment actions can close it before, or instead of, notifying the caller.
            var isPopupOpen by remember { mutableStateOf(false) }
            val listState = rememberLazyListState()
            // 列表滚动到底部时请求更多评论
            val reachedEnd by remember(comments) {
                // Keying remember on comments rebuilds the derived state whenever a new comments
                // list arrives.
                derivedStateOf {
                    // The list always holds exactly two items, the post and the like/comment
                    // block, so the test passes as soon as any part of item 1 shows. For example,
                    // lastVisible 1 is at least 2 - 1. Before the list is first laid out, total is
                    // 0 and the result is false.
                    val total = listState.layoutInfo.totalItemsCount
                    val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                    total > 0 && lastVisible >= total - 1
                }
            }
            // Keyed on the boolean, so the effect reruns only when reachedEnd flips. onLoadMore
            // fires once on each change to true and not again while the end stays visible.
            LaunchedEffect(reachedEnd) {
                if (reachedEnd) onLoadMore()
            }
            // The input bar comes after the weighted Box, so the list takes the leftover height
            // and the bar stays at the bottom.
            Column(modifier = Modifier.fillMaxSize()) {
                IconButton(onClick = onBack) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // On the first load the spinner replaces the list entirely; later loads keep
                    // the list and only disable sending.
                    if (isFirstLoading) {
                        HuiPaoLoadingIndicator(Modifier.align(Alignment.Center))
                    } else {
                        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                            item {
                                // onAuthorClick is an empty lambda here, so tapping the post
                                // avatar does nothing on this screen. The favourite action closes
                                // the popup before calling onToggleFavourite, and the comment
                                // action only closes the popup.
                                DetailPostBlock(
                                    authorName = authorName,
                                    authorAvatarUrl = authorAvatarUrl,
                                    bodyText = bodyText,
                                    photoUrls = photoUrls,
                                    timeText = timeText,
                                    canDeletePost = canDeletePost,
                                    isFavourite = isFavourite,
                                    isPopupOpen = isPopupOpen,
                                    onAuthorClick = {},
                                    onPhotoClick = onPhotoClick,
                                    onTogglePopup = { isPopupOpen = !isPopupOpen },
                                    onFavouriteClick = {
                                        isPopupOpen = false
                                        onToggleFavourite()
                                    },
                                    onCommentClick = { isPopupOpen = false },
                                    onDeletePost = onDeletePost,
                                )
                            }
                            item {
                                // Comment taps go either to onReplyTo or to onDeleteComment;
                                // DetailCommentRow decides which one a tap uses.
                                DetailLikeCommentBlock(
                                    likers = likers,
                                    comments = comments,
                                    onAvatarClick = onAvatarClick,
                                    onCommentClick = onReplyTo,
                                    onCommentLongClick = onDeleteComment,
                                )
                            }
                        }
                    }
                }
                // isLoading doubles as the sending flag, so the send button is disabled during any
                // load, not only while a comment is being posted.
                DetailCommentInputBar(
                    replyingToName = replyingToName,
                    draft = commentDraft,
                    isSending = isLoading,
                    onDraftChange = onCommentDraftChange,
                    onSubmit = onSubmitComment,
                )
            }
        }
    }
}

/**
 * Chooses between two spinners by BuildTypeUtils.isPeak(): a 30dp Material indicator in the
 * theme's primary colour, or a platform ProgressBar embedded through AndroidView in a 120×60dp
 * box. The caller's modifier comes first in both branches, so an alignment passed in still
 * applies.
 */
@Composable
fun HuiPaoLoadingIndicator(modifier: Modifier = Modifier) {
    if (BuildTypeUtils.isPeak()) {
        CircularProgressIndicator(
            modifier = modifier.size(30.dp),
            color = MaterialTheme.colors.primary,
            strokeWidth = 2.5.dp,
        )
    } else {
        // The factory builds the ProgressBar once from the context, and no update block changes it
        // afterwards.
        AndroidView(
            factory = { context -> ProgressBar(context) },
            modifier = modifier.size(width = 120.dp, height = 60.dp),
        )
    }
}

/**
 * Lays out the post with the avatar on the left, then a weighted column with the name, optional
 * body, photo grid and time/actions row. It holds no state; the popup's open flag and every click
 * come from the caller.
 */
@Composable
internal fun DetailPostBlock(
    authorName: String,
    authorAvatarUrl: String?,
    bodyText: String,
    photoUrls: List<String>,
    timeText: String,
    canDeletePost: Boolean,
    isFavourite: Boolean,
    isPopupOpen: Boolean,
    onAuthorClick: () -> Unit,
    onPhotoClick: (Int) -> Unit,
    onTogglePopup: () -> Unit,
    onFavouriteClick: () -> Unit,
    onCommentClick: () -> Unit,
    onDeletePost: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = DetailGutter, top = 14.dp, end = DetailGutter),
    ) {
        // The avatar URL goes to the loader as given, while photo URLs pass through solveUrl
        // first. The same default-head drawable covers both loading and failure.
        AsyncImage(
            model = authorAvatarUrl,
            contentDescription = "头像",
            imageLoader = VelmerioApplication.imageLoader,
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(6.dp))
                .clickable(onClick = onAuthorClick),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.ic_user_head_default),
            error = painterResource(R.drawable.ic_user_head_default)
        )
        Spacer(Modifier.width(11.dp))
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = authorName,
                fontSize = 16.5.sp,
                color = getCircleAuthorColor(MaterialTheme.colors),
                fontWeight = FontWeight.SemiBold,
                lineHeight = 21.5.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank body (empty or whitespace only) skips both the text and its 4dp spacer, so a
            // photo-only post has no extra gap under the name.
            if (bodyText.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                // 正文：16sp，行高 24sp
                Text(
                    text = bodyText,
                    fontSize = 16.sp,
                    color = getCircleBodyColor(MaterialTheme.colors),
                    lineHeight = 24.sp,
                )
            }
            if (photoUrls.isNotEmpty()) {
                Spacer(Modifier.height(10.dp))
                // chunked splits the URLs into rows of at most three; the last row may be shorter
                // and stays left-aligned, not stretched.
                photoUrls.chunked(DETAIL_PHOTOS_PER_ROW).forEachIndexed { rowIndex, rowUrls ->
                    if (rowIndex > 0) {
                        // The 4dp gap between rows matches the 4dp horizontal spacing, so the grid
                        // looks even.
                        Spacer(Modifier.height(4.dp))
                    }
                    // 详情照片墙：每行 3 图。
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // photoIndex restores the position in photoUrls that onPhotoClick expects.
                        // With five photos, the second tile of row 1 is 1 × 3 + 1 = 4, the last
                        // photo.
                        rowUrls.forEachIndexed { index, photoUrl ->
                            val photoIndex = rowIndex * DETAIL_PHOTOS_PER_ROW + index
                            // clip comes before background so the tile tint has rounded corners,
                            // and clickable comes last so the ripple uses the clipped shape.
                            AsyncImage(
                                model = solveUrl(photoUrl),
                                contentDescription = "会跑圈图片",
                                imageLoader = VelmerioApplication.imageLoader,
                                modifier = Modifier
                                    .size(DetailPhotoSize)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(getCirclePhotoTileColor(MaterialTheme.colors))
                                    .clickable { onPhotoClick(photoIndex) },
                                contentScale = ContentScale.Crop,
                                placeholder = painterResource(R.mipmap.ic_app),
                                error = painterResource(R.mipmap.ic_app),
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // The Box lets the popup overlay the time row without pushing it aside or adding
            // height.
            Box(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = timeText,
                        fontSize = 13.sp,
                        color = getCircleMutedColor(MaterialTheme.colors),
                    )
                    // The trash button is composed only when the caller allows deleting. Its -10dp
                    // offset shifts it left toward the time text without changing the space it
                    // reserves in the row.
                    if (canDeletePost) {
                        // 可删除时在时间后展示删除入口。
                        Spacer(Modifier.width(0.dp))
                        NewCircleIconButton(
                            R.drawable.ic_circle_trash,
                            "删除这条动态",
                            Modifier.offset(x = (-10).dp),
                            15.dp,
                            getCircleDeleteIconColor(MaterialTheme.colors),
                            onDeletePost,
                        )
                    }
                    // The weighted spacer takes all free width, pushing the more button to the row
                    // end whatever the length of the time text.
                    Spacer(Modifier.weight(1f))
                    // 更多按钮（30×18）
                    Row(
                        modifier = Modifier
                            .size(width = 30.dp, height = 18.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(getCircleMoreBgColor(MaterialTheme.colors))
                            .clickable(onClick = onTogglePopup),
                        horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Draws two 3.5dp dots, made round by a 50-percent corner shape and spaced
                        // 3dp apart, centred in the 30×18dp chip.
                        repeat(2) {
                            Spacer(
                                Modifier
                                    .size(3.5.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(getCircleAuthorColor(MaterialTheme.colors))
                            )
                        }
                    }
                }
                // size(0.dp) makes the popup's anchor a zero-size point 40dp from the right edge,
                // and the unbounded wrapContentSize lets its content draw at full size, extending
                // leftwards from CenterEnd. Next to the 30dp more button this leaves a 10dp gap.
                // Because the anchor has no size, opening the popup never changes the Box's
                // height.
                NewRunCircleLikePopup(
                    isPopupOpen,
                    isFavourite,
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 40.dp)
                        .size(0.dp)
                        .wrapContentSize(Alignment.CenterEnd, unbounded = true),
                    onFavouriteClick,
                    onCommentClick,
                )
            }
        }
    }
}

/**
 * Draws one rounded bubble with a likers section and a comments section, each only when its list
 * is non-empty. All comments are composed eagerly inside this single lazy item, so a long comment
 * list is laid out at once.
 */
@Composable
internal fun DetailLikeCommentBlock(
    likers: List<DetailLiker>,
    comments: List<DetailComment>,
    onAvatarClick: (String) -> Unit,
    onCommentClick: (DetailComment) -> Unit,
    onCommentLongClick: (DetailComment) -> Unit,
) {
    // Padding comes before clip and background, so the bubble sits inside the gutters. With both
    // lists empty, only the 14dp top padding remains.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = DetailGutter, top = 14.dp, end = DetailGutter)
            .clip(RoundedCornerShape(4.dp))
            .background(getCircleBubbleColor(MaterialTheme.colors)),
    ) {
        if (likers.isNotEmpty()) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 11.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_circle_heart_outline),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .size(16.dp),
                    tint = getCircleQuoteIconColor(MaterialTheme.colors),
                )
                Spacer(Modifier.width(10.dp))
                FlowRowAvatars(likers = likers, onAvatarClick = onAvatarClick)
            }
        }
        // The 1dp divider appears only when both sections are shown; a lone section gets no
        // separator.
        if (likers.isNotEmpty() && comments.isNotEmpty()) {
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(getCircleBubbleLineColor(MaterialTheme.colors)),
            )
        }
        if (comments.isNotEmpty()) {
            Row(
                modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 11.dp, bottom = 6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_circle_comment_outline),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .size(15.dp),
                    tint = getCircleQuoteIconColor(MaterialTheme.colors),
                )
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    // Each row gets closures over its own comment, so callbacks report the comment
                    // or its userId rather than an index.
                    comments.forEach { comment ->
                        DetailCommentRow(
                            comment = comment,
                            onAvatarClick = { onAvatarClick(comment.userId) },
                            onClick = { onCommentClick(comment) },
                            onLongClick = { onCommentLongClick(comment) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Wraps likers into rows of seven 34dp avatars with 5dp gaps both ways, so a full row is 7 × 34 +
 * 6 × 5 = 268dp wide. Nine likers give a row of seven and a row of two.
 */
@Composable
private fun FlowRowAvatars(likers: List<DetailLiker>, onAvatarClick: (String) -> Unit) {
    // 点赞区：头像 34×34，每行 7 个；点击头像回调用户 id。
    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
        likers.chunked(7).forEach { rowLikers ->
            Row(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.Top) {
                rowLikers.forEach { liker ->
                    AsyncImage(
                        model = liker.avatarUrl,
                        contentDescription = "点赞用户",
                        imageLoader = VelmerioApplication.imageLoader,
                        modifier = Modifier
                            .size(34.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .clickable { onAvatarClick(liker.userId) },
                        contentScale = ContentScale.Crop,
                        placeholder = painterResource(R.drawable.ic_user_head_default),
                        error = painterResource(R.drawable.ic_user_head_default),
                    )
                }
            }
        }
    }
}

/**
 * A tap on the row goes to onLongClick when comment.canDelete is true and to onClick otherwise. On
 * this screen a deletable comment is therefore tapped to delete and any other comment is tapped to
 * reply; there is no separate long-press gesture. The avatar's own clickable takes taps on the
 * avatar before the row does.
 */
@Composable
internal fun DetailCommentRow(
    comment: DetailComment,
    onAvatarClick: () -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // clip comes before clickable so the ripple is rounded, and the bottom padding follows it,
    // making the 11dp gap under each comment part of its tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = if (comment.canDelete) onLongClick else onClick)
            .padding(bottom = 11.dp),
        verticalAlignment = Alignment.Top,
    ) {
        AsyncImage(
            model = comment.avatarUrl,
            contentDescription = "评论者头像",
            imageLoader = VelmerioApplication.imageLoader,
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable(onClick = onAvatarClick),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.ic_user_head_default),
            error = painterResource(R.drawable.ic_user_head_default),
        )
        Spacer(Modifier.width(9.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With weight(1f, fill = false) next to a weight-1 spacer, the name can use at
                // most half the width left after the time text and ellipsizes beyond that. Short
                // names keep their natural width.
                Text(
                    text = comment.displayName,
                    modifier = Modifier.weight(1f, fill = false),
                    fontSize = 13.5.sp,
                    color = getCircleAuthorColor(MaterialTheme.colors),
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.weight(1f))
                Text(
                    text = comment.timeText,
                    fontSize = 12.sp,
                    color = getCircleMutedColor(MaterialTheme.colors),
                )
            }
            Spacer(Modifier.height(2.dp))
            // 评论正文支持 "回复xxx: " 前缀样式。
            Text(
                text = buildAnnotatedString {
                    // For a reply the text becomes the prefix, the bold target name and ": "
                    // before the content; replyToName "B" with content "ok" renders as 回复B: ok in
                    // three colours. A null replyToName leaves only the content.
                    val replyToName = comment.replyToName
                    if (replyToName != null) {
                        withStyle(SpanStyle(color = getCircleReplyPrefixColor(MaterialTheme.colors))) {
                            append("回复")
                        }
                        withStyle(
                            SpanStyle(
                                color = getCircleAuthorColor(MaterialTheme.colors),
                                fontWeight = FontWeight.SemiBold,
                            )
                        ) { append(replyToName) }
                        withStyle(SpanStyle(color = getCircleBodyColor(MaterialTheme.colors))) { append(": ") }
                    }
                    withStyle(SpanStyle(color = getCircleBodyColor(MaterialTheme.colors))) { append(comment.content) }
                },
                fontSize = 15.sp,
                lineHeight = 21.75.sp,
            )
        }
    }
}

/**
 * Keeps no state of its own: the field shows draft and reports edits through onDraftChange, and
 * the send label calls onSubmit. Nothing is cleared here, so emptying the field after sending is
 * up to the caller.
 */
@Composable
internal fun DetailCommentInputBar(
    replyingToName: String?,
    draft: String,
    isSending: Boolean,
    onDraftChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // navigationBarsWithImePadding lifts the bar above the navigation bar and the on-screen
    // keyboard; it needs the ProvideWindowInsets ancestor set up by the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(getCircleInputBarColor(MaterialTheme.colors))
            .navigationBarsWithImePadding(),
    ) {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(getCircleInputBarBorderColor(MaterialTheme.colors)),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 38.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(getCircleInputFieldColor(MaterialTheme.colors))
                    .padding(horizontal = 12.dp, vertical = 9.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The hint names the reply target when there is one, for example 回复 B:, and
                // otherwise shows the general prompt.
                val placeholder = if (replyingToName == null) "发表评论:" else "回复 $replyingToName:"
                // The hint is drawn under the field in the same Box and only while draft is empty.
                // A draft of only spaces hides it, even though sending stays disabled.
                if (draft.isEmpty()) {
                    Text(
                        text = placeholder,
                        fontSize = 15.sp,
                        color = getCircleMutedColor(MaterialTheme.colors),
                    )
                }
                // The field grows from one line up to four, after which it scrolls; the cursor
                // uses the author colour.
                BasicTextField(
                    value = draft,
                    onValueChange = onDraftChange,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = false,
                    maxLines = 4,
                    textStyle = LocalTextStyle.current.copy(
                        fontSize = 15.sp,
                        color = getCircleBodyColor(MaterialTheme.colors),
                    ),
                    cursorBrush = SolidColor(getCircleAuthorColor(MaterialTheme.colors)),
                )
            }
            Spacer(Modifier.width(10.dp))
            // Sending needs a non-blank draft and no load in progress. When either fails, the
            // label is greyed and its clickable is disabled, so onSubmit cannot fire.
            val canSend = draft.isNotBlank() && !isSending
            Text(
                text = "发送",
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        if (canSend) getCircleAuthorColor(MaterialTheme.colors)
                        else getCircleMoreBgColor(MaterialTheme.colors)
                    )
                    .clickable(enabled = canSend, onClick = onSubmit)
                    .padding(horizontal = 14.dp, vertical = 9.dp),
                color = if (canSend) Color.White else getCircleMutedColor(MaterialTheme.colors),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
