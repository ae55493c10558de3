/*
 * Shows a user's run history grouped by week or month, delegating loading, deletion and type
 * changes to RunHistoryViewModel and drawing the list with RunHistoryScreen. onCreate reads the
 * intent extras, uploads locally pending runs when the history is the user's own, initializes the
 * view model and only then builds the Compose UI. Screen callbacks open detail or edit screens,
 * start the type-correction and manual-add screens for a result, or show a delete dialog. After a
 * successful delete, the local Realm copy is removed and the user's own info is refreshed from the
 * server.
 */
package com.velmerio.keeprunning.aboveMine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.velmerio.keeprunning.aboveRun.ResultActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.bean.RunDataBean
import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryItem
import com.velmerio.keeprunning.jetpack.ui.screen.RunHistoryFormat
import com.velmerio.keeprunning.jetpack.ui.screen.RunHistoryScreen
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryGroupBy
import com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryViewModel
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.runModel.userModels.SelfInfo
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.RealmUtils
import com.velmerio.keeprunning.utils.SPUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.view.BaseBottomDialog
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import io.realm.Realm
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 跑步记录页：按周或按月分组展示本人或他人的跑步记录。
 */
@AndroidEntryPoint
class RunHistoryActivity : Hilt_RunHistoryActivity() {

    private val TAG = "RunHistoryActivity"
    private val vm: RunHistoryViewModel by viewModels()
    private var targetId: String? = null
    /**
     * Read only by openRecord, where the value ContactsDetailsActivity switches the detail action
     * to the friend variant.
     */
    private var from = "HistoryRecordActivity"
    /**
     * Holds the run id between launching CorrectRunType and receiving its result, because the
     * result callback gets no item.
     */
    private var pendingTypeRunId: String? = null
    // 记录加载弹层最短单次显示时长，避免「一闪而过」
    private var loadingShownAt: Long = 0
    /**
     * Used with loadingShownAt: a loading dialog that was shown is closed no sooner than this many
     * milliseconds after it opened.
     */
    private val MIN_LOADING_MS = 400L

    /**
     * Computed on every read, so it reflects targetId only after onCreate has set it. A null or
     * empty id, or one equal to AppConfig.USER_ID ignoring case, counts as the user's own history.
     */
    private val isSelf: Boolean
        get() {
            val tid = targetId
            return tid.isNullOrEmpty() || tid.equals(AppConfig.USER_ID, ignoreCase = true)
        }

