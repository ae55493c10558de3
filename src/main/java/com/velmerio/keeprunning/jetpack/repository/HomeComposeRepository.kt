/*
 * Forwards home-screen diary requests to the injected HomeComposeApi with arguments and results
 * unchanged, so each suspend method returns the API's nullable response as is and lets any
 * exception from the call reach the caller.
 */
package com.velmerio.keeprunning.jetpack.repository

import com.velmerio.keeprunning.jetpack.retrofit.api.HomeComposeApi
import com.velmerio.keeprunning.jetpack.retrofit.api.HomeComposeResponse
import com.velmerio.keeprunning.jetpack.retrofit.api.HomeDiaryActionResponse
import com.velmerio.keeprunning.jetpack.retrofit.api.HomeFriendDiaryResponse
import javax.inject.Inject

/**
 * The API instance comes in by constructor injection, and the class keeps no other state.
 */
class HomeComposeRepository @Inject constructor(private val homeComposeApi: HomeComposeApi) {

    suspend fun getRecommendDiaryList(
        startDate: String,
        endDate: String,
    ): HomeComposeResponse? {
        return homeComposeApi.getRecommendDiaryList(startDate, endDate)
    }

    suspend fun getDiaryRecommend(
        startDate: String,
        endDate: String,
        friendId: String,
        hossUser: Boolean
    ): HomeFriendDiaryResponse? {
        // Arguments pass through in the order received, hossUser included.
        return homeComposeApi.getDiaryRecommendDiaryList(
            startDate,
            endDate,
            friendId,
            hossUser
        )
    }

    suspend fun diaryLikeOrUnLike(
        isLiked: Boolean,
        fromUser: String,
        targetDate: String,
        targetType: String,
        type: String,
        userId: String
    ): HomeDiaryActionResponse? {
        // isLiked is passed unchanged; this method neither flips it nor picks the action itself.
        return homeComposeApi.likeOrUnlikeDiary(
            isLiked,
            fromUser,
            targetDate,
            targetType,
            type,
            userId
        )
    }
}
