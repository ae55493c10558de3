/*
 * Builds the run-circle screen's POST requests and writes their results into the shared
 * RunCircleViewModel passed to the constructor. A pull-down refresh replaces the item list and
 * stores the timeline cursor, and a pull-up load sends that cursor and appends the next page.
 * Deleting, liking and saving a background report back through toasts or view-model fields. To
 * change the background, queryPermissionAndOpenAlbum opens the picker with request code 100, the
 * chosen file goes to uploadPhoto, and uploadPhoto passes the first returned path to
 * saveUserBackground. Likes change the view model at once and are rolled back if the request
 * fails.
 */
package com.velmerio.keeprunning.jetpack.controller

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import com.velmerio.keeprunning.aboveMine.RunCircleDetailActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleHeaderShowBean
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel
import com.velmerio.keeprunning.requestModule.FileRequest
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.requestModule.Response
import com.velmerio.keeprunning.utils.Analytics
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.NullableJSONObjectUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.compressImage
import com.velmerio.keeprunning.utils.toastMessage
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashMap

/**
 * 控制跑圈中的动作
 */
class RunCircleController constructor(val runCircleViewModel:RunCircleViewModel) {
    /**
     * Log tag for the delete, background, upload and like requests; the two list requests log
     * under the view model's TAG instead.
     */
    val TAG = "RunCircleController"

