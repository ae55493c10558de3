/*
 * Light counterpart of the dark palette. Each constant here is the Sun-prefixed twin of a
 * same-named color in Color.kt, across the base, Circle and Mine sets, again written as 0xAARRGGBB
 * literals. Most entries swap dark fills for white or near-white and light text for near-black.
 * Choosing this set over the other therefore inverts contrast while keeping every role.
 */
package com.velmerio.keeprunning.jetpack.ui.theme

import androidx.compose.ui.graphics.Color

val SunBgColor = Color(0xFFF2F3F4)

/**
 * The same 2A5FC0 blue as SunCircleAuthorColor below.
 */
val SunMainColor = Color(0xFF2A5FC0)

val SunSecondMainColor = Color(0xFF11A70E)

val SunTitleColor = Color(0xFF000000)

val SunSubTitleColor = Color(0xFF999999)

val SunCardBackgroundColor = Color(0xFFFFFFFF)

val SunSecondCardBackgroundColor = Color(0xFFFAFAFA)

/**
 * Opaque black, where the dark twin is the mid gray 494851.
 */
val SunCrmCardDividerLineColor = Color(0xFF000000)

// Circle color set — sun mode
val SunCircleBgColor = Color(0xFFFFFFFF)
val SunCircleBarColor = Color(0xFFEDEDED)
val SunCircleBarBorderColor = Color(0xFFDCDCDC)
val SunCircleTitleColor = Color(0xFF111111)
val SunCircleIconColor = Color(0xFF1A1A1A)
val SunCircleAuthorColor = Color(0xFF2A5FC0)
val SunCircleBodyColor = Color(0xFF1A1A1A)
val SunCircleMutedColor = Color(0xFFB2B2B2)
val SunCircleBubbleColor = Color(0xFFF7F7F7)
val SunCircleBubbleLineColor = Color(0xFFE8E8E8)
val SunCircleDividerColor = Color(0xFFEEEEEE)
val SunCircleMoreBgColor = Color(0xFFF2F2F2)
val SunCircleNewMsgBgColor = Color(0xFF464A52)
val SunCirclePhotoTileColor = Color(0xFFF2F2F2)
val SunCircleTimelineTextColor = Color(0xFF333333)
val SunCircleQuoteIconColor = Color(0xFF7A8699)
val SunCircleReplyPrefixColor = Color(0xFF888888)
val SunCircleDeleteIconColor = Color(0xFF8A8A8A)
val SunCircleInputBarColor = Color(0xFFF6F6F6)
val SunCircleInputBarBorderColor = Color(0xFFE0E0E0)
val SunCircleInputFieldColor = Color(0xFFFFFFFF)

// Mine color set — sun mode
val SunMineBgColor = Color(0xFFF2F3F4)
val SunMineTitleColor = Color(0xFF0E1116)
val SunMineBodyColor = Color(0xFF3A3D38)
val SunMineMutedColor = Color(0xFF9C9C9C)
val SunMineCardColor = Color(0xFFFFFFFF)
val SunMineCardBorderColor = Color(0xFFE8E9EA)
val SunMineCardDividerColor = Color(0xFFEDEEEF)
val SunMineDividerColor = Color(0xFFDBDCDD)
val SunMineSectionLineColor = Color(0xFFE2E3E4)
val SunMineChevronColor = Color(0xFFBABABA)
val SunMineIdPillColor = Color(0xFFEBECED)
val SunMineIdTextColor = Color(0xFF5B5E57)
/**
 * Opaque pale blue, while the dark twin is a translucent red at alpha 0x24.
 */
val SunMineIconChipColor = Color(0xFFE7EEFB)
/**
 * Near-black at alpha 0x59, which is 89/255 or about 35%. The dark twin is white at about 10%, so
 * in light mode this backing darkens what is beneath it instead of lightening it.
 */
val SunMineTopBtnScrimColor = Color(0x590E1116)
/**
 * Alpha 0x59 (35%) here and 0x26 (38/255, 15%) for the mid scrim below, both lighter than the dark
 * twins' 40% and 20%.
 */
val SunMineCoverTopScrim = Color(0x590A1226)
val SunMineCoverMidScrim = Color(0x26101B33)
