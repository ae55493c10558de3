/*
 * Restyles the IM top bar and the input bar's attachment panel with ImPalette colours, setting
 * layout params in code. bind colours the bar and places the two buttons in 48dp cells at its
 * bottom corners. On chat screens it also moves the title into a ConstraintLayout with a hidden
 * bell and subtitle, and stores their references as a tag on the bar under R.id.tv_title. setMuted
 * and setSubtitle read that tag, so they return silently until bind has run with chat set. A
 * layout listener, one per bar, keeps the bar padded below the status bar.
 */
package com.velmerio.keeprunning.im

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.keeprunning.R
import java.util.WeakHashMap
import kotlin.math.roundToInt

/**
 * IM 页顶栏与输入栏“更多”面板的样式，按 [ImPalette] 重染。
 *
 * ■ 顶栏：背景、返回/更多按钮、标题全部用代码摆放和着色，
 *   并按状态栏实际盖住的高度给顶栏加上内边距。
 */
object ImChrome {

    /**
     * Side of each square button cell, and the width of the visible row below any status-bar
     * padding.
     */
    private const val BACK_ROW_DP = 48
    private const val EDGE_DP = 4

    /** 每个顶栏当前挂着的那一个布局监听。 */
    private val fitListeners = WeakHashMap<View, View.OnLayoutChangeListener>()

