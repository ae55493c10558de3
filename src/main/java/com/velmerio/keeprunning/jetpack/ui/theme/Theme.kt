package com.velmerio.keeprunning.jetpack.ui.theme

import androidx.compose.foundation.gestures.LocalOverScrollConfiguration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.utils.SkinUtils
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * This is the light palette, the "sun" colours. onBackground is left at the lightColors default,
 * and error reuses the title colour.
 */
private val LightThemeColors: Colors = lightColors(
    primary = sunMainColor,
    secondary = sunSecondMainColor,
    background = sunBgColor,
    surface = sunCardBackgroundColor,
    error = sunTitleColor,
    onPrimary = sunTitleColor,
    onSecondary = sunTitleColor,
    onSurface = sunTitleColor,
)

/**
 * In the dark palette, error and the on-colours also reuse the title colour.
 */
private val DarkThemeColors: Colors = darkColors(
    primary = mainColor,
    secondary = secondMainColor,
    background = bgColor,
    surface = cardBackgroundColor,
    error = titleColor,
    onPrimary = titleColor,
    onSecondary = titleColor,
    onBackground = bgColor,
    onSurface = titleColor
)

@Composable
fun HuiPaoAppTheme(hpse: HuiPaoSkinEnum? = null, content: @Composable () -> Unit) {
    // 拿到主题设置信息
    val nightMode = isSystemInDarkTheme()
    // When a skin is passed in, it decides the mode directly and nothing below is read. This means
    // a preview or fixed screen does not subscribe to the database and does not touch the
    // navigation bar.
    val isNightMode = if (hpse != null) {
        hpse == HuiPaoSkinEnum.NIGHT_MODE
    } else {
        // observeAsState subscribes to the stored skin setting, so a change to the row recomposes
        // this theme. If the database or DAO is null, this stays null.
        val skinSettingInstance =
                VelmerioApplication.appDatabase?.skinSettingDao()?.getSkinSetting(userId = AppConfig.USER_ID)
                        ?.observeAsState()
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after every successful composition, so the navigation bar colour is
        // applied again each time the theme recomposes. It reads SkinUtils.GLOBAL_SKIN_ENUM at
        // that moment, not the observed row.
        SideEffect {
            systemUiController.apply {
                // Both values are opaque ARGB. Night mode gets 0xFF212126 and every other skin
                // gets white.
                setNavigationBarColor(
                        color = if (SkinUtils.GLOBAL_SKIN_ENUM == HuiPaoSkinEnum.NIGHT_MODE) Color(
                                0xFF212126
                        ) else Color(0xFFFFFFFF)
                )
            }
        }

        // A missing database, a missing setting row or a not-yet-delivered value all make this
        // false, which counts as not night mode.
        skinSettingInstance?.value?.selectSkin == HuiPaoSkinEnum.NIGHT_MODE
    }

    // The palette is chosen from SkinUtils.GLOBAL_SKIN_ENUM, the same value the navigation bar
    // uses above. This keeps the bar and the content on one skin.
    MaterialTheme(
            colors = if (SkinUtils.GLOBAL_SKIN_ENUM == HuiPaoSkinEnum.NIGHT_MODE) DarkThemeColors else LightThemeColors,
            typography = huiPaoTypography,
            shapes = huiPaoShapes,
    ) {
        // Providing null for LocalOverScrollConfiguration turns off the overscroll effect for
        // every scrollable inside content.
        CompositionLocalProvider(LocalOverScrollConfiguration provides null, content = content)
    }
}

/**
 * These extensions branch on Colors.isLight, which is true for lightColors and false for
 * darkColors. They therefore follow whichever palette MaterialTheme received without reading the
 * skin again.
 */
val Colors.secondCardBackgroundColor: Color
    get() = if (isLight) {
        sunSecondCardBackgroundColor
    } else {
        // The name is fully qualified so that it refers to the package-level colour and not to
        // this extension property of the same name.
        com.velmerio.keeprunning.jetpack.ui.theme.secondCardBackgroundColor
    }

