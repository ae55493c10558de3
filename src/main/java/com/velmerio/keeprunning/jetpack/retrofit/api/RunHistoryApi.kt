/*
 * Wraps a Retrofit service for run history, offering paged listing, an overview summary and
 * deletion as suspend calls. Each call unwraps the ApiResponse envelope and returns its value only
 * when the success flag is true. Otherwise, or on any thrown exception, it logs and returns null,
 * or false for delete, so callers never see an exception.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

import com.velmerio.keeprunning.utils.LogUtils
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.http.POST
import retrofit2.http.Query

@Singleton
class RunHistoryApi @Inject constructor(private val service: Service) {

    private val TAG = "RunHistoryApi"

    suspend fun list(
        targetId: String?,
        cursor: String?,
        before: Long?,
        category: String?,
        groupBy: String?,
        size: Int = 20
    ): RunHistoryPage? = try {
        val response = service.list(
            targetId = targetId,
            cursor = cursor,
            before = before,
            size = size,
            category = category,
            groupBy = groupBy
        )
        // Two cases both yield null: success false, and success true with a null value. Callers
        // cannot tell either one apart from a network error.
        if (response?.success == true) response.value else null
    } catch (exception: Exception) {
        LogUtils.d(TAG, "list error: $exception")
        null
    }

    suspend fun overview(
        targetId: String?,
        category: String?,
        groupBy: String?
    ): RunHistoryOverview? = try {
        val response = service.overview(targetId, category, groupBy)
        if (response?.success == true) response.value else null
    } catch (exception: Exception) {
        LogUtils.d(TAG, "overview error: $exception")
        null
    }

    suspend fun delete(runId: String?): Boolean = try {
        // Returns true only when the server reports success; any value in the body is ignored.
        service.delete(runId)?.success == true
    } catch (exception: Exception) {
        LogUtils.d(TAG, "delete error: $exception")
        false
    }

    interface Service {
        @POST("stepCalculation/runHistory/list")
        suspend fun list(
            @Query("targetId") targetId: String?,
            @Query("cursor") cursor: String?,
            @Query("before") before: Long?,
            @Query("size") size: Int,
            @Query("category") category: String?,
            @Query("groupBy") groupBy: String?
        ): ApiResponse<RunHistoryPage>

        @POST("stepCalculation/runHistory/overview")
        suspend fun overview(
            @Query("targetId") targetId: String?,
            @Query("category") category: String?,
            @Query("groupBy") groupBy: String?
        ): ApiResponse<RunHistoryOverview>

        @POST("stepCalculation/deleteUserRunRawDataById")
        suspend fun delete(@Query("id") id: String?): ApiResponse<Any>
    }

    /**
     * A shared envelope for every call. Because value is nullable, a successful response may still
     * carry no payload.
     */
    data class ApiResponse<T>(
        val success: Boolean,
        val message: String?,
        val value: T?
    )
}
