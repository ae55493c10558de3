/*
 * Wraps HomeApi calls for CRM card counts and app notifications, and keeps one shared notification
 * cache that a polling flow fills and processNotification trims. The notificationList flow fetches
 * once, then loops forever, waiting longer between polls as time passes since startTimeMillis, and
 * appends each filtered batch to cacheNotificationList before emitting that same list. Every batch
 * passes through appNotificationFilterBetaFeature, which removes BetaFeatureTest entries and
 * writes the run-debug switch into the HuiPaoAbility row. A startTimeMillis of 0 selects the
 * startup endpoint and clears the cache first.
 */
package com.velmerio.keeprunning.jetpack.repository

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility
import com.velmerio.keeprunning.jetpack.retrofit.api.CrmChangeCountResponse
import com.velmerio.keeprunning.jetpack.retrofit.api.HomeApi
import com.velmerio.keeprunning.jetpack.retrofit.response.AppNotification
import com.velmerio.keeprunning.jetpack.retrofit.response.CollectAtStartupResponse
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.secToMillis
import com.velmerio.keeprunning.utils.toastMessage
import com.velmerio.keeprunning.view.CrmCardType

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HomeRepository @Inject constructor(val homeApi: HomeApi) {

    val TAG = "HomeRepository"

    // 获取应用启动后Crm线索卡片数据
    suspend fun updateHuiPaoCrmClueData(adminToken: String?, startTime: String?, endTime: String?, type: CrmCardType): CrmChangeCountResponse? {
        return homeApi.updateHuiPaoCrmClueData(
            adminToken, startTime, endTime, type
        )
    }
    // 获取应用启动后Crm商机卡片数据
    suspend fun updateHuiPaoCrmBusData(adminToken: String?, startTime: String?, endTime: String?, type: CrmCardType): CrmChangeCountResponse? {
        return homeApi.updateHuiPaoCrmBusData(
            adminToken, startTime, endTime, type
        )
    }
    /**
     * 应用启动时收集通知信息
     */
    suspend fun collectAppNotificationAtStartup(): CollectAtStartupResponse? {
        return homeApi.collectAppNotificationAtStartup()
    }

    /**
     * 定期更新应用通知信息
     */
    suspend fun updateAppNotification(): CollectAtStartupResponse? {
        return homeApi.updateAppNotification()
    }

    /**
     * 处理通知
     *
     * @param appNotification [AppNotification] 需要处理的通知对象
     * @param processResult String 处理结果内容
     */
    fun processNotification(appNotification: AppNotification, processResult: String): Flow<Any> = flow {
        // The server is told the notification's type, id and the chosen result; the cache changes
        // only after a usable reply.
        val response = homeApi.processNotification(
            appNotification.type,
            appNotification.notificationId,
            processResult
        )
        // An unsuccessful response shows a toast and ends the flow without emitting, so collectors
        // just see completion.
        if (!response.isSuccessful) {
            toastMessage(
                "忽略消息失败，请稍后重试",
                VelmerioApplication.getInstance()
            )
            return@flow
        }
        val value = response.body()
        value?.let {
            // Removal relies on AppNotification equality; emitting afterwards lets callers react
            // once the shared list no longer holds it.
            cacheNotificationList.remove(appNotification)
            LogUtils.d("processNotification:$value")
            emit(value)
        } ?: run {
            toastMessage(
                "忽略消息失败，请检查网络后重试",
                VelmerioApplication.getInstance()
            )
        }
    }

    // 通知启动时间
    var startTimeMillis = 0L

    // 通知信息缓存数据
    var cacheNotificationList: SnapshotStateList<AppNotification> = mutableStateListOf()

    // betaFeature
    private val betaFeatureAction = "BetaFeatureTest"
    /**
     * Together with betaFeatureAction, this actionId marks the notification that switches on the
     * new run mode.
     */
    private val newSportLibActionId: String = "1"
    /**
     * Returns the batch without any BetaFeatureTest entries, so the marker notification never
     * reaches the cache, and updates isOpenRunDebug as a side effect of filtering.
     */
    private fun appNotificationFilterBetaFeature(
        appNotificationList: List<AppNotification>,
        isInit: Boolean = false
    ): List<AppNotification> {
        var isNewSportLib = false
        val list = appNotificationList.filter {
            if (it.action == betaFeatureAction && it.actionId == newSportLibActionId) {
                isNewSportLib = true
                LogUtils.d(TAG, "开启新版跑步")
                // 为app的debug配置开启新版跑步
                VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility()?.let {
                    VelmerioApplication.appDatabase.huiPaoAbilityDao()
                        .insertHuiPaoAbility(it.copy(isOpenRunDebug = true))
                } ?: run {
                    LogUtils.w(TAG, "需要开启新版跑步，数据库却没有HuiPaoAbility")
                    VelmerioApplication.appDatabase.huiPaoAbilityDao()
                        .insertHuiPaoAbility(HuiPaoAbility().apply {
                            isOpenRunDebug = true
                        })
                }
            }
            it.action != betaFeatureAction
        }
        // Only a startup batch without the marker turns the flag off; later update batches that
        // lack it leave the flag unchanged, and nothing is inserted when no row exists.
        if (isInit && !isNewSportLib) {
            LogUtils.d(TAG, "关闭BetaFeature-新版跑步")
            // 为app的debug配置关闭新版跑步
            VelmerioApplication.appDatabase.huiPaoAbilityDao().getHuiPaoAbility()?.let {
                VelmerioApplication.appDatabase.huiPaoAbilityDao()
                    .insertHuiPaoAbility(it.copy(isOpenRunDebug = false))
            }
        }
        return list
    }
    /**
     * A cold flow: each new collector runs the first fetch and starts its own endless polling
     * loop.
     */
    var notificationList: Flow<List<AppNotification>> = flow {
        var value: CollectAtStartupResponse? = null
        // 区分是否为第一次进入
        if (startTimeMillis != 0L) {
            value = updateAppNotification()
            value?.value?.let { appNotificationList ->
                val appNotificationListFiltered = appNotificationFilterBetaFeature(appNotificationList)
                cacheNotificationList.addAll(appNotificationListFiltered)
                // The same SnapshotStateList instance is emitted every time, so collectors see
                // later changes to it too.
                emit(cacheNotificationList)
            }
        } else {
            value = collectAppNotificationAtStartup()
            value?.value?.let { appNotificationList ->
                cacheNotificationList.clear()
                val appNotificationListFiltered = appNotificationFilterBetaFeature(appNotificationList, true)
                cacheNotificationList.addAll(appNotificationListFiltered)
                emit(cacheNotificationList)
            }
        }
        while (true) {
            // The start time is stamped only after the first fetch, so that fetch used the startup
            // endpoint.
            if (startTimeMillis == 0L) startTimeMillis = System.currentTimeMillis()
            val time = System.currentTimeMillis() - startTimeMillis
            // For example, 120 seconds after the start time falls in the second range, so the next
            // wait is secToMillis(30).
            val interval = when (time) {
                in 0..secToMillis(60) -> {
                    // 60秒内
                    secToMillis(5)
                }
                in secToMillis(60) + 1..secToMillis(300) -> {
                    // 第61到300秒
                    secToMillis(30)
                }
                else -> secToMillis(60)
            }
            delay(interval)
            // Since the start time was stamped above, this branch runs only if startTimeMillis is
            // reset to 0 elsewhere during the delay.
            if (startTimeMillis == 0L) {
                value = collectAppNotificationAtStartup()
            } else {
                value = updateAppNotification()
            }
            value?.value?.let { appNotificationList ->
                if (startTimeMillis == 0L) cacheNotificationList.clear()
                val appNotificationListFiltered = appNotificationFilterBetaFeature(appNotificationList, startTimeMillis == 0L)
                // Update batches are appended, not merged, so entries already in the cache are not
                // deduplicated here.
                cacheNotificationList.addAll(appNotificationListFiltered)
                emit(cacheNotificationList)
            }
        }
    }
}
