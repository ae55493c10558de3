/*
 * Provides the parts of the Mine page and its two entry points: a tappable cover picture with a
 * scrim that fades into the page background, the identity row, the stat card, the ability card,
 * the honour section, the server-driven menu list and a top bar that fills in as the page scrolls.
 * Each part reads its data from the MineViewModel it is given (selfInfo, mineHeaderShowBean,
 * mineActionPanelBean, unReadHpCircleNums, skinEnum). Each part opens other screens through the
 * Activity passed in, through ActionSolveUtils or through the view model's mineController. Both
 * entry points hand the view model and Activity on to NewMineScreenContent inside
 * ProvideWindowInsets, which the top bar's statusBarsPadding needs. The mine* colours are read
 * from MaterialTheme.colors, so the parts must be composed inside HuiPaoAppTheme.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveFind.NewsActivity
import com.velmerio.keeprunning.aboveMine.MineActivity
import com.velmerio.keeprunning.aboveMine.SettingAppActivity
import com.velmerio.keeprunning.aboveRun.ResultActivity
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoSkinEnum
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.ui.theme.mineBgColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineBodyColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineCardBorderColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineCardColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineCardDividerColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineChevronColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineCoverMidScrim
import com.velmerio.keeprunning.jetpack.ui.theme.mineCoverTopScrim
import com.velmerio.keeprunning.jetpack.ui.theme.mineIconChipColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineIdPillColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineIdTextColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineMutedColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineSectionLineColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineTitleColor
import com.velmerio.keeprunning.jetpack.ui.theme.mineTopBtnScrimColor
import com.velmerio.keeprunning.jetpack.viewmodel.MineViewModel
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.LoadingDialogUtils
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.solveUrl
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.statusBarsPadding

/**
 * Side margin of the Mine page's content column.
 */
val MineGutter = 16.dp

/**
 * 我的页（新版），按当前皮肤着色。
 */
@Composable
fun NewMineScreen(vm: MineViewModel, activity: Activity) {
    // A null skinEnum falls back to SUN_MODE, so the page is always themed even before a skin is
    // known.
    HuiPaoAppTheme(vm.skinEnum ?: HuiPaoSkinEnum.SUN_MODE) {
        ProvideWindowInsets {
            NewMineScreenContent(vm, activity)
        }
    }
}

/**
 * 我的页；its host already applies the theme, so this only provides the insets the parts read.
 */
@Composable
fun MineScreen(vm: MineViewModel, activity: Activity) {
    // Unlike NewMineScreen no HuiPaoAppTheme is applied here, so the mine* colours come from
    // whatever theme encloses the call.
    ProvideWindowInsets {
        NewMineScreenContent(vm, activity)
    }
}

/**
 * Cover picture: the cached bitmap, else the uploaded url, else the default. A tap offers to change
 * it or go back to the default.
 */
@Composable
internal fun NewMineCover(vm: MineViewModel, activity: Activity) {
    // Reading the header bean during composition means a new bitmap or url from the view model
    // recomposes the cover.
    val header = vm.mineHeaderShowBean
    // The first non-null source wins: with both headerBitmap and headerUrl set, only the bitmap is
    // shown. The url goes through solveUrl before loading. When both are null, the bundled
    // drawable is painted.
    val painter = header.headerBitmap?.let { rememberAsyncImagePainter(it) }
        ?: header.headerUrl?.let { rememberAsyncImagePainter(solveUrl(it)) }
        ?: painterResource(id = R.drawable.fragment_mine_top_bg)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(MineCoverHeight)
            .clickable {
                // The position in this array is the `which` index in the click listener below, so
                // reordering or inserting items must be mirrored in the when branches.
                val items = arrayOf<CharSequence>("更换主题封面", "恢复默认")
                AlertDialog.Builder(activity)
                    .setItems(items) { _, which ->
                        when (which) {
                            // The mineController checks the permission before the album is opened.
                            0 -> vm.mineController.queryPermissionAndOpenAlbum(activity)
                            1 -> {
                                // saveUserBackground closes the loading dialog but never opens it.
                                LoadingDialogUtils.showLoadingDialog(activity)
                                vm.mineController.saveUserBackground("", activity)
                            }
                        }
                    }
                    .show()
            }
    ) {
        // Cropped to fill the fixed-height box, so a picture of any aspect ratio covers the whole
        // cover without letterboxing.
        Image(
            painter = painter,
            contentDescription = "主题封面",
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
        // Drawn after the Image inside the same Box, so it lies on top. The gradient's last stop
        // is the page background colour, so the bottom edge of the cover blends into the content
        // below it.
        Spacer(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.0f to MaterialTheme.colors.mineCoverTopScrim,
                        0.5f to MaterialTheme.colors.mineCoverMidScrim,
                        1.0f to MaterialTheme.colors.mineBgColor,
                    )
                )
        )
    }
}

