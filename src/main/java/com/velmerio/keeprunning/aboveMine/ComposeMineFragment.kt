/*
 * Shows the "mine" screen as a Compose tree inside an inflated layout, sharing an activity-scoped
 * MineViewModel that the screen reads and this fragment fills. On each resume it copies global
 * config values (unread count, self info, skin) into the view model and loads the action panel if
 * it isn't loaded yet. After the view is created it sets the header background. It uses a cached
 * picture file if one exists. Otherwise it asks the server for the user's background path, loads
 * that image with the view model's image loader, saves it to the same file and publishes it. When
 * the server returns no path, the cached file is deleted.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import coil.request.ImageRequest
import coil.target.Target
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.ui.screen.MineScreen
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.viewmodel.HeaderShowBean
import com.velmerio.keeprunning.jetpack.viewmodel.MineViewModel
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.runModel.userModels.SelfInfo
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.SkinUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.solveUrl
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

@ExperimentalFoundationApi
@AndroidEntryPoint
class ComposeMineFragment : Hilt_ComposeMineFragment(), View.OnClickListener {

    private val TAG = javaClass.simpleName
    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view and is
     * shared with other fragments of that activity.
     */
    val mineViewModel: MineViewModel by activityViewModels()
    /**
     * Fixed cache location in the app's external pictures directory; the non-null assertion throws
     * if that directory is unavailable when the fragment is constructed.
     */
    var file_path = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        .absolutePath + "/mine_home_diy_background.jpg"
    /**
     * initHeadImage checks this file to choose between cache and network, and getDiyPath deletes
     * it when the server reports no background.
     */
    var diyFile = File(file_path)

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        /**用于标识当前加载皮肤*/
        mineViewModel.skinEnum = SkinUtils.GLOBAL_SKIN_ENUM
        val view = inflater.inflate(R.layout.compose_mine_fragment, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.cv_mine_framgnet_root)
        composeView.apply {
            // Ties disposal to the view lifecycle rather than the fragment lifecycle, so a
            // recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                // The theme reads skinEnum, which both onCreateView and onResume refresh from
                // SkinUtils.
                HuiPaoAppTheme(mineViewModel.skinEnum) {
                    MineScreen(mineViewModel, requireActivity())
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the Compose content is set, so the header bean assigned here feeds the screen
        // that is already built.
        initHeadImage()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        LogUtils.d(TAG, "onHiddenChanged--hidden:$hidden")
    }

    override fun onResume() {
        LogUtils.d(TAG, "onResume")
        super.onResume()
        // Fetched only while null, so later resumes reuse the panel that was already loaded.
        if (mineViewModel.mineActionPanelBean == null) {
            mineViewModel.refreshMineActionPanelBean()
        }
        // The unread count is the length of the global unread array.
        mineViewModel.unReadHpCircleNums = AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length()
        mineViewModel.selfInfo = SelfInfo()
        mineViewModel.selfInfo = AppConfig.SELFINFO
        mineViewModel.skinEnum = SkinUtils.GLOBAL_SKIN_ENUM
    }

    override fun onClick(v: View?) {

    }

    fun initHeadImage() {
        // A cached file always wins, so the server is asked only when no file exists, and a newer
        // server background isn't picked up while the file remains.
        if (diyFile.exists()) {
            LogUtils.d(TAG, "执行读取本地缓存")
            val bitmap = BitmapUtils.toSlimBitmap(file_path)
            val mineHeaderShowBean = HeaderShowBean(bitmap)
            mineViewModel.mineHeaderShowBean = mineHeaderShowBean
        } else {
            LogUtils.d(TAG, "执行读取网络地址")
            getDiyPath()
        }
    }

    private fun getDiyPath() {
        // The base params plus the user id and a purpose tag select which background list the
        // server returns.
        val requestParams: MutableMap<String, String> = Utils.getBaseParams()
        requestParams["userId"] = AppConfig.USER_ID
        requestParams["purpose"] = "HomeDiyBackground"
        LogUtils.d(TAG, "getDiyPath-requestParams:$requestParams")
        // 1 = POST
        FormRequest(
            Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/listUserBackground", requestParams,
            { response ->
                LogUtils.d(TAG, "getDiyPath--response:$response")
                try {
                    val htmlResult = response.responseBody
                    val json = JSONObject(htmlResult)
                    if (json.optBoolean("success")) {
                        //获得json里的value数组
                        val jsonArray = json.optJSONArray("value")
                        var url = ""
                        // Only the first entry's path is used; a missing or empty array leaves url
                        // empty.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            //获得第一个元素
                            val jsonObject = jsonArray.getJSONObject(0)
                            url = jsonObject.optString("path")
                        }
                        if (url != "") {
                            val request = ImageRequest.Builder(VelmerioApplication.getInstance())
                                .data(solveUrl(url))
                                .target(object : Target {
                                    override fun onStart(placeholder: Drawable?) {
                                    }

                                    override fun onSuccess(result: Drawable) {
                                        // Saving and decoding run on the IO dispatcher; the
                                        // coroutine belongs to the fragment's lifecycle scope and
                                        // is cancelled if the fragment is destroyed.
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            BitmapUtils.saveBitmapFile(result.toBitmap(), file_path)
                                            // setRotateNo runs on the saved file before it is
                                            // decoded, so the header shows the re-read file and
                                            // not the downloaded drawable.
                                            BitmapUtils.setRotateNo(file_path)
                                            val bitmap = BitmapUtils.toSlimBitmap(file_path)
                                            val mineHeaderShowBean = HeaderShowBean(bitmap)
                                            mineViewModel.mineHeaderShowBean = mineHeaderShowBean
                                        }
                                    }

                                    override fun onError(error: Drawable?) {

                                    }
                                }).build()
                            mineViewModel.imageLoader.enqueue(request)
                        } else {
                            // An empty path means there is no custom background, so the cached
                            // copy is removed; the current header bean is left as it is.
                            if (diyFile.exists()) {
                                diyFile.delete()
                            }
                        }
                    } else {
                        // Shown when the server replies with success false.
                        Utils.toastMessage(Utils.getContext(), "获取失败，请稍后重试！")
                    }
                    // The loading dialog is closed here, in the JSON error branch and in the
                    // request error callback, so each way the request can end closes it.
                    LoadingDialogUtils.closeLoadingDialog()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LoadingDialogUtils.closeLoadingDialog()
                }
            }, { error ->
                LogUtils.d(TAG, "getDiyPath--error:" + error.message)
                LoadingDialogUtils.closeLoadingDialog()
            }
        )
    }

}
