/*
 * Builds the IM screens' visual pieces from app state and message JSON: a drawn initial-letter
 * avatar, a modal prompt shown when the account is signed in elsewhere, the status banner,
 * share-card models, relative timestamps and row badges. Activities report resume and pause
 * through resumed and paused, which keep a weak reference to the foreground screen. promptKicked
 * then checks HpIm's kick flag and timestamp and opens kickedDialog once per distinct kick
 * instant. The banner's kicked tap reopens the same dialog. card turns a message body and its ext
 * object into an immutable Card, using clock for durations and dayStart for day counts; date also
 * uses dayStart. The object's fields are shared mutable state with no locking.
 */
package com.velmerio.keeprunning.im

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.activity.HomeActivity
import com.velmerio.keeprunning.activity.LoginActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Display helpers for the IM screens: initials avatars, the kick dialog, the status banner,
 * share cards, dates and row tags.
 */
object ImPresentation {
    /**
     * Returns a rounded square in the fill colour with the first character of name centred in bold
     * white. Sizes are in dp, so the 5 dp corner becomes a 15 px radius at density 3. The drawable
     * has no intrinsic size, so the bounds it is given decide its dimensions.
     */
    @JvmStatic
    fun initials(context: Context, name: String, fill: Int): Drawable {
        // One Paint serves both the square and the text, so draw resets colour and alpha before
        // each pass.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val dp = context.resources.displayMetrics.density
        // An empty or blank name falls back to the given mark.
        val mark = initial(name, "会")
        return object : Drawable() {
            override fun draw(c: Canvas) {
                val r = RectF(bounds)
                // a is the alpha set through setAlpha. It scales the fill's own alpha and is then
                // restored for the text. For example, fill alpha 128 with drawable alpha 128 gives
                // 128 * 128 / 255 = 64.
                val a = paint.alpha
                paint.color = fill
                paint.alpha = Color.alpha(fill) * a / 255
                c.drawRoundRect(r, 5f * dp, 5f * dp, paint)
                paint.color = Color.WHITE
                paint.alpha = a
                paint.textAlign = Paint.Align.CENTER
                paint.textSize = 19f * dp
                paint.typeface = Typeface.DEFAULT_BOLD
                // Subtracting half of ascent plus descent moves the baseline so the glyph's
                // vertical middle sits on the centre line, since ascent is negative.
                c.drawText(mark, r.centerX(),
                    r.centerY() - (paint.ascent() + paint.descent()) / 2f, paint)
            }
            override fun setAlpha(a: Int) { paint.alpha = a }
            override fun setColorFilter(f: ColorFilter?) { paint.colorFilter = f }
            // Always reports translucent because the rounded corners leave transparent pixels.
            @Deprecated("Deprecated in API") override fun getOpacity() = PixelFormat.TRANSLUCENT
        }
    }

    /**
     * Trims first, then takes one code point rather than one char, so a surrogate pair is not
     * split; "  Ann" gives "A".
     */
    fun initial(name: String, fallback: String): String {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return fallback
        return String(Character.toChars(trimmed.codePointAt(0)))
    }

    // Only the home screen and the conversation screens show the kick prompt.
    private fun prompts(screen: Activity): Boolean =
        screen is HomeActivity ||
            screen.javaClass.name.startsWith("com.velmerio.keeprunning.aboveMessage.")

    // The kick instant that was last prompted for, so the same kick does not prompt twice.
    private var promptedKick = 0L
    /**
     * The dialog currently open, kept so a repeat call does not stack a second one; the dismiss
     * listener clears it.
     */
    private var kickDialog: android.app.Dialog? = null

