/*
 * Wraps the custom Colors extension properties in plain functions that take Colors as an argument,
 * which Java can call as static methods on ThemeColorGettersKt. Each function only forwards to its
 * property, so the colour returned is whatever that property yields for the Colors passed in.
 */
package com.velmerio.keeprunning.jetpack.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

// The getter form the screens call (getXxxColor(colors)) for the Colors.xxxColor properties in Theme.kt.
fun getSubTitleColor(colors: Colors): Color = colors.subTitleColor
fun getSecondCardBackgroundColor(colors: Colors): Color = colors.secondCardBackgroundColor
fun getCrmCardDividerLineColor(colors: Colors): Color = colors.crmCardDividerLineColor
fun getCircleAuthorColor(colors: Colors): Color = colors.circleAuthorColor
fun getCircleBarColor(colors: Colors): Color = colors.circleBarColor
fun getCircleBgColor(colors: Colors): Color = colors.circleBgColor
fun getCircleBodyColor(colors: Colors): Color = colors.circleBodyColor
fun getCircleBubbleColor(colors: Colors): Color = colors.circleBubbleColor
fun getCircleBubbleLineColor(colors: Colors): Color = colors.circleBubbleLineColor
fun getCircleDeleteIconColor(colors: Colors): Color = colors.circleDeleteIconColor
fun getCircleInputBarBorderColor(colors: Colors): Color = colors.circleInputBarBorderColor
fun getCircleInputBarColor(colors: Colors): Color = colors.circleInputBarColor
fun getCircleInputFieldColor(colors: Colors): Color = colors.circleInputFieldColor
fun getCircleMoreBgColor(colors: Colors): Color = colors.circleMoreBgColor
fun getCircleMutedColor(colors: Colors): Color = colors.circleMutedColor
fun getCirclePhotoTileColor(colors: Colors): Color = colors.circlePhotoTileColor
fun getCircleQuoteIconColor(colors: Colors): Color = colors.circleQuoteIconColor
fun getCircleReplyPrefixColor(colors: Colors): Color = colors.circleReplyPrefixColor

/**
 * The extension below would compile to the same static getSubTitleColor(Colors) as the top-level
 * function above. JvmName renames it for the JVM only: Kotlin callers still write
 * colors.getSubTitleColor(), while Java sees subTitleColorOf.
 */
@JvmName("subTitleColorOf")
fun Colors.getSubTitleColor(): Color = subTitleColor
