/*
 * Connects the phone app to a paired watch through the wearable node and message clients. Every
 * payload is a JSON object with a "channel" field, sent on fixed paths. Incoming watch messages
 * are dispatched by path to server requests, database writes or speech, and the results are sent
 * back on the same path. The connection has two inputs: the node listener sets nodeId and starts a
 * heartbeat that reposts itself every 5 s, and watch heartbeats set isConnected and
 * lastConnectedMiles. Sends made while disconnected are queued and flushed on a later heartbeat
 * pass. Weather and schedule pushes record their success in UpdateDetail flags, and these flags
 * are written as snapshot rows when the connection changes.
 */
package com.velmerio.keeprunning.utils

import android.content.Context
import android.os.Handler
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunResolve.RunResolveDetailBean
import com.velmerio.keeprunning.bean.RunResolve.RunResolveSection
import com.velmerio.keeprunning.jetpack.database.entity.PhoneAndWearDetailBean
import com.velmerio.keeprunning.jetpack.database.entity.UpdateDetail
import com.velmerio.keeprunning.jetpack.database.entity.UserDailySportData
import com.velmerio.keeprunning.jetpack.database.entity.UserLocation
import com.velmerio.keeprunning.jetpack.database.entity.WearLog
import com.velmerio.keeprunning.jetpack.database.entity.WearUpdateStatisticBean
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.JsonRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.runModel.Run
import com.velmerio.keeprunwear.runModel.bean.RunResolve.RunResolveSolveUtils
import com.google.gson.Gson
import com.heytap.wearable.oms.CapabilityClient
import com.heytap.wearable.oms.MessageClient
import com.heytap.wearable.oms.MessageEvent
import com.heytap.wearable.oms.Node
import com.heytap.wearable.oms.NodeClient
import com.heytap.wearable.oms.Wearable
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The context is used only to create the wearable clients on first use.
 */
class HPDeviceCommunicateUtil(val context: Context, var communicateInterface: CommunicateInterface) {

    private val TAG = "HPDeviceCommunicateUtil"
    /**
     * The first access happens in the init block, so the client is created during construction.
     */
    private val nodeClient: NodeClient by lazy {
        Wearable.getNodeClient(context)
    }
    private val messageClient: MessageClient by lazy {
        Wearable.getMessageClient(context)
    }
    /**
     * Messages that could not be sent wait here. solveUnSuccessMessage appends to it and
     * connectRunnable drains it while connected.
     */
    val waitForSendMessage: MutableList<MessageBean> = mutableListOf()
    /**
     * Each path is a routing key used in both directions: the watch sends a request on a path and
     * the phone answers on that same path.
     */
    companion object {
        /*Wear请求登录*/
        const val WEAR_WANT_2_LOGIN_PATH = "/wearWant2Login"
        const val PHONE_SEND_WEATHER_TO_WEAR = "/phoneSendWeatherToWear"
        const val PHONE_CONTROL_WEAR_HEART = "/phoneControlWearHeart"
        const val WEAR_GET_SELFINFO = "/wearGetSelfInfo"
        const val WEAR_USE_TTS = "/wearUseTTS"
        const val WEAR_UPLOAD_RUN = "/wearUploadRun"
        const val WEAR_GET_TASK_DETAIL = "/wearGetTaskDetail"
        const val WEAR_GET_SCHEDULE = "/wearGetSchedule"
        const val WEAR_AND_PHONE_CONNECT = "/wearAndPhoneConnect"
        const val EXCHANGE_LOG = "/exchangeLog"
        const val PHONE_GET_DAILY_SPORT_DATA = "/phoneGetDailySportData"
        const val WEAR_UPLOAD_RESOLVE_RUN = "/wearUploadResolveRun"
        // Fixed to the phone value, so the heartbeat reports the phone login and version, and the
        // login request branch below always answers.
        val CURRENT_DEVICE = DeviceEnum.PHONE.value
    }

