package com.velmerio.keeprunning.jetpack.ui.screen

/**
 * A data class, so equality compares every field, canDelete and timeText included.
 */
data class DetailComment(
    val id: String,
    val userId: String,
    val displayName: String,
    val avatarUrl: String?,
    val content: String,
    val timeText: String,
    val replyToName: String?,
    val canDelete: Boolean
) {
    companion object {
        /** Stands for "no comment": a reply to it answers the post itself. */
        val Empty = DetailComment("", "", "", null, "", "", null, false)
    }
}
