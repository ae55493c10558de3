/*
 * Hosts a WebView page for the task (HOSS), CRM or custom-path screens and bridges it to native
 * features through a JavaScript object named "Android". The page calls that object's methods to
 * ask for a login token, open native screens, share, save images, dial and report finished
 * uploads. The activity answers by running "javascript:" URLs such as a queued callback name,
 * hpSetSkinTypeCallback, hossBack or hossFileCompressStart. Token and compressed-video results
 * come back through HossTokenWebViewModel LiveData observers, which forward them to the page or to
 * the pending file-chooser callback. The bridge methods and the observers share the callback-name
 * queue, the cached skin type and the file-chooser callbacks.
 */
package com.velmerio.keeprunning.aboveFind

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.jetpack.database.entity.ServerUrlType
import com.velmerio.keeprunning.jetpack.viewmodel.HossTokenWebViewModel
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.ShareSDKUtils
import com.velmerio.keeprunning.utils.StatusBarUtil
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.toastMessage
import com.velmerio.keeprunning.view.BaseBottomDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * Full-screen web container whose layout, start URL and skin depend on the "WebType" intent extra;
 * the base title bar is hidden and the page drives navigation itself, including the back key.
 */
class HossTokenWebActivity : BaseTitleActivity() {

    private val TAG = this::class.java.simpleName
    /**
     * Web host for page URLs and same-origin checks: the first host when the API base URL equals
     * the normal server type's URL, otherwise the second; API calls keep using ServerUrl.BASE_URL.
     */
    val baseUrl = if (ServerUrl.BASE_URL == ServerUrlType.NORMAL_TYPE.url) {
        "https://web.example"
    } else {
         "http://192.168.2.203:8080"
    }

    private val mContext: Context = this

    /**
     * Set once in onCreate from the intent and then read by the skin observer and initWebData to
     * pick colours and the start URL.
     */
    private var webType: HossWebType = HossWebType.HUIPAO_HOSS
    private var hossDiyUrl: String? = null
    private var mWebViewParam: String? = null
    private var isBackRefresh = false
    private var webViewGoBack = false
    private var lastSkinType: String? = null
    private var skinType: String? = null

    /**
     * Pending answer for the legacy openFileChooser path; it is filled when a picker starts and
     * cleared as soon as onActivityResult answers it, so each callback is answered at most once.
     */
    private var mUploadMessage: ValueCallback<Uri?>? = null
    /**
     * Request codes matched in onActivityResult to tell the legacy chooser result from the
     * FileChooserParams result.
     */
    val FILECHOOSER_RESULTCODE = 5173
    /**
     * Pending answer for onShowFileChooser; it may be answered late by the video-compression
     * observer, so it stays set until that result arrives.
     */
    private var mUploadMessage5: ValueCallback<Array<Uri>>? = null
    val FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174

    val REQUEST_CODE_RECHARGE = 111
    val REQUEST_CODE_WITHDRAWAL = 222

    /**
     * FIFO of JavaScript callback names from getHossToken calls; bridge methods run off the main
     * thread, so every access is synchronized on the list itself.
     */
    private val hossCallbackNameList = mutableListOf<String>()
    private val hossTokenWebViewModel by viewModels<HossTokenWebViewModel>()
    /**
     * Views are looked up on each access instead of cached, so these getters are only valid after
     * setContentView in onCreate.
     */
    private val wv_hoss get() = findViewById<WebView>(R.id.wv_hoss)
    private val v_hoss_web_padding get() = findViewById<View>(R.id.v_hoss_web_padding)
    private val hoss_web_layout get() = findViewById<View>(R.id.hoss_web_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hoss_web_token)
        // valueOf throws IllegalArgumentException for a name that is not a HossWebType constant;
        // only an absent extra falls back to HUIPAO_HOSS.
        webType = intent.getStringExtra("WebType")?.let {
            HossWebType.valueOf(it)
        } ?: HossWebType.HUIPAO_HOSS