    /**
     * Overwritten by the wearVersion field of each watch heartbeat.
     */
    var wearVersion = ""
    var phoneVersion = VersionUtils.getVersionName()
    /**
     * -1 means the watch has not reported a heart rate yet. Both readers leave the bean's field
     * unset in that case.
     */
    var currentHeartBeat = -1
    /**
     * The time of the last WEAR_AND_PHONE_CONNECT message. The heartbeat compares it with
     * notLoveMiles to decide that the link is lost.
     */
    var lastConnectedMiles: Long = 0
    /*是否连接到Wear手表*/
    var isConnected = false
    /*是否绑定了手表*/
    private var isBindedWear = false
    /*手机版程序登录情况*/
    var isPhoneLogin = false
    /*手表版程序登录情况*/
    var isWearLogin = false
    /*是否更新天气成功*/
    var isUpdateWeather = UpdateDetail()
    /**
     * Set only after a successful schedule fetch. Its timestamp throttles watch requests to one
     * fetch per 5000 ms.
     */
    var isUpdateSchedule = UpdateDetail()
    /**
     * Non-null only while the node listener reports a connected node. Both send methods need it.
     */
    private var nodeId: String? = null
    /**
     * The latest location from the database observer. It is reused to push weather each time a
     * node connects.
     */
    var userLocation: UserLocation? = null
    /*失联判定时间*/
    val notLoveMiles: Long = 10000

    /**
     * Copies the connection, login, version and weather/schedule flags into a new row, stores it
     * and returns it. It runs on node loss, on heartbeat timeout and on every watch heartbeat. The
     * phone login is read from AppConfig.IS_LOGIN, not from the isPhoneLogin field.
     */
    fun produceWearUpdateStatisticBean() : WearUpdateStatisticBean {
        val phoneAndWearDetailBean = PhoneAndWearDetailBean()
        phoneAndWearDetailBean.wearVersion = wearVersion
        phoneAndWearDetailBean.phoneVersion = phoneVersion
        phoneAndWearDetailBean.isWearLogin = isWearLogin
        phoneAndWearDetailBean.isPhoneLogin = AppConfig.IS_LOGIN
        // The sentinel -1 leaves the bean's default in place, so a missing reading is not stored
        // as a heart rate.
        if (currentHeartBeat != -1){
            phoneAndWearDetailBean.currentHeartBeat = currentHeartBeat
        }
        val bean = WearUpdateStatisticBean()
        bean.isConnected = isConnected
        bean.isUpdateSchedule = isUpdateSchedule
        bean.isUpdateWeather = isUpdateWeather
        bean.currentHeartBeatDetail = phoneAndWearDetailBean
        // The row is inserted before returning, so the caller gets the same object that was
        // stored.
        VelmerioApplication.appDatabase.wearUpdateStatisticBeanDao().insertWearUpdateStatisticBean(bean)

        LogUtils.d(TAG,"produceWearUpdateStatisticBean--bean:$bean")
        return bean
    }

    fun updateHourList(userLocation: UserLocation) {
        // The location parameter is longitude first, then latitude. For example, longitude 116.41
        // and latitude 39.92 give "116.41,39.92".
        var urls =
            "https://devapi.qweather.com/v7/weather/24h?key=YOUR_QWEATHER_KEY&location=" + userLocation.longitude + "," + userLocation.latitude
        val formRequest = FormRequest(
            0 /* GET */, urls,
            mutableMapOf(),
            { result ->
                LogUtils.d(TAG,"获取天气信息:${result.responseBody}")
                /**请求成功回调,对返回的数据进行处理*/
                val jsonObject = JSONObject(result.responseBody)
                // Without an "hourly" array nothing is sent and isUpdateWeather stays false, so
                // the next location change from the observer tries again.
                var jsonArray: JSONArray? = jsonObject.optJSONArray("hourly")
                if(jsonArray!=null){
                    val userHourWeatherList = mutableListOf<UserHourWeather>()
                    // Each hourly entry becomes one UserHourWeather, in the order the server
                    // returned them.
                    for (i in 0..jsonArray.length() - 1) {
                        var jsonObj: JSONObject? = jsonArray.optJSONObject(i)
                        val time = jsonObj!!.optString("fxTime")
                        // fxTime is parsed as an ISO 8601 timestamp, offset included, and stored
                        // as epoch milliseconds.
                        val datetime = DateTime(time)
                        val temp = jsonObj!!.optString("temp")
                        val text = jsonObj!!.optString("text")
                        val icon = jsonObj!!.optString("icon")
                        val userHourWeather = UserHourWeather(
                            datetime.millis,
                            userLocation.city,
                            temp,
                            text,
                            icon
                        )
                        userHourWeatherList.add(userHourWeather)
                    }
                    val phoneJsonObject = JSONObject()
                    phoneJsonObject.put("channel", DeviceEnum.PHONE.value)
                    // The list is a JSON string nested inside the outer object, so the receiver
                    // has to decode "value" a second time.
                    phoneJsonObject.put("value", Gson().toJson(userHourWeatherList))
                    sendMessage(
                        MessageBean(
                            phoneJsonObject.toString(),
                            PHONE_SEND_WEATHER_TO_WEAR
                        )
                    )
                    LogUtils.d(TAG,"发送天气信息给Wear端")
                    // After this the init observer stops requesting weather, but each new node
                    // connection still pushes it once.
                    isUpdateWeather.isUpdate = true
                    isUpdateWeather.lastUpdateTimeMiles = System.currentTimeMillis()
                }else{
                    LogUtils.d(TAG,"更新天气请求失败--无数据返回")
                }
            },
            {
                LogUtils.d(TAG,"更新天气请求异常")
            })
    }

