/*
 * Builds shareable image cards in a ViewPager2, then saves the current card to the gallery or
 * hands it to a share helper. initData reads the intent extras and fills a missing text or image
 * URL from the first stored TodayXhsBean. It sets itemNum to 2 or 4, which decides how many pages
 * the adapter shows and which controls are visible. For a download or share, pages 0, 1 and 3 are
 * drawn from their views through getRootView. The map page 2 instead gets a "Save" or "Share"
 * payload, and its holder takes a map snapshot. Photos that are picked or taken come back through
 * onActivityResult and reach the current card as a Bitmap payload.
 */
package com.velmerio.keeprunning.aboveMine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.TodayXhsBean
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.framework.BaseTitleActivity
import com.velmerio.keeprunning.runModel.Position
import com.velmerio.keeprunning.runModel.Segment
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.CurrentBeanUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.PathUtils
import com.velmerio.keeprunning.utils.ScreenShotHelper
import com.velmerio.keeprunning.utils.ShareSDKUtils
import com.velmerio.keeprunning.utils.SkinUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.view.BaseBottomDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.shehuan.niv.NiceImageView
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import io.realm.Realm
import java.io.File
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import skin.support.design.widget.SkinMaterialTabLayout

/**
 * The four page constants below serve both as adapter view types and as page indexes:
 * getItemViewType maps position 0..3 to them, and the activity compares them directly with
 * ViewPager2.currentItem.
 */
class ShareBeautyImageActivity : BaseTitleActivity() {
    /**
     * Log tag passed to every LogUtils call in this class; it is a fixed string literal, not
     * computed from the class.
     */
    var TAG = "javaClass"
    /**
     * 小灰说默认卡片
     * */
    private val XIAOHUISHUO_DEFAULT = 0
    /**
     * 小灰说+用户资料卡
     * */
    private val XIAOHUISHUO_TYPE = 1

    /**
     * 运动轨迹+用户资料卡
     * */
    private val PAOBU_TYPE = 2

    /**
     * 运动数据
     * */
    private val BEAUTY_GUIJI_TYPE = 3

    /**
     * Single target file for both photo sources: the camera writes to it through a FileProvider
     * URI, and the gallery branch of onActivityResult copies the picked image into it, so each new
     * photo replaces the previous one.
     */
    private val xiaoHuiShuoPath = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/shareXiaoHuiShuoUpdateBg.jpg"

    /**
     * Created in initData; downloadImage, shareImage and onActivityResult all call
     * notifyItemChanged on it, so none of them may run before initData.
     */
    private lateinit var mAdapter: MyBeautyImageViewPagerAdapter

    /**
     * Only "XiaoHuiShuo" (also the default when the extra is absent) and "ShareRun" are handled;
     * any other value skips both setup branches in initData, leaving itemNum at 2 and the layout's
     * own visibilities.
     */
    private var type: String? = null

    /**
     * Set by openCamera to the content URI given to the camera; the camera result branch of
     * onActivityResult decodes the photo only when this is non-null.
     */
    private var photo_uri: Uri? = null

    /**
     * Card text, resolved in order: intent extra, then the stored TodayXhsBean text, then a string
     * resource, so it is non-null once initData finishes.
     */
    private var detail: String? = null

    /**
     * Keeps the saved state passed to initMapView.
     */
    private var bundle: Bundle? = null

    /**
     * Background image URL for the cards; when it stays null, every bind skips the Glide load and
     * leaves that image view as inflated.
     */
    private var xhsUrl: String? = null

    /**
     * Returned by getItemCount: 2 shows only positions 0 and 1, while 4 adds the map track page
     * and the run data page.
     */
    private var itemNum: Int = 2

    /**
     * Assigned in the ShareLocusViewHolder init, so it holds the most recently created map view;
     * it stays null until page 2 is created, and the lifecycle overrides skip it through the safe
     * call.
     */
    private var locusMapView: TextureMapView? = null

    /**
     * Assigned in initView and passed to the adapter in initData, so the adapter depends on
     * initView having run first.
     */
    private lateinit var context: Context
    override fun setContView(): View {
        return View.inflate(this, R.layout.activity_share_beauty_image, null)
    }

    /**
     * Sets the title and header buttons, and assigns context, which initData later uses to build
     * the adapter.
     */
    override fun initView() {
        super.initView()
        setTitle("短图分享")
        isShowBack(true)
        isShowAdd(false)
        context = this
    }

    /**
     * Only records the saved state; no map is created here, because the map view comes from the
     * page-2 holder.
     */
    override fun initMapView(savedInstanceState: Bundle?) {
        super.initMapView(savedInstanceState)
        bundle = savedInstanceState
    }

