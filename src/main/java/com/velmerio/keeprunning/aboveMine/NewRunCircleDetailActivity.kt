/*
 * Shows a single running-circle post with its likers and paged comments, and lets the user like,
 * comment, reply and delete. onCreate reads the feed id, builds a Compose screen from
 * snapshot-state fields, then calls loadDetail. On success that sets firstLoadPending to 2 and
 * starts loadLikers and refreshComments, each of which calls markFirstLoadStep, so isFirstLoading
 * clears only after both finish. Comment queries and comment submission check and set the shared
 * isBusy flag, while lastCommentId and isCommentsEnd hold the paging cursor. Names and avatars
 * come from a per-activity cache of detached Realm UserBasicInfo objects, and times are parsed
 * from numeric timestamps or two date patterns.
 */
package com.velmerio.keeprunning.aboveMine

import android.app.AlertDialog
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.WindowCompat
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.bean.RunCircleDetailBean
import com.velmerio.keeprunning.jetpack.ui.screen.DetailComment
import com.velmerio.keeprunning.jetpack.ui.screen.DetailLiker
import com.velmerio.keeprunning.jetpack.ui.screen.NewRunCircleDetailScreen
import com.velmerio.keeprunning.requestModule.FormRequest
import com.velmerio.keeprunning.requestModule.Request
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.solveUrl
import com.google.gson.Gson
import io.realm.Realm
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NewRunCircleDetailActivity : ComponentActivity() {
    private val TAG = "NewRunCircleDetail"
    /**
     * Sent as the page size, and also the threshold for spotting the last page: a reply shorter
     * than this marks the end.
     */
    private val pageSize = 12

    private var feedId = ""
    /**
     * Stays null until loadDetail parses the reply; because it is state, assigning it recomposes
     * the screen.
     */
    private var detail by mutableStateOf<RunCircleDetailBean?>(null)

    private var isFavourite by mutableStateOf(false)
    private val likers = mutableStateListOf<DetailLiker>()

    private val comments = mutableStateListOf<DetailComment>()
    /**
     * "0" asks for the first page; each page moves it to the id of the last item received.
     */
    private var lastCommentId = "0"
    /**
     * Plain field rather than state; it only gates loadMoreComments and is reset by
     * refreshComments.
     */
    private var isCommentsEnd = false
    /**
     * Shown as the loading indicator and checked by queryComments and submitComment so that a
     * second request is not started while one is running.
     */
    private var isBusy by mutableStateOf(false)

    /**
     * Starts true and is cleared either by markFirstLoadStep or directly when the detail request
     * or its parsing fails.
     */
    private var isFirstLoading by mutableStateOf(true)
    // 赞和评论的首屏各请求一次
    private var firstLoadPending = 0

    /**
     * Set by onReplyTo, or by tapping a comment the user cannot delete; its id becomes toCommentId
     * on submit.
     */
    internal var replyTo by mutableStateOf<DetailComment?>(null)
    internal var commentDraft by mutableStateOf("")

    /**
     * A user missing from Realm is stored as null, but getOrPut treats a null value as absent, so
     * such ids query Realm again on each call.
     */
    private val userCache = LinkedHashMap<String, UserBasicInfo?>()
    /**
     * Tried in order: a string without seconds fails the first pattern and is matched by the
     * second.
     */
    private val absoluteFormats = listOf(
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA),
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // A missing or empty extra finishes the activity, and the early return keeps setContent
        // and loadDetail from running.
        feedId = intent.getStringExtra("items_feedId") ?: ""
        if (feedId.isEmpty()) {
            Utils.toastMessage(this, "数据错误，请检查重试！")
            finish()
            return
        }

        setContent {
            // Reading detail here subscribes this composition to it; the local copy gives every
            // lambda below the same snapshot.
            val d = detail
            val displayName = d?.let { displayNameOf(it.userId, it.nickName) } ?: ""
            // The cached Realm avatar wins, then the post's portraitSmall, then portrait; blank
            // values are skipped, and if all three are missing null is passed.
            val avatar = d?.userId?.let { avatarOf(it) }
                ?: d?.portraitSmall?.takeIf { it.isNotBlank() }?.solveUrl()
                ?: d?.portrait?.takeIf { it.isNotBlank() }?.solveUrl()
            // filterIsInstance drops any entries that are not strings, including nulls.
            val images = d?.smallPicPath?.filterIsInstance<String>() ?: emptyList()
            val timeText = absoluteTimeText(d?.creationDate)
            val isSelf = d?.userId == AppConfig.USER_ID

            NewRunCircleDetailScreen(
                authorName = displayName,
                authorAvatarUrl = avatar,
                bodyText = d?.postContent ?: "",
                photoUrls = images,
                timeText = timeText,
                canDeletePost = isSelf,
                isFavourite = isFavourite,
                likers = likers,
                comments = comments,
                isLoading = isBusy,
                isFirstLoading = isFirstLoading,
                replyingToName = replyTo?.displayName,
                commentDraft = commentDraft,
                onCommentDraftChange = { commentDraft = it },
                onBack = { finish() },
                onAvatarClick = { userId ->
                    val targetId = userId.ifEmpty { d?.userId ?: "" }
                    if (targetId.isNotEmpty()) {
                        // An empty id from the screen falls back to the post author; if both are
                        // empty nothing opens.
                        ActionSolveUtils(this).onClickRecommendItem("ViewUser", targetId)
                    }
                },
                onPhotoClick = { },
                onToggleFavourite = { toggleFavourite() },
                onReplyTo = { replyTo = it },
                onSubmitComment = { submitComment() },
                onDeleteComment = { confirmDeleteComment(it) },
                onDeletePost = { confirmDeletePost() },
                onLoadMore = { loadMoreComments() },
            )
        }

        // Runs after setContent, so the screen first renders with null detail and the first-load
        // state.
        loadDetail()
    }

    // ---------- 网络 ----------

    private fun loadDetail() {
        val url = ServerUrl.BASE_URL + "/circle/feed/detailV2"
        val params = Utils.getBaseParams()
        params["feedId"] = feedId
        FormRequest(
            Request.Method.POST,
            url,
            params,
            { statement ->
                try {
                    val root = JSONObject(statement.responseBody)
                    val value = root.optJSONObject("value")
                    // A reply with no value object is taken to mean the post is gone, so the
                    // screen closes.
                    if (value == null) {
                        Utils.toastMessage(this, "该记录已被删除")
                        finish()
                        return@FormRequest
                    }
                    detail = Gson().fromJson(value.toString(), RunCircleDetailBean::class.java)
                    isFavourite = detail?.favorite == true
                    // Counts the two first-load steps, likers and the first comment page, and is
                    // set before either request is started.
                    firstLoadPending = 2
                    loadLikers()
                    refreshComments()
                } catch (e: Exception) {
                    LogUtils.d(TAG, "loadDetail--parse error:${e.message}")
                    // A parse failure ends first loading without starting likers or comments,
                    // leaving the detail empty.
                    isFirstLoading = false
                }
            },
            { error ->
                LogUtils.d(TAG, "loadDetail--error:${error.message}")
                isFirstLoading = false
                Utils.toastMessage(this, "网络异常，请稍后再试!")
            }
        )
    }

    private fun markFirstLoadStep() {
        // After the first load, later calls (a comment refresh, or reloading likers after a failed
        // like) must not touch the counter.
        if (!isFirstLoading) return
        // Example: 2 becomes 1 when likers finish and 0 when the first comment page arrives, which
        // clears isFirstLoading.
        firstLoadPending--
        if (firstLoadPending <= 0) isFirstLoading = false
    }

    private fun loadLikers() {
        val url = ServerUrl.BASE_URL + "/circle/get/feed/supportsV2"
        val params = Utils.getBaseParams()
        params["feedId"] = feedId
        FormRequest(
            Request.Method.POST,
            url,
            params,
            { statement ->
                try {
                    val root = JSONObject(statement.responseBody)
                    val list = root.optJSONArray("value")
                    // The list is replaced wholesale, but only after the root JSON parses; a bad
                    // body leaves the old likers in place.
                    likers.clear()
                    val count = list?.length() ?: 0
                    for (i in 0 until count) {
                        // count is 0 when list is null, so this body only runs with a non-null
                        // array.
                        val uid = list!!.getJSONObject(i).optString("userId")
                        if (uid.isNotEmpty()) {
                            likers.add(DetailLiker(userId = uid, avatarUrl = avatarOf(uid)))
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.d(TAG, "loadLikers--parse error:${e.message}")
                }
                // Called after both success and parse failure so that the first-load counter
                // always advances.
                markFirstLoadStep()
            },
            { error ->
                LogUtils.d(TAG, "loadLikers--error:${error.message}")
                markFirstLoadStep()
            }
        )
    }

    private fun refreshComments() {
        // Resets paging; the old comments stay visible until the refreshed page replaces them.
        lastCommentId = "0"
        isCommentsEnd = false
        queryComments(isRefresh = true)
    }

    internal fun loadMoreComments() {
        if (isBusy || isCommentsEnd) return
        queryComments(isRefresh = false)
    }

    private fun queryComments(isRefresh: Boolean) {
        // refreshComments calls this directly without the busy check, so the guard is repeated
        // here.
        if (isBusy) return
        isBusy = true
        val url = ServerUrl.BASE_URL + "/circle/feeds/commentsV2"
        val params = Utils.getBaseParams()
        params["size"] = pageSize.toString()
        params["isSelf"] = "true"
        params["lastCommentId"] = lastCommentId
        params["feedId"] = feedId
        FormRequest(
            Request.Method.POST,
            url,
            params,
            { statement ->
                isBusy = false
                try {
                    val root = JSONObject(statement.responseBody)
                    val list = root.optJSONArray("value")
                    // An empty page ends paging; on a refresh it also empties the list, since no
                    // comments remain.
                    if (list == null || list.length() == 0) {
                        isCommentsEnd = true
                        if (isRefresh) {
                            comments.clear()
                            markFirstLoadStep()
                        }
                        return@FormRequest
                    }
                    val newItems = ArrayList<DetailComment>()
                    for (i in 0 until list.length()) {
                        val item = list.getJSONObject(i)
                        // The cursor follows every item on the page, including skipped ones, so a
                        // page of only type 1 entries still moves paging forward.
                        lastCommentId = item.optString("id")
                        // Type 1 entries are not shown as comments but still count toward the page
                        // length and the cursor.
                        if (item.optInt("type", 0) == 1) continue
                        val uid = item.optString("userId")
                        newItems.add(
                            DetailComment(
                                id = item.optString("id"),
                                userId = uid,
                                displayName = displayNameOf(uid, item.optString("nickName")),
                                avatarUrl = avatarOf(uid),
                                content = item.optString("content"),
                                timeText = commentTimeText(item.optString("creationDate")),
                                replyToName = item.optString("targetUserNickName").takeIf { it.isNotEmpty() },
                                canDelete = uid == AppConfig.USER_ID,
                            )
                        )
                    }
                    // The old list is cleared only once the new page is built, so the swap happens
                    // in one step.
                    if (isRefresh) comments.clear()
                    comments.addAll(newItems)
                    // Example: 12 requested and 7 returned ends paging; the raw length counts
                    // skipped type 1 entries too.
                    if (list.length() < pageSize) isCommentsEnd = true
                    if (isRefresh) markFirstLoadStep()
                } catch (e: Exception) {
                    // After a parse failure no further pages are requested until the next refresh.
                    isCommentsEnd = true
                    LogUtils.d(TAG, "queryComments--parse error:${e.message}")
                    if (isRefresh) markFirstLoadStep()
                }
            },
            { error ->
                isBusy = false
                LogUtils.d(TAG, "queryComments--error:${error.message}")
                if (isRefresh) markFirstLoadStep()
            }
        )
    }

    /** 我赞 */
    internal fun toggleFavourite() {
        // The like is applied to the screen optimistically, before the server replies.
        val target = !isFavourite
        isFavourite = target
        val selfId = AppConfig.USER_ID
        if (target) {
            likers.add(DetailLiker(selfId, avatarOf(selfId)))
        } else {
            // Removes every entry for the current user, so it works even if the list holds
            // duplicates.
            likers.removeAll { it.userId == selfId }
        }
        val api = if (target) "/circle/support/feed" else "/circle/support/abolish"
        val url = ServerUrl.BASE_URL + api
        val params = Utils.getBaseParams()
        params["feedId"] = feedId
        FormRequest(
            Request.Method.POST,
            url,
            params,
            { statement ->
                val root = JSONObject(statement.responseBody)
                val result = root.optBoolean("success")
                // If the reply lacks success=true, the flag is reverted and likers are reloaded
                // from the server instead of being undone locally.
                if (!result) {
                    // 失败回滚
                    isFavourite = !target
                    loadLikers()
                    Utils.toastMessage(this, "操作失败，请稍后重试！")
                }
            },
            { error ->
                LogUtils.d(TAG, "toggleFavourite--error:${error.message}")
                isFavourite = !target
                loadLikers()
                Utils.toastMessage(this, "网络异常，请稍后再试!")
            }
        )
    }

    /** 发表评论 */
    internal fun submitComment() {
        val content = commentDraft.trim()
        // Whitespace-only drafts are ignored, and so are submits while a comment page is loading.
        if (content.isEmpty() || isBusy) return
        isBusy = true
        val url = ServerUrl.BASE_URL + "/circle/create/comment"
        val params = Utils.getBaseParams()
        params["feedId"] = feedId
        // "0" posts a top-level comment; otherwise the reply goes to the selected comment.
        params["toCommentId"] = replyTo?.id ?: "0"
        params["content"] = content
        FormRequest(
            Request.Method.POST,
            url,
            params,
            { statement ->
                isBusy = false
                val root = JSONObject(statement.responseBody)
                if (root.optBoolean("success")) {
                    commentDraft = ""
                    replyTo = null
                    // The draft and reply target are cleared only on success, so failed text stays
                    // editable; the refresh reloads from the first page.
                    refreshComments()
                } else {
                    Utils.toastMessage(this, "评论失败，请稍后重试！")
                }
            },
            { error ->
                isBusy = false
                LogUtils.d(TAG, "submitComment--error:${error.message}")
                Utils.toastMessage(this, "网络异常，请稍后再试!")
            }
        )
    }

    /** 删除评论：仅本人评论可删，否则改为回复该评论 */
    internal fun confirmDeleteComment(c: DetailComment) {
        // A comment the user cannot delete becomes the reply target instead of opening the dialog.
        if (!c.canDelete) {
            replyTo = c
            return
        }
        AlertDialog.Builder(this)
            .setTitle("删除提示")
            .setMessage("确定删除这条评论吗？")
            .setPositiveButton("确定") { _, _ ->
                val url = ServerUrl.BASE_URL + "/circle/remove/comment"
                val params = Utils.getBaseParams()
                params["feedId"] = feedId
                params["commentId"] = c.id
                FormRequest(
                    Request.Method.POST,
                    url,
                    params,
                    { refreshComments() },
                    { error ->
                        LogUtils.d(TAG, "removeComment--error:${error.message}")
                        Utils.toastMessage(this, "网络异常，请稍后再试!")
                    }
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /** 删除帖子 */
    internal fun confirmDeletePost() {
        AlertDialog.Builder(this)
            .setTitle("删除提示")
            .setMessage("您确定要删除吗？")
            .setPositiveButton("确定") { _, _ ->
                val url = ServerUrl.BASE_URL + "/circle/remove/feed"
                val params = Utils.getBaseParams()
                params["feedId"] = feedId
                FormRequest(
                    Request.Method.POST,
                    url,
                    params,
                    { statement ->
                        val root = JSONObject(statement.responseBody)
                        if (root.optBoolean("success")) {
                            Utils.toastMessage(this, "已删除")
                            finish()
                        } else {
                            Utils.toastMessage(this, "删除失败，请稍后重试！")
                        }
                    },
                    { error ->
                        LogUtils.d(TAG, "removeFeed--error:${error.message}")
                        Utils.toastMessage(this, "网络异常，请稍后再试!")
                    }
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ---------- 用户备注名 / 头像（Realm 缓存） ----------

    private fun cachedUser(userId: String): UserBasicInfo? {
        // An empty id skips both the cache and Realm.
        if (userId.isEmpty()) return null
        return userCache.getOrPut(userId) {
            // copyFromRealm detaches the object, so it stays readable after use closes the Realm
            // instance.
            Realm.getDefaultInstance().use { realm ->
                realm.where(UserBasicInfo::class.java).equalTo("userId", userId).findFirst()
                    ?.let { realm.copyFromRealm(it) }
            }
        }
    }

    private fun displayNameOf(userId: String?, serverNickName: String?): String {
        val uid = userId ?: ""
        val basic = cachedUser(uid)
        // Order is remark name, local nickname, server nickname; if all are blank for uid
        // "ab12345678", the result is the fixed prefix followed by "5678".
        return basic?.remarkName?.takeIf { it.isNotBlank() }
            ?: basic?.nickName?.takeIf { it.isNotBlank() }
            ?: serverNickName?.takeIf { it.isNotBlank() }
            ?: "会跑用户***${uid.takeLast(4)}"
    }

    private fun avatarOf(userId: String): String? {
        return cachedUser(userId)?.portraitSmall?.takeIf { it.isNotBlank() }
            ?.solveUrl()
    }

    // ---------- 时间格式化 ----------

    /** 帖子详情绝对时间：yyyy年M月d日 HH:mm */
    private fun absoluteTimeText(raw: String?): String {
        // An unparseable string is shown as is, and null becomes an empty string.
        val date = parseDate(raw) ?: return raw ?: ""
        val cal = Calendar.getInstance().apply { time = date }
        // Calendar months are zero-based, hence the +1; hours and minutes are zero-padded to two
        // digits.
        return "%d年%d月%d日 %02d:%02d".format(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DATE),
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE)
        )
    }

    /** 评论时间：今天显示 HH:mm，否则显示 M月d日 HH:mm */
    private fun commentTimeText(raw: String?): String {
        val date = parseDate(raw) ?: return raw ?: ""
        val cal = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        // Same day means the same year and day-of-year in the device's default time zone.
        val sameDay = cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        val hm = "%02d:%02d".format(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
        return if (sameDay) hm else "%d月%d日 %s".format(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), hm)
    }

    private fun parseDate(raw: String?): Date? {
        if (raw.isNullOrBlank()) return null
        val trimmed = raw.trim()
        // A string made only of digits is treated as an epoch timestamp rather than a formatted
        // date.
        if (trimmed.all { it.isDigit() }) {
            // 秒级时间戳转换为毫秒
            val ms = trimmed.toLongOrNull() ?: return null
            // Values below 10^12 are taken as seconds: 5000 becomes 5,000,000 ms, while a 13-digit
            // value is used as milliseconds.
            return Date(if (ms < 1_000_000_000_000L) ms * 1000 else ms)
        }
        for (fmt in absoluteFormats) {
            try {
                // A ParseException moves on to the next pattern.
                return fmt.parse(trimmed)
            } catch (e: Exception) {
                // 尝试下一种格式
            }
        }
        // If neither pattern matches, null makes the callers display the raw string.
        return null
    }
}