    /**
     * Deletes every snapshot row. It runs in init, so the table holds only rows written since this
     * instance was created.
     */
    fun solveWearUpdateStatisticBean() {
        VelmerioApplication.appDatabase.wearUpdateStatisticBeanDao().deleteAll()
    }

    /**
     * Asks the watch for its daily sport data. The reply arrives on the same path and is stored by
     * messageListener.
     */
    fun refreshWearDailySportData() {
        sendMessage(MessageBean(initDeviceMessageJsonObj().toString(), PHONE_GET_DAILY_SPORT_DATA))
    }

    /**
     * A base payload holding only the channel of this side.
     */
    fun initDeviceMessageJsonObj(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("channel", CURRENT_DEVICE)
        return jsonObject
    }

    /**
     * A message goes out only when isConnected is true and a node id exists. Otherwise it is
     * queued. The result callback only logs the status.
     */
    fun sendMessage(messageBean: MessageBean) {
        val path = messageBean.path
        val message = messageBean.message
        // isConnected is set by watch heartbeats, not by the node listener. Right after a node
        // connects, sends are therefore queued until the first heartbeat reply arrives.
        if (isConnected){
            // If there is no node id, the Elvis branch queues the message instead.
            nodeId?.let {
               messageClient.sendMessage(it, path, message!!.toByteArray()).
                   _setResultCallback {
                       LogUtils.d(TAG,"sendResultCallback-status:${it.status}-requestId:${it.requestId}")
                   };
            }?: solveUnSuccessMessage(messageBean)
        }else{
            solveUnSuccessMessage(messageBean)
        }
    }

    /**
     * 放入当前待发送队列
     */
    fun solveUnSuccessMessage(messageBean: MessageBean) {
        /**waiting*/
        if (!messageBean.path.equals(WEAR_USE_TTS)){
            // Messages on WEAR_USE_TTS are dropped instead of queued. Everything else is appended
            // with no size limit and no deduplication.
            waitForSendMessage.add(messageBean)
        }
    }

    /**
     * Sends the heart-rate mode to the watch under "value". It goes through sendMessage, so it is
     * queued while disconnected.
     */
    @Throws(JSONException::class)
    fun controlWearHeart(wearHeartMode: WearHeartMode) {
        val jsonObject = JSONObject()
        jsonObject.put("channel", DeviceEnum.PHONE.value)
        jsonObject.put("value", wearHeartMode)
        sendMessage(MessageBean(jsonObject.toString(), PHONE_CONTROL_WEAR_HEART))
    }

    /**
     * Unlike sendMessage, this ignores isConnected and never queues. A heartbeat can therefore go
     * out as soon as a node id exists, and that is what lets the watch answer and set isConnected.
     * Without a node id the heartbeat is silently skipped.
     */
    fun sendHeartBeat(messageBean: MessageBean) {
        val path = messageBean.path
        val message = messageBean.message
        if(nodeId !=null){
            LogUtils.d(TAG,"发送心跳成功")
            messageClient.sendMessage(nodeId!!, path, message!!.toByteArray()).
                    _setResultCallback {
                        LogUtils.d(TAG,"sendResultCallback-status:${it.status}-requestId:${it.requestId}")
                    };
        }
    }

    /**
     * Uses the watch channel on WEAR_WANT_2_LOGIN_PATH, which is the same form that
     * messageListener answers with the user info and token.
     */
    @Throws(JSONException::class)
    fun getSelfInfoFromApp(){
        val jsonObject = JSONObject()
        jsonObject.put("channel", DeviceEnum.WEAR.value)
        sendMessage(MessageBean(jsonObject.toString(), WEAR_WANT_2_LOGIN_PATH))
    }

