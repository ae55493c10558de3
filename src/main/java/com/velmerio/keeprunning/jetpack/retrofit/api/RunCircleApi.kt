/*
 * Wraps a Retrofit service for the run circle feed, turning each network call into a suspend
 * function that yields the parsed response, or null on any failure. A failed refresh also shows a
 * toast, while a failed load-more is only logged; coroutine cancellation passes through both.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.toastMessage
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.http.POST
import retrofit2.http.Query

@Singleton
class RunCircleApi @Inject constructor(private val service: Service) {

    private val TAG = "RunCircleApi"

    suspend fun refreshAllRunCircleInfo() : RunCircleQueryResponse?    {
        return try{
            service.refreshAllRunCircleInfo()
        }  catch (e: java.util.concurrent.CancellationException) {
            throw e
        }  catch (e: java.lang.Exception) {
            LogUtils.d(TAG, e.toString())
            toastMessage("获取会跑圈数据失败，请检查网络或稍后重试！", VelmerioApplication.getInstance())
            null
        }
    }

    suspend fun loadMoreRunCircleInfo(lastTimelineId : String?, size: Int = 20) : RunCircleQueryResponse ?
    {
        LogUtils.d(TAG,"lastTimelineId:"+lastTimelineId)
         return try {
             // Retrofit leaves out a null query parameter, so a null lastTimelineId sends no
             // lastTimelineId at all.
             service.loadMoreRunCircleInfo(size, lastTimelineId =lastTimelineId)
        }  catch (e: java.util.concurrent.CancellationException) {
            throw e
        }  catch (e: java.lang.Exception) {
            LogUtils.d(TAG, e.toString())
            null
        }
    }

    interface Service{
        @POST("circle/pulldown/messagesV2")
        suspend fun refreshAllRunCircleInfo(@Query("size") size: Int = 20, @Query("isSelf") isSelf: Boolean = true) : RunCircleQueryResponse
        @POST("circle/pullup/messagesV2")
        suspend fun loadMoreRunCircleInfo(@Query("size") size: Int, @Query("isSelf") isSelf: Boolean = true, @Query("lastTimelineId")
        lastTimelineId : String?) : RunCircleQueryResponse
    }

    data class  RunCircleQueryResponse(
        val success: Boolean,
        val value: RunCircleResponseValue
    ) {
        data class RunCircleResponseValue(
            val timelineId: String,
            val items: List<RunCircleItemBean>
        )
    }
}
