/*
 * Handles the "mine" screen's custom home background and its permission prompts. The upload chain
 * runs in order: uploadPhoto compresses the picked image and posts it as a file upload, then
 * passes the first returned path to saveUserBackground, which records it for the user and updates
 * the header bean in mineViewModel. A single loading dialog spans this whole chain and is closed
 * only at its end or at the first failure. The album and scanner entry points each show a
 * non-cancelable explanation dialog before asking for the system permission. A private method also
 * replaces the locally stored hot-action list in Realm with the server's recommended list.
 */
package com.velmerio.keeprunning.jetpack.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

import androidx.appcompat.app.AlertDialog

import com.velmerio.keeprunning.activity.HomeActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.aboveMine.CaptureActivity
import com.velmerio.keeprunning.bean.HotActionListBean
import com.velmerio.keeprunning.bean.HotActionModel
import com.velmerio.keeprunning.jetpack.viewmodel.HeaderShowBean
import com.velmerio.keeprunning.jetpack.viewmodel.MineViewModel
import com.velmerio.keeprunning.requestModule.FileRequest
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.compressImage
import com.velmerio.keeprunning.utils.toastMessage
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.Gson

import io.realm.Realm

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the view model whose mineHeaderShowBean is replaced when a background save succeeds, so
 * screens reading that bean see the new background.
 */
class MineController(val mineViewModel: MineViewModel) {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    private val TAG = "MineController"

    /**
     * The activity parameter is not read; only the loading dialog, logging and Realm are touched.
     */
    private fun getRecommendHots(activity: Activity) {
        val requestParams = Utils.getBaseParams()
        LogUtils.d(TAG, "getRecommendHots--requestParams:$requestParams")
        val formRequest = FormRequest(
            Request.Method.POST, ServerUrl.BASE_URL + "/diary/recommendHots",
            requestParams, {
                LogUtils.d(TAG, "getRecommendHots--response:$it")
                try {
                    val jsonObject = JSONObject(it.responseBody)
                    // A response without "success" set to true is ignored silently and leaves the
                    // stored list untouched.
                    if (jsonObject.optBoolean("success")) {
                        val gson = Gson()
                        val hotActionListBean = gson.fromJson(it.responseBody, HotActionListBean::class.java)
                        val realm = Realm.getDefaultInstance()
                        // Deleting every HotActionModel row before copying inside one transaction
                        // means the stored list becomes exactly the new response; an error rolls
                        // back both steps and keeps the old rows.
                        realm.executeTransactionAsync({
                            it.delete(HotActionModel::class.java)
                            it.copyToRealmOrUpdate(hotActionListBean)
                        }, {
                            LogUtils.d(TAG, "getRecommendHots--Realm--onSuccess:")
                            // The Realm instance opened above is closed in both the success and
                            // error callbacks, because the async transaction finishes after this
                            // method returns.
                            realm.close()
                        }, {
                            LogUtils.d(TAG, "getRecommendHots--Realm--onError:${it.message}")
                            realm.close()
                        })
                    }
                } catch (e: JSONException) {
                    LoadingDialogUtils.closeLoadingDialog()
                    e.printStackTrace()
                    LogUtils.d(TAG, "getRecommendHots--JSONException:${e.message}")
                }
            }, {
                LogUtils.d(TAG, "getRecommendHots--error:${it.message}")
                LoadingDialogUtils.closeLoadingDialog()
            }
        )
    }

