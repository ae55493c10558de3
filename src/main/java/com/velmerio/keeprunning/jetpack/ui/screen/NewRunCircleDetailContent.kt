/*
 * Builds a post detail screen from caller-supplied data: a top bar, then either a centred loading
 * indicator or a scrolling list, and below the list a comment input bar. The list holds the post
 * card, a likers row with a favourite toggle, the comment rows (or an empty-state line) and a
 * trailing spacer. Every user action goes back out through a callback. The screen keeps only two
 * pieces of local state, the list scroll state and an isPhotoClickable flag. Two effects keyed on
 * the scroll state maintain that flag and request the next page when the list's last item comes
 * into view.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SportsScore
import androidx.compose.material.icons.outlined.SportsScore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.jetpack.ui.theme.circleBarColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleBgColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleInputBarColor

/**
 * While isFirstLoading is true, neither the list nor the input bar is composed. The list's
 * layoutInfo then reports zero items, so the load-more effect skips it.
 */
@Composable
internal fun NewRunCircleDetailContent(
    authorName: String,
    authorAvatarUrl: String,
    timeText: String,
    bodyText: String,
    photoUrls: List<String>,
    likers: List<DetailLiker>,
    comments: List<DetailComment>,
    replyingToName: String,
    commentDraft: String,
    isFirstLoading: Boolean,
    isFavourite: Boolean,
    isLoading: Boolean,
    canDeletePost: Boolean,
    onBack: () -> Unit,
    onLoadMore: () -> Unit,
    onToggleFavourite: () -> Unit,
    onCommentDraftChange: (String) -> Unit,
    onSubmitComment: () -> Unit,
    onReplyTo: (DetailComment) -> Unit,
    onDeletePost: () -> Unit,
    onDeleteComment: (DetailComment) -> Unit,
    onAvatarClick: (String) -> Unit,
    onPhotoClick: (Int) -> Unit,
) {
    NewCircleSystemBars(MaterialTheme.colors.circleBarColor, MaterialTheme.colors.circleInputBarColor)
    // This flag becomes true once the list is scrolled away from its top. While it is true, a tap
    // on the list or on the favourite button only clears it, and neither performs its usual
    // action.
    var isPhotoClickable by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // The load-more effect below outlives compositions; it reads the latest comments and callback.
    val currentComments by rememberUpdatedState(comments)
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)

    // Keyed on listState, so each effect starts once and keeps collecting for as long as this
    // composable stays in composition.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect {
                // The list counts as scrolled when the first visible item is past index 0 or is
                // partly scrolled off the top.
                val isScrolled = it.first > 0 || it.second > 0
                // The flag is written only when it is already set or the list is scrolled. At the
                // top with the flag false, nothing is written. Scrolling to index 2 sets it, and
                // returning to index 0 at offset 0 clears it.
                if(isPhotoClickable || isScrolled) {
                    isPhotoClickable = isScrolled
                }
            }
    }

    // layoutInfo changes on every layout pass. So while the last item stays visible, onLoadMore
    // can be called more than once.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo }
            .collect { layoutInfo ->
                val total = layoutInfo.totalItemsCount
                // The effect reads currentComments rather than comments because it started only
                // once. When there are no comments, the next page is never requested.
                if(total == 0 || currentComments.isEmpty()) return@collect
                // -1 when no item is visible. It can only satisfy the check below when total is 0
                // or less, which the line above already returns on.
                val last = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // Example with 2 comments: the items are the post card, the likers row, 2 comments
                // and the spacer, so total is 5. Any layout whose last visible index is 4 triggers
                // loading.
                if(last >= total - 1) { // 快到底啦，加载下一页
                    currentOnLoadMore()
                }
            }
    }

    Column(Modifier.fillMaxSize().background(MaterialTheme.colors.circleBgColor), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        NewRunCircleTopBar(title = "详情", onClick = onBack)
        if (isFirstLoading) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                HuiPaoLoadingIndicator()
            }
        } else {
            // The click handler is attached only while the flag is set, and indication = null
            // means the tap shows no ripple.
            LazyColumn(Modifier.weight(1f).fillMaxWidth().then(
                if (isPhotoClickable) Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { isPhotoClickable = false } else Modifier
            ), state = listState) {
                item {
                    Surface(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 18.dp), shape = RoundedCornerShape(20.dp)) {
                        Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // A blank URL shows the Color avatar, which is given no click
                                // handler. Otherwise the Image avatar passes the URL itself to
                                // onAvatarClick.
                                if (authorAvatarUrl.isBlank()) {
                                    Avatar.Color(authorName, size = 44.dp, shape = RoundedCornerShape(16.dp))
                                } else {
                                    Avatar.Image(authorAvatarUrl, authorName, size = 44.dp, shape = RoundedCornerShape(16.dp)) {
                                        onAvatarClick(authorAvatarUrl)
                                    }
                                }
                                Spacer(Modifier.width(12.dp))
                                Column(Modifier.weight(1f)) {
                                    Text(authorName, style = MaterialTheme.typography.body2, fontWeight = FontWeight.SemiBold)
                                    Spacer(Modifier.height(3.dp))
                                    Text(timeText, style = MaterialTheme.typography.caption)
                                }
                                // The delete button appears only when the caller allows it; the
                                // deletion itself is left to onDeletePost.
                                if (canDeletePost) {
                                    TextButton(onClick = onDeletePost) {
                                        Text("删除")
                                    }
                                }
                            }
                            Text(bodyText, style = MaterialTheme.typography.body2, lineHeight = 23.sp)
                            CircleImageWall(photoUrls = photoUrls, onPhotoClick = { index -> onPhotoClick(index) })
                        }
                    }
                }
                item {
                    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            visibleLikerText(likers),
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.caption,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // A tap here first clears the scrolled flag if it is set. Only when the
                        // flag is already clear does the tap toggle the favourite.
                        IconButton(onClick = { if(isPhotoClickable) isPhotoClickable = false else onToggleFavourite() }) {
                            Icon(
                                imageVector = if (isFavourite) Icons.Default.SportsScore else Icons.Outlined.SportsScore,
                                contentDescription = "收藏",
                                tint = if (isFavourite) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                                modifier = Modifier.size(20.dp),
                            )
                        }
                    }
                }

                // The comment count changes totalItemsCount, which the load-more effect compares
                // against.
                if (comments.isEmpty()) {
                    item {
                        Text(
                            "暂无评论，留言鼓励一下吧",
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 18.dp),
                            style = MaterialTheme.typography.body2,
                        )
                    }
                } else {
                    detailCommentItems(comments, canDeletePost, onReplyTo, onDeleteComment, onAvatarClick)
                }
                // The spacer is always the list's last item, so it must become visible before
                // load-more fires.
                item { Spacer(Modifier.height(8.dp)) }
            }
            // The input bar sits in the outer Column below the weighted list, so it stays fixed
            // while the comments scroll.
            DetailCommentInputBar(replyingToName, commentDraft, isLoading, onCommentDraftChange, onSubmitComment)
        }
    }
}

/**
 * Emits one lazy item per comment, keyed by its id, so item state follows a comment when pages are
 * added. Ids must be unique, because LazyColumn rejects duplicate keys.
 */
private fun LazyListScope.detailCommentItems(
    comments: List<DetailComment>,
    canDeletePost: Boolean,
    onReplyTo: (DetailComment) -> Unit,
    onDeleteComment: (DetailComment) -> Unit,
    onAvatarClick: (String) -> Unit,
) {
    // A tap on a row starts a reply and a long press reports the comment to onDeleteComment. The
    // avatar callback receives the comment's userId.
    items(comments, key = { it.id }) { comment ->
        DetailCommentRow(
            comment = comment,
            onAvatarClick = { onAvatarClick(comment.userId) },
            onClick = { onReplyTo(comment) },
            onLongClick = { onDeleteComment(comment) },
        )
        // Every row is followed by a divider, the last one included.
        Divider()
    }
}
