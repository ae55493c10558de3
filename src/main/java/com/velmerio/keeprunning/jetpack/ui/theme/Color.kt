/*
 * Defines the dark palette as top-level Compose Color constants. Each is written as a 0xAARRGGBB
 * literal, so the first byte is alpha and FF means opaque. The entries fall into a base set, a
 * Circle set and a Mine set. Every name in those three sets has a Sun-prefixed twin in
 * SunColor.kt, so a theme can pick one color from each pair. The Red ramp has no such twin.
 */
package com.velmerio.keeprunning.jetpack.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * An opaque red ramp: the higher the suffix, the darker and more saturated the red, running from
 * F297A2 at 200 to C20029 at 900.
 */
val Red200 = Color(0xFFF297A2)
val Red300 = Color(0xFFEA6D7E)
val Red700 = Color(0xFFDD0D3C)
val Red800 = Color(0xFFD00036)
val Red900 = Color(0xFFC20029)

val BgColor = Color(0xFF212126)

val MainColor = Color(0xFFE14440)

val SecondMainColor = Color(0xFF205AF9)

val TitleColor = Color(0xffffffff)

val SubTitleColor = Color(0xFF999999)

val CardBackgroundColor = Color(0xFF2D313C)

val SecondCardBackgroundColor = Color(0xFF282A2F)

val CrmCardDividerLineColor = Color(0xFF494851)

// Circle color set — dark mode
val CircleBgColor = Color(0xFF121317)
val CircleBarColor = Color(0xFF1A1C21)
val CircleBarBorderColor = Color(0xFF26282F)
val CircleTitleColor = Color(0xFFF2F3F5)
val CircleIconColor = Color(0xFFF2F3F5)
val CircleAuthorColor = Color(0xFF7AA3F2)
val CircleBodyColor = Color(0xFFE6E7EA)
val CircleMutedColor = Color(0xFF6F737D)
val CircleBubbleColor = Color(0xFF1E2027)
val CircleBubbleLineColor = Color(0xFF2B2D35)
val CircleDividerColor = Color(0xFF1F2127)
val CircleMoreBgColor = Color(0xFF24262E)
val CircleNewMsgBgColor = Color(0xFF3A3D45)
val CirclePhotoTileColor = Color(0xFF24262E)
val CircleTimelineTextColor = Color(0xFFD5D7DB)
val CircleQuoteIconColor = Color(0xFF8B93A8)
val CircleReplyPrefixColor = Color(0xFF8B8F98)
val CircleDeleteIconColor = Color(0xFF8B8F98)
val CircleInputBarColor = Color(0xFF1A1C21)
val CircleInputBarBorderColor = Color(0xFF26282F)
val CircleInputFieldColor = Color(0xFF24262E)

// Mine color set — dark mode
val MineBgColor = Color(0xFF121317)
val MineTitleColor = Color(0xFFF2F3F5)
val MineBodyColor = Color(0xFFB9BDC6)
val MineMutedColor = Color(0xFF787C85)
val MineCardColor = Color(0xFF1E2027)
val MineCardBorderColor = Color(0xFF2B2D35)
val MineCardDividerColor = Color(0xFF2B2D35)
val MineDividerColor = Color(0xFF34363E)
val MineSectionLineColor = Color(0xFF2B2D35)
val MineChevronColor = Color(0xFF4C4F59)
val MineIdPillColor = Color(0xFF24262E)
val MineIdTextColor = Color(0xFFB9BDC6)
/**
 * Alpha 0x24 is 36/255, about 14%, applied over the same E14440 as MainColor, which gives a faint
 * tint of the main red.
 */
val MineIconChipColor = Color(0x24E14440)
/**
 * White at alpha 0x1A, which is 26/255 or about 10%, so it lightens whatever is drawn beneath it
 * only slightly.
 */
val MineTopBtnScrimColor = Color(0x1AFFFFFF)
/**
 * Alpha 0x66 is 102/255, so this dark blue covers at 40%, twice the 0x33 (51/255, 20%) of the mid
 * scrim below.
 */
val MineCoverTopScrim = Color(0x66060A16)
val MineCoverMidScrim = Color(0x33101B33)