    /**
     * Resolves the card data, chooses the page count and visible controls by type, then wires the
     * adapter, tabs and page-change callback. Reading extras must come before the adapter is
     * created, because the binds read detail, xhsUrl and type.
     */
    override fun initData() {
        detail = intent.getStringExtra("detail")
        type = intent.getStringExtra("type")
        xhsUrl = intent.getStringExtra("xhsUrl")
        if (type == null) {
            type = "XiaoHuiShuo"
        }
        // Realm is opened only when either extra is missing. A found bean then overwrites both
        // fields, even one that came from the intent. An empty table leaves both fields as they
        // were.
        if (xhsUrl == null || detail == null) {
            val realm = Realm.getDefaultInstance()
            val todayXhsBean: TodayXhsBean? = realm.where(TodayXhsBean::class.java).findFirst()
            if (todayXhsBean != null) {
                xhsUrl = todayXhsBean.imgUrl
                detail = todayXhsBean.xhs
                LogUtils.d(TAG, "imgUrl:" + xhsUrl + "--detail:" + detail)
            }
            // Closed after the bean's strings were copied into fields; the bean itself is not used
            // after this point.
            realm.close()
        }
        if (detail == null) {
            detail = resources.getString(R.string.ads_human_more_good)
        }
        // XiaoHuiShuo mode hides the title header, the top download and share cards and the tabs,
        // and shows the bottom action row and page dots. ShareRun does the reverse and uses four
        // pages.
        if (type == "XiaoHuiShuo") {
            itemNum = 2
            isShowIncludeHead(false)
            findViewById<CardView>(R.id.cv_share_beauty_image_download).visibility = View.GONE
            findViewById<CardView>(R.id.cv_share_beauty_image_share).visibility = View.GONE
            findViewById<SkinMaterialTabLayout>(R.id.tl_share_beauty_image).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_share_beauty_image_xiaohuishuo_bottom).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_share_round_bottom_round).visibility = View.VISIBLE
        } else if (type == "ShareRun") {
            itemNum = 4
            isShowIncludeHead(true)
            findViewById<CardView>(R.id.cv_share_beauty_image_download).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cv_share_beauty_image_share).visibility = View.VISIBLE
            findViewById<SkinMaterialTabLayout>(R.id.tl_share_beauty_image).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_share_beauty_image_xiaohuishuo_bottom).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_share_round_bottom_round).visibility = View.GONE
        }
        // The adapter must be set before TabLayoutMediator.attach, which throws if the ViewPager2
        // has no adapter.
        mAdapter = MyBeautyImageViewPagerAdapter(context)
        findViewById<ViewPager2>(R.id.vp2_share_beauty_image).adapter = mAdapter
        // Tab titles follow the page constants; a position above 3 would get no title, but itemNum
        // never exceeds 4.
        TabLayoutMediator(findViewById<SkinMaterialTabLayout>(R.id.tl_share_beauty_image), findViewById<ViewPager2>(R.id.vp2_share_beauty_image), object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                if (position == XIAOHUISHUO_DEFAULT) {
                    tab.text = resources.getString(R.string.robot_notice)
                } else if (position == XIAOHUISHUO_TYPE) {
                    tab.text = resources.getString(R.string.robot_name) + "卡片"
                } else if (position == PAOBU_TYPE) {
                    tab.text = "运动轨迹"
                } else if (position == BEAUTY_GUIJI_TYPE) {
                    tab.text = "运动数据"
                }
            }
        }).attach()

        // Only XiaoHuiShuo mode reacts to page changes. Page 0 hides the add-photo button and
        // marks the first dot as selected; page 1 shows the button and marks the second dot.
        findViewById<ViewPager2>(R.id.vp2_share_beauty_image).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (type == "XiaoHuiShuo") {
                    if (position == XIAOHUISHUO_DEFAULT) {
                        findViewById<ImageView>(R.id.iv_sharexiaohuishuo_add).visibility = View.INVISIBLE
                        findViewById<ImageView>(R.id.iv_share_bottom_round_1).setImageDrawable(SkinUtils.getDrawable(this@ShareBeautyImageActivity, R.drawable.svg_round_select))
                        findViewById<ImageView>(R.id.iv_share_bottom_round_2).setImageDrawable(SkinUtils.getDrawable(this@ShareBeautyImageActivity, R.drawable.svg_round_unselect))
                    } else if (position == XIAOHUISHUO_TYPE) {
                        findViewById<ImageView>(R.id.iv_sharexiaohuishuo_add).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_share_bottom_round_1).setImageDrawable(SkinUtils.getDrawable(this@ShareBeautyImageActivity, R.drawable.svg_round_unselect))
                        findViewById<ImageView>(R.id.iv_share_bottom_round_2).setImageDrawable(SkinUtils.getDrawable(this@ShareBeautyImageActivity, R.drawable.svg_round_select))
                    }
                }
            }
        })
        // ShareRun opens on the map page (index 2, PAOBU_TYPE) without animation; XiaoHuiShuo
        // stays on page 0.
        if (type == "ShareRun") {
            findViewById<ViewPager2>(R.id.vp2_share_beauty_image).setCurrentItem(2, false)
        }
    }

    /**
     * These five views are the ones processClick switches on; the top cards and the bottom icons
     * lead to the same actions.
     */
    override fun initListener() {
        setOnClick(findViewById<CardView>(R.id.cv_share_beauty_image_download))
        setOnClick(findViewById<CardView>(R.id.cv_share_beauty_image_share))
        setOnClick(findViewById<ImageView>(R.id.iv_sharexiaohuishuo_add))
        setOnClick(findViewById<ImageView>(R.id.iv_sharexiaohuishuo_download))
        setOnClick(findViewById<ImageView>(R.id.iv_sharexiaohuishuo_share))
    }

    /**
     * Both download buttons go through the storage permission check first. Both share buttons call
     * shareImage with no permission check. The add button opens the photo source dialog.
     */
    override fun processClick(v: View?) {
        when (v?.id) {
            R.id.cv_share_beauty_image_download, R.id.iv_sharexiaohuishuo_download -> checkAppPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            R.id.cv_share_beauty_image_share, R.id.iv_sharexiaohuishuo_share -> shareImage()
            R.id.iv_sharexiaohuishuo_add -> showChoosePhotoDialog()
        }
    }

    /**
     * If the permission is already granted, the matching action runs at once. Otherwise a bottom
     * sheet explains the need, and the system request is made only after the user taps confirm.
     * Request code 100 is used for storage and 200 for camera, and onRequestPermissionsResult maps
     * these codes back to the action. A permission other than these two does nothing in either
     * branch.
     */
    private fun checkAppPermissions(permission: String) {
        if (ActivityCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED) {
            when (permission) {
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    downloadImage()
                }
                Manifest.permission.CAMERA -> {
                    openCamera()
                }
            }
        } else {
            // The sheet is shown before its texts are filled; each lookup uses a safe call, so a
            // view missing from the layout is skipped instead of crashing.
            val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
            dialog.setContentView(R.layout.bottom_sheet_dialog_request_permissions)
            dialog.show()
            val title = dialog.delegate.findViewById<TextView>(R.id.tv_request_permissions_title)
            title?.apply {
                when (permission) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        text = "开启存储权限"
                    }
                    Manifest.permission.CAMERA -> {
                        text = "开启相机权限"
                    }
                }
            }
            val detail = dialog.delegate.findViewById<TextView>(R.id.tv_request_permissions_detail)
            detail?.apply {
                when (permission) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        text = "保存图片到相册，需授权设备[存储权限]"
                    }
                    Manifest.permission.CAMERA -> {
                        text = "拍照功能，需授权设备[相机权限]"
                    }
                }
            }
            val permissions_not_set = dialog.delegate.findViewById<TextView>(R.id.tv_permissions_not_set)
            permissions_not_set?.apply {
                text = "暂不授权"
                setOnClickListener {
                    dialog.dismiss()
                }
            }
            // The confirm tap dismisses the sheet first and then issues the system request for the
            // single permission.
            val permissions_set = dialog.delegate.findViewById<TextView>(R.id.tv_permissions_set)
            permissions_set?.apply {
                setOnClickListener {
                    dialog.dismiss()
                    when (permission) {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                            ActivityCompat.requestPermissions(this@ShareBeautyImageActivity,
                                    arrayOf(permission),
                                    100)
                        }
                        Manifest.permission.CAMERA -> {
                            ActivityCompat.requestPermissions(this@ShareBeautyImageActivity,
                                    arrayOf(permission),
                                    200)
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-checks each returned permission instead of reading grantResults, then runs the action
     * tied to the request code only if the final state is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtils.d(TAG, "onRequestPermissionsResult--requestCode:${requestCode}" +
                    "--permissions:${Arrays.toString(permissions)}--grantResults:${Arrays.toString(grantResults)}")
        // Starts as denied, so an interrupted request with no permissions runs nothing. The loop
        // stops at the first permission still denied, and only a granted end state runs the action
        // for the request code.
        var state = PackageManager.PERMISSION_DENIED
        for (currentPermission in permissions) {
            //在申请权限结束之后再调用checkSelfPermission()方法获取权限的索取结果
            state = ActivityCompat.checkSelfPermission(this, currentPermission)
            LogUtils.d(TAG, "onRequestPermissionsResult--currentPermission:${currentPermission}--state:${state}")
            if (state == PackageManager.PERMISSION_DENIED) {
                val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, currentPermission)
                LogUtils.d(TAG, "onRequestPermissionsResult--shouldShowRequestPermissionRationale:${shouldShowRequestPermissionRationale}")
                // A denial with no rationale to show, after a request, is treated as the user
                // having blocked further prompts, so this package's app details settings screen is
                // opened for manual granting.
                if (!shouldShowRequestPermissionRationale){
                    // 引导用户手动开启权限
                    val mIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    val mUri = Uri.parse("package:$packageName")
                    mIntent.data = mUri
                    // The settings screen is started only if some activity resolves the intent;
                    // otherwise nothing further happens.
                    if (packageManager.resolveActivity(mIntent,PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivity(mIntent)
                    }
                }
                break
            }
        }
        // Request codes 100 and 200 match the ones chosen in checkAppPermissions.
        if (state == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                100 -> {
                    //存储权限
                    downloadImage()
                }
                200 -> {
                    //相机
                    openCamera()
                }
            }

        }
    }

    /**
     * Every page except the map is captured from its views through getRootView, which hides the
     * change-photo button before the capture. The map page is sent a "Save" payload instead, and
     * its holder performs the snapshot and shows the toasts.
     */
    private fun downloadImage() {
        val currentItem = findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem
        if (currentItem != PAOBU_TYPE) {
            val head = getRootView()
            if (head == null) {
                Utils.toastMessage(context, "生成图片异常，请稍后重试！")
                return
            }
            val bitmap = BitmapUtils.viewVisibleToBitmap(head)
            if (bitmap != null) {
                BitmapUtils.saveBmp2Gallery(bitmap, "xhs")
                Utils.toastMessage(context, "保存到相册成功！")
            } else {
                Utils.toastMessage(context, "保存到相册失败！")
            }
            // In ShareRun mode a "Visible" payload is posted to the Handler's looper, so the
            // change-photo button returns only after this capture has finished. XiaoHuiShuo mode
            // leaves the button as getRootView set it.
            if (type != "XiaoHuiShuo") {
                /**
                 * 重新显示更换图片按钮
                 * */
                Handler().post {
                    mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem, "Visible")
                }
            }
        } else {
            // The ShareLocusViewHolder branch of the payload bind handles "Save" asynchronously
            // through a map snapshot.
            mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem, "Save")
        }
    }

    /**
     * Set by both photo sources to the shared target file; onActivityResult reads xiaoHuiShuoPath
     * directly rather than this field.
     */
    private var fileXiaoHuiShuo: File? = null
    /**
     * The camera receives a content URI for xiaoHuiShuoPath as EXTRA_OUTPUT, so it writes the full
     * photo to that file and returns with request code 101. The authority string must match a
     * FileProvider declared for this package, or getUriForFile throws.
     */
    private fun openCamera() {
        val cemeraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        fileXiaoHuiShuo = File(VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/shareXiaoHuiShuoUpdateBg.jpg")
        // 通过FileProvider把照片文件以Content Uri的形式交给相机
        val uri = fileXiaoHuiShuo?.let { FileProvider.getUriForFile(this, "${context.packageName}.fileprovider", it) }
        photo_uri = uri
        cemeraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photo_uri)
        cemeraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If no activity resolves the capture intent, no result is expected and the user gets no
        // message.
        if (packageManager.resolveActivity(cemeraIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(cemeraIntent, 101)
        }
    }

    /**
     * Uses the same split as downloadImage. Non-map pages are captured, written to a new file, and
     * that path is passed to ShareSDKUtils.share with request code 111. The map page is sent a
     * "Share" payload instead.
     */
    fun shareImage() {
        val currentItem = findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem
        if (currentItem != PAOBU_TYPE) {
            val head = getRootView()
            if (head == null) {
                Utils.toastMessage(context, "生成图片异常，请稍后重试！")
                return
            }
            val bitmap = BitmapUtils.viewVisibleToBitmap(head)
            if (bitmap != null) {
                // The millisecond timestamp gives each share its own file name in the app's
                // external pictures directory; nothing here deletes these files.
                val completePath = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/share" + System.currentTimeMillis() + ".jpg"
                BitmapUtils.saveBitmapFile(bitmap, completePath)
                ShareSDKUtils.share(context, "ShareImage", "", "一起看看我的" + resources.getString(R.string.app_name) + "短图分享！", "", completePath, 111)
                if (type != "XiaoHuiShuo") {
                    mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem, "Visible")
                }
            } else {
                Utils.toastMessage(context, "分享失败！")
            }
            // As in downloadImage, the change-photo button is restored by a posted "Visible"
            // payload once the capture is done.
            if (type != "XiaoHuiShuo") {
                /**
                 * 重新显示更换图片按钮
                 * */
                Handler().post {
                    mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem, "Visible")
                }
            }
        } else {
            mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem, "Share")
        }
    }

    /**
     * Returns the view to capture for the current page, or null. Page 0 gives the whole item view.
     * Pages 1 and 3 hide the change-photo button, keeping its space, and return the inner card so
     * only the card is drawn. Every other page, including the map page, gives null, although both
     * callers branch on PAOBU_TYPE before calling.
     */
    private fun getRootView(): View? {
        val currentItem = findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem
        // onBindViewHolder tags each item view with its Int position, so this finds the current
        // page by that same number.
        val view: View = findViewById<ViewPager2>(R.id.vp2_share_beauty_image).findViewWithTag(currentItem)
        return when (currentItem) {
            XIAOHUISHUO_DEFAULT -> {
                view
            }
            XIAOHUISHUO_TYPE -> {
                /**
                 * 截图前隐藏更换图片按钮
                 * */
                view.findViewById<View>(R.id.rl_share_xiaohuishuo_update_photo).visibility = View.INVISIBLE
                view.findViewById(R.id.cv_share_xiaohuishuo_root)
            }
            BEAUTY_GUIJI_TYPE -> {
                /**
                 * 截图前隐藏更换图片按钮
                 * */
                view.findViewById<View>(R.id.rl_share_xiaohuishuo_update_photo).visibility = View.INVISIBLE
                (view.findViewById(R.id.cv_share_run_data))
            }
            else -> {
                null
            }
        }
    }

    /**
     * The camera option first requires mounted external storage, then the camera permission. The
     * gallery option starts ACTION_PICK for any image type with request code 100, which is handled
     * by the pick branch of onActivityResult. Neither option launches anything when no activity
     * resolves its intent.
     */
    private fun showChoosePhotoDialog() {
        BaseBottomDialog.Builder(this)
                .setTitle("请选择图片来源", -0x99999a)
                .addOption("拍照上传", 0xff3a8aff.toInt()) {
                    if (!hasSdcard()) {
                        Utils.toastMessage(this, "未找到存储卡，无法存储照片！")
                    } else {
                        checkAppPermissions(Manifest.permission.CAMERA)
                    }
                }
                .addOption("本地图库", 0xff3a8aff.toInt()) {
                    // The target file is recorded before picking; the copy into it happens later,
                    // in onActivityResult.
                    fileXiaoHuiShuo = File(xiaoHuiShuoPath)
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"//相片类型
                    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        startActivityForResult(intent, 100)
                    }
                }
                .setCanceledOnTouchOutside(true).create().show()
    }

    /**
     * Both handled results turn the image at xiaoHuiShuoPath into a bitmap, rotate it by the angle
     * BitmapUtils reads from that file, and send it as a Bitmap payload to the current page. Only
     * RESULT_OK is handled, so a cancelled pick or capture leaves the card unchanged. Request code
     * 100 here is the gallery pick, separate from permission code 100.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The screen size is read for every result but only bounds the decoding of camera photos;
        // gallery images are decoded at full size.
        val display: Display = windowManager.defaultDisplay
        val displayWidth: Int = display.width
        val displayHeight: Int = display.height

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Gallery pick: the image is known only by its content URI until it has been
                // copied to the shared file.
                100 -> {
                    if (data != null) {
                        // 得到图片的Uri
                        val uri: Uri? = data.data
                        LogUtils.d(TAG, "uri:${uri}")
                        // The picked image is copied to xiaoHuiShuoPath so its rotation can be read from a file path.
                        val copied = uri?.let { contentResolver.openInputStream(it) }?.use { input ->
                            File(xiaoHuiShuoPath).outputStream().use { input.copyTo(it) }
                        } != null
                        // The bitmap stays null when the URI was null or could not be opened.
                        val bitmap = if (copied) BitmapFactory.decodeFile(xiaoHuiShuoPath) else null
                        //获取图片的角度
                        val angle = BitmapUtils.getBitmapDegree(xiaoHuiShuoPath)
                        //对图片进行旋转角度的处理
                        val needRotabitmap = BitmapUtils.rotaingImageView(angle, bitmap)
                        // Only BeautyXiaoHuiShuoViewHolder and BeautyShareRunDataViewHolder handle
                        // a Bitmap payload. On page 0 or the map page, the payload bind has no
                        // Bitmap branch, so nothing changes.
                        mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem, needRotabitmap)
                    } else {
                        LogUtils.d(TAG, "onActivityResult--REQUESTCODE_PICK data is null")
                    }
                }
                // Camera capture: storage is checked again, and a null photo_uri means openCamera
                // set no output, so nothing is decoded.
                101 -> {
                    if (!hasSdcard()) {
                        Utils.toastMessage(this, "未找到存储卡，无法存储照片！")
                    } else if (photo_uri == null) {
                    } else {
                        //按屏幕尺寸解码拍摄的照片
                        val bitmap = BitmapUtils.myDecodeFile(xiaoHuiShuoPath, displayWidth, displayHeight)
                        //获取图片的角度
                        val angle = BitmapUtils.getBitmapDegree(xiaoHuiShuoPath)
                        //对图片进行旋转角度的处理
                        val needRotabitmap = BitmapUtils.rotaingImageView(angle, bitmap)
                        mAdapter.notifyItemChanged(findViewById<ViewPager2>(R.id.vp2_share_beauty_image).currentItem, needRotabitmap)
                    }
                }
            }
        }
    }

    /**
     * Clears the shared CurrentBeanUtils.currentRun when leaving through back. The map and run
     * data binds read it without a null check, so it must stay set while those pages can be bound.
     */
    override fun onBack() {
        super.onBack()
        if (CurrentBeanUtils.currentRun != null) {
            CurrentBeanUtils.currentRun = null
        }
    }

    /**
     * The map view must receive the activity's lifecycle calls. Start and resume are forwarded
     * after super; pause, stop and destroy are forwarded before super.
     */
    override fun onStart() {
        super.onStart()
        locusMapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        locusMapView?.onResume()
    }

    /**
     * The map is paused before the activity's own pause handling runs.
     */
    override fun onPause() {
        locusMapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        locusMapView?.onStop()
        super.onStop()
    }

    /**
     * The map is destroyed, then the reference is dropped, so no later lifecycle call reaches a
     * destroyed view.
     */
    override fun onDestroy() {
        locusMapView?.onDestroy()
        locusMapView = null
        super.onDestroy()
    }

    /**
     * 判断当前是否存在sdcard
     */
    private fun hasSdcard(): Boolean {
        // Returns true only for MEDIA_MOUNTED; a read-only mount or any other state counts as no
        // storage.
        val status = Environment.getExternalStorageState()
        return status == Environment.MEDIA_MOUNTED
    }

    /**
     * View type equals position, and the item count is itemNum. Full binds fill the cards from
     * AppConfig.SELFINFO, CurrentBeanUtils.currentRun and the activity's detail and xhsUrl.
     * Payload binds carry commands from the activity: "Share" or "Save" for the map card, a String
     * controlling the change-photo button, and a Bitmap as a new background.
     */
    inner class MyBeautyImageViewPagerAdapter(var context: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
        /**
         * Only payloads[0] is read; when several notifyItemChanged calls merge before one bind,
         * the later payloads in the list are ignored. An empty list falls through to the full
         * bind.
         */
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                LogUtils.d(TAG, "payloads:${payloads[0]}")
                when (holder) {
                    is ShareLocusViewHolder -> {
                        if (payloads[0] is String) {
                            val str = payloads[0] as String
                            val map = holder.tmv_share_locus.map
                            when (str) {
                                "Share" -> {
                                    LogUtils.d(TAG, "轨迹截图分享")
                                    // When the map is visible, it is captured through an
                                    // asynchronous snapshot, which ScreenShotHelper combines with
                                    // the surrounding layout. When the default image is shown
                                    // instead, the card view is drawn directly.
                                    if (holder.tmv_share_locus.visibility == View.VISIBLE) {
                                        // The file is written and shared inside the callback, so
                                        // the share starts only after the snapshot is ready.
                                        map.snapshot(object : TencentMap.SnapshotReadyCallback {
                                            override fun onSnapshotReady(bitmap: Bitmap) {
                                                val completePath = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/share" + System.currentTimeMillis() + ".jpg"
                                                BitmapUtils.saveBitmapFile(ScreenShotHelper.getMapAndViewScreenShot(bitmap, holder.cl_share_locus_root, holder.tmv_share_locus, holder.cl_share_locus_root), completePath)
                                                ShareSDKUtils.share(context, "ShareImage", "", "一起看看我的" + resources.getString(R.string.app_name) + "短图分享！", "", completePath, 111)
                                            }
                                        })
                                    } else {
                                        // Fallback path, used for run types 1, 3 and 7 or a run
                                        // without good GPS points, where the image view replaces
                                        // the map.
                                        val viewVisibleToBitmap = BitmapUtils.viewVisibleToBitmap(holder.cv_share_locus_root)
                                        val completePath = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/share" + System.currentTimeMillis() + ".jpg"
                                        BitmapUtils.saveBitmapFile(viewVisibleToBitmap, completePath)
                                        ShareSDKUtils.share(context, "ShareImage", "", "一起看看我的" + resources.getString(R.string.app_name) + "短图分享！", "", completePath, 111)
                                    }
                                }
                                "Save" -> {
                                    LogUtils.d(TAG, "轨迹保存")

                                    // Same split as "Share", but the result goes to the gallery
                                    // through saveBmp2Gallery, with a success toast inside the
                                    // snapshot callback.
                                    if (holder.tmv_share_locus.visibility == View.VISIBLE) {
                                        map.snapshot { bitmap ->
                                            BitmapUtils.saveBmp2Gallery(ScreenShotHelper.getMapAndViewScreenShot(bitmap, holder.cl_share_locus_root, holder.tmv_share_locus, holder.cl_share_locus_root), "xhs")
                                            Utils.toastMessage(context, "保存到相册成功！")
                                        }
                                    } else {
                                        LogUtils.d(TAG, "轨迹保存--地图")
                                        val viewVisibleToBitmap = BitmapUtils.viewVisibleToBitmap(holder.cv_share_locus_root)
                                        // A null capture shows the failure toast instead of
                                        // saving.
                                        viewVisibleToBitmap?.let {
                                            BitmapUtils.saveBmp2Gallery(viewVisibleToBitmap, "xhs")
                                            Utils.toastMessage(context, "保存到相册成功！")
                                        } ?: Utils.toastMessage(context, "保存失败!")
                                    }
                                }
                            }
                        }
                    }
                    is BeautyXiaoHuiShuoViewHolder -> {
                        // A Bitmap replaces the card background. The String "Visible" shows the
                        // change-photo button; any other String hides it with GONE, unlike
                        // getRootView, which uses INVISIBLE and keeps its space.
                        when (payloads[0]) {
                            is Bitmap -> {
                                val bitmap = payloads[0] as Bitmap
                                holder.iv_share_xiaohuishuo_background.setImageBitmap(bitmap)
                            }
                            is String -> {
                                val str = payloads[0] as String
                                LogUtils.d(TAG, "str:${str}")
                                if (str == "Visible") {
                                    holder.rl_share_xiaohuishuo_update_photo.visibility = View.VISIBLE
                                } else {
                                    holder.rl_share_xiaohuishuo_update_photo.visibility = View.GONE
                                }
                            }
                        }
                    }
                    is BeautyShareRunDataViewHolder -> {
                        // Same payload rules as the previous card, except that a Bitmap goes to
                        // fiv_share_run_data.
                        when (payloads[0]) {
                            is Bitmap -> {
                                val bitmap = payloads[0] as Bitmap
                                holder.fiv_share_run_data.setImageBitmap(bitmap)
                            }
                            is String -> {
                                val str = payloads[0] as String
                                if (str == "Visible") {
                                    holder.rl_share_xiaohuishuo_update_photo.visibility = View.VISIBLE
                                } else {
                                    holder.rl_share_xiaohuishuo_update_photo.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Full bind for each page type; the default card and both user cards load the QR code from
         * ServerUrl.BASE_URL plus SELFINFO.qrCode.
         */
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            // The position tag must be set on every bind, because getRootView finds the current
            // page through it.
            holder.itemView.tag = position
            when (holder) {
                is ShareXiaoHuiShuoDefaultViewHolder -> {
                    // In XiaoHuiShuo mode a tap anywhere on the card closes the activity.
                    if (this@ShareBeautyImageActivity.type == "XiaoHuiShuo") {
                        holder.itemView.setOnClickListener {
                            finish()
                        }
                    }
                    // Text always comes from detail, which initData made non-null.
                    if (xhsUrl != null) {
                        Glide.with(context).load(xhsUrl).into(holder.iv_share_xhs_defalut)
                    }
                    Glide.with(context).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.qrCode).into(holder.iv_share_xhs_defalut_qrcode)
                    holder.tv_share_xhs_default.text = detail
                }
                is BeautyXiaoHuiShuoViewHolder -> {
                    if (this@ShareBeautyImageActivity.type == "XiaoHuiShuo") {
                        holder.itemView.setOnClickListener {
                            finish()
                        }
                    }
                    val robotName = resources.getString(R.string.app_name)
                    // The description shows the bind-time date, not the run's date. In ShareRun
                    // mode the run group is hidden when no current run is set.
                    when (type) {
                        "XiaoHuiShuo" -> {
                            holder.rl_share_xiaohuishuo_update_photo.visibility = View.INVISIBLE
                            holder.g_share_xiaohuishuo_current_run.visibility = View.INVISIBLE
                            holder.tv_share_xiaohuishuo_describe.text = robotName + "®" + SimpleDateFormat("yyyy年MM月dd日").format(Date())
                        }
                        "ShareRun" -> {
                            holder.rl_share_xiaohuishuo_update_photo.visibility = View.VISIBLE
                            // This is the only bind that checks currentRun for null; the map and
                            // run data binds read it directly.
                            val currentRun = CurrentBeanUtils.currentRun
                            if (currentRun == null) {
                                holder.g_share_xiaohuishuo_current_run.visibility = View.INVISIBLE
                            } else {
                                holder.g_share_xiaohuishuo_current_run.visibility = View.VISIBLE
                                holder.tv_share_xiaohuishuo_describe.text = robotName + "®" + Utils.getRunTypeString(currentRun.type) + SimpleDateFormat("yyyy年MM月dd日").format(Date())
                                holder.tv_share_xiaohuishuo_rundistance_distance.text = Utils.keepTwo(currentRun.statistics.distance / 1000)
                            }
                        }
                    }
                    if (xhsUrl != null) {
                        Glide.with(context).load(xhsUrl).into(holder.iv_share_xiaohuishuo_background)
                    }
                    Glide.with(context).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.qrCode).into(holder.iv_share_xiaohuishuo_qrcode)
                    val options = RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_user_head_default)
                            .error(R.drawable.ic_user_head_default)
                    Glide.with(context).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.portrait).apply(options).into(holder!!.iv_share_xiaohuishuo_portrait)
                    holder.tv_share_xiaohuishuo_detail.text = AppConfig.SELFINFO.nickName
                    holder.tv_share_xiaohuishuo.text = detail
                    // Account age in days, rounded up. creationDate is taken as seconds and
                    // multiplied by 1000 to compare with milliseconds. For example, an account
                    // created 36 hours ago gives 129,600,000 / 86,400,000 = 1.5, which ceil turns
                    // into 2. The divisor 86,400,000 fits in an Int and is converted to Double
                    // before dividing.
                    holder.tv_share_xiaohuishuo_runday.text = kotlin.math.ceil((System.currentTimeMillis() - AppConfig.SELFINFO.creationDate.toLong() * 1000) / (1000 * 60 * 60 * 24).toDouble()).toInt().toString()

                    // The listener is set on every full bind, so a recycled holder keeps a single
                    // current listener.
                    holder.rl_share_xiaohuishuo_update_photo.setOnClickListener { showChoosePhotoDialog() }
                }

                is ShareLocusViewHolder -> {
                    val options = RequestOptions().circleCrop()
                            .placeholder(R.drawable.ic_user_head_default)
                            .error(R.drawable.ic_user_head_default)
                    Glide.with(context).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.portrait).apply(options).into(holder!!.iv_share_locus)
                    Glide.with(context).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.qrCode).into(holder.iv_share_locus_qrcode)
                    holder.tv_share_locus_user_name.text = AppConfig.SELFINFO.nickName

                    val map = holder.tmv_share_locus.map //获取地图对象

                    // Both map page fields and the track come from this run; only the date is
                    // formatted with month and day.
                    val bean = CurrentBeanUtils.currentRun
                    holder.tv_share_locus_date.text = Utils.getRunTypeString(bean.type) + " " + Utils.setTimeFormat(bean.startTime, "MM月dd日")
                    holder.tv_share_locus_total_distance.text = Utils.keepTwo(bean.statistics.distance / 1000)
                    holder.tv_share_locus_all_time.text = Utils.secondsToString(bean.statistics.time)
                    holder.tv_share_locus_cal.text = Utils.keepZero(bean.statistics.calories)
                    holder.tv_share_locus_avg_pace.text = Utils.secondsToPace(bean.statistics.averagePace)
                    // Run types 1, 3 and 7 always show the default image instead of a track, and
                    // the map is hidden.
                    if (bean.type.toInt() == 1 || bean.type.toInt() == 3 || bean.type.toInt() == 7) {
                        holder.iv_share_locus_default_bg.visibility = View.VISIBLE
                        holder.tmv_share_locus.visibility = View.INVISIBLE
                        if (xhsUrl != null) {
                            Glide.with(context).load(xhsUrl).into(holder.iv_share_locus_default_bg)
                        }
                    } else {
                        holder.tmv_share_locus.visibility = View.VISIBLE
                        holder.iv_share_locus_default_bg.visibility = View.INVISIBLE
                        // Only points with gpsGood above zero are kept. Each point is converted to
                        // the GCJ-02 LatLng used by the map for the polyline, while its raw
                        // latitude and longitude go into the lists used for the bounds.
                        val totalPosition: MutableList<Position> = mutableListOf()
                        val totalLatLng: MutableList<LatLng> = mutableListOf()
                        val lat_xLargeList: MutableList<Double> = mutableListOf()
                        val lon_yLargeList: MutableList<Double> = mutableListOf()
                        for (item: Segment in bean.segments) {
                            val list = item.positions
                            for (item1 in list) {
                                if (item1.gpsGood > 0) {
                                    totalLatLng.add(PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(item1.latitude, item1.longitude))
                                    totalPosition.add(item1)
                                    lat_xLargeList.add(item1.latitude)
                                    lon_yLargeList.add(item1.longitude)
                                }
                            }
                        }
                        // Sorting puts the minimum at index 0 and the maximum at the last index.
                        // For example, latitudes 31.2, 31.0 and 31.1 give a minimum of 31.0 and a
                        // maximum of 31.2.
                        lat_xLargeList.sort()
                        lon_yLargeList.sort()
                        // Both lists grow together, one entry each per kept point, so either being
                        // non-empty means both have a first and last element.
                        if (lat_xLargeList.size > 0 || lon_yLargeList.size > 0) {
                            val lat_xSmall = lat_xLargeList[0]//最小纬度
                            val lat_xLarge = lat_xLargeList[lat_xLargeList.size - 1]//最大纬度
                            val lon_ySmall = lon_yLargeList[0]//最小经度
                            val lon_yLarge = lon_yLargeList[lon_yLargeList.size - 1]//最大经度

                            // The polyline width is 4 dp converted to pixels, in the app's main
                            // color; it is added on each full bind of this holder.
                            val polylineOptions = PolylineOptions().width(Utils.dp2px(context, 4)).color(this@ShareBeautyImageActivity.resources.getColor(R.color.mainColor))
                            polylineOptions.addAll(totalLatLng)
                            map.addPolyline(polylineOptions)
                            // The two bounding-box corners pair the minimum latitude with the
                            // minimum longitude, and the maximum with the maximum. Each corner is
                            // converted the same way as the track points.
                            val smallLatLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(lat_xSmall, lon_ySmall)
                            val largeLatLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(lat_xLarge, lon_yLarge)

                            /**
                             * 等地图控件布局完成后，按轨迹的边界矩形和控件在窗口中的位置移动地图
                             * */
                            holder.tmv_share_locus.viewTreeObserver
                                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                        override fun onGlobalLayout() {
                                            holder.tmv_share_locus.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                            val location = IntArray(2)
                                            holder.tmv_share_locus.getLocationInWindow(location)
                                            val constraints = LatLngBounds(largeLatLng, smallLatLng)
                                            // Padding comes from the map view's window position plus
                                            // 20 px: the first two values use the x position, the last
                                            // two the y position. The listener removes itself, so
                                            // this runs once per bind.
                                            map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(constraints, location[0] + 20, location[0] + 20, location[1] + 20, location[1] + 20))
                                        }
                                    })

                        } else {
                            // No point passed the GPS filter, so this falls back to the same
                            // default image as run types 1, 3 and 7.
                            holder.iv_share_locus_default_bg.visibility = View.VISIBLE
                            holder.tmv_share_locus.visibility = View.INVISIBLE
                            if (xhsUrl != null) {
                                Glide.with(context).load(xhsUrl).into(holder.iv_share_locus_default_bg)
                            }
                        }
                    }
                }
                is BeautyShareRunDataViewHolder -> {
                    Glide.with(context).load(ServerUrl.BASE_URL + AppConfig.SELFINFO.qrCode).into(holder.iv_share_run_data_qrcode)

                    // The run data card needs a current run; it shows the same statistics as the
                    // map card, but its date also includes hours and minutes.
                    val bean = CurrentBeanUtils.currentRun
                    holder.tv_share_run_data_date.text = Utils.getRunTypeString(bean.type) + " " + Utils.setTimeFormat(bean.startTime, "MM月dd日 HH:mm")
                    holder.tv_share_run_total_distance.text = Utils.keepTwo(bean.statistics.distance / 1000)
                    holder.tv_share_run_totaltime.text = Utils.secondsToString(bean.statistics.time)
                    holder.tv_share_run_total_cal.text = Utils.keepZero(bean.statistics.calories)
                    holder.tv_share_run_avgpace.text = Utils.secondsToPace(bean.statistics.averagePace)

                    holder.rl_share_xiaohuishuo_update_photo.setOnClickListener { showChoosePhotoDialog() }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            return when (viewType) {
                XIAOHUISHUO_DEFAULT -> {
                    ShareXiaoHuiShuoDefaultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_xiaohuishuo_default, parent, false))
                }
                XIAOHUISHUO_TYPE -> {
                    BeautyXiaoHuiShuoViewHolder(LayoutInflater.from(context).inflate(R.layout.cl_share_xiaohuishuo, parent, false))
                }
                PAOBU_TYPE -> {
                    ShareLocusViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_locus, parent, false))
                }
                BEAUTY_GUIJI_TYPE -> {
                    BeautyShareRunDataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_run_data, parent, false))
                }
                else -> {
                    // Fallback for any other view type: inflates the same card as
                    // XIAOHUISHUO_TYPE.
                    BeautyXiaoHuiShuoViewHolder(LayoutInflater.from(context).inflate(R.layout.cl_share_xiaohuishuo, parent, false))
                }
            }
        }

        /**
         * Positions 0 to 3 map one-to-one onto the page constants; any other position would be
         * treated as the user card.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> XIAOHUISHUO_DEFAULT
                1 -> XIAOHUISHUO_TYPE
                2 -> PAOBU_TYPE
                3 -> BEAUTY_GUIJI_TYPE
                else -> XIAOHUISHUO_TYPE
            }
        }

        /**
         * Returns itemNum as set in initData: 2 for XiaoHuiShuo mode, 4 for ShareRun.
         */
        override fun getItemCount(): Int {
            return itemNum
        }

        /**
         * Holds the three views of the default card: background, text and QR code.
         */
        inner class ShareXiaoHuiShuoDefaultViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            var iv_share_xhs_defalut: ImageView = itemView.findViewById(R.id.iv_share_xhs_defalut)
            var tv_share_xhs_default: TextView = itemView.findViewById(R.id.tv_share_xhs_default)
            var iv_share_xhs_defalut_qrcode: ImageView = itemView.findViewById(R.id.iv_share_xhs_defalut_qrcode)
        }

        /**
         * Views of the user card; rl_share_xiaohuishuo_update_photo is the change-photo button
         * that getRootView and the "Visible" payload toggle.
         */
        inner class BeautyXiaoHuiShuoViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            lateinit var tv_share_xiaohuishuo_rundistance_distance: TextView
            lateinit var iv_share_xiaohuishuo_background: NiceImageView
            lateinit var iv_share_xiaohuishuo_portrait: ImageView
            lateinit var tv_share_xiaohuishuo_detail: TextView
            lateinit var iv_share_xiaohuishuo_qrcode: ImageView
            lateinit var tv_share_xiaohuishuo_describe: TextView
            lateinit var tv_share_xiaohuishuo: TextView
            lateinit var g_share_xiaohuishuo_current_run: Group
            lateinit var tv_share_xiaohuishuo_runday: TextView
            lateinit var rl_share_xiaohuishuo_update_photo: RelativeLayout

            /**
             * All views are looked up once, when the holder is created, so binds only set their
             * contents.
             */
            init {
                tv_share_xiaohuishuo_rundistance_distance = itemView.findViewById(R.id.tv_share_xiaohuishuo_rundistance_distance)
                iv_share_xiaohuishuo_background = itemView.findViewById(R.id.iv_share_xiaohuishuo_background)
                iv_share_xiaohuishuo_portrait = itemView.findViewById(R.id.iv_share_xiaohuishuo_portrait)
                tv_share_xiaohuishuo_detail = itemView.findViewById(R.id.tv_share_xiaohuishuo_detail)
                iv_share_xiaohuishuo_qrcode = itemView.findViewById(R.id.iv_share_xiaohuishuo_qrcode)
                tv_share_xiaohuishuo_describe = itemView.findViewById(R.id.tv_share_xiaohuishuo_describe)
                tv_share_xiaohuishuo = itemView.findViewById(R.id.tv_share_xiaohuishuo)
                tv_share_xiaohuishuo_runday = itemView.findViewById(R.id.tv_share_xiaohuishuo_runday)
                rl_share_xiaohuishuo_update_photo = itemView.findViewById(R.id.rl_share_xiaohuishuo_update_photo)
                g_share_xiaohuishuo_current_run = itemView.findViewById(R.id.g_share_xiaohuishuo_current_run)
            }
        }

        /**
         * Each instance starts its map view, registers it as the activity's locusMapView, and
         * configures the map once. Traffic is off, the map type follows the stored skin, and all
         * gestures are disabled.
         */
        inner class ShareLocusViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            lateinit var iv_share_locus_qrcode: ImageView
            lateinit var tmv_share_locus: TextureMapView
            lateinit var iv_share_locus_default_bg: ImageView
            lateinit var cl_share_locus_root: ConstraintLayout
            lateinit var iv_share_locus: ImageView
            lateinit var tv_share_locus_total_distance: TextView
            lateinit var tv_share_locus_user_name: TextView
            lateinit var tv_share_locus_date: TextView
            lateinit var tv_share_locus_avg_pace: TextView
            lateinit var tv_share_locus_all_time: TextView
            lateinit var tv_share_locus_cal: TextView
            /**
             * Card root drawn directly when the default image is shown instead of the map.
             */
            val cv_share_locus_root: CardView

            init {
                iv_share_locus_qrcode = itemView.findViewById(R.id.iv_share_locus_qrcode)
                tmv_share_locus = itemView.findViewById(R.id.tmv_share_locus)
                iv_share_locus_default_bg = itemView.findViewById(R.id.iv_share_locus_default_bg)
                cl_share_locus_root = itemView.findViewById(R.id.cl_share_locus_root)
                cv_share_locus_root = itemView.findViewById(R.id.cv_share_locus_root)
                iv_share_locus = itemView.findViewById(R.id.iv_share_locus)
                tv_share_locus_all_time = itemView.findViewById(R.id.tv_share_locus_all_time)
                tv_share_locus_avg_pace = itemView.findViewById(R.id.tv_share_locus_avg_pace)
                tv_share_locus_cal = itemView.findViewById(R.id.tv_share_locus_cal)
                tv_share_locus_date = itemView.findViewById(R.id.tv_share_locus_date)
                tv_share_locus_total_distance = itemView.findViewById(R.id.tv_share_locus_total_distance)
                tv_share_locus_user_name = itemView.findViewById(R.id.tv_share_locus_user_name)
                // The map view is started as soon as the holder exists; later lifecycle calls
                // reach it through locusMapView.
                tmv_share_locus.onStart()
                // Each new holder replaces the reference, so only the latest map view receives the
                // activity's lifecycle calls.
                locusMapView = tmv_share_locus
                val map = tmv_share_locus.map //获取地图对象
//        默认不显示路况
                map.isTrafficEnabled = false
                // 设置地图类型
                map.mapType = 1008
                // The map type follows the stored skin: NIGHT_MODE uses the night map (1008) and
                // SUN_MODE the normal map (1000); other skins keep the current type, and null is only
                // logged. The observer is bound to the activity's lifecycle, so updates stop once it
                // is destroyed.
                VelmerioApplication.appDatabase.skinSettingDao().getSkinSetting(AppConfig.USER_ID).observe(this@ShareBeautyImageActivity, Observer { skinSetting ->
                    if (skinSetting != null) {
                        if (skinSetting.selectSkin == HuiPaoSkinEnum.NIGHT_MODE) {
                            LogUtils.i(TAG, "selectSkin is NIGHT_MODE")
                            map.mapType = 1008
                        } else if (skinSetting.selectSkin == HuiPaoSkinEnum.SUN_MODE) {
                            LogUtils.i(TAG, "selectSkin is SUN_MODE")
                            map.mapType = 1000
                        }
                    } else {
                        LogUtils.i(TAG, "skinSetting is null")
                    }
                })


                // UI settings are fixed once per holder; binds only move the camera and add the
                // track.
                val uiSettings = map.uiSettings //获取地图UI设置类

                uiSettings.setZoomControlsEnabled(false)//设置地图默认的缩放按钮是否显示

                // With gestures off, the camera stays where the bind placed it, so a snapshot
                // matches the framed track.
                uiSettings.setAllGesturesEnabled(false)
                uiSettings.setLogoPosition(-250) // 设置地图的logo位置
            }
        }

        /**
         * Views of the run data card; it reuses the change-photo id
         * rl_share_xiaohuishuo_update_photo, which getRootView hides on page 3.
         */
        inner class BeautyShareRunDataViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            lateinit var iv_share_run_data_qrcode: ImageView
            lateinit var fiv_share_run_data: NiceImageView
            lateinit var rl_share_xiaohuishuo_update_photo: RelativeLayout
            lateinit var tv_share_run_data_date: TextView
            lateinit var tv_share_run_total_distance: TextView
            lateinit var tv_share_run_total_cal: TextView
            lateinit var tv_share_run_avgpace: TextView
            lateinit var tv_share_run_totaltime: TextView

            init {
                iv_share_run_data_qrcode = itemView.findViewById(R.id.iv_share_run_data_qrcode)
                fiv_share_run_data = itemView.findViewById(R.id.fiv_share_run_data)
                rl_share_xiaohuishuo_update_photo = itemView.findViewById(R.id.rl_share_xiaohuishuo_update_photo)
                tv_share_run_data_date = itemView.findViewById(R.id.tv_share_run_data_date)
                tv_share_run_total_distance = itemView.findViewById(R.id.tv_share_run_total_distance)
                tv_share_run_total_cal = itemView.findViewById(R.id.tv_share_run_total_cal)
                tv_share_run_avgpace = itemView.findViewById(R.id.tv_share_run_avgpace)
                tv_share_run_totaltime = itemView.findViewById(R.id.tv_share_run_totaltime)
            }
        }
    }

}