    /**
     * When a node connects, its id is stored, the heartbeat starts and weather is pushed. When it
     * disconnects, the id is cleared, the link is marked lost and a snapshot is written. The
     * heartbeat keeps reposting after a disconnect, but its sends are skipped while nodeId is
     * null.
     */
    private val nodeListener: (Node, Boolean) -> Unit = { node, isConnected ->
        LogUtils.d(TAG, "连接节点回调 node:$node--isConnected:$isConnected")
        nodeId = if (isConnected) node.id else null
        if(nodeId!=null){
            // Pending passes are removed first, so repeated connect callbacks do not stack several
            // heartbeat loops.
            startConnectRunnable()
            userLocation?.let {
                // isConnected is usually still false at this point, so this weather message is
                // queued and flushed on a heartbeat pass after the watch replies.
                updateHourList(it)
            }
        }else{
            this.isConnected = false
            produceWearUpdateStatisticBean()
            LogUtils.d(TAG, "丢失与手表通信连接")
        }
    }

    /**
     * Posts today's date as startDate in yyyy-MM-dd format. Schedules, tasks and run history are
     * merged into one list tagged "Schedule", "Task" and "History", in that order, and sent to the
     * watch.
     */
    fun requestScheduleInfoSendToWear() {
        var baseParams = Utils.getBaseParams()
        baseParams["startDate"] = DateTime.now().toString("yyyy-MM-dd")
        LogUtils.d(TAG, "baseParams:$baseParams")
        val formRequest = FormRequest(
            Request.Method.POST, "${ServerUrl.BASE_URL}/diary/recommendForWatch",
            baseParams,
            { result ->
                LogUtils.d(TAG, "response:$result")
                val resultObj = JSONObject(result.responseBody)
                // A response with success false sends nothing and leaves the throttle timestamp
                // unchanged.
                if (resultObj.optBoolean("success")) {
                    val scheduleBeanList = mutableListOf<ScheduleBean>()
                    val valueObj = resultObj.optJSONObject("value")
                    val scheduleJSONArray = valueObj.optJSONArray("schedules")
                    val taskJSONArray = valueObj.optJSONArray("tasks")
                    val historyJSONArray = valueObj.optJSONArray("runHistory")
                    for (i in 0..scheduleJSONArray.length() - 1) {
                        val currentScheduleJSONObj = scheduleJSONArray.optJSONObject(i)
                        currentScheduleJSONObj?.let {
                            scheduleBeanList.add(scheduleJSONToScheduleBean(it, "Schedule"))
                        }
                    }
                    for (i in 0..taskJSONArray.length() - 1) {
                        val currentTaskJSONObj = taskJSONArray.optJSONObject(i)
                        currentTaskJSONObj?.let {
                            scheduleBeanList.add(scheduleJSONToScheduleBean(it, "Task"))
                        }
                    }
                    for (i in 0..historyJSONArray.length() - 1) {
                        val currentHistoryJSONObj = historyJSONArray.optJSONObject(i)
                        currentHistoryJSONObj?.let {
                            scheduleBeanList.add(scheduleJSONToScheduleBean(it, "History"))
                        }
                    }
                    val sendSuccessJSONObj = JSONObject()
                    sendSuccessJSONObj.put("channel", DeviceEnum.PHONE.value)
                    sendSuccessJSONObj.put("value", Gson().toJson(scheduleBeanList))
                    sendMessage(MessageBean(sendSuccessJSONObj.toString(), WEAR_GET_SCHEDULE))
                    // The timestamp is set only on success, so a failed fetch does not block the
                    // next watch request.
                    isUpdateSchedule.isUpdate = true
                    isUpdateSchedule.lastUpdateTimeMiles = System.currentTimeMillis()
                }
            },
            {
                LogUtils.d(TAG, "getUserInfo--error:" + it.message)
            })
    }

