/*
 * Drives the home screen's diary likes, notification feed and the two CRM cards built from hoss
 * credentials. getHossTokenRequestServer fetches a token and machine code at most once per 60
 * seconds, stores the token through changeHossToken, and on the first success triggers
 * updateHuiPaoCrmData. That method refreshes the personal card and the managed card, each through
 * updateHuiPaoCrmDataFromType, which runs the clue and business requests one after the other on
 * the IO dispatcher and hands back one combined CrmCardVo. The token is kept twice: as LiveData
 * for observers and as a plain field read from background coroutines.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import android.util.Base64

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.jetpack.repository.HomeComposeRepository
import com.velmerio.keeprunning.jetpack.repository.HomeRepository
import com.velmerio.keeprunning.jetpack.retrofit.api.CrmCardVo
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel.TimePeriodBean
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.view.CrmCardType

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Hilt supplies both repositories: homeComposeRepository serves diary likes, and homeRepository
 * serves notifications and CRM data.
 */
@HiltViewModel
class HomeComposeViewModel @Inject constructor(
    private val homeComposeRepository: HomeComposeRepository,
    private val homeRepository: HomeRepository,
) : ViewModel() {

    private val TAG = "HomeComposeViewModel"


    var isFirstLoadHoss = true
    val hossToken = MutableLiveData<String?>()

    /**
     * Plain mirror of hossToken, read inside IO coroutines instead of the LiveData value; it stays
     * null until changeHossToken runs.
     */
    var hossTokenValue: String? = null

    /**
     * Converts the repository flow to LiveData, so the flow is collected only while observers are
     * active.
     */
    val notificationListLiveData =
        homeRepository.notificationList
            .asLiveData()

    /**
     * Machine code returned with the last successful token response, set alongside the token.
     */
    val machineCode = MutableLiveData<String?>()

    /**
     * 修改hossToken
     */
    fun changeHossToken(hossToken: String) {
        LogUtils.d(TAG, "changeHossToken")
        // Uses setValue, which LiveData permits only on the main thread, so callers must be on it;
        // the plain field is updated right after so background readers see the same token.
        this.hossToken.value = hossToken
        hossTokenValue = hossToken
    }


    val isHossUser = MutableLiveData<Boolean>(false)
    var isHossUserValue = false


    fun onDiaryLikeClicked(
        isLiked: Boolean,
        fromUser: String = AppConfig.USER_ID,
        targetDate: String,
        targetType: String = "diary",
        type: String = "Like",
        targetUserId: String,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        LogUtils.d(TAG, "onDiaryLikeClicked:$isLiked")
        // The request and both callbacks run on the IO dispatcher, so onSuccess and onError must
        // not touch views directly.
        viewModelScope.launch(Dispatchers.IO) {
            val diaryLikeOrUnLike = homeComposeRepository.diaryLikeOrUnLike(
                isLiked = isLiked,
                fromUser = fromUser,
                targetDate = targetDate,
                targetType = targetType,
                type = type,
                userId = targetUserId,
            )
            // Any non-null repository result counts as success; null means the like or unlike
            // failed.
            if (diaryLikeOrUnLike != null) {
                onSuccess()
            } else {
                onError()

            }
        }

    }





    /**
     * Last complete card for the current user and for the managed team; each stays null until one
     * refresh returns both clue and business data.
     */
    var crmCardVoMySelf: MutableLiveData<CrmCardVo?> = MutableLiveData(null)
    var crmCardVoTem: MutableLiveData<CrmCardVo?> = MutableLiveData(null)





    /**
     * 在收到了hoss请求值的时候，加载以回跑宝数据，分别加载我和管理的数据，用两个value接受
     */
    //是否已经刷新过了，防止多次调用
    var isFirstRefreshCrmData = false
    fun updateHuiPaoCrmData() {
        // Reuses the period already shown on the card, so a refresh keeps the user's chosen range;
        // with no card yet it falls back to today.
        val timePeriod = crmCardVoMySelf.value?.timePeriod ?: TimePeriodBean.todayPeriodBean
        updateHuiPaoCrmDataFromType(timePeriod, CrmCardType.MYSELF_CARD) { crmCardVo ->
            if (crmCardVo.busData != null && crmCardVo.clueData != null) {
                crmCardVoMySelf.postValue(crmCardVo)
            }
        }

        val temTimePeriod = crmCardVoTem.value?.timePeriod ?: TimePeriodBean.todayPeriodBean
        updateHuiPaoCrmDataFromType(temTimePeriod, CrmCardType.TEM_CARD) { crmCardVo ->
            if (crmCardVo.busData != null && crmCardVo.clueData != null) {
                crmCardVoTem.postValue(crmCardVo)
            }
        }
    }

    /**
     * 按时间段和卡片类型请求线索数据和业务数据，结果通过onCardVoResponse回调
     */
    fun updateHuiPaoCrmDataFromType(
        timePeriodBean: TimePeriodBean,
        type: CrmCardType,
        onCardVoResponse: (CrmCardVo) -> Unit = {}
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Marks that a CRM refresh has started, which stops the token response handler from
            // calling updateHuiPaoCrmData again.
            if (isFirstRefreshCrmData.not()) {
                isFirstRefreshCrmData = true
            }
            // Builds a Bearer header from the Base64 of "token:machineCode". Base64.DEFAULT
            // inserts line breaks in its output, so CR and LF are removed to keep the header on
            // one line.
            val adminToken =
                "Bearer ${Base64.encodeToString("$hossTokenValue:${AppConfig.USER_MACHINECODE}".toByteArray(), Base64.DEFAULT)}".replace(
                    "[\\r|\\n]".toRegex(), ""
                )
            // A single CrmCardVo gathers both responses; a failed request simply leaves its field
            // unassigned.
            val crmCardVo = CrmCardVo(type, timePeriod = timePeriodBean)


                //更新线索讯息
                 homeRepository.updateHuiPaoCrmClueData(
                    adminToken = adminToken,
                    startTime = timePeriodBean.startTime.toString("yyyy-MM-dd"),
                    endTime = timePeriodBean.endTime.toString("yyyy-MM-dd"),
                    type = type
                ).also {
                    if (it != null) {
                        //处理数据 和 错误的情况
                        crmCardVo.clueData = it.value
                    }else{
                        LogUtils.d(TAG, "updateHuiPaoCrmClueData-请求失败")
                    }
                }


                // Runs only after the clue request returns, because both calls are sequential in
                // this coroutine; it uses the same token and date range.
                homeRepository.updateHuiPaoCrmBusData(
                    adminToken = adminToken,
                    startTime = timePeriodBean.startTime.toString("yyyy-MM-dd"),
                    endTime = timePeriodBean.endTime.toString("yyyy-MM-dd"),
                    type = type
                ).also {
                    if (it != null) {
                        crmCardVo.busData = it.value
                    }else{
                        LogUtils.d(TAG, "updateHuiPaoCrmBusData-请求失败")
                    }

                }
            // Called once per launch, even when both requests failed, so receivers must check
            // clueData and busData themselves.
            onCardVoResponse(crmCardVo)
        }

    }

    /**
     * Time of the last successful token fetch; its starting value of zero lets the first call
     * through.
     */
    var lastGetHossTokenTimeMiles = 0L

    /**
     * 向服务器拿hoss_token防止多次调用，间隔至少60秒
     */
    fun getHossTokenRequestServer() {


        // With the last success at 100000 ms, a call at 160000 ms gives 60000 and returns, while a
        // call at 160001 ms proceeds. The time is stamped only on success, so failed attempts do
        // not block a retry.
        if ((System.currentTimeMillis() - lastGetHossTokenTimeMiles) <= 60000) {
            LogUtils.d(
                TAG,
                "getHossTokenRequestServer-lastGetHossTokenTimeMiles未到时间:$lastGetHossTokenTimeMiles"
            )
            return
        }


        val baseParams = Utils.getBaseParams()
        FormRequest(
            //请求方式
            1,
            ServerUrl.BASE_URL + "/api-user/user/login/hoss/app",
            baseParams,
            { response ->
                LogUtils.d(TAG, "getHossTokenRequestServer-response:$response")
                try {
                    val json = JSONObject(response.responseBody)
                    // Only a response with success true and a value object changes state; anything
                    // else, including JSON that fails to parse and is caught below, is ignored.
                    if (json.optBoolean("success")) {
                        val value = json.optJSONObject("value")
                        if (value != null) {
                            val token = value.optString("token")
                            val newMachineCode = value.optString("machineCode")
                            machineCode.value = newMachineCode
                            changeHossToken(token)
                            lastGetHossTokenTimeMiles = System.currentTimeMillis()


                            //防止多次调用
                            if (isFirstRefreshCrmData.not()) {
                                // Only the first token triggers a CRM load; later tokens just
                                // replace the credentials used by subsequent card refreshes.
                                updateHuiPaoCrmData()
                            }

                        }
                    }

                } catch (e: JSONException) {
                }
            },
            { }
        )

    }



}
