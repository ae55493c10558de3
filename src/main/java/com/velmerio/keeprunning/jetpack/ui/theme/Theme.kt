/*
 * Defines the app's Material theme: two fixed palettes, a composable that picks one of them and
 * wraps content, and many Colors extension properties that give screen-specific colours for each
 * palette. The wrapper decides night mode either from a skin passed in or, when none is passed,
 * from the current user's skin setting in the database. That setting is observed as Compose state,
 * so a change recomposes the tree with the other palette. The extensions read isLight on whichever
 * Colors is in effect, so callers get the Sun-prefixed value under the light palette and the
 * unprefixed one under the dark palette without checking the skin themselves. Only the database
 * path also recolours the system navigation bar.
 */
package com.velmerio.keeprunning.jetpack.ui.theme

import androidx.compose.foundation.LocalOverscrollConfiguration as LocalOverScrollConfiguration
import androidx.compose.foundation.ExperimentalFoundationApi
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
 * onBackground is not set here, so it takes the lightColors default, while the dark palette sets
 * it to TitleColor; error and the on-colours all reuse the title colour. lightColors marks isLight
 * true, and every extension getter below branches on that flag.
 */
private val LightThemeColors: Colors = lightColors(
    primary = SunMainColor,
    secondary = SunSecondMainColor,
    background = SunBgColor,
    surface = SunCardBackgroundColor,
    error = SunTitleColor,
    onPrimary = SunTitleColor,
    onSecondary = SunTitleColor,
    onSurface = SunTitleColor,
)

/**
 * darkColors marks isLight false, so while this palette is active every extension getter in this
 * file returns its unprefixed colour.
 */
private val DarkThemeColors: Colors = darkColors(
    primary = MainColor,
    secondary = SecondMainColor,
    background = BgColor,
    surface = CardBackgroundColor,
    error = TitleColor,
    onPrimary = TitleColor,
    onSecondary = TitleColor,
    onBackground = TitleColor,
    onSurface = TitleColor
)

/**
 * Wraps content in the app's MaterialTheme. A non-null hpse decides alone: night mode is true only
 * when it equals NIGHT_MODE, and the database is not read. Example: hpse = null and the stored
 * selectSkin is NIGHT_MODE, so DarkThemeColors is used; with hpse = NIGHT_MODE the same palette is
 * used without any lookup.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HuiPaoAppTheme(hpse: HuiPaoSkinEnum? = null, content: @Composable () -> Unit) {
    // 拿到主题设置信息
    val nightMode = isSystemInDarkTheme()
    val isNightMode = if (hpse != null) {
        hpse == HuiPaoSkinEnum.NIGHT_MODE
    } else {
        // Each safe call turns a missing database, DAO or LiveData into null, so the comparison at
        // the end of this block yields false instead of throwing. observeAsState starts from the
        // LiveData's current value, which may be null, and each later emission recomposes this
        // function.
        val skinSettingInstance =
                VelmerioApplication.appDatabase?.skinSettingDao()?.getSkinSetting(userId = AppConfig.USER_ID)
                        ?.observeAsState()
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after every successful composition of this branch, so the navigation bar
        // is set again on each recomposition. It is never set when hpse is passed.
        SideEffect {
            systemUiController.apply {
                // The choice is read from SkinUtils.GLOBAL_SKIN_ENUM at the moment the effect
                // runs, not from skinSettingInstance, so it depends on that global being updated
                // alongside the stored setting.
                setNavigationBarColor(
                        color = if (SkinUtils.GLOBAL_SKIN_ENUM == HuiPaoSkinEnum.NIGHT_MODE) Color(
                                0xFF212126
                        ) else Color(0xFFFFFFFF)
                )
            }
        }

        // This is the value of the else block. A null state, a null value or any skin other than
        // NIGHT_MODE gives false, so until the setting arrives the light palette is shown.
        skinSettingInstance?.value?.selectSkin == HuiPaoSkinEnum.NIGHT_MODE
    }

    // The palette is chosen from isNightMode, so a passed skin or the observed skin setting
    // decides it.
    MaterialTheme(
            colors = if (isNightMode) DarkThemeColors else LightThemeColors,
            typography = huiPaoTypography,
            shapes = huiPaoShapes,
    ) {
        // Providing null for the overscroll configuration turns off the overscroll effect for all
        // scrollable content inside this theme; content itself is passed through unchanged.
        CompositionLocalProvider(LocalOverScrollConfiguration provides null, content = content)
    }
}

/**
 * Each getter in this file branches only on the receiver's isLight. Read on MaterialTheme.colors
 * inside HuiPaoAppTheme, it follows the chosen skin; read on any other Colors, it follows that
 * palette's flag instead.
 */
