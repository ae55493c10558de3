/*
 * Runs one multi-user running challenge screen. onCreate reads a room id, getChallengeDetail loads
 * the challenge and its roster over HTTP, and the returned state decides whether the user will
 * run, only watch, or is told the challenge is over. connectLive opens a WebSocket to the
 * challenge room, and every incoming frame reaches solveListObj on the UI thread, which picks a
 * branch by the frame's key and updates the chat and rank adapters. During a run,
 * displayRunningInfo draws the track on the Tencent map and broadcasts the user's position when
 * isPractice is set; a position frame carrying the user's own id ends the run. The flags isStart,
 * isPractice and isOwner together decide what each frame, the run button and onDestroy do.
 */
package com.velmerio.keeprunning.aboveRun

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.SettingRunActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.framework.BaseRunActivity
import com.velmerio.keeprunning.listener.RunStopListener
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.runModel.Position
import com.velmerio.keeprunning.utils.InputMethodUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.PathUtils
import com.velmerio.keeprunning.utils.ShareSDKUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.view.BaseBottomDialog
import com.velmerio.keeprunning.view.CircleChallengeRankView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import java.net.URI
import java.net.URISyntaxException
import java.util.TreeMap
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject

/**
 * Implements LocationSource so the map's my-location layer gets its listener through activate,
 * which stores it in the base class field locationChangedListener.
 */
class ChallengeActivity : BaseRunActivity(), ViewTreeObserver.OnGlobalLayoutListener, LocationSource {
    /**
     * Assigned only inside connectLive, and each reconnect replaces it with a new client; code
     * that touches it before the first connectLive would hit an uninitialized lateinit.
     */
    private lateinit var webSocketClient: WebSocketClient
    /**
     * Set true in onOpen and false in onClose and onError. Every outgoing send checks it first,
     * and the reconnect runnable reads it to decide whether to build a new client.
     */
    private var socketConneted = false
    /**
     * Read from the intent in onCreate; used as the id in the detail request and as challengeId in
     * the WebSocket URL.
     */
    private var roomId: String? = null
    private lateinit var tencentMap: TencentMap
    /**
     * Holds whichever dialog was built last. Each dialog's buttons dismiss through this field, so
     * building a new dialog replaces the reference the older buttons would dismiss.
     */
    private lateinit var sendDialog: AlertDialog

    private lateinit var challengeChatAdapter: ChallengeChatAdapter
    private lateinit var challengeRankAdapter: ChallengeRankAdapter
    /**
     * Filled only when getChallengeDetail succeeds. Its distance is read by the completion check,
     * the progress bars and the adapter titles, which all assume the details have already loaded.
     */
    private lateinit var currentChallengeBean: ChallengeBean
    private val context: Context = this
    private var TAG = this.javaClass.name
    /**
     * Comes from the intent extra; a user who is the challenge's creator is turned away unless
     * this is true, and onDestroy uses it to close the challenge on the server.
     */
    private var isCreator = false
    /**
     * True while a run is active, and also set true for a spectator when the state is "1";
     * runStart sets it and runStop clears it.
     */
    private var isStart = false
    /**
     * True only when the user id equals the challenge's creatorId; that can only happen when
     * isCreator is true, because the other case finishes the screen.
     */
    private var isOwner = false
    /**
     * True while the user is a runner in a challenge that is still open; it switches on stat
     * display and position broadcasting, and a closed frame turns it off.
     */
    private var isPractice = false

    companion object {
        /**
         * Points at the live screen from initView until onDestroy clears it, so other code can
         * reach the running challenge activity.
         */
        var instance: BaseRunActivity? = null
    }


    /**
     * The rank adapter compares viewType with this value. getItemViewType always returns
     * currentType, which starts at 1 and is never reassigned here, so every row is built as the
     * spread layout.
     */
    private var DEFAULT_TYPE = 0

    /**
     * Time of the last sent comment in milliseconds, used for the 4000 ms throttle on the send
     * button.
     */
    private var lastSendTime: Long = 0

    private var currentType = 1
    private val SPREAD_TYPE = 1
    /**
     * The activity's ranking list. changeAll hands this same list object to the adapter, so after
     * the first changeAll the adapter's adds and removals change this list too.
     */
    private var challengeRankModels: MutableList<ChallengeRankModel> = ArrayList()
    private val gson = Gson()
    /**
     * User ids whose reported distance has reached the challenge distance. refreshRank pulls these
     * users out of the normal order and places them in a separate block at the top.
     */
    private var completedUserSet = mutableSetOf<String>()
    /**
     * Each of these getters calls findViewById again on every access, so they only work after
     * setContentView has run.
     */
    private val cftv_challenge_title: TextView get() = findViewById(R.id.cftv_challenge_title)
    private val et_challenge_comment_msg: EditText get() = findViewById(R.id.et_challenge_comment_msg)
    private val iv_challenge_close: View get() = findViewById(R.id.iv_challenge_close)
    private val iv_challenge_setting: View get() = findViewById(R.id.iv_challenge_setting)
    private val iv_challenge_share: View get() = findViewById(R.id.iv_challenge_share)
    private val iv_challenge_start: View get() = findViewById(R.id.iv_challenge_start)
    private val iv_challenge_stop: View get() = findViewById(R.id.iv_challenge_stop)
    private val iv_challenge_user_head: ImageView get() = findViewById(R.id.iv_challenge_user_head)
    private val rl_challenge_about_run: View get() = findViewById(R.id.rl_challenge_about_run)
    private val rl_mine_detail: View get() = findViewById(R.id.rl_mine_detail)
    private val rv_challenge_chat: RecyclerView get() = findViewById(R.id.rv_challenge_chat)
    private val rv_challenge_user_list: RecyclerView get() = findViewById(R.id.rv_challenge_user_list)
    private val tmv_challenge_map: TextureMapView get() = findViewById(R.id.tmv_challenge_map)
    private val tv_challenge_all_distance: TextView get() = findViewById(R.id.tv_challenge_all_distance)
    private val tv_challenge_all_time: TextView get() = findViewById(R.id.tv_challenge_all_time)
    private val tv_challenge_average_cadence: TextView get() = findViewById(R.id.tv_challenge_average_cadence)
    private val tv_challenge_average_pace: TextView get() = findViewById(R.id.tv_challenge_average_pace)
    private val tv_challenge_average_stride: TextView get() = findViewById(R.id.tv_challenge_average_stride)
    private val tv_challenge_current_pace: TextView get() = findViewById(R.id.tv_challenge_current_pace)
    private val tv_challenge_current_rank: TextView get() = findViewById(R.id.tv_challenge_current_rank)
    private val tv_challenge_heart: TextView get() = findViewById(R.id.tv_challenge_heart)
    private val tv_challenge_send: TextView get() = findViewById(R.id.tv_challenge_send)
    private val tv_challenge_status: TextView get() = findViewById(R.id.tv_challenge_status)
    private val tv_challenge_user: TextView get() = findViewById(R.id.tv_challenge_user)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initMap, because the view getters used there look up views
        // in it.
        setContentView(R.layout.activity_challenge)
        iv_challenge_user_head.bringToFront()
        initMap(savedInstanceState)

