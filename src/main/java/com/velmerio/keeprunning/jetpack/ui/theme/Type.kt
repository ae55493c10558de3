/*
 * Defines the app's Material typography scale and a condensed font family for Compose themes.
 * huiPaoTypography fixes a size, weight and letter spacing for each of the thirteen Material text
 * slots. HuiPaoCondensed bundles two Saira Condensed resources keyed by weight, so a style picks
 * the face through its FontWeight; other weights resolve to the nearer of 600 and 700.
 */
package com.velmerio.keeprunning.jetpack.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.velmerio.keeprunning.R

/**
 * None of these styles sets a fontFamily, so each falls back to the Typography's default family
 * rather than HuiPaoCondensed. Headings h1 to h6 step down by 2sp from 28sp, except the last jump
 * from 20sp to 16sp, and all are SemiBold with 0sp spacing. Subtitle2 at 11sp is the smallest size
 * in the scale.
 */
val huiPaoTypography = Typography(
    // H1 (28sp)
    h1 = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.sp
    ),
    // H2 (26sp)
    h2 = TextStyle(
        fontSize = 26.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.sp
    ),
    // H3 (24sp)
    h3 = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.sp
    ),
    // H4 (22sp)
    h4 = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.sp
    ),
    // H5 (20sp)
    h5 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.sp
    ),
    // H6 (16sp)
    h6 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.sp
    ),
    // Subtitle 1 (14sp, letter-spacing 0.15sp)
    subtitle1 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.15.sp
    ),
    // Subtitle 2 (11sp, letter-spacing 0.1sp)
    subtitle2 = TextStyle(
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.1.sp
    ),
    // Body 1 (16sp)
    body1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.5.sp
    ),
    // Body 2 (14sp)
    body2 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.25.sp
    ),
    // Button (14sp)
    button = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 1.25.sp
    ),
    // Caption (12sp)
    caption = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.4.sp
    ),
    // Overline (12sp)
    overline = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 1.sp
    )
)

/**
 * Saira Condensed Font
 * Weights: SemiBold (600), Bold (700)
 */
val HuiPaoCondensed = FontFamily(
    Font(R.font.saira_condensed_semibold, FontWeight.SemiBold),
    Font(R.font.saira_condensed_bold, FontWeight.Bold)
)
