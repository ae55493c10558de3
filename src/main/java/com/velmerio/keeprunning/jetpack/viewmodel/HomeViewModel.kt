/*
 * Holds the home screen state: a HOSS token fetched from the server, CRM statistics cards for the
 * user and the team, notifications, and the results of media compression.
 * getHossTokenRequestServer posts the base params and stores the returned token and machine code.
 * After its first success it calls updateHuiPaoCrmData, which starts updateHuiPaoCrmDataFromType
 * once per card type. Each of those coroutines builds an authorization header, requests clue data
 * and then business data for its date range, posts the results to that card's LiveData, and
 * records the range under a lock on the view model. The compression methods write into a hossTmp
 * directory from createHossTmpDir and hand the rewritten intent back through
 * currentCompressorFile.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.jetpack.database.entity.EventAction
import com.velmerio.keeprunning.jetpack.repository.HomeRepository
import com.velmerio.keeprunning.jetpack.retrofit.api.CrmCardDataBean
import com.velmerio.keeprunning.jetpack.retrofit.response.AppNotification
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.ResponseData
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.toastMessage
import com.velmerio.keeprunning.view.CrmCardTabType
import com.velmerio.keeprunning.view.CrmCardType

import com.iceteck.silicompressorr.SiliCompressor

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject

/**
 * Built by injection with the repository that performs the CRM requests, the notification
 * processing and the notification flow behind notificationListLiveData.
 */
class HomeViewModel @Inject constructor(val homeRepository: HomeRepository) : ViewModel() {
    private val TAG = "HomeViewModel"
    var isCrmUser = false
    val isHossUser = MutableLiveData(false)
    /**
     * changeHossToken writes this plain copy together with the hossToken LiveData, so code can
     * read the token at once without waiting for LiveData delivery.
     */
    var hossTokenValue: String? = null
    val hossToken = MutableLiveData<String>()
    val machineCode = MutableLiveData<String>()
    var isHossUserValue = false

    var isFirstLoadHoss = true
    /**
     * Time of the last successful token fetch. It starts at 0, so the first call always passes the
     * one-minute check, and it is set only after a successful response.
     */
    var lastGetHossTokenTimeMiles = 0L
    /**
     * Becomes true as soon as any CRM refresh starts. getHossTokenRequestServer triggers a CRM
     * refresh only while this is false.
     */
    var isFirstRefreshCrmData = false
    /**
     * Holds the caller's result code and the same intent, whose data now points at the compressed
     * file.
     */
    val currentCompressorFile = MutableLiveData<Pair<Int, Intent>>()
    val returnToHome = MutableLiveData(false)

    val hossSolveActionBean = MutableLiveData<EventAction?>(null)


    val notificationListLiveData =
        homeRepository.notificationList.asLiveData()

    var notificationIsExpend: MutableState<Boolean> = mutableStateOf(false)

    var myselfCrmClueData: MutableLiveData<CrmCardDataBean> = MutableLiveData(null)
    var temCrmClueData: MutableLiveData<CrmCardDataBean> = MutableLiveData(null)
    var myselfCrmBusData: MutableLiveData<CrmCardDataBean> = MutableLiveData(null)
    var temCrmBusData: MutableLiveData<CrmCardDataBean> = MutableLiveData(null)
    var myselfCrmCardTabType: CrmCardTabType by mutableStateOf(CrmCardTabType.CLUE)
    var temCrmCardTabType: CrmCardTabType by mutableStateOf(CrmCardTabType.CLUE)

    //自定义时间的dialog是否展示
    var diyTimeRangeDialogState: Boolean by mutableStateOf(false)
    var crmAnswerDialogState: CrmCardAnswerDialogInfo by mutableStateOf(CrmCardAnswerDialogInfo(false))
    /**
     * Observers read this LiveData. crmCardRequestTimeBeanValue below is the copy read straight
     * away, because postValue delivers later. Both start at today for both cards.
     */
    var crmCardRequestTimeBeanLiveData: MutableLiveData<CrmCardRequestTimeBean> =
        MutableLiveData(
            CrmCardRequestTimeBean(
                TimePeriodBean.todayPeriodBean,
                TimePeriodBean.todayPeriodBean
            )
        )
    val changeCountPositionInParent = mutableStateOf<Offset?>(null)

