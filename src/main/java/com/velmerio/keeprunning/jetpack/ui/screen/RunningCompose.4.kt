package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.SettingRunActivity
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.utils.SkinUtils
import com.velmerio.keeprunning.utils.Utils
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun FootFunctionMenuCompose(modifier: Modifier, compose: RunningViewModelForCompose = viewModel()) {
    var context = LocalContext.current
    // Picks both the background here and the text colour below. With the map on top, text is white
    // on the map's bottom colour; otherwise the background is transparent and text uses onSurface.
    val isMapViewTop = compose.isMapViewTop.value
    //isMapViewTop=true时，为map view为主，使用地图底部背景色
    var backgroundColor =
        if (isMapViewTop) SkinUtils.getColor(context, R.color.runMapBottomBackground) else SkinUtils.getColor(
            context,
            R.color.transparent
        )
    Column(
        modifier = modifier.background(Color(backgroundColor)),
        verticalArrangement = Arrangement.Top
    ) {
        // Kept to one line with an ellipsis so a long progress text cannot push the rows below it
        // down.
        Text(
            text = compose.achievementProgressInfo.value,
            color = MaterialTheme.colors.primary,
            maxLines = 1,
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis
        )
        // Holds null until the LiveData first emits. Until then every status check below is false
        // and the statistics, mode and settings controls stay hidden.
        val sportStatusAsState = compose.sportStatus.observeAsState()
        val sportStatus = sportStatusAsState.value
        val textColor = if (isMapViewTop) Color.White else MaterialTheme.colors.onSurface
        //第一行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //跑步统计
            if (sportStatus == 32 || sportStatus == 40)
                // Shown only when sportStatus is 32 or 40. The mode pill and settings icon use the
                // same test, so change all three together.
                Icon(
                    painter = painterResource(R.drawable.global_statistics),
                    contentDescription = "统计",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            compose.sendAction(RunningViewModelForCompose.Companion.ActionEnum.CHECK_STATISTICS)
                        }
                        .padding(10.dp),
                    tint = textColor
                )
            //地图为主时，只显示距离和时长
            if (isMapViewTop) {
                val displayMetrics = compose.displayMetrics
                // The weight lets the distance and time column take the space left between the two
                // side icons.
                Column(modifier = Modifier.weight(1f, true), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = displayMetrics.distance,//总距离
                            color = textColor,
                            fontSize = 16.sp,
                        )
                        Text(
                            text = displayMetrics.distanceUnit,
                            color = textColor,
                            fontSize = 16.sp,
                        )
                    }
                    // runTime is cut to whole seconds before formatting, so 125.9 becomes 125.
                    val time = Utils.secondsToString(compose.runTime.value.toInt())
                    Text(
                        text = time,
                        color = textColor,
                        fontSize = 12.sp,
                    )
                }
            } else {
                //跑步模式选择
                if (sportStatus == 32 || sportStatus == 40) {
                    val currentRunMode = compose.currentRunMode.value
                    // The second argument tells whether the current mode is one of the selectable
                    // ones in runModeSelectArray.
                    RunModeStatusPill(
                        currentRunMode,
                        currentRunMode in RunningViewModelForCompose.runModeSelectArray,
                    ) {
                        runModeTargetSelect(compose, currentRunMode)
                    }
                }
            }
            //跑步设置
            if (sportStatus == 32 || sportStatus == 40)
                Icon(
                    painter = painterResource(R.drawable.run_setting),
                    contentDescription = "跑步设置",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            val intent = Intent(context, SettingRunActivity::class.java)
                            // startActivity throws if nothing resolves the intent, so the click
                            // does nothing in that case.
                            if (context.packageManager.resolveActivity(
                                    intent,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                ) != null
                            ) {
                                context.startActivity(intent)
                            }
                        }
                        .padding(10.dp),
                    tint = textColor,
                )
        }

        //运动状态下显示：继续、时长、结束
        val pauseControlPagerState = compose.pauseControlPagerState
        val scope = rememberCoroutineScope()//协程
        //运动状态变化时，滑动到对应的页面
        LaunchedEffect(sportStatusAsState.value) {
            // Runs again whenever sportStatus changes and cancels any scroll still waiting. A null
            // target page means this status has no page to show, so the pager is left where it is.
            val targetPage = targetPausePagerPage(sportStatusAsState.value) ?: return@LaunchedEffect
            //等待分页器完成布局
            snapshotFlow { pauseControlPagerState.pageCount }.first { it > targetPage }
            // Only animates when the pager is not already headed to this page, so the scroll the
            // "继续" click starts is not restarted.
            if (pauseControlPagerState.targetPage != targetPage) {
                pauseControlPagerState.animateScrollToPage(targetPage)
            }
        }
        // reverseLayout puts page 0 on the right, so the pause controls on page 1 sit to its left.
        // The count is fixed at 2, so any page index used with pauseControlPagerState must be 0 or
        // 1.
        HorizontalPager(
            count = 2,
            modifier = Modifier.height(80.dp),
            state = pauseControlPagerState,
            reverseLayout = true,
        ) {
            if (it == 0) {
                Image(
                    painter = painterResource(id = R.drawable.ic_run_bottom_right),
                    contentDescription = "",
                    Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                )
            }else{
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Remembered so the same source survives recomposition. Passing it with a null
                    // indication removes the click ripple.
                    val continueButtonInteractionSource =
                        remember { MutableInteractionSource() }
                    Text(
                        text = "继续",
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        //设置点击事件
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.primary)
                            .then(
                                //干掉点击波纹背景
                                Modifier.clickable(
                                    continueButtonInteractionSource,
                                    null
                                ) {
                                    //继续运动，并回到第一页
                                    compose.sendAction(
                                        RunningViewModelForCompose.Companion.ActionEnum.START
                                    )
                                    // The click handler is not composable, so the scroll runs in
                                    // the composition-bound scope and is cancelled if this screen
                                    // leaves composition.
                                    scope.launch {
                                        pauseControlPagerState.animateScrollToPage(0)
                                    }
                                }
                            )
                            .wrapContentSize(Alignment.Center)
                    )
                    HpSpacer(h = 5.dp)
                    //暂停时长
                    Text(
                        text = "暂停：" + Utils.secondsToString(compose.pauseTime.observeAsState(0).value),
                        modifier = Modifier
                            .width(110.dp)
                            .wrapContentSize(Alignment.Center),
                        color = getSubTitleColor(MaterialTheme.colors),
                        fontSize = 12.sp,
                    )
                    HpSpacer(h = 5.dp)
                    //结束tab
                    val endInteractionSource = remember { MutableInteractionSource() }
                    Text(
                        text = "结束",
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        //设置点击事件
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.secondary)
                            .then(
                                Modifier.clickable(
                                    endInteractionSource,
                                    null
                                ) {
                                    // Stops right away with no step in between; the pager page is
                                    // left to the status-driven effect above.
                                    compose.sendAction(RunningViewModelForCompose.Companion.ActionEnum.STOP_NOW)
                                }
                            )
                            .wrapContentSize(Alignment.Center),
                    )
                }
            }
        }
    }
}
