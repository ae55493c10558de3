/*
 * Runs one process-wide chat session: it keeps the login, one WebSocket for live frames and one
 * HTTP client for JSON POST calls, and gives callers conversations, drafts, history, search and
 * sending. start() builds a Login from app config, loads the cached conversation rows, selects the
 * outbox partition for that base and user, and connects. A lost socket reconnects with doubling
 * backoff, background() closes it, stop() fails all in-flight work, and logout() clears everything
 * and bumps generation so late callbacks are dropped. Outgoing messages are written to the outbox
 * first, then sent over the socket with a delayed HTTP fallback; media is uploaded before the
 * message is sent. Observers are told about changes through signal().
 */
package com.velmerio.keeprunning.im

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.MimeTypeMap
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.app.application.VelmerioApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import org.json.JSONArray
import org.json.JSONObject

object HpIm {
    /**
     * Looked up again on every access; conversation lists, drafts, cached history pages, voice
     * flags, poll keys and the outbox storage all use this one preferences file.
     */
    internal val prefs: SharedPreferences get() = VelmerioApplication.getInstance().getSharedPreferences("", Context.MODE_PRIVATE)
    internal val main = Handler(Looper.getMainLooper())
    /**
     * The 45-second call timeout covers a whole HTTP call, while the socket client sets read
     * timeout 0 (no timeout) so an idle WebSocket is not dropped for silence.
     */
    private val http = OkHttpClient.Builder().callTimeout(45, TimeUnit.SECONDS).build()
    private val sockets = OkHttpClient.Builder().readTimeout(0, TimeUnit.SECONDS).build()
    /**
     * Insertion-ordered set, so listeners run in registration order and adding the same Runnable
     * twice registers it once.
     */
    private val listeners = linkedSetOf<Runnable>()
    internal data class Login(val user: String, val machine: String, val token: String, val base: String)
    /**
     * Pairs a SEND frame with the caller's completion; fallback() and its callback compare this
     * object by identity to tell whether the send is still the current attempt.
     */
    internal data class Pending(val frame: JSONObject, val completion: Result)
    /**
     * Callbacks report success with error == null; finishSend() and the search code use that test.
     */
    interface Result { fun done(value: Any?, error: String?) }
    internal interface StatusResult { fun done(statusCode: Int, value: Any?, error: String?) }
    /**
     * Holds history pages newest-first for local search; seenSeqs stops a seq from being added
     * twice, exhausted marks that no older page exists, and revision ties the cache to
     * historyRevision so a bump forces a new cache.
     */
    internal class SearchHistoryCache(
        val revision: Long,
        val rowsDescending: MutableList<JSONObject> = mutableListOf(),
        val seenSeqs: HashSet<Long> = hashSetOf(),
        var exhausted: Boolean = false,
    )

    /**
     * Matches the default limit of the four-argument history(), so a page shorter than 50 rows
     * means the oldest message has been reached.
     */
    private const val SEARCH_HISTORY_PAGE_SIZE = 50
    /**
     * Caps one local search or date scan at 20 history pages (at most 1,000 rows) per call; the
     * caller can continue from nextBeforeSeq.
     */
    private const val SEARCH_HISTORY_PAGE_BUDGET = 20

    /**
     * login is null when no session is active; socket is non-null from connect() until lost(),
     * background(), reconnectHere() or logout() clears it, and connect() refuses to open a second
     * one while it is set.
     */
    private var login: Login? = null; internal var socket: WebSocket? = null; internal var authenticated = false
    var connecting = false
        internal set
    internal var stopped = false
    var status = ""
        internal set
    /**
     * Reconnect backoff: lost() schedules after this delay and then doubles it up to 30 s, giving
     * 1, 2, 4, 8, 16, 30, 30 s; networkChanged() and logout() reset it to 1 s.
     */
    internal var delayMs = 1_000L
    var maintenance = false
        internal set
    var kicked = false
        internal set
    var kickedAt = 0L
        internal set
    private var suspended = false
    private var network: Network? = null
    private var watchingNetwork = false
    var offline = false
        private set
    /**
     * Incremented only by logout(); HTTP calls, send fallbacks and search loops capture it and do
     * nothing if it has changed, so results from an earlier session cannot reach the new one.
     */
    internal var generation = 0L
    @JvmStatic fun isCardAction(action: String): Boolean = cardActions.contains(action)
    /**
     * Outbox storage uses the shared preferences; write() uses commit(), which writes
     * synchronously and returns whether it succeeded, so a failed enqueue can be reported to the
     * sender.
     */
    internal val outbox = HpOutbox(object : HpOutbox.Storage {
        override fun read(key: String): String? = prefs.getString(key, null)
        override fun write(key: String, value: String): Boolean = prefs.edit().putString(key, value).commit()
    })
    internal val events = HpImEvents(HistoryRevisionBump, RefreshListAction)
    /**
     * Exact, case-sensitive names checked by isCardAction().
     */
    private val cardActions = setOf("Knowledge", "News", "PersonalIntroduction", "ViewUser", "Organization", "ViewGroup", "AddFriend", "AddCoach", "RunActivity", "OtherActivity", "OnlineGameDetail", "SharedRunDetail", "Task", "Note", "Live", "Challenge", "OrgRunDashboard", "OrgBulletin", "TagList", "SmallTool", "QueryHonour", "TrophyCup", "FriendRunDetail", "RunDetail", "ActivityCircle")
    /**
     * Keyed by "type:target" as built by room(); insertion order is kept, but inbox() sorts its
     * own result.
     */
    val conversations = linkedMapOf<String, HpConversation>()
    /**
     * Keyed by outbox entry id, which is also the clientMsgId sent to the server.
     */
    internal val pending = linkedMapOf<String, Pending>()
    /**
     * Media uploads parked while offline, keyed by entry id; resumeUploads() replays them once the
     * network returns.
     */
    internal val waitingUploads = linkedMapOf<String, Result>()
    private var outboxReady = false
    /**
     * Throttles conversation-list refreshes; logout() replaces it with a fresh gate so the next
     * session starts unthrottled.
     */
    internal var listGate = HpRefreshGate()
    var fullRevision = 0L
        internal set
    var historyRevision = 0L
        internal set
    /**
     * Random id sent with push bind and unbind; logout() replaces it so the next session binds
     * under a new lease.
     */
    internal var lease = UUID.randomUUID().toString()
    /**
     * Posted 3 s after a connection loss; it only turns on the connecting flag if the session is
     * still logged in, unauthenticated, not stopped and not suspended, so a drop that recovers
     * within 3 s is never shown.
     */
    private val connectingNotice = Runnable { noticeScheduled = false; if (login != null && !authenticated && !stopped && !suspended) { connecting = true; signal() } }
    private val reconnect = Runnable { connect() }
    private var noticeScheduled = false
    private val refresh = Runnable { runListRefresh() }
    internal val beat = Beat()
    /**
     * Message id to (expiry time in ms, text) for recalled messages that may still be re-edited.
     */
    private val recalledText = linkedMapOf<String, Pair<Long, String>>()

