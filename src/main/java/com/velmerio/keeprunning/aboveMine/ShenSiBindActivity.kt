/*
 * Links an incoming ShenSi AI authorization (user id, code and phone number passed as intent
 * extras) to an app account, or logs in with it. initView reads the extras, compares the incoming
 * id with the logged-in user's stored ssUserId to set three flags, fills the screen and may ask
 * the server for the id's bind status. Taps are routed by those flags to a bind, an
 * unbind-then-bind, or a direct-login request, each sent as a FormRequest POST whose callbacks
 * update the UI. A direct login can fall back to an SMS captcha dialog, and every successful login
 * ends in saveUserInfo, which stores the session and opens HomeActivity.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.activity.HomeActivity
import com.velmerio.keeprunning.activity.LoginActivity
import com.velmerio.keeprunning.activity.SplashActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.im.HpIm
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.ResponseData
import com.velmerio.keeprunning.runModel.userModels.SelfInfo
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo
import com.velmerio.keeprunning.utils.Analytics
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils
import com.velmerio.keeprunning.utils.RealmUtils
import com.velmerio.keeprunning.utils.SPUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.toastMessage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import org.json.JSONObject
import java.io.IOException

/**
 * Screen state lives in the three flags set once in initView and in the three lateinit strings
 * copied from the intent; every request method reads ssUserId, ssCode or phoneNumber, so none may
 * run before initView has assigned them.
 */
class ShenSiBindActivity : BaseTitleActivity() {
    private val TAG = javaClass.name
    /**
     * True when logged in and the stored ssUserId differs from the incoming one. It is only
     * consulted together with isHpBind.
     */
    private var isHpBindRepeat:Boolean = false
    /**
     * True when the logged-in user's stored ssUserId is not the empty string, meaning that user
     * already has some ShenSi account linked.
     */
    private var isHpBind:Boolean = false
    private var isHpLogin:Boolean =false
    private lateinit var context: Context
    private lateinit var ssUserId:String
    private lateinit var ssCode:String
    private lateinit var phoneNumber:String
    override fun setContView(): View {
        val contView: View = View.inflate(this@ShenSiBindActivity, R.layout.activity_shensi_bind, null)
        return contView
    }

    /**
     * Kept as a field so the dialog's own cancel and confirm listeners can dismiss it after it has
     * been created and shown.
     */
    private var sendDialog: AlertDialog? = null