        hossDiyUrl = intent.getStringExtra("WebDiyUrl")
        // The top padding view is hidden for the CRM and custom-URL types and kept only for
        // HUIPAO_HOSS.
        if (webType == HossWebType.HUIPAO_CRM_DIY_URL || webType == HossWebType.HUIPAO_CRM || webType == HossWebType.HUIPAO_DIY_URL) {
            v_hoss_web_padding.visibility = View.GONE
        } else {
            v_hoss_web_padding.visibility = View.VISIBLE
        }
        //添加观察者
        isShowIncludeHead(false)
        // Observers are registered before the page loads, so a token or skin value that arrives
        // while the first page is loading is not missed.
        initObserver()
        initWebData()
    }

    private fun initObserver() {
        // Fires each time the login request stores a new token; both values are read back from the
        // ViewModel because machineCode is written just before hossToken in
        // getHossTokenRequestServer.
        hossTokenWebViewModel.hossToken.observe(this, Observer {
            it?.let { token ->
                LogUtils.d("设置token为cookie")
                val hossToken = hossTokenWebViewModel.hossToken.value
                val hossMachineCode = hossTokenWebViewModel.machineCode.value
                if (hossToken != null && hossMachineCode != null) {
                    writeHossObjToJs(token = hossToken, machineCode = hossMachineCode)
                }
            }
        })

        // Receives the (resultCode, Intent) pair from hossCompressVideo and answers the chooser
        // callback that onActivityResult left open for a video.
        hossTokenWebViewModel.currentCompressorFile.observe(this) { chooserResult ->
            chooserResult?.let {
                //成功的时候返回给webView
                mUploadMessage5?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(chooserResult.first, chooserResult.second))
                // Clearing the callback and resetting the LiveData to null keeps the same result
                // from being delivered again when the observer becomes active once more.
                mUploadMessage5 = null
                //清除当前的结果
                hossTokenWebViewModel.currentCompressorFile.value = null
            }
        }

        //监听皮肤颜色
        VelmerioApplication.appDatabase.skinSettingDao().getSkinSetting(AppConfig.USER_ID).observe(this) {
            // Runs on every change of this user's skin row; it only computes skinType and sets the
            // background, and the page receives the value later through refreshSkinSetting.
            LogUtils.d(TAG, "获取SkinSetting:$it")
            //CRM的webView皮肤固定为日间模式
            skinType = if (webType == HossWebType.HUIPAO_CRM || webType == HossWebType.HUIPAO_CRM_DIY_URL) {
                "SUN_MODE"
            } else {
                // A missing row counts as night mode, so a user with no saved setting gets
                // DARK_MODE outside CRM.
                if (it == null || it.selectSkin == HuiPaoSkinEnum.NIGHT_MODE) {
                    "DARK_MODE"
                } else {
                    "SUN_MODE"
                }
            }
            LogUtils.d(TAG, "获取skinType:$skinType-webType:$webType")
            //hoss设置webView颜色
            if (skinType == "SUN_MODE") {
                // Only the day skin changes the layout colour; for DARK_MODE the layout keeps its
                // default background.
                hoss_web_layout.setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * Configures the WebView, then loads the start page chosen by webType.
     */
    fun initWebData() {
        val webView = wv_hoss
        setWebView(webView)
        var html_url = when (webType) {
            HossWebType.HUIPAO_CRM -> "$baseUrl/crm/clueList"
            HossWebType.HUIPAO_HOSS -> "$baseUrl/hoss/my-task"
            // Custom types append the "WebDiyUrl" path to baseUrl, e.g. "/crm/detail?id=7" becomes
            // baseUrl + "/crm/detail?id=7"; without the extra the activity is finished.
            HossWebType.HUIPAO_DIY_URL, HossWebType.HUIPAO_CRM_DIY_URL -> {
                hossDiyUrl?.let {
                    "$baseUrl$it"
                } ?: run {
                    finish()
                    ""
                }
            }
        }
        LogUtils.d(TAG, "initData--html_url:$html_url")
        wv_hoss.loadUrl(html_url)
    }

    /**
     * JavaScript, DOM storage and the "Android" bridge are all required by the hosted pages; pages
     * are fetched with LOAD_NO_CACHE so each load goes back to the server.
     */
    private fun setWebView(webView: WebView) {
        //获取WebSettings
        val webSettings = webView.settings
        //启用JS
        webSettings.javaScriptEnabled = true
        //通过JS打开新窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //设置是否启用缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        //开启DOM storage 功能
        webSettings.domStorageEnabled = true
        // 多窗口
        webSettings.supportMultipleWindows()
        //允许访问内容
        webSettings.allowContentAccess = true
        //自适应屏幕
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //保存表单数据
        webSettings.saveFormData = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //加载图片
        webSettings.loadsImagesAutomatically = true
        //支持文件访问
        webSettings.allowFileAccess = true
        //混合内容兼容模式（不加载http脚本）
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Exposes WebAppInterface to page scripts as window.Android; its @JavascriptInterface
        // methods are called on a WebView background thread, not the main thread.
        webView.addJavascriptInterface(WebAppInterface(this, webView), "Android")
        // Routes console output to the app log and handles both file-chooser entry points that the
        // page can trigger.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                LogUtils.d(TAG, "WebView日志:" + consoleMessage.message())
                return true
            }

            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri?>,
                acceptType: String?,
                capture: String?
            ) {
                mUploadMessage = uploadMsg
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE
                )
            }

            // Returning true means this activity promises to answer filePathCallback later;
            // returning false hands the request back to the WebView.
            override fun onShowFileChooser(
                mWebView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A callback still waiting from an earlier chooser is answered with null first, so
                // that request is closed before the new one replaces it.
                if (mUploadMessage5 != null) {
                    mUploadMessage5!!.onReceiveValue(null)
                    mUploadMessage5 = null
                }
                mUploadMessage5 = filePathCallback
                val intent = fileChooserParams.createIntent()
                // If no app can handle the chooser intent, the stored callback is dropped and
                // false is returned so the WebView treats the request as not handled.
                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5)
                } catch (e: ActivityNotFoundException) {
                    mUploadMessage5 = null
                    return false
                }
                return true
            }

        }
        // Only logs page lifecycle; its real job is keeping off-origin links out of the WebView.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtils.d(TAG, "onPageStarted--url：$url")
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LogUtils.d(TAG, "onPageFinished--url：$url")
            }

            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
            }

            // Links whose scheme, host and port all match baseUrl load inside the WebView; any
            // other link is sent to an external app and true stops the WebView from loading it.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                LogUtils.d(TAG, "shouldOverrideUrlLoading--url：${request?.url}")
                // A link with no handler is only logged, and true is still returned, so the page
                // stays where it was.
                if (!isHossOrigin(request?.url)) {
                    request?.url?.let {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, it))
                        } catch (e: ActivityNotFoundException) {
                            LogUtils.d(TAG, "shouldOverrideUrlLoading--no activity:$it")
                        }
                    }
                    return true
                }
                // Same-origin links fall through to the default WebViewClient behaviour, whose
                // result is logged and returned.
                val shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, request)
                LogUtils.d(
                    TAG,
                    "shouldOverrideUrlLoading--shouldOverrideUrlLoading：$shouldOverrideUrlLoading"
                )
                return shouldOverrideUrlLoading
            }
        }
    }

    private fun isHossOrigin(uri: Uri?): Boolean {
        val base = Uri.parse(baseUrl)
        // Exact comparison of the three parts; Uri.getPort gives -1 when no port is written, so a
        // link with an explicit default port such as ":443" does not match a base URL that omits
        // it.
        return uri != null && uri.scheme == base.scheme && uri.host == base.host && uri.port == base.port
    }

    /**
     * Parses the JSON last stored in mWebViewParam by keepGetQuestionnairId or keepRunShare; a
     * null or empty value is skipped and malformed JSON is only logged.
     */
    private fun getNewsInfo() {
        if (mWebViewParam != null && mWebViewParam != "") {
            try {
                val eventInfo = JSONObject(mWebViewParam!!)
                val success = eventInfo.optBoolean("success", false)
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "getEventInfo--JSONException:" + e.message)
            }
        }
    }

    /**
     * Re-sends the skin type on every resume; refreshSkinSetting sends nothing when the value has
     * not changed since the last send.
     */
    override fun onResume() {
        LogUtils.d(TAG, "onResume")
        //需要对前端设置配置调整
        refreshSkinSetting()
        super.onResume()
    }

    /**
     * Routes chooser results: the API-level chooser branch sorts picks into image, video and
     * other, while the legacy branch just passes the picked Uri through.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d(TAG, "requestCode:$requestCode--resultCode:$resultCode--data:$data")
        // If no callback is pending, for example after it was already answered, the result is
        // ignored.
        if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5) return
            val fileUri = data?.data
            if (fileUri != null) {
                // The type is judged by substring in the Uri text: a Uri containing "image" is
                // passed straight to the page, one containing "video" goes to compression,
                // anything else is passed unchanged.
                if (fileUri.toString().contains("image")) {
                    // 判断是图片
                    mUploadMessage5?.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(
                            resultCode,
                            data
                        )
                    )
                    mUploadMessage5 = null
                } else if (fileUri.toString().contains("video")) {
                    // 判断是视频，准备压缩视频
                    LogUtils.d("判断是视频，准备压缩视频")
                    // Width, height, rotation and duration are read as strings; width and height
                    // go to the compressor, and duration decides whether the clip is accepted.
                    val mmr = MediaMetadataRetriever()
                    mmr.setDataSource(mContext, fileUri)
                    val width =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) //宽度
                    val height =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) //高度
                    val rotation =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) //旋转角度
                    val duration =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)//时长 单位是毫秒
                        ?.toInt()
                    LogUtils.d("视频信息获取-width:$width-height:$height-rotation:$rotation-duration:$duration")
                    mmr.release()
                    // A video whose duration cannot be read is rejected, and the page receives the
                    // null result of parseResult.
                    if (duration != null) {
                        // Limit is 61,000 ms, one second of tolerance over 60 s: a 60,500 ms clip
                        // is compressed, a 61,001 ms clip is rejected with a toast.
                        if (duration <= 60 * 1000 + 1000) {
                            //视频直接压缩返回
                            //给前端返回压缩中
                            hossFileCompressStart()
                            // The page is told compression has started before the ViewModel
                            // begins; mUploadMessage5 stays set until the currentCompressorFile
                            // observer answers it.
                            hossTokenWebViewModel.hossCompressVideo(
                                resultCode, data, fileUri, videoWidth = width?.toInt(),
                                videoHeight = height?.toInt(), this
                            )
                        } else {
                            "视频长度大于60秒，请您更换视频后重试:)".toastMessage(mContext)
                            // Rejection answers the page with parseResult(resultCode, null), so
                            // the pending chooser callback is closed instead of left open.
                            mUploadMessage5?.onReceiveValue(
                                WebChromeClient.FileChooserParams.parseResult(
                                    resultCode,
                                    null
                                )
                            )
                            mUploadMessage5 = null
                        }
                    } else {
                        "无法识别视频长度，请您更换视频后重试:)".toastMessage(mContext)
                        mUploadMessage5?.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(
                                resultCode,
                                null
                            )
                        )
                        mUploadMessage5 = null
                    }
                } else {
                    // 不是视频，不处理
                    LogUtils.d("不是视频，不处理")
                    mUploadMessage5?.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(
                            resultCode,
                            data
                        )
                    )
                    mUploadMessage5 = null
                }
            } else {
                // 文件不存在，不处理
                mUploadMessage5?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode,
                        null
                    )
                )
                mUploadMessage5 = null
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // Legacy path: the picked Uri is passed only when the picker returned RESULT_OK with
            // data; a cancel or an empty result sends null.
            if (null == mUploadMessage) return
            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.data
            }
            mUploadMessage?.onReceiveValue(result)
            mUploadMessage = null
        }
    }

    override fun setContView(): View? {
        return View.inflate(this, R.layout.fragment_hoss, null)
    }

    override fun processClick(v: View) {

    }

    override fun initData() {
    }

    override fun initListener() {

    }

    /**
     * Reads the "image" field from mWebViewParam, loads it as a bitmap with Glide and saves it to
     * the gallery; it is called only after the storage permission is granted.
     */
    internal fun downloadImage() {
        try {
            var url = JSONObject(mWebViewParam).optString("image")
            // Relative paths are resolved against the API base URL, e.g. "/img/a.png" becomes
            // ServerUrl.BASE_URL + "/img/a.png"; values starting with "http" or "https" are used
            // as given.
            if (!url.startsWith("http")) {
                url = ServerUrl.BASE_URL + url
            }

            Glide.with(this)
                .asBitmap()
                .load(url)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        LogUtils.d(TAG, "onResourceReady--resource:$resource")
                        BitmapUtils.saveBmp2Gallery(resource, "honour")
                        Utils.toastMessage(mContext, "保存到相册成功！")
                    }
                })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Methods of this inner class are what page scripts see on window.Android; they run on a
     * WebView background thread, so UI work inside them goes through runOnUiThread or an activity
     * method that does.
     */
    inner class WebAppInterface(val mContext: Activity, val mWebView: WebView) {

        /**
         * Stores the parameter first, because downloadImage reads it from mWebViewParam once the
         * permission answer arrives.
         */
        @JavascriptInterface
        fun keepRunSaveBitmap(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunSaveBitmap--param:$param")
            mWebViewParam = param
            // Without WRITE_EXTERNAL_STORAGE the user only gets a toast and no download starts.
            PermissionsUtil.requestPermission(mContext, object : PermissionListener {
                override fun permissionGranted(permission: Array<String>) {
                    downloadImage()
                }

                override fun permissionDenied(permission: Array<String>) {
                    "下载图片需要文件存储权限哦:)".toastMessage(mContext)
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        @JavascriptInterface
        fun keepRunBack(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunBack--param:$param")
            try {
                val backInfo = JSONObject(param)
                webViewGoBack = backInfo.optBoolean("back", false)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        @JavascriptInterface
        fun keepRunUpdataView() {
            LogUtils.d(TAG, "WebAppInterface--keepRunUpdataView")
            AppConfig.IS_UPDATE_RECOMMEND = true
        }

        /**
         * Queues the page's callback name and starts the token fetch; the answer reaches that
         * callback later through writeHossObjToJs. Malformed JSON throws out of this method.
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun getHossToken(param: String) {
            LogUtils.d(TAG, "getHossToken:$param")
            val params = JSONObject(param)
            val callbackName = params.optString("callbackName")
            // A missing "callbackName" is queued as an empty string, since optString returns ""
            // for an absent key.
            synchronized(hossCallbackNameList) { hossCallbackNameList.add(callbackName) }
            getHossTokenRequestServer()
        }

        @JavascriptInterface
        fun keepRunRefresh(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunRefresh param:$param")
            isBackRefresh = true
        }

        @JavascriptInterface
        fun hossExit() {
            LogUtils.d(TAG, "WebAppInterface--hossExit")
            finish()
        }

        /**
         * "HpCall" opens a confirm sheet for dialling; every other action is forwarded with its id
         * to ActionSolveUtils.onClickRecommendItem.
         */
        @JavascriptInterface
        fun keepRunGo(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunGo--param:$param")
            try {
                val paramObj = JSONObject(param)
                val action = paramObj.optString("action")
                val id = paramObj.optString("id")
                if (action == "HpCall") {
                    BaseBottomDialog.Builder(this@HossTokenWebActivity)
                        .setTitle("拨打电话", 0xFF666666.toInt())
                        .addOption("拨打电话给${id}", 0xFF3A8AFF.toInt()) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // page is then notified through hossCallPhoneCallBack.
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:$id")
                            startActivity(intent)
                            hossCallPhoneCallBack()
                        }
                        .setCanceledOnTouchOutside(true)
                        .create().show()
                    return
                }
                val mActionSolveUtils = ActionSolveUtils(mContext)
                mActionSolveUtils.onClickRecommendItem(action, id)
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "WebAppInterface--keepRunGo error:" + e.message)
            }

        }

        /**
         * 控制前端状态栏字体颜色
         */
        @JavascriptInterface
        fun controlAppStatusBarTextColor(isDark: Boolean) {
            // Status-bar changes must run on the main thread, while this bridge method runs on a
            // WebView thread.
            runOnUiThread {
                StatusBarUtil.setStatusBarTextColor(isDark, this@HossTokenWebActivity)
            }
        }

        /**
         * Opens the user screen for the "id" field through the same "ViewUser" action that
         * keepRunOrgMember uses.
         */
        @JavascriptInterface
        fun keepRunYPDDActivity(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunYPDDActivity--userId:$param")
            try {
                val jsonObject = JSONObject(param)
                val mActionSolveUtils = ActionSolveUtils(mContext)
                val userId = jsonObject.optString("id")
                mActionSolveUtils.onClickRecommendItem("ViewUser", userId)
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "WebAppInterface--keepRunYPDDActivity error:" + e.message)
            }

        }

        /**
         * Like keepRunYPDDActivity, but also passes "groupId" as a third argument to
         * onClickRecommendItem.
         */
        @JavascriptInterface
        fun keepRunOrgMember(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunOrgMember--param:$param")
            try {
                val jsonObject = JSONObject(param)
                val userId = jsonObject.optString("id")
                val groupId = jsonObject.optString("groupId")
                val mActionSolveUtils = ActionSolveUtils(mContext)
                mActionSolveUtils.onClickRecommendItem(
                    "ViewUser",
                    userId,
                    groupId
                )
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "WebAppInterface--keepRunOrgMember error:" + e.message)
            }

        }

        @JavascriptInterface
        fun keepRunSearch(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunSearch--param:$param")
            try {
                val jsonObject = JSONObject(param)
                val mActionSolveUtils = ActionSolveUtils(mContext)
                val action = jsonObject.optString("action")
                val id = jsonObject.optString("id")
                mActionSolveUtils.onClickRecommendItem(action, id)
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "WebAppInterface--keepRunSearch error:" + e.message)
            }

        }

        @JavascriptInterface
        fun keepGetQuestionnairId(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepGetQuestionnairId--param:$param")
            mWebViewParam = param
            getNewsInfo()
        }

        /**
         * Forwards title, content, image URL, mini-program path and mini-program id from the JSON
         * straight to ShareSDKUtils; missing fields are sent as empty strings.
         */
        @JavascriptInterface
        fun keepRunShareMiniApp(param: String) {
            try {
                val shareInfo = JSONObject(param)
                val title = shareInfo.optString("title")
                val content = shareInfo.optString("content")
                val imgUrl = shareInfo.optString("imgUrl")
                val miniAppPath = shareInfo.optString("miniAppPath")
                val miniAppId = shareInfo.optString("miniAppId")
                ShareSDKUtils.shareWXMiNiAppWithMiniGramId(
                    title,
                    content,
                    imgUrl,
                    miniAppPath,
                    miniAppId
                )
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "WebAppInterface--keepRunShareMiniApp error:" + e.message)
            }

        }

        @JavascriptInterface
        fun keepRunShare(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunShare--param:$param")
            mWebViewParam = param
            getNewsInfo()
        }

        @JavascriptInterface
        fun JumpCertificatePage() {
            LogUtils.d(TAG, "WebAppInterface--JumpCertificatePage")
        }

        /**
         * The parameter is ignored; the page gets the current skin only when it differs from the
         * last value sent.
         */
        @JavascriptInterface
        fun hpGetSkinType(param: String?) {
            LogUtils.d(TAG, "WebAppInterface--hpGetSkinType")
            refreshSkinSetting()
        }

        /**
         * Downloads the share image, writes it to a local file and shares that file path on the
         * platform named by "action".
         */
        @JavascriptInterface
        fun keepRunShareSDK(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunShareSDK--param:$param")
            try {
                val shareInfo = JSONObject(param)
                val platform = shareInfo.optString("action")
                val title = shareInfo.optString("title")
                val content = shareInfo.optString("detail")
                var imgUrl = shareInfo.optString("image")
                // Same relative-path rule as downloadImage: anything not starting with "http" is
                // prefixed with ServerUrl.BASE_URL.
                if (!imgUrl.startsWith("http")) {
                    imgUrl = ServerUrl.BASE_URL + imgUrl
                }

                // The loading dialog is shown first and closed on each exit: activity already
                // finishing, image loaded or load failed.
                LoadingDialogUtils.showLoadingDialog(mContext)
                if (mContext.isDestroyed || mContext.isFinishing) {
                    LoadingDialogUtils.closeLoadingDialog()
                    return
                }
                Glide.with(mContext)
                    .load(imgUrl)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            val d = resource as BitmapDrawable
                            val bitmap = d.bitmap//图片转为Bitmap
                            //分享之前先将Bitmap转成本地文件保存，然后使用保存之后的路径
                            val imagePath =
                                VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/" + platform + System.currentTimeMillis() + ".jpg"
                            // The file goes to the app's external Pictures directory and is named
                            // from the "action" value plus the current millisecond count, so
                            // repeated shares do not overwrite each other.
                            BitmapUtils.saveBitmapFile(bitmap, imagePath)
                            ShareSDKUtils.share(
                                mContext,
                                platform,
                                "",
                                title,
                                content,
                                imagePath,
                                999
                            )
                            LoadingDialogUtils.closeLoadingDialog()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            LoadingDialogUtils.closeLoadingDialog()
                        }
                    })

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Called by the page after an upload finishes; it removes the temporary directory that
         * video compression wrote into.
         */
        @JavascriptInterface
        fun hossFileUploaded() {
            //清除压缩视频时候产生的缓存文件
            val hossTmpDirPath = hossTokenWebViewModel.createHossTmpDir(mContext)
            val hossTmpDir = File(hossTmpDirPath)
            LogUtils.d(TAG, "hossFileUploaded-file.exists:${hossTmpDir.exists()}-file.isDirectory:${hossTmpDir.isDirectory}")
            // The check lets a missing directory be skipped quietly; deleteRecursively removes the
            // directory and everything in it.
            if (hossTmpDir.exists() && hossTmpDir.isDirectory) {
                hossTmpDir.deleteRecursively()
            }
        }
    }

    /**
     * Builds {"success","token","machineCode"} and passes it to the oldest queued callback name,
     * falling back to getHossTokenCallback when the queue is empty.
     */
    fun writeHossObjToJs(success: Boolean = true, token: String, machineCode: String) {
        val jsObjSting = JSONObject()
        jsObjSting.put("success", success)
        jsObjSting.put("token", token)
        jsObjSting.put("machineCode", machineCode)
        //准备拼接字符串
        val callbackName = synchronized(hossCallbackNameList) {
            // Peek and removal happen in the same synchronized block, so two concurrent answers
            // never take the same name; with ["cbA","cbB"] the first call answers cbA and leaves
            // ["cbB"].
            val name = if (hossCallbackNameList.isNullOrEmpty()) {
                null
            } else {
                hossCallbackNameList.first()
            }
            if (hossCallbackNameList.isNotEmpty()) {
                hossCallbackNameList.removeFirst()
            }
            name
        }
        // The JSON is put inside single quotes, so the page callback receives it as a string, e.g.
        // cbA('{"success":true,"token":"…","machineCode":"…"}').
        val mWebViewUrl =
            "javascript:${callbackName ?: "getHossTokenCallback"}('$jsObjSting')"
        // Callers include the token request callbacks, the LiveData observer and the bridge
        // thread, so loading the URL is always moved to the main thread.
        runOnUiThread {
            LogUtils.d(TAG, "writeHossObjToJs--写入JS:${callbackName ?: "getHossTokenCallback"}")
            wv_hoss?.loadUrl(mWebViewUrl)
        }
    }

    /**
     * Tells the page a dial was started by calling its global hossCallPhoneCallBack function.
     */
    fun hossCallPhoneCallBack() {
        runOnUiThread {
            val hossPhoneCallBack = "hossCallPhoneCallBack"
            LogUtils.d(TAG, "WebAppInterface--$hossPhoneCallBack")
            wv_hoss?.loadUrl("javascript:$hossPhoneCallBack()")
        }
    }

    /**
     * Sends skinType to the page's hpSetSkinTypeCallback only when it differs from lastSkinType;
     * nothing is sent while skinType is still null.
     */
    fun refreshSkinSetting() {
        //换肤字符串拼接
        LogUtils.d(TAG, "refreshSkinSetting")
        skinType?.let {
            // The check runs on the calling thread but lastSkinType is written on the main thread,
            // so two calls made close together can both pass it and send the same value.
            if (it != lastSkinType) {
                runOnUiThread {
                    val mWebViewUrl = "javascript:hpSetSkinTypeCallback('${it}')"
                    lastSkinType = it
                    LogUtils.d(TAG, "refreshSkinSetting--$lastSkinType")
                    wv_hoss?.loadUrl(mWebViewUrl)
                }
            }
        }

    }

    /**
     * Lets the page show a compressing state before the ViewModel starts the video work.
     */
    fun hossFileCompressStart() {
        runOnUiThread {
            val hossFileCompressStart = "hossFileCompressStart"
            LogUtils.d(TAG, "WebAppInterface--$hossFileCompressStart")
            wv_hoss?.loadUrl("javascript:$hossFileCompressStart()")
        }
    }

    /**
     * Hands the back key to the page's global hossBack function, which decides whether to navigate
     * back or leave.
     */
    fun hossBack() {
        runOnUiThread {
            val hossBack = "hossBack"
            LogUtils.d(TAG, "WebAppInterface-$hossBack")
            wv_hoss?.loadUrl("javascript:$hossBack()")
        }
    }

    /**
     * For the back key super is not called, so the activity does not react to back itself; closing
     * is left to the page, for example through hossExit.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hossBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Serves a cached token when the last successful fetch was no more than 60,000 ms ago;
     * otherwise posts the login request and delivers the result through the hossToken observer.
     */
    private fun getHossTokenRequestServer() {
        //1分钟之内不重新获取token
        if (System.currentTimeMillis() - hossTokenWebViewModel.lastGetHossTokenTimeMiles <= 1 * 60 * 1000) {
            // In the cached case the answer is written directly, because no LiveData change will
            // happen to trigger the observer.
            val hossToken = hossTokenWebViewModel.hossToken.value
            val hossMachineCode = hossTokenWebViewModel.machineCode.value
            LogUtils.d(TAG, "未过一分钟尝试直接传入js")
            if (hossToken != null && hossMachineCode != null) {
                writeHossObjToJs(token = hossToken, machineCode = hossMachineCode)
            }
            return
        }
        //请求hoss登录接口获取token
        val baseParams = Utils.getBaseParams()
        // The login endpoint lives on the API base URL and is posted with the common base
        // parameters from Utils.getBaseParams.
        val loginUrl = "${ServerUrl.BASE_URL}/api-user/user/login/hoss/app"
        FormRequest(
            Request.Method.POST, loginUrl, baseParams,
            {
                LoadingDialogUtils.closeLoadingDialog()
                LogUtils.d(TAG, "getHossToken-response:$it")
                try {
                    val responseObject = JSONObject(it.responseBody)
                    val success = responseObject.optBoolean("success")
                    if (success) {
                        //这个值回来了，就说明已经获取到了客户端
                        val hossObj = responseObject.optJSONObject("value")
                        // Order matters here: machineCode is set before hossToken because the
                        // hossToken observer reads machineCode when it fires.
                        hossObj?.let {
                            val hossToken = hossObj.optString("token")
                            val machineCode = hossObj.optString("machineCode")
                            hossTokenWebViewModel.machineCode.value = machineCode
                            hossTokenWebViewModel.hossToken.value = hossToken
                            hossTokenWebViewModel.lastGetHossTokenTimeMiles = System.currentTimeMillis()
                        }
                    } else {
                        // Failures still answer the page with success=false and empty strings,
                        // which also removes the oldest queued callback name.
                        Utils.toastMessage(this, "获取Hoss Token失败，请联系相关负责人:)")
                        writeHossObjToJs(success = false, token = "", machineCode = "")
                    }
                } catch (e: JSONException) {
                    Utils.toastMessage(this, "获取Hoss Token失败，请联系相关负责人:)")
                    writeHossObjToJs(success = false, token = "", machineCode = "")
                }
            },
            {
                // A transport error goes through the same path, so the page is answered instead of
                // left waiting.
                Utils.toastMessage(this, "获取Hoss Token失败，请联系相关负责人:)")
                //同时从回调列表中移除等待结果
                writeHossObjToJs(success = false, token = "", machineCode = "")
            })
    }
}
