/*
 * Fetches race cups and honors through a Retrofit Service of two POST endpoints. getAllRaceCup
 * requests the first 15 cups and lets failures propagate, while getPageByStart and getAllHonor log
 * any non-cancellation exception, show a toast and return null, so callers must handle null.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.retrofit.response.HonorsServerResponse
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupsResponse
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.toastMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.http.POST
import retrofit2.http.Query

@Singleton
class HonorApi @Inject constructor(private val service: Service) {

    /**
     * Log tag passed to LogUtils.d by the two failure branches.
     */
    val TAG = "HonorApi"

    suspend fun getAllRaceCup(): RaceCupsResponse {
        return service.getAllRaceCup(0, 15)
    }

    /**
     * size is sent as the limit query parameter. Any exception but cancellation is logged, shown
     * as a toast and turned into a null result.
     */
    suspend fun getPageByStart(start: Int, size: Int): RaceCupsResponse? {
        try {
            return service.getAllRaceCup(start, size)
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation working; catching it here would make a
            // cancelled job return null instead of stopping.
            if (e is CancellationException) throw e
            LogUtils.d(TAG, e.toString())
            toastMessage(
                "网络请求失败，请检查网络后重试:)", VelmerioApplication.getInstance()
            )
            return null
        }
    }

    suspend fun getAllHonor(): HonorsServerResponse? {
        try {
            return service.getAllHonor()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.d(TAG, e.toString())
            toastMessage(
                "网络请求失败，请检查网络后重试:)", VelmerioApplication.getInstance()
            )
            return null
        }
    }

    interface Service {
        /**
         * start and limit travel as URL query parameters, not a request body, even though the
         * calls are POST.
         */
        @POST("raceCup/listRaceCup")
        suspend fun getAllRaceCup(@Query("start") start: Int, @Query("limit") limit: Int): RaceCupsResponse

        @POST("honour/find")
        suspend fun getAllHonor(): HonorsServerResponse
    }
}