    //获取跑圈列表数据
     fun getRunCircleListData() {
        // Shared base parameters plus a page size of 20; isSelf is sent as the string "true".
        val requestParams = Utils.getBaseParams()
        requestParams["size"] = "20"
        requestParams["isSelf"] = "true"
        LogUtils.d(runCircleViewModel.TAG, "getRunCircleListData-requestParams:$requestParams")
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL+"/circle/pulldown/messagesV2",
            requestParams,
            Response.Listener { result ->
                LogUtils.d(runCircleViewModel.TAG, "getRunCircleListData--response:$result")
                // Only JSONException is caught here, and the finally block stops the refresh
                // indicator on success and on a parse failure alike.
                try {
                    val jsonObj = JSONObject(result.responseBody)
                    val value = NullableJSONObjectUtils.getJSONObject(jsonObj, "value")
                    if (value!=null){
                        val jsonArray: JSONArray
                        // The cursor is stored even when the page turns out to be empty, and
                        // queryLoadMoreData sends it as lastTimelineId.
                        runCircleViewModel.lastTimelineId =
                            NullableJSONObjectUtils.getString(value, "timelineId")
                        jsonArray = NullableJSONObjectUtils.getJSONArray(value,"items")
                        // The old list is cleared only when the new response has items, so an
                        // empty refresh keeps the current list and leaves isAll unchanged.
                        if (jsonArray.length() > 0){
                            runCircleViewModel.runCircleItemsList.clear()
                            for (i in 0 until jsonArray.length()) {
                                val json = jsonArray.getJSONObject(i)
                                val bean = Gson().fromJson(
                                    json.toString(),
                                    RunCircleItemBean::class.java
                                )
                                runCircleViewModel.runCircleItemsList.add(bean)
                            }
                            // A refresh that returned items resets the end-of-list flag, so
                            // loading more is possible again after an earlier load reached the
                            // end.
                            runCircleViewModel.isAll.value = false
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } finally {
                    runCircleViewModel.isRefresh.value = false
                }
            },
            Response.ErrorListener { error ->
                LogUtils.d(runCircleViewModel.TAG, "getRunCircleListData--error:"+error.message)
                Analytics.onEvent(
                    VelmerioApplication.getInstance(), "queryRefreshData",
                    Utils.getBaiduEventLabel() + "&RunCircleListActivity会跑圈数据请求失败&error:$error"
                )
                // The error path also clears isRefresh, so a failed request does not leave the
                // refresh indicator spinning.
                runCircleViewModel.isRefresh.value = false
            })
    }

    //加载更多跑圈数据
     fun queryLoadMoreData(activity: Activity) {
        // Pages after the first use 12 items, while a refresh asks for 20. The cursor from the
        // last refresh or load-more response tells the server where to continue.
        val requestParams = Utils.getBaseParams()
        requestParams["size"] = "12"
        requestParams["isSelf"] = "true"
        requestParams["lastTimelineId"] = runCircleViewModel.lastTimelineId
        LogUtils.d(runCircleViewModel.TAG, "queryLoadMoreData-requestParams:$requestParams")
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL+"/circle/pullup/messagesV2",
            requestParams,
            Response.Listener { result ->
                LogUtils.d(runCircleViewModel.TAG, "queryLoadMoreData--response:$result")
                // The load-more flag is cleared as soon as any response arrives, before parsing,
                // so a parse failure cannot leave it set.
                runCircleViewModel.isLoadMore.value = false
                try {
                    val jsonObj = JSONObject(result.responseBody)
                    val value = NullableJSONObjectUtils.getJSONObject(jsonObj, "value")
                    if (null!=value) {
                        // The cursor is overwritten on every parsed page, so the next call
                        // continues after the items appended below.
                        runCircleViewModel.lastTimelineId =
                            NullableJSONObjectUtils.getString(value,"timelineId")
                        val jsonArray = NullableJSONObjectUtils.getJSONArray(value,"items")
                        if (jsonArray.length() > 0) {
                            for (i in 0 until jsonArray.length()) {
                                val jo = jsonArray.optJSONObject(i)
                                val item= Gson().fromJson(
                                    jo.toString(),
                                    RunCircleItemBean::class.java
                                )
                                // New items are appended without clearing, unlike the refresh
                                // path.
                                runCircleViewModel.runCircleItemsList.add(item)
                            }
                        } else {
                            // An empty page marks the list as complete; the cursor was still
                            // overwritten above.
                            runCircleViewModel.isLoadMore.value = false
                            runCircleViewModel.isAll.value = true
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                LogUtils.d(runCircleViewModel.TAG, "queryLoadMoreData--error:"+error.message)
                runCircleViewModel.isLoadMore.value = false
            })
    }


    //feedId为要删除的跑圈id
     fun deleteRunCircle(
        feedId: String,
        activity: Activity
    ) {
        val requestParams = Utils.getBaseParams()
        // Only the feed id is sent. The local item list is not changed here, whatever the result.
        requestParams["feedId"] = feedId
        LogUtils.d(TAG, "deleteRunCircle-requestParams:$requestParams")
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL+"/circle/remove/feed",
            requestParams,
            Response.Listener { result ->
                LogUtils.d(TAG, "deleteRunCircle--response:$result")
                try {
                    val jo = JSONObject(result.responseBody)
                    // The toast depends only on the "success" flag. A body that cannot be parsed
                    // gives no toast at all.
                    if (NullableJSONObjectUtils.getBoolean(jo, "success")){
                        Utils.toastMessage(activity, "删除成功")
                    } else {
                        Utils.toastMessage(activity, "删除失败，请稍后重试！")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                LogUtils.d(TAG, "deleteRunCircle--error:"+error.message)
                Utils.toastMessage(activity, "删除失败，请稍后重试！")
            })
    }

    /**
     * 保存用户自定义背景图
     *
     * @param imgUrl 图片的路径
     */
    fun saveUserBackground(
        imgUrl: String,
        activity: Activity,
        runCircleViewModel: RunCircleViewModel
    ) {
        // The purpose value tags the saved path as the user's circle background. An empty imgUrl
        // is sent as is and means the default background.
        val requestParams = Utils.getBaseParams()
        requestParams["userId"] = AppConfig.USER_ID
        requestParams["purpose"] = "MineHpCircleDiyBackground"
        requestParams["path"] = imgUrl
        LogUtils.d(TAG, "saveUserBackground-requestParams:$requestParams")
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL+"/userDevice/saveUserBackground",
            requestParams,
            Response.Listener { result ->
                LogUtils.d(TAG, "saveUserBackground--response:$result")
                // Closes the loading dialog opened by uploadPhoto. On the upload path it was
                // already closed once before this request was built.
                LoadingDialogUtils.closeLoadingDialog()
                try {
                    val jo = JSONObject(result.responseBody)
                    val success = jo.optBoolean("success")
                    if (success) {
                        // On success with an empty url, the header resets to a default
                        // RunCircleHeaderShowBean.
                        if (imgUrl.isEmpty()) {
                            //用imgUrl是否为空判断将背景设置了默认还是自定义
                            runCircleViewModel.runCircleHeaderShowBean = RunCircleHeaderShowBean()
                        } else if (null == runCircleViewModel.runCircleHeaderShowBean.headerBitmap) {
                            runCircleViewModel.runCircleHeaderShowBean = RunCircleHeaderShowBean(
                                headerUrl = imgUrl
                            )
                        }
                    } else {
                        Utils.toastMessage(activity, "操作失败，请稍后重试！")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                LogUtils.d(TAG, "saveUserBackground--error:"+error.message)
                LoadingDialogUtils.closeLoadingDialog()
            })
    }

    fun uploadPhoto(
        file: File,
        currentActivity: ComponentActivity,
        runCircleViewModel: RunCircleViewModel
    ) {
        LogUtils.d(TAG, "开始上传DIY背景:" + file.exists())
        // The dialog is opened before compression. It is closed by either listener below, and
        // again by saveUserBackground after a successful upload.
        LoadingDialogUtils.showLoadingDialog(currentActivity)
        file.compressImage(currentActivity){ compressFile->
            val requestParams = Utils.getBaseParams()
            requestParams["type"] = "user"
            requestParams["compressAll"] = "true"
            // The single compressed file is sent under the form field "image".
            val fileMap = HashMap<String, List<File>>()
            val files:MutableList<File> = mutableListOf()
            files.add(compressFile)
            fileMap["image"] = files
            val url: String = ServerUrl.BASE_URL+"/img/imgUploadFormal"
            FileRequest(
                Request.Method.POST,
                url,
                requestParams,
                fileMap,
                Response.Listener { result ->
                    LogUtils.d(TAG, "uploadPhoto--response:$result")
                    LoadingDialogUtils.closeLoadingDialog()
                    try {
                        val jRoot = JSONObject(result.responseBody)
                        // A response with success false only closes the dialog: there is no toast,
                        // and saveUserBackground is not called.
                        if (NullableJSONObjectUtils.getBoolean(jRoot, "success")) {
                            val value = NullableJSONObjectUtils.getJSONArray(jRoot, "value")
                            LogUtils.d(TAG, "上传成功:" + value.getString(0))
                            // Only the first path in the "value" array is used. If the array is
                            // empty, getString(0) throws a JSONException, which the catch below
                            // handles without saving anything.
                            saveUserBackground(value.getString(0), currentActivity, runCircleViewModel)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    LogUtils.d(TAG, "uploadPhoto--error:"+error.message)
                    LoadingDialogUtils.closeLoadingDialog()
                })
        }
    }

     fun queryFavOrAbolishFav(
        context: Context,
        runCircleViewModel: RunCircleViewModel,
        runCircleItemBean: RunCircleItemBean,
        isWantToFav: Boolean
    ) {
        // isClickFeedIdMap acts as a set of feed ids with a request in flight. While an id is
        // present, further taps on that item return here without changing anything.
        if (runCircleViewModel.isClickFeedIdMap.contains(runCircleItemBean.feedId)) {
            //做闸门（当网络请求未返回，不能重复点击）
            return
        }

        runCircleViewModel.isClickFeedIdMap.add(runCircleItemBean.feedId)

        // Records the previous local like state. Null means the item had no local override in
        // runCircleItemActionMap.
        val tempIsClickOri: Boolean? = runCircleViewModel.runCircleItemActionMap[runCircleItemBean.feedId]

        // The rollback restores exactly the recorded state. For example, if feed A had no entry, a
        // failed like removes A from the map instead of storing false.
        val rollBackLambda = {
            if (null == tempIsClickOri) {
                //回退时如果原先不存在点击状态则将它删除
                runCircleViewModel.runCircleItemActionMap.remove(runCircleItemBean.feedId)
            } else {
                runCircleViewModel.runCircleItemActionMap[runCircleItemBean.feedId] = tempIsClickOri
            }
        }

        // Optimistic update: the UI can show the new state before the server answers.
        runCircleViewModel.runCircleItemActionMap[runCircleItemBean.feedId] = isWantToFav

        val requestParams = Utils.getBaseParams()
        requestParams["feedId"] = runCircleItemBean.feedId
        LogUtils.d(TAG, "queryFavOrAbolishFav-isFav:$isWantToFav-requestParams:$requestParams")
        // errorTips stays empty for a like and becomes "取消" for an unlike, so the failure toast
        // names the right action.
        var errorTips = ""
        val uploadUrl = if (isWantToFav) {
            "/circle/support/feed"
        } else {
            errorTips = "取消"
            "/circle/support/abolish"
        }
        val url: String = ServerUrl.BASE_URL+uploadUrl
        FormRequest(
            Request.Method.POST,
            url,
            requestParams,
            Response.Listener { result ->
                LogUtils.d(TAG, "queryFavOrAbolishFav--response:$result")
                try {
                    val jo = JSONObject(result.responseBody)
                    // A parsed response with success false rolls back and shows a toast. A
                    // successful response keeps the optimistic state.
                    if (!NullableJSONObjectUtils.getBoolean(jo, "success")){
                        //根据Api调用判断成功与否
                        rollBackLambda()
                        toastMessage(errorTips + "点赞失败，请稍后重试！", context)
                    }
                    // The guard is released on every outcome (parsed response, parse failure,
                    // request error), so the item can be tapped again.
                    runCircleViewModel.isClickFeedIdMap.remove(runCircleItemBean.feedId)
                } catch (e: JSONException) {
                    runCircleViewModel.isClickFeedIdMap.remove(runCircleItemBean.feedId)
                    rollBackLambda()
                    toastMessage(errorTips + "点赞失败，请稍后重试！", context)
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                LogUtils.d(TAG, "queryFavOrAbolishFav--error:"+error.message)
                runCircleViewModel.isClickFeedIdMap.remove(runCircleItemBean.feedId)
                rollBackLambda()
                toastMessage(errorTips + "点赞失败，请稍后重试！", context)
            })
    }

     fun queryPermissionAndOpenAlbum(activity: Activity) {
        // The picker opens only after WRITE_EXTERNAL_STORAGE is granted. The picked image comes
        // back to this activity's result handler with request code 100.
        PermissionsUtil.requestPermission(activity,
                object : PermissionListener {
                    override fun permissionGranted(permission: Array<String>) {
                        val pickIntent = Intent(Intent.ACTION_PICK)
                        pickIntent.type = "image/*"
                        // resolveActivity returns null when no app can handle the pick intent. In
                        // that case nothing is started, which avoids an ActivityNotFoundException.
                        if (activity.packageManager.resolveActivity(pickIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            activity.startActivityForResult(pickIntent,100)
                        }
                    }

                    override fun permissionDenied(permission: Array<String>) {
                        // On denial, a toast explains that picking a background needs the file
                        // permission. No picker is opened.
                        toastMessage("上传您的自定义背景图片需要授权文件权限:)", activity)
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE)

    }

     fun enterRunCircleDetailActivity(currentActivity: Activity,feedId:String){
        val intent = Intent(currentActivity, RunCircleDetailActivity::class.java)
        // The detail screen reads the feed id from the "items_feedId" extra. Here too, the intent
        // is started only if resolveActivity finds a handler.
        intent.putExtra("items_feedId",feedId)
        if (currentActivity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            currentActivity.startActivity(intent)
        }
    }
}
