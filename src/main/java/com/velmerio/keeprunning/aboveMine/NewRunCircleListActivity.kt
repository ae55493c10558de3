/*
 * Activity that shows the run circle list in Compose and fills in its view model. onCreate sets
 * the content and then loads the header cover, either from a saved file or by a POST that returns
 * the cover's address. onResume refreshes the unread count, and onActivityResult applies a photo
 * picked under request code 100. All three write their results into runCircleViewModel.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleHeaderShowBean
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import org.json.JSONObject

/**
 * The run circle list (action "HpCircle"), shown by NewRunCircleListScreen. As its twin
 * RunCircleListComposeActivity: the cover on create, the unread count on resume, the picked cover uploaded.
 */
@AndroidEntryPoint
class NewRunCircleListActivity : Hilt_NewRunCircleListActivity() {
    /**
     * Created through the base class's default factory. As an androidx ViewModel it survives
     * configuration changes, so a cover set here is kept across rotation.
     */
    val runCircleViewModel: RunCircleViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NewRunCircleListActivityComposables.screen()
        }
        // The cover: the saved photo first, else the one listUserBackground names.
        val path = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/mine_hpCircle_diy_background.jpg"
        if (File(path).exists()) {
            runCircleViewModel.runCircleHeaderShowBean = RunCircleHeaderShowBean(BitmapUtils.toSlimBitmap(path))
        } else {
            val requestParams = Utils.getBaseParams()
            requestParams["userId"] = AppConfig.USER_ID
            requestParams["purpose"] = "MineHpCircleDiyBackground"
            // The POST carries userId and the "MineHpCircleDiyBackground" purpose. The response's
            // "value" is an array, and only the "path" of its first element is used.
            FormRequest(Request.Method.POST, ServerUrl.BASE_URL + ServerUrl.GET_USER_DIY_BACKGROUND, requestParams, { response ->
                val addr = JSONObject(response.responseBody).optJSONArray("value")?.optJSONObject(0)?.optString("path")
                // A missing array, element or path gives null or empty and leaves the header as it
                // was. For example, {"value":[]} yields null.
                if (!addr.isNullOrEmpty()) runCircleViewModel.runCircleHeaderShowBean = RunCircleHeaderShowBean(headerUrl = addr)
            }) { error -> LogUtils.d("NewRunCircleListActivity", "getDiyPath--error:" + error.message) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Capped at 99, e.g. 150 unread entries show as 99.
        runCircleViewModel.unReadNews.value = minOf(AppConfig.UNREADNEWS_RUNCIRCLE_ARRAY.length(), 99)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 更换主题封面: the picked photo, compressed, shows at once and is saved and uploaded.
        val uri = data?.data
        // The null check skips a picker that returned no data. Any request code other than 100 is
        // ignored.
        if (requestCode == 100 && uri != null) {
            val bitmap = BitmapUtils.fromUriGetSlimBitmap(uri)
            val path = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/mine_hpCircle_diy_background.jpg"
            // The header is updated before the save, so the new cover shows even if saving fails.
            runCircleViewModel.runCircleHeaderShowBean = RunCircleHeaderShowBean(bitmap)
            // A null result from saveBitmapFile ends the method here, so nothing is uploaded.
            val file = BitmapUtils.saveBitmapFile(bitmap, path) ?: return
            BitmapUtils.setRotateNo(path)
            // The saved file at path is uploaded, not the bitmap in memory, so the server gets the
            // same file that onCreate reads next time.
            runCircleViewModel.runCircleController.uploadPhoto(file, this, runCircleViewModel)
        }
    }
}
