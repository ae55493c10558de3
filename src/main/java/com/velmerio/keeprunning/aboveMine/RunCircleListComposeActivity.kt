package com.velmerio.keeprunning.aboveMine

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.activity.viewModels
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleHeaderShowBean
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleShowBigImageBean
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.ResponseData
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.solveUrl
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint
class RunCircleListComposeActivity : Hilt_RunCircleListComposeActivity() {
    private val TAG = javaClass.name
    val runCircleViewModel: RunCircleViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContent {
            RunCircleContent()
        }
        initData()
    }

    //监听返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Back only hides the enlarged image while it is shown; returning false skips super, so
        // the activity stays open. The !! requires the big-image state to hold a value before any
        // key press.
        if (keyCode == KeyEvent.KEYCODE_BACK && runCircleViewModel.runCircleShowBigImageBean.value!!.isShowBigImage) {
            runCircleViewModel.runCircleShowBigImageBean.value = RunCircleShowBigImageBean(false)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    //初始化数据
    fun initData() {

        runCircleViewModel.runCircleController.getRunCircleListData()
        initHeadImage()
    }

    //初始化头部背景
    fun initHeadImage() {

        val bitmap: Bitmap
        // A saved background file wins; the server is asked only when no local copy exists.
        if (fileDiyPhoto.exists()) {

            LogUtils.d(TAG, "执行读取本地缓存")

            bitmap = BitmapUtils.toSlimBitmap(filepath_photo);
            runCircleViewModel.runCircleHeaderShowBean = RunCircleHeaderShowBean(bitmap);
        } else {
            LogUtils.d(TAG, "执行读取网络地址")
            getDiyPath()
        }
    }

    override fun onResume() {

        super.onResume()

        // Refreshed on every resume and capped at 99, e.g. 150 unread entries show as 99.
        runCircleViewModel.unReadNews.value = AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length()
        if(runCircleViewModel.unReadNews.value!!>99)
            runCircleViewModel.unReadNews.value = 99
    }

    //获取客户端自定义背景图片的地址
    private fun getDiyPath() {

        val requestParams = Utils.getBaseParams()
        requestParams["userId"] = AppConfig.USER_ID
        requestParams["purpose"] = "MineHpCircleDiyBackground"

        LogUtils.d(
            TAG, "getDiyPath-requestParams:" +
                    requestParams
        )

        //发送请求
        FormRequest(Request.Method.POST,
            ServerUrl.BASE_URL + "/userDevice/listUserBackground",
            requestParams,
            { response: ResponseData ->
                LogUtils.d(
                    TAG,
                    "getDiyPath--response:$response"
                )

                try {

                    val jsonObject = JSONObject(response.responseBody)

                    val result = jsonObject.optBoolean("success")
                    if (result) {

                        val jsonArray = jsonObject.optJSONArray("value")
                        var addr = ""
                        // Only the first entry's path is used; a missing or empty array leaves
                        // addr empty.
                        if (jsonArray != null && jsonArray.length() > 0) addr =
                            jsonArray.getJSONObject(0).optString("path")
                        if (addr != "") {

                            val request = ImageRequest.Builder(this)
                                .data(solveUrl(addr))
                                .target(object : Target {
                                    override fun onStart(placeholder: Drawable?) {

                                    }

                                    override fun onSuccess(result: Drawable) {

                                        // Converting the drawable and writing the file run on the
                                        // IO dispatcher, off the main thread.
                                        lifecycleScope.launch(Dispatchers.IO) {

                                            val bitmap = result.toBitmap()
                                            runCircleViewModel.runCircleHeaderShowBean =
                                                RunCircleHeaderShowBean(bitmap)
                                            BitmapUtils.saveBitmapFile(
                                                bitmap,
                                                filepath_photo
                                            )
                                            // Applied to the file just written, so it must follow
                                            // saveBitmapFile.
                                            BitmapUtils.setRotateNo(filepath_photo)
                                        }
                                    }

                                    override fun onError(error: Drawable?) {

                                    }
                                })
                                .build()

                            Coil.imageLoader(this).enqueue(request)
                        } else {
                            // An empty path means no custom background is stored, so a leftover
                            // local copy is removed and not shown on the next launch.
                            if (fileDiyPhoto.exists()) fileDiyPhoto.delete()
                        }
                    } else Utils.toastMessage(Utils.getContext(), "上传失败，请稍后重试！")
                    // The loading dialog is closed on every outcome: success, a false flag,
                    // malformed JSON and a network error.
                    LoadingDialogUtils.closeLoadingDialog()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LoadingDialogUtils.closeLoadingDialog()
                }
            }
        ) { error: IOException ->
            LogUtils.d(TAG, "getDiyPath--error:" + error.message)
            LoadingDialogUtils.closeLoadingDialog()
        }
    }

    /**
     * Built when the activity is constructed, so the application instance must already exist.
     * onActivityResult builds the same path separately, and the two must stay identical.
     */
    val filepath_photo: String = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/mine_hpCircle_diy_background.jpg"

    /**
     * Shared by the cache check and the delete after an empty server path.
     */
    var fileDiyPhoto: File = File(filepath_photo)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Handles request code 100 with a non-null intent only; resultCode is not checked.
        if (requestCode == 100 && data != null) {

            try {
                // 获得图片的uri
                val uri = data.data
                if (uri != null) {

                    val bitmap = BitmapUtils.fromUriGetSlimBitmap(uri)

                    //保存经压缩过的照片图片
                    val mineHpCircleDiyBackgroundPath =
                    VelmerioApplication.getInstance()
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/mine_hpCircle_diy_background.jpg"

                    // The header shows the compressed bitmap first. The file that is saved,
                    // rotated and uploaded is that same compressed image.
                    runCircleViewModel.runCircleHeaderShowBean = RunCircleHeaderShowBean(bitmap);
                    val file = BitmapUtils.saveBitmapFile(bitmap, mineHpCircleDiyBackgroundPath) ?: return
                    BitmapUtils.setRotateNo(mineHpCircleDiyBackgroundPath)
                    //upload
                    runCircleViewModel.runCircleController.uploadPhoto(
                        file,
                        this,
                        runCircleViewModel
                    )
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}

@Composable
fun RunCircleContent() = RunCircleListComposeActivityComposables.screen()
