/*
 * Derives a day or night colour set from how bright the skin's background colour is, and offers
 * lookups for role badges, tags, group avatars and per-user avatar fills. The instance colours are
 * chosen once, when the palette is constructed. The avatar candidates and the own-user colour sit
 * in the companion object, so they are the same in both modes.
 */
package com.velmerio.keeprunning.im

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.utils.SkinUtils

/**
 * IM 模块的调色板。按皮肤背景色的亮度分白天 / 夜间两套颜色。
 */
class ImPalette(context: Context) {

    /**
     * Night mode applies when the skin background's relative luminance is below 0.35; the value is
     * not re-read afterwards.
     */
    val night = Color.luminance(SkinUtils.getColor(context, R.color.background)) < 0.35

    /**
     * Parses whichever of the two strings matches the mode decided at construction.
     */
    private fun color(day: String, dark: String): Int = Color.parseColor(if (night) dark else day)

    val accent = color("#2A5FC0", "#E14440")
    val sent = color("#2A5FC0", "#C83A37")
    val surface = color("#FFFFFF", "#2D313C")
    val background = color("#F2F3F4", "#212126")
    val ink = color("#0E1116", "#FFFFFF")
    val secondary = color("#6E7175", "#999999")
    val divider = color("#EEEEEE", "#383C48")
    val switchOff = color("#D5D7DB", "#4A4F5C")
    val input = color("#F5F6F7", "#282A2F")
    val tint = color("#E7EEFB", "#3A2A2E")
    val alert = color("#D23B37", "#FF8682")
    val positive = color("#11A70E", "#88D78B")
    val system = color("#E7E8E9", "#303139")
    val warning = color("#FFF4DB", "#3A3222")
    val warningInk = color("#6B4600", "#F2CB7C")
    val ownerTint = color("#FFF1E0", "#3D3022")
    val ownerInk = color("#8A4B00", "#F0B46E")
    val bar = color("#FAFAFA", "#2D313C")

    /** 角色徽章的一对颜色：管理员一套，其余角色一套。 */
    fun role(name: String): Pair<Int, Int> =
        if (name == "管理员") color("#2A5FC0", "#F4A3A0") to color("#E7EEFB", "#44272B")
        else color("#8A4B00", "#F5C48A") to color("#FFF1E0", "#4D3C2E")

    /** 按群类型取群头像底色，未知类型用 [sent]。 */
    fun groupAvatar(kind: String): Int = when (kind) {
        "ORG" -> people[5]
        "TRAININGCAMP" -> people[4]
        "HealthTeam" -> people[6]
        else -> sent
    }

    /** 头像底色：群或 id 为 10000 时用 [sent]，自己固定一色，其他人按 id 的散列取色。 */
    fun avatarFill(id: String, room: Boolean): Int =
        if (room || id == "10000") sent
        else if (id == AppConfig.USER_ID) mine
        else people[Math.floorMod(id.hashCode(), people.size)]

    /** 标签的字色/底色对，未知标签用 [accent]/[tint]。 */
    fun tagColors(tag: String): Pair<Int, Int> = when (tag) {
        "官方" -> Color.WHITE to sent
        "训练营" -> ownerInk to ownerTint
        "健康" -> color("#0E6B66", "#87D9D2") to color("#E0F2F1", "#243B3B")
        "教练" -> color("#0B6E09", "#8FD998") to color("#E3F3E3", "#273B2B")
        "组织" -> color("#4A4D50", "#CFD0D3") to color("#EEF0F2", "#373C45")
        else -> accent to tint
    }

    /**
     * Shared by all palettes and independent of night mode.
     */
    companion object {
        /**
         * Fixed fill used by avatarFill when the id equals AppConfig.USER_ID.
         */
        private val mine = Color.parseColor("#8B6A4B")

        // 头像底色候选
        private val people = listOf("#5B7BA6", "#3F8A52", "#B5646A", "#7A6AA8", "#C97A2E",
            "#4E6A8A", "#3A8C86", "#6E8F6A", "#6F7883").map { Color.parseColor(it) }

        /** 纯色圆角矩形，圆角半径以 dp 计。 */
        @JvmStatic
        fun pill(context: Context, color: Int, radius: Int): GradientDrawable =
            GradientDrawable().apply {
                // Radius is given in dp and converted to px, e.g. 8dp at density 3 gives a 24px
                // radius.
                setColor(color)
                cornerRadius = radius * context.resources.displayMetrics.density
            }
    }
}