    fun uploadPhoto(activity: HomeActivity, file: File) {
        LogUtils.d(TAG, "开始上传DIY背景:${file.exists()}")
        // The dialog shown here stays open through compression, upload and the follow-up save;
        // saveUserBackground or one of the failure branches below closes it.
        LoadingDialogUtils.showLoadingDialog(activity)
        file.compressImage(activity) { compressedFile ->
            val requestParams = Utils.getBaseParams()
            requestParams.put("type", "user")
            requestParams.put("compressAll", "true")
            // The server receives a single compressed file under the form key "image".
            val fileParams = hashMapOf<String, List<File>>()
            val pictureFiles: MutableList<File> = mutableListOf()
            pictureFiles.add(compressedFile)
            fileParams["image"] = pictureFiles
            val fileRequest = FileRequest(
                Request.Method.POST, ServerUrl.BASE_URL + "/img/imgUploadFormal",
                requestParams, fileParams, {
                    LogUtils.d(TAG, "uploadPhoto--response:$it")
                    try {
                        val jsonObject = JSONObject(it.responseBody)
                        if (NullableJSONObjectUtils.getBoolean(jsonObject, "success")) {
                            val jsonArray = NullableJSONObjectUtils.getJSONArray(jsonObject, "value")
                            // If "value" is an empty array, getString(0) throws JSONException,
                            // which the catch below handles by closing the dialog.
                            LogUtils.d(TAG, "上传成功:${jsonArray.getString(0)}")
                            val imagePath = jsonArray.getString(0)
                            // The loading dialog is left open here on purpose; saveUserBackground
                            // closes it when its own response arrives.
                            saveUserBackground(imagePath, activity)
                        } else {
                            LoadingDialogUtils.closeLoadingDialog()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        LoadingDialogUtils.closeLoadingDialog()
                    }
                }, {
                    LogUtils.d(TAG, "uploadPhoto--error:${it.message}")
                    LoadingDialogUtils.closeLoadingDialog()
                }
            )
        }
    }


    /**
     * Stores imgUrl as the user's "HomeDiyBackground" path, so an empty imgUrl clears the
     * background on success.
     */
    fun saveUserBackground(imgUrl: String, activity: Activity) {
        val requestParams = Utils.getBaseParams()
        requestParams.put("userId", AppConfig.USER_ID)
        requestParams.put("purpose", "HomeDiyBackground")
        requestParams.put("path", imgUrl)
        LogUtils.d(TAG, "saveUserBackground-requestParams:$requestParams")
        val formRequest = FormRequest(
            Request.Method.POST, ServerUrl.BASE_URL + "/userDevice/saveUserBackground", requestParams, {
                LogUtils.d(TAG, "saveUserBackground--response:$it")
                // Closed before parsing so the dialog goes away on success, failure and JSON
                // errors alike.
                LoadingDialogUtils.closeLoadingDialog()
                try {
                    val jsonObject = JSONObject(it.responseBody)
                    if (jsonObject.optBoolean("success")) {
                        if (imgUrl.isEmpty()) {
                            // An empty path resets the header to a default HeaderShowBean with no
                            // bitmap and no URL.
                            mineViewModel.mineHeaderShowBean = HeaderShowBean()
                        } else {
                            // A non-empty path replaces the bean only when no bitmap is already
                            // shown, so a bitmap already on screen is kept.
                            if (mineViewModel.mineHeaderShowBean.headerBitmap == null) {
                                mineViewModel.mineHeaderShowBean = HeaderShowBean(null, imgUrl)
                            }
                        }
                    } else {
                        Utils.toastMessage(activity, "操作失败，请稍后重试！")
                    }
                } catch (e: JSONException) {
                    // A malformed response leaves the header bean unchanged and shows no toast.
                    e.printStackTrace()
                }
            }, {
                LogUtils.d(TAG, "saveUserBackground--error:${it.message}")
                LoadingDialogUtils.closeLoadingDialog()
            }
        )
    }


    /**
     * Explains storage use before the system prompt; setCancelable(false) means the dialog can
     * only be dismissed through one of its two buttons.
     */
    fun queryPermissionAndOpenAlbum(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
            .setTitle("存储权限说明")
            .setMessage("自定义背景功能需要使用您的存储权限。我们只会在您选择上传背景图片时访问您的相册，用于读取图片文件。")
            .setPositiveButton("允许") { _, _ ->
                proceedWithStoragePermissionRequest(activity)
            }
            .setNegativeButton("取消") { _, _ ->
                toastMessage("上传您的自定义背景图片需要授权文件权限:)", context = activity)
            }
            .setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }

    private fun proceedWithStoragePermissionRequest(activity: Activity) {
        // Only WRITE_EXTERNAL_STORAGE is requested; being granted it is what allows the picker to
        // open.
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        PermissionsUtil.requestPermission(activity, object : PermissionListener {
            override fun permissionGranted(permission: Array<String>) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                // If no app can handle an image pick intent, nothing opens and no message is
                // shown.
                val picActivity = activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (picActivity != null) {
                    // The picked image arrives in this activity's onActivityResult with request
                    // code 100, which the caller must match before calling uploadPhoto.
                    activity.startActivityForResult(intent, 100)
                }
            }

            override fun permissionDenied(permission: Array<String>) {
                toastMessage("上传您的自定义背景图片需要授权文件权限:)", context = activity)
            }
        }, permission)
    }

    // camera
    fun queryPermissionAndOpenScanActivity(activity: Activity) {
        // Same pattern as the album flow: a non-cancelable explanation dialog, then a CAMERA
        // request only if the user taps the positive button.
        val builder = AlertDialog.Builder(activity)
            .setTitle("相机权限说明")
            .setMessage("扫码功能需要使用您的相机权限。我们只会在您使用扫一扫功能时访问您的相机，用于扫描二维码。")
            .setPositiveButton("允许") { _, _ ->
                proceedWithCameraPermissionRequest(activity)
            }
            .setNegativeButton("取消") { _, _ ->
                toastMessage("没有相机权限将无法使用扫码功能", context = activity)
            }
            .setCancelable(false)
        val dialog = builder.create()
        dialog.show()
    }

    private fun proceedWithCameraPermissionRequest(activity: Activity) {
        val permission = Manifest.permission.CAMERA
        PermissionsUtil.requestPermission(activity, object : PermissionListener {
            override fun permissionGranted(permission: Array<String>) {
                // The scanner screen opens directly with no result code, so anything it scans is
                // handled by CaptureActivity itself.
                activity.startActivity(Intent(activity, CaptureActivity::class.java))
            }

            override fun permissionDenied(permission: Array<String>) {
                // A denial only shows this toast; the user must start the scan again to be asked a
                // second time.
                toastMessage("扫码需要您的摄像机权限哦:)", context = activity)
            }
        }, permission)
    }

}
