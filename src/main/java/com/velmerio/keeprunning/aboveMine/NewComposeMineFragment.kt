/*
 * Hosts the Compose "mine" screen and keeps the activity-scoped MineViewModel supplied with skin,
 * profile, unread count and header background. The header background comes from a local cache file
 * if one exists. Otherwise the fragment asks the server for the user's background list and loads
 * the first path through the view model's image loader. It writes that image to the cache file and
 * publishes the decoded bitmap to the view model. When the server reports no background, it
 * deletes the cache file. The file path is shared by the cache read, the download write and the
 * deletion.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.Context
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
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.ui.screen.NewMineScreen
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.File

@ExperimentalFoundationApi
@AndroidEntryPoint
class NewComposeMineFragment : Hilt_NewComposeMineFragment(), View.OnClickListener{
    private val TAG = javaClass.simpleName


    /**
     * This is scoped to the host activity, so the same instance and its state outlive this
     * fragment's view and are shared with the activity's other users of MineViewModel.
     */
    private val mineViewModel: MineViewModel by activityViewModels()


    /**
     * The file is in the app-specific external pictures directory. The !! throws during
     * construction if getExternalFilesDir returns null, for example when external storage is
     * unavailable.
     */
    var file_path = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/mine_home_diy_background.jpg"
    var diyFile: File = File(file_path)
    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mineViewModel.skinEnum = SkinUtils.GLOBAL_SKIN_ENUM
        val rootView = inflater.inflate(R.layout.compose_mine_fragment, container, false)
        val composeView = rootView.findViewById<ComposeView>(R.id.cv_mine_framgnet_root)
        // Disposing with the view lifecycle rather than the fragment lifecycle ties the
        // composition to this inflated view, which can be destroyed and recreated while the
        // fragment lives on.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        composeView.setContent {
            NewMineScreen(mineViewModel,requireActivity())

        }

        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so the cache-or-network choice is made again each time the
        // view is rebuilt.
        initHeadImage()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        LogUtils.d(TAG, "onHiddenChanged--hidden:$hidden")
    }

    override fun onResume() {
        LogUtils.d(TAG, "onResume")
        super.onResume()


        // The panel is fetched only while it is still null, so it loads once per view model
        // lifetime, not on every resume.
        if(mineViewModel.mineActionPanelBean == null){
             mineViewModel.refreshMineActionPanelBean()
        }



        // The unread count is the length of the shared JSON array, for example 3 for an array of
        // three entries.
        mineViewModel.unReadHpCircleNums = AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length()
        mineViewModel.selfInfo = SelfInfo()
        mineViewModel.selfInfo = AppConfig.SELFINFO

        mineViewModel.skinEnum = SkinUtils.GLOBAL_SKIN_ENUM
    }

    override fun onClick(view: View?) {

    }

    fun initHeadImage(){
        // Whenever the cache file exists, no network request is made, so a changed server
        // background shows only after the file is gone.
        if (diyFile.exists()) {
            LogUtils.d(TAG, "执行读取本地缓存")
            val cacheBitmap = BitmapUtils.toSlimBitmap(file_path)
            mineViewModel.mineHeaderShowBean = HeaderShowBean(cacheBitmap)

        }else{
            LogUtils.d(TAG, "执行读取网络地址")
            getDiyPath()
        }



    }

    private fun getDiyPath() {

        val params = Utils.getBaseParams()
        params["userId"] = AppConfig.USER_ID
        params["purpose"] = "HomeDiyBackground"

        LogUtils.d(TAG, "getDiyPath-requestParams:$params")
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/userDevice/listUserBackground",
            params,
            { response ->
                LogUtils.d(
                    TAG,
                    "getDiyPath--response:$response"
                )
                try {
                    val responseData = response.responseBody
                    val jsonObject = JSONObject(responseData)
                    val success =
                        jsonObject.optBoolean("success")
                    // optBoolean yields false when "success" is missing, so a response without the
                    // key takes the failure toast branch.
                    if (success == true) {
                        val backgrounds = jsonObject.optJSONArray("value")
                        var backPath: String = ""
                        // Only the first entry is used. optString returns an empty string for a
                        // missing "path", and that counts as no custom background.
                        if (backgrounds != null && backgrounds.length() > 0) {
                            val item = backgrounds.getJSONObject(0)
                            backPath = item.optString("path")
                        }
                        //有自定义背景
                        if (backPath != "") {
                            // 加载网络图片 查询--下载图片--本地缓存
                            val request = ImageRequest.Builder(VelmerioApplication.getInstance())
                                .data(backPath.solveUrl())
                                .target(
                                    onStart = {

                                    },
                                    onSuccess = {
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            //保存到本地
                                            BitmapUtils.saveBitmapFile(it.toBitmap(),file_path)
                                            // The saved file is processed and then decoded again
                                            // from disk, so the bitmap shown here is produced the
                                            // same way as the cache branch of initHeadImage.
                                            BitmapUtils.setRotateNo(file_path)
                                            val bitmap = BitmapUtils.toSlimBitmap(file_path)
                                            // This assignment runs on the IO dispatcher inside the
                                            // fragment's lifecycleScope, so it is skipped if that
                                            // scope is cancelled first.
                                            mineViewModel.mineHeaderShowBean = HeaderShowBean(bitmap)
                                        }


                                    },
                                    onError = {

                                    }
                                ).build()
                            // Loading is asynchronous. The onSuccess callback above runs later,
                            // after the JSON handling below has already closed the loading dialog.
                            mineViewModel.imageLoader.enqueue(request)
                        } else {
                            // The server reports no background, so the stale cache is removed and
                            // the next initHeadImage goes to the network.
                            if (diyFile.exists()) {
                                diyFile.delete()
                            }
                        }
                    } else {
                        Utils.toastMessage(
                            Utils.getContext(),
                            "获取失败，请稍后重试！"
                        )
                    }

                    // The loading dialog is closed on every outcome: here after any parsed
                    // response, and also after a JSON error and after a request error.
                    LoadingDialogUtils.closeLoadingDialog()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LoadingDialogUtils.closeLoadingDialog()
                }
            },
            { error ->
                LogUtils.d(
                    TAG,
                    "getDiyPath--error:" + error.message
                )
                LoadingDialogUtils.closeLoadingDialog()
            }
        )

    }



}
