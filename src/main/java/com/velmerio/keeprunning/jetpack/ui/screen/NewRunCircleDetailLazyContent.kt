/*
 * Builds the lazy-list content for a run-circle post detail screen as a function over
 * LazyListScope, so an instance can be passed wherever a lazy list's content lambda is expected.
 * invoke adds a post block, an optional likes-and-comments block, then footer spacing. The popup
 * flag in popupOpen is shared state: the post block reads it, and its actions open, close or
 * toggle it.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class NewRunCircleDetailLazyContent(
    private val likers: List<DetailLiker>,
    private val comments: List<DetailComment>,
    private val authorName: String,
    private val authorAvatarUrl: String,
    private val bodyText: String,
    private val photoUrls: List<String>,
    private val timeText: String,
    private val canDeletePost: Boolean,
    private val isFavourite: Boolean,
    private val onAvatarClick: (String) -> Unit,
    private val onPhotoClick: (Int) -> Unit,
    private val popupOpen: MutableState<Boolean>,
    private val onToggleFavourite: () -> Unit,
    private val onReplyTo: (DetailComment) -> Unit,
    private val onDeletePost: () -> Unit,
    private val onDeleteComment: (DetailComment) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Items go in a fixed order: post, then likes and comments, then footer spacing. The middle
     * item is added only when at least one of the two lists is non-empty.
     */
    override fun invoke(scope: LazyListScope) {
        // 帖子区，回调按各自依赖缓存
        scope.item {
            DetailPostBlock(
                authorName = authorName,
                authorAvatarUrl = authorAvatarUrl,
                bodyText = bodyText,
                photoUrls = photoUrls,
                timeText = timeText,
                canDeletePost = canDeletePost,
                isFavourite = isFavourite,
                isPopupOpen = popupOpen.value,
                onAuthorClick = remember(onAvatarClick) { { onAvatarClick("") } },
                onPhotoClick = onPhotoClick,
                onTogglePopup = remember(popupOpen) { { popupOpen.value = !popupOpen.value } },
                onFavouriteClick = remember(popupOpen, onToggleFavourite) {
                    {
                        // The popup is closed before the favourite callback runs. remember
                        // rebuilds this lambda only when popupOpen or onToggleFavourite changes.
                        popupOpen.value = false
                        onToggleFavourite()
                    }
                },
                onCommentClick = remember(popupOpen, onReplyTo) {
                    {
                        popupOpen.value = false
                        // This passes DetailComment.Empty instead of a specific comment, through
                        // the same onReplyTo callback the comment block uses.
                        onReplyTo(DetailComment.Empty)
                    }
                },
                onDeletePost = onDeletePost
            )
        }

        // 点赞/评论区
        if (likers.isNotEmpty() || comments.isNotEmpty()) {
            scope.item {
                DetailLikeCommentBlock(
                    likers = likers,
                    comments = comments,
                    onAvatarClick = onAvatarClick,
                    onCommentClick = onReplyTo,
                    onCommentLongClick = onDeleteComment
                )
            }
        }

        scope.item { DetailFooterSpacing() }
    }
}