    // The activity currently in the foreground, if any.
    private var resumed: java.lang.ref.WeakReference<Activity>? = null
    /**
     * Calling promptKicked after recording the screen lets a kick that arrived while no eligible
     * screen was in front prompt as soon as one resumes.
     */
    @JvmStatic fun resumed(screen: Activity) { resumed = java.lang.ref.WeakReference(screen); promptKicked() }
    /**
     * Clears only when the pausing screen is the recorded one, so a late pause from an older
     * screen does not drop a newer screen's reference.
     */
    @JvmStatic fun paused(screen: Activity) { if (resumed?.get() == screen) resumed = null }
    @JvmStatic fun promptKicked() {
        val screen = resumed?.get() ?: return
        // Each kick is identified by kickedAt: once promptedKick matches it, later resumes stay
        // silent, while a kick with a different instant prompts again. Ineligible screens are
        // skipped without recording, so the next eligible screen still prompts.
        if (HpIm.kicked && HpIm.kickedAt != promptedKick && prompts(screen)) {
            promptedKick = HpIm.kickedAt
            kickedDialog(screen)
        }
    }

    /**
     * Shown when this account signed in on another device; modal and not cancelable. Two exits:
     * sign out and go to LoginActivity, or log back in here via [HpIm.reconnectHere].
     */
    @JvmStatic fun kickedDialog(screen: Activity) {
        // Returns early on a closing or destroyed screen, where showing a dialog would fail, and
        // when the kick flag has since cleared.
        if (screen.isFinishing || screen.isDestroyed || !HpIm.kicked) return
        // A dialog that is already showing on a live screen blocks a second one. A dismissed dialog,
        // or one whose screen has gone, does not.
        kickDialog?.let {
            val owner = it.ownerActivity
            if (it.isShowing && owner != null && !owner.isFinishing && !owner.isDestroyed) return
            kickDialog = null
        }
        // A non-positive kickedAt means no instant is known, so the message falls back to the
        // generic opening instead of a month, day and 24-hour time.
        val whenAt = HpIm.kickedAt.takeIf { it > 0 }
        val stamp = whenAt?.let {
            SimpleDateFormat("M 月 d 日 HH:mm", Locale.CHINA).format(java.util.Date(it)) + " 在另一台手机上登录，"
        } ?: "你的账号在另一台手机上登录，"
        val message = stamp + "这台手机已停止接收消息。如果不是你本人操作，请尽快修改密码。"
        val palette = ImPalette(screen)
        val dialog = Dialog(screen)
        // The owner set here is what the duplicate check above reads to tell whether the earlier
        // dialog's screen is still alive.
        dialog.setOwnerActivity(screen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val card = LinearLayout(screen).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable().apply {
                setColor(palette.surface)
                cornerRadius = dp(screen, 12).toFloat()
            }
        }
        card.addView(android.widget.ImageView(screen).apply {
            setImageResource(R.drawable.hpim_phone)
            setColorFilter(palette.ownerInk)
            contentDescription = null
            scaleType = android.widget.ImageView.ScaleType.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(palette.ownerTint)
            }
        }, LinearLayout.LayoutParams(dp(screen, 48), dp(screen, 48)).apply { topMargin = dp(screen, 24) })
        card.addView(text(screen, "账号已在另一台手机登录", 17f, palette.ink, true), LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dp(screen, 20), dp(screen, 14), dp(screen, 20), 0)
        })
        card.addView(text(screen, message, 14f, palette.secondary, false).apply { setLineSpacing(dp(screen, 3).toFloat(), 1f) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(dp(screen, 20), dp(screen, 8), dp(screen, 20), dp(screen, 20))
            })
        card.addView(android.view.View(screen).apply { setBackgroundColor(palette.divider) },
            ViewGroup.LayoutParams.MATCH_PARENT, 1)
        val buttons = LinearLayout(screen)
        val exit = text(screen, "退出登录", 16f, palette.ink, false)
        val stay = text(screen, "在本机登录", 16f, palette.accent, true)
        buttons.addView(exit, LinearLayout.LayoutParams(0, dp(screen, 50), 1f))
        buttons.addView(android.view.View(screen).apply { setBackgroundColor(palette.divider) }, 1, ViewGroup.LayoutParams.MATCH_PARENT)
        buttons.addView(stay, LinearLayout.LayoutParams(0, dp(screen, 50), 1f))
        card.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(screen, 50)))
        // CLEAR_TASK with NEW_TASK leaves the login screen as the only activity in a fresh task,
        // so back cannot return to the kicked screen.
        exit.setOnClickListener { dialog.dismiss(); screen.startActivity(Intent(screen, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)) }
        // Dismissing first runs the listener that clears kickDialog before reconnecting.
        stay.setOnClickListener { dialog.dismiss(); HpIm.reconnectHere() }
        dialog.setContentView(card)
        // Not cancelable, so back and outside taps do nothing; only the two buttons close it.
        dialog.setCancelable(false)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Width is 300 dp, capped at the screen width minus 48 dp. A 640 px wide screen at
            // density 2 gets min(600, 640 - 96) = 544 px.
            setLayout(minOf(dp(screen, 300), screen.resources.displayMetrics.widthPixels - dp(screen, 48)),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The identity check keeps an older dialog's late dismissal from clearing the reference to
        // a newer one.
        dialog.setOnDismissListener { if (kickDialog === dialog) kickDialog = null }
        kickDialog = dialog
        dialog.show()
    }

    /** Converts dp to pixels for the given screen. */
    private fun dp(activity: Activity, value: Int): Int =
        (value * activity.resources.displayMetrics.density).roundToInt()

    /**
     * Builds a centred TextView; bold text uses the medium sans-serif family rather than a
     * synthetic bold.
     */
    private fun text(activity: Activity, value: String, size: Float, color: Int, bold: Boolean): TextView = TextView(activity).apply {
        text = value; textSize = size; setTextColor(color); gravity = Gravity.CENTER
        if (bold) typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /**
     * Binds the IM status banner:
     *  - kicked: tapping re-opens the kick dialog.
     *  - offline: tapping opens the wireless settings.
     *  - connecting: a neutral "connecting" tip.
     *  - maintenance: the status text, only when [withMaintenance] is set.
     *  - otherwise the plain status text.
     * Hidden when there is no text. Returns true when the banner is showing.
     */
    @JvmStatic fun bindBanner(screen: Activity, view: TextView, withMaintenance: Boolean): Boolean {
        val p = ImPalette(screen)
        val message: String
        val action: View.OnClickListener?
        when {
            // Priority follows the when order: a kick hides the offline message, and offline hides
            // connecting, maintenance and the plain status.
            HpIm.kicked -> { message = "账号已在另一台手机登录 · 点按处理"; action = View.OnClickListener { kickedDialog(screen) } }
            HpIm.offline -> { message = "当前网络不可用，消息会在恢复后发出  去设置 ›"
                // runCatching absorbs the exception thrown when no activity handles the wireless
                // settings intent.
                action = View.OnClickListener { runCatching { screen.startActivity(Intent("android.settings.WIRELESS_SETTINGS")) } } }
            else -> { message = if (HpIm.connecting) "连接中…" else if (HpIm.maintenance) { if (withMaintenance) HpIm.status else "" } else HpIm.status; action = null }
        }
        view.text = message
        // setOnClickListener marks a view clickable even when given null, so the flag is set
        // afterwards to match whether an action exists.
        view.setOnClickListener(action); view.isClickable = action != null
        view.setBackgroundColor(p.warning)
        view.setTextColor(p.warningInk)
        // An empty message hides the banner and returns false, for example maintenance with
        // withMaintenance off, or an empty status.
        view.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
        return message.isNotEmpty()
    }

    // Maps a share action to the card style it is shown as; empty for unknown actions.
    @JvmStatic
    fun shareStyle(action: String): String = when (action) {
        "FriendRunDetail", "SharedRunDetail", "RunDetail" -> "run_share"
        "ViewUser", "PersonalIntroduction" -> "profile"
        "OrgBulletin" -> "bulletin"
        else -> ""
    }

    /**
     * Display names keyed by card style, read by cardName and card.
     */
    private val styles = mapOf(
        "run_share" to "跑步记录",
        "run_audit" to "跑步审核",
        "profile" to "人物名片",
        "bulletin" to "群公告",
        "service_notice" to "服务提醒",
    )
    /**
     * Names keyed by share action; card uses one only when the style has no entry in styles.
     */
    private val sources = mapOf(
        "SharedRunDetail" to "跑步记录",
        "Knowledge" to "跑步知识", "News" to "资讯",
        "OrgBulletin" to "组织公告", "Task" to "任务",
        "RunActivity" to "跑团活动",
    )

    /**
     * A missing style reads as "", which has no entry, so such cards get the generic link name.
     */
    fun cardName(ext: JSONObject): String =
        styles[ext.optString("style")] ?: "链接"

    /**
     * Blank parts are dropped before joining, so a blank title leaves only the bracketed card
     * name. Style "profile" with title "Ann" gives "[人物名片] Ann".
     */
    fun summary(body: JSONObject, ext: JSONObject): String =
        listOf("[${cardName(ext)}]", body.optString("title"))
            .filter(String::isNotBlank)
            .joinToString(" ")

    /**
     * Starts from ext's detail and an empty action, lead and metrics list, then lets the style
     * branch override them. Unknown styles keep these defaults.
     */
    fun card(body: JSONObject, ext: JSONObject): Card {
        val style = ext.optString("style")
        val fields = ext.optJSONObject("fields") ?: JSONObject()
        var detail: CharSequence = ext.optString("detail")
        var action = ""
        var lead = ""
        // rejected is computed for every style and passed into Card, but only the run_audit branch
        // uses it to pick its own fields.
        val rejected = fields.optString("result") == "reject"
        val metrics = mutableListOf<String>()
        when (style) {
            "run_audit" -> {
                if (rejected && fields.optString("reason").isNotBlank()) detail = fields.optString("reason")
                // A rejected audit whose action is not RunDetail gets the appeal label; every
                // other audit gets the view-record label.
                action = if (rejected && ext.optString("action") != "RunDetail") "去申诉 ›" else "查看记录 ›"
            }
            "run_share" -> {
                // optDouble yields NaN for a missing distanceKm, and isFinite drops it; 5.0 shows
                // as "5.00 公里".
                val km = fields.optDouble("distanceKm")
                if (km.isFinite() && km >= 0) metrics += "%.2f 公里".format(Locale.CHINA, km)
                // -1 marks a missing duration; 0 seconds still shows as "0:00".
                val sec = fields.optInt("durationSec", -1)
                if (sec >= 0) metrics += "${clock(sec)} 用时"
                val pace = fields.optInt("paceSecPerKm", -1)
                // A pace of 330 seconds per km shows as 5′30″.
                if (pace > 0) metrics += "%d′%02d″ 配速".format(pace / 60, pace % 60)
                // optInt defaults to 0 here, so a missing heart rate adds no metric.
                val bpm = fields.optInt("avgHr")
                if (bpm > 0) metrics += "$bpm 平均心率"
                // For run shares the action text is the runType field as sent.
                action = fields.optString("runType")
            }
            "profile" -> {
                // Unknown or missing roles leave lead empty.
                lead = mapOf("coach" to "教练", "student" to "学员", "runner" to "跑友")[fields.optString("role")] ?: lead
                fields.optString("intro").takeIf(String::isNotBlank)?.let { detail = it }
                action = "查看主页 ›"
            }
            "bulletin" -> {
                val date = fields.optLong("publishedAt").takeIf { it > 0 }
                    ?.let { SimpleDateFormat("MM/dd", Locale.CHINA).format(java.util.Date(it)) + " 发布" }
                // lead is still "" at this point, so a missing date falls out in the filter. Only
                // the non-blank publisher and MM/dd date remain, joined by " · ".
                lead = listOf(fields.optString("publisher"), date ?: lead).filter(String::isNotBlank).joinToString(" · ")
                action = "查看全文 ›"
            }
            "service_notice" -> {
                lead = fields.optString("serviceName")
                fields.optLong("expireAt").takeIf { it > 0 }?.let { expiry ->
                    val days = Math.round((dayStart(expiry) - dayStart(System.currentTimeMillis())) / 86_400_000.0)
                    detail = "${SimpleDateFormat("M月d日", Locale.CHINA).format(java.util.Date(expiry))} 到期 · ${
                        when {
                            days > 0 -> "还剩 $days 天"
                            days == 0L -> "今天到期"
                            else -> "已到期"
                        }
                    }"
                }
                action = fields.optString("ctaText")
            }
        }
        // Source prefers the style's name, then the action's name, then the fixed fallback. A
        // blank title becomes the bracketed link placeholder.
        return Card(
            style,
            body.optString("title").ifBlank { "[链接]" },
            detail.toString(),
            styles[style] ?: sources[ext.optString("action")] ?: "会跑", action, lead, metrics, rejected,
        )
    }

    data class Card(
        val style: String, val title: String, val detail: String, val source: String,
        val action: String, val lead: String, val metrics: List<String>, val rejected: Boolean,
    )

    /**
     * 3725 seconds gives "1:02:05" and 125 gives "2:05". The short form leaves minutes unpadded,
     * and the hours field is unbounded.
     */
    fun clock(seconds: Int): String = if (seconds >= 3600)
        "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    else "%d:%02d".format(seconds / 60, seconds % 60)

    /**
     * Truncates the instant to local midnight in the default time zone.
     */
    private fun dayStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Non-positive times give "". Anything from today's midnight on, future included, shows HH:mm.
     * Yesterday shows the yesterday word, adding the time only when list is false. weekStart is
     * six days before today's midnight, so the weekday form covers two to six days back, and older
     * times show a date.
     */
    @JvmStatic fun date(time: Long, list: Boolean): String {
        if (time <= 0) return ""
        fun format(pattern: String) = SimpleDateFormat(pattern, Locale.CHINA).format(java.util.Date(time))
        val yesterdayStart = Calendar.getInstance().apply {
            timeInMillis = dayStart(System.currentTimeMillis()); add(Calendar.DAY_OF_MONTH, -1)
        }.timeInMillis
        val weekStart = Calendar.getInstance().apply {
            timeInMillis = dayStart(System.currentTimeMillis()); add(Calendar.DAY_OF_MONTH, -6)
        }.timeInMillis
        return when {
            time >= dayStart(System.currentTimeMillis()) -> format("HH:mm")
            time >= yesterdayStart ->
                if (list) "昨天" else "昨天 " + format("HH:mm")
            time >= weekStart -> format(if (list) "E" else "E HH:mm")
            else -> format(if (list) "MM/dd" else "M月d日 HH:mm")
        }
    }

    /** Short badge for a conversation row: the group kind, the official account or a coach. */
    @JvmStatic fun tag(id: String, group: Boolean, raw: String, groupType: Int, relationship: Int): String = when {
        // The raw type string wins. Only when it is unmapped do groupType 1 or 2 decide; otherwise
        // the group gets no tag.
        group -> mapOf("GROUP" to "跑团", "ORG" to "组织", "TRAININGCAMP" to "训练营", "HealthTeam" to "健康").get(raw)
            ?: when (groupType) { 1 -> "跑团"; 2 -> "组织"; else -> "" }
        // For non-group rows, id "10000" gets the official tag before relationship is checked.
        id == "10000" -> "官方"
        relationship in listOf(2, 3, 6, 7) -> "教练"
        else -> ""
    }
}