    // ── 记录类型修正：CorrectRunType 返回新 runType 后更新列表 ─────────────────
    private val correctTypeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
        val id = pendingTypeRunId
        // The id is cleared before the result is checked, so a cancelled correction leaves no
        // stale id for the next launch.
        pendingTypeRunId = null
        if (r.resultCode == Activity.RESULT_OK && id != null) {
            // If the result has no data or no RunType extra, the type falls back to 9.
            val t = r.data?.getIntExtra("RunType", 9) ?: 9
            vm.updateRunType(id, t)
        }
    }

    // ── 手动添加：保存成功返回后重载列表 ─────────────────────────────────────
    private val manualAddLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
        if (r.resultCode == RESULT_OK) vm.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the isSelf check below, which depends on targetId.
        targetId = intent.getStringExtra("targetId")
        from = intent.getStringExtra("From") ?: "HistoryRecordActivity"
        val histType = intent.getIntExtra("HistoryRecord_Type", 0)
        // Only 1 selects weekly grouping; 0, a missing extra or any other value gives monthly
        // grouping.
        val groupBy = if (histType == 1) RunHistoryGroupBy.WEEK else RunHistoryGroupBy.MONTH

        // 本人：先把本地未上传（runId 为空）的记录传到服务端。
        if (isSelf) uploadPendingRuns()

        // For the user's own history null is passed in place of the id.
        vm.init(if (isSelf) null else targetId, groupBy)

        setContent {
            HuiPaoAppTheme {
                ProvideWindowInsets {
                    // 状态栏透明；图标色跟随主题亮度。
                    val sysUi = rememberSystemUiController()
                    val lightBg = MaterialTheme.colors.isLight
                    SideEffect { sysUi.setStatusBarColor(Color.Transparent, lightBg) }

                    // 加载期间显示 loading 弹层；结束时保证最短显示时长，防一闪而过。
                    LaunchedEffect(vm.reloading) {
                        // The effect is keyed on vm.reloading, so it restarts on each change: true
                        // records the start time and shows the dialog.
                        if (vm.reloading) {
                            loadingShownAt = SystemClock.uptimeMillis()
                            LoadingDialogUtils.showLoadingDialog(this@RunHistoryActivity)
                        } else if (loadingShownAt > 0) {
                            // Example: shown at 1000 ms and finished at 1150 ms gives remain = 400
                            // − 150 = 250, so it waits 250 ms. A load of 600 ms gives a negative
                            // value and closes at once.
                            val remain = MIN_LOADING_MS - (SystemClock.uptimeMillis() - loadingShownAt)
                            if (remain > 0) delay(remain)
                            loadingShownAt = 0
                            LoadingDialogUtils.closeLoadingDialog()
                        }
                    }
                    RunHistoryScreen(
                        vm = vm,
                        isSelf = isSelf,
                        onBack = { finish() },
                        onAdd = { manualAddLauncher.launch(Intent(this, ManuallyAddActivity::class.java)) },
                        onItem = { item -> openRecord(item) },
                        onLongPress = { item -> confirmDelete(item) },
                        onCorrect = { item -> openCorrectType(item) }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // 兜底：页面销毁时确保 loading 弹层不残留。
        LoadingDialogUtils.closeLoadingDialog()
        // The dialog is closed before super.onDestroy, even if a delayed close in the effect never
        // ran.
        super.onDestroy()
    }

    private fun openRecord(item: RunHistoryItem) {
        // Records with source SelfEditing open ManuallyAddActivity with only their id, not the
        // detail extras below.
        if (item.source == "SelfEditing") {
            // 手动录入的记录进入编辑页而非只读详情。
            startActivity(Intent(this, ManuallyAddActivity::class.java).putExtra(AppConfig.ID_KEY, item.id))
            return
        }
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra(AppConfig.ID_KEY, item.id)
        intent.putExtra(AppConfig.ACTION_KEY, if (from == "ContactsDetailsActivity") "FriendRunDetail" else "RunDetail")
        // runType is sent as a Double under the key type.
        intent.putExtra("type", item.runType.toDouble())
        intent.putExtra("UserId", targetId)
        startActivity(intent)
    }

    /** 仅本人且类型不为 17 的记录可修正类型。 */
    private fun openCorrectType(item: RunHistoryItem) {
        // Other users' records and type-17 records are ignored, and pendingTypeRunId stays
        // unchanged.
        if (!isSelf || item.runType == 17) return
        pendingTypeRunId = item.id
        val intent = Intent(this, CorrectRunType::class.java)
        // indexOfFirst gives -1 when the id is no longer in vm.items.
        val pos = vm.items.indexOfFirst { it.id == item.id }
        intent.putExtra("ItemPosition", pos)
        intent.putExtra("Source", item.source)
        intent.putExtra("RunType", item.runType)
        intent.putExtra("RunId", item.id)
        correctTypeLauncher.launch(intent)
    }

    private fun confirmDelete(item: RunHistoryItem) {
        // Long presses on another user's history do nothing.
        if (!isSelf) return
        val mv = RunHistoryFormat.mainValue(item)
        // 删除确认框，点外部可取消。
        BaseBottomDialog.Builder(this)
            .setTitle("删除跑步记录提示(${mv.value}${mv.unit})\n跑步记录删除后，将无法恢复！确定要删除吗？", 0xFF666666.toInt())
            .addOption("删除", 0xFFFF5C38.toInt()) {
                // vm.delete suspends, so it runs in lifecycleScope and is cancelled if the
                // activity is destroyed.
                lifecycleScope.launch {
                    val ok = vm.delete(item.id)
                    if (ok) {
                        Utils.toastMessage(this@RunHistoryActivity, "跑步记录删除成功")
                        // 同步清掉本地 Realm 中的副本。
                        deleteLocalCopy(item.id)
                        // 删除成功后刷新本人信息。
                        refreshSelfInfo()
                    } else {
                        Utils.toastMessage(this@RunHistoryActivity, "删除跑步记录失败")
                    }
                }
            }
            .setCanceledOnTouchOutside(true)
            .create().show()
    }

    /** 删除本地 Realm 里该 runId 的 RunDataBean。 */
    private fun deleteLocalCopy(runId: String) {
        // The realm is closed in both the success and the error callback, so it is released
        // whichever way the async transaction ends.
        val realm = Realm.getDefaultInstance()
        realm.executeTransactionAsync({ r ->
            r.where(RunDataBean::class.java).equalTo("runId", runId).findFirst()?.deleteFromRealm()
        }, {
            realm.close()
        }, {
            realm.close()
        })
    }

    // ── 入口上传：把本地 runId 为空的记录传到服务端 ──────────────────────────
    private fun uploadPendingRuns() {
        val realm = Realm.getDefaultInstance()
        try {
            // copyFromRealm detaches the results, so the beans stay usable after the realm is
            // closed in finally. The query selects runs whose runId is the empty string.
            val pending = realm.copyFromRealm(
                realm.where(RunDataBean::class.java).equalTo("runId", "").findAll()
            )
            // Each pending run is converted with paraseToRun and uploaded one by one with fixed
            // flags.
            for (bean in pending) Utils.uploadRunResultToService(this, bean.paraseToRun(), true, false, false)
        } catch (e: Exception) {
            // An exception stops the loop, so later pending runs are not uploaded. The error is
            // only logged.
            LogUtils.d(TAG, "uploadPendingRuns error: $e")
        } finally {
            realm.close()
        }
    }

    private fun refreshSelfInfo() {
        val params = Utils.getBaseParams()
        // lastUpdateTime is sent as "0" on top of the base params.
        params["lastUpdateTime"] = "0"
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/userModel/getInfo",
            params,
            { response ->
                try {
                    val result = JSONObject(response.responseBody)
                    // A response without success true is ignored silently.
                    if (!result.optBoolean("success")) return@FormRequest

                    val value = result.optJSONObject("value") ?: return@FormRequest
                    val lastUpdateTime = value.optLong("lastUpdateTime", 0)
                    // The new timestamp is saved both in shared preferences and in
                    // AppConfig.USER_LASTUPDATETIME.
                    SPUtils.put(this, "sp_user_lastUpdateTime", lastUpdateTime)
                    AppConfig.USER_LASTUPDATETIME = lastUpdateTime

                    val gson = Gson()
                    // The same value JSON is parsed twice, once as SelfInfo and once as
                    // UserBasicInfo, and each is written to Realm.
                    RealmUtils.copyOrUpdateSelfInfo(gson.fromJson(value.toString(), SelfInfo::class.java))
                    RealmUtils.copyOrUpdateUserBasicInfo(gson.fromJson(value.toString(), UserBasicInfo::class.java))
                } catch (e: Exception) {
                    LogUtils.d(TAG, "refreshSelfInfo error: $e")
                }
            },
            { error -> LogUtils.d(TAG, "refreshSelfInfo error: $error") }
        )
    }

}