    override fun initView() {
        super.initView()
        context = this@ShenSiBindActivity
        isShowBack(true)
        setTitle("神思Ai授权")
        // The locals shadow the lateinit fields on purpose: the extras are nullable, so they are
        // checked here first and only copied to the fields when all three are present.
        val ssUserId = intent.getStringExtra("userId")
        val ssCode = intent.getStringExtra("code")
        val phoneNumber = intent.getStringExtra("phoneNumber")
        if (ssUserId != null && ssCode != null && phoneNumber != null) {
            this@ShenSiBindActivity.ssUserId = ssUserId
            this@ShenSiBindActivity.ssCode = ssCode
            this@ShenSiBindActivity.phoneNumber = phoneNumber
            // The code is masked in the log output while the id and phone number are printed.
            LogUtils.v("获取数据打印-ssUserId:${ssUserId}-ssCode:***-phoneNumber:${phoneNumber}")
        } else {
            Utils.toastMessage(context,"授权信息读取异常，请稍后重试:)")
            // Returning right after finish keeps the rest of initView from reading the lateinit
            // fields, which are still unassigned on this path.
            this@ShenSiBindActivity.finish()
            return
        }
        isHpLogin = AppConfig.IS_LOGIN
        this.isHpBind = AppConfig.SELFINFO.ssUserId!="" //当前登录的用户存在其他绑定的神思账号
        // Worked case: logged in with stored ssUserId "A" and an incoming "B" gives isHpBind =
        // true and isHpBindRepeat = true, so the change-binding texts are shown. The same "A"
        // coming in gives isHpBindRepeat = false, and the screen forwards straight to
        // SplashActivity.
        this.isHpBindRepeat = AppConfig.IS_LOGIN && AppConfig.SELFINFO.ssUserId != this.ssUserId
        LogUtils.d(TAG, "当前状态信息列举:${isHpLogin}\nisHpBind:${isHpBind}\nisHpBindRepeat:${isHpBindRepeat}")
        if(isHpLogin){//登录状态下的初始化操作
            // The avatar URL is BASE_URL with the user's portraitSmall path appended, drawn as a
            // circle crop.
            Glide.with(this@ShenSiBindActivity).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.portraitSmall).apply(
                RequestOptions.circleCropTransform()).into(findViewById<ImageView>(R.id.iv_ssbind_header))
            findViewById<TextView>(R.id.tv_ssbind_username).text = AppConfig.SELFINFO.nickName
            if (isHpBind){
                // The incoming account is already the one linked to this user, so nothing needs
                // confirming and the screen hands off to SplashActivity and closes.
                if (!isHpBindRepeat){//当前用户存在绑定访问
                    findViewById<TextView>(R.id.tv_ssbind_detail).text = "欢迎您，${AppConfig.SELFINFO.nickName}！"
                    this@ShenSiBindActivity.startActivity(Intent(context,SplashActivity::class.java))
                    this@ShenSiBindActivity.finish()
                }else{
                    findViewById<TextView>(R.id.tv_ssbind_detail).text = "当前登录的${resources.getString(R.string.app_name)}账户已绑定其他神思账户，进行换绑还是切换至当前神思绑定的账户？"
                    findViewById<TextView>(R.id.tv_ssbind_bind).text = "一键换绑"
                    findViewById<TextView>(R.id.tv_ssbind_cancel).text = "切换神思绑定账户"
                }
            }else{
                findViewById<TextView>(R.id.tv_ssbind_detail).text = "您是否允许${resources.getString(R.string.app_name)}使用您神思AI账户:${this.phoneNumber}" +
                        "的用户信息进行${resources.getString(R.string.app_name)}账户的绑定/注册？"
                // The bind-status query runs only when the logged-in user has no link yet; its
                // reply may relabel the buttons and rewire their listeners.
                getSsUserIdBindStatus()
            }
        }else{//未登录状态、一次授权的话，获取信息后，进行注册并绑定
            findViewById<TextView>(R.id.tv_ssbind_detail).text = "您是否允许${resources.getString(R.string.app_name)}使用您神思AI账户:${this.phoneNumber}" +
                    "的用户信息进行${resources.getString(R.string.app_name)}账户的绑定/注册？"
            // The masked name shows the first half of the phone number. An 11-character number
            // gives 11 / 2 = 5 characters followed by five asterisks, and an empty number shows
            // the asterisks alone.
            findViewById<TextView>(R.id.tv_ssbind_username).text = "神思AI ${this.phoneNumber.substring(0, this.phoneNumber.length /2)}*****"
            getSsUserIdBindStatus()
        }
    }

    override fun initData() {

    }

    /**
     * These three views send their taps to processClick. getSsUserIdBindStatus can later give the
     * bind card and the cancel text their own listeners.
     */
    override fun initListener() {
        setOnClick(findViewById<TextView>(R.id.tv_ssbind_cancel))
        setOnClick(findViewById<CardView>(R.id.cv_ssbind_bind))
        setOnClick(findViewById<TextView>(R.id.tv_ssbind_tohplogin))

    }

    override fun processClick(v: View?) {
        when(v?.id){
            // Routing of the main button: logged in and bound to another account leads to unbind
            // then bind, logged in and unbound leads to a plain bind, and not logged in leads to a
            // direct login. Logged in and bound to this same account does nothing, because
            // initView has already finished the screen in that case.
            R.id.cv_ssbind_bind->{
                if(isHpLogin){ //登录，已授权二次授权

                    if (isHpBind){//已经绑定
                        if(isHpBindRepeat){
                            reBindSsUser("unBindHp")
                        }
                    }else{//没绑定

                        bindSsUser()
                    }

                }else{
                    ssUserDirectLogin()
                }
            }
            // The secondary button switches to the account the ShenSi id is bound to only in the
            // bound-elsewhere case. In every other case it simply closes the screen.
            R.id.tv_ssbind_cancel->{
                if(isHpBind){
                    if(isHpBindRepeat){
                        ssUserDirectLogin()
                    }else{
                        this@ShenSiBindActivity.finish()
                    }
                }else{
                    this@ShenSiBindActivity.finish()
                }

            }
            R.id.tv_ssbind_tohplogin->{
                // Passes the ShenSi id and code on so the login screen can bind them after an
                // ordinary app login.
                val  intent = Intent(this@ShenSiBindActivity,LoginActivity::class.java)
                intent.putExtra("ssUserId",ssUserId)
                intent.putExtra("ssCode",ssCode)
                this@ShenSiBindActivity.startActivity(intent)
            }
        }
    }
    /**
     * Performs the first half of a rebind. "unBindHp" posts base params only to unbindSsWithHp,
     * and "unBindSs" posts to unbindSs with the ShenSi id and code added. In both cases a success
     * reply chains into bindSsUser, so a rebind is an unbind request followed by a bind request.
     */
    fun reBindSsUser(type:String){
        var requestUrl = ""
        if(type == "unBindHp"){
            requestUrl = "/sslogin/unbindSsWithHp"
        }else if(type == "unBindSs"){
            requestUrl = "/sslogin/unbindSs"
        }
        val requestParams = Utils.getBaseParams()
        if(type == "unBindSs"){
            requestParams.put("ssUserId",ssUserId)
            requestParams.put("code",ssCode)
        }
        LogUtils.d(TAG,"reBindSsUser-requestParams:${requestParams}")
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + requestUrl,
                requestParams,
                { response:ResponseData ->
                    LogUtils.d(TAG,"reBindSsUser--response:${response}")
                    val responseJsonObj = JSONObject(response.responseBody)
                    val success = responseJsonObj.optBoolean("success")
                    if (success){
                        bindSsUser()
                    }else{
                        Utils.toastMessage(context,"解绑步骤失败，请稍后重试！")
                    }
                },
                { error: IOException ->
                    LogUtils.d(TAG,"reBindSsUser--error:${error.message}")
                    Utils.toastMessage(context,"解绑异常，请稍后重试！")
                }
        )
    }
    /**
     * Sends the ShenSi id, code and phone number to the login endpoint. On success it saves the
     * returned session, and on the special failure value it opens the captcha dialog instead.
     */
    fun ssUserDirectLogin(){
        val requestParams = Utils.getBaseParams()
        requestParams.put("ssUserId",ssUserId)
        requestParams.put("code",ssCode)
        requestParams.put("phoneNumber",phoneNumber)
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/sslogin/login",
            requestParams,
            { response:ResponseData ->
                LogUtils.d(TAG,"ssUserDirectLogin--response:${response}")
                val responseJsonObj = JSONObject(response.responseBody)
                val success = responseJsonObj.optBoolean("success")
                if (success){
                    Utils.toastMessage(context,"登录成功！")
                    // The loading dialog opened here is closed at the end of saveUserInfo.
                    LoadingDialogUtils.showLoadingDialog(context)
                    val valueJsonObj =responseJsonObj.optJSONObject("value")
                    saveUserInfo(valueJsonObj)
                } else{
                    if(responseJsonObj.optInt("value") == -1){//需要短信验证码登录
                        showPhoneLoginDialog()
                    }else{
                        // Any failure value other than -1 only shows a toast, and the user stays
                        // on this screen.
                        Utils.toastMessage(context,"登录失败，请稍后重试！")
                    }
                }
            },
            { error: IOException ->
                LogUtils.d(TAG,"ssUserDirectLogin--error:${error.message}")
                Utils.toastMessage(context,"网络异常，请稍后重试！")
            }
        )
    }

    /**
     * Links the ShenSi id to the currently logged-in account. A successful reply opens
     * HomeActivity with this class name as the origin extra, a failure reply closes the screen,
     * and a network error only shows a toast.
     */
    private fun bindSsUser(){
        val requestParams = Utils.getBaseParams()
        requestParams.put("ssUserId",ssUserId)
        LogUtils.d(TAG,"bindSsUser--requestParams:${requestParams}")
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/sslogin/bindSsWithHp",
                requestParams,
                { response:ResponseData ->
                    LogUtils.d(TAG,"bindSsUser--response:${response}")
                    val responseJsonObj = JSONObject(response.responseBody)
                    val success = responseJsonObj.optBoolean("success")
                    if (success){
                        Utils.toastMessage(context,"绑定神思账户成功！")
                        val intent = Intent(this@ShenSiBindActivity, HomeActivity::class.java)
                        intent.putExtra("StartActivity_From",TAG)
                        this@ShenSiBindActivity.startActivity(intent)
                        this@ShenSiBindActivity.finish()
                    } else{
                        Utils.toastMessage(context,"绑定失败，请稍后重试！")
                        this@ShenSiBindActivity.finish()
                    }
                },
                { error: IOException ->
                    LogUtils.d(TAG,"bindSsUser--error:${error.message}")
                    Utils.toastMessage(context,"绑定异常，请稍后重试！")
                }
        )
    }
    /*
     * 将从神思接收到的参数传递过去，根据返回结果，初始化页面显示状态
     */
    private fun getSsUserIdBindStatus(){
        val requestParams = Utils.getBaseParams()
        requestParams.put("ssUserId",ssUserId)
        LogUtils.d(TAG,"getSsUserIdBindStatus--requestParams:${requestParams}")
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/sslogin/bindStatus",
                requestParams,
                { response:ResponseData ->
                    LogUtils.d(TAG,"getSsUserIdBindStatus--response:${response}")
                    val responseJsonObj = JSONObject(response.responseBody)
                    val success = responseJsonObj.optBoolean("success")
                    if (success){
                        val bindStatus = responseJsonObj.optInt("value")
                        if(isHpLogin){//已经登录，二次授权的情况
                            if (bindStatus == 1){//该神思用户已被绑定
                                findViewById<TextView>(R.id.tv_ssbind_detail).text = "当前请求授权的神思账户已绑定其他${resources.getString(R.string.app_name)}账户，进行换绑还是切换至当前神思绑定的账户？"
                                findViewById<TextView>(R.id.tv_ssbind_bind).text = "一键换绑"
                                findViewById<TextView>(R.id.tv_ssbind_cancel).text = "切换神思绑定账户"
                                // Sets listeners directly on the two views, so from now on their
                                // taps run the "unBindSs" rebind and the direct login.
                                findViewById<CardView>(R.id.cv_ssbind_bind).setOnClickListener {
                                    reBindSsUser("unBindSs")
                                }
                                findViewById<TextView>(R.id.tv_ssbind_cancel).setOnClickListener {
                                    ssUserDirectLogin()
                                }
                            }
                        }else{
                            // When the ShenSi id is already bound and no one is logged in, the
                            // link to log in with an app account is hidden, leaving only direct
                            // login and cancel.
                            if (bindStatus == 1){//该神思用户已被绑定
                                findViewById<TextView>(R.id.tv_ssbind_tohplogin).visibility = View.GONE
                            }else if (bindStatus == 1){
                                findViewById<TextView>(R.id.tv_ssbind_tohplogin).visibility = View.VISIBLE
                            }
                        }
                    }else{
                        Utils.toastMessage(context,"查询神思绑定状态失败，请稍后重试！")
                    }
                },
                { error: IOException ->
                    LogUtils.d(TAG,"getSsUserIdBindStatus--error:${error.message}")
                }
        )
    }

    /**
     * Builds a non-cancelable captcha dialog prefilled with the phone number. Sending a captcha
     * starts a countdown on the send button, and confirming with a six-character code calls
     * captchaLogin.
     */
    fun showPhoneLoginDialog() {
        val context = this@ShenSiBindActivity
        val layoutInflater = LayoutInflater.from(context)
        val dialogView = layoutInflater.inflate(R.layout.layout_dialog_ssphonelogin, null)
        val dialogBuilder = AlertDialog.Builder(context, R.style.MyDialog)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogView)
        val handler = Handler()
        // Declared as var so the cancel listener removes whichever countdown runnable is current.
        // The countdown reposts the same object through this.
        var runnable = Runnable { }

        val et_phoneNumber = dialogView.findViewById<EditText>(R.id.et_ssphonelogin_phonenumber)
        val tv_cancel = dialogView.findViewById<TextView>(R.id.tv_dialog_normal_cancel)
        val tv_confirm = dialogView.findViewById<TextView>(R.id.tv_dialog_normal_confirm)
        val tv_sendCaptcha = dialogView.findViewById<TextView>(R.id.tv_sslogin_get_verification_code)
        val et_captcha = dialogView.findViewById<TextView>(R.id.et_ssphonelogin_captcha)

        et_phoneNumber.setText(phoneNumber)
        tv_sendCaptcha.setOnClickListener {
            sendSsLoginCaptcha()
            tv_sendCaptcha.isClickable = false
            // Countdown trace: the first run comes 1 s after the tap and shows 60, then timeSecs
            // drops to 59 and the runnable reposts itself. The run that shows 1 drops timeSecs to
            // 0 and at once restores the label and clickability, so the labels seen run from 60 to
            // 2 and the button comes back about 60 s after the tap.
            var timeSecs = 60
            runnable = object : Runnable{
                override fun run() {
                    tv_sendCaptcha.setText("${timeSecs}秒后重新发送")
                    timeSecs--
                    if (timeSecs > 0) {
                        handler.postDelayed(this, 1 * 1000L)
                    } else {
                        tv_sendCaptcha.setText("获取验证码")
                        tv_sendCaptcha.isClickable = true
                    }
                }
            }
            handler.postDelayed(runnable, 1 * 1000.toLong())
        }
        tv_cancel.setOnClickListener {
            sendDialog?.dismiss()
            handler.removeCallbacks(runnable)
        }
        tv_confirm.setOnClickListener {
            val captcha = et_captcha.text.toString()
            // Input whose trimmed length is not exactly 6 is ignored silently, and the dialog
            // stays open.
            if (TextUtils.getTrimmedLength(captcha) !=6){
                return@setOnClickListener
            }
            captchaLogin(captcha)
            sendDialog?.dismiss()
        }
        sendDialog = dialogBuilder.create()
        sendDialog?.show()
        sendDialog?.setCanceledOnTouchOutside(false)
        val screenWidth = Utils.getDisplayWidth(context)
        sendDialog?.window?.setGravity(Gravity.CENTER)
        // Layout size is applied after show. A 1080 px wide display gives a 720 px wide dialog.
        sendDialog?.window?.setLayout(2 * screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Asks the server to send an SMS captcha to the intent's phone number, not to the text in the
     * dialog field. Only failures are reported, by toast.
     */
    private fun sendSsLoginCaptcha() {
        val requestParams = Utils.getBaseParams()
        requestParams.put("phoneNumber",phoneNumber)
        LogUtils.d(TAG,"sendSsLoginCaptcha--requestParams:${requestParams}")
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/user/sendCaptcha",
                requestParams,
                { response:ResponseData ->
                    LogUtils.d(TAG,"sendSsLoginCaptcha--response:${response}")
                    val responseJsonObj = JSONObject(response.responseBody)
                    val success = responseJsonObj.optBoolean("success")
                    if(!success){
                        Utils.toastMessage(context,"发送验证码失败，请稍后重试")
                    }
                },
                { error: IOException ->
                    LogUtils.d(TAG,"getSsUserIdBindStatus--error:${error.message}")
                    toastMessage("发送验证码失败，请稍后重试",this@ShenSiBindActivity)
                }
        )
    }
    /**
     * Logs in with the ShenSi id, phone number and the captcha the user typed. Unlike the other
     * callbacks, this one catches exceptions while it parses the reply and shows a failure toast
     * instead.
     */
    fun captchaLogin(captcha:String){
        val requestParams = Utils.getBaseParams()
        requestParams.put("ssUserId",ssUserId)
        requestParams.put("phoneNumber",phoneNumber)
        requestParams.put("captcha",captcha)
        LogUtils.d(TAG,"captchaLogin--requestParams:${requestParams}")
        FormRequest(
                Request.Method.POST,
                ServerUrl.BASE_URL + "/sslogin/captchaLogin",
                requestParams,
                { response:ResponseData ->
                    LogUtils.d(TAG,"captchaLogin--response:${response}")
                    try {
                        val responseJsonObj = JSONObject(response.responseBody)
                        val success = responseJsonObj.optBoolean("success")
                        if (success){
                            Utils.toastMessage(context,"登录成功！")
                            LoadingDialogUtils.showLoadingDialog(context)
                            val valueJsonObj =responseJsonObj.optJSONObject("value")
                            saveUserInfo(valueJsonObj)
                        }else{
                            Utils.toastMessage(context,"登录失败，请检查后重试")
                        }
                    }catch (exception:Exception){
                        toastMessage("登录失败，请检查后重试",this@ShenSiBindActivity)
                    }


                },
                { error: IOException ->
                    LogUtils.d(TAG,"captchaLogin--error:${error.message}")
                    toastMessage("发送验证码失败，请稍后重试",this@ShenSiBindActivity)
                }
        )
    }
    /**
     * Turns a login reply into a stored session. userModel is parsed twice, once as SelfInfo and
     * once as UserBasicInfo, and both go through RealmUtils. The user token is built by passing
     * the server token, a fixed literal and the user id to Utils.stringToMD5. The id, token and
     * last update time are then written both to SPUtils and to the AppConfig fields, so later code
     * can read them whether or not the app restarts.
     */
    private fun saveUserInfo(valueJsonObj: JSONObject) {
        val userModel = NullableJSONObjectUtils.getJSONObject(valueJsonObj,"userModel")
        val token = NullableJSONObjectUtils.getString(valueJsonObj,"token")
        val gson = Gson()
        val selfInfo = gson.fromJson(userModel.toString(), SelfInfo::class.java)
        RealmUtils.copyOrUpdateSelfInfo(selfInfo)
        val userBasicInfo = gson.fromJson(userModel.toString(), UserBasicInfo::class.java)
        RealmUtils.copyOrUpdateUserBasicInfo(userBasicInfo)
        val lastUpdateTime = selfInfo.lastUpdateTime
        val userId = selfInfo.userId
        val user_token = Utils.stringToMD5("${token}${"huIpao"}$userId")
        //保存用户信息
        SPUtils.put(this@ShenSiBindActivity, "sp_isLogin", true)
        SPUtils.put(this@ShenSiBindActivity, "sp_userId", userId)
        SPUtils.put(this@ShenSiBindActivity, "sp_user_token", user_token) //生成保存token值
        SPUtils.put(this@ShenSiBindActivity, "sp_user_lastUpdateTime", lastUpdateTime)
        AppConfig.IS_LOGIN = true
        AppConfig.USER_ID = userId
        Analytics.onProfileSignIn(userId)
        AppConfig.USER_TOKEN = user_token
        AppConfig.USER_LASTUPDATETIME = lastUpdateTime
        // Starts the HpIm client once the session fields have been set.
        EMLogin(userId)
        Utils.toastMessage(this@ShenSiBindActivity,"登录成功")
        val intent = Intent(this@ShenSiBindActivity, HomeActivity::class.java)
        intent.putExtra("StartActivity_From","LoginOrRegister")
        startActivity(intent)
        // Closes the loading dialog that the calling login callback opened before this method ran.
        LoadingDialogUtils.closeLoadingDialog()
        this@ShenSiBindActivity.finish()
    }
    private fun EMLogin(id:String){
        HpIm.start()
    }

}
