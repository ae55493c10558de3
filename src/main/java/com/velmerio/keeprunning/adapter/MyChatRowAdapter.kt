/*
 * Builds every chat row in code from a list of HpMessage, with no layout files. onBindViewHolder
 * empties the recycled column and may flash it once. It then adds a time separator if needed, and
 * either a centred system or recall line, or a side-aligned row with avatar, optional sender
 * label, status view and a content bubble picked by message kind. Taps and long presses are passed
 * to the Actions callbacks. directory, peerReadSeq and highlightedSeq are read only while binding,
 * so changes to them show only on rows bound afterwards.
 */
package com.velmerio.keeprunning.adapter

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMessage.ContactsDetailsActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.im.HpIm
import com.velmerio.keeprunning.im.HpMessage
import com.velmerio.keeprunning.im.ImPalette
import com.velmerio.keeprunning.im.ImPresentation
import com.velmerio.keeprunning.im.ImRoomDirectory
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo
import com.velmerio.keeprunning.utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.realm.Realm
import kotlin.math.roundToInt

/**
 * The group flag controls sender labels, recall wording, mention on long press and whether read
 * receipts are shown. messages is read by position, so its size must match what the RecyclerView
 * was last notified of.
 */
class MyChatRowAdapter(
    private val activity: Activity,
    private val group: Boolean,
    private val messages: List<HpMessage>,
    private val actions: Actions,
) : RecyclerView.Adapter<MyChatRowAdapter.Row>() {

    /**
     * open is used for bubble taps, failed-dot taps and the re-edit link. menu gets the
     * long-pressed bubble as its anchor. mention fires on long press of another member's avatar in
     * a group.
     */
    interface Actions {
        fun open(message: HpMessage)
        fun menu(message: HpMessage, anchor: View)
        fun mention(message: HpMessage)
    }

    /**
     * The holder keeps only the outer vertical column, and every bind rebuilds all of its
     * children.
     */
    class Row(val column: LinearLayout) : RecyclerView.ViewHolder(column)

    private val colors = ImPalette(activity)
    /**
     * Maps sender id to portrait address. An empty string is stored when Realm has no record, so
     * that sender is not queried again. Nothing in this adapter clears it.
     */
    private val portraits = HashMap<String, String>()
    var directory: ImRoomDirectory? = null
    /**
     * One-to-one chats only: an own message counts as read when its seq is at or below this. With
     * 42, seq 40 shows read and seq 43 shows unread.
     */
    var peerReadSeq: Long = 0
    /**
     * Zero means no message is waiting to flash.
     */
    private var highlightedSeq: Long = 0
    private val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
    private val fill = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Only records the seq. The flash happens when that message's row is next bound, so the caller
     * must cause a rebind.
     */
    fun flashSeq(seq: Long) {
        highlightedSeq = seq
    }

    override fun getItemCount() = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, type: Int) =
        Row(column().apply {
            layoutParams = RecyclerView.LayoutParams(fill, wrap)
        })

    override fun onBindViewHolder(row: Row, position: Int) {
        val message = messages[position]
        val column = row.column
        (column.tag as? ValueAnimator)?.cancel()
        column.tag = null
        // Views are never reused between binds, so the column starts empty each time.
        column.removeAllViews()
        column.padding(14, 7)
        column.gravity = Gravity.CENTER_HORIZONTAL
        column.setBackgroundColor(Color.TRANSPARENT)
        // 闪一下 seq 对应的消息，闪完立刻作废——只闪一次。
        if (highlightedSeq > 0 && message.seq == highlightedSeq) {
            // The seq is cleared before animating, so a later rebind of the same message does not
            // flash again.
            highlightedSeq = 0
            // The accent colour at alpha 56 of 255, about 22% opacity.
            val tint = Color.argb(56, Color.red(colors.accent), Color.green(colors.accent), Color.blue(colors.accent))
            column.setBackgroundColor(tint)
            // Holds the tint for 350 ms, then fades to transparent over 1350 ms. It is stored in
            // the tag so the next bind can cancel it.
            val animator = ValueAnimator.ofArgb(tint, Color.TRANSPARENT)
            animator.startDelay = 350
            animator.duration = 1350
            animator.addUpdateListener { column.setBackgroundColor(it.animatedValue as Int) }
            animator.start()
            column.tag = animator
        }
        // 时间分隔
        if (position == 0 || message.msgTime - messages[position - 1].msgTime > 5 * 60_000) {
            // A separator is shown above the first row, or when more than 300000 ms (5 minutes)
            // have passed since the previous message. At 10:00:00 then 10:05:01 a separator
            // appears; at 10:00:00 then 10:05:00 none does.
            column.addView(label(ImPresentation.date(message.msgTime, false), 12, colors.secondary).apply {
                padding(0, 6)
            }, LinearLayout.LayoutParams(wrap, wrap))
        }
        // Null when no directory is set or the sender is not listed; the code then falls back to
        // the other name sources.
        val member = directory?.members?.get(message.from)
        // 名字次序：群成员 nickname → Utils.displayName（兜底用消息里的 nickname，私聊用会话的 displayName）
        val name = message.ext.optString("nickname").ifBlank {
            // For own messages and group messages the fallback is empty, so only Utils.displayName
            // or the member nickname can supply a name.
            if (group || message.mine) "" else HpIm.room(1, message.from).row.optString("displayName")
        }.let {
            member?.optString("nickname").orEmpty().ifEmpty { Utils.displayName(message.from, it).orEmpty() }
        }
        when (message.kind) {
            "system", "recalled" -> {
                val line = label(
                    when {
                        // A system row shows the message summary. A recall row names the sender
                        // only in groups, and only when a name was resolved.
                        message.kind == "system" -> message.summary
                        message.mine -> "你撤回了一条消息"
                        group && name.isNotBlank() -> "${name} 撤回了一条消息"
                        else -> "对方撤回了一条消息"
                    }, 12, colors.secondary
                ).apply {
                    maxWidth = dp(300)
                    gravity = Gravity.CENTER
                    padding(10, 3)
                    round(colors.system, 4)
                }
                // 自己撤回、正文还能找回时，提示后面挂一个「重新编辑」入口
                if (message.kind == "recalled" && message.mine && HpIm.reeditable(message.msgId) != null) {
                    // The span starts at index 2, so the two leading spaces stay uncoloured and
                    // only the link words take the accent colour.
                    val edit = SpannableString("  重新编辑")
                    edit.setSpan(ForegroundColorSpan(colors.accent), 2, edit.length, 0)
                    line.append(edit)
                    // The whole line becomes tappable, not only the link words.
                    line.setOnClickListener { actions.open(message) }
                }
                column.addView(line, LinearLayout.LayoutParams(wrap, wrap))
            }
            else -> {
                // The horizontal holder is the column's last child right after this call, so
                // getChildAt(childCount - 1) below always finds it.
                column.addView(LinearLayout(activity).apply {
                    gravity = if (message.mine) Gravity.RIGHT else Gravity.LEFT
                }, LinearLayout.LayoutParams(fill, wrap))
                val right = column().apply {
                    gravity = if (message.mine) Gravity.RIGHT else Gravity.LEFT
                }
                // Others' avatars go in before the bubble column and one's own after it, so the
                // avatar always sits at the outer edge.
                val avatar = avatar(message, name)
                if (!message.mine) column.getChildAt(column.childCount - 1).let {
                    (it as LinearLayout).addView(avatar, dp(38), dp(38))
                }
                column.getChildAt(column.childCount - 1).let {
                    val params = LinearLayout.LayoutParams(wrap, wrap)
                    // The 10dp gap goes only on the side that faces the avatar.
                    params.setMargins(if (message.mine) 0 else dp(10), 0, if (message.mine) dp(10) else 0, 0)
                    (it as LinearLayout).addView(right, params)
                }
                if (message.mine) column.getChildAt(column.childCount - 1).let {
                    (it as LinearLayout).addView(avatar, dp(38), dp(38))
                }
                // memberType defaults to 0 when the member is unknown.
                if (!message.mine && group) right.addView(sender(name, member?.optInt("memberType") ?: 0))
                // Any kind other than image, video or card goes to textBubble, which itself
                // handles voice, location and plain text.
                val content = when (message.kind) {
                    "image", "video" -> media(message)
                    "card" -> card(message)
                    else -> textBubble(message)
                }
                content.setOnClickListener { actions.open(message) }
                // Returning true consumes the long press, so a click does not also fire.
                content.setOnLongClickListener { actions.menu(message, it); true }
                val statusRow = LinearLayout(activity).apply { gravity = Gravity.BOTTOM }
                state(message)?.let { view ->
                    statusRow.addView(view, (view.layoutParams as? LinearLayout.LayoutParams ?: LinearLayout.LayoutParams(wrap, wrap)).apply {
                        rightMargin = dp(6)
                        // The failed dot is centred against the bubble; the spinner and read
                        // labels sit on its bottom edge.
                        gravity = if (message.failed) Gravity.CENTER_VERTICAL else Gravity.BOTTOM
                    })
                }
                statusRow.addView(content)
                right.addView(statusRow)
            }
        }
    }

    /**
     * The name is cut to one line within 200dp. A role pill follows only when ImRoomDirectory.role
     * returns a non-empty text for memberType.
     */
    private fun sender(name: String, memberType: Int) = LinearLayout(activity).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, 0, 0, dp(4))
        addView(label(name, 12, colors.secondary).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            maxWidth = dp(200)
        })
        val role = ImRoomDirectory.role(memberType)
        if (role.isNotEmpty()) {
            val (foreground, fillColor) = colors.role(role)
            addView(label(role, 10, foreground, bold = true).apply {
                gravity = Gravity.CENTER
                includeFontPadding = false
                setPadding(dp(3), 0, dp(3), 0)
                round(fillColor, 2)
            }, LinearLayout.LayoutParams(wrap, dp(15)).apply { leftMargin = dp(4) })
        }
    }

    // 失败消息显示可点按重发的红点（圆底白字「!」）。
    private fun state(m: HpMessage): View? {
        // Status is shown only on own messages.
        if (!m.mine) return null
        // failed is checked before sending, so a message with both flags set shows the retry dot.
        if (m.failed) return label("!", 13, Color.WHITE, bold = true).apply {
            gravity = Gravity.CENTER
            round(colors.alert, 10)
            layoutParams = LinearLayout.LayoutParams(dp(20), dp(20))
            minWidth = dp(20)
            minHeight = dp(20)
            contentDescription = "发送失败，点按重发"
            setOnClickListener { actions.open(m) }
        }
        if (m.sending) return ProgressBar(activity).apply {
            isIndeterminate = true; indeterminateTintList = ColorStateList.valueOf(colors.secondary)
            layoutParams = LinearLayout.LayoutParams(dp(16), dp(16))
            contentDescription = "发送中"
            // 发出不满 1 秒时先隐藏进度条，到 1 秒仍在发送才显示
            val remain = 1_000 - (System.currentTimeMillis() - m.msgTime)
            if (remain > 0) {
                visibility = View.INVISIBLE
                postDelayed({ visibility = View.VISIBLE }, remain)
            }
        }
        // Read labels appear only in one-to-one chats, and only once seq is positive.
        if (!group && m.seq > 0) {
            val read = m.seq <= peerReadSeq
            return label(if (read) "已读" else "未读", 11, if (read) colors.secondary else colors.accent)
        }
        return null
    }

    /**
     * A coloured rounded frame holding a letter. Sender 10000 gets a fixed letter and neither
     * click handler.
     */
    private fun avatar(m: HpMessage, name: String): FrameLayout {
        val frame = FrameLayout(activity).apply {
            round(colors.avatarFill(m.from, false), 4)
        }
        frame.addView(label(if (m.from == "10000") "会" else if (m.mine) "我" else ImPresentation.initial(name, "友"), 16, Color.WHITE, bold = true).apply { gravity = Gravity.CENTER },
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 头像地址按发言人缓存
        val portrait = portraits.getOrPut(m.from) {
            // use closes the Realm instance after each lookup. Only the first bind of each sender
            // queries the database.
            Realm.getDefaultInstance().use {
                it.where(UserBasicInfo::class.java).equalTo("userId", m.from).findFirst()?.portraitSmall
            }.orEmpty()
        }
        // The picture is layered over the letter, so the letter remains underneath while loading
        // or if no portrait is known.
        if (portrait.isNotBlank()) frame.addView(picture(portrait), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 系统号 10000 没有名片可看
        if (m.from != "10000") frame.setOnClickListener {
            activity.startActivity(
                Intent(activity, ContactsDetailsActivity::class.java)
                    .putExtra(AppConfig.ACTION_KEY, "Chat").putExtra(AppConfig.ID_KEY, m.from)
            )
        }
        // 群里长按别人的头像 @ 他
        if (group && !m.mine) frame.setOnLongClickListener { actions.mention(m); true }
        frame.contentDescription = if (m.from == "10000") "小会" else name
        return frame
    }

    /**
     * Voice and location get their own layouts; every other kind gets a text bubble.
     */
    private fun textBubble(m: HpMessage) = if (m.kind == "voice") {
        val seconds = m.body.optInt("duration")
        val foreground = if (m.mine) Color.WHITE else colors.ink
        val frame = LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            padding(12, 10)
            round(if (m.mine) colors.sent else colors.surface, 8)
            addView(ImageView(activity).apply {
                setImageResource(R.drawable.hpim_waveform)
                setColorFilter(foreground)
            }, dp(20), dp(20))
            addView(label("${seconds}″", 16, foreground), LinearLayout.LayoutParams(wrap, wrap).apply { leftMargin = dp(6) })
        }
        LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            // The width grows 3dp per second from 80dp, with seconds clamped to 0..60 and the
            // result capped at 220dp. 10 s gives 110dp, 46 s gives 218dp, and 47 s or more gives
            // 220dp.
            addView(frame, dp((80 + seconds.coerceIn(0, 60) * 3).coerceAtMost(220)), wrap)
            // 别人发来、还没播放过的语音旁边标一个红点
            val unplayed = !m.mine && m.msgId.isNotEmpty() && !HpIm.voicePlayed(m.msgId)
            if (unplayed) addView(
                View(activity).apply { round(colors.alert, 4) },
                LinearLayout.LayoutParams(dp(8), dp(8)).apply { leftMargin = dp(6) }
            )
            contentDescription = (if (unplayed) "未播放语音，" else "播放语音，") + "${seconds}秒"
        }
    } else if (m.kind == "location") {
        val address = m.body.optString("address")
        // Fallback order: name, then address, then a fixed placeholder word.
        val name = m.body.optString("name").ifBlank { address.ifBlank { "位置" } }
        // 236dp or 68% of the screen width, whichever is smaller. The map height keeps the 236:96
        // ratio, so 236dp wide gives 96dp tall.
        val width = dp(236).coerceAtMost((activity.resources.displayMetrics.widthPixels * 0.68).toInt())
        val height = width * 96f / 236
        // 上面是地点名和地址，下面是地图图片
        val frame = column().apply {
            round(colors.surface, 8)
        }
        frame.addView(column().apply {
            padding(12, 8)
            addView(label(name, 15, colors.ink, bold = true).apply { maxLines = 2 })
            if (address.isNotBlank() && address != name)
                addView(label(address, 12, colors.secondary).apply { maxLines = 2 })
        }, width, wrap)
        frame.addView(ImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(if (colors.night) R.drawable.hpim_location_night else R.drawable.hpim_location)
        }, width, height.roundToInt())
        // distinct drops the address when it equals the name, and blank parts are skipped before
        // joining.
        frame.contentDescription = listOf("查看位置", name, address).distinct().filter { it.isNotBlank() }.joinToString("，")
        frame
    } else label("", 16, if (m.mine) Color.WHITE else colors.ink).apply {
        // The label starts empty; its text is replaced with the possibly styled summary.
        text = mentions(m)
        maxWidth = dp(250)
        padding(12, 9)
        round(if (m.mine) colors.sent else colors.surface, 8)
        setLineSpacing(dp(4).toFloat(), 1f)
    }

    // 带 @ 列表的文本消息：正文里的「@名字」加粗，别人发的再染成强调色
    private fun mentions(m: HpMessage): CharSequence {
        // Highlighting needs kind "text" and a non-empty em_at_list. Every "@token" in the summary
        // is styled, whether or not it appears in the list. A token ends at whitespace or the next
        // @, so "@Ann hi" styles indices 0 to 3.
        val plain = m.summary
        val list = m.ext.optJSONArray("em_at_list")
        if (m.kind != "text" || list == null || list.length() == 0) return plain
        return SpannableString(plain).apply {
            for (hit in Regex("@[^\\s@]+").findAll(plain)) {
                // 自己的气泡是白字，不染色
                if (!m.mine) setSpan(
                    ForegroundColorSpan(colors.accent),
                    hit.range.first, hit.range.last + 1, 0
                )
                // IntRange.last is inclusive, while span ends are exclusive, hence the + 1.
                setSpan(StyleSpan(Typeface.BOLD), hit.range.first, hit.range.last + 1, 0)
            }
        }
    }

    /**
     * The address is passed through HpIm.mediaURL before Glide loads it into this ImageView.
     */
    private fun picture(uri: String, hideOnFailure: Boolean = false) = ImageView(activity).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = Glide.with(activity).load(HpIm.mediaURL(uri))
        // 加载失败时把图片隐藏
        if (hideOnFailure) builder.listener(
            object : RequestListener<Drawable> {
                // Returning false lets Glide go on with its normal failure handling after the view
                // is hidden.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, firstResource: Boolean): Boolean {
                    visibility = View.GONE
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, firstResource: Boolean) = false
            }
        )
        builder.into(this)
    }

    // 按原图宽高比缩放，边长限定在 88～176dp
    private fun media(m: HpMessage): FrameLayout {
        // Missing sizes default to 176x132. coerceAtLeast(1) keeps the scale division away from
        // zero.
        val sourceWidth = m.body.optInt("width", 176).coerceAtLeast(1)
        val sourceHeight = m.body.optInt("height", 132).coerceAtLeast(1)
        // Scales the longer side to 176, then clamps each side to 88..176dp. 1080x1920 becomes
        // 99x176. 4000x500 becomes 176x22, which is clamped to 176x88.
        val scale = 176.0 / maxOf(sourceWidth, sourceHeight)
        val frame = FrameLayout(activity).apply {
            round(colors.tint, 8)
        }
        // Video shows its cover. Images prefer thumbUrl and fall back to url.
        val image = if (m.kind == "video") m.body.optString("coverUrl") else m.body.optString("thumbUrl").ifBlank { m.body.optString("url") }
        frame.addView(
            picture(image),
            dp((sourceWidth * scale).roundToInt().coerceIn(88, 176)),
            dp((sourceHeight * scale).roundToInt().coerceIn(88, 176))
        )
        if (m.kind == "video") {
            frame.addView(label("▶", 18, Color.WHITE).apply {
                gravity = Gravity.CENTER
                round(0x77000000, 20)
            }, FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER))
            val duration = m.body.optInt("duration")
            // The duration badge sits bottom-right and only when duration is positive.
            if (duration > 0) frame.addView(
                label(ImPresentation.clock(duration), 11, Color.WHITE).apply {
                    padding(5, 3)
                    round(0x99000000.toInt(), 4)
                },
                FrameLayout.LayoutParams(wrap, wrap, Gravity.BOTTOM or Gravity.RIGHT)
            )
        }
        return frame
    }

    private fun card(m: HpMessage): LinearLayout {
        // The card is as wide as the location bubble rule but based on 240dp: the smaller of 240dp
        // and 68% of the screen.
        val presentation = ImPresentation.card(m.body, m.ext)
        return column().apply {
            round(colors.surface, 8)
            layoutParams = LinearLayout.LayoutParams(dp(240).coerceAtMost((activity.resources.displayMetrics.widthPixels * 0.68).toInt()), wrap)
        }.also { frame ->
            val header = LinearLayout(activity).apply {
                padding(12, 10)
                gravity = Gravity.CENTER_VERTICAL
            }
            frame.addView(header)
            val left = column()
            header.addView(left, LinearLayout.LayoutParams(0, wrap, 1f))
            if (presentation.lead.isNotBlank()) left.addView(label(presentation.lead, 11, colors.accent).apply { padding(0, 3) })
            left.addView(label(presentation.title, 15, colors.ink, bold = true).apply { maxLines = 2; ellipsize = TextUtils.TruncateAt.END })
            // Metrics are laid out two per line in equal-weight cells.
            presentation.metrics.chunked(2).forEach { pair ->
                left.addView(LinearLayout(activity).apply {
                    pair.forEach { metric ->
                        addView(column().apply {
                            padding(0, 4)
                            // 指标按最后一个空格拆成上下两行
                            addView(label(metric.substringBeforeLast(' '), 17, colors.ink, bold = true))
                            // "5.2 km" gives "5.2" large over "km" small. A metric with no space
                            // shows the whole text on both lines, since both substring calls then
                            // return the full string.
                            addView(label(metric.substringAfterLast(' '), 11, colors.secondary))
                        }, LinearLayout.LayoutParams(0, wrap, 1f))
                    }
                    // 只有一个指标时补一个空格子占住右半边
                    if (pair.size == 1) addView(View(activity), LinearLayout.LayoutParams(0, 1, 1f))
                })
            }
            // 没有指标时才显示 detail
            if (presentation.detail.isNotBlank() && presentation.metrics.isEmpty()) left.addView(
                label(presentation.detail, 13, colors.secondary).apply {
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                    setPadding(0, dp(4), 0, 0)
                }
            )
            // 右侧缩略图，加载失败就隐藏
            val thumbnail = m.ext.optString("portraitUrl")
            if (thumbnail.isNotBlank()) header.addView(
                picture(thumbnail, hideOnFailure = true).apply {
                    round(colors.tint, 4)
                },
                LinearLayout.LayoutParams(dp(44), dp(44)).apply { leftMargin = dp(8) }
            )
            // The divider is 1 pixel tall, not 1dp.
            frame.addView(View(activity).apply { setBackgroundColor(colors.divider) }, fill, 1)
            val footer = LinearLayout(activity).apply {
                padding(12, 2)
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = dp(30)
            }
            frame.addView(footer)
            // 研判卡的来源按研判结果着色；其余卡用辅色
            val seal = if (presentation.style == "run_audit")
                // A run_audit card's source line is alert-coloured when rejected and
                // positive-coloured otherwise.
                if (presentation.rejected) colors.alert else colors.positive else colors.secondary
            footer.addView(label(presentation.source, 11, seal), LinearLayout.LayoutParams(0, wrap, 1f))
            if (presentation.action.isNotBlank()) footer.addView(
                label(presentation.action, 11, if (presentation.style == "service_notice") Color.WHITE else colors.accent).apply {
                    if (presentation.style == "service_notice") {
                        padding(8, 4)
                        round(colors.accent, 4)
                    }
                }
            )
        }
    }

    private fun column() = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    /**
     * textSize here is in sp. bold switches to the medium sans-serif face rather than applying a
     * bold style.
     */
    private fun label(text: String, size: Int, color: Int, bold: Boolean = false) = TextView(activity).apply {
        this.text = text
        textSize = size.toFloat()
        setTextColor(color)
        includeFontPadding = false
        if (bold) typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /**
     * Both arguments are in dp and are converted per call.
     */
    private fun View.padding(horizontal: Int, vertical: Int) {
        setPadding(dp(horizontal), dp(vertical), dp(horizontal), dp(vertical))
    }

    // 圆角底色，内容按轮廓裁切
    private fun View.round(color: Int, radius: Int) {
        background = ImPalette.pill(activity, color, radius)
        clipToOutline = true
    }

    /**
     * Rounds to whole pixels. At density 2.75, dp(38) is 104.5, which rounds to 105.
     */
    private fun dp(value: Int): Int = (value * activity.resources.displayMetrics.density).roundToInt()
}