    /**
     * 绑定顶栏。
     *
     * 聊天页还会一并给手机底部导航条染色，并把“消息免打扰”铃铛叠到居中标题的右侧。
     *
     * @param chat 是否聊天页。
     */
    @JvmStatic
    fun bind(
        screen: Activity,
        bar: RelativeLayout,
        title: TextView,
        left: RelativeLayout,
        right: RelativeLayout,
        chat: Boolean,
    ) {
        // Rounds dp to px using this view's density, e.g. 48dp at density 2.75 gives 132px.
        fun RelativeLayout.dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

        // 顶部留出被状态栏盖住的那一段，顶栏高度随之加高
        fun RelativeLayout.fit(barHeight: Int) {
            // Insets are null until the view is attached, so an early call is a no-op and the
            // listener or posted call retries later.
            val insets = rootWindowInsets ?: return
            val top = insets.systemWindowInsetTop
            val location = IntArray(2)
            getLocationOnScreen(location)
            // Pads only the part of the inset the bar actually sits under. With a 72px inset, a
            // bar at y=0 gets 72, a bar at y=72 gets 0, and a bar at y=100 gives -28, which is
            // clamped to 0.
            val pad = (top - location[1]).coerceIn(0, top)
            if (paddingTop != pad) {
                setPadding(0, pad, 0, 0)
            }
            // The bar grows by the padding so the visible row stays barHeight tall, e.g. 132 + 72
            // = 204px.
            val full = barHeight + pad
            if (layoutParams.height != full) {
                val lp = layoutParams
                lp.height = full
                layoutParams = lp
            }
        }

        // A fresh palette is built on each bind, so rebinding after a skin change picks up the new
        // day or night colours.
        val palette = ImPalette(screen)
        bar.setBackgroundColor(palette.surface)
        val side = bar.dp(BACK_ROW_DP)

        // The left cell is treated as the back button and the right cell as the more button; the
        // flag picks the side, the edge margin and the chat icon.
        for ((button, isBack) in listOf<Pair<RelativeLayout, Boolean>>(left to true, right to false)) {
            button.setPadding(0, 0, 0, 0)
            button.gravity = Gravity.START or Gravity.TOP
            // 按钮各占顶栏底部一个 side×side 的格子
            val lp = RelativeLayout.LayoutParams(side, side)
            lp.addRule(if (isBack) RelativeLayout.ALIGN_PARENT_START else RelativeLayout.ALIGN_PARENT_END)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            val edge = bar.dp(EDGE_DP)
            if (isBack) lp.marginStart = edge else lp.marginEnd = edge
            button.layoutParams = lp
            // 图标固定 22dp，放在格子正中
            val image = button.getChildAt(0) as ImageView
            val icon = bar.dp(22)
            val iconLp = RelativeLayout.LayoutParams(icon, icon)
            iconLp.addRule(RelativeLayout.CENTER_IN_PARENT)
            image.layoutParams = iconLp
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            // Only chat screens swap in their own back/more icons; other screens keep their
            // existing images and just get the ink tint.
            if (chat) {
                image.setImageResource(if (isBack) R.drawable.hpim_back else R.drawable.hpim_more)
            }
            image.setColorFilter(palette.ink)
        }

        title.gravity = Gravity.CENTER
        title.includeFontPadding = false
        title.isSingleLine = true
        title.ellipsize = TextUtils.TruncateAt.END
        title.textSize = 17f
        title.setTextColor(palette.ink)
        title.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        // 聊天页把标题、免打扰铃铛、副标题放进同一个 ConstraintLayout，
        // 只建一次，并以 tv_title 为 key 记在顶栏的 tag 上。
        if (chat) {
            // The tag marks that the cluster already exists, so a second bind does not move the
            // title again or add duplicate bell and subtitle views.
            if (bar.getTag(R.id.tv_title) == null) {
                (title.parent as? ViewGroup)?.removeView(title)
                val cluster = ConstraintLayout(bar.context)
                val region = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side)
                // 两侧各让出 56dp 给按钮
                region.marginStart = bar.dp(56)
                region.marginEnd = bar.dp(56)
                region.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                cluster.layoutParams = region

                val bell = ImageView(bar.context)
                bell.id = View.generateViewId()
                bell.setImageResource(R.drawable.hpim_muted_bell)
                bell.setColorFilter(palette.secondary)
                bell.contentDescription = "消息免打扰"
                bell.visibility = View.GONE

                val subtitle = TextView(bar.context)
                subtitle.id = View.generateViewId()
                subtitle.isSingleLine = true
                subtitle.ellipsize = TextUtils.TruncateAt.END
                subtitle.gravity = Gravity.CENTER
                subtitle.includeFontPadding = false
                subtitle.textSize = 11f
                subtitle.setTextColor(palette.secondary)
                subtitle.visibility = View.GONE

                // 标题与铃铛横向、标题与副标题纵向各成一条 packed 链，整体居中
                val titleLp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                )
                titleLp.constrainedWidth = true
                titleLp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                titleLp.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                titleLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // Constraints refer to title.id, so the title view needs an id for the chain to
                // resolve.
                titleLp.endToStart = bell.id
                titleLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                titleLp.bottomToTop = subtitle.id

                // 铃铛紧跟标题右侧，纵向与标题对齐
                val bellLp = ConstraintLayout.LayoutParams(bar.dp(15), bar.dp(15))
                bellLp.startToEnd = title.id
                bellLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bellLp.topToTop = title.id
                bellLp.bottomToBottom = title.id
                // Starts at zero because the bell is hidden; setMuted adds the gap only when the
                // bell is shown.
                bellLp.marginStart = 0

                // 副标题在标题下方居中
                val subLp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                )
                subLp.constrainedWidth = true
                subLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                subLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                subLp.topToBottom = title.id
                subLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                subLp.topMargin = bar.dp(1)

