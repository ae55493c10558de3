/*
 * Wraps two Retrofit service interfaces behind one injected singleton, one for app notifications
 * and one for CRM change counts. The wrapper methods for the collect and CRM calls catch every
 * exception, log it at debug level and return null, so callers only need a null check. The CRM
 * wrappers also turn a reply whose value is null into null. processNotification is the one wrapper
 * that lets exceptions reach the caller.
 */
package com.velmerio.keeprunning.jetpack.retrofit.api

import com.velmerio.keeprunning.jetpack.retrofit.response.CollectAtStartupResponse
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.view.CrmCardType

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

@Singleton
class HomeApi @Inject constructor(
    private val service: MessageService,
    private val huiPaoCrmService: HuiPaoCrmService) {
  /**
   * Tag passed to LogUtils by every wrapper below.
   */
  val TAG = "HomeApi"

  /**
   * Every endpoint here is a POST with no request body; the process call sends its arguments only
   * as query parameters.
   */
  interface MessageService {
    @POST("api-msg/appNotification/collectAtStartup")
    suspend fun collectAtStartup(): CollectAtStartupResponse

    @POST("api-msg/appNotification/collectOfUser")
    suspend fun collectOfUser(): CollectAtStartupResponse

    /**
     * Returns the raw Retrofit Response, so the caller can read the HTTP status and error body
     * itself.
     */
    @POST("api-msg/appNotification/process")
    suspend fun processNotification(
      @Query("type") type: String?,
      @Query("notificationId") notificationId: String?,
      @Query("processResult") processResult: String?): Response<Any>
  }

  /**
   * Both endpoints take the same Auth header, time window and type; they differ only in path.
   */
  interface HuiPaoCrmService {
    @POST("api-crm/crm/clueState/changeClueCount")
    suspend fun updateHuiPaoCrmClueData(
      @Header("Auth") adminToken: String?,
      @Query("startTime") startTime: String?,
      @Query("endTime") endTime: String?,
      @Query("type") type: String): CrmChangeCountResponse

    @POST("api-crm/crm/clueState/changeBusCount")
    suspend fun updateHuiPaoCrmBusData(
      @Header("Auth") adminToken: String?,
      @Query("startTime") startTime: String?,
      @Query("endTime") endTime: String?,
      @Query("type") type: String): CrmChangeCountResponse
  }

  /**
   * Null means the call threw, for example a network or parsing failure.
   */
  suspend fun collectAppNotificationAtStartup(): CollectAtStartupResponse? {
    return try {
      service.collectAtStartup()
    } catch (e: Exception) {
      LogUtils.d(TAG, e.toString())
      null
    }
  }

  suspend fun updateAppNotification(): CollectAtStartupResponse? {
    return try {
      service.collectOfUser()
    } catch (e: Exception) {
      LogUtils.d(TAG, e.toString())
      null
    }
  }

  /**
   * Has no try/catch, so network and conversion exceptions propagate to the calling coroutine.
   */
  suspend fun processNotification(type: String?, notificationId: String?, processResult: String?): Response<Any> {
    return service.processNotification(type, notificationId, processResult)
  }

  /**
   * A non-null result always has a non-null value; a reply with no value is logged and treated
   * like a failure.
   */
  suspend fun updateHuiPaoCrmClueData(adminToken: String?, startTime: String?, endTime: String?,
    type: CrmCardType): CrmChangeCountResponse? {
    return try {
      // The card type is sent as its requestType string.
      val response = huiPaoCrmService.updateHuiPaoCrmClueData(adminToken, startTime, endTime, type.requestType)
      if (response.value != null) {
        response
      } else {
        LogUtils.d(TAG, "updateHuiPaoCrmData-data为空")
        null
      }
    } catch (e: Exception) {
      LogUtils.d(TAG, e.toString())
      null
    }
  }

  /**
   * Same null rules as updateHuiPaoCrmClueData, but against the changeBusCount path.
   */
  suspend fun updateHuiPaoCrmBusData(adminToken: String?, startTime: String?, endTime: String?,
    type: CrmCardType): CrmChangeCountResponse? {
    return try {
      val response = huiPaoCrmService.updateHuiPaoCrmBusData(adminToken, startTime, endTime, type.requestType)
      if (response.value != null) {
        response
      } else {
        LogUtils.d(TAG, "updateHuiPaoCrmBusData-data为空")
        null
      }
    } catch (e: Exception) {
      LogUtils.d(TAG, e.toString())
      null
    }
  }
}
