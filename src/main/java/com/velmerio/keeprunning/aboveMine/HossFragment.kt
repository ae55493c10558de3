/*
 * Hosts a WebView page and links it to native code in both directions: the page calls the methods
 * of WebAppInterface, registered under the name "Android", and the fragment answers by loading
 * "javascript:" URLs that run page functions. Loading waits for a token. initObserver watches the
 * activity-scoped view models, the first non-null hossToken loads loadUrl, and later tokens are
 * pushed to the page through writeHossObjToJs. A page call to getHossToken goes through
 * getHossTokenRequestServer, which reuses a token fetched within the last minute or else posts to
 * the server and stores the result in the view model. File chooser callbacks wait in fields until
 * onActivityResult, or for videos the compressed-file observer, delivers a result. Skin values
 * from the database reach the page only when they differ from the last value sent.
 */
package com.velmerio.keeprunning.aboveMine

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.jetpack.database.entity.ServerUrlType
import com.velmerio.keeprunning.jetpack.viewmodel.HomeComposeViewModel
import com.velmerio.keeprunning.jetpack.viewmodel.HomeViewModel
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.ResponseData
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.ShareSDKUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.toastMessage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * The activityViewModels delegates share their view models with the hosting activity, so state
 * such as isFirstLoadHoss and the cached token outlives this fragment instance.
 */
@AndroidEntryPoint
class HossFragment: Hilt_HossFragment() {
    private val TAG = javaClass.simpleName
    private var wv_hoss: WebView? = null
    /**
     * Set to true when the page calls keepRunRefresh.
     */
    private var isBackRefresh = false

    private val homeViewModel: HomeViewModel by activityViewModels()

    private val homeComposeViewModel : HomeComposeViewModel by activityViewModels()
    /**
     * Holds the page's "back" flag from keepRunBack, and falls back to false when the key is
     * missing or not a boolean.
     */
    private var webViewGoBack: Boolean = false
    /**
     * The latest skin value from the database: "SUN_MODE", "DARK_MODE", or null before the first
     * emission.
     */
    private var skinType: String? = null
    /**
     * The skin value last pushed to the page; refreshSkinSetting compares against it so an
     * unchanged value is not sent twice.
     */
    private var lastSkinType: String? = null
    /**
     * Name of the page function that receives the token result. It stays empty until the page
     * calls getHossToken, and while empty writeHossObjToJs calls getHossTokenCallback instead.
     */
    private var hossCallbackName = ""

    /**
     * Chooses between two hosts by comparing ServerUrl.BASE_URL with the NORMAL_TYPE url; it is
     * evaluated once, when the fragment is constructed.
     */
    var baseUrl: String = if (ServerUrl.BASE_URL == ServerUrlType.NORMAL_TYPE.url) "https://app.example" else "http://staging.app.example"
    /**
     * Built from baseUrl at construction; it is both the first page loaded and the URL that
     * setCookie binds the cookie to.
     */
    var loadUrl: String = "$baseUrl/hoss/my-task"

    override fun getLayoutId(): Int = R.layout.fragment_hoss

    /**
     * Request codes that let onActivityResult tell apart the single-Uri chooser from
     * openFileChooser and the array chooser from onShowFileChooser.
     */
    val FILECHOOSER_RESULTCODE = 5173
    val FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174
    val REQUEST_CODE_RECHARGE = 111
    val REQUEST_CODE_WITHDRAWAL = 222