val Colors.secondCardBackgroundColor: Color
    get() = if (isLight) {
        SunSecondCardBackgroundColor
    } else {
        com.velmerio.keeprunning.jetpack.ui.theme.SecondCardBackgroundColor
    }

val Colors.subTitleColor: Color
    get() = if (isLight) {
        SunSubTitleColor
    } else {
        com.velmerio.keeprunning.jetpack.ui.theme.SubTitleColor
    }

val Colors.crmCardDividerLineColor: Color
    get() = if (isLight) {
        SunCrmCardDividerLineColor
    } else {
        com.velmerio.keeprunning.jetpack.ui.theme.CrmCardDividerLineColor
    }

/**
 * This one reuses the text colours instead of a dedicated pair: SunSubTitleColor in light, but
 * TitleColor rather than SubTitleColor in dark.
 */
val Colors.svgNormalColor: Color
    get() = if (isLight) {
        SunSubTitleColor
    } else {
        com.velmerio.keeprunning.jetpack.ui.theme.TitleColor
    }

/**
 * The circle* getters from here on share one shape: the Sun-prefixed value when light, otherwise
 * the same-named package value, written fully qualified.
 */
val Colors.circleBgColor: Color
    get() = if (isLight) SunCircleBgColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleBgColor

val Colors.circleBarColor: Color
    get() = if (isLight) SunCircleBarColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleBarColor

val Colors.circleBarBorderColor: Color
    get() = if (isLight) SunCircleBarBorderColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleBarBorderColor

val Colors.circleTitleColor: Color
    get() = if (isLight) SunCircleTitleColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleTitleColor

val Colors.circleIconColor: Color
    get() = if (isLight) SunCircleIconColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleIconColor

val Colors.circleAuthorColor: Color
    get() = if (isLight) SunCircleAuthorColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleAuthorColor

val Colors.circleBodyColor: Color
    get() = if (isLight) SunCircleBodyColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleBodyColor

val Colors.circleMutedColor: Color
    get() = if (isLight) SunCircleMutedColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleMutedColor

val Colors.circleBubbleColor: Color
    get() = if (isLight) SunCircleBubbleColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleBubbleColor

val Colors.circleBubbleLineColor: Color
    get() = if (isLight) SunCircleBubbleLineColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleBubbleLineColor

val Colors.circleDividerColor: Color
    get() = if (isLight) SunCircleDividerColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleDividerColor

val Colors.circleMoreBgColor: Color
    get() = if (isLight) SunCircleMoreBgColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleMoreBgColor

val Colors.circleNewMsgBgColor: Color
    get() = if (isLight) SunCircleNewMsgBgColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleNewMsgBgColor

val Colors.circlePhotoTileColor: Color
    get() = if (isLight) SunCirclePhotoTileColor else com.velmerio.keeprunning.jetpack.ui.theme.CirclePhotoTileColor

val Colors.circleTimelineTextColor: Color
    get() = if (isLight) SunCircleTimelineTextColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleTimelineTextColor

val Colors.circleQuoteIconColor: Color
    get() = if (isLight) SunCircleQuoteIconColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleQuoteIconColor

val Colors.circleReplyPrefixColor: Color
    get() = if (isLight) SunCircleReplyPrefixColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleReplyPrefixColor

val Colors.circleDeleteIconColor: Color
    get() = if (isLight) SunCircleDeleteIconColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleDeleteIconColor

val Colors.circleInputBarColor: Color
    get() = if (isLight) SunCircleInputBarColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleInputBarColor

val Colors.circleInputBarBorderColor: Color
    get() = if (isLight) SunCircleInputBarBorderColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleInputBarBorderColor

val Colors.circleInputFieldColor: Color
    get() = if (isLight) SunCircleInputFieldColor else com.velmerio.keeprunning.jetpack.ui.theme.CircleInputFieldColor

/**
 * The mine* getters follow the same light and dark pairing, so adding one means defining both a
 * Sun-prefixed and an unprefixed colour in this package.
 */
val Colors.mineBgColor: Color
    get() = if (isLight) SunMineBgColor else com.velmerio.keeprunning.jetpack.ui.theme.MineBgColor

val Colors.mineTitleColor: Color
    get() = if (isLight) SunMineTitleColor else com.velmerio.keeprunning.jetpack.ui.theme.MineTitleColor

val Colors.mineBodyColor: Color
    get() = if (isLight) SunMineBodyColor else com.velmerio.keeprunning.jetpack.ui.theme.MineBodyColor

val Colors.mineMutedColor: Color
    get() = if (isLight) SunMineMutedColor else com.velmerio.keeprunning.jetpack.ui.theme.MineMutedColor

val Colors.mineCardColor: Color
    get() = if (isLight) SunMineCardColor else com.velmerio.keeprunning.jetpack.ui.theme.MineCardColor

val Colors.mineCardBorderColor: Color
    get() = if (isLight) SunMineCardBorderColor else com.velmerio.keeprunning.jetpack.ui.theme.MineCardBorderColor

val Colors.mineCardDividerColor: Color
    get() = if (isLight) SunMineCardDividerColor else com.velmerio.keeprunning.jetpack.ui.theme.MineCardDividerColor

val Colors.mineDividerColor: Color
    get() = if (isLight) SunMineDividerColor else com.velmerio.keeprunning.jetpack.ui.theme.MineDividerColor

val Colors.mineSectionLineColor: Color
    get() = if (isLight) SunMineSectionLineColor else com.velmerio.keeprunning.jetpack.ui.theme.MineSectionLineColor

val Colors.mineChevronColor: Color
    get() = if (isLight) SunMineChevronColor else com.velmerio.keeprunning.jetpack.ui.theme.MineChevronColor

val Colors.mineIdPillColor: Color
    get() = if (isLight) SunMineIdPillColor else com.velmerio.keeprunning.jetpack.ui.theme.MineIdPillColor

val Colors.mineIdTextColor: Color
    get() = if (isLight) SunMineIdTextColor else com.velmerio.keeprunning.jetpack.ui.theme.MineIdTextColor

val Colors.mineIconChipColor: Color
    get() = if (isLight) SunMineIconChipColor else com.velmerio.keeprunning.jetpack.ui.theme.MineIconChipColor

val Colors.mineTopBtnScrimColor: Color
    get() = if (isLight) SunMineTopBtnScrimColor else com.velmerio.keeprunning.jetpack.ui.theme.MineTopBtnScrimColor

/**
 * The two cover scrims switch together with every other colour, since each reads the same isLight
 * flag of the palette in effect.
 */
val Colors.mineCoverTopScrim: Color
    get() = if (isLight) SunMineCoverTopScrim else com.velmerio.keeprunning.jetpack.ui.theme.MineCoverTopScrim

val Colors.mineCoverMidScrim: Color
    get() = if (isLight) SunMineCoverMidScrim else com.velmerio.keeprunning.jetpack.ui.theme.MineCoverMidScrim

/** Title colour of the schedule's type pickers: the palette's primary colour. */
val Colors.scheduleItem_select: Color
    get() = primary
