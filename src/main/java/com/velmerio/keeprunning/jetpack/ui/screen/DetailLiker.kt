/*
 * Pairs a user id with that user's avatar URL, which may be null.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

data class DetailLiker(
    val userId: String,
    val avatarUrl: String?
)