    var crmCardRequestTimeBeanValue = CrmCardRequestTimeBean(
        TimePeriodBean.todayPeriodBean,
        TimePeriodBean.todayPeriodBean
    )
    /**
     * Compose state for the custom range dialog. It starts as today's range, as read when the view
     * model is constructed.
     */
    var diyTimePeriodBean by mutableStateOf(TimePeriodBean.todayPeriodBean)

    data class CrmCardRequestTimeBean(
        var mySelfPeriod: TimePeriodBean,
        var temPeriod: TimePeriodBean
    )

    /**
     * Posts the value so this can be called from the IO coroutines, and sets the plain field
     * immediately. If several posts arrive before the main thread runs, observers only see the
     * last one.
     */
    private fun changeCrmRequestTimeBean(crmCardRequestTimeBean: CrmCardRequestTimeBean) {
        crmCardRequestTimeBeanLiveData.postValue(crmCardRequestTimeBean)
        crmCardRequestTimeBeanValue = crmCardRequestTimeBean
    }

    /**
     * The range is sent as dates only, formatted yyyy-MM-dd, so the time of day in either DateTime
     * is ignored.
     */
    data class TimePeriodBean(var startTime: DateTime, var endTime: DateTime) {

        companion object {
            /**
             * Each of these is a getter, so every read builds a fresh bean from the current clock
             * rather than one fixed at class load.
             */
            val todayPeriodBean: TimePeriodBean
                get() {
                    return TimePeriodBean(DateTime.now(), DateTime.now())
                }

            val yesterdayPeriodBean: TimePeriodBean
                get() {
                    val yesterdayDateTime = DateTime.now().minusDays(1)
                    return TimePeriodBean(
                        yesterdayDateTime,
                        yesterdayDateTime
                    )
                }

            val last7DayPeriodBean: TimePeriodBean
                get() {
                    return TimePeriodBean(DateTime.now().minusDays(7), DateTime.now())
                }

            val last30DayPeriodBean: TimePeriodBean
                get() {
                    return TimePeriodBean(DateTime.now().minusDays(30), DateTime.now())
                }

            val allTimePeriodBean: TimePeriodBean
                get() {
                    return TimePeriodBean(DateTime.now().minusYears(10), DateTime.now())
                }
        }

        override fun toString(): String {
            // The labels compare full calendar dates, so a range from another year gets its dates.
            return when {
                // Each comparison reads DateTime.now() when toString runs. A bean labelled as
                // today before midnight is therefore printed as yesterday after midnight.
                startTime.toLocalDate() == DateTime.now().toLocalDate() && endTime.toLocalDate() == DateTime.now().toLocalDate() -> "今天"
                startTime.toLocalDate() == DateTime.now().minusDays(1).toLocalDate() && endTime.toLocalDate() == DateTime.now()
                    .minusDays(1).toLocalDate() -> "昨天"
                // A range that starts 7 days ago and ends today gets the 7-day label. The same
                // start with an end of yesterday matches no branch and prints both dates.
                startTime.toLocalDate() == DateTime.now()
                    .minusDays(7).toLocalDate() && endTime.toLocalDate() == DateTime.now().toLocalDate() -> "最近7天"
                startTime.toLocalDate() == DateTime.now()
                    .minusDays(30).toLocalDate() && endTime.toLocalDate() == DateTime.now().toLocalDate() -> "最近30天"
                // The all-time range is recognised by the year and day of year of the start, ten
                // years back, plus an end of today, matching allTimePeriodBean.
                startTime.year() == DateTime.now()
                    .minusYears(10).year() && startTime.dayOfYear() == DateTime.now()
                    .minusYears(10).dayOfYear() && endTime.toLocalDate() == DateTime.now().toLocalDate() -> "所有时间"
                else -> "${startTime.toString("yyyy-MM-dd")}~${endTime.toString("yyyy-MM-dd")}"
            }
        }
    }


