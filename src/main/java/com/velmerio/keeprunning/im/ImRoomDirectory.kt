/*
 * Loads a group's members and details from the IM service and builds the group's chat-settings
 * screen from them. refresh() fetches the first page with preview members, replaces the cached
 * members and info, and reports the response through changed. choose() instead pages through
 * members in list dialogs and returns the picked id and label. settings() needs info from an
 * earlier refresh; its rows dismiss the dialog and pass an Action to the caller, while the mute
 * and block switches call the service directly. Each network callback checks active() before
 * showing dialogs or toasts.
 */
package com.velmerio.keeprunning.im

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo
import com.bumptech.glide.Glide

import io.realm.Realm

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * screen hosts every dialog and toast, group is the target id for every request, active gates each
 * response, and changed receives each refreshed group response.
 */
class ImRoomDirectory
    (private val screen: Activity, private val group: String, private val active: () -> Boolean, private val changed: (JSONObject) -> Unit) {
    // Insertion-ordered and keyed by userId. A refresh clears it, but pages loaded through
    // choose() are only merged in.
    private val _members = linkedMapOf<String, JSONObject>()
    val members: Map<String, JSONObject> get() = _members
    // Last full group response from a refresh. settings() and toggleBlock() do nothing while it is
    // null.
    var info: JSONObject? = null
        private set
    // Passed to the settings caller. Only PROFILE is sent with a payload, the member's userId; the
    // others send an empty string.
    enum class Action { MEMBERS, PROFILE, INVITE, HOME, BULLETIN, SEARCH, MUTE, BLOCK, CLEAR, REPORT, MANAGE }

    fun refresh() {
        // A null onDone is what selects refresh mode in page(): previews are requested, the cache
        // is replaced and changed is called.
        page("", after = "", selecting = false, onDone = null)
    }

    // mention only allows the extra "ALL" entry on the first unfiltered page. picked receives the
    // userId, or "ALL", and the shown name.
    fun choose(mention: Boolean, picked: (String, String) -> Unit) {
        page("", "", mention, picked)
    }

    // after is the userId of the last member on the previous page and acts as the cursor. An empty
    // after with an empty query is the first unfiltered page.
    private fun page(query: String, after: String, selecting: Boolean, onDone: ((String, String) -> Unit)?) {
        val args = HpIm.fields("target", group, "query", query)
        if (onDone == null) args.put("includePreview", true)
        if (after.isNotEmpty()) args.put("afterUser", after)
        HpIm.request("group/info", args, object : HpIm.Result {
            override fun done(value: Any?, error: String?) {
                // The screen has gone, so the response is dropped without touching the UI.
                if (!active()) return
                val json = value as? JSONObject
                if (json == null) {
                    // Refresh failures stay silent. A toast appears only when the user opened a
                    // list dialog.
                    if (onDone != null) Toast.makeText(screen, error ?: "读取成员失败", Toast.LENGTH_SHORT).show()
                    return
                }
                // A missing members array gives an empty list, and null entries are skipped.
                val items = (0 until (json.optJSONArray("members")?.length() ?: 0)).mapNotNull { json.optJSONArray("members")?.optJSONObject(it) }
                if (onDone == null) _members.clear()
                // Every member entry must carry userId, because getString throws when it is
                // absent.
                items.forEach { _members[it.getString("userId")] = it }
                if (onDone == null) {
                    // Preview members are merged after the page and overwrite entries with the
                    // same userId.
                    json.optJSONArray("previewMembers")?.let { eager ->
                        for (index in 0 until eager.length()) eager.optJSONObject(index)?.let { _members[it.getString("userId")] = it }
                    }
                    info = json
                    changed(json)
                    return
                }
                val choices = mutableListOf<Pair<String, String>>()
                // The mention-all entry goes first, and only when the server reports
                // canMentionAll.
                if (selecting && after.isEmpty() && query.isEmpty() && json.optBoolean("canMentionAll")) choices += "ALL" to "所有人"
                items.forEach { member ->
                    val id = member.getString("userId")
                    // A blank nickname falls back to the userId.
                    choices += id to member.optString("nickname").ifBlank { id }
                }
                // Each label is the name, plus the role label when role() gives one, joined by two
                // spaces. A member of type 7 shows its role label, type 0 shows the name alone,
                // and "ALL" has no cached entry, so it never gets a role.
                val labels = choices.map { (id, default) ->
                    listOf(default, role(_members[id]?.optInt("memberType") ?: 0)).filter(String::isNotEmpty).joinToString("  ")
                }.toMutableList()
                // The load-more row sits at index choices.size. With 20 choices, tapping row 20
                // reloads with the last member's userId as the cursor. An empty page never offers
                // more, which stops an endless loop.
                val loadable = json.optBoolean("hasMore") && items.isNotEmpty()
                if (loadable) labels += "下一页"
                // Each page or search opens a new dialog. Tapping an item closes the current one.
                AlertDialog.Builder(screen)
                    .setTitle(if (selecting) "选择提醒的人" else "群成员（${json.optInt("count")}）")
                    .setItems(labels.toTypedArray()) { _, position ->
                        if (loadable && position == choices.size) page(query, items.last().getString("userId"), selecting, onDone)
                        else onDone(choices[position].first, choices[position].second)
                    }
                    .setNegativeButton("取消", null)
                    .setNeutralButton("搜索") { _, _ ->
                        val input = EditText(screen).apply { hint = "输入群昵称"; setSingleLine() }
                        // A search keeps the selection mode but restarts with no cursor. The query
                        // is trimmed and capped at 64 characters; because it is non-empty,
                        // mention-all is not offered.
                        AlertDialog.Builder(screen)
                            .setTitle("搜索群成员").setView(input)
                            .setPositiveButton("搜索") { _, _ -> page(input.text.toString().trim().take(64), "", selecting, onDone) }
                            .setNegativeButton("取消", null).show()
                    }
                    .apply { if (labels.isEmpty()) setMessage("没有找到成员") }
                    .show()
            }
        })
    }

    // Mute state is not read from info, so the caller supplies it. select runs after the dialog is
    // dismissed.
    fun settings(initiallyMuted: Boolean, select: (Action, String) -> Unit) {
        val json = info ?: return
        val palette = ImPalette(screen)
        val theme = if (palette.night) android.R.style.Theme_Material_NoActionBar else android.R.style.Theme_Material_Light_NoActionBar
        val dialog = Dialog(screen, theme)
        val runningId = json.optString("runningGroupId")
        // A non-empty runningGroupId changes the home row title, adds a location and changes the
        // leave label.
        val running = runningId.isNotEmpty()
        val count = json.optInt("count")
        val root = LinearLayout(screen).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(palette.background) }
        // Converts dp to pixels: 48 at density 3 gives 144 px.
        fun dp(value: Int) = (value * screen.resources.displayMetrics.density).roundToInt()
        fun label(text: String, size: Float, color: Int) = TextView(screen).apply { this.text = text; textSize = size; setTextColor(color); gravity = Gravity.CENTER_VERTICAL; includeFontPadding = false }
        // The dialog is dismissed before select runs, so the caller can open new screens freely.
        fun close(action: Action, payload: String = "") { dialog.dismiss(); select(action, payload) }
        val scroll = ScrollView(screen).apply { isFillViewport = true }
        val content = LinearLayout(screen).apply { orientation = LinearLayout.VERTICAL; setPadding(0, 0, 0, dp(32)) }
        scroll.addView(content)

        val header = FrameLayout(screen).apply { setBackgroundColor(palette.surface) }
        val title = label("聊天信息（$count）", 17f, palette.ink).apply { typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL); gravity = Gravity.CENTER }
        header.addView(title, FrameLayout.LayoutParams(-1, dp(48)))
        val back = ImageView(screen).apply {
            setImageResource(R.drawable.hpim_back); setColorFilter(palette.ink)
            scaleType = ImageView.ScaleType.CENTER; contentDescription = "返回"; setOnClickListener { dialog.dismiss() }
        }
        header.addView(back, FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER_VERTICAL or Gravity.START))
        root.addView(header)
        root.addView(View(screen).apply { setBackgroundColor(palette.divider) }, -1, 1)
        // The scroll area takes all height left under the fixed 48dp header and its 1px divider.
        root.addView(scroll, LinearLayout.LayoutParams(-1, 0, 1f))

        // A 1px line. The indent leaves the left edge clear so grouped rows look joined.
        fun divider(indent: Int = 0) = View(screen).apply { setBackgroundColor(palette.divider) }.also {
            content.addView(it, LinearLayout.LayoutParams(-1, 1).apply { leftMargin = dp(indent) })
        }
        fun gap() = content.addView(View(screen), -1, dp(8))
        // Returns the row without adding it, so callers append it. Rows with a null action get no
        // chevron and no click handler.
        fun row(title: String, value: String, action: Action?, subtitle: String = ""): LinearLayout {
            return LinearLayout(screen).apply {
                gravity = Gravity.CENTER_VERTICAL; setBackgroundColor(palette.surface)
                setPadding(dp(16), 0, dp(16), 0); minimumHeight = dp(52)
                addView(LinearLayout(screen).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(label(title, 16f, palette.ink))
                    if (subtitle.isNotEmpty()) addView(label(subtitle, 12f, palette.secondary).apply { setPadding(0, dp(4), 0, 0) })
                }, LinearLayout.LayoutParams(0, -2, 1f))
                if (value.isNotEmpty()) addView(label(value, 14f, palette.secondary).apply { maxWidth = dp(180); maxLines = 1; ellipsize = TextUtils.TruncateAt.END })
                if (action != null) {
                    addView(ImageView(screen).apply { setImageResource(R.drawable.hpim_chevron) }, LinearLayout.LayoutParams(dp(14), dp(14)).apply { leftMargin = dp(6) })
                    setOnClickListener { close(action) }
                }
            }
        }
        // change receives the requested state and a callback that reports whether it was applied.
        fun toggle(title: String, subtitle: String, initial: Boolean, change: (Boolean, (Boolean) -> Unit) -> Unit) {
            LinearLayout(screen).apply {
                gravity = Gravity.CENTER_VERTICAL; setBackgroundColor(palette.surface)
                setPadding(dp(16), dp(10), dp(12), dp(10)); minimumHeight = dp(60)
                addView(LinearLayout(screen).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(label(title, 16f, palette.ink))
                    addView(label(subtitle, 12f, palette.secondary).apply { setPadding(0, dp(4), 0, 0) })
                }, LinearLayout.LayoutParams(0, -2, 1f))
                // While a change is in flight further taps are undone; a failed change reverts the switch.
                var pending = false
                val control = Switch(screen).apply {
                    isChecked = initial; contentDescription = title; ImWidgets.styleSwitch(this, palette)
                    setOnClickListener {
                        // A Switch has already flipped when its click listener runs, so isChecked
                        // is the requested state.
                        val desired = isChecked
                        if (pending) { isChecked = !desired; return@setOnClickListener }
                        pending = true
                        change(desired) { applied -> pending = false; if (!applied) isChecked = !desired }
                    }
                }
                // A tap anywhere on the row goes through the switch's own click, so the pending
                // guard also covers row taps.
                setOnClickListener { control.performClick() }; addView(control)
            }.also(content::addView)
        }
        // An empty id draws the dashed-style invite tile. Otherwise it shows an initial on a
        // colored fill, with a portrait over it when one is found.
        fun avatar(id: String, name: String, type: Int) = LinearLayout(screen).apply {
            orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL; setPadding(0, dp(6), 0, dp(6))
            val tile = FrameLayout(screen).apply {
                // Set for every tile first; the invite branch replaces it with an outlined
                // background.
                background = ImPalette.pill(screen, if (id.isEmpty()) palette.tint else palette.avatarFill(id, false), 5)
                clipToOutline = true
                if (id.isEmpty()) {
                    background = GradientDrawable().apply { cornerRadius = dp(6).toFloat(); setStroke(dp(1), palette.divider); setColor(palette.surface) }
                    addView(label("+", 24f, palette.secondary).apply { gravity = Gravity.CENTER }, FrameLayout.LayoutParams(-1, -1))
                    contentDescription = "邀请成员"
                } else {
                    addView(label(ImPresentation.initial(name, "友"), 18f, Color.WHITE).apply { gravity = Gravity.CENTER }, FrameLayout.LayoutParams(-1, -1))
                    val url = portrait(id)
                    // The image is added over the initial, so the letter remains underneath the
                    // portrait.
                    if (url.isNotBlank()) addView(ImageView(screen).apply { scaleType = ImageView.ScaleType.CENTER_CROP; Glide.with(screen).load(HpIm.mediaURL(url)).into(this) }, FrameLayout.LayoutParams(-1, -1))
                }
            }
            addView(FrameLayout(screen).apply {
                addView(tile, FrameLayout.LayoutParams(dp(48), dp(48), Gravity.TOP or Gravity.CENTER_HORIZONTAL))
                // The badge sits at the bottom center of the 52dp frame and overlaps the lower
                // edge of the 48dp tile.
                val badge = role(type)
                if (badge.isNotEmpty()) {
                    val (color, soft) = palette.role(badge)
                    addView(label(badge, 9f, color).apply { gravity = Gravity.CENTER; setPadding(dp(3), 0, dp(3), 0); typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL); background = ImPalette.pill(screen, soft, 2) }, FrameLayout.LayoutParams(-2, dp(14), Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))
                }
            }, LinearLayout.LayoutParams(dp(52), dp(52)))
            addView(label(if (id.isEmpty()) "邀请" else name, 11f, palette.secondary).apply { gravity = Gravity.CENTER; maxLines = 1; ellipsize = TextUtils.TruncateAt.END; setPadding(dp(2), dp(1), dp(2), 0) }, LinearLayout.LayoutParams(-1, -2))
        }

        // Preview members are preferred. The full member array is used only when previews are
        // absent.
        val familiar = json.optJSONArray("previewMembers") ?: json.optJSONArray("members")
        // Leaders first: head, deputy, admin, then everyone else.
        val selected = (0 until (familiar?.length() ?: 0)).mapNotNull { familiar?.optJSONObject(it) }
            .sortedBy { when (it.optInt("memberType")) { 7 -> 0; 5 -> 1; 3 -> 2; else -> 3 } }
            .take(9)
        // Five columns; nine members plus the invite tile fill at most two rows.
        val people = GridLayout(screen).apply { columnCount = 5; setBackgroundColor(palette.surface); setPadding(dp(8), dp(12), dp(8), dp(4)) }
        content.addView(people)
        // Screen width minus the 16dp side padding, split five ways: 1080 px at density 3 gives
        // (1080 − 48) / 5 = 206 px.
        val tileWidth = (screen.resources.displayMetrics.widthPixels - dp(16)) / 5
        selected.forEach { member ->
            val id = member.optString("userId")
            people.addView(avatar(id, member.optString("nickname").ifBlank { member.optString("userId") }, member.optInt("memberType")), GridLayout.LayoutParams().apply { width = tileWidth; height = -2 })
            // An entry without a userId acts as an invite tile instead of opening a profile.
            people.getChildAt(people.childCount - 1).setOnClickListener { if (id.isEmpty()) close(Action.INVITE) else close(Action.PROFILE, id) }
        }
        people.addView(avatar("", "邀请", 0), GridLayout.LayoutParams().apply { width = tileWidth; height = -2 })
        people.getChildAt(people.childCount - 1).setOnClickListener { close(Action.INVITE) }
        // Shows the server's count, which can exceed the nine tiles shown.
        label("查看全部 $count 名成员  ›", 14f, palette.secondary).apply { gravity = Gravity.CENTER; setBackgroundColor(palette.surface); setOnClickListener { close(Action.MEMBERS) } }.also {
            content.addView(it, -1, dp(46))
        }
        gap(); row("群聊名称", json.optString("name"), null).also(content::addView)
        divider(16)
        // Running groups prefer the locally stored location and fall back to the server's value.
        val place = if (running) location().ifBlank { json.optString("location").trim() } else ""
        // A blank place is dropped, leaving only the member count. Otherwise the value reads
        // "place · N".
        row(if (running) "跑团主页" else "群资料", listOf(place, "$count 人").filter(String::isNotBlank).joinToString(" · "), Action.HOME).also(content::addView)
        val notice = json.optString("bulletin").trim()
        if (notice.isNotEmpty()) {
            divider(16)
            LinearLayout(screen).apply {
                orientation = LinearLayout.VERTICAL; setBackgroundColor(palette.surface); setPadding(dp(16), dp(14), dp(16), dp(14))
                setOnClickListener { close(Action.BULLETIN) }
                addView(label("群公告", 16f, palette.ink))
                addView(label(notice, 15f, palette.ink).apply { maxLines = 3; ellipsize = TextUtils.TruncateAt.END; setLineSpacing(dp(3).toFloat(), 1f); setPadding(0, dp(6), 0, 0) })
            }.also(content::addView)
        }
        gap(); row("查找聊天记录", "", Action.SEARCH).also(content::addView)
        // On success the conversation list is refreshed. done receives whether the request
        // succeeded, so the switch reverts on error.
        gap(); toggle("消息免打扰", "照常接收，不推送、不计角标", initiallyMuted) { requested, done ->
            val args = HpIm.args(2, group).put("muted", requested)
            HpIm.request("conversation/mute", args, object : HpIm.Result { override fun done(value: Any?, error: String?) { if (!active()) return; if (error == null) HpIm.refreshList() else Toast.makeText(screen, error, Toast.LENGTH_SHORT).show(); done(error == null) } })
        }
        divider(16)
        // Starts from the blocked flag in info. Requests go through setBlocked, which may ask for
        // confirmation first.
        toggle("屏蔽群消息", "不再接收本群新消息", json.optBoolean("blocked")) { requested, done -> setBlocked(requested, done) }
        gap(); row("清空聊天记录", "", Action.CLEAR).also(content::addView)
        divider(16); row("举报", "", Action.REPORT).also(content::addView)
        gap(); label(if (running) "退出跑团" else "退出群聊", 16f, palette.alert).apply { gravity = Gravity.CENTER; setBackgroundColor(palette.surface); setOnClickListener { close(Action.MANAGE) } }.also { content.addView(it, -1, dp(52)) }
        // The status bar takes the surface color. In day mode its icons are switched to dark.
        dialog.setContentView(root); dialog.window?.run { setStatusBarColor(palette.surface); if (!palette.night) decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR }
        dialog.show()
    }

    companion object {
        /**
         * Static so Java callers can map a memberType to its role label; unknown types give an
         * empty string.
         */
        @JvmStatic
        fun role(value: Int): String = when (value) { 7 -> "团长"; 5 -> "副团长"; 3 -> "管理员"; else -> "" }
    }

    // The Realm instance is closed by use, and any failure yields an empty string.
    private fun location() = runCatching { Realm.getDefaultInstance().use { it.where(GroupBasicInfo::class.java).equalTo("groupId", group).findFirst()?.location.orEmpty() }.trim() }.getOrDefault("")
    // Uses the member's portrait from the last response first, then the small portrait cached in
    // Realm for that user.
    private fun portrait(id: String) = _members[id]?.optString("portrait").orEmpty().ifBlank {
        Realm.getDefaultInstance().use { it.where(UserBasicInfo::class.java).equalTo("userId", id).findFirst()?.portraitSmall.orEmpty() }
    }

    // Unblocking is sent at once. Blocking first asks for confirmation, and cancelling or backing
    // out reports false so the switch flips back.
    private fun setBlocked(block: Boolean, done: (Boolean) -> Unit) {
        fun request() = HpIm.request("group/block", HpIm.fields("target", group).put("blocked", block), object : HpIm.Result {
            override fun done(value: Any?, error: String?) {
                if (active()) {
                    if (error == null) {
                        // Re-fetches info so the blocked flag is current; changed then fires with
                        // the new response.
                        refresh()
                        HpIm.refreshList()
                    }
                    Toast.makeText(screen, error ?: if (block) "已屏蔽群消息" else "已恢复群消息", Toast.LENGTH_SHORT).show()
                }
                // Called even when the screen is inactive, so the caller's pending state is always
                // cleared.
                done(error == null)
            }
        })
        if (!block) { request(); return }
        AlertDialog.Builder(screen)
            .setMessage("屏蔽后，期间收到的群消息将不会进入聊天记录。")
            .setNegativeButton("取消") { _, _ -> done(false) }
            .setOnCancelListener { done(false) }
            .setPositiveButton("屏蔽") { _, _ -> request() }.show()
    }

    fun toggleBlock() {
        val json = info ?: return
        // Flips the last known blocked flag. The new state reaches the caller through the refresh
        // and changed, not through this callback.
        setBlocked(!json.optBoolean("blocked")) {}
    }

}