    /**
     * Pending chooser callbacks, one per WebView API shape; each is nulled after it is answered so
     * the page gets exactly one reply per request.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    private var mUploadMessage5: ValueCallback<Array<Uri>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViews() {
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun processClick(view: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUserVisibleHint(true)

        // Observers use the fragment, not its view, as lifecycle owner, so they live until
        // onDestroy; a value that arrives before onViewCreated finds wv_hoss null and the ?. calls
        // do nothing.
        initObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // wv_hoss stays nullable and every later use goes through ?., so calls made before the
        // view exists are dropped.
        wv_hoss = view.findViewById(R.id.wv_hoss)
        wv_hoss?.let {
            setWebView(it)
        }
    }

    /**
     * Builds a cookie with path=/ so it applies to every path of the site, e.g. token "abc" gives
     * "hoss_cookie=abc;path=/". Session cookies are cleared and flushed first, then cookies are
     * enabled and the new one is bound to loadUrl.
     */
    fun setCookie(token: String) {
        val cookie = "hoss_cookie=$token;path=/"
        val cm = CookieManager.getInstance();
        cm.removeSessionCookies(null)
        cm.flush()
        CookieManager.getInstance().setAcceptCookie(true);
        cm.setCookie(loadUrl,cookie);
    }

    /**
     * Configures the settings, registers the bridge object and installs the chrome and page
     * clients; it runs once per created view, from onViewCreated.
     */
    private fun setWebView(webView: WebView) {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // LOAD_NO_CACHE makes every load go to the network rather than the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true

        webSettings.supportMultipleWindows()
        webSettings.allowContentAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.saveFormData = true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

        webSettings.loadsImagesAutomatically = true

        webSettings.allowFileAccess = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        //添加js方法映射类
        webView.addJavascriptInterface(WebAppInterface(requireActivity(), webView), "Android")

        webView.webChromeClient = object : WebChromeClient() {

            // Logs each page console message with a prefix and returns true, which marks the
            // message as handled.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val message = "WebView日志:${consoleMessage.message()}"
                LogUtils.d(TAG, message)
                return true
            }

            // Keeps the single-Uri callback and opens a chooser for any MIME type; the pick comes
            // back to onActivityResult under FILECHOOSER_RESULTCODE.
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
                mUploadMessage = uploadMsg
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE
                )
            }

            override fun onShowFileChooser(
                mWebView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A chooser request still pending is answered with null first, so the earlier
                // request completes before the new callback replaces it.
                if (mUploadMessage5 != null) {
                    mUploadMessage5!!.onReceiveValue(null)
                    mUploadMessage5 = null
                }
                mUploadMessage5 = filePathCallback
                val intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5)
                } catch (e: ActivityNotFoundException) {
                    mUploadMessage5 = null
                    return false
                }
                return true
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtils.d(TAG, "onPageStarted--url：$url")
                // The loading dialog opens on every page start and closes in onPageFinished;
                // requireContext throws if the fragment is no longer attached.
                LoadingDialogUtils.showLoadingDialog(requireContext())
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                LogUtils.d(TAG, "onPageFinished--url：$url")
                LoadingDialogUtils.closeLoadingDialog()
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            // Returning true for every URL stops the WebView from following links by itself, so
            // only loadUrl calls from this fragment change the page.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtils.d(TAG, "shouldOverrideUrlLoading--url:$url")
                return true
            }
        }
    }

    /**
     * 原生调用JS传入的参数，目前只存到成员变量中
     */
    private var mWebViewParam: String? = null

    /**
     * 解析JS传入的参数
     */
    private fun getNewsInfo() {
        // Returns early on null or empty input; malformed JSON is logged and swallowed, so the
        // bridge call returns normally.
        if (mWebViewParam.isNullOrEmpty()) {
            return
        }

        try {
            val jsonObject = JSONObject(mWebViewParam)
            jsonObject.optBoolean("success", false)

        } catch (e: JSONException) {
            e.printStackTrace()
            LogUtils.d(TAG, "getEventInfo--JSONException:${e.message}")
        }
    }

    inner class WebAppInterface(val mContext: Activity, val mWebView: WebView) {

        @JavascriptInterface
        fun keepRunShare(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunShare--param:$param")
            mWebViewParam = param
            getNewsInfo()
        }

        /**
         * Reads action, title, detail and image from the page's JSON. An image path that doesn't
         * start with "http" gets ServerUrl.BASE_URL prepended, e.g. "/img/a.png" becomes BASE_URL
         * + "/img/a.png", while an absolute address is kept as is.
         */
        @JavascriptInterface
        fun keepRunShareSDK(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunShareSDK--param:$param")
            try {
                val jsonObject = JSONObject(param)
                val action = jsonObject.optString("action")
                val title = jsonObject.optString("title")
                val detail = jsonObject.optString("detail")
                var imageUrl = jsonObject.optString("image")
                if (!imageUrl.startsWith("http")) {
                    imageUrl = ServerUrl.BASE_URL + imageUrl
                }

                // Moves to the UI thread for the dialog and the Glide load. The dialog opens
                // before the destroyed check, and both Glide callbacks close it again.
                mContext.runOnUiThread {
                LoadingDialogUtils.showLoadingDialog(mContext)
                if (!mContext.isDestroyed && !mContext.isFinishing) {
                    Glide.with(mContext).load(imageUrl).into(object: SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // A drawable that isn't a BitmapDrawable is drawn onto a new bitmap at
                            // its intrinsic size, clamped to at least 1 because intrinsic sizes
                            // can be -1 and createBitmap rejects sizes below 1; e.g. -1 x 40
                            // becomes 1 x 40.
                            val bitmap = (resource as? BitmapDrawable)?.bitmap ?: Bitmap.createBitmap(maxOf(resource.intrinsicWidth, 1), maxOf(resource.intrinsicHeight, 1), Bitmap.Config.ARGB_8888).also {
                                val canvas = Canvas(it)
                                resource.setBounds(0, 0, canvas.width, canvas.height)
                                resource.draw(canvas)
                            }
                            // The file name joins action, the current time in milliseconds and
                            // ".jpg", e.g. action "share" at 123 ms gives "share123.jpg" in the
                            // app's external pictures directory.
                            val path = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/" + action + System.currentTimeMillis() + ".jpg"
                            BitmapUtils.saveBitmapFile(bitmap, path)

                            // Passes the saved file's path to ShareSDKUtils.share together with
                            // the page's action, title and detail.
                            ShareSDKUtils.share(mContext, action, "", title, detail, path, 999)
                            LoadingDialogUtils.closeLoadingDialog()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            LoadingDialogUtils.closeLoadingDialog()
                        }
                    })
                }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun keepGetQuestionnairId(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepGetQuestionnairId--param:$param")
            mWebViewParam = param
            getNewsInfo()
        }

        /**
         * Reads "id", which is an empty string when absent, and passes it with the "ViewUser"
         * action.
         */
        @JavascriptInterface
        fun keepRunYPDDActivity(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunYPDDActivity--userId:$param")

            try {
                val paramJson = JSONObject(param)
                ActionSolveUtils(mContext).onClickRecommendItem("ViewUser", paramJson.optString("id"))
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "WebAppInterface--keepRunYPDDActivity error:${e.message}")
            }
        }

        /**
         * Like keepRunYPDDActivity, but also forwards "groupId"; each missing key becomes an empty
         * string.
         */
        @JavascriptInterface
        fun keepRunOrgMember(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunOrgMember--param:$param")

            try {
                val paramJson = JSONObject(param)
                val userId = paramJson.optString("id")
                val groupId = paramJson.optString("groupId")
                ActionSolveUtils(mContext).onClickRecommendItem("ViewUser", userId, groupId)
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "WebAppInterface--keepRunOrgMember error:${e.message}")
            }
        }

        /**
         * Both the action and the id come from the page.
         */
        @JavascriptInterface
        fun keepRunSearch(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunSearch--param:$param")
            try {
                val paramJson = JSONObject(param)
                ActionSolveUtils(mContext).onClickRecommendItem(paramJson.optString("action"), paramJson.optString("id"))
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "WebAppInterface--keepRunSearch error:${e.message}")
            }
        }

        @JavascriptInterface
        fun JumpCertificatePage() {
            LogUtils.d(TAG, "WebAppInterface--JumpCertificatePage")
        }

        /**
         * Forwards the page's action and id, exactly as keepRunSearch does.
         */
        @JavascriptInterface
        fun keepRunGo(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunGo--param:$param")
            try {
                val paramJson = JSONObject(param)
                ActionSolveUtils(mContext).onClickRecommendItem(paramJson.optString("action"), paramJson.optString("id"))
            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.d(TAG, "WebAppInterface--keepRunGo error:${e.message}")
            }
        }

        /**
         * The param is stored before asking for permission because downloadImage runs later from
         * the grant callback and reads mWebViewParam; a second call before the grant replaces it.
         */
        @JavascriptInterface
        fun keepRunSaveBitmap(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunSaveBitmap--param:$param")
            mWebViewParam = param

            PermissionsUtil.requestPermission(requireActivity(), object : PermissionListener {
                override fun permissionGranted(permission: Array<out String>) {
                    downloadImage()
                }

                override fun permissionDenied(permission: Array<out String>) {
                    toastMessage("下载图片需要文件存储权限哦:)", requireActivity())
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        @JavascriptInterface
        fun keepRunBack(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunBack--param:$param")
            try {
                val paramJson = JSONObject(param)
                webViewGoBack = paramJson.optBoolean("back", false)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun keepRunRefresh(param: String) {
            LogUtils.d(TAG, "WebAppInterface--keepRunRefresh param:$param")
            isBackRefresh = true
        }

        /**
         * Sets the global AppConfig.IS_UPDATE_RECOMMEND flag.
         */
        @JavascriptInterface
        fun keepRunUpdataView() {
            LogUtils.d(TAG, "WebAppInterface--keepRunUpdataView")
            AppConfig.IS_UPDATE_RECOMMEND = true
        }

        /**
         * Remembers the page's callbackName so the token reply goes to the function the page
         * chose; a missing key gives "" and the default name is used.
         */
        @JavascriptInterface
        fun getHossToken(param: String) {
            LogUtils.d(TAG, "getHossToken:$param")

            val paramJson = JSONObject(param)
            hossCallbackName = paramJson.optString("callbackName")
            getHossTokenRequestServer()
        }

        /**
         * Clears lastSkinType so the next refreshSkinSetting resends the current skin even if it
         * is unchanged; nothing is sent while skinType is still null.
         */
        @JavascriptInterface
        fun hpGetSkinType(param: String?) {
            LogUtils.d(TAG, "WebAppInterface--hpGetSkinType")

            lastSkinType = null
            refreshSkinSetting()
        }

        /**
         * Gets the temp directory path from the view model and deletes it if it is a directory;
         * File.delete removes only empty directories and returns false otherwise.
         */
        @JavascriptInterface
        fun hossFileUploaded() {
            val tmpDir = homeViewModel.createHossTmpDir(requireContext())
            val file = File(tmpDir)
            LogUtils.d(TAG, "hossFileUploaded-file.exists:${file.exists()}-file.isDirectory:${file.isDirectory}")
            if (file.exists() && file.isDirectory) {
                file.delete()
            }
        }

        /**
         * Hands exit handling to homeViewModel.returnToHome.
         */
        @JavascriptInterface
        fun hossExit() {
            LogUtils.d(TAG, "WebAppInterface--hossExit")
            homeViewModel.returnToHome()
        }
    }

    /**
     * 下载图片
     */
    internal fun downloadImage() {
        try {
            val jsonObject = JSONObject(mWebViewParam)
            var imageUrl = jsonObject.optString("image")
            if (!imageUrl.startsWith("http")) {
                imageUrl = ServerUrl.BASE_URL + imageUrl
            }

            Glide.with(requireActivity())
                .asBitmap()
                .load(imageUrl)
                .into(object: SimpleTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        LogUtils.d(TAG, "onResourceReady--resource:$bitmap")
                        BitmapUtils.saveBmp2Gallery(bitmap, "honour")
                        Utils.toastMessage(requireActivity(), "保存到相册成功！")
                    }
                })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun initObserver() {
        // Reacts to each non-null token; the first one loads the page and the later ones are
        // pushed into the page that is already loaded.
        homeComposeViewModel.hossToken.observe(this, Observer {
            if (null != it) {
                LogUtils.d("设置token为cookie")
                // The flag is flipped before loading, so the page load and the hossSolveActionBean
                // observer happen only once per fragment; onDestroy resets the flag for the next
                // instance.
                if (homeComposeViewModel.isFirstLoadHoss) {
                    homeComposeViewModel.isFirstLoadHoss = false
                    wv_hoss?.loadUrl(loadUrl)

                    //监听需要在Hoss页面处理的事件
                    homeViewModel.hossSolveActionBean.observe(this, Observer {
                        //跳转到对应的Hoss页面
                        it?.let {
                            // Example: actionType "A", actionId "7" and params "x" load baseUrl +
                            // "/hoss/transfer?action=A&actionId=7&parameters=x"; the values are
                            // joined as they are.
                            wv_hoss?.loadUrl(baseUrl + "/hoss/transfer?action=" + it.actionType + "&actionId=" + it.actionId + "&parameters=" + it.params)
                            // Clearing the value stops LiveData from delivering the same action
                            // again when the observer becomes active once more.
                            homeViewModel.hossSolveActionBean.value = null
                        }
                    })
                } else {
                    // On later tokens the page is already loaded, so the token goes to the page
                    // through the JS callback; both token and machineCode must be non-null.
                    homeComposeViewModel.isFirstLoadHoss = false

                    val hossToken = homeComposeViewModel.hossToken.value
                    val machineCode = homeComposeViewModel.machineCode.value
                    if (null != hossToken && null != machineCode) {
                        writeHossObjToJs(token = hossToken, machineCode = machineCode)
                    }
                }

            }
        })

        // Delivers a compressed video to the pending array callback. The pair's first value is the
        // result code and the second is the intent passed to parseResult. The value is then
        // cleared so it is not delivered twice.
        homeViewModel.currentCompressorFile.observe(this, Observer {
            if (it != null) {
                mUploadMessage5?.onReceiveValue(FileChooserParams.parseResult(it.first, it.second))
                mUploadMessage5 = null

                homeViewModel.currentCompressorFile.value = null
            }
        })

        // Watches the skin setting stored for AppConfig.USER_ID.
        VelmerioApplication.appDatabase.skinSettingDao().getSkinSetting(AppConfig.USER_ID).observe(this, Observer {
            LogUtils.d(TAG, "获取SkinSetting:$it")

            // A null setting or NIGHT_MODE maps to "DARK_MODE" and any other skin to "SUN_MODE";
            // this only records the value, and the push to the page happens in refreshSkinSetting.
            skinType = if (it != null && it.selectSkin != HuiPaoSkinEnum.NIGHT_MODE) "SUN_MODE" else "DARK_MODE"
        })
    }

    /**
     * The fragment can be hidden and shown instead of resumed, so the skin is also refreshed when
     * it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        LogUtils.d(TAG, "onHiddenChanged--hidden:$hidden")
        if (!hidden) {
            refreshSkinSetting()
        }
    }

    override fun onDestroy() {
        // The flag lives in the activity's view model, so a fragment made again (e.g. after the
        // activity is recreated) loads the page again.
        homeComposeViewModel.isFirstLoadHoss = true
        super.onDestroy()
    }

    override fun onResume() {
        LogUtils.d(TAG, "onResume")
        refreshSkinSetting()

        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        LogUtils.d(TAG, "requestCode:$requestCode--resultCode:$resultCode--data:$intent")
        when (requestCode) {
            FILECHOOSER_RESULTCODE -> {
                if (mUploadMessage == null) {
                    return
                }
                // A cancelled pick or a missing intent still sends null, so the page's file
                // request completes.
                val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                mUploadMessage?.onReceiveValue(result)
                mUploadMessage = null
            }
            FILECHOOSER_RESULTCODE_FOR_ANDROID_5 -> {
                if (mUploadMessage5 == null) {
                    return
                }
                // The chooser result is sorted by whether the Uri string contains "image" or
                // "video", e.g. ".../images/media/12" goes straight to the page, while
                // ".../video/media/3" is measured first.
                val dataUri = intent?.data
                dataUri?.let {
                    val fileString = dataUri.toString()
                    if (fileString.contains("image")) {
                        mUploadMessage5?.onReceiveValue(FileChooserParams.parseResult(resultCode, intent))
                        mUploadMessage5 = null
                    } else if (fileString.contains("video")) {
                        LogUtils.d("判断是视频，准备压缩视频")

                        // Reads width, height, rotation and duration as strings and releases the
                        // retriever before using them; rotation is only logged.
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource(requireContext(), dataUri)
                        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        val durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        retriever.release()

                        val duration = if (durationString != null) durationString.toInt() else null

                        LogUtils.d("视频信息获取-width:$width-height:$height-rotation:$rotation-duration:$duration")

                        duration?.let {
                            // The limit is in milliseconds: 60500 passes and starts compression,
                            // 62000 is refused. On the compress path mUploadMessage5 stays pending
                            // until the currentCompressorFile observer answers it.
                            if (it <= 61000) {
                                // Tells the page that compression has started before the view
                                // model begins the work.
                                hossFileCompressStart()
                                homeViewModel.hossCompressVideo(resultCode, intent, dataUri, if (width != null) width.toInt() else null, if (height != null) height.toInt() else null, requireActivity())
                            } else {
                                toastMessage("视频长度大于60秒，请您更换视频后重试:)", requireContext())

                                // parseResult with a null intent yields null, so the page sees an
                                // empty selection.
                                mUploadMessage5?.onReceiveValue(FileChooserParams.parseResult(resultCode, null))
                                mUploadMessage5 = null
                            }
                        } ?: kotlin.run {
                            toastMessage("无法识别视频长度，请您更换视频后重试:)", requireContext())

                            mUploadMessage5?.onReceiveValue(FileChooserParams.parseResult(resultCode, null))
                            mUploadMessage5 = null
                        }
                    } else {
                        LogUtils.d("不是视频，不处理")
                        mUploadMessage5?.onReceiveValue(FileChooserParams.parseResult(resultCode, intent))
                        mUploadMessage5 = null
                    }
                } ?: kotlin.run {
                    // No data Uri: the pending request is answered with null.
                    mUploadMessage5?.onReceiveValue(FileChooserParams.parseResult(resultCode, null))
                    mUploadMessage5 = null
                }
            }
            else -> {}
        }
    }

    /**
     * 请求后端Hoss token
     */
    private fun getHossTokenRequestServer() {
        // 60 * 1000 ms is one minute: with the last fetch at time t, a call at t+30000 reuses the
        // cached values and one at t+61000 asks the server. Within the window nothing is sent to
        // the page if either cached value is null.
        if (System.currentTimeMillis() - homeComposeViewModel.lastGetHossTokenTimeMiles <= 60 * 1000) {
            //一分钟内直接使用缓存的token
            val hossToken = homeComposeViewModel.hossToken.value
            val machineCode = homeComposeViewModel.machineCode.value
            LogUtils.d(TAG, "未过一分钟尝试直接传入js")
            if (null != hossToken && null != machineCode) {
                writeHossObjToJs(token = hossToken, machineCode = machineCode)
            }


            return
        }

        val params = Utils.getBaseParams()
        // Posts the base params; each outcome closes the loading dialog or reports failure to the
        // page.
        FormRequest(Request.Method.POST, ServerUrl.BASE_URL + "/api-user/user/login/hoss/app", params, { responseData: ResponseData ->
            LoadingDialogUtils.closeLoadingDialog()
            LogUtils.d(TAG, "getHossToken-response:$responseData")
            try {
                val jsonObject = JSONObject(responseData.responseBody)
                val isSuccess = jsonObject.optBoolean("success")
                if (isSuccess) {
                    val value = jsonObject.optJSONObject("value")
                    value?.let {
                        //获取Hoss token
                        val hossToken = it.optString("token")
                        val machineCode = it.optString("machineCode")
                        // machineCode is stored before the token changes because the hossToken
                        // observer reads machineCode.value and skips the page call when it is
                        // null.
                        homeComposeViewModel.machineCode.value = machineCode
                        homeComposeViewModel.changeHossToken(hossToken)

                        //记录获取Hoss时间
                        homeComposeViewModel.lastGetHossTokenTimeMiles = System.currentTimeMillis()

                        //初始化汇跑Crm数据
                        if (!homeComposeViewModel.isFirstRefreshCrmData) {
                            homeComposeViewModel.updateHuiPaoCrmData()
                        }
                    }
                } else {
                    // Failure, a JSON error and an IO error each show a toast and send
                    // success=false with empty strings; a success without a "value" object sends
                    // nothing.
                    Utils.toastMessage(requireActivity(), "获取Hoss Token失败，请联系相关负责人:)")
                    writeHossObjToJs(false, "", "")
                }
            } catch (e: JSONException) {
                Utils.toastMessage(requireActivity(), "获取Hoss Token失败，请联系相关负责人:)")
                writeHossObjToJs(false, "", "")
            }
        }, { _: IOException ->
            Utils.toastMessage(requireActivity(), "获取Hoss Token失败，请联系相关负责人:)")
            writeHossObjToJs(false, "", "")
        })
    }

    /**
     * 将Hoss token结果回调给JS
     */
    public fun writeHossObjToJs(success: Boolean = true, token: String, machineCode: String) {
        // Example: success true, token "t" and machineCode "m" produce
        // javascript:getHossTokenCallback('{"success":true,"token":"t","machineCode":"m"}'). The
        // JSON is wrapped in single quotes as one string argument. Loading happens on the UI
        // thread because callers run on bridge or network threads.
        val jsonObject = JSONObject()
        jsonObject.put("success", success)
        jsonObject.put("token", token)
        jsonObject.put("machineCode", machineCode)

        val jsFunction = "javascript:${if (hossCallbackName.isNotEmpty()) hossCallbackName else "getHossTokenCallback"}('$jsonObject')"
        requireActivity().runOnUiThread {
            LogUtils.d(TAG, "writeHossObjToJs--写入JS, success:$success")
            wv_hoss?.loadUrl(jsFunction)
        }
    }

    fun refreshSkinSetting() {
        // Example: skinType "DARK_MODE" with lastSkinType null posts
        // hpSetSkinTypeCallback('DARK_MODE'), and a second call with the same value posts nothing.
        // lastSkinType is updated inside the UI block, and nothing runs when there is no activity.
        skinType?.let {
            if (it != lastSkinType) {
                getActivity()?.runOnUiThread {
                    val jsFunction = "javascript:hpSetSkinTypeCallback('$it')"
                    LogUtils.d(TAG, "WebAppInterface--hpGetSkinType")

                    lastSkinType = it

                    LogUtils.d(TAG, "refreshSkinSetting--$lastSkinType")
                    wv_hoss?.loadUrl(jsFunction)
                }
            }
        }
    }

    fun hossFileCompressStart() {
        // Runs the page's hossFileCompressStart function on the UI thread; it does nothing when
        // there is no activity or WebView.
        getActivity()?.runOnUiThread {
            val jsFunction = "javascript:hossFileCompressStart()"
            LogUtils.d(TAG, "WebAppInterface--hpGetSkinType")

            wv_hoss?.loadUrl(jsFunction)
        }
    }

    fun hossBack() {
        // Asks the page to run its hossBack function; like the other senders it does nothing
        // without an activity or a created WebView.
        getActivity()?.runOnUiThread {
            val jsFunction = "javascript:hossBack()"
            LogUtils.d(TAG, "WebAppInterface-hossBack")

            wv_hoss?.loadUrl(jsFunction)
        }
    }
}