    val canCompose get() = !stopped && !maintenance


    internal fun clearConnectingNotice() { main.removeCallbacks(connectingNotice); noticeScheduled = false }

    /**
     * Safe to call repeatedly: with unchanged credentials it only makes sure the network watch is
     * running and the socket exists.
     */
    @JvmStatic fun start() {
        // Calls from other threads are reposted to the main looper, so the session state changed
        // below is only touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post { start() }
            return
        }
        // Missing config values become empty strings, which the check on the next line rejects.
        val item = Login(AppConfig.USER_ID ?: "", AppConfig.USER_MACHINECODE ?: "", AppConfig.USER_TOKEN ?: "", ServerUrl.BASE_URL.trimEnd(*charArrayOf()))
        // The user id must parse as a Long and the token and machine code must be present; "abc"
        // as a user id, for example, logs out and stops here.
        if (item.user.toLongOrNull() == null || item.token.isEmpty() || item.machine.isEmpty()) { logout(); return }
        // Data-class equality compares user, machine, token and base, so any change (for example a
        // new token) clears the old session before the new one loads.
        if (item != login) {
            logout(); login = item
            // Shows the conversation rows cached under "list:<user>" before any network reply;
            // unreadable JSON gives an empty list.
            setRows(runCatching { JSONArray(prefs.getString("list:${item.user}", "[]")) }.getOrDefault(JSONArray()))
            // The outbox is split per base URL and user; if selecting it throws, outboxReady stays
            // false and send, retry and localMessages refuse or return nothing.
            outboxReady = runCatching { outbox.select("${item.base}:${item.user}") }.isSuccess
            if (!outboxReady) status = ""
        }
        watchNetwork()
        if (!stopped && !suspended && socket == null) connect()
    }
    /**
     * Registers for default-network changes only once per process; if registration throws,
     * watchingNetwork stays false and the next start() tries again.
     */
    private fun watchNetwork() {
        if (watchingNetwork) return
        val manager = VelmerioApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        watchingNetwork = runCatching {
            network = manager.getActiveNetwork()
            offline = network == null
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(nw: Network) { main.post { networkChanged(nw) } }
                // Only losing the network currently held counts as going offline, so losing some
                // other network does not mark the session offline.
                override fun onLost(nw: Network) { main.post { if (network == nw) networkChanged(null) } }
            })
        }.isSuccess
    }
    /**
     * Acts only on offline/online transitions; moving from one network to another just records the
     * new Network.
     */
    private fun networkChanged(next: Network?) {
        network = next
        val changed = offline != (next == null)
        offline = next == null
        if (!changed) return
        // On coming back online: reset the backoff, drop a pending delayed reconnect, connect at
        // once, redeliver every pending send and replay parked uploads.
        if (!offline && login != null && !stopped && !suspended) {
            delayMs = 1_000
            main.removeCallbacks(reconnect)
            if (socket == null) connect()
            pending.forEach { (id, item) -> deliver(id, item) }
            resumeUploads()
        }
        signal()
    }
    /**
     * Does nothing while offline, so parked uploads stay parked.
     */
    internal fun resumeUploads() {
        if (offline) return
        // Snapshots and clears the parked uploads before replaying them, because upload() parks an
        // entry again if the network drops during the replay; entries removed from the outbox
        // meanwhile are skipped.
        val uploads = waitingUploads.toMap()
        waitingUploads.clear()
        uploads.forEach { (id, result) -> outbox.get(id)?.let { upload(it, result) } }
    }

    /**
     * Order matters: the unbind request goes out while login is still set, since requestStatus()
     * fails at once without a login; completions are collected before the maps are cleared and
     * called only after the state is reset.
     */
    @JvmStatic fun logout() {
        if (Looper.myLooper() != Looper.getMainLooper()) { main.post { logout() }; return }
        // Cancels all delayed work so nothing from the old session runs after the reset.
        main.removeCallbacks(reconnect); main.removeCallbacks(refresh); main.removeCallbacks(beat); clearConnectingNotice()
        if (login != null && !stopped) request("push/unbind", fields("lease", lease), object : Result { override fun done(value: Any?, error: String?) = Unit })
        // Drops the stored poll keys and makes a new lease.
        prefs.edit().remove("pollUser").remove("pollLease").apply(); lease = UUID.randomUUID().toString(); val current = socket
        socket = null
        login = null; authenticated = false; stopped = false; delayMs = 1_000; maintenance = false; kicked = false; kickedAt = 0; connecting = false; status = ""; listGate = HpRefreshGate();
        // Any HTTP callback, fallback or search step that captured the old value now does nothing.
        generation += 1
        searchCaches.clear()
        current?.cancel(); recalledText.clear()
        val failed = (pending.values.map { it.completion } + waitingUploads.values); pending.clear(); waitingUploads.clear();
        conversations.clear()
        // Entries that were mid-send are marked failed so they show as retryable, not stuck
        // sending.
        if (outboxReady) outbox.all().filter { it.state == "sending" }.forEach { outbox.fail(it.id, "") }; outbox.select("");
        // Bumping historyRevision makes obtainSearchCache() start fresh caches.
        outboxReady = false; failed.forEach { it.done(null, "") }; historyRevision += 1; signal()
    }

    /**
     * The way out of stop() or a kick: clears those flags and the socket so start() connects
     * again.
     */
    @JvmStatic fun reconnectHere() {
        socket?.cancel()
        socket = null
        stopped = false
        kicked = false
        kickedAt = 0
        authenticated = false
        status = ""
        start()
        signal()
    }

    @JvmStatic fun foreground() {
        suspended = false
        if (login != null) start()
    }
    /**
     * Setting suspended blocks connect(), lost(), scheduleList() and runListRefresh() until
     * foreground(); the socket is nulled right after close(1000), so dispatch() ignores any events
     * it still delivers.
     */
    @JvmStatic fun background() {
        suspended = true
        main.removeCallbacks(reconnect)
        main.removeCallbacks(beat)
        clearConnectingNotice()
        socket?.close(1000, null)
        socket = null
        authenticated = false
        connecting = false
    }
    /**
     * Blank tokens are ignored; the token is stored and the bind happens on the main thread.
     */
    @JvmStatic fun huaweiToken(token: String) { if (token.isBlank()) return; main.post { prefs.edit().putString("", token).apply(); bindPush() } }
    /**
     * Binds only with a login and an authenticated socket; installId is generated once and kept,
     * and when no push token is stored the provider is "android-poll" and installId stands in as
     * the device token.
     */
    internal fun bindPush() {
        val item = login ?: return; if (!authenticated) return; val token = prefs.getString("", null); val identity = prefs.getString("installId", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("installId", it).apply() }
        val provider = if (token.isNullOrEmpty()) "android-poll" else ""
        request("push/bind", fields("provider", provider, "deviceToken", token ?: identity, "lease", lease), BindPushResult(provider, item))
    }
    /**
     * Every guard must pass, and a pending delayed reconnect is removed so a second connection is
     * not opened when it fires.
     */
    private fun connect() {
        val item = login ?: return; if (stopped || suspended || offline || socket != null) return; main.removeCallbacks(reconnect)
        socket = sockets.newWebSocket(Request.Builder().url("${item.base}").build(), ConnectListener(item))
    }
    /**
     * Reads arguments as key, value pairs: fields("lease", x) gives {"lease": x}; a null value is
     * stored as an empty string, a null key throws, and callers must pass an even count.
     */
    @JvmStatic fun fields(vararg pairs: String?): JSONObject = JSONObject().apply { var index = 0; while (index < pairs.size) { put(pairs[index]!!, pairs[index + 1] ?: ""); index += 2 } }
    internal fun credentials(item: Login) = JSONObject().put("userId", item.user).put("machineCode", item.machine).put("token", item.token)
    /**
     * Runs a socket event on the main thread only if that socket is still the current one, so
     * events from a replaced or closed socket are dropped.
     */
    internal fun dispatch(ws: WebSocket, block: () -> Unit) { main.post { if (socket === ws) block() } }

    /**
     * Called when the socket fails; stopped, suspended or logged-out sessions do not reconnect.
     */
    internal fun lost() {
        socket = null; authenticated = false; main.removeCallbacks(beat)
        if (stopped || suspended || login == null) return
        // Schedules the connecting notice once per outage, not on every retry.
        if (!connecting && !noticeScheduled) { noticeScheduled = true; main.postDelayed(connectingNotice, 3_000) }
        // Reconnects after the current delay and then doubles it for the next failure, capped at
        // 30 s.
        main.removeCallbacks(reconnect); main.postDelayed(reconnect, delayMs); delayMs = minOf(delayMs * 2, 30_000); signal()
    }
    /**
     * Ends the session until reconnectHere() or logout(): every pending send and parked upload
     * fails with reason, and mid-send outbox entries are marked failed with the same reason.
     */
    internal fun stop(reason: String) {
        stopped = true; status = reason; connecting = false; clearConnectingNotice(); socket?.close(1000, null); val failed = (pending.values.map { it.completion } + waitingUploads.values); pending.clear(); waitingUploads.clear();
        if (outboxReady) outbox.all().filter { it.state == "sending" }.forEach { outbox.fail(it.id, reason) }; failed.forEach { it.done(null, reason) }; signal()
    }
    /**
     * Iterates over a copy so a listener can remove itself while being run.
     */
    internal fun signal() { listeners.toList().forEach { it.run() } }
    internal fun changed() { events.invalidateHistory() }
    /**
     * Registering a listener also starts the session.
     */
    @JvmStatic fun observe(r: Runnable) { listeners.add(r); start() }
    @JvmStatic fun remove(r: Runnable) { listeners.remove(r) }

    /**
     * Creates the conversation on first use; type 2 makes a group conversation.
     */
    @JvmStatic fun room(type: Int, target: String): HpConversation = conversations.getOrPut("$type:$target") { HpConversation(target, type == 2) }
    /** 按服务地址和账号区分的语音已播放标记键；登录账号与当前用户不一致或 id 为空时返回 null。 */
    private fun voicePlayedKey(id: String): String? {
        val item = login
        if (item == null || item.user != AppConfig.USER_ID || id.isEmpty()) return null
        return "voice-played:${item.base}:${item.user}:$id"
    }
    /**
     * Returns false when no key can be built, for example while the logged-in account differs from
     * the configured user.
     */
    fun voicePlayed(id: String): Boolean = voicePlayedKey(id)?.let { prefs.getBoolean(it, false) } ?: false
    @JvmStatic fun markVoicePlayed(id: String) { voicePlayedKey(id)?.let { prefs.edit().putBoolean(it, true).apply() } }
    /**
     * Includes base and user so drafts of different accounts never mix.
     */
    private fun draftKey(type: Int, target: String) = "draft:${login?.base}:${login?.user}:$type:$target"
    @JvmStatic fun draft(type: Int, target: String) = prefs.getString(draftKey(type, target), "") ?: ""
    /**
     * No-op when logged out or unchanged; an empty text removes the draft and its time with a
     * synchronous commit, and any other text is stored with its save time, which activityTime()
     * reads.
     */
    @JvmStatic fun saveDraft(type: Int, target: String, text: String) {
        if (login == null || draft(type, target) == text) return
        val key = draftKey(type, target)
        prefs.edit().apply { if (text.isEmpty()) remove(key).remove("$key:time").commit() else putString(key, text).putLong("$key:time", System.currentTimeMillis()).apply() }
    }
    /**
     * Merges three sources: known conversations, conversations that only have a draft key (keys
     * splitting into type and target), and conversations that only have outbox entries; it keeps
     * those with a last message, a draft or local messages, newest activity first.
     */
    @JvmStatic fun inbox(): List<HpConversation> { val item = login ?: return emptyList(); val prefix = "draft:${item.base}:${item.user}:"; val rows = conversations.toMutableMap(); prefs.all.keys.filter { it.startsWith(prefix) && !it.endsWith(":time") }.forEach { key -> key.removePrefix(prefix).split(*charArrayOf()).takeIf { it.size == 2 }?.let { parts -> val targetKey = parts.joinToString(":"); rows.getOrPut(targetKey) { HpConversation(parts[1], parts[0] == "2") } } }; if (outboxReady) outbox.all().forEach { entry -> rows.getOrPut("${entry.convType}:${entry.target}") { HpConversation(entry.target, entry.convType == 2) } }; return rows.values.filter { it.lastMessage != null || draft(if (it.group) 2 else 1, it.target).isNotEmpty() || localMessages(if (it.group) 2 else 1, it.target).isNotEmpty() }.sortedByDescending(::activityTime) }
    /**
     * Latest of the server's updatedAt, the draft save time and the last local message time; with
     * updatedAt 100, draft time 250 and no local messages the result is 250.
     */
    @JvmStatic fun activityTime(room: HpConversation): Long { val type = if (room.group) 2 else 1; return maxOf(room.row.optLong("updatedAt"), prefs.getLong("${draftKey(type, room.target)}:time", 0), localMessages(type, room.target).lastOrNull()?.msgTime ?: 0) }
    /**
     * Purges expired entries, then keeps this text for 5 minutes: recalled at time t, it can be
     * re-edited until t + 300000 ms.
     */
    @JvmStatic fun rememberRecall(id: String, text: String) { recalledText.entries.removeAll { it.value.first < System.currentTimeMillis() }; recalledText[id] = System.currentTimeMillis() + 5 * 60_000 to text }
    /**
     * Gives null once the five-minute window has passed, even if the entry has not yet been
     * purged.
     */
    @JvmStatic fun reeditable(id: String) = recalledText[id]?.takeIf { it.first >= System.currentTimeMillis() }?.second

    @JvmStatic fun args(type: Int, target: String): JSONObject = JSONObject().put("convType", type).put("target", target)
    /**
     * Paths not starting with "/" (full URLs) are returned unchanged, paths starting with "//" are
     * rejected, and other root-relative paths are joined to the server base.
     */
    @JvmStatic fun mediaURL(path: String): String {
        if (path.startsWith("//")) return ""
        if (!path.startsWith("/")) return path
        val base = ServerUrl.BASE_URL.trimEnd(*charArrayOf())
        return if (path.startsWith("")) base.removeSuffix("") + path else base + path
    }
    /**
     * A successful conversation deletion clears all search caches so deleted messages cannot come
     * back in local search results.
     */
    @JvmStatic fun request(path: String, args: JSONObject, result: Result) {
        requestStatus(path, args, object : StatusResult {
            override fun done(statusCode: Int, value: Any?, error: String?) {
                if (path == "conversation/delete" && error == null) searchCaches.clear()
                result.done(value, error)
            }
        })
    }

    private fun requestStatus(path: String, args: JSONObject, result: StatusResult) {
        val item = login
        // Without a login, or after stop(), fails at once with status code 0 and makes no network
        // call.
        if (item == null || stopped) return result.done(0, null, status.ifEmpty { "" })
        // Credentials are written first and the args after them, so an arg with the same key
        // replaces the credential value.
        val body = credentials(item); args.keys().forEach { body.put(it, args.get(it)) }
        val request = Request.Builder().url("${item.base}$path").post(body.toString().toRequestBody("application/json".toMediaType())).build(); executeStatus(request, result)
    }
    private fun execute(req: Request, result: Result) { executeStatus(req, object : StatusResult { override fun done(statusCode: Int, value: Any?, error: String?) = result.done(value, error) }) }
    private fun executeStatus(req: Request, result: StatusResult) {
        // Records the generation at enqueue time and hands it to the callback along with the
        // caller's result.
        val owner = generation
        http.newCall(req).enqueue(ExecuteStatusCallback(owner, result))
    }

    @JvmStatic fun refreshList() { listGate.request(); scheduleList() }
    internal fun scheduleList() {
        if (login == null || stopped || suspended) return
        // A negative delay means the gate wants no refresh now; otherwise any earlier scheduled
        // refresh is replaced, so repeated requests merge into one run after at least 100 ms.
        val delay = listGate.delay(SystemClock.uptimeMillis()); if (delay < 0) return
        main.removeCallbacks(refresh); main.postDelayed(refresh, maxOf(delay, 100))
    }
    private fun runListRefresh() {
        // The gate may refuse to begin, for example while a refresh is still running.
        val item = login ?: return; if (stopped || suspended || !listGate.begin(SystemClock.uptimeMillis())) return
        request("conversation/list", JSONObject(), ListRefreshResult(item))
    }
    /**
     * Replaces all conversations with the given rows; each row must have convType and target.
     */
    internal fun setRows(rows: JSONArray) { conversations.clear(); for (index in 0 until rows.length()) { val row = rows.getJSONObject(index); room(row.getInt("convType"), row.getString("target")).row = row } }

    /**
     * Fetches 50 rows before seq before, or the newest 50 when before is 0.
     */
    @JvmStatic fun history(type: Int, target: String, before: Long, result: Result) = history(type, target, before, 0, 0, 50, result)

    @JvmStatic fun history(type: Int, target: String, before: Long, after: Long, around: Long, limit: Int, result: Result) {
        // Only cursors above 0 are sent; the cache key is per user and conversation.
        val key = "history:${login?.user}:$type:$target"; val body = args(type, target).put("limit", limit); if (before > 0) body.put("beforeSeq", before); if (after > 0) body.put("afterSeq", after); if (around > 0) body.put("aroundSeq", around)
        request("message/history", body, object : Result {
            override fun done(value: Any?, error: String?) {
                // Only the newest page (no cursor, no error) is cached for cached(); pages fetched
                // by cursor are not kept.
                if (value is JSONArray && before == 0L && after == 0L && around == 0L && error == null) prefs.edit().putString(key, value.toString()).apply()
                result.done(value, error)
            }
        })
    }

    /** 目标消息附近的展示窗口；被撤回或不存在的目标只返回空。 */
    @JvmStatic fun historyAround(type: Int, target: String, seq: Long, limit: Int = 50, result: Result) {
        // A seq of 0 or less, or Long.MAX_VALUE (where seq + 1 would overflow), returns an empty
        // window.
        if (seq <= 0 || seq == Long.MAX_VALUE) return result.done(JSONArray(), null)
        val desired = limit.coerceIn(1, 100)
        // beforeSeq = seq + 1 makes the anchor the last row of the older page; half the window is
        // used for it, so a limit of 50 asks for 25 rows ending at seq.
        history(type, target, seq + 1, 0, 0, (desired + 1) / 2, object : Result {
            override fun done(value: Any?, error: String?) {
                if (error != null || value !is JSONArray) return result.done(null, error ?: "无法定位该消息")
                val anchor = value.optJSONObject(value.length() - 1)
                // The anchor must be exactly the requested seq and not recalled; otherwise the
                // result is empty rather than a window around some other message.
                if (anchor == null || anchor.optLong("seq") != seq || anchor.optBoolean("recalled")) return result.done(JSONArray(), null)
                // With 25 rows found and 50 wanted, 25 newer rows after seq are fetched; a short
                // older page leaves more room for newer rows.
                val remaining = desired - value.length()
                if (remaining <= 0) return result.done(value, null)
                history(type, target, 0, seq, 0, remaining, object : Result {
                    override fun done(newerValue: Any?, newerError: String?) {
                        if (newerError != null || newerValue !is JSONArray) return result.done(null, newerError)
                        // Older rows come first, then newer ones, so the window stays in ascending
                        // order; null rows are skipped.
                        val rows = JSONArray(); (0 until value.length()).forEach { rows.put(value.optJSONObject(it) ?: return@forEach) }
                        (0 until newerValue.length()).forEach { rows.put(newerValue.optJSONObject(it) ?: return@forEach) }
                        result.done(rows, null)
                    }
                })
            }
        })
    }

    /** 当前会话内搜索消息；服务端不支持搜索接口时回退为逐页遍历历史。 */
    @JvmStatic fun searchHistory(
        type: Int,
        target: String,
        query: String = "",
        msgTypes: List<String> = emptyList(),
        senderId: String? = null,
        beforeSeq: Long = 0,
        startTs: Long? = null,
        endTs: Long? = null,
        limit: Int = 30,
        isCurrent: () -> Boolean = { true },
        result: Result,
    ) {
        // Optional filters are sent only when set; the query is trimmed, and a blank query is left
        // out.
        val body = args(type, target).put("limit", limit)
        val normalizedQuery = query.trim()
        if (normalizedQuery.isNotEmpty()) body.put("query", normalizedQuery)
        if (msgTypes.isNotEmpty()) body.put("msgTypes", JSONArray(msgTypes))
        if (!senderId.isNullOrBlank()) body.put("senderId", senderId)
        if (beforeSeq > 0) body.put("beforeSeq", beforeSeq)
        if (startTs != null) body.put("startTs", startTs)
        if (endTs != null) body.put("endTs", endTs)
        requestStatus("message/search", body, object : StatusResult {
            override fun done(statusCode: Int, value: Any?, error: String?) {
                // If the caller is no longer current, the reply is dropped and result is never
                // called.
                if (!isCurrent()) return
                // These status codes are taken to mean the server lacks the search endpoint, so
                // the search runs locally over paged history.
                if (statusCode == 404 || statusCode == 405 || statusCode == 501) {
                    searchFallback(type, target, normalizedQuery, msgTypes, senderId, beforeSeq, startTs, endTs, limit, isCurrent, result)
                } else {
                    result.done(value, error)
                }
            }
        })
    }

    @JvmStatic fun searchDates(type: Int, target: String, result: Result) {
        // rawOffset leaves out daylight saving time.
        val body = args(type, target).put("tzOffsetMs", TimeZone.getDefault().rawOffset)
        requestStatus("message/search/dates", body, object : StatusResult {
            override fun done(statusCode: Int, value: Any?, error: String?) {
                if (statusCode == 404 || statusCode == 405 || statusCode == 501) {
                    searchDatesFallback(type, target, result)
                } else {
                    result.done(value, error)
                }
            }
        })
    }

    /**
     * Keyed by base, user, type and target; cleared on logout and after a successful conversation
     * deletion.
     */
    private val searchCaches = mutableMapOf<String, SearchHistoryCache>()

    /**
     * Reuses a cache only while its revision equals historyRevision; otherwise replaces it with an
     * empty one.
     */
    private fun obtainSearchCache(type: Int, target: String): SearchHistoryCache {
        val key = "${login?.base}:${login?.user}:$type:$target"
        val current = searchCaches[key]
        if (current != null && current.revision == historyRevision) return current
        return SearchHistoryCache(historyRevision).also { searchCaches[key] = it }
    }

    /**
     * Walks the page from newest to oldest, skipping rows without a positive seq and seqs already
     * seen, then re-sorts so the list stays newest-first across pages.
     */
    private fun appendToSearchCache(cache: SearchHistoryCache, chronologicalPage: JSONArray) {
        for (index in chronologicalPage.length() - 1 downTo 0) {
            val row = chronologicalPage.optJSONObject(index) ?: continue
            val seq = row.optLong("seq")
            if (seq > 0 && cache.seenSeqs.add(seq)) cache.rowsDescending.add(row)
        }
        if (cache.rowsDescending.size > 1) cache.rowsDescending.sortByDescending { it.optLong("seq") }
        // A page shorter than 50 rows, for example 30, means no older history, so the cache is
        // marked exhausted.
        if (chronologicalPage.length() < SEARCH_HISTORY_PAGE_SIZE) cache.exhausted = true
    }

    /**
     * Pages older history into the shared cache and filters it locally until enough matches are
     * found, history runs out or the page budget is used up.
     */
    private fun searchFallback(type: Int, target: String, query: String, msgTypes: List<String>, senderId: String?, beforeSeq: Long, startTs: Long?, endTs: Long?, limit: Int, isCurrent: () -> Boolean, result: Result) {
        val ownerUser = login?.user.orEmpty()
        // Locally hidden message ids are kept in a per-user preferences file and left out of
        // results.
        val hidden = VelmerioApplication.getInstance().getSharedPreferences("im_hidden_$ownerUser", Context.MODE_PRIVATE)
        val kinds = msgTypes.toSet()
        val lower = query.lowercase()
        val cache = obtainSearchCache(type, target)
        // Scans the cache newest-first below an exclusive cursor and returns the matches, the seq
        // to continue from, and whether more results may exist.
        fun collectFromCache(limit: Int, cursor: Long): Triple<JSONArray, Long, Boolean> {
            val results = JSONArray()
            for (row in cache.rowsDescending) {
                val seq = row.optLong("seq")
                if (cursor > 0 && seq >= cursor) continue
                val msg = HpMessage(row)
                if (msg.kind == "recalled" || hidden.getBoolean(msg.msgId, false)) continue
                if (!senderId.isNullOrBlank() && msg.from != senderId) continue
                if (kinds.isNotEmpty() && msg.kind !in kinds) continue
                val time = msg.msgTime
                if (startTs != null && time < startTs) continue
                if (endTs != null && time > endTs) continue
                if (lower.isNotEmpty() && !searchableText(msg).lowercase().contains(lower)) continue
                results.put(row)
                if (results.length() >= limit) {
                    // On reaching the limit at seq 40, more may exist if 40 > 1 and either older
                    // pages can still be loaded or older rows are already cached.
                    val returned = seq > 1 && (!cache.exhausted || cache.rowsDescending.any { it.optLong("seq") < seq })
                    return Triple(results, seq, returned)
                }
            }
            val oldest = cache.rowsDescending.lastOrNull()?.optLong("seq") ?: 0L
            // Without reaching the limit, more results are possible only while history is not
            // exhausted.
            return Triple(results, oldest, !cache.exhausted && oldest > 0)
        }
        // Captures the session generation so a loop started before logout stops silently
        // afterwards.
        val generation = this.generation
        fun step(cursor: Long, budget: Int) {
            if (generation != this.generation || !isCurrent()) return
            val (results, nextBefore, returned) = collectFromCache(limit, cursor)
            // Returns when history is exhausted, the limit is met, or 20 pages have been loaded in
            // this call.
            if (cache.exhausted || results.length() >= limit || budget >= SEARCH_HISTORY_PAGE_BUDGET) {
                return result.done(JSONObject().put("items", results).put("hasMore", returned)
                    .put("nextBeforeSeq", if (returned) nextBefore else 0L)
                    .put("historyEmpty", cache.exhausted && cache.rowsDescending.isEmpty()), null)
            }
            // Loads the page older than the oldest cached row; 0 when the cache is empty, which
            // fetches the newest page.
            val loadBefore = cache.rowsDescending.lastOrNull()?.optLong("seq") ?: 0L
            history(type, target, loadBefore, object : Result {
                override fun done(loaded: Any?, error: String?) {
                    if (generation != HpIm.generation) return
                    if (error != null || loaded !is JSONArray) {
                        if (!isCurrent()) return
                        // 加载失败时先返回已命中的结果，没有命中时才返回错误。
                        if (results.length() > 0) {
                            result.done(JSONObject().put("items", results).put("hasMore", !cache.exhausted)
                                .put("nextBeforeSeq", results.optJSONObject(results.length() - 1)?.optLong("seq") ?: 0L)
                                .put("profiles", JSONObject()), null)
                        } else {
                            result.done(null, error ?: "")
                        }
                        return
                    }
                    appendToSearchCache(cache, loaded)
                    // An empty page ends history, and so does a page whose first row is not older
                    // than the cursor, since such a page brings nothing older and the loop would
                    // not advance.
                    if (loaded.length() == 0) cache.exhausted = true
                    else if (loadBefore > 0 && (loaded.optJSONObject(0)?.optLong("seq") ?: 0L) >= loadBefore) cache.exhausted = true
                    // Continues through the callback chain, one page per step, with the same
                    // cursor.
                    step(cursor, budget + 1)
                }
            })
        }
        step(beforeSeq, 0)
    }

    /**
     * Scans cached and paged history, at most 20 more pages per call, and groups the messages by
     * local calendar day.
     */
    private fun searchDatesFallback(type: Int, target: String, result: Result) {
        val ownerUser = login?.user.orEmpty()
        val hidden = VelmerioApplication.getInstance().getSharedPreferences("im_hidden_$ownerUser", Context.MODE_PRIVATE)
        // Uses the default time zone, so day keys follow device-local dates.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val cache = obtainSearchCache(type, target)
        val generation = this.generation
        fun finish() {
            val days = linkedMapOf<String, Triple<Long, Long, Int>>()
            for (row in cache.rowsDescending) {
                val msg = HpMessage(row)
                if (msg.kind == "recalled" || hidden.getBoolean(msg.msgId, false)) continue
                val seq = msg.seq; val time = msg.msgTime
                if (seq <= 0 || time <= 0) continue
                formatter.format(Date(time)).let { day ->
                    val current = days[day]
                    // Keeps the smallest seq and time per day and counts messages: seqs 12 and 9
                    // on one day give firstSeq 9 and count 2.
                    days[day] = if (current == null) Triple(seq, time, 1)
                        else Triple(minOf(current.first, seq), minOf(current.second, time), current.third + 1)
                }
            }
            val values = JSONArray()
            days.forEach { (day, value) -> values.put(JSONObject().put("date", day).put("firstSeq", value.first).put("firstTs", value.second).put("count", value.third)) }
            // hasMore is true when the page budget ran out before history was exhausted.
            result.done(JSONObject().put("days", values).put("hasMore", !cache.exhausted), null)
        }
        fun step(budget: Int) {
            if (generation != this.generation) return
            if (cache.exhausted || budget >= SEARCH_HISTORY_PAGE_BUDGET) return finish()
            val loadBefore = cache.rowsDescending.lastOrNull()?.optLong("seq") ?: 0L
            history(type, target, loadBefore, object : Result {
                override fun done(loaded: Any?, error: String?) {
                    if (generation != HpIm.generation) return
                    if (error != null || loaded !is JSONArray) {
                        // 加载失败时返回已遍历到的日期；没有任何消息时返回错误。
                        if (cache.rowsDescending.isNotEmpty()) finish()
                        else result.done(null, error ?: "")
                        return
                    }
                    appendToSearchCache(cache, loaded)
                    if (loaded.length() == 0) cache.exhausted = true
                    else if (loadBefore > 0 && (loaded.optJSONObject(0)?.optLong("seq") ?: 0L) >= loadBefore) cache.exhausted = true
                    step(budget + 1)
                }
            })
        }
        step(0)
    }
    @JvmStatic fun searchableText(msg: HpMessage) = ImChatSearchHelpers.searchableText(msg)
    @JvmStatic fun searchSnippet(msg: HpMessage, query: String) = ImChatSearchHelpers.searchSnippet(msg, query)
    /**
     * Returns the newest page stored by history(), or an empty array when none was stored.
     */
    @JvmStatic fun cached(type: Int, target: String) = JSONArray(prefs.getString("history:${login?.user}:$type:$target", "[]"))

    /**
     * The message is written to the outbox before any network work, so it survives a failed send;
     * returns false only if it was not accepted.
     */
    @JvmStatic fun send(type: Int, target: String, kind: String, body: JSONObject, ext: JSONObject, result: Result) : Boolean {
        start(); val user = login?.user
        if (user == null || !outboxReady) { result.done(null, status.ifEmpty { "" }); return false }
        val entry = HpOutbox.Entry(UUID.randomUUID().toString(), user, type, target, kind, body.toString(), ext.toString(), System.currentTimeMillis())
        if (!outbox.enqueue(entry)) { result.done(null, ""); return false }
        retry(entry.id, result); return true
    }
    /**
     * Builds display messages from outbox entries with msgId "local:<id>" and their send state and
     * error, so unsent messages appear in the chat.
     */
    @JvmStatic fun localMessages(type: Int, target: String) : List<HpMessage> {
        if (!outboxReady) return emptyList()
        return outbox.all().filter { it.convType == type && it.target == target }.map {
            HpMessage(args(type, target).put("msgId", "local:${it.id}").put("clientMsgId", it.id).put("from", it.owner).put("msgType", it.kind).put("", it.createdAt).put("body", JSONObject(it.body)).put("", JSONObject(it.ext)).put("local", true).put("sendState", it.state).put("sendError", it.error))
        }
    }
    /**
     * Returns without calling result when the entry is missing, belongs to another user, or is
     * already sending.
     */
    @JvmStatic fun retry(id: String, result: Result) {
        start(); if (!outboxReady) { result.done(null, ""); return }
        val current = outbox.get(id) ?: return; if (current.owner != login?.user || current.state == "sending") return
        // After stop(), the entry is marked failed with the stop reason instead of being sent.
        if (stopped) { outbox.fail(id, status); signal(); result.done(null, status); return }
        // begin() marks the entry sending; media entries upload first, and transmit() runs after
        // the upload returns.
        val entry = outbox.begin(id) ?: return result.done(null, ""); signal(); if (entry.mediaPath.isNotEmpty()) upload(entry, result) else transmit(entry, result)
    }
    /**
     * Entries that are mid-send cannot be discarded; removing one also deletes its local media
     * copy.
     */
    @JvmStatic fun discard(id: String) {
        val entry = outbox.get(id) ?: return; if (entry.state == "sending") return
        if (outbox.remove(id)) { if (entry.mediaPath.isNotEmpty()) File(entry.mediaPath).delete(); signal() }
    }
    /**
     * The Pending is stored before delivery so finishSend(), reconcile() and the fallback can all
     * find it by id.
     */
    internal fun transmit(entry: HpOutbox.Entry, result: Result) {
        if (stopped || entry.owner != login?.user) { outbox.fail(entry.id, status.ifEmpty { "" }); signal(); return result.done(null, status) }
        val frame = args(entry.convType, entry.target).put("type", "SEND").put("clientMsgId", entry.id).put("msgType", entry.kind).put("body", JSONObject(entry.body)).put("", JSONObject(entry.ext)); val pending = Pending(frame, result); this.pending[entry.id] = pending; deliver(entry.id, pending)
    }
    /**
     * Offline sends wait for networkChanged() to redeliver them; a frame accepted by the
     * authenticated socket gets 8 s before the HTTP fallback, and otherwise the fallback is
     * scheduled at once.
     */
    internal fun deliver(id: String, pending: Pending) {
        if (offline) return
        val delay = if (authenticated && socket?.send(pending.frame.toString()) == true) 8_000L else 0
        fallback(id, pending, delay)
    }
    /**
     * The fallback runs only in the same generation, while online, and only if this exact Pending
     * is still registered, so a send already resolved by reconcile() or finishSend() is not posted
     * twice.
     */
    private fun fallback(id: String, pending: Pending, delay: Long) {
        val owner = generation
        main.postDelayed({
            if (owner == generation && this.pending[id] === pending && !offline) request("message/send", pending.frame, object : Result { override fun done(value: Any?, error: String?) { if (this@HpIm.pending[id] === pending) finishSend(id, value, error) } })
        }, delay)
    }
    /**
     * A reply counts as success only with a non-empty msgId; on success the outbox entry and its
     * media copy are removed, otherwise the entry keeps the error for retry.
     */
    internal fun finishSend(id: String, value: Any?, failure: String?) {
        val entry = outbox.get(id) ?: return; val pending = this.pending.remove(id)
        val error = failure ?: if ((value as? JSONObject)?.optString("msgId")?.isNotEmpty() == true) null else ""
        if (error == null) outbox.remove(id) else outbox.fail(id, error)
        if (error == null && entry.mediaPath.isNotEmpty()) File(entry.mediaPath).delete()
        // Success raises a history change through events; failure only notifies listeners.
        pending?.completion?.done(value, error); if (error == null) changed() else signal()
    }
    /**
     * Copies the file into app storage under the user's folder so the queued send does not depend
     * on the source file; the body's url points at the copy until the upload replaces it.
     */
    @JvmStatic fun sendMedia(type: Int, target: String, kind: String, file: File, duration: Int, result: Result) {
        start(); val user = login?.user
        if (user == null || !outboxReady || !file.isFile || file.length() == 0L) return result.done(null, "无法读取附件或登录已失效")
        val id = UUID.randomUUID().toString(); val copy = File(VelmerioApplication.getInstance().filesDir, "im-outbox/$user/$id.${file.extension}")
        // A failed copy reports an error and nothing is queued.
        runCatching { copy.parentFile?.mkdirs(); file.copyTo(copy) }.onFailure { return result.done(null, "") }
        val body = JSONObject().put("url", copy.toURI().toString()).put("size", copy.length()); if (duration > 0) body.put("duration", duration)
        val entry = HpOutbox.Entry(id, user, type, target, kind, body.toString(), "{}", System.currentTimeMillis(), copy.path)
        // If the outbox refuses the entry, the copy is deleted.
        if (!outbox.enqueue(entry)) { copy.delete(); result.done(null, "") } else retry(id, result)
    }
    private fun upload(entry: HpOutbox.Entry, result: Result) {
        // Offline uploads are parked in waitingUploads; a missing local copy fails the entry at
        // once.
        val item = login ?: return; if (offline) { waitingUploads[entry.id] = result; return }; val file = File(entry.mediaPath); if (!file.isFile) { outbox.fail(entry.id, "附件文件已丢失"); signal(); return result.done(null, "附件文件已丢失") }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Session credentials go as form fields next to the file.
        val values = credentials(item); values.keys().forEach { body.addFormDataPart(it, values.getString(it)) }
        // Voice is sent as audio/mp4; video and images use the MIME type looked up from the file
        // extension when it is of the right family, else video/mp4 or image/jpeg.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()); val contentType = if (entry.kind == "voice") "audio/mp4" else if (entry.kind == "video") mime?.takeIf { it.startsWith("video/") } ?: "video/mp4" else mime?.takeIf { it.startsWith("image/") } ?: "image/jpeg"
        body.addFormDataPart("type", "").addFormDataPart("fileType", entry.kind).addFormDataPart("file", file.name, file.asRequestBody(contentType.toMediaType())); execute(Request.Builder().url("${item.base}/api/upload/file").post(body.build()).build(), object : Result {
            override fun done(value: Any?, error: String?) {
                val url = (value as? JSONObject)?.optString("url").orEmpty()
                if (url.isEmpty()) { outbox.fail(entry.id, error ?: ""); signal(); return result.done(null, error ?: "") }
                // The server url replaces the local one in the stored body; only after the outbox
                // records it is the local copy deleted and the message sent.
                val body = JSONObject(entry.body); body.put("url", url); val updated = outbox.takeIf { it.uploaded(entry.id, body.toString()) }?.get(entry.id) ?: return result.done(null, status); file.delete(); signal(); transmit(updated, result)
            }
        })
    }
    /**
     * Each row must have a seq; the whole JSON row is kept as the message text.
     */
    @JvmStatic fun historyRows(rows: JSONArray): List<HpHistoryWindow.Row> = List(rows.length()) { val row = rows.getJSONObject(it); HpHistoryWindow.Row(row.getLong("seq"), row.toString()) }
    /**
     * Rows the server sent back for this user's own messages settle matching outbox entries: the
     * entry and its media are removed, and removing the pending send stops the fallback and gives
     * the caller the server row.
     */
    @JvmStatic fun reconcile(rows: List<HpHistoryWindow.Row>) {
        if (!outboxReady) return; rows.forEach { val json = JSONObject(it.message); val id = json.optString("clientMsgId"); if (json.optString("from") == login?.user) { val entry = outbox.get(id); if (entry != null) { if (outbox.remove(id) && entry.mediaPath.isNotEmpty()) File(entry.mediaPath).delete(); pending.remove(id)?.completion?.done(json, null) } } }
    }
}