    /**
     * Fetches the user's info and forwards the server's "value" string unchanged on
     * WEAR_GET_SELFINFO. If the request fails or the response is unsuccessful, the watch gets no
     * reply.
     */
    private fun getUserInfoAndSendToWear() {
        var schedule = Utils.getBaseParams()
        // lastUpdateTime "0" is passed as the request's baseline timestamp.
        schedule["lastUpdateTime"] = "0"
        val formRequest = FormRequest(Request.Method.POST,
            ServerUrl.BASE_URL + "/userModel/getInfo",
            schedule, {

                // The loading dialog is closed before parsing, so it closes even when the response
                // is malformed.
                LoadingDialogUtils.closeLoadingDialog()
                try {
                    val resultObj = JSONObject(it.responseBody)
                    if (resultObj.optBoolean("success")) {
                        val sendSuccessJSONObj = JSONObject()
                        sendSuccessJSONObj.put("channel", DeviceEnum.PHONE.value)
                        sendSuccessJSONObj.put("value", resultObj.optString("value"))
                        sendMessage(MessageBean(sendSuccessJSONObj.toString(), WEAR_GET_SELFINFO))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, {})
    }

    /**
     * Converts one server entry to a ScheduleBean with id 0 and the given type tag. The date is
     * parsed in the default time zone to midnight epoch milliseconds.
     */
    fun scheduleJSONToScheduleBean(scheduleJSONObj: JSONObject, type: String): ScheduleBean {
        val dateString = scheduleJSONObj.optString("date")
        // A missing "date" yields an empty string, and parseDateTime throws
        // IllegalArgumentException on it, which aborts the whole schedule build.
        val dateTime = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(dateString)
        val title = scheduleJSONObj.optString("title")
        val action = scheduleJSONObj.optString("action")
        val actionId = scheduleJSONObj.optString("actionId")
        return ScheduleBean(
            0, dateTime.millis, title, action, actionId,
            type
        )
    }

    /**
     * Decodes the payload as a JSON object and dispatches on the path. Null data becomes an empty
     * string, which makes the JSONObject constructor throw. Every branch except
     * WEAR_AND_PHONE_CONNECT acts only on the watch channel, and unknown paths are ignored.
     */
    private val messageListener: (MessageEvent) -> Unit = { messageEvent ->
        val messageByte = messageEvent.data
        val message = messageByte?.let {
            // Kotlin's String(ByteArray) decodes as UTF-8.
            String(it)
        } ?: ""
        LogUtils.d(TAG, "messageListener--path:${messageEvent.path}--receiveMessage:$message")
        val messageJSONObj = JSONObject(message)
        val channel = messageJSONObj.optString("channel")
        when(messageEvent.path){
            // isDetail chooses between a RunResolveDetailBean and a RunResolveSection payload. A
            // missing flag reads as false, so the payload is treated as a section.
            WEAR_UPLOAD_RESOLVE_RUN -> {
                if(channel == DeviceEnum.WEAR.value) {
                    val isDetailBean = messageJSONObj.optBoolean("isDetail")
                    if(isDetailBean) {
                        val runDetailBean = Gson().fromJson(messageJSONObj.optString("value"),RunResolveDetailBean :: class.java)
                        RunResolveSolveUtils.solveReceivedDetailBean(runDetailBean)
                    }else{
                        val runSectionBean = Gson().fromJson(messageJSONObj.optString("value"), RunResolveSection :: class.java)
                        RunResolveSolveUtils.solveReceivedSectionBean(runSectionBean)
                    }
                }
            }
            WEAR_GET_SCHEDULE -> {
                if(channel == DeviceEnum.WEAR.value) {
                    LogUtils.d(TAG,"接收到手表请求日志请求")
                    // For example, with a successful fetch at t=10000, a request at 13000 is
                    // ignored (3000 < 5000) and gets no reply, while a request at 15000 triggers a
                    // new fetch.
                    if(System.currentTimeMillis() - isUpdateSchedule.lastUpdateTimeMiles >= 5000){
                        requestScheduleInfoSendToWear()
                    }
                }
            }
            WEAR_AND_PHONE_CONNECT -> {
                // Liveness is refreshed before the channel check, so a connect message on any
                // channel keeps the link alive.
                isConnected = true
                lastConnectedMiles = System.currentTimeMillis()
                if(channel == DeviceEnum.WEAR.value) {
                    val isWearLogin = messageJSONObj.optBoolean("isWearLogin")
                    val wearVersion = messageJSONObj.optString("wearVersion")
                    this.isWearLogin = isWearLogin
                    this.wearVersion = wearVersion

                    val phoneAndWearDetailBean = PhoneAndWearDetailBean()
                    phoneAndWearDetailBean.isPhoneLogin = AppConfig.IS_LOGIN
                    phoneAndWearDetailBean.isWearLogin = isWearLogin
                    phoneAndWearDetailBean.phoneVersion = VersionUtils.getVersionName()
                    phoneAndWearDetailBean.wearVersion = wearVersion
                    // -1 marks the field as absent, and the previously stored heart rate is kept.
                    val newCurrentHeart = messageJSONObj.optInt("currentHeartBeat",-1)
                    if (newCurrentHeart != -1){
                        phoneAndWearDetailBean.currentHeartBeat = newCurrentHeart
                        this.currentHeartBeat = newCurrentHeart
                    }
                    // One snapshot row is written per watch heartbeat, roughly every 5 s while
                    // connected.
                    produceWearUpdateStatisticBean()
                } else if(channel == DeviceEnum.PHONE.value){
                    val isPhoneLogin = messageJSONObj.optBoolean("isPhoneLogin")
                    val phoneVersion = messageJSONObj.optString("phoneVersion")
                    this.isPhoneLogin = isPhoneLogin
                    this.phoneVersion = phoneVersion
                }
                // Runs after either branch, so isPhoneLogin always ends equal to
                // AppConfig.IS_LOGIN, whatever a phone-channel message carried.
                this.isPhoneLogin = AppConfig.IS_LOGIN
                LogUtils.d(TAG, "心跳接收--渠道:$channel--isConnected:$isConnected--phoneVersion:$phoneVersion--" +
                        "isPhoneLogin:$isPhoneLogin--wearVersion$wearVersion--isWearLogin:$isWearLogin")
            }
            WEAR_UPLOAD_RUN -> {
                if(channel == DeviceEnum.WEAR.value) {
                    // Gson returns null for an empty "value", which leads to the logged
                    // empty-record branch.
                    val runRecordBean = Gson().fromJson(messageJSONObj.optString("value"),Run :: class.java)
                    runRecordBean?.let {
                        wearUploadRun(it)
                    }?:run {
                        LogUtils.d(TAG,"手表上传运动记录为空")
                    }
                }
            }
            WEAR_GET_TASK_DETAIL -> {
                if(channel == DeviceEnum.WEAR.value) {
                    val taskId = messageJSONObj.optString("taskId")
                    // A missing taskId is sent to the server as an empty string.
                    getTaskDetailSendToWear(taskId)
                }
            }
            WEAR_GET_SELFINFO -> {
                if(channel == DeviceEnum.WEAR.value) {
                    getUserInfoAndSendToWear()
                }
            }
            PHONE_GET_DAILY_SPORT_DATA -> {
                if(channel == DeviceEnum.WEAR.value) {
                    val userDailySportDataBean = Gson().fromJson(messageJSONObj.optString("value"),UserDailySportData :: class.java)
                    VelmerioApplication.appDatabase.userDailySportDataDao().insertUserDailySportData(userDailySportDataBean)
                    LogUtils.d(TAG,"存储手表每日运动数据成功:$userDailySportDataBean")
                }
            }
            EXCHANGE_LOG -> {
                if(channel == DeviceEnum.WEAR.value) {
                    val log = messageJSONObj.optString("value")
                    LogUtils.d(TAG, "EXCHANGE_LOG--日志:$log")
                    // Each log entry is keyed by its arrival time in milliseconds.
                    VelmerioApplication.appDatabase.wearLogDao()
                        .saveOrUpdateWearLog(WearLog(System.currentTimeMillis(), log))
                }
            }
            WEAR_USE_TTS -> {
                if(channel == DeviceEnum.WEAR.value){
                    val speakContent = messageJSONObj.optString("value")
                    // needStop interrupts current speech before the new content is spoken.
                    val needStop = messageJSONObj.optBoolean("needStop",false)
                    // Without a TTS manager the request is silently dropped, and these messages
                    // are never queued for later either.
                    if(VelmerioApplication.baiduTTSManager!=null){
                        if(needStop!!){
                            VelmerioApplication.baiduTTSManager.stop()
                        }
                        VelmerioApplication.baiduTTSManager.speak(speakContent)
                    }
                }
            }
            WEAR_WANT_2_LOGIN_PATH -> {
                if(channel == DeviceEnum.WEAR.value) {
                    LogUtils.d(TAG,"CURRENT_DEVICE:$CURRENT_DEVICE")
                    if(CURRENT_DEVICE == DeviceEnum.PHONE.value){
                        val jsonObject = JSONObject()
                        jsonObject.put("channel", DeviceEnum.PHONE.value)
                        // When the phone is logged out, the reply carries only channel and success
                        // false, with no user info and no token.
                        val success = if(AppConfig.IS_LOGIN){
                            jsonObject.put("value",Gson().toJson(AppConfig.SELFINFO))
                            jsonObject.put("token",AppConfig.USER_TOKEN)
                            true
                        }else{
                            false
                        }
                        jsonObject.put("success", success)
                        /*日志中不输出token*/
                        val logJSONObj = JSONObject(jsonObject.toString())
                        logJSONObj.remove("token")
                        LogUtils.d(TAG,"手机端发送用户信息给手表端:$logJSONObj")
                        sendMessage(MessageBean(jsonObject.toString(), WEAR_WANT_2_LOGIN_PATH))
                    }
                }
            }
        }
    }

    private val capabilityClient: CapabilityClient by lazy {
        Wearable.getCapabilityClient(context)
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so every heartbeat pass
     * runs on that thread.
     */
    private val mHandler = Handler()


    /**
     * Tags the run as coming from the watch, posts its dictionary to the server as a JSON string,
     * and on success sends the new run id back with the run's start time so the watch can match
     * the reply to its record.
     */
    @Throws(JSONException::class)
    fun wearUploadRun(run: Run) {
        LogUtils.d(TAG,"uploadRunResultToService--run:${run}")
        run.source = "KeepRun Wear"

        // Runs are identified only by startTime, so two runs with the same start time count as the
        // same upload.
        val runUniqueId = run.startTime.toString()
        // The map value is false while an upload for this startTime is in flight. A repeat in that
        // state is not re-uploaded and gets no reply of its own: the upload in flight answers the
        // watch once the server confirms. A value of true means an earlier attempt got a
        // response, so the run is uploaded again.
        if (AppConfig.runRecordUploadStateMap.containsKey(runUniqueId)) {
            val isUpload = AppConfig.runRecordUploadStateMap[runUniqueId]
            if(!isUpload!!){
                LogUtils.e(TAG,"startTime:$runUniqueId--该条跑步记录已经上传，或正在上传，不需要重复上传！")
                return
            }
        }
        // The run is marked in-flight only once its request data is built, so an empty dict
        // leaves no entry.
        var map = run.toDict()
        if (!map.isEmpty()) {
            try {
                var rawData = Utils.getBaseJsonObj()
                // fastjson serializes the map into a string, which is nested under "rawData".
                rawData.put("rawData", JSON.toJSONString(map))
                AppConfig.runRecordUploadStateMap.put(runUniqueId,false);
                val jsonRequest = JsonRequest(
                    Request.Method.POST,
                    ServerUrl.BASE_URL + "/stepCalculation/saveRunningData",
                    rawData,

                    {
                        LogUtils.d(TAG,"uploadRunResultToService--response:${it}")
                        // Both callbacks set true before anything else, so a server-side failure
                        // or a network error allows the next attempt to upload again.
                        AppConfig.runRecordUploadStateMap.put(runUniqueId,true)
                        try {
                            val resultObj = JSONObject(it.responseBody);
                            if (resultObj.optBoolean("success")) {
                                val runId = resultObj.optString("value")
                                // Only the in-memory Run object receives the server id.
                                run.id = runId
                                val jsonObject = JSONObject()
                                jsonObject.put("channel", DeviceEnum.PHONE.value)
                                jsonObject.put("success", true)
                                jsonObject.put("runId", runId)
                                jsonObject.put("runStartTime", run.startTime)
                                sendMessage(MessageBean(jsonObject.toString(), WEAR_UPLOAD_RUN))
                            } else {
                                LogUtils.d(TAG,"上传运动记录失败")
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    },
                    {
                        LogUtils.d(TAG,"uploadRunResultToService--error:${it.message}")
                        AppConfig.runRecordUploadStateMap.put(runUniqueId,true)
                    })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Looks up one task by id and forwards the server's "value" string to the watch. On failure
     * only a log line is written, so the watch gets no answer.
     */
    private fun getTaskDetailSendToWear(taskId: String) {
        val baseParams = Utils.getBaseParams()
        baseParams["id"] = taskId
        val formRequest =
            FormRequest(Request.Method.POST, "${ServerUrl.BASE_URL}/mission/querySelfMission", baseParams,
                { result ->
                    LogUtils.d(TAG,"getTaskDetailSendToWear--response:${result}")
                    var responseObj = JSONObject(result.responseBody)
                    var success = responseObj.optBoolean("success")
                    // The reply is sent through sendMessage, so it waits in the queue if the link
                    // has dropped in the meantime.
                    if (success) {
                        val taskDetail = responseObj.optString("value")
                        val jsonObject = JSONObject()
                        jsonObject.put("success", true)
                        jsonObject.put("channel", DeviceEnum.PHONE.value)
                        jsonObject.put("value", taskDetail)
                        sendMessage(MessageBean(jsonObject.toString(), WEAR_GET_TASK_DETAIL))
                    } else {
                        LogUtils.d(TAG,"getTaskDetailSendToWear--任务查询失败")
                    }
                },
                {
                    LogUtils.d(TAG,"getTaskDetail--error:${it.message}")
                })
    }

    fun startConnectRunnable(){
        mHandler.removeCallbacks(connectRunnable)
        // A delay of 0 runs the first pass on the next turn of the handler's loop, not inline.
        mHandler.postDelayed(connectRunnable, 0)
        LogUtils.d(TAG,"startConnectRunnable")
    }

    /**
     * Each pass reposts itself, so removing the pending callback ends the loop.
     */
    fun stopConnectRunnable(){
        mHandler.removeCallbacks(connectRunnable)
    }

    /**
     * 定时同步手机端登录信息
     */
    var connectRunnable = object : Runnable {
        // Each pass sends a heartbeat, records the first binding, checks the timeout, flushes the
        // queue and schedules the next pass after 5000 ms.
        override fun run() {
            val phoneAndWearDetailBean = PhoneAndWearDetailBean()
            if(CURRENT_DEVICE == DeviceEnum.WEAR.value){
                phoneAndWearDetailBean.isWearLogin = AppConfig.IS_LOGIN
                phoneAndWearDetailBean.wearVersion = VersionUtils.getVersionName()
            }else if(CURRENT_DEVICE == DeviceEnum.PHONE.value){
                phoneAndWearDetailBean.isPhoneLogin = AppConfig.IS_LOGIN
                phoneAndWearDetailBean.phoneVersion = VersionUtils.getVersionName()
            }
            // The bean is serialized with Gson and then tagged with the channel. Fields of the
            // other side keep their defaults.
            val heartObj = JSONObject(Gson().toJson(phoneAndWearDetailBean))
            heartObj.put("channel", CURRENT_DEVICE)
            val messageBean = MessageBean(heartObj.toString(), WEAR_AND_PHONE_CONNECT)
            sendHeartBeat(messageBean)
            if (isConnected){
                // The binding is written once per instance, and only when a user id is known.
                // Passes without a user id try again later.
                if (!isBindedWear) {
                    if(AppConfig.USER_ID.isNotEmpty()){
                        isBindedWear = true
                        VelmerioApplication.appDatabase.wearSettingDao().updateIsFirstBind(AppConfig.USER_ID,true)
                    }
                }
                // For example, with the last watch heartbeat at 100000 and this pass at 110000,
                // the gap of 10000 reaches notLoveMiles and the link is marked lost.
                if((System.currentTimeMillis() - lastConnectedMiles) >= notLoveMiles){
                    isConnected = false
                    produceWearUpdateStatisticBean()
                    LogUtils.d(TAG,"丢失与手表通信连接")
                }
            }
            // Queued messages are only sent while connected. The queue is emptied before each send
            // pass, so a message that still can't go out (no node id) is queued again.
            if(isConnected){
                waitForSendMessage.toList().also { waitForSendMessage.clear() }.forEach{
                    sendMessage(it)
                }
            }
            LogUtils.d(TAG,"心跳检测--${isConnected}")
            // Reposted unconditionally, so the loop continues while disconnected until
            // stopConnectRunnable is called.
            mHandler.postDelayed(this, 5000)
        }
    }

    /**
     * Listeners are registered before the old snapshots are cleared. The location observer then
     * supplies the first weather push.
     */
    init {
        nodeClient._addListener(nodeListener)
        messageClient._addListener(messageListener)
        solveWearUpdateStatisticBean()
        // Every location change updates userLocation, but weather is requested only until the
        // first successful push.
        val observer = object : Observer<UserLocation?> {
            override fun onChanged(t: UserLocation?) {
                t?.let {
                    userLocation = it
                    if (!isUpdateWeather.isUpdate) {
                        updateHourList(it)
                    }
                }
            }
        }
        // LiveData.observeForever must be called on the main thread, so this class has to be
        // constructed there. The observer is never removed in this code.
        VelmerioApplication.appDatabase.userLocationDao().getCurrentUserLocation().observeForever(observer)
        LogUtils.d("HPDeviceCommunicateUtil","初始化成功")
    }
}
