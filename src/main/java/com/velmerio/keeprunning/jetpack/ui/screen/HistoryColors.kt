/*
 * Chooses colors per theme: divider and grid are fixed values, while thumbBg and pill use
 * background when light and secondCard when dark.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.ui.graphics.Color

internal class HistoryColors(isLight: Boolean, secondCard: Color, background: Color) {
    val divider = if (isLight) Color(0xFFE4E4E4) else Color(0xFF494851)
    val thumbBg = if (isLight) background else secondCard
    val grid = if (isLight) Color(0xFFE6E7E9) else Color(0xFF31343D)
    val pill = if (isLight) background else secondCard
}
