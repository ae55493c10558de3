/*
 * Wraps the diary feed and diary comment endpoints behind suspend methods that return null instead
 * of throwing. The two feed methods fill the paging arguments themselves: AppConfig.OPEN_TIMES as
 * a string and currentPage fixed at "0", so only the first page is requested. likeOrUnlikeDiary
 * builds a JSON body and picks the like or delete endpoint from its flag. Each wrapper prints the
 * stack trace and logs an error before returning null.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.utils.LogUtils

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

class HomeComposeApi @Inject constructor(
  private val homeComposeService: HomeComposeService,
) {

  interface HomeComposeService {

    /**
     * The parameter order here differs from getDiaryRecommend, so the wrappers must pass arguments
     * in each method's own order.
     */
    @POST("diary/recommend")
    suspend fun getRecommendDiaryList(@Query("startDate") startDate: String?,
      @Query("endDate") endDate: String?,@Query("openTimes") openTimes: String,@Query("currentPage") currentPage: String): HomeComposeResponse

    @POST("diary/daily/detail")
    suspend fun getDiaryRecommend(
      @Query("openTimes") openTimes: String,
      @Query("currentPage") currentPage: String,
      @Query("startDate") startDate: String?,
      @Query("endDate") endDate: String?,
      @Query("friendId") friendId: String?,
      @Query("hossUser") hossUser: Boolean
    ): HomeFriendDiaryResponse

    @POST("diaryComment/")
    suspend fun diaryLike(@Body body: RequestBody): HomeDiaryActionResponse

    @POST("diaryComment/delete")
    suspend fun diaryUnLike(@Body body: RequestBody): HomeDiaryActionResponse

  }

  private val TAG = "HomeComposeApi"

  /**
   * For example, with OPEN_TIMES at 3 this sends openTimes=3 and currentPage=0 along with the date
   * range.
   */
  suspend fun getRecommendDiaryList(startDate: String?, endDate: String?): HomeComposeResponse? {
    return try {
      homeComposeService.getRecommendDiaryList(startDate, endDate, AppConfig.OPEN_TIMES.toString(), "0")
    } catch (e: Exception) {
      e.printStackTrace()
      LogUtils.e(TAG, "getRecommendDiaryList error: ${e.message}")
      null
    }
  }

  suspend fun getDiaryRecommendDiaryList(
    startDate: String?,
    endDate: String?,
    friendId:String?,
    hossUser:Boolean
  ): HomeFriendDiaryResponse? {
    return try {
      val diaryRecommend = homeComposeService.getDiaryRecommend(
        AppConfig.OPEN_TIMES.toString(),
        "0",
        startDate,
        endDate,
        friendId,
        hossUser
      )
      // Logs the whole response object at info level on every successful call.
      LogUtils.i(TAG,"getDiaryRecommendDiaryList: $diaryRecommend")
      diaryRecommend
    } catch (e: Exception) {
      e.printStackTrace()
      LogUtils.e(TAG, "getOtherPersionRecommendDiaryList error: ${e.message}")
      null
    }
  }

    /**
     * isLiked picks the endpoint: true posts to diaryComment/ and false posts to
     * diaryComment/delete. Both endpoints get the same body.
     */
    suspend fun likeOrUnlikeDiary(
      isLiked: Boolean,
      fromUser: String?,
      targetDate: String?,
      targetType: String?,
      type:String?,
      userId:String?
    ): HomeDiaryActionResponse? {
      // The body shape is
      // {"value":{"fromUser":..,"targetDate":..,"targetType":..,"type":..,"userId":..}}. With
      // org.json, put with a null value removes the key, so null arguments are left out of the
      // body.
      val jsonObject = JSONObject()
      val valueObject = JSONObject().apply {
        put("fromUser",fromUser)
        put("targetDate",targetDate)
        put("targetType",targetType)
        put("type",type)
        put("userId",userId)
      }
      jsonObject.put("value",valueObject)
      // The body is built before the try, so only failures of the request itself are caught below.
      val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject.toString())
      return try {
        if (!isLiked) {
          homeComposeService.diaryUnLike(body)
        } else {
          homeComposeService.diaryLike(body)
        }
      } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e(TAG, "likeOrUnlikeDiary error: ${e.message}")
        null
      }
    }

}
