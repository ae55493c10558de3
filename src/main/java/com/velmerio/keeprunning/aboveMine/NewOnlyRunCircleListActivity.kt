/*
 * Shows a paged list of run circle posts in Compose, published either by the current user or by
 * another user whose id arrives as the "personId" extra. onCreate first resolves the owner's
 * nickname and portrait. If that fails, it stops before any UI is set; otherwise it sets the
 * screen and calls refresh. Paging follows a cursor, lastTimelineId, starting at "0", and each
 * response appends items and moves the cursor forward. isLoading and isEnd are Compose state that
 * both drive the screen and gate further loads.
 */
package com.velmerio.keeprunning.aboveMine

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.core.view.WindowCompat
import coil.compose.rememberAsyncImagePainter
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.ui.screen.NewOnlyRunCircleListScreen
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo
import com.velmerio.keeprunning.utils.BitmapUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import java.io.File
import org.json.JSONObject

/**
 * 「发布的圈」列表（Compose）。
 * 自看：personId 为空；他人主页：带目标用户 id。
 */
class NewOnlyRunCircleListActivity : ComponentActivity() {

    companion object {
        private const val TAG = "NewOnlyRunCircleList"
    }

    /**
     * Null selects the current user's own list; a non-null value is the target user id and is sent
     * as targetId.
     */
    private var personId: String? = null
    private val pageSize = 15
    private val items = mutableStateListOf<RunCircleItemBean>()
    /**
     * Paging cursor sent with every query; "0" asks for the first page, and refresh resets it to
     * that.
     */
    private var lastTimelineId = "0"
    private var isLoading by mutableStateOf(false)
    private var isEnd by mutableStateOf(false)
    private var ownerNickName by mutableStateOf("")
    private var ownerPortrait by mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity 级开启边到边
        WindowCompat.setDecorFitsSystemWindows(window, false)
        personId = intent.getStringExtra("personId")
        // resolveOwner has already called finish when it returns false, so returning here skips
        // setContent and the first refresh.
        if (!resolveOwner()) return

        setContent {
            NewOnlyRunCircleListScreen(
                ownerNickName = ownerNickName,
                ownerPortrait = ownerPortrait,
                coverPainter = rememberMineCoverPainter(),
                items = items,
                isLoading = isLoading,
                isEnd = isEnd,
                onBack = { finish() },
                onLoadMore = { loadMore() },
                onItemClick = {
                    startActivity(
                        Intent(this, NewRunCircleDetailActivity::class.java)
                            .putExtra("items_feedId", it.feedId)
                            .putExtra("items_position", items.indexOf(it))
                    )
                },
            )
        }
        refresh()
    }

    /** 解析发布人：自看用当前用户，他人主页查 Realm。 */
    private fun resolveOwner(): Boolean {
        val targetPersonId = personId
        if (targetPersonId == null) {
            ownerNickName = AppConfig.SELFINFO?.nickName ?: ""
            ownerPortrait = AppConfig.SELFINFO?.portraitSmall ?: ""
            return true
        }
        // use closes the Realm instance after the lookup, and copyFromRealm detaches the record so
        // its fields are read from a standalone copy.
        Realm.getDefaultInstance().use { realm ->
            val userInfo = realm.where(UserBasicInfo::class.java).equalTo("userId", targetPersonId).findFirst()
            if (userInfo == null) {
                Utils.toastMessage(this, "数据错误，请检查重试！")
                finish()
                return false
            }
            val info = realm.copyFromRealm(userInfo)
            ownerNickName = info.nickName ?: ""
            ownerPortrait = info.portraitSmall ?: ""
            return true
        }
    }

    /** 顶图：优先用户自定义封面图，不存在时回退资源图。 */
    @Composable
    private fun rememberMineCoverPainter(): Painter {
        // The path is built once and kept across recompositions; only the decode below is keyed on
        // the file's modification time.
        val coverFile = remember {
            val dir = VelmerioApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            File(dir.absolutePath + "/mine_hpCircle_diy_background.jpg")
        }
        // modified 变化时重新解码；文件不存在则为 null，回退资源图
        val modified = coverFile.lastModified()
        val coverImage = remember(modified) {
            if (coverFile.exists()) BitmapUtils.toSlimBitmap(coverFile.absolutePath) else null
        }
        val custom = coverImage?.let { rememberAsyncImagePainter(it) }
        return custom ?: painterResource(R.drawable.bg_activity_run_circle_top)
    }

    private fun refresh() {
        lastTimelineId = "0"
        isEnd = false
        // Existing items stay visible until the response arrives, because the list is cleared only
        // inside the success callback when isRefresh is true.
        query(true)
    }

    /**
     * Prevents overlapping requests from repeated scroll triggers and stops paging once the end is
     * reached.
     */
    private fun loadMore() { if (!isLoading && !isEnd) query(false) }

    /** 分页查询：自看不传 targetId，他人主页传目标用户。 */
    private fun query(isRefresh: Boolean) {
        if (isLoading) return
        isLoading = true
        val params = Utils.getBaseParams().apply {
            put("size", pageSize.toString())
            put("userId", AppConfig.USER_ID)
            personId?.let { put("targetId", it) }   // 自看不传 targetId
            put("lastTimelineId", lastTimelineId)
        }
        LogUtils.d(TAG, "query-isRefresh:" + isRefresh + " params:" + params)
        FormRequest(
            Request.Method.POST,
            ServerUrl.BASE_URL + "/circle/getUserFeedList",
            params,
            { response ->
                isLoading = false
                try {
                    val value = JSONObject(response.responseBody).optJSONObject("value")
                    // A response without a value object ends paging and leaves the current items
                    // untouched.
                    if (value == null) { isEnd = true; return@FormRequest }
                    // The old cursor is captured before any update so a non-advancing server
                    // cursor can be detected; for example, previous "120" and response "120" mark
                    // the end.
                    val previous = lastTimelineId
                    val currentLastId = value.optString("timelineId", "0")
                    val itemsArray = value.optJSONArray("items")
                    // 无 items 时按空列表处理
                    val parsed: List<RunCircleItemBean> = when {
                        itemsArray == null || itemsArray.length() == 0 -> emptyList()
                        else -> Gson().fromJson(
                            itemsArray.toString(),
                            object : TypeToken<List<RunCircleItemBean>>() {}.type
                        )
                    }
                    if (isRefresh) items.clear()
                    items.addAll(parsed)
                    // 游标无效或未前进时视为已到底
                    if (currentLastId.isEmpty() || currentLastId == "0" || currentLastId == previous) {
                        isEnd = true
                        return@FormRequest
                    }
                    // 本页无条目时用新游标继续拉取
                    lastTimelineId = currentLastId
                    // An empty page with an advanced cursor immediately fetches the next one. The
                    // isLoading guard passes because it was cleared at the start of the callback,
                    // so this repeats until items arrive or the cursor stops moving.
                    if (parsed.isEmpty()) {
                        query(false)
                    }
                } catch (e: Exception) {
                    // Any parse failure ends paging so loadMore stops firing; items added before
                    // the failure remain.
                    LogUtils.d(TAG, "query--parse error:" + e.message); isEnd = true
                }
            },
            {
                // A network failure clears isLoading but leaves isEnd and the cursor unchanged, so
                // a later loadMore retries the same page.
                isLoading = false
                LogUtils.d(TAG, "query--error:" + it.message)
                Utils.toastMessage(this, "网络异常，请稍后再试!")
            })
    }
}