    fun changeHossToken(hossToken: String) {
        LogUtils.d(TAG, "changeHossToken")
        this.hossToken.value = hossToken
        hossTokenValue = hossToken
    }

    /**
     * Refreshes both cards with the ranges last recorded in the plain field. The two calls launch
     * separate coroutines that run concurrently.
     */
    fun updateHuiPaoCrmData(adminToken: String) {
        updateHuiPaoCrmDataFromType(
            adminToken,
            crmCardRequestTimeBeanValue.mySelfPeriod,
            CrmCardType.MYSELF_CARD
        )
        updateHuiPaoCrmDataFromType(
            adminToken,
            crmCardRequestTimeBeanValue.temPeriod,
            CrmCardType.TEM_CARD
        )
    }

    /**
     * @param adminToken 用来发送请求的token 由 hoss提供
     * @param type 这次请求的卡片类型
     * 获取CRM的统计数据
     */
    fun updateHuiPaoCrmDataFromType(
        adminToken: String,
        timePeriodBean: TimePeriodBean,
        type: CrmCardType
    ) {
        // One IO coroutine runs the clue request and then the business request in sequence. A
        // failed clue request does not stop the business request.
        viewModelScope.launch(Dispatchers.IO) {
            if (!isFirstRefreshCrmData) {//之前没有加载过数据
                isFirstRefreshCrmData = true
            }

            // Base64.DEFAULT adds line breaks to its output, so this character class strips every
            // \r and \n to keep the header on one line. For example, token abc and machine code m1
            // encode abc:m1 to YWJjOm0x, which gives "Bearer YWJjOm0x".
            val rep = "[\\r|\\n]"
            val formatterAdminToken =
                ("Bearer " + Base64.encodeToString(
                    "$adminToken:${AppConfig.USER_MACHINECODE}".toByteArray(Charsets.UTF_8),
                    Base64.DEFAULT
                )).replace(rep.toRegex(), "")
            val startTime = timePeriodBean.startTime.toString("yyyy-MM-dd")
            val endTime = timePeriodBean.endTime.toString("yyyy-MM-dd")
            val clueResponse = homeRepository.updateHuiPaoCrmClueData(
                formatterAdminToken,
                startTime,
                endTime,
                type,
            )

            // Locking on the view model serialises the read-copy-record step between the two card
            // coroutines. Without it, one card could record its period on top of a stale copy and
            // undo the other card's period.
            if (clueResponse != null) synchronized(this@HomeViewModel) {
                // Copy before mutating so the instance already held by the LiveData is not changed
                // under its observers. The plain field is read under the lock, so it already holds
                // the other card's latest period.
                val finalBean =
                    crmCardRequestTimeBeanValue
                        // the plain field is never null
                        .copy()
                // Only the two card types post data and change a period. Any other type posts
                // nothing, yet the unchanged range is still re-posted below.
                when (type) {
                    CrmCardType.MYSELF_CARD -> {
                        myselfCrmClueData.postValue(clueResponse.value)
                        finalBean?.mySelfPeriod = timePeriodBean
                    }

                    CrmCardType.TEM_CARD -> {
                        temCrmClueData.postValue(clueResponse.value)
                        finalBean?.temPeriod = timePeriodBean
                    }

                    else -> {}
                }
                if (finalBean != null) {
                    changeCrmRequestTimeBean(finalBean)
                } else {
                    LogUtils.d(TAG, "更改LiveData值时copy为空")
                }
            } else {
                LogUtils.d(TAG, "updateHuiPaoCrmClueData-请求失败")
            }
            // Uses the same header and dates as the clue request, and runs whatever the clue
            // result was.
            val busResponse = homeRepository.updateHuiPaoCrmBusData(
                formatterAdminToken,
                startTime,
                endTime,
                type,
            )

            // This repeats the clue block's copy-and-record step, so the range is recorded even
            // when only the business request succeeds.
            if (busResponse != null) synchronized(this@HomeViewModel) {
                val finalBean =
                    crmCardRequestTimeBeanValue.copy()
                when (type) {
                    CrmCardType.MYSELF_CARD -> {
                        myselfCrmBusData.postValue(busResponse.value)
                        finalBean?.mySelfPeriod = timePeriodBean
                    }

                    CrmCardType.TEM_CARD -> {
                        temCrmBusData.postValue(busResponse.value)
                        finalBean?.temPeriod = timePeriodBean
                    }

                    else -> {}
                }
                if (finalBean != null) {
                    changeCrmRequestTimeBean(finalBean)
                } else {
                    LogUtils.d(TAG, "更改LiveData值时copy为空")
                }

            } else {
                LogUtils.d(TAG, "updateHuiPaoCrmBusData-请求失败")
            }
        }
    }


