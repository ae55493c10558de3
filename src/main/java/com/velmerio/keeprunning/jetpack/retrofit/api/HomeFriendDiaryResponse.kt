/*
 * Holds a success flag and a nullable list of diary data.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

data class HomeFriendDiaryResponse(
    val success: Boolean,
    val value: List<HomeFriendDiaryData>?
)
