/*
 * Builds the chat screen's popup UI in code. It provides a shadowed dropdown menu over a dimming
 * backdrop with staggered fade-in, a dark horizontal bubble menu placed above or below an anchor,
 * bottom-sheet option lists, a report form and a restyled Switch. Two pure helpers do the dropdown
 * width and offset maths so it can be checked without views. Colors come from ImPalette, and the
 * dropdown first tries SkinUtils colors. Sizes are converted from dp with the screen density. Each
 * builder dismisses its window before passing the choice to a Pick or Report callback.
 */
package com.velmerio.keeprunning.im

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.utils.SkinUtils

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object ImWidgets {
    /**
     * Receives the zero-based position of the tapped label in the items list handed to the
     * builder.
     */
    fun interface Pick { fun pick(index: Int) }
    /**
     * The report form always passes one of its fixed reason labels; blockPrivate is true only when
     * the block switch was shown and checked.
     */
    fun interface Report { fun submit(reason: String?, blockPrivate: Boolean) }

    /** 聊天页更多菜单中的动作。 */
    enum class ChatMoreAction { DETAILS, SEARCH, TOGGLE_MUTE, CLEAR, PRIVATE_BLOCK }
    /**
     * Pairs a visible label with the action the chat screen runs when it is picked.
     */
    data class DropdownOption(val label: String, val action: ChatMoreAction)

    /** 聊天页更多菜单项；单聊（会话 10000 除外）额外提供私聊屏蔽设置。 */
    @JvmStatic fun chatMoreOptions(convType: Int, conversationId: String?, muted: Boolean): List<DropdownOption> =
        mutableListOf(
            DropdownOption(if (convType == 2) "群资料" else "查看资料", ChatMoreAction.DETAILS),
            DropdownOption("查找聊天记录", ChatMoreAction.SEARCH),
            DropdownOption(if (muted) "关闭免打扰" else "开启免打扰", ChatMoreAction.TOGGLE_MUTE),
            DropdownOption("清空聊天记录", ChatMoreAction.CLEAR),
        ).also { options ->
            if (convType == 1 && "10000" != conversationId) options.add(DropdownOption("私聊屏蔽设置", ChatMoreAction.PRIVATE_BLOCK))
        }

    /** 下拉卡片宽度由最宽的功能项决定，并限制在最小与最大宽度之间。 */
    @JvmStatic
    internal fun dropdownCardWidth(rowWidths: List<Int>, minCardWidthPx: Int, maxCardWidthPx: Int): Int =
        (rowWidths.maxOrNull() ?: 0).coerceIn(minCardWidthPx, maxCardWidthPx.coerceAtLeast(minCardWidthPx))

    /**
     * 卡片右缘对齐锚点右缘（减去内缩），并限制在屏幕左右安全边内；返回相对锚点左边的横向偏移。
     */
    @JvmStatic
    internal fun dropdownXOffset(
        anchorLeft: Int,
        anchorWidth: Int,
        wrapperWidth: Int,
        shadowStart: Int,
        shadowEnd: Int,
        screenWidth: Int,
        anchorRightInset: Int,
        screenRightMargin: Int,
        screenLeftMargin: Int,
    ): Int {
        // Width of the visible card once the wrapper's shadow padding is removed, floored at 1.
        val contentWidth = (wrapperWidth - shadowStart - shadowEnd).coerceAtLeast(1)
        // The card's right edge is the anchor's right edge minus the inset, but never past the
        // screen's right safe edge; subtracting the content width gives its left edge. For
        // example, anchorLeft 900, anchorWidth 100 and inset 8 give 992. Screen 1080 minus margin
        // 12 gives 1068. The smaller value, 992, minus width 300 gives 692.
        var contentLeft = minOf(anchorLeft + anchorWidth - anchorRightInset, screenWidth - screenRightMargin) - contentWidth
        // Moves from the card's left edge to the wrapper's left edge, because the wrapper starts
        // shadowStart pixels before the card.
        contentLeft -= shadowStart
        // Keeps the whole wrapper on screen. The upper bound is raised to the left margin so
        // coerceIn stays valid when the wrapper is wider than the screen.
        contentLeft = contentLeft.coerceIn(screenLeftMargin, (screenWidth - wrapperWidth).coerceAtLeast(screenLeftMargin))
        // showAsDropDown takes offsets from the anchor's left, so the screen position is made
        // relative. Continuing the example with shadowStart 12: 692 − 12 − 900 = −220.
        return contentLeft - anchorLeft
    }

    /**
     * 顶栏下拉菜单：带半透明遮罩，卡片四周留出阴影空间（左 6dp、上 2dp、右 4dp、下 8dp），各项与分割线错峰淡入。
     */
    @JvmStatic fun dropdownMenu(screen: Activity, anchor: View?, items: List<String>, pick: Pick): PopupWindow? {
        // Returns null without showing anything, so callers must handle a missing popup.
        if (anchor == null || items.isEmpty() || screen.isFinishing || screen.isDestroyed) return null
        val p = ImPalette(screen)
        val density = screen.resources.displayMetrics.density
        // Any exception from the skin lookup falls back to the matching palette color; the next
        // three lines do the same.
        val surface = runCatching { SkinUtils.getColor(screen, R.color.secondCardBackgroundColor) }.getOrElse { p.surface }
        val ink = runCatching { SkinUtils.getColor(screen, R.color.titleColor) }.getOrElse { p.ink }
        val divider = runCatching { SkinUtils.getColor(screen, R.color.separatorColor) }.getOrElse { p.divider }
        val hover = runCatching { SkinUtils.getColor(screen, R.color.background) }.getOrElse { p.input }
        // 深色模式下卡片描边用固定色
        val cardStroke = if (p.night) Color.parseColor("#3B404E") else divider
        val radius = dp(screen, 5).toFloat()
        // About half a dp in pixels, never below 1 so the outline and separators cannot vanish on
        // low-density screens.
        val outline = (0.5f * density).roundToInt().coerceAtLeast(1)
        val padH = dp(screen, 15); val padV = dp(screen, 10); val inset = dp(screen, 10)
        val screenWidth = screen.resources.displayMetrics.widthPixels
        // Rows start at 25% alpha and lifted 3dp; the animation at the end brings them to full
        // alpha and zero offset.
        val rows = ArrayList<TextView>(items.size); val widths = ArrayList<Int>(items.size); val lift = -dp(screen, 3).toFloat()
        // An UNSPECIFIED spec lets each row measure its natural single-line size before any parent
        // exists.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        for (label in items) {
            val row = TextView(screen)
            row.text = label; row.textSize = 14f; row.setTextColor(ink); row.gravity = Gravity.CENTER
            row.isSingleLine = true
            row.setPadding(padH, padV, padH, padV); row.alpha = 0.25f; row.translationY = lift
            // These measured sizes are reused for the card width, each row's fixed height and the
            // popup height, so rows must be measured here.
            row.measure(spec, spec); rows.add(row); widths.add(row.measuredWidth)
        }
        val shadowStart = dp(screen, 6)
        val shadowTop = dp(screen, 2)
        val shadowEnd = dp(screen, 4)
        val shadowBottom = dp(screen, 8)
        // 卡片至少 96dp，最多为屏宽减去阴影与安全边
        val maxCardWidth = (screenWidth - shadowStart - shadowEnd - dp(screen, 16))
            .coerceAtLeast(dp(screen, 96))
        // For example, at density 2 with row widths 150 and 220 px, the minimum is 192, so the
        // card is 220 unless the screen-based maximum is smaller.
        val measuredCardWidth = dropdownCardWidth(widths, dp(screen, 96), maxCardWidth)
        val card = LinearLayout(screen)
        card.orientation = LinearLayout.VERTICAL; card.gravity = Gravity.CENTER_HORIZONTAL
        card.background = GradientDrawable().apply { setColor(surface); cornerRadius = radius; setStroke(outline, cardStroke) }
        card.elevation = dp(screen, 5).toFloat()
        // Clips the rows' pressed backgrounds to the card's rounded corners.
        card.clipToOutline = true
        // 外层留出阴影空间，且不裁剪子 View
        val wrapper = FrameLayout(screen)
        // Clipping is turned off so the card's elevation shadow can draw into the wrapper's
        // padding.
        wrapper.setClipToPadding(false)
        wrapper.setClipChildren(false)
        wrapper.setPadding(shadowStart, shadowTop, shadowEnd, shadowBottom)
        // A fixed card width keeps rows and separators the same width as the measured card.
        wrapper.addView(card, FrameLayout.LayoutParams(measuredCardWidth, FrameLayout.LayoutParams.WRAP_CONTENT))
        // The popup gets an explicit height, so it is summed by hand: one outline-thick separator
        // between each pair of rows plus every row. For example, three 40 px rows with a 1 px
        // outline give 122.
        var templateHeight = 0
        for (i in 0 until (items.size - 1).coerceAtLeast(0)) templateHeight += outline
        for (row in rows) templateHeight += row.measuredHeight
        // Also used as wrapperWidth in dropdownXOffset, so both must include the horizontal shadow
        // padding.
        val contentWidth = measuredCardWidth + shadowStart + shadowEnd
        // The backdrop dims the page behind the popup because it goes into the activity's content
        // view; the !! throws if that view is absent.
        val contentGroup = screen.findViewById<ViewGroup>(android.R.id.content)!!
        val backdrop = View(screen)
        backdrop.setBackgroundColor(0x4D000000)
        backdrop.alpha = 0f
        backdrop.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // Shared by the row click listeners and the dismiss listener, so only the first tap picks
        // an item.
        var selected = false
        // Focusable, so outside touches and Back dismiss the popup and trigger the listener below.
        val popup = PopupWindow(wrapper, contentWidth, templateHeight + shadowTop + shadowBottom, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        popup.setAnimationStyle(R.style.im_dropdown_anim)
        // The only place the backdrop is removed, so every way of closing the popup clears it.
        popup.setOnDismissListener {
            // 外部取消时遮罩淡出；选中某项或页面已结束则立即移除。
            if (selected || screen.isFinishing || screen.isDestroyed) {
                backdrop.animate().cancel()
                contentGroup.removeView(backdrop)
            } else {
                // A plain outside or Back dismissal fades the backdrop out over 200 ms and then
                // removes it.
                backdrop.animate().alpha(0f).setDuration(200).withEndAction { contentGroup.removeView(backdrop) }.start()
            }
        }
        // Holds separators and rows in on-screen order for the staggered entrance.
        val sequence = ArrayList<View>(items.size * 2)
        for (i in rows.indices) {
            // Separators go only between rows, which matches the items − 1 separators counted in
            // templateHeight.
            if (i > 0) {
                val separator = View(screen); separator.setBackgroundColor(divider); separator.alpha = 0f
                val params = LinearLayout.LayoutParams((measuredCardWidth - inset * 2).coerceAtLeast(1), outline)
                params.leftMargin = inset; params.rightMargin = inset
                card.addView(separator, params); sequence.add(separator)
            }
            val row = rows[i]
            // The pressed state is added before the empty state set because a StateListDrawable
            // uses the first matching state; reversed, hover would never show.
            row.background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(hover))
                addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
            }
            val index = i
            // selected is set before dismiss so the listener removes the backdrop at once instead
            // of fading it; pick runs after the popup is gone.
            row.setOnClickListener { if (!selected) { selected = true; popup.dismiss(); pick.pick(index) } }
            // The height is pinned to the measured value so the laid-out card matches
            // templateHeight.
            card.addView(row, LinearLayout.LayoutParams(measuredCardWidth, row.measuredHeight)); sequence.add(row)
        }
        // 按锚点在屏幕上的位置计算横向偏移
        val anchorGap = dp(screen, 4)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // The card's right edge sits 4dp inside the anchor's right edge, with 6dp safe margins on
        // both screen sides.
        val xOff = dropdownXOffset(location[0], anchor.width, contentWidth, shadowStart, shadowEnd, screenWidth, anchorGap, dp(screen, 6), dp(screen, 6))
        contentGroup.addView(backdrop, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The backdrop is attached and fades in over 260 ms before the popup appears.
        backdrop.animate().alpha(1f).setDuration(260).start()
        // The zero vertical offset puts the wrapper right below the anchor; shadowTop provides the
        // small gap.
        popup.showAsDropDown(anchor, xOff, 0)
        val interpolator = DecelerateInterpolator(1.5f)
        // Counts rows already scheduled, so separators can copy the delay of the row above them.
        var target = 0
        for (v in sequence) {
            val row = v is TextView
            val delay: Long
            // 分割线与其上方一项同时浮现
            if (row) { delay = 20L + target * 20L; target++ } else { delay = 20L + (target - 1).coerceAtLeast(0) * 20L }
            // Rows take 190 ms and separators 150 ms; translationY only moves the rows, since
            // separators were never lifted.
            v.animate().alpha(1f).translationY(0f).setStartDelay(delay).setDuration(if (row) 190L else 150L)
                .setInterpolator(interpolator).start()
        }
        // Returned so the caller can dismiss it; the dismiss listener still removes the backdrop.
        return popup
    }

    /**
     * Rounds to the nearest pixel.
     */
    private fun dp(screen: Activity, value: Int) = (screen.resources.displayMetrics.density * value).roundToInt()
    /**
     * Font padding is off so height comes only from padding and layout params; bold switches to
     * the medium sans family.
     */
    private fun text(screen: Activity, label: String, size: Float, color: Int, bold: Boolean = false): TextView = TextView(screen).apply {
        text = label; textSize = size; setTextColor(color); includeFontPadding = false
        if (bold) typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    /** 按开关所在屏幕的密度把 dp 换算为像素。 */
    private fun px(switch: Switch, dp: Int) = (dp * switch.resources.displayMetrics.density).roundToInt()

    /**
     * Always reports the padding given to its constructor, and returns true, instead of
     * GradientDrawable's own padding.
     */
    private class SwitchShape(private val horizontal: Int, private val top: Int = 0, private val bottom: Int = 0) : GradientDrawable() {
        override fun getPadding(padding: Rect): Boolean {
            padding.set(horizontal, top, horizontal, bottom)
            return true
        }
    }

    @JvmStatic fun styleSwitch(switch: Switch, palette: ImPalette) {
        val thumb = px(switch, 24)
        val height = px(switch, 28)
        val inset = px(switch, 2)
        // Splits the spare height around the thumb; with an odd difference, the extra pixel goes
        // to the bottom. At density 2: 56 − 48 gives top 4 and bottom 4.
        val top = (height - thumb) / 2
        val bottom = height - thumb - top
        // Horizontal padding is twice the inset.
        val track = SwitchShape(inset * 2, top, bottom).apply {
            // The track is drawn white and recolored by the tint list under SRC_IN: accent when
            // checked, switchOff otherwise.
            cornerRadius = height / 2f; setSize(px(switch, 48), height); setColor(Color.WHITE)
        }
        switch.trackDrawable = track
        switch.trackTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(palette.accent, palette.switchOff))
        switch.trackTintMode = PorterDuff.Mode.SRC_IN
        switch.splitTrack = false
        val knob = SwitchShape(inset).apply {
            shape = GradientDrawable.OVAL; setSize(thumb, thumb); setColor(Color.WHITE)
        }
        // The top and bottom insets make the thumb as tall as the track, so the knob stays
        // vertically centred.
        switch.thumbDrawable = InsetDrawable(knob, 0, top, 0, bottom)
        // Clearing the tint keeps the knob white in both states.
        switch.thumbTintList = null
        switch.switchMinWidth = px(switch, 48)
        switch.showText = false
    }

    private fun rounded(color: Int, radius: Float) = GradientDrawable().apply { setColor(color); cornerRadius = radius }

    /**
     * Shows the menu and keeps no handle; tapping an item dismisses the menu before calling pick.
     */
    @JvmStatic fun bubbleMenu(screen: Activity, anchor: View, items: List<String>, pick: Pick) {
        if (items.isEmpty() || screen.isFinishing) return
        val group = LinearLayout(screen); group.orientation = LinearLayout.HORIZONTAL
        group.background = rounded(Color.parseColor("#F02B2E33"), dp(screen, 6).toFloat())
        val popup = PopupWindow(group, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for (i in items.indices) {
            // A 1 px, 18dp-tall translucent line goes between neighbouring items.
            if (i > 0) group.addView(View(screen).apply { setBackgroundColor(Color.parseColor("#33FFFFFF")) },
                LinearLayout.LayoutParams(1, dp(screen, 18)).apply { gravity = Gravity.CENTER_VERTICAL })
            val index = i
            group.addView(text(screen, items[i], 14f, Color.WHITE).apply {
                gravity = Gravity.CENTER; minWidth = dp(screen, 52); setPadding(dp(screen, 12), 0, dp(screen, 12), 0)
                setOnClickListener { popup.dismiss(); pick.pick(index) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(screen, 44)))
        }
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)); popup.isOutsideTouchable = true; popup.elevation = dp(screen, 4).toFloat()
        // Measured before showing, because the position below depends on the bubble's size.
        group.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val position = IntArray(2); anchor.getLocationOnScreen(position)
        val screenWidth = screen.resources.displayMetrics.widthPixels
        // Centres the bubble on the anchor, clamped 8dp from both screen edges. For example,
        // anchor left 500, width 200 and bubble 300 give x = 450.
        val x = (position[0] + anchor.width / 2 - group.measuredWidth / 2).coerceIn(dp(screen, 8), (screenWidth - group.measuredWidth - dp(screen, 8)).coerceAtLeast(dp(screen, 8)))
        val upY = position[1] - group.measuredHeight - dp(screen, 6)
        // Prefers 6dp above the anchor; if that top would not be more than 88dp from the screen
        // top, the bubble goes 6dp below the anchor instead.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, if (upY > dp(screen, 88)) upY else position[1] + anchor.height + dp(screen, 6))
    }

    /**
     * Wraps content in an untitled dialog anchored to the bottom at full width, with only the top
     * corners rounded. The transparent window lets those corners show. Callers add rows and then
     * call show.
     */
    private fun sheet(screen: Activity, content: View): Dialog {
        val p = ImPalette(screen)
        val dialog = Dialog(screen); dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val r = dp(screen, 12).toFloat()
        content.background = GradientDrawable().apply { setColor(p.surface); cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f) }
        dialog.setContentView(content)
        dialog.window?.apply { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)); setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); setGravity(Gravity.BOTTOM) }
        return dialog
    }

    /**
     * Indices in danger use the alert color; indices outside items have no effect.
     */
    @JvmStatic fun options(screen: Activity, title: String?, items: List<String>, danger: Set<Int>, pick: Pick) {
        if (screen.isFinishing || screen.isDestroyed) return
        val p = ImPalette(screen)
        val box = LinearLayout(screen).apply { orientation = LinearLayout.VERTICAL; setPadding(0, dp(screen, 6), 0, dp(screen, 16)) }
        val dialog = sheet(screen, box)
        if (!title.isNullOrBlank()) box.addView(text(screen, title, 13f, p.secondary).apply { gravity = Gravity.CENTER; setPadding(dp(screen, 16), dp(screen, 10), dp(screen, 16), dp(screen, 10)) })
        for (i in items.indices) {
            // A 1 px full-width divider goes before every item except the first, and before the
            // first too when a title is shown.
            if (i > 0 || !title.isNullOrBlank()) box.addView(View(screen).apply { setBackgroundColor(p.divider) }, -1, 1)
            val index = i
            box.addView(text(screen, items[i], 16f, if (danger.contains(i)) p.alert else p.ink).apply {
                gravity = Gravity.CENTER; setOnClickListener { dialog.dismiss(); pick.pick(index) }
            }, -1, dp(screen, 52))
        }
        // An 8dp band in the background color separates the choices from the cancel row.
        box.addView(View(screen).apply { setBackgroundColor(p.background) }, -1, dp(screen, 8))
        // Cancel only dismisses; pick is never called.
        box.addView(text(screen, "取消", 16f, p.ink).apply {
            gravity = Gravity.CENTER; setOnClickListener { dialog.dismiss() }
        }, -1, dp(screen, 52))
        dialog.show()
    }

    @JvmStatic fun report(screen: Activity, name: String, showBlock: Boolean, submit: Report) {
        if (screen.isFinishing || screen.isDestroyed) return
        val p = ImPalette(screen)
        val reasons = listOf("广告、营销引流", "诈骗、诱导转账", "色情低俗",
            "辱骂、人身攻击", "其他")
        val box = LinearLayout(screen).apply { orientation = LinearLayout.VERTICAL; setPadding(dp(screen, 20), dp(screen, 18), dp(screen, 20), dp(screen, 20)) }
        val dialog = sheet(screen, box)
        // A blank name gives a generic heading.
        val heading = text(screen, if (name.isBlank()) "举报这条消息" else "举报 $name 的消息", 17f, p.ink, bold = true)
        heading.gravity = Gravity.LEFT; heading.textAlignment = View.TEXT_ALIGNMENT_GRAVITY; box.addView(heading, -1, -2)
        box.addView(text(screen, "将提交这条消息和举报原因，供工作人员核查。", 13f, p.secondary).apply { setPadding(0, dp(screen, 6), 0, dp(screen, 12)) }, -1, -2)
        val divider = GradientDrawable().apply { setColor(p.divider); setSize(1, 1) }
        // 1 px dividers go above the first reason, between reasons and below the last.
        val group = RadioGroup(screen).apply { dividerDrawable = divider; showDividers = LinearLayout.SHOW_DIVIDER_BEGINNING or LinearLayout.SHOW_DIVIDER_MIDDLE or LinearLayout.SHOW_DIVIDER_END }
        // Each button's tag holds its index in reasons, which submit uses to find the label.
        for (i in reasons.indices) group.addView(RadioButton(screen).apply {
            id = View.generateViewId(); text = reasons[i]; textSize = 16f; setTextColor(p.ink); buttonTintList = null
            buttonDrawable = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked), reportMarker(screen, p, true))
                addState(intArrayOf(), reportMarker(screen, p, false))
            }
            // RTL layout puts the radio marker on the right, while LTR text direction keeps the
            // label reading left to right.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            textDirection = View.TEXT_DIRECTION_LTR
            gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT; setPadding(0, 0, 0, 0); tag = i
        }, RadioGroup.LayoutParams(-1, dp(screen, 50)))
        box.addView(group)
        // The switch is always built but added only when showBlock; submit also ANDs with
        // showBlock, so a hidden switch never counts.
        val block = Switch(screen).apply { text = "同时屏蔽此人的私聊消息"; textSize = 15f; setTextColor(p.ink); ImWidgets.styleSwitch(this, p) }
        if (showBlock) {
            box.addView(block, LinearLayout.LayoutParams(-1, dp(screen, 50)))
            box.addView(View(screen).apply { setBackgroundColor(p.divider) }, -1, 1)
        }
        val actions = LinearLayout(screen).apply { orientation = LinearLayout.HORIZONTAL; setPadding(0, dp(screen, 6), 0, 0) }
        val r = dp(screen, 6).toFloat()
        val cancel = text(screen, "取消", 16f, p.ink).apply { gravity = Gravity.CENTER; background = rounded(p.input, r); setOnClickListener { dialog.dismiss() } }
        actions.addView(cancel, LinearLayout.LayoutParams(0, dp(screen, 44), 1f))
        // Submit starts disabled at 40% alpha until a reason is chosen.
        val send = text(screen, "提交举报", 16f, Color.WHITE, bold = true).apply { gravity = Gravity.CENTER; background = rounded(p.accent, r); isEnabled = false; alpha = 0.4f }
        actions.addView(send, LinearLayout.LayoutParams(0, dp(screen, 44), 1f).apply { leftMargin = dp(screen, 12) })
        box.addView(actions)
        // Any check enables submit, and the user cannot clear a RadioGroup selection, so it stays
        // enabled.
        group.setOnCheckedChangeListener { _, _ -> send.isEnabled = true; send.alpha = 1f }
        send.setOnClickListener {
            // Does nothing if no button is checked.
            val checked = group.findViewById<RadioButton?>(group.checkedRadioButtonId) ?: return@setOnClickListener
            // The dialog closes before the callback receives the reason label and the block flag.
            dialog.dismiss(); submit.submit(reasons[checked.tag as Int], showBlock && block.isChecked)
        }
        dialog.show()
    }

    /**
     * Builds an 18dp circle filled with the surface color. Checked gets a 5dp accent ring that
     * reads as a filled dot, and unchecked gets a 1.5dp grey ring, using the secondary color at
     * night.
     */
    private fun reportMarker(activity: Activity, p: ImPalette, checked: Boolean) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL; setSize(dp(activity, 18), dp(activity, 18)); setColor(p.surface)
        val unchecked = if (p.night) p.secondary else Color.rgb(196, 199, 203)
        setStroke(if (checked) dp(activity, 5) else (activity.resources.displayMetrics.density * 1.5f).roundToInt(), if (checked) p.accent else unchecked)
    }
}