val Colors.subTitleColor: Color
    get() = if (isLight) {
        sunSubTitleColor
    } else {
        com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor
    }

val Colors.crmCardDividerLineColor: Color
    get() = if (isLight) {
        sunCrmCardDividerLineColor
    } else {
        com.velmerio.keeprunning.jetpack.ui.theme.crmCardDividerLineColor
    }

/**
 * There is no dedicated icon colour here. Light mode reuses the subtitle colour and dark mode
 * reuses the title colour.
 */
val Colors.svgNormalColor: Color
    get() = if (isLight) {
        sunSubTitleColor
    } else {
        com.velmerio.keeprunning.jetpack.ui.theme.titleColor
    }

/**
 * Each property from here on pairs a sun-prefixed light colour with the package-level dark colour
 * of the same name. A new entry needs both values defined.
 */
val Colors.circleBgColor: Color
    get() = if (isLight) sunCircleBgColor else com.velmerio.keeprunning.jetpack.ui.theme.circleBgColor

val Colors.circleBarColor: Color
    get() = if (isLight) sunCircleBarColor else com.velmerio.keeprunning.jetpack.ui.theme.circleBarColor

val Colors.circleBarBorderColor: Color
    get() = if (isLight) sunCircleBarBorderColor else com.velmerio.keeprunning.jetpack.ui.theme.circleBarBorderColor

val Colors.circleTitleColor: Color
    get() = if (isLight) sunCircleTitleColor else com.velmerio.keeprunning.jetpack.ui.theme.circleTitleColor

val Colors.circleIconColor: Color
    get() = if (isLight) sunCircleIconColor else com.velmerio.keeprunning.jetpack.ui.theme.circleIconColor

val Colors.circleAuthorColor: Color
    get() = if (isLight) sunCircleAuthorColor else com.velmerio.keeprunning.jetpack.ui.theme.circleAuthorColor

val Colors.circleBodyColor: Color
    get() = if (isLight) sunCircleBodyColor else com.velmerio.keeprunning.jetpack.ui.theme.circleBodyColor

val Colors.circleMutedColor: Color
    get() = if (isLight) sunCircleMutedColor else com.velmerio.keeprunning.jetpack.ui.theme.circleMutedColor

val Colors.circleBubbleColor: Color
    get() = if (isLight) sunCircleBubbleColor else com.velmerio.keeprunning.jetpack.ui.theme.circleBubbleColor

val Colors.circleBubbleLineColor: Color
    get() = if (isLight) sunCircleBubbleLineColor else com.velmerio.keeprunning.jetpack.ui.theme.circleBubbleLineColor

val Colors.circleDividerColor: Color
    get() = if (isLight) sunCircleDividerColor else com.velmerio.keeprunning.jetpack.ui.theme.circleDividerColor

val Colors.circleMoreBgColor: Color
    get() = if (isLight) sunCircleMoreBgColor else com.velmerio.keeprunning.jetpack.ui.theme.circleMoreBgColor

val Colors.circleNewMsgBgColor: Color
    get() = if (isLight) sunCircleNewMsgBgColor else com.velmerio.keeprunning.jetpack.ui.theme.circleNewMsgBgColor

val Colors.circlePhotoTileColor: Color
    get() = if (isLight) sunCirclePhotoTileColor else com.velmerio.keeprunning.jetpack.ui.theme.circlePhotoTileColor

val Colors.circleTimelineTextColor: Color
    get() = if (isLight) sunCircleTimelineTextColor else com.velmerio.keeprunning.jetpack.ui.theme.circleTimelineTextColor

val Colors.circleQuoteIconColor: Color
    get() = if (isLight) sunCircleQuoteIconColor else com.velmerio.keeprunning.jetpack.ui.theme.circleQuoteIconColor