                cluster.addView(title, titleLp)
                cluster.addView(bell, bellLp)
                cluster.addView(subtitle, subLp)
                bar.addView(cluster)
                // bellGapPx is fixed here at 4dp, so setMuted never needs a density lookup.
                bar.setTag(R.id.tv_title, ChatTitleViews(bell, subtitle, bar.dp(4)))
            }
        } else {
            // 非聊天页：标题直接铺在顶栏中央
            val centered = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side)
            centered.marginStart = bar.dp(56)
            centered.marginEnd = bar.dp(56)
            centered.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            title.layoutParams = centered
        }

        val listener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            (v as RelativeLayout).fit(side)
        }
        // put returns the listener from an earlier bind on this bar, which is removed so listeners
        // do not stack up across rebinds.
        fitListeners.put(bar, listener)?.let { bar.removeOnLayoutChangeListener(it) }
        bar.addOnLayoutChangeListener(listener)
        // Runs once after the current layout pass, when the on-screen position and insets are
        // available.
        bar.post { bar.fit(side) }

        if (chat) {
            val window: Window = screen.window
            val decor = window.decorView
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // The light navigation bar flag exists from API 26, so nav also decides whether that
            // flag can be set.
            val nav = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            // 不支持浅色导航栏的白天模式下用黑色导航栏
            window.navigationBarColor = if (nav || palette.night) palette.surface else Color.BLACK
            // 系统栏前景色：明底暗字才看得见
            var chrome = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (nav) {
                chrome = chrome or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            // Night clears both light flags so the system bars draw light icons; day sets them so
            // they draw dark icons. Other systemUiVisibility bits are kept.
            decor.systemUiVisibility =
                if (palette.night) decor.systemUiVisibility and chrome.inv() else decor.systemUiVisibility or chrome
        }
    }

    /** 聊天页顶栏里的免打扰铃铛、副标题，以及铃铛显示时与标题的间距（px）。 */
    private class ChatTitleViews(val bell: ImageView, val subtitle: TextView, val bellGapPx: Int)

    /** 是否在顶栏标题旁显示“消息免打扰”铃铛。 */
    @JvmStatic
    fun setMuted(bar: RelativeLayout?, muted: Boolean) {
        /**
         * Does nothing for bars that were never bound as chat screens, or for a null bar.
         */
        val refs = bar?.getTag(R.id.tv_title) as? ChatTitleViews ?: return
        (refs.bell.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            val gap = if (muted) refs.bellGapPx else 0
            // Reassigns layoutParams only when the margin changes, so repeated calls with the same
            // state do not trigger a new layout.
            if (marginStart != gap) {
                marginStart = gap
                refs.bell.layoutParams = this
            }
        }
        val visibility = if (muted) View.VISIBLE else View.GONE
        if (refs.bell.visibility != visibility) refs.bell.visibility = visibility
    }

    /** 顶栏副标题；传 null 或空串时隐藏。 */
    @JvmStatic
    fun setSubtitle(bar: RelativeLayout?, text: String?) {
        val refs = bar?.getTag(R.id.tv_title) as? ChatTitleViews ?: return
        // A null or empty string clears the text and collapses the subtitle, so the packed
        // vertical chain centres the title by itself.
        if (text.isNullOrEmpty()) {
            refs.subtitle.text = ""
            refs.subtitle.visibility = View.GONE
        } else {
            refs.subtitle.text = text
            refs.subtitle.visibility = View.VISIBLE
        }
    }

    /**
     * 按 [palette] 重染输入栏“更多”面板里各入口的图标与文字，以及表情面板的底色。
     */
    @JvmStatic
    fun attachments(screen: Activity, palette: ImPalette) {
        // 15dp of inset on every side of the glyph inside the rounded panel behind it.
        val icon = (15 * screen.resources.displayMetrics.density).roundToInt()
        val labels = mapOf(
            R.id.radioButton_image to R.drawable.hpim_attach_image,
            R.id.radioButton_takePic to R.drawable.hpim_attach_camera,
            R.id.radioButton_location to R.drawable.hpim_attach_location,
            R.id.radioButton_collection to R.drawable.hpim_attach_bookmark,
            R.id.radioButton_search to R.drawable.hpim_attach_profile,
            R.id.radioButton_normal_question to R.drawable.hpim_chat,
        )
        for ((id, res) in labels) {
            // Every id in the map must exist in this activity's layout, or the non-null assertion
            // throws.
            val radio = screen.findViewById<TextView>(id)!!
            val original = screen.getDrawable(res) ?: continue
            // Mutating before tinting keeps the tint off other drawables that share state loaded
            // from the same resource.
            val glyph = original.mutate()
            glyph.setTint(palette.ink)
            // The panel is drawn first and the inset glyph on top, as the top compound drawable
            // above the label.
            val panel = ImPalette.pill(screen, palette.surface, 8)
            radio.setCompoundDrawablesWithIntrinsicBounds(
                null,
                LayerDrawable(arrayOf<Drawable>(panel, InsetDrawable(glyph, icon))),
                null,
                null,
            )
            radio.setTextColor(palette.ink)
            radio.textSize = 12f
        }
        // The emoji group view must also be present in this layout.
        screen.findViewById<View>(R.id.ll_emoji_group)!!.setBackgroundColor(palette.background)
    }

}
