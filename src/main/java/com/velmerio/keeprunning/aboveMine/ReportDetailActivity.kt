/*
 * Runs a screen where the user writes a short report or feedback text (capped at MAX_LENGTH
 * characters, at least five after trimming), attaches images from the camera or gallery, and
 * submits it. initView reads the targetType extra and sets the title, prompt and any extras it
 * needs; an unknown type just keeps the defaults. onSubmit shows a loading dialog and, when images
 * exist, first uploads them through uploadCircleImgFile, which stores the returned server paths in
 * allSrcImagesPath. It then continues into fromTypeSelectSubmitPort, which sends sport-record
 * reports to uploadSportReport and every other type to saveReport. imgFileList, bitmapList and the
 * adapter's own bitmap list grow and shrink together by index, and cameraPath survives activity
 * recreation through the saved instance state.
 */
package com.velmerio.keeprunning.aboveMine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.Selection
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.requestModule.FileRequest
import com.velmerio.keeprunning.requestModule.JsonRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.submitSportReport
import com.velmerio.keeprunning.utils.toastMessage
import com.velmerio.keeprunning.view.BaseBottomDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import io.realm.Realm

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Hosts the report form on top of BaseTitleActivity, overriding its setContView, initView,
 * onSubmit and click hooks.
 */
class ReportDetailActivity : BaseTitleActivity() {

    /**
     * Each view is looked up on first access, so none of these may be touched before the layout
     * returned by setContView is attached.
     */
    private val cl_root by lazy { findViewById<View>(R.id.cl_root) }
    private val et_report_detail by lazy { findViewById<EditText>(R.id.et_report_detail) }
    private val rv_report_detail_add by lazy { findViewById<RecyclerView>(R.id.rv_report_detail_add) }
    private val tv_report_bottom_tips by lazy { findViewById<TextView>(R.id.tv_report_bottom_tips) }
    private val tv_report_detail_title by lazy { findViewById<TextView>(R.id.tv_report_detail_title) }

    /**
     * Upper bound on the description length; mTextWatcher cuts longer text down to it and the
     * bottom tip shows how much is left.
     */
    private val MAX_LENGTH = 50
    private var isClickTakePic = false

    //上一个界面穿过来的类型，可以区分运动记录异常还是意见反馈
    private val targetType: String? by lazy { intent.getStringExtra("targetType")  }
    /**
     * Falls back to an empty string when the extra is missing; used for the nickname lookup and
     * sent as targetId by saveReport.
     */
    private val targetId by lazy { intent.getStringExtra("targetId") ?: "" }
    private val TAG = javaClass.name

    /**
     * The activity itself; inside RunCircleEditAdapter this name is shadowed by the adapter's own
     * mContext field.
     */
    private  val mContext = this
    private lateinit var sendDialog: AlertDialog
    /**
     * Files to upload, index-aligned with bitmapList: entry i here is the file whose preview is
     * bitmapList[i], and both are appended and removed together.
     */
    private val imgFileList = ArrayList<File>()
    private val bitmapList = ArrayList<Bitmap>()
    private lateinit var mAdapter: RunCircleEditAdapter
    /**
     * Path the camera app writes the photo to; it is kept in the saved state because the activity
     * can be recreated while the camera is in front.
     */
    private var cameraPath: String? = null
    /**
     * Numbers the camera file names, e.g. camera1.jpg then camera2.jpg, so a new capture does not
     * overwrite an attached photo; gallery picks also advance it.
     */
    private var cameraCount = 1
    /**
     * Read from the intent only for User and ChatGroup targets; otherwise it stays null and
     * saveReport sends its toString() value.
     */
    private var reasonType: Int? = null
    /**
     * Reason codes matched against reasonType in initView; a missing reasonType extra defaults to
     * 0 and so gets the CHEAT label, and any value above FAKE falls to the else label.
     */
    private var CHEAT = 0
    private val BREAK_LAW = 1
    private val ADVERTISEMENT = 2
    private val FAKE = 3
    private val OTHER = 4