val Colors.circleReplyPrefixColor: Color
    get() = if (isLight) sunCircleReplyPrefixColor else com.velmerio.keeprunning.jetpack.ui.theme.circleReplyPrefixColor

val Colors.circleDeleteIconColor: Color
    get() = if (isLight) sunCircleDeleteIconColor else com.velmerio.keeprunning.jetpack.ui.theme.circleDeleteIconColor

val Colors.circleInputBarColor: Color
    get() = if (isLight) sunCircleInputBarColor else com.velmerio.keeprunning.jetpack.ui.theme.circleInputBarColor

val Colors.circleInputBarBorderColor: Color
    get() = if (isLight) sunCircleInputBarBorderColor else com.velmerio.keeprunning.jetpack.ui.theme.circleInputBarBorderColor

val Colors.circleInputFieldColor: Color
    get() = if (isLight) sunCircleInputFieldColor else com.velmerio.keeprunning.jetpack.ui.theme.circleInputFieldColor

val Colors.mineBgColor: Color
    get() = if (isLight) sunMineBgColor else com.velmerio.keeprunning.jetpack.ui.theme.mineBgColor

val Colors.mineTitleColor: Color
    get() = if (isLight) sunMineTitleColor else com.velmerio.keeprunning.jetpack.ui.theme.mineTitleColor

val Colors.mineBodyColor: Color
    get() = if (isLight) sunMineBodyColor else com.velmerio.keeprunning.jetpack.ui.theme.mineBodyColor

val Colors.mineMutedColor: Color
    get() = if (isLight) sunMineMutedColor else com.velmerio.keeprunning.jetpack.ui.theme.mineMutedColor

val Colors.mineCardColor: Color
    get() = if (isLight) sunMineCardColor else com.velmerio.keeprunning.jetpack.ui.theme.mineCardColor

val Colors.mineCardBorderColor: Color
    get() = if (isLight) sunMineCardBorderColor else com.velmerio.keeprunning.jetpack.ui.theme.mineCardBorderColor

val Colors.mineCardDividerColor: Color
    get() = if (isLight) sunMineCardDividerColor else com.velmerio.keeprunning.jetpack.ui.theme.mineCardDividerColor

val Colors.mineDividerColor: Color
    get() = if (isLight) sunMineDividerColor else com.velmerio.keeprunning.jetpack.ui.theme.mineDividerColor

val Colors.mineSectionLineColor: Color
    get() = if (isLight) sunMineSectionLineColor else com.velmerio.keeprunning.jetpack.ui.theme.mineSectionLineColor

val Colors.mineChevronColor: Color
    get() = if (isLight) sunMineChevronColor else com.velmerio.keeprunning.jetpack.ui.theme.mineChevronColor

val Colors.mineIdPillColor: Color
    get() = if (isLight) sunMineIdPillColor else com.velmerio.keeprunning.jetpack.ui.theme.mineIdPillColor

val Colors.mineIdTextColor: Color
    get() = if (isLight) sunMineIdTextColor else com.velmerio.keeprunning.jetpack.ui.theme.mineIdTextColor

val Colors.mineIconChipColor: Color
    get() = if (isLight) sunMineIconChipColor else com.velmerio.keeprunning.jetpack.ui.theme.mineIconChipColor

val Colors.mineTopBtnScrimColor: Color
    get() = if (isLight) sunMineTopBtnScrimColor else com.velmerio.keeprunning.jetpack.ui.theme.mineTopBtnScrimColor

val Colors.mineCoverTopScrim: Color
    get() = if (isLight) sunMineCoverTopScrim else com.velmerio.keeprunning.jetpack.ui.theme.mineCoverTopScrim

val Colors.mineCoverMidScrim: Color
    get() = if (isLight) sunMineCoverMidScrim else com.velmerio.keeprunning.jetpack.ui.theme.mineCoverMidScrim