        roomId = intent.getStringExtra("roomId")
        isCreator = intent.getBooleanExtra("isCreator", false)
        // Without a room id nothing can be loaded: the screen shows a toast and finishes, yet
        // initView and initClickListener below still run on the closing activity.
        if (roomId != null) {
            getChallengeDetail(roomId!!)
        } else {
            Utils.toastMessage(context, "挑战创建异常！")
            finish()
        }
        initView()
        initClickListener()
    }

    /**ilistener执行*/
    fun initClickListener() {
        //开始结束点击监听
        rl_challenge_about_run.setOnClickListener {
            // Before a run starts, the tap only broadcasts a started frame and swaps the icons.
            // The run itself begins when a started frame arrives in solveListObj and isPractice is
            // set. If the socket is down, nothing is sent but the icons still swap.
            if (!isStart) {
                //socket发送信息，活动开始了
                socketSendMsg("started", "活动开始了")

                iv_challenge_start.visibility = View.INVISIBLE
                iv_challenge_stop.visibility = View.VISIBLE
            } else {
                // During a run, the tap opens a confirmation dialog instead. In every variant the
                // cancel button finishes the screen and the confirm button only closes the dialog.
                val inflater = LayoutInflater.from(context)
                val inflate = inflater.inflate(R.layout.layout_dialog_normal, null)
                val builder = AlertDialog.Builder(context, R.style.MyDialog).setCancelable(false).setView(inflate)
                val tv_dialog_normal_confirm = inflate.findViewById<TextView>(R.id.tv_dialog_normal_confirm)
                val tv_dialog_normal_cancel = inflate.findViewById<TextView>(R.id.tv_dialog_normal_cancel)
                val tv_dialog_normal_title = inflate.findViewById<TextView>(R.id.tv_dialog_normal_title)
                // isPractice means the challenge is still open. The owner gets a different warning
                // because, for a creator, onDestroy closes the challenge for everyone.
                if (isPractice) {
                    tv_dialog_normal_confirm.text = "继续挑战"
                    tv_dialog_normal_cancel.text = "保存结束"
                    // Saving goes through finish(): onDestroy stops the run while isStart is true.
                    tv_dialog_normal_cancel.setOnClickListener {
                        sendDialog.dismiss()
                        finish()
                    }
                    tv_dialog_normal_confirm.setOnClickListener {
                        sendDialog.dismiss()
                    }
                    if (isOwner) {
                        tv_dialog_normal_title.text = "您的退出会导致整个挑战提前结束，确定提前结束吗？"
                    } else {
                        tv_dialog_normal_title.text = "当前挑战尚未完成，确定提前结束吗？"
                    }

                } else {
                    // Reached when a run continues after a closed frame has cleared isPractice, so
                    // the text asks whether to end and save the run.
                    tv_dialog_normal_confirm.text = "继续跑步"
                    tv_dialog_normal_cancel.text = "保存结束"
                    tv_dialog_normal_cancel.setOnClickListener {
                        sendDialog.dismiss()
                        finish()
                    }
                    tv_dialog_normal_confirm.setOnClickListener {
                        sendDialog.dismiss()

                    }
                    tv_dialog_normal_title.text = "挑战已结束，您是否需要结束此次跑步并保存？"
                }

                sendDialog = builder.create()
                sendDialog.show()

            }

        }
        iv_challenge_share.setOnClickListener {
            // Until the challenge's details have loaded there is nothing to share.
            if (!::currentChallengeBean.isInitialized) return@setOnClickListener
            // The shared title falls back to the distance in kilometres when the challenge title
            // is an empty string.
            ShareSDKUtils.share(
                    context,
                    "Challenge",
                    currentChallengeBean.id,
                    "分享" + if (currentChallengeBean.title == "") Utils.getKM(currentChallengeBean.distance) + "公里的挑战" else currentChallengeBean.title,
                    "快来一起围观挑战吧！",
                    AppConfig.SELFINFO.portraitSmall,
                    999
            )
        }

        et_challenge_comment_msg.setOnClickListener {
            editTextGetFocus(et_challenge_comment_msg)
        }

        tv_challenge_send.setOnClickListener {
            if (socketConneted) {
                val contentText = et_challenge_comment_msg.text.toString()
                // An empty comment is rejected before the throttle check, so it does not reset
                // lastSendTime.
                if (et_challenge_comment_msg.text.toString() == "") {
                    Utils.toastMessage(context, "还没有输入评论内容哦:)")
                } else if (System.currentTimeMillis() - lastSendTime < 4000) {
                    Utils.toastMessage(context, "发送消息太频繁啦，请稍后再试！")
                } else {
                    // the comment text is escaped so quotes in it keep the JSON valid
                    val msg =
                            "{\"msg\":[\"${AppConfig.USER_ID}\",\"${AppConfig.SELFINFO.nickName}\",\"${AppConfig.SELFINFO.portraitSmall}\",${JSONObject.quote(contentText)}]}"
                    et_challenge_comment_msg.setText("")
                    webSocketClient.send(msg)
                    // The timestamp is recorded only after a send actually happens, so rejected
                    // attempts do not extend the wait.
                    lastSendTime = System.currentTimeMillis()
                    Utils.toastMessage(context, "评论成功！")
                }
            } else {
                // When the socket is not connected, the send button only shows a toast.
                Utils.toastMessage(context, "直播已结束:)")
            }
        }
        iv_challenge_setting.setOnClickListener {
            val intent = Intent(this, SettingRunActivity::class.java)
            // The settings screen is started only if a matching activity resolves, which avoids an
            // ActivityNotFoundException.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent)
            }
        }
    }

    /**初始化view及必要设置*/
    fun initView() {
        // The static reference is set here, not in onCreate, and is cleared at the end of
        // onDestroy.
        instance = this
        challengeChatAdapter = ChallengeChatAdapter(context)
        challengeRankAdapter = ChallengeRankAdapter(context)
        // Both adapters must exist before getChallengeDetail's callback or any socket frame
        // reaches them, because both use them without a check.
        rv_challenge_chat.adapter = challengeChatAdapter
        rv_challenge_chat.layoutManager = LinearLayoutManager(context)
        rv_challenge_user_list.adapter = challengeRankAdapter
        rv_challenge_user_list.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Builds the four-element frame {type: [userId, nickName, portraitSmall, msg]}. solveListObj
     * reads this same layout by index from 0 to 3. When the socket is down, the message is dropped
     * without any notice.
     */
    fun socketSendMsg(type: String, msg: String) {

        if (socketConneted) {
            val msg =
                    "{\"" + type + "\":[\"${AppConfig.USER_ID}\",\"${AppConfig.SELFINFO.nickName}\",\"${AppConfig.SELFINFO.portraitSmall}\",\"${msg}\"]}"
            webSocketClient.send(msg)
        }


    }

    /**
     * Called only from onDestroy for a creator. The server's reply and any error are only logged,
     * so a failure does not change the screen.
     */
    private fun closeChallenge() {
        val netParams = Utils.getBaseParams()
        netParams["challengeId"] = currentChallengeBean.id
        FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/challenge/closeChallenge", netParams, { it ->
            LogUtils.d(TAG, "closeChallenge--response:$it")

        }, {
            LogUtils.d(TAG, "closeChallenge--error:${it.message}")
        })
    }

    override fun onStart() {
        super.onStart()
        // The map view gets the activity's start and stop events; on stop it is stopped before
        // super.
        tmv_challenge_map.onStart()
    }

    override fun onStop() {
        tmv_challenge_map.onStop()
        super.onStop()
    }

    /**初始化地图信息*/
    fun initMap(savedInstanceState: Bundle?) {
        // Rotation is disabled and the camera starts at zoom 18. The accuracy circle is made
        // transparent, so only the location marker shows.
        tencentMap = tmv_challenge_map.getMap()
        val uiSettings = tencentMap.uiSettings
        uiSettings.setRotateGesturesEnabled(false)
        uiSettings.setScaleViewEnabled(false)


        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(18f))

        val style = MyLocationStyle()
        style.myLocationType(0)
        style.fillColor(Color.TRANSPARENT)
        style.strokeColor(Color.TRANSPARENT)
        tencentMap.setMyLocationStyle(style)
        // The activity serves as the location source; activate below receives the map's listener
        // once the my-location layer is turned on.
        tencentMap.setLocationSource(this)
        tencentMap.isMyLocationEnabled = true
    }

    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        // The stored listener is the way the base class passes location fixes to the map.
        this.locationChangedListener = onLocationChangedListener
        //定位启动了
    }

    override fun deactivate() {

        // Turns off background location in the base class client, removes the run notification and
        // drops the stored listener.
        mLocationClient.disableBackgroundLocation(true)
        notificationManager.cancel(notificationChannelId)
        locationChangedListener = null
    }


    /**
     * Loads the challenge with a POST. On success it checks that a creator came in through the
     * creator path, fills the roster and then branches on the returned state. A response without
     * success, and any request error, are only logged.
     */
    fun getChallengeDetail(roomId: String) {
        val netParams = Utils.getBaseParams()
        netParams["id"] = roomId
        FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/challenge/getChallengeById", netParams, {
            LogUtils.d(TAG, "getChallengeDetail--response:$it")
            val root = JSONObject(it.responseBody)
            if (root.optBoolean("success")) {
                val value = root.optJSONObject("value")
                val challengeJO = value.optJSONObject("challenge")
                // Gson maps the challenge object onto ChallengeBean, so its JSON keys must match
                // the bean's field names.
                currentChallengeBean = gson.fromJson(challengeJO.toString(), ChallengeBean::class.java)
                Glide.with(context)
                        .load(ServerUrl.BASE_URL + AppConfig.SELFINFO.portrait)
                        .into(iv_challenge_user_head)
                tv_challenge_user.text = AppConfig.SELFINFO.nickName
                // Example: the user's id equals creatorId but the intent had no isCreator extra,
                // so the user entered their own challenge from outside; the screen refuses and
                // finishes.
                if (AppConfig.USER_ID == currentChallengeBean.creatorId && !isCreator) {
                    Utils.toastMessage(context, "您不能进入您自己的挑战！")
                    finish()
                } else {
                    // The owner is always a runner, and the run button shows only for them at this
                    // point. Other users get it back when a started frame arrives while they are
                    // in runner mode.
                    if (AppConfig.USER_ID == currentChallengeBean.creatorId) {
                        isOwner = true
                        isPractice = true
                        rl_challenge_about_run.visibility = View.VISIBLE
                    } else {
                        isOwner=false
                        rl_challenge_about_run.visibility = View.INVISIBLE

                    }
                    // Every roster entry starts at distance 0 and time 0. rankModelIsRepeat drops
                    // a second entry with the same userId, so a listed user gets one row.
                    val userListJA = value.optJSONArray("userList")
                    if (userListJA != null) {
                        for (i in 0 until userListJA.length()) {
                            val userJO = userListJA.optJSONObject(i)
                            val challengeRankModel = ChallengeRankModel(
                                    userJO.optString("nickName"), 0.0, userJO.optString("portraitSmall"), userJO.optString("userId"), 0.0
                            )
                            if (!rankModelIsRepeat(challengeRankModel)) {
                                challengeRankModels.add(challengeRankModel)
                            }
                        }
                        // Hands the activity's own list to the adapter, which also sets the title
                        // line with distance and count.
                        challengeRankAdapter.changeAll(challengeRankModels)
                    }



                    // "0" is an open challenge: the user runs and waits for the started frame. "1"
                    // makes the user a spectator. "down" only shows an ended dialog. Any other
                    // value leaves the status text as it is and opens no socket.
                    val status = value.optString("state")

                    when (status) {
                        "0" -> {
                            tv_challenge_status.text = "挑战进行中..."
                            connectLive()
                            isStart=false
                            isPractice=true
                        }
                        "1" -> {
                            // A spectator sees no personal stats, no run button and no my-location
                            // marker. The socket is still connected so the ranking and chat can be
                            // watched.
                            rl_mine_detail.visibility = View.INVISIBLE
                            rl_challenge_about_run.visibility = View.INVISIBLE
                            tencentMap.isMyLocationEnabled = false
                            tv_challenge_status.text = "挑战进行中..."
                            connectLive()
                            // isStart true with isPractice false marks a spectator: "comein"
                            // frames are skipped, and onDestroy's runStop finds no run to stop.
                            isStart=true
                            isPractice=false
                        }
                        "down" -> {
                            tv_challenge_status.text = "挑战结束"
                            isStart = false
                            isPractice = false
                            // An ended challenge opens no socket, so the comment button will only
                            // report that the live session is over.
                            iv_challenge_close.visibility = View.VISIBLE


                            val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_normal, null)
                            val builder = AlertDialog.Builder(context, R.style.MyDialog).setCancelable(false).setView(view)
                            val tv_dialog_normal_confirm = view.findViewById<TextView>(R.id.tv_dialog_normal_confirm)
                            val tv_dialog_normal_cancel = view.findViewById<TextView>(R.id.tv_dialog_normal_cancel)
                            val tv_dialog_normal_title = view.findViewById<TextView>(R.id.tv_dialog_normal_title)
                            // This dialog has only one button, and that button finishes the
                            // screen.
                            tv_dialog_normal_cancel.visibility = View.GONE
                            tv_dialog_normal_confirm.text = "退出挑战"
                            tv_dialog_normal_title.text = "当前挑战已结束无法观战:)"
                            tv_dialog_normal_confirm.setOnClickListener {
                                sendDialog.dismiss()
                                finish()
                            }
                            sendDialog = builder.create()
                            sendDialog.show()
                        }
                    }

                }
            }


        }, {
            LogUtils.d(TAG, "getChallengeDetail--error:${it.message}")
        })

    }

    override fun onDestroy() {
        // The reconnect callback is removed first, so it cannot open a new socket while the screen
        // is being torn down.
        mHandler.removeCallbacks(mRunnable)
        tmv_challenge_map.onDestroy()
        // Only a connected socket says goodbye. A creator first closes the challenge over HTTP and
        // then broadcasts closed; after that, every user sends left and closes the socket.
        if (socketConneted) {
            val msg =
                    "{\"left\":[\"${AppConfig.USER_ID}\",\"${AppConfig.SELFINFO.nickName}\",\"${AppConfig.SELFINFO.portraitSmall}\",\"我走了\"]}"
            if (isCreator){
                closeChallenge()
                val msg =
                        "{\"closed\":[\"${AppConfig.USER_ID}\",\"${AppConfig.SELFINFO.nickName}\",\"${AppConfig.SELFINFO.portraitSmall}\",\"挑战已结束\"]}"
                webSocketClient.send(msg)
            }
            webSocketClient.send(msg)
            webSocketClient.close()
        }

        // Leaving mid-run saves it, also a run kept going after the challenge was closed (isPractice
        // false then). A spectator's runStop finds no run to stop; already stopped runs are untouched.
        if (isStart) {
            runStop {}
        }
        super.onDestroy()
        instance = null
    }


    private fun connectLive() {
        //建立一个webSocket连接
        val url = ServerUrl.BASE_URL_WS + "/ChallengeHandler?userId=" + AppConfig.USER_ID + "&challengeId=" + roomId

        try {
            LogUtils.d(TAG, "开始连接直播间WebSocket")
            val uri = URI(url)
            webSocketClient = object : WebSocketClient(uri) {
                // The WebSocket callbacks run on the client's own thread, so all UI work and frame
                // handling is passed to runOnUiThread.
                override fun onOpen(handShakeData: ServerHandshake) {
                    // A screen left while the handshake ran closes the late socket instead of joining.
                    if (isFinishing) {
                        close()
                        return
                    }
                    socketConneted = true
                    //handShakeData：提供连接握手信息的接口，其中包含从服务器到客户端的HTTP握手响应消息
                    runOnUiThread {
                        val msg =
                                "{\"comein\":[\"${AppConfig.USER_ID}\",\"${AppConfig.SELFINFO.nickName}\",\"${AppConfig.SELFINFO.portraitSmall}\",\"我来了\"]}"
                        webSocketClient.send(msg)
                    }

                    LogUtils.d(TAG, "WebSocketClient--onOpen--handShakeData:${handShakeData.httpStatusMessage}")
                }

                override fun onMessage(message: String) {
                    // Frames are handled on the UI thread, so the adapters and dialogs are only
                    // touched from the main thread.
                    runOnUiThread {
                        //显示消息
                        solveListObj(message)
                        LogUtils.d(TAG, "WebSocketClient--onMessage--message:$message")
                    }
                }

                override fun onClose(code: Int, reason: String, remote: Boolean) {
                    // Only the flag is cleared here; the reconnect runnable sees the closed client
                    // on its next check and builds a new one.
                    socketConneted = false
                    runOnUiThread {
                    }
                    LogUtils.d(TAG, "WebSocketClient--onClose--code:$code--reason:$reason--remote:$remote")
                }

                override fun onError(ex: Exception) {
                    // An error clears the connected flag as well; whether a new client is built
                    // then depends on isClosed at the next check.
                    socketConneted = false
                    LogUtils.d(TAG, "WebSocketClient--onError--ex:${ex.message}")
                }
            }
            // connect returns at once; onOpen sets the flag once the handshake is done. The 3000 ms
            // check is scheduled either way, so a failed attempt is retried.
            webSocketClient.connect()
            LogUtils.d(TAG, "webSocket已连接--Uri:${webSocketClient.uri}")
            mHandler.postDelayed(mRunnable, 3000)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            LogUtils.d(TAG, "WebSocketClient--URISyntaxException--e:${e.message}")
        } catch (e: InterruptedException) {
            LogUtils.d(TAG, "WebSocketClient--InterruptedException--e:${e.message}")
            e.printStackTrace()
        }
    }

    //重连机制
    private val mRunnable: Runnable = object : Runnable {
        override fun run() {
            // A client still connecting is left to finish; only a closed one is replaced.
            if (!socketConneted && webSocketClient.isClosed) {
                mHandler.removeCallbacks(this)
                connectLive()
            } else {
                mHandler.postDelayed(this, 3000)
            }
        }
    }
    /**
     * Created as the activity is constructed on the main thread, so this handler's posts run on
     * the main looper; its callback does nothing with messages.
     */
    private val mHandler = Handler(Handler.Callback { msg: Message -> false })

    var map: MutableMap<String, String> = TreeMap()

    override fun runStart(runMode: String, countdownTime: Int) {
        // The base class starts the run, then the flag is set and back navigation is blocked for
        // the run's duration.
        super.runStart(runMode, countdownTime)
        isStart=true
        backAble(false)
    }

    override fun runPause() {
        super.runPause()

    }

    override fun runRestart() {
        super.runRestart()

    }

    override fun runStop(listener: RunStopListener) {
        // The flag is cleared before the base stops the run, so onDestroy will not try to stop it
        // again.
        isStart=false
        super.runStop(listener)
    }
    // ["msg", data] 消息
    // ["position", data] 用于绘制挑战人位置
    // ["started", data] 活动开始了
    // ["support", data] 有人点赞

    private fun solveListObj(json: String) {
        LogUtils.d(TAG,"isPractice:$isPractice--isStart:$isStart--isOwner:$isOwner")

        val listObjMap = try {
            // The result is a raw HashMap: Gson turns JSON arrays into lists and every JSON number
            // into a Double, which is why the position payload is cast to a list of Double.
            gson.fromJson(json, HashMap<String, Any>()::class.java)
        } catch (e: Exception) {
            return
        }
        if (listObjMap.size > 0) {

            //初始化绘制
            if (listObjMap.containsKey("initPosition")) {
                //只是获取其他人的信息，不进行任何操作
                LogUtils.d(TAG, "solveListObj--初始化点")

            } else if (listObjMap.containsKey("position")) {
                LogUtils.d(TAG, "solveListObj--显示绘制")
                val typeArray = listObjMap["position"] as List<*>?
                if (typeArray != null) {
                    // The fourth element holds the numbers that Position.fromAarray rebuilds.
                    // Distance and time from it become the row values for the sender, whose id,
                    // nickname and portrait are elements 0, 1 and 2.
                    val position = Position.fromAarray(typeArray[3] as MutableList<Double>)
                    val challengeRankModel = ChallengeRankModel(
                            typeArray[1] as String, position.distance, typeArray[2] as String, typeArray[0] as String, position.time
                    )

                    // Example: the challenge distance is 5000 and the frame reports 5012, so the
                    // sender's id joins completedUserSet before refreshRank, and their row moves
                    // into the finished block.
                    if (challengeRankModel.currentDistance >= currentChallengeBean.distance) {
                        completedUserSet.add(challengeRankModel.userId)
                    }
                    refreshRank(challengeRankModel)
                    // The user's own finishing frame sends a chat message, stops the run with a
                    // spoken summary, hides the run button and opens a result dialog.
                    // getUserPosition runs after refreshRank, so the rank it reports already
                    // includes this frame.
                    if (challengeRankModel.currentDistance >= currentChallengeBean.distance && challengeRankModel.userId == AppConfig.USER_ID) {
                        socketSendMsg("msg", "我完成了${Utils.getKM(currentChallengeBean.distance)}公里的挑战，用时${Utils.secondsToStringCn(position.time)}!")
                        runStop {
                            VelmerioApplication.baiduTTSManager.speak("完成了${Utils.getKM(currentChallengeBean.distance)}公里的挑战，用时${Utils.secondsToStringCn(position.time)}，排名第${getUserPosition(AppConfig.USER_ID)}!")
                        }
                        // After runStop, isStart is false, so onDestroy will not stop the run a
                        // second time when the user exits from this dialog.
                        rl_challenge_about_run.visibility = View.GONE
                        tv_challenge_status.text = "挑战已完成"



                        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_normal, null)
                        val builder = AlertDialog.Builder(context, R.style.MyDialog).setCancelable(false).setView(view)
                        val tv_dialog_normal_confirm = view.findViewById<TextView>(R.id.tv_dialog_normal_confirm)
                        val tv_dialog_normal_cancel = view.findViewById<TextView>(R.id.tv_dialog_normal_cancel)
                        val tv_dialog_normal_title = view.findViewById<TextView>(R.id.tv_dialog_normal_title)
                        tv_dialog_normal_title.text = "您完成了${Utils.getKM(currentChallengeBean.distance)}公里的挑战，用时${Utils.secondsToStringCn(position.time)}，排名第${getUserPosition(AppConfig.USER_ID)}!"
                        tv_dialog_normal_confirm.text = "退出保存"
                        tv_dialog_normal_cancel.text = "继续观战"
                        tv_dialog_normal_confirm.setOnClickListener {
                            sendDialog.dismiss()
                            finish()
                        }
                        tv_dialog_normal_cancel.setOnClickListener {
                            sendDialog.dismiss()
                        }
                        sendDialog = builder.create()
                        sendDialog.show()
                    }
                }


            } else if (listObjMap.containsKey("started")) {
                val typeArray = listObjMap["started"] as List<*>?
                if (typeArray != null) {
                    // Every client shows the start in the chat. Only a runner who has not yet
                    // started begins a run, in Outdoor mode with a 5 second countdown.
                    challengeChatAdapter.addChat(ChallengeChatBean(typeArray[2] as String, null, "活动开始了！"))
                    if (isPractice && !isStart) {
                        backAble(false)
                        iv_challenge_start.visibility=View.INVISIBLE
                        iv_challenge_stop.visibility=View.VISIBLE
                        rl_challenge_about_run.visibility=View.VISIBLE
                        runStart("Outdoor",5)
                    }
                }




            } else if (listObjMap.containsKey("support")) {
                LogUtils.d(TAG, "solveListObj--显示点赞")
                val typeArray = listObjMap["support"] as List<*>?
                if (typeArray != null) {
                    // Element 1, the sender's nickname, is put into the text of the like message.
                    challengeChatAdapter.addChat(ChallengeChatBean(typeArray[2] as String, null, "${typeArray[1]}点了个赞"))
                }

            } else if (listObjMap.containsKey("msg")) {

                LogUtils.d(TAG, "solveListObj--显示消息")
                val typeArray = listObjMap["msg"] as List<*>?
                if (typeArray != null) {
                    // A chat message shows portrait, nickname and the content from element 3.
                    challengeChatAdapter.addChat(ChallengeChatBean(typeArray[2] as String, typeArray[1] as String, typeArray[3] as String))
                }

            } else if (listObjMap.containsKey("comein")) {
                LogUtils.d(TAG, "solveListObj--显示我来了")
                val typeArray = listObjMap["comein"] as List<*>?
                if (typeArray != null) {
                    // Arrivals are ignored once isStart is true. A spectator or a running user
                    // adds no rows, but a user still waiting for the start adds the newcomer's row
                    // and chat line.
                    if (!isStart){
                        val challengeRankModel = ChallengeRankModel(typeArray[1] as String, 0.0, typeArray[2] as String, typeArray[0] as String, 0.0)


                        challengeChatAdapter.addChat(ChallengeChatBean(typeArray[2] as String, typeArray[1] as String, typeArray[3] as String))
                        // The duplicate check reads the activity's list, which after changeAll is
                        // the same list the adapter appends to, so a user who joins twice gets one
                        // row.
                        if (!rankModelIsRepeat(challengeRankModel)) {
                            if (!isOwner) {
                                challengeRankAdapter.add(challengeRankModel)
                            } else {
                                challengeRankAdapter.add(challengeRankModel, 0)
                            }
                        }
                    }


                }
            } else if (listObjMap.containsKey("left")) {
                LogUtils.d(TAG, "solveListObj--显示离开")
                val typeArray = listObjMap["left"] as List<*>?
                if (typeArray != null) {
                    // The user's own left frame is ignored. Another user's departure is posted to
                    // the chat, and that user's row is removed by userId.
                    if (typeArray[0] != AppConfig.USER_ID) {
                        challengeChatAdapter.addChat(ChallengeChatBean(typeArray[2] as String, typeArray[1] as String, typeArray[3] as String))
                        challengeRankAdapter.fromUserIdRemoveModel(typeArray[0] as String)
                    }
                }

            } else if (listObjMap.containsKey("closed")) {
                val typeArray = listObjMap["closed"] as List<*>?
                if (typeArray != null) {
                    LogUtils.d(TAG,"挑战已结束")
                    challengeChatAdapter.addChat(ChallengeChatBean(typeArray[2] as String, typeArray[1] as String, typeArray[3] as String))
                    tv_challenge_status.text = "挑战已结束"

                    val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_normal, null)
                    val builder = AlertDialog.Builder(context, R.style.MyDialog).setCancelable(false).setView(view)
                    val tv_dialog_normal_confirm = view.findViewById<TextView>(R.id.tv_dialog_normal_confirm)
                    val tv_dialog_normal_cancel = view.findViewById<TextView>(R.id.tv_dialog_normal_cancel)
                    val tv_dialog_normal_title = view.findViewById<TextView>(R.id.tv_dialog_normal_title)

                    // A user in a run inside the still-open challenge gets a choice. isPractice is
                    // turned off, so positions are no longer broadcast, and reconnection and the
                    // socket are stopped. Keep running leaves the run going; exit stops it with a
                    // spoken notice and finishes.
                    if (isStart && isPractice) {
                        isPractice = false
                        // The owner and non-owner branches differ only in the dialog title.
                        if (!isOwner) {
                            mHandler.removeCallbacks(mRunnable)
                            if (socketConneted) {
                                webSocketClient.close()
                            }
                            tv_dialog_normal_title.text = "当前挑战已被发起者结束，继续跑步还是保存并退出？"
                            tv_dialog_normal_confirm.visibility = View.VISIBLE
                            tv_dialog_normal_confirm.text = "继续"
                            tv_dialog_normal_confirm.setOnClickListener {
                                sendDialog.dismiss()
                            }
                            tv_dialog_normal_cancel.text = "退出"
                            tv_dialog_normal_cancel.setOnClickListener {
                                sendDialog.dismiss()
                                isStart = false
                                runStop {
                                    VelmerioApplication.baiduTTSManager.speak("挑战结束!")
                                }
                                finish()
                            }
                        } else {
                            mHandler.removeCallbacks(mRunnable)
                            if (socketConneted) {
                                webSocketClient.close()
                            }
                            tv_dialog_normal_title.text = "当前挑战已被你自己结束，继续跑步还是保存并退出？"
                            tv_dialog_normal_confirm.visibility = View.VISIBLE
                            tv_dialog_normal_confirm.text = "继续"
                            tv_dialog_normal_confirm.setOnClickListener {
                                sendDialog.dismiss()
                            }
                            tv_dialog_normal_cancel.text = "退出"
                            tv_dialog_normal_cancel.setOnClickListener {
                                sendDialog.dismiss()
                                isStart = false
                                runStop {
                                    VelmerioApplication.baiduTTSManager.speak("挑战结束!")
                                }
                                finish()
                            }
                        }

                    } else {
                        // Spectators and users who never started only choose whether to stay or to
                        // leave.
                        tv_dialog_normal_title.text = "当前挑战已被发起者结束，是否退出？"
                        tv_dialog_normal_confirm.visibility = View.VISIBLE
                        tv_dialog_normal_confirm.text = "停留"
                        tv_dialog_normal_confirm.setOnClickListener {
                            sendDialog.dismiss()
                        }
                        tv_dialog_normal_cancel.text = "退出"
                        tv_dialog_normal_cancel.setOnClickListener {
                            sendDialog.dismiss()
                            finish()
                        }
                    }
                    sendDialog = builder.create()
                    sendDialog.show()
                }

            }
            LogUtils.d(TAG, "solveListObj.listObjMap:$listObjMap")
        }

    }

    /**
     * A linear scan of the activity's list by userId; equal nicknames or portraits do not count as
     * duplicates.
     */
    fun rankModelIsRepeat(challengeRankModel: ChallengeRankModel): Boolean {
        for (rankModel in challengeRankModels) {
            if (rankModel.userId == challengeRankModel.userId) {
                return true
            }
        }
        return false
    }

    /**
     * Called by the base class for each running update; a null position is skipped. Stats and the
     * broadcast happen only in runner mode, while drawing happens for any fix with a good GPS
     * signal.
     */
    override fun displayRunningInfo(position: Position?) {
        super.displayRunningInfo(position)
        if (position != null) {
            LogUtils.d(TAG,"")

            val distance = Utils.getKM(position.distance)
            val time = Utils.secondsToString(position.time)
            val pace = Utils.secondsToPace(position.pace)
            val heartRate = Utils.keepZero(position.heartRate)
            val stride = Utils.keepZero(position.stride)
            val cadence = Utils.keepZero(position.cadence)

            if (isPractice) {
                tv_challenge_current_pace.text = pace
                tv_challenge_all_distance.text = distance
                tv_challenge_all_time.text = time
                tv_challenge_average_stride.text = stride
                tv_challenge_heart.text = heartRate
                // The average pace is derived from total distance and time through Utils.paceCal,
                // not taken from the position's current pace.
                tv_challenge_average_pace.text = Utils.secondsToPace(Utils.paceCal(position.distance, position.time))
                tv_challenge_average_cadence.text = cadence

                val map = HashMap<String, Any>()
                val listObj = ArrayList<Any>()
                listObj.add(AppConfig.USER_ID)
                listObj.add(AppConfig.SELFINFO.nickName)
                listObj.add(AppConfig.SELFINFO.portrait)
                listObj.add(position.toArray())
                // Before the start the key is initPosition, which receivers ignore. After runStart
                // it is position, which feeds every client's ranking and the completion check.
                if (!isStart) {
                    map["initPosition"] = listObj
                } else {
                    map["position"] = listObj
                }
                val gson = Gson()
                val msg = gson.toJson(map)
                if (socketConneted) {
                    webSocketClient.send(msg)
                }
            }
            if (position.gpsGood>0) {
                // The map is cleared and redrawn for each fix: one polyline over every stored
                // point, a single marker at the newest point, and the camera centred on it.
                tencentMap.clear()
                // Device fixes are WGS84, and the Tencent map uses GCJ-02, so each point is
                // converted before it is stored.
                val tencentLatLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(position.latitude, position.longitude)
                latLngs.add(tencentLatLng)
                val polylineOptions = PolylineOptions()
                        .width(Utils.dp2px(context, 6))
                        .color(resources.getColor(R.color.mainColor))
                polylineOptions.addAll(latLngs)
                val markerView = LayoutInflater.from(context).inflate(R.layout.map_start_stop_marker, null, false)
                markerView.findViewById<ImageView>(R.id.iv_marker).setImageResource(R.drawable.ic_live_marker)

                val markerOptions = MarkerOptions()
                markerOptions.position(tencentLatLng)
                markerOptions.icon(BitmapDescriptorFactory.fromView(markerView))
                tencentMap.addMarker(markerOptions)

                tencentMap.moveCamera(CameraUpdateFactory.newLatLng(tencentLatLng))
                tencentMap.addPolyline(polylineOptions)
            }
        }
    }


    /**
     * Keeps every converted point for the life of the screen, so the redrawn polyline grows with
     * the run.
     */
    private val latLngs = mutableListOf<LatLng>()
    /**
     * Updates or appends the sender's row, splits off the finished users, sorts each group and
     * puts the finished block on top before redrawing the list.
     */
    private fun refreshRank(rankModel: ChallengeRankModel) {
        //修改其中的值，然后调用排序即可
        var whetherNew = true
        // Matching is by userId. An existing row only has its distance and time updated, so its
        // nickname and portrait stay as first stored.
        for (rankModel2 in challengeRankModels) {
            if (rankModel2.userId == rankModel.userId) {
                rankModel2.currentDistance = rankModel.currentDistance
                rankModel2.time = rankModel.time
                whetherNew = false
            }
        }
        if (whetherNew) {
            challengeRankModels.add(rankModel)
            LogUtils.d(TAG, "refreshRank--新增用户完毕，新增对象ID:${rankModel.userId}--新增距离:${rankModel.currentDistance}")

        }

        // Every completed user id is matched against the list, so finished rows end up in
        // completedRankModels in the set's iteration order before sorting.
        val completedRankModels = mutableListOf<ChallengeRankModel>()
        completedUserSet.forEach { userId ->
            challengeRankModels.forEach { charRankModel ->
                if (userId == charRankModel.userId) {
                    completedRankModels.add(charRankModel)
                }
            }
        }
        for (completedRankModel in completedRankModels) {
            // The removal uses data class equality on all fields; the objects were taken from this
            // list, so each one matches its own entry.
            challengeRankModels.remove(completedRankModel)
        }
        // Example: C is at distance 4.0, B at 3.0 with time 90 and A at 3.0 with time 100; the
        // order becomes C, B, A.
        if (challengeRankModels.size > 1) {
            // RankDescendingComparator1 puts greater distance first among unfinished runners,
            // then shorter time first on a tie.
            challengeRankModels.sortWith(RankDescendingComparator1())
        }
        if (completedRankModels.size > 1) {
            completedRankModels.sortWith(RankDescendingComparator2())
        }

        completedRankModels.forEach {
            LogUtils.d(TAG, "completedRankModels:$it")
        }

        // Each insert goes to index 0, which reverses the sorted block. If
        // RankDescendingComparator2 gives [C 30 min, B 28 min, A 25 min], the list ends up starting
        // A, B, C.
        completedRankModels.forEach {
            challengeRankModels.add(0, it)
        }

        // The reordered activity list is handed back to the adapter, which also refreshes the
        // title count.
        challengeRankAdapter.changeAll(challengeRankModels)

    }

    private fun editTextGetFocus(editText: EditText) {
        // Focus is turned on explicitly when the field is tapped, then requested.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        editText.findFocus()
    }

    /**
     * Returns a 1-based rank, or null if the user has no row; a null inside a string template
     * prints as the word null.
     */
    private fun getUserPosition(userId: String): Int? {
        for (challengeRankModel in challengeRankModels) {
            if (challengeRankModel.userId == userId) {
                // indexOf compares rows by data class equality, so for two rows with identical
                // fields it returns the first one's index.
                return challengeRankModels.indexOf(challengeRankModel) + 1
            }
        }
        return null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var result = false
        // The back key does not go to super: it opens a bottom dialog, and only its confirm option
        // finishes the screen. Other keys go to the default handling.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            BaseBottomDialog.Builder(context).setTitle("是否退出挑战？", -10066330)
                    .setBottomTitle("取消", -12940545)
                    .addOption("确定", -65536) {
                        finish()
                    }
                    .create()
                    .show()
        } else {
            result = super.onKeyDown(keyCode, event)
        }
        return result
    }

    override fun onGlobalLayout() {
        val r = Rect()
        //获取当前界面可视部分
        window.decorView.getWindowVisibleDisplayFrame(r)
        //获取屏幕的高度
        window.decorView.rootView.height
        val bottom = r.bottom
        val density = resources.displayMetrics.density
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //点击editview后键盘的隐藏和activity或fragment关联
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = et_challenge_comment_msg
            if (isShouldHideInput(v, ev)) { //判断点击的是否是edittext的区域以外
                InputMethodUtils.hideKeyboard(this) //点击在外部就隐藏键盘
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        // The map is resumed before super and paused before super, in step with the screen's
        // lifecycle.
        tmv_challenge_map.onResume()
        super.onResume()
    }

    override fun onPause() {
        tmv_challenge_map.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns true when the touch is outside the field's vertical band in window coordinates.
     * Example: the field's top is at 1800 and its height is 120, so its bottom is 1920; a tap at y
     * 1850 keeps the keyboard open, and a tap at y 500 hides it. A non-EditText view always
     * returns false.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0) //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.y > top && event.y < bottom)
            //保留点击EditText的事件
        }
        return false
    }


    /**
     * An inner class so it can read currentType and currentChallengeBean and write the header's
     * current rank view while binding.
     */
    @SuppressLint("SetTextI18n")
    inner class ChallengeRankAdapter(private var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replaced by the list passed to changeAll, after which it is the activity's own ranking
         * list.
         */
        private var challengeRankModels: MutableList<ChallengeRankModel> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == DEFAULT_TYPE) {
                holder = RankNormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_challenge_user_list_normal, null))
            } else {
                holder = RankSpreadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_challenge_user_list, null))
            }
            return holder
        }

        override fun getItemViewType(position: Int): Int {
            return currentType
        }

        override fun getItemCount(): Int {
            return challengeRankModels.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var challengeRankModel = challengeRankModels[position]
            if (holder is RankSpreadViewHolder) {

                // While binding the user's own row, the header's rank is also set, so the header
                // shows the rank from the last time that row was bound.
                if (challengeRankModel.userId == AppConfig.USER_ID) {
                    tv_challenge_current_rank.text = (position + 1).toString()
                }

                holder.tv_challenge_userrank.text = (position + 1).toString()
                holder.tv_challenge_current_distance.text = Utils.getKM(challengeRankModel.currentDistance) + "公里"
                // Example: with the row at distance 2.5 out of 5, the bar gets (0.5 + 0.15) × 78 =
                // 50.7, cut to 50, and the text shows 50%. At distance 0 the bar still gets 11.
                holder.pb_challenge_current_progress.progress = ((challengeRankModel.currentDistance / currentChallengeBean.distance + 0.15) * 78).toInt()
                holder.tv_challenge_current_progress.text = "${(challengeRankModel.currentDistance / currentChallengeBean.distance * 100).toInt()}%"
                Glide.with(context)
                        .load(ServerUrl.BASE_URL + challengeRankModel.portraitUrl)
                        .apply(RequestOptions().placeholder(R.drawable.ic_user_head_default).error(R.drawable.ic_user_head_default))
                        .into(holder.iv_challenge_user)

                holder.itemView.setOnClickListener {
                }

            } else if (holder is RankNormalViewHolder) {
                Glide.with(context)
                        .load(ServerUrl.BASE_URL + challengeRankModel.portraitUrl)
                        .into(holder.ccrv_challenge_user)

            }
        }

        /**
         * Finds the last row with that userId and removes it. If no row matches, nothing changes
         * and the list is not redrawn.
         */
        fun fromUserIdRemoveModel(userId: String) {
            var challengeRankModel: ChallengeRankModel? = null
            for (rankModel in challengeRankModels) {
                if (rankModel.userId == userId) {
                    challengeRankModel = rankModel
                }
            }
            if (challengeRankModel != null) {
                challengeRankModels.remove(challengeRankModel)
                challengeRankAdapter.changeAll(challengeRankModels)
            }
        }


        fun changeAll(list: MutableList<ChallengeRankModel>) {
            // The list is kept by reference, not copied, so later changes the caller makes to it
            // are visible here.
            challengeRankModels = list
            notifyDataSetChanged()
            cftv_challenge_title.text = "总距离:${Utils.getKM(currentChallengeBean.distance)}公里 人数:${challengeRankModels.size}"
        }


        /**
         * Unlike the other add methods, this one does not update the title's count.
         */
        fun addAll(list: MutableList<ChallengeRankModel>) {
            challengeRankModels.addAll(list)
            notifyDataSetChanged()
        }

        fun add(challengeRankModel: ChallengeRankModel, position: Int) {
            // The owner's screen inserts newcomers at the top; other screens append them at the
            // end.
            challengeRankModels.add(position, challengeRankModel)
            notifyDataSetChanged()
            cftv_challenge_title.text = "总距离:${Utils.getKM(currentChallengeBean.distance)}公里 人数:${challengeRankModels.size}"
        }

        fun add(challengeRankModel: ChallengeRankModel) {
            challengeRankModels.add(challengeRankModel)
            notifyDataSetChanged()
            cftv_challenge_title.text = "总距离:${Utils.getKM(currentChallengeBean.distance)}公里 人数:${challengeRankModels.size}"
        }


        //扩展详情布局
        inner class RankSpreadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_challenge_userrank: TextView = itemView.findViewById(R.id.tv_challenge_userrank)
            val iv_challenge_user: ImageView = itemView.findViewById(R.id.iv_challenge_user)
            val pb_challenge_current_progress: ProgressBar = itemView.findViewById(R.id.pb_challenge_current_progress)
            val tv_challenge_current_distance: TextView = itemView.findViewById(R.id.tv_challenge_current_distance)
            val tv_challenge_current_progress: TextView = itemView.findViewById(R.id.tv_challenge_current_progress)
            val ll_root: LinearLayout = itemView.findViewById(R.id.ll_root)
            val rl_right_root: RelativeLayout = itemView.findViewById(R.id.rl_right_root)
        }

        //普通当前布局
        inner class RankNormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ccrv_challenge_user: CircleChallengeRankView = itemView.findViewById(R.id.ccrv_challenge_user)
            val ll_root: LinearLayout = itemView.findViewById(R.id.ll_root)
        }

    }

    /**
     * A data class, so equality, indexOf and remove compare every field, including the mutable
     * distance and time.
     */
    data class ChallengeRankModel(val nickName: String, var currentDistance: Double, val portraitUrl: String, val userId: String, var time: Double)

    /**
     * A null url hides the avatar, and a null name leaves out the "name:" prefix in the rendered
     * line.
     */
    class ChallengeChatBean(var url: String?, var name: String?, var text: String?)
    /**
     * Filled by Gson from the challenge JSON; distance is the target every progress value and
     * completion check is measured against.
     */
    class ChallengeBean(var id: String?, var title: String?, var creatorId: String?, var creationDate: String?, var status: String?, var distance: Double, var challengeType: String?)

    /**
     * Messages are only ever appended, and each addChat redraws the list and scrolls to the newest
     * line.
     */
    inner class ChallengeChatAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val challengeChatBeans: MutableList<ChallengeChatBean> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_runlive_chat, parent, false)
            return ChallengeChatHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
            if (holder is ChallengeChatHolder) {
                val challengeChatBean = challengeChatBeans[index]
                // Holders are not shared between rows, but visibility is still set in both cases.
                if (challengeChatBean.url != null) {
                    holder.iv_runlive_item_header.visibility = View.VISIBLE
                    Glide.with(mContext).load(ServerUrl.BASE_URL + challengeChatBean.url).into(holder.iv_runlive_item_header)
                }
                if (challengeChatBean.url == null) holder.iv_runlive_item_header.visibility = View.GONE
                holder.tv_runlive_item_username.visibility = View.GONE
                // The name and text are HTML-escaped before Html.fromHtml, so tags typed into a
                // message show as plain text; only the grey font wrapper is treated as markup.
                holder.tv_runlive_item_msg.text = Html.fromHtml(" <font color='#444444'>" + (if (challengeChatBean.name == null) "" else (TextUtils.htmlEncode(challengeChatBean.name) + ":")) + "</font> " + TextUtils.htmlEncode(challengeChatBean.text.toString()))
            }

        }

        override fun getItemCount(): Int {
            return challengeChatBeans.size
        }

        protected fun remove(position: Int, itemCount: Int) {
            for (i in 0 until itemCount) {
            }
            // Tells the RecyclerView that a range was removed.
            notifyItemRangeRemoved(position, itemCount)
        }

        fun addChat(challengeChatBean: ChallengeChatBean) {
            challengeChatBeans.add(challengeChatBean)
            notifyDataSetChanged()
            // Scrolling to the last index keeps the newest message in view.
            rv_challenge_chat.scrollToPosition(challengeChatBeans.size - 1)
        }

        override fun getItemViewType(position: Int): Int {
            // Each position gets a view type of its own, so the RecyclerView never reuses one
            // position's holder for another position.
            return position
        }

        protected fun removeAll() {
        }

        inner class ChallengeChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var iv_runlive_item_header: ImageView = itemView.findViewById(R.id.iv_runlive_item_header)
            var tv_runlive_item_username: TextView = itemView.findViewById(R.id.tv_runlive_item_username)
            var tv_runlive_item_msg: TextView = itemView.findViewById(R.id.tv_runlive_item_msg)
        }

    }


}

    /**
     * Order for unfinished runners: greater distance first, then smaller time first. Returns 0
     * when distance and time are equal.
     */
    class RankDescendingComparator1 : Comparator<ChallengeActivity.ChallengeRankModel> {
        override fun compare(a: ChallengeActivity.ChallengeRankModel?, b: ChallengeActivity.ChallengeRankModel?): Int {
            return when {
                // Both arguments are non-null asserted, which holds for sortWith on a list of
                // non-null models. Example: A at 4.0 with time 100 against B at 4.0 with time 90;
                // the distances tie, and A's larger time returns 1, so B comes first.
                a!!.currentDistance > b!!.currentDistance -> {
                    -1
                }
                a.currentDistance < b.currentDistance -> {
                    1
                }
                a.time > b.time -> {
                    1
                }
                a.time < b.time -> {
                    -1
                }
                else -> {
                    0
                }
            }

        }

    }

    /**
     * Order for finished runners before refreshRank reverses it: longer time first, then smaller
     * distance first, so the fastest finisher ends up on top.
     */
    class RankDescendingComparator2 : Comparator<ChallengeActivity.ChallengeRankModel> {
        override fun compare(a: ChallengeActivity.ChallengeRankModel?, b: ChallengeActivity.ChallengeRankModel?): Int {
            return when {
                // Example: C has time 30 and A has time 25, so C sorts first with -1. refreshRank
                // then inserts each at index 0, which puts A on top.
                a!!.time > b!!.time -> {
                    -1
                }
                a.time < b.time -> {
                    1
                }
                a.currentDistance > b.currentDistance -> {
                    1
                }
                a.currentDistance < b.currentDistance -> {
                    -1
                }
                else -> {
                    0
                }
            }
        }

    }