    /**
     * The wait is measured from the last success and includes exactly 60000 ms. A call 59 s after
     * a success returns here, while a call 61 s after it sends the request.
     */
    fun getHossTokenRequestServer() {
        //小于一分钟直接退出
        if (System.currentTimeMillis() - lastGetHossTokenTimeMiles <= 1000 * 60) {
            LogUtils.d(
                TAG,
                "getHossTokenRequestServer-lastGetHossTokenTimeMiles未到时间:${
                    lastGetHossTokenTimeMiles
                }"
            )
            return
        }
        // A body without "success": true, a JSON parse error or an I/O failure leaves the token,
        // the machine code and the timestamp unchanged.
        FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/api-user/user/login/hoss/app",
            Utils.getBaseParams(), { response: ResponseData ->
                LogUtils.d(TAG, "getHossTokenRequestServer-response:${response}")
                try {
                    val responseContent = JSONObject(response.responseBody)
                    if (responseContent.optBoolean("success")) {
                        val value =
                            responseContent.optJSONObject("value")
                        if (value != null) {
                            // optString returns an empty string for a missing key. In that case
                            // the empty value is stored and the throttle timestamp is still set.
                            val token = value.optString("token")
                            val machineCode = value.optString("machineCode")
                            // Assigning value uses LiveData's setValue, which LiveData only
                            // accepts on the main thread. The same applies to changeHossToken.
                            this.machineCode.value = machineCode

                            changeHossToken(token)

                            lastGetHossTokenTimeMiles = System.currentTimeMillis()

                            //还没加载过Crm卡片数据时 拿到token直接更新一下Crm卡片的数据
                            if (!isFirstRefreshCrmData)
                                updateHuiPaoCrmData(token)
                        }
                    }

                } catch (e: JSONException) {
                }
            }) { _: IOException -> }
    }

    /**
     * Compression runs in viewModelScope, not as a child of runBlocking, so this returns before
     * compression ends. The result arrives only through currentCompressorFile. A missing width or
     * height is passed as 0.
     */
    fun hossCompressVideo(
        resultCode: Int, intent: Intent, uri: Uri,
        videoWidth: Int?,
        videoHeight: Int?,
        activity: Activity
    ) {
        val startTime = System.currentTimeMillis()
        LogUtils.d("hossCompressVideo", "压缩开始:${startTime}")
        runBlocking {
            viewModelScope.launch(Dispatchers.IO) {
                val hossTmpPath = createHossTmpDir(activity)
                val file = File(hossTmpPath)
                // mkdir succeeds when it creates the directory, and isDirectory covers the case
                // where it already existed. In any other case nothing is published.
                if (file.mkdir() || (file.isDirectory)) {
                    val compressVideo = SiliCompressor.with(activity)
                        .compressVideo(
                            uri,
                            file.path,
                            videoWidth ?: 0,
                            videoHeight ?: 0,
                            900000
                        )
                    // Switches to Main because currentCompressorFile.value may only be set on the
                    // main thread.
                    viewModelScope.launch(Dispatchers.Main) {
                        LogUtils.d(
                            "压缩完成-耗时:${
                                (System.currentTimeMillis() - startTime) / 1000
                            }s--${compressVideo}"
                        )
                        val newUri = Uri.fromFile(File(compressVideo))
                        intent.data = newUri
                        //压缩完成 发送压缩后的数据
                        currentCompressorFile.value = Pair(resultCode, intent)
                    }
                }
            }

        }
    }

    /**
     * Collects the repository flow in viewModelScope and logs each emission. Collection stops when
     * the view model is cleared.
     */
    fun processNotification(appNotification: AppNotification, processResult: String) {
        viewModelScope.launch {
            homeRepository.processNotification(appNotification, processResult).collect {
                LogUtils.d(TAG, it.toString())
            }
        }
    }

    /**
     * Follows the same flow as hossCompressVideo, passing the URI as a string and the target
     * directory. It also shows a toast with the elapsed whole seconds before publishing.
     */
    @Throws(InterruptedException::class)
    fun hossCompressImage(resultCode: Int, intent: Intent, uri: Uri, activity: Activity) {
        val startTime = System.currentTimeMillis()
        LogUtils.d("hossCompressImage", "压缩开始:${startTime}")

        runBlocking {
            viewModelScope.launch(Dispatchers.IO) {
                val hossTmpPath = createHossTmpDir(activity)
                val file = File(hossTmpPath)
                if (file.mkdir() || (file.isDirectory)) {
                    val compressImage = SiliCompressor.with(activity)
                        .compress(uri.toString(), file)
                    viewModelScope.launch(Dispatchers.Main) {
                        val endTime = System.currentTimeMillis()
                        toastMessage(
                            "压缩完成-耗时:${
                                (endTime - startTime) / 1000
                            }s--${compressImage}",
                            activity
                        )
                        LogUtils.d(
                            "压缩完成-耗时:${
                                (endTime - startTime) / 1000
                            }s--${compressImage}"
                        )
                        // The image result path is wrapped as a file URI, as the video result is.
                        val newUri = Uri.fromFile(File(compressImage))
                        intent.data = newUri
                        //压缩完成 发送压缩后的数据
                        currentCompressorFile.value = Pair(resultCode, intent)
                    }
                }
            }
        }
    }

    /**
     * First tries a hossTmp folder under the app's external files root, then the typed external
     * files directory named hossTmp, and throws if neither can be created. The !! throws when
     * getExternalFilesDir returns null.
     */
    fun createHossTmpDir(context: Context): String {
        var ret = context.getExternalFilesDir(null)!!.absolutePath + "/hossTmp"
        if (!makeDir(ret)) {
            ret = context.getExternalFilesDir("hossTmp")!!.absolutePath
            if (!makeDir(ret)) {
                throw RuntimeException("create model resources dir failed :$ret")
            }
        }
        return ret
    }

    /**
     * Returns true for any existing path. Otherwise it returns whether mkdirs created the path and
     * any missing parents.
     */
    fun makeDir(dirPath: String): Boolean {
        val dirFile = File(dirPath)
        return if (!dirFile.exists()) {
            dirFile.mkdirs()
        } else true
    }

    /**
     * postValue lets this be called from any thread. Nothing in this class resets the value to
     * false.
     */
    fun returnToHome() {
        returnToHome.postValue(true)
    }

    /**
     * The default isShowDialog of false hides the dialog. The tab and data fields are left null in
     * that state.
     */
    data class CrmCardAnswerDialogInfo(
        val isShowDialog: Boolean,
        val crmCardTabType: CrmCardTabType? = null,
        val crmCardDataBean: CrmCardDataBean? = null
    )
}