    //运动记录异常相关字段
    private var reportSportRunId: String? = null
    /**
     * Assigned only in the SportLog branch of initView when both runId and runStartTime extras are
     * present; uploadSportReport parses it as a timestamp.
     */
    private lateinit var reportSportStartTime: String

    /**
     * Server paths returned by the image upload; onSubmit resets both to empty strings so a
     * submission without new images sends an empty image path.
     */
    private var allSrcImagesPath:String?=null
    private var allSmallImagesPath:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the pending camera file path so onActivityResult can still find the photo after
        // recreation.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("cameraPath", cameraPath)
    }

    /**
     * Inflated without a parent; the base class decides where this view is attached.
     */
    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_report_detail, null)
    }

    override fun initView() {
        super.initView()
        // The when yields Unit, so let always returns a non-null value and the elvis branch runs
        // only when targetType itself is null.
        targetType?.let {when(it){
            "User","ChatGroup"->{
                setTitle("举报原因")
                reasonType = intent.getIntExtra("reasonType",0)
                // The nickname is escaped because it is spliced into HTML below; a name containing
                // angle brackets is then shown as text rather than parsed as markup.
                val nickName = Html.escapeHtml(getReportNickname(it,targetId))
                val content = when(reasonType){
                    CHEAT->{"赛事或活动作弊"}
                    BREAK_LAW->{"发布违法消息"}
                    ADVERTISEMENT->{"发布广告消息"}
                    FAKE->{"发布欺诈消息"}
                    else->"其他"
                }
                // Builds the prompt as HTML so the nickname and the reason label get their own
                // font colours.
                tv_report_detail_title.text = Html.fromHtml("举报<font color='#e0001f'>$nickName</font><font color='#3a8aff'>$content</font>的原因:")
            }
            "SportLog"->{
                // Both runId and runStartTime must be present; a missing one shows an error and
                // calls finish(), which does not return, so the title and hint lines below still
                // run.
                intent.getStringExtra("runId")?.let { runId ->
                    reportSportRunId = runId
                    intent.getStringExtra("runStartTime")?.let { runStartTime ->
                        reportSportStartTime = runStartTime
                    } ?: run {
                        toastMessage("数据异常，请稍后重试", this)
                        LogUtils.v("未获取到runStartTime")
                        finish()
                    }
                } ?: run {
                    toastMessage("数据异常，请稍后重试", this)
                    LogUtils.v("未获取到runId")
                    finish()
                }
                setTitle("反馈运动记录异常")
                tv_report_detail_title.text = "具体描述:"
                et_report_detail.hint = "请描述关于本次运动记录异常的经过，帮助我们更好更快的解决问题:)"
            }
            "App"->{
                setTitle("意见反馈")
                tv_report_detail_title.text = "您的详细意见:"
                et_report_detail.hint = "请输入您的详细意见"
            }
            else -> {
            }
        }}?:run {
            toastMessage("数据异常", this)
            LogUtils.v("未获取到reportType")
            finish()
        }

        // Enables the back and submit buttons of the base title bar; tapping submit reaches
        // onSubmit.
        isShowBack(true)
        isShowSubmit(true)

        // Three columns, matching the three-image limit used by the add tile and the gallery
        // picker.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        mAdapter = RunCircleEditAdapter(this)
        rv_report_detail_add.layoutManager = staggeredGridLayoutManager
        rv_report_detail_add.adapter = mAdapter
        et_report_detail.addTextChangedListener(mTextWatcher)
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onSubmit() {
        super.onSubmit()

        val etContent = et_report_detail.text.toString()

        // Length is checked after trimming, e.g. "  abc  " counts as 3 characters and is rejected
        // with a toast before any network work starts.
        if(etContent.trim().length<5){
            Utils.toastMessage(mContext, "详情内容至少五个字以上哦:)")
            return
        }
        // Cleared on every submit so paths from an earlier attempt are only reused if the upload
        // below sets them again.
        allSrcImagesPath = ""
        allSmallImagesPath = ""

        // These base parameters become the plain string fields of the multipart image upload.
        val baseParams = Utils.getBaseParams()
        LogUtils.d(TAG,"onSubmit--imgFileList.size():${imgFileList.size}")
        // The loading dialog opened here is closed by whichever response or error handler ends the
        // chain.
        LoadingDialogUtils.showLoadingDialog(this)
        // With images, submission continues only from the upload's success handler; without images
        // it goes straight to the type-specific request.
        if (imgFileList.size > 0) {
            uploadCircleImgFile(imgFileList, baseParams)
        } else {
            fromTypeSelectSubmitPort()
        }
    }

    /**
     * Opens the default Realm, looks up the cached user or group by id and copies the match out
     * with copyFromRealm before the Realm is closed, so the nickname is read from a detached
     * object; a missing record or other type gives the fixed fallback word.
     */
    private fun getReportNickname(targetType: String,targetId: String): String{
        val realm = Realm.getDefaultInstance()
        val nickName = if(targetType == "User"){
            realm.where(UserBasicInfo::class.java).equalTo("userId",targetId).findFirst()?.let {realm.copyFromRealm(it).nickName }?:"其"
        }else if(targetType=="ChatGroup"){
            realm.where(GroupBasicInfo::class.java).equalTo("groupId",targetId).findFirst()?.let { realm.copyFromRealm(it).nickName }?:"其"
        }else{
            "其"
        }
        realm.close()
        return nickName
    }

    /**
     * Only SportLog goes to a different endpoint; User, ChatGroup, App and any other value all end
     * in saveReport.
     */
    fun fromTypeSelectSubmitPort() {
        when (targetType) {
            "ChatGroup","User"->{
                saveReport()
            }
            "SportLog"->{
                uploadSportReport()
            }
            "App"->{
                //意见反馈
                saveReport()
            }
            else->{
                saveReport()
            }
        }

    }

    /**
     * Blocks a second sport report while one is in flight; it is reset only inside the result
     * callback.
     */
    internal var sportReportSubmitting = false

    //运动记录异常上传逻辑
    fun uploadSportReport(){
        if (sportReportSubmitting) return
        // The start time must parse as a Long greater than zero, so "0", "-5" or "abc" all stop
        // here with the loading dialog closed.
        val startTime = reportSportStartTime.toLongOrNull().takeIf { it != null && it > 0L } ?: run {
            LoadingDialogUtils.closeLoadingDialog()
            toastMessage("数据异常，请稍后重试", this)
            return
        }
        // A null or blank runId also aborts; each abort closes the loading dialog opened in
        // onSubmit.
        val runId = reportSportRunId ?: run {
            LoadingDialogUtils.closeLoadingDialog()
            toastMessage("数据异常，请稍后重试", this)
            return
        }

        if (runId.isBlank()) {
            LoadingDialogUtils.closeLoadingDialog()
            toastMessage("数据异常，请稍后重试", this)
            return
        }
        sportReportSubmitting = true
        LoadingDialogUtils.showLoadingDialog(this)
        // Copies the base parameters into a new HashMap so adding the report fields does not
        // change the map returned by Utils.getBaseParams.
        val params = HashMap(Utils.getBaseParams()).apply {
            put("reasonContent", et_report_detail.text.toString().trim())
            put("reasonImgs", allSrcImagesPath ?: "")
            put("runId", runId)
        }
        // The callback holds only a weak reference, so a pending request does not keep a closed
        // screen alive, and it touches no UI once the activity is finishing or destroyed.
        val weakSelf = WeakReference(this)
        // On success the screen closes; on failure the submitting flag is cleared so the user can
        // tap submit again.
        submitSportReport(startTime, params) { ok ->
            val activity = weakSelf.get() ?: return@submitSportReport
            if (activity.isFinishing || activity.isDestroyed) return@submitSportReport
            activity.sportReportSubmitting = false
            LoadingDialogUtils.closeLoadingDialog()
            if (ok) {
                toastMessage("上传成功！我们尽快解决您的反馈:)", activity)
                activity.finish()
            } else {
                toastMessage("上传失败，日志已保留，请稍后重试", activity)
            }
        }
    }

    //意见反馈（也属于上传反馈内容）上传逻辑
    fun saveReport() {


        // Opens the loading dialog for the report request; the success, error and JSONException
        // paths each close it.
        LoadingDialogUtils.showLoadingDialog(mContext)
        try {
            // reasonType goes out as a string, so a null reasonType is sent as the text null;
            // reasonImgs carries the uploaded source image paths or an empty string.
            val params = Utils.getBaseJsonObj()
            params.put("reasonContent",et_report_detail.text.toString().trim())
            params.put("reasonImgs", allSrcImagesPath)
            params.put("reasonType",reasonType.toString())
            params.put("targetType",targetType)
            params.put("targetId", targetId)
            LogUtils.d(TAG,"saveReport--params:$params")
            // POSTs the JSON body to the report endpoint; the first lambda handles responses, the
            // second network errors.
            JsonRequest(Request.Method.POST, ServerUrl.BASE_URL + "/report/save",params,
                {
                    LogUtils.d(TAG,"reportRunCircleDetail--response:"+it)
                    LoadingDialogUtils.closeLoadingDialog()
                    // A response that is not successful only closes the loading dialog; a
                    // successful one is further checked for a JSON success flag.
                    if(it.isSuccessful){
                        // runCatching turns an unparsable body into false, so malformed JSON shows
                        // the failure toast instead of throwing.
                        if(runCatching { JSONObject(it.responseBody).optBoolean("success") }.getOrDefault(false)){
                            val inflater = LayoutInflater.from(mContext)
                            val view = inflater.inflate(R.layout.layout_dialog_normal,null)
                            val builder = AlertDialog.Builder(mContext,R.style.MyDialog)
                            // The dialog cannot be cancelled, so the only way out is the close
                            // button, which also finishes the activity.
                            builder.setCancelable(false)
                            builder.setView(view)
                            val tvDialogOk = view.findViewById<TextView>(R.id.tv_dialog_normal_confirm)
                            val tvDialogQuit = view.findViewById<TextView>(R.id.tv_dialog_normal_cancel)
                            view.findViewById<TextView>(R.id.tv_dialog_normal_title).text = "感谢您的反馈，${resources.getString(R.string.app_name)}会在审核后进行处理"
                            // The confirm button is hidden and the cancel button is relabelled,
                            // leaving a single close action.
                            tvDialogOk.visibility = View.GONE
                            tvDialogQuit.text = "关闭"
                            tvDialogQuit.setOnClickListener {
                                sendDialog.dismiss()
                                finish()
                            }
                            //点击其他地方不消失
                            sendDialog = builder.create()
                            sendDialog.show()
                            //获取窗口对象及参数对象
                            val displayWidth = Utils.getDisplayWidth(mContext)
                            sendDialog.window?.setGravity(Gravity.CENTER)
                            // Width is two thirds of the display, e.g. 1080 px wide gives 720 px;
                            // height wraps the content.
                            sendDialog.window?.setLayout(displayWidth * 2 / 3, ViewGroup
                                    .LayoutParams.WRAP_CONTENT)
                        }else{
                            Utils.toastMessage(mContext,"反馈失败，请稍后重试！")
                        }
                    }
                },
                {
                    LogUtils.d(TAG,"queryRemoveComment--onErrorResponse:" + it.message)
                    Utils.toastMessage(mContext,"反馈失败，请稍后重试！")
                    LoadingDialogUtils.closeLoadingDialog()
                }
            )
        } catch (e: JSONException) {
            Utils.toastMessage(mContext,"反馈失败，请稍后重试！")
            LoadingDialogUtils.closeLoadingDialog()
        }
    }




    /**
     * Sends the files as a multipart list under imageFiles with the base parameters as string
     * fields, then reads srcImagesPath and smallImagesPath from the value object of a successful
     * response.
     */
    private fun uploadCircleImgFile(
        upLoadImgList: List<File>,
        stringParams: Map<String, String>
    ) {
        val fileParams = HashMap<String, List<File>>()
        fileParams["imageFiles"] = upLoadImgList
        FileRequest(Request.Method.POST, "${ServerUrl.BASE_URL}/circle/upload/imageFile", stringParams, fileParams,
            {
                LogUtils.d(TAG,"uploadCircleImgFile--response:" + it)
                try {
                    val jsonObject = JSONObject(it.responseBody)
                    val success = NullableJSONObjectUtils.getBoolean(jsonObject, "success")
                    // On success the loading dialog stays open because the next request closes it;
                    // on failure it is closed here with a network toast.
                    if (success) {
                        val value = jsonObject.optJSONObject("value")
                        val srcImagesPath:String = value.optString("srcImagesPath")
                        val smallImagesPath:String = value.optString("smallImagesPath")
                        // An empty path leaves the empty string set in onSubmit in place.
                        if(srcImagesPath.length>0){
                            allSrcImagesPath = srcImagesPath
                        }
                        if(smallImagesPath.length>0){
                            allSmallImagesPath = smallImagesPath
                        }

                        // Continues the submission chain only after the image paths are stored, so
                        // the report request can include them.
                        fromTypeSelectSubmitPort()
                        LogUtils.d(TAG,"allSrcImagesPath:$allSrcImagesPath--allSmallImagesPath:$allSmallImagesPath")
                    } else {
                        LoadingDialogUtils.closeLoadingDialog()
                        Utils.toastMessage(this, "当前网络不给力，请稍后再试")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LoadingDialogUtils.closeLoadingDialog()
                    Utils.toastMessage(this, "当前网络不给力，请稍后再试")
                }
            },
            { error ->
                LogUtils.d(TAG, "uploadCircleImgFile--error:" + error.message)
                LoadingDialogUtils.closeLoadingDialog()
                Utils.toastMessage(this, "当前网络不给力，请稍后再试")
            })
    }

    private fun hasSdcard(): Boolean {
        // True only when external storage reports the mounted state.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Offers camera or gallery; the camera option first checks storage and then the camera
     * permission.
     */
    private fun showChoosePhoteDialog() {
        isClickTakePic = false
        BaseBottomDialog.Builder(this)
            .setTitle("请选择图片来源",0xFF666666.toInt())
            .addOption("拍照上传", 0xFF3A8AFF.toInt()) {
                isClickTakePic = true
                if (!hasSdcard()) {
                    Utils.toastMessage(this, "未找到存储卡，无法存储照片！")
                } else {
                    //系统拍照
                    checkAppPermissions()
                }
            }
            .addOption("本地图库", 0xFF3A8AFF.toInt()) {
                showStoragePermissionExplanationDialog()
            }
            .setCanceledOnTouchOutside(true)
            .create()
            .show()
    }

    /**
     * Explains the storage permission before asking for it; if it is already granted the gallery
     * opens at once, otherwise request code 101 is handled in onRequestPermissionsResult.
     */
    private fun showStoragePermissionExplanationDialog() {
        val builder = AlertDialog.Builder(this)
            .setTitle("媒体和文件权限说明")
            .setMessage("意见反馈功能需要使用您的媒体和文件权限。我们只会在您选择上传图片时访问您的媒体文件，用于读取和上传图片文件。")
            .setPositiveButton("允许") { _, _ ->
                // 用户点击了允许按钮
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    // 已获得授权，立即打开相册
                    openGallery()
                } else {
                    // 未获得授权，发起授权请求
                    ActivityCompat.requestPermissions(
                        this,  // Activity的引用
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),  // 权限数组
                        101  // 请求码
                    )
                }
            }
            .setNegativeButton("取消") { _, _ ->
                // 用户点击了取消按钮，提示需要授权
                Utils.toastMessage(this, "上传图片需要授权文件权限:)")
            }
            .setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Lets the user pick only the remaining slots: with one image attached, maxSelectNum is 3 - 1
     * = 2; the picked paths come back to onActivityResult under code 188.
     */
    private fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style)
            .maxSelectNum(3 - bitmapList.size)
            .minSelectNum(1)
            .selectionMode(PictureConfig.MULTIPLE)
            .isCamera(false)
            .forResult(188)
    }

    /**
     * Opens the camera when permission is held; otherwise shows a bottom sheet whose confirm
     * button requests CAMERA with code 100.
     */
    private fun checkAppPermissions() {
        val hasCameraPermission = ActivityCompat.checkSelfPermission(this,
            Manifest.permission.CAMERA)

        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            // 拥有权限，执行操作
            openCamera()
        } else {
            // 没有权限，向用户请求权限
            val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
            dialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions)
            dialog.show()
            dialog.delegate.findViewById<TextView>(R.id.tv_request_permissions_title)?.apply {
                text = "开启相机权限"
            }
            dialog.delegate.findViewById<TextView>(R.id.tv_request_permissions_detail)?.apply {
                text = "拍照功能，需授权设备[相机权限]"
            }
            dialog.delegate.findViewById<TextView>(R.id.tv_permissions_not_set)?.apply {
                text = "暂不授权"
                setOnClickListener {
                    dialog.dismiss()
                }
            }
            dialog.delegate.findViewById<TextView>(R.id.tv_permissions_set)?.apply {
                setOnClickListener {
                    dialog.dismiss()
                    ActivityCompat.requestPermissions(this@ReportDetailActivity,
                        arrayOf(Manifest.permission.CAMERA),
                        100) // REQUEST_CODE是你定义的请求码
                }
            }

        }
    }

    //打开系统相机拍照
    private fun openCamera() {
        // Points the capture intent at a file in the app's external pictures directory; when that
        // directory is unavailable nothing is launched.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //设置拍照后图片保存点路径
        val externalFilesDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (externalFilesDir != null) {
            cameraPath = externalFilesDir.absolutePath + "/camera" + cameraCount + ".jpg"
            LogUtils.d(TAG, "grantResult--cameraPath:$cameraPath")
            val file = File(cameraPath)
            //以FileProvider的形式共享文件给第三方应用
            val uri: Uri = FileProvider.getUriForFile(this, mContext.packageName + ".fileprovider", file)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Code 101 here is an activity result and arrives in onActivityResult, separate from
            // the permission request that also uses 101.
            startActivityForResult(intent, 101)
        }
    }

    //同意用户给app授权
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        // Rechecks each permission's current state instead of reading grantResults, stops at the
        // first denied one, and sends the user to the app's settings page when no rationale may be
        // shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtils.d(TAG,"onRequestPermissionsResult--requestCode:${requestCode}--permissions:${permissions.contentToString()}--grantResults:${grantResults.contentToString()}")
        //判断某于某一权限是否被拒绝
        var state = PackageManager.PERMISSION_DENIED
        for (currentPermission in permissions) {
            state = ActivityCompat.checkSelfPermission(this,currentPermission)
            LogUtils.d(TAG,"onRequestPermissionsResult--currentPermission:${currentPermission}--state:${state}")
            if (state != PackageManager.PERMISSION_DENIED) {
                continue
            }
            val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,currentPermission)
            LogUtils.d(TAG,"onRequestPermissionsResult--shouldShowRequestPermissionRationale:${shouldShowRequestPermissionRationale}")
            if(!shouldShowRequestPermissionRationale){
                // 用户拒绝并选择了不再询问，跳转到应用设置页
                val uri = Uri.parse("package:${packageName}")
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                // Starts the settings screen only if some activity can handle the intent, so a
                // device without it does not throw ActivityNotFoundException.
                if(packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
                    startActivity(intent)
                }
            }
            break
        }

        // Code 100 is the camera request from the bottom sheet and 101 the storage request from
        // the explanation dialog.
        when (requestCode) {
            100 -> {
                if (state == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                }
            }
            101 ->{
                if (state == PackageManager.PERMISSION_GRANTED) {
                    openGallery()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, leaving the attached images unchanged.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                //相机
                101 -> {
                    if (!hasSdcard()) {
                        Utils.toastMessage(this, "未找到存储卡，无法存储照片！")
                        return
                    }

                    // Uses cameraPath, which may have been restored in onCreate, and only attaches
                    // the photo if the camera actually wrote the file.
                    val photoFile = File(cameraPath)
                    if (photoFile.exists()) {
                        //上传服务器
                        imgFileList.add(photoFile)
                        // Decodes a preview scaled against the display width and height rather
                        // than the full-size photo.
                        val fitSizeBitmap = BitmapUtils.myDecodeFile(
                            cameraPath,
                            Utils.getDisplayWidth(mContext),
                            Utils.getDisplayHeight(mContext)
                        )
                        // Inserted into the adapter at bitmapList.size before the append, so the
                        // adapter index matches the new index in both lists.
                        mAdapter.add(fitSizeBitmap, bitmapList.size)
                        bitmapList.add(fitSizeBitmap)
                        cameraCount++
                    }
                }
                188 -> {
                    // 图片选择结果回调
                    val images = PictureSelector.obtainMultipleResult(data)
                    for (media in images) {
                        val path = media.realPath
                        val photoFile = File(path)
                        if (photoFile.exists()) {
                            //上传服务器
                            imgFileList.add(photoFile)
                            val fitSizeBitmap = BitmapUtils.myDecodeFile(
                                path,
                                Utils.getDisplayWidth(mContext),
                                Utils.getDisplayHeight(mContext)
                            )
                            mAdapter.add(fitSizeBitmap, bitmapList.size)
                            bitmapList.add(fitSizeBitmap)
                            cameraCount++
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Truncates input longer than MAX_LENGTH; for a paste that makes the text 60 characters,
     * setText keeps the first 50, which re-enters this watcher once with length 50 and changes
     * nothing more.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            val editable = et_report_detail.text
            //如果小于等于最大字数，不改变，如果文本超出规定字数，那么截取
            val len = editable.length
            if (len > MAX_LENGTH) {
                var selEndIndex = Selection.getSelectionEnd(editable)
                val str = editable.toString()
                val newStr = str.substring(0, MAX_LENGTH)
                et_report_detail.setText(newStr)
                val newEditable = et_report_detail.text
                // When the cursor was past the kept text it moves to the end and the limit toast
                // appears; otherwise it stays where it was.
                if (selEndIndex > newEditable.length) { //如果剩下的字数，不够，则直接获取当前长度
                    selEndIndex = newEditable.length
                    Utils.toastMessage(mContext, "最多只能输入${MAX_LENGTH}个字哦")
                }
                Selection.setSelection(newEditable, selEndIndex)
            }
        }

        // Updates the remaining-character tip only for non-negative counts; text over the limit is
        // cut by onTextChanged.
        override fun afterTextChanged(s: Editable) {
            val len = s.length
            val surplusLen = MAX_LENGTH - len
            if (surplusLen >= 0) {
                tv_report_bottom_tips.text = "还可以输入${surplusLen}字"
            }
        }
    }

    override fun processClick(v: View) {}

    /**
     * Shows the attached bitmaps from its own list followed by one add tile, and wires tile taps
     * to the photo source dialog, image taps to a full-screen viewer and delete buttons to removal
     * from all three lists.
     */
    inner class RunCircleEditAdapter(context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val PHONO_TYPE = 123
        private val ADD_TYPE = 456
        private val mContext: Context = context
        private val mAdapterData = ArrayList<Bitmap>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            // The add tile and photo items use separate layouts and holders, chosen by
            // getItemViewType.
            val viewHolder: RecyclerView.ViewHolder = if (viewType == ADD_TYPE) {
                val addView = LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_photo_add, parent, false)
                AddImgViewHolder(addView)
            } else {
                val photoView =
                    LayoutInflater.from(mContext).inflate(R.layout.item_run_circle_photo, parent, false)
                SelectedImgViewHolder(photoView)
            }
            return viewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            LogUtils.d(TAG,"onBindViewHolder--position:$position")

            when (holder) {
                is AddImgViewHolder -> {
                    // 最多三张图片，满了隐藏添加按钮
                    if (position >= 3) holder.itemView.visibility = View.GONE else holder.itemView.visibility = View.VISIBLE
                    holder.itemView.setOnClickListener {
                        showChoosePhoteDialog()
                    }
                }
                is SelectedImgViewHolder -> {
                    // Click listeners capture the position at bind time; notifyDataSetChanged
                    // after each add or remove rebinds every item, so the captured positions are
                    // refreshed.
                    val bitMapItem = mAdapterData.get(position)
                    holder.iv_item_header.setImageBitmap(bitMapItem)
                    holder.itemView.setOnClickListener {
                        showImageDetail(position)
                    }
                    holder.iv_delete.setOnClickListener {
                        // Removes the same index from the file list, the preview list and the
                        // adapter list to keep them aligned.
                        imgFileList.removeAt(position)
                        bitmapList.removeAt(position)
                        remove(position)
                    }
                }
                else -> {
                }
            }
        }

        /**
         * Builds one page per bitmap in bitmapList, opens a full-screen popup pager at the tapped
         * index, and dismisses it when an image is tapped.
         */
        private fun showImageDetail(imgPosition: Int) {
            val view = View.inflate(this@ReportDetailActivity, R.layout.popup_albums_image_detail, null)
            val vp_albums = view.findViewById<ViewPager>(R.id.vp_albums)
            val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true)

            val list = ArrayList<View>()
            for (i in 0 until bitmapList.size) {
                val viewPopup = LayoutInflater.from(mContext).inflate(R.layout.popup_circle_edit_image_detail, null,
                    false) as RelativeLayout
                val iv_circle_edit_image_detail =
                    viewPopup.findViewById<ImageView>(R.id.iv_circle_edit_image_detail)
                iv_circle_edit_image_detail.setImageBitmap(bitmapList.get(i))
                list.add(viewPopup)
                iv_circle_edit_image_detail.setOnClickListener(View.OnClickListener {
                    if (window.isShowing) {
                        window.dismiss()
                    }
                    return@OnClickListener
                })
            }
            vp_albums.adapter = MyViewPagerAdapter(list)
            vp_albums.currentItem = imgPosition

            window.setBackgroundDrawable(ColorDrawable(0xFF222222.toInt()))
            window.setClippingEnabled(false)
            window.isOutsideTouchable = true // 设置非PopupWindow区域可触摸
            window.isFocusable = true
            //添加弹出、弹入的动画
            window.animationStyle = R.style.popwin_anim_style
            window.showAtLocation(cl_root, Gravity.CENTER, 0, 0)

        }

        override fun getItemCount(): Int {
            // One extra item for the add tile after the photos.
            return mAdapterData.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // Only the last position, equal to the photo count, is the add tile; every earlier
            // position is a photo.
            return if (position == mAdapterData.size) ADD_TYPE else PHONO_TYPE
        }

        protected fun remove(position: Int) {
            mAdapterData.removeAt(position)
            notifyDataSetChanged()
        }

        private fun removeAll() {
            mAdapterData.clear()
            notifyDataSetChanged()
        }

        fun add(bitmap: Bitmap, position: Int) {
            // Every add refreshes the whole list, which also moves the add tile and rebinds its
            // visibility.
            mAdapterData.add(position, bitmap)
            notifyDataSetChanged()
        }

        private fun addAll(bitmapList: List<Bitmap>) {
            mAdapterData.addAll(mAdapterData.size, bitmapList)
            notifyItemRangeInserted(mAdapterData.size, bitmapList.size)
        }

        private inner class SelectedImgViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var iv_item_header: ImageView = itemView.findViewById(R.id.iv_item_header)
            var iv_delete: ImageView = itemView.findViewById(R.id.iv_delete)
        }

        private inner class AddImgViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var iv_item_header_add: ImageView = itemView.findViewById(R.id.iv_item_header_add)
        }
    }

    /**
     * Pages over a fixed list of pre-built views; each view is also the key object, so
     * isViewFromObject compares by identity.
     */
    private class MyViewPagerAdapter(alb: List<View>) : PagerAdapter() {
        private val mAlbumsList: List<View>
        override fun getCount(): Int {
            return mAlbumsList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Adds the pre-built view for the page and returns that same view as its key.
            container.addView(mAlbumsList[position])
            return mAlbumsList[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(mAlbumsList[position])
        }

        init {
            mAlbumsList = alb
        }
    }

}