/**
 * Avatar, nickname and the 会跑号 pill; the avatar opens the profile page.
 */
@Composable
internal fun NewMineIdentity(vm: MineViewModel, activity: Activity) {
    // selfInfo is read from the view model on every composition, so the avatar and names follow
    // updates to it.
    val selfInfo = vm.selfInfo
    Row(verticalAlignment = Alignment.Bottom) {
        // A null portraitSmall is passed to solveUrl as an empty string. The default head drawable
        // shows both while loading and when the load fails.
        AsyncImage(
            model = solveUrl(selfInfo.portraitSmall ?: ""),
            contentDescription = "头像",
            placeholder = painterResource(id = R.drawable.ic_user_head_default),
            error = painterResource(id = R.drawable.ic_user_head_default),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(72.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(2.dp, Color.White, RoundedCornerShape(12.dp))
                .clickable { activity.startActivity(Intent(activity, MineActivity::class.java)) },
        )
        // The row is bottom-aligned, so the name and pill sit level with the lower edge of the
        // 72dp avatar.
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column only the width left after the avatar, so a long
        // nickname is ellipsized on one line instead of widening the row.
        Column(Modifier.weight(1f)) {
            Text(
                text = selfInfo.nickName ?: "",
                color = MaterialTheme.colors.mineTitleColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(6.dp))
            // Modifier order matters here: clip comes before background, so the pill colour is
            // rounded, and padding comes after background, so the padding is filled with the pill
            // colour.
            Text(
                text = "会跑号:${selfInfo.huipaoName ?: ""}",
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colors.mineIdPillColor)
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = MaterialTheme.colors.mineIdTextColor,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * 会跑值 (opens the ability page), total distance in km (opens the run history) and the time since
 * the last run (opens that run).
 */
@Composable
internal fun NewMineStatRow(vm: MineViewModel, activity: Activity) {
    // Each of the three stats is a tappable column with equal weight, with a thin divider between
    // neighbours.
    val selfInfo = vm.selfInfo
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colors.mineCardColor)
            .border(1.dp, MaterialTheme.colors.mineCardBorderColor, RoundedCornerShape(12.dp))
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The value text is whatever Utils.keepZero returns for huipaoRunValue. The tap opens
        // NewsActivity with the "Ability" action, the same target as the ability card.
        MineStat(Utils.keepZero(selfInfo.huipaoRunValue), "会跑值") {
            activity.startActivity(
                Intent(activity, NewsActivity::class.java).putExtra(AppConfig.ACTION_KEY, "Ability")
            )
        }
        // Worked example for the distance below: a distanceTotal of 12600 gives 12.6 + 0.5 = 13.1,
        // which toInt truncates to 13, while 12400 gives 12.9 and so 12.
        MineStatDivider()
        // Whole kilometres, rounded half up.
        MineStat((selfInfo.distanceTotal / 1000.0 + 0.5).toInt().toString(), "总里程(公里)") {
            // The run history is reached through the shared action dispatcher with the
            // "HistoryList" action type and an empty id.
            ActionSolveUtils(activity).onClickRecommendItem("HistoryList", "")
        }
        MineStatDivider()
        // The text comes from Utils.getHistoryLength on the raw date. The tap passes lastId under
        // ID_KEY together with the "RunDetail" action to ResultActivity.
        MineStat(Utils.getHistoryLength(selfInfo.lastUserRunRawDate), "上次运动") {
            activity.startActivity(
                Intent(activity, ResultActivity::class.java)
                    .putExtra(AppConfig.ID_KEY, selfInfo.lastId)
                    .putExtra(AppConfig.ACTION_KEY, "RunDetail")
            )
        }
    }
}

/**
 * An extension on RowScope so that weight(1f) is available; every stat in the row gets an equal
 * share of the width.
 */
@Composable
private fun androidx.compose.foundation.layout.RowScope.MineStat(value: String, title: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Value above and title below, centred in the column; long values are not ellipsized.
        Text(value, color = MaterialTheme.colors.mineTitleColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(4.dp))
        Text(title, color = MaterialTheme.colors.mineMutedColor, fontSize = 12.sp)
    }
}

/**
 * A 1dp by 28dp vertical line, used between stats; it takes no weight, so the stats share the rest
 * of the width.
 */
@Composable
private fun MineStatDivider() {
    Spacer(
        Modifier
            .width(1.dp)
            .height(28.dp)
            .background(MaterialTheme.colors.mineCardDividerColor)
    )
}

/**
 * A 3dp by 14dp accent bar before the title. The top padding of 22dp separates each section from
 * the card above it.
 */
@Composable
internal fun NewMineSectionHeader(title: String) {
    Row(
        modifier = Modifier.padding(top = 22.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(
            Modifier
                .width(3.dp)
                .height(14.dp)
                .background(MaterialTheme.colors.mineSectionLineColor)
        )
        Spacer(Modifier.width(8.dp))
        Text(title, color = MaterialTheme.colors.mineTitleColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The running-ability card; opens the ability page.
 */
@Composable
internal fun NewMineAbilityCard(activity: Activity) {
    // A badge of 0 hides the badge, because MineRow draws one only when the count is above zero.
    MineRow(title = "跑步能力", iconId = R.drawable.run_setting, badge = 0) {
        activity.startActivity(
            Intent(activity, NewsActivity::class.java).putExtra(AppConfig.ACTION_KEY, "Ability")
        )
    }
}

/**
 * Honour and medal counts with the newest honour pictures; opens the honour list.
 */
@Composable
internal fun NewMineHonourSection(vm: MineViewModel, activity: Activity) {
    // The panel may be null before data arrives. The counts then show 0 and the honour list is
    // empty, so only the count line is drawn.
    val panel = vm.mineActionPanelBean
    NewMineSectionHeader("荣誉")
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colors.mineCardColor)
            .clickable { ActionSolveUtils(activity).onClickRecommendItem("MineHonour", "") }
            .padding(14.dp),
    ) {
        // The two counts are separated by an ideographic space so the spacing matches full-width
        // Chinese text.
        Text(
            text = "荣誉 ${panel?.honorCount ?: 0}　勋章 ${panel?.medalCount ?: 0}",
            color = MaterialTheme.colors.mineBodyColor,
            fontSize = 14.sp,
        )
        val honours = panel?.honorList ?: emptyList()
        // The spacer and picture row appear only when at least one honour exists.
        if (honours.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // At most four honours are shown, in list order. With six honours only the first
                // four appear, while the count line above still shows the full honorCount.
                honours.take(4).forEach { honour ->
                    Column(Modifier.width(64.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        // A failed or pending picture shows the no-medal drawable in the same 56dp
                        // slot, so the row layout does not shift.
                        AsyncImage(
                            model = solveUrl(honour.pictureUrl),
                            contentDescription = honour.title,
                            placeholder = painterResource(id = R.drawable.ic_medal_none),
                            error = painterResource(id = R.drawable.ic_medal_none),
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .size(56.dp)
                                .clip(RoundedCornerShape(8.dp)),
                        )
                        Text(
                            honour.title,
                            color = MaterialTheme.colors.mineMutedColor,
                            fontSize = 11.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The server's menu rows, in order; "HpCircle" carries the unread count, "Mark" rows do nothing.
 */
@Composable
internal fun NewMineMenuList(vm: MineViewModel, activity: Activity) {
    // A null panel or list draws an empty card with no rows.
    val actions = vm.mineActionPanelBean?.hotActionListBean ?: emptyList()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colors.mineCardColor),
    ) {
        // Only the "HpCircle" row gets the unread count, capped at 99: 150 unread shows 99, and 0
        // shows no badge because MineRow hides non-positive counts.
        actions.forEach { action ->
            val badge = if (action.actionType == "HpCircle") vm.unReadHpCircleNums.coerceAtMost(99) else 0
            // Server rows pass a null iconId, so they are drawn without the icon chip.
            MineRow(title = action.title, iconId = null, badge = badge) {
                // "Mark" rows stay clickable and show a ripple, but the click dispatches nothing.
                // Every other type is handed with its actionId to ActionSolveUtils.
                if (action.actionType != "Mark") {
                    ActionSolveUtils(activity).onClickRecommendItem(action.actionType, action.actionId)
                }
            }
        }
    }
}

/**
 * Modifier order is clip, background, clickable, padding, so the ripple fills the rounded row and
 * the padding is part of the touch area.
 */
@Composable
private fun MineRow(title: String, iconId: Int?, badge: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colors.mineCardColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no icon, the spacer after the chip is skipped too, so the title starts at the row
        // padding.
        if (iconId != null) {
            Box(
                Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colors.mineIconChipColor),
                contentAlignment = Alignment.Center,
            ) {
                Icon(painterResource(iconId), null, Modifier.size(18.dp), tint = MaterialTheme.colors.mineTitleColor)
            }
            Spacer(Modifier.width(10.dp))
        }
        // weight(1f) pushes the badge and chevron to the end of the row.
        Text(title, modifier = Modifier.weight(1f), color = MaterialTheme.colors.mineBodyColor, fontSize = 15.sp)
        // The badge is drawn only for a count above zero; a count of 0 leaves the chevron alone at
        // the end.
        if (badge > 0) {
            Text(
                text = badge.toString(),
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color(0xFFFB4949))
                    .padding(horizontal = 6.dp, vertical = 1.dp),
                color = Color.White,
                fontSize = 11.sp,
            )
            Spacer(Modifier.width(6.dp))
        }
        // The drawable is a left-pointing chevron; rotating it by 180 degrees makes it point
        // right.
        Icon(
            painterResource(R.drawable.ic_circle_chevron_left),
            null,
            Modifier
                .size(12.dp)
                .rotate(180f),
            tint = MaterialTheme.colors.mineChevronColor,
        )
    }
}

/**
 * Scan and settings buttons over the cover; the bar fills in and shows the nickname once the cover
 * has scrolled under it.
 */
@Composable
internal fun NewMineTopBar(scrollState: ScrollState, vm: MineViewModel, activity: Activity) {
    // The fade spans the cover height minus 56dp, converted to pixels with the current density so
    // it can be compared with the ScrollState, which is in pixels.
    val fadeRange = with(LocalDensity.current) { (MineCoverHeight - 56.dp).toPx() }
    // progress runs from 0 to 1 over that range and is clamped. For example, with a range of
    // 600px, a scroll of 300px gives 0.5, and any scroll of 600px or more gives 1.
    val progress = (scrollState.value / fadeRange).coerceIn(0f, 1f)
    // The background is applied before statusBarsPadding, so the colour also covers the status bar
    // area. The 48dp height then applies below the inset. At progress 0 the bar is fully
    // transparent over the cover.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.mineBgColor.copy(alpha = progress))
            .statusBarsPadding()
            .height(48.dp)
            .padding(horizontal = 8.dp),
    ) {
        // The nickname fades in with the same progress as the background, so it is invisible while
        // the cover is in view.
        Text(
            text = vm.selfInfo.nickName ?: "",
            modifier = Modifier
                .align(Alignment.Center)
                .alpha(progress),
            color = MaterialTheme.colors.mineTitleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // Both buttons stay visible at every scroll position; only the bar behind them and the
        // title fade.
        Row(Modifier.align(Alignment.CenterEnd), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MineTopButton(R.drawable.svg_scan_qrcode, "扫一扫") {
                // The controller asks for the needed permission before the scan screen opens.
                vm.mineController.queryPermissionAndOpenScanActivity(activity)
            }
            MineTopButton(R.drawable.global_setting, "设置") {
                activity.startActivity(Intent(activity, SettingAppActivity::class.java))
            }
        }
    }
}

/**
 * A circular button with a scrim behind the white icon, so the icon stays readable over a bright
 * cover. The size parameter defaults to 32dp and the icon is fixed at 18dp.
 */
@Composable
private fun MineTopButton(iconId: Int, description: String, size: Dp = 32.dp, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(MaterialTheme.colors.mineTopBtnScrimColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(iconId), description, Modifier.size(18.dp), tint = Color.White)
    }
}
